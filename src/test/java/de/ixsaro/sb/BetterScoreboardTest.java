/*
 * Drives the plug-in end to end: each test writes config.yml, builds a ServerConsole, which
 * enables the plug-in and becomes the server behind Bukkit's static calls, and then feeds it
 * console lines such as join, world, quit, op and as. sidebar flattens a player's sidebar into its
 * title plus one "entry score" string per line, highest first. expected builds the list the
 * placeholders should yield. A new console replaces the static server, so player() and
 * Bukkit.getScheduler() reach the latest one.
 */
package de.ixsaro.sb;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.ServerConsole;

/** Loads the plug-in as the stand-in server does, in surefire's working directory under target/. */
class BetterScoreboardTest {

	private static final Path CONFIG = Paths.get("plugins", "BetterScoreboard", "config.yml");
	/**
	 * In the title the tests expect & codes to become § codes and :punkt: to become •, while
	 * :bull: stays as typed.
	 */
	private static final String TITLE = "&6%spieler% %welt% :punkt: :bull: %online%/%maxplayers%";
	private static final String SYMBOLS = "&a%welt% :bull: :punkt: :arrow::strich::doppelpfeil::v::kurvpfeil:<3:stern::x:";
	private static final String COUNT = "%spieler% %online%/%maxplayers%";
	private static final String PREFIX = "§8❙ §bBetterScoreboard §8» ";

	@BeforeEach
	void newServerFolder() throws IOException {
		// Deletes only the file, so each test starts without a config; the first test needs that
		// for the bundled one to be written.
		Files.deleteIfExists(CONFIG);
	}

	private static void writeConfig(String title) throws IOException {
		StringBuilder yml = new StringBuilder("Scoreboard:\n  Titel: '" + title + "'\n  Zeile 12: '" + SYMBOLS
				+ "'\n  Zeile 11: '" + COUNT + "'\n");
		for (int i = 10; i >= 0; i--) {
			yml.append("  Zeile ").append(i).append(": 'Zeile ").append(i).append("'\n");
		}
		Files.createDirectories(CONFIG.getParent());
		Files.write(CONFIG, yml.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static ServerConsole start(String... lines) throws Exception {
		// Written before the console exists, so enabling keeps this file rather than writing the
		// bundled one.
		writeConfig(TITLE);
		ServerConsole console = new ServerConsole();
		for (String line : lines) {
			console.run(line);
		}
		return console;
	}

	private static Player player(String name) {
		return Bukkit.getServer().getPlayer(name);
	}

	private static List<String> sidebar(Player player) {
		Objective objective = player.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
		List<String> sidebar = new ArrayList<>();
		sidebar.add(objective.getDisplayName());
		for (Score score : objective.getScores()) {
			sidebar.add(score.toString());
		}
		return sidebar;
	}

	/**
	 * Example: (title, "Alex", "world", 2) yields the title, "§aworld • :punkt: ➤❘»✔➥❤★✘ 12",
	 * "Alex 2/20 11", then "Zeile 10 10" down to "Zeile 0 0", which is 14 entries; 20 is the
	 * console's player limit.
	 */
	private static List<String> expected(String title, String player, String world, int online) {
		List<String> sidebar = new ArrayList<>(Arrays.asList(title,
				"§a" + world + " • :punkt: ➤❘»✔➥❤★✘ 12", player + " " + online + "/20 11"));
		for (int i = 10; i >= 0; i--) {
			sidebar.add("Zeile " + i + " " + i);
		}
		return sidebar;
	}

	private static List<String> expected(String player, String world, int online) {
		return expected("§6" + player + " " + world + " • :bull: " + online + "/20", player, world, online);
	}

	@Test
	void enableWritesTheBundledConfigAndKeepsAnEditedOne() throws Exception {
		new ServerConsole().run("join Alex");
		assertArrayEquals(Files.readAllBytes(Paths.get(getClass().getResource("/config.yml").toURI())),
				Files.readAllBytes(CONFIG));
		assertEquals(14, sidebar(player("Alex")).size());

		writeConfig("edited");
		byte[] edited = Files.readAllBytes(CONFIG);
		// Enabling again with the edited file present must leave its bytes untouched.
		new ServerConsole();
		assertArrayEquals(edited, Files.readAllBytes(CONFIG));
	}

	@Test
	void joinShowsEveryOnlinePlayerTheirOwnSidebar() throws Exception {
		start("join Alex", "join Steve nether");
		// Alex's count already reads 2, so Steve's join also redrew Alex's sidebar.
		assertEquals(expected("Alex", "world", 2), sidebar(player("Alex")));
		assertEquals(expected("Steve", "nether", 2), sidebar(player("Steve")));
	}

	@Test
	void worldChangeRefreshesOnlyTheMovingPlayer() throws Exception {
		ServerConsole console = start("join Alex", "join Steve");
		Object steves = player("Steve").getScoreboard();
		console.run("world Alex nether");
		assertEquals(expected("Alex", "nether", 2), sidebar(player("Alex")));
		// The same object means Steve's scoreboard was not replaced, that is, not redrawn.
		assertSame(steves, player("Steve").getScoreboard());
	}

	@Test
	void quitRefreshesTheOthersASecondLater() throws Exception {
		start("join Alex", "join Steve", "quit Steve");
		// The console drops Steve from the online list only after the quit event; ticks 1 to 19
		// must still show 2, and only the 20th shows 1.
		for (int tick = 1; tick < 20; tick++) {
			Bukkit.getScheduler().tick();
			assertEquals(expected("Alex", "world", 2), sidebar(player("Alex")));
		}
		Bukkit.getScheduler().tick();
		assertEquals(expected("Alex", "world", 1), sidebar(player("Alex")));
	}

	@Test
	void reloadNeedsThePermissionAndShowsTheNewConfig() throws Exception {
		// Both bs calls, without an argument and with "other", answer with the §a/bs reload hint,
		// the first two expected messages.
		ServerConsole console = start("join Alex", "join Steve", "as Alex bs", "as Alex bs other");
		writeConfig("&cNeu");
		Object alexs = player("Alex").getScoreboard();
		// Alex is not op yet, so the rewritten config must not reach the sidebar and the
		// scoreboard object stays the same.
		console.run("as Alex bs reload");
		assertSame(alexs, player("Alex").getScoreboard());

		console.run("op Alex");
		console.run("as Alex bs reload");
		assertEquals(Arrays.asList(PREFIX + "§a/bs reload", PREFIX + "§a/bs reload",
				PREFIX + "§cDu verfügst nicht über die nötigen Rechte, um die Config neu zu laden",
				PREFIX + "§aDu hast die Config neu geladen"), player("Alex").getMessages());
		// After the reload both players show the new title, with &cNeu turned into §cNeu.
		assertEquals(expected("§cNeu", "Alex", "world", 2), sidebar(player("Alex")));
		assertEquals(expected("§cNeu", "Steve", "world", 2), sidebar(player("Steve")));
	}
}
