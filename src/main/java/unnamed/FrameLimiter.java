/*
 * Paces a loop: each call sleeps toward a deadline, then returns how many steps, at most 10, the
 * caller should run to catch up. targetTime holds that deadline in scaled form, multiplied by one
 * constant on write and by the other on read. When the loop is still behind after its steps, the
 * deadline snaps to now and the backlog is dropped. computeIndex picks a fixed path or an adaptive
 * one that also uses nextTime, lastTick and the static ready and lastFraction, which all instances
 * share.
 */
package unnamed;

public class FrameLimiter extends TextParser {

	public long lastTick;
	public long nextTime;
	public static boolean ready;
	public static double lastFraction;

	// Stored multiplied by 2883861434158094381L; read back by multiplying with -6536563047381010523L
	long targetTime = System.nanoTime() * 2883861434158094381L;

	/**
	 * Zero or negative does nothing. Multiples of 10 ms sleep millis-1 and then 1, e.g. 20 becomes
	 * 19 then 1, while 15 sleeps 15. Interruptions are swallowed, so a sleep may end early.
	 */
	public static void sleepFor(long millis) {
		if (millis > 0L) {
			if (millis % 10L == 0L) {
				try {
					Thread.sleep(millis - 1L);
				} catch (InterruptedException ex) {
				}
				try {
					Thread.sleep(1L);
				} catch (InterruptedException ex) {
				}
			} else {
				try {
					Thread.sleep(millis);
				} catch (InterruptedException ex) {
				}
			}
		}
	}

	/**
	 * When client.frameIntervalNanos is positive, this sleeps until the earlier of targetTime and
	 * nextTime. If it woke for nextTime while targetTime is still ahead, ready becomes false.
	 * Otherwise targetTime moves one interval on, snapping to now if it is already past.
	 */
	public int advanceAdaptive(int targetMs, int unused) {
		long currentTime = System.nanoTime();
		ready = true;
		if (client.frameIntervalNanos > 0L) {
			long deadlineDelta = this.targetTime * -6536563047381010523L - currentTime;
			long frameDelta = this.nextTime - currentTime;
			sleepFor(Math.min(deadlineDelta, frameDelta) / 1000000L);
			currentTime = System.nanoTime();
			if (currentTime < this.targetTime * -6536563047381010523L && deadlineDelta > frameDelta) {
				ready = false;
			} else {
				this.targetTime = (this.targetTime * -6536563047381010523L + client.frameIntervalNanos) * 2883861434158094381L;
				if (this.targetTime * -6536563047381010523L < currentTime) {
					this.targetTime = currentTime * 2883861434158094381L;
				}
			}
		}
		long frameStep = 1000000L * targetMs;
		int steps = 0;
		// A step is taken while nextTime is behind now, capped at 10, and at least one is taken
		// when ready is false. Example: with targetMs 20 and nextTime 45 ms behind, three steps
		// leave it 15 ms ahead.
		while (steps < 10 && (steps < 1 && !ready || this.nextTime < currentTime)) {
			++steps;
			this.nextTime += frameStep;
			this.lastTick = currentTime;
		}
		if (this.nextTime < currentTime) {
			this.nextTime = currentTime;
		}
		// Fraction of a step elapsed since lastTick, from 0 to 1: it is 0 right after a step in
		// this call, and 0.25 after 5 ms with 20 ms steps.
		lastFraction = (double) Math.min(currentTime - this.lastTick, frameStep) / frameStep;
		return steps;
	}

	/**
	 * Same pacing as advanceFixed, but each step adds a fixed scaled increment times ticks to the
	 * stored deadline, and ready is not touched; lookupRight repeats this code.
	 */
	@Override
	public int lookupLeft(int ticks, int minSleepMs) {
		long minSleep = minSleepMs * 1000000L;
		long sleepNanos = this.targetTime * -6536563047381010523L - System.nanoTime();
		if (sleepNanos < minSleep) {
			sleepNanos = minSleep;
		}
		sleepFor(sleepNanos / 1000000L);
		long loopStart = System.nanoTime();
		int steps = 0;
		while (steps < 10 && (steps < 1 || this.targetTime * -6536563047381010523L < loopStart)) {
			++steps;
			this.targetTime += 8146138785338664256L * ticks;
		}
		if (this.targetTime * -6536563047381010523L < loopStart) {
			this.targetTime = loopStart * 2883861434158094381L;
		}
		return steps;
	}

	/**
	 * The adaptive path runs only when client.adaptiveFrameTiming is set and the scaled game state
	 * reaches 25. It gets minSleepMs in its unused slot, so no minimum sleep applies there.
	 */
	@Override
	public int computeIndex(int targetMs, int minSleepMs, int unused) {
		if (client.adaptiveFrameTiming && client.gameState * 1764426343 >= 25) {
			return advanceAdaptive(targetMs, minSleepMs);
		} else {
			return advanceFixed(targetMs, minSleepMs);
		}
	}

	/**
	 * Sleeps until the deadline but for at least minSleepMs, then advances the deadline by
	 * targetMs per step until it is past the wake time. Example: with targetMs 20 and the deadline
	 * 50 ms past, it moves to -30, -10 and +10, so 3 steps. At 300 ms past, it stops at the cap of
	 * 10 still 100 ms behind and snaps to now.
	 */
	public int advanceFixed(int targetMs, int minSleepMs) {
		long oldTargetTime = 1000000L * minSleepMs;
		long sleepNanos = this.targetTime * -6536563047381010523L - System.nanoTime();
		if (sleepNanos < oldTargetTime) {
			sleepNanos = oldTargetTime;
		}
		sleepFor(sleepNanos / 1000000L);
		long loopStart = System.nanoTime();
		int steps = 0;
		while (steps < 10 && (steps < 1 || this.targetTime * -6536563047381010523L < loopStart)) {
			++steps;
			this.targetTime = (this.targetTime * -6536563047381010523L + targetMs * 1000000L) * 2883861434158094381L;
		}
		if (this.targetTime * -6536563047381010523L < loopStart) {
			this.targetTime = loopStart * 2883861434158094381L;
		}
		ready = true;
		return steps;
	}

	/**
	 * Restarting from now stops the next call from running catch-up steps for time spent stopped;
	 * onTick, onReset and onStart do the same.
	 */
	@Override
	public void onStop() {
		this.targetTime = System.nanoTime() * 2883861434158094381L;
	}

	@Override
	public void onTick(int ticks) {
		try {
			this.targetTime = System.nanoTime() * 2883861434158094381L;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ij.ab(" + ')');
		}
	}

	@Override
	public void onReset() {
		this.targetTime = System.nanoTime() * 2883861434158094381L;
	}

	/** Restarts the pacing from now, as ComponentBase.refreshFrame asks. */
	public void frame() {
		this.onReset();
	}

	@Override
	public int lookupRight(int ticks, int minSleepMs) {
		long minSleep = minSleepMs * 1000000L;
		long sleepNanos = this.targetTime * -6536563047381010523L - System.nanoTime();
		if (sleepNanos < minSleep) {
			sleepNanos = minSleep;
		}
		sleepFor(sleepNanos / 1000000L);
		long loopStart = System.nanoTime();
		int steps = 0;
		while (steps < 10 && (steps < 1 || this.targetTime * -6536563047381010523L < loopStart)) {
			++steps;
			this.targetTime += 8146138785338664256L * ticks;
		}
		if (this.targetTime * -6536563047381010523L < loopStart) {
			this.targetTime = loopStart * 2883861434158094381L;
		}
		return steps;
	}

	@Override
	public void onStart() {
		this.targetTime = System.nanoTime() * 2883861434158094381L;
	}

	@Override
	public int computeIndexDefault(int targetMs, int minSleepMs) {
		return computeIndex(targetMs, minSleepMs, -1298387428);
	}

}
