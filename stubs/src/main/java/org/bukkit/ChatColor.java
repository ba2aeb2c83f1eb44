// Stand-in of the Bukkit API (org.bukkit.ChatColor), written for EnchantPlus's tests and start; not Bukkit's code.
package org.bukkit;

/**
 * Chat formatting codes; each one prints as the section sign followed by its code character.
 */
public enum ChatColor {
	AQUA('b'),
	BLUE('9'),
	BOLD('l'),
	DARK_GRAY('8'),
	DARK_RED('4'),
	GOLD('6'),
	GRAY('7'),
	GREEN('a'),
	ITALIC('o'),
	RED('c'),
	YELLOW('e');

	private final String text;

	ChatColor(char code) {
		this.text = "\u00a7" + code;
	}

	@Override
	public String toString() {
		return text;
	}
}
