/*
 * Stand-in for the Bukkit API's command sender; used as it is, it is the server console, which has
 * every permission.
 */
package org.bukkit.command;

import org.bukkit.Bukkit;

public class CommandSender {
	private final String name;

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		Bukkit.getServer().out.println("[to " + name + "] " + message);
	}

	public boolean hasPermission(String permission) {
		return true;
	}
}
