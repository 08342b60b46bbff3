/*
 * Holds one region's map tiles in arrays indexed [layer][x][y]: underlay and overlay ids, overlay
 * shapes and rotations, and per-layer location lists. It loads them once from an archive. Each
 * load method returns early when hasData reports both dataLoaded and ready; otherwise it fetches
 * the file named by groupId and archiveId, passes a ByteBuffer2 over it to the subclass's
 * readBody, and only then sets both flags. The tile readers take one flag byte, then either a
 * short form (readTile, readBasicTile) or a layered form (readTileData and its copies) that fills
 * the arrays in place, so the arrays must already be sized for every coordinate and layer the
 * stream names. The clearing methods null all five arrays and drop both flags, so the next load
 * reads the file again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public abstract class MapLoader {

    /**
     * The load methods multiply this by a fixed constant and pass the product to
     * Archive.readArchiveFile as the group, alongside the decoded archiveId.
     */
    int groupId = 178840775;
    int regionHash;
    int plane;
    int width;
    int height;
    int depth;
    public static final int DEFAULT_SIZE = 66;
    /**
     * Overlay shape per layer, taken from the upper six bits of the byte that follows each
     * non-zero overlay id.
     */
    byte[][][] shapes;
    int archiveId = -1824456659;
    /**
     * Overlay ids as [layer][x][y]; a zero id in the stream leaves the entry untouched.
     */
    short[][][] overlays;
    int regionId;

    /**
     * Copies every entry of CombatSlotManager.activeSlots into a new list. With no active slot it
     * returns an empty list whatever the token is. Otherwise any token other than -2094779987
     * throws IllegalStateException on the first entry.
     */
    static ArrayList collectNodes(int token) {
        try {
            ArrayList list = new ArrayList();
            Iterator iterator = CombatSlotManager.activeSlots.iterator();
            while (iterator.hasNext()) {
                if (token != -2094779987) {
                    throw new IllegalStateException();
                }
                // An entry that is not a MidiJingleRequest throws ClassCastException, which is a
                // RuntimeException and so is wrapped below.
                MidiJingleRequest entry = (MidiJingleRequest) iterator.next();
                list.add(entry);
            }

            return list;
        } catch (RuntimeException e) {
            // Rethrows through ClientScript.wrapException with a label naming this method; every
            // catch block in this class follows this pattern.
            throw ClientScript.wrapException(e, "lr.av(" + ')');
        }
    }

    int getPlane(int token) {
        try {
            return plane * 1548761135;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "lr.an(" + ')');
        }
    }

    /**
     * Loads at most once: after a successful read both flags are set, and later calls return at
     * the hasData check. A null file leaves the flags false, so a later call tries again.
     */
    void loadFromArchive(Archive from, int token) {
        try {
            if (hasData(this, 1756556106))
                return;

            boolean ready;
            byte[] archiveData = Archive.readArchiveFile(from, groupId * -827235575, -862015397 * archiveId, 1525762266);
            if (archiveData != null) {
                if (token != 1608907740) {
                    throw new IllegalStateException();
                }

                ByteBuffer2 buffer = new ByteBuffer2(archiveData);
                // readBody runs before the flags are set, so if it throws, the loader is still
                // reported as not loaded.
                readBody(buffer, 650368316);
                dataLoaded = true;
                ready = true;
                this.ready = ready;
            }

            return;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "lr.ag(" + ')');
        }
    }

    /**
     * Same effect as clearData, clearAll, clearCache and clearState: all arrays are released and
     * both flags cleared, which makes the next load read the file again.
     */
    void reset(int token) {
        try {
            this.underlays = null;
            this.overlays = null;
            this.shapes = null;
            this.rotations = null;
            this.locations = null;
            this.dataLoaded = false;
            this.ready = false;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "lr.az(" + ')');
        }
    }

    public static boolean isReady(MapLoader mapLoader) {
        return mapLoader.dataLoaded && mapLoader.ready;
    }

    /**
     * Short tile form. When flag value 2 is set, an overlay id is read before the underlay id,
     * both as unsigned shorts into layer 0; swapping the reads would mix the two ids. With value 2
     * set and a token other than -1789228277, it returns before reading either value.
     */
    void readTile(int x, int y, ByteBuffer2 buffer, int flags, int token) {
        try {
            boolean overlayFlag;
            if ((flags & 2) != 0) {
                if (token != -1789228277) {
                    return;
                }

                overlayFlag = true;
            } else {
                overlayFlag = false;
            }

            boolean hasOverlay = overlayFlag;
            if (hasOverlay) {
                this.overlays[0][x][y] = (short) buffer.readUnsignedShort(2096740611);
            }

            this.underlays[0][x][y] = (short) buffer.readUnsignedShort(-379718192);

            return;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "lr.aq(" + ')');
        }
    }

    void clearData() {
        this.underlays = null;
        this.overlays = null;
        this.shapes = null;
        this.rotations = null;
        this.locations = null;
        this.dataLoaded = false;
        this.ready = false;
    }

    void clearAll() {
        this.underlays = null;
        this.overlays = null;
        this.shapes = null;
        this.rotations = null;
        this.locations = null;
        this.dataLoaded = false;
        this.ready = false;
    }

    /**
     * A zero flag byte marks an empty tile, and nothing more is read. Otherwise bit value 1
     * chooses readTile and its absence chooses readTileOverlay. For example, flags 3 go to
     * readTile with an overlay id, while flags 6 go to readTileOverlay with an overlay list and
     * location lists.
     */
    void readLocation(int x, int y, ByteBuffer2 buffer) {
        int flags = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
        if (flags == 0) {
            return;
        }
        if (0 != (flags & 1)) {
            this.readTile(x, y, buffer, flags, -1789228277);
        } else {
            this.readTileOverlay(x, y, buffer, flags, (byte) 1);
        }
    }

    abstract void decodeLocal(ByteBuffer2 p0);

    /**
     * True only when dataLoaded and ready are both set; with dataLoaded set, a token other than
     * 1756556106 throws and is wrapped.
     */
    public static boolean hasData(MapLoader mapLoader, int token) {
        if (mapLoader == null) {
            return mapLoader.checkLoaded(token);
        } else {
            try {
                if (mapLoader.dataLoaded) {
                    if (token != 1756556106) {
                        throw new IllegalStateException();
                    }

                    if (mapLoader.ready) {
                        return true;
                    }
                }

                return false;
            } catch (RuntimeException e) {
                throw ClientScript.wrapException(e, "lr.ar(" + ')');
            }
        }
    }

    abstract void readPlacement(ByteBuffer2 buffer);

    boolean isComplete() {
        return this.dataLoaded && this.ready;
    }

    int getWidthValue() {
        return width * -1649035655;
    }

    abstract void readHeader(ByteBuffer2 buffer);

    /**
     * Same once-only load as loadFromArchive, without the token check.
     */
    void loadArchive(Archive archive) {
        if (hasData(this, 1756556106))
            return;

        byte[] archiveData = Archive.readArchiveFile(archive, groupId * -827235575, -862015397 * archiveId, 1737228452);
        if (archiveData != null) {
            ByteBuffer2 buffer = new ByteBuffer2(archiveData);
            readBody(buffer, -1994624145);
            dataLoaded = true;
            ready = true;
        }
    }

    /**
     * Static counterpart of readTileOrLocation for the given loader: the same flag-byte dispatch,
     * with a non-positive token rejected only on the short-form branch.
     */
    public static void decodeLocations(MapLoader mapLoader, int x, int y, ByteBuffer2 buffer, byte token) {
        if (mapLoader == null) {
            mapLoader.readTileOrLocation(x, x, buffer, token);
        }

        try {
            int flags = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
            if (flags == 0) {
                return;
            }

            if (0 != (flags & 1)) {
                if (token <= 0) {
                    throw new IllegalStateException();
                }

                mapLoader.readTile(x, y, buffer, flags, -1789228277);
            } else {
                mapLoader.readTileOverlay(x, y, buffer, flags, (byte) 1);
            }

        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "lr.am(" + ')');
        }
    }

    void loadMapData(Archive archive) {
        if (hasData(this, 1756556106))
            return;
        byte[] archiveData = Archive.readArchiveFile(archive, this.groupId * -827235575, -862015397 * this.archiveId, 836040835);
        if (archiveData != null) {
            ByteBuffer2 buffer = new ByteBuffer2(archiveData);
            this.readBody(buffer, 230876659);
            this.dataLoaded = true;
            this.ready = true;
        }
    }

    void loadTerrain(Archive archive) {
        if (hasData(this, 1756556106))
            return;
        byte[] archiveData = Archive.readArchiveFile(archive, groupId * -827235575, -862015397 * archiveId, 1538665743);
        if (archiveData != null) {
            ByteBuffer2 buffer = new ByteBuffer2(archiveData);
            readBody(buffer, 826650249);
            dataLoaded = true;
            ready = true;
        }
    }

    /**
     * Location lists as [layer][x][y]; each entry is the array built for one tile and layer, left
     * unchanged for layers whose count is zero.
     */
    SceneCoord[][][][] locations;
    byte[][][] rotations;
    /**
     * Underlay ids; the readers here write only layer 0.
     */
    short[][][] underlays;

    /**
     * Layered tile form. Flags 30 (values 2, 4, 8 and 16) mean an overlay list, location lists and
     * (30 & 24) >> 3 = 3 extra layers, so four location layers. The underlay id is always read
     * first, into layer 0.
     */
    void readTileData(int x, int y, ByteBuffer2 buffer, int flags) {
        // bits 3-4 of the flags hold the number of location layers minus one
        int layerCount = 1 + ((flags & 24) >> 3);
        int hasUnderlayList = 0 != (flags & 2) ? 1 : 0;
        int hasLayers = (flags & 4) != 0 ? 1 : 0;
        int heightValue = 0;

        underlays[heightValue][x][y] = (short) buffer.readUnsignedShort(-240336856);
        if (hasUnderlayList != 0) {
            // The count byte sets how many overlay slots follow, and slot i writes layer i, so the
            // count must not exceed the arrays' layer size. A zero id has no packed byte after it.
            int count = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
            for (int i = 0; i < count; ++i) {
                int value = buffer.readUnsignedShort(-1507479438);
                if (0 != value) {
                    overlays[i][x][y] = (short) value;
                    int packed = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
                    // The packed byte splits into shape (upper six bits) and rotation (low two
                    // bits): 45 gives shape 11 and rotation 1.
                    shapes[i][x][y] = (byte) (packed >> 2);
                    rotations[i][x][y] = (byte) (packed & 3);
                }
            }
        }

        if (hasLayers != 0) {
            for (int layer = heightValue; layer < layerCount; ++layer) {
                // Each layer starts with its own count. Zero leaves that layer's slot as it was;
                // any other count puts a fresh array in its place.
                int count = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
                if (count != 0) {
                    SceneCoord[] tiles = locations[layer][x][y] = new SceneCoord[count];
                    for (int i = 0; i < count; ++i) {
                        // Each location is a smart-encoded id followed by a byte split the same
                        // way as overlay shapes, with packed >> 2 and packed & 3 going to the
                        // SceneCoord constructor.
                        int tileId = buffer.readSmartOrMinusOne(-2140446672);
                        int packed = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
                        tiles[i] = new SceneCoord(tileId, packed >> 2, packed & 3);
                    }
                }
            }
        }
    }

    void clearCache() {
        this.underlays = null;
        this.overlays = null;
        this.shapes = null;
        this.rotations = null;
        this.locations = null;
        this.dataLoaded = false;
        this.ready = false;
    }

    MapLoader() {
        new LinkedList<>();
        this.dataLoaded = false;
        this.ready = false;
    }

    void clearState() {
        this.underlays = null;
        this.overlays = null;
        this.shapes = null;
        this.rotations = null;
        this.locations = null;
        this.dataLoaded = false;
        this.ready = false;
    }

    /**
     * The load methods set dataLoaded and ready together, and the clear methods reset them
     * together; isComplete, isReady, isLoaded, isFullyLoaded and hasData require both.
     */
    boolean dataLoaded;
    boolean ready;

    void readLocationData(int x, int y, ByteBuffer2 buffer) {
        int flags = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
        if (flags == 0) {
            return;
        }
        if (0 != (flags & 1)) {
            this.readTile(x, y, buffer, flags, -1789228277);
        } else {
            this.readTileOverlay(x, y, buffer, flags, (byte) 1);
        }
    }

    boolean isFullyLoaded() {
        return dataLoaded && ready;
    }

    public static boolean isLoaded(MapLoader mapLoader) {
        return mapLoader.dataLoaded && mapLoader.ready;
    }

    /**
     * Static version of loadMapData for the given loader, with the same hasData check and flag
     * setting.
     */
    public static void loadFromStatic(MapLoader mapLoader, Archive archive) {
        if (mapLoader == null) {
            mapLoader.loadMapData(archive);
        }

        if (hasData(mapLoader, 1756556106))
            return;
        byte[] archiveData = Archive.readArchiveFile(archive, mapLoader.groupId * -827235575, -862015397 * mapLoader.archiveId, 1206146083);
        if (archiveData != null) {
            ByteBuffer2 buffer = new ByteBuffer2(archiveData);
            mapLoader.readBody(buffer, -1176285135);
            mapLoader.dataLoaded = true;
            mapLoader.ready = true;
        }
    }

    /**
     * readTile without the token check: the overlay id comes first when flag value 2 is set, then
     * the underlay id, both in layer 0.
     */
    void readBasicTile(int x, int y, ByteBuffer2 buffer, int flags) {
        boolean hasOverlay = (flags & 2) != 0;
        if (hasOverlay) {
            overlays[0][x][y] = (short) buffer.readUnsignedShort(566363545);
        }
        this.underlays[0][x][y] = (short) buffer.readUnsignedShort(1941791767);
    }

    /**
     * Reads the same layered format as readTileData; it has to stay in step with that method and
     * with readTileOverlay so all of them consume the same bytes.
     */
    void readTileLayers(int x, int y, ByteBuffer2 buffer, int flags) {
        int layerCount = 1 + ((flags & 24) >> 3);
        int hasUnderlayList = 0 != (flags & 2) ? 1 : 0;
        int hasLayers = (flags & 4) != 0 ? 1 : 0;
        underlays[0][x][y] = (short) buffer.readUnsignedShort(367762788);
        if (hasUnderlayList != 0) {
            int count = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
            for (int i = 0; i < count; ++i) {
                int value = buffer.readUnsignedShort(1169385918);
                if (0 != value) {
                    overlays[i][x][y] = (short) value;
                    int packed = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
                    shapes[i][x][y] = (byte) (packed >> 2);
                    rotations[i][x][y] = (byte) (packed & 3);
                }
            }
        }
        if (hasLayers != 0) {
            for (int layer = 0; layer < layerCount; ++layer) {
                int count = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
                if (count != 0) {
                    SceneCoord[] tiles = locations[layer][x][y] = new SceneCoord[count];
                    for (int i = 0; i < count; ++i) {
                        int tileId = buffer.readSmartOrMinusOne(-2038306881);
                        int packed = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
                        tiles[i] = new SceneCoord(tileId, packed >> 2, packed & 3);
                    }
                }
            }
        }
    }

    /**
     * A third copy of the readTileData format; any format change has to be made in each of these
     * readers.
     */
    void readTileFlags(int x, int y, ByteBuffer2 buffer, int flags) {
        int layerCount = 1 + ((flags & 24) >> 3);
        int hasUnderlayList = 0 != (flags & 2) ? 1 : 0;
        int hasLayers = (flags & 4) != 0 ? 1 : 0;
        underlays[0][x][y] = (short) buffer.readUnsignedShort(449545730);
        if (hasUnderlayList != 0) {
            int count = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
            for (int i = 0; i < count; ++i) {
                int value = buffer.readUnsignedShort(1669907227);
                if (0 != value) {
                    overlays[i][x][y] = (short) value;
                    int packed = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
                    shapes[i][x][y] = (byte) (packed >> 2);
                    rotations[i][x][y] = (byte) (packed & 3);
                }
            }
        }
        if (hasLayers != 0) {
            for (int layer = 0; layer < layerCount; ++layer) {
                int count = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
                if (count != 0) {
                    SceneCoord[] tiles = locations[layer][x][y] = new SceneCoord[count];
                    for (int i = 0; i < count; ++i) {
                        int tileId = buffer.readSmartOrMinusOne(-2069193929);
                        int packed = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
                        tiles[i] = new SceneCoord(tileId, packed >> 2, packed & 3);
                    }
                }
            }
        }
    }

    int getPlaneIndex() {
        return this.plane * -1745620557;
    }

    /**
     * Subclass decoder for the whole archive file; each load method calls it before setting the
     * loaded flags.
     */
    abstract void readBody(ByteBuffer2 buffer, int token);

    int getWidth() {
        return -1649035655 * width;
    }

    int getWidthRaw() {
        return 299060477 * width;
    }

    public static int getWidthStatic(MapLoader mapLoader, short token) {
        if (mapLoader == null) {
            mapLoader.getPlaneShort(token);
        }

        try {
            return mapLoader.width * -1649035655;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "lr.at(" + ')');
        }
    }

    /**
     * With token 1 this decodes the same layered format as readTileData. With any other token,
     * flag value 2 makes it return before reading anything, and flag value 4 alone makes it throw,
     * wrapped below.
     */
    void readTileOverlay(int x, int y, ByteBuffer2 buffer, int flags, byte token) {
        try {
            int layerCount = 1 + ((flags & 24) >> 3);
            byte overlayFlag;
            if (0 != (flags & 2)) {
                if (token != 1) {
                    return;
                }

                overlayFlag = 1;
            } else {
                overlayFlag = 0;
            }

            byte hasOverlayList = overlayFlag;
            byte layerFlag;
            if ((flags & 4) != 0) {
                if (token != 1) {
                    throw new IllegalStateException();
                }

                layerFlag = 1;
            } else {
                layerFlag = 0;
            }

            byte hasLayers = layerFlag;
            int level = 0;
            this.underlays[level][x][y] = (short) buffer.readUnsignedShort(881533303);
            if (hasOverlayList != 0) {
                if (token != 1) {
                    return;
                }
                int count = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);

                for (int i = 0; i < count; ++i) {
                    int value = buffer.readUnsignedShort(2064217456);
                    if (0 != value) {
                        if (token != 1) {
                            throw new IllegalStateException();
                        }

                        this.overlays[i][x][y] = (short) value;
                        int packed = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
                        this.shapes[i][x][y] = (byte) (packed >> 2);
                        this.rotations[i][x][y] = (byte) (packed & 3);
                    }
                }
            }

            if (hasLayers != 0) {
                for (int layer = 0; layer < layerCount; ++layer) {
                    if (token != 1) {
                        throw new IllegalStateException();
                    }

                    int count = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
                    // An empty layer reads nothing more and keeps its existing entry.
                    if (count == 0) {
                        if (token != 1) {
                            throw new IllegalStateException();
                        }
                    } else {
                        // The new array is stored before it is filled, so an exception midway
                        // leaves a partly filled array in place.
                        this.locations[layer][x][y] = new SceneCoord[count];

                        for (int i = 0; i < count; ++i) {
                            int tileId = buffer.readSmartOrMinusOne(-2142656995);
                            int packed = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
                            this.locations[layer][x][y][i] = new SceneCoord(tileId, packed >> 2, packed & 3);
                        }
                    }
                }
            }

            return;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "lr.aw(" + ')');
        }
    }

    /**
     * Instance form of the flag-byte dispatch in readLocation, with the extra rule that the short
     * form needs a positive token.
     */
    void readTileOrLocation(int x, int y, ByteBuffer2 buffer, byte token) {
        try {
            int flags = ByteBuffer2.readUnsignedByteStatic(buffer, (byte) 1);
            if (flags == 0) {
                return;
            }

            if (0 != (flags & 1)) {
                if (token <= 0) {
                    throw new IllegalStateException();
                }

                this.readTile(x, y, buffer, flags, -1789228277);
            } else {
                this.readTileOverlay(x, y, buffer, flags, (byte) 1);
            }

        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "lr.am(" + ')');
        }
    }

    /**
     * Unlike hasData, this tests dataLoaded alone, so ready does not affect the result; the token
     * is checked only when dataLoaded is set.
     */
    boolean checkLoaded(int token) {
        try {
            if (this.dataLoaded) {
                if (token != 1756556106) {
                    throw new IllegalStateException();
                }

                if (this.dataLoaded) {
                    return true;
                }
            }

            return false;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "lr.ar(" + ')');
        }
    }

    int getPlaneShort(short token) {
        try {
            return this.plane * -1649035655;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "lr.at(" + ')');
        }
    }

    /**
     * Reads height through the same multiplier that getWidth uses for width.
     */
    int getHeight() {
        return -1649035655 * height;
    }
}
