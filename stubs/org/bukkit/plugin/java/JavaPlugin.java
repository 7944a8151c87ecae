// Stand-in for the Bukkit API's JavaPlugin: what the server hands a plug-in, its commands and its config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {

	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private YamlConfiguration config;

	/**
	 * Hands the plug-in what the server loaded it with, as the server does before enabling it.
	 */
	public void init(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		for (String name : description.getCommands().keySet()) {
			commands.put(name, new PluginCommand());
		}
	}

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	/**
	 * The command that plugin.yml declares under that name, else null.
	 */
	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	/**
	 * config.yml in the data folder, loaded once, with the plug-in's own config.yml as its defaults.
	 */
	public YamlConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
			config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(getClass().getResourceAsStream("/config.yml"))));
		}
		return config;
	}

	/**
	 * Writes the config to config.yml in the data folder, making the folder.
	 */
	public void saveConfig() {
		dataFolder.mkdirs();
		try {
			config.save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			System.err.println("Could not save config.yml: " + e.getMessage());
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
