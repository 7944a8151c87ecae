/*
 * Plugin entry point that owns the signSet map and wires the helpers together. onEnable loads the
 * config and class list first, then the saved signs, then registers the command and both
 * listeners, so no listener runs before the class list exists. onDisable writes the signs back.
 */
package net.gb.chrizc.classsign;

import java.util.HashMap;

import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * ClassSign for Bukkit
 * 
 */

public class ClassSign extends JavaPlugin {

	/**
	 * Keys are built by CSStringBuilder from a sign's world and position, with "_exists" for an
	 * active sign or "_<player name>" for a use record; loadSigns replaces this map.
	 */
	HashMap<String, Boolean> signSet = new HashMap<String, Boolean>();

	private final CSStringBuilder stringBuilder = new CSStringBuilder(this);
	private final CSFileHandler fileHandler = new CSFileHandler(this);
	private final CSProps props = new CSProps(this);
	private final CSPlayerListener playerListener = new CSPlayerListener(this, props, stringBuilder);
	private final CSBlockListener blockListener = new CSBlockListener(this, props, stringBuilder);
	private final CSCommandHandler cmdHandler = new CSCommandHandler(this, stringBuilder, props);

	public void onDisable() {
		fileHandler.saveSigns();
		System.out.println("[ClassSign] disabled.");
	}

	@Override
	public void onEnable() {
			props.doConfig();
			fileHandler.loadSigns();
			cmdHandler.setupCommands();
			getServer().getPluginManager().registerEvents(blockListener, this);
			getServer().getPluginManager().registerEvents(playerListener, this);

			PluginDescriptionFile pdfFile = getDescription();
			System.out.println("[ClassSign] version v" + pdfFile.getVersion() + " is enabled.");

	}
	
	
	

}
