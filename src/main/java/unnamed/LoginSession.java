package unnamed;

/**
 * The kind of login this session makes: external when the host hands over an access token
 * (ClientEnvironment.accessToken), null for the username and password form. otpRetries counts the
 * authenticator attempts and is cleared with the typed code.
 */
public class LoginSession {

	static LoginTypes loginType = ClientEnvironment.accessToken != null ? LoginTypes.external : null;
	static int otpRetries;
}
