// Stand-in for the game's server, which cannot be had here: part of a plain server for this machine.
package server;

import java.util.Arrays;

/**
 * The ISAAC generator (Bob Jenkins, 1996) as the client's IsaacCipher runs it: seeded with the given
 * ints, keys taken from the top of each batch of 256 down. A game packet's opcode is offset by the
 * next key of its direction's stream: the client adds it on write and subtracts it on read.
 */
final class Isaac {

	private final int[] results = new int[256];

	private final int[] memory = new int[256];

	private int accumulator;

	private int last;

	private int counter;

	private int remaining;

	Isaac(int[] seed) {
		System.arraycopy(seed, 0, this.results, 0, Math.min(seed.length, 256));
		int[] s = new int[8];
		Arrays.fill(s, 0x9e3779b9);
		for (int i = 0; i < 4; i++) {
			mix(s);
		}

		for (int pass = 0; pass < 2; pass++) {
			int[] source = pass == 0 ? this.results : this.memory;
			for (int i = 0; i < 256; i += 8) {
				for (int j = 0; j < 8; j++) {
					s[j] += source[i + j];
				}

				mix(s);
				System.arraycopy(s, 0, this.memory, i, 8);
			}
		}

		generate();
		this.remaining = 256;
	}

	int nextKey() {
		if (this.remaining == 0) {
			generate();
			this.remaining = 256;
		}

		return this.results[--this.remaining];
	}

	private void generate() {
		this.last += ++this.counter;
		for (int i = 0; i < 256; i++) {
			int x = this.memory[i];
			switch (i & 3) {
				case 0:
					this.accumulator ^= this.accumulator << 13;
					break;
				case 1:
					this.accumulator ^= this.accumulator >>> 6;
					break;
				case 2:
					this.accumulator ^= this.accumulator << 2;
					break;
				default:
					this.accumulator ^= this.accumulator >>> 16;
					break;
			}

			this.accumulator += this.memory[(i + 128) & 0xff];
			int y = this.memory[(x >>> 2) & 0xff] + this.accumulator + this.last;
			this.memory[i] = y;
			this.last = this.memory[(y >>> 10) & 0xff] + x;
			this.results[i] = this.last;
		}
	}

	private static void mix(int[] s) {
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
