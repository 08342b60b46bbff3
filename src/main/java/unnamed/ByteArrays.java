/*
 * A wrapper on System.arraycopy that returns the length copied; overlapping ranges of one array
 * copy correctly, as arraycopy does.
 */
package unnamed;

/**
 * Byte array copy helper.
 */
public class ByteArrays {

	/**
	 * Copies length bytes from src at srcOffset into dst at dstOffset and returns length.
	 */
	static int copy(byte[] src, int srcOffset, byte[] dst, int dstOffset, int length) {
		System.arraycopy(src, srcOffset, dst, dstOffset, length);
		return length;
	}
}
