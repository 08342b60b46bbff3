/*
 * submitRequest opens LoginText.recoveryUrl, fills the three info lines with the browser-opened
 * text, then switches the login screen to 6.
 */
package unnamed;

/**
 * Sends the user to the password recovery page in the browser, and says so on screen 6.
 */
public class PasswordRecovery {

	static void submitRequest(int guard) {
		Browser.openUrl(LoginText.recoveryUrl, true, false, 0);
		WidgetUpdater.setClientInfo(LoginText.browserOpened1, LoginText.browserOpened2, LoginText.browserOpened3, (byte) 0);
		LoginNavigator.showScreen(6, 0);
	}
}
