/*
 * Holds shared constants and a mutable static seed; the throwing constructor prevents any instance
 * from being made.
 */
package unnamed;

public class Defaults {
    public static final int MODE_READ = 2;

    static final int CHUNK_SHIFT = 5;

    static final int HEADER_BITS = 24;

    public static int seed = -1146872557;

    Defaults() throws Throwable {
        throw new Error();
    }
}
