/*
 * Orders Node2 objects by the DisplayName that Node2.toDisplayName returns for each, with a
 * boolean fixed at construction choosing the direction. The Comparator entry point and the
 * object-taking helpers cast both arguments to Node2 and pass them to compareDirected. The
 * remaining instance and static helpers repeat the same two-way comparison inline. Runtime
 * exceptions from casts or comparisons are rewrapped through ClientScript.wrapException with a
 * short tag.
 */
package unnamed;

import java.util.Comparator;

public class DirectionalComparator2 implements Comparator {

    /**
     * Set once by the constructor; true compares the first argument against the second, and false
     * swaps the operands so the order runs the other way.
     */
    final boolean reversed;

    @Override
    public int compare(Object o1, Object o2) {
        try {
            return this.compareDirected((Node2) o1, (Node2) o2, (byte) 14);
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, "wq.compare(" + ')');
        }
    }

    @Override
    public boolean equals(Object other) {
        try {
            return super.equals(other);
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, "wq.equals(" + ')');
        }
    }

    /**
     * When reversed is set, the third argument must be 14 or an IllegalStateException is thrown;
     * every caller here passes 14. Example: with normalized names "a" and "b", reversed true gives
     * "a".compareTo("b") < 0, so "a" sorts first; reversed false compares "b" to "a" and puts "b"
     * first.
     */
    int compareDirected(Node2 site1, Node2 site2, byte dummy) {
        try {
            int result;
            if (this.reversed) {
                if (dummy != 14) {
                    throw new IllegalStateException();
                }
                // The constants passed to compareNormalized here and in the helpers below all
                // exceed the threshold it checks, so two unset names compare as 0 instead of
                // throwing. In this direction an unset name sorts after a set one.
                result = Node2.toDisplayName(site1, 1550777354).compareNormalized(Node2.toDisplayName(site2, -1796785904), 1645010931);
            } else {
                result = Node2.toDisplayName(site2, -2108567460).compareNormalized(Node2.toDisplayName(site1, -1704862014), 685210485);
            }
            return result;
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, "wq.ab(" + ')');
        }
    }

    public static int compareWith(DirectionalComparator2 comparator, Object left, Object right) {
        if (comparator == null) {
            return comparator.compare(left, left);
        }
        return comparator.compareDirected((Node2) left, (Node2) right, (byte) 14);
    }

    public DirectionalComparator2(boolean direction) {
        this.reversed = direction;
    }

    public int compareObjects(Object site1, Object site2) {
        return this.compareDirected((Node2) site1, (Node2) site2, (byte) 14);
    }

    public int compareItems(Object item1, Object item2) {
        return this.compareDirected((Node2) item1, (Node2) item2, (byte) 14);
    }

    public static String getStringAt(VarClientStore store, int index) {
        Object value = store.values.get(index);
        // Entries that are not Strings, including null, yield an empty string rather than failing.
        return value instanceof String ? (String) value : "";
    }

    public int compareEntries(Object file1, Object file2) {
        return this.compareDirected((Node2) file1, (Node2) file2, (byte) 14);
    }

    int compareByKey(Node2 first, Node2 second) {
        return this.reversed ? Node2.toDisplayName(first, 1854214479).compareNormalized(Node2.toDisplayName(second, 1734276515), 304047197) : Node2.toDisplayName(second, -1528147324).compareNormalized(Node2.toDisplayName(first, 1862951349), 761714180);
    }

    public static int compareDirectly(DirectionalComparator2 comparator, Node2 site1, Node2 site2) {
        return comparator.reversed ? Node2.toDisplayName(site1, -1569297215).compareNormalized(Node2.toDisplayName(site2, 1325155604), 2016700187) : Node2.toDisplayName(site2, -695771801).compareNormalized(Node2.toDisplayName(site1, -1597024116), 1230113438);
    }

    int compareByName(Node2 first, Node2 second) {
        return this.reversed ? Node2.toDisplayName(first, -318329813).compareNormalized(Node2.toDisplayName(second, 1950081037), 1331625337) : Node2.toDisplayName(second, 550277242).compareNormalized(Node2.toDisplayName(first, -2129496153), 309956884);
    }

    public static int compareStatic(DirectionalComparator2 comparator, Node2 first, Node2 second) {
        return comparator.reversed ? Node2.toDisplayName(first, -1837022247).compareNormalized(Node2.toDisplayName(second, 248076298), 1559615337) : Node2.toDisplayName(second, -44941737).compareNormalized(Node2.toDisplayName(first, -157476113), 1879081474);
    }

    int compareByRank(Node2 first, Node2 second) {
        return this.reversed ? Node2.toDisplayName(first, -506585244).compareNormalized(Node2.toDisplayName(second, -1221743880), 624848165) : Node2.toDisplayName(second, 229538549).compareNormalized(Node2.toDisplayName(first, -1317783215), 1384030057);
    }

    int compareByScore(Node2 first, Node2 second) {
        return this.reversed ? Node2.toDisplayName(first, 1375072814).compareNormalized(Node2.toDisplayName(second, -1378771931), 343092880) : Node2.toDisplayName(second, -2012076465).compareNormalized(Node2.toDisplayName(first, 1780966688), 1889231690);
    }

    /**
     * Identity comparison inherited from Object, the same result equals gives.
     */
    public boolean isSameAs(Object o) {
        return super.equals(o);
    }
}
