/*
 * Times a fixed CPU-bound loop of integer arithmetic and square roots, then broadcasts the elapsed
 * milliseconds and returns them.
 */
package com.branobex.benchme;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class mathB {
	public static long startMath(CommandSender sender) {
		long starttime = System.currentTimeMillis();
		Bukkit.broadcastMessage(ChatColor.BOLD + "[" + ChatColor.RESET + ChatColor.AQUA + "BenchMe" + ChatColor.WHITE + ChatColor.BOLD + "]" + ChatColor.AQUA + " The math benchmark is about to start. You may experience lag.");
		// The loop runs 14999 × 99999 times, about 1.5 billion iterations.
		for(int i = 1; i<15000; i++) {
			for(int r = 1; r<100000; r++) {
				// Integer division makes E zero whenever r > i, so F and H are also zero, and G
				// equals r. Because r starts at 1 and G = E + r is at least 1, neither division
				// can divide by zero.
				int E = i/r;
				int F = E*i;
				int G = E+r;
				int H = F/G;
				int I = (int) Math.sqrt(E);
				int J = (int) Math.sqrt(F);
				int K = (int) Math.sqrt(G);
			}
		}
		long endtime = System.currentTimeMillis();
		long timetaken = endtime-starttime;
		Bukkit.broadcastMessage(ChatColor.BOLD + "[" + ChatColor.RESET + ChatColor.AQUA + "BenchMe" + ChatColor.WHITE + ChatColor.BOLD + "]" + ChatColor.AQUA + " The math benchmark has completed in " + timetaken + " milliseconds.");
		return timetaken;
	}
}
