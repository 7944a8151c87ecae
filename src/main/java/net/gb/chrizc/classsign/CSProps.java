package net.gb.chrizc.classsign;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Holds the config settings and class list shared by the listeners and command handler.
 */
public class CSProps {

	private final ClassSign plugin;
	YamlConfiguration file;
	Boolean emptyInventory, overwriteArmor, oneUseSigns, emptyWholeInventory;
	List<String> classes;
	int numOfClasses;

	// Constructor
	public CSProps(ClassSign instance) {
		plugin = instance;
	}

	/**
	 * This method takes care of all setting up the config file settings into variables.
	 */
	public void doConfig() {

		file = (YamlConfiguration) plugin.getConfig();

		File configFile = new File(plugin.getDataFolder(), "config.yml");
		if (configFile.exists()) {
			System.out.println("[ClassSign] Configuration file loaded!");
		} else {
			// Copies the default values into the config, which saveConfig below then writes out.
			file.options().copyDefaults(true);
			System.out.println("[ClassSign] Configuration file created with default values!");
		}

		emptyInventory = file.getBoolean("emptyInventory", false);
		overwriteArmor = file.getBoolean("overwriteArmor", true);
		emptyWholeInventory = file.getBoolean("emptyWholeInventory", false);

		loadClasses();
		plugin.saveConfig();

	}

	/**
	 * This method fills the list of classes from the classes section of the config.
	 */
	public void loadClasses() {
		// The config must contain a "classes" section. Otherwise getConfigurationSection gives
		// null and this line throws.
		Iterator<String> i = file.getConfigurationSection("classes").getValues(false).keySet().iterator();

		classes = new ArrayList<String>();
		while (i.hasNext()) {
			classes.add(i.next());
		}

		// The listeners loop up to numOfClasses, so it must always equal classes.size().
		numOfClasses = classes.size();
	}

	/**
	 * This method takes care of removing any class from the config.
	 */
	public boolean removeProperty(String s) {
		// Reloads the class list and saves after every change, so listeners see removals at once.
		// Always returns true.
		file.set(s, null);
		loadClasses();
		plugin.saveConfig();
		return true;

	}

	public boolean setProperty(String s, String prop) {

		// Same reload-and-save as removeProperty. Always returns true, so callers' failure
		// branches never run.
		file.set(s, prop);
		loadClasses();
		plugin.saveConfig();
		return true;

	}
}
