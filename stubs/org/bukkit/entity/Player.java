// Stand-in for the Bukkit API's Player: a name, the permission nodes the player joined with, and an inventory.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {

	private final String name;
	private final Set<String> permissions;
	private final PlayerInventory inventory = new PlayerInventory();

	public Player(String name, Set<String> permissions) {
		this.name = name;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	/**
	 * Prints the message on the console as sent to this player.
	 */
	@Override
	public void sendMessage(String message) {
		System.out.println("[to " + name + "] " + message);
	}

	@Override
	public boolean hasPermission(String node) {
		return permissions.contains(node);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/**
	 * Sends the inventory to the client; there is none here.
	 */
	public void updateInventory() {
	}
}
