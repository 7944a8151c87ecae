/*
 * Routes the "/cs" command: players go through cs, which checks a permission for each subcommand,
 * and the console goes through consolecs, which checks none. Subcommands either clear entries from
 * the plugin's signSet or edit the "classes" section of the configuration through CSProps. Its
 * setProperty and removeProperty reload the class list and save the file, so signs see the change
 * at once.
 */
package net.gb.chrizc.classsign;

import java.util.Iterator;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;

/**
 * This class deals with most commands, as well as checking for permissions.
 */
public class CSCommandHandler {

	private final ClassSign plugin;
	CSStringBuilder stringBuilder;
	CSProps config;
	/**
	 * Set by the executor to the last player who ran a command; cs works from its own parameter
	 * instead.
	 */
	Player player;

	public CSCommandHandler(ClassSign instance, CSStringBuilder stringBuilder, CSProps config) {
		plugin = instance;
		this.stringBuilder = stringBuilder;
		this.config = config;
	}

	/**
	 * This will set up the commands from within Bukkit.
	 */
	public void setupCommands() {

		// getCommand returns null when "cs" is not declared in the plugin description, hence the
		// guard below.
		PluginCommand cs = plugin.getCommand("cs"); 

		CommandExecutor commandExecutor = new CommandExecutor() {

			@Override
			public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

				if (sender instanceof Player) {
					player = (Player) sender;
					// With no arguments nothing happens; both subcommand methods read args[0] and
					// so need at least one element.
					if (args.length > 0) {
						cs(player, args);
					}
				} else {
					if (args.length > 0) {
						consolecs(sender, args);
					}
				}
				// Returning true tells Bukkit the command was handled, so no usage text is
				// printed, even for an empty or unknown subcommand.
				return true;

			}

		};

		if (cs != null) {
			cs.setExecutor(commandExecutor);
		}

	}

	/**
	 * This method takes care of commands coming from the user.  It also checks what permissions they have.
	 */
	public void cs(Player player, String[] args) {

		// Removes every signSet key that contains the given text anywhere, so "Steve" matches that
		// player's "<key>_Steve" records. One message is sent per removed key, and none when
		// nothing matches or the permission is missing.
		if (args[0].equals("clearuser") && (args.length > 1) && player.hasPermission("classign.admin.clearuser")) {
			Iterator<String> iterator = plugin.signSet.keySet().iterator();
			while (iterator.hasNext()) {
				String s = iterator.next();
				if (s.contains(args[1])) {
					iterator.remove();
					player.sendMessage(ChatColor.BLUE + "[ClassSign] " + ChatColor.YELLOW + args[1] + ChatColor.BLUE + "'s sign usage history has been cleared.");
				}
			}
		} else if (args[0].equals("class") && (args.length > 1)) {
			// A missing third or fourth argument or a missing permission ends the command without
			// any message.
			if (args[1].equals("add")) {
				if ((args.length > 2) && player.hasPermission("classign.admin.add")) {
					// A new class is stored with items "0", which makes it appear under "classes"
					// yet hands out nothing when a sign is used, because a bare 0 entry is
					// skipped.
					if (!config.file.contains("classes." + args[2])) {
						if (config.setProperty("classes." + args[2] + ".items", "0")) {
							player.sendMessage(ChatColor.BLUE + "[ClassSign] Empty class " + ChatColor.YELLOW + args[2] + ChatColor.BLUE
									+ " has been added!");
							player.sendMessage(ChatColor.BLUE + "[ClassSign] Be sure to populate this class using /cs items, and/or /cs armor.");
						}
					} else {
						player.sendMessage(ChatColor.RED + "[ClassSign] That class already exists!");
					}
				}
			} else if (args[1].equals("items")) {
				// args[3] is stored as typed, for example "272:2,3" for two of item 272 and one of
				// item 3, and is not checked here.
				if ((args.length > 3) && player.hasPermission("classign.admin.items")) {
					if (config.file.contains("classes." + args[2])) {
						if (config.setProperty("classes." + args[2] + ".items", args[3])) {
							player.sendMessage(ChatColor.BLUE + "[ClassSign] Class " + ChatColor.YELLOW + args[2] + ChatColor.BLUE
									+ " will now give items " + ChatColor.YELLOW + args[3] + ChatColor.BLUE + "!");
						}
					} else {
						player.sendMessage(ChatColor.RED + "[ClassSign] That class does not exist!");
					}
				}
			} else if (args[1].equals("armor")) {
				// Armor is read back as four comma-separated ids in helmet, chestplate, leggings,
				// boots order, with 0 for an empty slot, for example "298,299,300,301".
				if ((args.length > 3) && player.hasPermission("classign.admin.armor")) {
					if (config.file.contains("classes." + args[2])) {
						if (config.setProperty("classes." + args[2] + ".armor", args[3])) {
							player.sendMessage(ChatColor.BLUE + "[ClassSign] Class " + ChatColor.YELLOW + args[2] + ChatColor.BLUE
									+ " will now give armor " + ChatColor.YELLOW + args[3] + ChatColor.BLUE + "!");

						}
					} else {
						player.sendMessage(ChatColor.RED + "[ClassSign] That class does not exist!");
					}
				}
			} else if (args[1].equals("remove")) {
				if ((args.length > 2) && player.hasPermission("classign.admin.remove")) {
					if (config.file.contains("classes." + args[2])) {
						// Setting the section to null deletes the class along with its items and
						// armor; signs naming it then fail the class check and turn inactive when
						// clicked.
						if (config.removeProperty("classes." + args[2])) {
							player.sendMessage(ChatColor.BLUE + "[ClassSign] Class " + ChatColor.YELLOW + args[2] + ChatColor.BLUE + " has been removed!");
						}
					} else {
						player.sendMessage(ChatColor.RED + "[ClassSign] That class does not exist!");
					}
				}
			}
		}
	}

	/**
	 * This method takes care of commands coming from the console. No permissions are checked here.
	 */
	public void consolecs(CommandSender sender, String[] args) {

		if (args[0].equals("clearuser") && (args.length > 1)) {
			Iterator<String> iterator = plugin.signSet.keySet().iterator();
			while (iterator.hasNext()) {
				String s = iterator.next();
				if (s.contains(args[1])) {
					iterator.remove();
					sender.sendMessage("[ClassSign] " + args[1] + "'s sign usage history has been cleared.");
				}
			}
		} else if (args[0].equals("class") && (args.length > 1)) {
			if (args[1].equals("add")) {
				if ((args.length > 2)) {
					// Unlike the player path, the class is written without checking whether it
					// exists, so running add on an existing class sets its items back to "0" and
					// leaves its armor as it was.
					if (config.setProperty("classes." + args[2] + ".items", "0")) {
						sender.sendMessage("[ClassSign] Empty class " + args[2] + " has been added!");
						sender.sendMessage("[ClassSign] Be sure to populate this class using /cs items, and/or /cs armor.");
					}
				}
			} else if (args[1].equals("items")) {
				if ((args.length > 3)) {
					if (config.file.contains("classes." + args[2])) {
						if (config.setProperty("classes." + args[2] + ".items", args[3])) {
							sender.sendMessage("[ClassSign] Class " + args[2] + " will now give items " + args[3] + "!");

						}
					} else {
						sender.sendMessage("[ClassSign] That class does not exist!");
					}
				}
			} else if (args[1].equals("armor") && (args.length > 3)) {
				if (config.file.contains("classes." + args[2])) {
					if (config.setProperty("classes." + args[2] + ".armor", args[3])) {
						sender.sendMessage("[ClassSign] Class " + args[2] + " will now give armor " + args[3] + "!");

					}
				} else {
					sender.sendMessage("[ClassSign] That class does not exist!");
				}
			} else if (args[1].equals("remove") && (args.length > 2)) {
				if (config.file.contains("classes." + args[2])) {
					if (config.removeProperty("classes." + args[2])) {
						sender.sendMessage("[ClassSign] Class " + args[2] + " has been removed!");
					}
				} else {
					sender.sendMessage("[ClassSign] That class does not exist!");
				}
			}
		}
	}

}
