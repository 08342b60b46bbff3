/*
 * A single static flag, false until set; this class never changes it.
 */
package unnamed;

/**
 * A flag that loading clears when it hands over to the login (Language.advanceLoading, last stage).
 */
public class LoginState {

	static boolean refresh;
}
