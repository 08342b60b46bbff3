// Stand-in for the outside API used by the client.
package net.runelite.api.events;

import net.runelite.api.World;

public final class WorldListLoad {
	private final World[] worlds;

	public WorldListLoad(World[] worlds) {
		this.worlds = worlds;
	}

	public World[] getWorlds() {
		return worlds;
	}
}
