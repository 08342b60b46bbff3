/*
 * A NamedNode whose shape getters all report 1 and whose text getters all return one stored
 * string. Static helpers check list membership, restart a NodeTable scan and read an integer whose
 * width comes from a two-bit header field.
 */
package unnamed;

public class LabelNode extends NamedNode {

    public static final int DEFAULT_PRIORITY = 13;
    String label;

    @Override
    public int getKind() {
        return 1;
    }

    @Override
    public int getOffset(byte b) {
        try {
            return 1;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "il.ab(" + ')');
        }
    }

    /**
     * The label argument goes to the superclass while the label field keeps source, so every text
     * getter here returns source.
     */
    LabelNode(AdMessage outer, String label, String source) {
        super(outer, label);
        this.label = source;
    }

    /**
     * value is cast to LinkNode2 before the lookup, so any other type throws ClassCastException.
     */
    public static boolean matchesValue(LinkedNodeList job, Object value) {
        return job.contains((LinkNode2) value);
    }

    @Override
    public int getSize() {
        return 1;
    }

    @Override
    public int getWidth() {
        return 1;
    }

    @Override
    public int getHeight() {
        return 1;
    }

    @Override
    public String getTextFor(int check) {
        try {
            return label;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "il.aa(" + ')');
        }
    }

    @Override
    public int getX() {
        return 1;
    }

    @Override
    public String getTooltip() {
        return label;
    }

    @Override
    public String getDescription() {
        return label;
    }

    /**
     * bucketCursor is reset to 0 before advance, so the returned node comes from a scan restarted
     * at cursor 0.
     */
    public static LinkNode2 rewindAndGet(NodeTable table) {
        table.bucketCursor = 0;
        return table.advance();
    }

    @Override
    public String getHint() {
        return label;
    }

    /**
     * Bits shift and shift+1 of header pick the width: 3 reads an int, 2 a short, 1 a byte, and 0
     * reads nothing and returns 0. Example: header 0x30 with shift 4 gives (48 >> 4) & 3 = 3, an
     * int. Widths 3 and 1 need context below 28, otherwise a wrapped IllegalStateException is
     * thrown.
     */
    public static int readTypedValue(ByteBuffer2 buffer, byte header, int shift, byte context) {
        try {
            int size = (header >> shift) & 3;
            if (size == 3) {
                if (context >= 28) throw new IllegalStateException();
                return buffer.readInt((byte) -17);
            } else if (size == 2) {
                return buffer.readShortE((byte) 2);
            } else if (size == 1) {
                if (context >= 28) throw new IllegalStateException();
                return ByteBuffer2.readByteStatic(buffer, 2110982964);
            } else {
                return 0;
            }
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "il.au(" + ')');
        }
    }
}
