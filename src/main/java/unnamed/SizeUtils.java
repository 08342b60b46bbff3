/*
 * Two static helpers: the length of the array ByteUtil.getBufferX(0) returns, and a Sequence's
 * scaled baseX plus its position's size.
 */
package unnamed;

public interface SizeUtils {

    static int length(ByteUtil byteUtil) {
        // Throws NullPointerException if byteUtil is null.
        return byteUtil.getBufferX(0).length;
    }

    static int combinedWeight(Sequence sequence) {
        return sequence.world.baseX * -866753216 + sequence.position.getSizeX(2145763367);
    }
}
