/*
 * Builds a per-player sidebar scoreboard from config text and keeps it current. The constructor
 * registers the object as an event listener and as the executor of the bs command, and writes the
 * default config if none is on disk. setup reads a title and thirteen rows from the config,
 * converts color codes, placeholders and symbol shortcuts, and gives the player a brand-new
 * scoreboard. Joins, quits (after a delay) and the reload command each rebuild the boards of all
 * online players, so counts and config edits reach everyone. The plugin's loaded config is the
 * state that the command and every rebuild share.
 */
package de.ixsaro.sb.listener;

import de.ixsaro.sb.Main;

import java.io.File;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class SbManager implements Listener, CommandExecutor {

	/**
	 * The owning plugin, used to reach the config, register events and schedule tasks.
	 */
	private Main main;

	public SbManager(Main main) {
		this.main = main;
		Bukkit.getPluginManager().registerEvents(this, main);
		// The bs command must be declared in the plugin description, because getPluginCommand
		// returns null for an unknown command and setExecutor would then throw.
		Bukkit.getPluginCommand("bs").setExecutor(this);
		// The path is resolved against the server's working directory; saveDefaultConfig copies
		// the bundled config.yml into the plugin folder only when this check finds no file there.
		File f = new File("plugins//" + main.getDescription().getName()
				+ "//config.yml");
		if (!f.exists()) {
			main.saveDefaultConfig();
		}
	}
	static Economy eco = null;
	/**
	 * Rebuilds one player's sidebar from scratch, so nothing from an earlier board carries over.
	 * Every key from Scoreboard.Titel and Scoreboard.Zeile 0 through Zeile 12 must be a string in
	 * the config, because replace is called directly on the value getString returns.
	 */
	private void setup(Player p) {
		// Each player needs a separate board because the title and rows contain that player's own
		// world and name.
		Scoreboard b = Bukkit.getScoreboardManager().getNewScoreboard();
		// The objective name only has to be unique within this new scoreboard, which starts empty.
		Objective o = b.registerNewObjective("abcd", "abcd");
		// Replacements run in chain order, with "&" turned into "§" first, so "&aOnline:
		// %online%/%maxplayers%" with 5 players online and a limit of 20 becomes "§aOnline: 5/20".
		// A world name is inserted before the shortcuts are applied, so a ":x:" inside it is also
		// turned into a symbol. The title maps :punkt: to the bullet, while the rows map :bull:.
		o.setDisplayName(main
				.getConfig()
				.getString("Scoreboard.Titel")
				.replace("&", "§")
				.replace("%welt%", p.getWorld().getName())
				.replace("%spieler%", p.getName())
				.replace(":arrow:", "➤")
				.replace(":strich:", "❘")
				.replace(":doppelpfeil:", "»")
				.replace(":punkt:", "•")
				.replace(":v:", "✔")
				.replace(":kurvpfeil:", "➥")
				.replace("<3", "❤")
				.replace(":stern:", "★")
				.replace(":x:", "✘")
				.replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size()))
				.replace("%maxplayers%",
						String.valueOf(Bukkit.getServer().getMaxPlayers())));
		// The sidebar shows this objective's scores; the display name set above becomes its
		// heading.
		o.setDisplaySlot(DisplaySlot.SIDEBAR);
                // The sidebar orders rows by score, highest on top, so Zeile 12 is the top line
                // and Zeile 0 the bottom. Rows are keyed by their final text, so two rows that
                // resolve to the same string share one entry and only the last setScore counts.
                o.getScore(main.getConfig().getString("Scoreboard.Zeile 12").replace("&", "§")
				.replace("%welt%", p.getWorld().getName())
				.replace("%spieler%", p.getName())
				.replace(":arrow:", "➤")
				.replace(":strich:", "❘")
				.replace(":doppelpfeil:", "»")
				.replace(":bull:", "•")
				.replace(":v:", "✔")
				.replace(":kurvpfeil:", "➥")
				.replace("<3", "❤")
				.replace(":stern:", "★")
				.replace(":x:", "✘")
				.replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size()))
				.replace("%maxplayers%",
						String.valueOf(Bukkit.getServer().getMaxPlayers()))).setScore(12);
                o.getScore(main.getConfig().getString("Scoreboard.Zeile 11").replace("&", "§")
				.replace("%welt%", p.getWorld().getName())
				.replace("%spieler%", p.getName())
				.replace(":arrow:", "➤")
				.replace(":strich:", "❘")
				.replace(":doppelpfeil:", "»")
				.replace(":bull:", "•")
				.replace(":v:", "✔")
				.replace(":kurvpfeil:", "➥")
				.replace("<3", "❤")
				.replace(":stern:", "★")
				.replace(":x:", "✘")
				.replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size()))
				.replace("%maxplayers%",
						String.valueOf(Bukkit.getServer().getMaxPlayers()))).setScore(11);
                o.getScore(main.getConfig().getString("Scoreboard.Zeile 10").replace("&", "§")
				.replace("%welt%", p.getWorld().getName())
				.replace("%spieler%", p.getName())
				.replace(":arrow:", "➤")
				.replace(":strich:", "❘")
				.replace(":doppelpfeil:", "»")
				.replace(":bull:", "•")
				.replace(":v:", "✔")
				.replace(":kurvpfeil:", "➥")
				.replace("<3", "❤")
				.replace(":stern:", "★")
				.replace(":x:", "✘")
				.replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size()))
				.replace("%maxplayers%",
						String.valueOf(Bukkit.getServer().getMaxPlayers()))).setScore(10);
                // Each row repeats the same replacement chain; a new shortcut has to be added to
                // every row and to the title to work everywhere.
                o.getScore(main.getConfig().getString("Scoreboard.Zeile 9").replace("&", "§")
				.replace("%welt%", p.getWorld().getName())
				.replace("%spieler%", p.getName())
				.replace(":arrow:", "➤")
				.replace(":strich:", "❘")
				.replace(":doppelpfeil:", "»")
				.replace(":bull:", "•")
				.replace(":v:", "✔")
				.replace(":kurvpfeil:", "➥")
				.replace("<3", "❤")
				.replace(":stern:", "★")
				.replace(":x:", "✘")
				.replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size()))
				.replace("%maxplayers%",
						String.valueOf(Bukkit.getServer().getMaxPlayers()))).setScore(9);
                o.getScore(main.getConfig().getString("Scoreboard.Zeile 8").replace("&", "§")
				.replace("%welt%", p.getWorld().getName())
				.replace("%spieler%", p.getName())
				.replace(":arrow:", "➤")
				.replace(":strich:", "❘")
				.replace(":doppelpfeil:", "»")
				.replace(":bull:", "•")
				.replace(":v:", "✔")
				.replace(":kurvpfeil:", "➥")
				.replace("<3", "❤")
				.replace(":stern:", "★")
				.replace(":x:", "✘")
				.replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size()))
				.replace("%maxplayers%",
						String.valueOf(Bukkit.getServer().getMaxPlayers()))).setScore(8);
                o.getScore(main.getConfig().getString("Scoreboard.Zeile 7").replace("&", "§")
				.replace("%welt%", p.getWorld().getName())
				.replace("%spieler%", p.getName())
				.replace(":arrow:", "➤")
				.replace(":strich:", "❘")
				.replace(":doppelpfeil:", "»")
				.replace(":bull:", "•")
				.replace(":v:", "✔")
				.replace(":kurvpfeil:", "➥")
				.replace("<3", "❤")
				.replace(":stern:", "★")
				.replace(":x:", "✘")
				.replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size()))
				.replace("%maxplayers%",
						String.valueOf(Bukkit.getServer().getMaxPlayers()))).setScore(7);
                o.getScore(main.getConfig().getString("Scoreboard.Zeile 6").replace("&", "§")
				.replace("%welt%", p.getWorld().getName())
				.replace("%spieler%", p.getName())
				.replace(":arrow:", "➤")
				.replace(":strich:", "❘")
				.replace(":doppelpfeil:", "»")
				.replace(":bull:", "•")
				.replace(":v:", "✔")
				.replace(":kurvpfeil:", "➥")
				.replace("<3", "❤")
				.replace(":stern:", "★")
				.replace(":x:", "✘")
				.replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size()))
				.replace("%maxplayers%",
						String.valueOf(Bukkit.getServer().getMaxPlayers()))).setScore(6);
                o.getScore(main.getConfig().getString("Scoreboard.Zeile 5").replace("&", "§")
				.replace("%welt%", p.getWorld().getName())
				.replace("%spieler%", p.getName())
				.replace(":arrow:", "➤")
				.replace(":strich:", "❘")
				.replace(":doppelpfeil:", "»")
				.replace(":bull:", "•")
				.replace(":v:", "✔")
				.replace(":kurvpfeil:", "➥")
				.replace("<3", "❤")
				.replace(":stern:", "★")
				.replace(":x:", "✘")
				.replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size()))
				.replace("%maxplayers%",
						String.valueOf(Bukkit.getServer().getMaxPlayers()))).setScore(5);
                // %online% is read at the moment setup runs, so it only changes on the next
                // rebuild.
                o.getScore(main.getConfig().getString("Scoreboard.Zeile 4").replace("&", "§")
				.replace("%welt%", p.getWorld().getName())
				.replace("%spieler%", p.getName())
				.replace(":arrow:", "➤")
				.replace(":strich:", "❘")
				.replace(":doppelpfeil:", "»")
				.replace(":bull:", "•")
				.replace(":v:", "✔")
				.replace(":kurvpfeil:", "➥")
				.replace("<3", "❤")
				.replace(":stern:", "★")
				.replace(":x:", "✘")
			
				.replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size()))
				.replace("%maxplayers%",
						String.valueOf(Bukkit.getServer().getMaxPlayers()))).setScore(4);
                o.getScore(main.getConfig().getString("Scoreboard.Zeile 3").replace("&", "§")
				.replace("%welt%", p.getWorld().getName())
				.replace("%spieler%", p.getName())
				.replace(":arrow:", "➤")
				.replace(":strich:", "❘")
				.replace(":doppelpfeil:", "»")
				.replace(":bull:", "•")
				.replace(":v:", "✔")
				.replace(":kurvpfeil:", "➥")
				.replace("<3", "❤")
				.replace(":stern:", "★")
				.replace(":x:", "✘")
				.replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size()))
				.replace("%maxplayers%",
						String.valueOf(Bukkit.getServer().getMaxPlayers()))).setScore(3);
                o.getScore(main.getConfig().getString("Scoreboard.Zeile 2").replace("&", "§")
				.replace("%welt%", p.getWorld().getName())
				.replace("%spieler%", p.getName())
				.replace(":arrow:", "➤")
				.replace(":strich:", "❘")
				.replace(":doppelpfeil:", "»")
				.replace(":bull:", "•")
				.replace(":v:", "✔")
				.replace(":kurvpfeil:", "➥")
				.replace("<3", "❤")
				.replace(":stern:", "★")
				.replace(":x:", "✘")
				.replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size()))
				.replace("%maxplayers%",
						String.valueOf(Bukkit.getServer().getMaxPlayers()))).setScore(2);
                o.getScore(main.getConfig().getString("Scoreboard.Zeile 1").replace("&", "§")
				.replace("%welt%", p.getWorld().getName())
				.replace("%spieler%", p.getName())
				.replace(":arrow:", "➤")
				.replace(":strich:", "❘")
				.replace(":doppelpfeil:", "»")
				.replace(":bull:", "•")
				.replace(":v:", "✔")
				.replace(":kurvpfeil:", "➥")
				.replace("<3", "❤")
				.replace(":stern:", "★")
				.replace(":x:", "✘")
				.replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size()))
				.replace("%maxplayers%",
						String.valueOf(Bukkit.getServer().getMaxPlayers()))).setScore(1);
                // A score of 0 still shows, as the lowest line.
                o.getScore(main.getConfig().getString("Scoreboard.Zeile 0").replace("&", "§")
				.replace("%welt%", p.getWorld().getName())
				.replace("%spieler%", p.getName())
				.replace(":arrow:", "➤")
				.replace(":strich:", "❘")
				.replace(":doppelpfeil:", "»")
				.replace(":bull:", "•")
				.replace(":v:", "✔")
				.replace(":kurvpfeil:", "➥")
				.replace("<3", "❤")
				.replace(":stern:", "★")
				.replace(":x:", "✘")
				.replace("%online%", String.valueOf(Bukkit.getOnlinePlayers().size()))
				.replace("%maxplayers%",
						String.valueOf(Bukkit.getServer().getMaxPlayers()))).setScore(0);
		// The board is attached only after all rows are set, and replaces whatever scoreboard the
		// player had before.
		p.setScoreboard(b);

	}

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		// Rebuilds every online player's board, so the new player gets one and everyone else sees
		// the updated online count.
		Bukkit.getServer().getOnlinePlayers().forEach(this::setup);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
              
		// Only the exact form "bs reload" does anything; any other argument count or word just
		// prints the usage line.
		if (args.length == 1) {
			if (args[0].equalsIgnoreCase("reload")) {
				if (sender.hasPermission("bs.reload")) {
					// The reload must come before the rebuild below so setup reads the edited
					// values.
					main.reloadConfig();
					sender.sendMessage("§8❙ §bBetterScoreboard §8» §aDu hast die Config neu geladen");
                                        
					// Pushes the reloaded text to all players at once instead of waiting for the
					// next join or quit.
					Bukkit.getOnlinePlayers().forEach(this::setup);
                                   
				} else {
					sender.sendMessage("§8❙ §bBetterScoreboard §8» §cDu verfügst nicht über die nötigen Rechte, um die Config neu zu laden");
				}
                                
			} else {
				sender.sendMessage("§8❙ §bBetterScoreboard §8» §a/bs reload");
                               
			}
                        
		} else {
			sender.sendMessage("§8❙ §bBetterScoreboard §8» §a/bs reload");
                        
		}
                
		// Returning true even for wrong usage keeps Bukkit from also sending the usage text from
		// the plugin description.
		return true;
                
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		// Refresh a second later, once the leaving player is gone from the online list
		Bukkit.getScheduler().runTaskLater(main, new Runnable() {

			@Override
			public void run() {
                        // Each online player gets a newly built board, which picks up the lowered
                        // online count.
                        Bukkit.getServer().getOnlinePlayers().forEach(player -> setup(player));
			}
		}, 20L);
	}
}
