// Stand-in for a Bukkit server, not a Minecraft server: it loads a plug-in by its plugin.yml, enables it and,
// from console lines, brings players online, fires their events, advances the tick clock and routes commands.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer {
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new HashMap<>();
	private final TreeMap<Long, List<Runnable>> tasks = new TreeMap<>();
	/**
	 * The tick advances only through wait lines, unlike the clock of a running server.
	 */
	private long tick;
	private JavaPlugin plugin;
	private Set<String> commands;

	public ConsoleServer() {
		Bukkit.setServer(this);
	}

	/** Takes the plug-in jar's path, then reads console lines until standard input ends. */
	public static void main(String[] args) throws Exception {
		ConsoleServer server = new ConsoleServer();
		server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, ConsoleServer.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			server.handle(line);
		}
	}

	/** Creates the main class that plugin.yml names and enables it. */
	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader) throws Exception {
		Map<String, Object> yml;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			yml = new Yaml().load(in);
		}
		commands = ((Map<String, Object>) yml.get("commands")).keySet();
		plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public void schedule(Runnable task, long delay) {
		tasks.computeIfAbsent(tick + delay, due -> new ArrayList<>()).add(task);
	}

	public void handle(String line) {
		String[] words = line.trim().split(" +");
		if (words[0].startsWith("/")) {
			command(Bukkit.getConsoleSender(), words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
			return;
		}
		boolean typed = words.length > 1 && words[1].startsWith("/");
		String form = typed ? "/" : words.length != 2 || words[0].equals("wait") && !words[1].matches("\\d+") ? "" : words[0];
		String name = words[typed ? 0 : words.length - 1];
		Player player = getPlayer(name);
		if (player == null && form.matches("/|respawn|inv")) {
			System.out.println(name + " is not online");
			return;
		}
		switch (form) {
			case "join" -> {
				player = new Player(name);
				players.put(name.toLowerCase(), player);
				pluginManager.callEvent(new PlayerJoinEvent(player));
			}
			case "respawn" -> pluginManager.callEvent(new PlayerRespawnEvent(player));
			case "wait" -> {
				for (long end = tick + Long.parseLong(name); tick < end;) {
					List<Runnable> due = tasks.remove(++tick);
					if (due != null) {
						due.forEach(Runnable::run);
					}
				}
			}
			case "inv" -> {
				ItemStack[] contents = player.getInventory().getContents();
				for (int slot = 0; slot < contents.length; slot++) {
					print("slot " + slot, contents[slot]);
				}
				for (ItemStack item : player.getInventory().getArmorContents()) {
					print("armour", item);
				}
			}
			case "/" -> command(player, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
			default -> System.out.println("Accepted: join NAME, respawn NAME, wait TICKS, inv NAME, NAME /LABEL ARGS..., /LABEL ARGS...");
		}
	}

	/**
	 * Bukkit also accepts aliases from plugin.yml and, when onCommand returns false, sends the
	 * usage text from plugin.yml if it gives one. Here only command names count, and the reply is
	 * always /label.
	 */
	private void command(CommandSender sender, String label, String[] args) {
		String name = label.toLowerCase();
		if (!commands.contains(name)) {
			sender.sendMessage("Unknown command");
		} else if (!plugin.onCommand(sender, new Command(name), label, args)) {
			sender.sendMessage("/" + label);
		}
	}

	private static void print(String place, ItemStack item) {
		if (item != null) {
			System.out.println(place + ": " + item.getType() + " x" + item.getAmount() + " " + item.getItemMeta().getDisplayName());
		}
	}
}
