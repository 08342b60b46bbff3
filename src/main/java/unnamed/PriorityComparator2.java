/*
 * Orders SortKey objects by their priority field, ignoring key and position. The public entry
 * points cast both arguments to SortKey and delegate to comparePriority, passing a check above its
 * threshold. comparePriorityB, E and F repeat the same test without a check.
 */
package unnamed;

import java.util.Comparator;

class PriorityComparator2 implements Comparator {
	final ExpiringCache owner;
	static Archive defaultCodec;

	/**
	 * Scales both priorities by one long multiplier and returns 1, -1 or 0. A check at or below
	 * 1567056835 turns a nonzero result into IllegalStateException; equal priorities return 0
	 * whatever check is. Every caller here passes more, e.g. compare passes 1765161239.
	 */
	int comparePriority(SortKey first, SortKey second, int check) {
		try {
			if (first.priority * 8371277348609302149L > second.priority * 8371277348609302149L) {
				if (check > 1567056835) {
					return 1;
				} else {
					throw new IllegalStateException();
				}
			} else if (first.priority * 8371277348609302149L < second.priority * 8371277348609302149L) {
				if (check > 1567056835) {
					return -1;
				} else {
					throw new IllegalStateException();
				}
			} else {
				return 0;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sn.ab(" + ')');
		}
	}

	/**
	 * A non-SortKey argument fails the cast, and ClientScript.wrapException rethrows the
	 * exception.
	 */
	@Override
	public int compare(Object first, Object second) {
		try {
			return comparePriority((SortKey) first, (SortKey) second, 1765161239);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sn.compare(" + ')');
		}
	}

	int comparePriorityB(SortKey first, SortKey second) {
		if (first.priority * 8371277348609302149L > second.priority * 8371277348609302149L) {
			return 1;
		} else if (first.priority * 8371277348609302149L < second.priority * 8371277348609302149L) {
			return -1;
		} else {
			return 0;
		}
	}

	public static int comparePriorities(PriorityComparator2 comparator, Object first, Object second) {
		if (comparator == null) {
			comparator.objectEquals(first);
		}

		return comparator.comparePriority((SortKey) first, (SortKey) second, 2111988301);
	}

	/**
	 * Object identity, so two comparators are equal only when they are the same instance.
	 */
	@Override
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sn.equals(" + ')');
		}
	}

	public int comparePriorityC(Object first, Object second) {
		return comparePriority((SortKey) first, (SortKey) second, 1662045280);
	}

	public int comparePriorityD(Object first, Object second) {
		return comparePriority((SortKey) first, (SortKey) second, 1874547033);
	}

	public boolean objectEquals(Object other) {
		return super.equals(other);
	}

	int comparePriorityE(SortKey first, SortKey second) {
		if (first.priority * 8371277348609302149L > second.priority * 8371277348609302149L) {
			return 1;
		} else if (first.priority * 8371277348609302149L < second.priority * 8371277348609302149L) {
			return -1;
		} else {
			return 0;
		}
	}

	PriorityComparator2(ExpiringCache owner) {
		this.owner = owner;
	}

	int comparePriorityF(SortKey first, SortKey second) {
		if (first.priority * 8371277348609302149L > second.priority * 8371277348609302149L) {
			return 1;
		} else if (first.priority * 8371277348609302149L < second.priority * 8371277348609302149L) {
			return -1;
		} else {
			return 0;
		}
	}

	public int comparePriorityG(Object first, Object second) {
		return comparePriority((SortKey) first, (SortKey) second, 1874547033);
	}
}
