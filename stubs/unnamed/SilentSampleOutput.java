package unnamed;

/**
 * Stand-in for a sound card on a machine that has none: it takes the mixed blocks at the pace a
 * real line would play them and discards them, so music and sounds keep their timing.
 */
public class SilentSampleOutput extends SoundMixer {

	/**
	 * When the device was opened, and the frames handed to it since.
	 */
	long openedAt;
	long framesWritten;
	int capacity;

	@Override
	protected void onFill(int capacity, short guard) {
		this.capacity = capacity;
		openedAt = System.nanoTime();
		framesWritten = 0L;
	}

	/**
	 * Frames written and not yet played by the clock.
	 */
	@Override
	protected int availableSpace(int guard) {
		long played = (System.nanoTime() - openedAt) * (-500997329 * sampleRate) / 1000000000L;
		long pending = framesWritten - played;
		if (pending < 0L) {
			// Behind the clock: start again from now, as a line that ran dry does.
			openedAt = System.nanoTime();
			framesWritten = 0L;
			return 0;
		}
		return (int) Math.min(pending, capacity);
	}

	@Override
	protected void onTick() {
		framesWritten += BLOCK_SIZE;
	}

	@Override
	protected void onSync(int guard) {
		openedAt = System.nanoTime();
		framesWritten = 0L;
	}
}
