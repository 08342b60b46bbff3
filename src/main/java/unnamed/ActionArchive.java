/*
 * Holds one shared archive reference for loc loading; nothing here fills it.
 */
package unnamed;

/**
 * The config archive that loc definitions are read from (ObjectLoader.loadItem).
 */
public class ActionArchive {

	static Archive archive;

	ActionArchive() {
	}
}
