// Stand-in of the Bukkit API (org.bukkit.plugin.java.JavaPlugin), written for EnchantPlus's tests and start; not Bukkit's code.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.Configuration;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

/**
 * Base class of a plug-in: its data folder, logger, commands and config.yml.
 */
public abstract class JavaPlugin {
	private File dataFolder;
	private Logger logger;
	private Map<String, PluginCommand> commands = Collections.emptyMap();
	private Configuration config;

	/**
	 * Hands the plug-in its data folder, logger and the commands of its plugin.yml (keyed by
	 * lower-cased name). Bukkit's plug-in loader does this part; here the stand-in server calls
	 * it, before onEnable.
	 */
	public final void init(File dataFolder, Logger logger, Map<String, PluginCommand> commands) {
		this.dataFolder = dataFolder;
		this.logger = logger;
		this.commands = commands;
		this.config = null;
	}

	/** Called when the plug-in is enabled. */
	public void onEnable() {
	}

	public Logger getLogger() {
		return logger;
	}

	/** The command of this name from plugin.yml, or null. */
	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase(Locale.ROOT));
	}

	/** The contents of dataFolder/config.yml, read on first use (empty when the file is absent). */
	public Configuration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/** Reads dataFolder/config.yml anew. A file that can't be read or parsed gives an empty config, logged. */
	public void reloadConfig() {
		File file = new File(dataFolder, "config.yml");
		Configuration loaded = new Configuration();
		if (file.isFile()) {
			try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
				Object document = new Yaml(new SafeConstructor(new LoaderOptions())).load(reader);
				if (document == null || document instanceof Map) {
					loaded = new Configuration((Map<?, ?>) document);
				} else {
					logger.severe("Cannot load " + file + ": the top level is not a map");
				}
			} catch (IOException | RuntimeException e) {
				logger.log(Level.SEVERE, "Cannot load " + file + ": " + e, e);
			}
		}
		config = loaded;
	}

	/**
	 * Copies the plug-in's own config.yml resource to dataFolder/config.yml, unless that file
	 * already exists.
	 */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (file.exists()) {
			return;
		}
		InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml");
		if (in == null) {
			throw new IllegalArgumentException("The embedded resource 'config.yml' cannot be found");
		}
		try {
			if (!dataFolder.isDirectory() && !dataFolder.mkdirs()) {
				throw new IOException("cannot create " + dataFolder);
			}
			try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = input.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			}
		} catch (IOException e) {
			logger.log(Level.SEVERE, "Could not save config.yml to " + file + ": " + e, e);
		}
	}
}
