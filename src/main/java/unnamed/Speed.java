/*
 * Turns a run of single-byte text into a String with one char per nonzero byte. Only bytes 128 to
 * 159 go through the table; every other byte becomes the char with the same code.
 */
package unnamed;

/**
 * Turns CP1252 bytes back into text, the reverse of the encoders in ViewCuller and StringCodec2.
 */
public class Speed {

	/** The characters CP1252 puts at 0x80-0x9F; 0 marks a byte it leaves undefined. */
	static final char[] CP1252_HIGH = {'\u20ac', 0, '\u201a', '\u0192', '\u201e', '\u2026', '\u2020', '\u2021',
			'\u02c6', '\u2030', '\u0160', '\u2039', '\u0152', 0, '\u017d', 0, 0, '\u2018', '\u2019', '\u201c',
			'\u201d', '\u2022', '\u2013', '\u2014', '\u02dc', '\u2122', '\u0161', '\u203a', '\u0153', 0, '\u017e',
			'\u0178'};

	/**
	 * Decodes length bytes from start. A zero byte is skipped and an undefined one becomes '?'. The
	 * guard is ignored.
	 */
	public static String decodeCp1252(byte[] data, int start, int length, int guard) {
		// Sized for the worst case. Skipped zero bytes make the result shorter, so only the first
		// count chars are used.
		char[] chars = new char[length];
		int count = 0;
		for (int i = 0; i < length; i++) {
			// Masking with 0xff makes the signed byte an unsigned value from 0 to 255, so 0xA0 and
			// above map straight to code points 160 to 255.
			int value = data[start + i] & 0xff;
			if (value == 0) {
				continue;
			}
			// The table index is value - 128. A 0 entry marks an undefined byte, which is written
			// as '?' rather than dropped.
			if (value >= 128 && value < 160) {
				char mapped = CP1252_HIGH[value - 128];
				chars[count++] = mapped == 0 ? '?' : mapped;
			} else {
				chars[count++] = (char) value;
			}
		}
		return new String(chars, 0, count);
	}
}
