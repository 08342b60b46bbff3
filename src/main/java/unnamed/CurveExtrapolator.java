/*
 * A static slot for the sound-effect archive, with no logic of its own.
 */
package unnamed;

/**
 * Holds the archive of sound effects once the loading screen has opened it.
 */
public class CurveExtrapolator {

	static ResourceLoader2 soundFx;
}
