/*
 * Holds one static array and two helpers. typeOf scans ValueType2's values, and setLevel writes
 * the top-level scene's plane.
 */
package unnamed;

/**
 * Per-row chroma sums of the terrain colour blend window, and lookups of the value types script
 * and table data are stored as.
 */
public class LightSums {
	static int[] sumChroma;

	/** The value type with this id, or null. */
	static ValueType2 typeOf(int id, int guard) {
		for (ValueType2 type : ValueType2.allValues()) {
			// The id is stored scaled, so it is multiplied back before the compare; the first
			// match wins.
			if (type.id * -1218393909 == id) {
				return type;
			}
		}
		return null;
	}

	/** Moves the world view the client plays in to the given level. */
	static void setLevel(int level, int guard) {
		// With no top-level scene the call does nothing.
		if (CharUtil.topLevelScene != null) {
			CharUtil.topLevelScene.plane = level * -956123311;
		}
	}
}
