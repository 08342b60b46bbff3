/*
 * A plain record with no behaviour of its own. startX to endX and startY to endY give the span of
 * tiles it covers.
 */
package unnamed;

/**
 * A loc or entity that stands on one or more tiles (scene loc types 9 to 21 and the actors,
 * projectiles and graphics added each frame): its renderable, position, footprint and
 * orientation.
 */
public class DecorObject {
	static int cameraAcceleration;
	long tag;
	BaseModelNode model;
	int plane;
	int x;
	int y;
	int height;
	int orientation;
	int startX;
	int startY;
	int endX;
	int endY;
	int flags;
	/** True for entities added for one frame only. */
	boolean dynamic;
	/** Frame on which it was last drawn, so a multi-tile object is drawn once. */
	int drawnCycle = -1;
	/** Squared distance from the camera, for back-to-front ordering. */
	long distance;
}
