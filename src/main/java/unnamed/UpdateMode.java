/*
 * Marks a starting step by identity; the single instance, standard, is shared by all callers.
 */
package unnamed;

/**
 * The step the login exchange starts from when a login state is entered
 * (SmoothNoise.setLoginStep).
 */
public final class UpdateMode {

	static final UpdateMode standard = new UpdateMode();

	/** Only the constants above are made. */
	private UpdateMode() {
	}
}
