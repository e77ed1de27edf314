/*
 * Lacks Bukkit's isNewChunk flag.
 */
package org.bukkit.event.world;

import org.bukkit.Chunk;

/**
 * Stand-in for Bukkit's ChunkLoadEvent.
 */
public class ChunkLoadEvent {
	private final Chunk chunk;
	
	public ChunkLoadEvent(Chunk chunk) { this.chunk = chunk; }
	
	public Chunk getChunk() { return chunk; }
}
