/*
 * Records where a calling client script resumes, and answers the single-field tests that
 * ScriptRunner conditions make.
 */
package unnamed;

/**
 * A saved caller of a client script: the script, the pc of its call instruction and its locals.
 * It also answers the tests a ScriptRunner condition makes.
 */
public class ScriptFrame {

	ClientScript script;
	/** Read as pc * 121806885. */
	int pc;
	int[] intLocals;
	String[] stringLocals;

	ScriptFrame() {
	}

	/** True when the script's id equals code. */
	boolean matchesCode(int code, int guard) {
		// A frame with no script matches no code.
		return this.script != null && this.script.id == code;
	}

	/** True when the saved pc equals value. */
	boolean matchesValue(int value, int guard) {
		return this.pc * 121806885 == value;
	}

	/** True when the script's name starts with c. */
	boolean matchesChar(char c, int guard) {
		// A missing or empty name never matches.
		return this.script != null && this.script.name != null && this.script.name.length() > 0 && this.script.name.charAt(0) == c;
	}

	/** True when the frame holds string locals exactly when flag is set. */
	boolean matchesFlag(boolean flag, int guard) {
		// An empty array counts as no string locals, so flag false matches it.
		return flag == (this.stringLocals != null && this.stringLocals.length > 0);
	}

	/** True while the sequencer has a track loaded to play. */
	static boolean isRunning(Sequencer sequencer) {
		// Static, so it asks about the Sequencer, not about the frame.
		return sequencer.trackCount() > 0;
	}
}
