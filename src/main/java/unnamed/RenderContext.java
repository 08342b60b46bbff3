/*
 * Maps int ids to boxed Integers in a HashMap; find gives null for an id never stored.
 */
package unnamed;

import java.util.HashMap;

/**
 * A table of ints by id; script op 74 reads the shared one, intTable.
 */
public class RenderContext {

	/** The table script op 74 looks ids up in. */
	static final RenderContext intTable = new RenderContext();

	final HashMap values = new HashMap();

	RenderContext() {
	}

	/** The value stored under id, or null. */
	Integer find(int id, int guard) {
		return (Integer) this.values.get(id);
	}
}
