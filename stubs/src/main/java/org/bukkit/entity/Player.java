/*
 * Stand-in for the Bukkit API's player: a name on the stand-in server, with what their client shows.
 */
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class Player extends CommandSender {
	private String displayName;
	private String playerListName;

	public Player(String name) {
		super(name);
		displayName = name;
		playerListName = name;
	}

	@Override
	public boolean hasPermission(String permission) {
		return Bukkit.getServer().hasPermission(this, permission);
	}

	public boolean isOnline() {
		return Bukkit.getServer().players.get(getName()) == this;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public void setPlayerListName(String name) {
		playerListName = name;
	}

	/**
	 * Shows what the client receives; the plugin must have registered the channel for sending.
	 */
	public void sendPluginMessage(JavaPlugin source, String channel, byte[] message) {
		if (!Bukkit.getMessenger().isOutgoingChannelRegistered(source, channel)) {
			throw new IllegalArgumentException("Channel not registered for sending: " + channel);
		}
		Bukkit.getServer().out.println("[" + getName() + "'s client on " + channel + "] " + new String(message));
	}
}
