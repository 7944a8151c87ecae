// Stand-in for the Bukkit API's YamlConfiguration: a configuration read from and written to YAML by SnakeYAML, with defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends ConfigurationSection {

	private YamlConfiguration defaults;

	private YamlConfiguration(Map<String, Object> values) {
		super(values == null ? new LinkedHashMap<String, Object>() : values);
	}

	/**
	 * Reads YAML text; an empty text gives an empty configuration.
	 */
	public static YamlConfiguration loadConfiguration(Reader reader) {
		return new YamlConfiguration(new Yaml().load(reader));
	}

	/**
	 * Reads a YAML file; a file that can't be read gives an empty configuration.
	 */
	public static YamlConfiguration loadConfiguration(File file) {
		try (Reader reader = new FileReader(file)) {
			return loadConfiguration(reader);
		} catch (IOException e) {
			return new YamlConfiguration(null);
		}
	}

	public void setDefaults(YamlConfiguration defaults) {
		this.defaults = defaults;
	}

	/**
	 * The options of this configuration, which this stand-in keeps on the configuration itself.
	 */
	public YamlConfiguration options() {
		return this;
	}

	/**
	 * With true, copies into this configuration what it lacks of its defaults.
	 */
	public YamlConfiguration copyDefaults(boolean value) {
		// This copies the defaults in at once; Bukkit only sets a flag, and the defaults show
		// through later reads and saves.
		if (value && defaults != null) {
			copy(defaults.values, values);
		}
		return this;
	}

	/**
	 * Puts into one map, section by section, the keys of the other that it lacks.
	 */
	@SuppressWarnings("unchecked")
	private static void copy(Map<String, Object> from, Map<String, Object> to) {
		for (Map.Entry<String, Object> entry : from.entrySet()) {
			Object value = to.putIfAbsent(entry.getKey(), entry.getValue());
			if (value instanceof Map && entry.getValue() instanceof Map) {
				copy((Map<String, Object>) entry.getValue(), (Map<String, Object>) value);
			}
		}
	}

	/**
	 * Writes the configuration to a YAML file.
	 */
	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new FileWriter(file)) {
			new Yaml(options).dump(values, writer);
		}
	}
}
