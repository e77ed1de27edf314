package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in for Bukkit's JavaPlugin. Its config is plugins/NAME/config.yml in the server's folder,
 * or the config.yml packed with the plugin while that file is absent.
 */
public abstract class JavaPlugin implements Plugin {
	private Server server;
	private File configFile;
	private FileConfiguration config;
	
	/** Called by the server after it creates the plugin from its plugin.yml. */
	public void init(Server server, Map<?, ?> description) {
		this.server = server;
		configFile = new File(server.folder, "plugins/" + description.get("name") + "/config.yml");
	}
	
	public Server getServer() { return server; }
	
	public FileConfiguration getConfig() {
		if (config != null) return config;
		try (InputStream in = configFile.exists() ? new FileInputStream(configFile) : getClass().getResourceAsStream("/config.yml")) {
			return config = new FileConfiguration(in);
		}
		catch (IOException e) { throw new RuntimeException(e); }
	}
	
	public void saveDefaultConfig() {
		if (configFile.exists()) return;
		try {
			configFile.getParentFile().mkdirs();
			Files.copy(getClass().getResourceAsStream("/config.yml"), configFile.toPath());
		}
		catch (IOException e) { throw new RuntimeException(e); }
	}
	
	public void onLoad() { }
	public void onEnable() { }
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
}
