/*
 * Round-trips values through ByteBuffer2 and ByteBufferBlock and checks both the exact bytes each
 * writer emits and the bytes each reader consumes. Most cases go through check. check writes into
 * a fresh 16-byte buffer, reads from a zero-padded copy of the expected bytes, and asserts both
 * times that the cursor moved by exactly the byte count. The other tests drive one buffer through
 * a run of writes, rewind it with position or setPosition, and read the same run back, so the
 * order of their calls matters.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.function.Consumer;
import java.util.function.ToLongFunction;
import java.util.zip.CRC32;

import org.junit.jupiter.api.Test;

/**
 * The packet and file buffers: each width and byte transform the protocol uses, strings, smart
 * values, the CRC and the bit reader. The cursor is read as position * -1613605709.
 */
class BufferTest {

	/**
	 * Every cursor assertion in this file goes through here, so a change to how position is stored
	 * is made in one place.
	 */
	static int offset(ByteBuffer2 buffer) {
		return buffer.position * -1613605709;
	}

	/**
	 * The writer must give exactly these bytes and the reader must give value back from them, each
	 * moving the cursor by the byte count. A null writer or reader leaves that side out.
	 */
	static void check(int[] bytes, Consumer<ByteBuffer2> writer, ToLongFunction<ByteBuffer2> reader, long value) {
		// Casting each int to byte lets the tables use unsigned literals: 0xC8 becomes the byte
		// -56.
		byte[] expected = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			expected[i] = (byte) bytes[i];
		}

		if (writer != null) {
			ByteBuffer2 out = new ByteBuffer2(new byte[16]);
			writer.accept(out);
			// Copying only up to the cursor makes a short write and an extra byte fail alike.
			assertArrayEquals(expected, Arrays.copyOf(out.data, offset(out)));
		}

		if (reader != null) {
			// The zero padding lets a reader that overruns see zeros instead of throwing; the
			// cursor check below catches the overrun.
			ByteBuffer2 in = new ByteBuffer2(Arrays.copyOf(expected, 16));
			assertEquals(value, reader.applyAsLong(in));
			assertEquals(bytes.length, offset(in));
		}
	}

	@Test
	void eachWidthAndTransformHasItsBytes() {
		// The values are chosen so that every byte differs, which makes a swapped byte order
		// visible. s has its top bit set, so its signed reads give s - 65536 = -26107.
		int s = 0x9A05;
		int i = 0x9A051277;
		long l = 0x9A05127711223344L;
		// Traces: 5 is stored as 123, which is 128 - 5; 0xFB reads back as 5, the negation of -5;
		// 200 is stored as 72, which reads signed as 72 - 128 = -56. The short Add forms add 128
		// to the low byte only, so 0x05 becomes 0x85. The Mixed order holds big-endian bytes
		// 2,1,4,3 and Inverse holds 3,4,1,2. The last case uses seven bits a byte, with the top
		// bit meaning more follows: 0x82 gives 2, then 2 * 128 + 0x2C = 300.
		assertAll(
				() -> check(new int[] {0xC8}, b -> b.writeByte(200), b -> b.readUnsignedByte(), 200),
				() -> check(new int[] {0xC8}, null, b -> b.readByte(), -56),
				() -> check(new int[] {0xC8}, null, b -> ByteBuffer2.readUnsignedByteStatic(b, (byte) 1), 200),
				() -> check(new int[] {123}, b -> b.writeByteNeg(5, 0), b -> b.readUnsignedByteSub(0), 5),
				() -> check(new int[] {0xFB}, null, b -> b.readUnsignedByteNeg(0), 5),
				() -> check(new int[] {0xFB}, null, b -> b.readByteNeg(0), 5),
				() -> check(new int[] {72}, null, b -> b.readUnsignedByteAdd(0), 200),
				() -> check(new int[] {72}, null, b -> b.readByteAdd(0), -56),
				() -> check(new int[] {1}, b -> b.writeBoolean(true), b -> b.readBoolean() ? 1 : 0, 1),
				() -> check(new int[] {0x9A, 0x05}, b -> b.writeShort(s, (byte) 0), b -> b.readUnsignedShort(), s),
				() -> check(new int[] {0x9A, 0x05}, null, b -> b.readSignedShort(0), s - 65536),
				() -> check(new int[] {0x9A, 0x85}, b -> ByteBuffer2.writeShortAdd(b, s, 0), b -> b.readUnsignedShortAdd(0), s),
				() -> check(new int[] {0x9A, 0x85}, null, b -> b.readShortAdd(0), s - 65536),
				() -> check(new int[] {0x85, 0x9A}, b -> b.writeShortAddLE(s, (byte) 0), b -> b.readUnsignedShortAddLE(0), s),
				() -> check(new int[] {0x85, 0x9A}, null, b -> b.readShortLEAdd(0), s - 65536),
				() -> check(new int[] {0x05, 0x9A}, b -> ByteBuffer2.writeShortOc(b, s), b -> b.readUnsignedShortLE(0), s),
				() -> check(new int[] {0x05, 0x9A}, null, b -> b.readShortLE(0), s - 65536),
				() -> check(new int[] {0x9A, 0x05, 0x12}, b -> b.writeMedium(0x9A0512, 0), b -> b.readMedium(0), 0x9A0512),
				() -> check(new int[] {0x9A, 0x05, 0x12, 0x77}, b -> b.writeInt(i, 0), b -> b.readInt((byte) 0), i),
				() -> check(new int[] {0x77, 0x12, 0x05, 0x9A}, b -> b.writeIntLE(i), null, 0),
				() -> check(new int[] {0x05, 0x9A, 0x77, 0x12}, b -> b.writeIntMixed(i), b -> b.readIntMiddle(0), i),
				() -> check(new int[] {0x12, 0x77, 0x9A, 0x05}, b -> b.writeIntInverse(i, 0), b -> b.readIntInverse(0), i),
				() -> check(new int[] {0x9A, 0x05, 0x12, 0x77, 0x11, 0x22, 0x33, 0x44}, b -> b.writeLong(l), b -> b.readLong(0), l),
				() -> check(new int[] {0x82, 0x2C}, b -> ByteBuffer2.writeSmartStatic(b, 300, Integer.MIN_VALUE), b -> b.readVarInt((byte) 0), 300));
	}

	@Test
	void stringsAreCp1252OrSizedUtf8() {
		// Every byte that windows-1252 defines, as the JDK decodes it.
		byte[] bytes = new byte[256];
		// n ends at 250. Byte 0 is skipped because it is the terminator, so the decoded string has
		// exactly one char per byte.
		int n = 0;
		for (int b = 1; b < 256; b++) {
			if (b != 0x81 && b != 0x8D && b != 0x8F && b != 0x90 && b != 0x9D) {
				bytes[n++] = (byte) b;
			}
		}

		String all = new String(bytes, 0, n, Charset.forName("windows-1252"));
		ByteBuffer2 buffer = new ByteBuffer2(new byte[300]);
		// Each char must map back to its single windows-1252 byte with a 0 appended, which makes n
		// + 1 bytes.
		buffer.writeCString(all, (byte) -1);
		assertArrayEquals(Arrays.copyOf(bytes, n + 1), Arrays.copyOf(buffer.data, offset(buffer)));
		buffer.position = 0;
		// readString consumes the terminator too, so the cursor ends at n + 1.
		assertEquals(all, buffer.readString(0));
		assertEquals(n + 1, offset(buffer));
		// A NUL inside the text would end the string early when read back, so writing one throws.
		assertThrows(RuntimeException.class, () -> buffer.writeCString("a\0b", (byte) -1));
		// A leading 0 byte reads as no string, giving null rather than "x".
		assertNull(new ByteBuffer2(new byte[] {0, 'x', 0}).readOptionalString(0));

		ByteBuffer2 utf8 = new ByteBuffer2(new byte[16]);
		// The form written is a 0 byte, then the encoded byte count (é takes 2, € takes 3 and a
		// takes 1, so 6), then the UTF-8 bytes.
		ByteBuffer2.writeCharSequence(utf8, "é€a", 0);
		assertArrayEquals(new byte[] {0, 6, (byte) 0xC3, (byte) 0xA9, (byte) 0xE2, (byte) 0x82, (byte) 0xAC, 'a'}, Arrays.copyOf(utf8.data, offset(utf8)));
		utf8.position = 0;
		assertEquals("é€a", utf8.readUtf8(0));
		// A first byte other than 0 is refused.
		assertThrows(RuntimeException.class, () -> new ByteBuffer2(new byte[] {1, 0}).readUtf8(0));
	}

	@Test
	void smartValuesTakeTheirWidthFromTheTopBit() {
		ByteBuffer2 buffer = new ByteBuffer2(new byte[16]);
		// 127 fits in one byte, and 128 to 32767 take two, so the four writes take 1 + 2 + 2 + 2 =
		// 7 bytes.
		buffer.writeSmart(127, 0);
		buffer.writeSmart(128, 0);
		buffer.writeSmart(32767, 0);
		buffer.writeSmart(7233, 0);
		assertEquals(7, offset(buffer));
		// Only 0 to 32767 can be written.
		assertThrows(RuntimeException.class, () -> buffer.writeSmart(32768, 0));
		assertThrows(RuntimeException.class, () -> buffer.writeSmart(-1, 0));
		buffer.setPosition(0);
		assertEquals(127, buffer.readShortSmart(0));
		assertEquals(128, buffer.readShortSmart(0));
		// 32767 carries on into the next smart.
		assertEquals(40000, ByteBuffer2.readBigSmartFrom(buffer, 0));

		// The bytes are read as: 0, then 0xC0 0x00, then 0x7F 0xFF, then 0x80 0x01 0x11 0x70, then
		// 0.
		ByteBuffer2 in = new ByteBuffer2(new byte[] {0, (byte) 0xC0, 0, 0x7F, (byte) 0xFF, (byte) 0x80, 1, 0x11, 0x70, 0});
		// The one-byte signed form is the byte less 64: 0 - 64 = -64.
		assertEquals(-64, in.readSmartSigned(0));
		// A set top bit reads two bytes less 0xC000: 0xC000 - 0xC000 = 0.
		assertEquals(0, in.readSmartSigned(0));
		// With the top bit clear, two bytes are read, and 32767 stands for -1.
		assertEquals(-1, in.readSmartOrMinusOne(Integer.MIN_VALUE));
		// With the top bit set, four bytes are read with that bit cleared: 0x00011170 = 70000.
		assertEquals(70000, in.readSmartOrMinusOne(Integer.MIN_VALUE));
		// This form gives the byte less 1: 0 - 1 = -1.
		assertEquals(-1, in.readSmartSignedAlt((byte) 0));
		// All ten bytes are consumed: 1 + 2 + 2 + 4 + 1.
		assertEquals(10, offset(in));
	}

	@Test
	void crcIsTheZipCrc32() {
		// ISO-8859-1 maps each char to one byte, so the high-bit values 0xFF and 0x80 reach the
		// CRC unchanged.
		byte[] data = "\u00ff\u0080 the quick brown fox".getBytes(Charset.forName("ISO-8859-1"));
		ByteBuffer2 buffer = new ByteBuffer2(new byte[64]);
		buffer.writeBytes(data, 0, data.length, Integer.MIN_VALUE);
		CRC32 crc = new CRC32();
		// The sum skips byte 0 to match the start offset of 1 given below.
		crc.update(data, 1, data.length - 1);
		// computeCrc32Alt covers the bytes from its offset up to the cursor and, as the read below
		// shows, writes the result as a big-endian int after the data.
		assertEquals((int) crc.getValue(), buffer.computeCrc32Alt(1));
		buffer.setPosition(data.length);
		assertEquals((int) crc.getValue(), buffer.readInt((byte) 0));
	}

	@Test
	void bitsAreReadMostSignificantFirst() {
		ByteBufferBlock buffer = new ByteBufferBlock(8);
		System.arraycopy(new byte[] {(byte) 0xFF, 0x5C, (byte) 0xA5, (byte) 0xFF, 0x12}, 0, buffer.data, 0, 5);
		// Bit access starts at byte 1, which is bit 8 overall; byte 0 is never read.
		buffer.setPosition(1);
		buffer.startBitAccess(0);
		// 0x5C is 0101 1100: the top three bits, 010, give 2, and the next five, 11100, give 28.
		assertEquals(2, buffer.readBits(3, 0));
		// Ends on a byte boundary.
		assertEquals(28, buffer.readBits(5, 0));
		// The 12 bits span all of 0xA5 and the top nibble of the following 0xFF.
		assertEquals(0xA5F, buffer.readBits(12, 0));
		assertEquals(1, buffer.readBits(1, 0));
		// Five bytes hold 40 bits, and 8 + 3 + 5 + 12 + 1 = 29 of them are behind the cursor.
		assertEquals(40 - 29, buffer.bitsRemainingChecked(5, 0));
		// A partly read byte counts as read.
		buffer.endBitAccess(0);
		// Bit 29 rounds up to byte 4, so byte reading resumes at 0x12.
		assertEquals(4, offset(buffer));
		assertEquals(0x12, buffer.readUnsignedByte());
	}
}
