/*
 * Handles the player-only purify command, which strips every enchantment from the held item after
 * checking that it is not air and carries at least one enchantment. If level costs are on and the
 * player has none of the bypass permissions, each enchantment's refund is paid back first. The
 * item is then cleared through EnchantmentContainer.discardAll.
 */
package com.ixrotro.enchantplus.commands.general;

import com.ixrotro.enchantplus.EnchantPlus;
import com.ixrotro.enchantplus.SettingManager;
import com.ixrotro.enchantplus.commands.CommandDetails;
import com.ixrotro.enchantplus.commands.ICommand;
import com.ixrotro.enchantplus.enchantment.EnchantmentContainer;
import com.ixrotro.enchantplus.enchantment.EnchantmentCostCalculator;
import com.ixrotro.enchantplus.enchantment.EnchantmentMap;
import com.ixrotro.enchantplus.util.StringUtil;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

@CommandDetails(name = "purify", usage = "/ep purify", description = "Discards all enchantments from the item in your hand", executableAsConsole = false, permission = "EnchantPlus.purify")
public class PurifyCommand implements ICommand {
    @Override
    public void execute(EnchantPlus plugin, CommandSender sender, String[] args) {
        Player player = (Player) sender;
        ItemStack itemStack = player.getItemInHand();
        if (itemStack.getType() == Material.AIR) {
            player.sendMessage("§8§l[§5§oEnchant§6§oPlus§8§l] §r§cYou have to hold an item in your hand!");
            return;
        }
        if (!EnchantmentMap.hasEnchantments(itemStack)) {
            player.sendMessage("§8§l[§5§oEnchant§6§oPlus§8§l] §r§cThe item in your hand doesn't have any applied enchantments!");
            return;
        }
        // Refunds must run before discardAll. EnchantmentCostCalculator reads the current level
        // from the item itself, and once the enchantment is gone that level is 0, which calculate
        // rejects with an IllegalArgumentException. The loop walks a fresh EnchantmentMap copy
        // rather than the item.
        if (SettingManager.LEVEL_COST_ENABLED && !(player.hasPermission("EnchantPlus.bypass.cost") || player.hasPermission("EnchantPlus.bypass.*") || player.hasPermission("EnchantPlus.*"))) for (Enchantment enchantment : EnchantmentMap.get(itemStack).keySet())
            EnchantmentCostCalculator.refund(player, enchantment, itemStack);
        EnchantmentContainer.get(itemStack).discardAll();
        player.sendMessage("§8§l[§5§oEnchant§6§oPlus§8§l] §r§aYour §c" + StringUtil.getName(itemStack) + " §awas purified.");
    }
}
