/*
 * Bukkit's Player is an interface; here it is a class that prints messages and effects, ignoring
 * playEffect's data.
 */
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

/**
 * Stand-in for Bukkit's Player. What the player is sent is shown on the console under the name.
 */
public class Player implements CommandSender {
	private final String name;
	private final boolean op;
	private final List<String> permissions;
	private final PlayerInventory inventory = new PlayerInventory();
	public Location location = new Location(0, 64, 0);
	
	public Player(String name, boolean op, List<String> permissions) {
		this.name = name;
		this.op = op;
		this.permissions = permissions;
	}
	
	public String getName() { return name; }
	public boolean isOp() { return op; }
	public boolean hasPermission(String permission) { return op || permissions.contains(permission); }
	public Location getLocation() { return location; }
	public World getWorld() { return Bukkit.getWorlds().get(0); }
	public PlayerInventory getInventory() { return inventory; }
	
	public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }
	
	public void playEffect(Location location, Effect effect, int data) { sendMessage("effect " + effect + " " + location); }
}
