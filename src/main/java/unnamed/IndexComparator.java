/*
 * Orders ServerMessage objects by their timestamp field, with each side multiplied by the same
 * long constant before comparing. Each Comparator-style entry point casts both arguments to
 * ServerMessage and forwards to the static compareIndices with a fixed mode byte; compareIndices
 * returns -1, 0 or 1. A RuntimeException is rethrown through ClientScript.wrapException with a
 * short tag. compareIndexDefault and compareIndexChecked repeat the same comparison as instance
 * methods.
 */
package unnamed;

import java.util.Comparator;

final class IndexComparator implements Comparator {

	static final int MAX_SLOT = 50;
	static final int MIN_SLOT = 0;
	public static String label;
	static LoaderCache cache;

	/**
	 * Defers to Object.equals, so two comparators are equal only when they are the same instance.
	 */
	public boolean equalsIdentity(Object o) {
		return super.equals(o);
	}

	/**
	 * Returns -1 when first's scaled timestamp is smaller, 0 when the two are equal and 1
	 * otherwise. A mode of zero or below throws IllegalStateException on the -1 and 0 paths only;
	 * the 1 path ignores mode. Example: mode 109 with equal timestamps returns 0.
	 */
	public static int compareIndices(IndexComparator comparator, ServerMessage first, ServerMessage second, byte mode) {
		if (comparator == null) {
			return comparator.compareIndexChecked(first, first, mode);
		}
		try {
			int result;
			if (5981176878284844195L * first.timestamp < 5981176878284844195L * second.timestamp) {
				if (mode <= 0) {
					throw new IllegalStateException();
				}
				result = -1;
			} else if (5981176878284844195L * first.timestamp == second.timestamp * 5981176878284844195L) {
				if (mode <= 0) {
					throw new IllegalStateException();
				}
				result = 0;
			} else {
				result = 1;
			}
			return result;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("pa.ab(").append(')').toString());
		}
	}

	@Override
	public boolean equals(Object o) {
		try {
			return super.equals(o);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("pa.equals(").append(')').toString());
		}
	}

	public int compareFirst(Object o, Object o1) {
		// Each wrapper passes a different positive mode byte (36, 123, 92, 109, 56), so none of
		// them reaches the IllegalStateException branches.
		return compareIndices(this, (ServerMessage) o, (ServerMessage) o1, (byte) 36);
	}

	public int compareSecond(Object o, Object o1) {
		return compareIndices(this, (ServerMessage) o, (ServerMessage) o1, (byte) 123);
	}

	public int compareThird(Object o, Object o1) {
		return compareIndices(this, (ServerMessage) o, (ServerMessage) o1, (byte) 92);
	}

	@Override
	public int compare(Object o, Object o1) {
		try {
			// The casts sit inside this try, so a ClassCastException from a non-ServerMessage
			// argument is also rethrown with the compare tag.
			return compareIndices(this, (ServerMessage) o, (ServerMessage) o1, (byte) 109);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("pa.compare(").append(')').toString());
		}
	}

	public int compareFourth(Object o, Object o1) {
		return compareIndices(this, (ServerMessage) o, (ServerMessage) o1, (byte) 56);
	}

	/**
	 * Gives the same ordering as compareIndices, with no mode check and no exception wrapping.
	 */
	int compareIndexDefault(ServerMessage first, ServerMessage second) {
		return 5981176878284844195L * first.timestamp < 5981176878284844195L * second.timestamp ? -1 : 5981176878284844195L * first.timestamp == second.timestamp * 5981176878284844195L ? 0 : 1;
	}

	/**
	 * Same body as compareIndices, but as an instance method that needs no comparator argument.
	 */
	int compareIndexChecked(ServerMessage first, ServerMessage second, byte mode) {
		try {
			int result;
			if (5981176878284844195L * first.timestamp < 5981176878284844195L * second.timestamp) {
				if (mode <= 0) {
					throw new IllegalStateException();
				}
				result = -1;
			} else if (5981176878284844195L * first.timestamp == second.timestamp * 5981176878284844195L) {
				if (mode <= 0) {
					throw new IllegalStateException();
				}
				result = 0;
			} else {
				result = 1;
			}
			return result;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("pa.ab(").append(')').toString());
		}
	}
}
