/*
 * Handles the /ep command for players by switching on the first argument to the enchantall,
 * enchant, reload, list, info and applicable subcommands. Each subcommand checks its own
 * permission and argument count before doing any work. Enchanting, lookups, naming, cost and level
 * handling are delegated to plugin.general, while config switches such as onlyApplicable,
 * allowConflicting, manualRestriction and costEnabled are read from the plugin. Apart from a
 * non-ep command name, every path ends in return true, so the server never prints its own usage
 * text.
 */
package com.ixrotro.enchantplus.commands;

import com.ixrotro.enchantplus.EnchantPlus;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class EnchantPlusCE_ep implements CommandExecutor {
	/**
	 * Shared plugin reference used for the message prefix, config switches and the general helper;
	 * fields are read on each command rather than copied here.
	 */
	EnchantPlus plugin;

	public EnchantPlusCE_ep(EnchantPlus enchantPlus) {
		plugin = enchantPlus;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		// Console senders are turned away with a line on standard output and return true, because
		// every subcommand needs a player's hand, levels or permissions.
		if (!(sender instanceof Player)) {
			System.out.println("Command can't be run by console!");
			return true;
		}
		Player player = (Player) sender;
		// Only the ep command is handled; any other name falls through to return false at the end.
		if (cmd.getName().equalsIgnoreCase("ep")) {
			if (args.length == 0) {
				player.sendMessage(ChatColor.RED
						+ "Invalid usage!\n"
						+ ChatColor.GOLD
						+ "/ep enchantall [natural/powerful]\n"
						+ ChatColor.GOLD
						+ "/ep enchant <name/id> <level/max/nmax>\n"
						+ ChatColor.GOLD + "/ep reload\n" + ChatColor.GOLD
						+ "/ep list\n" + ChatColor.GOLD + "/ep info <name/id>\n"
						+ ChatColor.GOLD + "/ep applicable");
				return true;
			} else if (args[0].equalsIgnoreCase("enchantall")) {
				if (!player.hasPermission("EnchantPlus.enchantall")) {
					player.sendMessage(ChatColor.RED
							+ "You don't have permission for this command!");
					return true;
				}
				// The mode argument is optional, so one or two arguments are accepted.
				if (args.length > 2) {
					player.sendMessage(ChatColor.RED + "Invalid usage!\n"
							+ ChatColor.GOLD
							+ "/ep enchantall [natural/powerful]");
					return true;
				}
				ItemStack item = player.getItemInHand();
				if (item == null ||item.getType() == Material.AIR) {
					player.sendMessage(plugin.prefix + ChatColor.RED
							+ "You have to hold an item in your hand!");
					return true;
				}
				// With no mode given, natural stays false and the powerful mode is used, so a
				// plain "/ep enchantall" needs EnchantPlus.enchantall.powerful.
				boolean natural = false;
				if (args.length == 2) {
					if (args[1].equalsIgnoreCase("natural")) {
						natural = true;
					} else if (!args[1].equalsIgnoreCase("powerful")) {
						player.sendMessage(ChatColor.RED
								+ "Invalid usage!\n" + ChatColor.GOLD
								+ "/ep enchantall [natural/powerful]");
						return true;
					}
				}
				if (!natural
						&& !player
								.hasPermission("EnchantPlus.enchantall.powerful")) {
					player.sendMessage(plugin.prefix
							+ ChatColor.RED
							+ "You are not allowed to enchant an item powerful with all abilities!");
					return true;
				}
				// The success message reads the held item again after enchantAll has run on it.
				plugin.general.enchantAll(player, natural);
				String addition = ChatColor.DARK_GRAY + "" + ChatColor.BOLD
						+ "[" + ChatColor.GREEN + ChatColor.ITALIC + "Natural"
						+ ChatColor.DARK_GRAY + ChatColor.BOLD + "]";
				if (!natural)
					addition = ChatColor.DARK_GRAY + "" + ChatColor.BOLD + "["
							+ ChatColor.RED + ChatColor.ITALIC + "Powerful"
							+ ChatColor.DARK_GRAY + ChatColor.BOLD + "]";
				player.sendMessage(plugin.prefix
						+ ChatColor.BLUE
						+ plugin.general.getItemName(player.getItemInHand())
						+ " " + ChatColor.GREEN + "has now all enchantments! "
						+ addition);
				return true;
			} else if (args[0].equalsIgnoreCase("enchant")) {
				if (!player.hasPermission("EnchantPlus.enchant")) {
					player.sendMessage(ChatColor.RED
							+ "You don't have permission for this command!");
					return true;
				}
				// The level argument is optional; without it, level keeps its default of 1.
				if (args.length > 3 || args.length < 2) {
					player.sendMessage(ChatColor.RED + "Invalid usage!\n"
							+ ChatColor.GOLD
							+ "/ep enchant <name/id> [level/max/nmax]");
					return true;
				}
				ItemStack item = player.getItemInHand();
				if (item == null ||item.getType() == Material.AIR) {
					player.sendMessage(plugin.prefix + ChatColor.RED
							+ "You have to hold an item in your hand!");
					return true;
				}
				int level = 1;
				boolean max = false;
				boolean natural = false;
				if (args.length == 3) {
					// A number sets the level directly; "nmax" sets both max and natural, while
					// "max" sets only max. The final level is resolved further down.
					if (plugin.general.isNumber(args[2])) {
						level = Integer.parseInt(args[2]);
					} else if (args[2].equalsIgnoreCase("nmax")) {
						max = true;
						natural = true;
					} else if (args[2].equalsIgnoreCase("max")) {
						max = true;
					} else {
						player.sendMessage(plugin.prefix + ChatColor.RED
								+ "Invalid input for value " + ChatColor.YELLOW
								+ "level" + ChatColor.RED + "!");
						return true;
					}
				}
				Enchantment ench = null;
				// Numeric input is taken as an enchantment id and anything else as a name; both
				// paths reject unknown values with their own message.
				if (plugin.general.isNumber(args[1])) {
					ench = Enchantment.getById(Integer.parseInt(args[1]));
					if (ench == null) {
						player.sendMessage(plugin.prefix
								+ ChatColor.RED
								+ "An enchantment with that id doesn't exist!");
						return true;
					}
				} else {
					ench = plugin.general.getEnchantment(args[1]);
					if (ench == null) {
						player.sendMessage(plugin.prefix
								+ ChatColor.RED
								+ "An enchantment with that name doesn't exist!");
						return true;
					}
				}
				// The applicability check runs only when the config switch is on and the player
				// lacks the bypass permission.
				if (plugin.onlyApplicable
						&& !player
								.hasPermission("EnchantPlus.enchant.applicable.bypass")
						&& !plugin.general.isApplicable(ench, item)) {
					player.sendMessage(plugin.prefix + ChatColor.DARK_RED
							+ "The enchantment " + ChatColor.RED
							+ plugin.general.getEnchantName(ench)
							+ ChatColor.DARK_RED + " is not applicable for "
							+ ChatColor.BLUE
							+ plugin.general.getItemName(item)
							+ ChatColor.DARK_RED + "!");
					return true;
				}
				if (!plugin.allowConflicting
						&& !player
								.hasPermission("EnchantPlus.enchant.conflicting.bypass")) {
					// Compares the chosen enchantment with those already on the item; the first
					// conflicting one found is named in the message.
					Enchantment conflict = plugin.general.conflictsWith(ench,
							item.getEnchantments().keySet());
					if (conflict != null) {
						player.sendMessage(plugin.prefix
								+ ChatColor.BLUE
								+ plugin.general.getItemName(player
										.getItemInHand()) + "'s "
								+ ChatColor.RED
								+ plugin.general.getEnchantName(conflict)
								+ ChatColor.DARK_RED
								+ " enchantment conflicts with "
								+ ChatColor.GOLD
								+ plugin.general.getEnchantName(ench)
								+ ChatColor.DARK_RED + "!");
						return true;
					}
				}
				// Clamps the level: anything above 127 becomes 127 and anything below 1 becomes 0.
				// For example, "/ep enchant sharpness -3" ends with level 0, which removes the
				// enchantment further down.
				if (level > 127) {
					level = 127;
				} else if (level < 1) {
					level = 0;
				}
				// Max modes replace any numeric level: "max" requires EnchantPlus.enchant.powerful
				// and sets 127, while "nmax" uses the enchantment's natural maximum.
				if (max) {
					if (!natural) {
						if (!player
								.hasPermission("EnchantPlus.enchant.powerful")) {
							player.sendMessage(plugin.prefix
									+ ChatColor.RED
									+ "You are not allowed to enchant an item powerful!");
							return true;
						}
						level = 127;
					} else {
						level = ench.getMaxLevel();
					}
				}
				// Levels above the natural maximum need enchant.more or enchant.powerful. A manual
				// restriction also caps players without powerful. For example, with a natural max
				// of 5, a request for 10 and a restriction of 8, a player holding only
				// enchant.more is rejected by the second check.
				if (level > ench.getMaxLevel()) {
					if (!player.hasPermission("EnchantPlus.enchant.more")
							&& !player
									.hasPermission("EnchantPlus.enchant.powerful")) {
						player.sendMessage(plugin.prefix
								+ ChatColor.RED
								+ "You are not allowed to use an enchanting level which is higher than the natural level! "
								+ ChatColor.DARK_GRAY
								+ ChatColor.BOLD
								+ "["
								+ ChatColor.GREEN
								+ ChatColor.ITALIC
								+ "Natural: " + ench.getMaxLevel()
								+ ChatColor.DARK_GRAY + ChatColor.BOLD + "]");
						return true;
					}
					if (plugin.manualRestriction && level > plugin.restrictionLevel
							&& !player
									.hasPermission("EnchantPlus.enchant.powerful")) {
						player.sendMessage(plugin.prefix
								+ ChatColor.RED
								+ "You are not allowed to use an enchanting level which is higher than the restriction level! "
								+ ChatColor.DARK_GRAY
								+ ChatColor.BOLD
								+ "["
								+ ChatColor.GOLD
								+ ChatColor.ITALIC
								+ "Restriction: " + plugin.restrictionLevel
								+ ChatColor.DARK_GRAY + ChatColor.BOLD + "]");
						return true;
					}
				}
				// The cost is computed from the final level, after clamping and max handling, and
				// the levels are removed before the enchantment is applied.
				if (plugin.costEnabled
						&& !player.hasPermission("EnchantPlus.enchant.cost.bypass")) {
					int cost = plugin.general.getCost(player, ench, level);
					if (!plugin.general.hasEnoughLevel(player, cost)) {
						player.sendMessage(plugin.prefix
								+ ChatColor.RED
								+ "You don't have enough level to enchant your item with this enchantment! "
								+ ChatColor.DARK_GRAY + ChatColor.BOLD + "["
								+ ChatColor.YELLOW + ChatColor.ITALIC
								+ "Required: " + cost + ChatColor.DARK_GRAY
								+ ChatColor.BOLD + "]");
						return true;
					}
					plugin.general.removeLevel(player, cost);
				}
				// A positive level sets the enchantment; level 0 removes it instead.
				if (level > 0) {
					// Only the two listed results return here; any other value leaves the switch
					// and reaches the final return false.
					switch (plugin.general.enchantItem(item, ench, level)) {
					case ENCHANT_FAIL:
						player.sendMessage(plugin.prefix + ChatColor.RED
								+ "Enchanting has failed!");
						return true;
					case ENCHANT_SUCCESS:
						player.sendMessage(plugin.prefix
								+ ChatColor.BLUE
								+ plugin.general
										.getItemName(player.getItemInHand())
								+ "'s " + ChatColor.RED
								+ plugin.general.getEnchantName(ench)
								+ ChatColor.GREEN + " enchantment is now level "
								+ ChatColor.GOLD + level + ChatColor.GREEN
								+ ".");
						return true;
					}
				} else {
					// A failed removal is reported as the item not having that enchantment.
					switch (plugin.general.removeEnchant(item, ench)) {
					case ENCHANT_FAIL:
						player.sendMessage(plugin.prefix
								+ ChatColor.BLUE
								+ plugin.general.getItemName(player.getItemInHand())
								+ ChatColor.DARK_RED + " doesn't have the "
								+ ChatColor.RED
								+ plugin.general.getEnchantName(ench)
								+ ChatColor.DARK_RED + " enchantment!");
						return true;
					case ENCHANT_SUCCESS:
						player.sendMessage(plugin.prefix
								+ ChatColor.BLUE
								+ plugin.general
										.getItemName(player.getItemInHand())
								+ "'s " + ChatColor.RED
								+ plugin.general.getEnchantName(ench)
								+ ChatColor.GREEN
								+ " enchantment has been removed.");
						return true;
					}
				}
			} else if (args[0].equalsIgnoreCase("reload")) {
				if (!player.hasPermission("EnchantPlus.reload")) {
					player.sendMessage(ChatColor.RED
							+ "You don't have permission for this command!");
					return true;
				}
				if (args.length != 1) {
					player.sendMessage(ChatColor.RED + "Invalid usage!\n"
							+ ChatColor.GOLD + "/ep reload");
					return true;
				}
				// initializeStuff runs after reloadConfig, so anything it reads from the config
				// sees the file's current contents.
				plugin.reloadConfig();
				plugin.initializeStuff();
				player.sendMessage(plugin.prefix + ChatColor.GRAY + ""
						+ ChatColor.ITALIC + "Config has been reloaded!");
				return true;
			} else if (args[0].equalsIgnoreCase("list")) {
				if (!player.hasPermission("EnchantPlus.list")) {
					player.sendMessage(ChatColor.RED
							+ "You don't have permission for this command!");
					return true;
				}
				if (args.length != 1) {
					player.sendMessage(ChatColor.RED + "Invalid usage!\n"
							+ ChatColor.GOLD + "/ep list");
					return true;
				}
				// The detailed list string is appended straight after the header text.
				player.sendMessage(plugin.prefix + ChatColor.AQUA
						+ "" + ChatColor.ITALIC + "List of enchantments:"
						+ plugin.general.getDetailedEnchantmentList());
				return true;
			} else if (args[0].equalsIgnoreCase("info")) {
				if (!player.hasPermission("EnchantPlus.info")) {
					player.sendMessage(ChatColor.RED
							+ "You don't have permission for this command!");
					return true;
				}
				if (args.length != 2) {
					player.sendMessage(ChatColor.RED
							+ "Invalid usage!\n" + ChatColor.GOLD
							+ "/ep info <name/id>");
					return true;
				}
				// The same id-or-name lookup as in enchant, with the same error messages.
				Enchantment ench = null;
				if (plugin.general.isNumber(args[1])) {
					ench = Enchantment.getById(Integer.parseInt(args[1]));
					if (ench == null) {
						player.sendMessage(plugin.prefix + ChatColor.RED
								+ "An enchantment with that id doesn't exist!");
						return true;
					}
				} else {
					ench = plugin.general.getEnchantment(args[1]);
					if (ench == null) {
						player.sendMessage(plugin.prefix
								+ ChatColor.RED
								+ "An enchantment with that name doesn't exist!");
						return true;
					}
				}
				// getDetails receives the player, so the details can depend on who asks.
				player.sendMessage(plugin.prefix + ChatColor.GREEN
						+ "Information about " + ChatColor.YELLOW
						+ plugin.general.getEnchantName(ench) + ChatColor.GREEN
						+ ": " + plugin.general.getDetails(player, ench));
				return true;
			} else if (args[0].equalsIgnoreCase("applicable")) {
				if (!player.hasPermission("EnchantPlus.applicable")) {
					player.sendMessage(ChatColor.RED
							+ "You don't have permission for this command!");
					return true;
				}
				if (args.length != 1) {
					player.sendMessage(ChatColor.RED + "Invalid usage!\n"
							+ ChatColor.GOLD + "/ep applicable");
					return true;
				}
				// Like enchant and enchantall, this needs a non-air item in the hand.
				ItemStack item = player.getItemInHand();
				if (item == null ||item.getType() == Material.AIR) {
					player.sendMessage(plugin.prefix + ChatColor.RED
							+ "You have to hold an item in your hand!");
					return true;
				}
				player.sendMessage(plugin.prefix
						+ ChatColor.GREEN
						+ "Applicable enchantments for "
						+ ChatColor.BLUE
						+ plugin.general.getItemName(item)
						+ ChatColor.GREEN
						+ ":"
						+ plugin.general.getApplicableEnchantmentList(item));
				return true;
			} else {
				player.sendMessage(ChatColor.RED
						+ "Invalid usage!\n"
						+ ChatColor.GOLD
						+ "/ep enchantall [natural/powerful]\n"
						+ ChatColor.GOLD
						+ "/ep enchant <name/id> <level/max/nmax>\n"
						+ ChatColor.GOLD + "/ep reload\n" + ChatColor.GOLD
						+ "/ep list\n" + ChatColor.GOLD + "/ep info <name/id>\n"
						+ ChatColor.GOLD + "/ep applicable");
				return true;
			}
		}
		// Reached for command names other than ep, and for enchant results outside the two handled
		// cases.
		return false;
	}
}
