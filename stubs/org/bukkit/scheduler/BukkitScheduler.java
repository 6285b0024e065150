// Stand-in for the Bukkit API, not part of the plug-in: runs each task once its ticks have passed.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private final TreeMap<Long, List<Runnable>> tasks = new TreeMap<>();
	private long currentTick;

	/**
	 * Returns no BukkitTask here, unlike Bukkit.
	 */
	public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
		tasks.computeIfAbsent(currentTick + delay, tick -> new ArrayList<>()).add(task);
	}

	/** One server tick: runs the tasks that are due. */
	public void tick() {
		currentTick++;
		while (!tasks.isEmpty() && tasks.firstKey() <= currentTick) {
			tasks.pollFirstEntry().getValue().forEach(Runnable::run);
		}
	}
}
