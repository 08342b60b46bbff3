/*
 * Four fixed flag sets, NONE, ONE, TWO and THREE, each carry an id, a value and four bit masks,
 * and answer whether one chosen mask shares any bit with a pattern picked by three booleans. Each
 * public matches method rescales one mask and hands it to matchesFlags, which builds its pattern
 * from bits 1, 8, 32 and 128, or to matchesFlagsShort, which uses bits 2, 16, 64 and 256. The
 * ValueReader methods all return the rescaled value. Each field is stored multiplied by a constant
 * in the constructor and multiplied by a second constant wherever it is read, so the two constants
 * must change together.
 */
package unnamed;

// Predefined flag masks tested against three boolean options
public class ActionFlags implements ValueReader {

	final int maskC;
	final int maskB;
	/**
	 * ONE is built with 507 in every mask and THREE with 499 in the first three; 499 is 507
	 * without bit 8, so with flags 499 and only first true the pattern is 8, 499 & 8 = 0 and the
	 * test fails.
	 */
	static final ActionFlags ONE = new ActionFlags(1, 1, 507, 507, 507, 507);
	public static final ActionFlags THREE = new ActionFlags(3, 3, 499, 499, 499, 507);
	final int id;
	final int value;
	final int maskA;
	/**
	 * NONE's masks are stored as 0 and stay 0 after any rescaling, so every matches test on it
	 * returns false.
	 */
	static final ActionFlags NONE = new ActionFlags(0, 0, 0, 0, 0, 0);
	/**
	 * TWO is built with 338, which is 2 + 16 + 64 + 256: exactly the bits matchesFlagsShort uses
	 * and none of the bits matchesFlags uses.
	 */
	static final ActionFlags TWO = new ActionFlags(2, 2, 338, 338, 338, 507);
	final int maskD;

	/**
	 * For a non-null set this tests maskD through matchesFlags, the same check as matchesMaskD.
	 */
	public static boolean isFlagSet(ActionFlags flagsSet, boolean first, boolean second, boolean third, int unused) {
		if (flagsSet == null) {
			return flagsSet.matchesMaskBTyped(first, first, first, unused);
		} else {
			try {
				return flagsSet.matchesFlags(flagsSet.maskD * 1038260919, first, second, third, (byte) 27);
			} catch (RuntimeException e) {
				// A RuntimeException is rethrown as whatever ClientScript.wrapException returns,
				// labelled with this method's tag; the other wrapped methods do the same with
				// their own tags.
				throw ClientScript.wrapException(e, "ty.as(" + ')');
			}
		}
	}

	public boolean matchesMaskA(boolean first, boolean second, boolean third) {
		return this.matchesFlags(-441623435 * this.maskA, first, second, third, (byte) 67);
	}

	@Override
	public int readByte(byte unused) {
		try {
			return -549467053 * this.value;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ty.ab(" + ')');
		}
	}

	// Selected bits: second sets 1, first sets 8 (else 32), third sets 128
	boolean matchesFlags(int flags, boolean first, boolean second, boolean third, byte check) {
		try {
			if (check <= 1 && (second || first || third)) {
				throw new IllegalStateException();
			}
			// first always adds a bit, 8 when true and 32 when false, so the pattern is never
			// zero. Example: second and third true, first false gives 1 | 32 | 128 = 161; flags
			// 338 share none of those bits and the result is false.
			int mask = 0 | (second ? 1 : 0) | (first ? 8 : 32) | (third ? 128 : 0);
			return (flags & mask) != 0;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ty.ah(" + ')');
		}
	}

	public boolean matchesMaskD(boolean first, boolean second, boolean third) {
		return this.matchesFlags(this.maskD * 1038260919, first, second, third, (byte) 77);
	}

	public boolean matchesMaskB(boolean first, boolean second, boolean third, byte unused) {
		try {
			return this.matchesFlags(this.maskB * 1884355355, first, second, third, (byte) 103);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ty.af(" + ')');
		}
	}

	public boolean matchesMaskC(boolean first, boolean second, boolean third, int unused) {
		try {
			return this.matchesFlags(this.maskC * -1083686743, first, second, third, (byte) 45);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ty.aa(" + ')');
		}
	}

	public boolean matchesMaskAInt(boolean first, boolean second, boolean third, int unused) {
		try {
			return this.matchesFlags(-441623435 * this.maskA, first, second, third, (byte) 20);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ty.ao(" + ')');
		}
	}

	/**
	 * Each argument is stored multiplied by its own constant, and each reader multiplies the field
	 * by a second constant before use; id is never read in this class.
	 */
	ActionFlags(int id, int value, int maskA, int maskB, int maskC, int maskD) {
		this.id = 774255529 * id;
		this.value = value * 848582619;
		this.maskA = maskA * -801074211;
		this.maskB = maskB * 347662099;
		this.maskC = maskC * 439378841;
		this.maskD = maskD * 97477383;
	}

	/**
	 * This tests maskB against the bit 2/16/64/256 pattern, not the matchesFlags one, so a set can
	 * pass here and fail matchesMaskB for the same booleans.
	 */
	public boolean matchesMaskBShort(boolean first, boolean second, boolean third, int unused) {
		try {
			return this.matchesFlagsShort(1884355355 * this.maskB, first, second, third, (short) -11302);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ty.ax(" + ')');
		}
	}

	public boolean matchesMaskCShort(boolean first, boolean second, boolean third, byte unused) {
		try {
			return this.matchesFlagsShort(-1083686743 * this.maskC, first, second, third, (short) -20242);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ty.ai(" + ')');
		}
	}

	/**
	 * Builds a new array of the four sets, in the order NONE, ONE, TWO, THREE, on each call, so a
	 * caller can change it without affecting other callers; copyAll, snapshot and list do the
	 * same.
	 */
	public static ActionFlags[] all() {
		return new ActionFlags[]{NONE, ONE, TWO, THREE};
	}

	@Override
	public int readCount() {
		return -549467053 * this.value;
	}

	/**
	 * hasFlagsA, hasFlagsB and hasFlagsC build the same pattern as matchesFlagsShort and return
	 * its result without that method's guard.
	 */
	boolean hasFlagsA(int flags, boolean first, boolean second, boolean third) {
		int mask = 0 | (second ? 2 : 0) | (first ? 16 : 64) | (third ? 256 : 0);
		return (flags & mask) != 0;
	}

	boolean hasFlagsB(int flags, boolean first, boolean second, boolean third) {
		int mask = 0 | (second ? 2 : 0) | (first ? 16 : 64) | (third ? 256 : 0);
		return (flags & mask) != 0;
	}

	public boolean matchesMaskBWide(boolean first, boolean second, boolean third) {
		return this.matchesFlags(1884355355 * this.maskB, first, second, third, (byte) 44);
	}

	public static ActionFlags[] copyAll() {
		return new ActionFlags[]{NONE, ONE, TWO, THREE};
	}

	boolean hasFlagsC(int flags, boolean first, boolean second, boolean third) {
		int mask = 0 | (second ? 2 : 0) | (first ? 16 : 64) | (third ? 256 : 0);
		return (flags & mask) != 0;
	}

	boolean hasFlagsD(int flags, boolean first, boolean second, boolean third) {
		int mask = 0 | (second ? 1 : 0) | (first ? 8 : -1443871676) | (third ? -156510069 : 0);
		return (flags & mask) != 0;
	}

	boolean hasFlagsE(int flags, boolean first, boolean second, boolean third) {
		int mask = 0 | (second ? 1 : 0) | (first ? 8 : 32) | (third ? 128 : 0);
		return (flags & mask) != 0;
	}

	@Override
	public int readValue() {
		return -549467053 * this.value;
	}

	public static ActionFlags[] snapshot() {
		return new ActionFlags[]{NONE, ONE, TWO, THREE};
	}

	// Selected bits: second sets 2, first sets 16 (else 64), third sets 256
	boolean matchesFlagsShort(int flags, boolean first, boolean second, boolean third, short check) {
		try {
			// Example: only first true gives mask 16; flags 338 contain 16, so matched is true.
			int mask = 0 | (second ? 2 : 0) | (first ? 16 : 64) | (third ? 256 : 0);
			boolean matched = (flags & mask) != 0;
			if (check >= 484 && (second || matched)) {
				throw new IllegalStateException();
			}
			return matched;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ty.ac(" + ')');
		}
	}

	public static ActionFlags[] list() {
		return new ActionFlags[]{NONE, ONE, TWO, THREE};
	}

	boolean hasFlagsF(int flags, boolean first, boolean second, boolean third) {
		int mask = 0 | (second ? 1 : 0) | (first ? 8 : 32) | (third ? 128 : 0);
		return (flags & mask) != 0;
	}

	public static boolean checkFlags(ActionFlags flagsSet, boolean first, boolean second, boolean third) {
		return flagsSet.matchesFlags(1884355355 * flagsSet.maskB, first, second, third, (byte) 7);
	}

	public boolean matchesMaskBAlt(boolean first, boolean second, boolean third) {
		return this.matchesFlags(1884355355 * this.maskB, first, second, third, (byte) 46);
	}

	public boolean matchesMaskBAlt2(boolean first, boolean second, boolean third) {
		return this.matchesFlags(1884355355 * this.maskB, first, second, third, (byte) 123);
	}

	public boolean matchesMaskAShort(boolean first, boolean second, boolean third, int unused) {
		try {
			return this.matchesFlagsShort(-441623435 * this.maskA, first, second, third, (short) -27374);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ty.ae(" + ')');
		}
	}

	public boolean matchesMaskCAlt(boolean first, boolean second, boolean third) {
		return this.matchesFlags(this.maskC * -1083686743, first, second, third, (byte) 36);
	}

	public boolean matchesMaskDAlt(boolean first, boolean second, boolean third) {
		return this.matchesFlags(this.maskD * 1038260919, first, second, third, (byte) 97);
	}

	public boolean matchesMaskBShortAlt(boolean first, boolean second, boolean third) {
		return this.matchesFlagsShort(1884355355 * this.maskB, first, second, third, (short) -9067);
	}

	/**
	 * The index is stored scaled in the item's flags.
	 */
	public static void setFlagIndex(GroundItem entry, int index) {
		if (entry == null) {
			entry.setFlags(index, (byte) 0);
		}

		// Overwrites the whole flags field with the scaled index, so any other bits held there are
		// lost.
		entry.flags = index * 815081851;
	}

	public boolean matchesMaskBShortAlt2(boolean first, boolean second, boolean third) {
		return this.matchesFlagsShort(1884355355 * this.maskB, first, second, third, (short) -10931);
	}

	public boolean matchesMaskBTyped(boolean first, boolean second, boolean third, int unused) {
		try {
			return this.matchesFlags(this.maskB * 1884355355, first, second, third, (byte) 27);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ty.as(" + ')');
		}
	}
}
