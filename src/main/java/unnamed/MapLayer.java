package unnamed;

/**
 * A layer drawn over the world map. WorldMapOverlay is the only one, and neither declares members.
 */
public interface MapLayer {
}
