/*
 * Builds Minecraft chat text using § color codes: random colors, readable names for enum constants
 * and items, and enchantment listings. toString writes one line per enchantment with its id and
 * the names SettingManager gives. enchantmentList frames every registered enchantment between
 * header bars, and applicableList lists the ones EnchantmentTarget returns for an item.
 */
package com.ixrotro.enchantplus.util;

import com.ixrotro.enchantplus.SettingManager;
import com.ixrotro.enchantplus.enchantment.EnchantmentInformation;
import com.ixrotro.enchantplus.enchantment.EnchantmentTarget;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;

public abstract class StringUtil {
    private static final Random RANDOM = new Random();
    /**
     * Holds 1–9 and a–e only, so the codes 0 and f are never picked.
     */
    private static final String[] COLOR_CODE_MODIFIERS = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e" };

    public static final String CHECK = "§a✔";
    public static final String MISSING = "§c✘";

    public static String randomColorCode() {
        return "§" + COLOR_CODE_MODIFIERS[RANDOM.nextInt(COLOR_CODE_MODIFIERS.length)];
    }

    public static String formatEnumName(String name) {
        StringBuilder builder = new StringBuilder();
        String[] parts = name.split("_");
        for (int i = 0; i < parts.length; i++) {
            if (builder.length() > 0) {
                builder.append(" ");
            }
            // Each part must be non-empty, since charAt(0) throws on an empty part. For example,
            // "DIAMOND_SWORD" becomes "Diamond Sword".
            builder.append(Character.toUpperCase(parts[i].charAt(0)) + parts[i].substring(1).toLowerCase());
        }
        return builder.toString();
    }
    
    public static String getName(ItemStack item) {
        // The display name is used only when the meta has one; otherwise the material name is
        // formatted.
        return item.hasItemMeta() && item.getItemMeta().hasDisplayName() ? item.getItemMeta().getDisplayName() : formatEnumName(item.getType().name());
    }

    public static String getName(Enchantment enchantment) {
        return EnchantmentInformation.getMinecraftName(enchantment);
    }

    public static String toString(List<Enchantment> enchantments) {
        StringBuilder builder = new StringBuilder();
        // A null list produces an empty string.
        if(enchantments != null) {
            for(Enchantment enchantment: enchantments) {
                builder.append("\n§r §8▣ §7Id: §c" + enchantment.getId() + " §r⚌ ");
                int i = 0;
                for(String name: SettingManager.getNames(enchantment)) {
                    // i counts the names written so far, so a comma goes before every name except
                    // the first.
                    if(i != 0) {
                        builder.append("§7, ");
                    }
                    builder.append("§a" + name);
                    i++;
                }
            }
        }
        return builder.toString();
    }

    public static String enchantmentList() {
        return "\n§d§m------------------§r  §5§lEnchantments §d§m-------------------§r" + toString(Arrays.asList(Enchantment.values())) + "\n§d§m------------------§r  §5§lEnchantments §d§m-------------------§r";
    }

    public static String applicableList(ItemStack item) {
        String list = toString(EnchantmentTarget.getEnchantments(item));
        // An empty listing shows the not-found message; otherwise each §8 bullet color is switched
        // to §b.
        return list.length() == 0 ? "\n§r §b▣ §4No applicable enchantments were found!" : list.replace("§8", "§b");
    }
}
