/*
 * One static flag with its setter; sendLogin reads the flag and clears it.
 */
package unnamed;

/**
 * Set when the authenticator code has been taken and the login is to send it.
 */
public class LoginFlow {

	static boolean waiting;

	static void setWaiting(boolean waiting, int guard) {
		LoginFlow.waiting = waiting;
	}
}
