/*
 * Shows the connecting lines, chooses a token login and moves the client to game state 20, where
 * the login runs.
 */
package unnamed;

/**
 * Starts a login with the access token the host handed over.
 */
public class LoginActions {

	static void startTokenLogin(byte guard) {
		WidgetUpdater.setClientInfo(LoginText.connecting1, LoginText.connecting2, LoginText.connecting3, (byte) 0);
		LoginConnection.reset(true, 0);
		GameStateHandler.changeState(20, (short) 0);
	}
}
