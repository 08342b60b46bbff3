package unnamed;

/**
 * The config archive, set once the configs have loaded.
 */
public class ActionArchive {

	static Archive archive;

	ActionArchive() {
	}
}
