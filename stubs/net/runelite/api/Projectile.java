// Stand-in for the outside API used by the client.
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;

public interface Projectile {
	int getId();

	Actor getInteracting();

	LocalPoint getTarget();

	int getX1();

	int getY1();

	int getFloor();

	int getHeight();

	int getStartHeight();

	int getEndHeight();

	int getStartCycle();

	int getEndCycle();

	void setEndCycle(int endCycle);

	int getRemainingCycles();

	int getSlope();

	double getX();

	double getY();

	double getZ();

	double getScalar();

	double getVelocityX();

	double getVelocityY();

	double getVelocityZ();

	Animation getAnimation();

	int getAnimationFrame();
}
