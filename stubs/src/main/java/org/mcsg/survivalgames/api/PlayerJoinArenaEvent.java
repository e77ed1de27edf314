package org.mcsg.survivalgames.api;

import org.bukkit.entity.Player;

/**
 * Stand-in for SurvivalGames' PlayerJoinArenaEvent: a player is put into an arena.
 */
public class PlayerJoinArenaEvent {
	private final Player player;
	
	public PlayerJoinArenaEvent(Player player) { this.player = player; }
	
	public Player getPlayer() { return player; }
}
