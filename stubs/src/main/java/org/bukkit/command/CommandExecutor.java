/*
 * Stand-in for the Bukkit API's command executor.
 */
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
