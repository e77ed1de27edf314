/*
 * Bukkit's declares more.
 */
package org.bukkit.plugin;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Stand-in for Bukkit's Plugin.
 */
public interface Plugin {
	Server getServer();
	FileConfiguration getConfig();
}
