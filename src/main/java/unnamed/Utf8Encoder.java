/*
 * Static helpers that encode a CharSequence as UTF-8 into a caller's byte array; the constructor
 * throws, so the class is never instantiated. The three write methods produce identical bytes: one
 * byte for chars up to 127, two for chars up to 2047, and three otherwise. Each returns how many
 * bytes it wrote.
 */
package unnamed;

public final class Utf8Encoder {

	Utf8Encoder() throws Throwable {
		throw new Error();
	}

	// Encodes the text as UTF-8 into the array at the offset and returns the number of bytes written
	public static int writeUtf8(byte[] bytes, int offset, CharSequence text) {
		// The array is not bounds-checked. The caller must leave room for up to three bytes per
		// char after offset, or an ArrayIndexOutOfBoundsException is thrown part way through.
		int length = text.length();
		int position = offset;

		for (int index = 0; index < length; ++index) {
			char c = text.charAt(index);
			if (c <= 127) {
				bytes[position++] = (byte) c;
			} else if (c <= 2047) {
				bytes[position++] = (byte) (192 | c >> 6);
				// '?' is 63, so this keeps the low six bits. For 'é' (233) the pair is 192|3 = 195
				// and 128|41 = 169.
				bytes[position++] = (byte) (128 | c & '?');
			} else {
				// Each char is encoded on its own, so a surrogate pair becomes two three-byte
				// sequences. The euro sign, 8364, gives 226, 130 and 172.
				bytes[position++] = (byte) (224 | c >> 12);
				bytes[position++] = (byte) (128 | c >> 6 & 63);
				bytes[position++] = (byte) (128 | c & '?');
			}
		}

		return position - offset;
	}

	public static int writeUtf8Wide(byte[] bytes, int offset, CharSequence text) {
		int length = text.length();
		int position = offset;

		for (int index = 0; index < length; ++index) {
			char c = text.charAt(index);
			if (c <= 127) {
				bytes[position++] = (byte) c;
			} else if (c <= 2047) {
				bytes[position++] = (byte) (192 | c >> 6);
				bytes[position++] = (byte) (128 | c & '?');
			} else {
				bytes[position++] = (byte) (224 | c >> 12);
				bytes[position++] = (byte) ('\u0080' | c >> 6 & 63);
				bytes[position++] = (byte) ('\u0080' | c & '?');
			}
		}

		return position - offset;
	}

	public static int writeUtf8Checked(byte[] bytes, int offset, CharSequence text) {
		int length = text.length();
		int position = offset;

		for (int index = 0; index < length; ++index) {
			char c = text.charAt(index);
			if (c <= 127) {
				bytes[position++] = (byte) c;
			} else if (c <= 2047) {
				bytes[position++] = (byte) (192 | c >> 6);
				bytes[position++] = (byte) (128 | c & '?');
			} else {
				bytes[position++] = (byte) (224 | c >> 12);
				bytes[position++] = (byte) (128 | c >> 6 & 63);
				bytes[position++] = (byte) (128 | c & '?');
			}
		}

		return position - offset;
	}

	static final int BYTE_COUNT = 4;

	static final String DISPLAY_NAME_KEY = "JX_DISPLAY_NAME";

	public static Archive cache;
}
