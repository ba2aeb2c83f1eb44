/*
 * Prices enchantment level changes in player experience levels, using per-enchantment base and
 * per-level values from SettingManager. calculate compares the level stored on the item with the
 * target level. purchase subtracts that cost when the player can afford it, and refund pays back
 * the negated cost of dropping to level 0.
 */
package com.ixrotro.enchantplus.enchantment;

import com.ixrotro.enchantplus.SettingManager;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public abstract class EnchantmentCostCalculator {
	/**
	 * Cost of reaching a level is perLevel*(level-1)+base, and 0 for level 0. For example, base 5,
	 * perLevel 2 and level 3 give 9.
	 */
	private static int calculateRaw(Enchantment enchantment, int level) {
		return level == 0 ? 0 : SettingManager.getPerLevelValue(enchantment) * (level - 1) + SettingManager.getBaseValue(enchantment);
	}

	public static int calculate(Enchantment enchantment, int enchantingLevel, ItemStack item) {
		EnchantmentMap map = EnchantmentMap.get(item);
		int currentLevel = map.containsKey(enchantment) ? map.get(enchantment) : 0;
		if (currentLevel == enchantingLevel) throw new IllegalArgumentException("Current level can't equal enchanting level");
		if (currentLevel < enchantingLevel) return calculateRaw(enchantment, enchantingLevel) - calculateRaw(enchantment, currentLevel);
		// Lowering a level gives a cost of zero or less. With regain on and a default of 0, the
		// cost is the raw difference: base 5, perLevel 2, current 3 and target 0 give -9. A
		// nonzero default instead gives -default*currentLevel, for example -2*3 = -6.
		return SettingManager.REGAIN_LEVELS_ENABLED ? (SettingManager.REGAIN_LEVELS_DEFAULT_VALUE == 0 ? -Math.abs(calculateRaw(enchantment, currentLevel) - calculateRaw(enchantment, enchantingLevel)) : -SettingManager.REGAIN_LEVELS_DEFAULT_VALUE * currentLevel) : 0;
	}

	public static int calculateRefund(Enchantment enchantment, ItemStack item) {
		return -calculate(enchantment, 0, item);
	}

	public static boolean purchase(Player player, Enchantment enchantment, int enchantingLevel, ItemStack item) {
		int cost = calculate(enchantment, enchantingLevel, item);
		int playerLevel = player.getLevel();
		// A negative cost passes this check and raises the player's level.
		if (playerLevel < cost) return false;
		player.setLevel(playerLevel - cost);
		return true;
	}

	public static void refund(Player player, Enchantment enchantment, ItemStack item) {
		player.setLevel(player.getLevel() + calculateRefund(enchantment, item));
	}
}
