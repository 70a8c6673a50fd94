/*
 * Main plugin class that owns the shared list of female player names. Config fills the list at
 * enable, and the command, packet and player listeners read it through isFemale and change it
 * through addUser and rmUser. Each change is written to config.yml and broadcast to every online
 * client through ListenerPacket. setColors recolours an online player's display and tab-list names
 * when chat tags are enabled. onDisable saves the list before clearing it.
 */
package com.GitHub.norlaTor.GenderBukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Gender extends JavaPlugin {
	private static final String version = "1.2_7";
	protected Logger log = Logger.getLogger("Minecraft");
	protected final String prefix = ChatColor.LIGHT_PURPLE + "[Gender] " + ChatColor.RESET;
	protected File dir;
	/**
	 * Names are compared case-insensitively by isFemale, so entries that differ only in case count
	 * as the same player.
	 */
	protected List<String> females = new ArrayList<String>();
	protected Config config;
	protected final ListenerPacket packetListener = new ListenerPacket(this);
	private final ListenerPlayer playerListener = new ListenerPlayer(this);

	@Override
	public void onEnable() {
		dir = getDataFolder();
		if (!dir.exists()) {
			log("The Gender folder was not found, Creating...");
			dir.mkdirs();
		}
		// Registered before init, whose addUser calls send the list to players already online.
		Bukkit.getMessenger().registerOutgoingPluginChannel(this, "Gender");
		config = new Config(this);
		config.init();
		Bukkit.getMessenger().registerIncomingPluginChannel(this, "Gender", packetListener);
		this.getCommand("gender").setExecutor(new ListenerCommand(this));
		getServer().getPluginManager().registerEvents(playerListener, this);
		// When nothing was loaded, a single " " entry is stored; getFemalesToSendChat skips it, so
		// lists still read "none".
		if (females.size() == 0) {
			females.add(" ");
		}
	}

	@Override
	public void onDisable() {
		getConfig().set("females", females);
		saveConfig();
		females.clear();
		log(prefix + "disabled");
	}

	public void log(String message) {
		log.info(prefix + message);
	}

	protected void doSync(String pre, CommandSender sender) {
		String syncmsg = "Resynchronizing player genders across the clients that have the mod installed...";
		sender.sendMessage(pre + syncmsg);
		log(prefix + "Syncing clients...");
		for (Player user : Bukkit.getOnlinePlayers()) {
			packetListener.sendPacket(getFemalesToSendChat(), user); // Send packet
		}
	}

	protected void doReload(String pre, CommandSender sender) {
		sender.sendMessage(pre + "Reloading the Gender config...");
		// Clearing first drops names deleted from the file, since init only adds; each name it
		// re-adds triggers its own save and broadcast.
		females.clear();
		reloadConfig();
		config.init();
		for (Player user : Bukkit.getOnlinePlayers()) {
			packetListener.sendPacket(getFemalesToSendChat(), user); // Send packet
		}
		sender.sendMessage(pre + "Reloaded.");
	}

	/**
	 * Puts a space before each name and skips null and " " entries, so [x, " ", y] gives " x y";
	 * with no real names the result is "none".
	 */
	protected String getFemalesToSendChat() {
		String names = "";
		for (String s : females) {
			if ((s == null) || s.equals(" ")) {
				continue;
			}
			names += " " + s;
		}
		return !names.isEmpty() ? names : "none";
	}

	protected String getFemalesToSendPacket() {
		return getFemalesToSendChat().replaceAll(", ", ":");
	}

	protected boolean isFemale(String s) {
		for (String check : females) {
			if (check.equalsIgnoreCase(s)) {
				return true;
			}
		}
		return false;
	}

	protected void addUser(String s) {
		if (isFemale(s)) {
			return;
		}
		females.add(s);
		getConfig().set("females", females);
		saveConfig();
		if ((Bukkit.getPlayer(s) != null) && Bukkit.getPlayer(s).isOnline()) {
			setColors(false, Bukkit.getPlayer(s));
		}
		packetListener.sendPacketBroadCastSync(); // Send packets
	}

	protected void rmUser(String s) {
		for (String check : females) {
			if ((check != null) && check.equalsIgnoreCase(s)) {
				// Breaking right after the removal stops the loop from continuing over the changed
				// list, which would throw ConcurrentModificationException.
				females.remove(check);
				getConfig().set("females", females);
				saveConfig();
				if ((Bukkit.getPlayer(s) != null) && Bukkit.getPlayer(s).isOnline()) {
					setColors(false, Bukkit.getPlayer(s));
				}
				packetListener.sendPacketBroadCastSync(); // Send packets
				break;
			}
		}
		packetListener.sendPacketBroadCastSync(); // Send packets
	}

	protected void setColors(boolean colorFemale, Player p) {
		String name = p.getName();
		// Only names under 15 characters are tagged; any exception from the setters is swallowed,
		// which leaves whatever names were set before it.
		if (config.enableChatTags && p.getName().length() < 15) {
			ChatColor color = isFemale(name) ? ChatColor.LIGHT_PURPLE : ChatColor.DARK_AQUA;
			try {
				p.setDisplayName(name);
				p.setPlayerListName(name);
				p.setDisplayName(color + name + ChatColor.RESET);
				p.setPlayerListName(color + name + ChatColor.RESET);
			} catch (Exception e) {
			}
		}
	}

}
