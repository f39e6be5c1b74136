/*
 * Each test drives the kit plug-in end to end by feeding a script of console lines to a new Server
 * rooted in the temporary folder. The whole printed transcript comes back as one string for the
 * assertions. Waits are given in seconds of server time, so cooldowns are checked without real
 * delays. The folder is the only state shared between two runs in the same test, which is how
 * config and saved cooldowns are carried across a restart.
 */
package fr.belmenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.Server;

/** Runs the plug-in on the stand-in server through its plugin.yml and reads what the players are told and given. */
public class KitTest{
	/**
	 * A fresh empty root for each test, so no config.yml or saved cooldown carries over from
	 * another test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The script ends at end of input, just as "stop" would end it; each new Server also becomes
	 * the one Bukkit hands out.
	 */
	private String run(String... lines) throws Exception{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new Server(folder.getRoot(), new PrintStream(bytes, true, "UTF-8")).run(new BufferedReader(new StringReader(String.join("\n", lines))));
		return bytes.toString("UTF-8");
	}

	/**
	 * This follows Server.load and JavaPlugin.init: "plugins/" plus the plugin.yml name, here
	 * "kit", then "config.yml".
	 */
	private File config(){
		return new File(folder.getRoot(), "plugins/kit/config.yml");
	}

	@Test
	public void startSavesTheDefaultConfig() throws Exception{
		// An empty script still loads and enables the plug-in, and that alone writes the bundled
		// config.
		run();
		assertEquals("Language: French\n", new String(Files.readAllBytes(config().toPath()), "UTF-8"));
	}

	@Test
	public void startKitThenWaitInMinutes() throws Exception{
		// After 600 seconds the Start kit reports 50 minutes left, so its cooldown is 60 minutes:
		// 3600 - 600 = 3000 s = 50 min. The kit name matches in any case.
		assertEquals(String.join("\n", "Ann gets IRON_HELMET x1", "Ann gets IRON_CHESTPLATE x1", "Ann gets IRON_LEGGINGS x1",
				"Ann gets IRON_BOOTS x1", "Ann gets IRON_SWORD x1", "Ann gets IRON_AXE x1", "Ann gets IRON_PICKAXE x1",
				"Ann gets IRON_SPADE x1", "Ann gets COOKED_BEEF x16", "Ann: §cvous devez attendre encore §e50 minutes §cpour utiliser ce kit\n"),
				run("join Ann", "Ann /kit start", "wait 600", "Ann /kit Start"));
	}

	@Test
	public void heroKitNeedsItsPermissionThenWaitInHours() throws Exception{
		String out = run("join Ann", "join Bob kit.Hero", "Ann /kit Hero", "Bob /kit hero", "wait 10000", "Bob /kit Hero");
		assertTrue(out.startsWith("Ann: §cvous n'avez pas la permissions d'utiliser ce kit\nBob gets IRON_HELMET x1 {PROTECTION_ENVIRONMENTAL=2}\n"));
		assertTrue(out.contains("Bob gets DIAMOND_SWORD x1 {DAMAGE_ALL=1}\nBob gets IRON_AXE x1\n"));
		assertTrue(out.endsWith("Bob gets COOKED_BEEF x32\nBob: §cvous devez attendre encore §e21 heures §cpour utiliser ce kit\n"));
	}

	@Test
	public void eliteKitNeedsItsPermissionThenWaitInHoursThenMinutes() throws Exception{
		// Bob holds kit.Hero only, so each kit checks its own permission. The two readings are
		// 29000 s apart, and the unit drops from hours to minutes.
		String out = run("join Bob kit.Hero", "join Cid kit.Elite", "Bob /kit Elite", "Cid /kit elite", "wait 100000", "Cid /kit Elite",
				"wait 29000", "Cid /kit Elite");
		assertTrue(out.startsWith("Bob: §cvous n'avez pas la permissions d'utiliser ce kit\nCid gets DIAMOND_HELMET x1 {PROTECTION_ENVIRONMENTAL=1}\n"));
		assertTrue(out.contains("Cid gets DIAMOND_PICKAXE x1 {DIG_SPEED=1}\nCid gets IRON_AXE x1 {DIG_SPEED=1}\nCid gets IRON_SPADE x1 {DIG_SPEED=1}\n"));
		assertTrue(out.endsWith("Cid gets COOKED_BEEF x64\nCid: §cvous devez attendre encore §e8 heures §cpour utiliser ce kit\n"
				+ "Cid: §cvous devez attendre encore §e10 minutes §cpour utiliser ce kit\n"));
	}

	@Test
	public void kitComesBackAfterItsCooldownOnlyWhileOnline() throws Exception{
		// At 3600 s Ann still sees "0 minutes", and one second later she is told the kit is back.
		// Bob was offline for those 3601 s, yet he still sees the full 60 minutes and gets no
		// notice.
		String out = run("join Ann", "join Bob", "Ann /kit start", "Bob /kit start", "quit Bob", "wait 3600", "Ann /kit start", "wait 1",
				"Ann /kit start", "join Bob", "Bob /kit start");
		assertTrue(out.contains("Ann: §cvous devez attendre encore §e0 minutes §cpour utiliser ce kit\nAnn: Vous pouvez réutilisé le kit §eStart\n"
				+ "Ann gets IRON_HELMET x1\n"));
		assertTrue(out.endsWith("Ann gets COOKED_BEEF x16\nBob: §cvous devez attendre encore §e60 minutes §cpour utiliser ce kit\n"));
		assertFalse(out.contains("Bob: Vous pouvez"));
	}

	@Test
	public void cooldownsAreSavedAndTakenBackAfterARestart() throws Exception{
		// Bob's 600 s from the first run plus 2999 s gives 3599 s, which is under the 3600 s
		// cooldown, so time counted before the restart is kept.
		run("join Ann", "join Bob", "Ann /kit start", "Bob /kit start", "wait 600");
		assertEquals("Ann: §cvous devez attendre encore §e50 minutes §cpour utiliser ce kit\n"
				+ "Bob: §cvous devez attendre encore §e0 minutes §cpour utiliser ce kit\n",
				run("join Ann", "join Bob", "Ann /kit start", "wait 2999", "Bob /kit start"));
	}

	@Test
	public void languageEnglishFromTheConfig() throws Exception{
		// The file exists before the run, so saveDefaultConfig leaves it in place.
		config().getParentFile().mkdirs();
		Files.write(config().toPath(), "Language: English\n".getBytes("UTF-8"));
		String out = run("join Ann", "Ann /kit Hero", "Ann /kit start", "Ann /kit start");
		assertTrue(out.startsWith("Ann: §cYou don't have permissions\n"));
		assertTrue(out.endsWith("Ann: §cYou need to wait §e60 minutes §cfor use this kit\n"));
	}

	@Test
	public void wrongUseGivesTheUsageLineAndTheConsoleNoReply() throws Exception{
		// A missing argument and an extra argument each give the usage line. The console's "/kit
		// start" prints nothing, since the output holds exactly two lines.
		String usage = "Ann: §7vous devez faire §e: §c/kit §fStart§e,§fHero§e,§fElite\n";
		assertEquals(usage + usage, run("join Ann", "Ann /kit", "Ann /kit start Hero", "/kit start"));
	}
}
