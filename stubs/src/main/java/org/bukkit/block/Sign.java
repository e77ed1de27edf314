package org.bukkit.block;

import java.util.List;

import org.bukkit.World;

/**
 * Stand-in for Bukkit's Sign state: its four lines change the snapshot until update() writes them
 * to the block.
 */
public class Sign extends BlockState {
	private final String[] lines;
	
	public Sign(World world, List<Integer> position) {
		super(world, position);
		lines = world.signs.get(position).clone();
	}
	
	public String[] getLines() { return lines.clone(); }
	public String getLine(int index) { return lines[index]; }
	public void setLine(int index, String line) { lines[index] = line; }
	
	public void update() {
		world.signs.put(position, lines.clone());
		System.out.println("sign " + getX() + " " + getY() + " " + getZ() + ": " + String.join("|", lines));
	}
}
