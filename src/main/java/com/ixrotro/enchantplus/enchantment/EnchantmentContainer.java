/*
 * Wraps one ItemStack so enchantments can be added and removed while an EnchantmentMap snapshot of
 * them is kept in step. Books use EnchantmentStorageMeta stored enchants: a book becomes an
 * enchanted book on the first apply and turns back into a plain book once no stored enchants
 * remain. Other items use unsafe enchanting, which accepts levels above the vanilla limits. Each
 * get call builds a new container from the item's current state.
 */
package com.ixrotro.enchantplus.enchantment;

import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;

public class EnchantmentContainer {
	private ItemStack item;
	private EnchantmentMap map;
	private boolean book;

	private EnchantmentContainer(ItemStack item) {
		this.item = item;
		map = EnchantmentMap.get(item);
		// The book flag is fixed here, so it stays true after apply has turned a plain book into
		// an enchanted book.
		book = item.getType() == Material.BOOK || item.getType() == Material.ENCHANTED_BOOK;
	}

	public static EnchantmentContainer get(ItemStack item) {
		return new EnchantmentContainer(item);
	}

	public void apply(Enchantment enchantment, int level) {
		map.add(enchantment, level);
		if (book) {
			item.setType(Material.ENCHANTED_BOOK);
			EnchantmentStorageMeta meta = (EnchantmentStorageMeta) item.getItemMeta();
			meta.addStoredEnchant(enchantment, level, true);
			item.setItemMeta(meta);
		} else item.addUnsafeEnchantment(enchantment, level);
	}

	public void apply(Iterable<Map.Entry<Enchantment, Integer>> enchantments) {
		for (Map.Entry<Enchantment, Integer> e : enchantments)
			apply(e.getKey(), e.getValue());
	}

	public void applyAll() {
		for (Enchantment e : Enchantment.values())
			apply(e, e.getMaxLevel());
	}

	public void applyAll(int level) {
		for (Enchantment e : Enchantment.values())
			apply(e, level);
	}

	public void discard(Enchantment enchantment) {
		map.remove(enchantment);
		if (book) {
			EnchantmentStorageMeta meta = (EnchantmentStorageMeta) item.getItemMeta();
			meta.removeStoredEnchant(enchantment);
			item.setItemMeta(meta);
			if (meta.getStoredEnchants().isEmpty()) item.setType(Material.BOOK);
		} else item.removeEnchantment(enchantment);
	}

	public void discardAll() {
		if (book) {
			EnchantmentStorageMeta meta = (EnchantmentStorageMeta) item.getItemMeta();
			for (Enchantment e : map.keySet())
				meta.removeStoredEnchant(e);
			item.setItemMeta(meta);
			if (meta.getStoredEnchants().isEmpty()) item.setType(Material.BOOK);
		} else for (Enchantment e : map.keySet())
			item.removeEnchantment(e);
		map.clear();
	}

	public ItemStack getItem() {
		return item;
	}

	public EnchantmentMap getEnchantments() {
		return map;
	}

	public boolean isEmpty() {
		return map.isEmpty();
	}
}
