/*
 * Looks the scene's id up among the top-level scene's entities. With no top-level scene or no such
 * entity the point is returned unmapped; otherwise the entity's computeScreenPoint maps it.
 */
package unnamed;

/**
 * Maps positions inside a world entity's own view to the top-level view.
 */
public class LocationSetting {
	/**
	 * The point (x, 0, z) of the view in top-level coordinates, through the world entity that
	 * carries the view; unchanged when no entity carries it. The vector comes from the pool.
	 */
	static Vec3 resolveLocation(Scene scene, int x, int z, int guard) {
		Sequence entity = CharUtil.topLevelScene == null ? null : (Sequence) CharUtil.topLevelScene.entities.get(scene.getId());
		if (entity == null) {
			return Vec3.acquireXyz(x, 0.0F, z);
		}
		return entity.computeScreenPoint(x, z, 0);
	}
}
