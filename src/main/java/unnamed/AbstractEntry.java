package unnamed;

/**
 * Base for entries; adds only an entryIndex field to LinkNode2.
 */
abstract public class AbstractEntry extends LinkNode2 {

	int entryIndex;

	AbstractEntry() {
	}
}
