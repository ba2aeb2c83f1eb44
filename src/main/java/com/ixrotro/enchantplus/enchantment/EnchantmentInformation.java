/*
 * Maps an enchantment's numeric id to the display name the game uses.
 */
package com.ixrotro.enchantplus.enchantment;

import org.bukkit.enchantments.Enchantment;

public abstract class EnchantmentInformation {
	/**
	 * The name the game shows for the enchantment, or null for an id it doesn't know.
	 */
	public static String getMinecraftName(Enchantment enchantment) {
		// Ids come in groups with gaps between them (0–7, 16–21, 32–35, 48–51). An id inside a
		// gap, such as 8, falls to default and returns null.
		switch (enchantment.getId()) {
		case 0: return "Protection";
		case 1: return "Fire Protection";
		case 2: return "Feather Falling";
		case 3: return "Blast Protection";
		case 4: return "Projectile Protection";
		case 5: return "Respiration";
		case 6: return "Aqua Affinity";
		case 7: return "Thorns";
		case 16: return "Sharpness";
		case 17: return "Smite";
		case 18: return "Bane of Arthropods";
		case 19: return "Knockback";
		case 20: return "Fire Aspect";
		case 21: return "Looting";
		case 32: return "Efficiency";
		case 33: return "Silk Touch";
		case 34: return "Unbreaking";
		case 35: return "Fortune";
		case 48: return "Power";
		case 49: return "Punch";
		case 50: return "Flame";
		case 51: return "Infinity";
		default: return null;
		}
	}
}
