// Stand-in for the Bukkit API's CommandSender; a plain one is the server's console, which holds every permission.
package org.bukkit.command;

public class CommandSender {

	/**
	 * Prints the message on the console.
	 */
	public void sendMessage(String message) {
		System.out.println(message);
	}

	public boolean hasPermission(String node) {
		return true;
	}
}
