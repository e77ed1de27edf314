/*
 * Handles player events: quitting clears the player's selected kit, clicking a kit sign selects
 * that kit if the player has its permission or is op, and writing '[GameKit]' on a sign turns it
 * into an indexed kit sign. Selecting stores the sign's second line in SurvivalSign.players and
 * redraws every indexed sign for that player through Helper. Sign placement is handled one tick
 * later, reading the finished block state.
 */
package com.rentanor.plugins.hocky.sign;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerListener implements Listener {
	
	public PlayerListener(Plugin plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void onPlayerLeave(PlayerQuitEvent event) {
		SurvivalSign.players.remove(event.getPlayer().getName());
	}
	
	@EventHandler
	public void onPlayerClick(PlayerInteractEvent event) {
		// Clicks on air have no block.
		if (event.getClickedBlock() == null) return;
		if (!(event.getClickedBlock().getState() instanceof Sign)) return;
		
		Sign sign = (Sign) event.getClickedBlock().getState();
		// Only converted kit signs count, whose header matches signText including its colour.
		if (!sign.getLine(0).equals(SurvivalSign.signText)) return;
		
		if (!event.getPlayer().hasPermission("survivalsign.kit." + ChatColor.stripColor(sign.getLine(1))) && !event.getPlayer().isOp()) {
			event.getPlayer().sendMessage(ChatColor.DARK_AQUA + "Please donate for this kit: " + ChatColor.AQUA + "www.kitstore.example/hgshop");
			// Redraws all signs for the player with their current selection.
			Helper.updateSignsForPlayer(event.getPlayer());
			return;
		}
		
		event.getPlayer().sendMessage("You selected the kit: " + sign.getLine(1));
		event.getPlayer().playEffect(event.getClickedBlock().getLocation(), Effect.CLICK2, 25);
		
		// Stored exactly as the sign's second line, which is also the key into SurvivalSign.signs
		// used below and by updateSignsForPlayer.
		SurvivalSign.players.put(event.getPlayer().getName(), sign.getLine(1));
		
		for (List<Sign> signsToReset : SurvivalSign.signs.values()) {
			for (Sign signToReset : signsToReset) {
				// There is no distance check here, so every indexed sign in any world is sent.
				Helper.showUnselected(event.getPlayer(), signToReset, false);
			}
		}
		
		// Expects the clicked sign's kit to be indexed already; otherwise signs.get returns null
		// and the loop throws.
		for (Sign selectedSign : SurvivalSign.signs.get(sign.getLine(1))) {
			Helper.showSelected(event.getPlayer(), selectedSign, false);
		}
	}
	
	@EventHandler
	public void onSignPlace(final SignChangeEvent event) {
		// Runs one tick later so that the lines typed in this event are on the block state being
		// read.
		new BukkitRunnable() {
			@Override
			public void run() {
				Sign sign = (Sign) event.getBlock().getState();
				if (!sign.getLine(0).equalsIgnoreCase(SurvivalSign.preSignText)) return;
				
				// The header check ignores case, but the kit name must match a registered kit
				// exactly and only ops may create kit signs; any other '[GameKit]' sign becomes
				// '[Invalid]'.
				if (event.getPlayer().isOp() && SurvivalSign.kits.keySet().contains(sign.getLine(1))) {
					sign.setLine(0, SurvivalSign.signText);
					sign.update();
					
					// The sign is indexed under its kit name at once, since WorldListener indexes
					// only on chunk load.
					if (SurvivalSign.signs.get(sign.getLine(1)) == null) {
						List<Sign> signs = new ArrayList<Sign>();
						signs.add(sign);
						SurvivalSign.signs.put(sign.getLine(1), signs);
					}
					else {
						List<Sign> signs = SurvivalSign.signs.get(sign.getLine(1));
						signs.add(sign);
						SurvivalSign.signs.put(sign.getLine(1), signs);
					}
				}
				else {
					sign.setLine(0, ChatColor.RED + "[Invalid]");
					sign.update();
				}
			}
		}.runTaskLater(SurvivalSign.plugin, 1);
	}
}
