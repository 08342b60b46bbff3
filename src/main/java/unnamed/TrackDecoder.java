/*
 * Rebuilds a standard MIDI file in data from a packed, column-per-field music format, and on the
 * way records in cache which notes each program sounds, as BrowserCookie bit sets keyed by bank
 * plus program. The loaders read one archive file and return null when it is absent. The
 * constructor first counts event kinds to size the output, then locates each value column, then
 * walks the opcode column again, undoing delta coding and emitting MIDI events with running
 * status.
 */
package unnamed;

public class TrackDecoder extends LinkNode2 {

	byte[] data;
	NodeHashTable2 cache;

	public static TrackDecoder loadModel(Archive archive, int group, int file) {
		// The three loaders differ only in the tag passed to readFile; a file that is present is
		// decoded at once by the constructor.
		byte[] buf = Archive.readFile(archive, group, file, 1590056774);
		if(buf == null) {
			return null;
		} else {
			return new TrackDecoder(new ByteBuffer2(buf));
		}
	}

	public static int compareItems(SortComparator allocator, Object obj1, Object obj2) {
		if(allocator == null) {
			allocator.compareObjects(obj1, obj1);
		}

		// Both items are cast to ServerMessage, so other types throw ClassCastException; ordering
		// is left to the SortComparator.
		ServerMessage a = (ServerMessage) obj1;
		ServerMessage b = (ServerMessage) obj2;
		return allocator.compare(a, b, -429892553);
	}

	// Rebuilds a MIDI file ("MThd" header, one "MTrk" chunk per group) from the packed column layout.
	TrackDecoder(ByteBuffer2 inBuf) {
		// Holds one BrowserCookie per program number seen in a sounding note.
		cache = new NodeHashTable2(16);
		// Reads a trailer at the end of the buffer: the group count byte, then a short that is
		// later written as the header's division field.
		inBuf.position = 1914468987 * (inBuf.data.length - 3);

		int groupCount = ByteBuffer2.readUnsignedByteStatic(inBuf, (byte) 1);
		int extra = inBuf.readUnsignedShort(-371501865);

		// The header costs 14 bytes. Each track adds 10: its 8-byte chunk header plus the 0x2F,
		// 0x00 of its end event, whose 0xFF is counted with the status bytes.
		int copyCount = 14 + groupCount * 10;
		inBuf.position = 0;
		int tempoCount = 0;
		int controllerCount = 0;
		int noteOnCount = 0;
		int noteOffCount = 0;
		int pitchBendCount = 0;
		int channelPressureCount = 0;
		int keyPressureCount = 0;
		int programChangeCount = 0;

		// first pass over the opcode column: count the events of each kind
		int groupIdx = 0;
		while(groupIdx < groupCount) {
			int type = -1;
			while(true) {
				int opCode = ByteBuffer2.readUnsignedByteStatic(inBuf, (byte) 1);
				// a change of event type costs one status byte
				if(opCode != type) {
					copyCount++;
				}

				type = opCode & 15;
				// Opcode 7 ends a group. Tempo 23 is matched by its full value, because its low
				// nibble, 7, names no event type.
				if(opCode == 7) {
					groupIdx++;
					break;
				}

				if(opCode == 23) {
					tempoCount++;
				} else if(type == 0) {
					noteOnCount++;
				} else if(type == 1) {
					noteOffCount++;
				} else if(type == 2) {
					controllerCount++;
				} else if(type == 3) {
					pitchBendCount++;
				} else if(type == 4) {
					channelPressureCount++;
				} else if(type == 5) {
					keyPressureCount++;
				} else {
					// Any other low nibble throws and aborts construction; the emit pass applies
					// the same check.
					if(type != 6) {
						throw new RuntimeException();
					}
					programChangeCount++;
				}
			}
		}

		// Data bytes per event are 5 for tempo (0x51, length 3 and three bytes), two for notes,
		// controllers, pitch bend and key pressure, and one for channel pressure and program
		// change.
		copyCount += 5 * tempoCount + 2 * (noteOnCount + noteOffCount + controllerCount + pitchBendCount + keyPressureCount) + (channelPressureCount + programChangeCount);
		int pos0 = inBuf.position * -1613605709;

		// Every event, including each group's end, has one delta time, so reading them all
		// measures the delta column's length.
		int eventCount = groupCount + tempoCount + controllerCount + noteOnCount + noteOffCount + pitchBendCount + channelPressureCount + keyPressureCount + programChangeCount;
		for(int idx = 0; idx < eventCount; ++idx) {
			inBuf.readVarInt((byte) 26);
		}

		copyCount += -1613605709 * inBuf.position - pos0;
		int pos1 = inBuf.position * -1613605709;

		int opC01Size = 0;
		int opC21Size = 0;
		int opC07Size = 0;
		int opC27Size = 0;
		int opC0aSize = 0;
		int opC2aSize = 0;
		int opC63Size = 0;
		int opC62Size = 0;
		int opC65Size = 0;
		int opC64Size = 0;
		int opSwitchSize = 0;
		int opOtherSize = 0;
		int controller = 0;

		for(int idx = 0; idx < controllerCount; idx++) {
			// Controller numbers are delta-coded mod 128: a previous 7 plus a byte of 3 gives
			// controller 10, which is counted in its own value column.
			controller = controller + ByteBuffer2.readUnsignedByteStatic(inBuf, (byte) 1) & 127;
			if(controller != 0 && controller != 32) {
				if(controller == 1) {
					opC01Size++;
				} else if(controller == 33) {
					opC21Size++;
				} else if(controller == 7) {
					opC07Size++;
				} else if(controller == 39) {
					opC27Size++;
				} else if(controller == 10) {
					opC0aSize++;
				} else if(controller == 42) {
					opC2aSize++;
				} else if(controller == 99) {
					opC63Size++;
				} else if(controller == 98) {
					opC62Size++;
				} else if(controller == 101) {
					opC65Size++;
				} else if(controller == 100) {
					opC64Size++;
				} else if(controller == 64 || controller == 65 || controller == 120 || controller == 121 || controller == 123) {
					opSwitchSize++;
				} else {
					opOtherSize++;
				}
			} else {
				// bank select values share the program change column
				programChangeCount++;
			}
		}

		// The opcode column begins at byte 0, where the first pass started reading.
		int opCodePos = 0;
		// Columns follow one another in this fixed order. Each offset is a column's start and is
		// advanced as values are consumed below, so this order must match the input's layout.
		int switchOff = inBuf.position * -1613605709;
		inBuf.position += 1914468987 * opSwitchSize;
		int keyPressureOff = inBuf.position * -1613605709;
		inBuf.position += keyPressureCount * 1914468987;
		int channelPressureOff = inBuf.position * -1613605709;
		inBuf.position += channelPressureCount * 1914468987;
		int pitchBendHighOff = inBuf.position * -1613605709;
		inBuf.position += pitchBendCount * 1914468987;
		int opC01Off = inBuf.position * -1613605709;
		inBuf.position += opC01Size * 1914468987;
		int opC07Off = inBuf.position * -1613605709;
		inBuf.position += opC07Size * 1914468987;
		int opC0aOff = inBuf.position * -1613605709;
		inBuf.position += opC0aSize * 1914468987;
		int keyOff = inBuf.position * -1613605709;
		// One key column serves note on, note off and key pressure, and all three add to the same
		// running key.
		inBuf.position += 1914468987 * (noteOnCount + noteOffCount + keyPressureCount);
		int noteOnVelocityOff = inBuf.position * -1613605709;
		inBuf.position += noteOnCount * 1914468987;
		int opOtherOff = inBuf.position * -1613605709;
		inBuf.position += opOtherSize * 1914468987;
		int noteOffVelocityOff = inBuf.position * -1613605709;
		inBuf.position += noteOffCount * 1914468987;
		int opC21Off = inBuf.position * -1613605709;
		inBuf.position += opC21Size * 1914468987;
		int opC27Off = inBuf.position * -1613605709;
		inBuf.position += opC27Size * 1914468987;
		int opC2aOff = inBuf.position * -1613605709;
		inBuf.position += opC2aSize * 1914468987;
		int programOff = inBuf.position * -1613605709;
		inBuf.position += programChangeCount * 1914468987;
		int pitchBendLowOff = inBuf.position * -1613605709;
		inBuf.position += pitchBendCount * 1914468987;
		int opC63Off = inBuf.position * -1613605709;
		inBuf.position += opC63Size * 1914468987;
		int opC62Off = inBuf.position * -1613605709;
		inBuf.position += opC62Size * 1914468987;
		int opC65Off = inBuf.position * -1613605709;
		inBuf.position += opC65Size * 1914468987;
		int opC64Off = inBuf.position * -1613605709;
		inBuf.position += opC64Size * 1914468987;
		int tempoOff = inBuf.position * -1613605709;
		inBuf.position += tempoCount * 1448439665;
		// data is sized once from copyCount, so the writes below must not exceed it.
		this.data = new byte[copyCount];
		ByteBuffer2 outBuf = new ByteBuffer2(this.data);
		outBuf.writeInt(1297377380, -1551142035);
		outBuf.writeInt(6, -1551142035);
		// Writes format 1 for several tracks or 0 for a single one, then the track count and the
		// trailer short.
		outBuf.writeShort(groupCount > 1 ? 1 : 0, (byte)-6);
		outBuf.writeShort(groupCount, (byte)-54);
		outBuf.writeShort(extra, (byte)-111);
		// Rewinds to the delta column for the emit pass.
		inBuf.position = 1914468987 * pos0;
		// Running values live outside the group loop, so delta coding carries across tracks; only
		// tick and status reset per track.
		int channel = 0;
		int key = 0;
		int onVelocity = 0;
		int offVelocity = 0;
		int pitchBend = 0;
		int channelPressure = 0;
		int keyPressure = 0;
		int[] controllerValues = new int[128];
		int controllerNum = 0;
		int[] banks = new int[16];
		int[] programs = new int[16];
		// Channel index 9, the General MIDI percussion channel, starts at bank 128, so its notes
		// are keyed apart from programs 0 to 127.
		programs[9] = 128;
		banks[9] = 128;

		for(int idx = 0; idx < groupCount; ++idx) {
			outBuf.writeInt(1297379947, -1551142035);
			outBuf.position -= 932058644;
			// trackStart marks the first event byte; at the end event, the byte count since then
			// is written back as the chunk length.
			int trackStart = outBuf.position * -1613605709;
			int tick = 0;
			int type = -1;

			while(true) {
				int delta = inBuf.readVarInt((byte) 2);
				ByteBuffer2.writeSmartStatic(outBuf, delta, -1546247288);
				// tick is the track's absolute time, stamped on a program's entry when that entry
				// is first created.
				tick += delta;
				int opCode = inBuf.data[opCodePos++] & 255;
				// Uses the same status rule as the first pass, so the output matches the counted
				// size: a status byte is written only when the opcode differs.
				int statusChanged = opCode != type ? 1 : 0;
				type = opCode & 15;
				if(opCode == 7) {
					if(statusChanged != 0) {
						outBuf.writeByteRaw(255, -978971273);
					}

					outBuf.writeByteRaw(47, -1059567338);
					outBuf.writeByteRaw(0, -1588587118);
					ByteBuffer2.putIntAt(outBuf, outBuf.position * -1613605709 - trackStart);
					break;
				}

				if(opCode == 23) {
					if(statusChanged != 0) {
						outBuf.writeByteRaw(255, -1345709328);
					}

					outBuf.writeByteRaw(81, -1288358748);
					outBuf.writeByteRaw(3, -1833522707);
					outBuf.writeByteRaw(inBuf.data[tempoOff++], -1899385916);
					outBuf.writeByteRaw(inBuf.data[tempoOff++], -1495940260);
					outBuf.writeByteRaw(inBuf.data[tempoOff++], -1649708419);
				} else {
					// The opcode's high nibble flips channel bits; for example, channel 0 with
					// opcode 0x30 gives channel 3 and note-on status 0x93.
					channel ^= opCode >> 4;

					if(type == 0) {
						if(statusChanged != 0) {
							outBuf.writeByteRaw(144 + channel, -1662240471);
						}

						key += inBuf.data[keyOff++];
						onVelocity += inBuf.data[noteOnVelocityOff++];
						int note = key & 127;
						int velocity = onVelocity & 127;
						outBuf.writeByteRaw(note, -1726947937);
						outBuf.writeByteRaw(velocity, -1466345535);
						// Velocity 0 acts as a note-off in MIDI, so only sounding notes set a bit
						// in the program's entry.
						if(velocity > 0) {
							int program = programs[channel];
							BrowserCookie entry = (BrowserCookie)cache.findNode(program);
							if(entry == null) {
								entry = new BrowserCookie(tick);
								cache.putNode(entry, program);
							}

							entry.flags.set(note);
						}
					} else if(type == 1) {
						if(statusChanged != 0) {
							outBuf.writeByteRaw(128 + channel, -2120664508);
						}

						key += inBuf.data[keyOff++];
						offVelocity += inBuf.data[noteOffVelocityOff++];
						outBuf.writeByteRaw(key & 127, -1303933784);
						outBuf.writeByteRaw(offVelocity & 127, -1163048995);
					} else if(type == 2) {
						if(statusChanged != 0) {
							outBuf.writeByteRaw(176 + channel, -1443210383);
						}

						controllerNum = controllerNum + inBuf.data[pos1++] & 127;
						outBuf.writeByteRaw(controllerNum, -1356599139);
						byte value;
						if(controllerNum != 0 && controllerNum != 32) {
							if(controllerNum == 1) {
								value = inBuf.data[opC01Off++];
							} else if(controllerNum == 33) {
								value = inBuf.data[opC21Off++];
							} else if(controllerNum == 7) {
								value = inBuf.data[opC07Off++];
							} else if(controllerNum == 39) {
								value = inBuf.data[opC27Off++];
							} else if(controllerNum == 10) {
								value = inBuf.data[opC0aOff++];
							} else if(controllerNum == 42) {
								value = inBuf.data[opC2aOff++];
							} else if(controllerNum == 99) {
								value = inBuf.data[opC63Off++];
							} else if(controllerNum == 98) {
								value = inBuf.data[opC62Off++];
							} else if(controllerNum == 101) {
								value = inBuf.data[opC65Off++];
							} else if(controllerNum == 100) {
								value = inBuf.data[opC64Off++];
							} else if(controllerNum == 64 || controllerNum == 65 || controllerNum == 120 || controllerNum == 121 || controllerNum == 123) {
								value = inBuf.data[switchOff++];
							} else {
								value = inBuf.data[opOtherOff++];
							}
						} else {
							value = inBuf.data[programOff++];
						}

						// Each controller keeps its own unmasked running value; only the low 7
						// bits are written.
						int sum = value + controllerValues[controllerNum];
						controllerValues[controllerNum] = sum;
						int masked = sum & 127;
						outBuf.writeByteRaw(masked, -1755605272);
						// controllers 0 and 32 set the high and low 7 bits of the channel's bank
						if(controllerNum == 0) {
							banks[channel] = (banks[channel] & ~0x1fc000) + (masked << 14);
						}

						if(controllerNum == 32) {
							banks[channel] = (banks[channel] & ~0x3f80) + (masked << 7);
						}
					} else if(type == 3) {
						if(statusChanged != 0) {
							outBuf.writeByteRaw(224 + channel, -1788459309);
						}

						// Pitch bend is a 14-bit delta built from the low and high columns, and it
						// is written low 7 bits first, as MIDI expects.
						pitchBend = pitchBend + inBuf.data[pitchBendLowOff++] + (inBuf.data[pitchBendHighOff++] << 7);
						outBuf.writeByteRaw(pitchBend & 127, -2088962693);
						outBuf.writeByteRaw(pitchBend >> 7 & 127, -2128804317);
					} else if(type == 4) {
						if(statusChanged != 0) {
							outBuf.writeByteRaw(208 + channel, -1163928759);
						}

						channelPressure += inBuf.data[channelPressureOff++];
						outBuf.writeByteRaw(channelPressure & 127, -1842748958);
					} else if(type == 5) {
						if(statusChanged != 0) {
							outBuf.writeByteRaw(160 + channel, -2007310388);
						}

						key += inBuf.data[keyOff++];
						keyPressure += inBuf.data[keyPressureOff++];
						outBuf.writeByteRaw(key & 127, -1634190550);
						outBuf.writeByteRaw(keyPressure & 127, -1922660652);
					} else {
						if(type != 6) {
							throw new RuntimeException();
						}

						if(statusChanged != 0) {
							outBuf.writeByteRaw(192 + channel, -922757033);
						}

						byte program = inBuf.data[programOff++];
						// The cache key joins bank and program; for example, bank MSB 1, LSB 0 and
						// program 5 give 16384 + 5 = 16389. The raw program byte is still what
						// gets written.
						programs[channel] = banks[channel] + program;
						outBuf.writeByteRaw(program, -1489051982);
					}
				}
			}
		}
	}

	public static String getLabel(ServerMessage obj) {
		if(obj == null) {
			obj.getName();
		}

		return obj.title;
	}

	public static TrackDecoder loadOverlay(Archive archive, int group, int file) {
		byte[] buf = Archive.readFile(archive, group, file, 1357908740);
		if(buf == null) {
			return null;
		} else {
			return new TrackDecoder(new ByteBuffer2(buf));
		}
	}

	public static TrackDecoder loadAnimation(Archive archive, int group, int file) {
		byte[] buf = Archive.readFile(archive, group, file, 1404131132);
		if(buf == null) {
			return null;
		} else {
			return new TrackDecoder(new ByteBuffer2(buf));
		}
	}

}
