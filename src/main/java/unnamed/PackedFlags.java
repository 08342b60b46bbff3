/*
 * Static predicates and extractors over a packed int of flags: bit 20, bit 22, a bit chosen by the
 * caller, and a six-bit field at bits 11 to 16.
 */
package unnamed;

public class PackedFlags {

    public static final int FLAG_SIZE = 65;

    static final int BIT_INDEX = 1;

    public static boolean isBit20SetA(int flags) {
        // Widening to long changes nothing; the result is true when bit 20 is set, as in flags
        // 0x100000.
        return 0L != (long)(flags >> 20 & 1);
    }

    public static boolean isBit20SetB(int flags) {
        return 0L != (long)(flags >> 20 & 1);
    }

    /**
     * Tests bit + 1 rather than bit itself: isBitSetA(2, 0) reads bit 1 and returns true.
     */
    public static boolean isBitSetA(int flags, int bit) {
        return 0 != (flags >> bit + 1 & 1);
    }

    public static boolean isBitSetB(int flags, int bit) {
        return 0 != (flags >> bit + 1 & 1);
    }

    /**
     * The mask keeps the result between 0 and 63; for example flags 0x1800 gives 3.
     */
    public static int extractField(int flags) {
        return flags >> 11 & 63;
    }

    public static int extractFieldAlt(int flags) {
        return flags >> 11 & 63;
    }

    public static boolean isBit20SetC(int flags) {
        return 0L != (long)(flags >> 20 & 1);
    }

    public static boolean isBit22Set(int flags) {
        return 0 != (flags >> 22 & 1);
    }

    public static boolean isBit20SetD(int flags) {
        return 0L != (long)(flags >> 20 & 1);
    }

    public static boolean isBitSetC(int flags, int bit) {
        return 0 != (flags >> bit + 1 & 1);
    }

    /**
     * Throwing here means the class is never instantiated.
     */
    PackedFlags() throws Throwable {
        throw new Error();
    }
}
