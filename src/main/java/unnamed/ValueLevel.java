/*
 * Defines twenty-three shared levels with ids 0 to 22, each storing its id multiplied by a
 * constant. Every ValueReader method multiplies by one second constant, so all three return the
 * same number. The static range checks compare a candidate with those read values: either from TEN
 * to ELEVEN, or from ZERO to THREE, plus NINE.
 */
package unnamed;

public class ValueLevel implements ValueReader {

    public static final ValueLevel ZERO;

    static final ValueLevel ONE;

    public static final ValueLevel TWO;

    public static final ValueLevel THREE;

    public static final ValueLevel NINE;

    public static final ValueLevel FOUR;

    public static final ValueLevel FIVE;

    public static final ValueLevel SIX;

    public static final ValueLevel SEVEN;

    public static final ValueLevel EIGHT;

    public static final ValueLevel TEN;

    public static final ValueLevel ELEVEN;

    static final ValueLevel TWELVE;

    static final ValueLevel THIRTEEN;

    static final ValueLevel FOURTEEN;

    static final ValueLevel FIFTEEN;

    static final ValueLevel SIXTEEN;

    static final ValueLevel SEVENTEEN;

    static final ValueLevel EIGHTEEN;

    static final ValueLevel NINETEEN;

    static final ValueLevel TWENTY;

    static final ValueLevel TWENTY_ONE;

    public static final ValueLevel TWENTY_TWO;

    public final int value;

    static long counter;

    @Override
    public int readByte(byte guard) {
        try {
            return 1494297697 * this.value;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "oa.ab(" + ')');
        }
    }

    @Override
    public int readCount() {
        return 1494297697 * this.value;
    }

    @Override
    public int readValue() {
        return 1494297697 * this.value;
    }

    /**
     * True when the candidate lies between TEN's and ELEVEN's read values, both ends included.
     * isWithinRangeEight runs the identical test.
     */
    public static boolean isWithinRangeSeven(int candidate) {
        return candidate >= TEN.value * 1494297697 && candidate <= ELEVEN.value * 1494297697;
    }

    public static boolean isWithinRangeEight(int candidate) {
        return candidate >= TEN.value * 1494297697 && candidate <= ELEVEN.value * 1494297697;
    }

    /**
     * True for candidates from ZERO's to THREE's read value inclusive, or equal to NINE's. The Alt
     * and Extended variants run the identical test.
     */
    public static boolean isWithinBounds(int candidate) {
        return candidate >= 1494297697 * ZERO.value && candidate <= THREE.value * 1494297697 ||
            NINE.value * 1494297697 == candidate;
    }

    public static boolean isWithinBoundsAlt(int candidate) {
        return candidate >= 1494297697 * ZERO.value && candidate <= THREE.value * 1494297697 ||
            NINE.value * 1494297697 == candidate;
    }

    public static boolean isWithinExtendedBounds(int candidate) {
        return candidate >= 1494297697 * ZERO.value && candidate <= THREE.value * 1494297697 ||
            NINE.value * 1494297697 == candidate;
    }

    static {
        // Construction order is not id order: NINE is built before FOUR, and TEN and ELEVEN after
        // TWENTY_ONE. The category argument groups ids 0 to 3 as 0, 4 to 8 as 1, 9 to 21 as 2 and
        // 22 as 3.
        ZERO = new ValueLevel(0, 0);
        ONE = new ValueLevel(1, 0);
        TWO = new ValueLevel(2, 0);
        THREE = new ValueLevel(3, 0);
        NINE = new ValueLevel(9, 2);
        FOUR = new ValueLevel(4, 1);
        FIVE = new ValueLevel(5, 1);
        SIX = new ValueLevel(6, 1);
        SEVEN = new ValueLevel(7, 1);
        EIGHT = new ValueLevel(8, 1);
        TWELVE = new ValueLevel(12, 2);
        THIRTEEN = new ValueLevel(13, 2);
        FOURTEEN = new ValueLevel(14, 2);
        FIFTEEN = new ValueLevel(15, 2);
        SIXTEEN = new ValueLevel(16, 2);
        SEVENTEEN = new ValueLevel(17, 2);
        EIGHTEEN = new ValueLevel(18, 2);
        NINETEEN = new ValueLevel(19, 2);
        TWENTY = new ValueLevel(20, 2);
        TWENTY_ONE = new ValueLevel(21, 2);
        TEN = new ValueLevel(10, 2);
        ELEVEN = new ValueLevel(11, 2);
        TWENTY_TWO = new ValueLevel(22, 3);
    }

    /**
     * category is accepted but discarded, so only the scaled id is stored.
     */
    ValueLevel(int id, int category) {
        this.value = 970094497 * id;
    }

}
