// Stand-in of the Bukkit API (org.bukkit.inventory.ItemStack), written for EnchantPlus's tests and start; not Bukkit's code.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * An item: its type, its meta (an EnchantmentStorageMeta for ENCHANTED_BOOK, else a plain
 * ItemMeta) and the enchantments applied to it.
 */
public class ItemStack {
	private Material type;
	private ItemMeta meta;
	private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<Enchantment, Integer>();

	public ItemStack(Material type) {
		this.type = type;
		this.meta = metaFor(type, null);
	}

	public Material getType() {
		return type;
	}

	/**
	 * Changes the type and turns the meta into the kind the new type uses; the display name is
	 * kept, stored enchantments only while the item stays an enchanted book.
	 */
	public void setType(Material type) {
		this.type = type;
		this.meta = metaFor(type, meta);
	}

	/** True when the meta holds anything: a display name or, for a book, stored enchantments. */
	public boolean hasItemMeta() {
		if (meta.hasDisplayName()) {
			return true;
		}
		return meta instanceof EnchantmentStorageMeta && ((EnchantmentStorageMeta) meta).hasStoredEnchants();
	}

	/** A copy of the meta; change it and give it back through setItemMeta. */
	public ItemMeta getItemMeta() {
		return meta.clone();
	}

	/** Takes a copy of the given meta (null clears it), in the kind this item's type uses. */
	public boolean setItemMeta(ItemMeta itemMeta) {
		this.meta = metaFor(type, itemMeta);
		return true;
	}

	/** A copy of the applied enchantments and their levels. */
	public Map<Enchantment, Integer> getEnchantments() {
		return new LinkedHashMap<Enchantment, Integer>(enchantments);
	}

	/** Applies the enchantment at this level with no check of level or item kind. */
	public void addUnsafeEnchantment(Enchantment ench, int level) {
		enchantments.put(ench, level);
	}

	/** Removes the enchantment; returns its old level, or 0 when it was not applied. */
	public int removeEnchantment(Enchantment ench) {
		Integer old = enchantments.remove(ench);
		return old == null ? 0 : old.intValue();
	}

	private static ItemMeta metaFor(Material type, ItemMeta from) {
		if (type == Material.ENCHANTED_BOOK) {
			return new EnchantmentStorageMeta(from);
		}
		return new ItemMeta(from);
	}
}
