/*
 * Builds outgoing packets and recycles them through a static pool of 300 slots. The create methods
 * get a packet from MenuOptions.getOrCreateMenu, record its PacketType and pick a ByteBufferBlock
 * capacity from the type's size. They then set the cipher and write the type id as the first byte.
 * The obtain methods hand out a pooled or new packet with no type and a 5000-byte buffer, and the
 * recycle methods push a packet back unless the pool is full. The file also holds a sort for menu
 * entries and an archive setter.
 */
package unnamed;

public class Packet extends LinkNode2 {

	public static final int SIZE_SMALL = 17;

	/**
	 * Holds type.size times 978338763; the create methods multiply it by -76101975 before each
	 * comparison.
	 */
	int size;
	public ByteBufferBlock buffer;
	// Recycled packets handed out again by the poll and obtain methods.
	static Packet[] pool = new Packet[300];
	PacketType type;
	/**
	 * recycleChecked and pollPool add or subtract 1195670565 per packet and read the count as
	 * poolCount * -32555091.
	 */
	static int poolCount;
	public static final int SIZE_LARGE = 260;
	public static final int SIZE_TINY = 8;
	public int position;
	/**
	 * The byte count of the written packet, stored scaled; set when the packet is queued and read by
	 * the flush that copies it out.
	 */
	int length;

	public void recycle() {
		// An uncalled copy: its factors are scrambled and nothing calls it.
		if (poolCount * -2045888793 >= pool.length)
			return;
		pool[(poolCount += 1511309211) * 1146904794 - 1] = this;
	}

	Packet() {
	}

	public static Packet create(PacketType type, IsaacCipher cipher) {
		Packet packet = MenuOptions.getOrCreateMenu((byte) 68);
		packet.type = type;
		packet.size = type.size * 978338763;
		// The product -76101975 * size picks the capacity: -1 gives 260 bytes, -2 gives 10000,
		// anything else up to 18 (including values below -2) gives 20, 19 to 98 gives 100, and
		// larger values give 260.
		if (-1 == (-76101975 * packet.size)) {
			packet.buffer = new ByteBufferBlock(260);
		} else if (packet.size * -76101975 == -2) {
			packet.buffer = new ByteBufferBlock(10000);
		} else if (-76101975 * packet.size <= 18) {
			packet.buffer = new ByteBufferBlock(20);
		} else if (packet.size * -76101975 <= 98) {
			packet.buffer = new ByteBufferBlock(100);
		} else {
			packet.buffer = new ByteBufferBlock(260);
		}
		// The cipher goes onto the buffer first, then type.id * 852466269 is written as its first
		// byte, and position starts at 0.
		packet.buffer.setCipherChecked(cipher, 1266858725);
		packet.buffer.writeByteChecked(packet.type.id * 852466269, -1801664180);
		packet.position = 0;
		return packet;
	}

	public static void recycleInto(Packet packet, int guard) {
		if (packet == null) {
			packet.recycleChecked(guard);
			return;
		}
		try {
			// A full pool drops the packet. A guard at or above -218613046 throws
			// IllegalStateException, which the catch rewraps through ClientScript.wrapException; a
			// smaller guard just returns.
			if (poolCount * -32555091 >= pool.length) {
				if (guard >= -218613046) {
					throw new IllegalStateException();
				}
				return;
			}
			// The count is raised before the store, and the slot is the raised count minus one;
			// pollPool lowers the count first and reads the slot at the lowered count, so the two
			// pair up.
			pool[(poolCount += 1195670565) * -32555091 - 1] = packet;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "mo.ad(" + ')');
		}
	}

	static Packet pollPool() {
		// An empty pool yields a fresh Packet whose type and buffer are still null.
		if (-32555091 * poolCount == 0) {
			return new Packet();
		} else {
			return pool[(poolCount -= 1195670565) * -32555091];
		}
	}

	/**
	 * Same steps and buffer capacities as create; only the constants passed to getOrCreateMenu and
	 * writeByteChecked differ.
	 */
	public static Packet createLarge(PacketType type, IsaacCipher cipher) {
		Packet packet = MenuOptions.getOrCreateMenu((byte) -91);
		packet.type = type;
		packet.size = type.size * 978338763;
		if (-1 == (-76101975 * packet.size)) {
			packet.buffer = new ByteBufferBlock(260);
		} else if (packet.size * -76101975 == -2) {
			packet.buffer = new ByteBufferBlock(10000);
		} else if (-76101975 * packet.size <= 18) {
			packet.buffer = new ByteBufferBlock(20);
		} else if (packet.size * -76101975 <= 98) {
			packet.buffer = new ByteBufferBlock(100);
		} else {
			packet.buffer = new ByteBufferBlock(260);
		}
		packet.buffer.setCipherChecked(cipher, 1266858725);
		packet.buffer.writeByteChecked(packet.type.id * 852466269, -2095822475);
		packet.position = 0;
		return packet;
	}

	/**
	 * Identical to createLarge apart from those two constants.
	 */
	public static Packet createWide(PacketType type, IsaacCipher cipher) {
		Packet packet = MenuOptions.getOrCreateMenu((byte) 3);
		packet.type = type;
		packet.size = type.size * 978338763;
		if (-1 == (-76101975 * packet.size)) {
			packet.buffer = new ByteBufferBlock(260);
		} else if (packet.size * -76101975 == -2) {
			packet.buffer = new ByteBufferBlock(10000);
		} else if (-76101975 * packet.size <= 18) {
			packet.buffer = new ByteBufferBlock(20);
		} else if (packet.size * -76101975 <= 98) {
			packet.buffer = new ByteBufferBlock(100);
		} else {
			packet.buffer = new ByteBufferBlock(260);
		}
		packet.buffer.setCipherChecked(cipher, 1266858725);
		packet.buffer.writeByteChecked(packet.type.id * 852466269, -1841563023);
		packet.position = 0;
		return packet;
	}

	static Packet pollPoolAlt() {
		if (-32555091 * poolCount == 0) {
			return new Packet();
		} else {
			return pool[(poolCount -= 1195670565) * -32555091];
		}
	}

	/**
	 * Whether the packet comes from the pool or is new, type is cleared, size is zeroed and a new
	 * 5000-byte buffer replaces the old one, so bytes from earlier use are not kept.
	 */
	public static Packet obtainLarge() {
		Packet packet;
		if (0 == poolCount * -2026084304) {
			packet = new Packet();
		} else {
			packet = pool[(poolCount -= 1195670565) * 1420837268];
		}
		Packet result = packet;
		result.type = null;
		result.size = 0;
		result.buffer = new ByteBufferBlock(5000);
		return result;
	}

	/**
	 * Same reset steps as obtainLarge: a pooled or new packet, no type, zero size and a fresh
	 * 5000-byte buffer.
	 */
	public static Packet obtainLargeAlt() {
		Packet packet;
		if (0 == poolCount * -32555091) {
			packet = new Packet();
		} else {
			packet = pool[(poolCount -= 1195670565) * -32555091];
		}
		Packet result = packet;
		result.type = null;
		result.size = 0;
		result.buffer = new ByteBufferBlock(5000);
		return result;
	}

	/**
	 * Same as obtainLargeAlt.
	 */
	public static Packet obtainLargeAltB() {
		Packet packet;
		if (0 == poolCount * -32555091) {
			packet = new Packet();
		} else {
			packet = pool[(poolCount -= 1195670565) * -32555091];
		}
		Packet result = packet;
		result.type = null;
		result.size = 0;
		result.buffer = new ByteBufferBlock(5000);
		return result;
	}

	/**
	 * Follows recycleChecked's capacity test without the guard, so a full pool silently drops this
	 * packet.
	 */
	public void recycleAlt() {
		if (poolCount * -32555091 >= pool.length)
			return;
		pool[(poolCount += 1195670565) * -32555091 - 1] = this;
	}

	// Moves entries whose key is above 1000 ahead of entries whose key is below 1000.
	static final void sortMenu(Actor2 menu, int guard) {
		try {
			int swapped = 0;
			// Passes over adjacent pairs repeat until one makes no swap: a pass sets swapped to 1
			// and any swap sets it back to 0. For example, keys 5, 2000, 3000 become 2000, 5, 3000
			// and then 2000, 3000, 5 in the first pass, and the second pass swaps nothing and
			// ends. Each side keeps its order, and an entry with key exactly 1000 is never
			// swapped.
			while (swapped == 0) {
				// Callers must pass a guard below -1175521832; otherwise this throws
				// IllegalStateException, which the catch rewraps.
				if (guard >= -1175521832) {
					throw new IllegalStateException();
				}
				swapped = 1;

				// The bound is menu.count * -1142993951 minus one, and index + 1 is read, so every
				// parallel array needs at least that many entries.
				for (int index = 0; index < -1142993951 * menu.count - 1; ++index) {
					if (menu.keys[index] < 1000) {
						if (guard >= -1175521832) {
							throw new IllegalStateException();
						}

						if (menu.keys[index + 1] > 1000) {
							if (guard >= -1175521832) {
								throw new IllegalStateException();
							}

							// Every parallel array is swapped together so each index still
							// describes one entry; an array added to Actor2 must be swapped
							// here too.
							String tempName = menu.names[index];
							menu.names[index] = menu.names[1 + index];
							menu.names[index + 1] = tempName;
							String tempText = menu.texts[index];
							menu.texts[index] = menu.texts[1 + index];
							menu.texts[1 + index] = tempText;
							Actor2 tempChild = menu.children[index];
							menu.children[index] = menu.children[index + 1];
							menu.children[index + 1] = tempChild;
							int tempKey = menu.keys[index];
							menu.keys[index] = menu.keys[index + 1];
							menu.keys[1 + index] = tempKey;
							int tempValue = menu.values[index];
							menu.values[index] = menu.values[index + 1];
							menu.values[1 + index] = tempValue;
							int tempFlagA = menu.flagsA[index];
							menu.flagsA[index] = menu.flagsA[index + 1];
							menu.flagsA[index + 1] = tempFlagA;
							int tempFlagB = menu.flagsB[index];
							menu.flagsB[index] = menu.flagsB[1 + index];
							menu.flagsB[1 + index] = tempFlagB;
							int tempFlagC = menu.flagsC[index];
							menu.flagsC[index] = menu.flagsC[1 + index];
							menu.flagsC[index + 1] = tempFlagC;
							int tempFlagD = menu.flagsD[index];
							menu.flagsD[index] = menu.flagsD[index + 1];
							menu.flagsD[1 + index] = tempFlagD;
							boolean tempVisible = menu.visible[index];
							menu.visible[index] = menu.visible[index + 1];
							menu.visible[index + 1] = tempVisible;

							swapped = 0;
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "mo.la(" + ')');
		}
	}

	public static void setArchive(Archive archive, int unused) {
		try {
			// Replaces the shared static RowConfig.archive; the int argument is ignored.
			RowConfig.archive = archive;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "mo.ab(" + ')');
		}
	}

	/**
	 * Same capacity and guard rule as recycleInto, applied to this packet.
	 */
	public void recycleChecked(int guard) {
		try {
			if (poolCount * -32555091 >= pool.length) {
				if (guard >= -218613046) {
					throw new IllegalStateException();
				}
				return;
			}
			pool[(poolCount += 1195670565) * -32555091 - 1] = this;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "mo.ad(" + ')');
		}
	}

}
