/*
 * Provides four shared instances built from ids -1, 0, 1 and 2, each storing its id multiplied by
 * a constant. All three ValueReader methods multiply that field by one second constant, so they
 * always return the same number. Static helpers sit beside them: a normal-distribution density,
 * two reset routines, and a search of an EntityCache for the first Scene that holds a given player
 * id.
 */
package unnamed;

public class BoundedMode implements ValueReader {

    static final BoundedMode MODE_NEG_ONE = new BoundedMode(-1);

    final int value;

    public static final int LIMIT = 38;

    static final BoundedMode MODE_ONE;

    static final BoundedMode MODE_TWO;

    static final int MAX_SIZE = 2048;

    static final BoundedMode MODE_ZERO;

    BoundedMode(int id) {
        this.value = id * 636232453;
    }

    @Override
    public int readCount() {
        return this.value * 10760653;
    }

    @Override
    public int readByte(byte guard) {
        try {
            return this.value * 10760653;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "og.ab(" + ')');
        }
    }

    @Override
    public int readValue() {
        return this.value * 10760653;
    }

    // Normal distribution density at x.
    static double gaussian(double x, double mean, double deviation) {
        try {
            // Computes exp(-z²/2) / (sqrt(2π)·deviation) with z = (x - mean) / deviation. For
            // example, x = mean and deviation = 1 gives 1/2.5066, about 0.399. A deviation of 0
            // makes z infinite or NaN, and the result is NaN rather than an exception.
            return Math.exp(-((x - mean) / deviation) * ((x - mean) / deviation) / 2.0D) / Math.sqrt((Math.PI * 2D)) / deviation;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "og.ab(" + ')');
        }
    }

    public static void resetTarget(SpriteTexture texture) {
        if (texture == null) {
            texture.releasePixels();
        } else {
            texture.pixels = null;
        }
    }

    public static void resetState(MathUtil state) {
        if (state == null) {
            state.clearCounts();
        } else {
            // A non-null state has both counters zeroed in place.
            state.primaryCount = 0;
            state.secondaryCount = 0;
        }
    }

    static {
        // The static block creates these three after MODE_NEG_ONE, which its field declaration
        // initialises.
        MODE_ZERO = new BoundedMode(0);
        MODE_ONE = new BoundedMode(1);
        MODE_TWO = new BoundedMode(2);
    }

    /**
     * Returns the first Scene, in iteration order, whose players map has an entry for id. When
     * nothing matches, returns the list's fallback. The guard is checked only once a match is
     * found, and any value other than 16711935 then throws.
     */
    public static Scene findMatching(int id, EntityCache list, int guard) {
        try {
            for (Scene sequence : (Iterable<Scene>) list) {
                if (sequence.players.get(id) != null) {
                    if (guard != 16711935) {
                        throw new IllegalStateException();
                    }

                    return sequence;
                }
            }

            return list.getFallback(-1623828724);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "og.ab(" + ')');
        }
    }

}
