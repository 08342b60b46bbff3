/*
 * readFilter fills a Filter's pair counts, start and end gains, and per-pair frequencies and radii
 * from a buffer, then lets the envelope read its points. computeOrder interpolates those values at
 * one point t and writes fixed-point coefficients into shared static arrays. Each call therefore
 * overwrites the previous result for its direction. gain changes only on a direction 0 call.
 */
package unnamed;

/**
 * The time-varying IIR filter of a sound effect track (SoundEffect2). Its zeros (direction 0) and
 * poles (direction 1) come in conjugate pairs, each given by a frequency (0..65535 for 0 up to
 * half the sample rate) and a radius (0..65535 for 0 up to 1), at the start and at the end of the
 * track; the filter envelope moves them between the two. computeOrder leaves the direct-form
 * coefficients of one moment, in 16.16 fixed point, in coefficients and gain.
 */
public class Filter {

	/**
	 * Coefficients of the last computeOrder for each direction: output i gets gain times input
	 * i, plus coefficients[0][k] times input i - 1 - k, minus coefficients[1][k] times output
	 * i - 1 - k.
	 */
	static int[][] coefficients = new int[2][32];
	/**
	 * Set only when computeOrder runs for direction 0; that same call uses it to scale the zero
	 * coefficients.
	 */
	static int gain;

	/**
	 * Pairs of each direction.
	 */
	int[] orders = new int[2];
	/**
	 * Start and end gains as read; both are 0 when the filter has no pairs.
	 */
	int[] gains = new int[2];
	/**
	 * [direction][0 start, 1 end][pair].
	 */
	int[][][] frequencies = new int[2][2][15];
	int[][][] radii = new int[2][2][15];

	/**
	 * Reads a byte with the zero pairs in its high and the pole pairs in its low 4 bits; when it is
	 * not 0, the start and end gains (unsigned shorts, 65536 would be 1), the start frequency and
	 * radius of every pair and then its end frequency and radius (unsigned shorts, zeros before
	 * poles), and the envelope that moves them.
	 */
	static void readFilter(Filter filter, ByteBuffer2 buffer, Envelope envelope) {
		int counts = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
		// For example, a count byte of 0x21 gives 2 zero pairs and 1 pole pair. Four bits cap each
		// count at 15, the size of the pair arrays.
		filter.orders[0] = counts >> 4;
		filter.orders[1] = counts & 15;
		if (counts == 0) {
			// With no pairs nothing more is read, not even the envelope, so the buffer stays just
			// after the count byte.
			filter.gains[0] = filter.gains[1] = 0;
			return;
		}
		filter.gains[0] = buffer.readUnsignedShort(1083177971);
		filter.gains[1] = buffer.readUnsignedShort(1083177971);
		// All start values come before all end values in the stream, so end must stay the
		// outermost loop.
		for (int end = 0; end < 2; end++) {
			for (int direction = 0; direction < 2; direction++) {
				for (int pair = 0; pair < filter.orders[direction]; pair++) {
					filter.frequencies[direction][end][pair] = buffer.readUnsignedShort(1083177971);
					filter.radii[direction][end][pair] = buffer.readUnsignedShort(1083177971);
				}
			}
		}
		envelope.readPoints(buffer);
	}

	/**
	 * Works out the coefficients of one direction at point t (0 at the start, 1 at the end) and
	 * returns their count; direction 0 also sets gain.
	 */
	static int computeOrder(Filter filter, int direction, float t) {
		if (direction == 0) {
			// The cast truncates; gains 0 and 65536 at t 0.5 give 32768.
			gain = (int) (filter.gains[0] + (filter.gains[1] - filter.gains[0]) * t);
		}
		int pairs = filter.orders[direction];
		// Multiplies the sections 1 - 2r cos(w) / z + r^2 / z^2 together, highest power last.
		double[] polynomial = new double[2 * pairs + 1];
		// Starts as the constant polynomial 1; each pair raises its degree by two.
		polynomial[0] = 1.0;
		for (int pair = 0; pair < pairs; pair++) {
			double frequency = filter.frequencies[direction][0][pair] + (filter.frequencies[direction][1][pair] - filter.frequencies[direction][0][pair]) * t;
			double radius = filter.radii[direction][0][pair] + (filter.radii[direction][1][pair] - filter.radii[direction][0][pair]) * t;
			// A radius of 65536 would put the root on the unit circle; a frequency of 65536 maps
			// to pi.
			double r = radius / 65536.0;
			double c1 = -2.0 * r * Math.cos(frequency / 65536.0 * Math.PI);
			double c2 = r * r;
			// Runs from the highest index down so the terms at k - 1 and k - 2 are still the
			// values from before this pair when read. For example, r 0.5 at frequency 32768 gives
			// cos 0, so c1 is 0 and c2 is 0.25, turning 1 into 1, 0, 0.25.
			for (int k = 2 * pair + 2; k >= 1; k--) {
				polynomial[k] += c1 * polynomial[k - 1] + (k >= 2 ? c2 * polynomial[k - 2] : 0.0);
			}
		}
		// Pole coefficients use 65536, which is 1.0 in 16.16; zero coefficients are scaled by
		// gain, which folds the gain into them.
		double scale = direction == 0 ? gain : 65536.0;
		for (int k = 0; k < 2 * pairs; k++) {
			// Skips polynomial[0], which stays 1; in the example above, direction 1 stores 0 and
			// 16384.
			coefficients[direction][k] = (int) (polynomial[k + 1] * scale);
		}
		// At most 30 for 15 pairs, which fits the 32 slots of each coefficient row.
		return 2 * pairs;
	}
}
