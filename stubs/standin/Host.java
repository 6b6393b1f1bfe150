// Stand-in host: does a Bukkit server's part for the plug-in (one world, the console, one typed command).
// The real server is not rebuilt here.
package standin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class Host implements Server {
	/** The console: has every permission and prints what it gets. */
	public static final CommandSender CONSOLE = new CommandSender() {
		public void sendMessage(String message) {
			System.out.println(message);
		}

		public boolean hasPermission(String name) {
			return true;
		}
	};

	public final List<CommandSender> online = new ArrayList<>(List.of(CONSOLE));
	private final List<World> worlds = List.of(new StandInWorld());

	public Host() {
		Bukkit.setServer(this);
	}

	public List<World> getWorlds() {
		return worlds;
	}

	public int broadcastMessage(String message) {
		online.forEach(sender -> sender.sendMessage(message));
		return online.size();
	}

	/** Creates the class that plugin.yml names as main and hands it the typed line, e.g. "benchme", "math", "start". */
	public boolean dispatch(CommandSender sender, String... line) throws Exception {
		Properties plugin = new Properties();
		try (InputStream in = Host.class.getResourceAsStream("/plugin.yml")) {
			plugin.load(in); // its top-level "key: value" lines
		}
		JavaPlugin main = (JavaPlugin) Class.forName(plugin.getProperty("main")).getConstructor().newInstance();
		return main.onCommand(sender, new Command(line[0]), line[0], Arrays.copyOfRange(line, 1, line.length));
	}

	public static void main(String[] args) throws Exception {
		new Host().dispatch(CONSOLE, args);
	}

	/** Chunks of 16 x 16 x 256 blocks, made on first use; a block never set is air. */
	static class StandInWorld implements World {
		private final Map<Long, StandInChunk> chunks = new HashMap<>();

		public Chunk getChunkAt(Location location) {
			long key = (long) (location.getBlockX() >> 4) << 32 | (location.getBlockZ() >> 4 & 0xffffffffL);
			return chunks.computeIfAbsent(key, k -> new StandInChunk());
		}

		public Block getBlockAt(Location location) {
			Material[] types = ((StandInChunk) getChunkAt(location)).types;
			int index = location.getBlockY() << 8 | (location.getBlockZ() & 15) << 4 | location.getBlockX() & 15;
			return new Block() {
				public Material getType() {
					return types[index] == null ? Material.AIR : types[index];
				}

				public void setType(Material type) {
					types[index] = type;
				}
			};
		}
	}

	static class StandInChunk implements Chunk {
		final Material[] types = new Material[16 * 16 * 256];

		public boolean load() {
			return true;
		}
	}
}
