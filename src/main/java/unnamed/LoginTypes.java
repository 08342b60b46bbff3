/*
 * A closed set of login kinds, compared by identity since the constructor is private.
 */
package unnamed;

/**
 * Kinds of login; external is the login through a token from the host.
 */
public final class LoginTypes {

	static final LoginTypes external = new LoginTypes();

	/** Only the constants above are made. */
	private LoginTypes() {
	}
}
