package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * Stand-in for Bukkit's PlayerInteractEvent: a click on a block, or on air with no block.
 */
public class PlayerInteractEvent {
	private final Player player;
	private final Block clickedBlock;
	
	public PlayerInteractEvent(Player player, Block clickedBlock) {
		this.player = player;
		this.clickedBlock = clickedBlock;
	}
	
	public Player getPlayer() { return player; }
	public Block getClickedBlock() { return clickedBlock; }
}
