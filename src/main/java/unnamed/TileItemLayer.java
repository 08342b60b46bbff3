/*
 * A bit-field helper.
 */
package unnamed;

/**
 * Picks the target mask out of a component's flags.
 */
public class TileItemLayer {

	TileItemLayer() {
	}

	/** The kinds of target a component's spell or item may be used on (flag bits 11 to 16). */
	static int extractMask(int flags, int guard) {
		// Flags 0x1800 (bits 11 and 12) give 3.
		return flags >> 11 & 63;
	}
}
