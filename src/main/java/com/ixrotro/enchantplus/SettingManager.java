/*
 * Exposes the loaded settings as static fields and answers per-enchantment questions by delegating
 * to the PropertyManager passed to the latest load. load has to run before any getter, because the
 * properties field starts null. EnchantPlus.initializeStuff calls load at enable and on every
 * reload.
 */
package com.ixrotro.enchantplus;

import com.ixrotro.enchantplus.Manager.PropertyManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

/**
 * The settings as the newer classes read them: a static view of the PropertyManager that
 * EnchantPlus.initializeStuff loaded last.
 */
public abstract class SettingManager {
	/**
	 * Replaced on each load, so the getters below read the newest settings.
	 */
	private static PropertyManager properties;

	public static boolean ENCHANTMENT_STACKING_ENABLED, MAX_LEVEL_ENABLED, LEVEL_COST_ENABLED, REGAIN_LEVELS_ENABLED;
	public static int REGAIN_LEVELS_DEFAULT_VALUE;

	public static void load(PropertyManager propertyManager) {
		properties = propertyManager;
		ENCHANTMENT_STACKING_ENABLED = properties.STACK_ENCHANTS_ENABLED;
		MAX_LEVEL_ENABLED = properties.MAX_LEVEL_ENABLED;
		LEVEL_COST_ENABLED = properties.COST_ENABLED;
		REGAIN_LEVELS_ENABLED = properties.REGAIN_LEVELS_ENABLED;
		REGAIN_LEVELS_DEFAULT_VALUE = properties.REGAIN_LEVELS_AMOUNT;
	}

	public static int getMaxLevel(Enchantment enchantment) {
		return properties.getMaxLevel(enchantment);
	}

	public static int getBaseValue(Enchantment enchantment) {
		return properties.getBase(enchantment);
	}

	public static int getPerLevelValue(Enchantment enchantment) {
		return properties.getPerLevel(enchantment);
	}

	/**
	 * Every custom name configured for the enchantment.
	 */
	public static List<String> getNames(Enchantment enchantment) {
		List<String> names = new ArrayList<String>();
		// Compares by identity, which matches because each enchantment is a single constant
		// instance. Several names for one enchantment all appear, e.g. smite and holy for id 17.
		// An enchantment with no configured name gives an empty list.
		for (Map.Entry<String, Enchantment> entry : properties.ENCHANTMENTS.entrySet())
			if (entry.getValue() == enchantment) names.add(entry.getKey());
		return names;
	}
}
