// Stand-in for the Bukkit API's World: a name and the blocks that have been touched.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {

	private final String name;
	private final Map<String, Block> blocks = new HashMap<String, Block>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * The block at the given coordinates; the same block every time.
	 */
	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + " " + y + " " + z, key -> new Block(this, x, y, z));
	}
}
