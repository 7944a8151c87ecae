// Stand-in for the Bukkit API's PlayerInventory: 36 slots, 0 to 8 the hotbar, and four armour slots.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory {

	private final ItemStack[] slots = new ItemStack[36];
	private ItemStack helmet, chestplate, leggings, boots;

	/**
	 * Empties the 36 slots.
	 */
	public void clear() {
		Arrays.fill(slots, null);
	}

	public void clear(int index) {
		slots[index] = null;
	}

	public ItemStack getItem(int index) {
		return slots[index];
	}

	/**
	 * Puts the item onto a stack of the same id that stays within 64, else into the first empty slot; a full inventory drops it.
	 */
	public void addItem(ItemStack item) {
		// Bukkit splits amounts over part-full stacks up to each item's own limit and returns the
		// leftovers.
		for (ItemStack stack : slots) {
			if (stack != null && stack.getTypeId() == item.getTypeId() && stack.getAmount() + item.getAmount() <= 64) {
				stack.setAmount(stack.getAmount() + item.getAmount());
				return;
			}
		}
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] == null) {
				slots[i] = item;
				return;
			}
		}
	}

	/**
	 * The piece, or an ItemStack of id 0 for an empty slot.
	 */
	private static ItemStack worn(ItemStack piece) {
		return piece == null ? new ItemStack(0, 0) : piece;
	}

	public ItemStack getHelmet() {
		return worn(helmet);
	}

	public ItemStack getChestplate() {
		return worn(chestplate);
	}

	public ItemStack getLeggings() {
		return worn(leggings);
	}

	public ItemStack getBoots() {
		return worn(boots);
	}

	public void setHelmet(ItemStack helmet) {
		this.helmet = helmet;
	}

	public void setChestplate(ItemStack chestplate) {
		this.chestplate = chestplate;
	}

	public void setLeggings(ItemStack leggings) {
		this.leggings = leggings;
	}

	public void setBoots(ItemStack boots) {
		this.boots = boots;
	}
}
