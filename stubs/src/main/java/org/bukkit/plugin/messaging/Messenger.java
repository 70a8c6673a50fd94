/*
 * Stand-in for the Bukkit API's plugin channels between the server and clients.
 */
package org.bukkit.plugin.messaging;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Messenger {
	private final Set<String> outgoing = new HashSet<String>();
	private final Map<String, PluginMessageListener> incoming = new HashMap<String, PluginMessageListener>();

	public void registerOutgoingPluginChannel(JavaPlugin plugin, String channel) {
		outgoing.add(channel);
	}

	public void registerIncomingPluginChannel(JavaPlugin plugin, String channel, PluginMessageListener listener) {
		incoming.put(channel, listener);
	}

	public boolean isOutgoingChannelRegistered(JavaPlugin plugin, String channel) {
		return outgoing.contains(channel);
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
