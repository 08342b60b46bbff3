package unnamed;

/**
 * Start and end ticks are kept in a multiplied form. Every read and write applies its own
 * constant, so code touching them directly must use the same factors.
 */
public class ProgressState extends BaseState {

    int startTick;
    /**
     * Set only by the constructor.
     */
    final NodeGroup owner;
    int endTick;
    public static final String EMPTY = "";

    @Override
    void readFields(ByteBuffer2 buffer) {
        this.startTick = 86559373 * buffer.readInt((byte) -5);
        this.endTick = 654789687 * buffer.readInt((byte) 55);
    }

    @Override
    void decode(ByteBuffer2 buffer, byte guard) {
        try {
            this.startTick = 86559373 * buffer.readInt((byte) -26);
            this.endTick = 654789687 * buffer.readInt((byte) 56);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "gb.ab(" + ')');
        }
    }

    @Override
    void writeFields(BufferWriter writer) {
        // Start is written first and end second. Readers must take them in that order.
        writer.setIntParam(2141259845 * this.startTick, 2057185671 * this.endTick, (byte) 7);
    }

    @Override
    void apply(BufferWriter writer, int guard) {
        try {
            writer.setIntParam(2141259845 * this.startTick, 2057185671 * this.endTick, (byte) 7);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "gb.ay(" + ')');
        }
    }

    ProgressState(NodeGroup ownerGroup) {
        this.owner = ownerGroup;
    }

    @Override
    void writeFieldsAlt(BufferWriter writer) {
        writer.setIntParam(2141259845 * this.startTick, 2057185671 * this.endTick, (byte) 7);
    }
}
