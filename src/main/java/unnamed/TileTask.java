/*
 * Bundles a curve with where it belongs, so call can run later on another thread. Only the slot
 * inside the chosen row is bounds-checked.
 */
package unnamed;

/**
 * Finishes one track of a skeletal animation on a loader thread: the curve, already read, is
 * baked into samples and put in its channel slot. ModeType.ONE tracks go into the bone channels,
 * all others into the extra channels.
 */
final class TileTask {

	final AnimMaya owner;
	final FloatCurve curve;
	final ModeType mode;
	final SpotType channel;
	final int id;

	TileTask(AnimMaya owner, FloatCurve curve, ModeType mode, SpotType channel, int id) {
		this.owner = owner;
		this.curve = curve;
		this.mode = mode;
		this.channel = channel;
		this.id = id;
	}

	void call() {
		// The samples are baked before the curve goes into its slot, so a reader that finds it
		// there sees the samples.
		this.curve.loadSamples((byte) 0);
		FloatCurve[][] target = this.mode == ModeType.ONE ? this.owner.channels : this.owner.extraChannels;
		int slot = SpotType.getGroup(this.channel, 0);
		// A slot outside target[id] is skipped silently. An id outside the channel arrays is not
		// checked and throws.
		if (slot >= 0 && slot < target[this.id].length) {
			target[this.id][slot] = this.curve;
		}
	}
}
