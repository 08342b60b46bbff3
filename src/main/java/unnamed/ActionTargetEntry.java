/*
 * A holder for one static flag shared across the program; it has no behaviour.
 */
package unnamed;

/**
 * Holds the flag script op 3110 sets.
 */
public class ActionTargetEntry {

	static boolean enabled;

	ActionTargetEntry() {
	}
}
