/*
 * Drives the Gender plugin end to end through the Server in org.bukkit, which each test builds in
 * a fresh temporary folder with start, optionally seeding plugins/Gender/config.yml first. Console
 * lines go through run, which clears the shared output buffer and returns only what the server
 * printed while those lines ran. That text holds chat lines, messages to senders and
 * plugin-channel sends. Most tests check it alongside the config file on disk.
 */
package com.GitHub.norlaTor.GenderBukkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loads the plugin as the stand-in server does, from plugin.yml on the class path, and types
 * console lines at it.
 */
class GenderTest {
	@TempDir
	Path dir;
	/**
	 * Every server a test starts prints into this one buffer, so run resets it before each batch.
	 */
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private Server server;

	/**
	 * Starts the server in dir, first writing config.yml when one is given.
	 */
	private void start(String config) throws Exception {
		if (config != null) {
			// Creates plugins/Gender first, because Files.writeString fails when the parent folder
			// is missing.
			Files.createDirectories(config().getParent());
			Files.writeString(config(), config);
		}
		// Constructing the Server loads plugin.yml from the test class path and enables the
		// plugin, which reads the config here; a second start replaces the server that
		// Bukkit.getServer returns.
		server = new Server(dir.toFile(), getClass().getClassLoader(), new PrintStream(output, true, StandardCharsets.UTF_8));
	}

	/**
	 * Types the lines and returns what was sent meanwhile.
	 */
	private String run(String... lines) throws Exception {
		output.reset();
		for (String line : lines) {
			server.run(line);
		}
		return output.toString(StandardCharsets.UTF_8);
	}

	private Path config() {
		return dir.resolve("plugins/Gender/config.yml");
	}

	@Test
	void enableWritesDefaultConfigAndLoadsExistingOne() throws Exception {
		start(null);
		assertEquals("enable_debug: false\nenable_chat_tags: false\nfemales: []\n", Files.readString(config()));
		start("enable_chat_tags: true\nfemales: [Ann, ann, Cy]\n");
		// Case-only duplicates collapse: [Ann, ann, Cy] is listed as Ann Cy.
		assertTrue(run("gender list").contains("[to console] §d[Gender] §rFemales:  Ann Cy\n"));
		run("join Cy");
		assertEquals("§dCy§r", server.players.get("Cy").getDisplayName());
		output.reset();
		// A fresh instance works because JavaPlugin takes its server from Bukkit.getServer;
		// enabling must push the list to players already online.
		new Gender().onEnable(); // enabled again with Cy online, as on a server reload
		assertTrue(output.toString(StandardCharsets.UTF_8).contains("[Cy's client on Gender]  Ann Cy\n"), output.toString());
	}

	@Test
	void disableSavesTheList() throws Exception {
		start(null);
		run("join Ann", "Ann: /gender female");
		// Emptying the file before disable shows that onDisable writes the list held in memory.
		Files.writeString(config(), "females: []\n");
		server.plugin.onDisable();
		assertTrue(Files.readString(config()).contains("Ann"));
	}

	@Test
	void femaleAddsSenderAndSendsList() throws Exception {
		start("enable_chat_tags: true\nfemales: [Cy]\n");
		String out = run("join Ann", "join Bob", "Ann: /gender female");
		assertTrue(out.contains("[to Ann] §d[Gender] §rYour gender was set to §dfemale\n"), out);
		// Every online client gets the updated list, with the new name after the existing ones.
		assertTrue(out.contains("[Ann's client on Gender]  Cy Ann\n[Bob's client on Gender]  Cy Ann\n"), out);
		assertEquals("§dAnn§r", server.players.get("Ann").getDisplayName());
		assertTrue(Files.readString(config()).contains("Ann"));
	}

	@Test
	void maleRemovesSender() throws Exception {
		start("females: [Ann]\n");
		String out = run("join Ann", "Ann: /gender male");
		assertTrue(out.contains("[to Ann] §d[Gender] §rYour gender was set to §3male\n"), out);
		assertFalse(Files.readString(config()).contains("Ann"));
	}

	@Test
	void listShowsFemales() throws Exception {
		start("females: [Ann, Cy]\n");
		assertTrue(run("join Bob", "Bob: /gender list").contains("[to Bob] §d[Gender] §rFemales:  Ann Cy\n"));
	}

	@Test
	void syncAndResyncSendListToEachClient() throws Exception {
		start("females: [Ann]\n");
		// An operator has every permission on this Server, whatever plugin.yml sets as defaults.
		run("op Bob", "join Ann", "join Bob");
		for (String word : new String[] { "sync", "resync" }) {
			String out = run("Bob: /gender " + word);
			assertTrue(out.contains("[to Bob] §d[Gender] §rResynchronizing"), out);
			assertTrue(out.contains("[Ann's client on Gender]  Ann\n[Bob's client on Gender]  Ann\n"), out);
		}
	}

	@Test
	void reloadReadsConfigAgain() throws Exception {
		start("females: [Ann]\n");
		Files.writeString(config(), "females: [Cy]\n");
		String out = run("gender reload", "gender list");
		assertTrue(out.contains("§rReloaded.\n[to console] §d[Gender] §rFemales:  Cy\n"), out);
	}

	@Test
	void otherPlayerIsSetByResolvedName() throws Exception {
		start(null);
		// The typed name an resolves to Ann by case-insensitive prefix, yet the console's reply
		// echoes the text as typed.
		String out = run("join Ann", "gender an female");
		assertTrue(out.contains("[to console] §d[Gender] §rYou have set an's gender to §dfemale\n"), out);
		assertTrue(out.contains("[to Ann] §d[Gender] §rYour gender was changed to §dfemale§r by console\n"), out);
		assertTrue(Files.readString(config()).contains("Ann"));
		out = run("op Bob", "join Bob", "Bob: /gender Ann male");
		assertTrue(out.contains("[to Ann] §d[Gender] §rYour gender was changed to §3male§r by Bob\n"), out);
		assertFalse(Files.readString(config()).contains("Ann"));
	}

	@Test
	void clientMessagesSetAndAsk() throws Exception {
		start("females: [Cy]\n");
		// Text sent on the Gender channel is matched ignoring case, as Female and Male show.
		String out = run("join Ann", "Ann -> Gender: Female", "Ann -> Gender: info");
		assertTrue(out.contains("[to Ann] §d[Gender] §rYour gender was changed to §dfemale\n[Ann's client on Gender]  Cy Ann\n"), out);
		out = run("Ann -> Gender: Male");
		assertTrue(out.contains("[to Ann] §d[Gender] §rYour gender was changed to §3male\n"), out);
		assertFalse(Files.readString(config()).contains("Ann"));
	}

	@Test
	void joinTellsGenderAndSendsList() throws Exception {
		start("females: [Ann]\n");
		// Exact equality: joining prints only the gender notice and then the list to that client.
		assertEquals("[to Ann] §d[Gender] §rYour gender is §dfemale\n[Ann's client on Gender]  Ann\n", run("join Ann"));
	}

	@Test
	void chatCarriesSymbol() throws Exception {
		start("females: [Ann]\n");
		String out = run("join Ann", "join Bob", "Ann: hi", "Bob: 100% yes");
		// The 100% checks that the message goes in as a format argument, not into the format
		// string, where a lone % would break String.format.
		assertTrue(out.contains("[chat] §d♀<Ann> hi\n[chat] §3♂<Bob> 100% yes\n"), out);
	}

	@Test
	void refusals() throws Exception {
		start("females: [Ann]\n");
		// Each line gives one refusal, in this order: a console using a player-only command, a
		// non-operator's reload and change of another player, a bad gender word, an offline
		// target, an unchanged gender, and bare gender, which gets the usage from plugin.yml.
		String out = run("join Ann", "join Bob", "gender female", "Bob: /gender reload", "Bob: /gender Ann male",
				"gender Bob Female", "gender Zed female", "gender Ann female", "gender");
		assertTrue(out.contains("[to console] §d[Gender] §r§cOnly players can use this command!\n"
				+ "[to Bob] §d[Gender] §r§cYou do not have permission to use this command.\n"
				+ "[to Bob] §d[Gender] §r§cYou do not have permission to use this command.\n"
				+ "[to console] §d[Gender] §r§cInvalid gender type.\n"
				+ "[to console] §d[Gender] §r§7Target user is not online!\n"
				+ "[to console] §d[Gender] §r§7This is the player's current gender.\n"
				+ "[to console] /gender <female|male|list|sync|resync|reload> or /gender <player> <female|male>\n"), out);
	}
}
