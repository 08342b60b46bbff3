// Stand-in for the outside API used by the client.
package net.runelite.api.events;

import net.runelite.api.NPC;
import net.runelite.api.NPCComposition;

/** An NPC took another definition; old is the one it had. */
public final class NpcChanged {
	private final NPC npc;
	private final NPCComposition old;

	public NpcChanged(NPC npc, NPCComposition old) {
		this.npc = npc;
		this.old = old;
	}

	public NPC getNpc() {
		return npc;
	}

	public NPCComposition getOld() {
		return old;
	}
}
