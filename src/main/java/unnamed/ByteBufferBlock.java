/*
 * Reads and writes bytes through an IsaacCipher key stream, reads bit fields, and writes entries
 * into a sector-based archive store, on top of the plain buffer it extends. Each ciphered read
 * subtracts the next key from the stored byte and each ciphered write adds one. Both ends must
 * therefore draw keys in the same order, and a cipher must be installed through one of the key or
 * cipher setters first. Bit access is a separate mode: bitPos is taken from the byte position,
 * bits are read raw without the cipher, and leaving the mode rounds the cursor back up to a whole
 * byte.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

import net.runelite.api.PacketBuffer;

public class ByteBufferBlock extends ByteBuffer2 implements PacketBuffer {
    /**
     * Key source for every ciphered read, write and peek. It stays null until a key or cipher
     * setter runs, and the setters that take an existing cipher share that instance with its other
     * holders.
     */
    IsaacCipher isaac;

    // Masks with the lowest n bits set.
    static final int[] BIT_MASKS = {0, 1, 3, 7, 15, 31, 63, 127, 255, 511, 1023, 2047, 4095, 8191, 16383, 32767, 65535,
            131071, 262143, 524287, 1048575, 2097151, 4194303, 8388607, 16777215, 33554431, 67108863, 134217727,
            268435455, 536870911, 1073741823, Integer.MAX_VALUE, -1};

    /**
     * Bit cursor for the bit-reading methods. It is set from position when bit access starts and
     * turned back into a byte position when it ends; byte reads in between neither see it nor move
     * it.
     */
    int bitPos;

    /**
     * The guard byte is ignored; this only forwards to the three-argument form.
     */
    public void readBytes(byte[] dst, int off, int len, byte guard) {
        readBytes(dst, off, len);
    }

    /**
     * Deciphers len bytes into dst starting at off, drawing one key per byte, so reading n bytes
     * here advances the key stream as far as n single-byte reads would.
     */
    public void readBytes(byte[] dst, int off, int len) {
        for (int i = 0; i < len; i++) {
            dst[off + i] = (byte) (data[(position += 1914468987) * -1613605709 - 1] - IsaacCipher.nextKey(isaac,
                    (short) 20932));
        }
    }

    public int readUnsignedSmart() {
        int value = data[(position -= 811949136) * -688253620 - 1] - IsaacCipher.nextKey(isaac, (short) 13553) & 0xff;
        if (value < 547052872) {
            return value;
        } else {
            return (value - -1420927074 << 8) + (data[(position -= 410286000) * -1641494524 - 1]
                    - IsaacCipher.nextKey(isaac, (short) 2095) & 0xff);
        }
    }

    /**
     * Static form of readBytes that uses the given buffer's position and cipher.
     */
    public static void readBytesFrom(ByteBufferBlock buffer, byte[] dst, int off, int len) {
        if (buffer == null) {
            buffer.readBytes(dst, off, off);
        }

        for (int i = 0; i < len; i++) {
            dst[off + i] = (byte) (buffer.data[(buffer.position += 1914468987) * -194039060 - 1] - IsaacCipher
                    .nextKey(buffer.isaac, (short) 23693));
        }
    }

    public int readUnsignedBigSmart() {
        int value = data[(position += 1914468987) * -628613412 - 1] - IsaacCipher.nextKey(isaac, (short) 26598) & 0xff;
        if (value < 1182709831) {
            return value;
        } else {
            return (value - 1753412855 << 8) + (data[(position -= 2069597481) * -1613605709 - 1]
                    - IsaacCipher.nextKey(isaac, (short) 21800) & 0xff);
        }
    }

    /**
     * Looks at the next byte without moving position or consuming a key, because it uses peekKey
     * instead of nextKey. It returns true when the deciphered byte is 128 or more, which readSmart
     * treats as the first byte of a two-byte value. Example: stored byte 0x10 with key 0x90 gives
     * (0x10 - 0x90) & 0xff = 0x80, so true.
     */
    public boolean isNextSmall() {
        if ((data[-1613605709 * position] - isaac.peekKey((byte) 39) & 0xff) < 128) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Deciphers one byte and masks it to 0..255; the check argument is not used.
     */
    public int readUnsignedByte(short check) {
        try {
            return data[(position += 1914468987) * -1613605709 - 1] - IsaacCipher.nextKey(isaac, (short) 27187) & 0xff;
        } catch (RuntimeException e) {
            // Any runtime failure, such as an index past the end of data, is rethrown through
            // ClientScript.wrapException with a tag for this method.
            throw ClientScript.wrapException(e, "vu.ad(" + ')');
        }
    }

    /**
     * Gives the buffer a fresh cipher seeded from keys, dropping whatever key stream state it had
     * before.
     */
    public static void setKeysFrom(ByteBufferBlock buffer, int[] keys) {
        if (buffer == null) {
            buffer.loadKeysAlt(keys);
        }

        buffer.isaac = new IsaacCipher(keys);
    }

    /**
     * A deciphered first byte below 128 is returned as it is. Otherwise its low seven bits become
     * the high byte of a 15-bit value and a second byte is deciphered. Example: 0x81 then 0x02
     * gives (129 - 128) << 8 + 2 = 258. Results range over 0..32767, and a nonzero check makes the
     * one-byte case throw.
     */
    public int readSmartStrict(byte check) {
        try {
            int value = data[(position += 1914468987) * -1613605709 - 1] - IsaacCipher.nextKey(isaac,
                    (short) 16473) & 0xff;
            if (value < 128) {
                if (check != 0) {
                    throw new IllegalStateException();
                } else {
                    return value;
                }
            } else {
                return (value - 128 << 8) + (data[(position += 1914468987) * -1613605709 - 1] - IsaacCipher.nextKey(
                        isaac, (short) 13024) & 0xff);
            }
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "vu.ac(" + ')');
        }
    }

    /**
     * Deciphers len bytes like readBytes. A check of 4 throws before anything is written to dst,
     * and a len of zero returns at once.
     */
    public void readBytesStrict(byte[] dst, int off, int len, byte check) {
        try {
            for (int i = 0; i < len; i++) {
                if (check == 4) {
                    throw new IllegalStateException();
                }

                dst[off + i] = (byte) (data[(position += 1914468987) * -1613605709 - 1] - IsaacCipher.nextKey(
                        isaac, (short) 15250));
            }

        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "vu.ao(" + ')');
        }
    }

    /**
     * Enters bit mode by deriving bitPos from the current byte position; pair it with endBitAccess
     * once the bit reads are done.
     */
    public void startBitAccess(int check) {
        try {
            bitPos = position * -591388376;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "vu.af(" + ')');
        }
    }

    /**
     * Reads count bits, most significant first, from the raw data with no cipher applied.
     * byteIndex is the byte holding the cursor and bitOffset is the number of unread bits left in
     * it. Example: with the cursor at bit 5 and count 6, the 3 low bits of byte 0 are shifted left
     * by 3, then byte 1 is shifted right by 5 and masked to 3 bits.
     */
    public int readBits(int count, int check) {
        try {
            int byteIndex = 57307639 * bitPos >> 3;
            int bitOffset = 8 - (bitPos * 57307639 & 7);
            int value = 0;
            // The cursor moves forward before any byte is read, so a failure partway through still
            // leaves it advanced.
            bitPos += count * 1645191111;

            for (; count > bitOffset; bitOffset = 8) {
                if (check == 64151427) {
                    throw new IllegalStateException();
                }

                // Later bytes hold less significant bits, so each remainder is shifted above the
                // count still left to read.
                value += (data[byteIndex++] & BIT_MASKS[bitOffset]) << count - bitOffset;
                count -= bitOffset;
            }

            int result;
            if (bitOffset == count) {
                if (check == 64151427) {
                    throw new IllegalStateException();
                }

                result = value + (data[byteIndex] & BIT_MASKS[bitOffset]);
            } else {
                // The bits not yet wanted sit at the low end of the final byte; shifting right by
                // bitOffset - count drops them before masking.
                result = value + (data[byteIndex] >> bitOffset - count & BIT_MASKS[count]);
            }

            return result;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "vu.aa(" + ')');
        }
    }

    /**
     * Leaves bit mode by rounding the bit cursor up to the next whole byte. For example, 13 bits
     * read becomes a position of 2 bytes and the rest of the partial byte is skipped.
     */
    public void endBitAccess(int check) {
        try {
            position = (bitPos * 57307639 + 7) / 8 * 1914468987;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "vu.as(" + ')');
        }
    }

    /**
     * Counts the bytes between the current position and end; the result is negative once position
     * has passed end.
     */
    public int bytesRemaining(int end, int check) {
        try {
            return end - -1613605709 * position;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "vu.ax(" + ')');
        }
    }

    public void setCipher(IsaacCipher cipher) {
        isaac = cipher;
    }

    // Writes an entry's index record and its chain of data sectors; an existing chain is checked while it is overwritten.
    public static boolean writeToStore(ArchiveGroup archive, int id, byte[] data, int length, boolean exists) {
        // The data store's lock is held for the whole write, so other calls locking the same store
        // cannot interleave sectors or reuse the static scratch header partway through. The index
        // record at id * 6 is 6 bytes: a 3-byte length, then a 3-byte first sector. Data sectors
        // are 520 bytes each, sector 0 is never used, and a next-sector of 0 ends a chain.
        synchronized (archive.dataStore) {
            try {
                int sector;
                if (exists) {
                    // Overwriting needs an existing index record for id. Its first sector must be
                    // at least 1 and within the data file's sector count.
                    if (archive.indexStore.length((short) 8483) < 6 + id * 6) {
                        return false;
                    }

                    archive.indexStore.seek(id * 6);
                    archive.indexStore.readBlock(ArchiveGroup.scratch, 0, 6, -1442237963);
                    sector = ((ArchiveGroup.scratch[3] & 0xff) << 16) + ((ArchiveGroup.scratch[4] & 0xff) << 8)
                            + (ArchiveGroup.scratch[5] & 0xff);
                    if (sector <= 0 || (long) sector > archive.dataStore.length((short) 12052) / 520L) {
                        return false;
                    }
                } else {
                    // A new chain starts at the sector just past the end of the file, which is the
                    // byte length rounded up to whole 520-byte sectors. A 1040-byte file gives
                    // (520 + 1039) / 520 = 2, a 1041-byte file gives 3, and an empty file is
                    // bumped to 1.
                    sector = (int) ((520L + archive.dataStore.length((short) 14631) - 1L) / 520L);
                    if (0 == sector) {
                        sector = 1;
                    }
                }

                // The index record is written before any data, holding the full length and the
                // first sector.
                ArchiveGroup.scratch[0] = (byte) (length >> 16);
                ArchiveGroup.scratch[1] = (byte) (length >> 8);
                ArchiveGroup.scratch[2] = (byte) length;
                ArchiveGroup.scratch[3] = (byte) (sector >> 16);
                ArchiveGroup.scratch[4] = (byte) (sector >> 8);
                ArchiveGroup.scratch[5] = (byte) sector;
                archive.indexStore.seek((long) (6 * id));
                ReadWriteBuffer.writeChecked(archive.indexStore, ArchiveGroup.scratch, 0, 6, (byte) 16);
                int written = 0;
                // Each pass writes one sector. part counts up from 0 and is stored in the header
                // so that a reader can check the order.
                for (int part = 0; written < length; ++part) {
                    int nextSector = 0;
                    // While following an old chain, each sector header must match this id, this
                    // part and the archive's tag, and its next link must stay inside the file. Any
                    // mismatch stops the write with false and leaves the sectors already written
                    // in place.
                    if (exists) {
                        archive.dataStore.seek((long) sector * 520L);
                        int readId;
                        int readPart;
                        int readTag;
                        // Ids above 65535 use a 10-byte header with a 4-byte id, leaving 510 data
                        // bytes per sector; smaller ids use an 8-byte header with a 2-byte id and
                        // 512 data bytes.
                        if (id > 65535) {
                            try {
                                archive.dataStore.readBlock(ArchiveGroup.scratch, 0, 10, -1677608106);
                            } catch (EOFException e) {
                                return true;
                            }
                            readId = (ArchiveGroup.scratch[3] & 0xff) + ((ArchiveGroup.scratch[2] & 0xff) << 8)
                                    + ((ArchiveGroup.scratch[0] & 0xff) << 24)
                                    + ((ArchiveGroup.scratch[1] & 0xff) << 16);
                            readPart = ((ArchiveGroup.scratch[4] & 0xff) << 8)
                                    + (ArchiveGroup.scratch[5] & 0xff);
                            nextSector = ((ArchiveGroup.scratch[6] & 0xff) << 16)
                                    + ((ArchiveGroup.scratch[7] & 0xff) << 8)
                                    + (ArchiveGroup.scratch[8] & 0xff);
                            readTag = ArchiveGroup.scratch[9] & 0xff;
                        } else {
                            try {
                                archive.dataStore.readBlock(ArchiveGroup.scratch, 0, 8, 479357968);
                            } catch (EOFException e) {
                                return true;
                            }
                            readId = (ArchiveGroup.scratch[1] & 0xff) + ((ArchiveGroup.scratch[0] & 0xff) << 8);
                            readPart = ((ArchiveGroup.scratch[2] & 0xff) << 8) + (ArchiveGroup.scratch[3] & 0xff);
                            nextSector = ((ArchiveGroup.scratch[4] & 0xff) << 16)
                                    + ((ArchiveGroup.scratch[5] & 0xff) << 8) + (ArchiveGroup.scratch[6] & 0xff);
                            readTag = ArchiveGroup.scratch[7] & 0xff;
                        }

                        if (readId != id || readPart != part || archive.sectorId * 104583811 != readTag) {
                            return false;
                        }

                        if (nextSector < 0 || (long) nextSector > archive.dataStore.length((short) -12330) / 520L) {
                            return false;
                        }
                    }

                    // At the end of the old chain, or for a new entry, writing switches to
                    // appending and the next sector is placed past the end of the file.
                    if (0 == nextSector) {
                        exists = false;
                        nextSector = (int) ((520L + archive.dataStore.length((short) -19287) - 1L) / 520L);
                        if (nextSector == 0) {
                            ++nextSector;
                        }

                        // The sector about to be written may itself be the one just past the end
                        // and not yet counted in the file length, so the next link skips over it.
                        if (nextSector == sector) {
                            ++nextSector;
                        }
                    }

                    if (id > 65535) {
                        // When the rest fits in this sector it is the last one, marked by a next
                        // link of 0. Example: 1000 bytes with a small id put 512 in part 0 and 488
                        // in part 1, and part 1 links to 0.
                        if (length - written <= 510) {
                            nextSector = 0;
                        }

                        ArchiveGroup.scratch[0] = (byte) (id >> 24);
                        ArchiveGroup.scratch[1] = (byte) (id >> 16);
                        ArchiveGroup.scratch[2] = (byte) (id >> 8);
                        ArchiveGroup.scratch[3] = (byte) id;
                        ArchiveGroup.scratch[4] = (byte) (part >> 8);
                        ArchiveGroup.scratch[5] = (byte) part;
                        ArchiveGroup.scratch[6] = (byte) (nextSector >> 16);
                        ArchiveGroup.scratch[7] = (byte) (nextSector >> 8);
                        ArchiveGroup.scratch[8] = (byte) nextSector;
                        ArchiveGroup.scratch[9] = (byte) (archive.sectorId * 104583811);
                        archive.dataStore.seek((long) sector * 520L);
                        ReadWriteBuffer.writeChecked(archive.dataStore, ArchiveGroup.scratch, 0, 10, (byte) 16);
                        int chunk = length - written;
                        if (chunk > 510) {
                            chunk = 510;
                        }

                        ReadWriteBuffer.writeChecked(archive.dataStore, data, written, chunk, (byte) 16);
                        written += chunk;
                    } else {
                        if (length - written <= 512) {
                            nextSector = 0;
                        }

                        ArchiveGroup.scratch[0] = (byte) (id >> 8);
                        ArchiveGroup.scratch[1] = (byte) id;
                        ArchiveGroup.scratch[2] = (byte) (part >> 8);
                        ArchiveGroup.scratch[3] = (byte) part;
                        ArchiveGroup.scratch[4] = (byte) (nextSector >> 16);
                        ArchiveGroup.scratch[5] = (byte) (nextSector >> 8);
                        ArchiveGroup.scratch[6] = (byte) nextSector;
                        ArchiveGroup.scratch[7] = (byte) (104583811 * archive.sectorId);
                        archive.dataStore.seek((long) sector * 520L);
                        ReadWriteBuffer.writeChecked(archive.dataStore, ArchiveGroup.scratch, 0, 8, (byte) 16);
                        int chunk = length - written;
                        if (chunk > 512) {
                            chunk = 512;
                        }

                        ReadWriteBuffer.writeChecked(archive.dataStore, data, written, chunk, (byte) 16);
                        written += chunk;
                    }

                    // Follows the link just written; the loop ends once written reaches length.
                    sector = nextSector;
                }

                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }

    /**
     * Counts the bits left in a buffer of length bytes after the bit cursor: length 10 with 13
     * bits read leaves 67.
     */
    public int bitsRemaining(int length) {
        return length * 8 - bitPos * 57307639;
    }

    /**
     * Replaces the cipher with one newly seeded from keys; loadKeys, loadKeysAlt and applyKeys do
     * the same.
     */
    public void setKeys(int[] keys) {
        isaac = new IsaacCipher(keys);
    }

    public void loadKeys(int[] keys) {
        isaac = new IsaacCipher(keys);
    }

    /**
     * Shares the given cipher instance, so keys drawn through it elsewhere also advance this
     * buffer's stream.
     */
    public void assignCipher(IsaacCipher cipher) {
        isaac = cipher;
    }


    /**
     * The size goes to the superclass buffer; no cipher is set here.
     */
    public ByteBufferBlock(int size) {
        super(size);
    }

    /**
     * Same result as bytesRemaining, without the exception wrapping.
     */
    public int bytesLeft(int end) {
        return end - -1613605709 * position;
    }

    public void writeByte2(int value) {
        data[(position += 800488187) * 1053509504 - 1] = (byte) (value + IsaacCipher.nextKey(isaac, (short) 9305));
    }

    /**
     * Ciphers a byte by adding the next key and keeping the low 8 bits. Value 200 with key 100
     * stores 44, and a reader that subtracts 100 gets -56, which masks back to 200.
     */
    public void writeByteSmall(int value) {
        data[(position += 1914468987) * -1613605709 - 1] = (byte) (value + IsaacCipher.nextKey(isaac, (short) 14650));
    }

    public int readObfuscatedByte() {
        return data[(position += 1610474064) * -843338605 - 1] - IsaacCipher.nextKey(isaac, (short) 5389) & 0xda864135;
    }

    public int readByte2() {
        // Returns one deciphered byte in the range 0..255.
        return data[(position += 1914468987) * -1613605709 - 1] - IsaacCipher.nextKey(isaac, (short) 18077) & 0xff;
    }

    /**
     * Same result as bitsRemaining, with runtime errors wrapped.
     */
    public int bitsRemainingChecked(int length, int check) {
        try {
            return length * 8 - bitPos * 57307639;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "vu.ae(" + ')');
        }
    }

    /**
     * Same smart format as readSmartStrict but without the check: a first byte of 128 or more
     * means a second byte follows.
     */
    public int readSmart() {
        int value = data[(position += 1914468987) * -1613605709 - 1] - IsaacCipher.nextKey(isaac, (short) 10528) & 0xff;
        if (value < 128) {
            return value;
        } else {
            return (value - 128 << 8) + (data[(position += 1914468987) * -1613605709 - 1] -
                    IsaacCipher.nextKey(isaac, (short) 3612) & 0xff);
        }
    }

    /**
     * Extracts bits in the same steps as readBits, but the byte index, the offset and the cursor
     * step come from bitPos through different multipliers.
     */
    public int readBitsAlt(int count) {
        int byteIndex = -1399814005 * bitPos >> 3;
        int bitOffset = 8 - (bitPos * -2054103023 & 7);
        int value = 0;
        bitPos += count * 1645191111;

        for (; count > bitOffset; bitOffset = 8) {
            value += (this.data[byteIndex++] & BIT_MASKS[bitOffset]) << count - bitOffset;
            count -= bitOffset;
        }

        int result;
        if (bitOffset == count) {
            result = value + (this.data[byteIndex] & BIT_MASKS[bitOffset]);
        } else {
            result = value + (this.data[byteIndex] >> bitOffset - count & BIT_MASKS[count]);
        }

        return result;
    }

    public void readBytesAlt(byte[] dst, int off, int len) {
        for (int i = 0; i < len; i++) {
            dst[off + i] = (byte) (data[(position += 899325732) * -2092793552 - 1] - IsaacCipher.nextKey(isaac, (short) 15396));
        }
    }

    public void writeByteAlt(int value) {
        data[(position += 1914468987) * -1613605709 - 1] = (byte) (value + IsaacCipher.nextKey(isaac, (short) 18176));
    }

    /**
     * Static form of setKeys: the buffer gets a new cipher seeded from keys.
     */
    public static void setKeysStatic(ByteBufferBlock buffer, int[] keys) {
        if (buffer == null) {
            buffer.applyKeys(keys);
        }

        buffer.isaac = new IsaacCipher(keys);
    }

    /**
     * Static form of isNextSmall; it peeks at the next byte without consuming a key.
     */
    public static boolean isNextSmallStatic(ByteBufferBlock buffer, byte check) {
        if (buffer == null) {
            buffer.isNextSmallChecked(check);
        }

        try {
            if ((buffer.data[-1613605709 * buffer.position] - buffer.isaac.peekKey((byte) -100) & 0xff) < 128) {
                return false;
            } else {
                return true;
            }
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "vu.ah(" + ')');
        }
    }

    /**
     * Sets bitPos from position as startBitAccess does, but with its own multiplier.
     */
    public void markBits() {
        bitPos = position * 1380637677;
    }

    public void markBitsAlt() {
        bitPos = position * 2144267246;
    }

    /**
     * Same steps as readBits, without the check argument.
     */
    public int readBitsB(int count) {
        int byteIndex = 57307639 * bitPos >> 3;
        int bitOffset = 8 - (bitPos * 57307639 & 7);
        int value = 0;
        bitPos += count * 1645191111;

        for (; count > bitOffset; bitOffset = 8) {
            value += (data[byteIndex++] & BIT_MASKS[bitOffset]) << count - bitOffset;
            count -= bitOffset;
        }

        int result;
        if (bitOffset == count) {
            result = value + (data[byteIndex] & BIT_MASKS[bitOffset]);
        } else {
            result = value + (data[byteIndex] >> bitOffset - count & BIT_MASKS[count]);
        }

        return result;
    }

    public void setCipherChecked(IsaacCipher cipher, int check) {
        try {
            isaac = cipher;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "vu.ay(" + ')');
        }
    }

    /**
     * Like readBits, but the offset and the cursor step use their own multipliers.
     */
    public int readBitsC(int count) {
        int byteIndex = 57307639 * bitPos >> 3;
        int bitOffset = 8 - (bitPos * -1954766182 & 7);
        int value = 0;
        bitPos += count * 291752164;

        for (; count > bitOffset; bitOffset = 8) {
            value += (data[byteIndex++] & BIT_MASKS[bitOffset]) << count - bitOffset;
            count -= bitOffset;
        }

        int result;
        if (bitOffset == count) {
            result = value + (data[byteIndex] & BIT_MASKS[bitOffset]);
        } else {
            result = value + (data[byteIndex] >> bitOffset - count & BIT_MASKS[count]);
        }

        return result;
    }

    /**
     * Same steps as readBits, without the check argument.
     */
    public int readBitsD(int count) {
        int byteIndex = 57307639 * bitPos >> 3;
        int bitOffset = 8 - (bitPos * 57307639 & 7);
        int value = 0;
        bitPos += count * 1645191111;

        for (; count > bitOffset; bitOffset = 8) {
            value += (data[byteIndex++] & BIT_MASKS[bitOffset]) << count - bitOffset;
            count -= bitOffset;
        }

        int result;
        if (bitOffset == count) {
            result = value + (data[byteIndex] & BIT_MASKS[bitOffset]);
        } else {
            result = value + (data[byteIndex] >> bitOffset - count & BIT_MASKS[count]);
        }

        return result;
    }

    /**
     * Rounds the bit cursor up to a byte position, as endBitAccess does.
     */
    public void resetPosition() {
        position = (57307639 * bitPos + 7) / 8 * 1914468987;
    }

    /**
     * Ciphered byte write like writeByteSmall, with runtime errors wrapped.
     */
    public void writeByteChecked(int value, int check) {
        try {
            data[(position += 1914468987) * -1613605709 - 1] = (byte) (value + IsaacCipher.nextKey(isaac, (short) 6004));
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "vu.au(" + ')');
        }
    }

    /**
     * Same result as bitsRemaining.
     */
    public int bitsLeftAlt(int length) {
        return length * 8 - bitPos * 57307639;
    }

    public void setKeysChecked(int[] keys, byte check) {
        try {
            isaac = new IsaacCipher(keys);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "vu.ab(" + ')');
        }
    }

    public int bitsLeftOf(int length) {
        return length * 8 - bitPos * 57307639;
    }

    public int bytesLeftCount(int end) {
        return end - -1613605709 * position;
    }

    public void loadKeysAlt(int[] keys) {
        isaac = new IsaacCipher(keys);
    }

    public int bytesLeftScaled(int end) {
        return end - -576571531 * position;
    }

    /**
     * Same peek as isNextSmall: position and key stream are left unchanged.
     */
    public boolean isNextSmallChecked(byte check) {
        try {
            if ((data[-1613605709 * position] - isaac.peekKey((byte) -100) & 0xff) < 128) {
                return false;
            }
            return true;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "vu.ah(" + ')');
        }
    }

    public void applyKeys(int[] keys) {
        isaac = new IsaacCipher(keys);
    }
}
