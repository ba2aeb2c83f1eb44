// Stand-in of the Bukkit API (org.bukkit.command.Command), written for EnchantPlus's tests and start; not Bukkit's code.
package org.bukkit.command;

/**
 * A named command with its usage text.
 */
public class Command {
	private final String name;
	private final String usage;

	public Command(String name, String usage) {
		this.name = name;
		this.usage = usage;
	}

	public String getName() {
		return name;
	}

	public String getUsage() {
		return usage;
	}
}
