/*
 * Keeps two static holders; the constructor always throws, so the class is never instantiated.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the sprite group loaded into kitSprites, and the list of entries that MapLoader copies
 * out.
 */
public class EntryRegistry {

	static Bitmap[] kitSprites;
	/**
	 * The list object is created once and never replaced; it is an untyped ArrayList.
	 */
	static final List entries = new ArrayList();

	EntryRegistry() throws Throwable {
		throw new Error();
	}

}
