/*
 * Abstract linked node that carries a slot index and declares open, close, refresh and update
 * hooks, plus index lookups that take an AudioMixer, all left for subclasses to supply.
 */
package unnamed;

public abstract class AbstractWidgetSlot extends LinkNode2 {

	int slotIndex;

	/**
	 * Nulls the effect's three palettes and its pixel, heat and intensity arrays, then zeroes its
	 * scroll offset and burst accumulator.
	 */
	public static void resetState(FireEffect effect) {
		if(effect == null) {
			effect.clearBuffers();
		}

		effect.paletteLow = null;
		effect.paletteMid = null;
		effect.paletteHigh = null;
		effect.pixelBuffer = null;
		effect.heatCurrent = null;
		effect.heatNext = null;
		effect.intensity = null;
		effect.intensityBlurred = null;
		effect.scrollOffset = 0;
		effect.burstAccumulator = 0;
	}

	abstract void refresh();

	abstract void onClose();

	abstract int findLastIndex(AudioMixer mixer);

	abstract void onUpdate();

	abstract int findNextIndex(AudioMixer mixer);

	abstract int findIndex(AudioMixer mixer);

	abstract void onOpen();

	abstract int findStartIndex(AudioMixer mixer);

	abstract int findEndIndex(AudioMixer mixer);

	AbstractWidgetSlot() throws Throwable {
		throw new Error();
	}
}
