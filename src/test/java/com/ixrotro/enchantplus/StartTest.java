/*
 * Checks start-up and reload against the config file. The default file is written, and the counts
 * of names, max levels and cost values are logged. Bad entries are skipped with a log line each,
 * and a reload picks up edits made to the file after start.
 */
package com.ixrotro.enchantplus;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends ServerTest {
	@Test
	public void startLoadsTheShippedConfigAndRegistersEp() throws Exception {
		String log = start(null);
		assertTrue(configFile().isFile());
		assertTrue(log, log.contains("[EnchantPlus] 22 custom enchantment names loaded."));
		assertTrue(log, log.contains("[EnchantPlus] 1 custom max levels loaded."));
		assertTrue(log, log.contains("[EnchantPlus] 1 custom cost values loaded."));
	}

	@Test
	public void invalidEntriesAreSkippedWithTheirLogLines() throws Exception {
		// Adds to the shipped file an unknown id, a non-numeric id, a max level for an unknown
		// name and a non-numeric per-level cost.
		String config = shippedConfig().replace("  infinity: 51", "  infinity: 51\n  bogus: 99\n  word: abc")
				.replace("        sharpness: 10", "        sharpness: 10\n        nothing: 5")
				.replace("        PerLevel: 3", "        PerLevel: three");
		String log = start(config);
		assertTrue(log, log.contains("Ignoring custom enchantment name 'bogus'. Invalid enchantment id!"));
		assertTrue(log, log.contains("Ignoring custom enchantment name 'word'. Invalid id value!"));
		assertTrue(log, log.contains("Ignoring custom max level for 'nothing'. Invalid enchantment value!"));
		assertTrue(log, log.contains("Ignoring custom cost value 'PerLevel' for 'sharpness'. Invalid number!"));
		// Counts stay at 22 and 1, so the bad entries are dropped while the valid ones still load.
		assertTrue(log, log.contains("22 custom enchantment names loaded."));
		assertTrue(log, log.contains("1 custom max levels loaded."));
	}

	@Test
	public void reloadReadsTheEditedConfig() throws Exception {
		start(null);
		// Every "sharpness" is renamed, the cost entry included. After reload that cost entry
		// still counts, and the list shows the name lowercased as keen under id 16.
		writeConfig(shippedConfig().replace("sharpness", "Keen"));
		String reload = type("op", "ep reload");
		assertTrue(reload, reload.contains("1 custom cost values loaded.") && reload.contains("Plugin was successfully reloaded."));
		String list = type("ep list");
		assertTrue(list, list.contains("§e" + "keen §8(§c§oID: §7§o16§8)"));
		assertFalse(list, list.contains("sharpness"));
	}
}
