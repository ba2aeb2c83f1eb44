/*
 * Handles the reload command, which may also run from the console: it calls the plugin's reload
 * routine and then confirms to the sender, without checking whether the reload succeeded.
 */
package com.ixrotro.enchantplus.commands.general;

import com.ixrotro.enchantplus.EnchantPlus;
import com.ixrotro.enchantplus.commands.CommandDetails;
import com.ixrotro.enchantplus.commands.ICommand;

import org.bukkit.command.CommandSender;

@CommandDetails(name = "reload", usage = "/ep reload", description = "Reloads the whole plugin and all settings", executableAsConsole = true, permission = "EnchantPlus.reload")
public class ReloadCommand implements ICommand {
	@Override
	public void execute(EnchantPlus plugin, CommandSender sender, String[] args) {
		plugin.reload();
		sender.sendMessage("§8§l[§5§oEnchant§6§oPlus§8§l] §r§7Plugin was successfully reloaded.");
	}
}
