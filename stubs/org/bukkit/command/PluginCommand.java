// Stand-in for the Bukkit API's PluginCommand: a command that plugin.yml declares, run by its executor.
package org.bukkit.command;

public class PluginCommand extends Command {

	private CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/**
	 * Hands the command to its executor, if it has one.
	 */
	public void execute(CommandSender sender, String label, String[] args) {
		if (executor != null) {
			// The result is ignored; Bukkit shows the usage on false.
			executor.onCommand(sender, this, label, args);
		}
	}
}
