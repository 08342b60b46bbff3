/*
 * Keeps reusable byte arrays in four fixed stacks for lengths 100, 5000, 10000 and 30000, plus
 * optional extra tiers whose lengths come from LoginScreen.bufferSizes, whose arrays sit in
 * MapIconEntry.extraTiers and whose fill counts sit in AddRequestTask.indices. The release methods
 * push a finished array onto the stack for its exact length. The acquire methods pop from the
 * first stack that fits, or else make a fresh array. All stack state is static and every push and
 * pop runs while holding lock, so callers on all threads share one pool.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

// Counts and caps are stored multiplied by fixed constants.
public class ByteArrayPool {
	static final int SLOTS_100 = 1000;
	static final int SLOTS_10000 = 100;
	static final int SLOTS_30000 = 50;
	/**
	 * Stack depths in stored form, decoded by multiplying with the constant paired with each one
	 * in the tests, such as 237801707 * count100 for the 100-byte stack. A stored zero decodes to
	 * zero, so every stack starts empty.
	 */
	static int count100 = 0;
	static int count5000 = 0;
	static int count10000 = 0;
	static int count30000 = 0;
	/**
	 * Caps in stored form; release compares the decoded depth with the cap times its own
	 * multiplier, so a cap and its multiplier can only be changed together.
	 */
	static int max100 = -338499128;
	static int max5000 = -1762346982;
	static int max10000 = -403179524;
	static int max30000 = 1270007890;
	/**
	 * Backing arrays for the four stacks; slots below the decoded depth hold pooled arrays, and a
	 * pop nulls its slot so the pool keeps no reference to an array it has handed out.
	 */
	static byte[][] pool100 = new byte[1000][];
	static byte[][] pool5000 = new byte[250][];
	static byte[][] pool10000 = new byte[100][];
	static byte[][] pool30000 = new byte[50][];
	/**
	 * Filled once in the static initializer with the four fixed lengths; the pool methods in this
	 * class test literal lengths instead of reading it.
	 */
	public static ArrayList sizes;
	/**
	 * Single monitor for every stack and depth, including the extra tiers, so each push or pop
	 * changes the array slot and its depth together.
	 */
	static final Object lock;

	static {
		lock = new Object();
		sizes = new ArrayList();
		sizes.clear();
		sizes.add(100);
		sizes.add(5000);
		sizes.add(10000);
		sizes.add(30000);
		new HashMap();
	}

	/**
	 * Pushes the buffer onto the stack for its exact length if that stack is below its cap.
	 * Lengths 100, 5000, 10000 and 30000 use the fixed stacks; other lengths go to the matching
	 * LoginScreen.bufferSizes tier. A full or unmatched buffer is dropped. A null buffer throws
	 * NullPointerException.
	 */
	public static void release(byte[] buffer) {
		synchronized(lock) {
			// A push raises the stored depth first and then writes at the decoded depth minus one,
			// which is the slot just above the previous top; the cap test before it keeps that
			// write inside the backing array.
			if (buffer.length == 100 && 237801707 * count100 < 591135077 * max100) {
				pool100[(count100 += 1660524483) * 237801707 - 1] = buffer;
			} else if (buffer.length == 5000 && -856372841 * count5000 < -1466734031 * max5000) {
				pool5000[(count5000 -= 606452185) * -856372841 - 1] = buffer;
			} else if (10000 == buffer.length && count10000 * 1408306677 < max10000 * 365834727) {
				pool10000[(count10000 += 983791197) * 1408306677 - 1] = buffer;
			} else if (30000 == buffer.length && count30000 * 222488991 < max30000 * 1992145521) {
				pool30000[(count30000 -= 506596769) * 222488991 - 1] = buffer;
			} else {
				// Lengths other than the four fixed ones go to the first extra tier with that
				// exact length that still has room; if none matches, or extraTiers is null, the
				// array is not kept.
				if (null != MapIconEntry.extraTiers) {
					for (int i = 0; i < LoginScreen.bufferSizes.length; ++i) {
						if (LoginScreen.bufferSizes[i] == buffer.length && AddRequestTask.indices[i] < MapIconEntry.extraTiers[i].length) {
							// The post-increment writes at the current fill count and then raises
							// it, so the tier stays packed from slot zero.
							MapIconEntry.extraTiers[i][AddRequestTask.indices[i]++] = buffer;
							return;
						}
					}

				}
			}
		}
	}

	/**
	 * Returns a pooled array of exactly size bytes or, with roundUp, one from the first larger
	 * tier that has any; the fixed stacks are tried smallest first, then the extra tiers in
	 * bufferSizes order. Example: acquire(80, true) with pool100 empty and one 5000-byte array
	 * pooled returns that 5000-byte array, so with roundUp the result can be longer than size and
	 * callers must keep the requested length themselves.
	 */
	public static byte[] acquire(int size, boolean roundUp) {
		synchronized(lock) {
			byte[] buffer;
			// A size below 100 without roundUp matches no fixed stack, so it falls through to the
			// extra tiers and then to a fresh array of exactly that size.
			if ((100 == size || size < 100 && roundUp) && 237801707 * count100 > 0) {
				// A pop lowers the stored depth first and reads at the new decoded depth, which is
				// the previous top; the next line clears that slot.
				buffer = pool100[(count100 -= 1660524483) * 237801707];
				pool100[count100 * 237801707] = null;
				return buffer;
			} else if ((size == 5000 || size < 5000 && roundUp) && -856372841 * count5000 > 0) {
				buffer = pool5000[(count5000 -= -606452185) * -856372841];
				pool5000[-856372841 * count5000] = null;
				return buffer;
			} else if ((size == 10000 || size < 10000 && roundUp) && 1408306677 * count10000 > 0) {
				buffer = pool10000[(count10000 -= 983791197) * 1408306677];
				pool10000[1408306677 * count10000] = null;
				return buffer;
			} else if ((size == 30000 || size < 30000 && roundUp) && count30000 * 222488991 > 0) {
				buffer = pool30000[(count30000 -= -506596769) * 222488991];
				pool30000[count30000 * 222488991] = null;
				return buffer;
			} else {
				if (MapIconEntry.extraTiers != null) {
					for (int i = 0; i < LoginScreen.bufferSizes.length; ++i) {
						if ((LoginScreen.bufferSizes[i] == size || size < LoginScreen.bufferSizes[i] && roundUp) && AddRequestTask.indices[i] > 0) {
							buffer = MapIconEntry.extraTiers[i][--AddRequestTask.indices[i]];
							MapIconEntry.extraTiers[i][AddRequestTask.indices[i]] = null;
							return buffer;
						}
					}
				}

				// When nothing pooled fits and roundUp is set, the fresh array takes the first
				// extra tier length of at least size that still has room in its tier, so releasing
				// it later can put it into that tier.
				if (roundUp && null != LoginScreen.bufferSizes) {
					for (int i = 0; i < LoginScreen.bufferSizes.length; ++i) {
						if (size <= LoginScreen.bufferSizes[i] && AddRequestTask.indices[i] < MapIconEntry.extraTiers[i].length) {
							return new byte[LoginScreen.bufferSizes[i]];
						}
					}
				}
			}
		}

		// Reached after the lock is released when no pooled array fits; the array has exactly size
		// bytes, and a negative size throws NegativeArraySizeException.
		return new byte[size];
	}

	/**
	 * Same lookup order, clearing and fallbacks as acquire.
	 */
	public static byte[] allocateCached(int size, boolean roundUp) {
		synchronized(lock) {
			byte[] buffer;
			if ((100 == size || size < 100 && roundUp) && 237801707 * count100 > 0) {
				buffer = pool100[(count100 -= 1660524483) * 237801707];
				pool100[count100 * 237801707] = null;
				return buffer;
			} else if ((size == 5000 || size < 5000 && roundUp) && -856372841 * count5000 > 0) {
				buffer = pool5000[(count5000 -= -606452185) * -856372841];
				pool5000[-856372841 * count5000] = null;
				return buffer;
			} else if ((size == 10000 || size < 10000 && roundUp) && 1408306677 * count10000 > 0) {
				buffer = pool10000[(count10000 -= 983791197) * 1408306677];
				pool10000[1408306677 * count10000] = null;
				return buffer;
			} else if ((size == 30000 || size < 30000 && roundUp) && count30000 * 222488991 > 0) {
				buffer = pool30000[(count30000 -= -506596769) * 222488991];
				pool30000[count30000 * 222488991] = null;
				return buffer;
			} else {
				if (MapIconEntry.extraTiers != null) {
					for (int i = 0; i < LoginScreen.bufferSizes.length; ++i) {
						if ((LoginScreen.bufferSizes[i] == size || size < LoginScreen.bufferSizes[i] && roundUp) && AddRequestTask.indices[i] > 0) {
							buffer = MapIconEntry.extraTiers[i][--AddRequestTask.indices[i]];
							MapIconEntry.extraTiers[i][AddRequestTask.indices[i]] = null;
							return buffer;
						}
					}
				}

				if (roundUp && null != LoginScreen.bufferSizes) {
					for (int i = 0; i < LoginScreen.bufferSizes.length; ++i) {
						if (size <= LoginScreen.bufferSizes[i] && AddRequestTask.indices[i] < MapIconEntry.extraTiers[i].length) {
							return new byte[LoginScreen.bufferSizes[i]];
						}
					}
				}
			}
		}

		return new byte[size];
	}

	/**
	 * Exact-length request: a pooled array is reused only if its length equals size; otherwise a
	 * new array of that size is made.
	 */
	public static byte[] allocate(int size) {
		return acquire(size, false);
	}

	/**
	 * Same as allocate: an acquire without rounding up.
	 */
	public static byte[] allocatePooled(int size) {
		return acquire(size, false);
	}

	/**
	 * Always throws, so the class is used only through its static members.
	 */
	ByteArrayPool() throws Throwable {
		throw new Error();
	}

	/**
	 * Same as allocate: an acquire without rounding up.
	 */
	public static byte[] allocateAlt(int size) {
		return acquire(size, false);
	}

	/**
	 * Same push rules as release, including dropping the array when its stack is full or its
	 * length matches no tier.
	 */
	public static void releaseChecked(byte[] buffer) {
		synchronized(lock) {
			if (buffer.length == 100 && count100 * 237801707 < 591135077 * max100) {
				pool100[(count100 += 1660524483) * 237801707 - 1] = buffer;
			} else if (buffer.length == 5000 && -856372841 * count5000 < -1466734031 * max5000) {
				pool5000[(count5000 -= 606452185) * -856372841 - 1] = buffer;
			} else if (10000 == buffer.length && count10000 * 1408306677 < max10000 * 365834727) {
				pool10000[(count10000 += 983791197) * 1408306677 - 1] = buffer;
			} else if (30000 == buffer.length && count30000 * 222488991 < max30000 * 1992145521) {
				pool30000[(count30000 -= 506596769) * 222488991 - 1] = buffer;
			} else {
				if (null != MapIconEntry.extraTiers) {
					for (int i = 0; i < LoginScreen.bufferSizes.length; ++i) {
						if (LoginScreen.bufferSizes[i] == buffer.length && AddRequestTask.indices[i] < MapIconEntry.extraTiers[i].length) {
							MapIconEntry.extraTiers[i][AddRequestTask.indices[i]++] = buffer;
							return;
						}
					}

				}
			}
		}
	}

	/**
	 * Same push rules as release; it pushes only the one array it is given.
	 */
	public static void releaseAll(byte[] buffer) {
		synchronized(lock) {
			if (buffer.length == 100 && count100 * 237801707 < 591135077 * max100) {
				pool100[(count100 += 1660524483) * 237801707 - 1] = buffer;
			} else if (buffer.length == 5000 && -856372841 * count5000 < -1466734031 * max5000) {
				pool5000[(count5000 -= 606452185) * -856372841 - 1] = buffer;
			} else if (10000 == buffer.length && count10000 * 1408306677 < max10000 * 365834727) {
				pool10000[(count10000 += 983791197) * 1408306677 - 1] = buffer;
			} else if (30000 == buffer.length && count30000 * 222488991 < max30000 * 1992145521) {
				pool30000[(count30000 -= 506596769) * 222488991 - 1] = buffer;
			} else {
				if (null != MapIconEntry.extraTiers) {
					for (int i = 0; i < LoginScreen.bufferSizes.length; ++i) {
						if (LoginScreen.bufferSizes[i] == buffer.length && AddRequestTask.indices[i] < MapIconEntry.extraTiers[i].length) {
							MapIconEntry.extraTiers[i][AddRequestTask.indices[i]++] = buffer;
							return;
						}
					}

				}
			}
		}
	}
}
