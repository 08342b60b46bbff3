// Stand-in for the outside API used by the client.
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;

public interface GraphicsObject {
	int getId();

	LocalPoint getLocation();

	int getLevel();

	int getZ();

	int getStartCycle();

	boolean finished();

	void setFinished(boolean finished);

	Animation getAnimation();

	int getAnimationFrame();
}
