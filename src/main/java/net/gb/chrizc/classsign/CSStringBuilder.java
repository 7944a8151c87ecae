package net.gb.chrizc.classsign;

import org.bukkit.World;

public class CSStringBuilder {

	// Variables and instances
	private final ClassSign plugin;

	// Constructor
	public CSStringBuilder(ClassSign instance) {
		plugin = instance;
	}

	/**
	 * Builds the key of one block from its world's name and coordinates. The key ends with a closing mark, so that no block's key is
	 * the start of another's.
	 */
	public String BuildString(World world, int x, int y, int z) {
		// For world "world" at 1, 64, -3 this gives "world_1_64_-3;".
		return world.getName() + "_" + x + "_" + y + "_" + z + ";";
	}

}
