/*
 * Holds a keyed sample: a byte array, an integer key, a lo/hi index pair and a flag. Passing a
 * MapIconTypes to step, process or the static stepOf rewrites data, key and both indices in place
 * through that reader and returns the same entry. transform simply calls step. If lo and hi start
 * equal, they are remapped once and stay equal. If they start apart but map to the same index, lo
 * is lowered by one so they stay apart. The constructor without a flag argument leaves flagged
 * false.
 */
package unnamed;

public class CacheEntry extends AbstractEntry {
    public boolean flagged;
    public byte[] data;
    public int key;
    public int lo;
    int hi;

    /**
     * Mutates and returns the given entry rather than a copy, so a null entry fails at the first
     * field access.
     */
    public static CacheEntry stepOf(CacheEntry entry, MapIconTypes reader) {
        entry.data = reader.remapData(entry.data, -1276270820);
        entry.key = reader.remapKey(entry.key, 671966515);
        if (entry.lo == entry.hi) {
            entry.lo = entry.hi = reader.remapIndex(entry.lo, -1355150168);
        } else {
            entry.lo = reader.remapIndex(entry.lo, -1834295093);
            entry.hi = reader.remapIndex(entry.hi, -2100904584);
            if (entry.lo == entry.hi) {
                // Example: lo 3 and hi 5 both remap to 7, giving lo 6 and hi 7.
                entry.lo--;
            }
        }
        return entry;
    }

    public CacheEntry step(MapIconTypes reader) {
        data = reader.remapData(data, 143788683);
        key = reader.remapKey(key, -1274589404);
        if (lo == hi) {
            lo = hi = reader.remapIndex(lo, -29742966);
        } else {
            lo = reader.remapIndex(lo, -1014926846);
            hi = reader.remapIndex(hi, -425409144);
            if (lo == hi) {
                lo--;
            }
        }
        return this;
    }

    CacheEntry(int key, byte[] data, int lo, int hi, boolean flagged) {
        this.key = key;
        this.data = data;
        this.lo = lo;
        this.hi = hi;
        this.flagged = flagged;
    }

    public CacheEntry transform(MapIconTypes reader) {
        return step(reader);
    }

    /** Whether the sample loops (flagged). */
    boolean checkFlag() {
        return flagged;
    }

    /**
     * flagged keeps its default of false here.
     */
    CacheEntry(int key, byte[] data, int lo, int hi) {
        this.key = key;
        this.data = data;
        this.lo = lo;
        this.hi = hi;
    }

    public CacheEntry process(MapIconTypes reader) {
        data = reader.remapData(data, -2078685281);
        key = reader.remapKey(key, 473121954);
        if (lo == hi) {
            lo = hi = reader.remapIndex(lo, -2021664679);
        } else {
            lo = reader.remapIndex(lo, -1854367820);
            hi = reader.remapIndex(hi, -602960166);
            if (lo == hi) {
                lo--;
            }
        }
        return this;
    }
}
