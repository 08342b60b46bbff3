package unnamed;

import net.runelite.api.GroundObject;

/**
 * A floor decoration (scene loc type 22): its renderable, position and height. Also holds the
 * camera yaw the scene is drawn with, scaled.
 */
public class Timer implements GroundObject {
	/** Camera yaw, 0..2047. */
	static int cameraYaw;
	long tag;
	BaseModelNode model;
	int x;
	int y;
	int height;
	int flags;
}
