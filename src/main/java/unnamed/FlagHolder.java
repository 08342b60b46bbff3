/*
 * Stores an int flag word, a Vector3 and a boolean that validate returns, plus a static test of a
 * mask against a BitFlag.
 */
package unnamed;

public class FlagHolder {
	int flags;
	final Vector3 state = new Vector3();

	/**
	 * True when mask shares any bit with bitFlag's byte; a match with check other than 1 throws
	 * instead.
	 */
	public static boolean hasFlag(int mask, BitFlag bitFlag, byte check) {
		try {
			boolean result;
			if ((mask & bitFlag.readByte((byte) 32)) != 0) {
				if (check != 1) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sl.ab(" + ')');
		}
	}

	FlagHolder() { }

	/** The flag GraphicsObjectEntity.getValue reads; nothing sets it yet. */
	boolean value;

	boolean validate() {
		return this.value;
	}
}
