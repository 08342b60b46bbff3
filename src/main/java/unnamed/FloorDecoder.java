/*
 * The constructor parses one floor's partition classes, subclass books, multiplier and point x
 * positions from the shared setup reader. decodeFloor then reads each packet's y values with the
 * books in VorbisDecoder.channelStates and wraps them in a SoundCodec. findLeft, findRight,
 * computeDistance and renderSegment are the geometry helpers for the curve. They find neighbours
 * among earlier points, predict on a line, and scale spectrum bins through scaleTable.
 */
package unnamed;

/**
 * A Vorbis floor of type 1, read from the setup header in VorbisDecoder.scratchBits. Each packet
 * gives a SoundCodec with the floor's points for that packet, which draws the curve the spectrum
 * is multiplied by.
 */
public class FloorDecoder {

	/**
	 * Range of the point values for each multiplier 1 to 4.
	 */
	static final int[] levelTable = {256, 128, 86, 64};
	/**
	 * Amplitude for each curve value 0..255, in steps of 140/256 dB up to 1.0.
	 */
	static final float[] scaleTable = new float[256];

	static {
		for (int i = 0; i < 256; i++) {
			// i 255 gives 1.0, and each step down lowers the amplitude by 7/256 of a decade, so i
			// 0 is about 1.1e-7.
			scaleTable[i] = (float) Math.pow(10.0, 7.0 * (i - 255) / 256.0);
		}
	}

	int[] partitionClasses;
	int[] classDimensions;
	int[] classSubclasses;
	int[] classMasterbooks;
	int[][] subclassBooks;
	/**
	 * The multiplier of the point values.
	 */
	int scale;
	int rangeBits;
	/**
	 * The x of each point: 0 and 1 << rangeBits first, then the partitions' points.
	 */
	int[] points;

	FloorDecoder() {
		BitReader reader = VorbisDecoder.scratchBits;
		// Reads and discards a 16-bit field before the partition count.
		BitReader.readBitsChecked(reader, 16, -2101275651);
		int partitions = BitReader.readBitsChecked(reader, 5, -2101275651);
		partitionClasses = new int[partitions];
		int classes = 0;
		for (int p = 0; p < partitions; p++) {
			partitionClasses[p] = BitReader.readBitsChecked(reader, 4, -2101275651);
			// The class count is one more than the largest class number used, so classes with
			// lower numbers are read even if no partition uses them.
			classes = Math.max(classes, partitionClasses[p] + 1);
		}
		classDimensions = new int[classes];
		classSubclasses = new int[classes];
		classMasterbooks = new int[classes];
		subclassBooks = new int[classes][];
		for (int c = 0; c < classes; c++) {
			// Stored as one less, so dimensions run from 1 to 8.
			classDimensions[c] = BitReader.readBitsChecked(reader, 3, -2101275651) + 1;
			classSubclasses[c] = BitReader.readBitsChecked(reader, 2, -2101275651);
			if (classSubclasses[c] != 0) {
				classMasterbooks[c] = BitReader.readBitsChecked(reader, 8, -2101275651);
			}
			// Each class has 2 to the power of its subclass bits books; 2 bits give 4 entries.
			subclassBooks[c] = new int[1 << classSubclasses[c]];
			for (int k = 0; k < subclassBooks[c].length; k++) {
				// Stored plus one, so a stored 0 becomes -1, which decodeFloor treats as no book
				// and a value of 0.
				subclassBooks[c][k] = BitReader.readBitsChecked(reader, 8, -2101275651) - 1;
			}
		}
		// Stored minus one, so it runs 1 to 4 and indexes levelTable as scale - 1.
		scale = BitReader.readBitsChecked(reader, 2, -2101275651) + 1;
		rangeBits = BitReader.readBitsChecked(reader, 4, -2101275651);
		// Two end points plus each partition's dimension count; partitions of classes with
		// dimensions 3 and 2 give 7 points.
		int count = 2;
		for (int p = 0; p < partitions; p++) {
			count += classDimensions[partitionClasses[p]];
		}
		points = new int[count];
		// points[0] keeps the array default 0, so the two end points are 0 and 2 to the rangeBits.
		points[1] = 1 << rangeBits;
		int n = 2;
		for (int p = 0; p < partitions; p++) {
			for (int j = 0; j < classDimensions[partitionClasses[p]]; j++) {
				points[n++] = BitReader.readBitsChecked(reader, rangeBits, -2101275651);
			}
		}
	}

	/**
	 * Reads this floor's values for one packet; a floor unused in the packet comes back inactive.
	 */
	SoundCodec decodeFloor(BitReader reader) {
		// One flag bit says whether this floor is used in the packet; an unused floor reads
		// nothing more.
		if (reader.readBitFlag(1771700260) == 0) {
			return new SoundCodec(this, false, null, null, null);
		}
		// Bits for a y value in the multiplier's range: 255 needs 8 bits, 127 and 85 need 7, and
		// 63 needs 6.
		int bits = 32 - Integer.numberOfLeadingZeros(levelTable[scale - 1] - 1);
		int[] values = new int[points.length];
		values[0] = BitReader.readBitsChecked(reader, bits, -2101275651);
		values[1] = BitReader.readBitsChecked(reader, bits, -2101275651);
		int offset = 2;
		for (int p = 0; p < partitionClasses.length; p++) {
			int c = partitionClasses[p];
			int subclassBits = classSubclasses[c];
			int mask = (1 << subclassBits) - 1;
			int books = 0;
			if (subclassBits > 0) {
				// One master book value holds the book choice for every point in the partition,
				// subclassBits bits each, low bits first.
				books = VorbisDecoder.channelStates[classMasterbooks[c]].decodeIndex(reader);
			}
			for (int j = 0; j < classDimensions[c]; j++) {
				// For example, 2 subclass bits and a master value of 6 (binary 110) pick entry 2
				// for the first point and entry 1 for the next.
				int book = subclassBooks[c][books & mask];
				books >>>= subclassBits;
				values[offset + j] = book >= 0 ? VorbisDecoder.channelStates[book].decodeIndex(reader) : 0;
			}
			offset += classDimensions[c];
		}
		// Each codec gets its own copy of points, so this floor's array is unchanged by anything
		// the codec does; the flag array starts all false.
		return new SoundCodec(this, true, points.clone(), values, new boolean[points.length]);
	}

	/**
	 * The earlier point (before index) with the largest x below the x at index.
	 */
	int findLeft(int[] x, int index) {
		// Starts from point 0 and keeps the nearest smaller x seen so far.
		int best = 0;
		for (int j = 0; j < index; j++) {
			if (x[j] < x[index] && x[j] > x[best]) {
				best = j;
			}
		}
		return best;
	}

	/**
	 * The earlier point (before index) with the smallest x above the x at index.
	 */
	static int findRight(FloorDecoder decoder, int[] x, int index) {
		// Starts from point 1, the right end, and keeps the nearest larger x; x values 0, 128, 64,
		// 96 at index 3 give a left neighbour of 2 and a right neighbour of 1.
		int best = 1;
		for (int j = 0; j < index; j++) {
			if (x[j] > x[index] && x[j] < x[best]) {
				best = j;
			}
		}
		return best;
	}

	/**
	 * The y at x on the line from (x0, y0) to (x1, y1), rounded toward y0.
	 */
	int computeDistance(int x0, int y0, int x1, int y1, int x) {
		int dy = y1 - y0;
		// Works on the absolute rise so truncation always rounds toward y0; (0, 10) to (4, 0) at x
		// 1 gives 10 - 2 = 8. Equal x0 and x1 divide by zero.
		int offset = Math.abs(dy) * (x - x0) / (x1 - x0);
		return dy < 0 ? y0 - offset : y0 + offset;
	}

	/**
	 * Multiplies output from x0 up to x1, and below count, by the curve values of the line from
	 * (x0, y0) to (x1, y1).
	 */
	void renderSegment(int x0, int y0, int x1, int y1, float[] output, int count) {
		int dy = y1 - y0;
		int dx = x1 - x0;
		// Integer division truncates toward zero, so base is the whole slope and step goes one
		// further in the slope's direction.
		int base = dy / dx;
		int step = dy < 0 ? base - 1 : base + 1;
		// rest is the rise left over per x; error gathers it, and each time it reaches dx the
		// larger step is taken. For example, dy 7 and dx 4 give base 1, step 2 and rest 3, so y
		// goes y0+1, +3, +5 before reaching y1 at x1.
		int rest = Math.abs(dy) - Math.abs(base) * dx;
		int y = y0;
		int error = 0;
		// x1 itself is left to the next segment, and nothing at or beyond count is touched; every
		// y must stay within 0..255 to index scaleTable.
		if (x0 < count) {
			output[x0] *= scaleTable[y];
		}
		for (int x = x0 + 1; x < x1 && x < count; x++) {
			error += rest;
			if (error >= dx) {
				error -= dx;
				y += step;
			} else {
				y += base;
			}
			output[x] *= scaleTable[y];
		}
	}
}
