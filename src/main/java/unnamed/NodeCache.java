/*
 * Serves decoded GameStateHandler entries by id from one archive, keeping them in a MemoryCache
 * that also serves as the lock for every lookup. The lookups check the table first. On a miss they
 * read the raw bytes from the archive, decode them into a new entry and store it, so each id is
 * decoded at most once until the table is cleared. An id with no bytes still yields an undecoded
 * entry, and that entry is cached too. Iteration is handed to NodeIterator2 over this cache.
 */
package unnamed;

import java.util.Iterator;

public class NodeCache extends AbstractNodeStore implements Codec {

    static final int ENTRY_LIMIT = 40;

    /**
     * Decoded entries keyed by id. Every lookup and clear synchronizes on this object, so a miss
     * is loaded and stored without another thread racing the same table.
     */
    final MemoryCache table;

    final int archiveId;

    static final int ENTRY_FLAG = 1;

    final Archive archive;

    public NodeCache(Loader loader, int archiveId, Language language, Archive archive) {
        // When archive is null the superclass is given an entry count of 0.
        super(loader, language, null != archive ? archive.entryCount(archiveId, (byte) -80) : 0);
        this.table = new MemoryCache(64);
        this.archive = archive;
        // The stored value is not the raw id: each read multiplies it by 1475261733 before passing
        // it to Archive.readEntry, so both sides must change together.
        this.archiveId = archiveId * 1857838765;
    }

    public Iterator createIterator() {
        return new NodeIterator2(this);
    }

    public static Iterator createIteratorStatic(NodeCache cache) {
        if (cache == null) {
            cache.clearAll();
        }

        return new NodeIterator2(cache);
    }

    /**
     * Empties the table so that later lookups reload and decode from the archive; runtime errors
     * are wrapped.
     */
    public void clearCache(int check) {
        try {
            synchronized (table) {
                table.clear();
            }
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "vv.av(" + ')');
        }
    }

    public void clearAll() {
        synchronized (table) {
            table.clear();
        }
    }

    /**
     * Returns the length of the first frame's array, so frames must hold at least one element.
     */
    public static int subCount(AnimationDefinition modelData2) {
        return modelData2.frames[0].length;
    }

    /**
     * On a miss, a check other than 945027352 throws before anything is loaded or stored.
     */
    @Override
    protected CacheNode lookupNode(int id, int check) {
        try {
            synchronized (table) {
                GameStateHandler entry = (GameStateHandler) MemoryCache.getStatic(table, id);
                if (entry == null) {
                    if (check != 945027352) {
                        throw new IllegalStateException();
                    }

                    // The new entry is stored under id, so the next lookup for this id returns the
                    // same object.
                    entry = loadEntry(id, (short) 13187);
                    WorldObject.writeField(table, entry, id);
                }

                return entry;
            }
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "vv.ab(" + ')');
        }
    }

    /**
     * Reads the entry's bytes and decodes them into a new GameStateHandler. If no bytes are found,
     * the entry is returned without decoding.
     */
    GameStateHandler loadEntry(int id, short check) {
        try {
            byte[] data = Archive.readEntry(archive, 1475261733 * archiveId, id, 972821786);
            GameStateHandler entry = new GameStateHandler(id);
            if (null != data) {
                // A check of 255 or less throws when data is present; the lookups here pass 13187,
                // 20386 and 7314.
                if (check <= 255) {
                    throw new IllegalStateException();
                }

                entry.decode(new ByteBuffer2(data), -696535352);
            }

            return entry;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "vv.aj(" + ')');
        }
    }

    /**
     * Static form of loadEntry without the check; it neither reads nor writes the table.
     */
    public static GameStateHandler loadEntryStatic(NodeCache cache, int id) {
        byte[] data = Archive.readEntry(cache.archive, 1475261733 * cache.archiveId, id, 1557006944);
        GameStateHandler entry = new GameStateHandler(id);
        if (null != data) {
            entry.decode(new ByteBuffer2(data), 46655120);
        }

        return entry;
    }

    @Override
    public Iterator iterator() {
        try {
            return new NodeIterator2(this);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "vv.iterator(" + ')');
        }
    }

    public Iterator createIteratorAlt() {
        return new NodeIterator2(this);
    }

    public static Iterator createIteratorStatic2(NodeCache cache) {
        if (cache == null) {
            cache.createIteratorAlt();
        }

        return new NodeIterator2(cache);
    }

    /**
     * Same cache-then-load path as lookupNode, without the check argument.
     */
    @Override
    protected CacheNode findChild(int id) {
        synchronized (this.table) {
            GameStateHandler entry = (GameStateHandler) MemoryCache.getStatic(table, id);
            if (entry == null) {
                entry = loadEntry(id, (short) 20386);
                WorldObject.writeField(table, entry, id);
            }

            return entry;
        }
    }

    @Override
    protected CacheNode findEntry(int id) {
        synchronized (table) {
            GameStateHandler entry = (GameStateHandler) MemoryCache.getStatic(table, id);
            if (entry == null) {
                entry = loadEntry(id, (short) 7314);
                WorldObject.writeField(table, entry, id);
            }

            return entry;
        }
    }

    /**
     * Loads and decodes like loadEntry but never touches the table, so each call builds a fresh
     * entry.
     */
    GameStateHandler loadFromArchive(int id) {
        byte[] data = Archive.readEntry(this.archive, 1475261733 * this.archiveId, id, 1453454245);
        GameStateHandler entry = new GameStateHandler(id);
        if (data != null) {
            entry.decode(new ByteBuffer2(data), 907669036);
        }

        return entry;
    }

    GameStateHandler loadFromArchiveAlt(int id) {
        byte[] data = Archive.readEntry(this.archive, 1475261733 * this.archiveId, id, 1614891887);
        GameStateHandler entry = new GameStateHandler(id);
        if (data != null) {
            entry.decode(new ByteBuffer2(data), 2014644135);
        }

        return entry;
    }

    GameStateHandler readArchiveEntry(int id) {
        byte[] data = Archive.readEntry(this.archive, 1475261733 * this.archiveId, id, 1086501982);
        GameStateHandler entry = new GameStateHandler(id);
        if (data != null) {
            entry.decode(new ByteBuffer2(data), -404897879);
        }

        return entry;
    }

    GameStateHandler fetchArchiveEntry(int id) {
        byte[] data = Archive.readEntry(this.archive, 1475261733 * this.archiveId, id, 1440504947);
        GameStateHandler entry = new GameStateHandler(id);
        if (data != null) {
            entry.decode(new ByteBuffer2(data), 414874038);
        }

        return entry;
    }
}
