/*
 * Defines five fixed priority values, each holding a level that is stored scaled by one multiplier
 * and read back through another. The three ValueReader methods all return that same read-back
 * value, so callers get the same level whichever method they use. The class also holds unrelated
 * static helpers: unlinking an item container by hash, installing per-slot script buffers, and
 * encoding text as UTF-8 into a byte array.
 */
package unnamed;

public class Priority2 implements ValueReader {

	final int level;
	static final Priority2 LEVEL_ONE;
	static final Priority2 LEVEL_TWO;
	static final Priority2 LEVEL_THREE;
	static final int CODE_FOUR = 4;
	static final Priority2 LEVEL_FOUR;
	static final int CODE_EIGHT = 8;
	public static final int CODE_SIX = 6;
	static final Priority2 LEVEL_ZERO;

	static {
		LEVEL_ZERO = new Priority2(0);
		LEVEL_ONE = new Priority2(1);
		LEVEL_TWO = new Priority2(2);
		LEVEL_THREE = new Priority2(3);
		LEVEL_FOUR = new Priority2(4);
	}

	static Priority2[] values() {
		// Builds a new array on each call, in the order one, two, four, three, zero rather than
		// numeric order; valuesCopy gives the same order.
		return new Priority2[] { LEVEL_ONE, LEVEL_TWO, LEVEL_FOUR, LEVEL_THREE, LEVEL_ZERO };
	}

	@Override
	public int readValue() {
		return -62437479 * level;
	}

	@Override
	public int readByte(byte b) {
		try {
			return -62437479 * level;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "ep.ab(" + ')');
		}
	}

	Priority2(int level) {
		// Stores the level multiplied by -802874199, and the readers multiply the stored field by
		// -62437479.
		this.level = -802874199 * level;
	}

	static Priority2[] valuesCopy() {
		return new Priority2[] { LEVEL_ONE, LEVEL_TWO, LEVEL_FOUR, LEVEL_THREE, LEVEL_ZERO };
	}

	@Override
	public int readCount() {
		return -62437479 * level;
	}

	static void removeEntry(int hash, int flag) {
		try {
			// A missing container is not an error unless flag is at or below -1384201475; a found
			// container has unlink called on it.
			ItemContainerStore store = (ItemContainerStore) ItemContainerStore.containers.get(hash);
			if (null == store) {
				if (flag <= -1384201475) {
					throw new IllegalStateException();
				}
			} else {
				store.unlink();
			}
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "ep.ac(" + ')');
		}
	}

	final static void setBuffers(ScriptObject script, int i, byte[] buffer, byte[] altBuffer, byte enc) {
		try {
			// The four per-slot arrays, 11 slots each, are allocated together on the first call
			// that passes a non-null buffer. A null buffer before allocation returns at once, and
			// once the arrays exist i must lie in 0 to 10. enc must be above 1 on these paths.
			if (script.buffers == null) {
				if (enc <= 1) {
					throw new IllegalStateException();
				}

				if (buffer == null) {
					return;
				}

				if (enc <= 1) {
					throw new IllegalStateException();
				}

				script.buffers = new byte[11][];
				script.altBuffers = new byte[11][];
				script.lengths = new int[11];
				script.altLengths = new int[11];
			}

			script.buffers[i] = buffer;
			if (buffer == null) {
				// Data remains only if another slot still holds a buffer.
				script.hasData = false;

				for (int j = 0; j < script.buffers.length; ++j) {
					if (enc <= 1) {
						throw new IllegalStateException();
					}

					if (script.buffers[j] != null) {
						if (enc <= 1) {
							throw new IllegalStateException();
						}

						script.hasData = true;
						break;
					}
				}
			} else {
				script.hasData = true;
			}

			// altBuffer is stored whatever buffer is, so a null buffer with a non-null altBuffer
			// leaves alt data in that slot.
			script.altBuffers[i] = altBuffer;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "ep.as(" + ')');
		}
	}

	// Writes the text as UTF-8 (at most three bytes per char) and returns the number of bytes written.
	public static int encodeUtf8(byte[] bytes, int offset, CharSequence text, int flag) {
		try {
			// The caller must leave room for up to three bytes per char after offset. Example: é
			// (233) is above 127 and at most 2047, so it writes 192 | 3 = 0xC3 and 128 | 41 =
			// 0xA9. Chars of 2048 and up, each surrogate included, take three bytes; '?' is 63, so
			// it masks the low six bits. flag must equal -1613605709 or the first char throws, and
			// empty text returns 0 without writing.
			int length = text.length();
			int pos = offset;

			for (int i = 0; i < length; ++i) {
				if (flag != -1613605709) {
					throw new IllegalStateException();
				}

				char c = text.charAt(i);
				if (c <= 127) {
					if (flag != -1613605709) {
						throw new IllegalStateException();
					}

					bytes[pos++] = (byte) c;
				} else if (c <= 2047) {
					if (flag != -1613605709) {
						throw new IllegalStateException();
					}

					bytes[pos++] = (byte) (192 | c >> 6);
					bytes[pos++] = (byte) (128 | c & '?');
				} else {
					bytes[pos++] = (byte) (224 | c >> 12);
					bytes[pos++] = (byte) (128 | c >> 6 & 63);
					bytes[pos++] = (byte) (128 | c & '?');
				}
			}

			return pos - offset;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ep.ab(" + ')');
		}
	}

}
