/*
 * One /ep subcommand, run with the arguments after its name.
 */
package com.ixrotro.enchantplus.commands;

import com.ixrotro.enchantplus.EnchantPlus;

import org.bukkit.command.CommandSender;

public interface ICommand {
	void execute(EnchantPlus plugin, CommandSender sender, String[] args);
}
