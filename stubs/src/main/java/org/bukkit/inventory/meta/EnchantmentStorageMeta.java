// Stand-in of the Bukkit API (org.bukkit.inventory.meta.EnchantmentStorageMeta), written for EnchantPlus's tests and start; not Bukkit's code.
package org.bukkit.inventory.meta;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

/**
 * Meta of an enchanted book: the enchantments it stores (to pass on), apart from any applied to
 * the item itself.
 */
public class EnchantmentStorageMeta extends ItemMeta {
	private final Map<Enchantment, Integer> stored = new LinkedHashMap<Enchantment, Integer>();

	public EnchantmentStorageMeta() {
	}

	/** Copies the display name, and the stored enchantments when the other is a storage meta. */
	public EnchantmentStorageMeta(ItemMeta other) {
		super(other);
		if (other instanceof EnchantmentStorageMeta) {
			stored.putAll(((EnchantmentStorageMeta) other).stored);
		}
	}

	/**
	 * Stores the enchantment at this level. Without ignoreLevelRestriction a level above the
	 * enchantment's natural maximum is refused. Returns whether the stored enchantments changed.
	 */
	public boolean addStoredEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
		if (!ignoreLevelRestriction && level > ench.getMaxLevel()) {
			return false;
		}
		Integer old = stored.put(ench, level);
		return old == null || old.intValue() != level;
	}

	/** Returns whether the enchantment was stored. */
	public boolean removeStoredEnchant(Enchantment ench) {
		return stored.remove(ench) != null;
	}

	/** A copy of the stored enchantments and their levels. */
	public Map<Enchantment, Integer> getStoredEnchants() {
		return new LinkedHashMap<Enchantment, Integer>(stored);
	}

	public boolean hasStoredEnchants() {
		return !stored.isEmpty();
	}

	@Override
	public EnchantmentStorageMeta clone() {
		return new EnchantmentStorageMeta(this);
	}
}
