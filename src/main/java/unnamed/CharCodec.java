/*
 * Holds only a shared int array, which this class never fills.
 */
package unnamed;

/**
 * The colour ramp the splat renderer maps summed weights to.
 */
public class CharCodec {

	static int[] palette;

	CharCodec() {
	}
}
