/*
 * Plugin entry point that holds the state the other classes share in static fields and answers the
 * kit commands. onLoad gets ProtocolLib's manager before onEnable, where Helper loads kits and
 * signs and starts the redraw timer before the three listeners register. The command path mirrors
 * a sign click: it checks the kit and the permission, records the selection and redraws every
 * indexed sign for the player.
 */
package com.rentanor.plugins.hocky.sign;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class SurvivalSign extends JavaPlugin {
	public static SurvivalSign plugin;
	public Helper helper;
	
	/**
	 * signText is the header of a finished kit sign and is compared exactly, colour code included;
	 * preSignText is what players type and is compared ignoring case.
	 */
	public static String signText = ChatColor.BLUE + "[Gamekit]";
	public static String preSignText = "[GameKit]";
	public static Map<String, Kit> kits = new HashMap<String, Kit>();
	/**
	 * Maps a player name to the name of the selected kit.
	 */
	public static Map<String, String> players = new HashMap<String, String>();
	/**
	 * Maps a kit name, as written on a sign's second line, to every indexed sign for that kit.
	 */
	public static Map<String, List<Sign>> signs = new HashMap<String, List<Sign>>();
	public static Map<String, Boolean> kitGiven = new HashMap<String, Boolean>();
	public static boolean isSetup = false;
	
	public static ProtocolManager protocolManager;
	
	public void onEnable() {
		plugin = this;
		
		helper = new Helper(this);
		// Runs before the listeners register, so the kit map is filled before any sign placement
		// is checked.
		helper.setup();
		
		this.saveDefaultConfig();
		
		new WorldListener(this);
		new PlayerListener(this);
		new SurvivalGamesListener(this);
	}
	
	public void onLoad() {
		protocolManager = ProtocolLibrary.getProtocolManager();
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(cmd.getName().equalsIgnoreCase("kit") || cmd.getName().equalsIgnoreCase("kits")))
			return false;
		
		// Returning false makes Bukkit show the command's usage, so the console can't select kits.
		if (!(sender instanceof Player)) return false;
		final Player player = (Player) sender;
		
		if (args.length == 0) {
			sender.sendMessage(ChatColor.AQUA + "Kits: " +
					Helper.getKitNameList(player));
			return true;
		}
		
		if (!Helper.containsKeyIgnoreCase(SurvivalSign.kits, args[0])) {
			sender.sendMessage("That kit doesn't exist!");
			return true;
		}
		
		// Uses the map's own spelling of the name, so later lookups by this key match exactly.
		String key = Helper.getKeyIgnoreCase(SurvivalSign.kits, args[0]);
		
		// The permission node here uses the lowercased key, while sign clicks use the sign text as
		// written.
		if (player.hasPermission("survivalsign.kit." + key.toLowerCase()) || player.isOp()) {
			
		}
		else {
			sender.sendMessage(ChatColor.DARK_AQUA + "Please donate for this kit: " + ChatColor.AQUA + "www.kitstore.example/hgshop");
			return true;
		}
		
		player.sendMessage("You selected the kit: " + key);
		
		SurvivalSign.players.put(player.getName(), key);
		
		for (List<Sign> signsToReset : SurvivalSign.signs.values()) {
			for (Sign signToReset : signsToReset) {
				Helper.showUnselected(player, signToReset, false);
			}
		}
		
		// A kit with no indexed signs gives a null list, and the catch then skips the selected
		// redraw.
		try {
			for (Sign selectedSign : SurvivalSign.signs.get(key)) {
				Helper.showSelected(player, selectedSign, false);
			}
		}
		catch (Exception e) { }
		
		return true;
	}
}
