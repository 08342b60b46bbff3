// Stand-in for the outside API used by the client.
package net.runelite.api.events;

import net.runelite.api.NPC;

public final class NpcSpawned {
	private final NPC npc;

	public NpcSpawned(NPC npc) {
		this.npc = npc;
	}

	public NPC getNpc() {
		return npc;
	}
}
