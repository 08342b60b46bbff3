/*
 * Task that reports completion only after it has been advanced enough times. Each advance variant
 * raises the stored elapsed count and returns false until elapsed reaches delay, and then returns
 * true on every later call.
 */
package unnamed;

public class DelayFadeTask extends Task {
	static final int DELAY_LIMIT = 499;
	int delay;
	long elapsed;

	public static boolean isJobDone(LinkedNodeList job) {
		if (job == null) {
			job.isEmpty();
		}

		return job.isEmpty();
	}

	@Override
	public boolean advance() {
		// Both sides are decoded before the comparison. A delay of zero finishes on the first
		// call, since both stored values start at zero.
		if (5633598139083014177L * this.elapsed < -58825269 * this.delay) {
			this.elapsed += 1982079499726439393L;
			return false;
		} else {
			return true;
		}
	}

	@Override
	public boolean advanceIndexed(int check) {
		try {
			if (5633598139083014177L * this.elapsed < -58825269 * this.delay) {
				this.elapsed += 1982079499726439393L;
				return false;
			} else {
				return true;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "rz.ab(" + ')');
		}
	}

	@Override
	public boolean advanceOnce() {
		if (5633598139083014177L * this.elapsed < -58825269 * this.delay) {
			this.elapsed += 1982079499726439393L;
			return false;
		} else {
			return true;
		}
	}

	public DelayFadeTask(Task parent, int delay) {
		super(parent);
		// Kept in stored form; the advance methods decode it with their own multiplier.
		this.delay = delay * -2054973469;
		this.name = "DelayFadeTask";
	}

	@Override
	public boolean advanceLater() {
		if (5633598139083014177L * this.elapsed < -58825269 * this.delay) {
			this.elapsed += 1982079499726439393L;
			return false;
		} else {
			return true;
		}
	}
}
