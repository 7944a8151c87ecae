/*
 * Exercises ClassSign end to end by typing console lines into a Server that loads the plug-in, and
 * checks what is printed and what lands in plugins/ClassSign. Each test begins with the plugins
 * folder deleted and System.out captured. run starts the server only when none is held and keeps
 * it, so calls within one test share players, signs and plug-in state. Setting server to null
 * makes the next run load the plug-in again from the files on disk, which useInTurn does after
 * writing its own config.yml.
 */
package net.gb.chrizc.classsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives ClassSign through the stand-in server's console, as the server loads it from plugin.yml.
 */
public class ClassSignTest {

	/**
	 * The fourth line a sign gets when it is active; INACTIVE is the one a toggle leaves.
	 */
	private static final String ACTIVE = ChatColor.GREEN + "[Active]";
	private static final String INACTIVE = ChatColor.RED + "[INACTIVE]";
	/**
	 * A Player's message prints with a "[to name] " prefix, so this is what bob sees on a one-use
	 * sign he has already used.
	 */
	private static final String USED = "[to bob] " + ChatColor.BLUE + "[ClassSign] Uh oh, you've already used this sign.";
	private static final String BOB = "join bob classign.user.place classign.user.use";
	/**
	 * Appended after the options in useInTurn: filler fills slots 0 to 9 plus helmet and
	 * chestplate, 297:3 gives a stack of three, and bare has no armour key at all.
	 */
	private static final String CLASSES = "classes:\n  filler:\n    items: 1,2,3,4,5,6,7,8,9,10\n    armor: 310,311,0,0\n"
			+ "  warrior:\n    items: 268,297:3\n    armor: 302,0,0,305\n  bare:\n    items: 0\n";

	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private final PrintStream systemOut = System.out;
	private Server server;

	/**
	 * Starts each test with no plugins folder, catching what the server prints.
	 */
	@Before
	public void clean() throws Exception {
		delete(new File("plugins"));
		// Autoflush makes each println reach output at once, before run reads it.
		System.setOut(new PrintStream(output, true, "UTF-8"));
	}

	@After
	public void restore() {
		System.setOut(systemOut);
	}

	private static void delete(File file) {
		// listFiles gives null for a plain file or a missing path, so the loop is skipped and only
		// the delete runs.
		File[] files = file.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			delete(files[i]);
		}
		file.delete();
	}

	/**
	 * Runs console lines, starting the server first where it is not running, and gives the lines printed meanwhile.
	 */
	private List<String> run(String... lines) throws Exception {
		if (server == null) {
			server = new Server();
		}
		// Emptied first so the returned lines are only those printed by this call's lines.
		output.reset();
		for (String line : lines) {
			server.console(line);
		}
		return output.toString("UTF-8").lines().collect(Collectors.toList());
	}

	/**
	 * Reads the file anew on each call, so it shows what the plug-in saved rather than what it
	 * holds in memory.
	 */
	private static YamlConfiguration config() {
		return YamlConfiguration.loadConfiguration(new File("plugins/ClassSign/config.yml"));
	}

	/**
	 * Starts a new server from config.yml with the given options and CLASSES, has bob use the classes' signs in turn,
	 * and gives his inventory and armour lines.
	 */
	private List<String> useInTurn(String options, String... classNames) throws Exception {
		delete(new File("plugins"));
		new File("plugins/ClassSign").mkdirs();
		Files.write(new File("plugins/ClassSign/config.yml").toPath(), (options + CLASSES).getBytes("UTF-8"));
		// Drops the old server without stopping it, so the next run enables the plug-in again on
		// the new config.
		server = null;
		run(BOB);
		for (int i = 0; i < classNames.length; i++) {
			// Class i's sign stands at x = i, so no two classes share a sign.
			run("place bob " + i + " 64 0 [Class]|" + classNames[i], "left bob " + i + " 64 0");
		}
		return run("inv bob");
	}

	@Test
	public void enableWritesTheDefaultsAndARestartKeepsUsedSigns() throws Exception {
		run("cs class add warrior", BOB, "place bob 1 64 1 [Class]|warrior|[One-Use]", "left bob 1 64 1");
		// Each default passed is the opposite of the expected value, so the check fails unless
		// enabling wrote the key.
		assertFalse(config().getBoolean("emptyInventory", true));
		assertTrue(config().getBoolean("overwriteArmor", false));
		assertFalse(config().getBoolean("emptyWholeInventory", true));
		assertTrue(new File("plugins/ClassSign/signs.dat").isFile());
		// With server null the next run starts a fresh world, so the sign must be placed again
		// before bob's click can show that his usage survived.
		run("stop");
		server = null;
		assertEquals(Arrays.asList(USED), run(BOB, "place bob 1 64 1 [Class]|warrior|[One-Use]", "left bob 1 64 1"));
	}

	@Test
	public void placingActivatesOnlyAnExistingClassForAPlayerWithTheNode() throws Exception {
		run("cs class add warrior", BOB, "join eve", "place bob 1 64 1 [Class]|warrior", "place bob 2 64 1 [Class]|mage",
				"place eve 3 64 1 [Class]|warrior");
		// Only bob's sign of an existing class gets ACTIVE; the unknown class and eve, who lacks
		// the place node, leave line four empty.
		assertEquals(Arrays.asList("sign 1 64 1: [Class]|warrior||" + ACTIVE, "sign 2 64 1: [Class]|mage||", "sign 3 64 1: [Class]|warrior||"),
				run("sign 1 64 1", "sign 2 64 1", "sign 3 64 1"));
	}

	@Test
	public void leftClickGivesTheClassOnceAPlayerOnAOneUseSign() throws Exception {
		run("cs class add warrior", "cs class items warrior 268,297:3", "cs class armor warrior 302,303,304,305", BOB, "join amy classign.user.use",
				"join eve", "place bob 1 64 1 [Class]|warrior|[One-Use]");
		// eve, joined with no nodes, gets nothing and no message; amy's use node alone is enough.
		assertEquals(Arrays.asList("bob inventory: 268x1 297x3", "bob armor: 302 303 304 305", USED, "amy inventory: 268x1 297x3",
				"amy armor: 302 303 304 305", "eve inventory:", "eve armor: 0 0 0 0"),
				run("left bob 1 64 1", "inv bob", "left bob 1 64 1", "left amy 1 64 1", "left eve 1 64 1", "inv amy", "inv eve"));
	}

	@Test
	public void rightClickTogglesTheSignAndReactivatesItOnlyWhileTheClassExists() throws Exception {
		// bob lacks the toggle node, so his right click leaves the sign active.
		run("cs class add warrior", BOB, "join admin classign.admin.toggle", "place bob 1 64 1 [Class]|warrior", "right bob 1 64 1");
		// After the removal the console line carries no colour or prefix, and the sign ends
		// inactive.
		assertEquals(Arrays.asList("sign 1 64 1: [Class]|warrior||" + ACTIVE, "sign 1 64 1: [Class]|warrior||" + INACTIVE,
				"sign 1 64 1: [Class]|warrior||" + ACTIVE, "[ClassSign] Class warrior has been removed!",
				"[to bob] " + ChatColor.BLUE + "[ClassSign] Oh dear, that class doesn't exist anymore.", "sign 1 64 1: [Class]|warrior||" + INACTIVE),
				run("sign 1 64 1", "right admin 1 64 1", "sign 1 64 1", "right admin 1 64 1", "sign 1 64 1", "cs class remove warrior",
						"left bob 1 64 1", "right admin 1 64 1", "sign 1 64 1"));
	}

	@Test
	public void breakingASignForgetsItAndNoOtherSign() throws Exception {
		run("cs class add warrior", BOB, "place bob 1 64 1 [Class]|warrior|[One-Use]", "place bob 1 64 10 [Class]|warrior|[One-Use]",
				"left bob 1 64 1", "left bob 1 64 10");
		// The single USED line comes from the sign at z = 10; the sign at z = 1, broken and placed
		// again, lets bob use it again.
		assertEquals(Arrays.asList(USED), run("break bob 1 64 1", "place bob 1 64 1 [Class]|warrior|[One-Use]", "left bob 1 64 1", "left bob 1 64 10"));
	}

	@Test
	public void classCommandsChangeTheConfigForTheConsoleAndPlayersWithTheNode() throws Exception {
		String red = "[to admin] " + ChatColor.RED;
		// rogue gets items before it exists, then is added and removed; the console's own remove
		// rogue fails uncoloured, and eve's lines change nothing.
		List<String> out = run("join admin classign.admin.add classign.admin.items classign.admin.armor classign.admin.remove", "join eve",
				"as admin cs class add mage", "as admin cs class add mage", "as admin cs class items mage 280", "as admin cs class armor mage 0,0,0,301",
				"as admin cs class items rogue 1", "as admin cs class add rogue", "as admin cs class remove rogue", "cs class add knight",
				"cs class items knight 267", "cs class armor knight 302,0,0,0", "cs class add thief", "cs class remove thief", "cs class remove rogue",
				"as eve cs class add eve", "as eve cs class remove mage");
		assertTrue(out.contains(red + "[ClassSign] That class already exists!"));
		assertTrue(out.contains(red + "[ClassSign] That class does not exist!"));
		assertTrue(out.contains("[ClassSign] That class does not exist!"));
		// Only mage and knight remain, in the order added, with the values as typed.
		assertEquals("{mage={items=280, armor=0,0,0,301}, knight={items=267, armor=302,0,0,0}}",
				config().getConfigurationSection("classes").getValues(false).toString());
	}

	@Test
	public void clearuserLetsThePlayerUseOneUseSignsAgain() throws Exception {
		run("cs class add warrior", BOB, "join admin classign.admin.clearuser", "place bob 1 64 1 [Class]|warrior|[One-Use]", "left bob 1 64 1");
		// admin's message carries colours while the console's is plain; each clear lets bob's next
		// click through silently.
		assertEquals(Arrays.asList("[to admin] " + ChatColor.BLUE + "[ClassSign] " + ChatColor.YELLOW + "bob" + ChatColor.BLUE
				+ "'s sign usage history has been cleared.", USED, "[ClassSign] bob's sign usage history has been cleared."),
				run("as admin cs clearuser bob", "left bob 1 64 1", "left bob 1 64 1", "cs clearuser bob", "left bob 1 64 1"));
	}

	@Test
	public void emptyInventoryEmptiesTheHotbarAndEmptyWholeInventoryAllSlots() throws Exception {
		// Filler's ten items take slots 0 to 9, so warrior's land in slots 10 and 11.
		assertEquals("bob inventory: 1x1 2x1 3x1 4x1 5x1 6x1 7x1 8x1 9x1 10x1 268x1 297x3", useInTurn("", "filler", "warrior").get(0));
		// Emptying slots 0 to 8 leaves 10x1 in slot 9, and warrior's items fill the first empty
		// slots, 0 and 1.
		assertEquals("bob inventory: 268x1 297x3 10x1", useInTurn("emptyInventory: true\n", "filler", "warrior").get(0));
		assertEquals("bob inventory: 268x1 297x3", useInTurn("emptyInventory: true\nemptyWholeInventory: true\n", "filler", "warrior").get(0));
	}

	@Test
	public void overwriteArmorEmptiesWhatTheClassLeavesOutAndOtherwiseFillsOnlyEmptySlots() throws Exception {
		// With overwriting, warrior's 302 and 305 replace or fill, and its zeros empty filler's
		// chestplate.
		assertEquals("bob armor: 302 0 0 305", useInTurn("", "filler", "warrior").get(1));
		// bare gives no armour, so all four slots end empty.
		assertEquals("bob armor: 0 0 0 0", useInTurn("", "filler", "bare").get(1));
		// Without overwriting, filler's helmet and chestplate stay and only the empty boots slot
		// takes 305.
		assertEquals("bob armor: 310 311 0 305", useInTurn("overwriteArmor: false\n", "filler", "warrior").get(1));
	}
}
