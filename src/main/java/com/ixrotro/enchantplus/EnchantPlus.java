/*
 * Starts the plug-in and holds the settings the rest of the code reads as public fields. onEnable
 * writes the default config when none exists, builds the shared GeneralUtil, loads the settings
 * and then registers the /ep executor. Settings come from one PropertyManager per load, copied
 * both into these fields and into SettingManager's statics, so both views change together on
 * reload.
 */
package com.ixrotro.enchantplus;

import com.ixrotro.enchantplus.Manager.PropertyManager;
import com.ixrotro.enchantplus.commands.CommandHandler;
import com.ixrotro.enchantplus.util.GeneralUtil;

import java.util.HashMap;
import java.util.Map.Entry;
import java.util.logging.Logger;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.plugin.java.JavaPlugin;

public class EnchantPlus extends JavaPlugin {
	public Logger log;
	public String prefix = "§8§l[§5§oEnchant§6§oPlus§8§l] §r";
	public GeneralUtil general;

	/* Custom enchantment name to enchantment, and enchantment id to {base, perLevel} */
	public HashMap<String, Enchantment> enchants;
	/**
	 * Filled only when cost is enabled; otherwise it stays empty and a lookup by id finds nothing.
	 */
	public HashMap<Integer, int[]> values;
	public int base, perLevel, restrictionLevel, regainAmount;
	public boolean onlyApplicable, allowConflicting, manualRestriction, costEnabled, regainEnabled;

	@Override
	public void onEnable() {
		saveDefaultConfig();
		log = getLogger();
		general = new GeneralUtil(this);
		// Runs before the executor is set, so the fields hold values before any /ep command can
		// arrive.
		initializeStuff();
		getCommand("ep").setExecutor(new CommandHandler(this));
	}

	/**
	 * Reads every setting through one new PropertyManager, which SettingManager shares.
	 */
	public void initializeStuff() {
		PropertyManager properties = new PropertyManager(this);
		// Runs before the fields are copied, so SettingManager's statics and these fields come
		// from the same PropertyManager instance.
		SettingManager.load(properties);
		enchants = properties.ENCHANTMENTS;
		values = new HashMap<Integer, int[]>();
		// The map is rebuilt on every call, so a reload drops ids no longer in the cost list; keys
		// become numeric ids through getId.
		if (properties.COST_ENABLED) for (Entry<Enchantment, int[]> entry : properties.COST_LIST.entrySet())
			values.put(entry.getKey().getId(), entry.getValue());
		base = properties.COST_BASE;
		perLevel = properties.COST_PER_LEVEL;
		onlyApplicable = properties.MANUAL_ENCHANTING_ONLY_APPLICABLE;
		allowConflicting = properties.MANUAL_ENCHANTING_ALLOW_CONFLICTING;
		manualRestriction = properties.RESTRICTION_ENABLED;
		restrictionLevel = properties.RESTRICTION_LEVEL;
		costEnabled = properties.COST_ENABLED;
		regainEnabled = properties.REGAIN_LEVELS_ENABLED;
		regainAmount = properties.REGAIN_LEVELS_AMOUNT;
	}

	public void reload() {
		// The file is reread first, so the new PropertyManager sees the edited values.
		reloadConfig();
		initializeStuff();
	}
}
