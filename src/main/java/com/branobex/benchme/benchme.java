/*
 * Handles the benchme command by checking the benchme.use permission, then dispatching on the
 * first argument to the static benchmark methods in worldedit, mathB and connection, or printing
 * help. Each benchmark method times itself, broadcasts its own result and returns the elapsed
 * milliseconds. The start subcommand runs all three in turn and adds their results together. The
 * subcommand checks are separate ifs rather than else-ifs, but each compares args[0] to a
 * different word, so at most one branch runs. An unrecognised first argument sends no message.
 */
package com.branobex.benchme;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class benchme extends JavaPlugin {
	/**
	 * Returns true for every benchme invocation, including a denied permission and an unknown
	 * subcommand, so Bukkit never prints the command's usage text for these cases; false is
	 * returned only when another command name is routed here.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("benchme")) {
			if(sender.hasPermission("benchme.use")) {
				// With no arguments the same help block is shown as for "help".
				if(args.length == 0) {
					sender.sendMessage(ChatColor.WHITE + "" + ChatColor.BOLD + "---------[" + ChatColor.RESET + ChatColor.AQUA + "BenchMe" + ChatColor.WHITE + "" + ChatColor.BOLD + "]---------");
					sender.sendMessage(ChatColor.BOLD + "/benchme " + ChatColor.AQUA + "help " + ChatColor.WHITE + "- Displays commands and their information.");
					sender.sendMessage(ChatColor.BOLD + "/benchme " + ChatColor.AQUA + "start " + ChatColor.WHITE + "- Start a benchmark.");
					sender.sendMessage(ChatColor.BOLD + "/benchme " + ChatColor.AQUA + "worldedit/math/connection " + ChatColor.WHITE + "- Start a benchmark for a specific area.");
					sender.sendMessage(ChatColor.WHITE + "" + ChatColor.BOLD + "---------------------------");
				}
				
				if(args.length > 0 && args[0].equalsIgnoreCase("worldedit")) {
					// A benchmark runs only when the second argument is "start", so "/benchme
					// worldedit" and "/benchme worldedit foo" both just print the description.
					if(args.length > 1) {
						if(args[1].equalsIgnoreCase("start")) {
							// The returned time is discarded here because startWE already
							// broadcast it.
							worldedit.startWE(sender);
						} else {
							sender.sendMessage(ChatColor.BOLD + "[" + ChatColor.RESET + ChatColor.AQUA + "BenchMe" + ChatColor.WHITE + ChatColor.BOLD + "]" + ChatColor.AQUA + " The worldedit benchmark does not use worldedit, it simulates how worldedit may work. To use this benchmark use /benchme worldedit start");
						}
					} else {
						sender.sendMessage(ChatColor.BOLD + "[" + ChatColor.RESET + ChatColor.AQUA + "BenchMe" + ChatColor.WHITE + ChatColor.BOLD + "]" + ChatColor.AQUA + " The worldedit benchmark does not use worldedit, it simulates how worldedit may work. To use this benchmark use /benchme worldedit start");
					}
				}
				
				if(args.length > 0 && args[0].equalsIgnoreCase("math")) {
					if(args.length > 1) {
						if(args[1].equalsIgnoreCase("start")) {
							mathB.startMath(sender);
						} else {
							sender.sendMessage(ChatColor.BOLD + "[" + ChatColor.RESET + ChatColor.AQUA + "BenchMe" + ChatColor.WHITE + ChatColor.BOLD + "]" + ChatColor.AQUA + " The math benchmark makes many simple and complex calculations.");
						}
					} else {
						sender.sendMessage(ChatColor.BOLD + "[" + ChatColor.RESET + ChatColor.AQUA + "BenchMe" + ChatColor.WHITE + ChatColor.BOLD + "]" + ChatColor.AQUA + " The math benchmark makes many simple and complex calculations.");
					}
				}
				
				if(args.length > 0 && args[0].equalsIgnoreCase("connection")) {
					if(args.length > 1) {
						if(args[1].equalsIgnoreCase("start")) {
							// Only this benchmark can throw, as an IOException from name
							// resolution or from the connect call; a connect timeout is reported
							// the same way.
							try {
								connection.startPing(sender);
							} catch (IOException e) {
								sender.sendMessage(ChatColor.BOLD + "[" + ChatColor.RESET + ChatColor.AQUA + "BenchMe" + ChatColor.WHITE + ChatColor.BOLD + "]" + ChatColor.AQUA + " The ping request failed.");

							}
						} else {
							sender.sendMessage(ChatColor.BOLD + "[" + ChatColor.RESET + ChatColor.AQUA + "BenchMe" + ChatColor.WHITE + ChatColor.BOLD + "]" + ChatColor.AQUA + " The connection benchmark pings google's servers to see how quickly the server can make connections.");
						}
					} else {
						sender.sendMessage(ChatColor.BOLD + "[" + ChatColor.RESET + ChatColor.AQUA + "BenchMe" + ChatColor.WHITE + ChatColor.BOLD + "]" + ChatColor.AQUA + " The connection benchmark pings google's servers to see how quickly the server can make connections.");
					}
				}	
				
				if(args.length > 0 && args[0].equalsIgnoreCase("start")) {
					try {
						// The benchmarks run in a fixed order with connection last. If it throws,
						// the first two have already run and broadcast their times, but no total
						// is sent.
						long we = worldedit.startWE(sender);
						long math = mathB.startMath(sender);
						long ping = connection.startPing(sender);
						// For example, 4200 ms for worldedit, 3100 ms for math and 45 ms for
						// connection give a total of 7345 ms.
						long completetime = we+math+ping;
						// The total goes to every online player, while failure messages go only to
						// the sender.
						Bukkit.broadcastMessage(ChatColor.BOLD + "[" + ChatColor.RESET + ChatColor.AQUA + "BenchMe" + ChatColor.WHITE + ChatColor.BOLD + "]" + ChatColor.AQUA + " The benchmark completed with a total time of " + completetime + " milliseconds.");
					} catch (IOException e) {
						sender.sendMessage(ChatColor.BOLD + "[" + ChatColor.RESET + ChatColor.AQUA + "BenchMe" + ChatColor.WHITE + ChatColor.BOLD + "]" + ChatColor.AQUA + " The benchmark test failed.");
					}
				}
				if(args.length > 0 && args[0].equalsIgnoreCase("help")) {
					sender.sendMessage(ChatColor.WHITE + "" + ChatColor.BOLD + "---------[" + ChatColor.RESET + ChatColor.AQUA + "BenchMe" + ChatColor.WHITE + "" + ChatColor.BOLD + "]---------");
					sender.sendMessage(ChatColor.BOLD + "/benchme " + ChatColor.AQUA + "help " + ChatColor.WHITE + "- Displays commands and their information.");
					sender.sendMessage(ChatColor.BOLD + "/benchme " + ChatColor.AQUA + "start " + ChatColor.WHITE + "- Start a benchmark.");
					sender.sendMessage(ChatColor.BOLD + "/benchme " + ChatColor.AQUA + "worldedit/math/connection " + ChatColor.WHITE + "- Start a benchmark for a specific area.");
					sender.sendMessage(ChatColor.WHITE + "" + ChatColor.BOLD + "---------------------------");
				}
			} else {
				sender.sendMessage(ChatColor.RED + "You do not have permission to use benchme!");
			}
			return true;
		}
		return false;
	}
}
