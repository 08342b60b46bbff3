/*
 * A loading Task whose advance runs again and again until it returns true. Each call walks the
 * active requests, fetches any missing track, asks each synthesizer to load its patches, and
 * starts its worker once they are present. The shared sample cache is rebuilt whenever the effect
 * or sample archive differs from the one it was made with.
 */
package unnamed;

/**
 * Loads the songs of the requests that AddRequestTask made active and that do not play yet: each
 * one's track from its archive, and on its synthesizer the patches its notes use with their
 * samples, which a worker then decodes in the background. It waits, a cycle at a time, until
 * everything is there.
 */
public class Flags extends Task {

	Archive patches;
	Archive samples;
	Archive effects;
	/**
	 * The samples of the patches: sound effects and Vorbis samples, kept across songs.
	 */
	static ArchiveCache sounds;

	public Flags(Task next, Archive patches, Archive samples, Archive effects) {
		super(next);
		this.patches = patches;
		this.samples = samples;
		this.effects = effects;
		this.name = "Flags";
	}

	@Override
	public boolean advance(int guard) {
		// Archives are compared by reference, so a Flags with other archives replaces the cache
		// and every sample kept in it.
		if (sounds == null || sounds.effectIndex != effects || sounds.sampleIndex != samples) {
			sounds = new ArchiveCache(effects, samples);
		}
		boolean loaded = true;
		for (int i = 0; i < CombatSlotManager.activeSlots.size(); i++) {
			MidiJingleRequest request = (MidiJingleRequest) CombatSlotManager.activeSlots.get(i);
			// Requests that are null, have no synthesizer or are already active are not waited
			// for.
			if (request == null || request.synthesizer == null || request.active) {
				continue;
			}
			if (request.envelope == null) {
				// The track is kept on the request once loaded, so later passes go straight to the
				// patches.
				request.envelope = TrackDecoder.loadModel(request.stream, request.archiveId * 1034270059, request.length * 678027195);
				if (request.envelope == null) {
					// A track that is not yet available leaves loaded false, and the request is
					// tried again on the next call.
					loaded = false;
					continue;
				}
			}
			if (request.synthesizer.loadPatches(request.envelope, patches, sounds)) {
				request.synthesizer.startWorker(1000000000);
			} else {
				loaded = false;
			}
		}
		// True only when every waiting request got its track and patches in this pass; an empty
		// list gives true at once.
		return loaded;
	}
}
