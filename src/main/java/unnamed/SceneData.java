/*
 * Decompresses gzip-framed data from a ByteBuffer2 into a caller-supplied array with one
 * java.util.zip.Inflater per instance. The inflater is created lazily in raw-deflate mode and
 * reset after every attempt so it can be reused. decodeGzip and the static inflateWith perform the
 * same header check and inflation, and inflateInto forwards to decodeGzip.
 */
package unnamed;

import java.util.zip.Inflater;

public class SceneData {

    static Widget2[] codecs;

    Inflater inflater;

    // Inflates a gzip member (10-byte header, 8-byte trailer) starting at the buffer position.
    public void decodeGzip(ByteBuffer2 buf, byte[] dst, byte dummy) {
        try {
            // The two bytes at the read index must be the gzip magic 31 and -117, and the third
            // argument must be nonzero; anything else ends in an exception.
            if (buf.data[buf.position * -1613605709] == 31) {
                if (dummy == 0) {
                    throw new IllegalStateException();
                }
                if (-117 == buf.data[-1613605709 * buf.position + 1]) {
                    if (this.inflater == null) {
                        this.inflater = new Inflater(true);
                    }
                    try {
                        // Input skips the 10-byte header and leaves out an 8-byte trailer at the
                        // end of the array, so the member must run to the buffer's end. With a
                        // 100-byte array and read index 0, the inflater gets offset 10 and length
                        // 82. Only as much output as dst holds is produced.
                        this.inflater.setInput(buf.data, buf.position * -1613605709 + 10, buf.data.length - (8 + (10 + buf.position * -1613605709)));
                        this.inflater.inflate(dst);
                    } catch (Exception exception) {
                        // Resetting before rethrowing leaves the shared inflater usable for the
                        // next call.
                        this.inflater.reset();
                        throw new RuntimeException("");
                    }
                    this.inflater.reset();
                    return;
                }
            }
            throw new RuntimeException("");
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, "wo.ab(" + ')');
        }
    }

    public void inflateInto(ByteBuffer2 buffer, byte[] output) {
        decodeGzip(buffer, output, (byte) 60);
    }

    SceneData(int first, int second, int third) {

    }

    public static void inflateWith(SceneData sceneData, ByteBuffer2 buffer, byte[] output) {
        if (sceneData == null) {
            sceneData.inflateInto(buffer, output);
        }

        if (buffer.data[buffer.position * -1613605709] == 31 && -117 == buffer.data[-1613605709
                * buffer.position + 1]) {
            if (sceneData.inflater == null) {
                sceneData.inflater = new Inflater(true);
            }

            try {
                sceneData.inflater.setInput(buffer.data, -1613605709 * buffer.position + 10,
                        buffer.data.length - (8 + (-1613605709 * buffer.position + 10)));
                sceneData.inflater.inflate(output);
            } catch (Exception e) {
                sceneData.inflater.reset();
                throw new RuntimeException("");
            }

            sceneData.inflater.reset();
        } else {
            throw new RuntimeException("");
        }
    }

    public SceneData() {
        this(-1, 1000000, 1000000);
    }


}
