package net.gb.chrizc.classsign;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class CSPlayerListener implements Listener {

	// Variables and instances
	private final ClassSign plugin;
	CSProps props;
	CSStringBuilder stringBuilder;
	Sign clickedSign;
	Player player;
	/**
	 * Shared across events; both click paths reset it to false after sign.update, so each click
	 * starts unmarked.
	 */
	boolean classExists = false;
	World world;
	int x, y, z;

	// Constructor
	public CSPlayerListener(ClassSign instance, CSProps props, CSStringBuilder stringBuilder) {
		plugin = instance;
		this.props = props;
		this.stringBuilder = stringBuilder;
	}
	
	/**
	 * Right-clicking a class sign toggles it between [Active] and [INACTIVE] for players with permission; an inactive sign is only
	 * reactivated if its class still exists. Left-clicking an active class sign gives out the class's items and armor depending on the
	 * configuration, and turns the sign inactive if the class no longer exists.
	 */

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		player = event.getPlayer();

		if (event.getAction() == Action.LEFT_CLICK_BLOCK && player.hasPermission("classign.user.use")) {

			// Checks if we are actually working with a sign.
			if (event.getClickedBlock().getState() instanceof Sign) {

				world = event.getClickedBlock().getWorld();
				x = event.getClickedBlock().getX();
				y = event.getClickedBlock().getY();
				z = event.getClickedBlock().getZ();

				String key = stringBuilder.BuildString(world, x, y, z);
				// Per-player use key; the block listener's prefix sweep removes it when the sign
				// is broken.
				String signKey = key + "_" + player.getName();
				Sign sign = (Sign) event.getClickedBlock().getState();

				// Only the exact green "[Active]" text counts, so inactive signs and signs whose
				// fourth line was typed without the colour give nothing.
				if (sign.getLine(0).equals("[Class]") && (sign.getLine(3).equals(ChatColor.GREEN + "[Active]"))) {

					for (int i = 0; i < props.numOfClasses; i++) {

						if (sign.getLine(1).equals(props.classes.get(i))) {
							classExists = true;

						}
					}

					if (classExists && (plugin.signSet.get(signKey) == null)) {

						if (sign.getLine(2).equalsIgnoreCase("[One-Use]")) {
							plugin.signSet.put(signKey, true);
						}

						if (props.emptyWholeInventory) {
							player.getInventory().clear();
						} else if (props.emptyWholeInventory == false && props.emptyInventory) {
							// Clears only slots 0 to 8, the hotbar, and leaves the rest of the
							// inventory.
							for (int y = 0; y < 9; y++) {
								player.getInventory().clear(y);
							}
							player.updateInventory();
						}

						if (props.file.contains("classes." + sign.getLine(1) + ".items")) {
							String items = props.file.getString("classes." + sign.getLine(1) + ".items", null);
							// Entries are comma-separated, each either "id:count" or a bare "id".
							// For "272:2,3" the loop adds two single items of 272 and then one
							// item 3, while a bare "0" adds nothing.
							String itemarr[] = items.split("[,]");

							for (int i = 0; i < itemarr.length; i++) {
								if (itemarr[i].contains(":")) {
									String item[] = itemarr[i].split("[:]");
									if (item[1].matches("[0-9]*") && item[0].matches("[0-9]*")) {
										// Adds the items one at a time, each as its own
										// single-item stack.
										for (int x = 1; x <= Integer.parseInt(item[1]); x++) {
											player.getInventory().addItem(new ItemStack(Integer.parseInt(item[0]), 1));
											player.updateInventory();
										}
									}
								} else if (itemarr[i].matches("[0-9]*") && Integer.parseInt(itemarr[i]) != 0) {
									player.getInventory().addItem(new ItemStack(Integer.parseInt(itemarr[i]), 1));
									player.updateInventory();
								}
							}
						}

						// With overwriteArmor, each of the four ids replaces its slot and 0
						// empties it; when the class has no armor entry, all four armor slots are
						// emptied.
						if (props.overwriteArmor) {
							if (props.file.contains("classes." + sign.getLine(1) + ".armor")) {
								String armor = props.file.getString("classes." + sign.getLine(1) + ".armor", null);
								String armorarr[] = armor.split("[,]");

								if (Integer.parseInt(armorarr[0]) != 0) {
									player.getInventory().setHelmet(new ItemStack(Integer.parseInt(armorarr[0]), 1));
								} else if (Integer.parseInt(armorarr[0]) == 0) {
									player.getInventory().setHelmet(null);
								}

								if (Integer.parseInt(armorarr[1]) != 0) {
									player.getInventory().setChestplate(new ItemStack(Integer.parseInt(armorarr[1]), 1));
								} else if (Integer.parseInt(armorarr[1]) == 0) {
									player.getInventory().setChestplate(null);
								}

								if (Integer.parseInt(armorarr[2]) != 0) {
									player.getInventory().setLeggings(new ItemStack(Integer.parseInt(armorarr[2]), 1));
								} else if (Integer.parseInt(armorarr[2]) == 0) {
									player.getInventory().setLeggings(null);
								}

								if (Integer.parseInt(armorarr[3]) != 0) {
									player.getInventory().setBoots(new ItemStack(Integer.parseInt(armorarr[3]), 1));
								} else if (Integer.parseInt(armorarr[3]) == 0) {
									player.getInventory().setBoots(null);
								}

							} else {
								player.getInventory().setHelmet(null);
								player.getInventory().setChestplate(null);
								player.getInventory().setLeggings(null);
								player.getInventory().setBoots(null);
							}

						} else if (props.file.contains("classes." + sign.getLine(1) + ".armor")) {
							// Without overwriteArmor, an id fills its slot only when that slot
							// holds type 0, so armor already worn is kept.
							String armor = props.file.getString("classes." + sign.getLine(1) + ".armor", null);
							String armorarr[] = armor.split("[,]");

							if (Integer.parseInt(armorarr[0]) != 0 && player.getInventory().getHelmet().getTypeId() == 0) {
								player.getInventory().setHelmet(new ItemStack(Integer.parseInt(armorarr[0]), 1));
							}

							if (Integer.parseInt(armorarr[1]) != 0 && player.getInventory().getChestplate().getTypeId() == 0) {
								player.getInventory().setChestplate(new ItemStack(Integer.parseInt(armorarr[1]), 1));
							}

							if (Integer.parseInt(armorarr[2]) != 0 && player.getInventory().getLeggings().getTypeId() == 0) {
								player.getInventory().setLeggings(new ItemStack(Integer.parseInt(armorarr[2]), 1));
							}

							if (Integer.parseInt(armorarr[3]) != 0 && player.getInventory().getBoots().getTypeId() == 0) {
								player.getInventory().setBoots(new ItemStack(Integer.parseInt(armorarr[3]), 1));
							}

						}

					} else if (classExists == false) {
						// The changed text is written to the block by the sign.update call below.
						sign.setLine(3, ChatColor.RED + "[INACTIVE]");
						player.sendMessage(ChatColor.BLUE + "[ClassSign] Oh dear, that class doesn't exist anymore.");
					} else {
						player.sendMessage(ChatColor.BLUE + "[ClassSign] Uh oh, you've already used this sign.");
					}

				}

				// Writes any line changes back to the block.
				sign.update();
				classExists = false;
			}

		} else if (event.getAction() == Action.RIGHT_CLICK_BLOCK && event.getClickedBlock().getState() instanceof Sign) {
			Sign sign = (Sign) event.getClickedBlock().getState();
			if (sign.getLine(0).equals("[Class]") && (sign.getLine(3).equals(ChatColor.GREEN + "[Active]"))) {
				if (player.hasPermission("classign.admin.toggle")) {
					sign.setLine(3, ChatColor.RED + "[INACTIVE]");
				}

			} else if (sign.getLine(0).equals("[Class]") && (sign.getLine(3).equals(ChatColor.RED + "[INACTIVE]"))) {

				for (int i = 0; i < props.numOfClasses; i++) {
					if (sign.getLine(1).equals(props.classes.get(i))) {
						classExists = true;
					}
				}

				if (player.hasPermission("classign.admin.toggle") && classExists) {
					sign.setLine(3, ChatColor.GREEN + "[Active]");
				}

			}
			sign.update();
			classExists = false;
		}

	}
}
