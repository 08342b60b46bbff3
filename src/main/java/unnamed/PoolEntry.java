/*
 * Only two static slots, and no code here fills the pool.
 */
package unnamed;

/**
 * A pooled object. The pool and its capacity are set up by NameDecoder.initPools; the capacity is
 * stored scaled, read it as capacity * 172642731. PoolCounter.count holds the number pooled.
 */
public class PoolEntry {

	static PoolEntry[] pool;

	static int capacity;
}
