/*
 * Static state plus one clamping setter; the constructor always throws an Error, so no instance is
 * made.
 */
package unnamed;

public class EffectsControl {

	static FontRenderer resource;

	public static final int STEP_TWO = 2;
	public static final int STEP_ONE = 1;

	public static final int STEP_TWELVE = 12;

	static int pending;

	EffectsControl() throws Throwable {
		throw new Error();
	}

	static final void setIconIndex(int value, int extra) {

		try {
			// Clamps the input to 0..127 before handing it to storeAreaVolumeOf for
			// ClientSettings.current; for example, -5 gives 0 and 300 gives 127.
			int min = Math.min(Math.max(value, 0), 127);
			ClientPreferences.storeAreaVolumeOf(ClientSettings.current, min, 979753064);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "mr.nr(" + ')');
		}
	}

}
