/*
 * Three separate jobs share the class: decoding varbit definitions, adding players to the scene's
 * entity list each frame, and applying the movement part of an NPC info packet. updateKnownNpcs
 * rebuilds scene.npcIndices in packet order. It queues the indices that need update blocks in
 * client.pendingUpdateIndices, and dropNpc queues those to remove in client.staleNpcIndices.
 */
package unnamed;

/**
 * A varbit: the bits lowBit to highBit of the varp baseVar, read and written through
 * SlotArray.extractBits and FrameTransform.setConfigBit. The class also puts players into the
 * scene graph and reads the movement of the NPCs an NPC info packet already knows.
 */
public class BitPosition extends LinkedNode {

	/** The config archive the definitions are read from. */
	static Archive archive;

	int baseVar;
	int lowBit;
	int highBit;

	/** Reads the opcode stream up to opcode 0; opcode 1 gives the varp, then the low and high bit. */
	void decode(ByteBuffer2 buffer) {
		// Opcodes other than 1 read no payload, so they are passed over.
		for (int opcode = ByteBuffer2.readUnsignedByte(buffer, (byte) 1); opcode != 0; opcode = ByteBuffer2.readUnsignedByte(buffer, (byte) 1)) {
			if (opcode == 1) {
				this.baseVar = buffer.readUnsignedShort(0) * 2108004743;
				this.lowBit = ByteBuffer2.readUnsignedByte(buffer, (byte) 1) * -1122948987;
				this.highBit = ByteBuffer2.readUnsignedByte(buffer, (byte) 1) * 451080247;
			}
		}
	}

	/**
	 * Puts the player at index into the scene graph for this frame. A low-priority player on a
	 * tile centre that already holds one this cycle is left out; the local and the selected
	 * player are not low priority.
	 */
	static void queuePlayer(Scene scene, int index, boolean lowPriority, short guard) {
		ActorState player = (ActorState) scene.players.get(index);
		if (player == null || !player.isDefined(657986527) || player.hidden) {
			return;
		}

		// Positions are in 128ths of a tile, so shifting by 7 gives the tile.
		int tileX = player.x * 406046155 >> 7;
		int tileY = player.y * 413352991 >> 7;
		if (tileX < 0 || tileX >= scene.sizeX * 1118763905 || tileY < 0 || tileY >= scene.sizeY * -1221502571) {
			return;
		}

		int cycle = client.cycle * -1782001115;
		// Only the exact tile centre, 64 of 128 on both axes, takes part in the one-per-tile rule.
		if (lowPriority && 64 == (player.x * 406046155 & 127) && 64 == (player.y * 413352991 & 127)) {
			// The tile stamps are the frame counter, as SpotType.queueEntities stamps the NPCs'.
			if (scene.renderCycles[tileX][tileY] == client.renderCycle * -845860229) {
				return;
			}

			scene.renderCycles[tileX][tileY] = client.renderCycle * -845860229;
		}

		int plane = scene.plane * -2066943567;
		long tag = client.computeTag(0, 0, 0, false, index, player.worldViewId * 1911563667);
		player.renderCycle = cycle * -1479989601;
		int height = client.getTileHeight(scene, player.x * 406046155, player.y * 413352991, plane);
		// The player goes in at its sampled ground height, with a size of 60 and the tag built
		// from its index.
		scene.clickHelper.addEntity(plane, player.x * 406046155, player.y * 413352991, height, 60, player, player.orientation * 1569958261, tag, player.renderTag);
	}

	/**
	 * The first part of an NPC info packet, in bit access: an 8-bit count of the NPCs of the last
	 * update that are still listed, in their old order; those past the count are dropped. Each
	 * has a bit for whether anything changed and, if so, two bits: 0 only queues an update block,
	 * 1 walks one step (three direction bits), 2 runs two steps, and 3 drops the NPC. A step is
	 * followed by a bit that queues an update block. Dropped NPCs are removed at the end of the
	 * packet unless it lists them again.
	 */
	static void updateKnownNpcs(Scene scene, ByteBufferBlock buffer, int guard) {
		buffer.startBitAccess(-1766713384);
		int known = scene.npcIndices.size(0);
		// The old order is copied first because npcIndices is cleared before the NPCs are
		// re-added.
		int[] previous = new int[known];
		for (int i = 0; i < known; i++) {
			previous[i] = IntBuffer.elementOf(scene.npcIndices, i, (short) 0);
		}

		int count = buffer.readBits(8, 0);
		// A count above the known list would read indices that do not exist.
		if (count > known) {
			throw new RuntimeException("npc count " + count + " > " + known);
		}

		scene.npcIndices.clear();
		// With 5 known and a count of 3, the NPCs at positions 3 and 4 are dropped.
		for (int i = count; i < known; i++) {
			dropNpc(scene, previous[i]);
		}

		for (int i = 0; i < count; i++) {
			int index = previous[i];
			ClientNpc npc = (ClientNpc) scene.npcs.get(index);
			// An unchanged NPC keeps its place and reads no further bits.
			if (buffer.readBits(1, 0) == 0) {
				scene.npcIndices.write(index, 0);
				continue;
			}

			int type = buffer.readBits(2, 0);
			if (type == 3) {
				dropNpc(scene, index);
				continue;
			}

			// Surviving NPCs are re-added in their old relative order; a dropped one leaves no
			// slot.
			scene.npcIndices.write(index, 0);
			if (type == 1) {
				npc.stepMovementChecked(buffer.readBits(3, 0), ResampleMode.ONE, 1731449205);
			} else if (type == 2) {
				npc.stepMovementChecked(buffer.readBits(3, 0), ResampleMode.TWO, 1731449205);
				npc.stepMovementChecked(buffer.readBits(3, 0), ResampleMode.TWO, 1731449205);
			}

			// Type 0 always queues an update block; after a step, one more bit decides.
			if (type == 0 || buffer.readBits(1, 0) == 1) {
				client.pendingUpdateIndices[(client.pendingUpdateCount += 1395557951) * 1514564031 - 1] = index;
			}
		}
	}

	/** Marks the NPC for removal at the end of the packet. */
	private static void dropNpc(Scene scene, int index) {
		ClientNpc npc = (ClientNpc) scene.npcs.get(index);
		if (npc != null) {
			npc.interacting = true;
			// The index is appended to the stale list; the NPC itself stays in scene.npcs here.
			client.staleNpcIndices[(client.staleNpcCount += -1508039333) * 816218835 - 1] = index;
		}
	}
}
