// Stand-in for the Bukkit API's Block: its place, and the lines of the sign on it, if any.
package org.bukkit.block;

import org.bukkit.World;

public class Block {

	private final World world;
	private final int x, y, z;
	/** The four lines of the sign on this block, or null where there is no sign. */
	public String[] lines;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	/**
	 * A Sign holding a copy of the sign's lines, or a plain BlockState where there is no sign.
	 */
	public BlockState getState() {
		return lines == null ? new BlockState() : new Sign(this);
	}
}
