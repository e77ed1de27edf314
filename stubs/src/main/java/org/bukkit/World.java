package org.bukkit;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Bukkit's World: sign blocks by position (x, y, z) and the loaded chunks (x, z).
 */
public class World {
	public final Map<List<Integer>, String[]> signs = new LinkedHashMap<List<Integer>, String[]>();
	public final Set<List<Integer>> loaded = new LinkedHashSet<List<Integer>>();
	
	public Chunk[] getLoadedChunks() {
		return loaded.stream().map(chunk -> new Chunk(this, chunk.get(0), chunk.get(1))).toArray(Chunk[]::new);
	}
}
