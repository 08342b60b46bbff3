/*
 * Holds public width, height and depth fields alongside shared size, capacity and kind constants.
 */
package unnamed;

public class Bounds3 {

    static final int INITIAL_CAPACITY = 16;
	public int width;
	public int height;
    static PlayerAppearance registry;
    static final int MAX_SIZE = 1024;
	public static final int KIND_FLAG = 2;
	public int depth;

	Bounds3() {
	}
    
}
