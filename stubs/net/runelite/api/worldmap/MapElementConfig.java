// Stand-in for the outside API used by the client.
package net.runelite.api.worldmap;

import net.runelite.api.SpritePixels;

public interface MapElementConfig {
	int getCategory();

	SpritePixels getMapIcon(boolean highlighted);
}
