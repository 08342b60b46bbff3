/*
 * Makes worker threads with one fixed name for the synthesizer kept from the constructor, and
 * separately adds listeners to a shared list. Threads are returned unstarted, so the caller must
 * start them.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

class WavLoadThreadFactory implements ThreadFactory {

	final MidiSynthesizer synthesizer;
	public static final int TIMEOUT_MS = 10000;
	static final int PRIORITY_NORMAL = 12;
	static final int SEED_MASK = -306674912;
	public static final int PRIORITY_LOW = 22;
	static String[] threadNames;

	public static Thread createThread(WavLoadThreadFactory factory, Runnable runnable) {
		if (factory == null) {
			factory.newThread(runnable);
		}
		return new Thread(runnable, "OSRS WAV Load");
	}

	public static void registerListener(TilePacketHandler listener, int mode) {
		try {
			// A listener already in the list is never added twice, and a mode at or above the
			// fixed threshold adds nothing.
			if (!CombatSlotManager.listeners.contains(listener)) {
				if (mode >= -895150804) {
					return;
				}
				CombatSlotManager.listeners.add(listener);
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("nl.ay(").append(')')
					.toString());
		}
	}

	WavLoadThreadFactory(MidiSynthesizer synthesizer) {
		this.synthesizer = synthesizer;
	}

	@Override
	public Thread newThread(Runnable runnable) {
		try {
			// The runnable is passed on unchanged; the stored synthesizer plays no part here.
			return new Thread(runnable, "OSRS WAV Load");
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("nl.newThread(").append(')')
					.toString());
		}
	}
}
