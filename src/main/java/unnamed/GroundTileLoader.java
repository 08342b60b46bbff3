/*
 * Only a holder for one shared archive reference; it loads nothing itself.
 */
package unnamed;

/**
 * The world map ground archive, opened by the loading stages.
 */
public class GroundTileLoader {

	static ResourceLoader2 archive;

	GroundTileLoader() {
	}
}
