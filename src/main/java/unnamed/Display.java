/*
 * Two static slots shared by the camera code and the text drawing code.
 */
package unnamed;

/**
 * The x of the custom camera, scaled, and the font the configured renderer draws with.
 */
public class Display {
	static int cameraTargetX;
	static FontRenderer fontRenderer;
}
