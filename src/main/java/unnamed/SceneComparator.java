/*
 * Orders PlayerInfo entries by whether they sit on the client's current world, and holds three
 * static scene routines. SceneComparator pushes current-world entries to one end of a sort, chosen
 * by reverseOrder, and hands every other pair to compareDefault. addLocationDecor swaps the model
 * on an existing wall, wall decoration, scenery or ground decoration at one tile and then reports
 * the change through ClickHelper.notifyLocChange. decodeOverlays reads a delta-coded stream of loc
 * ids and positions and adds each loc that lands in bounds to a Scene. drawFrame runs one frame of
 * the top-level scene: it updates entities, places the camera, picks the plane to draw, applies
 * shake, draws, and then restores the camera fields that shake changed.
 */
package unnamed;

/**
 * Every public compare entry point casts both arguments to PlayerInfo and funnels into
 * compareEntries, so all of them order entries in the same way.
 */
public class SceneComparator extends AbstractComparator {
    static final int DEFAULT_FLAG = 17;
    static final int TILE_SIZE = 128;
    /**
     * When false, entries on the current world sort after the others; when true, they sort before
     * them. Set once in the constructor.
     */
    final boolean reverseOrder;
    static int[] sortIndices;

    /**
     * Passes a negative code, which is what compareEntries needs to avoid its
     * IllegalStateException guard.
     */
    public int compareForward(Object obj1, Object obj2) {
        PlayerInfo e1 = (PlayerInfo) obj1;
        PlayerInfo e2 = (PlayerInfo) obj2;
        return compareEntries(e1, e2, (byte) -32);
    }

    /**
     * A pair is only decided here when exactly one entry's world equals client.currentWorld; if
     * both or neither match, the pair falls through to compareDefault. With reverseOrder false, e1
     * on the current world and e2 elsewhere gives 1, so e1 sorts later; swap the two and the
     * result is -1. With reverseOrder true, both signs flip. The code argument must be negative,
     * otherwise the first branch taken throws IllegalStateException.
     */
    int compareEntries(PlayerInfo e1, PlayerInfo e2, byte code) {
        try {
            if (e1.world * 504337945 == client.currentWorld * -1986114405) {
                // Every caller in this class passes a negative byte, so these guards never fire
                // from here.
                if (code >= 0) throw new IllegalStateException();
                if (-1986114405 * client.currentWorld != e2.world * 504337945) {
                    if (code >= 0) throw new IllegalStateException();
                    if (reverseOrder) {
                        if (code >= 0) throw new IllegalStateException();
                        return -1;
                    }
                    return 1;
                }
            } else if (504337945 * e2.world == -1986114405 * client.currentWorld) return reverseOrder ? 1 : -1;
            // Reached when both entries share current-world status, so the tie is broken by the
            // inherited default ordering.
            return compareDefault(e1, e2, -1977927918);
        } catch (RuntimeException ex) {
            // Any runtime failure, including a failed cast in the callers, is rethrown through
            // wrapException with a short tag string identifying this method.
            throw ClientScript.wrapException(ex, "ef.ab(" + ')');
        }
    }

    /**
     * The direction is fixed for the comparator's lifetime because the field is final.
     */
    public SceneComparator(boolean reverseOrder) {
        this.reverseOrder = reverseOrder;
    }

    /**
     * The action value picks the tile layer: ZERO means the wall, ONE the wall decoration, TWO the
     * scenery, THREE the ground decoration. If an object exists in that layer at plane, x, y, its
     * loc id comes from its tag and a new LocModel is built that takes the old model as its last
     * argument. The result is true when an object was found and false otherwise. Every path that
     * returns calls notifyLocChange exactly once. cs2Comma must be below -427411021 or the first
     * guard inside a matching branch throws.
     */
    static boolean addLocationDecor(int plane, int x, int y, int slot, int orientation, int action, int seed, int cs2Comma) {
        try {
            ClickHelper loader = CharUtil.topLevelScene.clickHelper;
            if (action == 1147894731 * Mode3.ZERO.value) {
                if (cs2Comma >= -427411021) throw new IllegalStateException();
                // Walls may carry a second model, so both primary and secondary are kept on the
                // CountSums object.
                CountSums locInfo = loader.getWall(plane, x, y);
                if (null != locInfo) {
                    if (cs2Comma >= -427411021) throw new IllegalStateException();
                    int locId = MenuOptions.extractIndex(-1173552471521436951L * locInfo.tag);
                    // Slot TWO builds two type-2 models. The primary uses orientation + 4, and the
                    // secondary uses (orientation + 1) & 3 because + binds tighter than &. For
                    // orientation 3, primary gets 7 and secondary gets 0.
                    if (1494297697 * ValueLevel.TWO.value == slot) {
                        if (cs2Comma >= -427411021) throw new IllegalStateException();
                        locInfo.primary = new LocModel(CharUtil.topLevelScene, locId, 2, 4 + orientation, plane, x, y, seed, false, locInfo.primary);
                        locInfo.secondary = new LocModel(CharUtil.topLevelScene, locId, 2, 1 + orientation & 3, plane, x, y, seed, false, locInfo.secondary);
                    } else locInfo.primary = new LocModel(CharUtil.topLevelScene, locId, slot, orientation, plane, x, y, seed, false, locInfo.primary);
                    ClickHelper.notifyLocChange(plane, x, y, slot, orientation, action, seed);
                    return true;
                }
            } else if (action == 1147894731 * Mode3.ONE.value) {
                if (cs2Comma >= -427411021) throw new IllegalStateException();
                // Wall decorations use type 4 for every slot handled below; slot only picks the
                // orientation value and whether a secondary model is built.
                Model2 gLoc = loader.getWallDecoration(plane, x, y);
                if (gLoc != null) {
                    if (cs2Comma >= -427411021) throw new IllegalStateException();
                    int locId = MenuOptions.extractIndex(-657155813371911417L * gLoc.tag);
                    // Slots FOUR and FIVE skip the nested checks and reach the plain type-4 model
                    // with the raw orientation further down.
                    if (ValueLevel.FOUR.value * 1494297697 != slot) {
                        if (cs2Comma >= -427411021) throw new IllegalStateException();
                        if (ValueLevel.FIVE.value * 1494297697 != slot) {
                            // Slot SIX offsets orientation by 4, so orientation 2 becomes 6.
                            if (slot == 1494297697 * ValueLevel.SIX.value) {
                                if (cs2Comma >= -427411021) throw new IllegalStateException();
                                gLoc.primary = new LocModel(CharUtil.topLevelScene, locId, 4, orientation + 4, plane, x, y, seed, false, gLoc.primary);
                                ClickHelper.notifyLocChange(plane, x, y, slot, orientation, action, seed);
                                return true;
                            }
                            // Slot SEVEN turns the orientation by two quarter steps, wraps it to
                            // 0..3 and then adds 4. Orientation 3 gives ((3 + 2) & 3) + 4 = 5.
                            if (slot == ValueLevel.SEVEN.value * 1494297697) {
                                if (cs2Comma >= -427411021) throw new IllegalStateException();
                                gLoc.primary = new LocModel(CharUtil.topLevelScene, locId, 4, (orientation + 2 & 3) + 4, plane, x, y, seed, false, gLoc.primary);
                                ClickHelper.notifyLocChange(plane, x, y, slot, orientation, action, seed);
                                return true;
                            }
                            // Slot EIGHT builds a primary with orientation + 4 and a secondary
                            // turned by two quarter steps. Orientation 1 gives 5 and 4 + (3 & 3) =
                            // 7.
                            if (slot == ValueLevel.EIGHT.value * 1494297697) {
                                if (cs2Comma >= -427411021) throw new IllegalStateException();
                                gLoc.primary = new LocModel(CharUtil.topLevelScene, locId, 4, orientation + 4, plane, x, y, seed, false, gLoc.primary);
                                gLoc.secondary = new LocModel(CharUtil.topLevelScene, locId, 4, 4 + (2 + orientation & 3), plane, x, y, seed, false, gLoc.secondary);
                            }
                            // Slots not matched above (other than FOUR and FIVE) still return true
                            // here even though no model was replaced.
                            ClickHelper.notifyLocChange(plane, x, y, slot, orientation, action, seed);
                            return true;
                        }
                        if (cs2Comma >= -427411021) throw new IllegalStateException();
                    }
                    gLoc.primary = new LocModel(CharUtil.topLevelScene, locId, 4, orientation, plane, x, y, seed, false, gLoc.primary);
                    ClickHelper.notifyLocChange(plane, x, y, slot, orientation, action, seed);
                    return true;
                }
            } else if (action == 1147894731 * Mode3.TWO.value) {
                if (cs2Comma >= -427411021) throw new IllegalStateException();
                DecorObject wLoc = loader.getScenery(plane, x, y);
                // Slot ELEVEN is remapped to TEN before the null check, so the later
                // notifyLocChange call also sees TEN even when no scenery exists.
                if (slot == 1494297697 * ValueLevel.ELEVEN.value) slot = 1494297697 * ValueLevel.TEN.value;
                if (wLoc != null) {
                    if (cs2Comma >= -427411021) throw new IllegalStateException();
                    // The scenery model is replaced with type equal to the (possibly remapped)
                    // slot.
                    wLoc.model = new LocModel(CharUtil.topLevelScene, MenuOptions.extractIndex(-443731850467096489L * wLoc.tag), slot, orientation, plane, x, y, seed, false, wLoc.model);
                    ClickHelper.notifyLocChange(plane, x, y, slot, orientation, action, seed);
                    return true;
                }
            } else if (action == 1147894731 * Mode3.THREE.value) {
                if (cs2Comma >= -427411021) throw new IllegalStateException();
                Timer loc = loader.getGroundDecoration(plane, x, y);
                if (null != loc) {
                    if (cs2Comma >= -427411021) throw new IllegalStateException();
                    // Ground decorations always get model type 22 whatever slot was passed, though
                    // notifyLocChange still receives the original slot.
                    loc.model = new LocModel(CharUtil.topLevelScene, MenuOptions.extractIndex(6591267376166635853L * loc.tag), 22, orientation, plane, x, y, seed, false, loc.model);
                    ClickHelper.notifyLocChange(plane, x, y, slot, orientation, action, seed);
                    return true;
                }
            }
            // Reached when the action matches no layer or the layer is empty at that tile;
            // listeners are still notified, but the result is false.
            ClickHelper.notifyLocChange(plane, x, y, slot, orientation, action, seed);
            return false;
        } catch (RuntimeException ex) {
            // Wraps failures, including a null topLevelScene or click helper, with this method's
            // tag.
            throw ClientScript.wrapException(ex, "ef.kd(" + ')');
        }
    }

    /**
     * Same ordering as compare; only the negative code differs, and the code does not change the
     * result.
     */
    public int compareUnwrapped(Object obj1, Object obj2) {
        PlayerInfo e1 = (PlayerInfo) obj1;
        PlayerInfo e2 = (PlayerInfo) obj2;
        return compareEntries(e1, e2, (byte) -38);
    }

    /**
     * Same ordering as compare; only the negative code differs.
     */
    public int compareSecondary(Object obj1, Object obj2) {
        PlayerInfo e1 = (PlayerInfo) obj1;
        PlayerInfo e2 = (PlayerInfo) obj2;
        return compareEntries(e1, e2, (byte) -84);
    }

    /**
     * Same ordering as compare; only the negative code differs.
     */
    public int compareTertiary(Object obj1, Object obj2) {
        PlayerInfo e1 = (PlayerInfo) obj1;
        PlayerInfo e2 = (PlayerInfo) obj2;
        return compareEntries(e1, e2, (byte) -16);
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        try {
            PlayerInfo e1 = (PlayerInfo) obj1;
            PlayerInfo e2 = (PlayerInfo) obj2;
            return compareEntries(e1, e2, (byte) -41);
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "ef.compare(" + ')');
        }
    }

    /**
     * Resets the vector to zero
     */
    public static void clearTranslation(Vec3 vec3) {
        if (vec3 == null) vec3.normalizeSelf();
        else vec3.z = vec3.y = vec3.x = 0.0f;
    }

    /**
     * The stream is a list of loc groups, each ended by a zero position delta, and the whole list
     * is ended by a zero id delta. Ids and positions are both delta-coded. c must be above 6,
     * otherwise the first terminator or in-bounds check throws IllegalStateException.
     */
    static final void decodeOverlays(Scene scene, byte[] locData, int originX, int originY, byte c) {
        try {
            ByteBuffer2 buffer = new ByteBuffer2(locData);
            // Starting at -1 means a first id delta of 1 yields loc id 0.
            int locId = -1;
            while (true) {
                int delta = ByteBuffer2.readVarInt(buffer, (byte) 94);
                if (0 == delta) {
                    if (c <= 6) throw new IllegalStateException();
                    break;
                }
                locId += delta;
                // Position restarts at 0 for each loc id, so the position deltas inside a group
                // are relative to that group only.
                int position = 0;
                while (true) {
                    int posDelta = buffer.readSmartShort((short) -11539);
                    if (posDelta == 0) {
                        if (c <= 6) throw new IllegalStateException();
                        break;
                    }
                    // The minus one lets a delta of 1 mean "same position plus zero". The first
                    // delta of 1 gives position 0, and a later delta of 1 keeps the same position
                    // for a second loc of the same id.
                    position += posDelta - 1;
                    // Position packs the low 6 bits, the next 6 bits and the plane above bit 12.
                    // For example, 4161 = 4096 + 64 + 1 unpacks to 1, 1 and plane 1.
                    int localX = position & 0x3f;
                    int localY = position >> 6 & 0x3f;
                    int plane = position >> 12;
                    // One byte holds type in its upper six bits and orientation in its low two.
                    // For example, 41 gives type 10 and orientation 1.
                    int localByteBelow = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
                    int type = localByteBelow >> 2;
                    int orientation = localByteBelow & 3;
                    // absoluteX adds the middle six bits (localY) to originX, and absoluteY adds
                    // the low six bits (localX) to originY.
                    int absoluteX = originX + localY;
                    int absoluteY = originY + localX;
                    // Only locs strictly inside the heights grid are added: coordinates must be at
                    // least 1 and below the grid length minus 2, so the outer edge tiles are
                    // skipped.
                    if (absoluteX > 0) {
                        if (c <= 6) throw new IllegalStateException();
                        if (absoluteY > 0) {
                            if (c <= 6) throw new IllegalStateException();
                            if (absoluteX < scene.heights[0].length - 2) {
                                if (c <= 6) throw new IllegalStateException();
                                if (absoluteY < scene.heights[0][0].length - 2) {
                                    if (c <= 6) throw new IllegalStateException();
                                    int adjustedPlane = plane;
                                    // Bit 2 in the plane-1 flags for this tile lowers the plane
                                    // used to pick the collision map by one. The loc itself is
                                    // still added on the unlowered plane.
                                    if (2 == (scene.flags[1][absoluteX][absoluteY] & 2)) {
                                        if (c <= 6) throw new IllegalStateException();
                                        --adjustedPlane;
                                    }
                                    CollisionMap collisionMap = null;
                                    // A lowered plane of -1, or a scene with no collision maps,
                                    // leaves collisionMap null for addLoc.
                                    if (adjustedPlane >= 0) {
                                        if (c <= 6) throw new IllegalStateException();
                                        if (null != scene.collisionMaps) {
                                            if (c <= 6) throw new IllegalStateException();
                                            collisionMap = scene.collisionMaps[adjustedPlane];
                                        }
                                    }
                                    OverlayApplier.addLoc(scene, plane, absoluteX, absoluteY, locId, orientation, type, collisionMap, 1201776289);
                                }
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "ef.aa(" + ')');
        }
    }

    /**
     * Runs one frame in this order: entity and marker updates, camera placement from pitch, yaw
     * and zoom, choice of render plane, temporary shake offsets, the scene draw, overlays and the
     * hint arrow, the area flag, camera restore and the loading overlay. The camera fields changed
     * by shake are saved first and written back near the end, so shake never builds up across
     * frames. cs2Comma must stay above -2051832725; otherwise many branches throw or return
     * partway through the frame.
     */
    static final void drawFrame(int x, int y, int width, int height, int cs2Comma) {
        try {
            // Steps the render-cycle counter by a fixed amount once per frame.
            client.renderCycle -= 802890573;
            // The click helper receives the current client cycle before any entities are added for
            // this frame.
            ObjectDefinition4.topLevelScene.clickHelper.cycle = -1782001115 * client.cycle;
            // Camera coordinates are divided into tiles by >> 7 (128 units per tile). When the
            // active camera's tile equals the destination tile on both axes, destinationX is
            // cleared.
            if (BezierMath.activeCamera.x * 406046155 >> 7 == client.destinationX * 2028358579) {
                if (cs2Comma <= -2051832725) throw new IllegalStateException();
                if (BezierMath.activeCamera.y * 413352991 >> 7 == 208125387 * client.destinationY) {
                    client.destinationX = 0;
                }
            }
            Scene scene62 = ObjectDefinition4.topLevelScene;
            // While the compass timer runs, a marker model is added on a circle around the focus
            // point in the compassTarget direction. The circle's radius shrinks as zoom grows but
            // never drops below 384.
            if (client.compassTimer * -1786385883 > 0) {
                // With an out-of-range cs2Comma, this branch ends the frame silently instead of
                // throwing.
                if (cs2Comma <= -2051832725) return;
                int angle = -486438272 * client.compassTarget;
                ModelData model = CountSums.markerModel;
                int minRadius = 384;
                int radius = Math.max(384, 2000 - 890698618 * client.cameraZoom);
                // Sine entries are fixed point, so dividing by 65536.0 gives a fraction. An entry
                // of 32768 with radius 1000 moves the point 500 units from the focus. The angle is
                // masked to the 2048-entry table.
                int pointX = -1152309379 * client.focusX - (int) ((TrigTable2.SIN_TABLE[angle & 2047]) / 65536.0 * radius);
                int pointY = 89923467 * client.focusZ - (int) (radius * ((ColorUtil.getTableEntry(angle, -2080831680)) / 65536.0));
                // The marker's key packs its tile position (point >> 7), fixed values and the
                // scene id; it is registered 60 units high at the focus height.
                long key = RestQueryTask.packKey(pointX >> 7, pointY >> 7, 5, false, -1, -825145433 * scene62.id, 1486707715);
                AudioStream.addEntity(scene62.clickHelper, scene62.plane * -2066943567, pointX, pointY, client.focusHeight * 1440959363, 60, model, angle, key, false);
            }
            scene62 = ObjectDefinition4.topLevelScene;
            // When the top menu entry has opcode 60, a marker is placed in the same way as the
            // compass marker. The angle is the entry's argument times 128, so argument 4 gives
            // angle 512.
            int maxIndex = CameraUtil.getMaxIndex((byte) 0);
            if (scene62 == ObjectDefinition4.topLevelScene) {
                if (cs2Comma <= -2051832725) return;
                if (maxIndex >= 0) {
                    if (cs2Comma <= -2051832725) return;
                    if (client.menu.opcodes[maxIndex] == 60) {
                        if (cs2Comma <= -2051832725) throw new IllegalStateException();
                        int angle = client.menu.arguments[maxIndex] * 128;
                        ModelData model = CountSums.markerModel;
                        int minRadius = 384;
                        int radius = Math.max(384, 2000 - 890698618 * client.cameraZoom);
                        int pointX = -1152309379 * client.focusX - (int) ((TrigTable2.SIN_TABLE[angle & 2047]) / 65536.0 * radius);
                        int pointY = 89923467 * client.focusZ - (int) (radius * ((ColorUtil.getTableEntry(angle, -2040595041)) / 65536.0));
                        long key = RestQueryTask.packKey(pointX >> 7, pointY >> 7, 5, false, -1, scene62.id * -825145433, 1486707715);
                        AudioStream.addEntity(scene62.clickHelper, scene62.plane * -2066943567, pointX, pointY, 1440959363 * client.focusHeight, 60, model, angle, key, false);
                    }
                }
            }
            // Scene state, pending actions, player sprites and entity queues are refreshed in this
            // fixed order before graphics objects are processed.
            EntryComparator.updateScene(ObjectDefinition4.topLevelScene, -2140166655);
            MenuOptions.processPendingActions(ObjectDefinition4.topLevelScene, -1562587506);
            SceneObjectRenderer.updatePlayerSprites(ObjectDefinition4.topLevelScene, MidiStatus.NONE, -795980749);
            SceneObjectRenderer.updatePlayerSprites(ObjectDefinition4.topLevelScene, MidiStatus.ONE, -1016285734);
            SpotType.queueEntities(ObjectDefinition4.topLevelScene, true, -2031906252);
            SpotType.refreshPlayers(ObjectDefinition4.topLevelScene, -515162551);
            SpotType.queueEntities(ObjectDefinition4.topLevelScene, false, -1370534931);
            LoadTask.updateEntityPaths(ObjectDefinition4.topLevelScene, 407744035);
            scene62 = ObjectDefinition4.topLevelScene;
            // Walks graphics objects from the tail towards the head. Objects on another plane, or
            // already finished, are unlinked. Objects whose start cycle has not yet come stay
            // queued but are not drawn. Started objects advance by cycleDelta and are unlinked if
            // that finishes them; otherwise they are added to the scene for this frame.
            for (GraphicsObjectEntity source = (GraphicsObjectEntity) NodeDeque.takeLast(scene62.graphicsObjects); source != null; source = (GraphicsObjectEntity) scene62.graphicsObjects.previousNode()) {
                if (cs2Comma <= -2051832725) throw new IllegalStateException();
                if (1317959927 * source.level == -2066943567 * scene62.plane) {
                    if (!source.finished) {
                        if (-1782001115 * client.cycle >= 457140355 * source.startCycle) {
                            source.advanceWrapper(client.cycleDelta * -895463339, 2133536490);
                            if (source.finished) {
                                if (cs2Comma <= -2051832725) throw new IllegalStateException();
                                source.unlink();
                                continue;
                            }
                            AudioStream.addEntity(scene62.clickHelper, 1317959927 * source.level, -1719565105 * source.x, 324113643 * source.y, -1317372139 * source.z, 60, source, 0, -1L, false);
                        }
                        continue;
                    }
                    if (cs2Comma <= -2051832725) throw new IllegalStateException();
                }
                source.unlink();
            }
            SceneObjectRenderer.updatePlayerSprites(ObjectDefinition4.topLevelScene, MidiStatus.TWO, 1404799488);
            // The viewport is set up first because the clip rectangle and zoom below read the
            // viewport fields it fills.
            ObjectDefinition3.setupViewport(x, y, width, height, true, (byte) 105);
            int areax = -45791357 * client.viewportX;
            int areay = 1577771323 * client.viewportY;
            int areaw = 1078573751 * client.viewportWidth;
            int areah = 370703777 * client.viewportHeight;
            // The clip takes right and bottom edges rather than sizes, hence x + width and y +
            // height.
            Graphics2.setClip(areax, areay, areaw + areax, areay + areah);
            RenderPipeline.resetClip();
            Graphics2.clearViewport();
            // Pitch has a floor of followHeight / 256 and, while shake slot 4 is on, a floor of
            // its amplitude + 128; the larger floor wins.
            int cameraPitch = -118476971 * client.cameraPitch;
            if (-8836719 * client.followHeight / 256 > cameraPitch) {
                if (cs2Comma <= -2051832725) throw new IllegalStateException();
                cameraPitch = -8836719 * client.followHeight / 256;
            }
            if (client.shakeEnabled[4]) {
                if (cs2Comma <= -2051832725) throw new IllegalStateException();
                if (client.shakeAmplitude[4] + 128 > cameraPitch) {
                    if (cs2Comma <= -2051832725) throw new IllegalStateException();
                    cameraPitch = client.shakeAmplitude[4] + 128;
                }
            }
            // Yaw is kept in 0..2047, matching the 2048-step angle tables.
            int cameraYaw = client.cameraYaw * -1225851743 & 2047;
            int eyeX = -288890197 * RestThreadFactory.counter;
            int eyeY = ByteUtil.cameraY * 273449675;
            int eyeZ = -495730721 * SlotRecord.lastIndex;
            // The camera pulls back further as it tilts: pitch 128 gives a distance of 600 + 384 =
            // 984.
            int distance = 600 + cameraPitch * 3;
            // Viewport height above 334 is clamped to 0..100 and used as a percentage between
            // minZoom and maxZoom, so heights of 334 or less use minZoom and 434 or more use
            // maxZoom. With distance 984, minZoom 256, maxZoom 512 and height 384, the factor is
            // 256 + 128 = 384, giving 984 * 384 / 256 = 1476.
            int elapsed = areah - 334;
            if (elapsed < 0) {
                if (cs2Comma <= -2051832725) return;
                elapsed = 0;
            } else if (elapsed > 100) {
                if (cs2Comma <= -2051832725) throw new IllegalStateException();
                elapsed = 100;
            }
            // Zoom is interpolated between the two limits by the viewport height
            int zoomDistance = distance * ((client.maxZoom - client.minZoom) * elapsed / 100 + client.minZoom) / 256;
            // Negated angles are wrapped back into 0..2047, so an angle of 0 stays 0 and its
            // rotation is skipped.
            int inversePitch = 2048 - cameraPitch & 2047;
            int inverseYaw = 2048 - cameraYaw & 2047;
            // The offset starts as (0, 0, zoomDistance). It is rotated about the x axis by pitch
            // and then about the vertical axis by yaw, and each product is shifted down 16 bits
            // because the tables are fixed point.
            int fx = 0;
            int fy = 0;
            int fz = zoomDistance;
            if (inversePitch != 0) {
                if (cs2Comma <= -2051832725) throw new IllegalStateException();
                int sin = RenderPipeline.sinTable[inversePitch];
                int cos = RenderPipeline.cosTable[inversePitch];
                int rx = fy * cos - zoomDistance * sin >> 16;
                int rz = fy * sin + zoomDistance * cos >> 16;
                fy = rx;
                fz = rz;
            }
            if (0 != inverseYaw) {
                if (cs2Comma <= -2051832725) throw new IllegalStateException();
                int sin = RenderPipeline.sinTable[inverseYaw];
                int cos = RenderPipeline.cosTable[inverseYaw];
                int rx = fz * sin + fx * cos >> 16;
                int rz = fz * cos - fx * sin >> 16;
                fx = rx;
                fz = rz;
            }
            // The rotated offset is subtracted from the eye point. A custom camera writes the
            // result to the separate target fields; otherwise it goes to the live camera fields
            // that the roof trace, shake and draw read below.
            if (client.customCamera) {
                if (cs2Comma <= -2051832725) throw new IllegalStateException();
                Display.cameraTargetX = 1837215149 * (eyeX - fx);
                CacheHolder.counter = -995191059 * (eyeY - fy);
                FriendsChat.nextId = 769482223 * (eyeZ - fz);
                Language.cameraTargetPitch = 720002351 * cameraPitch;
                NodeComparator.cameraTargetYaw = -371828469 * cameraYaw;
            } else {
                CacheHelper.cameraX = 1383346695 * (eyeX - fx);
                RequestComparator.cameraY = -2144221 * (eyeY - fy);
                LoginScreen.cameraZ = 1477322925 * (eyeZ - fz);
                SoundCodec.cameraPitch = 723330913 * cameraPitch;
                Timer.cameraYaw = 648305205 * cameraYaw;
            }
            // In camera mode 1, with scene state at least 2, a check runs every 50 cycles. If the
            // eye tile differs from the active camera tile on either axis, a request is sent with
            // the absolute eye tile (scene base plus eye >> 7) and the camera's plane.
            focusCheck: {
                if (client.cameraMode * 88002771 == 1) {
                    if (cs2Comma <= -2051832725) throw new IllegalStateException();
                    if (client.sceneStateLevel * -1248277365 >= 2) {
                        if (cs2Comma <= -2051832725) return;
                        if (-1782001115 * client.cycle % 50 == 0) {
                            if (cs2Comma <= -2051832725) throw new IllegalStateException();
                            if (-288890197 * RestThreadFactory.counter >> 7 == BezierMath.activeCamera.x * 406046155 >> 7) {
                                if (cs2Comma <= -2051832725) throw new IllegalStateException();
                                if (-495730721 * SlotRecord.lastIndex >> 7 == 413352991 * BezierMath.activeCamera.y >> 7) {
                                    break focusCheck;
                                }
                            }
                            int level = -1594026029 * BezierMath.activeCamera.plane;
                            HttpFetcher.sendRequest(-1427471673 * ObjectDefinition4.topLevelScene.baseX + (-288890197 * RestThreadFactory.counter >> 7), (-495730721 * SlotRecord.lastIndex >> 7) + 1397534037 * ObjectDefinition4.topLevelScene.baseY, level, true, (byte) 70);
                        }
                    }
                }
            }
            // A custom camera takes its plane from findWalkableDirection. Otherwise the plane
            // comes from the roof search below.
            int renderPlane;
            if (!client.customCamera) {
                if (cs2Comma <= -2051832725) throw new IllegalStateException();
                int topPlane;
                findPlane: {
                    // With the icon cache enabled, the current plane is drawn with no roof search.
                    if (WorldMapElement.iconCache.isEnabled(-2023959419)) {
                        topPlane = -2066943567 * ObjectDefinition4.topLevelScene.plane;
                    } else {
                        // Stays 3 unless a tile with flag bit 4 on the current plane is found on
                        // the traced line or under the focus tile; in that case the current plane
                        // is used.
                        int roofPlane = 3;
                        int cameraTileX = (client.focusX * -1152309379) >> 7;
                        int cameraTileZ = (client.focusZ * 89923467) >> 7;
                        // Walk the tiles between camera and focus, looking for roofed tiles
                        traceLine: {
                            // The line is only traced when pitch is below 310. Steeper views skip
                            // the trace and check just the focus tile.
                            if (SoundCodec.cameraPitch * -719340383 < 310) {
                                if (cs2Comma <= -2051832725) return;
                                int markerZ;
                                int markerX;
                                // Camera mode 1 traces towards the eye tile; other modes trace
                                // towards the focus tile.
                                if (88002771 * client.cameraMode == 1) {
                                    if (cs2Comma <= -2051832725) throw new IllegalStateException();
                                    markerX = -288890197 * RestThreadFactory.counter >> 7;
                                    markerZ = -495730721 * SlotRecord.lastIndex >> 7;
                                } else {
                                    markerX = cameraTileX;
                                    markerZ = cameraTileZ;
                                }
                                int startX = CacheHelper.cameraX * -1532322889 >> 7;
                                int startZ = LoginScreen.cameraZ * -634553563 >> 7;
                                // The camera tile and the target tile must both lie in 0..103 on
                                // both axes. If any is outside, the search is dropped and the
                                // current plane is drawn.
                                if (startX >= 0) {
                                    if (cs2Comma <= -2051832725) throw new IllegalStateException();
                                    if (104 > startX) {
                                        if (cs2Comma <= -2051832725) throw new IllegalStateException();
                                        if (startZ >= 0) {
                                            if (cs2Comma <= -2051832725) return;
                                            if (104 > startZ) {
                                                if (markerX >= 0) {
                                                    if (cs2Comma <= -2051832725) throw new IllegalStateException();
                                                    if (104 > markerX) {
                                                        if (cs2Comma <= -2051832725) throw new IllegalStateException();
                                                        if (markerZ >= 0) {
                                                            if (cs2Comma <= -2051832725) throw new IllegalStateException();
                                                            if (104 > markerZ) {
                                                                if (0 != (ObjectDefinition4.topLevelScene.flags[-2066943567 * ObjectDefinition4.topLevelScene.plane][startX][startZ] & 4)) {
                                                                    if (cs2Comma <= -2051832725) throw new IllegalStateException();
                                                                    roofPlane = -2066943567 * ObjectDefinition4.topLevelScene.plane;
                                                                }
                                                                int dx;
                                                                if (markerX > startX) {
                                                                    if (cs2Comma <= -2051832725) throw new IllegalStateException();
                                                                    dx = markerX - startX;
                                                                } else dx = startX - markerX;
                                                                int dz;
                                                                if (markerZ > startZ) {
                                                                    if (cs2Comma <= -2051832725) throw new IllegalStateException();
                                                                    dz = markerZ - startZ;
                                                                } else dz = startZ - markerZ;
                                                                // The longer axis is stepped one tile at a time. The
                                                                // drift accumulator starts at half a tile (32768)
                                                                // and adds slope = 65536 * short / long per step; on
                                                                // reaching 65536 it moves one tile along the short
                                                                // axis. With dx 4 and dz 2 the slope is 32768, so z
                                                                // moves on the first and third steps, two moves in
                                                                // all.
                                                                if (dx > dz) {
                                                                    if (cs2Comma <= -2051832725) return;
                                                                    int slope = 65536 * dz / dx;
                                                                    int drift = 32768;
                                                                    while (startX != markerX) {
                                                                        if (cs2Comma <= -2051832725) throw new IllegalStateException();
                                                                        if (startX < markerX) {
                                                                            if (cs2Comma <= -2051832725) throw new IllegalStateException();
                                                                            ++startX;
                                                                        } else if (startX > markerX) {
                                                                            if (cs2Comma <= -2051832725) throw new IllegalStateException();
                                                                            --startX;
                                                                        }
                                                                        if (0 != (ObjectDefinition4.topLevelScene.flags[-2066943567 * ObjectDefinition4.topLevelScene.plane][startX][startZ] & 4)) {
                                                                            if (cs2Comma <= -2051832725) throw new IllegalStateException();
                                                                            roofPlane = -2066943567 * ObjectDefinition4.topLevelScene.plane;
                                                                        }
                                                                        drift += slope;
                                                                        if (drift >= 65536) {
                                                                            if (cs2Comma <= -2051832725) return;
                                                                            drift -= 65536;
                                                                            if (startZ < markerZ) {
                                                                                if (cs2Comma <= -2051832725) throw new IllegalStateException();
                                                                                ++startZ;
                                                                            } else if (startZ > markerZ) {
                                                                                if (cs2Comma <= -2051832725) return;
                                                                                --startZ;
                                                                            }
                                                                            if (0 != (ObjectDefinition4.topLevelScene.flags[-2066943567 * ObjectDefinition4.topLevelScene.plane][startX][startZ] & 4)) {
                                                                                if (cs2Comma <= -2051832725) return;
                                                                                roofPlane = -2066943567 * ObjectDefinition4.topLevelScene.plane;
                                                                            }
                                                                        }
                                                                    }
                                                                    // After the trace, control reaches the focus-tile
                                                                    // check below, which can also set the roof plane.
                                                                    break traceLine;
                                                                }
                                                                // Equal nonzero spans fall here with slope 65536, so
                                                                // both axes step every time. When both spans are
                                                                // zero the loop is skipped.
                                                                if (dz > 0) {
                                                                    if (cs2Comma <= -2051832725) return;
                                                                    int slope = 65536 * dx / dz;
                                                                    int drift = 32768;
                                                                    while (markerZ != startZ) {
                                                                        if (startZ < markerZ) {
                                                                            if (cs2Comma <= -2051832725) throw new IllegalStateException();
                                                                            ++startZ;
                                                                        } else if (startZ > markerZ) --startZ;
                                                                        if (0 != (ObjectDefinition4.topLevelScene.flags[-2066943567 * ObjectDefinition4.topLevelScene.plane][startX][startZ] & 4)) {
                                                                            if (cs2Comma <= -2051832725) throw new IllegalStateException();
                                                                            roofPlane = -2066943567 * ObjectDefinition4.topLevelScene.plane;
                                                                        }
                                                                        drift += slope;
                                                                        if (drift >= 65536) {
                                                                            if (cs2Comma <= -2051832725) throw new IllegalStateException();
                                                                            drift -= 65536;
                                                                            if (startX < markerX) ++startX;
                                                                            else if (startX > markerX) {
                                                                                if (cs2Comma <= -2051832725) throw new IllegalStateException();
                                                                                --startX;
                                                                            }
                                                                            if (0 != (ObjectDefinition4.topLevelScene.flags[-2066943567 * ObjectDefinition4.topLevelScene.plane][startX][startZ] & 4))
                                                                                roofPlane = -2066943567 * ObjectDefinition4.topLevelScene.plane;
                                                                        }
                                                                    }
                                                                }
                                                                break traceLine;
                                                            }
                                                        }
                                                    }
                                                }
                                                // Reached when the target tile lies outside 0..103.
                                                topPlane = -2066943567 * ObjectDefinition4.topLevelScene.plane;
                                                break findPlane;
                                            }
                                            if (cs2Comma <= -2051832725) throw new IllegalStateException();
                                        }
                                    }
                                }
                                topPlane = -2066943567 * ObjectDefinition4.topLevelScene.plane;
                                break findPlane;
                            }
                        }
                        // The focus tile must lie in 0..103 on both axes for roofPlane to be used;
                        // otherwise the current plane is drawn.
                        if (cameraTileX >= 0) {
                            if (cs2Comma <= -2051832725) throw new IllegalStateException();
                            if (104 > cameraTileX && cameraTileZ >= 0) {
                                if (cs2Comma <= -2051832725) throw new IllegalStateException();
                                if (104 > cameraTileZ) {
                                    if (0 != (ObjectDefinition4.topLevelScene.flags[-2066943567 * ObjectDefinition4.topLevelScene.plane][cameraTileX][cameraTileZ] & 4)) {
                                        if (cs2Comma <= -2051832725) throw new IllegalStateException();
                                        roofPlane = -2066943567 * ObjectDefinition4.topLevelScene.plane;
                                    }
                                    topPlane = roofPlane;
                                } else {
                                    if (cs2Comma <= -2051832725) throw new IllegalStateException();
                                    topPlane = -2066943567 * ObjectDefinition4.topLevelScene.plane;
                                }
                            } else topPlane = -2066943567 * ObjectDefinition4.topLevelScene.plane;
                        } else topPlane = -2066943567 * ObjectDefinition4.topLevelScene.plane;
                    }
                }
                renderPlane = topPlane;
            } else {
                renderPlane = BackgroundLoader.findWalkableDirection((byte) -31);
            }
            // Live camera values are saved before shake offsets are added, and they are written
            // back after drawing.
            int savedCameraX = -1532322889 * CacheHelper.cameraX;
            int savedCameraY = 2017961867 * RequestComparator.cameraY;
            int savedCameraZ = -634553563 * LoginScreen.cameraZ;
            int savedCameraPitch = -719340383 * SoundCodec.cameraPitch;
            int savedCameraYaw = 290695197 * Timer.cameraYaw;
            // Five shake slots act on x, y, z, yaw and pitch in that order. Each enabled slot adds
            // a random jitter in about [-jitter, jitter] plus a sine term with the slot's
            // amplitude. With jitter 0 and amplitude 10, the offset follows 10 * sin(cycle / 100 *
            // speed).
            int loop = 0;
            while (true) {
                if (loop >= 5) break;
                if (cs2Comma <= -2051832725) throw new IllegalStateException();
                if (client.shakeEnabled[loop]) {
                    int delta = (int) ((Math.random() * (double) (2 * client.shakeJitter[loop] + 1)) - (double) client.shakeJitter[loop] + Math.sin((double) client.shakeCycle[loop] / 100.0D * (double) client.shakeSpeed[loop]) * (double) client.shakeAmplitude[loop]);
                    if (0 == loop) {
                        if (cs2Comma <= -2051832725) throw new IllegalStateException();
                        CacheHelper.cameraX += 1383346695 * delta;
                    }
                    if (1 == loop) {
                        if (cs2Comma <= -2051832725) throw new IllegalStateException();
                        RequestComparator.cameraY += -2144221 * delta;
                    }
                    if (2 == loop) {
                        if (cs2Comma <= -2051832725) throw new IllegalStateException();
                        LoginScreen.cameraZ += 1477322925 * delta;
                    }
                    if (3 == loop) {
                        if (cs2Comma <= -2051832725) throw new IllegalStateException();
                        // Yaw shake wraps within 0..2047 instead of being clamped.
                        Timer.cameraYaw = (290695197 * Timer.cameraYaw + delta & 2047) * 648305205;
                    }
                    if (loop == 4) {
                        if (cs2Comma <= -2051832725) throw new IllegalStateException();
                        SoundCodec.cameraPitch += 723330913 * delta;
                        // Pitch shake is replaced with fixed values when it falls below 128 or
                        // rises above 383.
                        if (SoundCodec.cameraPitch * -719340383 < 128) SoundCodec.cameraPitch = -1902923648;
                        if (-719340383 * SoundCodec.cameraPitch > 383) {
                            if (cs2Comma <= -2051832725) throw new IllegalStateException();
                            SoundCodec.cameraPitch = -2137134561;
                        }
                    }
                }
                loop++;
            }
            // While a mouse button is down, the cursor position replaces the current mouse
            // position.
            int mouseX = 659927215 * GlobalState.mouseX;
            int mouseY = -95840837 * GlobalState.mouseY;
            if (-2120550541 * GlobalState.clickButton != 0) {
                if (cs2Comma <= -2051832725) throw new IllegalStateException();
                mouseX = 490628893 * GlobalState.cursorX;
                mouseY = 1579353789 * GlobalState.cursorY;
            }
            // Inside the viewport, the camera's mouse state and each scene's click helper get
            // viewport-relative coordinates. Anywhere outside, the flags are cleared instead.
            if (mouseX >= areax) {
                if (cs2Comma <= -2051832725) throw new IllegalStateException();
                if (mouseX < areaw + areax) {
                    if (cs2Comma <= -2051832725) throw new IllegalStateException();
                    if (mouseY >= areay) {
                        if (cs2Comma <= -2051832725) throw new IllegalStateException();
                        if (mouseY < areah + areay) {
                            if (cs2Comma <= -2051832725) throw new IllegalStateException();
                            ClanChannelImpl.resetCamera(mouseX - areax, mouseY - areay, 960493532);
                            for (Scene s : (Iterable<Scene>) client.scenes)
                                s.clickHelper.updateMouse(s.plane * -2066943567, mouseX - areax, mouseY - areay);
                        } else SocialManager.clearFlags(-1330416862);
                    } else SocialManager.clearFlags(-1330416862);
                } else SocialManager.clearFlags(-1330416862);
            } else SocialManager.clearFlags(-1330416862);
            AsyncUrlLoader.doNothing(1434881191);
            client.renderViewport(areax, areay, areaw, areah, 0);
            AsyncUrlLoader.doNothing(826097289);
            // The value read here is put back into the render scale after the scene draw, because
            // the draw temporarily sets the scale from the camera zoom.
            int previousClip = RenderPipeline.getPixelWidth();
            // The hardware renderer choice follows the GPU setting only for the scene draw and is
            // switched off right after it.
            RenderPipeline.chooseHardwareRenderer(ParallelArrays.clientRef.gpuEnabled);
            RenderPipeline.state.scale = client.cameraZoom * -1702134339;
            ToggleMode toggleMode;
            // A current scene id of -1 selects toggle mode FIRST; any other id selects SECOND.
            if (-1 == client.currentSceneId * 999219323) {
                if (cs2Comma <= -2051832725) throw new IllegalStateException();
                toggleMode = ToggleMode.FIRST;
            } else toggleMode = ToggleMode.SECOND;
            ObjectDefinition4.topLevelScene.clickHelper.setToggleMode(toggleMode);
            // The scene is drawn from the shaken camera values on the chosen plane, with the focus
            // point passed for the custom camera path.
            ClickHelper.drawScene(ObjectDefinition4.topLevelScene.clickHelper, -1532322889 * CacheHelper.cameraX, 2017961867 * RequestComparator.cameraY, -634553563 * LoginScreen.cameraZ, -719340383 * SoundCodec.cameraPitch, 290695197 * Timer.cameraYaw, renderPlane, -1152309379 * client.focusX, 89923467 * client.focusZ, client.customCamera);
            RenderPipeline.chooseHardwareRenderer(false);
            if (client.overlayEnabled) {
                if (cs2Comma <= -2051832725) throw new IllegalStateException();
                Graphics2.renderOverlay();
            }
            RenderPipeline.state.scale = previousClip;
            AsyncUrlLoader.doNothing(-151963920);
            // After the draw, the top-level click helper and the click helper of each sub-scene
            // listed in entityIndices are reset. Null entries are skipped.
            ObjectDefinition4.topLevelScene.clickHelper.resetAfterDraw();
            int layerSeq;
            for (layerSeq = 0; layerSeq < ObjectDefinition4.topLevelScene.entityIndices.size(1531465632); ++layerSeq) {
                if (cs2Comma <= -2051832725) throw new IllegalStateException();
                Sequence toplayer = (Sequence) ObjectDefinition4.topLevelScene.entities.get(IntBuffer.elementOf(ObjectDefinition4.topLevelScene.entityIndices, layerSeq, (short) 32421));
                if (toplayer != null) {
                    if (cs2Comma <= -2051832725) throw new IllegalStateException();
                    toplayer.world.clickHelper.resetAfterDraw();
                }
            }
            // Entity overlays are drawn for the top-level scene first and then for each listed
            // sub-scene, all clipped to the same viewport rectangle.
            SceneObjectRenderer.renderEntityOverlays(ObjectDefinition4.topLevelScene, areax, areay, areaw, areah, (byte) 29);
            for (layerSeq = 0; layerSeq < ObjectDefinition4.topLevelScene.entityIndices.size(1921751499); ++layerSeq) {
                if (cs2Comma <= -2051832725) throw new IllegalStateException();

                Sequence layer = (Sequence) ObjectDefinition4.topLevelScene.entities.get(IntBuffer.elementOf(ObjectDefinition4.topLevelScene.entityIndices, layerSeq, (short) 15590));
                if (layer != null) {
                    if (cs2Comma <= -2051832725) return;
                    SceneObjectRenderer.renderEntityOverlays(layer.world, areax, areay, areaw, areah, (byte) 117);
                }
            }
            Scene scene = ObjectDefinition4.topLevelScene;
            int cx;
            int cz;
            // Only hint type 2 draws a tile hint. The scene-local position is (hint tile - scene
            // base) << 7 plus a fine offset: hint tile 50 with base 18 gives 32 << 7 = 4096 before
            // the offset.
            if (client.hintType * -1615251739 != 2) {
                if (cs2Comma <= -2051832725) throw new IllegalStateException();
            } else {
                cx = -1945492459 * client.hintTileX - -1427471673 * scene.baseX << 7;
                cx += 1096176911 * client.hintOffsetX;
                cz = -32299277 * client.hintTileY - (scene.baseY * 1397534037) << 7;
                cz += 1733188031 * client.hintOffsetY;
                ScriptRunner2.computeScreenAngle(scene, cx, cz, cx, cz, -1495650058 * client.hintHeight, -701490452);
                // The arrow is drawn only when the hint projects on screen (screenX at least 0).
                // It blinks, shown during 10 of every 20 cycles, drawn 12 left of and 28 above the
                // projected point.
                if (-925798497 * client.screenX > -1) {
                    if (cs2Comma <= -2051832725) throw new IllegalStateException();
                    if (client.cycle * -1782001115 % 20 < 10) {
                        if (cs2Comma <= -2051832725) throw new IllegalStateException();
                        MenuEntryImpl.drawWidget(PlayerLook.cachedKits[0], areax + client.screenX * -925798497 - 12, areay + client.screenY * -1107243457 - 28);
                    }
                }
            }
            ((TextureManager) RenderPipeline.state.owner).flushTextures(-895463339 * client.cycleDelta, (byte) 36);
            // The area flag is recomputed every frame from the camera's absolute tile: it is set
            // inside either of two fixed rectangles.
            client.areaFlag = 0;
            cx = (ObjectDefinition4.topLevelScene.baseX * -1427471673) + (406046155 * BezierMath.activeCamera.x >> 7);
            cz = (BezierMath.activeCamera.y * 413352991 >> 7) + (ObjectDefinition4.topLevelScene.baseY * 1397534037);
            if (cx >= 3053) {
                if (cs2Comma <= -2051832725) throw new IllegalStateException();
                if (cx <= 3156) {
                    if (cs2Comma <= -2051832725) throw new IllegalStateException();
                    if (cz >= 3056) {
                        if (cs2Comma <= -2051832725) throw new IllegalStateException();
                        if (cz <= 3136) {
                            if (cs2Comma <= -2051832725) throw new IllegalStateException();
                            client.areaFlag = 2124082989;
                        }
                    }
                }
            }
            if (cx >= 3072) {
                if (cs2Comma <= -2051832725) throw new IllegalStateException();
                if (cx <= 3118) {
                    if (cs2Comma <= -2051832725) return;
                    if (cz >= 9492) {
                        if (cs2Comma <= -2051832725) throw new IllegalStateException();
                        if (cz <= 9535) {
                            client.areaFlag = 2124082989;
                        }
                    }
                }
            }
            // While the flag reads as 1, a third fixed rectangle clears it again, which cuts that
            // area out of the earlier ones.
            if (1 == -1671808859 * client.areaFlag) {
                if (cs2Comma <= -2051832725) throw new IllegalStateException();
                if (cx >= 3139) {
                    if (cs2Comma <= -2051832725) throw new IllegalStateException();
                    if (cx <= 3199 && cz >= 3008) {
                        if (cs2Comma <= -2051832725) throw new IllegalStateException();
                        if (cz <= 3062) {
                            if (cs2Comma <= -2051832725) throw new IllegalStateException();
                            client.areaFlag = 0;
                        }
                    }
                }
            }
            // The saved values are written back here, so shake offsets affect only this frame's
            // draw.
            CacheHelper.cameraX = savedCameraX * 1383346695;
            RequestComparator.cameraY = -2144221 * savedCameraY;
            LoginScreen.cameraZ = 1477322925 * savedCameraZ;
            SoundCodec.cameraPitch = 723330913 * savedCameraPitch;
            Timer.cameraYaw = savedCameraYaw * 648305205;
            // The loading overlay stays on until no pending resources remain. While it is on, the
            // viewport is drawn again and the loading message is shown over it.
            if (client.showLoading && (0 == ResourceLoader4.countPending(RestRequest.sharedStream, true, false, (byte) -41))) {
                if (cs2Comma <= -2051832725) throw new IllegalStateException();
                client.showLoading = false;
            }
            if (client.showLoading) {
                if (cs2Comma <= -2051832725) throw new IllegalStateException();
                client.renderViewport(areax, areay, areaw, areah, 0);
                TextureManager.drawTooltip(ActionConstants.loadingMessage, false, (byte) -26);
            }
        } catch (RuntimeException ex) {
            // Any runtime failure in the frame is rethrown through wrapException with this
            // method's tag.
            throw ClientScript.wrapException(ex, "ef.ih(" + ')');
        }
    }
}
