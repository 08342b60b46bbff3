// Stand-in for the outside API used by the client.
package net.runelite.api;

import net.runelite.api.hooks.Callbacks;

/**
 * The game client as the outside code sees it. Besides its callbacks, cycle and world map, it
 * gives what Perspective needs to place a point of the scene on the canvas: the camera, the
 * viewport and the terrain of the current scene.
 */
public interface Client {
	Callbacks getCallbacks();

	int getGameCycle();

	/** The world map state; its type is the client's own. */
	Object getWorldMap();

	/** Camera position: local x and y on the ground, z the height (smaller is higher). */
	int getCameraX();

	int getCameraY();

	int getCameraZ();

	/** Camera angles, 0 to 2047 around the circle. */
	int getCameraPitch();

	int getCameraYaw();

	/** Perspective scale: the pixels a unit at depth one spans. */
	int getScale();

	int getViewportXOffset();

	int getViewportYOffset();

	int getViewportWidth();

	int getViewportHeight();

	/** Level shown: 0 to 3. */
	int getPlane();

	/** Corner heights of the scene's tiles, indexed [level][x][y]. */
	int[][][] getTileHeights();

	/** Setting flags of the scene's tiles, indexed [level][x][y]; flag 2 on level 1 marks a bridge. */
	byte[][][] getTileSettings();
}
