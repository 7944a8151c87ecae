// Stand-in for the Bukkit API's ConfigurationSection: nested values, reached by dotted paths.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;

public class ConfigurationSection {

	protected final Map<String, Object> values;

	public ConfigurationSection(Map<String, Object> values) {
		this.values = values;
	}

	/**
	 * The value at a dotted path, or null where there is none.
	 */
	private Object get(String path) {
		Object value = values;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	/**
	 * The boolean at the path, or def where there is none.
	 */
	public boolean getBoolean(String path, boolean def) {
		Object value = get(path);
		return value instanceof Boolean ? (Boolean) value : def;
	}

	/**
	 * The text of the value at the path, or def where there is none.
	 */
	public String getString(String path, String def) {
		Object value = get(path);
		return value == null ? def : value.toString();
	}

	/**
	 * Sets the value at the path, making the sections on the way; null removes the key and leaves its section.
	 */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = values;
		for (int i = 0; i < keys.length - 1; i++) {
			Object next = section.get(keys[i]);
			if (!(next instanceof Map)) {
				next = new LinkedHashMap<String, Object>();
				section.put(keys[i], next);
			}
			section = (Map<String, Object>) next;
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value);
		}
	}

	/**
	 * The section at the path, or null where there is none.
	 */
	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
	}

	/**
	 * The keys and values that stand directly in this section; a nested section stays one value, deep or not.
	 */
	public Map<String, Object> getValues(boolean deep) {
		// deep is ignored; Bukkit with true also lists the nested paths.
		return new LinkedHashMap<String, Object>(values);
	}
}
