package unnamed;

public interface SizeUtils {

    static int length(ByteUtil byteUtil) {
        // Throws NullPointerException if byteUtil or its data is null.
        return byteUtil.data.length;
    }

    static int combinedWeight(Sequence sequence) {
        return sequence.worldView.weight * -866753216 + sequence.position.computeWeight(2145763367);
    }
}
