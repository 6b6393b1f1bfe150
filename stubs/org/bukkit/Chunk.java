// Stand-in for the Bukkit API: a 16 x 16 column of a world.
package org.bukkit;

public interface Chunk {
	boolean load();
}
