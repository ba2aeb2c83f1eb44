// Stand-in of the Bukkit API (org.bukkit.command.CommandExecutor), written for EnchantPlus's tests and start; not Bukkit's code.
package org.bukkit.command;

/**
 * Runs a command. Returning false makes the server show the command's usage.
 */
public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
