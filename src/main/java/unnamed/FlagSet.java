/*
 * Wraps one int key derived from the constructor argument, with two shared instances built from 0
 * and 1 when the class loads. The class also holds two static helpers unrelated to the key: one
 * returns a fresh array of Token constants, and the other hands back the image list of a loader's
 * model.
 */
package unnamed;

import java.util.ArrayList;

public class FlagSet {

	/**
	 * Holds the constructor argument times a fixed constant, with int overflow wrapping, so it is
	 * in general not the raw argument; compare keys only with keys made the same way.
	 */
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
		this.key = value * -688630797;
	}

	/**
	 * Returns a new array on every call holding all 137 constants, TOKEN_0 through TOKEN_136, in index
	 * order. Callers may change it without affecting other callers.
	 */
	public static Token[] values(int dummy) {
		try {
			return new Token[]{Token.TOKEN_0, Token.TOKEN_1, Token.TOKEN_2, Token.TOKEN_3, Token.TOKEN_4, Token.TOKEN_5, Token.TOKEN_6, Token.TOKEN_7, Token.TOKEN_8, Token.TOKEN_9, Token.TOKEN_10, Token.TOKEN_11, Token.TOKEN_12, Token.TOKEN_13, Token.TOKEN_14, Token.TOKEN_15, Token.TOKEN_16, Token.TOKEN_17, Token.TOKEN_18, Token.TOKEN_19, Token.TOKEN_20, Token.TOKEN_21, Token.TOKEN_22, Token.TOKEN_23, Token.TOKEN_24, Token.TOKEN_25, Token.TOKEN_26, Token.TOKEN_27, Token.TOKEN_28, Token.TOKEN_29, Token.TOKEN_30, Token.TOKEN_31, Token.TOKEN_32, Token.TOKEN_33, Token.TOKEN_34, Token.TOKEN_35, Token.TOKEN_36, Token.TOKEN_37, Token.TOKEN_38, Token.TOKEN_39, Token.TOKEN_40, Token.TOKEN_41, Token.TOKEN_42, Token.TOKEN_43, Token.TOKEN_44, Token.TOKEN_45, Token.TOKEN_46, Token.TOKEN_47, Token.TOKEN_48, Token.TOKEN_49, Token.TOKEN_50, Token.TOKEN_51, Token.TOKEN_52, Token.TOKEN_53, Token.TOKEN_54, Token.TOKEN_55, Token.TOKEN_56, Token.TOKEN_57, Token.TOKEN_58, Token.TOKEN_59, Token.TOKEN_60, Token.TOKEN_61, Token.TOKEN_62, Token.TOKEN_63, Token.TOKEN_64, Token.TOKEN_65, Token.TOKEN_66, Token.TOKEN_67, Token.TOKEN_68, Token.TOKEN_69, Token.TOKEN_70, Token.TOKEN_71, Token.TOKEN_72, Token.TOKEN_73, Token.TOKEN_74, Token.TOKEN_75, Token.TOKEN_76, Token.TOKEN_77, Token.TOKEN_78, Token.TOKEN_79, Token.TOKEN_80, Token.TOKEN_81, Token.TOKEN_82, Token.TOKEN_83, Token.TOKEN_84, Token.TOKEN_85, Token.TOKEN_86, Token.TOKEN_87, Token.TOKEN_88, Token.TOKEN_89, Token.TOKEN_90, Token.TOKEN_91, Token.TOKEN_92, Token.TOKEN_93, Token.TOKEN_94, Token.TOKEN_95, Token.TOKEN_96, Token.TOKEN_97, Token.TOKEN_98, Token.TOKEN_99, Token.TOKEN_100, Token.TOKEN_101, Token.TOKEN_102, Token.TOKEN_103, Token.TOKEN_104, Token.TOKEN_105, Token.TOKEN_106, Token.TOKEN_107, Token.TOKEN_108, Token.TOKEN_109, Token.TOKEN_110, Token.TOKEN_111, Token.TOKEN_112, Token.TOKEN_113, Token.TOKEN_114, Token.TOKEN_115, Token.TOKEN_116, Token.TOKEN_117, Token.TOKEN_118, Token.TOKEN_119, Token.TOKEN_120, Token.TOKEN_121, Token.TOKEN_122, Token.TOKEN_123, Token.TOKEN_124, Token.TOKEN_125, Token.TOKEN_126, Token.TOKEN_127, Token.TOKEN_128, Token.TOKEN_129, Token.TOKEN_130, Token.TOKEN_131, Token.TOKEN_132, Token.TOKEN_133, Token.TOKEN_134, Token.TOKEN_135, Token.TOKEN_136};
		} catch (RuntimeException e) {
			// Any RuntimeException is rethrown through ClientScript.wrapException, tagged with
			// this method's marker string.
			throw ClientScript.wrapException(e, "ll.ab(" + ')');
		}
	}

	/**
	 * Returns the model's own list, not a copy, so the caller's additions or removals show up in
	 * loader.model.images; a null loader or model throws NullPointerException.
	 */
	public static ArrayList getEntries(ResourceLoader loader) {
		return loader.model.images;
	}
}
