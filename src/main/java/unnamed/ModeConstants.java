/*
 * Static holder for three mode ints and a shared array of index file buffers.
 */
package unnamed;

public class ModeConstants {

    public static final int MODE_ZERO = 0;

    public static final int MODE_ONE = 1;

    public static final int MODE_TWO = 2;

    public static ReadWriteBuffer[] indexFiles;

    /**
     * Not instantiable.
     */
    ModeConstants() throws Throwable {
        throw new Error();
    }
}
