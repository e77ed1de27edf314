/*
 * Loads kits from the plugin config into SurvivalSign.kits, indexes kit signs in loaded chunks
 * into SurvivalSign.signs, and starts a repeating task that redraws those signs for each player.
 * Signs are never rewritten in the world here: each player gets the sign text through a
 * ProtocolLib update packet, so one player can see a kit as selected while others see it as
 * unselected. updateSignsForPlayer first shows every indexed sign as unselected, then a tick later
 * shows the signs of the player's chosen kit from SurvivalSign.players as selected. The
 * case-insensitive lookups serve the kit command.
 */
package com.rentanor.plugins.hocky.sign;

import com.comphenix.protocol.events.PacketContainer;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Helper {
	private Plugin plugin;
	private FileConfiguration fc;
	/**
	 * Largest distance per axis, in whole blocks, at which checked sign updates are sent.
	 */
	private static int maxDist = 25;
	
	public Helper(Plugin plugin) {
		this.plugin = plugin;
		this.fc = plugin.getConfig();
	}
	
	/**
	 * Kits are registered first and signs indexed second; the timer starts last because it reads
	 * both maps.
	 */
	public void setup() {
		if (SurvivalSign.isSetup) return;
		
		setupKits();
		loadSigns();
		signUpdater();
	}
	
	private void setupKits() {
		// getKeys(true) returns every path at any depth, such as 'kits' and 'kits.warrior'.
		Set<String> keys = this.fc.getKeys(true);
		List<String> kitNames = new ArrayList<String>();
		
		for (String key : keys) {
			// A key shorter than five characters, such as 'kits', makes substring throw and the
			// empty catch skips it; 'kits.warrior' yields 'warrior'.
			try {
				if (key.substring(5) != null) // cut 'kits.' from name
					kitNames.add(key.substring(5));
			}
			catch (Exception e) { }
		}
		
		for (String kit : kitNames) {
			List<ItemStack> itemstacks = new ArrayList<ItemStack>();
			// Each entry is 'id durability amount', optionally followed by space-separated
			// 'ENCHANT:level' tokens; for example '1 0 64' gives one stack of 64 with durability
			// 0. Entries with fewer than three parts are skipped.
			for (String str : this.fc.getStringList("kits." + kit)) {
				String[] itemInfo = str.split(" ");
				if (itemInfo.length == 3) { // No enchants
					ItemStack itemStack = new ItemStack(Integer.parseInt(itemInfo[0]));
					itemStack.setDurability(Short.parseShort(itemInfo[1]));
					itemStack.setAmount(Integer.parseInt(itemInfo[2]));
					itemstacks.add(itemStack);
				}
				else if (itemInfo.length > 3) { // Enchants
					ItemStack itemStack = new ItemStack(Integer.parseInt(itemInfo[0]));
					itemStack.setDurability(Short.parseShort(itemInfo[1]));
					itemStack.setAmount(Integer.parseInt(itemInfo[2]));
					itemstacks.add(itemStack);
					for (int i = 3; i < itemInfo.length; i++) {
						String[] ench = itemInfo[i].split(":");
						// A token that doesn't split into exactly a name and a level ends
						// setupKits at once, so this kit and every kit after it stay unregistered.
						if (ench.length != 2) return;
						else {
							// The name is looked up by its Bukkit enchantment name, as in
							// 'DAMAGE_ALL:2'.
							itemStack.addEnchantment(Enchantment.getByName(ench[0]), Integer.valueOf(ench[1]));
						}
					}
				}
			}
			
			// The kit is stored under the name after 'kits.', in the case written in the config;
			// put replaces any earlier kit with the same name.
			SurvivalSign.kits.put(kit, new Kit(kit, itemstacks));
			Bukkit.getLogger().info("Registered kit: " + kit);
		}
	}
	
	private void loadSigns() {
		for (World world : Bukkit.getWorlds()) {
			for (Chunk chunk : world.getLoadedChunks()) {
				for (BlockState tileEntity : chunk.getTileEntities()) {
					// Only signs whose first line equals signText exactly, colour code included,
					// are indexed, and they are grouped by their second line.
					if (tileEntity instanceof Sign) {
						Sign sign = (Sign) tileEntity;
						if (sign.getLine(0).equals(SurvivalSign.signText)) {
							if (SurvivalSign.signs.get(sign.getLine(1)) == null) {
								List<Sign> signs = new ArrayList<Sign>();
								signs.add(sign);
								SurvivalSign.signs.put(sign.getLine(1), signs);
							}
							else {
								// Nothing here checks whether a sign is already in the list;
								// WorldListener removes entries with the same location when it
								// indexes a chunk.
								List<Sign> signs = SurvivalSign.signs.get(sign.getLine(1));
								signs.add(sign);
								SurvivalSign.signs.put(sign.getLine(1), signs);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Sends the player the sign's lines with the kit name coloured by the player's permission,
	 * '[Selected]' on line three and line four blank.
	 */
	public static void showSelected(Player player, Sign sign, boolean check) {
		String[] lines = sign.getLines();
		
		// The permission node uses the kit name with colour codes stripped, for example
		// 'survivalsign.kit.archer'.
		if (player.hasPermission("survivalsign.kit." + ChatColor.stripColor(lines[1]))) {
			// Stripping before adding the prefix keeps colour codes from piling up across redraws.
			lines[1] = ChatColor.stripColor(lines[1]);
			lines[1] = ChatColor.DARK_GREEN + lines[1];
		}
		else {
			lines[1] = ChatColor.stripColor(lines[1]);
			lines[1] = ChatColor.DARK_RED + lines[1];
		}
		
		
		lines[2] = ChatColor.GREEN + "[Selected]";
		lines[3] = "";
		
		if (check) {
			// With check set, the packet is sent only in the player's world and when both axis
			// distances are within maxDist.
			// Distances are truncated to whole blocks, so 25.9 counts as 25.
			double distanceX = (int) Math.abs(sign.getX() - player.getLocation().getX());
			double distanceZ = (int) Math.abs(sign.getZ() - player.getLocation().getZ());
			
			if (sign.getWorld().equals(player.getWorld()) && distanceX <= maxDist && distanceZ <= maxDist) {
				sendPacket(player, sign, lines);
			}
		}
		else {
			sendPacket(player, sign, lines);
		}
		
	}
	
	/**
	 * Works like showSelected, except that permitted kits get blank lines three and four and other
	 * kits get a two-line donate prompt.
	 */
	public static void showUnselected(Player player, Sign sign, boolean check) {
		String[] lines = sign.getLines();
		
		if (player.hasPermission("survivalsign.kit." + ChatColor.stripColor(lines[1]))) {
			lines[1] = ChatColor.stripColor(lines[1]);
			lines[1] = ChatColor.DARK_GREEN + lines[1];
			lines[2] = "";
			lines[3] = "";
		}
		else {
			lines[1] = ChatColor.stripColor(lines[1]);
			lines[1] = ChatColor.DARK_RED + lines[1];
			lines[2] = ChatColor.BLUE + "Donate for";
			lines[3] = ChatColor.BLUE + "this kit";
		}
		
		if (check) {
			// Same world check and per-axis maxDist check as in showSelected.
			double distanceX = (int) Math.abs(sign.getX() - player.getLocation().getX());
			double distanceZ = (int) Math.abs(sign.getZ() - player.getLocation().getZ());
			
			if (sign.getWorld().equals(player.getWorld()) && distanceX <= maxDist && distanceZ <= maxDist) {
				sendPacket(player, sign, lines);
			}
		}
		else {
			sendPacket(player, sign, lines);
		}
	}
	
	/**
	 * Writes the sign's block coordinates into integer fields 0 to 2 and the four lines into
	 * string array 0, then sends the packet to this player only.
	 */
	private static void sendPacket(Player player, Sign sign, String[] lines) {
		// 130 is the sign update packet id
		PacketContainer signUpdate = SurvivalSign.protocolManager
				.createPacket(130);
		
		signUpdate.getIntegers()
				.write(0, sign.getX())
				.write(1, sign.getY())
				.write(2, sign.getZ());

		signUpdate.getStringArrays().write(0, lines);

		// A failed send is dropped silently, and the timer redraws the sign on its next run.
		try {
			SurvivalSign.protocolManager.sendServerPacket(player, signUpdate);
		} catch (InvocationTargetException e) {}
	}
	
	/**
	 * Every 20 ticks, starting after 20, redraws all signs for every online player. The task runs
	 * on the main thread, where the sign map is changed.
	 */
	private void signUpdater() {
		new BukkitRunnable() {
			@Override
			public void run() {
				for (Player player : Bukkit.getOnlinePlayers()) {
					Helper.updateSignsForPlayer(player);
				}
			}
		}.runTaskTimer(plugin, 20, 20);
	}
	
	/**
	 * Builds the list in kit map order, green for permitted kits and red otherwise, each followed
	 * by a white ', '. With kits a and b the loop gives 'a, b, ', and cutting the last two
	 * characters leaves 'a, b'.
	 */
	public static String getKitNameList(Player player) {
		String msg = "";
		for (String str : SurvivalSign.kits.keySet()) {
			if (player.hasPermission("survivalsign.kit." + str))
				msg += ChatColor.GREEN + str;
			else
				msg += ChatColor.RED + str;
			msg += ChatColor.WHITE + ", ";
		}
		// With no kits the string is empty, and cutting two characters from it would throw.
		if (msg.isEmpty()) return msg;
		return msg.substring(0, msg.length()-2);
	}
	
	/**
	 * Sends every indexed sign as unselected, then one tick later sends the signs of the player's
	 * selected kit as selected, both with the distance check.
	 */
	public static void updateSignsForPlayer(final Player player) {
		for (List<Sign> signsToReset : SurvivalSign.signs.values()) {
			for (Sign signToReset : signsToReset) {
				showUnselected(player, signToReset, true);
			}
		}
		
		new BukkitRunnable() {
			@Override
			public void run() {
				try {
					// With no selection, or with a kit that has no indexed signs, get returns
					// null, the loop throws and the empty catch ends the task with nothing shown
					// as selected.
					for (Sign selectedSign : SurvivalSign.signs.get(SurvivalSign.players
							.get(player.getName()))) {
						
						// A player who lacks the kit's permission and isn't op loses the
						// selection, so from the next update on no sign shows as selected for
						// them.
						if (player.hasPermission("survivalsign.kit." + ChatColor.stripColor(selectedSign.getLine(1))) || player.isOp()) {
							
						}
						else {
							SurvivalSign.players.remove(player.getName());
						}
						
						Helper.showSelected(player, selectedSign, true);
					}
				}
				catch (Exception e) { }
			}
		}.runTaskLater(SurvivalSign.plugin, 1);
	}
	
	/**
	 * Scans the keys one by one; when names differ only in case, the first in map order decides
	 * the result.
	 */
	public static boolean containsKeyIgnoreCase(Map<String, Kit> kits, String key) {
		for (String kitName : kits.keySet())
			if (kitName.equalsIgnoreCase(key))
				return true;
		return false;
	}
	
	/**
	 * Returns the key as stored in the map, or null when no key matches.
	 */
	public static String getKeyIgnoreCase(Map<String, Kit> kits, String key) {
		for (String kitName : kits.keySet())
			if (kitName.equalsIgnoreCase(key))
				return kitName;
		return null;
	}
	

}
