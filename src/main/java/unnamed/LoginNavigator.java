/*
 * Writes the index, scaled, into LoginScreen.loginIndex; the guard is ignored.
 */
package unnamed;

/**
 * Moves the login box to another of its screens (LoginScreen.loginIndex).
 */
public class LoginNavigator {

	static void showScreen(int index, int guard) {
		LoginScreen.loginIndex = index * 1077908771;
	}
}
