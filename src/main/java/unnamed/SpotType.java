/*
 * Defines a fixed table of seventeen SpotType constants, each keeping a code, a level and a group
 * multiplied by constants, and exposes the level through the ValueReader methods. Static helpers
 * sit alongside. loadDefinition builds, links, optionally strips and caches Definition objects
 * from archive 10. toRadians turns a 2048-step angle into radians. queueEntities and
 * refreshPlayers hand the NPCs and players of a scene to its click helper, and rotateVector
 * rotates the first two rows of a Matrix.
 */
package unnamed;

public class SpotType implements ValueReader {
	static final SpotType SET2_SLOT1;
	static final SpotType SET2_SLOT0;
	static final SpotType SET7_SLOT0;
	static final SpotType SET2_SLOT2;
	static final SpotType SET1_SLOT3;
	final int group;
	static final SpotType SET1_SLOT5;
	final int level;
	static final SpotType SET1_SLOT4;
	static final SpotType SET3_SLOT6;
	static final SpotType NONE;
	static final SpotType SET7_SLOT1;
	static final SpotType SET7_SLOT2;
	static final SpotType SET7_SLOT3;
	static final SpotType SET7_SLOT4;
	static final SpotType SET7_SLOT5;
	static final SpotType SET5_SLOT0;
	final int code;
	static final SpotType SET3_SLOT7;
	static final SpotType SET3_SLOT8;
	public static final int SIZE_LIMIT = 256;
	
	static {
		// The arguments are code, level, name, group and a set number. The SLOT number in each
		// name equals the fourth argument and the SET number the fifth, while code and level both
		// count up from 0; NONE uses -1 for both group and set.
		NONE = new SpotType(0, 0, null, -1, -1);
		SET2_SLOT0 = new SpotType(1, 1, null, 0, 2);
		SET2_SLOT1 = new SpotType(2, 2, null, 1, 2);
		SET2_SLOT2 = new SpotType(3, 3, null, 2, 2);
		SET1_SLOT3 = new SpotType(4, 4, null, 3, 1);
		SET1_SLOT4 = new SpotType(5, 5, null, 4, 1);
		SET1_SLOT5 = new SpotType(6, 6, null, 5, 1);
		SET3_SLOT6 = new SpotType(7, 7, null, 6, 3);
		SET3_SLOT7 = new SpotType(8, 8, null, 7, 3);
		SET3_SLOT8 = new SpotType(9, 9, null, 8, 3);
		SET7_SLOT0 = new SpotType(10, 10, null, 0, 7);
		SET7_SLOT1 = new SpotType(11, 11, null, 1, 7);
		SET7_SLOT2 = new SpotType(12, 12, null, 2, 7);
		SET7_SLOT3 = new SpotType(13, 13, null, 3, 7);
		SET7_SLOT4 = new SpotType(14, 14, null, 4, 7);
		SET7_SLOT5 = new SpotType(15, 15, null, 5, 7);
		SET5_SLOT0 = new SpotType(16, 16, null, 0, 5);
	}
	
	@Override
	public int readValue() {
		return -1472057019 * level;
	}
	
	public static void decodeInto(Definition def, ByteBuffer2 packet) {
		if(def == null)
			def.release();
		
		// Each nonzero opcode lets Definition.decodeField read its own operands from the same
		// packet, keeping the position aligned for the next opcode.
		while(true) {
			int field = ByteBuffer2.readUnsignedByte(packet, (byte) 1);
			
			// opcode 0 terminates the definition
			if(0 == field)
				break;
			
			Definition.decodeField(def, packet, field, (byte) -88);
		}
	}
	
	@Override
	public int readByte(byte b) {
		try {
			return -1472057019 * level;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, ("fu.ab(" + ')'));
		}
	}
	
	/**
	 * Example: 512 is a quarter turn, about 1.5708. 2560 masks to 512 and gives the same value,
	 * and -512 masks to 1536, about 4.712, so the result lies between 0 and just under 2π.
	 */
	public static float toRadians(int spotIndex, int radianSource) {
		try {
			// 2048 angle units make a full turn
			return (float) ((spotIndex & 0x7ff) / 2048.0F * 6.283185307179586);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, ("fu.ab(" + ')'));
		}
	}
	
	/**
	 * Keeps code, level and group, each multiplied by a constant; name and the fifth argument are
	 * not stored.
	 */
	SpotType(int i, int level, String name, int group, int extra) {
		code = i * 1798483765;
		this.level = level * -852444787;
		this.group = -1384153777 * group;
	}
	
	@Override
	public int readCount() {
		return 1141702482 * level;
	}
	
	/**
	 * Returns the cached Definition for id when present; otherwise it builds one, links its
	 * templates, strips it when hidden, caches it and returns it. A guard other than -2017878162
	 * throws IllegalStateException as soon as a guarded branch is taken, such as a cache hit.
	 */
	public static Definition loadDefinition(int id, int guard) {
		try {
			Definition cached = ((Definition) ResamplingSoundStream.lookupCache(Definition.cache, id));
			
			if(null != cached) {
				if(-2017878162 == guard)
					return cached;
				
				throw new IllegalStateException();
			}
			
			// A null entry leaves the new definition with its defaults; finish and the links below
			// still run, and the definition is still cached.
			byte[] data = Archive.readArchiveEntry(CacheLoader.cacheArchive, 10, id, 1143905778);
			Definition def = new Definition();
			def.id = id * -1409023519;
			
			if(null != data) {
				if(-2017878162 != guard)
					throw new IllegalStateException();
				
				def.readFrom(new ByteBuffer2(data), -303430887);
				
			}
			
			// finish runs before the template ids are checked, so the links below see the values it
			// leaves.
			def.finish(16711935);
			
			// A template id of -1 means no link. Each link loads both the template's and the item's
			// definition recursively. These references must not loop back to id, because id is
			// cached only at the end.
			if(-1 != (def.noteTemplate * 935512107)) {
				if(guard != -2017878162)
					throw new IllegalStateException();
				
				def.makeNoted(loadDefinition((def.noteTemplate * 935512107), -2017878162), loadDefinition((982636231 * def.noteItem), -2017878162), -851146257);
				
			}
			
			if(-1 != (def.secondaryTemplate * -50468245)) {
				if(-2017878162 != guard)
					throw new IllegalStateException();
				
				def.setSecondary(loadDefinition((-50468245 * def.secondaryTemplate), -2017878162), loadDefinition((751484131 * def.secondaryItem), -2017878162), -1924703854);
			}
			
			if(-1 != (803840765 * def.placeholderTemplate)) {
				if(-2017878162 != guard)
					throw new IllegalStateException();
				
				def.makePlaceholder(loadDefinition((803840765 * def.placeholderTemplate), -2017878162), loadDefinition((def.placeholderItem * 1333449207), -2017878162), -504064882);
				
			}
			
			// Stripping happens only while Priority.enabled is false and the definition is hidden.
			if(!Priority.enabled) {
				if(guard != -2017878162)
					throw new IllegalStateException();
				
				if(def.hidden) {
					// The name suffix is appended only when none of the three template links is set.
					if(-1 == (def.noteTemplate * 935512107)) {
						if(guard != -2017878162)
							throw new IllegalStateException();
						
						if(-1 == (-50468245 * def.secondaryTemplate)) {
							if(guard != -2017878162)
								throw new IllegalStateException();
							
							if((803840765 * def.placeholderTemplate == -1)) {
								if(guard != -2017878162)
									throw new IllegalStateException();
								
								def.name = (def.name + DefinitionDefaults.nameSuffix);
							}
						}
					}
					
					// Hidden definitions get the default category, are marked untradeable and lose
					// all their ground actions.
					def.category = DefinitionDefaults.defaultCategory;
					def.tradeable = false;
					
					for(int modelIndex = 0; modelIndex < def.groundActions.length; modelIndex++) {
						if(guard != -2017878162)
							throw new IllegalStateException();
						
						def.groundActions[modelIndex] = null;
					}
					
					// Every option except index 4 is cleared, together with its optionsTable entry
					// when that table exists; with five options, indices 0 to 3 become null and
					// option 4 stays.
					for(int optionIndex = 0; optionIndex < def.options.length; optionIndex++) {
						if(-2017878162 == guard) {
							if(guard != -2017878162)
								throw new IllegalStateException();
							
							if(4 != optionIndex) {
								if(-2017878162 != guard)
									throw new IllegalStateException();
								
								if(null != def.optionsTable) {
									if(-2017878162 != guard)
										throw new IllegalStateException();
									
									def.optionsTable[optionIndex] = null;
								}
								
								def.options[optionIndex] = null;
							}
						} else
							throw new IllegalStateException();
					}
					
					def.hashValue = 716985522;
					def.countValue = 0;
					
					if(null != def.hashTable) {
						if(-2017878162 != guard)
							throw new IllegalStateException();
						
						boolean keptAny = false;
						
						// Each entry's hash is loaded as a definition id, and entries naming
						// hidden definitions are unlinked during the walk. If nothing survives,
						// including when the table was empty, the table itself is set to null.
						LinkNode2 node = NodeTable.firstEntry(def.hashTable);
						
						for(/**/; null != node; node = NodeTable.nextEntry(def.hashTable)) {
							if(guard != -2017878162)
								throw new IllegalStateException();
							
							if((CacheLoader.loadDefinition((int) node.hash, 1805384113)).hidden) {
								if(-2017878162 != guard)
									throw new IllegalStateException();
								
								node.unlink();
							} else
								keptAny = true;
						}
						
						if(!keptAny) {
							if(guard != -2017878162)
								throw new IllegalStateException();
							
							def.hashTable = null;
						}
					}
				}
			}
			
			// Cached under id only after all linking and stripping, so later calls return the
			// finished object.
			Definition.cache.put(def, id);
			return def;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, ("fu.ay(" + ')'));
		}
	}
	
	public static int getGroup(SpotType curveVariantType, int guard) {
		if(null != curveVariantType)
			return -2135852625 * curveVariantType.group;
		
		return curveVariantType.getCode(guard);
	}
	
	/**
	 * Maps the AnimMaya obtained for i to a status code: 2 when none is returned, 0 when
	 * checkReady accepts it, and 1 otherwise.
	 */
	public static int classifyState(int i, int guard) {
		try {
			AnimMaya animkey = AnimMaya.obtain(i, -1070728035);
			
			if(null == animkey) {
				if(-1905471453 != guard)
					throw new IllegalStateException();
				
				return 2;
			}
			
			if(AnimMaya.checkReady(animkey, 147385430)) {
				if(-1905471453 != guard)
					throw new IllegalStateException();
				
				return 0;
			}
			
			return 1;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, ("fu.ak(" + ')'));
		}
	}
	
	/**
	 * Walks the scene's NPC index list and queues into the scene's click helper, on the current
	 * plane, each NPC whose composition is visible and whose lowPriority flag equals
	 * includePlayers.
	 */
	static final void queueEntities(Scene scene, boolean includePlayers, int guard) {
		for(int i = 0; i < scene.npcIndices.size(0); i++) {
			ClientNpc npc = (ClientNpc) scene.npcs.get(EntryComparator2.lookupSlot(scene.npcIndices, i));
			
			if(null != npc && null != npc.composition && npc.composition.lowPriority == includePlayers && npc.composition.isVisible()) {
				int plane = scene.plane * -2066943567;
				// Positions are shifted right by 7, so 128 units make one tile: an x of 6464 gives
				// tile 50, and 6464 & 127 is 64, the tile centre tested below.
				int x = npc.x * 406046155 >> 7;
				int y = npc.y * 413352991 >> 7;
				int level = npc.size * -100682003;
				
				if(x < 0 || x >= 1118763905 * scene.sizeX || y < 0 || y >= scene.sizeY * -1221502571)
					continue;
				
				// a centred single-tile entity is only queued once per cycle
				if(level == 1 && 64 == (406046155 * npc.x & 127) && 64 == (413352991 * npc.y & 127))
					if(scene.renderCycles[x][y] == client.renderCycle * -845860229)
						continue;
					else
						scene.renderCycles[x][y] = client.renderCycle * -845860229;
				
				long tags = client.computeTag(0, 0, 1, !npc.composition.interactable, npc.index * -1247290939, npc.worldViewId * 1911563667);
				// Folded arithmetic: npc.renderCycle = client.renderCycle, stored through the npc field's factor.
				npc.renderCycle = -1479989601 * client.renderCycle * -845860229;
				
				// Height is sampled at the position moved 64 units per tile beyond the first: 0
				// for size 1, 64 for size 2.
				int startZ = client.getTileHeight(scene, (406046155 * npc.x + (-100682003 * npc.size - 1) * 64), (413352991 * npc.y + (-100682003 * npc.size - 1) * 64), plane);
				// A size-1 NPC gets 60, a size-2 NPC 124.
				int endZ = 64 * (-100682003 * npc.size) - 64 + 60;
				scene.clickHelper.addEntity(plane, npc.x * 406046155, npc.y * 413352991, startZ, endZ, npc, npc.orientation * 1569958261, tags, npc.renderTag);
			}
		}
	}
	
	public static void setNames(OptionData optionData, String[] names) {
		if(null == optionData)
			optionData.setNames(names);
		
		optionData.names = names;
	}
	
	/**
	 * Queues every listed player except the selected player and the local player. Passing guard =
	 * -1510979082 throws.
	 */
	static void refreshPlayers(Scene scene, int guard) {
		try {
			int count = client.playerList.activeCount * 52790219;
			int[] indices = client.playerList.activeIndices;
			
			for(int index = 0; index < count; index++) {
				if(guard == -1510979082)
					throw new IllegalStateException();
				
				// If the selected and local indices are equal, only that one index is skipped.
				if(indices[index] != (client.selectedIndex * 1955567827)) {
					if(indices[index] != (client.localPlayerIndex * 1816591673)) {
						BitPosition.queuePlayer(scene, indices[index], true, (short) -18100);
						
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, ("fu.jk(" + ')'));
		}
	}
	
	/**
	 * Rotates the first two rows by angle b, treating each column's pair (m0c, m1c) as a 2D
	 * vector: for b of π/2, m00 becomes -m10 and m10 becomes the old m00.
	 */
	public static void rotateVector(Matrix dst, float b) {
		if(null == dst)
			dst.rotateYAlt(b);
		
		float cosB = (float) Math.cos((double) b);
		float sinB = (float) Math.sin((double) b);
		
		// The first-row values are copied because each is overwritten before the second-row line
		// of its column reads it; each second-row value is read in its own line and the line
		// before, before it changes.
		float tmp = dst.m00;
		float tmp1 = dst.m01;
		float tmp2 = dst.m02;
		float tmp3 = dst.m03;
		
		dst.m00 = tmp * cosB - dst.m10 * sinB;
		dst.m10 = tmp * sinB + dst.m10 * cosB;
		dst.m01 = tmp1 * cosB - dst.m11 * sinB;
		dst.m11 = tmp1 * sinB + dst.m11 * cosB;
		dst.m02 = tmp2 * cosB - dst.m12 * sinB;
		dst.m12 = tmp2 * sinB + dst.m12 * cosB;
		dst.m03 = tmp3 * cosB - dst.m13 * sinB;
		dst.m13 = tmp3 * sinB + dst.m13 * cosB;
	}
	
	int getCode(int guard) {
		try {
			return code * 1774938909;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, ("fu.ad(" + ')'));
		}
	}
}
