package org.bukkit.block;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * Stand-in for Bukkit's Block: a position in the world.
 */
public class Block {
	private final World world;
	private final List<Integer> position;
	
	public Block(World world, List<Integer> position) {
		this.world = world;
		this.position = position;
	}
	
	/** A fresh snapshot: a Sign for a sign block, a plain BlockState otherwise. */
	public BlockState getState() {
		return world.signs.containsKey(position) ? new Sign(world, position) : new BlockState(world, position);
	}
	
	public Location getLocation() { return new Location(position.get(0), position.get(1), position.get(2)); }
}
