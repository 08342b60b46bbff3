/*
 * Declares three packet callbacks that take a ByteBuffer2, plus two static helpers. One helper
 * sets a voice stream's start position from its sample length and the channel's offset, and the
 * other reports whether an editor's selection anchor and caret differ.
 */
package unnamed;

public interface Ticker {

    public static void computeIndex(MidiSynthesizer ms, ModelHolder h, boolean hasSustain) {
        if (ms == null)
            ms.setVoicePan(h, hasSustain, (byte) 1);
        int length = h.sample.data.length;
        int position;
        if (hasSustain && h.sample.flagged != false) {
            // Sustained, flagged samples scale (2 * length - lo) rather than length; for example,
            // length 100, lo 0 and offset 192 give 200 * 192 >> 6 = 600.
            position = (int) (((long) (-h.sample.lo + (length + length))) * ms.sampleOffsets[h.channel * -735039873] >> 6);
            int limit = length << 8;
            // Example: length 100 gives a limit of 25600, so a position of 26000 mirrors to 51200
            // - 1 - 26000 = 25199.
            if (position >= limit) {
                // past the end: mirror the position back and play in reverse
                position = limit + limit - 1 - position;
                h.stream.setReversed(true);
            }
        } else
            position = (int) ((long) length * ms.sampleOffsets[h.channel * -735039873] >> 6);
        h.stream.setPosition(position);
    }

    static boolean hasChanged(TextEditor editor) {
        return -550848931 * editor.selectionAnchor != -828534379 * editor.caretPosition;
    }

    void apply(ByteBuffer2 packet);

    void applyMode(ByteBuffer2 packet, byte mode);

    void flush(ByteBuffer2 packet);

}
