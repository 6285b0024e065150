// Stand-in for the Bukkit API, not part of the plug-in.
package org.bukkit.command;

public interface CommandSender {

	boolean hasPermission(String permission);

	void sendMessage(String message);
}
