package org.bukkit.inventory;

/**
 * Stand-in for Bukkit's PlayerInventory: 36 slots; what does not fit is dropped.
 */
public class PlayerInventory {
	private final ItemStack[] contents = new ItemStack[36];
	
	public void addItem(ItemStack... items) {
		for (ItemStack item : items)
			for (int slot = 0; slot < contents.length; slot++)
				if (contents[slot] == null) {
					contents[slot] = item;
					break;
				}
	}
	
	public ItemStack[] getContents() { return contents.clone(); }
}
