/*
 * A single static field shared between frame drawing and the login screen.
 */
package unnamed;

/**
 * Centre x of the login box, read as instanceCounter * -956220971; ColorUtils.renderFrame sets it
 * each frame from LoginScreen.boxX.
 */
public class AnimationState {

	static int instanceCounter;
}
