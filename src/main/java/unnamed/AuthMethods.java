/*
 * Names the ways of proving an account at login, as constants compared by identity.
 */
package unnamed;

/**
 * How the login block proves the account (client.authMethod); standard is by password.
 */
public final class AuthMethods {

	static final AuthMethods standard = new AuthMethods();

	/** Only the constants above are made. */
	private AuthMethods() {
	}
}
