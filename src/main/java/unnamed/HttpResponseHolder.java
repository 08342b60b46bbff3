package unnamed;

/**
 * The config archive, set once the configs have loaded.
 */
public class HttpResponseHolder {

	static Archive loader;

	HttpResponseHolder() {
	}
}
