/*
 * Builds seventeen fixed chat player kinds once, in the static block, each with an id, an icon id
 * and the moderated and filterable flags that callers read from the public fields. The id is
 * stored multiplied by a constant, and every ValueReader method multiplies it by one second
 * constant, so all three return the same number. Three accessors each build a fresh array of every
 * kind in one fixed order that is not id order. Each call allocates its own array, so a caller may
 * change one without affecting the others. describeName returns a ScriptObject's label only when
 * its flags allow it and the label has visible text.
 */
package unnamed;

/**
 * Kinds of player for chat: the icon put before the name, whether chat from it is mod chat
 * (moderated) and whether it goes through the ignore list and chat filter (filterable).
 * Constructor order is id, icon id, an unstored flag, moderated, filterable.
 */
public class ChannelKind implements ValueReader {

    static final ChannelKind CHANNEL_FIFTEEN;

    static final ChannelKind CHANNEL_ONE;

    static final ChannelKind CHANNEL_TWO;

    static final ChannelKind CHANNEL_THREE;

    static final ChannelKind CHANNEL_FOUR;

    static final ChannelKind CHANNEL_FIVE;

    static final ChannelKind CHANNEL_SIX;

    static final ChannelKind CHANNEL_SEVEN;

    static final ChannelKind CHANNEL_EIGHT;

    static final ChannelKind CHANNEL_NINE;

    static final ChannelKind CHANNEL_TEN;

    static final ChannelKind CHANNEL_NONE;

    static final ChannelKind CHANNEL_ELEVEN;

    static final ChannelKind CHANNEL_TWELVE;

    final int value;

    static final ChannelKind CHANNEL_THIRTEEN;

    static final ChannelKind CHANNEL_FOURTEEN;

    static final ChannelKind CHANNEL_SIXTEEN;

    public final boolean filterable;

    public final int iconId;

    public final boolean moderated;

    static {
        // CHANNEL_ONE and CHANNEL_TWO are the only moderated kinds, and CHANNEL_TWO is the only
        // one that is not filterable. Icon ids are not contiguous: they jump from 3 to 10, then
        // 22, then 41 and on up to 52.
        CHANNEL_NONE = new ChannelKind(0, -1, true, false, true);
        CHANNEL_ONE = new ChannelKind(1, 0, true, true, true);
        CHANNEL_TWO = new ChannelKind(2, 1, true, true, false);
        CHANNEL_THREE = new ChannelKind(3, 2, false, false, true);
        CHANNEL_FOUR = new ChannelKind(4, 3, false, false, true);
        CHANNEL_FIVE = new ChannelKind(5, 10, false, false, true);
        CHANNEL_SIX = new ChannelKind(6, 22, false, false, true);
        CHANNEL_SEVEN = new ChannelKind(7, 41, false, false, true);
        CHANNEL_EIGHT = new ChannelKind(8, 42, false, false, true);
        CHANNEL_NINE = new ChannelKind(9, 43, false, false, true);
        CHANNEL_TEN = new ChannelKind(10, 44, false, false, true);
        CHANNEL_ELEVEN = new ChannelKind(11, 45, false, false, true);
        CHANNEL_TWELVE = new ChannelKind(12, 46, false, false, true);
        CHANNEL_THIRTEEN = new ChannelKind(13, 47, false, false, true);
        CHANNEL_FOURTEEN = new ChannelKind(14, 48, false, false, true);
        CHANNEL_FIFTEEN = new ChannelKind(15, 49, false, false, true);
        CHANNEL_SIXTEEN = new ChannelKind(16, 52, false, false, true);
    }

    @Override
    public int readValue() {
        return 1949568049 * this.value;
    }

    @Override
    public int readCount() {
        return 1949568049 * this.value;
    }

    @Override
    public int readByte(byte guard) {
        try {
            return 1949568049 * this.value;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "oc.ab(" + ')');
        }
    }

    /**
     * CHANNEL_FOUR comes first and CHANNEL_NONE twelfth, so a position in this array is not the
     * kind's id.
     */
    public static ChannelKind[] getChannelKinds() {
        return new ChannelKind[]{CHANNEL_FOUR, CHANNEL_THREE, CHANNEL_FIFTEEN, CHANNEL_ELEVEN, CHANNEL_EIGHT, CHANNEL_FOURTEEN, CHANNEL_TWELVE,
            CHANNEL_SEVEN, CHANNEL_TEN, CHANNEL_ONE, CHANNEL_FIVE, CHANNEL_NONE, CHANNEL_SIX, CHANNEL_NINE, CHANNEL_TWO,
            CHANNEL_THIRTEEN, CHANNEL_SIXTEEN};
    }

    /**
     * Same contents and order as getChannelKinds, in a separately allocated array.
     */
    public static ChannelKind[] getChannelKindsCopy() {
        return new ChannelKind[]{CHANNEL_FOUR, CHANNEL_THREE, CHANNEL_FIFTEEN, CHANNEL_ELEVEN, CHANNEL_EIGHT, CHANNEL_FOURTEEN, CHANNEL_TWELVE,
            CHANNEL_SEVEN, CHANNEL_TEN, CHANNEL_ONE, CHANNEL_FIVE, CHANNEL_NONE, CHANNEL_SIX, CHANNEL_NINE, CHANNEL_TWO,
            CHANNEL_THIRTEEN, CHANNEL_SIXTEEN};
    }

    /**
     * Same contents and order as getChannelKinds, in a separately allocated array.
     */
    public static ChannelKind[] getChannelKindsAlt() {
        return new ChannelKind[]{CHANNEL_FOUR, CHANNEL_THREE, CHANNEL_FIFTEEN, CHANNEL_ELEVEN, CHANNEL_EIGHT, CHANNEL_FOURTEEN, CHANNEL_TWELVE,
            CHANNEL_SEVEN, CHANNEL_TEN, CHANNEL_ONE, CHANNEL_FIVE, CHANNEL_NONE, CHANNEL_SIX, CHANNEL_NINE, CHANNEL_TWO,
            CHANNEL_THIRTEEN, CHANNEL_SIXTEEN};
    }

    /**
     * Returns null when the mask taken from the script's computed flags is 0, and also when the
     * label is null, empty or only whitespace. Otherwise returns the label. A guard of 1 or more
     * throws on the masked-out path and on any non-null label.
     */
    static String describeName(ScriptObject script, byte guard) {
        try {
            if (TileItemLayer.extractMask(ObjectFlags.computeFlags(script, -2107772171), 625223979) == 0) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }

                return null;
            }

            if (null != script.label) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }

                // trim is used only to test for visible text, and the label is returned as stored;
                // for example ' Bob ' comes back with its spaces.
                if (script.label.trim().length() != 0) {
                    return script.label;
                }
            }

            return null;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "oc.oj(" + ')');
        }
    }

    /**
     * The third argument is accepted but never stored. iconId keeps the index multiplied by a
     * constant, and no method here scales it back.
     */
    ChannelKind(int id, int index, boolean unused, boolean moderated, boolean filterable) {
        this.value = id * -1061434159;
        this.iconId = -233933639 * index;
        this.moderated = moderated;
        this.filterable = filterable;
    }

}
