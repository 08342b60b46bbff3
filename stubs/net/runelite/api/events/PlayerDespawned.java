// Stand-in for the outside API used by the client.
package net.runelite.api.events;

import net.runelite.api.Player;

public final class PlayerDespawned {
	private final Player player;

	public PlayerDespawned(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
