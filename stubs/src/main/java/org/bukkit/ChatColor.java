/*
 * Stand-in for the Bukkit API's chat colours: only those the plugin uses.
 */
package org.bukkit;

public enum ChatColor {
	DARK_AQUA('3'), GRAY('7'), RED('c'), LIGHT_PURPLE('d'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
