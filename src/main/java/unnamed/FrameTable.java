/*
 * Decodes a byte array into parallel per-entry arrays, guided by type codes in `source.values`.
 * Two cursors share the bytes. The first reads an entry count and then one flag byte per entry.
 * The second starts after those flag bytes and reads the values each flag asks for. Rows are built
 * in static scratch arrays shared by every instance, then copied into instance arrays sized to the
 * row count.
 */
package unnamed;

public class FrameTable {

    DataTable source = null;
    /**
     * Each construction overwrites this scratch space, so one decode can hold at most 500 rows.
     */
    static int[] indexMap = new int[500];
    static int[] valuesA = new int[500];
    static int[] flagsB = new int[500];
    static int[] valuesC = new int[500];
    int count = -1;
    int[] indexes;
    int[] valuesAOut;
    int[] valuesBOut;
    int[] valuesCOut;
    boolean hasTerminator = false;

    public static int getEntry(IntBuffer buffer, int index) {
        return buffer.values[index];
    }

    FrameTable(byte[] bytes, DataTable source) {
        this.source = source;
        ByteBuffer2 buf1 = new ByteBuffer2(bytes);
        ByteBuffer2 buf2 = new ByteBuffer2(bytes);
        // positions are kept in an encoded form; the multipliers convert to and from it
        buf1.position = -466029322;
        int entryCount = ByteBuffer2.readUnsignedByte(buf1, (byte) 1);
        int lastIndex = -1;
        int outCount = 0;
        // This starts the value cursor just past the count byte and all `entryCount` flag bytes.
        buf2.position = (buf1.position * -1613605709 + entryCount) * 1914468987;
        for (int idx = 0; idx < entryCount; idx++) {
            int flags = ByteBuffer2.readUnsignedByte(buf1, (byte) 1);
            // A flag byte of 0 drops the entry entirely, and `lastIndex` is left unchanged.
            if (flags > 0) {
                // For a nonzero type, only the nearest zero-type entry after `lastIndex` gets an
                // all-zero row first. For example, with `lastIndex` 2, `idx` 6 and types 0 at 3
                // and 4, only 4 is added.
                if (this.source.values[idx] != 0) {
                    for (int j = idx - 1; j > lastIndex; j--) {
                        if (this.source.values[j] == 0) {
                            indexMap[outCount] = j;
                            valuesA[outCount] = 0;
                            flagsB[outCount] = 0;
                            valuesC[outCount] = 0;
                            outCount++;
                            break;
                        }
                    }
                }
                indexMap[outCount] = idx;
                // Fields absent from the flags take 0, or 128 for type 3.
                int defaultValue = 0;
                if (this.source.values[idx] == 3) {
                    defaultValue = 128;
                }
                // Bits 1, 2 and 4 select A, B and C; for example, flags 5 reads A then C, and B
                // takes the default.
                if ((flags & 1) != 0) {
                    valuesA[outCount] = buf2.readSmartSigned(-192689460);
                } else {
                    valuesA[outCount] = defaultValue;
                }
                if ((flags & 2) != 0) {
                    flagsB[outCount] = buf2.readSmartSigned(-76742420);
                } else {
                    flagsB[outCount] = defaultValue;
                }
                if ((flags & 4) != 0) {
                    valuesC[outCount] = buf2.readSmartSigned(1947117962);
                } else {
                    valuesC[outCount] = defaultValue;
                }
                lastIndex = idx;
                outCount++;
                if (this.source.values[idx] == 5) {
                    hasTerminator = true;
                }
            }
        }
        // The value cursor must end exactly at the end of the array, or decoding fails.
        if (buf2.position * -1613605709 != bytes.length) {
            throw new RuntimeException();
        }
        count = outCount;
        indexes = new int[outCount];
        valuesAOut = new int[outCount];
        valuesBOut = new int[outCount];
        valuesCOut = new int[outCount];
        for (int idx = 0; idx < outCount; idx++) {
            indexes[idx] = indexMap[idx];
            valuesAOut[idx] = valuesA[idx];
            valuesBOut[idx] = flagsB[idx];
            valuesCOut[idx] = valuesC[idx];
        }
        buf1.position = buf2.position * 1;
    }
}
