/*
 * Defines three fixed instances, each holding two multiplied integers, whose reader methods all
 * return the same value derived from subId. It also carries a static routine that places one map
 * loc into a scene. That routine picks the top-level or sub-scene state, resolves the loc
 * definition, and derives its rotated footprint, sample points and averaged ground height. It then
 * branches on the loc type to build a model and hand it to the locs container as a floor
 * decoration, game object, boundary or wall decoration. Along the way it writes the shared shade
 * and flag maps and, for interior tiles, the collision map.
 */
package unnamed;

public class OverlayApplier implements ValueReader {
    public static final OverlayApplier DEFAULT;
    static final OverlayApplier FIRST;
    static final OverlayApplier SECOND;
    /**
     * Stored as the constructor argument times 769938109, so the raw field does not equal the
     * value passed in; subId likewise uses its own multiplier.
     */
    public final int groupId;
    final int subId;

    /**
     * Each call builds a new array in the order SECOND, FIRST, DEFAULT, so callers may change it
     * without touching the constants; allValues, allVariants, getAll and copyValues return the
     * same contents.
     */
    public static OverlayApplier[] values() {
        return new OverlayApplier[] { SECOND, FIRST, DEFAULT };
    }

    static {
        // The three instances pass equal group and sub arguments of 0, 1 and 2, and both fields go
        // through the constructor's multipliers.
        DEFAULT = new OverlayApplier(0, 0);
        FIRST = new OverlayApplier(1, 1);
        SECOND = new OverlayApplier(2, 2);
    }

    OverlayApplier(final int groupId, final int subId) {
        this.groupId = 769938109 * groupId;
        this.subId = 1182222437 * subId;
    }

    @Override
    public int readByte(final byte b) {
        // The byte argument is ignored; any RuntimeException is rethrown wrapped by
        // ClientScript.wrapException with a label for this method.
        try {
            return -1522128531 * this.subId;
        }
        catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "wy.ab(" + ')');
        }
    }

    @Override
    public int readValue() {
        // Same product as readByte and readCount, computed from subId alone.
        return -1522128531 * this.subId;
    }

    @Override
    public int readCount() {
        return -1522128531 * this.subId;
    }

    public static OverlayApplier[] allValues() {
        return new OverlayApplier[] { SECOND, FIRST, DEFAULT };
    }

    public static OverlayApplier[] allVariants() {
        return new OverlayApplier[] { SECOND, FIRST, DEFAULT };
    }

    public static OverlayApplier[] getAll() {
        return new OverlayApplier[] { SECOND, FIRST, DEFAULT };
    }

    public static OverlayApplier[] copyValues() {
        return new OverlayApplier[] { SECOND, FIRST, DEFAULT };
    }

    // Adds a loc of the given type and rotation to the scene and updates shading, occlusion and collision data.
    static final void addLoc(final Scene scene, final int plane, final int x, final int y, final int locId, final int rotation, final int type, final CollisionMap collisionMap, final int inst) {
        // Top-level scenes use client.topLevelSceneState and all others client.subSceneState;
        // every later map write goes to this choice.
        final SceneState sceneState = scene.isTopLevel() ? client.topLevelSceneState : client.subSceneState;
        // Writes plane into MapUtils.maxPlane, through its multiplier, whenever plane is below the
        // value read back from it.
        if (plane < -738950123 * MapUtils.maxPlane) {
            MapUtils.maxPlane = plane * -1936118979;
        }
        final ClickHelper locs = sceneState.locs;
        final Actions locType = ObjectLoader.loadItem(locId, 0);
        int sizeX;
        int sizeY;
        // Rotations 1 and 3 swap the footprint, so a loc defined as 2 by 3 tiles occupies 3 by 2.
        if (rotation == 1 || rotation == 3) {
            sizeX = locType.sizeY * -1287494151;
            sizeY = locType.sizeX * -1143541975;
        }
        else {
            sizeX = locType.sizeX * -1143541975;
            sizeY = locType.sizeY * -1287494151;
        }
        int centerLowX;
        int centerHighX;
        // When the footprint fits inside boundX, the two sample columns straddle its middle: sizeX
        // 3 at x 10 gives 11 and 12, and sizeX 2 gives 11 and 11. A loc that would overrun the
        // bound samples only x and x plus 1.
        if (sizeX + x <= locs.boundX) {
            centerLowX = (sizeX >> 1) + x;
            centerHighX = (sizeX + 1 >> 1) + x;
        }
        else {
            centerLowX = x;
            centerHighX = x + 1;
        }
        // The locs offset turns local tile coordinates into indices of the scene arrays used
        // below.
        final int sampleLowX = centerLowX + locs.offset;
        final int sampleHighX = centerHighX + locs.offset;
        int centerLowY;
        int centerHighY;
        if (sizeY + y <= locs.boundY) {
            centerLowY = (sizeY >> 1) + y;
            centerHighY = (sizeY + 1 >> 1) + y;
        }
        else {
            centerLowY = y;
            centerHighY = y + 1;
        }
        final int sampleLowY = centerLowY + locs.offset;
        final int sampleHighY = centerHighY + locs.offset;
        final int sceneX = x + locs.offset;
        final int sceneY = y + locs.offset;
        int inBounds = 0;
        // Collision is written only for tiles 1 through 102 on each axis; edge tiles still get
        // models and shading.
        if (x > 0 && x < 103 && y > 0 && y < 103) {
            inBounds = 1;
        }
        final int[][] tileHeights = sceneState.heights[plane];
        // Ground height is the mean of the four sampled corner heights, truncated by the shift:
        // heights 100, 104, 108 and 110 sum to 422, and 422 >> 2 gives 105.
        final int height = tileHeights[sampleLowX][sampleHighY] + tileHeights[sampleLowX][sampleLowY] + tileHeights[sampleHighX][sampleLowY] + tileHeights[sampleHighX][sampleHighY] >> 2;
        // Fine coordinates are 128 per tile plus half the footprint, so sceneX 5 with sizeX 2
        // gives 640 + 128 = 768, the middle of the footprint.
        final int worldX = (sceneX << 7) + (sizeX << 6);
        final int worldY = (sceneY << 7) + (sizeY << 6);
        int blocking = 0;
        // The negation of this flag goes to calculateTag, so the tag marks locs that are not
        // interactive or that lie outside 0 to 127.
        if (locType.interactType * -434205323 != 0 && x >= 0 && x < 128 && y >= 0 && y < 128) {
            blocking = 1;
        }
        final long tag = client.calculateTag(x, y, 2, blocking == 0, locId, scene.id * -825145433);
        // Type fills the low six bits, rotation bits 6 and 7, and shadowFlag adds bit 8. Type 10
        // at rotation 3 with shadowFlag set gives 10 + 192 + 256 = 458.
        int flags = type + (rotation << 6);
        if (locType.shadowFlag * -1739781427 == 1) {
            flags += 256;
        }
        // A loc that may play an ambient sound registers it for every type, before placement.
        if (locType.hasSound(0)) {
            client.bindLoc(sceneState, plane, x, y, locType, rotation);
        }
        // A ground decoration is hidden only in low memory, and only when the loc is neither
        // clickable nor solid.
        if (type == 22) {
            int visible;
            if (!client.lowMemory || locType.interactType * -434205323 != 0 || locType.blockType * -1373957815 == 1 || locType.keepInLowMemory) {
                visible = 1;
            }
            else {
                visible = 0;
            }
            if (visible == 0) {
                // Reaching here means lowMemory is set.
                if (!client.$assertionsOff && !client.lowMemory) {
                    throw new AssertionError();
                }
                // The low 15 bits of tileFlags hold the overlay id plus one, so zero means the
                // tile has no overlay.
                final int overlayId = locs.tileFlags[plane][sceneX][sceneY] & 0x7FFF;
                if (overlayId > 0) {
                    final OverlayDefinition overlay = sceneState.getOverlay(overlayId - 1);
                    // An untextured overlay with colour 16711935 keeps the decoration visible even
                    // in low memory.
                    if (overlay.getTextureIndex() < 0 && overlay.getColour() == 16711935) {
                        visible = 1;
                    }
                }
            }
            if (visible != 0) {
                final BaseModelNode model;
                // Locs with no animation and no variants get a model built by
                // client.buildLocModel. All others get a LocModel keeping the scene, id, type,
                // rotation and animation. Every branch below makes the same choice.
                if (locType.animationId * -235111871 == -1 && locType.variants == null) {
                    model = client.buildLocModel(scene.sceneData, locs, locType, tileHeights, type, rotation, type, rotation, plane, x, y, worldX, height, worldY);
                }
                else {
                    final LocModel locModel = new LocModel(scene, locId, 22, rotation, plane, x, y, locType.animationId * -235111871, locType.randomFrame, null);
                    locModel.locs = locs;
                    model = locModel;
                }
                locs.addFloorDecoration(plane, x, y, height, model, tag, flags);
                // Only block type 1 marks the tile as a bridge here; other blocking ground
                // decorations add no collision.
                if (locType.blockType * -1373957815 == 1 && collisionMap != null && inBounds != 0) {
                    collisionMap.markBridgeDefault(x, y);
                }
            }
        }
        else if (type >= 12) {
            final BaseModelNode model;
            if (locType.animationId * -235111871 == -1 && locType.variants == null) {
                model = client.buildLocModel(scene.sceneData, locs, locType, tileHeights, type, rotation, type, rotation, plane, x, y, worldX, height, worldY);
            }
            else {
                final LocModel locModel = new LocModel(scene, locId, type, rotation, plane, x, y, locType.animationId * -235111871, locType.randomFrame, null);
                locModel.locs = locs;
                model = locModel;
            }
            locs.addGameObject(plane, x, y, height, 1, 1, model, 0, tag, flags);
            // Types 12 and 14 to 17 above the ground plane set 0x924 in flagMap; type 13 and plane
            // 0 leave it unchanged.
            if (type <= 17 && type != 13 && plane > 0) {
                sceneState.flagMap[plane][sceneX][sceneY] |= 0x924;
            }
            if (locType.blockType * -1373957815 != 0 && collisionMap != null && inBounds != 0) {
                // Collision still uses the full rotated footprint even though the scene object is
                // 1 by 1.
                collisionMap.addDecorationFlags(x, y, sizeX, sizeY, locType.blocksProjectiles);
            }
        }
        else if (type == 10 || type == 11) {
            final BaseModelNode model;
            if (locType.animationId * -235111871 == -1 && locType.variants == null) {
                // Type 11 is modelled as type 10 and differs only by the 256 passed to
                // addGameObject.
                model = client.buildLocModel(scene.sceneData, locs, locType, tileHeights, type, rotation, 10, rotation, plane, x, y, worldX, height, worldY);
            }
            else {
                final LocModel locModel = new LocModel(scene, locId, 10, rotation, plane, x, y, locType.animationId * -235111871, locType.randomFrame, null);
                locModel.locs = locs;
                model = locModel;
            }
            // Shading needs three things: a non-null model, an addGameObject call that accepted
            // it, and a loc flagged as occluding.
            if (model != null && locs.addGameObject(plane, x, y, height, sizeX, sizeY, model, (type == 11) ? 256 : 0, tag, flags) && locType.occludes) {
                // Shade defaults to 15. A ModelData instead uses a quarter of its bounds
                // magnitude, capped at 30, so magnitude 100 gives 25 and 200 gives 30.
                int shade = 15;
                if (model instanceof ModelData) {
                    final ModelData modelData = (ModelData)model;
                    modelData.calculateBoundsCylinder();
                    shade = modelData.getXYZMag() / 4;
                    if (shade > 30) {
                        shade = 30;
                    }
                }
                // The inclusive bounds cover sizeX + 1 by sizeY + 1 tile corners, and each corner
                // keeps the larger of its current shade and this one.
                for (int i = 0; i <= sizeX; ++i) {
                    for (int j = 0; j <= sizeY; ++j) {
                        if (shade > sceneState.shadeMap[plane][i + sceneX][j + sceneY]) {
                            sceneState.shadeMap[plane][i + sceneX][j + sceneY] = (byte)shade;
                        }
                    }
                }
            }
            if (locType.blockType * -1373957815 != 0 && collisionMap != null && inBounds != 0) {
                collisionMap.addDecorationFlags(x, y, sizeX, sizeY, locType.blocksProjectiles);
            }
        }
        else if (type == 0) {
            final BaseModelNode model;
            if (locType.animationId * -235111871 == -1 && locType.variants == null) {
                model = client.buildLocModel(scene.sceneData, locs, locType, tileHeights, type, rotation, type, rotation, plane, x, y, worldX, height, worldY);
            }
            else {
                final LocModel locModel = new LocModel(scene, locId, 0, rotation, plane, x, y, locType.animationId * -235111871, locType.randomFrame, null);
                locModel.locs = locs;
                model = locModel;
            }
            // Straight walls use boundary mask 1 << rotation, so rotation 2 gives 4.
            ClickHelper.addBoundary(locs, plane, x, y, height, model, null, 1 << rotation, 0, tag, flags);
            // Each rotation shades two adjacent corners to 50. For tile-affecting walls it also
            // ORs 0x249 or 0x492 into the flagMap of one tile beside that edge.
            if (rotation == 0) {
                if (locType.occludes) {
                    sceneState.shadeMap[plane][sceneX][sceneY] = 50;
                    sceneState.shadeMap[plane][sceneX][sceneY + 1] = 50;
                }
                if (locType.affectsTiles) {
                    sceneState.flagMap[plane][sceneX][sceneY] |= 0x249;
                }
            }
            else if (rotation == 1) {
                if (locType.occludes) {
                    sceneState.shadeMap[plane][sceneX][sceneY + 1] = 50;
                    sceneState.shadeMap[plane][sceneX + 1][sceneY + 1] = 50;
                }
                if (locType.affectsTiles) {
                    sceneState.flagMap[plane][sceneX][sceneY + 1] |= 0x492;
                }
            }
            else if (rotation == 2) {
                if (locType.occludes) {
                    sceneState.shadeMap[plane][sceneX + 1][sceneY] = 50;
                    sceneState.shadeMap[plane][sceneX + 1][sceneY + 1] = 50;
                }
                if (locType.affectsTiles) {
                    sceneState.flagMap[plane][sceneX + 1][sceneY] |= 0x249;
                }
            }
            else if (rotation == 3) {
                if (locType.occludes) {
                    sceneState.shadeMap[plane][sceneX][sceneY] = 50;
                    sceneState.shadeMap[plane][sceneX + 1][sceneY] = 50;
                }
                if (locType.affectsTiles) {
                    sceneState.flagMap[plane][sceneX][sceneY] |= 0x492;
                }
            }
            // Wall collision goes through addWallFlagsDefault with the type and rotation, not the
            // footprint.
            if (locType.blockType * -1373957815 != 0 && collisionMap != null && inBounds != 0) {
                collisionMap.addWallFlagsDefault(x, y, type, rotation, locType.blocksProjectiles);
            }
            // A decorOffset of 16 is left unrecorded. Types 5 and 6 use 16 when no loc is found on
            // the tile.
            if (locType.decorOffset * 485895035 != 16) {
                locs.setDecorOffset(plane, x, y, locType.decorOffset * 485895035);
            }
        }
        else if (type == 1 || type == 3) {
            final BaseModelNode model;
            if (locType.animationId * -235111871 == -1 && locType.variants == null) {
                model = client.buildLocModel(scene.sceneData, locs, locType, tileHeights, type, rotation, type, rotation, plane, x, y, worldX, height, worldY);
            }
            else {
                final LocModel locModel = new LocModel(scene, locId, type, rotation, plane, x, y, locType.animationId * -235111871, locType.randomFrame, null);
                locModel.locs = locs;
                model = locModel;
            }
            // Types 1 and 3 use mask 16 << rotation, so rotation 1 gives 32, and they shade a
            // single corner instead of two.
            ClickHelper.addBoundary(locs, plane, x, y, height, model, null, 16 << rotation, 0, tag, flags);
            if (locType.occludes) {
                if (rotation == 0) {
                    sceneState.shadeMap[plane][sceneX][sceneY + 1] = 50;
                }
                else if (rotation == 1) {
                    sceneState.shadeMap[plane][sceneX + 1][sceneY + 1] = 50;
                }
                else if (rotation == 2) {
                    sceneState.shadeMap[plane][sceneX + 1][sceneY] = 50;
                }
                else if (rotation == 3) {
                    sceneState.shadeMap[plane][sceneX][sceneY] = 50;
                }
            }
            if (locType.blockType * -1373957815 != 0 && collisionMap != null && inBounds != 0) {
                collisionMap.addWallFlagsDefault(x, y, type, rotation, locType.blocksProjectiles);
            }
        }
        else if (type == 2) {
            // The second half is one quarter turn on, wrapping so that rotation 3 pairs with 0.
            final int otherRotation = rotation + 1 & 0x3;
            BaseModelNode firstModel;
            BaseModelNode secondModel;
            if (locType.animationId * -235111871 == -1 && locType.variants == null) {
                // The first half is built with rotation + 4, the second with the plain next
                // rotation.
                firstModel = locType.buildModel(2, rotation + 4, tileHeights, worldX, height, worldY);
                secondModel = locType.buildModel(2, otherRotation, tileHeights, worldX, height, worldY);
            }
            else {
                final LocModel firstLocModel = new LocModel(scene, locId, 2, rotation + 4, plane, x, y, locType.animationId * -235111871, locType.randomFrame, null);
                final LocModel secondLocModel = new LocModel(scene, locId, 2, otherRotation, plane, x, y, locType.animationId * -235111871, locType.randomFrame, null);
                secondLocModel.locs = locs;
                firstLocModel.locs = locs;
                firstModel = firstLocModel;
                secondModel = secondLocModel;
            }
            // Both halves go into one boundary with masks 1 << rotation and 1 << otherRotation, so
            // rotation 0 gives 1 and 2.
            ClickHelper.addBoundary(locs, plane, x, y, height, firstModel, secondModel, 1 << rotation, 1 << otherRotation, tag, flags);
            // ORs 0x249 and 0x492 into flagMap tiles chosen by rotation.
            if (locType.affectsTiles) {
                if (rotation == 0) {
                    sceneState.flagMap[plane][sceneX][sceneY] |= 0x249;
                    sceneState.flagMap[plane][sceneX][sceneY + 1] |= 0x492;
                }
                else if (rotation == 1) {
                    sceneState.flagMap[plane][sceneX][sceneY + 1] |= 0x492;
                    sceneState.flagMap[plane][sceneX + 1][sceneY] |= 0x249;
                }
                else if (rotation == 2) {
                    sceneState.flagMap[plane][sceneX + 1][sceneY] |= 0x249;
                    sceneState.flagMap[plane][sceneX][sceneY] |= 0x492;
                }
                else if (rotation == 3) {
                    sceneState.flagMap[plane][sceneX][sceneY] |= 0x492;
                    sceneState.flagMap[plane][sceneX][sceneY] |= 0x249;
                }
            }
            if (locType.blockType * -1373957815 != 0 && collisionMap != null && inBounds != 0) {
                collisionMap.addWallFlagsDefault(x, y, type, rotation, locType.blocksProjectiles);
            }
            if (locType.decorOffset * 485895035 != 16) {
                locs.setDecorOffset(plane, x, y, locType.decorOffset * 485895035);
            }
        }
        else if (type == 9) {
            final BaseModelNode model;
            if (locType.animationId * -235111871 == -1 && locType.variants == null) {
                model = client.buildLocModel(scene.sceneData, locs, locType, tileHeights, type, rotation, type, rotation, plane, x, y, worldX, height, worldY);
            }
            else {
                final LocModel locModel = new LocModel(scene, locId, type, rotation, plane, x, y, locType.animationId * -235111871, locType.randomFrame, null);
                locModel.locs = locs;
                model = locModel;
            }
            // Type 9 is placed as a 1 by 1 object, but collision uses the full footprint and its
            // decorOffset is recorded as for walls.
            locs.addGameObject(plane, x, y, height, 1, 1, model, 0, tag, flags);
            if (locType.blockType * -1373957815 != 0 && collisionMap != null && inBounds != 0) {
                collisionMap.addDecorationFlags(x, y, sizeX, sizeY, locType.blocksProjectiles);
            }
            if (locType.decorOffset * 485895035 != 16) {
                locs.setDecorOffset(plane, x, y, locType.decorOffset * 485895035);
            }
        }
        else if (type == 4) {
            final BaseModelNode model;
            if (locType.animationId * -235111871 == -1 && locType.variants == null) {
                model = client.buildLocModel(scene.sceneData, locs, locType, tileHeights, type, rotation, type, rotation, plane, x, y, worldX, height, worldY);
            }
            else {
                final LocModel locModel = new LocModel(scene, locId, 4, rotation, plane, x, y, locType.animationId * -235111871, locType.randomFrame, null);
                locModel.locs = locs;
                model = locModel;
            }
            // Type 4 decorations use mask 1 << rotation with no offset from the wall.
            locs.addWallDecoration(plane, x, y, height, model, null, 1 << rotation, 0, 0, 0, tag, flags);
        }
        else if (type == 5) {
            // With no wall on the tile the offset is 16; otherwise it is that wall's decorOffset.
            // The dirDx and dirDy entries for rotation then scale it, so a fill of 16 with entries
            // 1 and 0 would shift it 16 along x.
            int fillLevel = 16;
            final CountSums existing = locs.getWall(plane, x, y);
            if (existing != null) {
                fillLevel = ObjectLoader.loadItem(existing.getId(), 0).decorOffset * 485895035;
            }
            final BaseModelNode model;
            if (locType.animationId * -235111871 == -1 && locType.variants == null) {
                // The model is requested as type 4 at the same rotation, while type 5 is still
                // passed as the first type argument.
                model = client.buildLocModel(scene.sceneData, locs, locType, tileHeights, type, rotation, 4, rotation, plane, x, y, worldX, height, worldY);
            }
            else {
                final LocModel locModel = new LocModel(scene, locId, 4, rotation, plane, x, y, locType.animationId * -235111871, locType.randomFrame, null);
                locModel.locs = locs;
                model = locModel;
            }
            locs.addWallDecoration(plane, x, y, height, model, null, 1 << rotation, 0, fillLevel * MapUtils.dirDx[rotation], fillLevel * MapUtils.dirDy[rotation], tag, flags);
        }
        else if (type == 6) {
            // Diagonal decorations default to 8, or half the wall's decorOffset, so 16 becomes 8
            // and 15 truncates to 7. The corner tables then scale the result.
            int fillLevel = 8;
            final CountSums existing = locs.getWall(plane, x, y);
            if (existing != null) {
                fillLevel = ObjectLoader.loadItem(existing.getId(), 0).decorOffset * 485895035 / 2;
            }
            final BaseModelNode model;
            if (locType.animationId * -235111871 == -1 && locType.variants == null) {
                model = client.buildLocModel(scene.sceneData, locs, locType, tileHeights, type, rotation, 4, rotation + 4, plane, x, y, worldX, height, worldY);
            }
            else {
                final LocModel locModel = new LocModel(scene, locId, 4, rotation + 4, plane, x, y, locType.animationId * -235111871, locType.randomFrame, null);
                locModel.locs = locs;
                model = locModel;
            }
            // Mask 256 is used for diagonal decorations, with the rotation passed separately.
            locs.addWallDecoration(plane, x, y, height, model, null, 256, rotation, fillLevel * MapUtils.cornerDx[rotation], fillLevel * MapUtils.cornerDy[rotation], tag, flags);
        }
        else if (type == 7) {
            // Type 7 faces the opposite corner: rotation 1 becomes 3, the model uses that value
            // plus 4, and no offset is applied.
            final int oppositeRotation = rotation + 2 & 0x3;
            final BaseModelNode model;
            if (locType.animationId * -235111871 == -1 && locType.variants == null) {
                model = client.buildLocModel(scene.sceneData, locs, locType, tileHeights, type, rotation, 4, oppositeRotation + 4, plane, x, y, worldX, height, worldY);
            }
            else {
                final LocModel locModel = new LocModel(scene, locId, 4, oppositeRotation + 4, plane, x, y, locType.animationId * -235111871, locType.randomFrame, null);
                locModel.locs = locs;
                model = locModel;
            }
            locs.addWallDecoration(plane, x, y, height, model, null, 256, oppositeRotation, 0, 0, tag, flags);
        }
        else if (type == 8) {
            // Type 8 pairs one model at rotation + 4 with one at the opposite rotation + 4, both
            // offset by the rotation's corner entries.
            int fillLevel = 8;
            final CountSums existing = locs.getWall(plane, x, y);
            if (existing != null) {
                fillLevel = ObjectLoader.loadItem(existing.getId(), 0).decorOffset * 485895035 / 2;
            }
            final int oppositeRotation = rotation + 2 & 0x3;
            BaseModelNode firstModel;
            BaseModelNode secondModel;
            if (locType.animationId * -235111871 == -1 && locType.variants == null) {
                firstModel = locType.buildModel(4, rotation + 4, tileHeights, worldX, height, worldY);
                secondModel = locType.buildModel(4, oppositeRotation + 4, tileHeights, worldX, height, worldY);
            }
            else {
                final LocModel firstLocModel = new LocModel(scene, locId, 4, rotation + 4, plane, x, y, locType.animationId * -235111871, locType.randomFrame, null);
                final LocModel secondLocModel = new LocModel(scene, locId, 4, oppositeRotation + 4, plane, x, y, locType.animationId * -235111871, locType.randomFrame, null);
                secondLocModel.locs = locs;
                firstLocModel.locs = locs;
                firstModel = firstLocModel;
                secondModel = secondLocModel;
            }
            locs.addWallDecoration(plane, x, y, height, firstModel, secondModel, 256, rotation, fillLevel * MapUtils.cornerDx[rotation], fillLevel * MapUtils.cornerDy[rotation], tag, flags);
        }
        else {
            // Other types are only logged; nothing is added to the scene or the maps.
            client.logger.debug("unknown loc type {}", type);
        }
    }
}
