/*
 * One static field that any class in the package may read or write.
 */
package unnamed;

/**
 * The x of the camera the scene is drawn from, scaled.
 */
public class CacheHelper {
	static int cameraX;
}
