// Stand-in of the Bukkit API (org.bukkit.Material), written for EnchantPlus's tests and start; not Bukkit's code.
package org.bukkit;

/**
 * The item kinds EnchantPlus and its tests deal with.
 */
public enum Material {
	AIR,
	STONE,
	BOOK,
	ENCHANTED_BOOK,
	DIAMOND_SWORD,
	BOW,
	DIAMOND_HELMET,
	DIAMOND_CHESTPLATE,
	DIAMOND_LEGGINGS,
	DIAMOND_BOOTS,
	DIAMOND_AXE,
	DIAMOND_PICKAXE,
	DIAMOND_SPADE,
	DIAMOND_HOE,
	SHEARS,
	FISHING_ROD,
	CARROT_STICK,
	FLINT_AND_STEEL
}
