/*
 * Each test runs one script through a new Server with System.out captured, then checks the printed
 * text and the plugin's static kits, players and signs maps. Those maps outlive every Server, so
 * clearMaps empties them before each test, and a test that seeds one does so after that reset. A
 * sign is seen only once the load line names its chunk, which is its block x and z shifted right
 * by 4.
 */
package com.rentanor.plugins.hocky.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Set;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the plugin through the stand-in server's console, as a user would.
 */
public class SurvivalSignTest {
	/** Two kit signs in a loaded chunk, then the plugin enabled with the packed config. */
	private static final String WORLD = "place 0 64 0 §9[Gamekit]|archer||\nplace 1 64 0 §9[Gamekit]|knight||\nload 0 0\nenable";
	/**
	 * What alice is sent when archer is her choice: packet 130 for the sign at 0 64 0, the name in
	 * dark green and a green [Selected] line. Tests match it with endsWith, so it must be the last
	 * line printed.
	 */
	private static final String ARCHER_SELECTED = "[alice] packet 130 [0, 64, 0] [§9[Gamekit], §2archer, §a[Selected], ]\n";
	
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	@Before
	public void clearMaps() {
		SurvivalSign.kits.clear();
		SurvivalSign.players.clear();
		SurvivalSign.signs.clear();
	}
	
	/**
	 * Sends System.out to a UTF-8 buffer and restores it in finally, so a thrown IOException
	 * cannot leave it redirected. A joined line may itself hold newlines, as WORLD does, and each
	 * one becomes its own command.
	 */
	private String run(String... lines) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try {
			new Server(folder.getRoot()).run(new BufferedReader(new StringReader(String.join("\n", lines))));
		}
		finally {
			System.setOut(out);
		}
		return buffer.toString("UTF-8");
	}
	
	@Test
	public void enableRegistersKitsIndexesLoadedSignsAndWritesConfig() throws IOException {
		// 40 >> 4 = 2, so the extra sign lies in chunk 2 0, which is never loaded; only the archer
		// sign at 0 64 0 is indexed, giving size 1.
		String out = run("place 40 64 0 §9[Gamekit]|archer||", WORLD);
		assertTrue(out.contains("Registered kit: archer") && out.contains("Registered kit: knight"));
		assertEquals(1, SurvivalSign.signs.get("archer").size());
		assertTrue(new File(folder.getRoot(), "plugins/SurvivalSign/config.yml").exists());
	}
	
	@Test
	public void kitEntriesSkipShortOnesTakeEnchantmentsAndStopAtABadToken() throws IOException {
		File config = new File(folder.getRoot(), "plugins/SurvivalSign/config.yml");
		config.getParentFile().mkdirs();
		// In kit a, '3 0' is too short and is skipped, while the last entry carries an
		// enchantment. SHARP is not a known enchantment, and the test expects neither b nor the
		// later c to be registered.
		Files.writeString(config.toPath(), "kits:\n  a: ['1 0 2', '3 0', '276 5 1 DAMAGE_ALL:3']\n  b: ['1 0 1 SHARP']\n  c: ['1 0 1']\n");
		String out = run("enable", "join alice op", "alice /kit a", "arena alice", "tick 20", "inv alice");
		assertEquals(Set.of("a"), SurvivalSign.kits.keySet());
		assertTrue(out.endsWith("alice has 1 0 2\nalice has 276 5 1 DAMAGE_ALL:3\n"));
	}
	
	@Test
	public void writtenSignBecomesKitSignForOpAndKnownKitOnly() throws IOException {
		// The op's lower-case [gamekit] still becomes a kit sign, bob is no op, and nothing is no
		// kit. The final tick runs any task the writes queued.
		String out = run("enable", "join op op", "join bob", "write op 0 64 0 [gamekit]|archer||",
				"write bob 1 64 0 [GameKit]|archer||", "write op 2 64 0 [GameKit]|nothing||", "tick");
		assertTrue(out.contains("sign 0 64 0: §9[Gamekit]|archer||"));
		assertTrue(out.contains("sign 1 64 0: §c[Invalid]|archer||"));
		assertTrue(out.contains("sign 2 64 0: §c[Invalid]|nothing||"));
		assertEquals(1, SurvivalSign.signs.get("archer").size());
	}
	
	@Test
	public void signClickSelectsKitAndRedrawsSignsForThePlayer() throws IOException {
		String out = run(WORLD, "join alice survivalsign.kit.archer", "click alice 0 64 0");
		assertTrue(out.contains("[alice] You selected the kit: archer\n[alice] effect CLICK2 0 64 0\n"));
		assertTrue(out.contains("[alice] packet 130 [1, 64, 0] [§9[Gamekit], §4knight, §9Donate for, §9this kit]"));
		assertTrue(out.endsWith(ARCHER_SELECTED));
		assertEquals("archer", SurvivalSign.players.get("alice"));
	}
	
	@Test
	public void kitAndKitsListKitsColouredByPermission() throws IOException {
		String out = run("enable", "join alice survivalsign.kit.archer", "alice /kits", "alice /kit");
		// Splitting on the header and subtracting one counts its occurrences: /kits and a bare
		// /kit both print the list.
		assertEquals(2, out.split("\\[alice\\] §bKits: ").length - 1);
		assertTrue(out.contains("§aarcher§f") && out.contains("§cknight§f"));
	}
	
	@Test
	public void kitCommandSelectsKitInAnyCase() throws IOException {
		String out = run(WORLD, "join alice survivalsign.kit.archer", "alice /kit ARCHER");
		assertTrue(out.contains("[alice] You selected the kit: archer\n"));
		assertTrue(out.endsWith(ARCHER_SELECTED));
		assertEquals("archer", SurvivalSign.players.get("alice"));
	}
	
	@Test
	public void arenaJoinGivesSelectedKitTwentyTicksLater() throws IOException {
		// Arena entry happens at tick 0, so after tick 19 the inventory is empty and prints
		// nothing, and the kit arrives on tick 20.
		String out = run("enable", "join alice survivalsign.kit.archer", "join bob", "alice /kit archer", "arena alice",
				"arena bob", "tick 19", "inv alice", "tick", "inv alice");
		assertTrue(out.endsWith("[alice] Giving kit: archer\nalice has 261 0 1 ARROW_DAMAGE:2 ARROW_INFINITE:1\n"
				+ "alice has 262 0 32\nalice has 298 0 1\n"));
		assertFalse(out.contains("[bob]"));
	}
	
	@Test
	public void quitClearsSelection() throws IOException {
		String out = run("enable", "join alice op", "alice /kit archer", "quit alice");
		assertTrue(out.contains("You selected the kit: archer"));
		assertTrue(SurvivalSign.players.isEmpty());
	}
	
	@Test
	public void signsInChunkLoadedLaterAreIndexedAfterTwentyTicksOnce() throws IOException {
		// 40 >> 4 = 2 puts the sign in chunk 2 2; loading that chunk twice must still index it
		// only once.
		String out = run("enable", "place 40 64 40 §9[Gamekit]|knight||", "load 2 2", "tick 20", "load 2 2", "tick 20",
				"join bob op", "click bob 40 64 40");
		assertTrue(out.endsWith("[bob] packet 130 [40, 64, 40] [§9[Gamekit], §2knight, §a[Selected], ]\n"));
		assertEquals(1, SurvivalSign.signs.get("knight").size());
	}
	
	@Test
	public void updaterRedrawsSignsInRangeAndDropsChoiceWithoutPermission() throws IOException {
		SurvivalSign.players.put("alice", "archer");
		SurvivalSign.players.put("bob", "knight");
		String out = run("place 0 64 0 §9[Gamekit]|archer||", "place 25 64 -25 §9[Gamekit]|knight||",
				"place 26 64 0 §9[Gamekit]|knight||", "load 0 0", "load 1 -2", "load 1 0", "enable",
				"join alice survivalsign.kit.archer", "join bob", "tp bob 1000 64 1000", "tick 21");
		// Four pieces means three packets, all of them alice's; bob, moved far off and lacking the
		// knight permission, gets none and loses his choice.
		assertEquals(4, out.split("packet").length);
		assertTrue(out.endsWith("[alice] packet 130 [0, 64, 0] [§9[Gamekit], §2archer, , ]\n"
				+ "[alice] packet 130 [25, 64, -25] [§9[Gamekit], §4knight, §9Donate for, §9this kit]\n" + ARCHER_SELECTED));
		assertEquals(Set.of("alice"), SurvivalSign.players.keySet());
	}
	
	@Test
	public void refusedClicksAndCommandsSelectNothing() throws IOException {
		// Two donate messages are expected, from the archer click and /kit knight. /kit nothing
		// reports a missing kit, the console gets the usage, and the plain sign and the click on
		// air give nothing.
		String out = run(WORLD, "place 2 64 0 plain|archer||", "join bob", "click bob 0 64 0", "bob /kit knight",
				"bob /kit nothing", "console /kit archer", "click bob 2 64 0", "click bob");
		assertTrue(out.contains("[bob] §3Please donate for this kit: §bwww.kitstore.example/hgshop\n"
				+ "[bob] packet 130 [0, 64, 0] [§9[Gamekit], §4archer, §9Donate for, §9this kit]"));
		assertEquals(3, out.split("Please donate for this kit").length);
		assertTrue(out.contains("[bob] That kit doesn't exist!\n[console] /kit [name]\n"));
		assertFalse(out.contains("effect"));
		assertTrue(SurvivalSign.players.isEmpty());
	}
}
