/*
 * Packs text into base-37 longs and unpacks them, with alphabet mapping each digit to a character.
 * Encoders fold characters in, strip trailing zero digits and pass the value to
 * NameDecoder.decode. Decoders range-check the value, take digits from the low end and reverse
 * them. Three decoders also turn '_' into a non-breaking space and uppercase the first character
 * and each one after a space.
 */
package unnamed;

public final class Base37Table {

	/**
	 * Indexed by digit value, matching what the encoders add: 0 is '_', 1–26 are letters, 27–36
	 * are digits.
	 */
	static final char[] alphabet = {'_', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o',
			'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
	static long[] powersOf37;

	static {
		Base37Table.powersOf37 = new long[12];
		for (int i = 0; i < Base37Table.powersOf37.length; ++i) {
			Base37Table.powersOf37[i] = (long) Math.pow(37.0D, i);
		}
	}

	public static String encodeName(CharSequence name) {
		long value = 0L;
		int length = name.length();
		for (int i = 0; i < length; ++i) {
			// Shifts the value up one base-37 place; a character that is not an ASCII letter or
			// digit adds 0, which reads back as '_'.
			value *= 37L;
			char ch = name.charAt(i);
			if (ch >= 65 && ch <= 90) {
				value += ch + 1 - 65;
			} else if (ch >= 97 && ch <= 122) {
				value += ch + 1 - 97;
			} else if (ch >= 48 && ch <= 57) {
				value += ch + 27 - 48;
			}
			if (value >= 177917621779460413L) {
				break;
			}
		}
		// Drops trailing zero digits: "a_" packs to 37, which divides down to 1, the packing of
		// "a". Empty input stays 0.
		for (; value % 37L == 0L && 0L != value; value /= 37L) {
		}
		// A null from NameDecoder.decode becomes "", so this never returns null.
		String decoded = NameDecoder.decode(value);
		if (decoded == null) {
			decoded = "";
		}
		return decoded;
	}

	public static String decodeName(long value) {
		// Zero, negatives and values at or over the bound give null, as do multiples of 37, whose
		// lowest digit would be '_'.
		if (value > 0L && value < 6582952005840035281L) {
			if (value % 37L == 0L) {
				return null;
			}
			int len = 0;
			long tmp = value;
			for (; 0L != tmp; tmp /= 37L) {
				++len;
			}
			StringBuilder sb = new StringBuilder(len);
			while (value != 0L) {
				long current = value;
				value /= 37L;
				// current - 37 * value is the lowest digit, so 39 yields 'b' then 'a', and the
				// reverse makes "ab".
				sb.append(Base37Table.alphabet[(int) (current - 37L * value)]);
			}
			return sb.reverse().toString();
		}
		return null;
	}

	/**
	 * Same steps and results as decodeName.
	 */
	public static String decodeNameAlt(long value) {
		if (value > 0L && value < 6582952005840035281L) {
			if (value % 37L == 0L) {
				return null;
			}
			int len = 0;
			long tmp = value;
			for (; 0L != tmp; tmp /= 37L) {
				++len;
			}
			StringBuilder sb = new StringBuilder(len);
			while (value != 0L) {
				long current = value;
				value /= 37L;
				sb.append(Base37Table.alphabet[(int) (current - 37L * value)]);
			}
			return sb.reverse().toString();
		}
		return null;
	}

	public static String decodeTitleCase(long value) {
		if (value > 0L && value < 6582952005840035281L) {
			if (0L == value % 37L) {
				return null;
			}
			int len = 0;
			long copy = value;
			for (; 0L != copy; copy /= 37L) {
				++len;
			}
			StringBuilder sb = new StringBuilder(len);
			while (value != 0L) {
				long digit = value;
				value /= 37L;
				int idx = Base37Table.alphabet[(int) (digit - 37L * value)];

				// Digits arrive last first, so the builder's last char is the one that follows
				// this '_' in the result, and it is uppercased. The lowest digit is nonzero, so
				// the builder is never empty here. For example, 53394 ("ab_c") ends as "Ab", char
				// 160, "C".
				if (idx == 95) {
					idx = 160;
					int pos = sb.length() - 1;
					sb.setCharAt(pos, Character.toUpperCase(sb.charAt(pos)));
				}

				sb.append((char) idx);
			}
			sb.reverse();
			// The top digit is nonzero, so this first character is a letter or a digit.
			sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
			return sb.toString();
		}
		return null;
	}

	/**
	 * Builds a new array on each call, ordered SECOND, FIRST, DEFAULT.
	 */
	public static OverlayApplier[] allKinds(int unused) {
		try {
			return (new OverlayApplier[] {OverlayApplier.SECOND, OverlayApplier.FIRST, OverlayApplier.DEFAULT});
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "qi.ad(" + ')');
		}
	}

	/**
	 * Same output as decodeTitleCase.
	 */
	public static String decodeCapitalized(long value) {
		if (value > 0L && value < 6582952005840035281L) {
			if (0L == value % 37L) {
				return null;
			}
			int len = 0;
			long copy = value;
			for (; 0L != copy; copy /= 37L) {
				++len;
			}
			StringBuilder sb = new StringBuilder(len);
			while (value != 0L) {
				long digit = value;
				value /= 37L;
				char ch = Base37Table.alphabet[(int) (digit - 37L * value)];

				if (ch == 95) {
					ch = 160;
					int pos = sb.length() - 1;
					sb.setCharAt(pos, Character.toUpperCase(sb.charAt(pos)));
				}

				sb.append(ch);
			}
			sb.reverse();
			sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
			return sb.toString();
		}
		return null;
	}

	/**
	 * Always throws, so only the static members are usable.
	 */
	Base37Table() throws Throwable {
		throw new Error();
	}

	/**
	 * Same steps as encodeName.
	 */
	public static String encodeNameAlt(CharSequence name) {
		long value = 0L;
		int length = name.length();
		for (int i = 0; i < length; ++i) {
			value *= 37L;
			char ch = name.charAt(i);
			if (ch >= 65 && ch <= 90) {
				value += ch + 1 - 65;
			} else if (ch >= 97 && ch <= 122) {
				value += ch + 1 - 97;
			} else if (ch >= 48 && ch <= 57) {
				value += ch + 27 - 48;
			}
			if (value >= 177917621779460413L) {
				break;
			}
		}
		for (; value % 37L == 0L && 0L != value; value /= 37L) {
		}
		String decoded = NameDecoder.decode(value);
		if (decoded == null) {
			decoded = "";
		}
		return decoded;
	}

	/**
	 * Same output as decodeTitleCase.
	 */
	public static String decodeWithSpaces(long value) {
		if (value > 0L && value < 6582952005840035281L) {
			if (0L == value % 37L) {
				return null;
			}
			int len = 0;
			long copy = value;
			for (; 0L != copy; copy /= 37L) {
				++len;
			}
			StringBuilder sb = new StringBuilder(len);
			while (value != 0L) {
				long digit = value;
				value /= 37L;
				char ch = Base37Table.alphabet[(int) (digit - 37L * value)];

				// '_' becomes a non-breaking space and capitalises the following letter
				if (ch == 95) {
					ch = 160;
					int pos = sb.length() - 1;
					sb.setCharAt(pos, Character.toUpperCase(sb.charAt(pos)));
				}

				sb.append(ch);
			}
			sb.reverse();
			sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
			return sb.toString();
		}
		return null;
	}

	/**
	 * Same steps as encodeName.
	 */
	public static String encodeNameStrict(CharSequence name) {
		long value = 0L;
		int length = name.length();
		for (int i = 0; i < length; ++i) {
			value *= 37L;
			char ch = name.charAt(i);
			if (ch >= 65 && ch <= 90) {
				value += ch + 1 - 65;
			} else if (ch >= 97 && ch <= 122) {
				value += ch + 1 - 97;
			} else if (ch >= 48 && ch <= 57) {
				value += ch + 27 - 48;
			}
			if (value >= 177917621779460413L) {
				break;
			}
		}
		for (; value % 37L == 0L && 0L != value; value /= 37L) {
		}
		String decoded = NameDecoder.decode(value);
		if (decoded == null) {
			decoded = "";
		}
		return decoded;
	}
}
