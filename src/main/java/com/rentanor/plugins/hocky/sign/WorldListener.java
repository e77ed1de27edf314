/*
 * Indexes kit signs from each chunk as it loads, adding them to SurvivalSign.signs under their
 * second line so that Helper's redraws and sign clicks can find them.
 */
package com.rentanor.plugins.hocky.sign;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

public class WorldListener implements Listener {
	private Plugin plugin;
	
	public WorldListener(Plugin plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void onChunkLoad(final ChunkLoadEvent event) {
		// Runs 20 ticks after the chunk loads. If a chunk loads again, its signs replace the ones
		// indexed before at the same place.
		new BukkitRunnable() {
			@Override
			public void run() {
				for (BlockState tileEntity : event.getChunk().getTileEntities()) {
					if (tileEntity instanceof Sign) {
						Sign sign = (Sign) tileEntity;
						// Uses the same exact header match as Helper.loadSigns.
						if (sign.getLine(0).equals(SurvivalSign.signText)) {
							// A new list is created the first time a kit name is seen.
							if (SurvivalSign.signs.get(sign.getLine(1)) == null) {
								List<Sign> signs = new ArrayList<Sign>();
								signs.add(sign);
								SurvivalSign.signs.put(sign.getLine(1), signs);
							}
							else {
								List<Sign> signs = SurvivalSign.signs.get(sign.getLine(1));
								// Signs indexed earlier by Helper.loadSigns or by sign placement
								// are also replaced here when they share the location.
								signs.removeIf(indexed -> indexed.getLocation().equals(sign.getLocation()));
								signs.add(sign);
								SurvivalSign.signs.put(sign.getLine(1), signs);
							}
						}
					}
				}
			}
		}.runTaskLater(plugin, 20);
	}	
}
