/*
 * Holds a private HashMap copy of an item's enchantment levels, read from stored enchants for
 * enchanted books and from regular enchantments otherwise. add applies the configured stacking
 * rules, and apply hands the whole map to EnchantmentContainer to put on an item. Changes here
 * never reach the item on their own. entrySet, keySet, getMap and the iterator expose the live
 * internal map, so edits made through them change it directly.
 */
package com.ixrotro.enchantplus.enchantment;

import com.ixrotro.enchantplus.SettingManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;

public class EnchantmentMap implements Iterable<Map.Entry<Enchantment, Integer>> {
    private Map<Enchantment, Integer> map;

    public EnchantmentMap() {
        map = new HashMap<>();
    }

    public EnchantmentMap(Map<Enchantment, Integer> map) {
        this.map = new HashMap<>();
        for (Map.Entry<Enchantment, Integer> e : map.entrySet())
            this.map.put(e.getKey(), e.getValue());
    }

    public static EnchantmentMap get(ItemStack item) {
        // Only ENCHANTED_BOOK reads stored enchants; a plain book is read through getEnchantments.
        return new EnchantmentMap(item.getType() == Material.ENCHANTED_BOOK ? ((EnchantmentStorageMeta) item.getItemMeta()).getStoredEnchants() : item.getEnchantments());
    }

    public void apply(ItemStack item) {
        EnchantmentContainer.get(item).apply(this);
    }

    public static boolean hasEnchantments(ItemStack item) {
        return !get(item).isEmpty();
    }

    public boolean containsKey(Enchantment enchantment) {
        return map.containsKey(enchantment);
    }

    public boolean containsValue(int level) {
        return map.containsValue(level);
    }

    /**
     * Returns null for an absent enchantment, so callers that unbox the result must check
     * containsKey first.
     */
    public Integer get(Enchantment enchantment) {
        return map.get(enchantment);
    }

    public void add(Enchantment enchantment, int level) {
        // If the enchantment is already present and stacking is off, the old level is kept. If
        // stacking is on, the levels are added and, when max levels are enabled, clamped to the
        // configured maximum, where 0 means the vanilla maximum: 3 plus 2 with a maximum of 4
        // stores 4. A new enchantment is stored as given, without clamping.
        if (map.containsKey(enchantment)) {
            if (!SettingManager.ENCHANTMENT_STACKING_ENABLED) return;
            level += map.get(enchantment);
            if (SettingManager.MAX_LEVEL_ENABLED) {
                int maxLevel = SettingManager.getMaxLevel(enchantment);
                if (maxLevel == 0) maxLevel = enchantment.getMaxLevel();
                if (level > maxLevel) level = maxLevel;
            }
        }
        map.put(enchantment, level);
    }

    public void addAll(Iterable<Map.Entry<Enchantment, Integer>> enchantments) {
        for (Map.Entry<Enchantment, Integer> e : enchantments)
            add(e.getKey(), e.getValue());
    }

    public void remove(Enchantment enchantment) {
        map.remove(enchantment);
    }

    public Set<Map.Entry<Enchantment, Integer>> entrySet() {
        return map.entrySet();
    }

    public Set<Enchantment> keySet() {
        return map.keySet();
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    public int size() {
        return map.size();
    }

    public void clear() {
        map.clear();
    }

    public Map<Enchantment, Integer> getMap() {
        return map;
    }

    @Override
    public Iterator<Map.Entry<Enchantment, Integer>> iterator() {
        return map.entrySet().iterator();
    }
}
