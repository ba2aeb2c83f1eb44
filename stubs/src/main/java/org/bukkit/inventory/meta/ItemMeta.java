// Stand-in of the Bukkit API (org.bukkit.inventory.meta.ItemMeta), written for EnchantPlus's tests and start; not Bukkit's code.
package org.bukkit.inventory.meta;

/**
 * Extra data of an item: here only its display name. Items hand out copies of it, so a change
 * reaches the item only through ItemStack.setItemMeta.
 */
public class ItemMeta {
	private String displayName;

	public ItemMeta() {
	}

	/** A copy of the other meta's own part (the display name). */
	public ItemMeta(ItemMeta other) {
		if (other != null) {
			this.displayName = other.displayName;
		}
	}

	public boolean hasDisplayName() {
		return displayName != null;
	}

	public String getDisplayName() {
		return displayName;
	}

	/** Null clears the display name. */
	public void setDisplayName(String name) {
		this.displayName = name;
	}

	@Override
	public ItemMeta clone() {
		return new ItemMeta(this);
	}
}
