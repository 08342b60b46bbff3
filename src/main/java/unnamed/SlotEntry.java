/*
 * Pairs a scaled hash, ordered by NodeComparator, with an ObjectRecord owner. Static helpers cycle
 * an appearance slot through definitions, append a vertex to a ModelBuilder and push a long onto
 * the ViewCuller stack.
 */
package unnamed;

public class SlotEntry {

	static TextureManager textureProvider;
	ObjectRecord owner;
	static final int INVALID_INDEX = -2;
	static final int STEP = 1;
	int hash;

	SlotEntry(int hash, ObjectRecord owner) {
		this.hash = hash * 465480899;
		this.owner = owner;
	}

	public static void cycleSlot(PlayerLook look, int index, boolean forward) {
		int slot = look.equipmentIds[TileFlagTable.getTileColor(index, 677790989)];
		// Stored ids carry a 256 offset; 0 marks an empty slot, which is left as is.
		if(slot == 0) {
			return;
		}

		slot -= 256;

		// Wraps at both ends and stops at the first unclipped definition that passes matchesId;
		// for example, stored 300 is slot 44, so forward tries 45, 46 and on.
		while(true) {
			if(!forward) {
				--slot;
				if(slot < 0) {
					slot = 1282647929 * ObjectDefinition.instanceCount - 1;
				}
			} else {
				++slot;
				if(slot >= 1282647929 * ObjectDefinition.instanceCount) {
					slot = 0;
				}
			}

			ObjectDefinition def = CodecUtils.loadDefinition(slot, (byte) -110);
			if(null != def && !def.clipped && def.matchesId(index, 2066588403 * look.gender, (byte) 5)) {
				look.equipmentIds[TileFlagTable.getTileColor(index, 677790989)] = 256 + slot;
				look.updateHash((byte) 0);
				return;
			}
		}
	}

	public static int addVertex(ModelBuilder builder, int x, int y, int z, byte typeA, byte typeB, short attrA, short attrB) {
		if(builder == null) {
			return builder.getVerticesCount();
		} else {
			// Writes the same index in seven parallel arrays, then returns it and advances
			// vertexCount; the arrays must already have room.
			builder.vertexX[builder.vertexCount] = x;
			builder.vertexY[builder.vertexCount] = y;
			builder.vertexZ[builder.vertexCount] = z;
			builder.typeA[builder.vertexCount] = typeA;
			builder.typeB[builder.vertexCount] = typeB;
			builder.attrA[builder.vertexCount] = attrA;
			builder.attrB[builder.vertexCount] = attrB;
			return builder.vertexCount++;
		}
	}

	static final void pushValue(long value) {
		try {
			ViewCuller.stack[(ViewCuller.stackPointer -= 2099373651) * -1581469147 - 1] = value;
		} catch (RuntimeException cause) {
			throw ClientScript.wrapException(cause, "nh.ax(" + ')');
		}
	}

}
