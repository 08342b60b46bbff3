/*
 * Names three BitFlag constants so that world-type tests read by meaning; each field refers to an
 * existing BitFlag constant rather than making one, so identity comparisons with BitFlag values
 * hold.
 */
package unnamed;

/**
 * The kinds of world the login screen warns about before it opens the login form, each a bit of
 * a world's flags. The world list sorts by combat (PvP) and risk (high risk) under these bits
 * (ClientPreferences.compareByKey); special is the kind whose rules differ, which the title
 * screen also marks with a logo of its own (LoginScreen.applyLoginState).
 */
final class WorldFlag {

	static final BitFlag special = BitFlag.FLAG_536870912;
	static final BitFlag combat = BitFlag.FLAG_2;
	static final BitFlag risk = BitFlag.FLAG_1;

	/** Holds statics only; never made. */
	private WorldFlag() {
	}
}
