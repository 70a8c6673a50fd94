/*
 * Handles the /gender command. With one argument it sets the sender's own gender (female or male),
 * shows the list, resyncs clients or reloads the config; with two it sets an online player's
 * gender. Each action checks a gender.* permission and answers with a prefixed message. Returning
 * false makes Bukkit show the command usage.
 */
package com.GitHub.norlaTor.GenderBukkit;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ListenerCommand implements CommandExecutor {
	public String onlineplayers;
	/**
	 * Static, so the Gender passed to the most recent constructor call serves every instance.
	 */
	private static Gender plugin;
	protected String msgPlayersOnly = ChatColor.RED + "Only players can use this command!";
	protected String msgNoPerm = ChatColor.RED + "You do not have permission to use this command.";
	protected String msgInvalidGender = ChatColor.RED + "Invalid gender type.";
	protected String msgAlreadySet = ChatColor.GRAY + "This is the player's current gender.";
	protected String msgNotOnline = ChatColor.GRAY + "Target user is not online!";

	public ListenerCommand(Gender plugin) {
		ListenerCommand.plugin = plugin;
	}

	private boolean hasPermission(CommandSender sender, String perm) {
		return sender.hasPermission(perm);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		boolean isPlayer = sender instanceof Player;
		String prefix = plugin.prefix;
		if (cmd.getName().equalsIgnoreCase("gender")) {
			if ((args.length > 2) || (args == null)) {
				// args is null means no command, length more than two is means
				// extra commands, so send them to help instead.
				return false;
			} else if (args.length == 1) { // Gender sent to self

				// Self change to female: console senders are refused, and a sender already listed
				// gets msgAlreadySet instead of a repeated add and broadcast.
				if (args[0].equalsIgnoreCase("female")) { // Self.
					if (!isPlayer) {
						sender.sendMessage(plugin.prefix + msgPlayersOnly);
						return true;
					}
					if (hasPermission(sender, "gender.self")) {
						if (!plugin.isFemale(sender.getName())) {
							plugin.addUser(sender.getName());
							// The ternary here always yields female, since this branch is only
							// reached for that argument.
							sender.sendMessage(prefix
									+ "Your gender was set to "
									+ (args[0].equalsIgnoreCase("female") ? ChatColor.LIGHT_PURPLE + "female"
											: ChatColor.DARK_AQUA + "male"));
						} else {
							sender.sendMessage(prefix + msgAlreadySet);
						}
					} else {
						sender.sendMessage(prefix + msgNoPerm);
					}
					return true;
				}

				else if (args[0].equalsIgnoreCase("male") && isPlayer) { // set male if previously set as female (self only)
					if (!isPlayer) {
						sender.sendMessage(plugin.prefix + msgPlayersOnly);
					}
					if (hasPermission(sender, "gender.self")) {
						if (plugin.isFemale(sender.getName())) {
							plugin.rmUser(sender.getName());
							sender.sendMessage(prefix
									+ "Your gender was set to "
									+ (args[0].equalsIgnoreCase("female") ? ChatColor.LIGHT_PURPLE + "female"
											: ChatColor.DARK_AQUA + "male"));
						} else {
							sender.sendMessage(prefix + msgAlreadySet);
						}
					} else {
						sender.sendMessage(prefix + msgNoPerm);
					}
					return true;
				}

				else if (args[0].equalsIgnoreCase("list")) {
					if (hasPermission(sender, "gender.list")) {
						sender.sendMessage(prefix + "Females: " + plugin.getFemalesToSendChat());
					} else {
						sender.sendMessage(prefix + msgNoPerm);
					}
					return true;
				} else if ((args[0].equalsIgnoreCase("resync"))
						|| (args[0].equalsIgnoreCase("sync"))) {
					if (hasPermission(sender, "gender.resync")) {
						plugin.doSync(prefix, sender);
					} else {
						sender.sendMessage(prefix + msgNoPerm);
					}
					return true;
				} else if (args[0].equalsIgnoreCase("reload")) {
					if (hasPermission(sender, "gender.reload")) {
						plugin.doReload(prefix, sender);
					} else {
						sender.sendMessage(prefix + msgNoPerm);
					}
					return true;
				} // end resync and reload

			} // end length == 1
			else if (args.length == 2) { // Gender sent to another player
				// The permission check below comes before the online check, so a sender without
				// gender.other sees msgNoPerm even for an offline name.
				boolean userIsOnline = Bukkit.getPlayer(args[0]) != null && Bukkit.getPlayer(args[0]).isOnline();
				if (hasPermission(sender, "gender.other")) {
					if (userIsOnline) {
						// Gender words are matched case-sensitively here, so Female is rejected as
						// invalid, unlike in the one-argument form.
						if (!args[1].equals("male") && !args[1].equals("female")) {
							sender.sendMessage(prefix + msgInvalidGender);
							return true;
						} else {
							if (args[1].equals("female")) {
								if (plugin.isFemale(Bukkit.getPlayer(args[0]).getName())) {
									sender.sendMessage(prefix + msgAlreadySet);
									return true;
								} else {

									// The player's own name from Bukkit is stored, not args[0] as
									// typed, while the reply echoes args[0].
									plugin.addUser(Bukkit.getPlayer(args[0]).getName()); // Add
																							// user
									sender.sendMessage(prefix + "You have set "
											+ args[0] + "'s gender to "
											+ ChatColor.LIGHT_PURPLE + "female");
									// Notify the target player
									Bukkit.getPlayer(args[0]).sendMessage(
											prefix
													+ "Your gender was changed to "
													+ (args[1].equalsIgnoreCase("female") ? ChatColor.LIGHT_PURPLE
															+ "female"
															: ChatColor.DARK_AQUA + "male")
													+ ChatColor.RESET + " by " + sender.getName());
									return true;
								}
							}
							else if (args[1].equals("male")) {
								// Naming a player who is not on the list leaves the list unchanged
								// and replies msgAlreadySet.
								if (!plugin.isFemale(Bukkit.getPlayer(args[0]).getName())) {
									sender.sendMessage(prefix + msgAlreadySet);
								} else {
									// Remove user
									plugin.rmUser(Bukkit.getPlayer(args[0]).getName());

									// The target is then told only when it is someone other than
									// the sender, whereas the female branch always tells it.
									sender.sendMessage(prefix + "You have set "
											+ args[0] + "'s gender to "
											+ ChatColor.DARK_AQUA + "male");
									// Notify the target player
									if (userIsOnline
											&& Bukkit.getPlayer(args[0]) != sender) {
										Bukkit.getPlayer(args[0]).sendMessage(
												prefix
														+ "Your gender was changed to "
														+ (args[1].equalsIgnoreCase("female") ? ChatColor.LIGHT_PURPLE
																+ "female"
																: ChatColor.DARK_AQUA + "male")
														+ ChatColor.RESET + " by " + sender.getName());
									}
								}
								return true;
							}

						}

					} else {
						sender.sendMessage(prefix + msgNotOnline);
					}
				} else {
					sender.sendMessage(prefix + msgNoPerm);
				}
				// Every two-argument path ends here or earlier with true, so usage is never shown
				// for them.
				return true;
			}
		}
		// Reached for unknown single arguments, for a console sender typing male, or for a command
		// not named gender; false shows usage.
		return false;
	}
}
