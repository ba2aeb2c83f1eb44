/*
 * Lists the enchantments an item accepts, as decided by each enchantment's own canEnchantItem
 * check.
 */
package com.ixrotro.enchantplus.enchantment;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;

public abstract class EnchantmentTarget {
	/**
	 * The enchantments that the server lets go on the item.
	 */
	public static List<Enchantment> getEnchantments(ItemStack item) {
		List<Enchantment> enchantments = new ArrayList<Enchantment>();
		// Order follows Enchantment.values(). An item that no enchantment accepts, such as stone,
		// gives an empty list.
		for (Enchantment enchantment : Enchantment.values())
			if (enchantment.canEnchantItem(item)) enchantments.add(enchantment);
		return enchantments;
	}
}
