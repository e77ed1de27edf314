package com.comphenix.protocol;

/**
 * Stand-in for ProtocolLib's entry point: the server's one ProtocolManager.
 */
public class ProtocolLibrary {
	private static final ProtocolManager protocolManager = new ProtocolManager();
	
	public static ProtocolManager getProtocolManager() { return protocolManager; }
}
