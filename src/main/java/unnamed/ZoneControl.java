/*
 * A list node with one loc's action changes; the menu asks isActionVisible and hasActionOverride
 * for each action before reading the override text.
 */
package unnamed;

/**
 * A change to one loc's menu: the loc is found by plane, tile and id, and each of its five
 * actions may be hidden or given other text. The menu reads these as OptionData, the scene's
 * pending loc changes (optionList).
 */
public class ZoneControl extends LinkNode2 {

	/** When set, the Use and action entries of ground items are left out of the menu. */
	static boolean hideGroundItemOptions;

	int plane;
	int x;
	int y;
	int objectId;
	/** One bit for each action that is shown, action 0 in bit 0. */
	int visibleActions = 31;
	/** The text that replaces each action, or null to keep the loc's own. */
	String[] actionOverrides;

	/** Actions outside 0 to 4 count as shown. */
	boolean isActionVisible(int option, int guard) {
		// e.g. visibleActions 21 (binary 10101) shows actions 0, 2 and 4; the default 31 shows all
		// five.
		return option < 0 || option > 4 || (this.visibleActions & 1 << option) != 0;
	}

	/**
	 * getActionOverride indexes the array directly, so callers check with this first.
	 */
	boolean hasActionOverride(int option, int guard) {
		return this.actionOverrides != null && option >= 0 && option < this.actionOverrides.length && this.actionOverrides[option] != null;
	}

	String getActionOverride(int option, short guard) {
		return this.actionOverrides[option];
	}
}
