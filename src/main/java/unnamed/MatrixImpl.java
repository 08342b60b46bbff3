/*
 * Inflates a gzip member with one inflater kept for the life of the instance, sizing the output
 * buffer from the member's trailer.
 */
package unnamed;

/**
 * Decodes a gzip member into a new buffer holding the inflated bytes; the member's trailer gives
 * the inflated size.
 */
public class MatrixImpl implements MatrixBase {
	final SceneData inflater = new SceneData();

	@Override
	public Object compute(ByteBuffer2 input) {
		byte[] data = input.data;
		int length = data.length;
		// The last four bytes are read little-endian, as gzip stores the inflated length. Bytes 00
		// 10 00 00, for example, give 4096.
		int size = data[length - 4] & 255 | (data[length - 3] & 255) << 8 | (data[length - 2] & 255) << 16 | (data[length - 1] & 255) << 24;
		byte[] inflated = new byte[size];
		this.inflater.decodeGzip(input, inflated, (byte) 60);
		return new ByteBuffer2(inflated);
	}
}
