/*
 * Handles the player-only mighty command. With a numeric argument it puts every registered
 * enchantment on the held item at that level; with "natural" it puts each one at its own vanilla
 * maximum. Both paths go through EnchantmentContainer.applyAll, and the player is then told the
 * item name and the level used.
 */
package com.ixrotro.enchantplus.commands.general;

import com.ixrotro.enchantplus.EnchantPlus;
import com.ixrotro.enchantplus.commands.CommandDetails;
import com.ixrotro.enchantplus.commands.ICommand;
import com.ixrotro.enchantplus.enchantment.EnchantmentContainer;
import com.ixrotro.enchantplus.util.StringUtil;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

@CommandDetails(name = "mighty", usage = "/ep mighty <level/natural>", description = "Applies all enchantments with the selected level to the item in your hand", executableAsConsole = false, permission = "EnchantPlus.mighty")
public class MightyCommand implements ICommand {
	@Override
	public void execute(EnchantPlus plugin, CommandSender sender, String[] args) {
		Player player = (Player) sender;
		ItemStack itemStack = player.getItemInHand();
		if (itemStack.getType() == Material.AIR) {
			player.sendMessage("§8§l[§5§oEnchant§6§oPlus§8§l] §r§cYou have to hold an item in your hand!");
			return;
		} else {
			// Zero marks the natural path, so the final message prints "their natural max level"
			// exactly when no number was parsed. Accepted numbers run from 1 to 32767
			// (Short.MAX_VALUE).
			int level = 0;
			if (!args[0].equalsIgnoreCase("natural")) {
				try {
					level = Integer.parseInt(args[0]);
					if (level < 1) {
						player.sendMessage("§8§l[§5§oEnchant§6§oPlus§8§l] §r§cThe §6level §cvalue can't be lower than §e1§c!");
						return;
					} else if (level > Short.MAX_VALUE) {
						player.sendMessage("§8§l[§5§oEnchant§6§oPlus§8§l] §r§cThe §6level §cvalue can't be higher than §e" + Short.MAX_VALUE + "§c!");
						return;
					}
					EnchantmentContainer.get(itemStack).applyAll(level);
				} catch (Exception e) {
					player.sendMessage("§8§l[§5§oEnchant§6§oPlus§8§l] §r§cThe entered §6level §cvalue is not nummeric!");
					return;
				}
			} else {
				EnchantmentContainer.get(itemStack).applyAll();
			}
			player.sendMessage("§8§l[§5§oEnchant§6§oPlus§8§l] §r§c" + StringUtil.getName(itemStack) + " §ais now mighty with all enchantments at " + (level == 0 ? "their natural max level" : "level §6" + level) + "§a.");
		}
	}
}
