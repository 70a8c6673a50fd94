/*
 * Stand-in for the Bukkit API's plugin channels between the server and clients.
 */
package org.bukkit.plugin.messaging;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Messenger {
	private final Map<String, JavaPlugin> outgoing = new HashMap<String, JavaPlugin>();
	private final Map<String, PluginMessageListener> incoming = new HashMap<String, PluginMessageListener>();

	public void registerOutgoingPluginChannel(JavaPlugin plugin, String channel) {
		outgoing.put(channel, plugin);
	}

	public void registerIncomingPluginChannel(JavaPlugin plugin, String channel, PluginMessageListener listener) {
		incoming.put(channel, listener);
	}

	public boolean isOutgoingChannelRegistered(JavaPlugin plugin, String channel) {
		return outgoing.get(channel) == plugin;
	}

	/**
	 * Hands what a client sent to the listener registered for the channel.
	 */
	public void dispatchIncomingMessage(Player player, String channel, byte[] message) {
		PluginMessageListener listener = incoming.get(channel);
		if (listener != null) {
			listener.onPluginMessageReceived(channel, player, message);
		}
	}
}
