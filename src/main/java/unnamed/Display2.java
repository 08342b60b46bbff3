/*
 * Keeps one record of six stored values behind plain setters and getters. A static routine
 * silences every request in CombatSlotManager.activeSlots and then empties that list; clearDisplay
 * only forwards to it.
 */
package unnamed;

/**
 * How a server message is shown: kind, style, offsets, layer and depth. The same record is each
 * of client.slots, the exchange offers that script ops 3903 to 3913 read. It also stops
 * every playing song and jingle at once.
 */
public class Display2 {

	int kind;
	byte style;
	/** Read as offsetX * 1156688627. */
	int offsetX;
	/** Read as offsetY * -1463224135. */
	int offsetY;
	/** Read as layer * 1566894201. */
	int layer;
	/** Read as depth * -1316645795. */
	int depth;
	/** Read as id * 1520836929. */
	int id;

	Display2() {
	}

	void setKind(int kind, int guard) {
		this.kind = kind;
	}

	void setStyle(byte style, int guard) {
		this.style = style;
	}

	/** The kind setKind stored: 0 for an empty offer slot. */
	int readMode(byte guard) {
		return this.kind;
	}

	/** The style setStyle stored. */
	int getLevel(int guard) {
		return this.style;
	}

	/** The offer's quantity (client.UPDATE_OFFER's second int), as script op 3906 reads it. */
	int getTotalQuantity() {
		return this.offsetY * -1463224135;
	}

	/** Stops and drops every active song and jingle request. */
	static void refreshDisplay(int guard) {
		// An index loop over the list; null entries are skipped but are still dropped by the clear
		// below.
		for (int i = 0; i < CombatSlotManager.activeSlots.size(); ++i) {
			MidiJingleRequest entry = (MidiJingleRequest) CombatSlotManager.activeSlots.get(i);
			if (entry != null) {
				// Steps the play state down only while its read value is positive.
				if (entry.synthesizer.playState * -1404012883 > 0) {
					entry.synthesizer.playState -= -192258779;
				}

				// Reset, voice stop and zero volume run for every entry, whether it was playing or
				// not.
				entry.synthesizer.reset(-1794716629);
				entry.synthesizer.stopVoices(-1175022688);
				entry.synthesizer.setVolume(0, 584120926);
			}
		}

		// Runs after the loop, so every request is dropped at once and Flags.advance finds nothing
		// left to load.
		CombatSlotManager.activeSlots.clear();
	}

	static void clearDisplay(int guard) {
		refreshDisplay(guard);
	}
}
