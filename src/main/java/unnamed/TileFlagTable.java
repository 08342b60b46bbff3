/*
 * Holds seven tile-category constants and a lazily built seven-entry integer table, together with
 * the pass that turns loaded map data into terrain tiles and occluder boxes for a scene. The
 * getters build colorTable on first use from ErrorLogger constant values, one slot per constant.
 * renderTerrain reads the Scene's sizes, heights and flags, the per-plane id, shape, rotation and
 * flag arrays held in MapUtils and RowSpan, and blending sums kept in static arrays of several
 * other classes. It marks solid tiles, drifts windX and windY, then shades and colour-blends each
 * plane and passes the tiles to the scene's ClickHelper, releasing that plane's input arrays as it
 * goes. It then merges flagged tiles into occluders, so the shared input arrays must be filled
 * again before each call.
 */
package unnamed;

public class TileFlagTable {
    static final TileFlagTable SAND;
    /**
     * Shared lookup written by initTable or rebuildTable. It stays null until a getter first needs
     * it, and every getter indexes it directly, so an index outside 0..6 throws
     * ArrayIndexOutOfBoundsException.
     */
    static int[] colorTable;
    static final TileFlagTable ROCK;
    static final TileFlagTable SNOW_TYPE;
    static final TileFlagTable WATER;
    static final TileFlagTable GRASS_TYPE;
    static final TileFlagTable LAVA;
    /**
     * Length of colorTable, matching the seven constants EMPTY through LAVA that each write one
     * slot.
     */
    public static final int TABLE_SIZE = 7;
    /**
     * Set once by the constructor in scaled form; initTable and rebuildTable multiply it again
     * before using the product as a slot number.
     */
    final int index;

    /**
     * Static initialisers run in textual order, so EMPTY exists before the static block below
     * creates the other six constants.
     */
    static final TileFlagTable EMPTY = new TileFlagTable(0);

    public static final int FULL_SIZE = 2048;

    static {


        // Each remaining constant passes a different constructor argument, so the table-building
        // methods find a separate stored index for each one.
        WATER = new TileFlagTable(1);


        SAND = new TileFlagTable(2);


        SNOW_TYPE = new TileFlagTable(3);


        ROCK = new TileFlagTable(4);


        GRASS_TYPE = new TileFlagTable(5);


        LAVA = new TileFlagTable(6);

        // Leaves the table unbuilt, so the first call to any getter runs initTable.
        colorTable = null;
    }

    /**
     * Builds the table on first use and then returns slot i as stored. initTable never reads the
     * argument passed to it, so the different numbers used by the getters change nothing.
     */
    public static int getColor(int i) {
        if (null == colorTable)
            initTable(-1557909540);
        return colorTable[i];
    }

    /**
     * Allocates a new array and writes all seven slots, replacing any earlier table. Code that
     * kept the old array keeps its old values. Any RuntimeException, such as a slot number outside
     * the array, is rethrown through ClientScript.wrapException with a short context label.
     */
    static void initTable(int tag) {
        try {
            colorTable = new int[TABLE_SIZE];
            // Every slot is the value field of one ErrorLogger constant times the same multiplier,
            // so the table depends on those constants being initialised first.
            colorTable[EMPTY.index * 1924847043] = 51702413 * ErrorLogger.LEVEL_8.value;
            colorTable[WATER.index * 1924847043] = ErrorLogger.LEVEL_11.value * 51702413;
            colorTable[SAND.index * 1924847043] = ErrorLogger.LEVEL_4.value * 51702413;
            colorTable[SNOW_TYPE.index * 1924847043] = 51702413 * ErrorLogger.LEVEL_6.value;
            colorTable[ROCK.index * 1924847043] = ErrorLogger.LEVEL_9.value * 51702413;
            colorTable[GRASS_TYPE.index * 1924847043] = ErrorLogger.LEVEL_7.value * 51702413;
            colorTable[1924847043 * LAVA.index] = 51702413 * ErrorLogger.LEVEL_10.value;
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, "hx.ab(" + ')');
        }
    }

    TileFlagTable(int i) {
        // Stores the argument in scaled form; readers multiply it back before indexing colorTable.
        this.index = 2105590507 * i;
    }

    /**
     * On the non-null path both objects are cast to PlayerInfo before delegating to
     * GroupComparator.compareStatic, so passing any other type throws ClassCastException.
     */
    public static int compareEntries(GroupComparator comparator, Object object, Object object_1_) {
        if (comparator == null)
            return comparator.compareObjects(object, object);
        return GroupComparator.compareStatic(comparator, (PlayerInfo) object, (PlayerInfo) object_1_, -1938495823);
    }

    /**
     * Writes the same seven slots as initTable, but always replaces the table, even when one
     * exists. It lets exceptions propagate without wrapping them.
     */
    static void rebuildTable() {
        colorTable = new int[TABLE_SIZE];
        colorTable[EMPTY.index * 1924847043] = 51702413 * ErrorLogger.LEVEL_8.value;
        colorTable[WATER.index * 1924847043] = ErrorLogger.LEVEL_11.value * 51702413;
        colorTable[SAND.index * 1924847043] = ErrorLogger.LEVEL_4.value * 51702413;
        colorTable[SNOW_TYPE.index * 1924847043] = 51702413 * ErrorLogger.LEVEL_6.value;
        colorTable[ROCK.index * 1924847043] = 51702413 * ErrorLogger.LEVEL_9.value;
        colorTable[GRASS_TYPE.index * 1924847043] = 51702413 * ErrorLogger.LEVEL_7.value;
        colorTable[LAVA.index * 1924847043] = ErrorLogger.LEVEL_10.value * 51702413;
    }

    /**
     * Identical to getColor: builds the table lazily and returns slot i.
     */
    public static int getShade(int i) {
        if (null == colorTable)
            initTable(-1827125068);
        return colorTable[i];
    }

    /**
     * Identical to getColor: builds the table lazily and returns slot i.
     */
    public static int getOverlay(int i) {
        if (null == colorTable)
            initTable(-1411341087);
        return colorTable[i];
    }

    /**
     * Identical to getColor: builds the table lazily and returns slot i.
     */
    public static int getFlags(int i) {
        if (null == colorTable)
            initTable(-1862329393);
        return colorTable[i];
    }

    /**
     * Returns slot tile. When the table is still null it builds it only if check equals the
     * expected constant, and otherwise throws IllegalStateException. Every RuntimeException,
     * including an out-of-range index, is rethrown through ClientScript.wrapException.
     */
    public static int getTileColor(int tile, int check) {
        try {
            if (colorTable == null) {
                if (check != 677790989)
                    throw new IllegalStateException();
                initTable(-1974609479);
            }
            return colorTable[tile];
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, "hx.ay(" + ')');
        }
    }

    /**
     * Builds one scene's terrain in fixed order: collision marks, windX and windY drift, per-plane
     * shading, colour blending and addTile calls, draw levels, array release, lighting, bridges
     * and occluder merging. Whenever guard is at or above the threshold tested throughout, the
     * method returns early or throws IllegalStateException, depending on where the check sits. All
     * RuntimeExceptions are wrapped on the way out.
     */
    static final void renderTerrain(Scene scene, int guard) {
        try {
            // The Scene stores sizes in scaled form; multiplying gives the tile counts that bound
            // every loop below.
            int sizeX = scene.sizeX * 1118763905;
            int sizeY = scene.sizeY * -1221502571;
            int[][][] heights = scene.heights;
            byte[][][] flags = scene.flags;
            ClickHelper loader = scene.clickHelper;
            CollisionMap[] collisions = scene.collisionMaps;
            // Marks solid tiles in the collision maps, covering all four planes and every tile
            // including borders.
            for (int plane = 0; plane < 4; plane++) {
                for (int x = 0; x < sizeX; x++) {
                    for (int y = 0; y < sizeY; y++) {
                        if (guard >= 1455535601)
                            return;
                        if ((scene.flags[plane][x][y] & 0x1) == 1) {
                            if (guard >= 1455535601)
                                throw new IllegalStateException();
                            int level = plane;
                            // Plane 1's bit 0x2 applies to the whole column, so a tile on any
                            // plane marks the map one level lower. On plane 0 that gives -1, and
                            // the check below skips such tiles.
                            if ((scene.flags[1][x][y] & 0x2) == 2) {
                                if (guard >= 1455535601)
                                    throw new IllegalStateException();
                                level--;
                            }
                            // The collision array is optional; when it is null the marks are
                            // skipped, but the scan still runs.
                            if (level >= 0)
                                if (null != collisions) {
                                    if (guard >= 1455535601)
                                        throw new IllegalStateException();
                                    collisions[level].markSolid(x, y, 1095369856);
                                }
                        }
                    }
                }
            }
            // Math.random()*5 lies in [0,5), so the cast gives 0..4, and subtracting 2 moves windX
            // by -2..2 steps per call.
            MapUtils.windX += ((int) (Math.random() * 5.0) - 2) * 1750847349;
            // When the read value of windX leaves -8..8, it is reset to a fixed stored value,
            // which keeps the hue shift used later bounded.
            if (-1120843555 * MapUtils.windX < -8) {
                if (guard >= 1455535601)
                    throw new IllegalStateException();
                MapUtils.windX = -1121876904;
            }
            if (-1120843555 * MapUtils.windX > 8) {
                if (guard >= 1455535601)
                    return;
                MapUtils.windX = 1121876904;
            }
            // windY drifts the same way, but within -16..16, and later shifts lightness rather
            // than hue.
            MapUtils.windY += ((int) (Math.random() * 5.0) - 2) * -1316967109;
            if (MapUtils.windY * 280863731 < -16) {
                if (guard >= 1455535601)
                    return;
                MapUtils.windY = -403362736;
            }
            if (280863731 * MapUtils.windY > 16) {
                if (guard >= 1455535601)
                    throw new IllegalStateException();
                MapUtils.windY = 403362736;
            }
            // Each plane is shaded, blended and emitted in turn. Its input arrays are released at
            // the end of the iteration, so they are read only within it.
            for (int plane = 0; plane < 4; plane++) {
                byte[][] tileFlagPlane = RowSpan.tileFlags[plane];
                // The light direction (-50,-10,-50) is the same vector later passed to
                // applyLighting, so tile shading and model lighting agree.
                int ambient = 96;
                int lightScale = 768;
                int lightX = -50;
                int lightY = -10;
                int lightZ = -50;
                // 50²+10²+50² = 5100, whose square root truncates to 71. shadeScale is then
                // 71*768>>8 = 54528>>8 = 213.
                int lightLength = (int) Math.sqrt(5100.0);
                int shadeScale = lightLength * lightScale >> 8;
                // Only interior tiles get a shade because each one reads its four neighbours;
                // border entries of tableCache are not written in this pass.
                for (int y = 1; y < sizeY - 1; y++) {
                    for (int x = 1; x < sizeX - 1; x++) {
                        if (guard >= 1455535601)
                            throw new IllegalStateException();
                        // Height differences across the tile in x and y form an unnormalised
                        // surface normal whose vertical part is fixed at 256.
                        int dx = heights[plane][1 + x][y] - heights[plane][x - 1][y];
                        int dy = heights[plane][x][y + 1] - heights[plane][x][y - 1];
                        // 65536 is 256², so len is the length of the normal (dx, 256, dy).
                        int len = (int) Math.sqrt(dy * dy + (dx * dx + 65536));
                        // For a flat tile, dx = dy = 0 and len = 256. The sum is 65536/256*-10 =
                        // -2560, and -2560/213 truncates to -12, so shade = 96-12 = 84. Slopes
                        // facing the light raise or lower it from there.
                        int shade = (ambient + (lightX * ((dx << 8) / len) + 65536 / len * lightY + lightZ * ((dy << 8) / len)) / shadeScale);
                        // Darkening from the RowSpan flag bytes: the tile's own value counts most
                        // (>>1), its x-1 and y-1 neighbours next (>>2), and its x+1 and y+1
                        // neighbours least (>>3).
                        int occlusion = ((tileFlagPlane[x][y] >> 1) + ((tileFlagPlane[x][y + 1] >> 3) + ((tileFlagPlane[x + 1][y] >> 3) + (tileFlagPlane[x - 1][y] >> 2) + (tileFlagPlane[x][y - 1] >> 2))));
                        // tableCache is shared scratch space, overwritten for every plane and read
                        // back as corner shades when tiles are emitted.
                        HttpFetcher.tableCache[x][y] = shade - occlusion;
                    }
                }
                // Per-row running sums must start at zero for every plane, because the sweep below
                // only adds and removes columns.
                for (int y = 0; y < sizeY; y++) {
                    MapUtils.sumHue[y] = 0;
                    MessagePackets.sumSaturation[y] = 0;
                    ColorSums.colorSums[y] = 0;
                    LightSums.sumChroma[y] = 0;
                    CountSums.counts[y] = 0;
                }
                // Colours are blended over a sliding window of five tiles in each direction.
                for (int sweep = -5; sweep < 5 + sizeX; sweep++) {
                    if (guard >= 1455535601)
                        throw new IllegalStateException();
                    for (int y = 0; y < sizeY; y++) {
                        if (guard >= 1455535601)
                            throw new IllegalStateException();
                        // At sweep s, column s+5 enters and column s-5 leaves. After both steps
                        // each row's sums cover columns s-4..s+5. Example: at s=0 they cover
                        // columns 0..5, since negative columns were never added.
                        int entering = sweep + 5;
                        if (entering >= 0) {
                            if (guard >= 1455535601)
                                return;
                            if (entering < sizeX) {
                                // 2^15-1 = 32767, so only the low 15 bits of each stored id are
                                // used.
                                long mask = (long) (Math.pow(2.0, 15.0) - 1.0);
                                int overlayId = MapUtils.overlayIds[plane][entering][y] & (int) mask;
                                // An id of 0 means no entry and adds nothing. Positive ids are
                                // one-based, hence defId = id-1.
                                if (overlayId > 0) {
                                    if (guard >= 1455535601)
                                        return;
                                    int defId = overlayId - 1;
                                    // Looks up the colour in HslColor.cache first and reads
                                    // archive group 1 only on a miss. The colour built on a miss
                                    // is stored, so later tiles with the same id reuse it.
                                    HslColor cachedColor = (HslColor) ResamplingSoundStream.lookupCache(HslColor.cache, defId);
                                    HslColor colorRef;
                                    if (null != cachedColor) {
                                        if (guard >= 1455535601)
                                            throw new IllegalStateException();
                                        colorRef = cachedColor;
                                    } else {
                                        byte[] data = Archive.fetchEntry(HslColor.Messages_archive, 1, defId, 985729977);
                                        HslColor color = new HslColor();
                                        // If the archive has no entry, a default HslColor is still
                                        // finished with updateHsl and cached, so the missing data
                                        // is not requested again.
                                        if (data != null) {
                                            if (guard >= 1455535601)
                                                throw new IllegalStateException();
                                            color.readFields(new ByteBuffer2(data), defId, (byte) 0);
                                        }
                                        color.updateHsl(645990407);
                                        HslColor.cache.put(color, defId);
                                        colorRef = color;
                                    }
                                    HslColor color = colorRef;
                                    // Adds this column's colour to the row's hue, saturation,
                                    // lightness, chroma and count sums. The removal block below
                                    // must subtract exactly the same fields to keep the window
                                    // balanced.
                                    MapUtils.sumHue[y] += color.weightedHue * 371308665;
                                    MessagePackets.sumSaturation[y] += color.saturation * -1212100113;
                                    ColorSums.colorSums[y] += color.lightness * -310229523;
                                    LightSums.sumChroma[y] += color.chroma * -73950735;
                                    CountSums.counts[y]++;
                                }
                            }
                        }
                        // Removes the column that has just left the window, fetching the colour
                        // the same way it was added.
                        int leaving = sweep - 5;
                        if (leaving >= 0) {
                            if (guard >= 1455535601)
                                throw new IllegalStateException();
                            if (leaving < sizeX) {
                                if (guard >= 1455535601)
                                    return;
                                long mask = (long) (Math.pow(2.0, 15.0) - 1.0);
                                int overlayId = MapUtils.overlayIds[plane][leaving][y] & (int) mask;
                                if (overlayId > 0) {
                                    int defId = overlayId - 1;
                                    HslColor cachedColor = (HslColor) ResamplingSoundStream.lookupCache(HslColor.cache, defId);
                                    HslColor colorRef;
                                    if (cachedColor != null) {
                                        if (guard >= 1455535601)
                                            throw new IllegalStateException();
                                        colorRef = cachedColor;
                                    } else {
                                        byte[] data = Archive.fetchEntry(HslColor.Messages_archive, 1, defId, 880512616);
                                        HslColor color = new HslColor();
                                        if (null != data) {
                                            if (guard >= 1455535601)
                                                throw new IllegalStateException();
                                            color.readFields(new ByteBuffer2(data), defId, (byte) 0);
                                        }
                                        color.updateHsl(645990407);
                                        HslColor.cache.put(color, defId);
                                        colorRef = color;
                                    }
                                    HslColor color = colorRef;
                                    // These subtractions mirror the additions above field for
                                    // field; changing one side without the other lets the sums
                                    // drift.
                                    MapUtils.sumHue[y] -= color.weightedHue * 371308665;
                                    MessagePackets.sumSaturation[y] -= color.saturation * -1212100113;
                                    ColorSums.colorSums[y] -= color.lightness * -310229523;
                                    LightSums.sumChroma[y] -= color.chroma * -73950735;
                                    CountSums.counts[y]--;
                                }
                            }
                        }
                    }
                    // Tiles are emitted only for interior columns 1..sizeX-2, matching the range
                    // where shades were computed.
                    if (sweep >= 1) {
                        if (guard >= 1455535601)
                            throw new IllegalStateException();
                        if (sweep < sizeX - 1) {
                            if (guard >= 1455535601)
                                throw new IllegalStateException();
                            // Column accumulators restart for each emitted column and slide down
                            // the rows the same way the row sums slid across the columns.
                            int accHue = 0;
                            int accSat = 0;
                            int accLightness = 0;
                            int accChroma = 0;
                            int accCount = 0;
                            for (int sweepY = -5; sweepY < 5 + sizeY; sweepY++) {
                                if (guard >= 1455535601)
                                    throw new IllegalStateException();
                                // At sweepY t, row t+5 enters and row t-5 leaves, so the totals
                                // cover rows t-4..t+5 and columns sweep-4..sweep+5.
                                int yEntering = 5 + sweepY;
                                if (yEntering >= 0) {
                                    if (guard >= 1455535601)
                                        return;
                                    if (yEntering < sizeY) {
                                        if (guard >= 1455535601)
                                            throw new IllegalStateException();
                                        accHue += MapUtils.sumHue[yEntering];
                                        accSat += MessagePackets.sumSaturation[yEntering];
                                        accLightness += ColorSums.colorSums[yEntering];
                                        accChroma += LightSums.sumChroma[yEntering];
                                        accCount += CountSums.counts[yEntering];
                                    }
                                }
                                int yLeaving = sweepY - 5;
                                if (yLeaving >= 0) {
                                    if (guard >= 1455535601)
                                        throw new IllegalStateException();
                                    if (yLeaving < sizeY) {
                                        if (guard >= 1455535601)
                                            throw new IllegalStateException();
                                        accHue -= MapUtils.sumHue[yLeaving];
                                        accSat -= MessagePackets.sumSaturation[yLeaving];
                                        accLightness -= ColorSums.colorSums[yLeaving];
                                        accChroma -= LightSums.sumChroma[yLeaving];
                                        accCount -= CountSums.counts[yLeaving];
                                    }
                                }
                                // As with columns, only interior rows 1..sizeY-2 produce tiles.
                                if (sweepY >= 1) {
                                    if (guard >= 1455535601)
                                        throw new IllegalStateException();
                                    if (sweepY < sizeY - 1) {
                                        if (guard >= 1455535601)
                                            throw new IllegalStateException();
                                        // In low-memory mode, a tile with bit 0x10 on this plane
                                        // is skipped unless plane 0 has bit 0x2 there.
                                        if (client.lowMemory) {
                                            if (guard >= 1455535601)
                                                throw new IllegalStateException();
                                            if ((flags[0][sweep][sweepY] & 0x2) == 0 && (flags[plane][sweep][sweepY] & 0x10) != 0) {
                                                if (guard >= 1455535601)
                                                    throw new IllegalStateException();
                                                continue;
                                            }
                                        }
                                        // Records this plane in MapUtils.maxPlane when it is below
                                        // the stored value, so the field keeps the lowest plane
                                        // that reached this point.
                                        if (plane < -738950123 * MapUtils.maxPlane) {
                                            if (guard >= 1455535601)
                                                throw new IllegalStateException();
                                            MapUtils.maxPlane
                                                    = plane * -1936118979;
                                        }
                                        int idMask = (int) (Math.pow(2.0, 15.0) - 1.0);
                                        int overlayId = MapUtils.overlayIds[plane][sweep][sweepY] & idMask;
                                        int underlayId = MapUtils.underlayIds[plane][sweep][sweepY] & idMask;
                                        // A tile with neither id produces nothing. A tile with
                                        // only an underlay continues and is emitted without an
                                        // overlay colour.
                                        if (overlayId <= 0) {
                                            if (guard >= 1455535601)
                                                return;
                                            if (underlayId <= 0) continue;
                                            if (guard >= 1455535601)
                                                return;
                                        }
                                        // Corner heights run in the order (x,y), (x+1,y),
                                        // (x+1,y+1), (x,y+1), the same order addTile receives them
                                        // and the shades.
                                        int h00 = heights[plane][sweep][sweepY];
                                        int h10 = heights[plane][1 + sweep][sweepY];
                                        int h11 = heights[plane][1 + sweep][1 + sweepY];
                                        int h01 = heights[plane][sweep][sweepY + 1];
                                        int shade00 = HttpFetcher.tableCache[sweep][sweepY];
                                        int shade10 = HttpFetcher.tableCache[sweep + 1][sweepY];
                                        int shade11 = HttpFetcher.tableCache[sweep + 1][sweepY + 1];
                                        int shade01 = HttpFetcher.tableCache[sweep][sweepY + 1];
                                        // -1 means no blended overlay colour, and paletteIndex
                                        // stays 0 when it is unset.
                                        int overlayPacked = -1;
                                        int overlayShifted = -1;
                                        if (overlayId > 0) {
                                            if (guard >= 1455535601)
                                                throw new IllegalStateException();
                                            // accCount is at least one here because the tile's own
                                            // positive id lies inside both windows. Hue is
                                            // averaged with chroma weighting and scaled by 256,
                                            // while saturation and lightness are plain means.
                                            int avgHue = 256 * accHue / accChroma;
                                            int avgSat = accSat / accCount;
                                            int avgLight = (accLightness / accCount);
                                            overlayPacked = MapUtils.packHsl(avgHue, avgSat, avgLight);
                                            // The windX offset wraps the hue with & 0xff, so 250 +
                                            // 8 becomes 2.
                                            int shiftedHue = (avgHue + -1120843555 * MapUtils.windX & 0xff);
                                            int shiftedLight = (avgLight + MapUtils.windY * 280863731);
                                            // Lightness shifted by windY is clamped to 0..255
                                            // instead of wrapped. For example, 250 + 16 becomes
                                            // 255.
                                            if (shiftedLight < 0) {
                                                if (guard >= 1455535601)
                                                    throw new IllegalStateException();
                                                shiftedLight = 0;
                                            } else if (shiftedLight > 255) {
                                                if (guard >= 1455535601)
                                                    throw new IllegalStateException();
                                                shiftedLight = 255;
                                            }
                                            overlayShifted = MapUtils.packHsl(shiftedHue, avgSat, shiftedLight);
                                        }
                                        // On upper planes, flat visible tiles are flagged for
                                        // floor occluders. A tile without an overlay but with a
                                        // shape, or with an invisible underlay definition, is
                                        // excluded.
                                        if (plane > 0) {
                                            if (guard >= 1455535601)
                                                throw new IllegalStateException();
                                            int drawFlag = 1;
                                            if (0 == overlayId) {
                                                if (guard >= 1455535601)
                                                    throw new IllegalStateException();
                                                if (MapUtils.overlayShapes[plane][sweep][sweepY] != 0) {
                                                    if (guard >= 1455535601)
                                                        throw new IllegalStateException();
                                                    drawFlag = 0;
                                                }
                                            }
                                            if (underlayId > 0) {
                                                if (guard >= 1455535601)
                                                    return;
                                                if (!ComponentCanvas.loadOverlayDefinition(underlayId - 1, (byte) -42).visible)
                                                    drawFlag = 0;
                                            }
                                            if (drawFlag != 0) {
                                                if (guard >= 1455535601)
                                                    throw new IllegalStateException();
                                                if (h10 == h00) {
                                                    if (guard >= 1455535601)
                                                        throw new IllegalStateException();
                                                    if (h00 == h11) {
                                                        if (guard >= 1455535601)
                                                            throw new IllegalStateException();
                                                        // 2340 = 4+32+256+2048, which is bitC for each of
                                                        // the four occluder levels (4 shifted left by 0, 3,
                                                        // 6 and 9), so the floor scan can merge this tile at
                                                        // any level.
                                                        if (h00 == h01)
                                                            ComponentCanvas.tiles[plane][sweep][sweepY] |= 2340;
                                                    }
                                                }
                                            }
                                        }
                                        // The palette entry for the wind-shifted overlay colour at
                                        // lightness 96, or 0 when there is no overlay.
                                        int paletteIndex = 0;
                                        if (-1 != overlayShifted)
                                            paletteIndex = RenderPipeline.palette[AnimLoadThreadFactory.scaleLightness(overlayShifted, 96, (short) -864)];
                                        // Without an underlay the tile is plain: shape 0, rotation
                                        // 0, texture -1, the overlay colour shaded per corner, and
                                        // zero for all four underlay colours.
                                        if (0 == underlayId) {
                                            loader.addTile(plane, sweep, sweepY, 0, 0, -1, h00, h10, h11, h01,
                                                    AnimLoadThreadFactory.scaleLightness(overlayPacked, shade00, (short) 16559),
                                                    AnimLoadThreadFactory.scaleLightness(overlayPacked, shade10, (short) 2005),
                                                    AnimLoadThreadFactory.scaleLightness(overlayPacked, shade11, (short) -2894),
                                                    AnimLoadThreadFactory.scaleLightness(overlayPacked, shade01, (short) -8707),
                                                    0, 0, 0, 0, paletteIndex, 0);
                                        } else {
                                            // The stored shape is shifted up by one, so a stored
                                            // shape of 0 or more never collides with the shape 0
                                            // sent by the plain branch.
                                            int shape = 1 + MapUtils.overlayShapes[plane][sweep][sweepY];
                                            byte rotation = MapUtils.overlayRotations[plane][sweep][sweepY];
                                            OverlayDefinition underlay = ComponentCanvas.loadOverlayDefinition(underlayId - 1, (byte) -115);
                                            // A non-negative texture index makes the tile
                                            // textured; its colour then comes from the texture
                                            // entry and its packed colour is -1.
                                            int textureId = underlay.textureIndex * -419185883;
                                            int underlayPacked;
                                            int underlayColor;
                                            if (textureId >= 0) {
                                                underlayColor = RenderPipeline.state.owner.getEntry(textureId, (short) 3127);
                                                underlayPacked = -1;
                                            } else if (16711935 == underlay.colour * 1906668611) {
                                                underlayPacked = -2;
                                                textureId = -1;
                                                underlayColor = -2;
                                            } else {
                                                // For a normal colour, the definition's HSL is
                                                // packed once as is for shading. A copy shifted by
                                                // windX and windY gives the draw colour, with the
                                                // same wrap and clamp as the overlay.
                                                underlayPacked
                                                        = MapUtils.packHsl(underlay.hue * 1991221299, -1162965891 * underlay.saturation, 633884433 * underlay.lightness);
                                                int shiftedHue = (underlay.hue * 1991221299 + MapUtils.windX * -1120843555 & 0xff);
                                                int shiftedLight = MapUtils.windY * 280863731 + 633884433 * underlay.lightness;
                                                if (shiftedLight < 0) {
                                                    if (guard >= 1455535601)
                                                        throw new IllegalStateException();
                                                    shiftedLight = 0;
                                                } else if (shiftedLight > 255) {
                                                    if (guard >= 1455535601)
                                                        throw new IllegalStateException();
                                                    shiftedLight = 255;
                                                }
                                                underlayColor = MapUtils.packHsl(shiftedHue, -1162965891 * underlay.saturation, shiftedLight);
                                            }
                                            // The entry stays 0 when the draw colour is -2,
                                            // because the palette lookup is skipped.
                                            int minimapColor = 0;
                                            if (underlayColor != -2) {
                                                if (guard >= 1455535601)
                                                    throw new IllegalStateException();
                                                minimapColor = RenderPipeline.palette[LocModel.scale(underlayColor, 96, 1889752374)];
                                            }
                                            // When colourOverride is set, the second colour is
                                            // recomputed from the definition's render HSL fields,
                                            // with the same wind shift, and replaces the one
                                            // derived above.
                                            if (-1 != underlay.colourOverride * 1986339245) {
                                                if (guard >= 1455535601)
                                                    throw new IllegalStateException();
                                                int shiftedHue = (underlay.renderHue * 1995036331 + MapUtils.windX * -1120843555 & 0xff);
                                                int shiftedLight = (underlay.renderLightness * -67608257 + MapUtils.windY * 280863731);
                                                if (shiftedLight < 0) {
                                                    if (guard >= 1455535601)
                                                        throw new IllegalStateException();
                                                    shiftedLight = 0;
                                                } else if (shiftedLight > 255) {
                                                    if (guard >= 1455535601)
                                                        throw new IllegalStateException();
                                                    shiftedLight = 255;
                                                }
                                                int packedColour = MapUtils.packHsl(shiftedHue, 1796899931 * underlay.renderSaturation, shiftedLight);
                                                minimapColor = RenderPipeline.palette[LocModel.scale(packedColour, 96, -548211734)];
                                            }
                                            // Overlay corner colours come from overlayPacked and
                                            // underlay corner colours from underlayPacked. Each is
                                            // scaled by that corner's shade, so one lighting
                                            // result drives both layers.
                                            loader.addTile(plane, sweep, sweepY, shape, rotation, textureId, h00, h10, h11, h01,
                                                    AnimLoadThreadFactory.scaleLightness(overlayPacked, shade00, (short) 12504),
                                                    AnimLoadThreadFactory.scaleLightness(overlayPacked, shade10, (short) -15345),
                                                    AnimLoadThreadFactory.scaleLightness(overlayPacked, shade11, (short) -7342),
                                                    AnimLoadThreadFactory.scaleLightness(overlayPacked, shade01, (short) -4),
                                                    LocModel.scale(underlayPacked, shade00, 1985933941),
                                                    LocModel.scale(underlayPacked, shade10, -193752401),
                                                    LocModel.scale(underlayPacked, shade11, 1078925104),
                                                    LocModel.scale(underlayPacked, shade01, 562526857), paletteIndex, minimapColor);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Sets each interior tile's draw level. Bit 0x8 forces level 0; otherwise plane
                // 1's bit 0x2 lowers upper planes by one.
                for (int y = 1; y < sizeY - 1; y++) {
                    for (int x = 1; x < sizeX - 1; x++) {
                        ClickHelper locationloader = loader;
                        int tilePlane = plane;
                        int tileX = x;
                        int tileY = y;
                        int drawLevel;
                        if (0 != (scene.flags[plane][x][y] & 0x8)) {
                            if (guard >= 1455535601)
                                throw new IllegalStateException();
                            drawLevel = 0;
                        } else if (plane > 0) {
                            if (guard >= 1455535601)
                                throw new IllegalStateException();
                            if ((scene.flags[1][x][y] & 0x2) != 0) {
                                if (guard >= 1455535601)
                                    return;
                                drawLevel = plane - 1;
                            } else
                                drawLevel = plane;
                        } else {
                            drawLevel = plane;
                        }
                        ClickHelper.setTileDrawLevel(locationloader, tilePlane, tileX, tileY, drawLevel);
                    }
                }
                // The plane's id, shape, rotation and flag arrays are released as soon as the
                // plane is done, so a later call needs them filled again.
                MapUtils.overlayIds[plane] = (short[][]) null;
                MapUtils.underlayIds[plane] = (short[][]) null;
                MapUtils.overlayShapes[plane] = (byte[][]) null;
                MapUtils.overlayRotations[plane] = (byte[][]) null;
                RowSpan.tileFlags[plane] = (byte[][]) null;
            }
            // Passes the same light vector used for tile shading, after every plane has been
            // emitted.
            loader.applyLighting(-50, -10, -50);
            for (int x = 0; x < sizeX; x++) {
                for (int y = 0; y < sizeY; y++) {
                    if (guard >= 1455535601)
                        return;
                    // Bridge handling covers every tile, borders included, where plane 1 has bit
                    // 0x2, the same bit that lowered collision and draw levels.
                    if (2 == ((flags[1][x][y] & 0x2))) {
                        if (guard >= 1455535601)
                            throw new IllegalStateException();
                        loader.applyBridge(x, y);
                    }
                }
            }
            // Merge flagged tiles into the largest possible occluder boxes.
            int bitA = 1;
            // Each occluder level owns three bits in ComponentCanvas.tiles: bitA for walls
            // spanning y, bitB for walls spanning x, and bitC for floors. Level 0 uses 1, 2 and 4,
            // and each higher level shifts them left by 3, up to 512, 1024 and 2048 at level 3.
            int bitB = 2;
            int bitC = 4;
            // Occluders for level L may include tiles from planes 0..L, so higher levels can merge
            // walls that stack over several planes.
            for (int occluderLevel = 0; occluderLevel < 4; occluderLevel++) {
                if (guard >= 1455535601)
                    throw new IllegalStateException();
                if (occluderLevel > 0) {
                    if (guard >= 1455535601)
                        throw new IllegalStateException();
                    bitA <<= 3;
                    bitB <<= 3;
                    bitC <<= 3;
                }
                // Each plane up to the current level is scanned as a starting plane. Bits cleared
                // by earlier boxes keep tiles from being used twice.
                for (int startPlane = 0; startPlane <= occluderLevel; startPlane++) {
                    if (guard >= 1455535601)
                        throw new IllegalStateException();
                    // The scans include index sizeX and sizeY, so ComponentCanvas.tiles must be at
                    // least one larger than the scene in each axis.
                    for (int y = 0; y <= sizeY; y++) {
                        if (guard >= 1455535601)
                            throw new IllegalStateException();
                        for (int x = 0; x <= sizeX; x++) {
                            if (guard >= 1455535601)
                                return;
                            // A bitA tile starts a wall: it is grown along y on its plane, then
                            // across planes downward and upward while every tile in the span
                            // carries the bit.
                            if (0 != (ComponentCanvas.tiles[startPlane][x][y] & bitA)) {
                                if (guard >= 1455535601)
                                    throw new IllegalStateException();
                                int spanLo = y;
                                int spanHi = y;
                                int lowLevel = startPlane;
                                int highLevel = startPlane;
                                // Walks toward y = 0 while the previous tile also has bitA,
                                // leaving spanLo on the first tile of the run.
                                for (/**/; spanLo > 0; spanLo--) {
                                    if (guard >= 1455535601)
                                        throw new IllegalStateException();
                                    if ((ComponentCanvas.tiles[startPlane][x][spanLo - 1] & bitA) == 0) break;
                                    if (guard >= 1455535601)
                                        throw new IllegalStateException();
                                }
                                for (/**/; (spanHi < sizeY && 0 != (ComponentCanvas.tiles[startPlane][x][spanHi + 1] & bitA)); spanHi++) {
                                    if (guard >= 1455535601)
                                        throw new IllegalStateException();
                                }
                                // Extends downward one plane at a time only while the whole y span
                                // has bitA on the lower plane; one gap stops the growth.
                                lowerLoop:
                                while (lowLevel > 0) {
                                    if (guard >= 1455535601)
                                        throw new IllegalStateException();
                                    for (int yy = spanLo; yy <= spanHi; yy++) {
                                        if (guard >= 1455535601)
                                            return;
                                        if ((ComponentCanvas.tiles[lowLevel - 1][x][yy] & bitA) == 0) {
                                            if (guard >= 1455535601)
                                                throw new IllegalStateException();
                                            break lowerLoop;
                                        }
                                    }
                                    lowLevel--;
                                }
                                // Upward growth is capped at the current occluder level, so a
                                // level-L box never reaches past plane L.
                                raiseLoop:
                                while (highLevel < occluderLevel) {
                                    if (guard >= 1455535601)
                                        throw new IllegalStateException();
                                    for (int yy = spanLo; yy <= spanHi; yy++) {
                                        if (guard >= 1455535601)
                                            throw new IllegalStateException();
                                        if (0 == (ComponentCanvas.tiles[highLevel + 1][x][yy] & bitA)) {
                                            if (guard >= 1455535601)
                                                return;
                                            break raiseLoop;
                                        }
                                    }
                                    highLevel++;
                                }
                                // A wall is kept only when planes × tiles reaches 8. For example,
                                // 2 planes by 4 tiles gives 8 and qualifies, while 1 plane by 7
                                // tiles does not.
                                if ((highLevel + 1 - lowLevel) * (1 + (spanHi - spanLo)) >= 8) {
                                    // The top sits 240 units below the height at the highest plane
                                    // and the bottom at the lowest plane's height, both taken at
                                    // the span's first tile.
                                    int topHeight = heights[highLevel][x][spanLo] - 240;
                                    int bottomHeight = heights[lowLevel][x][spanLo];
                                    // Tile indexes are multiplied by 128 to give scene
                                    // coordinates. The wall has zero width in x and runs from the
                                    // start of spanLo to the end of spanHi in y.
                                    loader.addOccluder(occluderLevel, 1, x * 128, x * 128, spanLo * 128, spanHi * 128 + 128, topHeight, bottomHeight);
                                    // Clears bitA on every tile the box covers, so later scans
                                    // cannot produce overlapping occluders from the same tiles.
                                    for (int clearLevel = lowLevel; clearLevel <= highLevel; clearLevel++) {
                                        if (guard >= 1455535601)
                                            throw new IllegalStateException();
                                        for (int clearY = spanLo; clearY <= spanHi; clearY++) {
                                            if (guard >= 1455535601)
                                                throw new IllegalStateException();
                                            ComponentCanvas.tiles[clearLevel][x][clearY]
                                                    &= ~bitA;
                                        }
                                    }
                                }
                            }
                            // A bitB tile starts the same kind of wall, but grown along x at fixed
                            // y.
                            if (0 != (ComponentCanvas.tiles[startPlane][x][y] & bitB)) {
                                if (guard >= 1455535601)
                                    throw new IllegalStateException();
                                int spanLo = x;
                                int spanHi = x;
                                int lowLevel = startPlane;
                                int highLevel = startPlane;
                                for (/**/; spanLo > 0; spanLo--) {
                                    if (guard >= 1455535601)
                                        throw new IllegalStateException();
                                    if (0 == (ComponentCanvas.tiles[startPlane][spanLo - 1][y] & bitB))
                                        break;
                                    if (guard >= 1455535601)
                                        throw new IllegalStateException();
                                }
                                for (/**/; (spanHi < sizeX && 0 != (ComponentCanvas.tiles[startPlane][spanHi + 1][y] & bitB)); spanHi++) {
                                    if (guard >= 1455535601)
                                        return;
                                }
                                lowerLoop:
                                while (lowLevel > 0) {
                                    if (guard >= 1455535601)
                                        throw new IllegalStateException();
                                    for (int xx = spanLo; xx <= spanHi; xx++) {
                                        if (guard >= 1455535601)
                                            return;
                                        if ((ComponentCanvas.tiles[lowLevel - 1][xx][y] & bitB) == 0)
                                            break lowerLoop;
                                    }
                                    lowLevel--;
                                }
                                raiseLoop:
                                while (highLevel < occluderLevel) {
                                    if (guard >= 1455535601)
                                        throw new IllegalStateException();
                                    for (int xx = spanLo; xx <= spanHi; xx++) {
                                        if (guard >= 1455535601)
                                            return;
                                        if (0 == (ComponentCanvas.tiles[1 + highLevel][xx][y] & bitB)) {
                                            if (guard >= 1455535601)
                                                throw new IllegalStateException();
                                            break raiseLoop;
                                        }
                                    }
                                    highLevel++;
                                }
                                // The same threshold of 8 applies: for example, 8 tiles on one
                                // plane qualify.
                                if ((1 + spanHi - spanLo) * ((1 + highLevel) - lowLevel) >= 8) {
                                    if (guard >= 1455535601)
                                        return;
                                    int topHeight = heights[highLevel][spanLo][y] - 240;
                                    int bottomHeight = heights[lowLevel][spanLo][y];
                                    // Type 2 has zero depth in y and spans spanLo*128 to
                                    // spanHi*128+128 in x.
                                    loader.addOccluder(occluderLevel, 2, spanLo * 128, spanHi * 128 + 128, 128 * y, y * 128, topHeight, bottomHeight);
                                    for (int clearLevel = lowLevel;
                                         clearLevel <= highLevel; clearLevel++) {
                                        for (int clearX = spanLo; clearX <= spanHi; clearX++) {
                                            if (guard >= 1455535601)
                                                throw new IllegalStateException();
                                            ComponentCanvas.tiles[clearLevel][clearX][y]
                                                    &= ~bitB;
                                        }
                                    }
                                }
                            }
                            // A bitC tile starts a floor. It is grown on its own plane only, first
                            // along y and then across x while every tile in the row span has the
                            // bit.
                            if (0 != (ComponentCanvas.tiles[startPlane][x][y] & bitC)) {
                                if (guard >= 1455535601)
                                    throw new IllegalStateException();
                                int spanLo = x;
                                int spanHi = x;
                                int rowLo = y;
                                int rowHi = y;
                                for (/**/; rowLo > 0; rowLo--) {
                                    if (guard >= 1455535601)
                                        throw new IllegalStateException();
                                    if ((ComponentCanvas.tiles[startPlane][x][rowLo - 1] & bitC) == 0) break;
                                    if (guard >= 1455535601)
                                        throw new IllegalStateException();
                                }
                                for (/**/; rowHi < sizeY; rowHi++) {
                                    if (guard >= 1455535601)
                                        return;
                                    if ((ComponentCanvas.tiles[startPlane][x][1 + rowHi] & bitC) == 0) break;
                                    if (guard >= 1455535601)
                                        return;
                                }
                                // Widens toward x = 0 only while the whole rowLo..rowHi column
                                // carries bitC, so the result stays a full rectangle.
                                lowerLoop:
                                while (spanLo > 0) {
                                    if (guard >= 1455535601)
                                        return;
                                    for (int yy = rowLo; yy <= rowHi; yy++) {
                                        if (guard >= 1455535601)
                                            throw new IllegalStateException();
                                        if ((ComponentCanvas.tiles[startPlane][spanLo - 1][yy] & bitC) == 0) {
                                            if (guard >= 1455535601)
                                                return;
                                            break lowerLoop;
                                        }
                                    }
                                    spanLo--;
                                }
                                raiseLoop:
                                while (spanHi < sizeX) {
                                    if (guard >= 1455535601)
                                        throw new IllegalStateException();
                                    for (int yy = rowLo; yy <= rowHi; yy++) {
                                        if ((ComponentCanvas.tiles[startPlane][1 + spanHi][yy] & bitC) == 0) {
                                            if (guard >= 1455535601)
                                                return;
                                            break raiseLoop;
                                        }
                                    }
                                    spanHi++;
                                }
                                // Floors need only 4 tiles. For example, a 2×2 patch qualifies,
                                // while a 1×3 strip does not.
                                if ((rowHi - rowLo + 1) * (1 + (spanHi - spanLo)) >= 4) {
                                    if (guard >= 1455535601)
                                        throw new IllegalStateException();
                                    // A floor is treated as level, using the height at its lowest
                                    // corner tile for both top and bottom.
                                    int height = heights[startPlane][spanLo][rowLo];
                                    loader.addOccluder(occluderLevel, 4, spanLo * 128, spanHi * 128 + 128, 128 * rowLo, rowHi * 128 + 128, height, height);
                                    // Clears bitC only on this starting plane, since floors never
                                    // span planes.
                                    for (int clearX = spanLo; clearX <= spanHi; clearX++) {
                                        if (guard >= 1455535601)
                                            throw new IllegalStateException();
                                        for (int clearY = rowLo; clearY <= rowHi; clearY++) {
                                            ComponentCanvas.tiles[startPlane][clearX][clearY] &= ~bitC;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (
                RuntimeException runtimeexception) {
            // Any RuntimeException from the whole pass is rethrown through
            // ClientScript.wrapException with a context label, the same way the other methods in
            // this class do.
            throw ClientScript.wrapException(runtimeexception, "hx.ax(" + ')');
        }
    }
}
