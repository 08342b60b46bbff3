/*
 * Static helpers with no state of their own: resetting every MidiJingleRequest in
 * CombatSlotManager.selectedSlots before passing the batch to EntryComparator.populateList, a
 * quick reject test of three points against a box around ViewCuller's anchor, capped number
 * formatting, an in-place quicksort of parallel key and value arrays, and zero-filling an int
 * range. Methods with a try block rethrow any RuntimeException through ClientScript.wrapException,
 * tagged with their own name.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class ArrayUtil {

	public static final int KIND_ONE = 1;

	public static final int KIND_ZERO = 0;

	static final int KEY_SEED = 1076101600;

	public static final int KIND_FIVE = 5;

	public static final int KIND_TWO = 2;

	/**
	 * Changes the live objects held in selectedSlots. Each one loses its active, looping, muted
	 * and initialized flags, is pointed at input, gets the scaled position and zero volume, and is
	 * collected. populateList then receives the whole batch once, together with the bounds from
	 * CombatSlotManager. An empty set returns before anything is called, and an element of another
	 * type throws ClassCastException, which is wrapped.
	 */
	public static void resetJingles(Archive input, int position, int guard) {
		try {
			if (CombatSlotManager.selectedSlots.isEmpty()) {
				return;
			}
			ArrayList jingles = new ArrayList();
			Iterator iterator = CombatSlotManager.selectedSlots.iterator();
			while (iterator.hasNext()) {
				if(guard >= -650234181) {
					return;
				}
				MidiJingleRequest request = (MidiJingleRequest) iterator.next();
				request.active = false;
				request.looping = false;
				request.muted = false;
				request.initialized = false;
				request.stream = input;
				request.position = position * 1319156577;
				request.volume = 0.0F;
				jingles.add(request);
			}
			EntryComparator.populateList(jingles, CombatSlotManager.boundX * -1449947273, 863497349 * CombatSlotManager.boundY, CombatSlotManager.boundWidth * -1678791965, 643610631 * CombatSlotManager.boundHeight, false, 1971865447);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ig.ai(" + ')');
		}
	}

	// Returns false when all three points lie on the same side outside the anchor +/- radius box
	static final boolean isWithinBounds(int y1, int y2, int y3, int x1, int x2, int x3, int radius, int guard) {
		try {
			// The box runs from the scaled anchor minus radius to the scaled anchor plus radius on
			// each axis. Comparisons are strict, so a point on an edge counts as inside. Example:
			// with an anchor of 100 and a radius of 10 the box is 90 to 110, so y values 111, 120
			// and 130 return false, while 95, 200 and 300 pass this side.
			int lowY = 227960897 * ViewCuller.anchorY + radius;
			if(lowY < y1) {
				if(guard >= -927878791) {
					throw new IllegalStateException();
				}
				if(lowY < y2) {
					if(guard >= -927878791) {
						throw new IllegalStateException();
					}
					if(lowY < y3) {
						if(guard >= -927878791) {
							throw new IllegalStateException();
						}
						return false;
					}
				}
			}
			int highY = ViewCuller.anchorY * 227960897 - radius;
			if(highY > y1) {
				if(guard >= -927878791) {
					throw new IllegalStateException();
				}
				if(highY > y2 && highY > y3) {
					if(guard >= -927878791) {
						throw new IllegalStateException();
					}
					return false;
				}
			}
			int lowX = radius + 2122333425 * ViewCuller.anchorX;
			if(lowX < x1) {
				if(guard >= -927878791) {
					throw new IllegalStateException();
				}
				if(lowX < x2) {
					if(guard >= -927878791) {
						throw new IllegalStateException();
					}
					if(lowX < x3) {
						if(guard >= -927878791) {
							throw new IllegalStateException();
						}
						return false;
					}
				}
			}
			int highX = ViewCuller.anchorX * 2122333425 - radius;
			if(highX > x1) {
				if(guard >= -927878791) {
					throw new IllegalStateException();
				}
				if(highX > x2) {
					if(guard >= -927878791) {
						throw new IllegalStateException();
					}
					if(highX > x3) {
						return false;
					}
				}
			}
			// Reached when no single side has all three points beyond it, so a triangle straddling
			// a corner can pass even if it misses the box; the test only rejects and never
			// confirms overlap.
			return true;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ig.av(" + ')');
		}
	}

	/**
	 * Any construction throws, so the class is used only through its static members.
	 */
	ArrayUtil() throws Throwable {
		throw new Error();
	}

	/**
	 * Counts below 999999999, negatives included, come back as plain decimal text, e.g. 42 gives
	 * "42" and -5 gives "-5". 999999999 and above give "*".
	 */
	static final String formatCount(int count, int guard) {
		try {
			if(count < 999999999) {
				if(guard <= -2107870501) {
					throw new IllegalStateException();
				} else {
					return Integer.toString(count);
				}
			} else {
				return "*";
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ig.ms(" + ')');
		}
	}

	// Quicksorts keys ascending, moving values along with their keys
	public static void sortPairs(int[] keys, int[] values, int low, int high, int guard) {
		// Lomuto partition that takes the middle element as pivot and swaps it to high, so the
		// scan over low to high-1 leaves it alone. k counts entries already moved left. Every key
		// swap is mirrored in values, so pairs stay together, though equal keys may reorder. low
		// >= high does nothing.
		try {
			if (low < high) {
				if(guard >= -1608851374) {
					throw new IllegalStateException();
				}
				// Example: keys {3,1,2} over 0 to 2. Pivot 1 swaps with the end, giving {3,2,1}.
				// Index 0 tests 3<1 and index 1 tests 2<2; both are false, so k stays 0. The pivot
				// then lands at 0, giving {1,2,3}, and recursion covers 0 to -1 and 1 to 2.
				int mid = (low + high) / 2;
				int k = low;
				int keyPivot = keys[mid];
				keys[mid] = keys[high];
				keys[high] = keyPivot;
				int valPivot = values[mid];
				values[mid] = values[high];
				values[high] = valPivot;
				int tieBreak;
				// With mask 1, an entry at an odd index moves left when its key is at most the
				// pivot, and one at an even index only when strictly less, which splits runs of
				// equal keys across both sides. A pivot of Integer.MAX_VALUE would overflow
				// pivot+1 to Integer.MIN_VALUE, so mask 0 keeps the test a plain less-than.
				if (keyPivot == Integer.MAX_VALUE) {
					if(guard >= -1608851374) {
						return;
					}
					tieBreak = 0;
				} else {
					tieBreak = 1;
				}
				int mask = tieBreak;
				for (int idx = low; idx < high; ++idx) {
					if (keys[idx] < (mask & idx) + keyPivot) {
						int t1 = keys[idx];
						keys[idx] = keys[k];
						keys[k] = t1;
						int t2 = values[idx];
						values[idx] = values[k];
						values[k++] = t2;
					}
				}
				// Puts the pivot pair at k, its final slot, with every smaller entry already to
				// its left.
				keys[high] = keys[k];
				keys[k] = keyPivot;
				values[high] = values[k];
				values[k] = valPivot;
				sortPairs(keys, values, low, k - 1, -1716730941);
				sortPairs(keys, values, 1 + k, high, -1711711704);
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ig.ad(" + ')');
		}
	}

	static void sortIntRangePairs(int[] keys, int[] values, int low, int high, int guard) {
		sortPairs(keys, values, low, high, guard);
	}

	static void sortRange(int[] keys, int[] values, int low, int high, int guard) {
		sortPairs(keys, values, low, high, guard);
	}

	/**
	 * Sets count values from offset to 0.
	 */
	static void clear(int[] values, int offset, int count) {
		// Arrays.fill throws ArrayIndexOutOfBoundsException when offset+count passes the end, and
		// IllegalArgumentException when count is negative.
		java.util.Arrays.fill(values, offset, offset + count, 0);
	}
}
