/*
 * Exchanges plugin messages with client mods on the "Gender" channel. Incoming payloads "Female"
 * and "Male" change the sender's gender, and "info" requests the list; other payloads are only
 * logged. Outgoing messages carry the packet form of the list and use the platform default charset
 * for both encoding and decoding.
 */
package com.GitHub.norlaTor.GenderBukkit;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.messaging.PluginMessageListener;

public class ListenerPacket implements PluginMessageListener {
	/**
	 * Static, so every instance uses the Gender from the latest constructor call.
	 */
	private static Gender plugin;

	public ListenerPacket(Gender plugin) {
		ListenerPacket.plugin = plugin;
	}

	@Override
	public void onPluginMessageReceived(String channel, Player player, byte[] data) {
		String message = new String(data);
		plugin.log("Recieved message. Channel: " + channel + " Message: " + message);

		if (message.equals("Female")) {
			plugin.addUser(player.getName());
			player.sendMessage(plugin.prefix + "Your gender was changed to "
					+ ChatColor.LIGHT_PURPLE + "female");
		} else if (message.equals("Male")) {
			plugin.rmUser(player.getName());
			player.sendMessage(plugin.prefix + "Your gender was changed to "
					+ ChatColor.DARK_AQUA + "male");
		} else if (message.equals("info")) {
			sendPacket(plugin.getFemalesToSendPacket(), player);
		}
	}

	protected void sendPacket(String s, Player player) {
		player.sendPluginMessage(plugin, "Gender", s.getBytes());
	}

	protected void sendPacketBroadCastSync() {
		for (Player user : Bukkit.getOnlinePlayers()) {
			sendPacket(plugin.getFemalesToSendPacket(), user); // Sync all
																// clients
		}
	}
}
