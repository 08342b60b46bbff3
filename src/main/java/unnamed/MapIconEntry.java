/*
 * Declares one static array with no behaviour; it starts out null.
 */
package unnamed;

/**
 * Extra byte-array pool buckets, one row of free arrays for each size in GameState.bufferSizes.
 * Null until sized; ByteArrayPool skips them while null.
 */
public class MapIconEntry {

	static byte[][][] extraTiers;
}
