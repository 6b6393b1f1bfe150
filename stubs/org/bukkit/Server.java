// Stand-in for the Bukkit API: the server, as the host implements it.
package org.bukkit;

import java.util.List;

public interface Server {
	List<World> getWorlds();

	/** Sends the message to every online sender; returns how many got it. */
	int broadcastMessage(String message);
}
