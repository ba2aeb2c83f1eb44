// Stand-in of the Bukkit API (org.bukkit.command.PluginCommand), written for EnchantPlus's tests and start; not Bukkit's code.
package org.bukkit.command;

/**
 * A command declared in a plug-in's plugin.yml, run by the executor the plug-in sets.
 */
public class PluginCommand extends Command {
	private CommandExecutor executor;

	public PluginCommand(String name, String usage) {
		super(name, usage);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** The executor set by the plug-in, or null when none was set. */
	public CommandExecutor getExecutor() {
		return executor;
	}
}
