/*
 * Defines a fixed set of EventKind instances, all built once in the static initializer, each
 * pairing an integer code with a set of ModeConstants2 flags. The code is held multiplied by a
 * constant, and each of the three ValueReader methods returns it times its own constant rather
 * than the raw value. values, valuesCopy and valuesAlt each hand out a new array of the same
 * thirteen kinds in one fixed order. setHandler writes an Archive into the shared
 * UrlEncoder.randomStore field.
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.util.HashSet;
import java.util.Set;

public class EventKind implements ValueReader {

    static final EventKind   KIND_0;
    static final EventKind   KIND_1;
    static final EventKind   KIND_2;
    static final EventKind   KIND_3;
    /**
     * Holds the ModeConstants2 values given at construction. The instance initializer builds it
     * before either constructor body runs, so the three-argument constructor can add to it. Kinds
     * made with the two-argument constructor, such as KIND_4, KIND_PRIMARY and KIND_SECONDARY,
     * keep it empty.
     */
    final Set                flags               = new HashSet();
    static final EventKind   KIND_4;
    static final EventKind   KIND_5;
    static final EventKind   KIND_6;
    static final EventKind   KIND_8;
    static final EventKind   KIND_9;
    static final EventKind   KIND_10;
    static final EventKind   KIND_11;
    static final EventKind   KIND_12;
    static final EventKind   KIND_13;
    /** Kinds of the languages (Language): the main ones and the others. */
    static final EventKind   KIND_PRIMARY        = new EventKind("", 7);
    static final EventKind   KIND_SECONDARY      = new EventKind("", 14);
    /**
     * Stored as the constructor's code times -1138622079, so it is never read raw; each
     * ValueReader method multiplies it by its own constant before returning.
     */
    final int                code;

    static final int         CONST_56            = 56;

    /**
     * setHandler does not write this field, because its parameter of the same name shadows it.
     */
    static ClanChannelImpl   handler;

    static final String      PLAY_PATH           = "public/v1/games/YOUR_GAME_ID/play";

    static {
        // Each kind gets its own code from 0 to 13, apart from 7, which KIND_PRIMARY holds;
        // KIND_SECONDARY holds 14. The two fields with initializers are assigned in textual order,
        // before this block runs.
        KIND_0 = new EventKind("", 0, new ModeConstants2[] { ModeConstants2.MODE_THREE, ModeConstants2.MODE_DEFAULT });
        KIND_1 = new EventKind("", 1, new ModeConstants2[] { ModeConstants2.MODE_ONE, ModeConstants2.MODE_THREE, ModeConstants2.MODE_DEFAULT });
        KIND_2 = new EventKind("", 2, new ModeConstants2[] { ModeConstants2.MODE_ONE, ModeConstants2.MODE_TWO, ModeConstants2.MODE_THREE });
        KIND_3 = new EventKind("", 3, new ModeConstants2[] { ModeConstants2.MODE_ONE });
        KIND_4 = new EventKind("", 4);
        KIND_5 = new EventKind("", 5, new ModeConstants2[] { ModeConstants2.MODE_ONE, ModeConstants2.MODE_THREE });
        KIND_6 = new EventKind("", 6, new ModeConstants2[] { ModeConstants2.MODE_THREE });
        KIND_8 = new EventKind("", 8, new ModeConstants2[] { ModeConstants2.MODE_ONE, ModeConstants2.MODE_THREE });
        KIND_9 = new EventKind("", 9, new ModeConstants2[] { ModeConstants2.MODE_ONE, ModeConstants2.MODE_TWO });
        KIND_10 = new EventKind("", 10, new ModeConstants2[] { ModeConstants2.MODE_ONE });
        KIND_11 = new EventKind("", 11, new ModeConstants2[] { ModeConstants2.MODE_ONE });
        KIND_12 = new EventKind("", 12, new ModeConstants2[] { ModeConstants2.MODE_ONE, ModeConstants2.MODE_THREE });
        KIND_13 = new EventKind("", 13, new ModeConstants2[] { ModeConstants2.MODE_ONE });
        // The returned array is discarded. By this point all thirteen kinds it lists are assigned,
        // so it holds no nulls.
        values((byte) 3);
    }

    @Override
    public int readCount() {
        // Returns code times -22594448. int multiplication wraps on overflow, so the result can be
        // any int, whatever the code's size.
        return -22594448 * code;
    }

    /**
     * Builds a new array on each call, holding the thirteen KIND_n constants in a fixed order that
     * starts KIND_12, KIND_9, KIND_0 rather than following their codes. KIND_PRIMARY and
     * KIND_SECONDARY are left out, and a caller may change the array without affecting later
     * calls.
     */
    static EventKind[] values(byte dummy) {
        try {
            return new EventKind[] { EventKind.KIND_12, EventKind.KIND_9, EventKind.KIND_0, EventKind.KIND_10, EventKind.KIND_2, EventKind.KIND_5, EventKind.KIND_11, EventKind.KIND_13, EventKind.KIND_8, EventKind.KIND_4, EventKind.KIND_1, EventKind.KIND_3, EventKind.KIND_6 };
        } catch (RuntimeException exception) {
            // A RuntimeException is handed to ClientScript.wrapException with a short tag, and
            // whatever that returns is thrown.
            throw ClientScript.wrapException(exception, "qp.ad(" + ')');
        }
    }

    public static void onWindowEvent(GameShell arg, WindowEvent e) {
        if (arg == null) arg.refresh();
    }

    /**
     * Every element of modes goes into flags, and repeated modes collapse to one because flags is
     * a HashSet. The name argument is not stored, and a null modes array throws
     * NullPointerException before any flag is added.
     */
    EventKind(String name, int code, ModeConstants2[] modes) {
        this.code = code * -1138622079;
        ModeConstants2[] modeArray = modes;
        for (int i = 0; i < modeArray.length; i++) {
            ModeConstants2 arg = modeArray[i];
            flags.add(arg);
        }
    }

    @Override
    public int readByte(byte dummy) {
        try {
            // Returns the same stored code times 914374273; the byte argument is not read.
            return 914374273 * code;
        } catch (RuntimeException exception) {
            throw ClientScript.wrapException(exception, "qp.ab(" + ')');
        }
    }

    @Override
    public int readValue() {
        return 1725044596 * code;
    }

    /**
     * Returns the same thirteen kinds in the same order as values, without the exception wrapping;
     * valuesAlt matches it.
     */
    static EventKind[] valuesCopy() {
        return new EventKind[] { EventKind.KIND_12, EventKind.KIND_9, EventKind.KIND_0, EventKind.KIND_10, EventKind.KIND_2, EventKind.KIND_5, EventKind.KIND_11, EventKind.KIND_13, EventKind.KIND_8, EventKind.KIND_4, EventKind.KIND_1, EventKind.KIND_3, EventKind.KIND_6 };
    }

    static EventKind[] valuesAlt() {
        return new EventKind[] { EventKind.KIND_12, EventKind.KIND_9, EventKind.KIND_0, EventKind.KIND_10, EventKind.KIND_2, EventKind.KIND_5, EventKind.KIND_11, EventKind.KIND_13, EventKind.KIND_8, EventKind.KIND_4, EventKind.KIND_1, EventKind.KIND_3, EventKind.KIND_6 };
    }

    EventKind(String name, int code) {
        this.code = code * -1138622079;
    }

    /**
     * Stores the archive in the shared UrlEncoder.randomStore field; the int argument is not read.
     */
    public static void setHandler(Archive handler, int dummy) {
        try {
            UrlEncoder.randomStore = handler;
        } catch (RuntimeException exception) {
            throw ClientScript.wrapException(exception, "qp.ab(" + ')');
        }
    }
}
