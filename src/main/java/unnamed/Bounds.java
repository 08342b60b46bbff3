/*
 * Holds a rectangle whose x, y, width and height are each stored multiplied by their own constant
 * in the constructor and read back through another constant by the getters, so the fields are only
 * meaningful through those getters. Several getters return the same value and differ only in
 * exception wrapping. A Bounds can also be read as a chat record whose type is x, with no sender
 * and empty text, and the class sets the client's camera mode.
 */
package unnamed;

public class Bounds {

    public static final int BUFFER_SIZE = 512;
    int y;
    int width;
    int height;

    static final float SCALE = 0.5F;
    public static final int MAX_ITEMS = 18;
    int x;
    static final int FLAG = 2;

    int getWidth2() {
        return -230670305 * this.width;
    }

    int getXChecked(int flags) {
        try {
            return -1498762183 * this.x;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "ed.ab(" + ')');
        }
    }

    int getY(byte flags) {
        try {
            return this.y * -1060987869;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "ed.ay(" + ')');
        }
    }

    int getWidthChecked(int flags) {
        try {
            return -230670305 * this.width;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "ed.au(" + ')');
        }
    }

    /**
     * Static reading of height through the same multiplier as getHeight.
     */
    public static int getHeightOf(Bounds bounds, int flags) {
        if (bounds == null) {
            bounds.getYChecked(flags);
        }

        try {
            return -1799315863 * bounds.height;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "ed.ad(" + ')');
        }
    }

    int getX() {
        return -1498762183 * this.x;
    }

    int getWidth() {
        return -230670305 * this.width;
    }

    /**
     * Each argument is stored times a per-field constant; the getters read x with -1498762183, y
     * with -1060987869, width with -230670305 and height with -1799315863, so a field written
     * without its matching constant breaks every getter that reads it.
     */
    Bounds(int x, int y, int width, int height) {
        this.x = x * -268371447;
        this.y = y * 627110795;
        this.width = -1465959457 * width;
        this.height = 729207257 * height;
    }

    int getHeight() {
        return -1799315863 * this.height;
    }

    /**
     * Stores mode into client.cameraMode multiplied by a constant. Readers must apply the matching
     * factor.
     */
    static void setCameraMode(int mode, int flags) {
        try {
            client.cameraMode = mode * -1083046053;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "ed.ox(" + ')');
        }
    }

    int getYChecked(int flags) {
        try {
            return -1060987869 * this.y;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "ed.ab(" + ')');
        }
    }

    int getX2() {
        return -1498762183 * this.x;
    }

    // The view the interpreter takes of a record in ScriptStack.queuedMessages. A Bounds carries
    // no text, so it reads as an empty chat line whose type is its x.

    int messageType(int guard) {
        // The guard argument is ignored; the type is x as decoded by getX.
        return this.getX();
    }

    String senderName(byte guard) {
        return null;
    }

    String messageText(int guard) {
        return "";
    }

    /**
     * Returns null for every message, the same as senderName.
     */
    static String messagePrefix(Bounds message, int guard) {
        return null;
    }
}
