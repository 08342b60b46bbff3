/*
 * Three fixed presets, ZERO, MEDIUM and MAX, each hold rank, scale and threshold values that are
 * stored multiplied by constants. The values methods each return a new array of the presets, and
 * the threshold checks compare a float against the threshold read back through a second constant.
 */
package unnamed;

public class FillLevel {

    static final int SIZE_LIMIT = 1024;
    static final int DEFAULT_RANK = 2;
    final int rank;
    final int scale;
    public static final FillLevel MEDIUM = new FillLevel(0, 0, 4);
    final int threshold;
    public static final FillLevel MAX = new FillLevel(1, 1, 2);
    public static final FillLevel ZERO = new FillLevel(2, 2, 0);
    /**
     * The world map builds labels only while its font map holds a font for this size.
     */
    static final FillLevel defaultSize = MEDIUM;

    /**
     * Each argument is stored times a fixed constant, and the threshold checks multiply threshold
     * by another constant, so any new write of these fields must keep the same pairing.
     */
    FillLevel(int id, int value2, int value3) {
        rank = id * 291128319;
        scale = value2 * -712335883;
        threshold = 1720674675 * value3;
    }

    static FillLevel[] valuesWithIndex(int guard) {
        try {
            return new FillLevel[] { ZERO, MEDIUM, MAX };
        } catch (RuntimeException exception) {
            throw ClientScript.wrapException(exception, "ks.ab(" + ')');
        }
    }

    /**
     * Each call builds a new array in the order ZERO, MEDIUM, MAX, not in declaration order, so
     * index 0 is ZERO.
     */
    static FillLevel[] allValues() {
        return new FillLevel[] { ZERO, MEDIUM, MAX };
    }

    static FillLevel[] valuesList() {
        return new FillLevel[] { ZERO, MEDIUM, MAX };
    }

    boolean isAboveMinimum(float value) {
        // The product is computed in int and then widened to float; a value equal to it counts as
        // passing.
        return value >= threshold * 252699579;
    }

    static FillLevel[] valuesOrdered() {
        return new FillLevel[] { ZERO, MEDIUM, MAX };
    }

    static FillLevel[] valuesCopy() {
        return new FillLevel[] { ZERO, MEDIUM, MAX };
    }

    boolean isAboveThreshold(float value, int guard) {
        try {
            return value >= threshold * 252699579;
        } catch (RuntimeException exception) {
            throw ClientScript.wrapException(exception, "ks.ay(" + ')');
        }
    }

    public static boolean isAboveThresholdOf(FillLevel level, float value) {
        return value >= level.threshold * 252699579;
    }
}
