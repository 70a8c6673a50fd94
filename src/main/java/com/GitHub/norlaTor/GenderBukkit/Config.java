/*
 * Loads the settings from config.yml, writing the bundled default first when the file is absent,
 * and passes every configured female name to Gender.addUser, which skips case-insensitive
 * duplicates.
 */
package com.GitHub.norlaTor.GenderBukkit;

import java.io.File;

public class Config {
	private Gender plugin;
	protected boolean enableChatTags = false;
	public boolean enableDebug = false;

	public Config(Gender plugin) {
		this.plugin = plugin;
	}

	protected void init() {
		plugin.log("Loading config...");
		if (!new File(plugin.dir, "config.yml").exists()) {
			plugin.log("Could not find config.yml in the Gender folder. Loading default configuration");
			plugin.saveDefaultConfig();
		}
		enableDebug = plugin.getConfig().getBoolean("enable_debug");
		enableChatTags = plugin.getConfig().getBoolean("enable_chat_tags");
		for (String s : plugin.getConfig().getStringList("females")) {
			plugin.addUser(s);
		}
	}
}
