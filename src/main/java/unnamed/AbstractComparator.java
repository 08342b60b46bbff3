/*
 * Chains comparators so a tie can be broken by the next one. merge walks the next links to the end
 * and appends there, and compareFallback hands a pair to the next comparator, or returns 0 when
 * none follows. compareDefault and compareBase do nothing but defer in the same way.
 */
package unnamed;

import java.util.Comparator;

/**
 * Base of the list comparators. Comparators merged in later form a chain, and a pair that this one
 * ranks as equal is handed to the next comparator of the chain through compareFallback.
 */
public abstract class AbstractComparator implements Comparator {

	Comparator next;

	/**
	 * Appends comparator at the end of the chain.
	 */
	final void merge(Comparator comparator, int guard) {
		if (this.next == null) {
			this.next = comparator;
		} else if (this.next instanceof AbstractComparator) {
			((AbstractComparator) this.next).merge(comparator, guard);
		}
	}

	/**
	 * 0 when the chain ends here.
	 */
	final int compareFallback(Object left, Object right, int guard) {
		// The chain ends at a null next, so a pair that every comparator ranks equal comes back as
		// 0.
		return this.next == null ? 0 : this.next.compare(left, right);
	}

	final int compareDefault(Object left, Object right, int guard) {
		return compareFallback(left, right, guard);
	}

	final int compareBase(Object left, Object right, int guard) {
		return compareFallback(left, right, guard);
	}
}
