/*
 * Sorts pairs of parallel arrays in place by the first array, swapping the companion array's
 * entries in step so each key keeps its value. Each quicksort moves the middle element to hi as
 * the pivot, partitions lo..hi-1 Lomuto-style, places the pivot at the split and hands both sides
 * to a sort method in another class. The string and int partitions send keys equal to the pivot
 * left only at odd positions, which spreads ties across both sides. applyEntryByKey sets the
 * quantity of a ground item matched by id.
 */
package unnamed;

public class SortHelper {
	/**
	 * Covers the whole array, 0 to length-1, so ints must be at least as long as strings. An empty
	 * array gives hi = -1.
	 */
	public static void sortStringIntPairs(String[] strings, int[] ints) {
		Kind.sortPairs(strings, ints, 0, strings.length - 1, -369684597);
	}

	/**
	 * Both arrays must be valid for lo..hi. Moving the pivot to hi keeps it out of the scan, and
	 * store counts the entries placed on the left so far.
	 */
	public static void quickSortStringShort(String[] strings, short[] shorts, int lo, int hi) {
		if (lo >= hi)
			return ;
		int mid = (hi + lo) / 2;
		int store = lo;
		String pivot = strings[mid];
		strings[mid] = strings[hi];
		strings[hi] = pivot;
		short pivotShort = shorts[mid];
		shorts[mid] = shorts[hi];
		shorts[hi] = pivotShort;
		for (int j = lo; j < hi; j++) {
			// A null pivot sends every entry left; with a non-null pivot, null strings stay right.
			// The bound (j & 1) is 0 at even j and 1 at odd j. With pivot "m", an "m" at j = 3
			// gives compareTo 0 < 1 and moves left, while at j = 4 it gives 0 < 0 and stays.
			if (null == pivot || null != strings[j] && strings[j].compareTo(pivot) < (j & 0x1)) {
				String tmp = strings[j];
				strings[j] = strings[store];
				strings[store] = tmp;
				short tmpShort = shorts[j];
				shorts[j] = shorts[store];
				shorts[store++] = tmpShort;
			}
		}
		// Swapping the pivot into store puts every left-moved entry before it and the rest after
		// it. Neither recursive range includes the pivot's final slot.
		strings[hi] = strings[store];
		strings[store] = pivot;
		shorts[hi] = shorts[store];
		shorts[store] = pivotShort;
		StringShortSorter.sortRange(strings, shorts, lo, store - 1, -1250966426);
		StringShortSorter.sortRange(strings, shorts, store + 1, hi, 1502906231);
	}

	/**
	 * Uses the same comparison as quickSortStringShort, so both produce the same ordering; only
	 * the tags differ.
	 */
	public static void quickSortStringShortDesc(String[] strings, short[] shorts, int lo, int hi) {
		if (lo >= hi)
			return ;
		int mid = (hi + lo) / 2;
		int store = lo;
		String pivot = strings[mid];
		strings[mid] = strings[hi];
		strings[hi] = pivot;
		short pivotShort = shorts[mid];
		shorts[mid] = shorts[hi];
		shorts[hi] = pivotShort;
		for (int j = lo; j < hi; j++) {
			if (null == pivot || null != strings[j] && strings[j].compareTo(pivot) < (j & 0x1)) {
				String tmp = strings[j];
				strings[j] = strings[store];
				strings[store] = tmp;
				short tmpShort = shorts[j];
				shorts[j] = shorts[store];
				shorts[store++] = tmpShort;
			}
		}
		strings[hi] = strings[store];
		strings[store] = pivot;
		shorts[hi] = shorts[store];
		shorts[store] = pivotShort;
		StringShortSorter.sortRange(strings, shorts, lo, store - 1, 525751972);
		StringShortSorter.sortRange(strings, shorts, store + 1, hi, 809519000);
	}

	/**
	 * Same partition as quickSortStringShort with int companions. The B, C and D variants below
	 * repeat it with other tags.
	 */
	static void quickSortStringIntRange(String[] strings, int[] ints, int lo, int hi) {
		if (lo >= hi)
			return ;
		int mid = (lo + hi) / 2;
		int store = lo;
		String pivot = strings[mid];
		strings[mid] = strings[hi];
		strings[hi] = pivot;
		int pivotInt = ints[mid];
		ints[mid] = ints[hi];
		ints[hi] = pivotInt;
		for (int j = lo; j < hi; j++) {
			if (pivot == null || strings[j] != null && strings[j].compareTo(pivot) < (j & 0x1)) {
				String tmp = strings[j];
				strings[j] = strings[store];
				strings[store] = tmp;
				int tmpInt = ints[j];
				ints[j] = ints[store];
				ints[store++] = tmpInt;
			}
		}
		strings[hi] = strings[store];
		strings[store] = pivot;
		ints[hi] = ints[store];
		ints[store] = pivotInt;
		Kind.sortPairs(strings, ints, lo, store - 1, 461684445);
		Kind.sortPairs(strings, ints, store + 1, hi, -602358327);
	}

	public static void quickSortIntPairs(int[] keys, int[] values, int lo, int hi) {
		if (lo >= hi)
			return ;
		int mid = (lo + hi) / 2;
		int store = lo;
		int pivotKey = keys[mid];
		keys[mid] = keys[hi];
		keys[hi] = pivotKey;
		int pivotValue = values[mid];
		values[mid] = values[hi];
		values[hi] = pivotValue;
		// flag is 0 when the pivot is Integer.MAX_VALUE, because pivotKey + 1 would overflow to
		// Integer.MIN_VALUE and no key would compare below it. Otherwise odd j compares against
		// pivotKey + 1: with pivot 5, key 5 goes left at j = 3 but not at j = 4.
		int flag = pivotKey == 0x7fffffff ? 0 : 1;
		for (int j = lo; j < hi; j++) {
			if (keys[j] < (j & flag) + pivotKey) {
				int tmpKey = keys[j];
				keys[j] = keys[store];
				keys[store] = tmpKey;
				int tmpValue = values[j];
				values[j] = values[store];
				values[store++] = tmpValue;
			}
		}
		// Swapping the pivot into store puts all smaller keys before it; the companion values
		// follow the same swaps.
		keys[hi] = keys[store];
		keys[store] = pivotKey;
		values[hi] = values[store];
		values[store] = pivotValue;
		ArrayUtil.sortIntRangePairs(keys, values, lo, store - 1, -1811269006);
		ArrayUtil.sortIntRangePairs(keys, values, 1 + store, hi, -1869018134);
	}

	static void quickSortStringIntRangeB(String[] strings, int[] ints, int lo, int hi) {
		if (lo >= hi)
			return ;
		int mid = (lo + hi) / 2;
		int store = lo;
		String pivot = strings[mid];
		strings[mid] = strings[hi];
		strings[hi] = pivot;
		int pivotInt = ints[mid];
		ints[mid] = ints[hi];
		ints[hi] = pivotInt;
		for (int j = lo; j < hi; j++) {
			if (pivot == null || strings[j] != null && strings[j].compareTo(pivot) < (j & 0x1)) {
				String tmp = strings[j];
				strings[j] = strings[store];
				strings[store] = tmp;
				int tmpInt = ints[j];
				ints[j] = ints[store];
				ints[store++] = tmpInt;
			}
		}
		strings[hi] = strings[store];
		strings[store] = pivot;
		ints[hi] = ints[store];
		ints[store] = pivotInt;
		Kind.sortPairs(strings, ints, lo, store - 1, 1103079461);
		Kind.sortPairs(strings, ints, store + 1, hi, -987047760);
	}

	static void quickSortStringIntRangeC(String[] strings, int[] ints, int lo, int hi) {
		if (lo >= hi)
			return ;
		int mid = (lo + hi) / 2;
		int store = lo;
		String pivot = strings[mid];
		strings[mid] = strings[hi];
		strings[hi] = pivot;
		int pivotInt = ints[mid];
		ints[mid] = ints[hi];
		ints[hi] = pivotInt;
		for (int j = lo; j < hi; j++) {
			if (pivot == null || strings[j] != null && strings[j].compareTo(pivot) < (j & 0x1)) {
				String tmp = strings[j];
				strings[j] = strings[store];
				strings[store] = tmp;
				int tmpInt = ints[j];
				ints[j] = ints[store];
				ints[store++] = tmpInt;
			}
		}
		strings[hi] = strings[store];
		strings[store] = pivot;
		ints[hi] = ints[store];
		ints[store] = pivotInt;
		Kind.sortPairs(strings, ints, lo, store - 1, -1159906808);
		Kind.sortPairs(strings, ints, store + 1, hi, 297456692);
	}

	/**
	 * Returns true for any index below model.alphaRef, including negative ones, since no lower
	 * bound is checked.
	 */
	public static boolean isIndexInRange(ModelData model, int index) {
		return index < model.alphaRef;
	}

	public static void sortStringIntPairsAlt(String[] strings, int[] ints) {
		Kind.sortPairs(strings, ints, 0, strings.length - 1, 522605249);
	}

	static void quickSortStringIntRangeD(String[] strings, int[] ints, int lo, int hi) {
		if (lo >= hi)
			return ;
		int mid = (lo + hi) / 2;
		int store = lo;
		String pivot = strings[mid];
		strings[mid] = strings[hi];
		strings[hi] = pivot;
		int pivotInt = ints[mid];
		ints[mid] = ints[hi];
		ints[hi] = pivotInt;
		for (int j = lo; j < hi; j++) {
			if (pivot == null || strings[j] != null && strings[j].compareTo(pivot) < (j & 0x1)) {
				String tmp = strings[j];
				strings[j] = strings[store];
				strings[store] = tmp;
				int tmpInt = ints[j];
				ints[j] = ints[store];
				ints[store++] = tmpInt;
			}
		}
		strings[hi] = strings[store];
		strings[store] = pivot;
		ints[hi] = ints[store];
		ints[store] = pivotInt;
		Kind.sortPairs(strings, ints, lo, store - 1, -1968942767);
		Kind.sortPairs(strings, ints, store + 1, hi, 811267814);
	}

	/**
	 * Throws on construction, so the class is used only through its static methods.
	 */
	SortHelper() throws Throwable {
		throw new Error();
	}

	/**
	 * Same steps as quickSortIntPairs with different tags.
	 */
	public static void quickSortIntPairsAlt(int[] keys, int[] values, int lo, int hi) {
		if (lo >= hi)
			return ;
		int mid = (lo + hi) / 2;
		int store = lo;
		int pivotKey = keys[mid];
		keys[mid] = keys[hi];
		keys[hi] = pivotKey;
		int pivotValue = values[mid];
		values[mid] = values[hi];
		values[hi] = pivotValue;
		int flag = pivotKey == 0x7fffffff ? 0 : 1;
		for (int j = lo; j < hi; j++) {
			if (keys[j] < (j & flag) + pivotKey) {
				int tmpKey = keys[j];
				keys[j] = keys[store];
				keys[store] = tmpKey;
				int tmpValue = values[j];
				values[j] = values[store];
				values[store++] = tmpValue;
			}
		}
		keys[hi] = keys[store];
		keys[store] = pivotKey;
		values[hi] = values[store];
		values[store] = pivotValue;
		ArrayUtil.sortIntRangePairs(keys, values, lo, store - 1, -1768353408);
		ArrayUtil.sortIntRangePairs(keys, values, 1 + store, hi, -1617100403);
	}

	public static void quickSortFloatIntPairs(float[] keys, int[] values, int lo, int hi) {
		if (lo >= hi)
			return ;
		int mid = (lo + hi) / 2;
		int store = lo;
		float pivot = keys[mid];
		keys[mid] = keys[hi];
		keys[hi] = pivot;
		int pivotValue = values[mid];
		values[mid] = values[hi];
		values[hi] = pivotValue;
		for (int j = lo; j < hi; j++) {
			// Only strictly smaller keys go left, so all ties stay on the right. A NaN key
			// compares false and never moves left, and a NaN pivot sends nothing left.
			if (keys[j] < pivot) {
				float tmpKey = keys[j];
				keys[j] = keys[store];
				keys[store] = tmpKey;
				int tmpValue = values[j];
				values[j] = values[store];
				values[store++] = tmpValue;
			}
		}
		keys[hi] = keys[store];
		keys[store] = pivot;
		values[hi] = values[store];
		values[store] = pivotValue;
		// Both sides are sorted through SimpleProjection.sortByKey with the same tag.
		SimpleProjection.sortByKey(keys, values, lo, store - 1, 856724468);
		SimpleProjection.sortByKey(keys, values, store + 1, hi, 856724468);
	}

	/**
	 * Walks the deque at plane, x, y from its last entry backward and sets the quantity of the
	 * first item whose decoded id matches. A missing deque or no match changes nothing. The tag
	 * must differ from the guarded value, or the method throws.
	 */
	static void applyEntryByKey(int plane, int x, int y, int key, int value, int tag) {
		try {
			NodeDeque deque = CharUtil.topLevelScene.groundItems[plane][x][y];
			if (deque != null) {
				if (tag == -1075787263) {
					throw new IllegalStateException();
				}
				for (GroundItem entry = (GroundItem) NodeDeque.takeLast(deque); null != entry; entry = (GroundItem) deque.previousNode()) {
					if (tag == -1075787263) {
						throw new IllegalStateException();
					}
					// key & 0x7fff keeps bits 0 to 14, so key 0x8005 matches id 5.
					if (entry.id * 615821129 == (key & 0x7fff)) {
						if (tag == -1075787263) {
							throw new IllegalStateException();
						}
						entry.setQuantity(value, (byte) 100);
						break;
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "vo.kx(" + (')'));
		}
	}
}
