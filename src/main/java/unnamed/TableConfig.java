/*
 * Two int fields and two helpers. loadTable returns a fresh instance with both fields at 0, and
 * refresh has an empty body.
 */
package unnamed;

/**
 * Two values of the running client kept for the session: signerHash, a hash of the signers of the
 * client's class with the assertion state folded in, and sessionKey (client.computeSessionKey).
 * The fonts stage takes a fresh one from client.tableSource and the configs stage fills it in
 * (Language.advanceLoading); nothing in the client reads them back.
 */
final class TableConfig {

	int signerHash;
	int sessionKey;

	/** A new, empty table. */
	TableConfig loadTable(int guard) {
		// Ignores this instance's fields; each call builds a new table.
		return new TableConfig();
	}

	/** Run once the new table is in place; the table has nothing to redo until it is filled in. */
	static void refresh(int guard) {
	}
}
