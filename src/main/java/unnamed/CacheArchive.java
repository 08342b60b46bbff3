/*
 * decompress loads the shared state with the input and output and calls decodeBlock until the
 * output is full or the end marker appears. Each block runs the bzip2 stages in turn: byte map,
 * selectors and Huffman tables (buildTable, nextSymbol), run and move-to-front decoding into tt,
 * the inverse Burrows-Wheeler walk, and the final run expansion through put. All state is in one
 * static object, so decompress holds its lock throughout and calls run one at a time.
 */
package unnamed;

/**
 * The bzip2 decoder of compression type 1 (ColorUtil2.decompress). A "BZh" stream header before
 * the first block is optional.
 */
public class CacheArchive {

	static final Bzip2State state = new Bzip2State();

	/**
	 * Block symbols, then their inverse-BWT links in the upper 24 bits.
	 */
	static int[] tt = new int[100000];

	CacheArchive() {
	}

	/**
	 * Decodes inLength bytes of in from inOffset into out, writing at most outLength bytes, and
	 * returns the number written.
	 */
	static int decompress(byte[] out, int outLength, byte[] in, int inLength, int inOffset) {
		synchronized (state) {
			Bzip2State s = state;
			s.blockData = in;
			s.inputPos = inOffset;
			s.outputBytes = out;
			s.blockIndex = 0;
			s.blockLength = outLength;
			s.bitBuffer = 0;
			s.bitCount = 0;
			// The fourth header byte, the block-size digit, is skipped without being read.
			if (inLength >= 4 && in[inOffset] == 'B' && in[inOffset + 1] == 'Z' && in[inOffset + 2] == 'h') {
				s.inputPos += 4;
			}

			try {
				while (s.blockIndex < s.blockLength && decodeBlock(s)) {
				}

				return s.blockIndex;
			} finally {
				s.blockData = null;
				s.outputBytes = null;
			}
		}
	}

	static int bits(Bzip2State s, int count) {
		while (s.bitCount < count) {
			// Whole bytes are shifted in from the right; e.g. with 3 bits held, reading 5 loads
			// one byte, returns the top 5 of the 11 and keeps 6.
			s.bitBuffer = s.bitBuffer << 8 | s.blockData[s.inputPos++] & 255;
			s.bitCount += 8;
		}

		s.bitCount -= count;
		return s.bitBuffer >> s.bitCount & (1 << count) - 1;
	}

	static boolean bit(Bzip2State s) {
		return bits(s, 1) != 0;
	}

	/**
	 * Decodes one block into the output; false at the end-of-stream marker.
	 */
	static boolean decodeBlock(Bzip2State s) {
		int magicHigh = bits(s, 24);
		int magicLow = bits(s, 24);
		if (magicHigh == 0x177245 && magicLow == 0x385090) {
			return false;
		}

		if (magicHigh != 0x314159 || magicLow != 0x265359) {
			throw new RuntimeException("bzip2 block");
		}

		// Read in two 16-bit halves; one call cannot return 32 bits, since 1 << 32 is 1 and the
		// mask would be 0.
		s.blockCrc = bits(s, 16) << 16 | bits(s, 16);
		if (bit(s)) {
			throw new RuntimeException("bzip2 randomised block");
		}

		s.origPtr = bits(s, 24);
		// Two-level map: each of 16 bits says whether a range of 16 byte values has its own 16
		// presence bits.
		for (int i = 0; i < 16; i++) {
			s.inUseRanges[i] = bit(s);
		}

		for (int i = 0; i < 256; i++) {
			s.inUseBytes[i] = false;
		}

		for (int i = 0; i < 16; i++) {
			if (s.inUseRanges[i]) {
				for (int j = 0; j < 16; j++) {
					if (bit(s)) {
						s.inUseBytes[i * 16 + j] = true;
					}
				}
			}
		}

		s.nInUse = 0;
		for (int i = 0; i < 256; i++) {
			if (s.inUseBytes[i]) {
				s.seqToUnseq[s.nInUse++] = (byte) i;
			}
		}

		// nInUse + 2 symbols: two run symbols, MTF positions 1 to nInUse - 1, and end of block at
		// nInUse + 1.
		int alphaSize = s.nInUse + 2;
		s.tableCount = bits(s, 3);
		s.selectorCount = bits(s, 15);
		if (s.tableCount < 2 || s.tableCount > s.groupCount || s.selectorCount < 1 || s.selectorCount > s.selectorsMtf.length) {
			throw new RuntimeException("bzip2 tables");
		}

		for (int i = 0; i < s.selectorCount; i++) {
			int j = 0;
			while (bit(s)) {
				j++;
			}

			s.selectorsMtf[i] = (byte) j;
		}

		byte[] order = new byte[s.tableCount];
		for (int i = 0; i < s.tableCount; i++) {
			order[i] = (byte) i;
		}

		for (int i = 0; i < s.selectorCount; i++) {
			// Undoes move-to-front on the selectors; e.g. order [0, 1, 2] and value 2 pick table 2
			// and leave [2, 0, 1].
			int v = s.selectorsMtf[i];
			byte table = order[v];
			for (; v > 0; v--) {
				order[v] = order[v - 1];
			}

			order[0] = table;
			s.blockTable[i] = table;
		}

		for (int t = 0; t < s.tableCount; t++) {
			// A start length, then per symbol pairs 10 (+1) or 11 (-1) until a 0 bit; the range
			// check comes before each step.
			int length = bits(s, 5);
			for (int i = 0; i < alphaSize; i++) {
				while (true) {
					if (length < 1 || length > 20) {
						throw new RuntimeException("bzip2 code length");
					}

					if (!bit(s)) {
						break;
					}

					length += bit(s) ? -1 : 1;
				}

				s.codeLengths[t][i] = (byte) length;
			}
		}

		for (int t = 0; t < s.tableCount; t++) {
			int min = 32;
			int max = 0;
			for (int i = 0; i < alphaSize; i++) {
				int length = s.codeLengths[t][i];
				if (length > max) {
					max = length;
				}

				if (length < min) {
					min = length;
				}
			}

			buildTable(s.groupLimit[t], s.codes[t], s.permutation[t], s.codeLengths[t], min, max, alphaSize);
			s.groupBaseCount[t] = min;
		}

		int endOfBlock = s.nInUse + 1;
		for (int i = 0; i < 256; i++) {
			s.charCounts[i] = 0;
		}

		byte[] mtf = new byte[256];
		for (int i = 0; i < 256; i++) {
			mtf[i] = (byte) i;
		}

		int count = 0;
		s.groupIndex = -1;
		s.currentGroup = 0;
		int symbol = nextSymbol(s);
		while (symbol != endOfBlock) {
			if (symbol <= 1) {
				int run = 0;
				int weight = 1;
				do {
					// Run symbols count in bijective base 2, least significant first: 0 adds
					// weight and 1 twice it; e.g. 1 then 0 gives 2 + 2 = 4 copies of the front MTF
					// value.
					run += symbol == 0 ? weight : weight << 1;
					weight <<= 1;
					symbol = nextSymbol(s);
				} while (symbol <= 1);

				int value = s.seqToUnseq[mtf[0] & 255] & 255;
				s.charCounts[value] += run;
				ensure(count + run);
				while (run-- > 0) {
					tt[count++] = value;
				}
			} else {
				// Symbol n + 1 takes MTF position n to the front and emits it once; e.g. symbol 3
				// takes mtf[2].
				int n = symbol - 1;
				byte moved = mtf[n];
				System.arraycopy(mtf, 0, mtf, 1, n);
				mtf[0] = moved;
				int value = s.seqToUnseq[moved & 255] & 255;
				s.charCounts[value]++;
				ensure(count + 1);
				tt[count++] = value;
				symbol = nextSymbol(s);
			}
		}

		if (s.origPtr < 0 || s.origPtr >= count) {
			throw new RuntimeException("bzip2 origin");
		}

		s.cumulativeCounts[0] = 0;
		for (int i = 1; i <= 256; i++) {
			// cumulativeCounts[v] starts as the number of smaller symbols, the first sorted slot
			// of v.
			s.cumulativeCounts[i] = s.cumulativeCounts[i - 1] + s.charCounts[i - 1];
		}

		for (int i = 0; i < count; i++) {
			int value = tt[i] & 255;
			tt[s.cumulativeCounts[value]++] |= i << 8;
		}

		s.tPos = tt[s.origPtr] >> 8;
		s.runLength = 0;
		s.currentChar = -1;
		for (int i = 0; i < count; i++) {
			s.tPos = tt[s.tPos];
			int value = s.tPos & 255;
			s.tPos >>= 8;
			// After four equal bytes the next value is a repeat count; e.g. A A A A then 3 gives
			// seven A.
			if (s.runLength == 4) {
				for (int r = 0; r < value; r++) {
					put(s, s.currentChar);
				}

				s.runLength = 0;
				continue;
			}

			if (value == s.currentChar) {
				s.runLength++;
			} else {
				s.runLength = 1;
				s.currentChar = value;
			}

			put(s, value);
		}

		return true;
	}

	static void put(Bzip2State s, int value) {
		if (s.blockIndex < s.blockLength) {
			s.outputBytes[s.blockIndex++] = (byte) value;
		}
	}

	static void ensure(int size) {
		if (size > 900000) {
			throw new RuntimeException("bzip2 block size");
		}

		if (size > tt.length) {
			int[] grown = new int[Math.min(900000, Math.max(size, tt.length * 2))];
			System.arraycopy(tt, 0, grown, 0, tt.length);
			tt = grown;
		}
	}

	static int nextSymbol(Bzip2State s) {
		// Each selector covers groupSize symbols, after which the next selector's table is used.
		if (s.currentGroup == 0) {
			s.groupIndex++;
			if (s.groupIndex >= s.selectorCount) {
				throw new RuntimeException("bzip2 selectors");
			}

			s.currentGroup = s.groupSize;
		}

		s.currentGroup--;
		int table = s.blockTable[s.groupIndex];
		int[] limit = s.groupLimit[table];
		int length = s.groupBaseCount[table];
		int code = bits(s, length);
		// Adds a bit at a time from the shortest length until the code is within that length's
		// limit.
		while (code > limit[length]) {
			if (++length > 20) {
				throw new RuntimeException("bzip2 code");
			}

			code = code << 1 | bits(s, 1);
		}

		int index = code - s.codes[table][length];
		if (index < 0 || index >= 258) {
			throw new RuntimeException("bzip2 code");
		}

		return s.permutation[table][index];
	}

	/**
	 * Canonical Huffman decoding tables: the symbols in code order, and per code length the
	 * largest code and the offset of its first symbol.
	 */
	static void buildTable(int[] limit, int[] base, int[] perm, byte[] lengths, int min, int max, int alphaSize) {
		int p = 0;
		for (int length = min; length <= max; length++) {
			for (int symbol = 0; symbol < alphaSize; symbol++) {
				if (lengths[symbol] == length) {
					perm[p++] = symbol;
				}
			}
		}

		for (int i = 0; i < 23; i++) {
			base[i] = 0;
			limit[i] = 0;
		}

		for (int symbol = 0; symbol < alphaSize; symbol++) {
			base[lengths[symbol] + 1]++;
		}

		for (int i = 1; i < 23; i++) {
			base[i] += base[i - 1];
		}

		int code = 0;
		for (int length = min; length <= max; length++) {
			// limit[len] is the largest code of a length; e.g. lengths 1, 2, 2 give codes 0, 10
			// and 11 and limits 0 and 3.
			code += base[length + 1] - base[length];
			limit[length] = code - 1;
			code <<= 1;
		}

		for (int length = min + 1; length <= max; length++) {
			// base becomes the first code of a length minus the index of its first symbol, so code
			// - base indexes perm; e.g. code 10 (2) minus 1 gives perm[1].
			base[length] = (limit[length - 1] + 1 << 1) - base[length];
		}
	}
}
