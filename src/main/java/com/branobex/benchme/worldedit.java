/*
 * Times a simulated bulk edit in the first world returned by Bukkit. It visits every block of a
 * 220-block cube whose corner is at the origin, loads each block's chunk, and writes the block's
 * current type back to it. The elapsed milliseconds are broadcast and returned.
 */
package com.branobex.benchme;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;

public class worldedit {
	public static long startWE(CommandSender sender) {
		long starttime = System.currentTimeMillis();
		Bukkit.broadcastMessage(ChatColor.BOLD + "[" + ChatColor.RESET + ChatColor.AQUA + "BenchMe" + ChatColor.WHITE + ChatColor.BOLD + "]" + ChatColor.AQUA + " The worldedit benchmark is about to start. You may experience lag.");
			// The loop makes 220³ = 10,648,000 iterations. x and z run from 0 to 219, so they
			// cover chunk coordinates 0 to 13 on each horizontal axis, 196 chunks in all.
			for(int x = 0; x<220; x++) {
				for(int y = 0; y<220; y++) {
					for(int z = 0; z<220; z++) {
						// The world list is queried again on every iteration.
						Chunk chunk = Bukkit.getWorlds().get(0).getChunkAt(new Location(Bukkit.getWorlds().get(0), x, y, z));
						chunk.load();
						Block block = new Location(Bukkit.getWorlds().get(0), x, y, z).getBlock();
						// Setting the block to its own type leaves its material unchanged but
						// still performs a write for every block.
						block.setType(block.getType());
					}
				}
			}
			long endtime = System.currentTimeMillis();
			long timetaken = endtime-starttime;
			Bukkit.broadcastMessage(ChatColor.BOLD + "[" + ChatColor.RESET + ChatColor.AQUA + "BenchMe" + ChatColor.WHITE + ChatColor.BOLD + "]" + ChatColor.AQUA + " The worldedit benchmark has completed in " + timetaken + " milliseconds.");
			return timetaken;
	}
}
