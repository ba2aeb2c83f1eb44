// Stand-in of the Bukkit API (org.bukkit.entity.Player), written for EnchantPlus's tests and start; not Bukkit's code.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

/**
 * A player: what it holds and its experience level.
 */
public interface Player extends CommandSender {
	/** The stack in the player's hand itself (an AIR stack when empty); changes to it show. */
	ItemStack getItemInHand();

	int getLevel();

	void setLevel(int level);
}
