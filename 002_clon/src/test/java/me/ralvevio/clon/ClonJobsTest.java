/*
 * Checks the clon plug-in's replies by typing join and command lines into an org.bukkit Server
 * that loads the plug-in from target/classes. run owns the capture of System.out and the server's
 * whole life, from enable to the onDisable reached at end of input. replies cuts the three
 * lifecycle lines from run's result.
 */
package me.ralvevio.clon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The jobs of shared/jobs.md, typed into the stand-in server that loads this module's plug-in. */
public class ClonJobsTest {
	/**
	 * A fresh folder per test keeps configs from leaking between tests.
	 */
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();

	/** Everything printed, by onEnable and onDisable too, for the typed lines. */
	private List<String> run(String... lines) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Autoflush matters because the buffer is read right after run, and the plug-in may print
		// through System.out as well as through the server.
		PrintStream out = new PrintStream(bytes, true, StandardCharsets.UTF_8), stdout = System.out;
		System.setOut(out);
		try {
			Server server = new Server(out);
			// Reaching the end of the joined text makes the server call onDisable, so every
			// capture ends with the disabled line.
			server.enable(new File("target/classes"), plugins.getRoot());
			server.run(new BufferedReader(new StringReader(String.join("\n", lines))));
		} finally {
			// Restored in finally, so an exception from the plug-in does not leave System.out
			// pointing at this buffer.
			System.setOut(stdout);
		}
		return Arrays.asList(bytes.toString(StandardCharsets.UTF_8).split("\n"));
	}

	/** The replies alone, without the enabled and disabled lines. */
	private List<String> replies(String... lines) throws Exception {
		List<String> all = run(lines);
		// Drops indexes 0 and 1, the version and enabled lines, and the last line, the disabled
		// line.
		return all.subList(2, all.size() - 1);
	}

	@Test
	public void startWritesConfigAndKeepsAnEditedText() throws Exception {
		assertEquals(List.of("[clon] v1.0 by jdoe", "[clon] clon was successfully enabled!",
				"[clon] clon was successfully disabled!"), run());
		File config = new File(plugins.getRoot(), "clon/config.yml");
		String written = Files.readString(config.toPath());
		// Only these five keys are required in the written file.
		for (String key : List.of("fakeop:", "fakedeop:", "fakegm:", "msg:", "success-msg:")) {
			assertTrue(key, written.contains(key));
		}
		// The plug-in must read the file's value over its default and must not overwrite it on
		// save.
		Files.writeString(config.toPath(), written.replace("You are now OP!", "Edited op"));
		assertEquals(List.of("Steve: \u00a7eEdited op"), replies("join Steve clon.clonop", "Steve clonop"));
		assertTrue(Files.readString(config.toPath()).contains("Edited op"));
	}

	@Test
	public void clonGivesCreditsAndUsageWithAnArgument() throws Exception {
		// An extra argument is refused by returning false, which makes the server print the usage
		// from plugin.yml.
		assertEquals(List.of("Steve: \u00a7bclon was made by jdoe (ExampleStudio)",
				"Steve: \u00a7dGet always the lastest version on dev.bukkit.org/server-mods/clon", "Steve: /clon"),
				replies("join Steve", "Steve clon", "Steve clon x"));
	}

	@Test
	public void clonop() throws Exception {
		assertEquals(List.of("Steve: \u00a7eYou are now OP!",
				"Alex: \u00a7eYou are now OP!", "Steve: \u00a7a[clon] Alex now believes, that he's an operator!",
				"Steve: \u00a7c[clon] Player not online!",
				"Steve: \u00a7c[clon] Too much arguments!", "Steve: /clonop [player]",
				"Alex: \u00a7cYou don't have the permission to use that command!", "Alex: /clonop [player]"),
				replies("join Steve clon.clonop", "join Alex", "Steve clonop", "Steve clonop Alex",
						"Steve clonop Nobody", "Steve clonop Alex Bob", "Alex clonop"));
	}

	@Test
	public void clondeopIsGatedByClonop() throws Exception {
		// Alex, holding only clon.clongm, is refused and then shown the usage. The target's
		// message comes before the sender's success line.
		assertEquals(List.of("Steve: \u00a7eYou are no longer OP!", "Alex: \u00a7eYou are no longer OP!",
				"Steve: \u00a7a[clon] Alex now believes, that he's no longer an operator!",
				"Steve: \u00a7c[clon] Player not online!",
				"Steve: \u00a7c[clon] Too much arguments!", "Steve: /clondeop [player]",
				"Alex: \u00a7cYou don't have the permission to use that command!", "Alex: /clondeop [player]"),
				replies("join Steve clon.clonop", "join Alex clon.clongm", "Steve clondeop", "Steve clondeop Alex",
						"Steve clondeop Nobody", "Steve clondeop Alex Bob", "Alex clondeop"));
	}

	@Test
	public void clongm() throws Exception {
		// Neither the self message nor the one sent to Alex carries a colour code.
		assertEquals(List.of("Steve: Your game mode has been changed!", "Alex: Your game mode has been changed!",
				"Steve: \u00a7a[clon] Alex now believe, that the gamemode has changed",
				"Steve: \u00a7c[clon] Player not online!",
				"Steve: \u00a7c[clon] Too much arguments!", "Steve: /clongm [player]",
				"Alex: \u00a7cYou don't have the permission to use that command!", "Alex: /clongm [player]"),
				replies("join Steve clon.clongm", "join Alex clon.clonop", "Steve clongm", "Steve clongm Alex",
						"Steve clongm Nobody", "Steve clongm Alex Bob", "Alex clongm"));
	}

	@Test
	public void consoleIsRefused() throws Exception {
		// A console sender is told it must be a player and then shown clonop's usage.
		assertEquals(List.of("console: You have to be a player", "console: /clonop [player]"),
				replies("console clonop"));
	}
}
