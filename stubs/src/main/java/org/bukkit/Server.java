/*
 * Stand-in for a Minecraft server running one Bukkit plugin, since the real server and API are not
 * available here. It loads the plugin from its plugin.yml, keeps the online players and takes typed
 * console lines (see README.md).
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private static final Pattern LINE = Pattern.compile("(join|op) (\\S+)|(\\S+) -> (\\S+): (.*)|(\\S+): (/?)(.*)");
	public final File folder;
	public final PrintStream out;
	public final Map<String, Object> description;
	public final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	public final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Set<String> ops = new HashSet<String>();
	public final Messenger messenger = new Messenger();
	private final PluginManager pluginManager = new PluginManager();
	public final CommandSender console = new CommandSender("console");
	public final JavaPlugin plugin;

	/**
	 * Loads the plugin that plugin.yml names from the loader, with the data folder
	 * plugins/<name>/ under the server's folder, and enables it.
	 */
	@SuppressWarnings("unchecked")
	public Server(File folder, ClassLoader loader, PrintStream out) throws ReflectiveOperationException {
		this.folder = folder;
		this.out = out;
		Bukkit.server = this;
		description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		((Map<String, Map<String, Object>>) description.get("commands")).forEach((name, command) -> commands.put(name,
				new PluginCommand(name, String.valueOf(command.get("usage")))));
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * A player has a permission when plugin.yml's default for it is true, or when they are an
	 * operator; an undeclared permission is for operators.
	 */
	@SuppressWarnings("unchecked")
	public boolean hasPermission(Player player, String permission) {
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("permissions");
		Map<String, Object> entry = (declared == null) ? null : declared.get(permission);
		return ops.contains(player.getName()) || ((entry != null) && "true".equals(String.valueOf(entry.get("default"))));
	}

	public Player join(String name) throws ReflectiveOperationException {
		Player player = new Player(name);
		players.put(name, player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public void chat(Player player, String message) throws ReflectiveOperationException {
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player);
		pluginManager.callEvent(event);
		out.println("[chat] " + String.format(event.getFormat(), player.getDisplayName(), message));
	}

	/**
	 * Runs a typed command line such as "gender list"; a false from the executor shows the usage.
	 */
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.split(" ");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	/**
	 * Takes one console line: "join NAME", "op NAME", "NAME -> CHANNEL: TEXT", "NAME: /command",
	 * "NAME: chat"; any other line is typed at the console.
	 */
	public void run(String line) throws ReflectiveOperationException {
		Matcher m = LINE.matcher(line);
		if (!m.matches()) {
			dispatch(console, line);
		} else if ("join".equals(m.group(1))) {
			join(m.group(2));
		} else if ("op".equals(m.group(1))) {
			ops.add(m.group(2));
		} else {
			Player player = players.get((m.group(3) != null) ? m.group(3) : m.group(6));
			if (player == null) {
				console.sendMessage("That player is not online: " + line);
			} else if (m.group(3) != null) {
				messenger.dispatchIncomingMessage(player, m.group(4), m.group(5).getBytes());
			} else if (m.group(7).isEmpty()) {
				chat(player, m.group(8));
			} else {
				dispatch(player, m.group(8));
			}
		}
	}

	/**
	 * java -jar bukkit-stand-in.jar PLUGIN.jar: runs the plugin in the current folder until "stop"
	 * or the end of input.
	 */
	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
		Server server = new Server(new File("."), new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }), out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); (line != null) && !line.equals("stop"); line = in.readLine()) {
			server.run(line);
		}
		server.plugin.onDisable();
	}
}
