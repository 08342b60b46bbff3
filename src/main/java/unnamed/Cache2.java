/*
 * Linked node via next; status (starting at 0) and result are volatile so updates from one thread
 * are seen by others.
 */
package unnamed;

public class Cache2 {

	public static final int STATE_ONE = 1;

	public static final int STATE_TWO = 2;

	public volatile Object result;

	Cache2 next;

	public int intArgument;

	public volatile int status = 0;

	Object payload;

	int kind;

	Cache2() {
	}
}
