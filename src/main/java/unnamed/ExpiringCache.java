/*
 * Keeps a key-to-value cache with an optional time limit and an optional size limit, wrapping each
 * value in a SortKey held in a HashMap and in one or two IndexedHeapQueue heaps. Each read or
 * write first drops entries whose last touch is older than the time limit, then looks up the
 * SortKey. Touching an entry pulls it out of the heaps, stamps the current time and the policy's
 * position on it, and puts it back. The access heap drives expiry, while the second heap, built
 * only under a size limit, picks the entry evicted when an insert finds the map full. Public entry
 * points lock on the cache instance, and the helpers they call expect that lock to be held.
 */
package unnamed;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public final class ExpiringCache {

	static int sequence = 0;

	/**
	 * <p>The backing map entries, held in cache.
	 * 
	 */
	final Map entries;
	
	/**
	 * <p>The maximum capacity of this cache.
	 * 
	 */
	final int capacity;
	
	/**
	 * Total milliseconds an entry is valid in cache.
	 */
	final long ttl;
	
	/**
	 * The caching policy to use.
	 */
	final CachePolicy policy;
	
	/**
	 * Holds every live entry in comparator order and is drained from its head by expiry; each
	 * insert, touch, expiry, eviction and clear updates it together with the map so both hold the
	 * same entries.
	 */
	final IndexedHeapQueue accessOrder;
	/**
	 * Created only when a size limit is set and null otherwise, so each use is guarded by
	 * hasCapacityLimit; its head is the entry removed when the cache is full.
	 */
	final IndexedHeapQueue expiryOrder;
	/**
	 * Field initializers run before the constructor body, so this comparator already exists when
	 * the constructor builds accessOrder.
	 */
	final Comparator comparator = new PriorityComparator2(this);


	
	/**
	 * Static twin of expireEntries, taking the cache as an argument; the caller must hold the
	 * cache's lock because the map and heaps are changed without locking here.
	 */
	public static void expireEntriesOf(ExpiringCache cache, byte code) {
		if (cache == null)
			cache.expireEntries(code);
		try {
			// A scaled-back time to live of -1 means no time limit, so there is nothing to expire;
			// that case throws unless code is 11.
			if (-1L == cache.ttl * 8953405526988630883L) {
				if (code == 11)
					return;
				throw new IllegalStateException("");
			}
			// Example: with a 5000 ms limit at time 100000 the cutoff is 95000, so an entry last
			// touched at 94000 is dropped and one touched at 96000 stops the loop.
			long cutoff= System.currentTimeMillis() - cache.ttl * 8953405526988630883L;
			while (! cache.accessOrder.isEmpty()) {
				if (code == 11)
					throw new IllegalStateException();
				SortKey entry= (SortKey)cache.accessOrder.peek();
				// The loop ends at the first head that is still fresh, so it relies on the access
				// heap handing out the oldest touch first.
				if (entry.priority * 8371277348609302149L >= cutoff)
					return;
				if (code == 11)
					throw new IllegalStateException();
				// An expired entry leaves the map and both heaps, so no heap keeps an entry the
				// map no longer has.
				cache.entries.remove(entry.key);
				cache.accessOrder.remove(entry);
				if (cache.hasCapacityLimit(-460542203))
					cache.expiryOrder.remove(entry);
			}
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown through ClientScript.wrapException with a label
			// naming this routine.
			throw ClientScript.wrapException(e, new StringBuilder().append("sr.ah(").append(')').toString());
		}
	}

	
	/**
	 * Same test as hasCapacityLimit: a scaled-back capacity of -1 marks a cache with no size
	 * limit.
	 */
	boolean isBounded() {
		return -1 != -474274211 * capacity;
	}

	
	/**
	 * Both limits are stored scaled by constants and multiplied back at each use, so readers must
	 * never use ttl or capacity directly.
	 */
	ExpiringCache(long timeToLive, int maxSize, CachePolicy policy) {
		ttl= 6255191645462834763L * timeToLive;
		capacity= 1283382773 * maxSize;
		this.policy= policy;
		
		// Without a size limit the map and access heap start at 64 slots and no eviction heap or
		// policy is needed.
		if (-474274211 * capacity == -1) {
			entries= new HashMap(64);
			accessOrder= new IndexedHeapQueue(64, comparator);
			expiryOrder= null;
		}
		else {
			// A size-limited cache needs a policy, since every touch reads its mode.
			if (this.policy == null)
				throw new IllegalArgumentException("");

			// The map and both heaps are sized to the capacity, which the cache never exceeds
			// because put evicts before inserting.
			entries= new HashMap(capacity * -474274211);
			accessOrder= new IndexedHeapQueue(-474274211 * capacity, comparator);
			expiryOrder= new IndexedHeapQueue(-474274211 * capacity);
		}
	}

	public void clearAll() {
		synchronized (this) {
			entries.clear();
			accessOrder.clear();
			if (hasCapacityLimit(1918426963))
				expiryOrder.clear();
		}
	}

	/**
	 * Returns the value the key held before, or null if the key was new; a flag of -491183064
	 * makes each branch throw.
	 */
	public Object put(Object key, Object value, int flag) {
		try {
			synchronized (this) {
				if (-1L != ttl * 8953405526988630883L) {
					if (flag == -491183064)
						throw new IllegalStateException();
					expireEntriesOf(this, (byte) 12);
				}
				SortKey entry= (SortKey)entries.get(key);
				if (null != entry) {
					if (flag == -491183064)
						throw new IllegalStateException();
					Object oldValue= entry.value;
					entry.value= value;
					// Replacing a value counts as a touch, so the entry moves in both heaps as on
					// a read.
					updateEntry(this, entry, false, (byte) -67);
					return oldValue;
				}
				if (hasCapacityLimit(-1787794681)) {
					if (flag == -491183064)
						throw new IllegalStateException();
					// At capacity the head of the eviction heap is removed from all three
					// structures first, so the map never grows past capacity.
					if (entries.size() == capacity * -474274211) {
						if (flag == -491183064)
							throw new IllegalStateException();
						SortKey victim= (SortKey)expiryOrder.remove();
						entries.remove(victim.key);
						accessOrder.remove(victim);
					}
				}
				entry= new SortKey(value, key);
				entries.put(key, entry);
				updateEntry(this, entry, true, (byte) -67);
				return null;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("sr.au(").append(')').toString());
		}
	}
	
	/**
	 * Performs the same steps as clearAll, wrapping any runtime failure with its own label.
	 */
	public void clearLocked(int flag) {
		try {
			synchronized (this) {
				entries.clear();
				accessOrder.clear();
				if (hasCapacityLimit(157003142))
					expiryOrder.clear();
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("sr.ac(").append(')').toString());
		}
	}

	boolean isCapped() {
		return -1 != -474274211 * capacity;
	}

	
	/**
	 * Passes -1 as the time to live, giving a cache with only a size limit.
	 */
	public ExpiringCache(int maxSize, CachePolicy policy) {
		this(-1L, maxSize, policy);
	}


	/**
	 * Re-files an entry after a touch; an existing entry must first leave both heaps, because
	 * changing its priority or position while inside a heap would break the heap order.
	 */
	void recordAccess(SortKey entry, boolean isNew) {
		if (!isNew) {
			accessOrder.remove(entry);
			// A touched entry that is missing from the eviction heap means the map and heaps are
			// out of step, which is reported as an exception.
			if (hasCapacityLimit(22361203) && ! expiryOrder.remove(entry))
				throw new IllegalStateException("");
		}
		entry.priority = System.currentTimeMillis() * -7324972302904087987L;
		if (hasCapacityLimit(620129855)) {
			// Mode 0 raises the position by a fixed step on each touch, mode 1 sets it from the
			// new access time; any other mode leaves the position unchanged.
			switch (policy.mode * -2081169623) {
				case 0:
					entry.position += 964695121032133381L;
					break;
				case 1:
					entry.position = 8590375371383029657L * entry.priority;
					break;
			}
			expiryOrder.add(entry);
		}
		accessOrder.add(entry);
	}
	
	/**
	 * Expires stale entries, then returns the value for key and counts the read as a touch; a miss
	 * returns null and changes nothing else.
	 */
	public Object get(Object key) {
		synchronized (this) {
			if (8953405526988630883L * ttl != -1L)
				expireEntriesOf(this, (byte) 57);
			SortKey entry= (SortKey)entries.get(key);
			if (null == entry)
				return null;
			updateEntry(this, entry, false, (byte) -7);
			return entry.value;
		}
	}

	/**
	 * Static form of find, with the same flag rule: a flag of 16711935 or less throws whenever the
	 * cache has a time limit or the key is missing.
	 */
	public static Object lookupOf(ExpiringCache cache, Object key, int flag) {
		if (cache == null)
			cache.find(key, flag);
		try {
			synchronized (cache) {
				if (8953405526988630883L * cache.ttl != -1L) {
					if (flag <= 16711935)
						throw new IllegalStateException();
					expireEntriesOf(cache, (byte) 51);
				}
				SortKey entry= (SortKey)cache.entries.get(key);
				if (null == entry) {
					if (flag <= 16711935)
						throw new IllegalStateException();
					return null;
				}
				updateEntry(cache, entry, false, (byte) 4);
				return entry.value;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("sr.ay(").append(')').toString());
		}
	}

	/**
	 * Static twin of recordAccess; the caller must hold the cache's lock.
	 */
	public static void recordAccessOf(ExpiringCache cache, SortKey entry, boolean isNew) {
		if (cache == null)
			cache.recordAccessLocked(entry, isNew);
		if (!isNew) {
			cache.accessOrder.remove(entry);
			if (cache.hasCapacityLimit(1865006661) && ! cache.expiryOrder.remove(entry))
				throw new IllegalStateException("");
		}
		entry.priority = System.currentTimeMillis() * -7324972302904087987L;
		if (cache.hasCapacityLimit(-714243907)) {
			switch (cache.policy.mode * -2081169623) {
				case 0:
					entry.position += 964695121032133381L;
					break;
				case 1:
					entry.position = 8590375371383029657L * entry.priority;
					break;
			}
			cache.expiryOrder.add(entry);
		}
		cache.accessOrder.add(entry);
	}

	
	/**
	 * Stores previous as the node's state.
	 */
	public static void assignCallback(CacheEntry2 node, AltState previous) {
		if (node == null)
			node.bindState(previous);
		node.state= previous;
	}


	

	/**
	 * Touch routine used by every read and write path; isNew skips the heap removals because a new
	 * entry is in neither heap yet.
	 */
	public static void updateEntry(ExpiringCache cache, SortKey entry, boolean isNew, byte code) {
		if (cache == null) {
			cache.updateEntryChecked(entry, isNew, code);
			return;
		}
		try {
			if (!isNew) {
				// Code 6 throws on existing entries and returns early at the eviction step,
				// leaving the entry out of the access heap.
				if (code == 6)
					throw new IllegalStateException();
				cache.accessOrder.remove(entry);
				if (cache.hasCapacityLimit(-1463805192)) {
					if (code == 6)
						throw new IllegalStateException();
					if (!(cache.expiryOrder.remove(entry))) {
						if (code == 6)
							return;
						throw new IllegalStateException("");
					}
				}
			}
			// The access heap and expiry compare against this timestamp, so each touch resets the
			// entry's time limit.
			entry.priority= (System.currentTimeMillis() * -7324972302904087987L);
			if (cache.hasCapacityLimit(407086224)) {
				if (code == 6)
					return;
				switch (cache.policy.mode * -2081169623) {
					case 0:
						entry.position += 964695121032133381L;
						break;
					case 1:
						entry.position = (8590375371383029657L * entry.priority);
						break;
				}
				cache.expiryOrder.add(entry);
			}
			cache.accessOrder.add(entry);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("sr.ad(").append(')').toString());
		}
	}

	
	/**
	 * Returns true when a size limit is set, which is also when expiryOrder and the policy exist;
	 * a flag of 842093038 throws in that case.
	 */
	boolean hasCapacityLimit(int flag) {
		try {
			boolean result;
			if (-1 != -474274211 * capacity) {
				if (flag == 842093038)
					throw new IllegalStateException();
				result= true;
			}
			else {
				result= false;
			}
			return result;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("sr.ab(").append(')').toString());
		}
	}
	
	/**
	 * Empties the map and both heaps under the lock, the same steps as clearAll.
	 */
	public void clearEntries() {
		synchronized (this) {
			entries.clear();
			accessOrder.clear();
			if (hasCapacityLimit(-1593594427))
				expiryOrder.clear();
		}
	}
	
	/**
	 * Same steps as recordAccess; callers hold the lock.
	 */
	void recordAccessLocked(SortKey entry, boolean isNew) {
		if (!isNew) {
			accessOrder.remove(entry);
			if (hasCapacityLimit(-257187237) && ! expiryOrder.remove(entry))
				throw new IllegalStateException("");
		}
		entry.priority = System.currentTimeMillis() * -7324972302904087987L;
		if (hasCapacityLimit(-1090729276)) {
			switch (policy.mode * -2081169623) {
				case 0:
					entry.position += 964695121032133381L;
					break;
				case 1:
					entry.position = 8590375371383029657L * entry.priority;
					break;
			}
			expiryOrder.add(entry);
		}
		accessOrder.add(entry);
	}
	
	/**
	 * Same steps as recordAccess; callers hold the lock.
	 */
	void recordAccessDeferred(SortKey entry, boolean isNew) {
		if (!isNew) {
			accessOrder.remove(entry);
			if (hasCapacityLimit(-1275974398) && ! expiryOrder.remove(entry))
				throw new IllegalStateException("");
		}
		entry.priority = System.currentTimeMillis() * -7324972302904087987L;
		if (hasCapacityLimit(321147452)) {
			switch (policy.mode * -2081169623) {
				case 0:
					entry.position += 964695121032133381L;
					break;
				case 1:
					entry.position = 8590375371383029657L * entry.priority;
					break;
			}
			expiryOrder.add(entry);
		}
		accessOrder.add(entry);
	}

	
	/**
	 * Static twin of put without the flag checks: it returns the old value, or null after
	 * inserting, and evicts first when the cache is full.
	 */
	public static Object putOf(ExpiringCache cache, Object key, Object value) {
		if (cache == null)
			cache.clearEntries();
		synchronized (cache) {
			if (-1L != cache.ttl * 8953405526988630883L)
				expireEntriesOf(cache, (byte) -30);
			SortKey entry= (SortKey)cache.entries.get(key);
			if (null != entry) {
				Object oldValue= entry.value;
				entry.value= value;
				updateEntry(cache, entry, false, (byte) -48);
				return oldValue;
			}
			if (cache.hasCapacityLimit(1912106808)) {
				if (cache.entries.size() == cache.capacity * -474274211) {
					SortKey victim= (SortKey)(cache.expiryOrder.remove());
					cache.entries.remove(victim.key);
					cache.accessOrder.remove(victim);
				}
			}
			entry = new SortKey(value, key);
			cache.entries.put(key, entry);
			updateEntry(cache, entry, true, (byte) -1);
			return null;
		}
	}

	
	/**
	 * Throws when there is no time limit; otherwise drops entries from the access heap's head
	 * until one is newer than now minus the limit.
	 */
	void removeExpired() {
		if (-1L == ttl * 8953405526988630883L)
			throw new IllegalStateException("");
		long cutoff= System.currentTimeMillis() - ttl * 8953405526988630883L;
		while (! accessOrder.isEmpty()) {
			SortKey entry= (SortKey)accessOrder.peek();
			if (entry.priority * 8371277348609302149L >= cutoff)
				return;
			entries.remove(entry.key);
			accessOrder.remove(entry);
			if (hasCapacityLimit(1896611939))
				expiryOrder.remove(entry);
		}
	}


	/**
	 * Same steps as get.
	 */
	public Object fetch(Object key) {
		synchronized (this) {
			if (8953405526988630883L * ttl != -1L)
				expireEntriesOf(this, (byte) 26);
			SortKey entry= (SortKey)entries.get(key);
			if (null == entry)
				return null;
			updateEntry(this, entry, false, (byte) -55);
			return entry.value;
		}
	}
	
	/**
	 * Static form of fetch, locking on the given cache.
	 */
	public static Object fetchOf(ExpiringCache cache, Object key) {
		if (cache == null)
			cache.clearAll();
		synchronized (cache) {
			if (8953405526988630883L * cache.ttl != -1L)
				expireEntriesOf(cache, (byte) 10);
			SortKey entry= (SortKey)cache.entries.get(key);
			if (null == entry)
				return null;
			updateEntry(cache, entry, false, (byte) 86);
			return entry.value;
		}
	}
	
	/**
	 * Static form of the clear routines, locking on the given cache.
	 */
	public static void clearOf(ExpiringCache cache) {
		if (cache == null)
			cache.clearAll();
		synchronized (cache) {
			cache.entries.clear();
			cache.accessOrder.clear();
			if (cache.hasCapacityLimit(-1273743852))
				cache.expiryOrder.clear();
		}
	}


	/**
	 * Matches updateEntry but takes the entry out of the eviction heap through removeKey instead
	 * of remove.
	 */
	void updateEntryChecked(SortKey entry, boolean isNew, byte code) {
		try {
			if (!isNew) {
				if (code == 6)
					throw new IllegalStateException();
				accessOrder.remove(entry);
				if (hasCapacityLimit(-1463805192)) {
					if (code == 6)
						throw new IllegalStateException();
					if (!(expiryOrder.removeKey(entry))) {
						if (code == 6)
							return;
						throw new IllegalStateException("");
					}
				}
			}
			entry.priority= (System.currentTimeMillis() * -7324972302904087987L);
			if (hasCapacityLimit(407086224)) {
				if (code == 6)
					return;
				switch (policy.mode * -2081169623) {
					case 0:
						entry.position += 964695121032133381L;
						break;
					case 1:
						entry.position = 8590375371383029657L * entry.priority;
						break;
				}
				expiryOrder.add(entry);
			}
			accessOrder.add(entry);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("sr.ad(").append(')').toString());
		}
	}


	/**
	 * Instance form of expireEntriesOf with the same code 11 behaviour: it returns at once when
	 * there is no time limit and throws as soon as any entry remains.
	 */
	void expireEntries(byte code) {
		try {
			if (-1L == ttl * 8953405526988630883L) {
				if (code == 11)
					return;
				throw new IllegalStateException("");
			}
			long cutoff= System.currentTimeMillis() - ttl * 8953405526988630883L;
			while (! accessOrder.isEmpty()) {
				if (code == 11)
					throw new IllegalStateException();
				SortKey entry = (SortKey)accessOrder.peek();
				if (entry.priority * 8371277348609302149L >= cutoff)
					return;
				if (code == 11) 
					throw new IllegalStateException();
				entries.remove(entry.key);
				accessOrder.remove(entry);
				if (hasCapacityLimit(-460542203))
					expiryOrder.remove(entry);
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("sr.ah(").append(')').toString());
		}
	}
	
	
	/**
	 * Locked lookup: on a hit it touches the entry and returns its value; a flag of 16711935 or
	 * less throws when a time limit is set or the key is missing.
	 */
	public Object find(Object key, int flag) {
		try {
			synchronized (this) {
				if (8953405526988630883L * ttl != -1L) {
					if (flag <= 16711935)
						throw new IllegalStateException();
					expireEntriesOf(this, (byte)51);
				}
				SortKey entry = (SortKey)entries.get(key);
				if (null == entry) {
					if (flag <= 16711935)
						throw new IllegalStateException();
					return null;
				}
				updateEntry(this, entry, false, (byte) 4);
				return entry.value;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("sr.ay(").append(')').toString());
		}
	}
}
