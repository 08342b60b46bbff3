/*
 * Orders PlayerInfo pairs by position, ascending or descending per the ascending flag. This
 * happens only when both entries' world, after scaling, matches client.currentWorld after scaling;
 * other pairs go to the inherited compareFallback. compare and the other public Object methods
 * cast both arguments and delegate to compareWithFlag with differing guard values. None of those
 * values is at or below -1958953929, so its guard checks do not throw through them.
 */
package unnamed;

public class SimpleComparator extends AbstractComparator {

    static final int DEFAULT_CAPACITY = 16;
    public static final int MODE_FORWARD = 1;
    public static final int BUFFER_SIZE = 1024;
    final boolean ascending;

    /**
     * Uses its own multiplier on each side of every comparison, unlike compareWithFlag, so its
     * world test and ordering come from different products.
     */
    int compareFast(PlayerInfo left, PlayerInfo right) {
        if (client.currentWorld * 163257916 == left.world * 1409852212 && right.world * 1919487769 == client.currentWorld * -1986114405) {
            return ascending ? -1033610581 * left.position - right.position * -2133670385 : right.position * -2133670385 - 132704346 * left.position;
        }
        return compareFallback(left, right, -1362812291);
    }

    @Override
    public int compare(Object a, Object b) {
        try {
            return compareWithFlag((PlayerInfo) a, (PlayerInfo) b, 1614103446);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "el.compare(" + ')');
        }
    }

    public int compareLeft(Object a, Object b) {
        return compareWithFlag((PlayerInfo) a, (PlayerInfo) b, -1800517002);
    }

    public int compareRight(Object a, Object b) {
        return compareWithFlag((PlayerInfo) a, (PlayerInfo) b, -1491097289);
    }

    public SimpleComparator(boolean ascending) {
        this.ascending = ascending;
    }

    public int compareMid(Object a, Object b) {
        return compareWithFlag((PlayerInfo) a, (PlayerInfo) b, 1977890347);
    }

    /**
     * Returns the length of client.slots regardless of slot; failures are wrapped like the
     * comparators' failures.
     */
    static int slotCount(int slot) {
        try {
            return client.slots.length;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "el.ay(" + ')');
        }
    }

    int compareSecondary(PlayerInfo left, PlayerInfo right) {
        // A scrambled copy: only a dead null-check branch calls it, so nothing reads its result.
        if (client.currentWorld * -1231421405 == left.world * -1388279717 && right.world * -1039813115 == client.currentWorld * -2006815302) {
            return ascending ? -2133670385 * left.position - right.position * 1256277153 : right.position * -2133670385 - -2133670385 * left.position;
        }
        return compareFallback(left, right, -1906580919);
    }

    int compareWithFlag(PlayerInfo left, PlayerInfo right, int guard) {
        try {
            // Checks left before right. Only when both worlds match does ascending pick left minus
            // right or right minus left; both positions are scaled by the same constant and the
            // difference wraps on overflow.
            if (client.currentWorld * -1986114405 == left.world * 504337945) {
                if (guard <= -1958953929) {
                    throw new IllegalStateException();
                }
                if (right.world * 504337945 == client.currentWorld * -1986114405) {
                    if (ascending) {
                        if (guard <= -1958953929) {
                            throw new IllegalStateException();
                        }
                        return -2133670385 * left.position - right.position * -2133670385;
                    }
                    return right.position * -2133670385 - -2133670385 * left.position;
                }
            }
            // A mismatch on either side defers to compareFallback.
            return compareFallback(left, right, 868700393);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "el.ab(" + ')');
        }
    }

    public static int compareUsing(SimpleComparator cmp, PlayerInfo left, PlayerInfo right) {
        if (cmp == null) {
            return cmp.compareSecondary(left, left);
        }
        // Same test and result as compareBasic, but the flag is read from cmp rather than from
        // this.
        if (client.currentWorld * -1986114405 == left.world * 504337945 && right.world * 504337945 == client.currentWorld * -1986114405) {
            return cmp.ascending ? -2133670385 * left.position - right.position * -2133670385 : right.position * -2133670385 - -2133670385 * left.position;
        }
        return cmp.compareFallback(left, right, 413558324);
    }

    int compareBasic(PlayerInfo left, PlayerInfo right) {
        if (client.currentWorld * -1986114405 == left.world * 504337945 && right.world * 504337945 == client.currentWorld * -1986114405) {
            return ascending ? -2133670385 * left.position - right.position * -2133670385 : right.position * -2133670385 - -2133670385 * left.position;
        }
        return compareFallback(left, right, -930191349);
    }

    public int compareOrdered(Object a, Object b) {
        return compareWithFlag((PlayerInfo) a, (PlayerInfo) b, -1725339428);
    }
}
