/*
 * addEnchantment only rejects null here; Bukkit also rejects unfit items and levels.
 */
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

/**
 * Stand-in for Bukkit's ItemStack: an item id, durability, amount and enchantments.
 */
public class ItemStack {
	private final int type;
	private short durability;
	private int amount = 1;
	private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<Enchantment, Integer>();
	
	public ItemStack(int type) { this.type = type; }
	
	public void setDurability(short durability) { this.durability = durability; }
	public void setAmount(int amount) { this.amount = amount; }
	
	public void addEnchantment(Enchantment enchantment, int level) {
		if (enchantment == null) throw new IllegalArgumentException("Enchantment cannot be null");
		enchantments.put(enchantment, level);
	}
	
	public String toString() {
		String text = type + " " + durability + " " + amount;
		for (Map.Entry<Enchantment, Integer> enchantment : enchantments.entrySet())
			text += " " + enchantment.getKey() + ":" + enchantment.getValue();
		return text;
	}
}
