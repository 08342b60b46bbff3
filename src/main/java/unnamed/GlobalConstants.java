/*
 * Decodes one enum from its opcode stream into defaults and parallel key/value arrays, and keeps
 * the enum cache and the two music archives as shared statics. decode reads opcodes until a 0, so
 * it must be handed a buffer positioned at the first opcode, and readText supplies the strings for
 * opcodes 3 and 5. The pair count and the int default are stored scaled, so readers such as
 * resolveValue multiply by the matching factor instead of using the field directly.
 */
package unnamed;

import java.util.HashMap;

/**
 * An enum from config group 8: key and value types (script type characters), defaults, and the
 * key/value pairs. Decoded from opcodes, each one byte: 1 key type (u8), 2 value type (u8), 3
 * default string, 4 default int, 5 string pairs and 6 int pairs (u16 count, then int key and
 * string or int value per pair), 0 end. Strings are CP1252 bytes ended by 0. Also holds the music
 * archives.
 */
public class GlobalConstants extends LinkedNode {
	static LruCache cache = new LruCache(64);
	static ResourceLoader2 musicTracks;
	static ResourceLoader2 musicSamples;
	/** Script int constants by id. */
	static final IntMap intMap = new IntMap();
	/** Key type. */
	int group;
	/** Value type. */
	int type;
	String stringDefault = "null";
	int intDefault;
	int count;
	int[] keys;
	int[] intValues;
	String[] stringValues;

	/** An int map answering null for a missing key. */
	static final class IntMap extends HashMap<Integer, Integer> {
		Integer lookup(int key, int guard) {
			return this.get(key);
		}
	}

	/**
	 * Any opcode above 6 reads nothing further, so the byte after it is taken as the next opcode.
	 */
	void decode(ByteBuffer2 buffer, byte guard) {
		while (true) {
			int opcode = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			if (opcode == 0) {
				return;
			}
			if (opcode == 1) {
				this.group = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			} else if (opcode == 2) {
				this.type = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			} else if (opcode == 3) {
				this.stringDefault = readText(buffer);
			} else if (opcode == 4) {
				this.intDefault = buffer.readInt((byte) 0) * 1477513147;
			} else if (opcode == 5 || opcode == 6) {
				// The pair count is big-endian: the bytes 0x01 then 0x02 give 258.
				int count = ByteBuffer2.readUnsignedByte(buffer, (byte) 1) << 8 | ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
				this.count = count * 338655439;
				// The arrays are sized by the unscaled count, and only the value array for this
				// opcode is replaced.
				this.keys = new int[count];
				if (opcode == 5) {
					this.stringValues = new String[count];
				} else {
					this.intValues = new int[count];
				}
				for (int i = 0; i < count; i++) {
					this.keys[i] = buffer.readInt((byte) 0);
					if (opcode == 5) {
						this.stringValues[i] = readText(buffer);
					} else {
						this.intValues[i] = buffer.readInt((byte) 0);
					}
				}
			}
		}
	}

	/**
	 * Reads bytes up to and including the 0 terminator and decodes each byte on its own; a leading
	 * 0 gives an empty string.
	 */
	static String readText(ByteBuffer2 buffer) {
		StringBuilder text = new StringBuilder();
		int c;
		while ((c = ByteBuffer2.readUnsignedByte(buffer, (byte) 1)) != 0) {
			text.append(Speed.decodeCp1252(new byte[] {(byte) c}, 0, 1, -1959271403));
		}
		return text.toString();
	}

	/** Number of pairs the enum holds. */
	static int resolveValue(GlobalConstants definition, byte guard) {
		// This is zero until opcode 5 or 6 has been decoded, because count starts at 0.
		return definition.count * 182095407;
	}
}
