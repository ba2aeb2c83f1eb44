/*
 * Exercises the subcommands that pass through CommandHandler to EnchantPlusCE_ep: enchantall,
 * enchant, info and applicable. Single permission nodes are granted with perm, or all of them with
 * op. Each check looks at the reply, the held item or the player's level. Together they pin down
 * naming by alias, enum name or id, natural and restriction limits, costs and refunds, conflicts,
 * and applicability to the item.
 */
package com.ixrotro.enchantplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The subcommands that EnchantPlusCE_ep serves, with GeneralUtil's rules behind them.
 */
public class EnchantCommandTest extends ServerTest {
	@Test
	public void noOrUnknownSubcommandShowsTheUsage() throws Exception {
		start(null);
		// An empty /ep and an unknown word both reach the older handler, which answers with its
		// usage list.
		assertTrue(type("op", "ep").startsWith("§cInvalid usage!\n§6/ep enchantall [natural/powerful]"));
		assertTrue(type("ep fly").startsWith("§cInvalid usage!\n§6/ep enchantall [natural/powerful]"));
	}

	@Test
	public void enchantAllNaturalOrPowerful() throws Exception {
		start(null);
		type("perm EnchantPlus.enchantall", "give DIAMOND_HELMET");
		// Without a level word, enchantall takes the powerful way, which this permission alone
		// doesn't allow. "natural" gives each applicable enchantment its natural max.
		assertTrue(type("ep enchantall").contains("You are not allowed to enchant an item powerful"));
		assertTrue(type("ep enchantall natural").contains("has now all enchantments!"));
		String hand = type("hand");
		assertTrue(hand, hand.contains("PROTECTION_ENVIRONMENTAL=4 ") && hand.contains("DAMAGE_ALL=5 ") && hand.contains("ARROW_INFINITE=1 "));
		type("op", "give DIAMOND_SWORD", "ep enchantall powerful");
		// Powerful sets level 127 and skips applicability, since a sword gets respiration.
		assertTrue(type("hand").contains("OXYGEN=127 "));
	}

	@Test
	public void enchantAddsRaisesLowersAndRemoves() throws Exception {
		start(null);
		type("op", "give DIAMOND_SWORD Blade");
		// A named item is shown by its display name. The reply words the enchantment's enum name,
		// not the typed alias.
		assertEquals("§8§l[§5§oEnchant§6§oPlus§8§l] §r§9Blade's §cDamage All§a enchantment is now level §63§a.",
				type("ep enchant sharpness 3"));
		// A level may be given by id and above the natural max while opped; nmax brings it back to
		// the natural 5.
		type("ep enchant 16 7");
		assertEquals("DIAMOND_SWORD \"Blade\" DAMAGE_ALL=7 level 0", type("hand"));
		type("ep enchant DAMAGE_ALL nmax");
		assertEquals("DIAMOND_SWORD \"Blade\" DAMAGE_ALL=5 level 0", type("hand"));
		// -1 removes the enchantment. 0 is then refused, on the sword and on a plain book alike.
		assertTrue(type("ep enchant sharpness -1").endsWith("enchantment has been removed."));
		assertTrue(type("ep enchant sharpness 0").endsWith("enchantment!"));
		assertTrue(type("give BOOK", "ep enchant sharpness 0").endsWith("enchantment!"));
		// max gives 127, and enchanting a plain book turns it into an enchanted book.
		type("ep enchant looting max");
		assertEquals("ENCHANTED_BOOK LOOT_BONUS_MOBS=127 level 0", type("hand"));
	}

	@Test
	public void enchantKeepsItsRulesAndCosts() throws Exception {
		start(null);
		type("perm EnchantPlus.enchant", "give DIAMOND_SWORD");
		// An enchantment not applicable to the item, an unknown name and an id in a gap such as 8
		// are each refused.
		assertTrue(type("ep enchant power").contains("is not applicable for"));
		assertTrue(type("ep enchant flying").contains("An enchantment with that name doesn't exist!"));
		assertTrue(type("ep enchant 8").contains("An enchantment with that id doesn't exist!"));
		// With only the base permission, levels above natural and max are refused, and the price
		// shows: sharpness 2 needs 11 levels.
		assertTrue(type("ep enchant sharpness 6").contains("higher than the natural level!"));
		assertTrue(type("ep enchant sharpness max").contains("not allowed to enchant an item powerful!"));
		assertTrue(type("ep enchant sharpness 2").contains("[§e§oRequired: 11§8§l]"));
		// At 20 levels the purchase goes through and leaves 9, so 11 were paid.
		type("xp 20", "ep enchant sharpness 2");
		assertEquals("DIAMOND_SWORD DAMAGE_ALL=2 level 9", type("hand"));
		// Smite conflicts with the sharpness already on the sword.
		assertTrue(type("ep enchant smite").contains("Damage All§4 enchantment conflicts with §6Damage Undead"));
		type("perm EnchantPlus.enchant.more");
		// The .more permission lifts the natural cap up to the restriction level of 10, so 11 is
		// still refused.
		assertTrue(type("ep enchant sharpness 11").contains("[§6§oRestriction: 10§8§l]"));
		// Lowering sharpness from 2 to 1 raises the player from level 9 to 12.
		type("ep enchant sharpness 1");
		assertEquals("DIAMOND_SWORD DAMAGE_ALL=1 level 12", type("hand"));
		// The three bypass nodes allow an inapplicable enchantment, a conflicting one and no
		// charge.
		type("perm EnchantPlus.enchant.applicable.bypass", "perm EnchantPlus.enchant.conflicting.bypass", "perm EnchantPlus.enchant.cost.bypass");
		type("ep enchant power 3", "ep enchant smite 10");
		assertEquals("DIAMOND_SWORD DAMAGE_ALL=1 DAMAGE_UNDEAD=10 ARROW_DAMAGE=3 level 12", type("hand"));
	}

	@Test
	public void regainPaysPerRemovedLevel() throws Exception {
		// Regain set to 3 levels per removed level. Going from 5 to 4 gives 3, and going from 4 to
		// 1 adds 9, for 12 in all.
		start(shippedConfig().replace("removed level.\n      Amount: 0", "removed level.\n      Amount: 3"));
		type("op", "give DIAMOND_SWORD", "ep enchant sharpness 5", "deop", "perm EnchantPlus.enchant", "perm EnchantPlus.enchant.more");
		type("ep enchant sharpness 4");
		assertEquals("DIAMOND_SWORD DAMAGE_ALL=4 level 3", type("hand"));
		type("ep enchant sharpness 1");
		assertEquals("DIAMOND_SWORD DAMAGE_ALL=1 level 12", type("hand"));
	}

	@Test
	public void featherFallingGoesWithEveryProtection() throws Exception {
		start(null);
		type("perm EnchantPlus.enchant", "give DIAMOND_BOOTS");
		// Feather falling and protection can sit together on boots, while protection and fire
		// protection conflict.
		type("perm EnchantPlus.enchant.cost.bypass", "ep enchant featherfalling", "ep enchant protection");
		assertEquals("DIAMOND_BOOTS PROTECTION_ENVIRONMENTAL=1 PROTECTION_FALL=1 level 0", type("hand"));
		assertTrue(type("ep enchant fireprotection").contains("Protection Environmental§4 enchantment conflicts with §6Protection Fire"));
	}

	@Test
	public void infoShowsDetails() throws Exception {
		start(null);
		String info = type("perm EnchantPlus.info", "ep info 16");
		assertTrue(info, info.startsWith("§8§l[§5§oEnchant§6§oPlus§8§l] §r§aInformation about §eDamage All§a: "));
		// Info shows the description, the natural and command max levels and the cost, 8 for
		// sharpness.
		assertTrue(info, info.contains("Increases damage against all targets.\n§r §e▪ §cNatural max level: §75\n§r §e▪ §4Command max level: §75\n§r §e▪ §5Cost: §68"));
		assertTrue(type("ep info flying").contains("An enchantment with that name doesn't exist!"));
	}

	@Test
	public void applicableListsThePickaxesEnchantments() throws Exception {
		start(null);
		String list = type("perm EnchantPlus.applicable", "give DIAMOND_PICKAXE", "ep applicable");
		assertTrue(list, list.contains("Applicable enchantments for §9Diamond Pickaxe§a:"));
		// A pickaxe lists efficiency and unbreaking with their ids but not id 16. Stone lists
		// none.
		assertTrue(list, list.contains("§c" + "efficiency §8(§6§oID: §7§o32§8)") && list.contains("§c" + "unbreaking §8(§6§oID: §7§o34§8)"));
		assertFalse(list, list.contains("ID: §7§o16§8"));
		assertTrue(type("give STONE", "ep applicable").contains("§4§lNone"));
		// With the cost bypass, unbreaking goes on the pickaxe without changing the level.
		type("perm EnchantPlus.enchant", "perm EnchantPlus.enchant.cost.bypass", "give DIAMOND_PICKAXE", "ep enchant unbreaking 2");
		assertEquals("DIAMOND_PICKAXE DURABILITY=2 level 0", type("hand"));
	}
}
