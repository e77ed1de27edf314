package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * Stand-in for Bukkit's SignChangeEvent: a player writes a sign.
 */
public class SignChangeEvent {
	private final Block block;
	private final Player player;
	
	public SignChangeEvent(Block block, Player player) {
		this.block = block;
		this.player = player;
	}
	
	public Block getBlock() { return block; }
	public Player getPlayer() { return player; }
}
