/*
 * Only a static count; nothing here changes it.
 */
package unnamed;

/**
 * Number of objects held in PoolEntry.pool.
 */
public class PoolCounter {

	static int count;
}
