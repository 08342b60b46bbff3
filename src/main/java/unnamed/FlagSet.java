package unnamed;

import java.util.ArrayList;

/**
 * ZERO and ONE are the only instances this class creates.
 */
public class FlagSet {

	final int key;

	static final FlagSet ZERO;

	static final FlagSet ONE;

	static final int BITS = 8;

	public static final int MAX_INDEX = 23;

	static CachedElement[] cachedElements;

	static {
		ZERO = new FlagSet(0);
		ONE = new FlagSet(1);
	}

	FlagSet(int value) {
		// The key is the value times a fixed int multiplier. Overflow wraps silently.
		this.key = value * -688630797;
	}

	/**
	 * Returns a new array on every call holding all 137 constants, slot0 through slot136, in index
	 * order. Callers may change it without affecting other callers.
	 */
	public static Token[] values(int dummy) {
		try {
			return new Token[]{Token.slot0, Token.slot1, Token.slot2, Token.slot3, Token.slot4, Token.slot5, Token.slot6, Token.slot7, Token.slot8, Token.slot9, Token.slot10, Token.slot11, Token.slot12, Token.slot13, Token.slot14, Token.slot15, Token.slot16, Token.slot17, Token.slot18, Token.slot19, Token.slot20, Token.slot21, Token.slot22, Token.slot23, Token.slot24, Token.slot25, Token.slot26, Token.slot27, Token.slot28, Token.slot29, Token.slot30, Token.slot31, Token.slot32, Token.slot33, Token.slot34, Token.slot35, Token.slot36, Token.slot37, Token.slot38, Token.slot39, Token.slot40, Token.slot41, Token.slot42, Token.slot43, Token.slot44, Token.slot45, Token.slot46, Token.slot47, Token.slot48, Token.slot49, Token.slot50, Token.slot51, Token.slot52, Token.slot53, Token.slot54, Token.slot55, Token.slot56, Token.slot57, Token.slot58, Token.slot59, Token.slot60, Token.slot61, Token.slot62, Token.slot63, Token.slot64, Token.slot65, Token.slot66, Token.slot67, Token.slot68, Token.slot69, Token.slot70, Token.slot71, Token.slot72, Token.slot73, Token.slot74, Token.slot75, Token.slot76, Token.slot77, Token.slot78, Token.slot79, Token.slot80, Token.slot81, Token.slot82, Token.slot83, Token.slot84, Token.slot85, Token.slot86, Token.slot87, Token.slot88, Token.slot89, Token.slot90, Token.slot91, Token.slot92, Token.slot93, Token.slot94, Token.slot95, Token.slot96, Token.slot97, Token.slot98, Token.slot99, Token.slot100, Token.slot101, Token.slot102, Token.slot103, Token.slot104, Token.slot105, Token.slot106, Token.slot107, Token.slot108, Token.slot109, Token.slot110, Token.slot111, Token.slot112, Token.slot113, Token.slot114, Token.slot115, Token.slot116, Token.slot117, Token.slot118, Token.slot119, Token.slot120, Token.slot121, Token.slot122, Token.slot123, Token.slot124, Token.slot125, Token.slot126, Token.slot127, Token.slot128, Token.slot129, Token.slot130, Token.slot131, Token.slot132, Token.slot133, Token.slot134, Token.slot135, Token.slot136};
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ll.ab(" + ')');
		}
	}

	/**
	 * Returns the model's own list, so changes to it show through the loader. A null loader or
	 * model throws NullPointerException.
	 */
	public static ArrayList getEntries(ResourceLoader loader) {
		return loader.model.entries;
	}
}
