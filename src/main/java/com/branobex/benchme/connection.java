/*
 * Times a single TCP connection attempt. The host and port come from the system properties
 * benchme.host and benchme.port, and default to google.com on port 80. The measured span starts
 * before the announcement broadcast and includes the hostname lookup done when the
 * InetSocketAddress is built.
 */
package com.branobex.benchme;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class connection {
	public static long startPing(CommandSender sender) throws IOException {
		long starttime = System.currentTimeMillis();
		Bukkit.broadcastMessage(ChatColor.BOLD + "[" + ChatColor.RESET + ChatColor.AQUA + "BenchMe" + ChatColor.WHITE + ChatColor.BOLD + "]" + ChatColor.AQUA + " The connection benchmark is about to start. You may experience lag.");
		SocketAddress sockaddr = new InetSocketAddress(System.getProperty("benchme.host", "google.com"), Integer.getInteger("benchme.port", 80));
		Socket s = new Socket();
		try {
			// The connect attempt has a 1000 ms timeout. A failure or timeout propagates as an
			// IOException after the finally block closes the socket, so no completion message is
			// broadcast.
			s.connect(sockaddr, 1000);
		} finally {
			s.close();
		}
		long endtime = System.currentTimeMillis();
		long timetaken = endtime-starttime;
		Bukkit.broadcastMessage(ChatColor.BOLD + "[" + ChatColor.RESET + ChatColor.AQUA + "BenchMe" + ChatColor.WHITE + ChatColor.BOLD + "]" + ChatColor.AQUA + " The connection benchmark has completed in " + timetaken + " milliseconds.");
		return timetaken;
	}
}
