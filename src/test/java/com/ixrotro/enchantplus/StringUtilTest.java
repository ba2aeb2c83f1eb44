/*
 * Calls StringUtil directly after start to check the enchantment list, an item's applicable list
 * and a display name.
 */
package com.ixrotro.enchantplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixrotro.enchantplus.util.StringUtil;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class StringUtilTest extends ServerTest {
	@Test
	public void listsEnchantmentsWithTheirNames() throws Exception {
		start(shippedConfig().replace("  smite: 17", "  smite: 17\n  holy: 17"));
		String list = StringUtil.enchantmentList();
		// One "Id: " per enchantment gives 22. The extra name holy adds no entry and joins smite's
		// line, in either order.
		assertEquals(22, list.split("§7Id: ").length - 1);
		assertTrue(list, list.contains("\n§r §8▣ §7Id: §c16 §r⚌ §asharpness\n"));
		assertTrue(list, list.contains("§asmite§7, §aholy") || list.contains("§aholy§7, §asmite"));
		String sword = StringUtil.applicableList(new ItemStack(Material.DIAMOND_SWORD));
		assertTrue(sword, sword.startsWith("\n§r §b▣ §7Id: §c16 §r⚌ §asharpness\n") && sword.contains("Id: §c34 "));
		assertFalse(sword, sword.contains("Id: §c0 "));
		// Stone matches no enchantment, so the list is only the none-found line.
		assertEquals("\n§r §b▣ §4No applicable enchantments were found!", StringUtil.applicableList(new ItemStack(Material.STONE)));
		assertEquals("Sharpness", StringUtil.getName(Enchantment.DAMAGE_ALL));
	}
}
