package unnamed;

import java.io.File;

/**
 * Static holder for the cache source directory and for the object definition cache loader.
 * Instances add no state of their own.
 */
public class CacheLoader implements Loadable {

    static final int DEFAULT_LIMIT = 7;
    static Archive cacheArchive;
    /**
     * Placeholder values: the colours each colour slot of a look steps through (hair, torso, legs,
     * feet, skin, as hue << 10 | saturation << 7 | lightness), the first being the colour the slot
     * replaces (ClientNpc.sharedColors), so that a look's index 0 leaves the model as it is.
     */
    public static short[][] tileTable = {
            { 8 << 10 | 5 << 7 | 30, 10 << 10 | 6 << 7 | 70, 0 << 10 | 0 << 7 | 10, 1 << 10 | 6 << 7 | 40 },
            { (short) (42 << 10 | 5 << 7 | 50), 0 << 10 | 6 << 7 | 45, 21 << 10 | 5 << 7 | 45, 0 << 10 | 0 << 7 | 90 },
            { 30 << 10 | 2 << 7 | 35, 8 << 10 | 4 << 7 | 40, (short) (42 << 10 | 4 << 7 | 25), 0 << 10 | 0 << 7 | 60 },
            { 6 << 10 | 3 << 7 | 25, 0 << 10 | 0 << 7 | 15, 0 << 10 | 0 << 7 | 100, 5 << 10 | 6 << 7 | 50 },
            { 7 << 10 | 3 << 7 | 80, 7 << 10 | 3 << 7 | 60, 7 << 10 | 4 << 7 | 40, 7 << 10 | 2 << 7 | 100 },
    };

    public static final int MAX_RETRIES = 3;

    static final int BUFFER_SIZE = 100;
    static String sourcePath;

    /**
     * On failure, FileCache.oldCacheDirectory still holds the new file, but ready is left as it was.
     * Runtime errors are rethrown wrapped with the "fy.ab()" tag.
     */
    static void setSourceFile(File sourceFile, byte guard) {
        try {
            FileCache.oldCacheDirectory = sourceFile;
            if (!FileCache.oldCacheDirectory.exists()) {
                throw new RuntimeException("");
            }
            FileCache.ready = true;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "fy.ab(" + ')');
        }
    }

    /**
     * Returns the cached definition for id, or reads, decodes, initialises and caches it. A guard
     * of -306798497 throws on a cache hit.
     */
    public static ObjectDefinition3 loadDefinition(int id, int guard) {
        try {
            ObjectDefinition3 objectDef = (ObjectDefinition3) ResamplingSoundStream.lookupCache(ObjectDefinition3.cache, id);
            if (null != objectDef) {
                if (-306798497 == guard) {
                    throw new IllegalStateException();
                } else {
                    return objectDef;
                }
            } else {
                // Entry id of archive group 11. A null result still yields a default definition
                // below.
                byte[] data = Archive.readEntry(ObjectDefinition3.archive, 11, id, 1453588385);
                objectDef = new ObjectDefinition3();
                if (data != null) {
                    objectDef.decode(new ByteBuffer2(data), -241005263);
                }

                // Runs after the optional decode, so definitions with no data are initialised too.
                // Caching them means later calls skip the archive read.
                objectDef.init((byte) 17);
                ObjectDefinition3.cache.put(objectDef, id);
                return objectDef;
            }
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "fy.ab(" + ')');
        }
    }

    public static void applyDefaults(ChatMemberEntry entry) {
        if (entry == null) {
            entry.clearDefaults();
        } else {
            entry.friendState = Sentinel.FIRST;
        }

    }
}
