/*
 * A static holder only; its constructor always throws, so the class is never instantiated.
 */
package unnamed;

/**
 * Holds the bold font once the fonts are loaded.
 */
public class FontHolder {

	static FontRenderer boldFont;

	FontHolder() throws Throwable {
		throw new Error();
	}

}
