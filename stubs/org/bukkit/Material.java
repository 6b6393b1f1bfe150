// Stand-in for the Bukkit API: the block types.
package org.bukkit;

public enum Material {
	AIR, STONE
}
