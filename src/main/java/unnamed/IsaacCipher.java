/*
 * The constructor copies the seed into results, and init mixes it into memory and fills the first
 * batch of results. After that, each batch of 256 results is handed out from index 255 down to 0.
 * When a batch runs out, generate fills a new one from memory, accumulator, last and counter.
 * nextKey and peekKey share the remaining count, so they must see the same calls in the same order
 * on both ends.
 */
package unnamed;

import java.util.Arrays;

/**
 * The ISAAC random number generator (Bob Jenkins, 1996), 32-bit, seeded with the given ints. Each
 * packet byte on the game connection is offset by the next key of the stream that belongs to its
 * direction, so the client and the server must seed alike and take keys in the same order.
 */
public class IsaacCipher {

	static final int SIZE = 256;
	static final int GOLDEN_RATIO = 0x9e3779b9;

	final int[] results = new int[SIZE];
	final int[] memory = new int[SIZE];
	int accumulator;
	int last;
	int counter;
	/**
	 * Results not yet handed out; they are taken from the top of results down.
	 */
	int remaining;

	public IsaacCipher(int[] seed) {
		// At most 256 seed ints are used and the rest of results stays zero. A longer seed is cut,
		// and a null seed makes arraycopy throw.
		System.arraycopy(seed, 0, results, 0, Math.min(seed.length, SIZE));
		init();
	}

	/**
	 * Takes the next key. The guard is ignored.
	 */
	public static int nextKey(IsaacCipher cipher, short guard) {
		// An empty batch is refilled before reading, so a key is always returned.
		if (cipher.remaining == 0) {
			cipher.generate();
			cipher.remaining = SIZE;
		}
		// The first key after seeding is results[255], then results[254], down to results[0], and
		// then a new batch is made.
		return cipher.results[--cipher.remaining];
	}

	/**
	 * Returns the key nextKey gives next without taking it. The guard is ignored.
	 */
	public int peekKey(byte guard) {
		// Refills the batch the same way nextKey would, so a peek followed by nextKey returns the
		// same key and leaves the stream in step.
		if (remaining == 0) {
			generate();
			remaining = SIZE;
		}
		return results[remaining - 1];
	}

	void generate() {
		// The counter grows on every batch, so last changes even when memory repeats.
		last += ++counter;
		for (int i = 0; i < SIZE; i++) {
			int x = memory[i];
			switch (i & 3) {
			case 0:
				accumulator ^= accumulator << 13;
				break;
			case 1:
				accumulator ^= accumulator >>> 6;
				break;
			case 2:
				accumulator ^= accumulator << 2;
				break;
			default:
				accumulator ^= accumulator >>> 16;
				break;
			}
			// Pairs each word with the word half the table away.
			accumulator += memory[(i + 128) & 0xff];
			// The lookups mask their index to 0..255, so every read stays inside memory.
			int y = memory[(x >>> 2) & 0xff] + accumulator + last;
			memory[i] = y;
			last = memory[(y >>> 10) & 0xff] + x;
			results[i] = last;
		}
	}

	void init() {
		int[] s = new int[8];
		Arrays.fill(s, GOLDEN_RATIO);
		for (int i = 0; i < 4; i++) {
			mix(s);
		}
		// Two passes: the first folds in the seed, the second spreads memory over itself.
		for (int pass = 0; pass < 2; pass++) {
			// Pass 0 adds the seed held in results; pass 1 adds the memory just written, so every
			// seed word spreads over the whole table.
			int[] source = pass == 0 ? results : memory;
			for (int i = 0; i < SIZE; i += 8) {
				for (int j = 0; j < 8; j++) {
					s[j] += source[i + j];
				}
				mix(s);
				System.arraycopy(s, 0, memory, i, 8);
			}
		}
		// Makes the first batch at once, so that the first nextKey does not need to call generate.
		generate();
		remaining = SIZE;
	}

	/**
	 * The initialisation mix of eight words.
	 */
	static void mix(int[] s) {
		s[0] ^= s[1] << 11; s[3] += s[0]; s[1] += s[2];
		s[1] ^= s[2] >>> 2; s[4] += s[1]; s[2] += s[3];
		s[2] ^= s[3] << 8; s[5] += s[2]; s[3] += s[4];
		s[3] ^= s[4] >>> 16; s[6] += s[3]; s[4] += s[5];
		s[4] ^= s[5] << 10; s[7] += s[4]; s[5] += s[6];
		s[5] ^= s[6] >>> 4; s[0] += s[5]; s[6] += s[7];
		s[6] ^= s[7] << 8; s[1] += s[6]; s[7] += s[0];
		s[7] ^= s[0] >>> 9; s[2] += s[7]; s[0] += s[1];
	}
}
