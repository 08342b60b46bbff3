/*
 * Holds one world map element definition decoded from a byte stream, and serves its icons through
 * the MapElementConfig methods. readAll or readOpcodes reads opcode bytes until a zero and passes
 * each to a decoder. The decoder fills icons, label, name, actions, visibility, placement and a
 * coordinate list. Numeric fields are stored multiplied by one constant and read back multiplied
 * by another, so code that touches them directly must use the same factors. The bounds methods
 * widen minX to maxY over the decoded coordinates. Icon lookups go through a shared 256-entry LRU
 * cache backed by the static archive.
 */
package unnamed;

import net.runelite.api.worldmap.MapElementConfig;

public class MapElementDefinition extends LinkedNode implements MapElementConfig {

	/**
	 * One byte per coordinate pair, filled by opcode 15 after the tags and in the same order as
	 * the pairs.
	 */
	byte[] flags;
	public int iconId = 1291362761;
	public String name;
	public String label;
	int altIconId = -1047618513;
	public int secondaryIcon;
	public int scale = 0;
	public boolean members;
	public boolean visible = true;
	public String[] actions;
	/**
	 * Ints read by opcode 15 after the coordinates; the length comes from its own count byte, not
	 * from the pair count.
	 */
	int[] coordTags;
	/**
	 * Interleaved pairs whose length is twice the opcode 15 count; the bounds methods compare even
	 * indices with the X bounds and odd indices with the Y bounds.
	 */
	int[] coords;
	/**
	 * The four bounds are kept in scaled form: each is compared after multiplying by one constant
	 * and written as a coordinate times another.
	 */
	int minX;
	int minY;
	int maxX;
	int maxY;
	public Kind kind;
	public Mode mode;
	public int mapScale;
	/**
	 * Set once from the constructor id and stored scaled; getId multiplies it back.
	 */
	public final int index;
	/**
	 * Table read by getInstance and getById; it must be non-null before either is called, because
	 * its length is read first.
	 */
	public static MapElementDefinition[] instances;
	public static int instanceCount;
	/**
	 * Source that MobSizeType.loadSprite reads icon images from when iconCache has no entry.
	 */
	public static Archive archive;
	/**
	 * Shared by every definition and keyed by sprite id, so two definitions with the same icon get
	 * the same bitmap.
	 */
	public static LruCache iconCache;

	static {
		iconCache = new LruCache(256);
	}

	/**
	 * Starts with members false, five empty action slots, Middle and Center placement, and maxX
	 * and maxY at Integer.MIN_VALUE, so the first coordinate above them replaces them.
	 */
	public MapElementDefinition(int id) {
		members = false;
		actions = new String[5];
		minX = -1189813631;
		minY = -1424866205;
		maxX = Integer.MIN_VALUE;
		maxY = Integer.MIN_VALUE;
		kind = Kind.Middle;
		mode = Mode.Center;
		mapScale = -718007167;
		index = id * 1799767405;
	}

	/**
	 * Applies one opcode's payload to this definition and reads exactly the bytes that opcode
	 * owns, so the caller's next read lands on the next opcode. Opcodes carrying data this class
	 * does not keep are still read and dropped. Opcode 16 and any opcode not listed read nothing,
	 * so the following byte is taken as the next opcode.
	 */
	void decodeOpcode(ByteBuffer2 buffer, int opcode) {
		if (1 == opcode) {
			// The decoded value is stored times a constant; getIcon and its variants multiply by a
			// different constant before use.
			iconId = buffer.readSmartOrMinusOne(-2088438199) * -1291362761;
		} else if (opcode == 2) {
			altIconId = buffer.readSmartOrMinusOne(-2104433634) * 1047618513;
		} else if (3 == opcode) {
			label = buffer.readCStringRaw(1956675142);
		} else if (4 == opcode) {
			secondaryIcon = buffer.readMediumA(384223700) * -837582837;
		} else if (opcode == 5) {
			// Read and dropped only to keep the buffer aligned.
			buffer.readMediumA(-1220447364);
		} else if (6 == opcode) {
			scale = ByteBuffer2.readUnsignedByte(buffer, (byte) 1) * 1583113532;
		} else if (7 == opcode) {
			// A clear bit 0 hides the element and a set bit 1 marks it members-only. For bits = 2,
			// visible becomes false and members becomes true; a set bit 0 never turns visible back
			// on.
			int bits = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			if (0 == (bits & 1)) {
				visible = false;
			}
			if (2 == (bits & 2)) {
				members = true;
			}
		} else if (8 == opcode) {
			ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
		} else if (opcode >= 10 && opcode <= 14) {
			// Opcodes 10 to 14 fill action slots 0 to 4; for example, opcode 12 writes actions[2].
			actions[opcode - 10] = buffer.readCStringRaw(1956675142);
		} else if (opcode == 15) {
			// Layout: a pair count, twice that many shorts, one skipped int, a tag count with that
			// many ints, then one byte per pair. With count 3, six shorts go to coords and three
			// bytes go to flags.
			int count = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			coords = new int[count * 2];
			for (int i = 0; i < count * 2; i++) {
				coords[i] = buffer.readShortE((byte) 2);
			}

			// Must still be read so that the tag count comes from the right byte.
			buffer.readInt((byte) -22);
			coordTags = new int[ByteBuffer2.readUnsignedByte(buffer, (byte) 1)];
			for (int i = 0; i < coordTags.length; i++) {
				coordTags[i] = buffer.readInt((byte) -52);
			}

			flags = new byte[count];
			for (int i = 0; i < count; i++) {
				flags[i] = ByteBuffer2.readByte(buffer, 1681203032);
			}
		} else if (opcode != 16) {
			if (17 == opcode) {
				name = buffer.readCStringRaw(1956675142);
			} else if (opcode == 18) {
				buffer.readSmartOrMinusOne(-2112601532);
			} else if (opcode == 19) {
				mapScale = buffer.readUnsignedShort(-1593648603) * 718007167;
			} else if (opcode == 21) {
				buffer.readInt((byte) 22);
			} else if (22 == opcode) {
				buffer.readInt((byte) -52);
			} else if (opcode == 23) {
				// Three bytes are read and dropped to step over this opcode's payload.
				ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
				ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
				ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			} else if (opcode == 24) {
				buffer.readShortE((byte) 2);
				buffer.readShortE((byte) 2);
			} else if (opcode == 25) {
				buffer.readSmartOrMinusOne(-2110261356);
			} else if (28 == opcode) {
				ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			} else if (29 == opcode) {
				// The read byte and a three-element array ordered Right, Middle, Left are passed
				// to EnumLookup.lookup.
				kind = (Kind) EnumLookup.lookup(new Kind[]{Kind.Right, Kind.Middle, Kind.Left}, ByteBuffer2.readUnsignedByte(buffer, (byte) 1), -941962283);
			} else if (opcode == 30) {
				// Same lookup, here over every Mode constant in declaration order.
				mode = (Mode) EnumLookup.lookup(Mode.values(), ByteBuffer2.readUnsignedByte(buffer, (byte) 1), 776075040);
			}

		}
	}

	/**
	 * Static form of the opcode decoding that writes into the given definition instead of this,
	 * with the same byte layout for each opcode.
	 */
	public static void decodeOpcodeInto(MapElementDefinition definition, ByteBuffer2 buffer, int opcode) {
		if (definition == null) {
			definition.decodeOpcodeD(buffer, opcode);
		}
		if (1 == opcode) {
			definition.iconId = buffer.readSmartOrMinusOne(-2112226984) * -1291362761;
		} else if (opcode == 2) {
			definition.altIconId = buffer.readSmartOrMinusOne(-2053769430) * 1047618513;
		} else if (3 == opcode) {
			definition.label = buffer.readCStringRaw(1956675142);
		} else if (4 == opcode) {
			definition.secondaryIcon = buffer.readMediumA(-255270769) * 714208073;
		} else if (opcode == 5) {
			buffer.readMediumA(1103399956);
		} else if (6 == opcode) {
			definition.scale = ByteBuffer2.readUnsignedByte(buffer, (byte) 1) * -639101283;
		} else if (7 == opcode) {
			int bits = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			if (0 == (bits & 1)) {
				definition.visible = false;
			}
			if (2 == (bits & 2)) {
				definition.members = true;
			}
		} else if (8 == opcode) {
			ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
		} else if (opcode >= 10 && opcode <= 14) {
			definition.actions[opcode - 10] = buffer.readCStringRaw(1956675142);
		} else if (opcode == 15) {
			// Same order as in decodeOpcode: pairs, a skipped int, tags, then one flag byte per
			// pair.
			int count = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			definition.coords = new int[count * 2];
			for (int i = 0; i < count * 2; i++) {
				definition.coords[i] = buffer.readShortE((byte) 2);
			}

			buffer.readInt((byte) -21);
			definition.coordTags = new int[ByteBuffer2.readUnsignedByte(buffer, (byte) 1)];
			for (int i = 0; i < definition.coordTags.length; i++) {
				definition.coordTags[i] = buffer.readInt((byte) 83);
			}

			definition.flags = new byte[count];
			for (int i = 0; i < count; i++) {
				definition.flags[i] = ByteBuffer2.readByte(buffer, 1087059190);
			}
		} else if (opcode != 16) {
			if (17 == opcode) {
				definition.name = buffer.readCStringRaw(1956675142);
			} else if (opcode == 18) {
				buffer.readSmartOrMinusOne(-2102424146);
			} else if (opcode == 19) {
				definition.mapScale = buffer.readUnsignedShort(-1008175406) * 718007167;
			} else if (opcode == 21) {
				buffer.readInt((byte) 20);
			} else if (22 == opcode) {
				buffer.readInt((byte) -80);
			} else if (opcode == 23) {
				ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
				ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
				ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			} else if (opcode == 24) {
				buffer.readShortE((byte) 2);
				buffer.readShortE((byte) 2);
			} else if (opcode == 25) {
				buffer.readSmartOrMinusOne(-2128431345);
			} else if (28 == opcode) {
				ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			} else if (29 == opcode) {
				definition.kind = (Kind) EnumLookup.lookup(new Kind[]{Kind.Right, Kind.Middle, Kind.Left}, ByteBuffer2.readUnsignedByte(buffer, (byte) 1), -776768151);
			} else if (opcode == 30) {
				definition.mode = (Mode) EnumLookup.lookup(Mode.values(), ByteBuffer2.readUnsignedByte(buffer, (byte) 1), -1170936611);
			}
		}
	}

	/**
	 * Another copy of the opcode decoder with the same layout and target fields; only the
	 * constants passed to the readers and the scale factors differ.
	 */
	void decodeOpcodeB(ByteBuffer2 buffer, int opcode) {
		if (1 == opcode) {
			iconId = buffer.readSmartOrMinusOne(-2146395054) * -1291362761;
		} else if (opcode == 2) {
			altIconId = buffer.readSmartOrMinusOne(-2123221627) * 1047618513;
		} else if (3 == opcode) {
			label = buffer.readCStringRaw(1956675142);
		} else if (4 == opcode) {
			secondaryIcon = buffer.readMediumA(639745321) * -331604798;
		} else if (opcode == 5) {
			buffer.readMediumA(1289684143);
		} else if (6 == opcode) {
			scale = ByteBuffer2.readUnsignedByte(buffer, (byte) 1) * -639101283;
		} else if (7 == opcode) {
			int bits = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			if (0 == (bits & 1)) {
				visible = false;
			}
			if (2 == (bits & 2)) {
				members = true;
			}
		} else if (8 == opcode) {
			ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
		} else if (opcode >= 10 && opcode <= 14) {
			actions[opcode - 10] = buffer.readCStringRaw(1956675142);
		} else if (opcode == 15) {
			// Coordinates, tags and flags are rebuilt as new arrays, so a second opcode 15
			// replaces the first list rather than adding to it.
			int count = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			coords = new int[count * 2];
			for (int i = 0; i < count * 2; i++) {
				coords[i] = buffer.readShortE((byte) 2);
			}

			buffer.readInt((byte) -31);
			coordTags = new int[ByteBuffer2.readUnsignedByte(buffer, (byte) 1)];
			for (int i = 0; i < coordTags.length; i++) {
				coordTags[i] = buffer.readInt((byte) 22);
			}

			flags = new byte[count];
			for (int i = 0; i < count; i++) {
				flags[i] = ByteBuffer2.readByte(buffer, 1190463129);
			}
		} else if (opcode != 16) {
			if (17 == opcode) {
				name = buffer.readCStringRaw(1956675142);
			} else if (opcode == 18) {
				buffer.readSmartOrMinusOne(-2043647327);
			} else if (opcode == 19) {
				mapScale = buffer.readUnsignedShort(-617761037) * 718007167;
			} else if (opcode == 21) {
				buffer.readInt((byte) -19);
			} else if (22 == opcode) {
				buffer.readInt((byte) -43);
			} else if (opcode == 23) {
				ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
				ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
				ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			} else if (opcode == 24) {
				buffer.readShortE((byte) 2);
				buffer.readShortE((byte) 2);
			} else if (opcode == 25) {
				buffer.readSmartOrMinusOne(-2088747031);
			} else if (28 == opcode) {
				ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			} else if (29 == opcode) {
				kind = (Kind) EnumLookup.lookup(new Kind[]{Kind.Right, Kind.Middle, Kind.Left}, ByteBuffer2.readUnsignedByte(buffer, (byte) 1), -1767599532);
			} else if (opcode == 30) {
				mode = (Mode) EnumLookup.lookup(Mode.values(), ByteBuffer2.readUnsignedByte(buffer, (byte) 1), -1245764867);
			}
		}
	}

	/**
	 * Same decoding and byte layout as decodeOpcodeB.
	 */
	void decodeOpcodeC(ByteBuffer2 buffer, int opcode) {
		if (1 == opcode) {
			iconId = buffer.readSmartOrMinusOne(-2089264919) * -1291362761;
		} else if (opcode == 2) {
			altIconId = buffer.readSmartOrMinusOne(-2137991418) * 1047618513;
		} else if (3 == opcode) {
			label = buffer.readCStringRaw(1956675142);
		} else if (4 == opcode) {
			secondaryIcon = buffer.readMediumA(1428357140) * 714208073;
		} else if (opcode == 5) {
			buffer.readMediumA(-1799373012);
		} else if (6 == opcode) {
			scale = ByteBuffer2.readUnsignedByte(buffer, (byte) 1) * -639101283;
		} else if (7 == opcode) {
			int bits = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			if (0 == (bits & 1)) {
				visible = false;
			}
			if (2 == (bits & 2)) {
				members = true;
			}
		} else if (8 == opcode) {
			ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
		} else if (opcode >= 10 && opcode <= 14) {
			actions[opcode - 10] = buffer.readCStringRaw(1956675142);
		} else if (opcode == 15) {
			int count = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			coords = new int[count * 2];
			for (int i = 0; i < count * 2; i++) {
				coords[i] = buffer.readShortE((byte) 2);
			}

			buffer.readInt((byte) -26);
			coordTags = new int[ByteBuffer2.readUnsignedByte(buffer, (byte) 1)];
			for (int i = 0; i < coordTags.length; i++) {
				coordTags[i] = buffer.readInt((byte) 52);
			}

			flags = new byte[count];
			for (int i = 0; i < count; i++) {
				flags[i] = ByteBuffer2.readByte(buffer, 1685224076);
			}
		} else if (opcode != 16) {
			if (17 == opcode) {
				name = buffer.readCStringRaw(1956675142);
			} else if (opcode == 18) {
				buffer.readSmartOrMinusOne(-2077332671);
			} else if (opcode == 19) {
				mapScale = buffer.readUnsignedShort(-935764436) * 718007167;
			} else if (opcode == 21) {
				buffer.readInt((byte) 12);
			} else if (22 == opcode) {
				buffer.readInt((byte) 18);
			} else if (opcode == 23) {
				ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
				ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
				ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			} else if (opcode == 24) {
				buffer.readShortE((byte) 2);
				buffer.readShortE((byte) 2);
			} else if (opcode == 25) {
				buffer.readSmartOrMinusOne(-2141982886);
			} else if (28 == opcode) {
				ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			} else if (29 == opcode) {
				kind = (Kind) EnumLookup.lookup(new Kind[]{Kind.Right, Kind.Middle, Kind.Left}, ByteBuffer2.readUnsignedByte(buffer, (byte) 1), 1933215483);
			} else if (opcode == 30) {
				mode = (Mode) EnumLookup.lookup(Mode.values(), ByteBuffer2.readUnsignedByte(buffer, (byte) 1), 2139776077);
			}
		}
	}

	/**
	 * Same decoding and byte layout as decodeOpcodeB.
	 */
	void decodeOpcodeD(ByteBuffer2 buffer, int opcode) {
		if (1 == opcode) {
			iconId = buffer.readSmartOrMinusOne(-2073231830) * -1291362761;
		} else if (opcode == 2) {
			altIconId = buffer.readSmartOrMinusOne(-2141373233) * 1047618513;
		} else if (3 == opcode) {
			label = buffer.readCStringRaw(1956675142);
		} else if (4 == opcode) {
			secondaryIcon = buffer.readMediumA(-2090082149) * 714208073;
		} else if (opcode == 5) {
			buffer.readMediumA(1331679095);
		} else if (6 == opcode) {
			scale = ByteBuffer2.readUnsignedByte(buffer, (byte) 1) * -639101283;
		} else if (7 == opcode) {
			int bits = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			if (0 == (bits & 1)) {
				visible = false;
			}
			if (2 == (bits & 2)) {
				members = true;
			}
		} else if (8 == opcode) {
			ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
		} else if (opcode >= 10 && opcode <= 14) {
			actions[opcode - 10] = buffer.readCStringRaw(1956675142);
		} else if (opcode == 15) {
			int count = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			coords = new int[count * 2];
			for (int i = 0; i < count * 2; i++) {
				coords[i] = buffer.readShortE((byte) 2);
			}

			buffer.readInt((byte) 13);
			coordTags = new int[ByteBuffer2.readUnsignedByte(buffer, (byte) 1)];
			for (int i = 0; i < coordTags.length; i++) {
				coordTags[i] = buffer.readInt((byte) -34);
			}

			flags = new byte[count];
			for (int i = 0; i < count; i++) {
				flags[i] = ByteBuffer2.readByte(buffer, 1911392225);
			}
		} else if (opcode != 16) {
			if (17 == opcode) {
				name = buffer.readCStringRaw(1956675142);
			} else if (opcode == 18) {
				buffer.readSmartOrMinusOne(-2101201981);
			} else if (opcode == 19) {
				mapScale = buffer.readUnsignedShort(42431211) * 718007167;
			} else if (opcode == 21) {
				buffer.readInt((byte) -57);
			} else if (22 == opcode) {
				buffer.readInt((byte) 9);
			} else if (opcode == 23) {
				ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
				ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
				ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			} else if (opcode == 24) {
				buffer.readShortE((byte) 2);
				buffer.readShortE((byte) 2);
			} else if (opcode == 25) {
				buffer.readSmartOrMinusOne(-2062545679);
			} else if (28 == opcode) {
				ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			} else if (29 == opcode) {
				kind = (Kind) EnumLookup.lookup(new Kind[]{Kind.Right, Kind.Middle, Kind.Left}, ByteBuffer2.readUnsignedByte(buffer, (byte) 1), 1784139667);
			} else if (opcode == 30) {
				mode = (Mode) EnumLookup.lookup(Mode.values(), ByteBuffer2.readUnsignedByte(buffer, (byte) 1), -1450284334);
			}
		}
	}

	/**
	 * Returns the stored definition when id indexes a filled slot; otherwise it builds a new one
	 * that is not put into instances. Repeated calls for a missing id therefore give different
	 * objects with default fields.
	 */
	public static MapElementDefinition getInstance(int id) {
		if (id >= 0 && id < instances.length && null != instances[id]) {
			return instances[id];
		}
		return new MapElementDefinition(id);
	}

	/**
	 * Same lookup and fallback as getInstance.
	 */
	public static MapElementDefinition getById(int id) {
		if (id >= 0 && id < instances.length && null != instances[id]) {
			return instances[id];
		} else {
			return new MapElementDefinition(id);
		}
	}

	public static Bitmap loadIcon(MapElementDefinition definition, int spriteId) {
		if (definition == null) {
			definition.loadIconImage(spriteId);
		}
		// A negative sprite id means no icon and gives null without touching the cache.
		if (spriteId < 0) {
			return null;
		} else {
			// A cache hit returns the shared bitmap; a miss loads it from archive.
			Bitmap icon = (Bitmap) ResamplingSoundStream.lookupCache(iconCache, spriteId);
			if (null != icon) {
				return icon;
			} else {
				icon = MobSizeType.loadSprite(archive, spriteId, 0, 331286883);
				// Only non-null results are cached, so a sprite that fails to load is looked up
				// again on every call.
				if (null != icon) {
					iconCache.put(icon, spriteId);
				}

				return icon;
			}
		}
	}

	/**
	 * Widens the stored bounds to cover each coordinate pair. Each axis uses if/else, so a value
	 * that lowers the minimum is not compared with the maximum in the same step. It does nothing
	 * when coords is null.
	 */
	public void computeBounds() {
		if (null != coords) {
			// Steps by two: the even index is tested against the X bounds and the next index
			// against the Y bounds.
			for (int i = 0; i < coords.length; i += 2) {
				if (coords[i] < minX * 1951310463) {
					minX = coords[i] * -957670017;
				}
				else if (coords[i] > maxX * 1710359327) {
					maxX = coords[i] * -353388321;
				}

				if (coords[1 + i] < minY * 1134928565) {
					minY = coords[i + 1] * -722617443;
				}
				else if (coords[i + 1] > maxY * -1841030755) {
					maxY = coords[i + 1] * -312593227;
				}
			}
		}

	}

	/**
	 * Static form of computeBounds for the given definition, with the same pair walk and scaled
	 * comparisons.
	 */
	public static void computeBoundsC(MapElementDefinition definition) {
	    if (null != definition.coords) {
	      for (int i = 0; i < definition.coords.length; i += 2) {
		if (definition.coords[i] < definition.minX * 1951310463) {
		  definition.minX = -957670017 * definition.coords[i];
		}
		else if (definition.coords[i] > definition.maxX * 1710359327) {
		  definition.maxX = definition.coords[i] * -353388321;
		}

		if (definition.coords[1 + i] < definition.minY
				* 1134928565) {
		  definition.minY = definition.coords[i + 1] * -722617443;
		}
		else if (definition.coords[i + 1] > definition.maxY * -1841030755) {
		  definition.maxY = definition.coords[i + 1] * -312593227;
		}
	      }
	    }

	  }

	  /**
	   * Same walk as computeBounds. Once coords is non-null, a guard of 8 or more throws
	   * IllegalStateException, which the catch rethrows through ClientScript.wrapException.
	   */
	  public static void computeBoundsD(MapElementDefinition definition, byte guard) {
	    if (definition == null) {
	      definition.recomputeBounds(guard);
	    }
	    try {
	      if (null != definition.coords) {
	        if (guard >= 8) {
	          throw new IllegalStateException();
	        }
	        for (int i = 0; i < definition.coords.length; i += 2) {
	          if (guard >= 8) {
	            throw new IllegalStateException();
	          }
	          if (definition.coords[i] < definition.minX * 1951310463) {
	            definition.minX = definition.coords[i]
	                        * -957670017;
	          }
	          else if (definition.coords[i] > definition.maxX * 1710359327) {
	            if (guard >= 8) {
	              throw new IllegalStateException();
	            }
	            definition.maxX = definition.coords[i] * -353388321;
	          }

	          if (definition.coords[1 + i] < definition.minY
	                      * 1134928565) {
	            if (guard >= 8) {
	              throw new IllegalStateException();
	            }
	            definition.minY = definition.coords[i + 1]
	                        * -722617443;
	          }
	          else if (definition.coords[i + 1] > definition.maxY
	                           * -1841030755) {
	            definition.maxY = definition.coords[i + 1]
	                        * -312593227;
	          }
	        }
	      }
	      return;
	    } catch (RuntimeException e) {
	      throw ClientScript.wrapException(e, new StringBuilder().append("ht.ad(").append(')').toString());
	    }
	  }
	
	/**
	 * Same walk and comparisons as computeBounds.
	 */
	public void computeBoundsB() {
		if (null != coords) {
			for (int i = 0; i < coords.length; i += 2) {
				if (coords[i] < minX * 1951310463) {
					minX = coords[i] * -957670017;
				}
				else if (coords[i] > maxX * 1710359327) {
					maxX = coords[i] * -353388321;
				}

				if (coords[1 + i] < minY * 1134928565) {
					minY = coords[i + 1] * -722617443;
				}
				else if (coords[i + 1] > maxY * -1841030755) {
					maxY = coords[i + 1] * -312593227;
				}
			}
		}

	}

	/**
	 * Returns index multiplied by a constant; a runtime error is rethrown wrapped by
	 * ClientScript.wrapException.
	 */
	public int getId(byte guard) {
		try {
			return this.index * 774605925;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("ht.ao(").append(')').toString());
		}
	}

	/**
	 * Opcode decoder used by readAll and readOpcodes, with the same layouts as decodeOpcode. Those
	 * callers pass 59 and 118, both above 56, so none of the guard checks fire for them. A guard
	 * of 56 or less makes some branches return before reading and others throw, and anything
	 * thrown is wrapped.
	 */
	void readOpcode(ByteBuffer2 buffer, int opcode, byte guard) {
		try {
			if (1 == opcode) {
				if (guard <= 56) {
					throw new IllegalStateException();
				}

				iconId = buffer.readSmartOrMinusOne(-2035048308) * -1291362761;
			}
			else if (opcode == 2) {
				altIconId = buffer.readSmartOrMinusOne(-2143099601) * 1047618513;
			}
			else if (3 == opcode) {
				if (guard <= 56) {
					throw new IllegalStateException();
				}

				label = buffer.readCStringRaw(1956675142);
			}
			else if (4 == opcode) {
				if (guard <= 56) {
					return;
				}

				secondaryIcon = buffer.readMediumA(17464173) * 714208073;
			}
			else if (opcode == 5) {
				buffer.readMediumA(-693030592);
			}
			else if (6 == opcode) {
				if (guard <= 56) {
					throw new IllegalStateException();
				}

				scale = ByteBuffer2.readUnsignedByte(buffer, (byte) 1) * -639101283;
			}
			else if (7 == opcode) {
				int bits = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
				if (0 == (bits & 1)) {
					visible = false;
				}

				if (2 == (bits & 2)) {
					if (guard <= 56) {
						return;
					}

					members = true;
				}
			}
			else if (8 == opcode) {
				if (guard <= 56) {
					throw new IllegalStateException();
				}

				ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			}
			else {
				// Opcodes above 14 fall through to the checks below; opcodes 10 to 14 store an
				// action and return.
				if (opcode >= 10) {
					if (guard <= 56) {
						return;
					}

					if (opcode <= 14) {
						if (guard <= 56) {
							return;
						}

						actions[opcode - 10] = buffer.readCStringRaw(1956675142);
						return;
					}
				}

				if (opcode == 15) {
					if (guard <= 56) {
						return;
					}

					// Same layout as in decodeOpcode: count, pairs, a skipped int, tags, then
					// flags.
					int count = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
					coords = new int[count * 2];
					for (int i = 0; i < count * 2; i++) {
						if (guard <= 56) {
							return;
						}

						coords[i] = buffer.readShortE((byte) 2);
					}

					buffer.readInt((byte) 24);
					coordTags = new int[ByteBuffer2.readUnsignedByte(buffer, (byte) 1)];
					for (int i = 0; i < coordTags.length; i++) {
						coordTags[i] = buffer.readInt((byte) 109);
					}

					flags = new byte[count];
					for (int i = 0; i < count; i++) {
						if (guard <= 56) {
							throw new IllegalStateException();
						}

						flags[i] = ByteBuffer2.readByte(buffer, 463766737);
					}
				}
				else if (opcode != 16) {
					if (17 == opcode) {
						if (guard <= 56) {
							throw new IllegalStateException();
						}

						name = buffer.readCStringRaw(1956675142);
					}
					else if (opcode == 18) {
						buffer.readSmartOrMinusOne(-2064881236);
					}
					else if (opcode == 19) {
						if (guard <= 56) {
							return;
						}

						mapScale = buffer.readUnsignedShort(1165001126) * 718007167;
					}
					else if (opcode == 21) {
						if (guard <= 56) {
							throw new IllegalStateException();
						}

						buffer.readInt((byte) -6);
					}
					else if (22 == opcode) {
						if (guard <= 56) {
							throw new IllegalStateException();
						}

						buffer.readInt((byte) 53);
					}
					else if (opcode == 23) {
						if (guard <= 56) {
							throw new IllegalStateException();
						}

						ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
						ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
						ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
					}
					else if (opcode == 24) {
						if (guard <= 56) {
							throw new IllegalStateException();
						}

						buffer.readShortE((byte) 2);
						buffer.readShortE((byte) 2);
					}
					else if (opcode == 25) {
						if (guard <= 56) {
							throw new IllegalStateException();
						}

						buffer.readSmartOrMinusOne(-2117370400);
					}
					else if (28 == opcode) {
						if (guard <= 56) {
							throw new IllegalStateException();
						}

						ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
					}
					else if (29 == opcode) {
						if (guard <= 56) {
							throw new IllegalStateException();
						}

						kind = (Kind) EnumLookup.lookup(new Kind[]{Kind.Right, Kind.Middle, Kind.Left}, ByteBuffer2.readUnsignedByte(buffer, (byte) 1), -174014912);
					}
					else if (opcode == 30) {
						if (guard <= 56) {
							throw new IllegalStateException();
						}

						mode = (Mode) EnumLookup.lookup(Mode.values(), ByteBuffer2.readUnsignedByte(buffer, (byte) 1), -1681032262);
					}
				}
			}
			return;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("ht.au(").append(')').toString());
		}
	}

	/**
	 * Reads opcodes until a zero byte and passes each to readOpcode. The buffer must sit on an
	 * opcode byte, and any payload left unread would shift every later read. When guard equals the
	 * constant tested below, reaching the terminator throws instead of returning.
	 */
	public void readOpcodes(ByteBuffer2 buffer, int guard) {
		try {
			while (true) {
				int opcode = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
				if (opcode == 0) {
					if (guard == -1772812479) {
						throw new IllegalStateException();
					}

					return;
				}

				readOpcode(buffer, opcode, (byte) 118);
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("ht.ay(").append(')').toString());
		}
	}

	/**
	 * Same loop as readOpcodes without the guard test. An empty record, a lone zero, leaves every
	 * field at its constructor default.
	 */
	public void readAll(ByteBuffer2 buffer) {
		while (true) {
			int opcode = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			if (opcode == 0) {
				return;
			}

			readOpcode(buffer, opcode, (byte) 59);
		}

	}

	/**
	 * Picks altIconId when highlighted and iconId otherwise, multiplies it back, and loads it
	 * through getIconById; a negative id gives null.
	 */
	public Bitmap getIcon(boolean highlighted, int guard) {
		try {
			return getIconById(highlighted ? altIconId * -351283919 : iconId * -1050888313, -503788612);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("ht.ah(").append(')').toString());
		}
	}

	/** The icon as the minimap marks it. */
	public Bitmap render(boolean highlighted, int guard) {
		return getIcon(highlighted, guard);
	}

	/**
	 * Same icon choice and lookup as getIcon, but without the outer exception wrapping.
	 */
	public Bitmap getAltIcon(boolean highlighted) {
		return getIconById(highlighted ? altIconId * -351283919 : iconId * -1050888313, -503788612);
	}

	/**
	 * Same icon choice and lookup as getAltIcon.
	 */
	public Bitmap getDefaultIcon(boolean highlighted) {
		return getIconById(highlighted ? altIconId * -351283919 : iconId * -1050888313, -503788612);
	}

	/**
	 * Same icon choice and lookup as getAltIcon.
	 */
	public Bitmap getHoverIcon(boolean highlighted) {
		return getIconById(highlighted ? altIconId * -351283919 : iconId * -1050888313, -503788612);
	}

	/**
	 * Clears ObjectCacheUtil.cache only; iconCache keeps its bitmaps.
	 */
	public static void clearCaches(int guard) {
		try {
			ObjectCacheUtil.cache.clear();
			return;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("ht.ab(").append(')').toString());
		}
	}

	/**
	 * Instance form of loadIcon: a negative id gives null, then iconCache is checked, then
	 * archive, and only non-null results are cached.
	 */
	Bitmap loadIconImage(int spriteId) {
		if (spriteId < 0) {
			return null;
		} else {
			Bitmap icon = (Bitmap) ResamplingSoundStream.lookupCache(iconCache, spriteId);
			if (null != icon) {
				return icon;
			} else {
				icon = MobSizeType.loadSprite(archive, spriteId, 0, 331286883);
				if (null != icon) {
					iconCache.put(icon, spriteId);
				}

				return icon;
			}
		}
	}

	/**
	 * Same lookup as loadIconImage. Every caller here passes -503788612; any other guard throws
	 * before each return except when the archive load gives null, and anything thrown is wrapped.
	 */
	Bitmap getIconById(int spriteId, int guard) {
		try {
			if (spriteId < 0) {
				if (guard != -503788612) {
					throw new IllegalStateException();
				}
				return null;
			} else {
				Bitmap icon = (Bitmap) ResamplingSoundStream.lookupCache(iconCache, spriteId);
				if (null != icon) {
					if (guard != -503788612) {
						throw new IllegalStateException();
					}
					return icon;
				} else {
					icon = MobSizeType.loadSprite(archive, spriteId, 0, 331286883);
					if (null != icon) {
						if (guard != -503788612) {
							throw new IllegalStateException();
						}
						iconCache.put(icon, spriteId);
					}

					return icon;
				}
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("ht.ac(").append(')').toString());
		}
	}

	/**
	 * Returns mapScale multiplied back. Opcode 19 sets it from an unsigned short; without opcode
	 * 19 it reads back the constructor's initial value.
	 */
	@Override
	public int getCategory() {
		return 380621951 * mapScale;
	}

	/**
	 * Returns the number of significant bits through a binary search. It tests thresholds for
	 * shifts of 16, 8, 4, 2 and 1, adds each shift taken to shift, then adds the leftover bit. For
	 * 1000, a shift of 8 gives 3 and a shift of 1 gives 1, so shift is 9 and the result is 10. An
	 * input of 0 gives 0 and any negative input gives 32.
	 */
	public static int floorLog2(int value, int guard) {
		try {
			int shift = 0;
			// A negative value has its top bit set, so it always takes the 16-bit shift, and this
			// branch has no guard test.
			if (value < 0) {
				value >>>= 16;
				shift += 16;
			}
			else if (value >= 65536) {
				// Each shifting branch throws when guard is 1456460912 or less, so with such a
				// guard only an input of 0 returns normally.
				if (guard <= 1456460912) {
					throw new IllegalStateException();
				}
				value >>>= 16;
				shift += 16;
			}

			if (value >= 256) {
				if (guard <= 1456460912) {
					throw new IllegalStateException();
				}
				value >>>= 8;
				shift += 8;
			}

			if (value >= 16) {
				if (guard <= 1456460912) {
					throw new IllegalStateException();
				}
				value >>>= 4;
				shift += 4;
			}

			if (value >= 4) {
				if (guard <= 1456460912) {
					throw new IllegalStateException();
				}
				value >>>= 2;
				shift += 2;
			}

			if (value >= 1) {
				if (guard <= 1456460912) {
					throw new IllegalStateException();
				}
				value >>>= 1;
				++shift;
			}

			// After the last step value is 0 or 1, and adding shift counts that leftover bit.
			value += shift;
			return value;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("ht.ao(").append(')').toString());
		}
	}

	  /**
	   * Same bounds walk as computeBounds, entered when coordTags is non-null; opcode 15 sets
	   * coordTags and coords together. A guard of 8 or more throws, and the error is wrapped.
	   */
	  public void recomputeBounds(byte guard) {
	    try {
	      if (null != coordTags) {
	        if (guard >= 8) {
	          throw new IllegalStateException();
	        }
	        for (int i = 0; i < coords.length; i += 2) {
	          if (guard >= 8) {
	            throw new IllegalStateException();
	          }
	          if (coords[i] < minX * 1951310463) {
	            minX = coords[i]
	                        * -957670017;
	          }
	          else if (coords[i] > maxX * 1710359327) {
	            if (guard >= 8) {
	              throw new IllegalStateException();
	            }
	            maxX = coords[i] * -353388321;
	          }

	          if (coords[1 + i] < minY
	                                * 1134928565) {
	            if (guard >= 8) {
	              throw new IllegalStateException();
	            }
	            minY = coords[i + 1]
	                        * -722617443;
	          }
	          else if (coords[i + 1] > maxY
	                               * -1841030755) {
	            maxY = coords[i + 1]
	                   * -312593227;
	          }
	        }
	      }
	      return;
	    } catch (RuntimeException e) {
	      throw ClientScript.wrapException(e, new StringBuilder().append("ht.ad(").append(')').toString());
	    }
	  }

	  public static Bitmap resolveIcon(MapElementDefinition definition,
	      boolean highlighted) {
	    if (definition == null) {
	      return definition.getDefaultIcon(highlighted);
	    }

	    // Makes the same icon choice as getIcon but calls getIconById directly, so failures come
	    // back wrapped by getIconById.
	    return definition.getIconById(highlighted
	               ? definition.altIconId * -351283919
	               : -1050888313 * definition.iconId,
	               -503788612);
	  }

	/**
	 * Returns client.hashSalt multiplied by a long constant, with failures wrapped by
	 * ClientScript.wrapException.
	 */
	static long getHashSalt(byte guard) {
		try {
			return 6662443416545452389L * client.hashSalt;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("ht.hh(").append(')').toString());
		}
	}

	/**
	 * The highlighted flag picks the alternate icon. This goes through getIcon, so load failures
	 * come back wrapped by ClientScript.
	 */
	@Override
	public Bitmap getMapIcon(boolean highlighted) {
		// The fixed guard passed here does not change which icon comes back.
		return getIcon(highlighted, -1971623282);
	}
}
