// Stand-in for a Minecraft server running Bukkit: it loads the plug-in that plugin.yml names, with one world and the players
// that join, and turns console lines into commands and events.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit's Server is an interface; this class instead loads one plug-in and runs console lines.
 */
public class Server {

	static final String USAGE = "usage: join <player> [<permission> ...] | [as <player>] <command> [<arg> ...]"
			+ " | place <player> <x> <y> <z> <l1>|<l2>|<l3>|<l4> | left|right|break <player> <x> <y> <z> | sign <x> <y> <z> | inv <player> | stop";

	private final PluginManager pluginManager = new PluginManager();
	private final World world = new World("world");
	private final CommandSender console = new CommandSender();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final JavaPlugin plugin;

	/**
	 * Loads the plug-in that plugin.yml on the classpath names, with its data folder under plugins/, and enables it.
	 */
	public Server() throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File("plugins", description.getName()));
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * The block at the coordinates in word[first] to word[first + 2], or null where they are missing or not whole numbers.
	 */
	private Block blockAt(String[] word, int first) {
		try {
			return world.getBlockAt(Integer.parseInt(word[first]), Integer.parseInt(word[first + 1]), Integer.parseInt(word[first + 2]));
		} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
			return null;
		}
	}

	/**
	 * Carries out one console line; false once the server has stopped.
	 */
	public boolean console(String line) {
		String[] word = line.trim().split("\\s+");
		Player player = word.length > 1 ? players.get(word[1]) : null;
		PluginCommand command = plugin.getCommand(word[0]);
		Block block = blockAt(word, word[0].equals("sign") ? 1 : 2);
		if (word[0].equals("stop")) {
			plugin.onDisable();
			return false;
		} else if (word[0].equals("join") && word.length > 1) {
			players.put(word[1], new Player(word[1], new HashSet<String>(Arrays.asList(word).subList(2, word.length))));
		} else if (command != null) {
			command.execute(console, word[0], Arrays.copyOfRange(word, 1, word.length));
		} else if (word[0].equals("as") && player != null && word.length > 2 && plugin.getCommand(word[2]) != null) {
			plugin.getCommand(word[2]).execute(player, word[2], Arrays.copyOfRange(word, 3, word.length));
		} else if (word[0].equals("sign") && block != null) {
			String[] lines = block.lines;
			System.out.println("sign " + word[1] + " " + word[2] + " " + word[3] + ": " + String.join("|", lines == null ? new String[] { "", "", "", "" } : lines));
		} else if (word[0].equals("inv") && player != null) {
			PlayerInventory inventory = player.getInventory();
			String items = "";
			for (int i = 0; i < 36; i++) {
				ItemStack item = inventory.getItem(i);
				items += item == null ? "" : " " + item.getTypeId() + "x" + item.getAmount();
			}
			System.out.println(word[1] + " inventory:" + items);
			System.out.println(word[1] + " armor: " + inventory.getHelmet().getTypeId() + " " + inventory.getChestplate().getTypeId() + " "
					+ inventory.getLeggings().getTypeId() + " " + inventory.getBoots().getTypeId());
		} else if (word[0].equals("place") && player != null && block != null && word.length > 5) {
			String[] lines = { "", "", "", "" };
			String[] written = line.trim().split("\\s+", 6)[5].split("\\|", -1);
			System.arraycopy(written, 0, lines, 0, Math.min(written.length, 4));
			// On a first placement block.lines is still null here, so getState() in a handler
			// gives no Sign; in Bukkit the block already is one.
			pluginManager.callEvent(new SignChangeEvent(block, player, lines));
			block.lines = lines;
		} else if ((word[0].equals("left") || word[0].equals("right")) && player != null && block != null) {
			pluginManager.callEvent(new PlayerInteractEvent(player, word[0].equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK, block));
		} else if (word[0].equals("break") && player != null && block != null) {
			pluginManager.callEvent(new BlockBreakEvent(block));
			block.lines = null;
		} else {
			System.out.println(USAGE);
		}
		return true;
	}

	/**
	 * Starts the server in the current folder and reads console lines until stop or the end of input, then disables the plug-in.
	 */
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line = in.readLine();
		while (line != null && server.console(line)) {
			line = in.readLine();
		}
		if (line == null) {
			server.console("stop");
		}
	}
}
