/*
 * Shared static list of the rows a db lookup returned.
 */
package unnamed;

import java.util.List;

/**
 * The rows the last db lookup of script ops 7500 to 7507 found.
 */
public class ScriptHost {

	static List instances;

	ScriptHost() {
	}
}
