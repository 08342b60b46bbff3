/*
 * Defines nine fixed MobSizeType values with lookups that map an integer to one of them, falling
 * back to UNKNOWN when nothing matches. The class also holds unrelated static helpers.
 * readPlayerUpdate parses an NPC update packet from a ByteBufferBlock into scene.npcs. It uses the
 * shared client counters and index arrays (pendingUpdateIndices, staleNpcIndices) as work queues
 * between its phases. clearCache empties a definition cache, and loadSprite reads and decodes a
 * sprite from an archive. The lookups all take their candidates from valuesCopy, which builds a
 * new array on each call, so callers never share one array.
 */
package unnamed;

import net.runelite.api.SpritePixels;
import net.runelite.api.events.AnimationChanged;

/**
 * Each instance keeps its constructor arguments only in scaled form, and its three ValueReader
 * methods all return the same product built from id.
 */
public class MobSizeType implements ValueReader {
	/**
	 * Holds the constructor's key multiplied by a fixed constant, not the raw key.
	 */
	final int key;
	/**
	 * Holds the constructor's id multiplied by a fixed constant; readByte, readValue and readCount
	 * all derive their result from this field.
	 */
	final int id;
	public static final int DEFAULT_SIZE = 48;
	/**
	 * The nine constants use equal key and id values from 0 through 8 and are listed in that order
	 * by every values method below; UNKNOWN is the fallback for failed lookups.
	 */
	static final MobSizeType TINY = new MobSizeType(0, 0);
	static final MobSizeType SMALL = new MobSizeType(1, 1);
	static final MobSizeType MEDIUM = new MobSizeType(2, 2);
	static final MobSizeType LARGE = new MobSizeType(3, 3);
	static final MobSizeType XLARGE = new MobSizeType(4, 4);
	static final MobSizeType HUGE = new MobSizeType(5, 5);
	static final MobSizeType GIANT = new MobSizeType(6, 6);
	static final MobSizeType COLOSSAL = new MobSizeType(7, 7);
	static final MobSizeType UNKNOWN = new MobSizeType(8, 8);

	/**
	 * Both arguments are scaled before storage, so the fields never hold the plain numbers passed
	 * in.
	 */
	MobSizeType(int key, int id) {
		this.key = key * -1739305121;
		this.id = id * 1303471003;
	}

	@Override
	public int readByte(byte b) {
		try {
			return id * 18565779;
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown through ClientScript.wrapException with a fixed
			// label, the same pattern the other wrapped methods in this class use.
			throw ClientScript.wrapException(e, "fs.ab(" + ')');
		}
	}

	/**
	 * Searches a fresh array of all nine values through EnumLookup.lookup; a null result is
	 * replaced by UNKNOWN, so this method never returns null.
	 */
	static MobSizeType byId(int id) {
		MobSizeType result = (MobSizeType)EnumLookup.lookup(MobSizeType.valuesCopy(), id, 991396114);
		if (null == result) {
			result = UNKNOWN;
		}

		return result;
	}

	@Override
	public int readValue() {
		return id * 18565779;
	}

	@Override
	public int readCount() {
		return id * 18565779;
	}

	/**
	 * Each call allocates a new array in declaration order, so a caller may modify it without
	 * affecting other callers; valuesAlt, valuesClone and allValues build the same nine-element
	 * array.
	 */
	static MobSizeType[] valuesCopy() {
		return new MobSizeType[] {TINY, SMALL, MEDIUM, LARGE, XLARGE, HUGE, GIANT, COLOSSAL, UNKNOWN};
	}

	static MobSizeType[] valuesAlt() {
		return new MobSizeType[] {TINY, SMALL, MEDIUM, LARGE, XLARGE, HUGE, GIANT, COLOSSAL, UNKNOWN};
	}

	/**
	 * The parameter is not used; the only effect is clearing ObjectDefinition3.cache.
	 */
	public static void clearCache(int unused) {
		try {
			ObjectDefinition3.cache.clear();
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "fs.ac(" + ')');
		}
	}

	static MobSizeType[] valuesClone() {
		return new MobSizeType[] {TINY, SMALL, MEDIUM, LARGE, XLARGE, HUGE, GIANT, COLOSSAL, UNKNOWN};
	}

	static MobSizeType[] allValues() {
		return new MobSizeType[] {TINY, SMALL, MEDIUM, LARGE, XLARGE, HUGE, GIANT, COLOSSAL, UNKNOWN};
	}

	/**
	 * Same search and UNKNOWN fallback as byId, differing only in the third argument handed to
	 * EnumLookup.lookup.
	 */
	static MobSizeType byKey(int key) {
		MobSizeType result = (MobSizeType)EnumLookup.lookup(MobSizeType.valuesCopy(), key, 897614253);
		if (null == result) {
			result = UNKNOWN;
		}

		return result;
	}

	/**
	 * Reads an NPC update in three phases: a bit-packed list of NPC entries, then byte-aligned
	 * update blocks for each entry flagged for an update, then removal of stale NPCs and a length
	 * check against the packet size. Every guard comparison falls through when guard equals
	 * 646357668; any other value throws or ends the update early.
	 */
	static final void readPlayerUpdate(Scene scene, boolean extendedRange, ByteBufferBlock buffer, int guard) {
		// onUpdateStart runs before any reading, and each normal return path below calls
		// onUpdateEnd with the same arguments.
		client.onUpdateStart(scene, extendedRange, buffer);
		try {
			// Both work queues are reset before updateKnownNpcs reads from the same buffer, so the
			// entry loop below starts at the bit position where that call stops.
			client.staleNpcCount = 0;
			client.pendingUpdateCount = 0;
			BitPosition.updateKnownNpcs(scene, buffer, -1162791225);

			// The inner loop reads entries; when it breaks, the code after it always returns, so
			// the outer loop body runs once.
			while (true) {
				while (true) {
					// Each entry starts with a 16-bit index, and the loop stops when fewer than 16
					// + 12 = 28 bits remain or when the index is 65535 (1 << 16 minus 1), which
					// marks the end of the list.
					int indexBits = 16;
					int indexLimit = 1 << indexBits;
					if (buffer.bitsRemainingChecked(client.currentPacket.size * -1683159827, -770068534) < indexBits + 12) {
						if (guard != 646357668) {
							throw new IllegalStateException();
						}
						break;
					}

					int npcIndex = buffer.readBits(indexBits, 1175577008);
					if (indexLimit - 1 == npcIndex) {
						if (guard != 646357668) {
							throw new IllegalStateException();
						}
						break;
					}

					// An index missing from scene.npcs gets a new ClientNpc registered under that
					// index; isNew decides whether the orientation read below is applied.
					boolean isNew = false;
					ClientNpc npc = (ClientNpc)scene.npcs.get(npcIndex);
					if (npc == null) {
						npc = new ClientNpc(npcIndex);
						scene.npcs.put(npc, npcIndex);
						isNew = true;
					}

					scene.npcIndices.write(npcIndex, -1109114007);
					// Each listed NPC has interacting cleared here; the stale cleanup at the end
					// relies on this flag.
					npc.interacting = false;
					npc.worldViewId = scene.id * 462594589;
					// A 3-bit field picks one of eight entries from client.orientations; only a
					// newly created NPC takes it as both orientation and targetOrientation.
					int orientation = client.orientations[buffer.readBits(3, 887739417)];
					if (isNew) {
						npc.targetOrientation = (npc.orientation = orientation * -1029759267) * -224837723;
					}

					// When the teleport bit is set, a 32-bit field follows and is read without
					// being kept, so the bits after it still line up.
					boolean teleported = buffer.readBits(1, -270319979) == 1;
					if (teleported) {
						if (guard != 646357668) {
							client.onUpdateEnd(scene, extendedRange, buffer);
							return;
						}

						buffer.readBits(32, 688405448);
					}

					boolean moveFlag = buffer.readBits(1, -1481253348) == 1;
					int deltaX;
					// Deltas are signed values stored in 8 bits with extendedRange or 6 bits
					// without. Values above half the range wrap negative: 8-bit 200 gives 200 -
					// 256 = -56, and 6-bit 40 gives 40 - 64 = -24, so the ranges are -128..127 and
					// -32..31.
					if (extendedRange) {
						deltaX = buffer.readBits(8, 1813292152);
						if (deltaX > 127) {
							if (guard != 646357668) {
								client.onUpdateEnd(scene, extendedRange, buffer);
								return;
							}

							deltaX -= 256;
						}
					} else {
						deltaX = buffer.readBits(6, 889147503);
						if (deltaX > 31) {
							if (guard != 646357668) {
								throw new IllegalStateException();
							}

							deltaX -= 64;
						}
					}

					int deltaY;
					if (extendedRange) {
						if (guard != 646357668) {
							client.onUpdateEnd(scene, extendedRange, buffer);
							return;
						}

						deltaY = buffer.readBits(8, 377414566);
						if (deltaY > 127) {
							if (guard != 646357668) {
								client.onUpdateEnd(scene, extendedRange, buffer);
								return;
							}

							deltaY -= 256;
						}
					} else {
						deltaY = buffer.readBits(6, -1367665947);
						if (deltaY > 31) {
							if (guard != 646357668) {
								client.onUpdateEnd(scene, extendedRange, buffer);
								return;
							}

							deltaY -= 64;
						}
					}

					// A set bit queues this index for the byte-aligned update phase; the blocks
					// are later read in this same queue order.
					boolean needsUpdate = buffer.readBits(1, 1124642467) == 1;
					if (needsUpdate) {
						if (guard != 646357668) {
							throw new IllegalStateException();
						}

						// The index is stored in pendingUpdateIndices at a slot derived from the
						// updated counter; the update loop walks the array up to the count derived
						// the same way.
						client.pendingUpdateIndices[(client.pendingUpdateCount += 1395557951) * 1514564031 - 1] = npcIndex;
					}

					// A 14-bit definition id is loaded and applied both through setComposition and
					// by direct assignment, followed by copyWidgetState, the same three steps the
					// mask-128 block uses.
					DataReader composition = LevelType.loadDefinition(buffer.readBits(14, 865573256), -934844339);
					npc.setComposition(composition);
					npc.composition = composition;
					WorldMapMode.copyWidgetState(npc, -2057655311);
					// An NPC whose definition reports a zero turnSpeed has its orientation forced
					// to 0.
					if (0 == -1915778493 * npc.turnSpeed) {
						if (guard != 646357668) {
							throw new IllegalStateException();
						}

						npc.orientation = 0;
					}

					if (moveFlag) {
						if (guard != 646357668) {
							client.onUpdateEnd(scene, extendedRange, buffer);
							return;
						}
					}

					// The deltas are relative to the base position held in TrigTable.tableIndex
					// and ComponentCanvas.counter, and moveFlag is forwarded unchanged.
					npc.moveStep(deltaX + -1694509889 * TrigTable.tableIndex, deltaY + ComponentCanvas.counter * -1148326111, moveFlag, 1534401578);
				}

				// Bit access must end here, after the entry list and before any mask byte is read,
				// because the update blocks are byte-aligned.
				buffer.endBitAccess(1235416267);

				int i;
				// Processes one update block per queued index. The sections below are read in a
				// fixed order of mask bits, and each one advances the shared buffer, so reordering
				// them would misread every later field.
				for (i = 0; i < 1514564031 * client.pendingUpdateCount; i++) {
					if (guard != 646357668) {
						throw new IllegalStateException();
					}

					int updateIndex = client.pendingUpdateIndices[i];
					ClientNpc npc = (ClientNpc)scene.npcs.get(updateIndex);
					// The mask grows to up to three bytes. Bit 16 pulls in a second byte shifted
					// by 8, and bit 1024 can then only come from that second byte and pulls in a
					// third byte shifted by 16. Example: a first byte of 0x12 (16 + 2) and a
					// second byte of 0x04 give 0x412, so a third byte is read.
					int mask = ByteBuffer2.readUnsignedByteSub(buffer, (byte)1);
					if ((mask & 16) != 0) {
						if (guard != 646357668) {
							throw new IllegalStateException();
						}

						mask += ByteBuffer2.readUnsignedByteSub(buffer, (byte)1) << 8;
					}

					if ((mask & 1024) != 0) {
						if (guard != 646357668) {
							throw new IllegalStateException();
						}

						mask += ByteBuffer2.readUnsignedByteSub(buffer, (byte)1) << 16;
					}

					int value;
					int count;
					// Mask bit 2 carries a hitsplat list and then a health bar list, each preceded
					// by an unsigned byte count; a count of 0 skips its loop.
					if (0 != (mask & 2)) {
						if (guard != 646357668) {
							throw new IllegalStateException();
						}

						value = buffer.readUnsignedByte(1865003623);
						if (value > 0) {
							if (guard != 646357668) {
								throw new IllegalStateException();
							}

							for (count = 0; count < value; ++count) {
								if (guard != 646357668) {
									throw new IllegalStateException();
								}

								int secondaryType = -1;
								int damage = -1;
								int secondaryDamage = -1;
								int type = buffer.readShortSmart((short)2628);
								// A hitsplat type of 32767 selects the long form, where the real
								// type, damage, secondary type and secondary damage follow. A type
								// of 32766 reads no damage and becomes type -1, and any other type
								// reads one damage value. Each form ends with a delay.
								if (32767 == type) {
									if (guard != 646357668) {
										client.onUpdateEnd(scene, extendedRange, buffer);
										return;
									}

									type = buffer.readShortSmart((short)7616);
									damage = buffer.readShortSmart((short)-3287);
									secondaryType = buffer.readShortSmart((short)-5735);
									secondaryDamage = buffer.readShortSmart((short)-23698);
								} else if (32766 != type) {
									if (guard != 646357668) {
										client.onUpdateEnd(scene, extendedRange, buffer);
										return;
									}

									damage = buffer.readShortSmart((short)-25638);
								} else {
									type = -1;
								}

								int delay = buffer.readShortSmart((short)8644);
								npc.addHitSplat(type, damage, secondaryType, secondaryDamage, -1782001115 * client.cycle, delay, 3885396);
							}
						}

						count = buffer.readUnsignedByte(-1233982867);
						if (count > 0) {
							if (guard != 646357668) {
								throw new IllegalStateException();
							}

							for (int j = 0; j < count; ++j) {
								if (guard != 646357668) {
									client.onUpdateEnd(scene, extendedRange, buffer);
									return;
								}

								int barId = buffer.readShortSmart((short)-21212);
								int barDuration = buffer.readShortSmart((short)5724);
								// A duration of 32767 removes the bar with this id. Otherwise a
								// delay and a start byte follow, and the end byte is read only
								// when the duration is positive; for example, a duration of 0
								// makes barEnd equal to barStart.
								if (32767 != barDuration) {
									if (guard != 646357668) {
										throw new IllegalStateException();
									}

									int barDelay = buffer.readShortSmart((short)25067);
									int barStart = buffer.readUnsignedByteAdd((byte)2);
									int barEnd = barDuration > 0 ? buffer.readUnsignedByteAdd((byte)2) : barStart;
									npc.addHealthBar(barId, -1782001115 * client.cycle, barDuration, barDelay, barStart, barEnd, -1068583891);
								} else {
									npc.removeHealthBar(barId, 1327028883);
								}
							}
						}
					}

					if ((mask & 256) != 0) {
						if (guard != 646357668) {
							throw new IllegalStateException();
						}

						// Mask bit 256 sets a recolor window whose start and end are offsets added
						// to the current client.cycle, then four colour bytes read with different
						// byte transforms into npc.recolor.
						npc.recolorStartCycle = (-1782001115 * client.cycle + buffer.readUnsignedShort(912711374)) * -1874532093;
						npc.recolorEndCycle = (-1782001115 * client.cycle + buffer.readUnsignedShort(1521287993)) * -1091731099;
						byte colorHue = ByteBuffer2.readByteAltStatic(buffer, 1881950942);
						byte colorSaturation = buffer.readByteSub((byte)-71);
						byte colorLuminance = ByteBuffer2.readByteAltStatic(buffer, 799057454);
						byte colorAmount = (byte)buffer.readUnsignedByteAdd((byte)2);
						ColorRange.setAll(npc.recolor, colorHue, colorSaturation, colorLuminance, colorAmount);
					}

					if (0 != (mask & 4)) {
						if (guard != 646357668) {
							client.onUpdateEnd(scene, extendedRange, buffer);
							return;
						}

						// Mask bit 4 sets overhead text, notifies the NPC through
						// onOverheadTextChanged, and sets chatCycles to a fixed value.
						npc.overheadText = buffer.readString(1956675142);
						npc.onOverheadTextChanged(-1);
						npc.chatCycles = -1303944020;
					}

					if (0 != (mask & 32)) {
						if (guard != 646357668) {
							throw new IllegalStateException();
						}

						// Mask bit 32 changes the animation sequence: 65535 means no sequence
						// (-1), and the byte that follows becomes the start delay.
						value = buffer.readUnsignedShort(-994679492);
						if (65535 == value) {
							if (guard != 646357668) {
								throw new IllegalStateException();
							}

							value = -1;
						}

						count = ByteBuffer2.readUnsignedByteSub(buffer, (byte)1);
						if (value != 527657827 * npc.sequence || -1 == value) {
							if (guard != 646357668) {
								throw new IllegalStateException();
							}

							// A different sequence replaces the current one only if either side is
							// -1 or the new definition's priority is at least the current one's.
							// For example, a current priority of 5 keeps playing against a new
							// sequence of priority 3.
							if (-1 == value || -1 == npc.sequence * 527657827 || MapRegion.getCachedDefinition(value, 1899577285).priority * -407530311 >= MapRegion.getCachedDefinition(npc.sequence * 527657827, 1899577285).priority * -407530311) {
								npc.sequence = value * 406416971;
								ActorEntity actor = npc;
								animationEvent: {
									// these NPC ids never report animation changes
									if (actor instanceof ClientNpc) {
										switch (((ClientNpc) actor).getId()) {
											case 8615:
											case 8616:
											case 8617:
											case 8618:
											case 8619:
											case 8620:
											case 8621:
											case 8622:
												break animationEvent;
											default:
												break;
										}
									}

									// With deferEvents set, bit 2 of pendingEvents records the
									// change instead of posting an AnimationChanged event
									// immediately.
									if (ActorEntity.deferEvents) {
										actor.pendingEvents |= 2;
									} else {
										AnimationChanged changed = new AnimationChanged();
										changed.setActor(actor);
										ClientHolder2.clientInstance.getCallbacks().post(changed);
									}
								}
								// Accepting a new sequence restarts its frame, frame cycle and
								// loop count, applies the delay read above, and records the
								// current pathLength.
								npc.sequenceFrame = 0;
								npc.sequenceFrameCycle = 0;
								npc.sequenceDelay = count * -545371781;
								npc.sequenceLoops = 0;
								npc.sequencePathLength = -2016696023 * npc.pathLength;
							}
						} else {
							if (guard != 646357668) {
								throw new IllegalStateException();
							}

							// Receiving the current sequence again consults its restartMode: 1
							// restarts frame, delay and loops, 2 only resets the loop count, and
							// any other value changes nothing.
							int restartMode = MapRegion.getCachedDefinition(value, 1899577285).restartMode * -2141898639;
							if (1 == restartMode) {
								if (guard != 646357668) {
									client.onUpdateEnd(scene, extendedRange, buffer);
									return;
								}

								npc.sequenceFrame = 0;
								npc.sequenceFrameCycle = 0;
								npc.sequenceDelay = count * -545371781;
								npc.sequenceLoops = 0;
							}

							if (2 == restartMode) {
								if (guard != 646357668) {
									throw new IllegalStateException();
								}

								npc.sequenceLoops = 0;
							}
						}
					}

					if (0 != (mask & 16384)) {
						// Mask bit 16384 passes one byte to setFlags.
						npc.setFlags(buffer.readUnsignedByteAdd((byte)2), -1600740059);
					}

					if ((mask & 262144) != 0) {
						if (guard != 646357668) {
							throw new IllegalStateException();
						}

						// Mask bit 262144 carries a count of spot animations. Each has a slot
						// byte, an id short and an int split into its high and low 16 bits; for
						// example, 0x00050064 gives 5 and 100.
						value = buffer.readUnsignedByteNeg(1981333005);

						for (count = 0; count < value; ++count) {
							if (guard != 646357668) {
								throw new IllegalStateException();
							}

							int slot = buffer.readUnsignedByteNeg(1996224071);
							int spotId = buffer.readUnsignedShort(-2042720612);
							int packedSpot = buffer.readInt(-463266874);
							npc.addSpotAnimation(slot, spotId, packedSpot >> 16, packedSpot & '\uffff', 792634395);
						}
					}

					if (0 != (mask & 8)) {
						if (guard != 646357668) {
							throw new IllegalStateException();
						}

						// Mask bit 8 builds a 24-bit target index from a 16-bit part plus an 8-bit
						// part shifted by 16, calling refreshTarget after each step; an all-ones
						// value (16777215) is replaced by a fixed value and refreshed again.
						npc.targetIndex = -469578353 * buffer.readUnsignedShort(688536057);
						npc.refreshTarget(-1);
						npc.targetIndex += -469578353 * (buffer.readUnsignedByte(-1987202588) << 16);
						npc.refreshTarget(-1);
						if (16777215 == -800607889 * npc.targetIndex) {
							npc.targetIndex = 469578353;
							npc.refreshTarget(-1);
						}
					}

					if (0 != (mask & 128)) {
						if (guard != 646357668) {
							throw new IllegalStateException();
						}

						// Mask bit 128 switches the NPC to another definition, read as a
						// little-endian short and applied in the same three steps as the entry
						// phase.
						DataReader transformed = LevelType.loadDefinition(buffer.readUnsignedShortLE(1840862241), -1327327109);
						npc.setComposition(transformed);
						npc.composition = transformed;
						WorldMapMode.copyWidgetState(npc, -2057655311);
					}

					if ((mask & 65536) != 0) {
						if (guard != 646357668) {
							throw new IllegalStateException();
						}

						// Mask bit 65536 carries a bitmask over eight slots, where 0 clears the
						// model cache. Otherwise each set bit reads an int and a short for its
						// slot, and unset slots get -1; for example, 5 reads slots 0 and 2 only.
						value = buffer.readUnsignedByte(-489242261);
						if (value == 0) {
							if (guard != 646357668) {
								throw new IllegalStateException();
							}

							npc.clearModelCache((byte)-62);
						} else {
							int[] iconGroups = new int[8];
							short[] iconIndices = new short[8];

							for (int slot = 0; slot < 8; ++slot) {
								if (guard != 646357668) {
									throw new IllegalStateException();
								}

								if (0 != (value & 1 << slot)) {
									if (guard != 646357668) {
										throw new IllegalStateException();
									}

									iconGroups[slot] = buffer.readIntInverse(-2109534792);
									iconIndices[slot] = (short)buffer.readShortAdd((byte)-109);
								} else {
									iconGroups[slot] = -1;
									iconIndices[slot] = -1;
								}
							}

							npc.setRecolorArraysChecked(iconGroups, iconIndices, 1607254038);
						}
					}

					if ((mask & 4096) != 0) {
						if (guard != 646357668) {
							client.onUpdateEnd(scene, extendedRange, buffer);
							return;
						}

						// Mask bit 4096 sets a name override from a string.
						npc.setNameOverride(buffer.readString(1956675142), (byte)51);
					}

					if (0 != (mask & 1)) {
						if (guard != 646357668) {
							throw new IllegalStateException();
						}

						// Mask bit 1 consumes a short and an int from the buffer so that the
						// following blocks start at the right offset.
						value = buffer.readUnsignedShortAdd((byte)-124);
						count = buffer.readIntMiddle((byte)99);
					}

					if ((mask & 131072) != 0) {
						if (guard != 646357668) {
							throw new IllegalStateException();
						}

						// each sequence is either read or taken from the composition
						value = ByteBuffer2.readFlags(buffer, -1905471453);
						// Bit values from 1 through 16384 select these fields in the order listed.
						// The composition must be set, since each unset bit falls back to it, and
						// the read format differs per field (little-endian, add-transformed, plain
						// or signed short).
						npc.turnLeftSequence = (0 != (value & 1) ? buffer.readUnsignedShortLE(-935010677) : npc.composition.turnLeftSequence * 961604667) * 905124621;
						npc.turnRightSequence = ((value & 2) != 0 ? buffer.readUnsignedShortLE(1876656905) : 754155495 * npc.composition.turnRightSequence) * -1558925799;
						npc.turnSequence = ((value & 4) != 0 ? buffer.readUnsignedShortLE(-1645310323) : npc.composition.turnSequence * -1441665737) * -751129495;
						npc.walkSequence = ((0 != (value & 8) ? buffer.readUnsignedShortAdd((byte)-108) : npc.composition.walkSequence * 587362251)) * 1959315709;
						npc.walkBackSequence = ((value & 16) != 0 ? buffer.readUnsignedShort(448386775) : 509374035 * npc.composition.walkBackSequence) * -1482770837;
						npc.walkLeftSequence = ((0 != (value & 32) ? ByteBuffer2.readSignedShort(buffer, -235111871) : npc.composition.walkLeftSequence * -604385313)) * -188111677;
						npc.walkRightSequence = (0 != (value & 64) ? buffer.readUnsignedShortLE(-1716198818) : npc.composition.walkRightSequence * 13016853) * 1459049893;
						npc.runSequence = ((value & 128) != 0 ? ByteBuffer2.readSignedShort(buffer, -235111871) : npc.composition.runSequence * -1497086311) * -1097966845;
						npc.runBackSequence = ((0 != (value & 256) ? buffer.readUnsignedShortLE(-999796067) : npc.composition.runBackSequence * -1711791769)) * -1819316427;
						npc.runLeftSequence = ((0 != (value & 512) ? ByteBuffer2.readSignedShort(buffer, -235111871) : npc.composition.runLeftSequence * -1963660569)) * -1672521407;
						npc.runRightSequence = ((value & 1024) != 0 ? ByteBuffer2.readSignedShort(buffer, -235111871) : npc.composition.runRightSequence * -1872672341) * 1608289941;
						npc.crawlSequence = ((value & 2048) != 0 ? buffer.readUnsignedShort(683870981) : npc.composition.crawlSequence * -245946901) * 798706545;
						npc.crawlBackSequence = ((value & 4096) != 0 ? buffer.readUnsignedShortLE(1121118951) : npc.composition.crawlBackSequence * -474234553) * -969130541;
						npc.crawlLeftSequence = ((0 != (value & 8192) ? buffer.readUnsignedShortLE(-1558292181) : npc.composition.crawlLeftSequence * -429055175)) * 284273337;
						npc.idleSequence = ((value & 16384) != 0 ? ByteBuffer2.readSignedShort(buffer, -235111871) : npc.composition.idleSequence * 731040999) * -986545109;
					}

					if ((mask & 8192) != 0) {
						// Mask bit 8192 sets a combat level override from an int.
						npc.combatLevelOverride = buffer.readIntMixed(-1756601533) * -11237721;
					}

					if (0 != (mask & 512)) {
						if (guard != 646357668) {
							throw new IllegalStateException();
						}

						// Mask bit 512 sets chathead overrides. Bit 1 clears them; otherwise bit 2
						// adds a model list, bit 4 recolors, bit 8 retextures and bit 16 a boolean
						// flag.
						value = ByteBuffer2.readUnsignedByteSub(buffer, (byte)1);
						int[] models;
						if ((value & 1) == 1) {
							if (guard != 646357668) {
								throw new IllegalStateException();
							}

							npc.clearChatheadOverrides(1371257325);
						} else {
							models = null;
							if (2 == (value & 2)) {
								if (guard != 646357668) {
									client.onUpdateEnd(scene, extendedRange, buffer);
									return;
								}

								count = ByteBuffer2.readUnsignedByteSub(buffer, (byte)1);
								models = new int[count];

								for (int k = 0; k < count; ++k) {
									if (guard != 646357668) {
										client.onUpdateEnd(scene, extendedRange, buffer);
										return;
									}

									int modelId = buffer.readUnsignedShort(1638859270);
									// A model id of 65535 is stored as -1.
									if (65535 == modelId) {
										if (guard != 646357668) {
											throw new IllegalStateException();
										}

										modelId = -1;
									}

									models[k] = modelId;
								}
							}

							short[] recolors = null;
							if ((value & 4) == 4) {
								count = 0;
								if (npc.composition.recolorFrom != null) {
									if (guard != 646357668) {
										throw new IllegalStateException();
									}

									// The recolor count comes from the definition's recolorFrom
									// length, or 0 if that array is null, so the packet carries no
									// count for this list; retextures below follow the same rule.
									count = npc.composition.recolorFrom.length;
								}

								recolors = new short[count];

								for (int k = 0; k < count; ++k) {
									recolors[k] = (short)ByteBuffer2.readSignedShort(buffer, -235111871);
								}
							}

							short[] retextures = null;
							if ((value & 8) == 8) {
								if (guard != 646357668) {
									throw new IllegalStateException();
								}

								count = 0;
								if (null != npc.composition.retextureFrom) {
									if (guard != 646357668) {
										throw new IllegalStateException();
									}

									count = npc.composition.retextureFrom.length;
								}

								retextures = new short[count];

								for (int k = 0; k < count; ++k) {
									if (guard != 646357668) {
										client.onUpdateEnd(scene, extendedRange, buffer);
										return;
									}

									retextures[k] = (short)ByteBuffer2.readSignedShort(buffer, -235111871);
								}
							}

							boolean overrideFlag = false;
							if ((value & 16) != 0) {
								if (guard != 646357668) {
									throw new IllegalStateException();
								}

								overrideFlag = buffer.readUnsignedByteAdd((byte)2) == 1;
							}

							// Each override object gets a value derived from ClientNpc.hashSeedB,
							// which is updated on every call, so two overrides built in a row get
							// different values.
							ClientNpc.setChatheadOverridesStatic(npc, new IntRangeHandlerOverrides(-621727943 * (ClientNpc.hashSeedB -= 657912055) - 1, models, recolors, retextures, overrideFlag), -611003708);
						}
					}

					if ((mask & 64) != 0) {
						if (guard != 646357668) {
							client.onUpdateEnd(scene, extendedRange, buffer);
							return;
						}

						// Mask bit 64 sets the tile to face from two shorts and whether the turn
						// is instant.
						value = buffer.readUnsignedShort(-1976459020);
						count = ByteBuffer2.readSignedShort(buffer, -235111871);
						npc.instantTurn = ByteBuffer2.readUnsignedByteSub(buffer, (byte)1) == 1;
						npc.faceX = value * 1716557271;
						npc.faceY = count * -1359563815;
					}

					if (0 != (mask & 32768)) {
						if (guard != 646357668) {
							throw new IllegalStateException();
						}

						// Mask bit 32768 applies model overrides with the same flag layout as mask
						// bit 512, but with different byte transforms for the count, model ids,
						// retextures and flag, so the two blocks cannot share one reader.
						value = buffer.readUnsignedByteNeg(2121466761);
						if (1 == (value & 1)) {
							if (guard != 646357668) {
								throw new IllegalStateException();
							}

							npc.resetModelOverrides(-1808766329);
						} else {
							int[] models = null;
							if ((value & 2) == 2) {
								count = buffer.readUnsignedByte(1535501801);
								models = new int[count];

								for (int k = 0; k < count; ++k) {
									int modelId = buffer.readUnsignedShortAdd((byte)-93);
									if (65535 == modelId) {
										if (guard != 646357668) {
											client.onUpdateEnd(scene, extendedRange, buffer);
											return;
										}

										modelId = -1;
									}

									models[k] = modelId;
								}
							}

							short[] recolors = null;
							if ((value & 4) == 4) {
								count = 0;
								if (null != npc.composition.recolorFrom) {
									if (guard != 646357668) {
										throw new IllegalStateException();
									}

									count = npc.composition.recolorFrom.length;
								}

								recolors = new short[count];

								for (int k = 0; k < count; ++k) {
									if (guard != 646357668) {
										client.onUpdateEnd(scene, extendedRange, buffer);
										return;
									}

									recolors[k] = (short)ByteBuffer2.readSignedShort(buffer, -235111871);
								}
							}

							short[] retextures = null;
							if (8 == (value & 8)) {
								if (guard != 646357668) {
									throw new IllegalStateException();
								}

								count = 0;
								if (null != npc.composition.retextureFrom) {
									if (guard != 646357668) {
										throw new IllegalStateException();
									}

									count = npc.composition.retextureFrom.length;
								}

								retextures = new short[count];

								for (int k = 0; k < count; ++k) {
									retextures[k] = (short)buffer.readUnsignedShortLE(1925385171);
								}
							}

							boolean overrideFlag = false;
							if ((value & 16) != 0) {
								overrideFlag = buffer.readUnsignedByte(309258757) == 1;
							}

							npc.setModelOverrides(new IntRangeHandlerOverrides((ClientNpc.hashSeed += 337099107) * 1974964299 - 1, models, recolors, retextures, overrideFlag), (byte)-25);
						}
					}

					if ((mask & 2048) != 0) {
						if (guard != 646357668) {
							throw new IllegalStateException();
						}

						// Mask bit 2048 sets an exact movement. The four signed byte offsets
						// become absolute by adding the NPC's first path coordinates, and the
						// start and end cycles are offsets from client.cycle. For example,
						// pathX[0] of 50 and a start offset of -2 give a start X of 48.
						npc.exactMoveStartX = ByteBuffer2.readByteNegStatic(buffer, -1038508288) * -1255746975;
						npc.exactMoveStartY = ByteBuffer2.readByteAltStatic(buffer, 1111341958) * -881786113;
						npc.exactMoveEndX = buffer.readByteAdd(2054877368) * -410965721;
						npc.exactMoveEndY = buffer.readByteSub((byte)-111) * -1315189467;
						npc.exactMoveStartCycle = (ByteBuffer2.readSignedShort(buffer, -235111871) + client.cycle * -1782001115) * -1265392101;
						npc.exactMoveEndCycle = (ByteBuffer2.readSignedShort(buffer, -235111871) + -1782001115 * client.cycle) * 912617981;
						npc.exactMoveDirection = ByteBuffer2.readSignedShort(buffer, -235111871) * -855182839;
						// Exact movement also sets pathLength to a fixed value and clears
						// sequencePathLength.
						npc.pathLength = -181013791;
						npc.sequencePathLength = 0;
						npc.exactMoveStartX += -1255746975 * npc.pathX[0];
						npc.exactMoveStartY += -881786113 * npc.pathY[0];
						npc.exactMoveEndX += npc.pathX[0] * -410965721;
						npc.exactMoveEndY += -1315189467 * npc.pathY[0];
					}
				}

				// An entry in staleNpcIndices whose interacting flag is still set after the entry
				// phase, which clears the flag for every NPC it lists, loses its composition and
				// is unlinked from its list.
				for (i = 0; i < 816218835 * client.staleNpcCount; ++i) {
					if (guard != 646357668) {
						throw new IllegalStateException();
					}

					int staleIndex = client.staleNpcIndices[i];
					ClientNpc staleNpc = (ClientNpc)scene.npcs.get(staleIndex);
					if (staleNpc.interacting) {
						if (guard != 646357668) {
							throw new IllegalStateException();
						}

						staleNpc.setComposition((DataReader)null);
						staleNpc.composition = null;
						staleNpc.unlink();
					}
				}

				// The buffer must end exactly at the packet size. Otherwise the message shows
				// position and size joined by TextMarkup.COMMA, for example 120 and 118 when two
				// extra bytes were read.
				if (-1613605709 * buffer.position != -1683159827 * client.currentPacket.size) {
					if (guard != 646357668) {
						throw new IllegalStateException();
					}

					throw new RuntimeException(buffer.position * -1613605709 + TextMarkup.COMMA + -1683159827 * client.currentPacket.size);
				}

				// Normal completion ends the update through onUpdateEnd before returning.
				client.onUpdateEnd(scene, extendedRange, buffer);
				return;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "fs.ko(" + ')');
		}
	}

	static MobSizeType byIndex(int index) {
		MobSizeType result = (MobSizeType)EnumLookup.lookup(MobSizeType.valuesCopy(), index, 807752142);
		if (null == result) {
			result = UNKNOWN;
		}

		return result;
	}

	/**
	 * Checks client.spriteCache by groupId only and returns copy() of a hit. On a miss it reads
	 * the file from the archive and returns null if there are no bytes; otherwise it decodes the
	 * bytes and builds a Bitmap, which this method does not add to the cache. The last parameter
	 * is not used.
	 */
	public static Bitmap loadSprite(Archive archive, int groupId, int fileId, int unused) {
		SpritePixels cached = (SpritePixels)client.spriteCache.get(groupId);
		if (cached != null) {
			return ((Bitmap)cached).copy();
		} else {
			int file = fileId;
			int group = groupId;
			Archive source = archive;
			int guard = 331286883;

			try {
				byte[] data = Archive.getFile(source, group, file, 1966765387);
				boolean decoded;
				if (data == null) {
					if (guard != 331286883) {
						throw new IllegalStateException();
					}

					decoded = false;
				} else {
					// loadTexture takes no data argument, so it relies on decodeData having run on
					// these bytes immediately before it.
					SortKey.decodeData(data, -991804734);
					decoded = true;
				}

				Bitmap sprite;
				if (decoded) {
					sprite = StringCodec2.loadTexture(2019331754);
				} else {
					if (guard != 331286883) {
						throw new IllegalStateException();
					}

					sprite = null;
				}

				return sprite;
			} catch (RuntimeException e) {
				throw ClientScript.wrapException(e, "fs.ay(" + ')');
			}
		}
	}
}
