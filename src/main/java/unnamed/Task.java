/*
 * Tasks form a singly linked chain through successor, and next hands it on. A task's end state is
 * set once, by finish, which stores finished and result together. The step methods form one call
 * ring, so whichever name a caller uses, the call reaches the subclass's override.
 */
package unnamed;

/**
 * One step of the music queue (CombatSlotManager.pendingActions). advance is called once a cycle
 * until it returns true; the task then hands on to the task it was built with, unless it has
 * finished with an error, which ends its whole chain.
 * <p>
 * The subclasses name their step differently, so advance passes the call on round the ring of
 * those names and reaches the one a subclass overrides; the other names stand for advance.
 */
public class Task {

	/**
	 * The task run after this one. Null ends the chain.
	 */
	Task successor;
	String name;
	/**
	 * Error text of a task that failed; a finished task ends its chain.
	 */
	String result;
	boolean finished;

	public Task(Task successor) {
		this.successor = successor;
	}

	Task next(int guard) {
		return successor;
	}

	boolean isFinished(byte guard) {
		return finished;
	}

	static String takeResult(Task task, int guard) {
		return task.result;
	}

	/**
	 * Sets both fields in one place, so a task is never finished without its result being set. A
	 * null result marks a finish without an error text.
	 */
	void finish(String result, byte guard) {
		this.finished = true;
		this.result = result;
	}

	/**
	 * Prefixes the task name: name "load" and message "bad" give "load: bad". A null name gives
	 * "null: bad".
	 */
	void reportError(String message, byte guard) {
		finish(name + ": " + message, guard);
	}

	/**
	 * Enters the ring: advance(int), processQueue, execute, update(int), fadeStep(int),
	 * swapFirstPairChecked, advanceIndexed, advance(), update() and back to advance(0). A subclass
	 * must override at least one of these; otherwise the calls go round until the stack overflows.
	 */
	public boolean advance(int guard) {
		return processQueue(guard);
	}

	public boolean processQueue(int guard) {
		return execute(guard);
	}

	public boolean execute(int guard) {
		return update(guard);
	}

	public boolean update(int guard) {
		return fadeStep(guard);
	}

	public boolean fadeStep(int guard) {
		return swapFirstPairChecked(guard);
	}

	public boolean swapFirstPairChecked(int guard) {
		return advanceIndexed(guard);
	}

	/**
	 * The guard is dropped here, and the ring comes back in with 0.
	 */
	public boolean advanceIndexed(int guard) {
		return advance();
	}

	public boolean advance() {
		return update();
	}

	public boolean update() {
		return advance(0);
	}

	/**
	 * This and the names below only call into the ring at advance(0). The ring never reaches them,
	 * so overriding one changes only direct callers of that name.
	 */
	public boolean flushPending() {
		return advance(0);
	}

	public boolean flushActive() {
		return advance(0);
	}

	public boolean flushDone() {
		return advance(0);
	}

	public boolean executeAsync() {
		return advance(0);
	}

	public boolean executeSync() {
		return advance(0);
	}

	public boolean executeClear() {
		return advance(0);
	}

	public boolean pumpAll() {
		return advance(0);
	}

	public boolean pumpPending() {
		return advance(0);
	}

	public boolean pumpRemaining() {
		return advance(0);
	}

	public boolean advanceOnce() {
		return advance(0);
	}

	public boolean advanceLater() {
		return advance(0);
	}

	public boolean fadeIn() {
		return advance(0);
	}

	public boolean fadeOut() {
		return advance(0);
	}

	public boolean fadeStep() {
		return advance(0);
	}

	public boolean fadeTick() {
		return advance(0);
	}

	public boolean swapFirstPairOnEntry() {
		return advance(0);
	}

	public boolean swapSecondPairOnEntry() {
		return advance(0);
	}

	public boolean swapThirdPairOnEntry() {
		return advance(0);
	}
}
