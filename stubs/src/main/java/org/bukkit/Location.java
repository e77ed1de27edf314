package org.bukkit;

/**
 * Stand-in for Bukkit's Location: a point in the one world.
 */
public class Location {
	private final double x, y, z;
	
	public Location(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	public double getX() { return x; }
	public double getZ() { return z; }
	
	public String toString() { return (int) x + " " + (int) y + " " + (int) z; }
}
