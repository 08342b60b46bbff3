/*
 * Holds one static flag, which is false until something sets it.
 */
package unnamed;

/**
 * When set, the Use and action entries of objects are left out of the menu.
 */
public class MenuFlags {

	static boolean hideObjectOptions;

	MenuFlags() {
	}
}
