/*
 * Shared static state: every reader sees whichever values were written last.
 */
package unnamed;

/**
 * Position and size of the 3D viewport within the canvas, each scaled.
 */
public class ViewportBounds {
	static int x;
	static int y;
	static int width;
	static int height;
}
