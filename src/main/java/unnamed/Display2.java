package unnamed;

/**
 * How a server message is shown: kind, style, offsets, layer and depth. It also stops every
 * playing song and jingle at once.
 */
public class Display2 {

	int kind;
	byte style;
	/** Read as offsetX * 1156688627. */
	int offsetX;
	/** Read as offsetY * -1463224135. */
	int offsetY;
	int layer;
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

	/** The number of displays the message takes up: one. */
	int getTotalQuantity() {
		return 1;
	}

	/** Stops and drops every active song and jingle request. */
	static void refreshDisplay(int guard) {
		for (int i = 0; i < CombatSlotManager.activeSlots.size(); ++i) {
			MidiJingleRequest entry = (MidiJingleRequest) CombatSlotManager.activeSlots.get(i);
			if (entry != null) {
				if (entry.synthesizer.playState * -1404012883 > 0) {
					entry.synthesizer.playState -= -192258779;
				}

				entry.synthesizer.reset(-1794716629);
				entry.synthesizer.stopVoices(-1175022688);
				entry.synthesizer.setVolume(0, 584120926);
			}
		}

		CombatSlotManager.activeSlots.clear();
	}

	static void clearDisplay(int guard) {
		refreshDisplay(guard);
	}
}
