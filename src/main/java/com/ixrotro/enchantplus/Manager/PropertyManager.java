/*
 * Reads the plugin's configuration into public fields that other classes read directly, and turns
 * text into enchantments. The constructor loads everything at once, and loadProperties can be
 * called again to reload, which builds the maps anew. The custom name map is loaded first because
 * the max level and cost lists resolve their keys through getEnchantment, which consults that map.
 * Bad entries are logged and skipped, so one wrong value never stops loading.
 */
package com.ixrotro.enchantplus.Manager;

import com.ixrotro.enchantplus.EnchantPlus;

import java.util.HashMap;
import java.util.Map.Entry;

import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;

public class PropertyManager {
	private EnchantPlus plugin;
	private Configuration config;

	/* Custom enchantment names list */
	public HashMap<String, Enchantment> ENCHANTMENTS;
	/* Multiple enchanting variables */
	public boolean MULTIPLE_ENCHANTING_ENABLED, MULTIPLE_ENCHANTING_SHOW_ITEM, STACK_ENCHANTS_ENABLED, MAX_LEVEL_ENABLED;
	public int MAX_LEVEL_AMOUNT;
	/**
	 * Built only when MAX_LEVEL_ENABLED is true; keys are enchantments and values are
	 * per-enchantment caps that override MAX_LEVEL_AMOUNT.
	 */
	public HashMap<Enchantment, Integer> MAX_LEVEL_LIST;
	/* Manual enchanting variables */
	public boolean MANUAL_ENCHANTING_ALLOW_CONFLICTING, MANUAL_ENCHANTING_ONLY_APPLICABLE, NEAR_ENCHANTMENT_TABLE_ENABLED, RESTRICTION_ENABLED, COST_ENABLED;
	public int NEAR_ENCHANTMENT_TABLE_RANGE, RESTRICTION_LEVEL, COST_BASE, COST_PER_LEVEL;
	/**
	 * Each array holds the base cost at index 0 and the per-level cost at index 1; built only when
	 * COST_ENABLED is true.
	 */
	public HashMap<Enchantment, int[]> COST_LIST;
	public boolean REGAIN_LEVELS_ENABLED;
	public int REGAIN_LEVELS_AMOUNT;

	public PropertyManager(EnchantPlus plugin) {
		this.plugin = plugin;
		this.loadProperties();
	}

	public void loadProperties() {
		config = plugin.getConfig();
		// Must run before loadMaxLevelList and loadCostList, whose keys may be custom names looked
		// up in ENCHANTMENTS.
		loadEnchantments();

		MULTIPLE_ENCHANTING_ENABLED = config.getBoolean("MultipleEnchanting.Enabled");
		MULTIPLE_ENCHANTING_SHOW_ITEM = config.getBoolean("MultipleEnchanting.ShowItem");
		STACK_ENCHANTS_ENABLED = config.getBoolean("MultipleEnchanting.StackEnchants.Enabled");
		MAX_LEVEL_ENABLED = config.getBoolean("MultipleEnchanting.StackEnchants.MaxLevel.Enabled");
		MAX_LEVEL_AMOUNT = config.getInt("MultipleEnchanting.StackEnchants.MaxLevel.Amount");
		if (MAX_LEVEL_ENABLED) loadMaxLevelList();

		MANUAL_ENCHANTING_ALLOW_CONFLICTING = config.getBoolean("ManualEnchanting.AllowConflicting");
		MANUAL_ENCHANTING_ONLY_APPLICABLE = config.getBoolean("ManualEnchanting.OnlyApplicable");
		NEAR_ENCHANTMENT_TABLE_ENABLED = config.getBoolean("ManualEnchanting.NearEnchantmentTable.Enabled");
		NEAR_ENCHANTMENT_TABLE_RANGE = config.getInt("ManualEnchanting.NearEnchantmentTable.Range");
		RESTRICTION_ENABLED = config.getBoolean("ManualEnchanting.Restriction.Enabled");
		RESTRICTION_LEVEL = config.getInt("ManualEnchanting.Restriction.Level");
		COST_ENABLED = config.getBoolean("ManualEnchanting.Cost.Enabled");
		// COST_BASE and COST_PER_LEVEL are read before loadCostList because that method copies
		// them as defaults into each entry.
		COST_BASE = config.getInt("ManualEnchanting.Cost.Base");
		COST_PER_LEVEL = config.getInt("ManualEnchanting.Cost.PerLevel");
		if (COST_ENABLED) loadCostList();
		REGAIN_LEVELS_ENABLED = config.getBoolean("ManualEnchanting.Cost.RegainLevels.Enabled");
		REGAIN_LEVELS_AMOUNT = config.getInt("ManualEnchanting.Cost.RegainLevels.Amount");
	}

	private void loadEnchantments() {
		ENCHANTMENTS = new HashMap<String, Enchantment>();
		ConfigurationSection section = config.getConfigurationSection("Enchantments");
		if (section != null) {
			// Only the section's direct children are read; a value that is not an Integer, such as
			// a string, makes the cast throw and the entry is skipped.
			for (Entry<String, Object> entry : section.getValues(false).entrySet()) {
				String name = entry.getKey();
				int id = 0;
				try {
					id = (Integer) entry.getValue();
				} catch (Exception ex) {
					plugin.log.info("Ignoring custom enchantment name '" + name + "'. Invalid id value!");
					continue;
				}
				Enchantment en = Enchantment.getById(id);
				if (en == null) {
					plugin.log.info("Ignoring custom enchantment name '" + name + "'. Invalid enchantment id!");
					continue;
				}
				// Keys are lowercased so lookups ignore case; two names differing only in case
				// share one key, and the one handled later wins.
				ENCHANTMENTS.put(name.toLowerCase(), en);
			}
		}
		plugin.log.info(ENCHANTMENTS.size() + " custom enchantment names loaded.");
	}

	private void loadMaxLevelList() {
		MAX_LEVEL_LIST = new HashMap<Enchantment, Integer>();
		ConfigurationSection section = config.getConfigurationSection("MultipleEnchanting.StackEnchants.MaxLevel.List");
		if (section != null) {
			for (Entry<String, Object> entry : section.getValues(false).entrySet()) {
				String identifier = entry.getKey();
				Enchantment en = getEnchantment(identifier);
				if (en == null) {
					plugin.log.info("Ignoring custom max level for '" + identifier + "'. Invalid enchantment value!");
					continue;
				}
				int level = 0;
				try {
					level = (Integer) entry.getValue();
				} catch (Exception ex) {
					plugin.log.info("Ignoring custom max level for '" + identifier + "'. Invalid level value!");
					continue;
				}
				MAX_LEVEL_LIST.put(en, level);
			}
		}
		plugin.log.info(MAX_LEVEL_LIST.size() + " custom max levels loaded.");
	}

	private void loadCostList() {
		COST_LIST = new HashMap<Enchantment, int[]>();
		ConfigurationSection section = config.getConfigurationSection("ManualEnchanting.Cost.List");
		if (section != null) {
			// Each key may be a numeric id, an official name or a custom name, as getEnchantment
			// accepts all three.
			for (String identifier : section.getKeys(false)) {
				Enchantment en = getEnchantment(identifier);
				if (en == null) {
					plugin.log.info("Ignoring custom cost for '" + identifier + "'. Invalid enchantment value!");
					continue;
				}
				// Starts from the global defaults, so a missing value keeps its default: with base
				// 5 and per-level 2, an entry giving only Base: 10 ends up {10, 2}.
				int[] values = { COST_BASE, COST_PER_LEVEL };
				plugin.log.warning(section.getCurrentPath());
				ConfigurationSection valueSection = config.getConfigurationSection(section.getCurrentPath() + "." + identifier);
				if (valueSection == null) {
					plugin.log.info("Ignoring custom cost for '" + identifier + "'. No values!");
					continue;
				}
				for (Entry<String, Object> entry : valueSection.getValues(false).entrySet()) {
					String vname = entry.getKey();
					// Names are matched ignoring case, and any other key in the entry is ignored.
					if (vname.equalsIgnoreCase("Base") || vname.equalsIgnoreCase("PerLevel")) {
						int value = 0;
						try {
							value = (Integer) entry.getValue();
						} catch (Exception ex) {
							plugin.log.info("Ignoring custom cost value '" + vname + "' for '" + identifier + "'. Invalid number!");
							continue;
						}
						// Base goes to index 0; the only other name allowed here, PerLevel, goes
						// to index 1.
						values[(vname.equalsIgnoreCase("Base")) ? 0 : 1] = value;
					}
				}
				COST_LIST.put(en, values);
			}
		}
		plugin.log.info(COST_LIST.size() + " custom cost values loaded.");
	}

	/* Method will return a proper Enchantment value: */
	// via numeric id, via official enchantment name,
	// via custom enchantment name and if all fail, it returns null!
	public Enchantment getEnchantment(String identifier) {
		try {
			// If the text parses as a number, that id's result is returned as is, so an unknown
			// number gives null without trying names.
			return Enchantment.getById(Integer.parseInt(identifier));
		} catch (Exception ex) {
			Enchantment en = Enchantment.getByName(identifier);
			// Official names are tried before custom ones, so a custom name equal to an official
			// one is never reached.
			return (en != null) ? en : ENCHANTMENTS.get(identifier.toLowerCase());
		}
	}

	/**
	 * Reverse lookup by identity; returns the lowercased custom name, whichever comes first in map
	 * order when several names share one enchantment, or null if none does.
	 */
	public String getEnchantmentName(Enchantment enchantment) {
		for (Entry<String, Enchantment> entry : ENCHANTMENTS.entrySet()) {
			if (entry.getValue() == enchantment) return entry.getKey();
		}
		return null;
	}

	public int getMaxLevel(Enchantment enchantment) {
		// Example: with MAX_LEVEL_AMOUNT 5 and a list holding only sharpness at 10, sharpness
		// gives 10 and every other enchantment gives 5.
		if (!MAX_LEVEL_LIST.containsKey(enchantment)) return MAX_LEVEL_AMOUNT;
		return MAX_LEVEL_LIST.get(enchantment);
	}

	public int getBase(Enchantment enchantment) {
		// Enchantments without their own entry fall back to the global base cost; getPerLevel does
		// the same with the per-level cost.
		if (!COST_LIST.containsKey(enchantment)) return COST_BASE;
		return COST_LIST.get(enchantment)[0];
	}

	public int getPerLevel(Enchantment enchantment) {
		if (!COST_LIST.containsKey(enchantment)) return COST_PER_LEVEL;
		return COST_LIST.get(enchantment)[1];
	}
}
