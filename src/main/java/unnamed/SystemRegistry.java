/*
 * Clears three lists of the top-level scene. When no scene exists yet nothing happens, so it may
 * run before any scene loads.
 */
package unnamed;

/**
 * Flushes the transient contents of the top-level world view: pending loc changes, projectiles
 * and graphics objects, which belong to the connection that is being reset.
 */
public class SystemRegistry {
	static void flushState(int guard) {
		Scene scene = CharUtil.topLevelScene;
		if (scene != null) {
			scene.optionList.clear();
			scene.projectiles.clear();
			scene.graphicsObjects.clear();
		}
	}
}
