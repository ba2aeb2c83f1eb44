// Stand-in of the Bukkit API (org.bukkit.command.CommandSender), written for EnchantPlus's tests and start; not Bukkit's code.
package org.bukkit.command;

/**
 * Whoever runs a command: a player or the server console.
 */
public interface CommandSender {
	void sendMessage(String message);

	boolean hasPermission(String name);
}
