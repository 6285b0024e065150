// Stand-in for the Bukkit API, not part of the plug-in: one score an entry.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Objective {

	private final Map<String, Score> scores = new LinkedHashMap<>();
	private String displayName;
	private DisplaySlot displaySlot;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public DisplaySlot getDisplaySlot() {
		return displaySlot;
	}

	/**
	 * Other objectives keep this slot here; Bukkit clears them.
	 */
	public void setDisplaySlot(DisplaySlot displaySlot) {
		this.displaySlot = displaySlot;
	}

	public Score getScore(String entry) {
		return scores.computeIfAbsent(entry, Score::new);
	}

	/** The scores, highest first, as a sidebar shows them. */
	public List<Score> getScores() {
		List<Score> sorted = new ArrayList<>(scores.values());
		sorted.sort((a, b) -> b.getScore() - a.getScore());
		return sorted;
	}
}
