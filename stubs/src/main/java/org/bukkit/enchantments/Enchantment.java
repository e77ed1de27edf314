package org.bukkit.enchantments;

import java.util.List;

/**
 * Stand-in for Bukkit's Enchantment: a short list of real enchantment names.
 */
public class Enchantment {
	private static final List<String> names = List.of("PROTECTION_ENVIRONMENTAL", "DAMAGE_ALL", "KNOCKBACK",
			"FIRE_ASPECT", "DIG_SPEED", "DURABILITY", "ARROW_DAMAGE", "ARROW_INFINITE");
	private final String name;
	
	private Enchantment(String name) { this.name = name; }
	
	/** The enchantment of that name, or null for a name not in the list. */
	public static Enchantment getByName(String name) {
		return names.contains(name) ? new Enchantment(name) : null;
	}
	
	public String toString() { return name; }
}
