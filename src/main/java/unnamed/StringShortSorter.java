/*
 * Static helpers: an in-place quicksort of a String array that moves a parallel short array in
 * step, and a lookup that casts an entry of NodeRegistry.cache to ChatMessage2. The constructor
 * always throws, so no instance is made.
 */
package unnamed;

public class StringShortSorter {

	public static final int BLOCK_SIZE = 19;
	public static final int MAX_INDEX = 8388607;
	public static final int SHIFT = 4;
	static final int MAX_INDEX_PRIVATE = 8388607;

	public static void sortRange(String[] names, short[] values, int low, int high, int guard) {
		try {
			if (low < high) {
				// The middle element is the pivot and is parked at high. Smaller names are swapped
				// forward to store, then the pivot drops into store and splits the range for the
				// two recursive calls. For example, names b, a, c put a at 0, and the recursion
				// then sorts c, b into b, c.
				int mid = (high + low) / 2;
				int store = low;
				String pivot = names[mid];
				names[mid] = names[high];
				names[high] = pivot;
				short pivotValue = values[mid];
				values[mid] = values[high];
				values[high] = pivotValue;
				for (int scan = low; scan < high; scan++) {
					// Callers must pass a guard below 1826409352; both recursive calls do.
					if (guard >= 1826409352)
						throw new IllegalStateException();
					// With a non-null pivot, null names are never moved forward; with a null
					// pivot, every name is swapped forward.
					if (null != pivot) {
						if (guard >= 1826409352)
							throw new IllegalStateException();
						if (null == names[scan])
							continue;
						if (guard >= 1826409352)
							return;
						// Ties with the pivot move forward only at odd scan indexes, where
						// compareTo must reach 1 to stay put; at even indexes 0 is enough. Equal
						// names therefore land on both sides.
						if (names[scan].compareTo(pivot) >= (scan & 1))
							continue;
						if (guard >= 1826409352)
							throw new IllegalStateException();
					}
					String tempName = names[scan];
					names[scan] = names[store];
					names[store] = tempName;
					short tempValue = values[scan];
					values[scan] = values[store];
					values[store++] = tempValue;
				}
				names[high] = names[store];
				names[store] = pivot;
				values[high] = values[store];
				values[store] = pivotValue;
				sortRange(names, values, low, store - 1, 286615390);
				sortRange(names, values, store + 1, high, 347663938);
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "mq.ab(" + ')');
		}
	}

	static ChatMessage2 findMessage(int id, int unused) {
		try {
			// An entry of another class makes the cast throw ClassCastException, which the catch
			// rewraps.
			return (ChatMessage2) NodeRegistry.cache.get(id);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "mq.ad(" + ')');
		}
	}

	StringShortSorter() throws Throwable {
		throw new Error();
	}
}
