/*
 * A single static int array, null until it is assigned, with no behaviour here.
 */
package unnamed;

/**
 * Per-row saturation sums of the terrain colour blend window.
 */
public class MessagePackets {
	static int[] sumSaturation;
}
