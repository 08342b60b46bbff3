// Stand-in for the outside API used by the client.
package net.runelite.api;

import java.util.List;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;

/**
 * One tile of a scene. The objects on it are of the client's own types, so they are given here as
 * Object.
 */
public interface Tile {
	int getPlane();

	int getRenderLevel();

	Point getSceneLocation();

	LocalPoint getLocalLocation();

	WorldPoint getWorldLocation();

	Tile getBridge();

	GroundObject getGroundObject();

	void setGroundObject(GroundObject groundObject);

	Object getWallObject();

	Object getDecorativeObject();

	Object[] getGameObjects();

	Object getItemLayer();

	List<?> getGroundItems();

	Object getSceneTilePaint();

	Object getSceneTileModel();
}
