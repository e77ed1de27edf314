package com.comphenix.protocol;

import java.lang.reflect.InvocationTargetException;

import org.bukkit.entity.Player;

import com.comphenix.protocol.events.PacketContainer;

/**
 * Stand-in for ProtocolLib's ProtocolManager: a packet sent to a player is shown by that player's
 * client on the console.
 */
public class ProtocolManager {
	public PacketContainer createPacket(int id) { return new PacketContainer(id); }
	
	public void sendServerPacket(Player receiver, PacketContainer packet) throws InvocationTargetException {
		receiver.sendMessage("packet " + packet);
	}
}
