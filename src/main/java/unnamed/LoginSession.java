/*
 * Two shared statics: the login type, starting as LoginTypes.external, and the authenticator retry
 * count, starting at zero.
 */
package unnamed;

/**
 * The kind of login this session makes: external, as the client is always started by a host
 * (the title's world button works only then, and a token login starts only when the host also
 * hands over an access token, ClientEnvironment.accessToken). otpRetries counts the
 * authenticator attempts and is cleared with the typed code.
 */
public class LoginSession {

	static LoginTypes loginType = LoginTypes.external;
	static int otpRetries;
}
