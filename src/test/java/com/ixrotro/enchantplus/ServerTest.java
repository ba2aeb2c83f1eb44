package com.ixrotro.enchantplus;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

/**
 * Runs the plug-in on the stand-in server, as its start command does, in a folder of its own.
 */
public abstract class ServerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	protected final List<String> out = new ArrayList<String>();
	protected StandInServer server;

	protected static String shippedConfig() {
		InputStream in = ServerTest.class.getClassLoader().getResourceAsStream("config.yml");
		Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
		return scanner.next();
	}

	protected File configFile() {
		return new File(folder.getRoot(), "plugins/EnchantPlus/config.yml");
	}

	protected void writeConfig(String config) throws Exception {
		configFile().getParentFile().mkdirs();
		Files.write(configFile().toPath(), config.getBytes("UTF-8"));
	}

	/** Starts the plug-in, with the shipped config.yml when config is null. */
	protected String start(String config) throws Exception {
		if (config != null) writeConfig(config);
		server = new StandInServer(getClass().getClassLoader(), folder.getRoot(), out::add);
		return String.join("\n", out);
	}

	/** Types the lines as the player and returns what they printed. */
	protected String type(String... lines) {
		out.clear();
		for (String line : lines)
			server.type(line);
		return String.join("\n", out);
	}
}
