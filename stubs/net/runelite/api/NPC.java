// Stand-in for the outside API used by the client.
package net.runelite.api;

import java.awt.Polygon;
import java.awt.Shape;

public interface NPC extends Actor {
	int getId();

	int getIndex();

	String getName();

	int getCombatLevel();

	NPCComposition getComposition();

	NPCComposition getTransformedComposition();

	NpcOverrides getModelOverrides();

	NpcOverrides getChatheadOverrides();

	Polygon getCanvasTilePoly();

	Shape getConvexHull();
}
