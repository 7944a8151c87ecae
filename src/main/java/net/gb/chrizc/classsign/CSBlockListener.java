/*
 * Marks newly written class signs as active and forgets a sign's stored state when the sign is
 * broken. Both handlers turn the block's world and coordinates into a key through the shared
 * string builder. They then read or write the plugin's signSet, where "<key>_exists" records an
 * active sign and other entries with the same prefix hold per-player use records.
 */
package net.gb.chrizc.classsign;

import java.util.Iterator;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;

public class CSBlockListener implements Listener {
	private final ClassSign plugin;
	CSProps props;
	CSStringBuilder stringBuilder;
	Sign sign;
	Player player;
	/**
	 * Reset before each scan, so a match found for an earlier sign cannot carry over to the next
	 * one.
	 */
	Boolean classExists = false;
	World world;
	int x, y, z;

	// Constructor;
	public CSBlockListener(ClassSign instance, CSProps props, CSStringBuilder stringBuilder) {
		plugin = instance;
		this.props = props;
		this.stringBuilder = stringBuilder;
	}

	/**
	 * Sets line 4 of a class sign to [Active] if the player may place class signs and the class exists, and records the sign in the signSet.
	 */
	@EventHandler
	public void onSignChange(SignChangeEvent event) {
		world = event.getBlock().getWorld();
		x = event.getBlock().getX();
		y = event.getBlock().getY();
		z = event.getBlock().getZ();

		String key = stringBuilder.BuildString(world, x, y, z);
		String signKey = key + "_exists";
		player = event.getPlayer();

		// Other signs, and players without the place permission, leave the typed text untouched.
		if (event.getLine(0).equals("[Class]") && player.hasPermission("classign.user.place")) {

			classExists = false;
			for (int i = 0; i < props.numOfClasses; i++) {
				if (event.getLine(1).equals(props.classes.get(i))) {
					classExists = true;
				}
			}
			if (classExists) {
				event.setLine(3, ChatColor.GREEN + "[Active]");
				plugin.signSet.put(signKey, true);
			}
		}

	}

	/**
	 * This method goes through the signSet and removes all the data concerning a certain sign.
	 */
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		BlockState block = event.getBlock().getState();
		if (block instanceof Sign) {

			world = event.getBlock().getWorld();
			x = event.getBlock().getX();
			y = event.getBlock().getY();
			z = event.getBlock().getZ();

			String key = stringBuilder.BuildString(world, x, y, z);

			if (plugin.signSet.containsKey(key + "_exists")) {
				plugin.signSet.remove(key + "_exists");
			}

			// Sweeps every entry whose key starts with this sign's key, which also drops the
			// per-player "<key>_<name>" records, so a sign rebuilt on the same spot starts fresh.
			// Removal goes through the iterator to avoid a ConcurrentModificationException.
			Iterator<String> iterator = plugin.signSet.keySet().iterator();

			while (iterator.hasNext()) {
				String s = iterator.next();
				if (s.startsWith(key)) {
					iterator.remove();
				}
			}
		}

	}

}
