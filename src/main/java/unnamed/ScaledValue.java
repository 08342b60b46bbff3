/*
 * Holds one int in scaled form: the constructor stores the initial value times a fixed multiplier,
 * and both readers return the stored field times another multiplier rather than the raw field.
 */
package unnamed;

public class ScaledValue {
    final static int DEFAULT_SIZE = 0x13;

    // Stored multiplied by a key; getValue multiplies by its inverse.
    int value;

    ScaledValue(int initial, boolean flag) {
        value = initial * 622034211;
    }

    /**
     * Static form of getValue that reads the given instance's field directly.
     */
    public static int getValueOf(ScaledValue scaled, byte dummy) {
        if (scaled == null) {
            scaled.getValue(dummy);
        }

        try {
            return scaled.value * -762537333;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "ru.ab(" + ')');
        }
    }

    public int getValue(byte dummy) {
        try {
            return value * -762537333;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "ru.ab(" + ')');
        }
    }
}
