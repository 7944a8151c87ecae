/*
 * Persists the plugin's signSet between runs using Java serialization. loadSigns replaces the map
 * from signs.dat at startup, or creates an empty file when none exists. saveSigns writes the whole
 * map back.
 */
package net.gb.chrizc.classsign;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class CSFileHandler {

	// Variables and instances
	private final ClassSign plugin;
	File file;

	public CSFileHandler(ClassSign instance) {
		plugin = instance;
	}

	/**
	 * Saves the signs to signs.dat
	 */
	public void saveSigns() {
		if (plugin.signSet != null) {
			try {
				String filename;
				filename = "plugins/ClassSign/signs.dat";
				// Opening the stream truncates the file, so each save replaces all previous
				// contents.
				FileOutputStream fos = new FileOutputStream(filename);
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(plugin.signSet);
				System.out.println("[ClassSign] Saved signs successfully.");
				oos.close();
			} catch (IOException e) {
				System.err.println("[ClassSign] Error! Unable to save signs: " + e.getMessage());
			}
		}
	}

	/**
	 * Loads the signs from signs.dat
	 */
	public void loadSigns() {
		file = new File(plugin.getDataFolder(), "signs.dat");
		try {

			if (!file.exists()) {
				// The new file is empty; reading it on a later start raises an IOException that is
				// logged, and signSet keeps its current contents.
				file.createNewFile();
				System.out.println("[ClassSign] Created signs.dat data file successfully.");
			} else {
				String filename = "plugins/ClassSign/signs.dat";
				FileInputStream fis = new FileInputStream(filename);
				ObjectInputStream ois = new ObjectInputStream(fis);
				// The deserialized map is copied into a new HashMap; the unchecked cast assumes
				// the file holds String keys and Boolean values.
				plugin.signSet = new HashMap<String, Boolean>((HashMap<String, Boolean>) ois.readObject());
				System.out.println("[ClassSign] Loaded signs.dat successfully.");
				ois.close();
			}

		} catch (IOException e) {
			System.err.println("[ClassSign] Error! Unable to load signs: " + e.getMessage());
		} catch (ClassNotFoundException e) {
			System.err.println("[ClassSign] Error! Unable to load signs: " + e.getMessage());
		}
	}

}
