/*
 * A static archive slot; instances hold nothing.
 */
package unnamed;

/**
 * The config archive, set once the configs have loaded.
 */
public class ConfigHolder {

	static Archive archive;

	ConfigHolder() {
	}
}
