/*
 * Declares no members, so implementers need only satisfy MapLayer.
 */
package unnamed;

public interface WorldMapOverlay extends MapLayer {
}
