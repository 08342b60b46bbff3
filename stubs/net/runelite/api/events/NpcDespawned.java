// Stand-in for the outside API used by the client.
package net.runelite.api.events;

import net.runelite.api.NPC;

public final class NpcDespawned {
	private final NPC npc;

	public NpcDespawned(NPC npc) {
		this.npc = npc;
	}

	public NPC getNpc() {
		return npc;
	}
}
