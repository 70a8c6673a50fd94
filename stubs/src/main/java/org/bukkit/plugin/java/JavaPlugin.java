/*
 * Stand-in for the Bukkit API's plugin base class: its data folder plugins/<name>/ on the server,
 * its config.yml and its commands.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
	private final Server server = Bukkit.getServer();
	private final File dataFolder = new File(server.folder, "plugins/" + server.description.get("name"));
	private final File configFile = new File(dataFolder, "config.yml");
	private FileConfiguration config;

	public File getDataFolder() {
		return dataFolder;
	}

	public Server getServer() {
		return server;
	}

	public PluginCommand getCommand(String name) {
		return server.commands.get(name);
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = FileConfiguration.load(configFile);
	}

	public void saveConfig() {
		getConfig().save(configFile);
	}

	/**
	 * Copies the plugin's own config.yml into the data folder, only when that has none.
	 */
	public void saveDefaultConfig() {
		if (!configFile.exists()) {
			try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
				Files.copy(in, configFile.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
