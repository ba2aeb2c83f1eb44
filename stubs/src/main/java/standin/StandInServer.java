// Stand-in Minecraft server: loads one plug-in (plugin.yml, main class, commands) and lets one player and the console type lines, for EnchantPlus's tests and start; not Bukkit's or Minecraft's code.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

/**
 * A tiny server with one plug-in, one player and a console. Lines typed by the player either
 * change the player (give, xp, op, deop, perm), show the held item (hand), run a command as the
 * console (console ...), or run one of the plug-in's commands.
 */
public class StandInServer {
	private final Consumer<String> out;
	private final String name;
	private final String version;
	private final JavaPlugin plugin;
	private final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();
	private final StandInPlayer player = new StandInPlayer();
	private final CommandSender console = new ConsoleSender();

	/**
	 * Loads the plug-in whose plugin.yml and classes the loader finds, with its data folder at
	 * folder/plugins/NAME, and enables it. Everything the server, the plug-in's logger and the
	 * senders print goes to out, one line (or one message) per call.
	 */
	public StandInServer(ClassLoader loader, File folder, Consumer<String> out) throws Exception {
		this.out = out;
		Map<?, ?> description = readPluginYml(loader);
		name = text(description.get("name"));
		version = text(description.get("version"));
		String main = text(description.get("main"));
		if (name.isEmpty() || main.isEmpty()) {
			throw new IllegalStateException("plugin.yml must give name and main");
		}
		Object declared = description.get("commands");
		if (declared instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) declared).entrySet()) {
				String commandName = text(e.getKey());
				String usage = "";
				if (e.getValue() instanceof Map) {
					usage = text(((Map<?, ?>) e.getValue()).get("usage"));
				}
				commands.put(commandName.toLowerCase(Locale.ROOT), new PluginCommand(commandName, usage));
			}
		}
		File dataFolder = new File(folder, "plugins/" + name);
		Logger logger = createLogger(name, out);
		Class<? extends JavaPlugin> mainClass = Class.forName(main, true, loader).asSubclass(JavaPlugin.class);
		plugin = mainClass.getDeclaredConstructor().newInstance();
		plugin.init(dataFolder, logger, Collections.unmodifiableMap(commands));
		out.accept("Enabling " + name + " v" + version);
		plugin.onEnable();
	}

	/** The plug-in's description. */
	private static Map<?, ?> readPluginYml(ClassLoader loader) throws Exception {
		InputStream in = loader.getResourceAsStream("plugin.yml");
		if (in == null) {
			throw new IllegalStateException("plugin.yml not found");
		}
		Yaml yaml = new Yaml(new SafeConstructor(new LoaderOptions()));
		Object document;
		try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			document = yaml.load(reader);
		}
		if (!(document instanceof Map)) {
			throw new IllegalStateException("plugin.yml is not a map");
		}
		return (Map<?, ?>) document;
	}

	private static String text(Object value) {
		return value == null ? "" : String.valueOf(value);
	}

	private static Logger createLogger(final String name, final Consumer<String> out) {
		Logger logger = Logger.getLogger(name);
		logger.setUseParentHandlers(false);
		for (Handler old : logger.getHandlers()) {
			logger.removeHandler(old);
		}
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				out.accept("[" + record.getLevel() + "] [" + name + "] " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		return logger;
	}

	/** Handles one line typed by the player; a leading "/" is optional and blank lines do nothing. */
	public void type(String line) {
		String trimmed = line.trim();
		if (trimmed.startsWith("/")) {
			trimmed = trimmed.substring(1).trim();
		}
		if (trimmed.isEmpty()) {
			return;
		}
		String[] words = trimmed.split("\\s+");
		String first = words[0].toLowerCase(Locale.ROOT);
		if (first.equals("give")) {
			give(trimmed.split("\\s+", 3));
		} else if (first.equals("xp")) {
			xp(words);
		} else if (first.equals("op") && words.length == 1) {
			player.op = true;
		} else if (first.equals("deop") && words.length == 1) {
			player.op = false;
		} else if (first.equals("perm")) {
			if (words.length != 2) {
				out.accept("Usage: perm <node>");
			} else {
				player.permissions.add(words[1].toLowerCase(Locale.ROOT));
			}
		} else if (first.equals("hand") && words.length == 1) {
			out.accept(describeHand());
		} else if (first.equals("console")) {
			String rest = trimmed.substring(words[0].length()).trim();
			if (rest.startsWith("/")) {
				rest = rest.substring(1).trim();
			}
			if (rest.isEmpty()) {
				out.accept("Usage: console <command line>");
			} else {
				dispatch(console, rest.split("\\s+"));
			}
		} else {
			dispatch(player, words);
		}
	}

	private void give(String[] parts) {
		if (parts.length < 2) {
			out.accept("Usage: give <MATERIAL> [display name...]");
			return;
		}
		Material material;
		try {
			material = Material.valueOf(parts[1].toUpperCase(Locale.ROOT));
		} catch (IllegalArgumentException e) {
			out.accept("Unknown material " + parts[1]);
			return;
		}
		ItemStack item = new ItemStack(material);
		if (parts.length == 3 && material != Material.AIR) {
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(parts[2]);
			item.setItemMeta(meta);
		}
		player.hand = item;
	}

	private void xp(String[] words) {
		if (words.length != 2) {
			out.accept("Usage: xp <levels>");
			return;
		}
		try {
			player.setLevel(Integer.parseInt(words[1]));
		} catch (NumberFormatException e) {
			out.accept("Usage: xp <levels>");
		}
	}

	/** E.g. "ENCHANTED_BOOK \"Tome\" PROTECTION_ENVIRONMENTAL=4 DAMAGE_ALL=5 level 2". */
	private String describeHand() {
		ItemStack item = player.getItemInHand();
		StringBuilder line = new StringBuilder(item.getType().name());
		ItemMeta meta = item.getItemMeta();
		if (meta.hasDisplayName()) {
			line.append(" \"").append(meta.getDisplayName()).append('"');
		}
		Map<Enchantment, Integer> enchantments = item.getType() == Material.ENCHANTED_BOOK
				? ((EnchantmentStorageMeta) meta).getStoredEnchants() : item.getEnchantments();
		List<Map.Entry<Enchantment, Integer>> sorted = new ArrayList<Map.Entry<Enchantment, Integer>>(enchantments.entrySet());
		Collections.sort(sorted, new Comparator<Map.Entry<Enchantment, Integer>>() {
			@Override
			public int compare(Map.Entry<Enchantment, Integer> a, Map.Entry<Enchantment, Integer> b) {
				return Integer.compare(a.getKey().getId(), b.getKey().getId());
			}
		});
		for (Map.Entry<Enchantment, Integer> e : sorted) {
			line.append(' ').append(e.getKey().getName()).append('=').append(e.getValue());
		}
		line.append(" level ").append(player.getLevel());
		return line.toString();
	}

	/**
	 * Runs the plug-in command named by the first word, as Bukkit does: the label is the word as
	 * typed, the other words are the arguments, and a false result shows the usage.
	 */
	private void dispatch(CommandSender sender, String[] words) {
		PluginCommand command = commands.get(words[0].toLowerCase(Locale.ROOT));
		if (command == null) {
			out.accept("Unknown command");
			return;
		}
		String[] args = new String[words.length - 1];
		System.arraycopy(words, 1, args, 0, args.length);
		CommandExecutor executor = command.getExecutor();
		boolean handled = executor != null && executor.onCommand(sender, command, words[0], args);
		if (!handled && !command.getUsage().isEmpty()) {
			sender.sendMessage(command.getUsage().replace("<command>", words[0]));
		}
	}

	/** The one player: not op, no permissions, level 0 and an empty hand at the start. */
	private final class StandInPlayer implements Player {
		private boolean op;
		private final Set<String> permissions = new HashSet<String>();
		private int level;
		private ItemStack hand = new ItemStack(Material.AIR);

		@Override
		public void sendMessage(String message) {
			out.accept(message);
		}

		@Override
		public boolean hasPermission(String node) {
			return op || permissions.contains(node.toLowerCase(Locale.ROOT));
		}

		@Override
		public ItemStack getItemInHand() {
			return hand;
		}

		@Override
		public int getLevel() {
			return level;
		}

		@Override
		public void setLevel(int level) {
			this.level = level;
		}
	}

	/** The server console: not a player, holds every permission. */
	private final class ConsoleSender implements CommandSender {
		@Override
		public void sendMessage(String message) {
			out.accept(message);
		}

		@Override
		public boolean hasPermission(String node) {
			return true;
		}
	}

	/**
	 * Runs the plug-in jar given as args[0] from the current folder, reading the player's lines
	 * from standard input (UTF-8) until it ends. Output is printed as UTF-8.
	 */
	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("Usage: java -jar bukkit-stand-in.jar <plug-in jar>");
			System.exit(2);
		}
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		System.setErr(new PrintStream(new FileOutputStream(FileDescriptor.err), true, "UTF-8"));
		File jar = new File(args[0]);
		if (!jar.isFile()) {
			System.err.println("No such plug-in jar: " + jar);
			System.exit(2);
		}
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, StandInServer.class.getClassLoader());
		StandInServer server = new StandInServer(loader, new File("."), System.out::println);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null) {
			try {
				server.type(line);
			} catch (Throwable t) {
				// As a server logs an internal error in a command, and goes on.
				t.printStackTrace();
			}
		}
	}
}
