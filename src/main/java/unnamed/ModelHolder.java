/*
 * Holds the state of one playing voice: references to its patch, sample, envelope and stream plus
 * counters for timing, pitch, pan and vibrato. Three instance methods and one static method clear
 * the same four object references, and the rest are static helpers that read a header, clamp and
 * store a volume, and write a clamped length.
 */
package unnamed;

/**
 * One voice of a MidiSynthesizer: a note of a channel and key played by a
 * Sprite from a sample of a music patch, with its envelope state.
 */
public class ModelHolder extends LinkNode2 {
    int group;
    BitmapGroup patch;
    CacheEntry sample;
    ClientStateHelper envelope;
    int attackIndex;
    int key;
    int releaseIndex;
    int portamento;
    int attackTime;
    int decayTime;
    int pitch;
    int portamentoOffset;
    int vibratoPhase;
    int velocity;
    int releaseTime;
    int samplePhase;
    int pan;
    int samplesLeft;
    int channel;
    Sprite stream;
    int hold;
    int vibratoTime;
    static final int MAX_ITEMS = 503;
    static final int BUFFER_SIZE = 1048576;

    /**
     * Dropping these references lets the voice object be reused while its patch, sample and stream
     * are no longer kept reachable through it.
     */
    void releaseRefs() {
        patch = null;
        sample = null;
        envelope = null;
        stream = null;
    }

    void releaseRefsChecked(int flag) {
        try {
            patch = null;
            sample = null;
            envelope = null;
            stream = null;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e,
                new StringBuilder().append("nm.ab(").append(')').toString());
        }
    }

    /**
     * Reads an unsigned short count and then four bytes, in that order, and returns null when buf
     * is null, count is below 1 or the second byte is below 1. With a non-null buf, a mode other
     * than 16 throws IllegalStateException.
     */
    static Bounds2 readHeader(ByteBuffer2 buf, byte mode) {
        try {
            if (null != buf) {
                if (mode != 16) {
                    throw new IllegalStateException();
                }
                int unused0 = 0;
                int unused1 = -1;
                int unused2 = 0;
                int unused3 = 0;
                int unused4 = 0;
                int count = buf.readUnsignedShort(1985405605);
                int v1 = ByteBuffer2.readUnsignedByteIw(buf, (byte) 1);
                int v2 = ByteBuffer2.readUnsignedByteIw(buf, (byte) 1);
                int v3 = ByteBuffer2.readUnsignedByteIw(buf, (byte) 1);
                int v4 = ByteBuffer2.readUnsignedByteIw(buf, (byte) 1);
                if (count >= 1 && v2 >= 1 && v3 >= 0 && v4 >= 0) {
                    if (mode != 16) {
                        throw new IllegalStateException();
                    }
                    return new Bounds2(count, v1, v2, v3, v4);
                }
            }
            return null;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e,
                new StringBuilder().append("nm.ag(").append(')').toString());
        }
    }

    void clearReferences() {
        patch = null;
        sample = null;
        envelope = null;
        stream = null;
    }

    public static void resetReferences(ModelHolder holder) {
        if (holder == null) {
            holder.clearReferences();
        }
        holder.patch = null;
        holder.sample = null;
        holder.envelope = null;
        holder.stream = null;
    }

    static final void setVolume(int level, int unused) {
        try {
            // Keeps the level within 0..127: 200 becomes 127 and -5 becomes 0.
            int clamped = Math.min(Math.max(level, 0), 127);
            ClientSettings.current.storeSoundEffectVolume(clamped, (byte) 20);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e,
                new StringBuilder().append("nm.nb(").append(')').toString());
        }
    }

    ModelHolder() {
    }

    static void writeLength(ByteBuffer2 buf, long length) {
        try {
            // Division truncates toward zero, then the result is clamped to fit an unsigned 16-bit
            // field: 4999 gives 499, and 1234567 gives 123456, stored as 65535.
            long scaled = length / 10L;
            if (scaled < 0L) {
                scaled = 0L;
            } else if (scaled > 65535L) {
                scaled = 65535L;
            }
            buf.writeShort((int) scaled, (byte) -71);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e,
                new StringBuilder().append("nm.af(").append(')').toString());
        }
    }

    static int getRevision(int unused) {
        try {
            return LoginScreen.loginIndex * 1154302603;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e,
                new StringBuilder().append("nm.an(").append(')').toString());
        }
    }
}
