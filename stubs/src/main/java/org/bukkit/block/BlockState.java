/*
 * Locations here carry no world, unlike Bukkit's, which include one.
 */
package org.bukkit.block;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * Stand-in for Bukkit's BlockState: a snapshot of the block at a position.
 */
public class BlockState {
	protected final World world;
	protected final List<Integer> position;
	
	public BlockState(World world, List<Integer> position) {
		this.world = world;
		this.position = position;
	}
	
	public int getX() { return position.get(0); }
	public int getY() { return position.get(1); }
	public int getZ() { return position.get(2); }
	public World getWorld() { return world; }
	public Location getLocation() { return new Location(getX(), getY(), getZ()); }
}
