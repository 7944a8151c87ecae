// Stand-in for the Bukkit API's Sign: a copy of a sign's lines, written back to the block by update().
package org.bukkit.block;

public class Sign extends BlockState {

	private final Block block;
	private final String[] lines;

	Sign(Block block) {
		this.block = block;
		lines = block.lines.clone();
	}

	public String getLine(int index) {
		return lines[index];
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	/**
	 * Writes the lines back to the block.
	 */
	public void update() {
		// Bukkit's update() returns a boolean.
		block.lines = lines.clone();
	}
}
