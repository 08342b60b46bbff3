/*
 * Orders PlayerInfo entries so that those with a zero world product are grouped apart from those
 * with a nonzero one, then defers to compareDefault when both sides fall in the same group. The
 * public comparator entry points all route through the static compareNullable with the check value
 * 1596478363, while compareWithNulls and compareNonNull apply the same grouping as instance
 * methods. The final descending flag picks which group comes first. The class also holds two
 * unrelated static helpers, one reading a frame array and one parsing an alignment keyword.
 */
package unnamed;

public class NullSafeComparator extends AbstractComparator {

	public static final int ROW_LIMIT = 20;
	/**
	 * False puts zero-world entries first; true puts nonzero entries first.
	 */
	final boolean descending;

	public int compareFirst(Object a, Object b) {
		return compareNullable(this, (PlayerInfo) a, (PlayerInfo) b, 1596478363);
	}

	public static Mat4 elementAt(ContextHolder sk, int slot) {
		if (sk == null) {
			sk.getResultResolved(slot);
		}

		// A slot outside the bounds of frames throws ArrayIndexOutOfBoundsException.
		return sk.frames[slot];
	}

	public NullSafeComparator(boolean descending) {
		this.descending = descending;
	}

	public static int compareNullable(NullSafeComparator ascending, PlayerInfo b, PlayerInfo c, int a) {
		if (ascending == null) {
			ascending.compareWithNulls(b, b, a);
		}
		// Example: b has world product 5 and c has product 0; with descending false this gives 1,
		// so c sorts first. When both are nonzero or both are zero, the result comes from
		// compareDefault. a must equal 1596478363 on the branch paths, or IllegalStateException is
		// thrown.
		try {
			if (0 != b.world * 504337945) {
				if (a != 1596478363) {
					throw new IllegalStateException();
				}
				if (0 == c.world * 504337945) {
					if (a != 1596478363) {
						throw new IllegalStateException();
					}
					return ascending.descending ? -1 : 1;
				}
			} else if (c.world * 504337945 != 0) {
				if (a != 1596478363) {
					throw new IllegalStateException();
				}
				int result;
				if (ascending.descending) {
					if (a != 1596478363) {
						throw new IllegalStateException();
					}
					result = 1;
				} else {
					result = -1;
				}
				return result;
			}
			return ascending.compareDefault(b, c, -720829035);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "en.ab(" + ')');
		}
	}

	@Override
	public int compare(Object ain, Object bin) {
		try {
			return compareNullable(this, (PlayerInfo) ain, (PlayerInfo) bin, 1596478363);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "en.compare(" + ')');
		}
	}

	public int compareSecond(Object ain, Object bin) {
		return compareNullable(this, (PlayerInfo) ain, (PlayerInfo) bin, 1596478363);
	}

	// Maps an alignment keyword to its code: "centre" is 1, "bottom" and "right" are 2, anything else 0.
	static int parseAlignment(String raw, int format) {
		try {
			// Matching is exact and case-sensitive. A format of 63750796 throws for every input
			// except "bottom", which reaches the return of 2 without a check.
			if (raw.equals("centre")) {
				if (format == 63750796) {
					throw new IllegalStateException();
				}
				return 1;
			} else if (!raw.equals("bottom")) {
				if (format == 63750796) {
					throw new IllegalStateException();
				}
				if (!raw.equals("right")) {
					return 0;
				}

				if (format == 63750796) {
					throw new IllegalStateException();
				}
			}

			return 2;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "en.ax(" + ')');
		}
	}

	public int compareThird(Object b, Object c) {
		return compareNullable(this, (PlayerInfo) b, (PlayerInfo) c, 1596478363);
	}

	/**
	 * Unguarded form of the same zero-versus-nonzero grouping, with no wrapping of failures.
	 */
	int compareNonNull(PlayerInfo b, PlayerInfo c) {
		if (0 != b.world * 504337945) {
			if (0 == c.world * 504337945) {
				return descending ? -1 : 1;
			}
		} else if (c.world * 504337945 != 0) {
			return descending ? 1 : -1;
		}

		return compareDefault(b, c, -143922130);
	}

	int compareNonNullAlt(PlayerInfo b, PlayerInfo c) {
		if (0 != b.world * 504337945) {
			if (0 == c.world * 504337945) {
				return descending ? -1 : 1;
			}
		} else if (c.world * -475572423 != 0) {
			return descending ? 1 : -1;
		}

		return compareDefault(b, c, 524134607);
	}

	public int compareFourth(Object b, Object c) {
		return compareNullable(this, (PlayerInfo) b, (PlayerInfo) c, 1596478363);
	}

	/**
	 * Instance twin of compareNullable that uses this comparator's own descending flag.
	 */
	int compareWithNulls(PlayerInfo b, PlayerInfo c, int a) {
		try {
			if (0 != b.world * 504337945) {
				if (a != 1596478363) {
					throw new IllegalStateException();
				}
				if (0 == c.world * 504337945) {
					if (a != 1596478363) {
						throw new IllegalStateException();
					}
					return descending ? -1 : 1;
				}
			} else if (c.world * 504337945 != 0) {
				if (a != 1596478363) {
					throw new IllegalStateException();
				}
				int result;
				if (descending) {
					if (a != 1596478363) {
						throw new IllegalStateException();
					}
					result = 1;
				} else {
					result = -1;
				}
				return result;
			}
			return compareDefault(b, c, -720829035);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "en.ab(" + ')');
		}
	}

}
