package unnamed;

/**
 * A numbered int parameter of the clan settings. Key and value are kept in a multiplied form.
 * Every read and write applies its own constant, so code touching them directly must use the
 * same factors.
 */
public class ProgressState extends BaseState {

    int key;
    /**
     * Set only by the constructor.
     */
    final NodeGroup owner;
    int value;
    public static final String EMPTY = "";

    @Override
    void readFields(ByteBuffer2 buffer) {
        this.key = 86559373 * buffer.readInt((byte) -5);
        this.value = 654789687 * buffer.readInt((byte) 55);
    }

    @Override
    void decode(ByteBuffer2 buffer, byte guard) {
        try {
            this.key = 86559373 * buffer.readInt((byte) -26);
            this.value = 654789687 * buffer.readInt((byte) 56);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "gb.ab(" + ')');
        }
    }

    @Override
    void writeFields(BufferWriter writer) {
        // The key is written first and the value second. Readers must take them in that order.
        writer.setIntParam(2141259845 * this.key, 2057185671 * this.value, (byte) 7);
    }

    @Override
    void apply(BufferWriter writer, int guard) {
        try {
            writer.setIntParam(2141259845 * this.key, 2057185671 * this.value, (byte) 7);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "gb.ay(" + ')');
        }
    }

    ProgressState(NodeGroup ownerGroup) {
        this.owner = ownerGroup;
    }

    @Override
    void writeFieldsAlt(BufferWriter writer) {
        writer.setIntParam(2141259845 * this.key, 2057185671 * this.value, (byte) 7);
    }
}
