// Stand-in for a Bukkit server and its Server API, not the real ones. It loads one plug-in from its
// jar by plugin.yml, enables it, reads typed lines and disables the plug-in at the end of input:
//   join NAME [PERMISSION ...]    brings a player online holding those permission nodes
//   NAME COMMAND [ARGS ...]       has that player type /COMMAND ARGS
//   console COMMAND [ARGS ...]    has the console type it
// Each message that a player or the console receives is printed as "NAME: message".
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final PrintStream out;
	private final Map<String, Player> players = new HashMap<>();
	private JavaPlugin plugin;
	private PluginDescriptionFile description;

	public Server(PrintStream out) {
		this.out = out;
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("usage: java -jar stubs/target/stubs.jar PLUGIN.jar < typed-lines");
			System.exit(2);
		}
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		Server server = new Server(System.out);
		server.enable(new File(args[0]), new File("plugins"));
		server.run(new BufferedReader(new InputStreamReader(System.in)));
	}

	/** The online player of that name, ignoring case, or null. */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase(Locale.ROOT));
	}

	/** Loads the plug-in from its jar (or classes folder), hands it plugins/NAME/ and enables it. */
	public void enable(File pluginJar, File pluginsFolder) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {pluginJar.toURI().toURL()}, getClass().getClassLoader());
		URL pluginYml = loader.findResource("plugin.yml");
		if (pluginYml == null) {
			throw new IllegalArgumentException("no plugin.yml in " + pluginJar);
		}
		try (InputStream in = pluginYml.openStream()) {
			description = new PluginDescriptionFile(in);
		}
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(pluginsFolder, description.getName()));
		plugin.onEnable();
	}

	/** Carries out each typed line until the end of input, then disables the plug-in. */
	public void run(BufferedReader in) throws Exception {
		CommandSender console = message -> out.println("console: " + message);
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split("\\s+");
			CommandSender sender = words[0].equals("console") ? console : getPlayer(words[0]);
			if (words[0].equals("join") && words.length > 1) {
				players.put(words[1].toLowerCase(Locale.ROOT), new OnlinePlayer(words[1], Arrays.asList(words).subList(2, words.length)));
			} else if (sender != null && words.length > 1) {
				dispatch(sender, words[1], Arrays.copyOfRange(words, 2, words.length));
			} else if (!line.isBlank()) {
				out.println("server: no online player or command in: " + line);
			}
		}
		plugin.onDisable();
	}

	private void dispatch(CommandSender sender, String label, String[] args) {
		String name = description.getCommands().keySet().stream().filter(label::equalsIgnoreCase).findFirst().orElse(null);
		if (name == null) {
			sender.sendMessage("Unknown command: /" + label);
			return;
		}
		try {
			if (!plugin.onCommand(sender, new Command(name), label, args)) {
				Map<String, Object> entries = description.getCommands().get(name);
				if (entries != null && entries.get("usage") != null) {
					sender.sendMessage(entries.get("usage").toString());
				}
			}
		} catch (RuntimeException e) {
			sender.sendMessage(ChatColor.RED + "An internal error occurred while running /" + label + ": " + e);
		}
	}

	private class OnlinePlayer implements Player {
		private final String name;
		private final List<String> permissions;

		OnlinePlayer(String name, List<String> permissions) {
			this.name = name;
			this.permissions = permissions;
		}

		@Override
		public void sendMessage(String message) {
			out.println(name + ": " + message);
		}

		@Override
		public boolean hasPermission(String permission) {
			return permissions.contains(permission);
		}
	}
}
