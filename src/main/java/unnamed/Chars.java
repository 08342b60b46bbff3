/*
 * Holds a character table and one static helper. The helper walks CombatSlotManager.activeSlots,
 * sets each MidiJingleRequest's stored levels and, when the request has a synthesizer, that
 * synthesizer's volume.
 */
package unnamed;

/**
 * Holds the extra characters that text input accepts, and applies a new music volume to the
 * songs that are playing.
 */
public class Chars {

	/**
	 * The CP1252 characters outside Latin-1, in the order of their bytes 128 to 159.
	 */
	static final char[] symbols = {'\u20ac', '\u201a', '\u0192', '\u201e', '\u2026', '\u2020', '\u2021',
			'\u02c6', '\u2030', '\u0160', '\u2039', '\u0152', '\u017d', '\u2018', '\u2019', '\u201c', '\u201d',
			'\u2022', '\u2013', '\u2014', '\u02dc', '\u2122', '\u0161', '\u203a', '\u0153', '\u017e', '\u0178'};

	/**
	 * Sets volume (0 to 255) as the level of every active song, and as the target that a running
	 * fade-in climbs to.
	 */
	static void updateMusicVolume(int volume, int guard) {
		for (int i = 0; i < CombatSlotManager.activeSlots.size(); i++) {
			// Every element is cast, so each non-null slot must hold a MidiJingleRequest; null
			// slots are skipped.
			MidiJingleRequest request = (MidiJingleRequest) CombatSlotManager.activeSlots.get(i);
			if (request != null) {
				request.position = volume * 1319156577;
				request.volume = (float) volume;
				// A request without a synthesizer only gets its stored position and volume
				// updated.
				if (request.synthesizer != null) {
					request.synthesizer.setVolume(volume, guard);
				}
			}
		}
	}
}
