/*
 * An empty class whose package-private constructor is its only member.
 */
package unnamed;

/**
 * The owner that a store is built for. A store keeps it beside its language and reads nothing
 * else from it.
 */
public class Loader {

	Loader() {
	}

}
