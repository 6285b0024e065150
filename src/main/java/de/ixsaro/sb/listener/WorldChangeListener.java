/*
 * On each world change, builds a fresh sidebar scoreboard for the player from configuration texts
 * and assigns it to them. The constructor hooks the class into the server's event system, so the
 * handler runs whenever a player arrives in another world. The handler reads the title and
 * thirteen line keys, "Scoreboard.Zeile 12" down to "Scoreboard.Zeile 0". It runs each one through
 * the same chain of text replacements and gives each line the score that matches its number.
 * Placeholder values such as the online count are captured once, at the moment of the switch.
 */
package de.ixsaro.sb.listener;

import de.ixsaro.sb.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Keeps the plugin instance so that the handler can read its configuration when each event
 * arrives.
 */
public class WorldChangeListener implements Listener {

	/**
	 * Plugin whose getConfig supplies every text shown on the board; set once in the constructor.
	 */
	private Main main;

	public WorldChangeListener(Main main) {
		this.main = main;

		// Registration happens here, so constructing the object is all that is needed to activate
		// the handler.
		Bukkit.getPluginManager().registerEvents(this, main);

	}

	/**
	 * PlayerChangedWorldEvent fires after the player is already in the new world, so p.getWorld()
	 * below returns the destination world, not the one left.
	 */
	@EventHandler
	public void onWorldChange(PlayerChangedWorldEvent e) {
		// The player who has just switched worlds; their name and new world fill the %spieler% and
		// %welt% placeholders.
		Player p = e.getPlayer();

		// Building a new scoreboard for every event means the fixed objective name below cannot
		// clash with one registered earlier, because registerNewObjective rejects a name already
		// used on the same board.
		Scoreboard b = Bukkit.getScoreboardManager().getNewScoreboard();

		Objective o = b.registerNewObjective("abcd", "abcd");

		// Config texts get colour codes, placeholders and symbol shortcuts replaced
		o.setDisplayName(main.getConfig().getString("Scoreboard.Titel").replace("&", "§").replace("%welt%", p.getWorld().getName()).replace("%spieler%", p.getName()).replace(":arrow:", "➤").replace(":strich:", "❘").replace(":doppelpfeil:", "»").replace(":punkt:", "•").replace(":v:", "✔").replace(":kurvpfeil:", "➥").replace("<3", "❤").replace(":stern:", "★").replace(":x:", "✘").replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size()))
				.replace("%maxplayers%", String.valueOf(Bukkit.getServer().getMaxPlayers())));
		// The sidebar sorts entries by score from highest to lowest, so the scores set below fix
		// the top-to-bottom order of the lines.
		o.setDisplaySlot(DisplaySlot.SIDEBAR);

		// The entry text itself is the scoreboard key: the config line after replacement is what
		// the player sees, and score 12 puts it at the top. "&" becomes "§" before any names are
		// inserted, so an "&" inside a world or player name stays as typed; for example "&aWelt:
		// %welt%" in world "lobby" becomes "§aWelt: lobby". Unlike the title, these lines map
		// ":bull:" rather than ":punkt:" to the bullet. If getString yields null, the chained
		// replace throws NullPointerException and no board is set.
		o.getScore((main.getConfig().getString("Scoreboard.Zeile 12").replace("&", "§").replace("%welt%", p.getWorld().getName()).replace("%spieler%", p.getName()).replace(":arrow:", "➤").replace(":strich:", "❘").replace(":doppelpfeil:", "»").replace(":bull:", "•").replace(":v:", "✔").replace(":kurvpfeil:", "➥").replace("<3", "❤").replace(":stern:", "★").replace(":x:", "✘").replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size()))
				.replace("%maxplayers%", String.valueOf(Bukkit.getServer().getMaxPlayers())))).setScore(12);

		// Two lines whose final text is identical share one entry, so the later setScore call
		// overwrites the earlier one and only a single row appears.
		o.getScore((main.getConfig().getString("Scoreboard.Zeile 11").replace("&", "§").replace("%welt%", p.getWorld().getName()).replace("%spieler%", p.getName()).replace(":arrow:", "➤").replace(":strich:", "❘").replace(":doppelpfeil:", "»").replace(":bull:", "•").replace(":v:", "✔").replace(":kurvpfeil:", "➥").replace("<3", "❤").replace(":stern:", "★").replace(":x:", "✘").replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size()))
				.replace("%maxplayers%", String.valueOf(Bukkit.getServer().getMaxPlayers())))).setScore(11);

		o.getScore((main.getConfig().getString("Scoreboard.Zeile 10").replace("&", "§").replace("%welt%", p.getWorld().getName()).replace("%spieler%", p.getName()).replace(":arrow:", "➤").replace(":strich:", "❘").replace(":doppelpfeil:", "»").replace(":bull:", "•").replace(":v:", "✔").replace(":kurvpfeil:", "➥").replace("<3", "❤").replace(":stern:", "★").replace(":x:", "✘").replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size()))
				.replace("%maxplayers%", String.valueOf(Bukkit.getServer().getMaxPlayers())))).setScore(10);

		o.getScore((main.getConfig().getString("Scoreboard.Zeile 9").replace("&", "§").replace("%welt%", p.getWorld().getName()).replace("%spieler%", p.getName()).replace(":arrow:", "➤").replace(":strich:", "❘").replace(":doppelpfeil:", "»").replace(":bull:", "•").replace(":v:", "✔").replace(":kurvpfeil:", "➥").replace("<3", "❤").replace(":stern:", "★").replace(":x:", "✘").replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size()))
				.replace("%maxplayers%", String.valueOf(Bukkit.getServer().getMaxPlayers())))).setScore(9);

		o.getScore((main.getConfig().getString("Scoreboard.Zeile 8").replace("&", "§").replace("%welt%", p.getWorld().getName()).replace("%spieler%", p.getName()).replace(":arrow:", "➤").replace(":strich:", "❘").replace(":doppelpfeil:", "»").replace(":bull:", "•").replace(":v:", "✔").replace(":kurvpfeil:", "➥").replace("<3", "❤").replace(":stern:", "★").replace(":x:", "✘").replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size()))
				.replace("%maxplayers%", String.valueOf(Bukkit.getServer().getMaxPlayers())))).setScore(8);

		o.getScore((main.getConfig().getString("Scoreboard.Zeile 7").replace("&", "§").replace("%welt%", p.getWorld().getName()).replace("%spieler%", p.getName()).replace(":arrow:", "➤").replace(":strich:", "❘").replace(":doppelpfeil:", "»").replace(":bull:", "•").replace(":v:", "✔").replace(":kurvpfeil:", "➥").replace("<3", "❤").replace(":stern:", "★").replace(":x:", "✘").replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size()))
				.replace("%maxplayers%", String.valueOf(Bukkit.getServer().getMaxPlayers())))).setScore(7);

		o.getScore((main.getConfig().getString("Scoreboard.Zeile 6").replace("&", "§").replace("%welt%", p.getWorld().getName()).replace("%spieler%", p.getName()).replace(":arrow:", "➤").replace(":strich:", "❘").replace(":doppelpfeil:", "»").replace(":bull:", "•").replace(":v:", "✔").replace(":kurvpfeil:", "➥").replace("<3", "❤").replace(":stern:", "★").replace(":x:", "✘").replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size()))
				.replace("%maxplayers%", String.valueOf(Bukkit.getServer().getMaxPlayers())))).setScore(6);

		o.getScore((main.getConfig().getString("Scoreboard.Zeile 5").replace("&", "§").replace("%welt%", p.getWorld().getName()).replace("%spieler%", p.getName()).replace(":arrow:", "➤").replace(":strich:", "❘").replace(":doppelpfeil:", "»").replace(":bull:", "•").replace(":v:", "✔").replace(":kurvpfeil:", "➥").replace("<3", "❤").replace(":stern:", "★").replace(":x:", "✘").replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size()))
				.replace("%maxplayers%", String.valueOf(Bukkit.getServer().getMaxPlayers())))).setScore(5);

		o.getScore((main.getConfig().getString("Scoreboard.Zeile 4").replace("&", "§").replace("%welt%", p.getWorld().getName()).replace("%spieler%", p.getName()).replace(":arrow:", "➤").replace(":strich:", "❘").replace(":doppelpfeil:", "»").replace(":bull:", "•").replace(":v:", "✔").replace(":kurvpfeil:", "➥").replace("<3", "❤").replace(":stern:", "★").replace(":x:", "✘").replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size()))
				.replace("%maxplayers%", String.valueOf(Bukkit.getServer().getMaxPlayers())))).setScore(4);

		o.getScore((main.getConfig().getString("Scoreboard.Zeile 3").replace("&", "§").replace("%welt%", p.getWorld().getName()).replace("%spieler%", p.getName()).replace(":arrow:", "➤").replace(":strich:", "❘").replace(":doppelpfeil:", "»").replace(":bull:", "•").replace(":v:", "✔").replace(":kurvpfeil:", "➥").replace("<3", "❤").replace(":stern:", "★").replace(":x:", "✘").replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size()))
				.replace("%maxplayers%", String.valueOf(Bukkit.getServer().getMaxPlayers())))).setScore(3);

		o.getScore((main.getConfig().getString("Scoreboard.Zeile 2").replace("&", "§").replace("%welt%", p.getWorld().getName()).replace("%spieler%", p.getName()).replace(":arrow:", "➤").replace(":strich:", "❘").replace(":doppelpfeil:", "»").replace(":bull:", "•").replace(":v:", "✔").replace(":kurvpfeil:", "➥").replace("<3", "❤").replace(":stern:", "★").replace(":x:", "✘").replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size()))
				.replace("%maxplayers%", String.valueOf(Bukkit.getServer().getMaxPlayers())))).setScore(2);

		o.getScore((main.getConfig().getString("Scoreboard.Zeile 1").replace("&", "§").replace("%welt%", p.getWorld().getName()).replace("%spieler%", p.getName()).replace(":arrow:", "➤").replace(":strich:", "❘").replace(":doppelpfeil:", "»").replace(":bull:", "•").replace(":v:", "✔").replace(":kurvpfeil:", "➥").replace("<3", "❤").replace(":stern:", "★").replace(":x:", "✘").replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size()))
				.replace("%maxplayers%", String.valueOf(Bukkit.getServer().getMaxPlayers())))).setScore(1);

		// Score 0 is the lowest value used here, so this line sits at the bottom of the sidebar.
		o.getScore((main.getConfig().getString("Scoreboard.Zeile 0").replace("&", "§").replace("%welt%", p.getWorld().getName()).replace("%spieler%", p.getName()).replace(":arrow:", "➤").replace(":strich:", "❘").replace(":doppelpfeil:", "»").replace(":bull:", "•").replace(":v:", "✔").replace(":kurvpfeil:", "➥").replace("<3", "❤").replace(":stern:", "★").replace(":x:", "✘").replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size()))
				.replace("%maxplayers%", String.valueOf(Bukkit.getServer().getMaxPlayers())))).setScore(0);

		// Replaces whatever board the player had before. The %online% and %maxplayers% numbers
		// stay as computed until the next world change builds another board.
		p.setScoreboard(b);
	}

}
