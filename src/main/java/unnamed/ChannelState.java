/*
 * Parses one codebook from VorbisDecoder.scratchBits in stream order, so the reader must sit at
 * the codebook's start, and it ends just past it. The codeword lengths go to buildTree, which
 * assigns the codewords and has layOut flatten them into the entries array. The optional lookup
 * table is then expanded into vectors. decodeIndex walks entries through IntVarMessage.findIndex,
 * and decodeVector maps that index to its row.
 */
package unnamed;

/**
 * A Vorbis codebook, read from the setup header in VorbisDecoder.scratchBits: the Huffman tree of
 * its entries and, when it has a lookup table, the vector each entry stands for.
 */
public class ChannelState {

	/**
	 * Values in each vector.
	 */
	int vectorSize;
	/**
	 * The decode tree, walked as IntVarMessage.findIndex describes: a branch holds the position of
	 * its 1 child, its 0 child follows it, and a leaf holds the complement of its entry.
	 */
	int[] entries;
	/**
	 * Null when the lookup type is 0, so decodeVector needs a codebook that has a lookup table.
	 */
	float[][] vectors;

	ChannelState() {
		BitReader reader = VorbisDecoder.scratchBits;
		// The 24-bit sync pattern that opens a codebook is read past without a check.
		BitReader.readBitsChecked(reader, 24, -2101275651);
		vectorSize = BitReader.readBitsChecked(reader, 16, -2101275651);
		int count = BitReader.readBitsChecked(reader, 24, -2101275651);
		int[] lengths = new int[count];
		if (reader.readBitFlag(1771700260) != 0) {
			// Ordered: runs of entries, each run one bit longer than the last.
			int entry = 0;
			int length = BitReader.readBitsChecked(reader, 5, -2101275651) + 1;
			while (entry < count) {
				// A run length uses only the bits the remaining entries need: with 5 entries left,
				// bitsFor(5) reads 3 bits.
				int run = BitReader.readBitsChecked(reader, bitsFor(count - entry), -2101275651);
				for (int i = 0; i < run; i++) {
					lengths[entry++] = length;
				}
				length++;
			}
		} else {
			// A sparse codebook flags each entry; an entry without the flag keeps length 0, and
			// buildTree skips it.
			boolean sparse = reader.readBitFlag(1771700260) != 0;
			for (int entry = 0; entry < count; entry++) {
				if (!sparse || reader.readBitFlag(1771700260) != 0) {
					lengths[entry] = BitReader.readBitsChecked(reader, 5, -2101275651) + 1;
				}
			}
		}
		buildTree(lengths);
		int lookup = BitReader.readBitsChecked(reader, 4, -2101275651);
		if (lookup > 0) {
			float minimum = VorbisDecoder.unpackFloatHigh(BitReader.readBitsChecked(reader, 32, -2101275651));
			float delta = VorbisDecoder.unpackFloatHigh(BitReader.readBitsChecked(reader, 32, -2101275651));
			int valueBits = BitReader.readBitsChecked(reader, 4, -2101275651) + 1;
			boolean sequence = reader.readBitFlag(1771700260) != 0;
			// Type 1 shares lookupValues(count, vectorSize) values across all dimensions; any
			// other type gives each entry its own vectorSize values.
			int values = lookup == 1 ? lookupValues(count, vectorSize) : count * vectorSize;
			int[] multiplicands = new int[values];
			for (int i = 0; i < values; i++) {
				multiplicands[i] = BitReader.readBitsChecked(reader, valueBits, -2101275651);
			}
			vectors = new float[count][vectorSize];
			for (int entry = 0; entry < count; entry++) {
				float last = 0.0F;
				int divisor = 1;
				for (int i = 0; i < vectorSize; i++) {
					// Type 1 reads the entry as digits in base values: with values 3 and entry 7,
					// dimension 0 uses 7 % 3 = 1 and dimension 1 uses 7 / 3 % 3 = 2.
					int offset = lookup == 1 ? entry / divisor % values : entry * vectorSize + i;
					float value = multiplicands[offset] * delta + minimum + last;
					if (sequence) {
						last = value;
					}
					vectors[entry][i] = value;
					divisor *= values;
				}
			}
		}
	}

	/**
	 * Bits needed to write value: 0 for 0, 3 for 4 to 7.
	 */
	static int bitsFor(int value) {
		return 32 - Integer.numberOfLeadingZeros(value);
	}

	/**
	 * The largest number whose dimensions-th power does not pass count.
	 */
	static int lookupValues(int count, int dimensions) {
		// Math.pow may round either way, so the two loops correct the floored root: count 10 and
		// dimensions 2 give 3, since 16 > 10 and 9 <= 10.
		int values = (int) Math.floor(Math.pow(count, 1.0 / dimensions));
		while (Math.pow(values + 1, dimensions) <= count) {
			values++;
		}
		while (values > 0 && Math.pow(values, dimensions) > count) {
			values--;
		}
		return values;
	}

	/**
	 * Gives every used entry, in order, the lowest codeword of its length that is still free, and
	 * lays the codewords out as the decode tree.
	 */
	void buildTree(int[] lengths) {
		// marker[j] is the next free codeword of length j; lengths run from 1 to 32.
		int[] marker = new int[33];
		int[][] nodes = new int[2 * lengths.length + 2][];
		nodes[0] = new int[] {-1, -1, -1};
		int nodeCount = 1;
		for (int entry = 0; entry < lengths.length; entry++) {
			int length = lengths[entry];
			if (length == 0) {
				continue;
			}
			// With lengths {1, 2, 2}, this hands out the codewords 0, then 10, then 11.
			int code = marker[length];
			for (int j = length; j > 0; j--) {
				if ((marker[j] & 1) != 0) {
					if (j == 1) {
						marker[1]++;
					} else {
						marker[j] = marker[j - 1] << 1;
					}
					break;
				}
				marker[j]++;
			}
			int taken = code;
			// A longer length whose free codeword still extends the one just taken moves past it,
			// so no later codeword has it as a prefix.
			for (int j = length + 1; j < 33; j++) {
				if (marker[j] >>> 1 != taken) {
					break;
				}
				taken = marker[j];
				marker[j] = marker[j - 1] << 1;
			}
			// Each node is {0 child, 1 child, entry}; the codeword's first bit is its top one.
			int node = 0;
			for (int bit = length - 1; bit >= 0; bit--) {
				int side = code >>> bit & 1;
				if (nodes[node][side] < 0) {
					nodes[nodeCount] = new int[] {-1, -1, -1};
					nodes[node][side] = nodeCount++;
				}
				node = nodes[node][side];
			}
			nodes[node][2] = entry;
		}
		// A branch missing a side gets a leaf there, so there are at most two positions a node.
		entries = new int[2 * nodeCount];
		layOut(nodes, 0, 0);
	}

	int layOut(int[][] nodes, int node, int position) {
		int[] n = nodes[node];
		if (n[0] < 0 && n[1] < 0) {
			// A node with neither children nor an entry is the root of a codebook with no used
			// entries, and it also decodes to entry 0.
			entries[position] = ~Math.max(n[2], 0);
			return position + 1;
		}
		int next = position + 1;
		next = n[0] < 0 ? leaf(next) : layOut(nodes, n[0], next);
		entries[position] = next;
		return n[1] < 0 ? leaf(next) : layOut(nodes, n[1], next);
	}

	/**
	 * A branch missing on one side, as in a codebook of one entry, leads to entry 0.
	 */
	int leaf(int position) {
		entries[position] = ~0;
		return position + 1;
	}

	int decodeIndex(BitReader reader) {
		return IntVarMessage.findIndex(this, reader);
	}

	float[] decodeVector(BitReader reader) {
		return vectors[decodeIndex(reader)];
	}
}
