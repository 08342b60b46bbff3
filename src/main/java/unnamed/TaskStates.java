package unnamed;

/**
 * Task state constants and helpers.
 */
public class TaskStates {

	public static final int STATE_NEW = 10;

	public static final int STATE_DONE = 17;

	public static final int STATE_READY = 11;

	public static final int STATE_RUNNING = 12;

	public static final int STATE_PAUSED = 13;

	public static final int STATE_CLOSED = 15;

	/**
	 * Holds only static members; construction always fails.
	 */
	TaskStates() throws Throwable {
		throw new Error();
	}

	public static boolean isTaskDone(BackgroundLoader task) {
		return task.future.isDone();
	}

	/**
	 * Checks whether a value is one of the task states 10 through 17.
	 *
	 * @param state the value to check
	 * @return {@code true} if it lies in that range
	 */
	public static boolean isValidState(int state) {
		// Accepts exactly 10 through 17 inclusive, also 14 and 16, which have no named constant.
		return STATE_NEW == state || state == STATE_READY || (state == STATE_RUNNING || state == STATE_PAUSED || state == 14) || (state == STATE_CLOSED || state == 16 || state == STATE_DONE);
	}
}
