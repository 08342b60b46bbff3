/*
 * Orders Node2 entries by their index field: every comparison override casts its argument to
 * IndexedEntry and delegates to compareIndex, so an argument of another type fails the cast.
 */
package unnamed;

import net.runelite.api.Ignore;

public class IndexedEntry extends Node2 implements Ignore {

	/**
	 * Returns index times 382360257 minus other.index times the same constant, in wrapping int
	 * arithmetic; equal indexes give 0, and check has no effect.
	 */
	int compareIndex(IndexedEntry other, int check) {
		try {
			return index * 382360257 - other.index * 382360257;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sm.ab(" + ')');
		}
	}

	@Override
	public int compareTo(Object other) {
		try {
			return compareIndex((IndexedEntry) other, -1985032984);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sm.compareTo(" + ')');
		}
	}

	@Override
	public int compareObjects(Object other) {
		return compareIndex((IndexedEntry) other, -1476092073);
	}

	IndexedEntry() { }

	@Override
	public int compareWith(Node2 other, int check) {
		try {
			return compareIndex((IndexedEntry) other, -1872194932);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sm.ay(" + ')');
		}
	}

	@Override
	public int compareIndexA(Node2 other) {
		return compareIndex((IndexedEntry) other, -1873517428);
	}

	@Override
	public int compareIndexB(Node2 other) {
		return compareIndex((IndexedEntry) other, -385084017);
	}

	@Override
	public int compareIndexC(Node2 other) {
		return compareIndex((IndexedEntry) other, 251509428);
	}

	/**
	 * Same arithmetic as compareIndex, without the exception wrapper.
	 */
	int indexDelta(IndexedEntry other) {
		return index * 382360257 - 382360257 * other.index;
	}
}
