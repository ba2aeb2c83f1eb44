/*
 * Drives the plug-in through typed lines and checks replies and the held item for mighty, purify
 * and reload, the subcommands CommandHandler runs itself. Each test starts with the shipped
 * config. type returns what the lines printed, and "hand" reports the material, its enchantments
 * and then the player's level.
 */
package com.ixrotro.enchantplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The ICommands that CommandHandler runs beside EnchantPlusCE_ep.
 */
public class CommandHandlerTest extends ServerTest {
	/**
	 * Every enchantment at level 5, in id order, the way "hand" lists them after "mighty 5".
	 */
	private static final String ALL_AT_5 = "PROTECTION_ENVIRONMENTAL=5 PROTECTION_FIRE=5 PROTECTION_FALL=5 PROTECTION_EXPLOSIONS=5 PROTECTION_PROJECTILE=5 OXYGEN=5 WATER_WORKER=5 THORNS=5 DAMAGE_ALL=5 DAMAGE_UNDEAD=5 DAMAGE_ARTHROPODS=5 KNOCKBACK=5 FIRE_ASPECT=5 LOOT_BONUS_MOBS=5 DIG_SPEED=5 SILK_TOUCH=5 DURABILITY=5 LOOT_BONUS_BLOCKS=5 ARROW_DAMAGE=5 ARROW_KNOCKBACK=5 ARROW_FIRE=5 ARROW_INFINITE=5";

	@Test
	public void mightyAppliesEveryEnchantment() throws Exception {
		start(null);
		assertEquals("§8§l[§5§oEnchant§6§oPlus§8§l] §r§cDiamond Sword §ais now mighty with all enchantments at level §65§a.",
				type("op", "give DIAMOND_SWORD", "ep mighty 5"));
		assertEquals("DIAMOND_SWORD " + ALL_AT_5 + " level 0", type("hand"));
		// On a book, "natural" uses each enchantment's natural max, e.g. protection 4 and flame 1,
		// and the item comes back as an enchanted book.
		assertTrue(type("give BOOK", "ep MIGHTY natural").endsWith("at their natural max level§a."));
		String hand = type("hand");
		assertTrue(hand, hand.startsWith("ENCHANTED_BOOK PROTECTION_ENVIRONMENTAL=4 PROTECTION_FIRE=4 ") && hand.endsWith(" ARROW_FIRE=1 ARROW_INFINITE=1 level 0"));
		// Non-numeric levels and levels below 1 are refused. With no level at all, the missing
		// argument surfaces as CommandHandler's usage message.
		assertTrue(type("ep mighty abc").endsWith("The entered §6level §cvalue is not nummeric!"));
		assertTrue(type("ep mighty 0").endsWith("can't be lower than §e1§c!"));
		assertEquals("§cInvalid usage!\n§6/ep mighty <level/natural>", type("ep mighty"));
	}

	@Test
	public void purifyRefundsUnlessTheCostIsBypassed() throws Exception {
		start(null);
		// Sharpness 3 is applied while opped. The player is then left with only the purify
		// permission, so purifying refunds levels and ends at 14.
		type("op", "give DIAMOND_SWORD", "ep enchant sharpness 3", "deop", "perm EnchantPlus.purify");
		assertTrue(type("ep purify").endsWith("§aYour §cDiamond Sword §awas purified."));
		assertEquals("DIAMOND_SWORD level 14", type("hand"));
		// Opped again, the cost is bypassed, so enchanting and purifying leave the level at 14.
		type("op", "ep enchant sharpness 3", "ep purify");
		assertEquals("DIAMOND_SWORD level 14", type("hand"));
		// Purifying the mighty book turns it back into a plain book, also with no refund.
		type("give BOOK", "ep mighty 2", "ep purify");
		assertEquals("BOOK level 14", type("hand"));
		assertTrue(type("give STONE", "ep purify").endsWith("doesn't have any applied enchantments!"));
	}

	@Test
	public void consoleReloadsButIsRefusedPlayerCommands() throws Exception {
		start(null);
		String reload = type("console ep reload");
		// Reload may run from console, and its reply includes the count of names loaded.
		assertTrue(reload, reload.contains("22 custom enchantment names loaded.") && reload.endsWith("Plugin was successfully reloaded."));
		assertTrue(type("console ep mighty 5").endsWith("This command can't be run by console!"));
	}

	@Test
	public void playersWithoutPermissionAreRefused() throws Exception {
		start(null);
		// A non-op player lacks both permissions. CommandHandler refuses mighty, the older handler
		// refuses enchant with the same text, and the sword stays bare.
		assertEquals("§cYou don't have permission for this command!", type("give DIAMOND_SWORD", "ep mighty 5"));
		assertEquals("§cYou don't have permission for this command!", type("ep enchant sharpness 3"));
		assertEquals("DIAMOND_SWORD level 0", type("hand"));
	}
}
