package org.bukkit;

/**
 * Stand-in for Bukkit's effects: the one the plugin plays.
 */
public enum Effect {
	CLICK2
}
