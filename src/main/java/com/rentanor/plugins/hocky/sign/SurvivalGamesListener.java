/*
 * Gives a player the selected kit when they join an arena, 20 ticks after the join event.
 */
package com.rentanor.plugins.hocky.sign;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.mcsg.survivalgames.api.PlayerJoinArenaEvent;

public class SurvivalGamesListener implements Listener {
	private Plugin plugin;
	
	public SurvivalGamesListener(Plugin plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void onArenaJoin(final PlayerJoinArenaEvent event) {
		// Guard against players without a selected or known kit.
		String kitName = SurvivalSign.players.get(event.getPlayer().getName());
		if (kitName == null) return;
		
		// The lookup is case-sensitive, so the stored selection must match the kit map key
		// exactly.
		final Kit kit = SurvivalSign.kits.get(kitName);
		if (kit == null) return;
		
		new BukkitRunnable() {
			@Override
			public void run() {
				// The player is read from the event when the delayed task runs.
				kit.fillInventory(event.getPlayer());
				event.getPlayer().sendMessage("Giving kit: " + kit.getName());
			}
		}.runTaskLater(plugin, 20l);
	}
}
