package unnamed;

/**
 * Chooses, before the client goes to game state 20, whether the login is made with the host's
 * access token (true) or with the username and password (false).
 */
public class LoginConnection {

	static boolean tokenLogin;

	static void reset(boolean tokenLogin, int guard) {
		LoginConnection.tokenLogin = tokenLogin;
	}
}
