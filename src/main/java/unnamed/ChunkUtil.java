/*
 * A static pass-through that hands every argument, guard included, unchanged to
 * LocInstance.addLocation, with no checks of its own.
 */
package unnamed;

/**
 * Applies a loc change from a zone packet to a world view.
 */
public class ChunkUtil {
	/** LocInstance.addLocation under the name the zone packets once called it by. */
	static void setLoc(Scene scene, int plane, int x, int y, int layer, int id, int type, int rotation, int opFlags, String[] options, int delay, int duration, byte guard) {
		LocInstance.addLocation(scene, plane, x, y, layer, id, type, rotation, opFlags, options, delay, duration, guard);
	}
}
