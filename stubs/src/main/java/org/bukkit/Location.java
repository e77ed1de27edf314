package org.bukkit;

/**
 * Stand-in for Bukkit's Location: a point in the one world.
 */
public record Location(double x, double y, double z) {
	public double getX() { return x; }
	public double getZ() { return z; }
	
	public String toString() { return (int) x + " " + (int) y + " " + (int) z; }
}
