/*
 * Holds a kit's name and its item stacks and gives them to a player; Helper builds kits from the
 * config and SurvivalGamesListener hands them out.
 */
package com.rentanor.plugins.hocky.sign;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Kit {

	private List<ItemStack> items = new ArrayList<ItemStack>();
	private String name;
	
	public Kit(String name, List<ItemStack> items) {
		setName(name);
		setItems(items);
	}
	
	public String getName() { return this.name; }
	private void setName(String name) { this.name = name; }
	
	public List<ItemStack> getItems() { return this.items; }
	/**
	 * Keeps a reference to the caller's list rather than the empty list created above.
	 */
	private void setItems(List<ItemStack> items) { this.items = items; }
	
	public void fillInventory(Player player) {
		for (ItemStack item : items) {
			// Stacks are added in list order; any that don't fit are returned by addItem and go
			// unused.
			player.getInventory().addItem(item);
		}
	}
}
