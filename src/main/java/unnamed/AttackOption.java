/*
 * Holds one game's directory name; the static environment field, set once the cache opens, is the
 * one other code reads.
 */
package unnamed;

/**
 * The game the client runs as, by the name of its directory: the cache and preferences live in
 * a folder of that name (NetworkSender.openStore sets it), and the older per-game preferences
 * file is named after it (EntryComparator.openPreferences).
 */
final class AttackOption {

	/** The running game; none until the cache is opened. */
	static AttackOption environment;

	final String directoryName;

	AttackOption(String directoryName) {
		this.directoryName = directoryName;
	}
}
