/*
 * Stand-in for the Bukkit API's static access to the running server (see Server).
 */
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.messaging.Messenger;

public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static Messenger getMessenger() {
		return server.messenger;
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.players.values();
	}

	/**
	 * The online player whose name equals the text ignoring case, else the shortest online name
	 * that starts with it ignoring case, else null.
	 */
	public static Player getPlayer(String name) {
		Player found = null;
		for (Player player : getOnlinePlayers()) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
			if (player.getName().regionMatches(true, 0, name, 0, name.length())
					&& ((found == null) || (player.getName().length() < found.getName().length()))) {
				found = player;
			}
		}
		return found;
	}
}
