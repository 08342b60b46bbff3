package unnamed;

import java.util.Arrays;

public class InputBuffer implements KeyListener {

    static final int KEY_LIMIT = 112;
    static final int SHORT_LIMIT = 25;
    static final int LARGE_LIMIT = 512;
    // Counters and ring indices are stored multiplied by an odd constant and read back through its inverse.
    int writeIndex;
    int readIndex;
    int lastWrite;
    int upCount;
    public int pressedCount;
    public int heldCount;
    public int recentCount;
    boolean[] downFlags;
    int[] upKeys;
    boolean[] heldFlags;
    public int[] pressedKeys;
    public int[] heldKeyEvents;
    int[] keyCodes;
    public int[] downKeys;
    public int currentCode;
    public char currentChar;
    char[] charBuffer;
    boolean[] idleFlags;
    static final int BUFFER_SIZE = 128;

    public InputBuffer() {
        charBuffer = new char[BUFFER_SIZE];
        downKeys = new int[BUFFER_SIZE];
        pressedCount = 0;
        upKeys = new int[BUFFER_SIZE];
        upCount = 0;
        readIndex = 0;
        writeIndex = 0;
        lastWrite = 0;
        downFlags = new boolean[KEY_LIMIT];
        heldFlags = new boolean[KEY_LIMIT];
        idleFlags = new boolean[KEY_LIMIT];
        keyCodes = new int[BUFFER_SIZE];
        allocateBuffers();
    }

    public static void appendEvent(InputBuffer buffer, int value, int guard) {
        if (buffer == null) {
            buffer.appendLegacy(value, value);
            return;
        }
        try {
            int nextIndex = (buffer.writeIndex * -2125689789) + 1 & BUFFER_SIZE - 1;
            if ((-1258374563 * buffer.readIndex) != nextIndex) {
                buffer.keyCodes[buffer.writeIndex * -2125689789] = value;
                buffer.charBuffer[-2125689789 * buffer.writeIndex] = Character.MIN_VALUE;
                buffer.writeIndex = nextIndex * -1282203541;
            }
        } catch (RuntimeException exception) {
            throw ClientScript.wrapException(exception, "kq.av(" + ')');
        }
    }

    void pushEvent(int code) {
        int nextIndex = (writeIndex * -2125689789) + 1 & BUFFER_SIZE - 1;
        if (-1258374563 * readIndex != nextIndex) {
            keyCodes[writeIndex * -2125689789] = code;
            charBuffer[-2125689789 * writeIndex] = '\u0000';
            writeIndex = nextIndex * -1282203541;
        }
    }

    void pushValue(int code) {
        int nextIndex = (writeIndex * -2125689789) + 1 & BUFFER_SIZE - 1;
        if (-1258374563 * readIndex != nextIndex) {
            keyCodes[writeIndex * -2125689789] = code;
            charBuffer[-2125689789 * writeIndex] = '\u0000';
            writeIndex = nextIndex * -1282203541;
        }
    }

    public void allocateBuffers() {
        pressedKeys = new int[downKeys.length];
        heldKeyEvents = new int[upKeys.length];
    }

    public int[] copyAllUpKeys() {
        int[] keysCopy = new int[-2015532411 * upCount];
        for (int index = 0; index < -2015532411 * upCount; index++) {
            keysCopy[index] = upKeys[index];
        }
        return keysCopy;
    }

    @Override
    public boolean markKeyUp(int code) {
        downFlags[code] = false;
        heldFlags[code] = false;
        idleFlags[code] = true;
        if (-2015532411 * upCount < BUFFER_SIZE) {
            upKeys[(upCount += 319553101) * -2015532411 - 1] = code;
        }
        return true;
    }

    public int[] copyUpKeys() {
        int[] keysCopy = new int[-2015532411 * upCount];
        for (int index = 0; index < -2015532411 * upCount; index++) {
            keysCopy[index] = upKeys[index];
        }
        return keysCopy;
    }

    public void resetQueue(int flag) {
        resetCounters();
        try {
            readIndex = lastWrite * 769928795;
            lastWrite = -2139406963 * writeIndex;
            pressedCount = 0;
            upCount = 0;
            Arrays.fill(heldFlags, false);
            Arrays.fill(idleFlags, false);
        } catch (RuntimeException exception) {
            throw ClientScript.wrapException(exception, "kq.ar(" + ')');
        }
    }

    /** Drops every held and queued key, as logout does. */
    public void reset(int flag) {
        this.resetQueue(flag);
    }

    public int[] getPressedKeys(byte guard) {
        int[] result = new int[heldCount];
        for (int i = 0; i < heldCount; i++) {
            result[i] = pressedKeys[i];
        }
        return result;
    }

    public void clearState() {
        readIndex = lastWrite * 769928795;
        lastWrite = writeIndex * -2139406963;
        pressedCount = 0;
        upCount = 0;
        Arrays.fill(heldFlags, false);
        Arrays.fill(idleFlags, false);
    }

    @Override
    public boolean markKeyDownRaw(int code) {
        InputBuffer.appendEvent(this, code, 672402905);
        downFlags[code] = true;
        heldFlags[code] = true;
        idleFlags[code] = false;
        if (pressedCount * -50924041 < BUFFER_SIZE) {
            downKeys[(pressedCount -= 64463929) * -50924041 - 1] = code;
        }
        return true;
    }

    @Override
    public boolean onCharTyped(char curChar, int value) {
        if (!ScriptRunner.running) {
            try {
                int nextIndex = (writeIndex * -2125689789) + 1 & BUFFER_SIZE - 1;
                if ((-1258374563 * readIndex) != nextIndex) {
                    keyCodes[writeIndex * -2125689789] = -1;
                    charBuffer[writeIndex * -2125689789] = curChar;
                    writeIndex = nextIndex * -1282203541;
                }
            } catch (RuntimeException exception) {
                throw ClientScript.wrapException(exception, "kq.au(" + ')');
            }
        }
        return true;
    }

    @Override
    public boolean onLeave(boolean mouseLeft) {
        return false;
    }

    public boolean isPressedKey(int code) {
        if (code >= 0 && code < KEY_LIMIT) {
            return downFlags[code];
        }
        return false;
    }

    public final boolean pollEvent(byte guard) {
        try {
            if (1876751631 * lastWrite == readIndex * -1258374563) {
                if (guard <= 31) {
                    throw new IllegalStateException();
                }
                return false;
            }
            currentCode = keyCodes[readIndex * -1258374563] * 1682089771;
            currentChar = charBuffer[readIndex * -1258374563];
            readIndex = (-1258374563 * readIndex + 1 & BUFFER_SIZE - 1) * -2089948683;
            return true;
        } catch (RuntimeException exception) {
            throw ClientScript.wrapException(exception, "kq.ag(" + ')');
        }
    }

    public boolean isKeyDown(int code, int value) {
        try {
            if (code >= 0) {
                if (value >= 237480031) {
                    throw new IllegalStateException();
                }
                if (code < KEY_LIMIT) {
                    return downFlags[code];
                }
                if (value >= 237480031) {
                    throw new IllegalStateException();
                }
            }
            return false;
        } catch (RuntimeException exception) {
            throw ClientScript.wrapException(exception, "kq.am(" + ')');
        }
    }

    public void resetCounters() {
        heldCount = 0;
        recentCount = 0;
    }

    public int[] getReleasedKeys(int value) {
        int[] result = new int[recentCount];
        for (int i = 0; i < recentCount; i++) {
            result[i] = heldKeyEvents[i];
        }
        return result;
    }

    @Override
    public boolean markKeyDown(int code) {
        // An uncalled copy: nothing calls markKeyDown, and its pressedCount factors are scrambled.
        InputBuffer.appendEvent(this, code, -1007150705);
        downFlags[code] = true;
        heldFlags[code] = true;
        idleFlags[code] = false;
        if (pressedCount * -1554749515 < 1136682701) {
            downKeys[(pressedCount += 1659282457) * -50924041 - 1] = code;
        }
        return true;
    }

    public boolean getDownFlags()[] {
        return downFlags;
    }

    @Override
    public boolean onBlur(boolean mouseLeft) {
        return false;
    }

    public int[] copyDownKeys() {
        int[] keysCopy = new int[-50924041 * pressedCount];
        for (int index = 0; index < -50924041 * pressedCount; index++) {
            keysCopy[index] = downKeys[index];
        }
        return keysCopy;
    }

    @Override
    public boolean pushCharEvent(char curChar) {
        int nextIndex = (writeIndex * -2125689789) + 1 & BUFFER_SIZE - 1;
        if ((-1258374563 * readIndex) != nextIndex) {
            keyCodes[writeIndex * -2125689789] = -1;
            charBuffer[writeIndex * -2125689789] = curChar;
            writeIndex = nextIndex * -1282203541;
        }
        return false;
    }

    public int[] copyDownKeysAlt() {
        int[] keysCopy = new int[-50924041 * pressedCount];
        for (int index = 0; index < -50924041 * pressedCount; index++) {
            keysCopy[index] = downKeys[index];
        }
        return keysCopy;
    }

    public final boolean nextKey() {
        if (1876751631 * lastWrite == readIndex * -1258374563) {
            return false;
        }
        currentCode = keyCodes[readIndex * -1258374563] * 1682089771;
        currentChar = charBuffer[readIndex * -1258374563];
        readIndex = (-1258374563 * readIndex + 1 & BUFFER_SIZE - 1) * -2089948683;
        return true;
    }

    public final boolean nextKeyEvent() {
        if (1876751631 * lastWrite == readIndex * -1258374563) {
            return false;
        }
        currentCode = keyCodes[readIndex * -1258374563] * 1682089771;
        currentChar = charBuffer[readIndex * -1258374563];
        readIndex = (-1258374563 * readIndex + 1 & BUFFER_SIZE - 1) * -2089948683;
        return true;
    }

    public static boolean isHeld(InputBuffer buffer, int code) {
        if (buffer == null) {
            buffer.appendLegacy(code, code);
        }
        if (code >= 0 && code < KEY_LIMIT) {
            return buffer.heldFlags[code];
        }
        return false;
    }

    public static boolean isActive(InputBuffer buffer, int value, int guard) {
        if (buffer == null) {
            buffer.isHeldAt(value, value);
        }
        try {
            if (value >= 0) {
                if (guard == 1762075820) {
                    throw new IllegalStateException();
                }
                if (value < KEY_LIMIT) {
                    return buffer.heldFlags[value];
                }
            }
            return false;
        } catch (RuntimeException exception) {
            throw ClientScript.wrapException(exception, "kq.az(" + ')');
        }
    }

    public static boolean isIdle(InputBuffer buffer, int value, byte guard) {
        if (buffer == null) {
            buffer.isReleasedAt(value, guard);
        }
        try {
            if (value >= 0 && value < KEY_LIMIT) {
                return buffer.idleFlags[value];
            }
            return false;
        } catch (RuntimeException exception) {
            throw ClientScript.wrapException(exception, "kq.aq(" + ')');
        }
    }

    @Override
    public boolean queueKeyDown(int code) {
        InputBuffer.appendEvent(this, code, -924759985);
        downFlags[code] = true;
        heldFlags[code] = true;
        idleFlags[code] = false;
        if (pressedCount * -50924041 < BUFFER_SIZE) {
            downKeys[(pressedCount -= 64463929) * -50924041 - 1] = code;
        }
        return true;
    }

    public boolean isKeyDown(int code) {
        return isKeyDown(code, -1636775427);
    }

    @Override
    public boolean onEnter(boolean mouseLeft) {
        return false;
    }

    public boolean isHeldAt(int code, int value) {
        try {
            if (code >= 0) {
                if (value >= 237480031) {
                    throw new IllegalStateException();
                }
                if (code < KEY_LIMIT) {
                    return heldFlags[code];
                }
                if (value >= 237480031) {
                    throw new IllegalStateException();
                }
            }
            return false;
        } catch (RuntimeException exception) {
            throw ClientScript.wrapException(exception, "kq.am(" + ')');
        }
    }

    static int pushStringResult(ScriptObject object, byte guard) {
        try {
            if (-1216312981 * object.type != 11) {
                ScriptStack.stringStackSize -= 1731449205;
                ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = -1;
                return 1;
            }
            String inputText = ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1731449205) * -1383090467];
            ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = object.indexOf(inputText, (byte) 43);
            return 1;
        } catch (RuntimeException exception) {
            throw ClientScript.wrapException(exception, "kq.ar(" + ')');
        }
    }

    @Override
    public boolean onKeyDown(int code, int value) {
        if (ScriptRunner.running) {
            if (pressedCount * -50924041 < downKeys.length) {
                downKeys[(pressedCount -= 64463929) * -50924041 - 1] = code;
            }
        } else {
            try {
                InputBuffer.appendEvent(this, code, -755231824);
                downFlags[code] = true;
                heldFlags[code] = true;
                idleFlags[code] = false;
                if (pressedCount * -50924041 < BUFFER_SIZE) {
                    downKeys[(pressedCount -= 64463929) * -50924041 - 1] = code;
                }
            } catch (RuntimeException exception) {
                throw ClientScript.wrapException(exception, "kq.ab(" + ')');
            }
            if (heldCount < pressedKeys.length) {
                pressedKeys[heldCount++] = code;
            }
        }
        return true;
    }

    public static int applyGamma(int color, double gamma) {
        try {
            double r = ((color >> 16) & 255) / 256.0;
            double g = ((color >> 8) & 255) / 256.0;
            double b = (color & 255) / 256.0;
            double correctedR = Math.pow(r, gamma);
            double correctedG = Math.pow(g, gamma);
            double correctedB = Math.pow(b, gamma);
            int red = (int) (correctedR * 256.0);
            int green = (int) (correctedG * 256.0);
            int blue = (int) (correctedB * 256.0);
            return 0xFF000000 + (red << 16) + (green << 8) + blue;
        } catch (RuntimeException exception) {
            throw ClientScript.wrapException(exception, "kq.ab(" + ')');
        }
    }

    public boolean isDown(int code) {
        if (code >= 0 && code < KEY_LIMIT) {
            return downFlags[code];
        }
        return false;
    }

    // Horner evaluation of the coefficients up to the given degree at x.
    static float evaluatePolynomial(float[] coefficients, int degree, float x, int guard) {
        try {
            float result = coefficients[degree];
            for (int i = degree - 1; i >= 0; i--) {
                result = coefficients[i] + result * x;
            }
            return result;
        } catch (RuntimeException exception) {
            throw ClientScript.wrapException(exception, "kq.ay(" + ')');
        }
    }

    void appendLegacy(int value, int guard) {
        try {
            int nextIndex = (writeIndex * -2125689789) + 1 & BUFFER_SIZE - 1;
            if ((-1258374563 * upCount) != nextIndex) {
                keyCodes[readIndex * -2125689789] = value;
                charBuffer[lastWrite * -2125689789] = Character.MIN_VALUE;
                lastWrite = nextIndex * -1282203541;
            }
        } catch (RuntimeException exception) {
            throw ClientScript.wrapException(exception, "kq.av(" + ')');
        }
    }

    public boolean isDownAt(int code) {
        if (code >= 0 && code < KEY_LIMIT) {
            return downFlags[code];
        }
        return false;
    }

    public boolean isHeldFlag(int code) {
        if (code >= 0 && code < KEY_LIMIT) {
            return heldFlags[code];
        }
        return false;
    }

    @Override
    public boolean queueChar(char curChar) {
        int nextIndex = (writeIndex * -2125689789) + 1 & BUFFER_SIZE - 1;
        if ((-1258374563 * readIndex) != nextIndex) {
            keyCodes[writeIndex * -2125689789] = -1;
            charBuffer[writeIndex * -2125689789] = curChar;
            writeIndex = nextIndex * -1282203541;
        }
        return false;
    }

    @Override
    public boolean pushTypedChar(char curChar) {
        int nextIndex = (writeIndex * -2125689789) + 1 & BUFFER_SIZE - 1;
        if ((-1258374563 * readIndex) != nextIndex) {
            keyCodes[writeIndex * -2125689789] = -1;
            charBuffer[writeIndex * -2125689789] = curChar;
            writeIndex = nextIndex * -1282203541;
        }
        return false;
    }

    @Override
    public boolean queueRelease(int code) {
        downFlags[code] = false;
        heldFlags[code] = false;
        idleFlags[code] = true;
        if (-2015532411 * upCount < BUFFER_SIZE) {
            upKeys[(upCount += 319553101) * -2015532411 - 1] = code;
        }
        return true;
    }

    public boolean isReleasedAt(int code, byte guard) {
        try {
            if (code >= 0 && code < KEY_LIMIT) {
                return heldFlags[code];
            }
            return false;
        } catch (RuntimeException exception) {
            throw ClientScript.wrapException(exception, "kq.aq(" + ')');
        }
    }

    @Override
    public boolean onKeyUp(int code, int value) {
        if (ScriptRunner.running) {
            if (upCount * -2015532411 < upKeys.length) {
                upKeys[(upCount += 319553101) * -2015532411 - 1] = code;
            }
        } else {
            try {
                downFlags[code] = false;
                heldFlags[code] = false;
                idleFlags[code] = true;
                if (upCount * -2015532411 < BUFFER_SIZE) {
                    upKeys[(upCount += 319553101) * -2015532411 - 1] = code;
                }
            } catch (RuntimeException exception) {
                throw ClientScript.wrapException(exception, "kq.ay(" + ')');
            }
            if (recentCount < heldKeyEvents.length) {
                heldKeyEvents[recentCount++] = code;
            }
        }
        return true;
    }

    @Override
    public boolean onWindowChanged(boolean mouseLeft, int value) {
        try {
            return false;
        } catch (RuntimeException exception) {
            throw ClientScript.wrapException(exception, "kq.ad(" + ')');
        }
    }

    /**
     * Asks to join the friends chat of the given owner; an empty name leaves the current one.
     */
    static final void sendChatMessage(String owner, int guard) {
        Packet packet = TextureSize.createEntry(PacketType.FRIENDS_CHAT_JOIN, client.connection.cipher, (byte) 24);
        packet.buffer.writeByteRaw(ByteBuffer2.stringSize(owner), -1224428773);
        packet.buffer.writeCString(owner, (byte) -85);
        client.connection.queuePacket(packet, 1238765315);
    }

    static final void sendStringInput(String text, int value) {
        try {
            if (text.equals("")) {
                return;
            }
            Packet packet = TextureSize.createEntry(PacketType.STRING_INPUT, client.connection.cipher, (byte) 24);
            packet.buffer.writeByteRaw(ByteBuffer2.stringSize(text), -1224428773);
            packet.buffer.writeCString(text, (byte) -85);
            client.connection.queuePacket(packet, 1238765315);
        } catch (RuntimeException exception) {
            throw ClientScript.wrapException(exception, "kq.os(" + ')');
        }
    }
}
