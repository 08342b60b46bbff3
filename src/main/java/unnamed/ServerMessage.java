/*
 * Holds one message decoded from a ByteBuffer2: name, title, sequence, timestamp and a Display2
 * placement. The constructor does all the reading. Most other methods return name or title under
 * several names, and setPlayerCache only stores an Archive in AnimationDefinition.archive.
 */
package unnamed;

public class ServerMessage
{
    final public int sequence;
    final public long timestamp;
    final public Display2 display;
    String name;
    String title;

    public String getTitle() {
        return title;
    }
    public String getName() {
        return this.name;
    }

    /**
     * Static accessor for message.name; a RuntimeException is rethrown through
     * ClientScript.wrapException with a fixed tag.
     */
    public static String getNameOf(ServerMessage message, int i) {
        if(message == null)
            message.getNameByIndex(i);
        try {
            return message.name;
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, "px.ab(" + ')');
        }
    }

    public String getNameAlias() {
        return this.name;
    }

    public String getNameLabel() {
        return this.name;
    }

    /**
     * Replaces the static AnimationDefinition.archive, which every reader of that field then sees.
     */
    public static void setPlayerCache(Archive archive, int i) {
        try {
            AnimationDefinition.archive = archive;

        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, "px.ab(" + ')');
        }
    }

    public static String getTitleOf(ServerMessage message, byte i) {
        if(message == null)
            message.getNameFallback(i);
        try  {
            return message.title;
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, "px.ay(" + ')');
        }
    }

    public String getTitleAlias() {
        return this.title;
    }

    public String getNameFallback(byte b) {
        try {
            return this.name;
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, "px.ay(" + ')');
        }
    }

    public String getNameByIndex(int i) {
        try {
            return this.name;
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, "px.ab(" + ')');
        }
    }

    /**
     * Reads, in fixed order, two C strings, an unsigned short, a long and two ints, so the buffer
     * must sit at the message start. Sequence, timestamp, offsets and id are stored as the value
     * times a fixed constant, not as read.
     */
    ServerMessage(ByteBuffer2 buffer, byte style, int id) {
        this.name = buffer.readCStringRaw(1956675142);
        this.title = buffer.readCStringRaw(1956675142);
        this.sequence = buffer.readUnsignedShort(454178968) * -1735954291;
        this.timestamp = buffer.readLong(1823656988) * 8015410967963723531L;
        int offsetX = buffer.readInt((byte) 7);
        int offsetY = buffer.readInt((byte) 42);

        this.display = new Display2();
        // Kind is fixed at 2, layer and depth at 0; style and id come from the caller, offsets
        // from the buffer.
        this.display.setKind(2, -2063597236);
        this.display.setStyle(style, 1566771720);
        this.display.offsetX = offsetX * 1672379963;
        this.display.offsetY = 43879817 * offsetY;
        this.display.layer = 0;
        this.display.depth = 0;
        this.display.id = 1102540481 * id;
    }
}
