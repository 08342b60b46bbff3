/*
 * A size-bounded cache keyed by long: a NodeTable finds entries by key, a NodeList keeps them in
 * use order, and freeSpace tracks how much of capacity is left. Each insert charges its size
 * against freeSpace, then evicts from the front of the list, telling removalListener, until the
 * budget is no longer negative. Reads move a hit to the end of the list and zero its idle counter,
 * which is kept in hashKey. Expiry passes raise that counter and, once it passes maxAge, swap the
 * entry for a SoftCache node. A later read that finds no content drops the entry and refunds its
 * size.
 */
package unnamed;

public final class MemoryCache {

    /**
     * pollFirst takes eviction victims from the front; inserts and hits are appended at the end,
     * so the front holds the least recently used entry.
     */
    NodeList nodeQueue;
    int capacity;
    NodeTable nodeTable;
    /**
     * Capacity minus the sizes of all live entries; inside putSized it can go negative until
     * enough entries are evicted.
     */
    int freeSpace;
    /**
     * Optional; when set, it gets the content of each entry evicted to make room, but not of
     * entries removed by key or by clear.
     */
    Listener removalListener;

    /**
     * Static form of get, with the same lookup, drop and promote steps.
     */
    public static Object getStatic(MemoryCache cache, long key) {
        if (cache == null) {
            cache.getValueOnly(key);
        }

        ComponentBase entry = (ComponentBase) cache.nodeTable.findNode(key);
        if (entry == null) {
            return null;
        }

        Object content = entry.getContent();
        if (content == null) {
            entry.unlink();
            LinkedNode.unlinkNode(entry);
            cache.freeSpace += entry.widgetId;
            return null;
        }

        if (entry.isInteractive()) {
            ComponentBase newEntry = new ValueNode(content, entry.widgetId);
            cache.nodeTable.insertNode(newEntry, entry.hash);
            cache.nodeQueue.addLast(newEntry);
            newEntry.hashKey = 0L;
            entry.unlink();
            LinkedNode.unlinkNode(entry);
        } else {
            cache.nodeQueue.addLast(entry);
            entry.hashKey = 0L;
        }

        return content;
    }

    /**
     * Removes whatever is stored under key without telling removalListener; a missing key does
     * nothing.
     */
    void evictKey(long key) {
        releaseEntry((ComponentBase) nodeTable.findNode(key));
    }

    public MemoryCache(int capacity, int maxNodes) {
        this.nodeQueue = new NodeList();
        this.capacity = capacity;
        this.freeSpace = capacity;

        // power-of-two bucket count, bounded by capacity and maxNodes
        int tableSize;
        // Doubles tableSize while its double stays below capacity and it is under maxNodes. For
        // example, capacity 10 with maxNodes 64 goes 1, 2, 4, 8 and stops, because 16 is not below
        // 10.
        for (tableSize = 1; tableSize + tableSize < capacity && tableSize < maxNodes; tableSize += tableSize) {
        }

        nodeTable = new NodeTable(tableSize);
    }

    /**
     * Unlinks the entry from both the table and the list and adds its widgetId back to freeSpace;
     * a null entry is ignored.
     */
    void releaseEntry(ComponentBase entry) {
        if (entry != null) {
            entry.unlink();
            LinkedNode.unlinkNode(entry);
            freeSpace += entry.widgetId;
        }
    }

    /**
     * Each call adds one to the age of every entry reporting false from isInteractive(). Once the
     * age passes maxAge, the entry is replaced at the same hash and list position by a SoftCache
     * node of the same size, so freeSpace stays the same. With maxAge 2, an untouched entry is
     * swapped on the third pass. Entries reporting true are removed and refunded once their
     * content is gone.
     */
    public void expireEntries(int maxAge) {
        for (ComponentBase entry = (ComponentBase) nodeQueue.nextOrNull();
             entry != null;
             entry = (ComponentBase) nodeQueue.nextCursorAlt()) {
            if (entry.isInteractive()) {
                if (entry.getContent() == null) {
                    entry.unlink();
                    LinkedNode.unlinkNode(entry);
                    freeSpace += entry.widgetId;
                }
            } else if ((entry.hashKey += 1L) > maxAge) {
                SoftCache softRef = new SoftCache(entry.getContent(), entry.widgetId);
                nodeTable.insertNode(softRef, entry.hash);
                NodeList.insertBefore(softRef, entry);
                entry.unlink();
                LinkedNode.unlinkNode(entry);
            }
        }
    }

    /**
     * A size above capacity can never fit and is rejected. The old entry under key is removed
     * first so its size is refunded before the new charge. For example, with capacity 3 and three
     * size-1 entries, putting a size-2 value under a new key takes freeSpace to -2, and the two
     * oldest entries are evicted.
     */
    public void putSized(Object value, long key, int size) {
        if (size > capacity) {
            throw new IllegalStateException();
        }

        evictKey(key);
        freeSpace -= size;

        while (freeSpace < 0) {
            ComponentBase entry = (ComponentBase) nodeQueue.pollFirst();
            // Throws if the list is empty while the budget is still negative.
            if (entry == null) {
                throw new RuntimeException("");
            }
            if (!entry.isInteractive()) {
                // no-op
            }
            releaseEntry(entry);
            if (removalListener != null) {
                removalListener.onClear(entry.getContent());
            }
        }

        // A new entry starts at age 0 at the most recently used end.
        ComponentBase entry = new ValueNode(value, size);
        nodeTable.insertNode(entry, key);
        nodeQueue.addLast(entry);
        entry.hashKey = 0L;
    }

    /**
     * Drops every entry without notifying removalListener and restores the full budget;
     * clearEntries, resetCache and clearStatic do the same.
     */
    public void clear() {
        nodeQueue.clear();
        nodeTable.unlinkAll();
        freeSpace = capacity;
    }

    void releaseNode(ComponentBase entry) {
        if (entry != null) {
            entry.unlink();
            LinkedNode.unlinkNode(entry);
            freeSpace += entry.widgetId;
        }
    }

    /**
     * Returns null for an unknown key and drops an entry whose content is null, refunding its
     * size.
     */
    public Object get(long key) {
        ComponentBase entry = (ComponentBase) nodeTable.findNode(key);
        if (entry == null) {
            return null;
        }

        Object content = entry.getContent();
        if (content == null) {
            entry.unlink();
            LinkedNode.unlinkNode(entry);
            freeSpace += entry.widgetId;
            return null;
        }

        // An entry reporting isInteractive() is rebuilt as a ValueNode under the same hash and
        // appended, and the old node is unlinked. Any other entry is simply moved to the end, and
        // in both cases the idle counter is zeroed.
        if (entry.isInteractive()) {
            ComponentBase newEntry = new ValueNode(content, entry.widgetId);
            nodeTable.insertNode(newEntry, entry.hash);
            nodeQueue.addLast(newEntry);
            newEntry.hashKey = 0L;
            entry.unlink();
            LinkedNode.unlinkNode(entry);
        } else {
            nodeQueue.addLast(entry);
            entry.hashKey = 0L;
        }

        return content;
    }

    void removeKey(long key) {
        releaseEntry((ComponentBase) nodeTable.findNode(key));
    }

    /**
     * Charges one unit per entry, so capacity acts as a maximum entry count; putEntry, putValue,
     * putItem and putStatic do the same.
     */
    public void put(Object value, long key) {
        putSized(value, key, 1);
    }

    void releaseItem(ComponentBase entry) {
        if (entry != null) {
            entry.unlink();
            LinkedNode.unlinkNode(entry);
            freeSpace += entry.widgetId;
        }
    }

    public void putEntry(Object value, long key) {
        putSized(value, key, 1);
    }

    public void putValue(Object value, long key) {
        putSized(value, key, 1);
    }

    /**
     * With maxNodes equal to capacity, the table size is the largest power of two whose double is
     * below capacity, and at least 1.
     */
    public MemoryCache(int capacity) {
        this(capacity, capacity);
    }

    /**
     * Same aging pass as expireEntries.
     */
    public void purgeExpired(int maxAge) {
        for (ComponentBase entry = (ComponentBase) nodeQueue.nextOrNull();
             entry != null;
             entry = (ComponentBase) nodeQueue.nextCursorAlt()) {
            if (entry.isInteractive()) {
                if (entry.getContent() == null) {
                    entry.unlink();
                    LinkedNode.unlinkNode(entry);
                    freeSpace += entry.widgetId;
                }
            } else if ((entry.hashKey += 1L) > maxAge) {
                SoftCache softRef = new SoftCache(entry.getContent(), entry.widgetId);
                nodeTable.insertNode(softRef, entry.hash);
                NodeList.insertBefore(softRef, entry);
                entry.unlink();
                LinkedNode.unlinkNode(entry);
            }
        }
    }

    public void clearEntries() {
        nodeQueue.clear();
        nodeTable.unlinkAll();
        freeSpace = capacity;
    }

    public static void putStatic(MemoryCache cache, Object value, long key) {
        if (cache == null) {
            cache.clear();
            return;
        }
        cache.putSized(value, key, 1);
    }

    public static void clearStatic(MemoryCache cache) {
        cache.nodeQueue.clear();
        cache.nodeTable.unlinkAll();
        cache.freeSpace = cache.capacity;
    }

    public static void releaseStatic(MemoryCache cache, ComponentBase entry) {
        if (cache == null) {
            cache.resetCache();
        }
        if (entry != null) {
            entry.unlink();
            LinkedNode.unlinkNode(entry);
            cache.freeSpace += entry.widgetId;
        }
    }

    public void resetCache() {
        nodeQueue.clear();
        nodeTable.unlinkAll();
        freeSpace = capacity;
    }

    /**
     * Follows the same lookup, drop and promote steps as get, but uses getTarget, isVisible,
     * onUnlink and reset on the node, and addNode on the table.
     */
    public Object getValueOnly(long key) {
        ComponentBase entry = (ComponentBase) nodeTable.findNode(key);
        if (entry == null) {
            return null;
        }

        Object content = entry.getTarget();
        if (content == null) {
            entry.onUnlink();
            LinkedNode.unlinkNode(entry);
            freeSpace += entry.widgetId;
            return null;
        }

        if (entry.isVisible()) {
            ComponentBase newEntry = new ValueNode(content, entry.widgetId);
            nodeTable.addNode(newEntry, entry.hash);
            nodeQueue.addLast(newEntry);
            newEntry.hashKey = 0L;
            entry.reset();
            LinkedNode.unlinkNode(entry);
        } else {
            nodeQueue.addLast(entry);
            entry.hashKey = 0L;
        }

        return content;
    }

    public static void putSizedStatic(MemoryCache cache, Object value, long key, int size) {
        if (cache == null) {
            cache.putSizedItem(value, key, size);
        }

        if (size > cache.capacity) {
            throw new IllegalStateException();
        }

        cache.evictKey(key);
        cache.freeSpace -= size;

        while (cache.freeSpace < 0) {
            ComponentBase entry = (ComponentBase) cache.nodeQueue.pollFirst();
            if (entry == null) {
                throw new RuntimeException("");
            }
            if (!entry.isInteractive()) {
                // no-op
            }
            cache.releaseEntry(entry);
            if (cache.removalListener != null) {
                cache.removalListener.onClear(entry.getContent());
            }
        }

        ComponentBase entry = new ValueNode(value, size);
        cache.nodeTable.insertNode(entry, key);
        cache.nodeQueue.addLast(entry);
        entry.hashKey = 0L;
    }

    public void putItem(Object value, long key) {
        putSized(value, key, 1);
    }

    /**
     * Uses the same budget loop as putSized, but takes victims with nextCursor, passes getSource
     * to the listener, and places the new node with replaceNode and addLastAlt.
     */
    public void putSizedItem(Object value, long key, int size) {
        if (size > capacity) {
            throw new IllegalStateException();
        }

        evictKey(key);
        freeSpace -= size;

        while (freeSpace < 0) {
            ComponentBase entry = (ComponentBase) nodeQueue.nextCursor();
            if (entry == null) {
                throw new RuntimeException("");
            }
            if (!entry.isInteractive()) {
                // no-op
            }
            releaseItem(entry);
            if (removalListener != null) {
                removalListener.onClear(entry.getSource());
            }
        }

        ComponentBase entry = new ValueNode(value, size);
        nodeTable.replaceNode(entry, key);
        nodeQueue.addLastAlt(entry);
        entry.hashKey = 0L;
    }
}
