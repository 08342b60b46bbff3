/*
 * Holds one static flag, false until some code sets it.
 */
package unnamed;

/**
 * Set when the players of every scene must be invalidated; refreshInterfaces does it and clears
 * the flag.
 */
public class InterfaceFlags {

	static boolean loaded;

	InterfaceFlags() {
	}
}
