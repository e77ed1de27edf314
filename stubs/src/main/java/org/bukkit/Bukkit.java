/*
 * getWorlds gives just one world, where Bukkit lists every loaded world.
 */
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.entity.Player;

/**
 * Stand-in for Bukkit's static access to the running server. The log prints on the console.
 */
public class Bukkit {
	static Server server;
	private static final Logger logger = Logger.getLogger("Server");
	
	static {
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			public void publish(LogRecord record) { System.out.println("[" + record.getLevel() + "] " + record.getMessage()); }
			public void flush() { }
			public void close() { }
		});
	}
	
	public static Logger getLogger() { return logger; }
	public static List<World> getWorlds() { return List.of(server.world); }
	public static Collection<Player> getOnlinePlayers() { return server.players.values(); }
}
