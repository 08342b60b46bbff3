/*
 * A static-only holder. The constructor always throws, so no instance can be made.
 */
package unnamed;

/**
 * Holds the value that the last loading stage makes current. Nothing in the client sets it, so it
 * stays null.
 */
public class DefaultFontHolder {

	static SmoothNoise defaultFont;

	DefaultFontHolder() throws Throwable {
		throw new Error();
	}

}
