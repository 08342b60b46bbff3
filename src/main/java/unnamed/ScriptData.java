package unnamed;

/**
 * The state of the chat input line and the name a player report is about.
 */
public class ScriptData {

	/** The text typed into the chat input. */
	static String inputText;
	/** Read as inputState * 1463208947: 1 while the focused input holds text. */
	static int inputState;
	/** Read as status * 520241235. */
	static int status;
	/** The reported player's name, sanitized. */
	static String playerName;

	ScriptData() {
	}
}
