// Stand-in for the Bukkit API's ChatColor: the colours ClassSign uses, each printing as its colour code.
package org.bukkit;

public enum ChatColor {
	/**
	 * Bukkit has many more colours and formats.
	 */
	GREEN('a'), RED('c'), BLUE('9'), YELLOW('e');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	/**
	 * The colour code, as a chat message carries it.
	 */
	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
