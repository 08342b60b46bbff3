/*
 * Runs the two sound ops by popping their operands and handing them on, returning 1 when an op is
 * handled and 2 otherwise.
 */
package unnamed;

/**
 * Script ops 3200 to 3299 (sound).
 */
public class Skeleton {

	Skeleton() {
	}

	/**
	 * The operands were pushed in the order given:
	 * <ul>
	 * <li>3200 sound effect, times played and delay: queues the sound (SortKey.queueEntry);
	 * <li>3201 song, then the fade-out delay, fade-out, fade-in delay and fade-in times as the
	 * song packet gives them: plays the song (OverlayDefinition.addObjectsToScene), -1 stops the
	 * music.
	 * </ul>
	 * Any other op fails the script as an unknown op does.
	 */
	static int executeOpcode(int opcode, ClientScript script, boolean primary, int guard) {
		if (opcode == 3200) {
			// Operands come off in reverse of their push order: delay, then times, then the sound
			// effect.
			int delay = ScriptStack.popInt();
			int times = ScriptStack.popInt();
			SortKey.queueEntry(ScriptStack.popInt(), times, delay, (byte) 51);
		} else if (opcode == 3201) {
			int fadeIn = ScriptStack.popInt();
			int fadeInDelay = ScriptStack.popInt();
			int fadeOut = ScriptStack.popInt();
			int fadeOutDelay = ScriptStack.popInt();
			// The single song, popped last because it was pushed first, is wrapped in a list for
			// addObjectsToScene.
			java.util.ArrayList songs = new java.util.ArrayList();
			songs.add(ScriptStack.popInt());
			OverlayDefinition.addObjectsToScene(songs, fadeOutDelay, fadeOut, fadeInDelay, fadeIn, 0);
		} else {
			return 2;
		}

		return 1;
	}
}
