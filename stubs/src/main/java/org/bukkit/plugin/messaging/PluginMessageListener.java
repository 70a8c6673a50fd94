/*
 * Stand-in for the Bukkit API's listener for what clients send on a plugin channel.
 */
package org.bukkit.plugin.messaging;

import org.bukkit.entity.Player;

public interface PluginMessageListener {
	void onPluginMessageReceived(String channel, Player player, byte[] data);
}
