// Stand-in for the Bukkit API, not part of the plug-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerChangedWorldEvent extends PlayerEvent {

	public PlayerChangedWorldEvent(Player player) {
		super(player);
	}
}
