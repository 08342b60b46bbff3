/*
 * Static helpers for two lookups and one flag update. Two identical searches return the first
 * ValueReader whose readByte((byte) 32) equals a key. clearFlags clears mask bits in one
 * CollisionMap cell. The throwing constructor means no instance can be made.
 */
package unnamed;

import java.util.HashMap;

public class HttpUtil {
    static final int MAX_RETRIES = 3;
    public static final String HEADER_CONTENT_TYPE = "Content-Type";

    static {
        new HashMap<>();
    }

    /**
     * Scans in array order, so the first match wins; returns null for no match or an empty array.
     */
    public static ValueReader findByKey(ValueReader[] readers, int key) {
        ValueReader[] array = readers;

        for (int i = 0; i < array.length; ++i) {
            ValueReader valueReader = array[i];
            if (key == valueReader.readByte((byte) 32)) {
                return valueReader;
            }
        }

        return null;
    }

    public static void clearFlags(CollisionMap map, int x, int y, int mask) {
        if(map == null) {
            map.orFlagsSlot(x, x, x);
        }

        // Clears only the mask bits, e.g. flags 11 and mask 2 give 9.
        map.flags[x][y] &= ~mask;
    }

    HttpUtil() throws Throwable {
        throw new Error();
    }

    public static ValueReader findByKeyAlt(ValueReader[] readers, int key) {
        ValueReader[] array = readers;

        for (int i = 0; i < array.length; ++i) {
            ValueReader valueReader = array[i];
            if (key == valueReader.readByte((byte) 32)) {
                return valueReader;
            }
        }

        return null;
    }
}
