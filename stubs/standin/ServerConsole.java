// Stand-in for a Bukkit server's console, not part of the plug-in: loads the plug-in that plugin.yml names,
// then runs one line at a time from standard input while the scheduler ticks 20 times a second.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class ServerConsole implements CommandSender {

	private final Server server = new Server(20);
	private final JavaPlugin plugin;

	/** Reads plugin.yml, creates its main class, registers its commands and enables it. */
	public ServerConsole() throws ReflectiveOperationException {
		Bukkit.setServer(server);
		PluginDescriptionFile description = new PluginDescriptionFile(ServerConsole.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		for (String command : description.getCommands()) {
			server.registerCommand(new PluginCommand(command));
		}
		plugin.onEnable();
	}

	@Override
	public boolean hasPermission(String permission) {
		return true;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println(message);
	}

	/** Runs one console line; false once the server stops. */
	public boolean run(String line) throws ReflectiveOperationException {
		String[] words = line.trim().split("\\s+", 3);
		Player player;
		switch (words[0]) {
		case "stop":
			plugin.onDisable();
			return false;
		case "join":
			player = new Player(words[1], new World(words.length > 2 ? words[2] : "world"));
			server.getOnlinePlayers().add(player);
			server.getPluginManager().callEvent(new PlayerJoinEvent(player));
			break;
		case "world":
			player = player(words[1]);
			player.setWorld(new World(words[2]));
			server.getPluginManager().callEvent(new PlayerChangedWorldEvent(player));
			break;
		case "quit":
			player = player(words[1]);
			server.getPluginManager().callEvent(new PlayerQuitEvent(player));
			server.getOnlinePlayers().remove(player);
			break;
		case "op":
			player(words[1]).setOp(true);
			break;
		case "as":
			dispatch(player(words[1]), words[2]);
			break;
		default:
			dispatch(this, line);
		}
		return true;
	}

	private Player player(String name) {
		Player player = server.getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException("Unknown player: " + name);
		}
		return player;
	}

	private void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split("\\s+");
		PluginCommand command = server.getPluginCommand(words[0]);
		// An unknown command throws here, where a Bukkit server would answer the sender with an
		// unknown-command message.
		if (command == null) {
			throw new IllegalArgumentException("Unknown command: " + words[0]);
		}
		// The executor's result is dropped; Bukkit's PluginCommand sends the usage from plugin.yml
		// when it returns false.
		command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public static void main(String[] args) throws Exception {
		ServerConsole console = new ServerConsole();
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line = in.readLine(); line != null; line = in.readLine()) {
					lines.add(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		long nextTick = System.currentTimeMillis() + 50;
		for (boolean running = true; running;) {
			String line = lines.poll(Math.max(0, nextTick - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
			if (line != null && !line.trim().isEmpty()) {
				try {
					running = console.run(line);
				} catch (IllegalArgumentException e) {
					System.out.println(e.getMessage());
				} catch (Exception e) {
					e.printStackTrace(System.out);
				}
			}
			for (; nextTick <= System.currentTimeMillis(); nextTick += 50) {
				Bukkit.getScheduler().tick();
			}
		}
	}
}
