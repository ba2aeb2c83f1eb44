// Stand-in of the Bukkit API (org.bukkit.configuration.Configuration), written for EnchantPlus's tests and start; not Bukkit's code.
package org.bukkit.configuration;

import java.util.Map;

/**
 * The root section of a configuration (path ""), built from the map a YAML file loads to.
 */
public class Configuration extends ConfigurationSection {
	/** A configuration over a copy of the map; null (an empty document) gives an empty one. */
	public Configuration(Map<?, ?> values) {
		super(normalize(values), "");
	}

	/** An empty configuration. */
	public Configuration() {
		this(null);
	}
}
