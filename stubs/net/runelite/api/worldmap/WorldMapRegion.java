// Stand-in for the outside API used by the client.
package net.runelite.api.worldmap;

import java.util.Collection;

public interface WorldMapRegion {
	Collection<WorldMapIcon> getMapIcons();
}
