// Stand-in for the Bukkit API, not part of the plug-in: prints what the player is sent and shown.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class Player implements CommandSender {

	private final String name;
	private final List<String> messages = new ArrayList<>();
	private World world;
	private boolean op;
	private Scoreboard scoreboard;

	public Player(String name, World world) {
		this.name = name;
		this.world = world;
	}

	public String getName() {
		return name;
	}

	public World getWorld() {
		return world;
	}

	public void setWorld(World world) {
		this.world = world;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/**
	 * Grants any permission exactly when the player is op, whereas Bukkit also counts granted
	 * permissions and each permission's default.
	 */
	@Override
	public boolean hasPermission(String permission) {
		return op;
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	public List<String> getMessages() {
		return messages;
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
		Objective sidebar = scoreboard.getObjective(DisplaySlot.SIDEBAR);
		if (sidebar != null) {
			System.out.println("[" + name + "] sidebar: " + sidebar.getDisplayName());
			for (Score score : sidebar.getScores()) {
				System.out.println("  " + score);
			}
		}
	}
}
