package unnamed;

public class Cache2 {

	public static final int STATE_ONE = 1;

	public static final int STATE_TWO = 2;

	/**
	 * Volatile, so writes are seen by other threads without locking.
	 */
	public volatile Object pending;

	Cache2 next;

	public int size;

	public volatile int revision = 0;

	Object value;

	int hash;

	Cache2() {
	}
}
