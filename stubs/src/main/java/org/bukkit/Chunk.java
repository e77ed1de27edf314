/*
 * Returns only signs, where Bukkit returns every tile entity.
 */
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;

/**
 * Stand-in for Bukkit's Chunk: a column of 16 by 16 blocks of the world.
 */
public class Chunk {
	private final World world;
	private final int x, z;
	
	public Chunk(World world, int x, int z) {
		this.world = world;
		this.x = x;
		this.z = z;
	}
	
	public BlockState[] getTileEntities() {
		List<BlockState> states = new ArrayList<BlockState>();
		for (List<Integer> position : world.signs.keySet())
			if (position.get(0) >> 4 == x && position.get(2) >> 4 == z)
				states.add(new Sign(world, position));
		return states.toArray(new BlockState[0]);
	}
}
