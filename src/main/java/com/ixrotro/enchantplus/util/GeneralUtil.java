/*
 * Helpers for an enchanting plugin. They apply and remove enchantments on held items or books,
 * price level changes in player levels, detect conflicting enchantments and build chat text that
 * lists them. getCost compares the level already on the held item with the requested one through
 * getRawCost, whose base and per-level figures come from the plugin's config fields.
 * getApplicableEnchantments picks an enchantment set from the item's material name, and
 * isApplicable and the list builders depend on that choice. The per-item arrays are built once in
 * the constructor and shared by every call.
 */
package com.ixrotro.enchantplus.util;

import com.ixrotro.enchantplus.EnchantPlus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;

/**
 * Silences warnings from the numeric-id and held-item Bukkit calls used throughout.
 */
@SuppressWarnings("deprecation")
public class GeneralUtil {

	/**
	 * Supplies the enchants name map, the per-id cost overrides, base and perLevel, the regain
	 * settings and the restriction settings read below.
	 */
	EnchantPlus plugin;

	/**
	 * Fixed enchantment sets per item kind, returned as is by getApplicableEnchantments; their
	 * element order is the order the detailed lists print.
	 */
	private Enchantment[] swordEnchants;
	private Enchantment[] bowEnchants;
	private Enchantment[] helmetEnchants;
	private Enchantment[] chestplateEnchants;
	private Enchantment[] leggingsEnchants;
	private Enchantment[] bootsEnchants;
	private Enchantment[] toolEnchants;

	public GeneralUtil(EnchantPlus enchantPlus) {
		plugin = enchantPlus;
		swordEnchants = new Enchantment[] { Enchantment.DAMAGE_ALL, Enchantment.DAMAGE_ARTHROPODS, 
				Enchantment.DAMAGE_UNDEAD, Enchantment.KNOCKBACK, Enchantment.FIRE_ASPECT, 
				Enchantment.LOOT_BONUS_MOBS, Enchantment.DURABILITY };
		bowEnchants = new Enchantment[] { Enchantment.ARROW_DAMAGE, Enchantment.ARROW_FIRE,
				Enchantment.ARROW_INFINITE, Enchantment.ARROW_KNOCKBACK, Enchantment.DURABILITY, 
				Enchantment.LOOT_BONUS_MOBS };
		helmetEnchants = new Enchantment[] { Enchantment.PROTECTION_ENVIRONMENTAL, Enchantment.PROTECTION_FIRE, 
				Enchantment.PROTECTION_EXPLOSIONS, Enchantment.PROTECTION_PROJECTILE, Enchantment.OXYGEN, 
				Enchantment.WATER_WORKER, Enchantment.THORNS, Enchantment.DURABILITY };
		chestplateEnchants = new Enchantment[] { Enchantment.PROTECTION_ENVIRONMENTAL, Enchantment.PROTECTION_FIRE, 
				Enchantment.PROTECTION_EXPLOSIONS, Enchantment.PROTECTION_PROJECTILE, Enchantment.THORNS, 
				Enchantment.DURABILITY };
		leggingsEnchants = new Enchantment[] { Enchantment.PROTECTION_ENVIRONMENTAL, Enchantment.PROTECTION_FIRE, 
				Enchantment.PROTECTION_EXPLOSIONS, Enchantment.PROTECTION_PROJECTILE, Enchantment.THORNS, 
				Enchantment.DURABILITY };
		bootsEnchants = new Enchantment[] { Enchantment.PROTECTION_ENVIRONMENTAL, Enchantment.PROTECTION_FIRE, 
				Enchantment.PROTECTION_EXPLOSIONS, Enchantment.PROTECTION_PROJECTILE, Enchantment.PROTECTION_FALL, 
				Enchantment.THORNS, Enchantment.DURABILITY };
		toolEnchants = new Enchantment[] { Enchantment.DIG_SPEED, Enchantment.SILK_TOUCH, Enchantment.LOOT_BONUS_BLOCKS, Enchantment.DURABILITY };
	}

	public enum EnchantResult {
		ENCHANT_FAIL, ENCHANT_SUCCESS
	}

	/**
	 * Books, plain or already enchanted, get the enchantment stored in their meta with level
	 * limits ignored; anything else gets addUnsafeEnchantment. A thrown exception becomes
	 * ENCHANT_FAIL, but by then a plain book has already been turned into an enchanted book.
	 */
	public EnchantResult enchantItem(ItemStack i, Enchantment ench, int level) {
		boolean book = false;
		switch (i.getType()) {
		case BOOK:
			book = true;
			break;
		case ENCHANTED_BOOK:
			book = true;
			break;
		default:
			break;
		}
		if (book) {
			// Changing the type first makes the meta fetched next the stored-enchantment kind, so
			// the cast works.
			i.setType(Material.ENCHANTED_BOOK);
			EnchantmentStorageMeta esm = (EnchantmentStorageMeta) i.getItemMeta();
			try {
				esm.addStoredEnchant(ench, level, true);
			} catch (Exception e) {
				return EnchantResult.ENCHANT_FAIL;
			}
			// The edited meta only takes effect on the item once it is written back.
			i.setItemMeta(esm);
		} else {
			try {
				i.addUnsafeEnchantment(ench, level);
			} catch (Exception e) {
				return EnchantResult.ENCHANT_FAIL;
			}
		}
		return EnchantResult.ENCHANT_SUCCESS;
	}

	/**
	 * Matches by numeric id and returns ENCHANT_SUCCESS only if the enchantment was present. A
	 * book whose meta is not stored-enchantment meta falls through to the normal enchantment
	 * branch.
	 */
	public EnchantResult removeEnchant(ItemStack i, Enchantment ench) {
		int id = ench.getId();
		boolean book = false;
		switch (i.getType()) {
		case BOOK:
			book = true;
			break;
		case ENCHANTED_BOOK:
			book = true;
			break;
		default:
			break;
		}
		if (book && i.getItemMeta() instanceof EnchantmentStorageMeta) {
			EnchantmentStorageMeta esm = (EnchantmentStorageMeta) i.getItemMeta();
			// Returns right after removing, so the entry set is not walked further after the
			// change.
			for (Map.Entry<Enchantment, Integer> e : esm.getStoredEnchants().entrySet()) {
				if (e.getKey().getId() == id) {
					esm.removeStoredEnchant(ench);
					i.setItemMeta(esm);
					return EnchantResult.ENCHANT_SUCCESS;
				}
			}
		} else {
			for (Map.Entry<Enchantment, Integer> e : i.getEnchantments().entrySet()) {
				if (e.getKey().getId() == id) {
					i.removeEnchantment(ench);
					return EnchantResult.ENCHANT_SUCCESS;
				}
			}
		}
		return EnchantResult.ENCHANT_FAIL;
	}

	/**
	 * Puts every registered enchantment on the held item at level 127, or at its natural max when
	 * natural is true. Conflicts and applicability are not checked, and each result is ignored.
	 */
	public void enchantAll(Player p, boolean natural) {
		for (Enchantment ench : Enchantment.values()) {
			int level = 127;
			if (natural) {
				level = ench.getMaxLevel();
			}
			enchantItem(p.getItemInHand(), ench, level);
		}
	}

	// "SILK_TOUCH" -> "Silk Touch"
	public String formatName(String name) {
		// Splits on underscores, lowercases each part and uppercases its first letter, so
		// "DAMAGE_ALL" becomes "Damage All". An empty part from "A__B" leaves two spaces, while
		// trailing underscores are dropped by split.
		String fname = "";
		int i = 1;
		for (String part : name.split("_")) {
			part = part.toLowerCase();
			for (int n = 0; n <= part.length() - 1; n++) {
				char c = part.charAt(n);
				if (n == 0) {
					fname += Character.toUpperCase(c);
				} else {
					fname += c;
				}
			}
			// i counts parts from 1, so a space follows every part except the last.
			if (i != name.split("_").length) {
				fname += " ";
			}
			i++;
		}
		return fname;
	}

	public String getEnchantName(Enchantment ent) {
		return formatName(ent.getName());
	}

	/**
	 * A display name goes through the same formatting, so "my_blade" shows as "My Blade".
	 */
	public String getItemName(ItemStack i) {
		String name = i.getType().name();
		if (i.hasItemMeta() && i.getItemMeta().hasDisplayName()) {
			name = i.getItemMeta().getDisplayName();
		}
		return formatName(name);
	}

	/**
	 * True only for values that fit an int: "-3" passes, but "3000000000" and "2.5" do not.
	 */
	public boolean isNumber(String num) {
		try {
			Integer.parseInt(num);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Case-insensitive match on the alias key, the Bukkit name or the Bukkit name without
	 * underscores, so "silktouch" finds SILK_TOUCH. The first match in map order wins; null if
	 * none.
	 */
	public Enchantment getEnchantment(String name) {
		for (String ename : plugin.enchants.keySet()) {
			Enchantment ench = plugin.enchants.get(ename);
			if (name.equalsIgnoreCase(ename) || name.equalsIgnoreCase(ench.getName())
					|| name.equalsIgnoreCase(ench.getName().replace("_", ""))) {
				return ench;
			}
		}
		return null;
	}

	/**
	 * Reverse lookup by id. When several aliases map to one enchantment, the first key met is
	 * returned; null if it is unregistered.
	 */
	public String getEnchantmentName(Enchantment ench) {
		for (Map.Entry<String, Enchantment> e : plugin.enchants.entrySet()) {
			if (e.getValue().getId() == ench.getId()) {
				return e.getKey();
			}
		}
		return null;
	}

	/**
	 * With base 5 and perLevel 3, level 4 costs 3 * 3 + 5 = 14, and level 0 costs 0.
	 */
	public int getRawCost(Enchantment ench, int level) {
		// A per-id override array replaces the defaults, with index 0 as base and index 1 as
		// perLevel; level 1 therefore costs exactly base.
		int id = ench.getId();
		int base = plugin.base;
		int perLevel = plugin.perLevel;
		if (plugin.values.containsKey(id)) {
			int[] valueArray = plugin.values.get(id);
			base = valueArray[0];
			perLevel = valueArray[1];
		}
		return level == 0 ? 0 : perLevel * (level - 1) + base;
	}

	/**
	 * The current level is read only from the held item's normal enchantments, so stored book
	 * enchantments count as 0. With base 5 and perLevel 3, raising from 2 to 4 costs 14 - 8 = 6,
	 * and an equal level costs 0.
	 */
	public int getCost(Player p, Enchantment ench, int level) {
		ItemStack hand = p.getItemInHand();
		int id = ench.getId();
		int clevel = 0;
		for (Map.Entry<Enchantment, Integer> e : hand.getEnchantments().entrySet()) {
			if (e.getKey().getId() == id) {
				clevel = e.getValue();
			}
		}
		int amount = 0;
		if (clevel < level) {
			amount = getRawCost(ench, level) - getRawCost(ench, clevel);
		} else if (clevel > level) {
			// A downgrade returns a negative amount, which is a refund. It is 0 when regain is
			// off. With regainAmount above 0, the refund is regainAmount per removed level.
			if (plugin.regainEnabled) {
				if (plugin.regainAmount <= 0) {
					// Refunds the full raw difference: with the figures above, going from 4 to 2
					// yields -6.
					amount = -Math.abs(getRawCost(ench, clevel) - getRawCost(ench, level));
				} else {
					// With regainAmount 2, going from 4 to 1 gives -6; removing all 4 levels gives
					// -8.
					if (level != 0) {
						amount = -plugin.regainAmount * (clevel - level);
					} else {
						amount = -plugin.regainAmount * clevel;
					}
				}
			}
		}
		return amount;
	}

	/**
	 * Any cost of zero or less always passes, refunds included.
	 */
	public boolean hasEnoughLevel(Player p, int cost) {
		if (p.getLevel() >= cost) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A negative cost adds levels. The balance is not checked here, so callers test hasEnoughLevel
	 * first.
	 */
	public void removeLevel(Player p, int cost) {
		p.setLevel(p.getLevel() - cost);
	}

	// Returns the enchantment in enchs that conflicts with ench, or null
	public Enchantment conflictsWith(Enchantment ench, Set<Enchantment> enchs) {
		String ename = ench.getName();
		for (Enchantment e : enchs) {
			String name = e.getName();
			if (ename.equals(name))
				continue;
			if (ename.contains("PROTECTION") && name.contains("PROTECTION") && !ename.contains("FALL") && !name.contains("FALL")) {
				return e;
			} else if (ename.contains("DAMAGE") && name.contains("DAMAGE")) {
				return e;
			} else if ((ename.contains("SILK") && name.contains("BLOCKS"))
					|| (ename.contains("BLOCKS") && name.contains("SILK"))) {
				return e;
			}
		}
		return null;
	}

	/**
	 * Linear id match against the set chosen for the item's material.
	 */
	public boolean isApplicable(Enchantment ench, ItemStack i) {
		int id = ench.getId();
		for (Enchantment e : getApplicableEnchantments(i)) {
			if (e.getId() == id) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Aliases sharing an id appear once, under whichever key the map yields first.
	 */
	public String getDetailedEnchantmentList() {
		List<Integer> ids = new ArrayList<Integer>();
		String list = "";
		for (String name : plugin.enchants.keySet()) {
			int id = plugin.enchants.get(name).getId();
			if (!ids.contains(id)) {
				list += "\n§r §6▪ §e" + name + " §8(§c§oID: §7§o" + id + "§8)";
				ids.add(id);
			}
		}
		return list;
	}

	/**
	 * Ids not listed return null, which the string concatenation in getDetails prints as "null".
	 */
	public String getDescription(Enchantment ench) {
		String desc = null;
		switch (ench.getId()) {
		case 0:
			desc = "§2Protects you against enviromental damage.";
			break;
		case 1:
			desc = "§2Protects you against fire damage.";
			break;
		case 2:
			desc = "§2Protects you against fall damage.";
			break;
		case 3:
			desc = "§2Protects you against explosion damage.";
			break;
		case 4:
			desc = "§2Protects you against damage caused by projectiles.";
			break;
		case 5:
			desc = "§2Decreases the rate of air loss while being underwater.";
			break;
		case 6:
			desc = "§2Increased mining speed underwater.";
			break;
		case 7:
			desc = "§2The attacker gets damaged.";
			break;
		case 16:
			desc = "§2Increases damage against all targets.";
			break;
		case 17:
			desc = "§2Increases damage against undead targets.";
			break;
		case 18:
			desc = "§2Increases damage against arthropod targets.";
			break;
		case 19:
			desc = "§2Increases the knockback of your weapon.";
			break;
		case 20:
			desc = "§2Has a chance of setting targets on fire.";
			break;
		case 21:
			desc = "§2Provides a chance of gaining extra loot when killing monsters.";
			break;
		case 32:
			desc = "§2Increases your mining/digging speed.";
			break;
		case 33:
			desc = "§2Allows blocks to drop themselves instead of fragments, for example stone instead of cobblestone.";
			break;
		case 34:
			desc = "§2Decreases the rate at which a tool looses durability.";
			break;
		case 35:
			desc = "§2Provides a chance of gaining extra loot when destroying blocks.";
			break;
		case 48:
			desc = "§2Increases the damage of your arrows.";
			break;
		case 49:
			desc = "§2Increases the knockback of your arrows.";
			break;
		case 50:
			desc = "§2Sets entities on fire when hit by your arrows.";
			break;
		case 51:
			desc = "§2Your bow won't consume arrows.";
			break;
		default:
			break;
		}
		return desc;
	}

	/**
	 * The command max is 127 with the powerful permission; otherwise it is restrictionLevel when
	 * manual restriction is on and the player has the more permission, else the natural max. The
	 * cost shown is for level 1 against the held item, so it reads 0 or a refund if that level is
	 * already there.
	 */
	public String getDetails(Player p, Enchantment ench) {
		String details = "\n§r §e▪ §8Info: " + getDescription(ench);
		details += "\n§r §e▪ §cNatural max level: §7" + ench.getMaxLevel();
		int level = ench.getMaxLevel();
		if (p.hasPermission("EnchantPlus.enchant.powerful")) {
			level = 127;
		} else if (plugin.manualRestriction && p.hasPermission("EnchantPlus.enchant.more")) {
			level = plugin.restrictionLevel;
		}
		details += "\n§r §e▪ §4Command max level: §7" + level;
		details += "\n§r §e▪ §5Cost: §6" + getCost(p, ench, 1);
		return details;
	}

	/**
	 * Unregistered enchantments print with a "null" name.
	 */
	public String getDetailedList(Enchantment[] enchs) {
		String list = "";
		for (int i = 0; i <= enchs.length - 1; i++) {
			list += "\n§r §b▪ §c" + getEnchantmentName(enchs[i]) + " §8(§6§oID: §7§o" + enchs[i].getId() + "§8)";
		}
		return list;
	}

	/**
	 * An empty set, such as for an unmatched material, prints a single None line.
	 */
	public String getApplicableEnchantmentList(ItemStack i) {
		Enchantment[] enchs = getApplicableEnchantments(i);
		if (enchs.length > 0) {
			return getDetailedList(enchs);
		} else {
			return "\n§r §b▪ §4§lNone";
		}
	}

	/**
	 * Tests run in order and the first match wins. SWORD comes first, and BOW uses endsWith so a
	 * name like BOWL does not match. PICKAXE names do not contain "_AXE", so they reach the tool
	 * branch.
	 */
	public Enchantment[] getApplicableEnchantments(ItemStack i) {
		Material mat = i.getType();
		Enchantment[] enchs;
		if (mat.name().contains("SWORD")) {
			enchs = swordEnchants;
		} else if (mat.name().endsWith("BOW")) {
			enchs = bowEnchants;
		} else if (mat.name().contains("HELMET")) {
			enchs = helmetEnchants;
		} else if (mat.name().contains("CHESTPLATE")) {
			enchs = chestplateEnchants;
		} else if (mat.name().contains("LEGGINGS")) {
			enchs = leggingsEnchants;
		} else if (mat.name().contains("BOOTS")) {
			enchs = bootsEnchants;
		} else if (mat.name().contains("_AXE")) {
			// Axes get a fresh array holding the sword set plus the three digging enchantments.
			List<Enchantment> asList = new ArrayList<Enchantment>(Arrays.asList(swordEnchants));
			asList.add(Enchantment.DIG_SPEED);
			asList.add(Enchantment.SILK_TOUCH);
			asList.add(Enchantment.LOOT_BONUS_BLOCKS);
			enchs = asList.toArray(new Enchantment[0]);
		} else if (mat.name().contains("PICKAXE") || mat.name().contains("SPADE")) {
			enchs = toolEnchants;
		} else if (mat.name().contains("SHEARS")) {
			enchs = new Enchantment[] { Enchantment.DIG_SPEED, Enchantment.SILK_TOUCH, Enchantment.DURABILITY };
		} else if (mat.name().contains("HOE") || mat.name().contains("FISHING_ROD")
				|| mat.name().contains("CARROT_STICK") || mat.name().contains("FLINT_AND_STEEL")) {
			enchs = new Enchantment[] { Enchantment.DURABILITY };
		} else if (mat.name().contains("BOOK")) {
			// Any material containing BOOK, not only books, accepts every enchantment.
			enchs = Enchantment.values();
		} else {
			enchs = new Enchantment[] {};
		}
		return enchs;
	}
}
