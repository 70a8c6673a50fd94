/*
 * Reacts to player events. On join it recolours the player's names, tells them their gender and
 * sends their client the current list; on chat it puts a coloured ♂ or ♀ symbol before the chat
 * format.
 */
package com.GitHub.norlaTor.GenderBukkit;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class ListenerPlayer implements Listener {

	protected Gender plugin;

	public ListenerPlayer(Gender plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		plugin.setColors(plugin.isFemale(event.getPlayer().getName()),
				event.getPlayer());

		event.getPlayer().sendMessage(
				plugin.prefix
						+ "Your gender is "
						+ (plugin.isFemale(event.getPlayer().getName()) ? ChatColor.LIGHT_PURPLE
								+ "female" : ChatColor.DARK_AQUA + "male"));
		
		System.out.println("Sending init packet to " + event.getPlayer().getName() + "'s client");
		plugin.packetListener.sendPacket(plugin.getFemalesToSendPacket(), event.getPlayer());
	}
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {	
		// The symbol goes before the format string rather than the message, so it leads the whole
		// formatted line; it holds no % sign, so the format's placeholders are unaffected.
		e.setFormat(getPlayerChatPrefix(e.getPlayer().getName()) + e.getFormat());
	}
	
	private String charM	= ChatColor.DARK_AQUA + "♂";
	private String charF	= ChatColor.LIGHT_PURPLE + "♀";
	
	private String getPlayerChatPrefix(String username){
		return plugin.isFemale(username) ? charF : charM;
	}
}
