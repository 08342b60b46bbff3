/*
 * Checks IsaacCipher against a reference key stream, then the keyed opcode path through
 * ByteBufferBlock, then XTEA against a reference vector. On the opcode path each opcode byte is
 * written plus the next key and read back minus the same key. The XTEA check runs through
 * ByteBuffer2's range encryption and Archive.decipher. The writer and reader must be seeded alike
 * and take keys in the same order, or every later opcode decodes wrongly.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * ISAAC keys the game connection's opcodes; XTEA hides the login block and decrypts keyed groups.
 */
class CipherTest {

	@Test
	void isaacGivesThePublishedKeyStream() {
		// Bob Jenkins' test run seeds with zeros; his randvect.txt starts with the 512th key, since
		// keys are taken from the top of each batch down.
		IsaacCipher zero = new IsaacCipher(new int[4]);
		// 512 keys make two full batches of 256, so both ends of each batch are checked.
		int[] keys = new int[512];
		for (int i = 0; i < keys.length; i++) {
			keys[i] = IsaacCipher.nextKey(zero, (short) 0);
		}

		assertEquals(0x182600f3, keys[0]);
		assertEquals(0x300b4a8d, keys[1]);
		assertEquals(0xe76dd339, keys[255]);
		assertEquals(0x7a68710f, keys[256]);
		assertEquals(0xf650e4c8, keys[511]);

		IsaacCipher seeded = new IsaacCipher(new int[] {1, 2, 3, 4});
		// peekKey returns the next key without taking it, so the following nextKey gives the same
		// value.
		assertEquals(0xdaf8863e, seeded.peekKey((byte) 0));
		assertEquals(0xdaf8863e, IsaacCipher.nextKey(seeded, (short) 0));
		assertEquals(0x74a5cb37, IsaacCipher.nextKey(seeded, (short) 0));
	}

	@Test
	void opcodesPassThroughMatchingIsaacStreams() {
		int[] seed = {11, 22, 33, 44};
		ByteBufferBlock out = new ByteBufferBlock(8);
		out.setCipherChecked(new IsaacCipher(seed), 0);
		// Opcode 300 takes two bytes, the first with its top bit set; 7 takes one.
		out.writeByteChecked(0x80 | 300 >> 8, 0);
		// 300 >> 8 is 1, so the first byte is 0x81, and 300 & 0xFF is 0x2C.
		out.writeByteChecked(300 & 0xFF, 0);
		out.writeByteChecked(7, 0);
		IsaacCipher keys = new IsaacCipher(seed);
		// Each byte written is the opcode byte plus one key, cast back to a byte so that the sum
		// wraps.
		assertEquals((byte) (0x81 + IsaacCipher.nextKey(keys, (short) 0)), out.data[0]);
		assertEquals((byte) (0x2C + IsaacCipher.nextKey(keys, (short) 0)), out.data[1]);

		ByteBufferBlock in = new ByteBufferBlock(8);
		System.arraycopy(out.data, 0, in.data, 0, 3);
		in.setKeysChecked(seed, (byte) 0);
		// This holds only when the next opcode byte, with its key taken off, has its top bit set.
		// It peeks without using up a key or moving the cursor, since readSmart still decodes 300.
		assertTrue(ByteBufferBlock.isNextSmallStatic(in, (byte) 0));
		assertEquals(300, in.readSmart());
		assertFalse(ByteBufferBlock.isNextSmallStatic(in, (byte) 0));
		assertEquals(7, in.readSmart());
		// Three bytes are read: two for 300 and one for 7.
		assertEquals(3, in.position * -1613605709);
	}

	@Test
	void xteaEncryptsWholeBlocksThatOnlyTheSameKeyDecrypts() {
		// A published vector: key 000102..0f, block 41424344 45464748 gives 497df3d0 72612cb5.
		int[] key = {0x00010203, 0x04050607, 0x08090a0b, 0x0c0d0e0f};
		// A keyed group: a 5-byte container header, two whole blocks, 3 more bytes, a 2-byte version.
		ByteBuffer2 group = new ByteBuffer2(new byte[26]);
		group.writeBytes(new byte[] {1, 2, 3, 4, 5}, 0, 5, Integer.MIN_VALUE);
		group.writeInt(0x41424344, 0);
		group.writeInt(0x45464748, 0);
		group.writeLong(0x0123456789abcdefL);
		group.writeBytes(new byte[] {6, 7, 8, 9, 10}, 0, 5, Integer.MIN_VALUE);
		byte[] plain = group.data.clone();

		// The range 5 to 24 holds 19 bytes, so only the two whole blocks (bytes 5 to 20) are
		// enciphered, bytes 21 to 25 stay plain, and the cursor is left at 26.
		group.encryptXteaRange(key, 5, 24, Integer.MIN_VALUE);
		assertEquals(26, group.position * -1613605709);
		group.setPosition(5);
		assertEquals(0x497df3d0, group.readInt((byte) 0));
		assertEquals(0x72612cb5, group.readInt((byte) 0));
		assertArrayEquals(Arrays.copyOfRange(plain, 21, 26), Arrays.copyOfRange(group.data, 21, 26));
		assertArrayEquals(Arrays.copyOf(plain, 5), Arrays.copyOf(group.data, 5));

		byte[] wrong = group.data.clone();
		// decipher is handed the whole group and finds the blocks between the 5-byte header and
		// the 2-byte version itself; a key differing in one bit gives other bytes.
		Archive.decipher(wrong, new int[] {key[0], key[1], key[2], key[3] ^ 1});
		assertFalse(Arrays.equals(plain, wrong));
		Archive.decipher(group.data, key);
		assertArrayEquals(plain, group.data);
	}
}
