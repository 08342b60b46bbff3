/*
 * The constructor turns the length table into right-aligned codes and a flat tree in one pass.
 * encode emits each value's code bits into bytes, and decode walks the tree a bit at a time until
 * it has produced count values. Both statics only read the codec's tables.
 */
package unnamed;

/**
 * Huffman codec for chat text, built from the cache's "huffman" file. That file holds one byte per
 * byte value 0-255: the length in bits of its code, 0 for a value that has none. Codes are given
 * out canonically, shorter codes first and by value within one length, and are written most
 * significant bit first; the last byte of an encoded text is padded with zero bits.
 */
public class ByteDecoder {

	/** The code of each byte value, right-aligned. */
	final int[] codes;
	final byte[] lengths;
	/**
	 * The decoding tree, two slots a node: the child for a 0 bit, then for a 1 bit. A slot holds
	 * the child's node index (above 0, the root being node 0), ~value for a leaf, or 0 where no
	 * code goes on.
	 */
	int[] tree;

	public ByteDecoder(byte[] lengthTable) {
		lengths = new byte[256];
		codes = new int[256];
		// A shorter table leaves the remaining values at length 0, with no code.
		System.arraycopy(lengthTable, 0, lengths, 0, Math.min(lengthTable.length, 256));
		tree = new int[64];
		int nodeCount = 1;
		int code = 0;
		int previousLength = 0;
		for (int length = 1; length <= 32; length++) {
			for (int value = 0; value < 256; value++) {
				if ((lengths[value] & 0xff) != length) {
					continue;
				}
				// Moving to a longer length appends zero bits; e.g. after one code of length 1
				// (0), the next code 1 becomes 10 for the first value of length 2.
				code <<= length - previousLength;
				previousLength = length;
				codes[value] = code;
				int node = 0;
				for (int bit = length - 1; bit >= 0; bit--) {
					int slot = 2 * node + (code >>> bit & 1);
					if (bit == 0) {
						tree[slot] = ~value;
					} else {
						if (tree[slot] <= 0) {
							// An empty slot gets the next node; the array doubles when that node's
							// two slots would run past its end.
							if (2 * nodeCount + 2 > tree.length) {
								int[] grown = new int[tree.length * 2];
								System.arraycopy(tree, 0, grown, 0, tree.length);
								tree = grown;
							}
							tree[slot] = nodeCount++;
						}
						node = tree[slot];
					}
				}
				code++;
			}
		}
	}

	/**
	 * Encodes length bytes of src from srcOffset into dst at dstOffset and returns the number of
	 * bytes written. A value with no code is left out. The guard is ignored.
	 */
	public static int encode(ByteDecoder codec, byte[] src, int srcOffset, int length, byte[] dst, int dstOffset,
			int guard) {
		long pending = 0L;
		int pendingBits = 0;
		int out = dstOffset;
		for (int i = srcOffset; i < srcOffset + length; i++) {
			int value = src[i] & 0xff;
			int bits = codec.lengths[value] & 0xff;
			for (int bit = bits - 1; bit >= 0; bit--) {
				pending = pending << 1 | (codec.codes[value] >>> bit & 1);
				if (++pendingBits == 8) {
					dst[out++] = (byte) pending;
					pending = 0L;
					pendingBits = 0;
				}
			}
		}
		if (pendingBits > 0) {
			// The leftover bits move to the top of the last byte; e.g. three pending bits 101 are
			// written as 10100000.
			dst[out++] = (byte) (pending << 8 - pendingBits);
		}
		return out - dstOffset;
	}

	/**
	 * Decodes count bytes from the code in src at srcOffset into dst at dstOffset and returns the
	 * number of bytes of src taken. The guard is ignored.
	 */
	public static int decode(ByteDecoder codec, byte[] src, int srcOffset, byte[] dst, int dstOffset, int count,
			short guard) {
		if (count == 0) {
			return 0;
		}
		int in = srcOffset;
		int produced = 0;
		int node = 0;
		while (true) {
			// Sign extension of a negative byte does no harm, since only bits 7 to 0 are taken.
			int current = src[in++];
			for (int bit = 7; bit >= 0; bit--) {
				int next = codec.tree[2 * node + (current >>> bit & 1)];
				if (next == 0) {
					throw new IllegalStateException();
				}
				if (next > 0) {
					node = next;
					continue;
				}
				dst[dstOffset + produced++] = (byte) ~next;
				if (produced == count) {
					// Returning as soon as count values are out means the zero padding of the last
					// byte is never walked.
					return in - srcOffset;
				}
				// node carries across input bytes, so a code may span two of them.
				node = 0;
			}
		}
	}
}
