// Stand-in of the Bukkit API (org.bukkit.configuration.ConfigurationSection), written for EnchantPlus's tests and start; not Bukkit's code.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * One level of a configuration tree: a map of keys to values, where a value that is itself a map
 * is a nested section. Paths are dotted, e.g. "ManualEnchanting.Cost.List".
 */
public class ConfigurationSection {
	private final Map<String, Object> map;
	private final String path;

	/**
	 * A section over a map whose keys are already strings (see {@link #normalize}), at this
	 * dotted path from the root.
	 */
	protected ConfigurationSection(Map<String, Object> map, String path) {
		this.map = map;
		this.path = path;
	}

	/**
	 * A copy of the map, with every key turned into its String (YAML keys such as 16 are
	 * Integers) and every nested map copied the same way.
	 */
	protected static Map<String, Object> normalize(Map<?, ?> source) {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		if (source == null) {
			return result;
		}
		for (Map.Entry<?, ?> e : source.entrySet()) {
			Object value = e.getValue();
			if (value instanceof Map) {
				value = normalize((Map<?, ?>) value);
			}
			result.put(String.valueOf(e.getKey()), value);
		}
		return result;
	}

	/** The dotted path of this section from the root; "" for the root. */
	public String getCurrentPath() {
		return path;
	}

	/** The value at this dotted path below this section (a map for a section), or null. */
	public Object get(String path) {
		Object current = map;
		for (String key : path.split("\\.", -1)) {
			if (!(current instanceof Map)) {
				return null;
			}
			current = ((Map<?, ?>) current).get(key);
		}
		return current;
	}

	/** The value at the path when it is a Boolean, else false. */
	public boolean getBoolean(String path) {
		Object value = get(path);
		return value instanceof Boolean ? ((Boolean) value).booleanValue() : false;
	}

	/** The value at the path as an int when it is a number, else 0. */
	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	/** The section at this dotted path below this section, or null when the value there is not a map. */
	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		if (!(value instanceof Map)) {
			return null;
		}
		return new ConfigurationSection((Map<String, Object>) value, childPath(path));
	}

	/**
	 * The keys and values of this section, in file order; a nested map comes back as a
	 * ConfigurationSection. Only this level is read (the plug-in asks for deep = false).
	 */
	public Map<String, Object> getValues(boolean deep) {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		for (String key : map.keySet()) {
			Object value = map.get(key);
			result.put(key, value instanceof Map ? getConfigurationSection(key) : value);
		}
		return result;
	}

	/** The keys of this section, in file order (only this level, as in getValues). */
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<String>(map.keySet());
	}

	private String childPath(String relative) {
		return path.isEmpty() ? relative : path + "." + relative;
	}
}
