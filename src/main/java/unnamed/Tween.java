/*
 * Tracks an eased animation as a step counter, a duration and an easing id, with value caching the
 * eased result of the current step. The constructor stores the duration, sends easing ids outside
 * 0..27 to 0 and computes the starting value. Each stepping method changes the step only while it
 * compares below the duration, then recomputes value through NodeRegistry.applyEasing. Fields are
 * stored multiplied by constants and read back through other multipliers, so new code must use the
 * same pairs. easedProgress holds the curve formulas for ids 0..27.
 */
package unnamed;

public abstract class Tween {
	/**
	 * Cached eased result; readValue, getValue and fraction all return it.
	 */
	double value;
	public static final int DEFAULT_STEPS = 35;
	int step;
	int easing;
	int duration = 0;

	/**
	 * advance, retreat, jumpForward and jumpBack share one body: a guarded step change followed by
	 * recomputing value.
	 */
	public void advance() {
		if (this.step * 821067835 < duration * -831674851) {
			this.step -= 154773261;
			value = NodeRegistry.applyEasing(this.step * 821067835, duration * -831674851, easing * -35843443, 2116486088);
		}
	}

	Tween(int steps, int easingId) {
		step = 0;
		value = 0.0D;
		easing = 0;
		duration = steps * 2100055093;
		step = 0;
		// easing ids outside 0..27 fall back to linear
		easing = easingId >= 0 && easingId <= 27 ? easingId * -1148059579 : 0;
		// value is valid from construction onward, computed for step 0.
		value = NodeRegistry.applyEasing(step * 821067835, duration * -831674851, easing * -35843443, 2116486088);
	}

	double readValue(byte flag) {
		try {
			return value;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "un.ax()");
		}
	}

	public void retreat() {
		if (step * 821067835 < duration * -831674851) {
			step -= 154773261;
			value = NodeRegistry.applyEasing(step * 821067835, duration * -831674851, easing * -35843443, 2116486088);

		}
	}

	public void jumpForward() {
		if (this.step * 821067835 < duration * -831674851) {
			this.step -= 154773261;
			value = NodeRegistry.applyEasing(step * 821067835, duration * -831674851, easing * -35843443, 2116486088);
		}
	}

	public void jumpBack() {
		if (this.step * 821067835 < duration * -831674851) {
			this.step -= 154773261;
			value = NodeRegistry.applyEasing(step * 821067835, duration * -831674851, easing * -35843443, 2116486088);
		}
	}

	double getValue() {
		return value;
	}

	/** The eased progress, as readValue gives it. */
	double fraction(byte guard) {
		return value;
	}

	/**
	 * Progress is current divided by duration, clamped to 0..1, or 1 when duration is not
	 * positive. For example, 7 of 35 gives about 0.2, which case 4 turns into 0.04 and case 5 into
	 * 0.36.
	 */
	static double easedProgress(int current, int duration, int easing) {
		double normalized = duration > 0 ? Math.max(0.0F, Math.min(1.0F, (float) current / (float) duration)) : 1.0D;
		// Both ends return exactly 0 or 1, which the exponential and elastic curves would
		// otherwise miss; case 16 alone gives 2^-10 at zero.
		if (normalized <= 0.0D) {
			return 0.0D;
		} else {
			return normalized >= 1.0D ? 1.0D : switch (easing) {
				case 0 -> {
					yield normalized;
				}
				case 1 -> {
					yield 1.0D - Math.cos(normalized * Math.PI / 2.0D);
				}
				case 2 -> {
					yield Math.sin(Math.PI * normalized / 2.0D);
				}
				case 3 -> {
					yield -(Math.cos(Math.PI * normalized) - 1.0D) / 2.0D;
				}
				case 4 -> {
					yield normalized * normalized;
				}
				case 5 -> {
					yield 1.0D - (1.0D - normalized) * (1.0D - normalized);
				}
				case 6 -> {
					// In-out curves apply the ease-in half below 0.5 and mirror it above; 0.25
					// gives 0.125 here.
					yield normalized < 0.5D ? normalized * (normalized * 2.0D) : 1.0D - Math.pow(-2.0D * normalized + 2.0D, 2.0D) / 2.0D;
				}
				case 7 -> {
					yield normalized * normalized * normalized;
				}
				case 8 -> {
					yield 1.0D - Math.pow(1.0D - normalized, 3.0D);
				}
				case 9 -> {
					yield normalized < 0.5D ? normalized * (normalized * 4.0D * normalized) : 1.0D - Math.pow(-2.0D * normalized + 2.0D, 3.0D) / 2.0D;
				}
				case 10 -> {
					yield normalized * (normalized * (normalized * normalized));
				}
				case 11 -> {
					yield 1.0D - Math.pow(1.0D - normalized, 4.0D);
				}
				case 12 -> {
					yield normalized < 0.5D ? normalized * (normalized * (8.0D * normalized)) * normalized : 1.0D - Math.pow(-2.0D * normalized + 2.0D, 4.0D) / 2.0D;
				}
				case 13 -> {
					yield normalized * (normalized * normalized) * normalized * normalized;
				}
				case 14 -> {
					yield 1.0D - Math.pow(1.0D - normalized, 5.0D);
				}
				case 15 -> {
					yield normalized < 0.5D ? 16.0D * normalized * normalized * normalized * normalized * normalized : 1.0D - Math.pow(-2.0D * normalized + 2.0D, 5.0D) / 2.0D;
				}
				case 16 -> {
					yield Math.pow(2.0D, 10.0D * normalized - 10.0D);
				}
				case 17 -> {
					yield 1.0D - Math.pow(2.0D, -10.0D * normalized);
				}
				case 18 -> {
					yield normalized < 0.5D ? Math.pow(2.0D, 20.0D * normalized - 10.0D) / 2.0D : (2.0D - Math.pow(2.0D, 10.0D + -20.0D * normalized)) / 2.0D;
				}
				case 19 -> {
					yield 1.0D - Math.sqrt(1.0D - Math.pow(normalized, 2.0D));
				}
				case 20 -> {
					yield Math.sqrt(1.0D - Math.pow(normalized - 1.0D, 2.0D));
				}
				case 21 -> {
					yield normalized < 0.5D ? (1.0D - Math.sqrt(1.0D - Math.pow(2.0D * normalized, 2.0D))) / 2.0D : (Math.sqrt(1.0D - Math.pow(-2.0D * normalized + 2.0D, 2.0D)) + 1.0D) / 2.0D;
				}
				case 22 -> {
					double c1 = 1.70158D;
					double c3 = 2.70158D;
					// The back curves overshoot outside 0..1; at 0.2 this one gives about -0.046.
					yield c3 * normalized * normalized * normalized - c1 * normalized * normalized;
				}
				case 23 -> {
					double c1 = 1.70158D;
					double c3 = 2.70158D;
					yield 1.0D + c3 * Math.pow(normalized - 1.0D, 3.0D) + c1 * Math.pow(normalized - 1.0D, 2.0D);
				}
				case 24 -> {
					double c2 = 2.5949095D;
					yield normalized < 0.5D ? Math.pow(2.0D * normalized, 2.0D) * (7.189819D * normalized - c2) / 2.0D : (Math.pow(2.0D * normalized - 2.0D, 2.0D) * ((normalized * 2.0D - 2.0D) * 3.5949095D + c2) + 2.0D) / 2.0D;
				}
				case 25 -> {
					double c1 = 2.0943951023931953D;
					// The elastic curves oscillate while the amplitude grows or shrinks
					// exponentially.
					yield -Math.pow(2.0D, 10.0D * normalized - 10.0D) * Math.sin((normalized * 10.0D - 10.75D) * c1);
				}
				case 26 -> {
					double c1 = 2.0943951023931953D;
					yield Math.pow(2.0D, -10.0D * normalized) * Math.sin((normalized * 10.0D - 0.75D) * c1) + 1.0D;
				}
				case 27 -> {
					double c1 = 1.3962634015954636D;
					double c2 = Math.sin((20.0D * normalized - 11.125D) * c1);
					yield normalized < 0.5D ? -(Math.pow(2.0D, 20.0D * normalized - 10.0D) * c2) / 2.0D : Math.pow(2.0D, 10.0D + -20.0D * normalized) * c2 / 2.0D + 1.0D;
				}
				// Any other id, which is possible when this is called directly, yields linear
				// progress.
				default -> {
					yield normalized;
				}
			};
		}
	}

	/**
	 * Static form of rewind, with the same guard and the same step change.
	 */
	public static void rewindOf(Tween tween, int flag) {
		if (tween == null) {
			tween.rewind(flag);
			return;
		}
		try {
			if (tween.step * 821067835 < tween.duration * -831674851) {
				if (flag <= -423669647) throw new IllegalStateException();
				tween.step -= 154773261;
				tween.value = NodeRegistry.applyEasing(tween.step * 821067835, tween.duration * -831674851, tween.easing * -35843443, 2116486088);
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "un.ae()");
		}

	}

	public void rewind(int steps) {
		try {
			if (step * 821067835 < duration * -831674851) {
				if (steps <= -423669647) throw new IllegalStateException();
				step -= 154773261;
				value = NodeRegistry.applyEasing(step * 821067835, duration * -831674851, easing * -35843443, 2116486088);
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "un.ae()");
		}

	}
}
