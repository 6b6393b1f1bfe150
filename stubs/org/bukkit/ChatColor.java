// Stand-in for the Bukkit API: the colour codes that the plug-in writes.
package org.bukkit;

public enum ChatColor {
	WHITE('f'), BOLD('l'), RESET('r'), AQUA('b'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
