// Stand-in of the Bukkit API (org.bukkit.enchantments.Enchantment), written for EnchantPlus's tests and start; not Bukkit's code.
package org.bukkit.enchantments;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

/**
 * The 22 vanilla enchantments with their numeric ids and natural maximum levels. Instances are
 * compared by identity.
 */
public final class Enchantment {
	private static final String[] ARMOR = { "_HELMET", "_CHESTPLATE", "_LEGGINGS", "_BOOTS" };
	private static final String[] WEAPON = { "_SWORD", "_AXE" };
	private static final String[] SWORD = { "_SWORD" };
	private static final String[] DIGGER = { "_AXE", "_PICKAXE", "_SPADE", "SHEARS" };
	private static final String[] DIGGER_NO_SHEARS = { "_AXE", "_PICKAXE", "_SPADE" };
	private static final String[] DAMAGEABLE = { "_HELMET", "_CHESTPLATE", "_LEGGINGS", "_BOOTS",
			"_SWORD", "_AXE", "_PICKAXE", "_SPADE", "_HOE", "BOW", "SHEARS", "FISHING_ROD",
			"CARROT_STICK", "FLINT_AND_STEEL" };
	private static final String[] BOW = { "BOW" };

	// Filled by the constructor; the constants below are declared in id order.
	private static final List<Enchantment> ALL = new ArrayList<Enchantment>();

	public static final Enchantment PROTECTION_ENVIRONMENTAL = new Enchantment(0, "PROTECTION_ENVIRONMENTAL", 4, ARMOR);
	public static final Enchantment PROTECTION_FIRE = new Enchantment(1, "PROTECTION_FIRE", 4, ARMOR);
	public static final Enchantment PROTECTION_FALL = new Enchantment(2, "PROTECTION_FALL", 4, new String[] { "_BOOTS" });
	public static final Enchantment PROTECTION_EXPLOSIONS = new Enchantment(3, "PROTECTION_EXPLOSIONS", 4, ARMOR);
	public static final Enchantment PROTECTION_PROJECTILE = new Enchantment(4, "PROTECTION_PROJECTILE", 4, ARMOR);
	public static final Enchantment OXYGEN = new Enchantment(5, "OXYGEN", 3, new String[] { "_HELMET" });
	public static final Enchantment WATER_WORKER = new Enchantment(6, "WATER_WORKER", 1, new String[] { "_HELMET" });
	public static final Enchantment THORNS = new Enchantment(7, "THORNS", 3, ARMOR);
	public static final Enchantment DAMAGE_ALL = new Enchantment(16, "DAMAGE_ALL", 5, WEAPON);
	public static final Enchantment DAMAGE_UNDEAD = new Enchantment(17, "DAMAGE_UNDEAD", 5, WEAPON);
	public static final Enchantment DAMAGE_ARTHROPODS = new Enchantment(18, "DAMAGE_ARTHROPODS", 5, WEAPON);
	public static final Enchantment KNOCKBACK = new Enchantment(19, "KNOCKBACK", 2, SWORD);
	public static final Enchantment FIRE_ASPECT = new Enchantment(20, "FIRE_ASPECT", 2, SWORD);
	public static final Enchantment LOOT_BONUS_MOBS = new Enchantment(21, "LOOT_BONUS_MOBS", 3, SWORD);
	public static final Enchantment DIG_SPEED = new Enchantment(32, "DIG_SPEED", 5, DIGGER);
	public static final Enchantment SILK_TOUCH = new Enchantment(33, "SILK_TOUCH", 1, DIGGER);
	public static final Enchantment DURABILITY = new Enchantment(34, "DURABILITY", 3, DAMAGEABLE);
	public static final Enchantment LOOT_BONUS_BLOCKS = new Enchantment(35, "LOOT_BONUS_BLOCKS", 3, DIGGER_NO_SHEARS);
	public static final Enchantment ARROW_DAMAGE = new Enchantment(48, "ARROW_DAMAGE", 5, BOW);
	public static final Enchantment ARROW_KNOCKBACK = new Enchantment(49, "ARROW_KNOCKBACK", 2, BOW);
	public static final Enchantment ARROW_FIRE = new Enchantment(50, "ARROW_FIRE", 1, BOW);
	public static final Enchantment ARROW_INFINITE = new Enchantment(51, "ARROW_INFINITE", 1, BOW);

	private final int id;
	private final String name;
	private final int maxLevel;
	private final String[] itemSuffixes;

	private Enchantment(int id, String name, int maxLevel, String[] itemSuffixes) {
		this.id = id;
		this.name = name;
		this.maxLevel = maxLevel;
		this.itemSuffixes = itemSuffixes;
		ALL.add(this);
	}

	/** The enchantment with this id, or null when there is none. */
	public static Enchantment getById(int id) {
		for (Enchantment e : ALL) {
			if (e.id == id) {
				return e;
			}
		}
		return null;
	}

	/** The enchantment with exactly this name, or null when there is none. */
	public static Enchantment getByName(String name) {
		for (Enchantment e : ALL) {
			if (e.name.equals(name)) {
				return e;
			}
		}
		return null;
	}

	/** A new array of all enchantments, in id order. */
	public static Enchantment[] values() {
		return ALL.toArray(new Enchantment[ALL.size()]);
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getMaxLevel() {
		return maxLevel;
	}

	/**
	 * Whether the item is of a kind this enchantment goes on in the game, judged by the end of
	 * its material's name.
	 */
	public boolean canEnchantItem(ItemStack item) {
		String material = item.getType().name();
		for (String suffix : itemSuffixes) {
			if (material.endsWith(suffix)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String toString() {
		return name;
	}
}
