/*
 * Each call to fill or skip moves the voice one output sample at a time through step. Step first
 * advances any volume ramp and then the read position, which wraps or bounces at loop points or
 * finishes at the end. Gains are derived from volume and pan by leftTarget and rightTarget, and
 * the ramp methods set new targets with a per-sample step toward them. Once done is set (by an
 * empty sound, an ended play or a finished fade), fill and skip stop at once and priority and
 * latency drop to 0.
 */
package unnamed;

/**
 * Plays one sound (8-bit samples) at a rate, volume and pan, with loops and volume ramps.
 * Positions are in 1/256 sample; a rate of 256 takes one sample of the sound per output sample.
 * Volume 16384 plays a sample at full scale, and pan runs from 0 (left) through 8192 to 16384.
 * Mixed values are 16-bit samples, interleaved left and right when SoundMixer.stereo is set.
 */
public class Sprite extends AudioStream {

	/**
	 * The high bits index the sound's data and the low 8 bits weight the next sample when mixing.
	 */
	int position;
	/**
	 * Added to or taken from position per output sample: 512 plays twice as fast and 128 at half
	 * speed.
	 */
	int rate;
	/**
	 * Direction of play. A two-way loop flips it at each end.
	 */
	boolean reversed;
	int volume;
	int pan;
	/**
	 * Gains applied now, times 256: the left one alone in mono.
	 */
	int leftGain;
	int rightGain;
	/**
	 * Per-sample change of leftGain during a ramp. The integer division leaves a remainder, which
	 * the last step makes up by snapping to the target.
	 */
	int leftStep;
	int rightStep;
	/**
	 * Samples left in the running ramp.
	 */
	int rampLeft;
	/**
	 * True while a fadeOut runs: the sprite ends when its ramp does.
	 */
	boolean fading;
	/**
	 * Loops still to play; -1 loops for ever.
	 */
	int loopCount;
	boolean done;

	Sprite(CacheEntry sound, int rate, int volume, int pan) {
		this.sound = sound;
		this.rate = rate;
		this.volume = volume;
		this.pan = pan;
		this.leftGain = leftTarget() << 8;
		this.rightGain = rightTarget() << 8;
		// An empty sound is done at once, so fill and skip never read its data.
		this.done = sound.data.length == 0;
	}

	public static Sprite create(CacheEntry sound, int rate, int volume, int pan) {
		return new Sprite(sound, rate, volume, pan);
	}

	public static Sprite createAlt(CacheEntry sound, int rate, int volume, int pan) {
		return new Sprite(sound, rate, volume, pan);
	}

	/**
	 * In mono the whole volume goes to the left gain. In stereo each side is at full volume from
	 * the centre to its own side and falls off linearly toward the far side: volume 16384 at pan
	 * 4096 gives left 16384*8192>>13 = 16384 and right 16384*4096>>13 = 8192.
	 */
	int leftTarget() {
		if (!SoundMixer.stereo) {
			return volume;
		}
		return (int) ((long) volume * Math.min(16384 - pan, 8192) >> 13);
	}

	int rightTarget() {
		return (int) ((long) volume * Math.min(pan, 8192) >> 13);
	}

	public int getRate() {
		return rate;
	}

	public int getVolume() {
		return volume;
	}

	public int getPan() {
		return pan;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public void setLoopCount(int count) {
		loopCount = count;
	}

	public void setRepeat(int count) {
		setLoopCount(count);
	}

	public void setRepeats(int count) {
		setLoopCount(count);
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setReversed(boolean reversed) {
		this.reversed = reversed;
	}

	/**
	 * Moves volume and pan to the given values over the next samples output samples.
	 */
	public void rampTo(int samples, int volume, int pan) {
		this.volume = volume;
		this.pan = pan;
		fading = false;
		startRamp(samples);
	}

	public void fadeIn(int samples, int volume) {
		// Both gains start from silence, so the ramp rises from 0 to the new volume at the current
		// pan.
		leftGain = 0;
		rightGain = 0;
		this.volume = volume;
		fading = false;
		startRamp(samples);
	}

	/**
	 * Ramps the volume down to 0 over samples; the sprite ends there.
	 */
	public void fadeOut(int samples) {
		volume = 0;
		fading = true;
		startRamp(samples);
	}

	/**
	 * The ramp starts from the gains in effect now, so a ramp started during another carries on
	 * from where that one was. A length of 0 or less jumps straight to the targets and ends a fade
	 * at once. Example: a left gain going from 0 to 16384 << 8 over 1000 samples steps by 4194304
	 * / 1000 = 4194 each sample.
	 */
	void startRamp(int samples) {
		int left = leftTarget() << 8;
		int right = rightTarget() << 8;
		if (samples <= 0) {
			leftGain = left;
			rightGain = right;
			rampLeft = 0;
			if (fading) {
				finish();
			}
			return;
		}
		leftStep = (left - leftGain) / samples;
		rightStep = (right - rightGain) / samples;
		rampLeft = samples;
	}

	public boolean isDone() {
		return done;
	}

	/**
	 * True while the sprite still has something to play, so a mixer has to keep it.
	 */
	public boolean isActive() {
		return !done;
	}

	public boolean needsCleanup() {
		return !done;
	}

	/**
	 * Setting done stops the loops in fill and skip after this sample. Clearing rampLeft keeps any
	 * later step from touching the gains.
	 */
	void finish() {
		done = true;
		rampLeft = 0;
		unlink();
	}

	@Override
	int priority() {
		// Sums the current gains: a centred stereo voice at volume 16384 has 4194304 on each side,
		// giving 8388608 >> 15 = 256, capped to 255.
		int weight = (Math.abs(leftGain) + Math.abs(rightGain)) >> 15;
		return done ? 0 : Math.min(weight, 255);
	}

	@Override
	protected int getLatency() {
		return done ? 0 : 1;
	}

	/** A voice mixes its own samples and has no sub-streams. */
	@Override
	protected AudioStream peekStream() {
		return null;
	}

	/** No sub-streams, as peekStream. */
	@Override
	protected AudioStream nextStream() {
		return null;
	}

	@Override
	protected void fill(int[] buffer, int offset, int count) {
		byte[] data = ((CacheEntry) sound).data;
		boolean stereo = SoundMixer.stereo;
		for (int i = 0; i < count && !done; i++) {
			int index = position >> 8;
			// A position outside the data adds nothing to the buffer, but step still advances it.
			if (index >= 0 && index < data.length) {
				int s0 = data[index];
				int s1 = index + 1 < data.length ? data[index + 1] : s0;
				// Linear interpolation scaled by 256: samples 10 and 20 at fraction 128 give 2560
				// + 10*128 = 3840, which is 15 << 8. The last sample of the data pairs with
				// itself.
				int sample = (s0 << 8) + (s1 - s0) * (position & 0xff);
				if (stereo) {
					// Multiplies by the gain in volume units and divides by 16384, so at volume
					// 16384 the interpolated sample is added unchanged. Stereo output is
					// interleaved, so output sample i fills slots 2i and 2i+1 after offset.
					buffer[offset + 2 * i] += (int) ((long) sample * (leftGain >> 8) >> 14);
					buffer[offset + 2 * i + 1] += (int) ((long) sample * (rightGain >> 8) >> 14);
				} else {
					buffer[offset + i] += (int) ((long) sample * (leftGain >> 8) >> 14);
				}
			}
			step();
		}
	}

	@Override
	protected void skip(int count) {
		for (int i = 0; i < count && !done; i++) {
			step();
		}
	}

	/**
	 * Advances by one output sample: the position by the rate, through loops or to the end, and
	 * the ramp by one step.
	 */
	void step() {
		if (rampLeft > 0) {
			leftGain += leftStep;
			rightGain += rightStep;
			// The last ramp step sets the exact targets to absorb rounding. A fade then ends the
			// sprite before the position moves.
			if (--rampLeft == 0) {
				leftGain = leftTarget() << 8;
				rightGain = rightTarget() << 8;
				if (fading) {
					finish();
					return;
				}
			}
		}
		CacheEntry sound = (CacheEntry) this.sound;
		// A loop is used only while loops remain and the sound's lo..hi bounds are valid. Once
		// loopCount reaches 0 the bounds become the whole data, so play runs on past hi and
		// finishes at the end of the sound.
		boolean looping = loopCount != 0 && sound.lo < sound.hi && sound.hi <= sound.data.length;
		int start = (looping ? sound.lo : 0) << 8;
		int end = (looping ? sound.hi : sound.data.length) << 8;
		if (!reversed) {
			position += rate;
			if (position < end) {
				return;
			}
			// Past the end without a loop, the sprite finishes. A two-way loop reflects the
			// position about the last sample, end - 256 (with end 25600, 25700 becomes 24988), and
			// turns back. A plain loop subtracts the span: with lo 10 and hi 100, 25700 - 23040 =
			// 2660.
			if (!looping) {
				finish();
			} else if (sound.flagged) {
				// A two-way loop turns back at its last sample.
				position = end + end - 512 - position;
				reversed = true;
				countLoop();
			} else {
				position -= end - start;
				countLoop();
			}
		} else {
			position -= rate;
			if (position >= start) {
				return;
			}
			// Below start without a loop, reverse play ends once the position drops below 0. A
			// two-way loop reflects about start and turns forward; a plain loop adds the span
			// back.
			if (!looping) {
				finish();
			} else if (sound.flagged) {
				position = start + start - position;
				reversed = false;
				countLoop();
			} else {
				position += end - start;
				countLoop();
			}
		}
	}

	/**
	 * Only positive counts go down, so -1 or any other negative count loops for ever, and a count
	 * that reaches 0 ends the looping.
	 */
	void countLoop() {
		if (loopCount > 0) {
			loopCount--;
		}
	}
}
