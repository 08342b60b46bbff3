/*
 * Holds one static input flag, false until some code sets it.
 */
package unnamed;

/**
 * When strictButtons is set, the middle button (4) keeps its own role (the camera) instead of
 * counting as a left click.
 */
public class InputSettings {

	static boolean strictButtons;
}
