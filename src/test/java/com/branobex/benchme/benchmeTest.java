/*
 * Runs the /benchme command end to end and checks the messages that come back. Each test types a
 * line through Host.dispatch, which builds the plug-in's main class from plugin.yml, and reads the
 * Sender's recorded messages with colour codes stripped. Sender sits in the host's online list
 * after the console, so it receives broadcasts as well as direct replies. The connection tests set
 * the benchme.host and benchme.port system properties to a loopback socket, and @After puts back
 * the properties copied before each test.
 */
package com.branobex.benchme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.junit.After;
import org.junit.Test;

import standin.Host;

/** Types /benchme lines as the stand-in host hands them to the plug-in, and reads what a sender gets. */
public class benchmeTest {
	/**
	 * Records every message in arrival order, whether it was sent to this sender directly or
	 * broadcast to all online senders.
	 */
	static class Sender implements CommandSender {
		final List<String> got = new ArrayList<>();
		boolean allowed = true;

		public void sendMessage(String message) {
			got.add(message);
		}

		public boolean hasPermission(String name) {
			// Grants only "benchme.use", and only while allowed is true; the refusal test sets it
			// false.
			return allowed && name.equals("benchme.use");
		}
	}

	final Host host = new Host();
	final Sender sender = new Sender();
	/**
	 * JUnit makes a new instance for each test, so this copy holds the properties as they were
	 * before that test set the benchme ones.
	 */
	final Properties saved = (Properties) System.getProperties().clone();

	{
		// online starts with the console, so a broadcast reaches the console first and then this
		// sender.
		host.online.add(sender);
	}

	@After
	public void restoreProperties() {
		System.setProperties(saved);
	}

	/** Has the online sender type the line, and returns all it got so far without colour codes. */
	List<String> type(String... line) throws Exception {
		assertTrue(host.dispatch(sender, line)); // handled, so a server sends no usage line
		// Drops "§" and the character after it, so "§c§lDone" becomes "Done"; the result holds
		// every message since the last clear, which is why tests clear got between calls.
		return sender.got.stream().map(message -> message.replaceAll("\u00a7.", "")).toList();
	}

	@Test
	public void helpWithoutArgumentsAndWithHelp() throws Exception {
		List<String> help = List.of("---------[BenchMe]---------", "/benchme help - Displays commands and their information.",
				"/benchme start - Start a benchmark.", "/benchme worldedit/math/connection - Start a benchmark for a specific area.",
				"---------------------------");
		assertEquals(help, type("benchme"));
		sender.got.clear();
		assertEquals(help, type("benchme", "help"));
	}

	@Test
	public void refusedSenderGetsOnlyTheRefusal() throws Exception {
		sender.allowed = false;
		type("benchme", "math", "start");
		// Reads got directly rather than the stripped list, so the red colour code must lead the
		// refusal.
		assertEquals(List.of(ChatColor.RED + "You do not have permission to use benchme!"), sender.got);
	}

	@Test
	public void worldeditDescribesItselfAndKeepsEveryBlock() throws Exception {
		assertEquals(List.of("[BenchMe] The worldedit benchmark does not use worldedit, it simulates how worldedit may work. To use this benchmark use /benchme worldedit start"),
				type("benchme", "worldedit", "stop"));
		World world = Bukkit.getWorlds().get(0);
		// Stone at the two corners must survive the run; (16,0,0) is never set and must still read
		// as air afterwards.
		new Location(world, 0, 0, 0).getBlock().setType(Material.STONE);
		new Location(world, 219, 219, 219).getBlock().setType(Material.STONE);
		sender.got.clear();
		List<String> got = type("benchme", "worldedit", "start");
		assertEquals("[BenchMe] The worldedit benchmark is about to start. You may experience lag.", got.get(0));
		// The duration varies, so it is matched by pattern; \d+ also accepts 0.
		assertTrue(got.get(1).matches("\\[BenchMe\\] The worldedit benchmark has completed in \\d+ milliseconds\\."));
		assertEquals(Material.STONE, new Location(world, 0, 0, 0).getBlock().getType());
		assertEquals(Material.STONE, new Location(world, 219, 219, 219).getBlock().getType());
		assertEquals(Material.AIR, new Location(world, 16, 0, 0).getBlock().getType());
	}

	@Test
	public void mathDescribesItselfAndBroadcastsItsTime() throws Exception {
		assertEquals(List.of("[BenchMe] The math benchmark makes many simple and complex calculations."), type("benchme", "math"));
		sender.got.clear();
		List<String> got = type("benchme", "math", "start");
		assertEquals("[BenchMe] The math benchmark is about to start. You may experience lag.", got.get(0));
		assertTrue(got.get(1).matches("\\[BenchMe\\] The math benchmark has completed in \\d+ milliseconds\\."));
	}

	/** Types the line with the connection benchmark pointed at a loopback port that listens, or that nothing listens on. */
	List<String> typeAgainst(boolean listening, String... line) throws Exception {
		// Port 0 picks a free port; closing the socket early leaves a real port number with
		// nothing listening on it.
		try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
			System.setProperty("benchme.host", "127.0.0.1");
			System.setProperty("benchme.port", "" + server.getLocalPort());
			if (!listening) {
				server.close();
			}
			sender.got.clear();
			return type(line);
		}
	}

	static final String CONNECTION_START = "[BenchMe] The connection benchmark is about to start. You may experience lag.";

	@Test
	public void connectionBroadcastsItsTimeOrTellsTheSenderItFailed() throws Exception {
		List<String> got = typeAgainst(true, "benchme", "connection", "start");
		assertEquals(CONNECTION_START, got.get(0));
		assertTrue(got.get(1).matches("\\[BenchMe\\] The connection benchmark has completed in \\d+ milliseconds\\."));
		Sender bystander = new Sender();
		host.online.add(bystander);
		// The bystander was added only after the first run, so its single message shows that the
		// start line is broadcast while the failure line goes only to the typing sender.
		assertEquals(List.of(CONNECTION_START, "[BenchMe] The ping request failed."), typeAgainst(false, "benchme", "connection", "start"));
		assertEquals(1, bystander.got.size());
	}

	@Test
	public void startRunsAllThreeAndBroadcastsTheirSumUnlessTheConnectionFails() throws Exception {
		List<String> got = typeAgainst(true, "benchme", "start");
		long sum = 0;
		for (int i = 0; i < 3; i++) {
			String name = List.of("worldedit", "math", "connection").get(i);
			assertEquals("[BenchMe] The " + name + " benchmark is about to start. You may experience lag.", got.get(2 * i));
			assertTrue(got.get(2 * i + 1).startsWith("[BenchMe] The " + name + " benchmark has completed in "));
			// Keeps only the digits, so "...completed in 42 milliseconds." adds 42.
			sum += Long.parseLong(got.get(2 * i + 1).replaceAll("\\D", ""));
		}
		assertEquals("[BenchMe] The benchmark completed with a total time of " + sum + " milliseconds.", got.get(6));
		// Seven messages: a start line and a timing line for each of the three benchmarks, then
		// the total.
		assertEquals(7, got.size());
		got = typeAgainst(false, "benchme", "start");
		// The first four messages belong to worldedit and math; after the connection fails there
		// is no timing line and no total.
		assertEquals(List.of(CONNECTION_START, "[BenchMe] The benchmark test failed."), got.subList(4, got.size()));
	}
}
