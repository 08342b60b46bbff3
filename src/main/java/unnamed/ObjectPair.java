/*
 * ObjectPair holds two final references and compares them by value, treating null fields as equal
 * only to null. hashCode, equals and toString wrap any RuntimeException through
 * ClientScript.wrapException with a "uv." label, while matches, the hashCode variants and the
 * string helpers compute the same kind of results unwrapped. A static helper clears flags on a
 * CollisionMap over a rectangle, swapping its sides for rotations 1 and 3 and clipping it to the
 * map's bounds. Another static helper lets checked throwables from an SSL handshake escape
 * undeclared.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

public class ObjectPair {
    static Registry registry;
    public final Object first;
    public final Object second;

    @Override
    public int hashCode() {
        try {
            // For first hashing to 2 and second to 3 the result is 2 + 31*3 = 95; a null field
            // adds nothing, so a pair of two nulls hashes to 0.
            int i = 0;
            if (first != null) {
                i += first.hashCode();
            }
            if (null != second) {
                i += 31 * second.hashCode();
            }
            return i;
        } catch (RuntimeException e) {
            // The concatenation yields the label "uv.hashCode()", naming the failing method for
            // the wrapped exception.
            throw ClientScript.wrapException(e, "uv.hashCode(" + ')');
        }
    }

    @Override
    public String toString() {
        try {
            return first + ", " + second;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "uv.toString(" + ')');
        }
    }

    public static void fillRect(CollisionMap map, int x, int y, int width, int height, int rotation, boolean que) {
        if (map == null) {
            map.markBlockedAt(x, x);
        }

        // The base value lacks the 131072 bit, so adding it when que is true acts like setting
        // that one extra bit in the mask.
        int i = 33554688;
        if (que) {
            i += 131072;
        }

        // Converts x and y from absolute to map-relative coordinates using the map's origin fields
        // as scaled here.
        x -= map.originX * -1589863507;
        y -= map.originY * 2136218853;
        int tmp;
        // For rotations 1 and 3 the footprint turns sideways: width 2, height 3 at rotation 1
        // covers 3 columns by 2 rows.
        if (rotation == 1 || rotation == 3) {
            tmp = width;
            width = height;
            height = tmp;
        }

        // tmp is reused as the column counter; cells outside 0..size on either axis are skipped,
        // so a partly off-map rectangle is clipped rather than rejected.
        for(tmp = x; tmp < width + x; ++tmp) {
            if (tmp >= 0 && tmp < map.sizeX * -1044380191) {
                for(int row = y; row < height + y; ++row) {
                    if (row >= 0 && row < 323048213 * map.sizeY) {
                        map.clearFlags(tmp, row, i, (byte)39);
                    }
                }
            }
        }

    }

    @Override
    public boolean equals(Object other) {
        try {
            if (null != other && other instanceof ObjectPair) {
                ObjectPair pair = (ObjectPair)other;
                if (null == first) {
                    if (pair.first != null) {
                        return false;
                    }
                } else if (!first.equals(pair.first)) {
                    return false;
                }

                if (null == second) {
                    if (null != pair.second) {
                        return false;
                    }
                } else if (!second.equals(pair.second)) {
                    return false;
                }

                return true;
            } else {
                return false;
            }
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "uv.equals(" + ')');
        }
    }

    /**
     * Same value comparison as equals, but a RuntimeException from a field's equals propagates
     * unwrapped.
     */
    public boolean matches(Object other) {
        if (null != other && other instanceof ObjectPair) {
            ObjectPair pair = (ObjectPair)other;
            if (null == first) {
                if (pair.first != null) {
                    return false;
                }
            } else if (!first.equals(pair.first)) {
                return false;
            }

            if (null == second) {
                if (null != pair.second) {
                    return false;
                }
            } else if (!second.equals(pair.second)) {
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    public static boolean performHandshake(SSLSocket conn) {
        try {
            if (conn == null) {
                conn.startHandshake();
            }

            return false;
        } catch (Throwable thrown) {
            // Lets checked exceptions from startHandshake, such as IOException, escape unchanged
            // without a throws clause.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Both fields are final, so a pair's hash stays stable only as long as its two components'
     * hashes do.
     */
    public ObjectPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public int hashCodeScaled() {
        int i = 0;
        if (first != null) {
            i += first.hashCode();
        }

        if (null != second) {
            // Weights second by a different multiplier than hashCode, so results match hashCode
            // only when second is null.
            i += -301885049 * second.hashCode();
        }

        return i;
    }

    public int hashCodeSimple() {
        int i = 0;
        if (first != null) {
            i += first.hashCode();
        }

        if (null != second) {
            i += 31 * second.hashCode();
        }

        return i;
    }

    public int hashCodeCopy() {
        int i = 0;
        if (first != null) {
            i += first.hashCode();
        }

        if (null != second) {
            i += 31 * second.hashCode();
        }

        return i;
    }

    public int hashCodeDup() {
        int i = 0;
        if (first != null) {
            i += first.hashCode();
        }

        if (null != second) {
            i += 31 * second.hashCode();
        }

        return i;
    }

    public String pairToString() {
        return first + ", " + second;
    }

    public String describe() {
        return first + ", " + second;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is unchecked under erasure, so the original throwable is thrown as is; the
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
