/*
 * Holds seven square texture sizes (8 to 128 pixels), a copy of them sorted by EntryComparator2,
 * and several methods that each return them in declaration order. The class also hosts unrelated
 * static routines. createEntry builds an outgoing Packet whose buffer capacity depends on the
 * packet type's size. updateMovement advances one actor's facing, turning, movement animation,
 * spot animations and main animation for a tick. handleInterfaceOp applies appearance-editing
 * interface ops and, for one op, sends the result through createEntry. drawWidgetGroup draws a
 * widget group, or marks roots dirty when the group is not loaded yet.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;

import net.runelite.api.events.AnimationChanged;

/**
 * Instances are only created by the seven constants below, so code can compare sizes by reference
 * as well as by area.
 */
public class TextureSize {

    public static final int MAX_CAPACITY = 32768;

    // --- static fields ---
    static final TextureSize SIZE_16 = new TextureSize(0, 16, 16);
    /**
     * Each constant passes its index, then a width and height that are equal. Indices run 0 to 6
     * in declaration order, which is not size order (16 comes first and 8 is fifth).
     */
    static final TextureSize SIZE_128 = new TextureSize(1, 128, 128);
    static final TextureSize SIZE_48 = new TextureSize(2, 48, 48);
    static final TextureSize SIZE_64 = new TextureSize(3, 64, 64);
    static final TextureSize SIZE_8 = new TextureSize(4, 8, 8);
    static final TextureSize SIZE_32 = new TextureSize(5, 32, 32);
    static final TextureSize SIZE_96 = new TextureSize(6, 96, 96);

    /**
     * This initializer must stay below the seven constants, since static fields initialize in text
     * order; moved above them, allValues would fill the array with nulls. allValues returns a new
     * array, so the sort in the static block reorders only this copy and none of the arrays the
     * factory methods return.
     */
    static final TextureSize[] sortedValues = allValues();

    static {
        // Runs after sortedValues is assigned because static initializers run in text order; every
        // other static member can rely on sortedValues being sorted.
        Arrays.sort(sortedValues, new EntryComparator2());
    }

    // --- instance fields ---
    final int index;
    final int width;
    final int height;

    /**
     * Callers pass the plain index and dimensions; the scaling happens here, so code building a
     * new size must not scale the arguments itself.
     */
    TextureSize(int index, int width, int height) {
        this.index = -1112741871 * index;
        this.width = width * 971659955;
        this.height = height * -1009003877;
    }

    /**
     * Multiplies the height and width it reads back from the fields, with int wraparound, and
     * ignores mode. For a size built with 32 and 32 the product is meant to be 1024. A
     * RuntimeException thrown here is wrapped by ClientScript.wrapException with a fixed tag and
     * rethrown.
     */
    int area(byte mode) {
        try {
            return -156318829 * height * (694543483 * width);
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "ka.ay(" + ')');
        }
    }

    /** The value EntryComparator2 sorts by: the area. */
    int getSortValue(byte mode) {
        // Passes mode straight through, so sorting by this value and calling area give the same
        // number for each size.
        return this.area(mode);
    }

    /**
     * Builds a new array on each call, in declaration order 16, 128, 48, 64, 8, 32, 96. The static
     * initializer sorts its result in place, and that is safe only because the array is new.
     */
    static TextureSize[] allValues() {
        return new TextureSize[]{
                SIZE_16,
                SIZE_128,
                SIZE_48,
                SIZE_64,
                SIZE_8,
                SIZE_32,
                SIZE_96
        };
    }

    /**
     * Returns the same seven constants in the same order as allValues, in a new array each call,
     * so a caller may change the result without affecting others.
     */
    static TextureSize[] listValues() {
        return new TextureSize[]{
                SIZE_16,
                SIZE_128,
                SIZE_48,
                SIZE_64,
                SIZE_8,
                SIZE_32,
                SIZE_96
        };
    }

    /**
     * Same contents and order as allValues and listValues; each call allocates a new seven-element
     * array.
     */
    static TextureSize[] copyValues() {
        return new TextureSize[]{
                SIZE_16,
                SIZE_128,
                SIZE_48,
                SIZE_64,
                SIZE_8,
                SIZE_32,
                SIZE_96
        };
    }

    /**
     * Gets a Packet from MenuOptions.getOrCreateMenu, sets its type and size from type, and picks
     * a buffer capacity by the size read back. For -1 the capacity is 260 bytes, for -2 it is
     * 10000, for up to 18 it is 20, for up to 98 it is 100, and above that it is 260. A size of 40
     * gets a 100-byte buffer. The cipher is then attached, the type id is written as the first
     * byte, and position is reset. secondary must be 0 or more, or the -2, small and medium
     * branches throw.
     */
    public static Packet createEntry(PacketType type, IsaacCipher loader, byte secondary) {
        try {
            Packet entry = MenuOptions.getOrCreateMenu((byte) -22);
            entry.type = type;
            // entry.size is later read through a different constant; the chain of comparisons
            // below must use that read form and not type.size directly.
            entry.size = 978338763 * type.size;
            if (-1 == -76101975 * entry.size) {
                entry.buffer = new ByteBufferBlock(260);
            } else if (-76101975 * entry.size == -2) {
                if (secondary <= -1) {
                    throw new IllegalStateException();
                }
                entry.buffer = new ByteBufferBlock(10000);
            } else if (-76101975 * entry.size <= 18) {
                if (secondary <= -1) {
                    throw new IllegalStateException();
                }
                entry.buffer = new ByteBufferBlock(20);
            } else if (-76101975 * entry.size <= 98) {
                if (secondary <= -1) {
                    throw new IllegalStateException();
                }
                entry.buffer = new ByteBufferBlock(100);
            } else {
                entry.buffer = new ByteBufferBlock(260);
            }
            // The cipher from loader is set before anything is written. The type id byte written
            // next is the first content of every packet this method returns.
            entry.buffer.setCipherChecked(loader, 1_266_858_725);
            entry.buffer.writeByteChecked(852_466_269 * entry.type.id, -1_928_185_712);
            // Resets the packet's own position field, which is separate from the buffer's write
            // position just advanced by the id byte.
            entry.position = 0;
            return entry;
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "ka.ay(" + ')');
        }
    }

    static TextureSize[] cloneValues() {
        return new TextureSize[]{
                SIZE_16,
                SIZE_128,
                SIZE_48,
                SIZE_64,
                SIZE_8,
                SIZE_32,
                SIZE_96
        };
    }

    int computeArea() {
        // An uncalled copy: its factors are scrambled and nothing calls it.
        return -156318829 * height * (-769930723 * width);
    }

    /**
     * Runs one tick of an actor's state, in this order: face the interaction target, apply a
     * queued facing tile or direction, turn toward targetOrientation, advance the movement
     * sequence, advance spot animations, then advance the main sequence and count down
     * sequenceDelay. beforeUpdate runs first, and each normal return calls afterUpdate before
     * leaving. secondary must not be 1: at every checkpoint that value either throws
     * IllegalStateException or returns early.
     */
    static final void updateMovement(Scene scene, ActorEntity actor, int cycle, byte secondary) {
        ActorEntity.beforeUpdate(scene, actor, cycle);
        try {
            // The target section runs only when targetIndex, as read, is not -1. It changes
            // targetOrientation and never orientation; the turning step further down moves
            // orientation toward it.
            if (-1 != actor.targetIndex * -800_607_889) {
                if (secondary == 1) {
                    throw new IllegalStateException();
                }
                ActorEntity target = null;
                Scene targetScene = null;
                // target indices from 0x10000 up name an npc held by one of the client's scenes
                int npcFlag = 0x10000;
                // The index is split at 0x10000: 0x10005 gives npc index 5 and 0x0005 gives player
                // index 5. For npcs, each scene in client.scenes is tried in iteration order. The
                // first one that holds that npc index and whose id is not -1 wins. Scenes with id
                // -1 are passed over even when they hold the npc. If none matches,
                // pending.getDefault supplies the scene.
                if (-800_607_889 * actor.targetIndex >= npcFlag) {
                    int npcIndex = actor.targetIndex * -800_607_889 - npcFlag;
                    EntityCache pending = client.scenes;
                    Iterator iter = pending.iterator();
                    Scene match = null;
                    while (true) {
                        if (!iter.hasNext()) {
                            match = pending.getDefault(357_848_244);
                            break;
                        }
                        if (secondary == 1) {
                            ActorEntity.afterUpdate(scene, actor, cycle);
                            return;
                        }
                        Scene candidate = (Scene) iter.next();
                        if ((ClientNpc) candidate.npcs.get(npcIndex) == null) {
                            continue;
                        }
                        if (-1 != candidate.id * -825_145_433) {
                            if (secondary == 1) {
                                throw new IllegalStateException();
                            }
                            match = candidate;
                            break;
                        }
                    }
                    targetScene = match;
                    // The npc is read again from the chosen scene. When the fallback scene lacks
                    // that index this gives null, and the no-target branch below handles it.
                    target = (ActorEntity) targetScene.npcs.get(npcIndex);
                } else {
                    if (secondary == 1) {
                        throw new IllegalStateException();
                    }
                    // Player targets are looked up through BoundedMode.findMatching over the same
                    // scene collection, then read from that scene's players by the unshifted
                    // index.
                    targetScene = BoundedMode.findMatching(-800_607_889 * actor.targetIndex, client.scenes, 16_711_935);
                    target = (ActorEntity) targetScene.players.get(-800_607_889 * actor.targetIndex);
                }
                if (null != target) {
                    if (secondary == 1) {
                        throw new IllegalStateException();
                    }
                    // Both positions use x and z of a Vec3 taken by acquireXyz, with y fixed at 0.
                    // Every Vec3 taken here is handed back with pushToPool once the angle is
                    // known, so none may be kept past this block.
                    Vec3 actorPos = Vec3.acquireXyz(406_046_155 * actor.x, 0.0F, actor.y * 413_352_991);
                    Vec3 targetPos;
                    // When actor and target are in different scenes, the target's coordinates are
                    // mapped through the Sequence entries that
                    // ObjectDefinition4.topLevelScene.entities holds under the scene ids. An id of
                    // -1 on one side needs a single mapping, and two non -1 ids need two.
                    if (-825_145_433 * scene.id != targetScene.id * -825_145_433) {
                        if (secondary == 1) {
                            throw new IllegalStateException();
                        }
                        if (-825_145_433 * scene.id == -1) {
                            if (secondary == 1) {
                                throw new IllegalStateException();
                            }
                            Sequence targetTile = (Sequence) ObjectDefinition4.topLevelScene.entities.get(-825_145_433 * targetScene.id);
                            targetPos = targetTile.computeScreenPoint(406_046_155 * target.x, target.y * 413_352_991, 208_337_786);
                        } else if (-1 == -825_145_433 * targetScene.id) {
                            if (secondary == 1) {
                                throw new IllegalStateException();
                            }
                            Sequence sceneTile = (Sequence) ObjectDefinition4.topLevelScene.entities.get(scene.id * -825_145_433);
                            targetPos = sceneTile.computeScreenPointWithBase(406_046_155 * target.x, target.y * 413_352_991, -1_905_471_453);
                        } else {
                            Sequence targetTile = (Sequence) ObjectDefinition4.topLevelScene.entities.get(targetScene.id * -825_145_433);
                            Sequence sceneTile = (Sequence) ObjectDefinition4.topLevelScene.entities.get(scene.id * -825_145_433);
                            // Two steps: computeScreenPoint maps the target out of its own scene,
                            // then computeScreenPointWithBase maps that point into the actor's
                            // scene. The intermediate Vec3 is handed back right after.
                            Vec3 raw = targetTile.computeScreenPoint(406_046_155 * target.x, target.y * 413_352_991, 1_240_548_692);
                            targetPos = sceneTile.computeScreenPointWithBase((int) raw.x, (int) raw.z, -1_905_471_453);
                            raw.pushToPool(676_243_264);
                        }
                    } else {
                        targetPos = Vec3.acquireXyz(406_046_155 * target.x, 0.0F, target.y * 413_352_991);
                    }
                    // The offset runs from target to actor, and atan2 takes x first, so the angle
                    // is measured from the y axis. With a zero x offset and nonzero y the angle is
                    // 0; with x 5 and y 0 it is pi/2, about 512 on the scale below. When both
                    // offsets are zero, targetOrientation keeps its old value.
                    int dirOffsetX = (int) (actorPos.x - targetPos.x);
                    int dirOffsetY = (int) (actorPos.z - targetPos.z);
                    // 325.949... turns radians into the 2048-step angle scale
                    if (dirOffsetX == 0) {
                        if (secondary == 1) {
                            throw new IllegalStateException();
                        }
                        if (0 != dirOffsetY) {
                            int angle = (int) (Math.atan2(dirOffsetX, dirOffsetY) * TrigTable2.ANGLE_SCALE);
                            actor.targetOrientation = (angle & TrigTable2.ANGLE_MASK) * -180_598_927;
                        }
                    } else {
                        int angle = (int) (Math.atan2(dirOffsetX, dirOffsetY) * TrigTable2.ANGLE_SCALE);
                        actor.targetOrientation = (angle & TrigTable2.ANGLE_MASK) * -180_598_927;
                    }
                    actorPos.pushToPool(-1_472_469_068);
                    targetPos.pushToPool(-795_122_138);
                } else if (actor.resetTargetOnStop) {
                    if (secondary == 1) {
                        ActorEntity.afterUpdate(scene, actor, cycle);
                        return;
                    }
                    actor.targetIndex = 469_578_353;
                    actor.refreshTarget(-1);
                    actor.resetTargetOnStop = false;
                }
            }
            // While the actor has path steps and stepDelay reads 0 or less, the facing block is
            // skipped entirely. clearFacing is then not called, so a queued facing tile or
            // direction survives until the actor stops.
            boolean skipFacing = false;
            if (-754_790_111 * actor.pathLength != 0) {
                if (secondary == 1) {
                    throw new IllegalStateException();
                }
                if (-1_627_110_221 * actor.stepDelay <= 0) {
                    skipFacing = true;
                } else if (secondary == 1) {
                    throw new IllegalStateException();
                }
            }
            int facingTarget = -1;
            if (!skipFacing) {
                boolean facesTile = false;
                // A facing tile needs both faceX and faceY to be other than -1. Each is made
                // relative to topLevelScene's base through Tile3.regionBaseChecked before
                // subtracting from the actor's position.
                if (-1 != actor.faceX * -1_302_450_713) {
                    if (secondary == 1) {
                        throw new IllegalStateException();
                    }
                    if (actor.faceY * -168_256_407 != -1) {
                        if (secondary == 1) {
                            ActorEntity.afterUpdate(scene, actor, cycle);
                            return;
                        }
                        int base = Tile3.regionBaseChecked(actor.faceX * -1_302_450_713 - -1_427_471_673 * ObjectDefinition4.topLevelScene.baseX, -927_950_639);
                        int baseY = Tile3.regionBaseChecked(actor.faceY * -168_256_407 - ObjectDefinition4.topLevelScene.baseY * 1_397_534_037, -927_950_639);
                        int moveX = 406_046_155 * actor.x - base;
                        int moveY = 413_352_991 * actor.y - baseY;
                        if (moveX == 0) {
                            if (secondary == 1) {
                                throw new IllegalStateException();
                            }
                            if (moveY != 0) {
                                if (secondary == 1) {
                                    throw new IllegalStateException();
                                }
                                facingTarget = (int) (Math.atan2(moveX, moveY) * TrigTable2.ANGLE_SCALE) & TrigTable2.ANGLE_MASK;
                            }
                        } else {
                            facingTarget = (int) (Math.atan2(moveX, moveY) * TrigTable2.ANGLE_SCALE) & TrigTable2.ANGLE_MASK;
                        }
                        // facesTile is set even when the actor stands on the tile and no angle
                        // results. In that case faceDirection below is ignored for this tick.
                        facesTile = true;
                    }
                }
                // A queued direction applies only when no facing tile was taken this tick, so a
                // tile takes precedence over a direction.
                if (!facesTile && -1 != actor.faceDirection * -63_911_639) {
                    facingTarget = -63_911_639 * actor.faceDirection;
                }
                if (-1 != facingTarget) {
                    // With instantTurn set, orientation jumps straight to the new target, and the
                    // turning step below then finds a delta of zero.
                    actor.targetOrientation = facingTarget * -180_598_927;
                    if (actor.instantTurn) {
                        if (secondary == 1) {
                            ActorEntity.afterUpdate(scene, actor, cycle);
                            return;
                        }
                        actor.orientation = -1_765_306_323 * actor.targetOrientation;
                    }
                }
                // Called whether or not a facing was applied, so a facing request is used for at
                // most one tick that is not skipped.
                actor.clearFacing((byte) 103);
            }
            // The difference from orientation to targetOrientation is masked into the angle range.
            // Differences above 1024 turn in direction -1 and the rest in direction +1, so the
            // actor always takes the shorter way round. A delta of 1500 turns -1 and a delta of
            // 300 turns +1.
            int orientDelta = TrigTable2.ANGLE_MASK & -902_194_799 * actor.targetOrientation - actor.orientation * 1_569_958_261;
            if (0 != orientDelta) {
                int rotateDir = -1;
                boolean alreadyMoving = true;
                // turnCycles counts ticks spent turning. It is set to 0 in the else branch once
                // orientation matches, and it decides whether a turn sequence may be picked below.
                actor.turnCycles += 1_586_459_475;
                int direction;
                if (orientDelta > 1024) {
                    if (secondary == 1) {
                        throw new IllegalStateException();
                    }
                    direction = -1;
                } else {
                    direction = 1;
                }
                int turnDir = direction;
                // orientation moves by turnSpeed in the chosen direction before the overshoot
                // checks, which may then replace it with the exact target.
                actor.orientation += -1_029_759_267 * (turnDir * (-1_915_778_493 * actor.turnSpeed));
                boolean isMoving = true;
                // When one more step would pass the target, orientation snaps to it and isMoving
                // becomes false. With turnSpeed 32, a delta of 20 snaps (20 < 32), a delta of 2030
                // snaps (2030 > 2048 - 32 = 2016), and a delta of 500 keeps stepping.
                if (orientDelta >= -1_915_778_493 * actor.turnSpeed) {
                    if (secondary == 1) {
                        ActorEntity.afterUpdate(scene, actor, cycle);
                        return;
                    }
                    if (orientDelta > 2048 - -1_915_778_493 * actor.turnSpeed) {
                        if (secondary == 1) {
                            ActorEntity.afterUpdate(scene, actor, cycle);
                            return;
                        }
                        actor.orientation = -1_765_306_323 * actor.targetOrientation;
                        isMoving = false;
                    }
                } else {
                    actor.orientation = -1_765_306_323 * actor.targetOrientation;
                    isMoving = false;
                }
                // A turn sequence replaces movementSequence only when turnSpeed is positive and
                // the actor is showing its idle sequence, so a walking or running sequence is
                // never replaced here.
                if (-1_915_778_493 * actor.turnSpeed > 0) {
                    if (secondary == 1) {
                        throw new IllegalStateException();
                    }
                    if (-215_228_143 * actor.movementSequence == -1_574_036_861 * actor.idleSequence) {
                        if (secondary == 1) {
                            throw new IllegalStateException();
                        }
                        boolean pickSequence = true;
                        // During the first 25 turning ticks, a turn that snaps to its target this
                        // tick picks no sequence. After 25 ticks a sequence is picked even on the
                        // snapping tick.
                        if (-1_214_035_749 * actor.turnCycles <= 25) {
                            if (secondary == 1) {
                                throw new IllegalStateException();
                            }
                            if (!isMoving) {
                                pickSequence = false;
                            } else if (secondary == 1) {
                                throw new IllegalStateException();
                            }
                        }
                        if (pickSequence) {
                            // Direction -1 uses turnLeftSequence and direction +1 uses
                            // turnRightSequence when set (not -1). Otherwise both fall back to
                            // turnSequence.
                            if (turnDir == -1 && actor.turnLeftSequence * 1_403_333_573 != -1) {
                                if (secondary == 1) {
                                    throw new IllegalStateException();
                                }
                                actor.movementSequence = actor.turnLeftSequence * -957_194_379;
                            } else if (1 == turnDir) {
                                if (secondary == 1) {
                                    throw new IllegalStateException();
                                }
                                if (actor.turnRightSequence * 760_794_665 != -1) {
                                    if (secondary == 1) {
                                        throw new IllegalStateException();
                                    }
                                    actor.movementSequence = -1_187_341_415 * actor.turnRightSequence;
                                } else {
                                    actor.movementSequence = actor.turnSequence * -1_049_946_551;
                                }
                            } else {
                                actor.movementSequence = actor.turnSequence * -1_049_946_551;
                            }
                        }
                    }
                }
                // Wraps the stepped orientation back into the angle range, since stepping may
                // leave it below 0 or past the range end.
                actor.orientation = (1_569_958_261 * actor.orientation & TrigTable2.ANGLE_MASK) * -1_029_759_267;
            } else {
                // Once orientation matches, a pending resetTargetOnStop drops the target, so the
                // actor lets go of its target only after facing it.
                if (actor.resetTargetOnStop) {
                    if (secondary == 1) {
                        throw new IllegalStateException();
                    }
                    actor.targetIndex = 469_578_353;
                    actor.refreshTarget(-1);
                    actor.resetTargetOnStop = false;
                }
                actor.turnCycles = 0;
            }
            // Cleared each tick; only the frame-list branch of the main sequence sets it again,
            // from the sequence's stretches flag.
            actor.sequenceFlag = false;
            // The movement sequence has two forms. One without hasMayaId has frameIds with
            // per-frame lengths in frameLengths. One with hasMayaId advances a frame per tick up
            // to rangeOf. A missing definition, or one with neither form, resets movementSequence.
            if (-215_228_143 * actor.movementSequence != -1) {
                FrameSequence actorSequence = MapRegion.getCachedDefinition(-215_228_143 * actor.movementSequence, 1_899_577_285);
                if (null != actorSequence) {
                    if (secondary == 1) {
                        ActorEntity.afterUpdate(scene, actor, cycle);
                        return;
                    }
                    boolean framesHandled = false;
                    if (!actorSequence.hasMayaId(1_239_837_232)) {
                        if (secondary == 1) {
                            throw new IllegalStateException();
                        }
                        if (null != actorSequence.frameIds) {
                            if (secondary == 1) {
                                throw new IllegalStateException();
                            }
                            // The cycle counter grows each tick. When it exceeds the current
                            // frame's length the counter restarts, the frame moves to the next
                            // one, and playEffect fires for the new frame. The bounds check comes
                            // first, so frameLengths is never read past its end.
                            actor.movementFrameCycle -= 967_245_499;
                            if (-421_208_937 * actor.movementFrame < actorSequence.frameIds.length && -261_002_867 * actor.movementFrameCycle > actorSequence.frameLengths[-421_208_937 * actor.movementFrame]) {
                                if (secondary == 1) {
                                    throw new IllegalStateException();
                                }
                                actor.movementFrameCycle = -967_245_499;
                                actor.movementFrame += 1_934_385_959;
                                int repeatFrame = actor.movementFrame * -421_208_937;
                                int spacingX = actor.x * 406_046_155;
                                int spacingY = 413_352_991 * actor.y;
                                int cameraFollow = 0;
                                if (BezierMath.activeCamera == actor) {
                                    if (secondary == 1) {
                                        throw new IllegalStateException();
                                    }
                                    cameraFollow = 1;
                                }
                                // playEffect gets the sequence, the frame just reached and the
                                // actor's x and y. The boolean is true only when the actor is
                                // BezierMath.activeCamera.
                                ResamplingSoundStream.playEffect(actorSequence, repeatFrame, spacingX, spacingY, (byte) cameraFollow == 1, (byte) 13);
                            }
                            // Past the last frame, a positive frameStep shifts the frame by
                            // frameStep. If hasMaxLoops is set a loop is counted, and the sequence
                            // restarts from frame 0 once loops reach maxLoops. A result outside
                            // the list also restarts at 0. A frameStep of 0 or less restarts at
                            // frame 0 and leaves the loop count alone. playEffect then fires for
                            // whichever frame results.
                            if (actor.movementFrame * -421_208_937 >= actorSequence.frameIds.length) {
                                if (secondary == 1) {
                                    ActorEntity.afterUpdate(scene, actor, cycle);
                                    return;
                                }
                                if (423_871_129 * actorSequence.frameStep > 0) {
                                    if (secondary == 1) {
                                        throw new IllegalStateException();
                                    }
                                    actor.movementFrame -= actorSequence.frameStep * -1_912_614_833;
                                    if (actorSequence.hasMaxLoops) {
                                        if (secondary == 1) {
                                            ActorEntity.afterUpdate(scene, actor, cycle);
                                            return;
                                        }
                                        actor.movementLoops += 678_568_767;
                                    }
                                    if (-421_208_937 * actor.movementFrame >= 0 && -421_208_937 * actor.movementFrame < actorSequence.frameIds.length) {
                                        if (secondary == 1) {
                                            throw new IllegalStateException();
                                        }
                                        if (actorSequence.hasMaxLoops) {
                                            if (secondary == 1) {
                                                throw new IllegalStateException();
                                            }
                                            if (actor.movementLoops * 610_225_343 >= 672_788_745 * actorSequence.maxLoops) {
                                                if (secondary == 1) {
                                                    throw new IllegalStateException();
                                                }
                                                actor.movementFrameCycle = 0;
                                                actor.movementFrame = 0;
                                                actor.movementLoops = 0;
                                            }
                                        }
                                    } else {
                                        actor.movementFrameCycle = 0;
                                        actor.movementFrame = 0;
                                        actor.movementLoops = 0;
                                    }
                                } else {
                                    actor.movementFrameCycle = 0;
                                    actor.movementFrame = 0;
                                }
                                int repeatFrame = actor.movementFrame * -421_208_937;
                                int spacingX = actor.x * 406_046_155;
                                int spacingY = 413_352_991 * actor.y;
                                int cameraFollow = 0;
                                if (BezierMath.activeCamera == actor) {
                                    if (secondary == 1) {
                                        ActorEntity.afterUpdate(scene, actor, cycle);
                                        return;
                                    }
                                    cameraFollow = 1;
                                }
                                ResamplingSoundStream.playEffect(actorSequence, repeatFrame, spacingX, spacingY, (byte) cameraFollow == 1, (byte) 83);
                            }
                            framesHandled = true;
                        }
                    }
                    // Also reached when the frame-list form lacks frameIds. If hasMayaId is false
                    // there, the sequence is reset in the last else.
                    if (!framesHandled) {
                        if (actorSequence.hasMayaId(1_239_837_232)) {
                            if (secondary == 1) {
                                throw new IllegalStateException();
                            }
                            // This form advances one frame every tick with no per-frame lengths.
                            // rangeOf gives the end, and the looping rules match the frame-list
                            // branch with rangeOf taking the place of frameIds.length.
                            actor.movementFrame += 1_934_385_959;
                            int fromTick = actorSequence.rangeOf((byte) -75);
                            if (-421_208_937 * actor.movementFrame >= fromTick) {
                                if (423_871_129 * actorSequence.frameStep > 0) {
                                    if (secondary == 1) {
                                        ActorEntity.afterUpdate(scene, actor, cycle);
                                        return;
                                    }
                                    actor.movementFrame -= actorSequence.frameStep * -1_912_614_833;
                                    if (actorSequence.hasMaxLoops) {
                                        if (secondary == 1) {
                                            throw new IllegalStateException();
                                        }
                                        actor.movementLoops += 678_568_767;
                                    }
                                    if (-421_208_937 * actor.movementFrame >= 0) {
                                        if (secondary == 1) {
                                            throw new IllegalStateException();
                                        }
                                        if (actor.movementFrame * -421_208_937 < fromTick) {
                                            if (secondary == 1) {
                                                throw new IllegalStateException();
                                            }
                                            if (actorSequence.hasMaxLoops) {
                                                if (secondary == 1) {
                                                    throw new IllegalStateException();
                                                }
                                                if (actor.movementLoops * 610_225_343 >= 672_788_745 * actorSequence.maxLoops) {
                                                    if (secondary == 1) {
                                                        throw new IllegalStateException();
                                                    }
                                                    actor.movementFrame = 0;
                                                    actor.movementFrameCycle = 0;
                                                    actor.movementLoops = 0;
                                                }
                                            }
                                        } else {
                                            actor.movementFrame = 0;
                                            actor.movementFrameCycle = 0;
                                            actor.movementLoops = 0;
                                        }
                                    } else {
                                        actor.movementFrame = 0;
                                        actor.movementFrameCycle = 0;
                                        actor.movementLoops = 0;
                                    }
                                } else {
                                    actor.movementFrameCycle = 0;
                                    actor.movementFrame = 0;
                                }
                                int frameIdx = actor.movementFrame * -421_208_937;
                                int frameX = actor.x * 406_046_155;
                                int frameY = actor.y * 413_352_991;
                                boolean isCurrent = actor == BezierMath.activeCamera;
                                byte spatial = (byte) (isCurrent ? 1 : 0);
                                ResamplingSoundStream.playEffect(actorSequence, frameIdx, frameX, frameY, spatial == 1, (byte) 77);
                            } else {
                                // While below the end, the effect is played for the current frame
                                // each tick. The names frameX, frameY and frameZ hold the frame, x
                                // and y in that order.
                                int frameX = -421_208_937 * actor.movementFrame;
                                int frameY = actor.x * 406_046_155;
                                int frameZ = actor.y * 413_352_991;
                                boolean isCurrent;
                                if (actor == BezierMath.activeCamera) {
                                    if (secondary == 1) {
                                        throw new IllegalStateException();
                                    }
                                    isCurrent = true;
                                } else {
                                    isCurrent = false;
                                }
                                ResamplingSoundStream.playEffect(actorSequence, frameX, frameY, frameZ, isCurrent, (byte) 66);
                            }
                        } else {
                            actor.movementSequence = -2_137_993_201;
                        }
                    }
                } else {
                    actor.movementSequence = -2_137_993_201;
                }
            }
            // Visits each spot animation queued on the actor. Every removal calls unlink and also
            // lowers spotAnimationCount, so the count stays in step with the list.
            Packet2 spotIter = new Packet2(actor.spotAnimations((byte) 1));
            for (SpotAnimInfo spot = (SpotAnimInfo) spotIter.first(); null != spot; spot = (SpotAnimInfo) spotIter.next()) {
                if (secondary == 1) {
                    throw new IllegalStateException();
                }
                if (-1 != 2_103_479_793 * spot.id) {
                    if (secondary == 1) {
                        throw new IllegalStateException();
                    }
                    // A spot whose delay is still ahead of client.cycle is left untouched this
                    // tick and starts once the cycle reaches the delay.
                    if (client.cycle * -1_782_001_115 < 394_761_217 * spot.delay) {
                        if (secondary == 1) {
                            throw new IllegalStateException();
                        }
                    } else {
                        // The spot's sequence comes from the animationId of the WorldObject looked
                        // up by spot id. An id of -1 there removes the spot at once.
                        int spotModel = WorldObject.lookupObject(2_103_479_793 * spot.id).animationId * 1_137_183_113;
                        if (spotModel == -1) {
                            spot.unlink();
                            actor.spotAnimationCount -= -1_213_830_269;
                        } else {
                            // A negative frame (as read) is raised to 0 before indexing, so
                            // frameLengths is never read at a negative index.
                            spot.frame = Math.max(970_153_113 * spot.frame, 0) * -267_700_311;
                            FrameSequence spotSequence = MapRegion.getCachedDefinition(spotModel, 1_899_577_285);
                            if (null != spotSequence.frameIds) {
                                if (secondary == 1) {
                                    throw new IllegalStateException();
                                }
                                if (!spotSequence.hasMayaId(1_239_837_232)) {
                                    spot.cycle -= 751_772_693;
                                    // Same frame timing as the movement sequence, but a spot does
                                    // not loop. Once its frame reaches the end of frameIds it is
                                    // removed.
                                    if (spot.frame * 970_153_113 < spotSequence.frameIds.length) {
                                        if (secondary == 1) {
                                            ActorEntity.afterUpdate(scene, actor, cycle);
                                            return;
                                        }
                                        if (-68_782_909 * spot.cycle > spotSequence.frameLengths[970_153_113 * spot.frame]) {
                                            spot.cycle = -751_772_693;
                                            spot.frame -= 267_700_311;
                                            int spatialFlag = 970_153_113 * spot.frame;
                                            int spatialX = 406_046_155 * actor.x;
                                            int spatialY = 413_352_991 * actor.y;
                                            int spatialZ = 0;
                                            if (actor == BezierMath.activeCamera) {
                                                if (secondary == 1) {
                                                    ActorEntity.afterUpdate(scene, actor, cycle);
                                                    return;
                                                }
                                                spatialZ = 1;
                                            }
                                            ResamplingSoundStream.playEffect(spotSequence, spatialFlag, spatialX, spatialY, (byte) spatialZ == 1, (byte) 112);
                                        }
                                    }
                                    if (spot.frame * 970_153_113 >= spotSequence.frameIds.length) {
                                        spot.unlink();
                                        actor.spotAnimationCount -= -1_213_830_269;
                                    }
                                    // Frame-list spots are fully handled here; continue keeps them
                                    // out of the rangeOf checks below.
                                    continue;
                                }
                            }
                            // Spots in the rangeOf form advance one frame per tick and play the
                            // effect until rangeOf is reached, then are removed. Spots in neither
                            // form are removed.
                            if (spotSequence.hasMayaId(1_239_837_232)) {
                                if (secondary == 1) {
                                    ActorEntity.afterUpdate(scene, actor, cycle);
                                    return;
                                }
                                spot.frame -= 267_700_311;
                                int offsetTick = spotSequence.rangeOf((byte) -85);
                                if (970_153_113 * spot.frame < offsetTick) {
                                    ResamplingSoundStream.playEffect(spotSequence, 970_153_113 * spot.frame, actor.x * 406_046_155, actor.y * 413_352_991, BezierMath.activeCamera == actor, (byte) 20);
                                } else {
                                    spot.unlink();
                                    actor.spotAnimationCount -= -1_213_830_269;
                                }
                            } else {
                                spot.unlink();
                                actor.spotAnimationCount -= -1_213_830_269;
                            }
                        }
                    }
                }
            }
            // An animating precedence of 1, with steps queued when the sequence began and an exact
            // move whose start and end are both before client.cycle, sets sequenceDelay and
            // returns, skipping the rest of this update.
            if (-1 != actor.sequence * 527_657_827) {
                // The early exit described above needs sequenceDelay at 1 or less and a defined
                // sequence. It also skips the sequenceDelay countdown at the end.
                if (secondary == 1) {
                    ActorEntity.afterUpdate(scene, actor, cycle);
                    return;
                }
                if (416_820_659 * actor.sequenceDelay <= 1) {
                    if (secondary == 1) {
                        throw new IllegalStateException();
                    }
                    if (1 == MapRegion.getCachedDefinition(actor.sequence * 527_657_827, 1_899_577_285).animatingPrecedence * -1_975_419_795) {
                        if (secondary == 1) {
                            throw new IllegalStateException();
                        }
                        if (actor.sequencePathLength * 1_678_954_297 > 0) {
                            if (secondary == 1) {
                                ActorEntity.afterUpdate(scene, actor, cycle);
                                return;
                            }
                            if (actor.exactMoveStartCycle * 2_138_752_019 <= client.cycle * -1_782_001_115) {
                                if (secondary == 1) {
                                    throw new IllegalStateException();
                                }
                                if (1_291_252_565 * actor.exactMoveEndCycle < -1_782_001_115 * client.cycle) {
                                    if (secondary == 1) {
                                        ActorEntity.afterUpdate(scene, actor, cycle);
                                        return;
                                    }
                                    actor.sequenceDelay = -545_371_781;
                                    ActorEntity.afterUpdate(scene, actor, cycle);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            if (527_657_827 * actor.sequence != -1) {
                if (secondary == 1) {
                    throw new IllegalStateException();
                }
                // The main sequence advances only while sequenceDelay reads 0. A positive delay
                // holds it on its current frame, and the countdown at the end of the method lowers
                // the delay each tick.
                if (416_820_659 * actor.sequenceDelay == 0) {
                    if (secondary == 1) {
                        ActorEntity.afterUpdate(scene, actor, cycle);
                        return;
                    }
                    FrameSequence animSequence = MapRegion.getCachedDefinition(527_657_827 * actor.sequence, 1_899_577_285);
                    if (null != animSequence) {
                        if (secondary == 1) {
                            throw new IllegalStateException();
                        }
                        boolean framesHandled = false;
                        if (!animSequence.hasMayaId(1_239_837_232)) {
                            if (secondary == 1) {
                                throw new IllegalStateException();
                            }
                            if (null != animSequence.frameIds) {
                                // Same frame timing as the movement sequence. Unlike that branch,
                                // every pass over the end counts a loop whether or not hasMaxLoops
                                // is set, and reaching maxLoops ends the sequence instead of
                                // restarting it.
                                actor.sequenceFrameCycle += 1_912_428_295;
                                if (actor.sequenceFrame * 1_054_664_907 < animSequence.frameIds.length) {
                                    if (secondary == 1) {
                                        throw new IllegalStateException();
                                    }
                                    if (1_517_708_983 * actor.sequenceFrameCycle > animSequence.frameLengths[actor.sequenceFrame * 1_054_664_907]) {
                                        if (secondary == 1) {
                                            throw new IllegalStateException();
                                        }
                                        actor.sequenceFrameCycle = 1_912_428_295;
                                        actor.sequenceFrame -= 689_292_061;
                                        int repeatAnimFrame = actor.sequenceFrame * 1_054_664_907;
                                        int spatialX = 406_046_155 * actor.x;
                                        int spatialY = actor.y * 413_352_991;
                                        int spatialZ = 0;
                                        if (BezierMath.activeCamera == actor) {
                                            if (secondary == 1) {
                                                throw new IllegalStateException();
                                            }
                                            spatialZ = 1;
                                        }
                                        ResamplingSoundStream.playEffect(animSequence, repeatAnimFrame, spatialX, spatialY, (byte) spatialZ == 1, (byte) 93);
                                    }
                                }
                                if (1_054_664_907 * actor.sequenceFrame >= animSequence.frameIds.length) {
                                    actor.sequenceFrame -= animSequence.frameStep * 244_017_579;
                                    actor.sequenceLoops -= 1_009_756_205;
                                    if (1_817_647_195 * actor.sequenceLoops >= animSequence.maxLoops * 672_788_745) {
                                        if (secondary == 1) {
                                            throw new IllegalStateException();
                                        }
                                        // Ending a sequence sets it to the cleared value and
                                        // reports the change. Each other place where the main
                                        // sequence ends in this method does the same, and each has
                                        // the same npc-id exclusion.
                                        actor.sequence = -406_416_971;
                                        ActorEntity animActor = actor;
                                        // these npc ids never report animation changes
                                        if (!(animActor instanceof ClientNpc) || (((ClientNpc) animActor).getId() != 8_615 && ((ClientNpc) animActor).getId() != 8_616 && ((ClientNpc) animActor).getId() != 8_617 && ((ClientNpc) animActor).getId() != 8_618 && ((ClientNpc) animActor).getId() != 8_619 && ((ClientNpc) animActor).getId() != 8_620 && ((ClientNpc) animActor).getId() != 8_621 && ((ClientNpc) animActor).getId() != 8_622)) {
                                            // When ActorEntity.deferEvents is set, bit 2 of
                                            // pendingEvents records the change instead of posting.
                                            // Otherwise an AnimationChanged naming this actor is
                                            // posted through the client's callbacks at once.
                                            if (ActorEntity.deferEvents) {
                                                animActor.pendingEvents |= 2;
                                            } else {
                                                AnimationChanged animEvent = new AnimationChanged();
                                                animEvent.setActor(animActor);
                                                ClientHolder2.clientRef.getCallbacks().post(animEvent);
                                            }
                                        }
                                    } else if (1_054_664_907 * actor.sequenceFrame >= 0 && 1_054_664_907 * actor.sequenceFrame < animSequence.frameIds.length) {
                                        if (secondary == 1) {
                                            throw new IllegalStateException();
                                        }
                                        int returnFrame = 1_054_664_907 * actor.sequenceFrame;
                                        int retX = actor.x * 406_046_155;
                                        int retY = actor.y * 413_352_991;
                                        int retZ = 0;
                                        if (actor == BezierMath.activeCamera) {
                                            if (secondary == 1) {
                                                throw new IllegalStateException();
                                            }
                                            retZ = 1;
                                        }
                                        ResamplingSoundStream.playEffect(animSequence, returnFrame, retX, retY, (byte) retZ == 1, (byte) 105);
                                    } else {
                                        if (1_054_664_907 * actor.sequenceFrame >= 0) {
                                            if (secondary == 1) {
                                                throw new IllegalStateException();
                                            }
                                        }
                                        actor.sequence = -406_416_971;
                                        ActorEntity animActor = actor;
                                        if (!(animActor instanceof ClientNpc) || (((ClientNpc) animActor).getId() != 8_615 && ((ClientNpc) animActor).getId() != 8_616 && ((ClientNpc) animActor).getId() != 8_617 && ((ClientNpc) animActor).getId() != 8_618 && ((ClientNpc) animActor).getId() != 8_619 && ((ClientNpc) animActor).getId() != 8_620 && ((ClientNpc) animActor).getId() != 8_621 && ((ClientNpc) animActor).getId() != 8_622)) {
                                            if (ActorEntity.deferEvents) {
                                                animActor.pendingEvents |= 2;
                                            } else {
                                                AnimationChanged animEvent = new AnimationChanged();
                                                animEvent.setActor(animActor);
                                                ClientHolder2.clientRef.getCallbacks().post(animEvent);
                                            }
                                        }
                                    }
                                }
                                // sequenceFlag is set only in the frame-list form. The rangeOf
                                // form and ended sequences leave it false from the reset above.
                                actor.sequenceFlag = animSequence.stretches;
                                framesHandled = true;
                            }
                        }
                        if (!framesHandled) {
                            if (animSequence.hasMayaId(1_239_837_232)) {
                                // The rangeOf form advances one frame per tick and plays the
                                // effect while below rangeOf. At the end it applies the same loop
                                // counting and ending rules as the frame-list branch.
                                actor.sequenceFrame -= 689_292_061;
                                int startFrame = animSequence.rangeOf((byte) -103);
                                if (1_054_664_907 * actor.sequenceFrame < startFrame) {
                                    if (secondary == 1) {
                                        ActorEntity.afterUpdate(scene, actor, cycle);
                                        return;
                                    }
                                    ResamplingSoundStream.playEffect(animSequence, actor.sequenceFrame * 1_054_664_907, 406_046_155 * actor.x, actor.y * 413_352_991, BezierMath.activeCamera == actor, (byte) 38);
                                } else {
                                    actor.sequenceFrame -= 244_017_579 * animSequence.frameStep;
                                    actor.sequenceLoops -= 1_009_756_205;
                                    if (1_817_647_195 * actor.sequenceLoops >= animSequence.maxLoops * 672_788_745) {
                                        actor.sequence = -406_416_971;
                                        ActorEntity animActor = actor;
                                        if (!(animActor instanceof ClientNpc) || (((ClientNpc) animActor).getId() != 8_615 && ((ClientNpc) animActor).getId() != 8_616 && ((ClientNpc) animActor).getId() != 8_617 && ((ClientNpc) animActor).getId() != 8_618 && ((ClientNpc) animActor).getId() != 8_619 && ((ClientNpc) animActor).getId() != 8_620 && ((ClientNpc) animActor).getId() != 8_621 && ((ClientNpc) animActor).getId() != 8_622)) {
                                            if (ActorEntity.deferEvents) {
                                                animActor.pendingEvents |= 2;
                                            } else {
                                                AnimationChanged animEvent = new AnimationChanged();
                                                animEvent.setActor(animActor);
                                                ClientHolder2.clientRef.getCallbacks().post(animEvent);
                                            }
                                        }
                                    } else if (1_054_664_907 * actor.sequenceFrame >= 0 && 1_054_664_907 * actor.sequenceFrame < startFrame) {
                                        int idleFrame = 1_054_664_907 * actor.sequenceFrame;
                                        int idleX = actor.x * 406_046_155;
                                        int idleY = actor.y * 413_352_991;
                                        int idleZ = 0;
                                        if (actor == BezierMath.activeCamera) {
                                            if (secondary == 1) {
                                                throw new IllegalStateException();
                                            }
                                            idleZ = 1;
                                        }
                                        ResamplingSoundStream.playEffect(animSequence, idleFrame, idleX, idleY, (byte) idleZ == 1, (byte) 79);
                                    } else {
                                        if (1_054_664_907 * actor.sequenceFrame >= 0) {
                                            if (secondary == 1) {
                                                throw new IllegalStateException();
                                            }
                                        }
                                        actor.sequence = -406_416_971;
                                        ActorEntity animActor = actor;
                                        if (!(animActor instanceof ClientNpc) || (((ClientNpc) animActor).getId() != 8_615 && ((ClientNpc) animActor).getId() != 8_616 && ((ClientNpc) animActor).getId() != 8_617 && ((ClientNpc) animActor).getId() != 8_618 && ((ClientNpc) animActor).getId() != 8_619 && ((ClientNpc) animActor).getId() != 8_620 && ((ClientNpc) animActor).getId() != 8_621 && ((ClientNpc) animActor).getId() != 8_622)) {
                                            if (ActorEntity.deferEvents) {
                                                animActor.pendingEvents |= 2;
                                            } else {
                                                AnimationChanged animEvent = new AnimationChanged();
                                                animEvent.setActor(animActor);
                                                ClientHolder2.clientRef.getCallbacks().post(animEvent);
                                            }
                                        }
                                    }
                                }
                            } else {
                                // A definition with neither form ends the sequence and reports it
                                // the same way.
                                actor.sequence = -406_416_971;
                                ActorEntity animActor = actor;
                                if (!(animActor instanceof ClientNpc) || (((ClientNpc) animActor).getId() != 8_615 && ((ClientNpc) animActor).getId() != 8_616 && ((ClientNpc) animActor).getId() != 8_617 && ((ClientNpc) animActor).getId() != 8_618 && ((ClientNpc) animActor).getId() != 8_619 && ((ClientNpc) animActor).getId() != 8_620 && ((ClientNpc) animActor).getId() != 8_621 && ((ClientNpc) animActor).getId() != 8_622)) {
                                    if (ActorEntity.deferEvents) {
                                        animActor.pendingEvents |= 2;
                                    } else {
                                        AnimationChanged animEvent = new AnimationChanged();
                                        animEvent.setActor(animActor);
                                        ClientHolder2.clientRef.getCallbacks().post(animEvent);
                                    }
                                }
                            }
                        }
                    } else {
                        // A missing definition also ends the sequence, so an unknown sequence id
                        // does not stay set on the actor.
                        actor.sequence = -406_416_971;
                        ActorEntity animActor = actor;
                        if (!(animActor instanceof ClientNpc) || (((ClientNpc) animActor).getId() != 8_615 && ((ClientNpc) animActor).getId() != 8_616 && ((ClientNpc) animActor).getId() != 8_617 && ((ClientNpc) animActor).getId() != 8_618 && ((ClientNpc) animActor).getId() != 8_619 && ((ClientNpc) animActor).getId() != 8_620 && ((ClientNpc) animActor).getId() != 8_621 && ((ClientNpc) animActor).getId() != 8_622)) {
                            if (ActorEntity.deferEvents) {
                                animActor.pendingEvents |= 2;
                            } else {
                                AnimationChanged animEvent = new AnimationChanged();
                                animEvent.setActor(animActor);
                                ClientHolder2.clientRef.getCallbacks().post(animEvent);
                            }
                        }
                    }
                }
            }
            // The countdown runs after the frame logic, so a delay of 2 holds the sequence for two
            // more ticks before frames advance again.
            if (416_820_659 * actor.sequenceDelay > 0) {
                if (secondary == 1) {
                    ActorEntity.afterUpdate(scene, actor, cycle);
                    return;
                }
                actor.sequenceDelay -= -545_371_781;
            }
            ActorEntity.afterUpdate(scene, actor, cycle);
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "ka.iv(" + ')');
        }
    }

    /**
     * The op code is the watcher's contentType as read. It returns true only for 205 and 326,
     * which are fully handled. Ops 300 to 325 change client.playerLook but still return false.
     * Every other code returns false with no effect. agilityType must be above 256, since each
     * handled path throws IllegalStateException otherwise.
     */
    static final boolean handleInterfaceOp(ScriptObject watcher, short agilityType) {
        try {
            int depth = watcher.contentType * -1_996_250_445;
            // Op 205 sets client.scriptTimer and returns before any range check.
            if (205 == depth) {
                if (agilityType <= 256) {
                    throw new IllegalStateException();
                }
                client.scriptTimer = -1_781_678_610;
                return true;
            }

            // Ops 300 to 313 come in pairs per equipment stage: stage is (op - 300) / 2 and an odd
            // op passes true. Op 307 gives stage 3 with true and op 300 gives stage 0 with false.
            if (depth >= 300) {
                if (agilityType <= 256) {
                    throw new IllegalStateException();
                }
                if (depth <= 313) {
                    if (agilityType <= 256) {
                        throw new IllegalStateException();
                    }
                    int stage = (depth - 300) / 2;
                    client.playerLook.cycleEquipment(stage, (depth & 1) == 1, -1_200_692_789);
                }
            }
            // Ops 314 to 323 pair up per colour stage in the same way. Op 316 gives stage 1 with
            // false and op 323 gives stage 4 with true. Op 314 passes the first range check but
            // fails its upper bound, so only this block acts on it.
            if (depth >= 314) {
                if (agilityType <= 256) {
                    throw new IllegalStateException();
                }
                if (depth <= 323) {
                    int stage = (depth - 314) / 2;
                    client.playerLook.cycleColor(stage, (depth & 1) == 1, 2_075_850_814);
                }
            }
            if (324 == depth) {
                if (agilityType <= 256) {
                    throw new IllegalStateException();
                }
                // Ops 324 and 325 select gender 0 or 1.
                PlayerLook.setGenderStatic(client.playerLook, 0, (byte) 2);
            }
            if (325 == depth) {
                if (agilityType <= 256) {
                    throw new IllegalStateException();
                }
                PlayerLook.setGenderStatic(client.playerLook, 1, (byte) 2);
            }
            if (326 == depth) {
                if (agilityType <= 256) {
                    throw new IllegalStateException();
                }
                // Op 326 sends the appearance. createEntry builds an UPDATE_APPEARANCE packet
                // under the connection's cipher, playerLook writes itself into that buffer, and
                // the packet is queued on client.connection. The write must come between creation
                // and queueing.
                Packet approach = TextureSize.createEntry(PacketType.UPDATE_APPEARANCE, client.connection.cipher, (byte) 57);
                client.playerLook.writeTo(approach.buffer, (short) -6_450);
                client.connection.queuePacket(approach, 837_779_654);
                return true;
            }

            return false;
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "ka.ni(" + ')');
        }
    }

    /**
     * Computes the same product as area for any size passed in, without the mode argument.
     */
    public static int areaOf(TextureSize input) {
        return -156_318_829 * input.height * (694_543_483 * input.width);
    }

    /**
     * When the group loads, it is drawn with the given clip rectangle and offsets, and any widgets
     * queued during that draw follow in a second pass. When it is not loaded, root slot slot is
     * marked dirty in client.rootDirty, or each of the first 100 slots when slot is -1, so a later
     * frame redraws them. check must be below -28634742, or the method throws or skips its work.
     */
    static final void drawWidgetGroup(int groupId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, int slot, int check) {
        try {
            if (!GroupCache.loadGroupStatic(CharUtil.pool, groupId, (byte) -41)) {
                if (check >= -28_634_742) {
                    throw new IllegalStateException();
                }
                if (slot != -1) {
                    if (check >= -28_634_742) {
                        throw new IllegalStateException();
                    }
                    client.rootDirty[slot] = true;
                } else {
                    // The loop covers indices 0 to 99 and assumes rootDirty holds at least 100
                    // entries.
                    for (int i = 0; i < 100; i++) {
                        if (check >= -28_634_742) {
                            break;
                        }
                        client.rootDirty[i] = true;
                    }
                }
            } else {
                // Cleared before the draw, so any pendingWidgets found afterwards were queued by
                // this group's draw alone and not left over from an earlier call.
                OverlayState.pendingWidgets = null;
                // The group's widgets come from CharUtil.pool.entries at groupId. loadGroupStatic
                // has just reported the group loaded, which the lookup relies on.
                SwapSongTask.drawWidgets(CharUtil.pool.entries[groupId], -1, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slot, -1_947_041_401);
                if (OverlayState.pendingWidgets != null) {
                    if (check >= -28_634_742) {
                        return;
                    }
                    // Queued widgets are drawn after the main group, using the counter and pending y
                    // offset in place of the caller's offsetX and offsetY. The queue is then cleared.
                    SwapSongTask.drawWidgets(OverlayState.pendingWidgets, -1_412_584_499, clipLeft, clipTop, clipRight, clipBottom, -319_975_371 * PlayerTitleState.counter, 2_142_656_309 * MidiJingleRequest.pendingOffsetY, slot, -160_459_873);
                    OverlayState.pendingWidgets = null;
                }
            }
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "ka.lv(" + ')');
        }
    }
}
