package com.branobex.benchme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.junit.Test;

import standin.Host;

/** Types /benchme lines as the stand-in host hands them to the plug-in, and reads what a sender gets. */
public class benchmeTest {
	static class Sender implements CommandSender {
		final List<String> got = new ArrayList<>();
		boolean allowed = true;

		public void sendMessage(String message) {
			got.add(message);
		}

		public boolean hasPermission(String name) {
			return allowed && name.equals("benchme.use");
		}
	}

	final Host host = new Host();
	final Sender sender = new Sender();

	/** Puts the sender online, has it type the line, and returns all it got so far without colour codes. */
	List<String> type(String... line) throws Exception {
		if (!host.online.contains(sender)) {
			host.online.add(sender);
		}
		host.dispatch(sender, line);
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
		assertEquals(List.of(ChatColor.RED + "You do not have permission to use benchme!"), sender.got);
	}

	@Test
	public void worldeditDescribesItselfAndKeepsEveryBlock() throws Exception {
		assertEquals(List.of("[BenchMe] The worldedit benchmark does not use worldedit, it simulates how worldedit may work. To use this benchmark use /benchme worldedit start"),
				type("benchme", "worldedit", "stop"));
		World world = Bukkit.getWorlds().get(0);
		new Location(world, 0, 0, 0).getBlock().setType(Material.STONE);
		new Location(world, 219, 219, 219).getBlock().setType(Material.STONE);
		sender.got.clear();
		List<String> got = type("benchme", "worldedit", "start");
		assertEquals("[BenchMe] The worldedit benchmark is about to start. You may experience lag.", got.get(0));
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
}
