/*
 * Static helpers for setting up a scene and decoding packed streams. The tile methods put a
 * Vector3 on a tile corner scaled by 128, set its height and orientation to zero, and then apply
 * optional offsets through loadRectangle. readBounds, loadRectangle and readBoxes each read one
 * format byte and, unless it is zero, four values that they pass to Vector3.translateChecked. The
 * readOptional methods choose a field width from two bits of a format byte. Other members set
 * DataReader's archives, clear a shared cache and show a notice.
 */
package unnamed;

public class SceneHelper {

    static final int VALUE_FLAG = 1;
    static final int BLOCK_SIZE = 64;
    static final int TILE_LIMIT = 60;
    static final int TILE_SIZE = 7;

    /**
     * Throwing here means no instance can be built, so every member is used statically.
     */
    SceneHelper() throws Throwable {
        throw new Error();
    }

    static final void printWithPrefix(String baseTag, int guard) {
        try {
            String toolTipPrefix = UiStrings.toolTipPrefix;
            // The tooltip string is appended after baseTag, not placed in front of it.
            MessageUtil.showNotice(baseTag + toolTipPrefix, -106413915);
        } catch (RuntimeException exception) {
            throw ClientScript.wrapException(exception, "kr.ae(" + ')');
        }
    }

    /**
     * Overwrites both static archive fields on DataReader, whatever they held before.
     */
    public static void setSources(Archive primary, Archive mediaArchive, short guard) {
        try {
            DataReader.primaryArchive = primary;
            DataReader.mediaArchive = mediaArchive;
        } catch (RuntimeException exception) {
            throw ClientScript.wrapException(exception, "kr.ab(" + ')');
        }
    }

    /**
     * A zero format byte ends the read after one byte and leaves target unchanged. Any other value
     * is passed with offsets 0, 2, 4 and 6 to read four values in that order, and those values
     * translate target.
     */
    static boolean readBounds(ByteBuffer2 packedData, Vector3 target) {
        byte formatCode = ByteBuffer2.readByte(packedData, 1376591938);
        if (formatCode == 0) {
            return false;
        } else {
            Vector3.translateChecked(target, LabelNode.readTypedValue(packedData, formatCode, 0, (byte) 27), LabelNode.readTypedValue(packedData, formatCode, 2, (byte) -76), LabelNode.readTypedValue(packedData, formatCode, 4, (byte) -61), LabelNode.readTypedValue(packedData, formatCode, 6, (byte) -12), 927465233);
            return true;
        }
    }

    public static void setTilePosition(ByteBuffer2 packedData, Vector3 target, int tileX, int tileZ) {
        // Shifting by 7 multiplies by 128, so tile (3, 5) becomes (384, 640); this is the tile's
        // corner, not its middle.
        int centeredX = tileX << TILE_SIZE;
        int centeredZ = tileZ << TILE_SIZE;
        int baseHeight = 0;
        target.setPosition(centeredX, centeredZ, -1148841535);
        target.setZAt(baseHeight, 1729744184);
        Vector3.setOrientationChecked(target, 0, (byte) -5);
        // Position, height 0 and orientation 0 are set before the offsets are read from the
        // stream.
        loadRectangle(packedData, target);
    }

    /**
     * The tile methods ignore this return value, so with a zero format byte the target stays at
     * the tile corner with height and orientation 0.
     */
    static boolean loadRectangle(ByteBuffer2 packedData, Vector3 target) {
        byte formatCode = ByteBuffer2.readByte(packedData, 672641730);
        if (formatCode == 0) {
            return false;
        } else {
            Vector3.translateChecked(target, LabelNode.readTypedValue(packedData, formatCode, 0, (byte) -113), LabelNode.readTypedValue(packedData, formatCode, 2, (byte) -3), LabelNode.readTypedValue(packedData, formatCode, 4, (byte) -118), LabelNode.readTypedValue(packedData, formatCode, 6, (byte) -7), 1801922464);
            return true;
        }
    }

    public static void positionAtTile(ByteBuffer2 packedData, Vector3 target, int tileX, int tileZ) {
        int centeredX = tileX << TILE_SIZE;
        int centeredZ = tileZ << TILE_SIZE;
        int baseHeight = 0;
        target.setPosition(centeredX, centeredZ, -1021040868);
        target.setZAt(baseHeight, 2111143012);
        Vector3.setOrientationChecked(target, 0, (byte) -104);
        loadRectangle(packedData, target);
    }

    /**
     * Same steps as setTilePosition; only the constant arguments passed to Vector3 differ.
     */
    public static void spawnAtTile(ByteBuffer2 packedData, Vector3 target, int tileX, int tileZ) {
        int centeredX = tileX << TILE_SIZE;
        int centeredZ = tileZ << TILE_SIZE;
        int baseHeight = 0;
        target.setPosition(centeredX, centeredZ, -1125019707);
        target.setZAt(baseHeight, 1848690521);
        Vector3.setOrientationChecked(target, 0, (byte) -23);
        loadRectangle(packedData, target);
    }

    /**
     * Reads the same layout as readBounds, and the same zero-byte rule applies.
     */
    static boolean readBoxes(ByteBuffer2 packedData, Vector3 target) {
        byte formatCode = ByteBuffer2.readByte(packedData, 2048392609);
        if (formatCode == 0) {
            return false;
        } else {
            Vector3.translateChecked(target, LabelNode.readTypedValue(packedData, formatCode, 0, (byte) 21), LabelNode.readTypedValue(packedData, formatCode, 2, (byte) -85), LabelNode.readTypedValue(packedData, formatCode, 4, (byte) 26), LabelNode.readTypedValue(packedData, formatCode, 6, (byte) -119), 241691993);
            return true;
        }
    }

    /**
     * Empties the LruCache shared through WebLauncher.cache, so later lookups there start from an
     * empty cache.
     */
    public static void flushCaches(byte guard) {
        try {
            LruCache resourceArchive = WebLauncher.cache;
            resourceArchive.clear();
        } catch (RuntimeException exception) {
            throw ClientScript.wrapException(exception, "kr.ab(" + ')');
        }
    }

    /**
     * Same placement and offset reading as setTilePosition.
     */
    public static void moveToTile(ByteBuffer2 packedData, Vector3 target, int tileX, int tileZ) {
        int centeredX = tileX << TILE_SIZE;
        int centeredZ = tileZ << TILE_SIZE;
        int baseHeight = 0;
        target.setPosition(centeredX, centeredZ, -553576162);
        target.setZAt(baseHeight, 1770431516);
        Vector3.setOrientationChecked(target, 0, (byte) -97);
        loadRectangle(packedData, target);
    }

    public static int readOptionalCount(ByteBuffer2 packedData, byte formatCode, int baseOffset) {
        // The mask keeps two bits, 0 to 3. With formatCode 13 (binary 1101), offset 0 gives 1, so
        // one byte is read, and offset 2 gives 3, so an int is read. Because the byte shifts with
        // sign extension, formatCode -64 at offset 6 gives 3.
        int selector = (formatCode >> baseOffset) & 3;
        if (selector == 3) {
            return packedData.readInt((byte) 53);
        } else if (selector == 2) {
            return packedData.readShortE((byte) 2);
        } else {
            // Selector 0 consumes nothing from the stream and yields 0.
            return selector != 1 ? 0 : ByteBuffer2.readByte(packedData, 1926076559);
        }
    }

    public static int readOptionalValue(ByteBuffer2 packedData, byte formatCode, int baseOffset) {
        // Decodes the two-bit selector exactly as readOptionalCount does.
        int selector = (formatCode >> baseOffset) & 3;
        if (selector == 3) {
            return packedData.readInt((byte) -80);
        } else if (selector == 2) {
            return packedData.readShortE((byte) 2);
        } else {
            return selector != 1 ? 0 : ByteBuffer2.readByte(packedData, 1994839014);
        }
    }

    public static int readOptionalField(ByteBuffer2 packedData, byte formatCode, int baseOffset) {
        // Same width choice as readOptionalCount; stream position advances by 0, 1, 2 or 4 bytes
        // per call.
        int selector = (formatCode >> baseOffset) & 3;
        if (selector == 3) {
            return packedData.readInt((byte) -55);
        } else if (selector == 2) {
            return packedData.readShortE((byte) 2);
        } else {
            return selector != 1 ? 0 : ByteBuffer2.readByte(packedData, 1758240761);
        }
    }
}
