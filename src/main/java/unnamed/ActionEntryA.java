/*
 * A task step that starts playback for the requests in CombatSlotManager.activeSlots. It skips
 * null requests, requests without a synthesizer or envelope, and requests already playing. Each
 * remaining request is given its volume and sequence and is marked active, so later passes skip
 * it. The step always reports that it is done.
 */
package unnamed;

/**
 * Starts the songs that Flags has loaded: every active request that does not play yet gets its
 * track on its synthesizer, at the request's present volume, which the fade-in after it raises.
 */
public class ActionEntryA extends Task {

	public ActionEntryA(Task next) {
		super(next);
		this.name = "ActionEntryA";
	}

	@Override
	public boolean advance(int guard) {
		for (int i = 0; i < CombatSlotManager.activeSlots.size(); i++) {
			MidiJingleRequest request = (MidiJingleRequest) CombatSlotManager.activeSlots.get(i);
			if (request == null || request.synthesizer == null || request.active || request.envelope == null) {
				continue;
			}
			request.synthesizer.setVolume((int) request.volume, 0);
			request.synthesizer.prepareSequence(request.envelope, request.repeat, 0);
			// Without this flag, the next advance would prepare the same sequence again and
			// restart the song.
			request.active = true;
		}
		return true;
	}
}
