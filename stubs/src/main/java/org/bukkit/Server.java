/*
 * Bukkit's Server is an interface; this class instead reads console lines that build the world,
 * add players, fire events and advance ticks.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.mcsg.survivalgames.api.PlayerJoinArenaEvent;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit server and its console: one world, the online players, the plugin
 * manager and the tick scheduler, driven by commands read one a line (see README.md).
 */
public class Server {
	private record Task(Runnable runnable, long due, long period) { }
	
	public final File folder;
	final World world = new World();
	final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final PluginManager pluginManager = new PluginManager();
	private final List<Task> tasks = new ArrayList<Task>();
	private long tick;
	private JavaPlugin plugin;
	private Map<?, ?> description;
	
	public Server(File folder) {
		this.folder = folder;
		Bukkit.server = this;
	}
	
	public static void main(String[] args) throws IOException {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		new Server(new File(".")).run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
	}
	
	/** Runs each line as a console command; a failing line prints its error. */
	public void run(BufferedReader in) throws IOException {
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				if (!line.isBlank()) execute(line.trim());
			}
			catch (Exception e) {
				System.out.println("error: " + e);
			}
		}
	}
	
	private void execute(String line) throws Exception {
		String[] words = line.split("\\s+");
		switch (words[0]) {
		case "place":
			String[] place = line.split("\\s+", 5);
			world.signs.put(position(place, 1), lines(place[4]));
			break;
		case "load":
			int x = Integer.parseInt(words[1]), z = Integer.parseInt(words[2]);
			world.loaded.add(List.of(x, z));
			pluginManager.callEvent(new ChunkLoadEvent(new Chunk(world, x, z)));
			break;
		case "enable":
			description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
			plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
			plugin.init(this, description);
			plugin.onLoad();
			plugin.onEnable();
			break;
		case "join":
			boolean op = words.length > 2 && words[2].equals("op");
			players.put(words[1], new Player(words[1], op, Arrays.asList(words).subList(op ? 3 : 2, words.length)));
			break;
		case "tp":
			player(words[1]).location = new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
			break;
		case "write":
			String[] write = line.split("\\s+", 6);
			List<Integer> written = position(write, 2);
			// The event fires before the text is stored and carries no lines, unlike Bukkit's
			// SignChangeEvent, which holds the new lines.
			pluginManager.callEvent(new SignChangeEvent(new Block(world, written), player(words[1])));
			world.signs.put(written, lines(write[5]));
			break;
		case "click":
			pluginManager.callEvent(new PlayerInteractEvent(player(words[1]), words.length > 2 ? new Block(world, position(words, 2)) : null));
			break;
		case "arena":
			pluginManager.callEvent(new PlayerJoinArenaEvent(player(words[1])));
			break;
		case "quit":
			pluginManager.callEvent(new PlayerQuitEvent(player(words[1])));
			players.remove(words[1]);
			break;
		case "tick":
			for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) tick();
			break;
		case "inv":
			for (ItemStack item : player(words[1]).getInventory().getContents())
				if (item != null) System.out.println(words[1] + " has " + item);
			break;
		default:
			if (words.length < 2 || !words[1].startsWith("/")) throw new IllegalArgumentException("unknown command " + words[0]);
			command(words[0].equals("console") ? message -> System.out.println("[console] " + message) : player(words[0]), words);
		}
	}
	
	/** Hands the command to the plugin that declares it; false from onCommand shows its usage. */
	private void command(CommandSender sender, String[] words) {
		String label = words[1].substring(1);
		Map<?, ?> commands = description == null ? Map.of() : (Map<?, ?>) description.get("commands");
		if (!commands.containsKey(label)) {
			sender.sendMessage("Unknown command.");
			return;
		}
		// The usage text is sent as written, where Bukkit replaces <command> in it with the label.
		if (!plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, 2, words.length)))
			sender.sendMessage((String) ((Map<?, ?>) commands.get(label)).get("usage"));
	}
	
	/** Runs the tasks that are due, in the order they were queued; a timer is queued again. */
	private void tick() {
		tick++;
		for (Task task : new ArrayList<Task>(tasks)) {
			if (task.due() > tick) continue;
			tasks.remove(task);
			if (task.period() > 0) tasks.add(new Task(task.runnable(), tick + task.period(), task.period()));
			try {
				task.runnable().run();
			}
			catch (RuntimeException e) {
				System.out.println("Task failed: " + e);
			}
		}
	}
	
	public void schedule(Runnable runnable, long delay, long period) {
		tasks.add(new Task(runnable, tick + delay, period));
	}
	
	public PluginManager getPluginManager() { return pluginManager; }
	
	private Player player(String name) {
		if (!players.containsKey(name)) throw new IllegalArgumentException("no player " + name);
		return players.get(name);
	}
	
	private static List<Integer> position(String[] words, int from) {
		return List.of(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
	}
	
	/** A sign's four lines from text split by |. */
	private static String[] lines(String text) {
		String[] lines = {"", "", "", ""};
		String[] given = text.split("\\|", -1);
		System.arraycopy(given, 0, lines, 0, Math.min(4, given.length));
		return lines;
	}
}
