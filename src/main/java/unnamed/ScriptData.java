/*
 * Static holders for a script status and a report's player name.
 */
package unnamed;

/**
 * A script status and the name a player report is about.
 */
public class ScriptData {

	/** Read as status * 520241235. */
	static int status;
	/** The reported player's name, sanitized. */
	static String playerName;

	ScriptData() {
	}
}
