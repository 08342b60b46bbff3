/*
 * Unpacks cache containers built by Harness.container through ColorUtil2.decompress, one for each
 * compression type, and checks that damaged ones throw. PLAIN repeats runs and phrases so both
 * compressors have something to shrink. BZIP2 is a fixed encoding of PLAIN, while the gzip form is
 * produced at run time.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import org.junit.jupiter.api.Test;

/**
 * Cache containers: compression type u8, payload length i32, from type 1 on the unpacked length
 * i32, then the payload stored (0), as bzip2 without its "BZh1" header (1) or as gzip (2).
 */
class DecompressionTest {

	static final byte[] PLAIN = ("a".repeat(12) + "b".repeat(26) + "cd" + "hello world, hello cache! ".repeat(3))
			.getBytes(StandardCharsets.US_ASCII);

	/**
	 * PLAIN as Python's bz2.compress(PLAIN, 1) gives it, less the leading "BZh1".
	 */
	static final byte[] BZIP2 = {49, 65, 89, 38, 83, 89, 95, 44, 111, 34, 0, 0, 11, -15, -128, 0, 64, 1, 0, 96, 4, 62,
			68, -112, -128, 32, 0, 64, -38, -87, -90, -38, -90, 122, -89, -88, -59, 48, 0, 20, -22, -49, 12, 44, 16, -125, 55,
			13, 27, -20, -108, 88, -20, 75, -94, -123, -81, -120, -122, -111, -7, 99, 56, 46, -28, -118, 112, -95, 32, -66,
			88, -34, 68};

	static byte[] gzip(byte[] data) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The stream must close before the bytes are taken, because closing is what writes the
		// gzip trailer.
		try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
			gzip.write(data);
		}

		return out.toByteArray();
	}

	@Test
	void eachCompressionTypeUnpacks() throws IOException {
		// Type 0 carries no unpacked length, so 0 is passed.
		assertArrayEquals(PLAIN, ColorUtil2.decompress(Harness.container(0, PLAIN, 0), (byte) 0));
		assertArrayEquals(PLAIN, ColorUtil2.decompress(Harness.container(1, BZIP2, PLAIN.length), (byte) 0));
		assertArrayEquals(PLAIN, ColorUtil2.decompress(Harness.container(2, gzip(PLAIN), PLAIN.length), (byte) 0));
		// The shared inflater starts afresh for the next container.
		byte[] other = "x".repeat(300).getBytes(StandardCharsets.US_ASCII);
		// 300 bytes differ in length and content from PLAIN, so output carried over from the last
		// container would fail the comparison.
		assertArrayEquals(other, ColorUtil2.decompress(Harness.container(2, gzip(other), other.length), (byte) 0));
	}

	@Test
	void damagedContainersAreRejected() throws IOException {
		byte[] gzip = gzip(PLAIN);
		// 0x1e replaces the first gzip magic byte, so the header check fails.
		gzip[0] = 0x1e;
		assertThrows(RuntimeException.class, () -> ColorUtil2.decompress(Harness.container(2, gzip, PLAIN.length), (byte) 0));
		byte[] bzip2 = BZIP2.clone();
		// Flipping the low bit of the first byte must make the bzip2 decoder throw rather than
		// return bad data.
		bzip2[0] ^= 1;
		assertThrows(RuntimeException.class, () -> ColorUtil2.decompress(Harness.container(1, bzip2, PLAIN.length), (byte) 0));
		// A stored container whose length bytes are all 0xFF, which is -1, is refused.
		assertThrows(RuntimeException.class, () -> ColorUtil2.decompress(new byte[] {0, -1, -1, -1, -1}, (byte) 0));
	}
}
