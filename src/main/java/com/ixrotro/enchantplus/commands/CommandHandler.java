/*
 * Dispatches /ep by its first argument. A word that matches a registered ICommand name runs that
 * command after a console check and a permission check, and the command gets the remaining
 * arguments. Any other input, including no arguments, goes unchanged to EnchantPlusCE_ep, whose
 * result is returned.
 */
package com.ixrotro.enchantplus.commands;

import com.ixrotro.enchantplus.EnchantPlus;
import com.ixrotro.enchantplus.commands.general.MightyCommand;
import com.ixrotro.enchantplus.commands.general.PurifyCommand;
import com.ixrotro.enchantplus.commands.general.ReloadCommand;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * The /ep executor: runs the ICommands by the name in their CommandDetails and hands every other
 * subcommand to EnchantPlusCE_ep.
 */
public class CommandHandler implements CommandExecutor {
	private EnchantPlus plugin;
	private EnchantPlusCE_ep older;
	private Map<String, ICommand> commands = new HashMap<String, ICommand>();

	public CommandHandler(EnchantPlus plugin) {
		this.plugin = plugin;
		older = new EnchantPlusCE_ep(plugin);
		// Registry keys are the annotation names as declared. The lookup lowercases the typed
		// word, so a name must be declared in lower case to be found. Each class listed here must
		// carry CommandDetails for its name to be read.
		for (ICommand command : new ICommand[] { new MightyCommand(), new PurifyCommand(), new ReloadCommand() })
			commands.put(command.getClass().getAnnotation(CommandDetails.class).name(), command);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// With no arguments there is no first word, so the empty case goes straight to the older
		// handler. Lowercasing makes MIGHTY and mighty reach the same command.
		ICommand command = args.length == 0 ? null : commands.get(args[0].toLowerCase());
		if (command == null) return older.onCommand(sender, cmd, label, args);
		CommandDetails details = command.getClass().getAnnotation(CommandDetails.class);
		// A console sender is refused here before permissions are consulted.
		if (!details.executableAsConsole() && !(sender instanceof Player)) {
			sender.sendMessage(plugin.prefix + ChatColor.RED + "This command can't be run by console!");
			return true;
		}
		if (!sender.hasPermission(details.permission())) {
			sender.sendMessage(ChatColor.RED + "You don't have permission for this command!");
			return true;
		}
		try {
			// The subcommand word is stripped, so "ep mighty 5" passes {"5"}. A command that reads
			// a missing argument throws ArrayIndexOutOfBoundsException, which becomes the usage
			// message below.
			command.execute(plugin, sender, Arrays.copyOfRange(args, 1, args.length));
		} catch (ArrayIndexOutOfBoundsException e) {
			sender.sendMessage(ChatColor.RED + "Invalid usage!\n" + ChatColor.GOLD + details.usage());
		}
		// These paths return true, so only the older handler can return false.
		return true;
	}
}
