/*
 * Holds one decoded animation sequence and turns its frames into posed copies of a ModelData. A
 * sequence is decoded from an opcode stream, either by deserialize with decodeOpcode or by one of
 * the parallel opcode readers. Then postDecode fills in derived defaults and the frame total, and
 * loadAnimation, loadAnimationFresh and obtain cache the result in sequenceCache. Classic
 * sequences store packed frame ids: the high 16 bits select a frame base loaded through
 * frameBaseCache, and the low 16 bits pick a frame inside it. Sequences with a non-negative
 * mayaAnimId instead resolve AnimMaya entries, with mayaCache as their static cache. The three
 * static caches are shared by all instances and are emptied together by clearCaches, resetCaches
 * and flushCaches.
 */
package unnamed;

import com.google.common.collect.ImmutableSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.runelite.api.Animation;
import net.runelite.api.Model;

public class FrameSequence extends LinkedNode implements Animation {
    /**
     * Start of the frame range set by opcode 15. With rangeEnd it gives the span that rangeOf and
     * getMayaFrameCount return, for example start 10 and end 40 give 30.
     */
    int rangeStart;
    /**
     * Second set of packed frame ids, read by opcode 12 and matched to frameIds by index.
     * getEntriesModel and simpleFrameBlend animate the entry at the same index on top of the main
     * frame, unless its low half is 65535.
     */
    int[] chatFrameIds;
    /**
     * Source of encoded sequences: the three loaders fetch an entry with 12 and the sequence id
     * and decode it.
     */
    public static Archive sequenceArchive;
    public int animationId = -1;
    public boolean stretches;
    /**
     * Used by loadFrameBase and its copies for frame bases, and, together with skeletonArchive, by
     * loadAnimMaya for AnimMaya entries.
     */
    public static Archive frameArchive;
    public static Archive skeletonArchive;
    /**
     * Decoded sequences keyed by id, holding up to 64 entries. A sequence whose data was missing
     * is cached as well, as a default-valued object.
     */
    static LruCache sequenceCache = new LruCache(64);
    /**
     * Frame bases keyed by the high 16 bits of a packed frame id, holding up to 100 entries. Only
     * successful loads are stored, so a base that failed to load is retried on the next lookup.
     */
    static LruCache frameBaseCache = new LruCache(100);
    public int maxLoops;
    /**
     * The initial value is -1 multiplied by the opcode-13 scale factor. hasMayaId stays false
     * until opcode 13 stores a non-negative id.
     */
    public int mayaAnimId = -1130881885;
    /**
     * Filled by opcode 14 and keyed by a 16-bit value. Each key maps to an ArrayList of Bounds2 in
     * stream order, and repeated keys append to the same list.
     */
    public Map frameEntries;
    public static final int STATE_ON = 1;
    // Sequences whose last frame does not tween back into the loop.
    public static final Set NO_WRAP_IDS = ImmutableSet.of(472, 1729);
    int rangeEnd;
    /**
     * Packed ids, one per frame. For example, a base id of 3 and a frame index of 5 give 3 << 16 |
     * 5 = 196613. Readers split this back with >> 16 and & 0xffff.
     */
    public int[] frameIds;
    /**
     * Per-frame durations, read by opcode 1 with the same count as frameIds. postDecode sums them
     * into totalDuration, and the tween paths pass frameLengths[index] to animateFrame.
     */
    public int[] frameLengths;
    /**
     * When true, transitions between two classic sequences skip the mask logic and go straight to
     * blendFrames. It starts false and nothing here sets it.
     */
    static boolean legacyBlending = false;
    public static final int STATE_OFF = 0;
    /**
     * Stored scaled. getFrameStep and the tween code read it back through the 423871129 factor,
     * and a positive step moves a past-the-end next index back by that many frames.
     */
    public int frameStep;
    /**
     * Unsigned byte entries from opcode 3, followed by one extra terminal slot. It is passed
     * unchanged to animateBlend and applyFrameMask, and its presence is what enables the masked
     * two-sequence paths.
     */
    int[] interleaveOrder;
    /**
     * 256 flags, one per possible unsigned byte read by opcode 17, which sets the listed indices
     * to true. It is passed to applyAnimationGroup and, when null, lets a maya-to-maya transition
     * use only the first animation.
     */
    boolean[] mayaMask;
    /**
     * Sum of frameLengths, scaled as it is written by postDecode. It stays at its default when no
     * opcode 1 was read.
     */
    public int totalDuration;
    public int priority;
    public int leftHandItem;
    public int rightHandItem;
    /**
     * AnimMaya entries keyed by id, holding up to 100 entries, filled only by loadAnimMaya and
     * loadAnimMayaCached on successful loads.
     */
    static LruCache mayaCache = new LruCache(100);
    public boolean hasMaxLoops;
    public int animatingPrecedence;
    public int walkingPrecedence;
    public int restartMode;

    /**
     * Reads opcodes until a zero byte and hands each nonzero one to decodeOpcode. The check
     * argument must be greater than 2, or reaching the terminator throws; the loaders pass 106,
     * 114 and 123.
     */
    void deserialize(ByteBuffer2 buffer, byte check) {
        try {
            for (; ; ) {
                // Each record starts with one unsigned byte opcode, so opcodes range from 0 to
                // 255. An opcode with no branch in decodeOpcode consumes no further bytes.
                int opcode = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
                if (opcode == 0) {
                    if (check <= 2) {
                        throw new IllegalStateException();
                    }
                    return;
                }

                // Always passes 0, which is the only value that lets the guard checks in
                // decodeOpcode continue normally.
                this.decodeOpcode(buffer, opcode, (byte) 0);
            }
        } catch (RuntimeException e) {
            // Any RuntimeException from decoding is rethrown through ClientScript.wrapException
            // with a fixed tag string, so callers never see the raw exception type here.
            throw ClientScript.wrapException(e, "iw.ay(" + ')');
        }
    }

    /**
     * Applies one opcode's payload to this sequence. With check 0, each branch reads its fields
     * and stores them scaled. A nonzero check throws or returns early at the first guard, before
     * reading the rest of the payload.
     */
    void decodeOpcode(ByteBuffer2 buffer, int opcode, byte check) {
        try {
            if (opcode == 1) {
                if (check != 0) {
                    throw new IllegalStateException();
                }
                // Opcode 1 layout: a 16-bit count, then all frame lengths, then all low halves of
                // the frame ids, then all high halves. The three loops must stay in this order to
                // match the bytes.
                int count = buffer.readUnsignedShort(1503058267);
                this.frameLengths = new int[count];
                for (int i = 0; i < count; i++) {
                    if (check != 0) {
                        throw new IllegalStateException();
                    }
                    this.frameLengths[i] = buffer.readUnsignedShort(915763244);
                }

                // Allocated with the same count as frameLengths. This keeps index i valid in both
                // arrays, which the tween code relies on.
                this.frameIds = new int[count];

                for (int i = 0; i < count; i++) {
                    if (check != 0) {
                        throw new IllegalStateException();
                    }
                    this.frameIds[i] = buffer.readUnsignedShort(1187750015);
                }

                for (int i = 0; i < count; i++) {
                    if (check != 0) {
                        return;
                    }
                    // Adds the high half above the low half already stored. For example, a low
                    // half of 5 followed by a high half of 3 leaves 196613.
                    this.frameIds[i] += buffer.readUnsignedShort(676438548) << 16;
                }
            } else if (opcode == 2) {
                if (check != 0) {
                    throw new IllegalStateException();
                }
                // Stored multiplied by the scale factor; getFrameStep undoes it.
                this.frameStep = buffer.readUnsignedShort(764312235) * 2125951401;
            } else if (opcode == 3) {
                if (check != 0) {
                    throw new IllegalStateException();
                }
                int count = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
                // One extra slot so the table can carry a terminal value after the count entries.
                // A count of 0 still gives a one-element array.
                this.interleaveOrder = new int[count + 1];

                for (int i = 0; i < count; i++) {
                    if (check != 0) {
                        throw new IllegalStateException();
                    }
                    this.interleaveOrder[i] = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
                }

                // The terminal value lands in the slot just past the last entry read from the
                // stream.
                this.interleaveOrder[count] = 9999999;
            } else if (opcode == 4) {
                if (check != 0) {
                    throw new IllegalStateException();
                }
                this.stretches = true;
            } else if (opcode == 5) {
                if (check != 0) {
                    throw new IllegalStateException();
                }
                this.priority = ByteBuffer2.readUnsignedByte(buffer, (byte) 1) * -79941239;
            } else if (opcode == 6) {
                if (check != 0) {
                    return;
                }
                this.leftHandItem = buffer.readUnsignedShort(-81405202) * 391907837;
            } else if (opcode == 7) {
                if (check != 0) {
                    throw new IllegalStateException();
                }
                this.rightHandItem = buffer.readUnsignedShort(1196981113) * -748378281;
            } else if (opcode == 8) {
                if (check != 0) {
                    throw new IllegalStateException();
                }
                // Opcode 8 is the only place hasMaxLoops becomes true, so it also marks that
                // maxLoops came from the stream and not from the constructor default.
                this.maxLoops = ByteBuffer2.readUnsignedByte(buffer, (byte) 1) * -1502286535;
                this.hasMaxLoops = true;
            } else if (opcode == 9) {
                if (check != 0) {
                    throw new IllegalStateException();
                }
                this.animatingPrecedence = ByteBuffer2.readUnsignedByte(buffer, (byte) 1) * 641592677;
            } else if (opcode == 10) {
                if (check != 0) {
                    throw new IllegalStateException();
                }
                this.walkingPrecedence = ByteBuffer2.readUnsignedByte(buffer, (byte) 1) * -1943498119;
            } else if (opcode == 11) {
                if (check != 0) {
                    throw new IllegalStateException();
                }
                this.restartMode = ByteBuffer2.readUnsignedByte(buffer, (byte) 1) * -47216495;
            } else if (opcode == 12) {
                if (check != 0) {
                    return;
                }
                // Opcode 12 uses a byte count, unlike opcode 1's 16-bit count, and then the same
                // low-halves-then-high-halves layout.
                int count = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
                this.chatFrameIds = new int[count];

                for (int i = 0; i < count; i++) {
                    if (check != 0) {
                        throw new IllegalStateException();
                    }
                    this.chatFrameIds[i] = buffer.readUnsignedShort(1843205970);
                }

                for (int i = 0; i < count; i++) {
                    if (check != 0) {
                        throw new IllegalStateException();
                    }
                    this.chatFrameIds[i] += buffer.readUnsignedShort(-287885899) << 16;
                }
            } else if (opcode == 13) {
                if (check != 0) {
                    throw new IllegalStateException();
                }
                // A full 32-bit id, stored scaled. A non-negative decoded value switches the
                // sequence to the AnimMaya paths.
                this.mayaAnimId = buffer.readInt((byte) -48) * 1130881885;
            } else if (opcode == 14) {
                if (check != 0) {
                    return;
                }
                // The map is created on first use, so a second opcode 14 in the same stream adds
                // to the existing entries instead of replacing them.
                int count = buffer.readUnsignedShort(-492662123);
                if (null == this.frameEntries) {
                    if (check != 0) {
                        return;
                    }
                    this.frameEntries = new HashMap<>();
                }

                for (int i = 0; i < count; i++) {
                    if (check != 0) {
                        throw new IllegalStateException();
                    }
                    int key = buffer.readUnsignedShort(-1366992462);
                    // A null result skips the entry: nothing is added for that key, and the loop
                    // moves on to the next record.
                    Bounds2 bounds = ModelHolder.readHeader(buffer, (byte) 16);
                    if (null == bounds) {
                        if (check != 0) {
                            throw new IllegalStateException();
                        }
                    } else {
                        if (!this.frameEntries.containsKey(key)) {
                            if (check != 0) {
                                throw new IllegalStateException();
                            }
                            this.frameEntries.put(key, new ArrayList<>());
                        }

                        ((ArrayList) this.frameEntries.get(key)).add(bounds);
                    }
                }
            } else if (opcode == 15) {
                // Opcode 15 has no guard check and always reads two 16-bit values, start before
                // end.
                this.rangeStart = buffer.readUnsignedShort(-271985252) * -966014117;
                this.rangeEnd = buffer.readUnsignedShort(1095559319) * -623784527;
            } else if (opcode == 17) {
                if (check != 0) {
                    return;
                }
                // A fresh array replaces any earlier mask, so only the last opcode 17 in a stream
                // takes effect. The loop clears it explicitly before the listed indices are set.
                this.mayaMask = new boolean[256];

                for (int i = 0; i < this.mayaMask.length; i++) {
                    if (check != 0) {
                        throw new IllegalStateException();
                    }
                    this.mayaMask[i] = false;
                }

                int count = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
                for (int i = 0; i < count; i++) {
                    // Each index is one unsigned byte, which is why the 256-entry array is large
                    // enough. A repeated index just sets the same flag again.
                    int bone = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
                    this.mayaMask[bone] = true;
                }
            }
            // Opcodes without a branch, such as 16, fall through to here with nothing read.
            return;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "iw.au(" + ')');
        }
    }

    /**
     * Static counterpart of decodeOpcode that writes into target and has no guard checks. Each
     * opcode reads the same bytes in the same order.
     */
    public static void applyOpcode(FrameSequence target, ByteBuffer2 reader, int opcode) {
        // A null target fails here with a NullPointerException before any byte is read.
        if (target == null) {
            target.rangeWidth();
        }

        if (opcode == 1) {
            int count = reader.readUnsignedShort(-2093638133);
            target.frameLengths = new int[count];

            int i;
            for (i = 0; i < count; i++) {
                target.frameLengths[i] = reader.readUnsignedShort(474583533);
            }

            target.frameIds = new int[count];

            for (i = 0; i < count; i++) {
                target.frameIds[i] = reader.readUnsignedShort(511927550);
            }

            for (i = 0; i < count; i++) {
                target.frameIds[i] += reader.readUnsignedShort(555110479) << 16;
            }
        } else if (2 == opcode) {
            target.frameStep = reader.readUnsignedShort(830086519) * 2125951401;
        } else if (opcode == 3) {
            int count = ByteBuffer2.readUnsignedByte(reader, (byte) 1);
            target.interleaveOrder = new int[count + 1];

            for (int i = 0; i < count; i++) {
                target.interleaveOrder[i] = ByteBuffer2.readUnsignedByte(reader, (byte) 1);
            }

            target.interleaveOrder[count] = 1058054054;
        } else if (4 == opcode) {
            target.stretches = true;
        } else if (opcode == 5) {
            target.priority = ByteBuffer2.readUnsignedByte(reader, (byte) 1) * -79941239;
        } else if (opcode == 6) {
            target.leftHandItem = reader.readUnsignedShort(-1740033767) * 391907837;
        } else if (opcode == 7) {
            target.rightHandItem = reader.readUnsignedShort(-1897144686) * -748378281;
        } else if (8 == opcode) {
            target.maxLoops = ByteBuffer2.readUnsignedByte(reader, (byte) 1) * -1502286535;
            target.hasMaxLoops = true;
        } else if (opcode == 9) {
            target.animatingPrecedence = ByteBuffer2.readUnsignedByte(reader, (byte) 1) * 641592677;
        } else if (opcode == 10) {
            target.walkingPrecedence = ByteBuffer2.readUnsignedByte(reader, (byte) 1) * -1943498119;
        } else if (opcode == 11) {
            target.restartMode = ByteBuffer2.readUnsignedByte(reader, (byte) 1) * -47216495;
        } else if (opcode == 12) {
            int count = ByteBuffer2.readUnsignedByte(reader, (byte) 1);
            target.chatFrameIds = new int[count];

            int i;
            for (i = 0; i < count; i++) {
                target.chatFrameIds[i] = reader.readUnsignedShort(-1043150329);
            }

            for (i = 0; i < count; i++) {
                target.chatFrameIds[i] += reader.readUnsignedShort(-1083346209) << 16;
            }
        } else if (opcode == 13) {
            target.mayaAnimId = reader.readInt((byte) -50) * 1130881885;
        } else if (opcode == 14) {
            int count = reader.readUnsignedShort(-1788748333);
            if (null == target.frameEntries) {
                target.frameEntries = new HashMap<>();
            }

            for (int i = 0; i < count; i++) {
                int key = reader.readUnsignedShort(-650773835);
                Bounds2 bounds = ModelHolder.readHeader(reader, (byte) 16);
                if (null != bounds) {
                    if (!target.frameEntries.containsKey(key)) {
                        target.frameEntries.put(key, new ArrayList<>());
                    }

                    ((ArrayList) target.frameEntries.get(key)).add(bounds);
                }
            }
        } else if (opcode == 15) {
            target.rangeStart = reader.readUnsignedShort(661917445) * -966014117;
            target.rangeEnd = reader.readUnsignedShort(-386636929) * -623784527;
        } else if (17 == opcode) {
            target.mayaMask = new boolean[256];

            for (int i = 0; i < target.mayaMask.length; i++) {
                target.mayaMask[i] = false;
            }

            int count = ByteBuffer2.readUnsignedByte(reader, (byte) 1);
            for (int i = 0; i < count; i++) {
                int bone = ByteBuffer2.readUnsignedByte(reader, (byte) 1);
                target.mayaMask[bone] = true;
            }
        }

    }

    /**
     * The frame span, computed as the decoded rangeEnd minus the decoded rangeStart. rangeOf,
     * rangeSpan and rangeWidth compute the same expression.
     */
    public int rangeLength() {
        return this.rangeEnd * -2021631151 - this.rangeStart * 1772580051;
    }

    /**
     * Returns an animated copy of model for one frame of this sequence. The model passed in is
     * never animated directly: every path calls copyForDraw first and poses only the copy.
     */
    public ModelData applyFrame(ModelData model, int frame, int token) {
        // Only classic sequences take the tween path. For a maya sequence, a negative frame is
        // reduced to its low 16 bits further down.
        if (frame < 0 && !this.isMayaAnim()) {
            // A negative frame packs a tween: bit 30 wraps, bits 16-29 hold the progress, the low 16 bits the frame index.
            int packed = frame ^ Integer.MIN_VALUE;
            int progress = packed >> 16 & 0x3fff;
            boolean wraps = (packed & 0x40000000) != 0;
            int index = packed & 0xffff;
            int nextIndex = index + 1;
            // Past the last frame, the next index is chosen in this order: none at all for ids in
            // NO_WRAP_IDS, then a step back by frameStep when it is positive, then frame 0 when
            // the wrap bit is set. Otherwise it stays out of range. For example, 8 frames with
            // index 7 and step 3 give a next index of 5.
            if (nextIndex >= this.frameIds.length) {
                if (NO_WRAP_IDS.contains(this.animationId)) {
                    nextIndex = -1;
                } else if (this.frameStep * 423871129 > 0) {
                    nextIndex -= this.frameStep * 423871129;
                } else if (wraps) {
                    nextIndex = 0;
                }
            }

            int frameId = this.frameIds[index];
            // The tween path fetches bases through ParallelArrays.clientRef.loadFrames, not
            // through loadFrameBase, so frameBaseCache is not involved here.
            SpriteLoader base = ParallelArrays.clientRef.loadFrames(frameId >> 16);
            int baseFrame = frameId & 0xffff;
            int nextFrame = -1;
            SpriteLoader nextBase = null;
            // An out-of-range next index leaves nextBase null and nextFrame -1, so animateFrame
            // gets no second pose to tween toward.
            if (nextIndex >= 0 && nextIndex < this.frameIds.length) {
                int nextId = this.frameIds[nextIndex];
                nextBase = ParallelArrays.clientRef.loadFrames(nextId >> 16);
                nextFrame = nextId & 0xffff;
            }

            // A base that is not available yet returns an unposed copy, made with true, instead of
            // failing.
            if (base == null) {
                return model.copyForDraw(true);
            }
            // The copy flag is the negation of the frame's hasTerminator. animateFrame then poses
            // with the given progress and the current frame's length.
            ModelData copy = model.copyForDraw(!base.sprites[baseFrame].hasTerminator);
            copy.animateFrame(base, baseFrame, nextBase, nextFrame, progress, this.frameLengths[index]);
            return copy;
        }

        if (frame < 0) {
            // Drops the flag bits. For example, Integer.MIN_VALUE | 0x40000000 | 7 becomes 7.
            frame = (frame ^ Integer.MIN_VALUE) & 0xffff;
        }

        // guard equals the value each check compares against, so none of the checks below throws.
        int guard = -2046395269;
        try {
            ModelData result;
            // Classic path: split the packed id, load the base through frameBaseCache, and pose
            // the copy with animate. The copy flag is true when the base is missing or the frame
            // is not ready.
            if (!this.hasMayaId(1239837232)) {
                int frameId = this.frameIds[frame];
                SpriteLoader base = loadFrameBase(frameId >> 16);
                int baseFrame = frameId & 0xffff;
                if (null == base) {
                    result = model.copyForDraw(true);
                } else {
                    boolean opaque;
                    if (!base.isReady(baseFrame, (byte) 1)) {
                        if (guard != -2046395269) {
                            throw new IllegalStateException();
                        }
                        opaque = true;
                    } else {
                        opaque = false;
                    }
                    ModelData copy = model.copyForDraw(opaque);
                    copy.animate(base, baseFrame);
                    result = copy;
                }
            } else {
                // Maya path: the frame is passed straight to animateStatic as a frame number of
                // the AnimMaya entry, not as an index into frameIds.
                AnimMaya maya = RestQueryTask.findEntry(-850229003 * this.mayaAnimId, (byte) 50);
                if (maya == null) {
                    if (guard != -2046395269) {
                        throw new IllegalStateException();
                    }
                    result = model.copyForDraw(true);
                } else {
                    boolean opaque;
                    if (!AnimMaya.isAnimated(maya, (byte) 10)) {
                        if (guard != -2046395269) {
                            throw new IllegalStateException();
                        }
                        opaque = true;
                    } else {
                        opaque = false;
                    }
                    ModelData copy = model.copyForDraw(opaque);
                    ModelData.animateStatic(copy, maya, frame);
                    result = copy;
                }
            }
            return result;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "iw.ah(" + ')');
        }
    }

    /**
     * Maya sequences report their range span. Classic ones report the frameIds length, and 1 when
     * no opcode 1 was decoded.
     */
    @Override
    public int getNumFrames() {
        return this.isMayaAnim() ? this.getMayaFrameCount() : (this.frameIds != null ? this.frameIds.length : 1);
    }

    /**
     * Same as applyFrame, but turns the copy by orientation & 3 before posing and applies a paired
     * rotation afterwards. This way the frame is applied in a turned model space. The tween branch
     * here differs from applyFrame: it ignores the wrap bit and, past the end, always subtracts
     * frameStep unless the id is in NO_WRAP_IDS.
     */
    ModelData simpleFrameFacing(ModelData model, int frame, int orientation, int token) {
        if (frame < 0 && !this.isMayaAnim()) {
            int packed = frame ^ Integer.MIN_VALUE;
            int progress = packed >> 16 & 0x3fff;
            int index = packed & 0xffff;
            int nextIndex = index + 1;
            if (nextIndex >= this.frameIds.length) {
                if (NO_WRAP_IDS.contains(this.animationId)) {
                    nextIndex = -1;
                } else {
                    nextIndex -= this.frameStep * 423871129;
                }
            }

            int frameId = this.frameIds[index];
            SpriteLoader base = ParallelArrays.clientRef.loadFrames(frameId >> 16);
            int baseFrame = frameId & 0xffff;
            SpriteLoader nextBase = null;
            int nextFrame = -1;
            if (nextIndex >= 0 && nextIndex < this.frameIds.length) {
                int nextId = this.frameIds[nextIndex];
                nextBase = ParallelArrays.clientRef.loadFrames(nextId >> 16);
                nextFrame = nextId & 0xffff;
            }

            if (base == null) {
                return model.copyForDraw(true);
            }
            ModelData copy = model.copyForDraw(!base.sprites[baseFrame].hasTerminator);
            // Only the low two bits count, so an orientation of 6 acts as 2, and 0 or 4 apply no
            // rotation.
            int rotation = orientation & 3;
            // Each case has a partner after the animation: 1 pairs 270 with 90, 2 pairs 180 with
            // 180, and 3 pairs 90 with 270.
            if (rotation == 1) {
                copy.rotateY270Ccw();
            } else if (rotation == 2) {
                copy.rotateY180Ccw();
            } else if (rotation == 3) {
                copy.rotateY90Ccw();
            }

            copy.animateFrame(base, baseFrame, nextBase, nextFrame, progress, this.frameLengths[index]);
            if (rotation == 1) {
                copy.rotateY90Ccw();
            } else if (rotation == 2) {
                copy.rotateY180Ccw();
            } else if (rotation == 3) {
                copy.rotateY270Ccw();
            }

            return copy;
        }

        if (frame < 0) {
            frame = (frame ^ Integer.MIN_VALUE) & 0xffff;
        }

        // guard is above 1075913554, so no check in this method throws.
        int guard = 1810343353;
        try {
            ModelData result;
            if (!this.hasMayaId(1239837232)) {
                int frameId = this.frameIds[frame];
                SpriteLoader base = loadFrameBase(frameId >> 16);
                int baseFrame = frameId & 0xffff;
                if (base == null) {
                    if (guard <= 1075913554) {
                        throw new IllegalStateException();
                    }
                    result = model.copyForDraw(true);
                } else {
                    boolean opaque;
                    if (!base.isReady(baseFrame, (byte) 1)) {
                        if (guard <= 1075913554) {
                            throw new IllegalStateException();
                        }
                        opaque = true;
                    } else {
                        opaque = false;
                    }
                    ModelData copy = model.copyForDraw(opaque);
                    // The classic and maya branches below repeat the same rotate, animate,
                    // rotate-back pattern as the tween branch, but with animate or animateStatic
                    // in place of animateFrame.
                    int rotation = orientation & 3;
                    if (1 == rotation) {
                        if (guard <= 1075913554) {
                            throw new IllegalStateException();
                        }
                        copy.rotateY270Ccw();
                    } else if (rotation == 2) {
                        if (guard <= 1075913554) {
                            throw new IllegalStateException();
                        }
                        copy.rotateY180Ccw();
                    } else if (rotation == 3) {
                        if (guard <= 1075913554) {
                            throw new IllegalStateException();
                        }
                        // Rotation 3 here uses rotateY90 rather than rotateY90Ccw, and rotation 1
                        // finishes with rotateY90 below. Keep each pair matched if one side is
                        // changed.
                        copy.rotateY90();
                    }

                    copy.animate(base, baseFrame);
                    if (1 == rotation) {
                        if (guard <= 1075913554) {
                            throw new IllegalStateException();
                        }
                        copy.rotateY90();
                    } else if (rotation == 2) {
                        copy.rotateY180Ccw();
                    } else if (rotation == 3) {
                        copy.rotateY270Ccw();
                    }

                    result = copy;
                }
            } else {
                AnimMaya maya = RestQueryTask.findEntry(-850229003 * this.mayaAnimId, (byte) 110);
                if (maya == null) {
                    result = model.copyForDraw(true);
                } else {
                    ModelData copy = model.copyForDraw(!AnimMaya.isAnimated(maya, (byte) -81));
                    int rotation = orientation & 3;
                    if (1 == rotation) {
                        copy.rotateY270Ccw();
                    } else if (2 == rotation) {
                        if (guard <= 1075913554) {
                            throw new IllegalStateException();
                        }
                        copy.rotateY180Ccw();
                    } else if (3 == rotation) {
                        if (guard <= 1075913554) {
                            throw new IllegalStateException();
                        }
                        copy.rotateY90();
                    }

                    ModelData.animateStatic(copy, maya, frame);
                    if (1 == rotation) {
                        copy.rotateY90();
                    } else if (2 == rotation) {
                        if (guard <= 1075913554) {
                            throw new IllegalStateException();
                        }
                        copy.rotateY180Ccw();
                    } else if (rotation == 3) {
                        if (guard <= 1075913554) {
                            throw new IllegalStateException();
                        }
                        copy.rotateY270Ccw();
                    }

                    result = copy;
                }
            }
            return result;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "iw.ac(" + ')');
        }
    }

    /**
     * Variant of applyFrame that makes its copies with asCopy in the tween branch and copyShared
     * in the other branches, instead of copyForDraw.
     */
    ModelData simpleFrameAlt(ModelData model, int frame, int token) {
        if (frame < 0 && !this.isMayaAnim()) {
            int packed = frame ^ Integer.MIN_VALUE;
            int progress = packed >> 16 & 0x3fff;
            int index = packed & 0xffff;
            int nextIndex = index + 1;
            // There is no wrapping at all here: a tween from the last frame has no target. For
            // example, with 4 frames and index 3, nextIndex becomes -1.
            if (nextIndex >= this.frameIds.length) {
                nextIndex = -1;
            }

            int frameId = this.frameIds[index];
            SpriteLoader base = ParallelArrays.clientRef.loadFrames(frameId >> 16);
            int baseFrame = frameId & 0xffff;
            int nextFrame = -1;
            SpriteLoader nextBase = null;
            // Only -1 marks "no next frame". Any other value was already checked above to be below
            // the length.
            if (nextIndex != -1) {
                int nextId = this.frameIds[nextIndex];
                nextBase = ParallelArrays.clientRef.loadFrames(nextId >> 16);
                nextFrame = nextId & 0xffff;
            }

            if (base == null) {
                return model.asCopy(true);
            }
            ModelData copy = model.asCopy(!base.sprites[baseFrame].hasTerminator);
            copy.animateFrame(base, baseFrame, nextBase, nextFrame, progress, this.frameLengths[index]);
            return copy;
        }

        if (frame < 0) {
            frame = (frame ^ Integer.MIN_VALUE) & 0xffff;
        }

        // guard never equals -663548759, so the checks below do not throw.
        int guard = -89174789;
        try {
            ModelData result;
            if (!this.hasMayaId(1239837232)) {
                int frameId = this.frameIds[frame];
                SpriteLoader base = loadFrameBase(frameId >> 16);
                int baseFrame = frameId & 0xffff;
                if (base == null) {
                    if (guard == -663548759) {
                        throw new IllegalStateException();
                    }
                    result = model.copyShared(true);
                } else {
                    ModelData copy = model.copyShared(!base.isReady(baseFrame, (byte) 1));
                    copy.animate(base, baseFrame);
                    result = copy;
                }
            } else {
                AnimMaya maya = RestQueryTask.findEntry(-850229003 * this.mayaAnimId, (byte) 46);
                if (maya == null) {
                    if (guard == -663548759) {
                        throw new IllegalStateException();
                    }
                    result = model.copyShared(true);
                } else {
                    boolean opaque;
                    if (!AnimMaya.isAnimated(maya, (byte) 37)) {
                        if (guard == -663548759) {
                            throw new IllegalStateException();
                        }
                        opaque = true;
                    } else {
                        opaque = false;
                    }
                    ModelData copy = model.copyShared(opaque);
                    ModelData.animateStatic(copy, maya, frame);
                    result = copy;
                }
            }
            return result;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "iw.ao(" + ')');
        }
    }

    /**
     * Poses one frame from this sequence and one from next on the same copy. frame and nextFrame
     * are first reduced to plain indices. Classic sequences split the model by interleaveOrder,
     * and maya sequences by mayaMask. If a needed base for either side is missing, the result
     * falls back to animating only the other sequence.
     */
    public ModelData simpleTransitionFrame(ModelData model, int frame, FrameSequence next, int nextFrame, byte token) {
        if (frame < 0) {
            // Negative frames have their flag bits dropped, so transitions never tween. Example:
            // Integer.MIN_VALUE | 3 becomes 3.
            frame = (frame ^ Integer.MIN_VALUE) & 0xffff;
        }

        if (nextFrame < 0) {
            nextFrame = (nextFrame ^ Integer.MIN_VALUE) & 0xffff;
        }

        // guard is negative, so none of the >= 0 checks throws.
        int guard = -51;
        try {
            // With legacyBlending on and neither sequence using maya data, blendFrames does the
            // whole job and the mask logic below is skipped.
            if (legacyBlending) {
                if (guard >= 0) {
                    throw new IllegalStateException();
                }
                if (!this.hasMayaId(1239837232)) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    if (!next.hasMayaId(1239837232)) {
                        return blendFrames(this, model, frame, next, nextFrame, -1769100376);
                    }
                }
            }

            // Unlike applyFrame, this copy is always made with false, whatever the readiness of
            // the frames.
            ModelData copy = model.copyForDraw(false);
            boolean deferred = false;
            SpriteLoader base = null;
            DataTable skeleton = null;
            if (!this.hasMayaId(1239837232)) {
                int frameId = this.frameIds[frame];
                base = loadFrameBase(frameId >> 16);
                // From here on, frame holds the index inside the loaded base, not the sequence
                // frame index.
                frame = frameId & 0xffff;
                // If this sequence's base is missing, the whole result comes from next alone,
                // posed at nextFrame.
                if (null == base) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    return next.applyFrame(model, nextFrame, -2046395269);
                }

                if (!next.hasMayaId(1239837232)) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    // Without an interleave table there is nothing to split, so only this
                    // sequence's frame is applied and next is ignored.
                    if (null == this.interleaveOrder) {
                        copy.animate(base, frame);
                        return copy;
                    }
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    if (-1 == nextFrame) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                        copy.animate(base, frame);
                        return copy;
                    }
                }

                if (this.interleaveOrder == null) {
                    copy.animate(base, frame);
                    return copy;
                }

                if (-1 == nextFrame) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    copy.animate(base, frame);
                    return copy;
                }

                // When next uses maya data, this sequence's masked frame is held back and applied
                // after next's animation group, at the end of the method.
                deferred = next.hasMayaId(1239837232);
                if (!deferred) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    // Applies this frame with false over interleaveOrder. next's frame goes on the
                    // same table with true further down.
                    copy.applyFrameMask(base, frame, this.interleaveOrder, false);
                }
            } else {
                if (guard >= 0) {
                    throw new IllegalStateException();
                }
                // Maya path for this sequence. A missing AnimMaya entry returns the unposed copy.
                AnimMaya maya = this.findMayaModel(-115826215);
                if (maya == null) {
                    return copy;
                }

                if (next.hasMayaId(1239837232)) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    // When both sequences use maya data and no mask was decoded, only this
                    // sequence's frame is applied.
                    if (null == this.mayaMask) {
                        ModelData.animateStatic(copy, maya, frame);
                        return copy;
                    }
                }

                skeleton = maya.skeleton;
                // The last argument is true only when next is classic, so it records whether the
                // other side comes from frame bases.
                copy.applyAnimationGroup(skeleton, maya, frame, this.mayaMask, false, !next.hasMayaId(1239837232));
            }

            // Second half: next's maya group, or next's classic frame, over the same mask or
            // table.
            if (next.hasMayaId(1239837232)) {
                if (guard >= 0) {
                    throw new IllegalStateException();
                }
                AnimMaya nextMaya = next.findMayaModel(791408735);
                if (null == nextMaya) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    return copy;
                }

                // When this sequence was classic, skeleton is still null, so next's own skeleton
                // is used.
                if (null == skeleton) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    skeleton = nextMaya.skeleton;
                }

                copy.applyAnimationGroup(skeleton, nextMaya, nextFrame, this.mayaMask, true, true);
            } else {
                int nextId = next.frameIds[nextFrame];
                SpriteLoader nextBase = loadFrameBase(nextId >> 16);
                int nextBaseFrame = nextId & 0xffff;
                if (nextBase == null) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    // If next's base is missing, this sequence is redone alone through applyFrame,
                    // dropping any masking already done on the copy.
                    return this.applyFrame(model, frame, -2046395269);
                }

                copy.applyFrameMask(nextBase, nextBaseFrame, this.interleaveOrder, true);
            }

            // Runs only for the case deferred above: classic this, maya next. It uses the base
            // index saved in frame.
            if (deferred) {
                if (guard >= 0) {
                    throw new IllegalStateException();
                }
                if (null != base) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    copy.applyFrameMask(base, frame, this.interleaveOrder, false);
                }
            }

            // Called on every two-sequence result that reaches the end. The early returns above
            // skip it.
            EntryCache.resetState(copy);
            return copy;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "iw.af(" + ')');
        }
    }

    /**
     * Empties all three static caches. Later lookups reload and decode from the archives.
     */
    public static void clearCaches() {
        sequenceCache.clear();
        frameBaseCache.clear();
        mayaCache.clear();
    }

    /**
     * True when the decoded mayaAnimId is zero or more. The token is checked only on the true
     * branch, where anything other than 1239837232 throws; the calls in this class pass that
     * value.
     */
    public boolean hasMayaId(int token) {
        try {
            boolean result;
            if (this.mayaAnimId * -850229003 >= 0) {
                if (token != 1239837232) {
                    throw new IllegalStateException();
                }
                result = true;
            } else {
                result = false;
            }
            return result;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "iw.ae(" + ')');
        }
    }

    /**
     * The same range span as rangeLength, wrapped with the usual exception tagging. The token
     * argument is not used.
     */
    public int rangeOf(byte token) {
        try {
            return this.rangeEnd * -2021631151 - this.rangeStart * 1772580051;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "iw.ax(" + ')');
        }
    }

    /**
     * Returns the AnimMaya entry for this sequence's id, or null for classic sequences. A token at
     * or below -1147071194 throws when an id is set; callers here pass larger values.
     */
    AnimMaya findMayaModel(int token) {
        try {
            if (this.hasMayaId(1239837232)) {
                if (token <= -1147071194) {
                    throw new IllegalStateException();
                }
                return RestQueryTask.findEntry(this.mayaAnimId * -850229003, (byte) 54);
            }
            return null;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "iw.aj(" + ')');
        }
    }

    /**
     * Poses the main frame and, when one exists at the same index, the matching chatFrameIds frame
     * on one copy. Maya sequences are sent to applyFrame instead.
     */
    public static ModelData getEntriesModel(FrameSequence sequence, ModelData model, int frame) {
        // A null sequence fails here with a NullPointerException.
        if (sequence == null) {
            sequence.getRestartMode();
        }

        if (sequence.hasMayaId(1239837232)) {
            return sequence.applyFrame(model, frame, -2046395269);
        } else {
            int frameId = sequence.frameIds[frame];
            SpriteLoader base = loadFrameBase(frameId >> 16);
            int baseFrame = frameId & 0xffff;
            if (null == base) {
                return model.copyForDraw(true);
            } else {
                SpriteLoader chatBase = null;
                int chatFrame = 0;
                // The overlay is used only when frame is inside chatFrameIds. A shorter array
                // simply stops adding overlays after its last index.
                if (sequence.chatFrameIds != null && frame < sequence.chatFrameIds.length) {
                    int chatId = sequence.chatFrameIds[frame];
                    chatBase = loadFrameBase(chatId >> 16);
                    chatFrame = chatId & 0xffff;
                }

                ModelData copy;
                // A low half of 65535 in an overlay id means there is no overlay frame, so only
                // the main frame is applied.
                if (chatBase != null && chatFrame != 65535) {
                    // The copy flag is true only when neither frame is ready, because of the & of
                    // the two negations.
                    copy = model.copyForDraw(!base.isReady(baseFrame, (byte) 1) & !chatBase.isReady(chatFrame, (byte) 1));
                    copy.animate(base, baseFrame);
                    copy.animate(chatBase, chatFrame);
                    return copy;
                } else {
                    copy = model.copyForDraw(!base.isReady(baseFrame, (byte) 1));
                    copy.animate(base, baseFrame);
                    return copy;
                }
            }
        }
    }

    /**
     * AnimMaya entry for the sequence, or null when it is classic. A null sequence throws
     * NullPointerException.
     */
    public static AnimMaya getMayaModel(FrameSequence sequence) {
        if (sequence == null) {
            sequence.getRestartMode();
        }

        return !sequence.hasMayaId(1239837232) ? null : RestQueryTask.findEntry(sequence.mayaAnimId * -850229003, (byte) 1);
    }

    /**
     * Classic-only blend of frame from sequence with nextFrame from next, split by
     * sequence.interleaveOrder. A missing base on either side falls back to the other sequence's
     * single frame. A token of 500650504 or more throws; callers pass smaller values.
     */
    public static ModelData blendFrames(FrameSequence sequence, ModelData model, int frame, FrameSequence next, int nextFrame, int token) {
        if (sequence == null) {
            // A null sequence throws NullPointerException when this call is evaluated.
            sequence.blendFramesCore(model, frame, sequence, frame, frame);
        }

        try {
            int frameId = sequence.frameIds[frame];
            SpriteLoader base = loadFrameBase(frameId >> 16);
            int baseFrame = frameId & 0xffff;
            // A missing first base delegates entirely to next.applyFrame, so the tween and maya
            // rules of applyFrame apply to nextFrame.
            if (null == base) {
                if (token >= 500650504) {
                    throw new IllegalStateException();
                }
                return next.applyFrame(model, nextFrame, -2046395269);
            }

            int nextId = next.frameIds[nextFrame];
            SpriteLoader nextBase = loadFrameBase(nextId >> 16);
            int nextBaseFrame = nextId & 0xffff;
            // A missing second base still poses the first frame alone, flagged by its own
            // readiness.
            if (null == nextBase) {
                if (token >= 500650504) {
                    throw new IllegalStateException();
                }
                boolean opaque;
                if (!base.isReady(baseFrame, (byte) 1)) {
                    if (token >= 500650504) {
                        throw new IllegalStateException();
                    }
                    opaque = true;
                } else {
                    opaque = false;
                }
                ModelData copy = model.copyForDraw(opaque);
                copy.animate(base, baseFrame);
                return copy;
            }

            boolean opaque;
            if (!base.isReady(baseFrame, (byte) 1)) {
                if (token >= 500650504) {
                    throw new IllegalStateException();
                }
                opaque = true;
            } else {
                opaque = false;
            }
            boolean nextOpaque;
            if (!nextBase.isReady(nextBaseFrame, (byte) 1)) {
                if (token >= 500650504) {
                    throw new IllegalStateException();
                }
                nextOpaque = true;
            } else {
                nextOpaque = false;
            }
            // Copy flag: true only if both frames are not ready.
            ModelData copy = model.copyForDraw(opaque & nextOpaque);
            copy.animateBlend(base, baseFrame, nextBase, nextBaseFrame, sequence.interleaveOrder);
            return copy;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "iw.aa(" + ')');
        }
    }

    /**
     * Same blend as blendFrames without guards or exception wrapping.
     */
    public static ModelData blendFramesFast(FrameSequence sequence, ModelData model, int frame, FrameSequence next, int nextFrame) {
        if (sequence == null) {
            sequence.blendFrameSimple(model, frame, sequence, frame);
        }

        int frameId = sequence.frameIds[frame];
        SpriteLoader base = loadFrameBase(frameId >> 16);
        int baseFrame = frameId & 0xffff;
        if (null == base) {
            return next.applyFrame(model, nextFrame, -2046395269);
        } else {
            int nextId = next.frameIds[nextFrame];
            SpriteLoader nextBase = loadFrameBase(nextId >> 16);
            int nextBaseFrame = nextId & 0xffff;
            ModelData copy;
            if (null == nextBase) {
                copy = model.copyForDraw(!base.isReady(baseFrame, (byte) 1));
                copy.animate(base, baseFrame);
                return copy;
            } else {
                copy = model.copyForDraw(!base.isReady(baseFrame, (byte) 1) & !nextBase.isReady(nextBaseFrame, (byte) 1));
                copy.animateBlend(base, baseFrame, nextBase, nextBaseFrame, sequence.interleaveOrder);
                return copy;
            }
        }
    }

    /**
     * Cache-first load of a frame base by its 16-bit id. A null result from tryLoad is not cached,
     * so the next call tries the archive again.
     */
    static SpriteLoader loadFrameBase(int id) {
        SpriteLoader cached = (SpriteLoader) ResamplingSoundStream.lookupCache(frameBaseCache, id);
        if (cached != null) {
            return cached;
        } else {
            SpriteLoader loaded = SpriteLoader.tryLoad(frameArchive, TargetFinder.pathFinder, id);
            if (null != loaded) {
                frameBaseCache.put(loaded, id);
            }

            return loaded;
        }
    }

    /**
     * Cache-first sequence load. On a miss, the archive bytes are decoded and postDecode runs;
     * when no data exists, a default sequence is still created, finalized and cached under the id.
     */
    public static FrameSequence loadAnimation(int id) {
        FrameSequence cached = (FrameSequence) ResamplingSoundStream.lookupCache(sequenceCache, id);
        if (cached != null) {
            return cached;
        } else {
            byte[] data = Archive.getFile(sequenceArchive, 12, id, 1866815081);
            FrameSequence sequence = new FrameSequence();
            if (data != null) {
                sequence.deserialize(new ByteBuffer2(data), (byte) 106);
            }

            // postDecode must run after decoding, because it depends on interleaveOrder, mayaMask
            // and frameLengths being final.
            sequence.postDecode(-1705862292);
            sequenceCache.put(sequence, id);
            return sequence;
        }
    }

    // Int fields are stored scaled by multipliers; readers multiply by the matching inverse.
    FrameSequence() {
        // Constructor defaults before any opcode. The range starts empty, and each scaled field
        // starts at its own stored default.
        this.rangeStart = 0;
        this.rangeEnd = 0;
        this.frameStep = -2125951401;
        this.stretches = false;
        this.priority = -399706195;
        this.leftHandItem = -391907837;
        this.rightHandItem = 748378281;
        this.maxLoops = 1597488395;
        this.hasMaxLoops = false;
        this.animatingPrecedence = -641592677;
        this.walkingPrecedence = 1943498119;
        this.restartMode = -94432990;
    }

    /**
     * Frame count for maya sequences, taken from the opcode-15 range.
     */
    public int getMayaFrameCount() {
        return this.rangeOf((byte) -75);
    }

    /**
     * Same steps as loadAnimation, so it also returns the cached instance when there is one.
     */
    public static FrameSequence loadAnimationFresh(int id) {
        FrameSequence cached = (FrameSequence) ResamplingSoundStream.lookupCache(sequenceCache, id);
        if (cached != null) {
            return cached;
        } else {
            byte[] data = Archive.getFile(sequenceArchive, 12, id, 1485781813);
            FrameSequence sequence = new FrameSequence();
            if (data != null) {
                sequence.deserialize(new ByteBuffer2(data), (byte) 114);
            }

            sequence.postDecode(-1196280988);
            sequenceCache.put(sequence, id);
            return sequence;
        }
    }

    /**
     * Instance form of the unguarded opcode reader: same layouts as decodeOpcode with no check
     * argument and no exception wrapping.
     */
    void readOpcode(ByteBuffer2 buffer, int opcode) {
        if (opcode == 1) {
            int count = buffer.readUnsignedShort(-803779407);
            this.frameLengths = new int[count];

            int i;
            for (i = 0; i < count; ++i) {
                this.frameLengths[i] = buffer.readUnsignedShort(-519352802);
            }

            this.frameIds = new int[count];

            for (i = 0; i < count; ++i) {
                this.frameIds[i] = buffer.readUnsignedShort(-551246143);
            }

            for (i = 0; i < count; ++i) {
                this.frameIds[i] += buffer.readUnsignedShort(607786096) << 16;
            }
        } else if (opcode == 2) {
            this.frameStep = buffer.readUnsignedShort(-263675828) * 2125951401;
        } else if (opcode == 3) {
            int count = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
            this.interleaveOrder = new int[count + 1];

            for (int i = 0; i < count; ++i) {
                this.interleaveOrder[i] = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
            }

            // The same terminal value as decodeOpcode, written just past the last entry read.
            this.interleaveOrder[count] = 9999999;
        } else if (opcode == 4) {
            this.stretches = true;
        } else if (opcode == 5) {
            this.priority = ByteBuffer2.readUnsignedByte(buffer, (byte) 1) * -79941239;
        } else if (opcode == 6) {
            this.leftHandItem = buffer.readUnsignedShort(-957285165) * 391907837;
        } else if (opcode == 7) {
            this.rightHandItem = buffer.readUnsignedShort(817894126) * -748378281;
        } else if (opcode == 8) {
            this.maxLoops = ByteBuffer2.readUnsignedByte(buffer, (byte) 1) * -1502286535;
            this.hasMaxLoops = true;
        } else if (opcode == 9) {
            this.animatingPrecedence = ByteBuffer2.readUnsignedByte(buffer, (byte) 1) * 641592677;
        } else if (opcode == 10) {
            this.walkingPrecedence = ByteBuffer2.readUnsignedByte(buffer, (byte) 1) * -1943498119;
        } else if (opcode == 11) {
            this.restartMode = ByteBuffer2.readUnsignedByte(buffer, (byte) 1) * -47216495;
        } else if (opcode == 12) {
            int count = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
            this.chatFrameIds = new int[count];

            int i;
            for (i = 0; i < count; ++i) {
                this.chatFrameIds[i] = buffer.readUnsignedShort(-2044503784);
            }

            for (i = 0; i < count; ++i) {
                this.chatFrameIds[i] += buffer.readUnsignedShort(1060623528) << 16;
            }
        } else if (opcode == 13) {
            this.mayaAnimId = buffer.readInt((byte) -54) * 1130881885;
        } else if (opcode == 14) {
            // As in decodeOpcode, entries whose header reads as null are dropped, while entries
            // with repeated keys gather in one list.
            int count = buffer.readUnsignedShort(-1351683453);
            if (null == this.frameEntries) {
                this.frameEntries = new HashMap<>();
            }

            for (int i = 0; i < count; ++i) {
                int key = buffer.readUnsignedShort(634517808);
                Bounds2 bounds = ModelHolder.readHeader(buffer, (byte) 16);
                if (null != bounds) {
                    if (!this.frameEntries.containsKey(key)) {
                        this.frameEntries.put(key, new ArrayList<>());
                    }

                    ((ArrayList) this.frameEntries.get(key)).add(bounds);
                }
            }
        } else if (opcode == 15) {
            this.rangeStart = buffer.readUnsignedShort(-1613696112) * -966014117;
            this.rangeEnd = buffer.readUnsignedShort(1367070782) * -623784527;
        } else if (opcode == 17) {
            this.mayaMask = new boolean[256];

            for (int i = 0; i < this.mayaMask.length; ++i) {
                this.mayaMask[i] = false;
            }

            int count = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
            for (int i = 0; i < count; ++i) {
                int bone = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
                // A bone index can be any value from 0 to 255, the full range the 256-entry mask
                // covers.
                this.mayaMask[bone] = true;
            }
        }

    }

    /**
     * Returns the array itself, so callers see, and can change, the per-frame durations this
     * sequence uses.
     */
    @Override
    public int[] getFrameLengths() {
        return this.frameLengths;
    }

    /**
     * Static opcode reader into target, matching applyOpcode except that it reuses one count
     * variable. A null target throws NullPointerException.
     */
    public static void applyOpcodeFast(FrameSequence target, ByteBuffer2 reader, int opcode) {
        if (target == null) {
            target.hasMayaId(opcode);
        }

        int count;
        if (opcode == 1) {
            int frameCount = reader.readUnsignedShort(808296138);
            target.frameLengths = new int[frameCount];

            int i;
            for (i = 0; i < frameCount; ++i) {
                target.frameLengths[i] = reader.readUnsignedShort(817637603);
            }

            target.frameIds = new int[frameCount];

            for (i = 0; i < frameCount; ++i) {
                target.frameIds[i] = reader.readUnsignedShort(1659544217);
            }

            for (i = 0; i < frameCount; ++i) {
                target.frameIds[i] += reader.readUnsignedShort(491094483) << 16;
            }
        } else if (2 == opcode) {
            target.frameStep = reader.readUnsignedShort(1208539667) * 2125951401;
        } else if (opcode == 3) {
            count = ByteBuffer2.readUnsignedByte(reader, (byte) 1);
            target.interleaveOrder = new int[count + 1];

            for (int i = 0; i < count; ++i) {
                target.interleaveOrder[i] = ByteBuffer2.readUnsignedByte(reader, (byte) 1);
            }

            target.interleaveOrder[count] = 9999999;
        } else if (4 == opcode) {
            target.stretches = true;
        } else if (opcode == 5) {
            target.priority = ByteBuffer2.readUnsignedByte(reader, (byte) 1) * -79941239;
        } else if (opcode == 6) {
            target.leftHandItem = reader.readUnsignedShort(2047774391) * 391907837;
        } else if (opcode == 7) {
            target.rightHandItem = reader.readUnsignedShort(-2061022519) * -748378281;
        } else if (8 == opcode) {
            target.maxLoops = ByteBuffer2.readUnsignedByte(reader, (byte) 1) * -1502286535;
            target.hasMaxLoops = true;
        } else if (opcode == 9) {
            target.animatingPrecedence = ByteBuffer2.readUnsignedByte(reader, (byte) 1) * 641592677;
        } else if (opcode == 10) {
            target.walkingPrecedence = ByteBuffer2.readUnsignedByte(reader, (byte) 1) * -1943498119;
        } else if (opcode == 11) {
            target.restartMode = ByteBuffer2.readUnsignedByte(reader, (byte) 1) * -47216495;
        } else if (opcode == 12) {
            count = ByteBuffer2.readUnsignedByte(reader, (byte) 1);
            target.chatFrameIds = new int[count];

            int i;
            for (i = 0; i < count; ++i) {
                target.chatFrameIds[i] = reader.readUnsignedShort(141970046);
            }

            for (i = 0; i < count; ++i) {
                target.chatFrameIds[i] += reader.readUnsignedShort(-911855720) << 16;
            }
        } else if (opcode == 13) {
            target.mayaAnimId = reader.readInt((byte) -45) * 1130881885;
        } else if (opcode == 14) {
            count = reader.readUnsignedShort(923766442);
            if (null == target.frameEntries) {
                target.frameEntries = new HashMap<>();
            }

            for (int i = 0; i < count; ++i) {
                int key = reader.readUnsignedShort(297656446);
                Bounds2 bounds = ModelHolder.readHeader(reader, (byte) 16);
                if (null != bounds) {
                    if (!target.frameEntries.containsKey(key)) {
                        target.frameEntries.put(key, new ArrayList<>());
                    }

                    ((ArrayList) target.frameEntries.get(key)).add(bounds);
                }
            }
        } else if (opcode == 15) {
            target.rangeStart = reader.readUnsignedShort(-1189853275) * -966014117;
            target.rangeEnd = reader.readUnsignedShort(583690083) * -623784527;
        } else if (17 == opcode) {
            target.mayaMask = new boolean[256];

            // count serves first as the clearing index and is then overwritten by the real bone
            // count.
            for (count = 0; count < target.mayaMask.length; ++count) {
                target.mayaMask[count] = false;
            }

            count = ByteBuffer2.readUnsignedByte(reader, (byte) 1);
            for (int i = 0; i < count; ++i) {
                int bone = ByteBuffer2.readUnsignedByte(reader, (byte) 1);
                target.mayaMask[bone] = true;
            }
        }

    }

    /**
     * One more instance opcode reader with the same byte layouts as readOpcode.
     */
    void parseOpcode(ByteBuffer2 buffer, int opcode) {
        if (opcode == 1) {
            int count = buffer.readUnsignedShort(-41095233);
            this.frameLengths = new int[count];

            int i;
            for (i = 0; i < count; ++i) {
                this.frameLengths[i] = buffer.readUnsignedShort(-788331506);
            }

            this.frameIds = new int[count];

            for (i = 0; i < count; ++i) {
                this.frameIds[i] = buffer.readUnsignedShort(2088517266);
            }

            for (i = 0; i < count; ++i) {
                this.frameIds[i] += buffer.readUnsignedShort(1352052199) << 16;
            }
        } else if (opcode == 2) {
            this.frameStep = buffer.readUnsignedShort(1868111950) * 2125951401;
        } else if (opcode == 3) {
            int count = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
            this.interleaveOrder = new int[count + 1];

            for (int i = 0; i < count; ++i) {
                this.interleaveOrder[i] = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
            }

            this.interleaveOrder[count] = 9999999;
        } else if (opcode == 4) {
            this.stretches = true;
        } else if (opcode == 5) {
            this.priority = ByteBuffer2.readUnsignedByte(buffer, (byte) 1) * -79941239;
        } else if (opcode == 6) {
            this.leftHandItem = buffer.readUnsignedShort(520848277) * 391907837;
        } else if (opcode == 7) {
            this.rightHandItem = buffer.readUnsignedShort(-664459572) * -748378281;
        } else if (opcode == 8) {
            this.maxLoops = ByteBuffer2.readUnsignedByte(buffer, (byte) 1) * -1502286535;
            this.hasMaxLoops = true;
        } else if (opcode == 9) {
            this.animatingPrecedence = ByteBuffer2.readUnsignedByte(buffer, (byte) 1) * 641592677;
        } else if (opcode == 10) {
            this.walkingPrecedence = ByteBuffer2.readUnsignedByte(buffer, (byte) 1) * -1943498119;
        } else if (opcode == 11) {
            this.restartMode = ByteBuffer2.readUnsignedByte(buffer, (byte) 1) * -47216495;
        } else if (opcode == 12) {
            int count = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
            this.chatFrameIds = new int[count];

            int i;
            for (i = 0; i < count; ++i) {
                this.chatFrameIds[i] = buffer.readUnsignedShort(1162273781);
            }

            for (i = 0; i < count; ++i) {
                this.chatFrameIds[i] += buffer.readUnsignedShort(-345574205) << 16;
            }
        } else if (opcode == 13) {
            this.mayaAnimId = buffer.readInt((byte) -4) * 1130881885;
        } else if (opcode == 14) {
            int count = buffer.readUnsignedShort(88783502);
            if (null == this.frameEntries) {
                this.frameEntries = new HashMap<>();
            }

            for (int i = 0; i < count; ++i) {
                int key = buffer.readUnsignedShort(674844314);
                Bounds2 bounds = ModelHolder.readHeader(buffer, (byte) 16);
                if (null != bounds) {
                    if (!this.frameEntries.containsKey(key)) {
                        this.frameEntries.put(key, new ArrayList<>());
                    }

                    ((ArrayList) this.frameEntries.get(key)).add(bounds);
                }
            }
        } else if (opcode == 15) {
            this.rangeStart = buffer.readUnsignedShort(-477395751) * -966014117;
            this.rangeEnd = buffer.readUnsignedShort(-918001614) * -623784527;
        } else if (opcode == 17) {
            this.mayaMask = new boolean[256];

            for (int i = 0; i < this.mayaMask.length; ++i) {
                this.mayaMask[i] = false;
            }

            int count = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
            for (int i = 0; i < count; ++i) {
                int bone = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
                this.mayaMask[bone] = true;
            }
        }

    }

    /**
     * Single-frame pose with no tween handling. frame must be a plain index for classic sequences,
     * or a frame number for maya ones.
     */
    public ModelData applyFrameSingle(ModelData model, int frame) {
        if (!this.hasMayaId(1239837232)) {
            int frameId = this.frameIds[frame];
            SpriteLoader base = loadFrameBase(frameId >> 16);
            int baseFrame = frameId & 0xffff;
            if (null == base) {
                return model.copyForDraw(true);
            } else {
                ModelData copy = model.copyForDraw(!base.isReady(baseFrame, (byte) 1));
                copy.animate(base, baseFrame);
                return copy;
            }
        } else {
            AnimMaya maya = RestQueryTask.findEntry(-850229003 * this.mayaAnimId, (byte) 52);
            if (maya == null) {
                return model.copyForDraw(true);
            } else {
                ModelData copy = model.copyForDraw(!AnimMaya.isAnimated(maya, (byte) -6));
                ModelData.animateStatic(copy, maya, frame);
                return copy;
            }
        }
    }

    /**
     * A third cache-first loader with the same steps as loadAnimation.
     */
    public static FrameSequence obtain(int id) {
        FrameSequence cached = (FrameSequence) ResamplingSoundStream.lookupCache(sequenceCache, id);
        if (cached != null) {
            return cached;
        } else {
            byte[] data = Archive.getFile(sequenceArchive, 12, id, 1872557027);
            FrameSequence sequence = new FrameSequence();
            if (data != null) {
                sequence.deserialize(new ByteBuffer2(data), (byte) 123);
            }

            sequence.postDecode(-1769201447);
            sequenceCache.put(sequence, id);
            return sequence;
        }
    }

    /**
     * Single-frame pose made on a copyShared copy, with the same base and maya handling as
     * applyFrameSingle.
     */
    ModelData simpleFrameLite(ModelData model, int frame) {
        if (!this.hasMayaId(1239837232)) {
            int frameId = this.frameIds[frame];
            SpriteLoader base = loadFrameBase(frameId >> 16);
            int baseFrame = frameId & 0xffff;
            if (base == null) {
                return model.copyShared(true);
            } else {
                ModelData copy = model.copyShared(!base.isReady(baseFrame, (byte) 1));
                copy.animate(base, baseFrame);
                return copy;
            }
        } else {
            AnimMaya maya = RestQueryTask.findEntry(-850229003 * this.mayaAnimId, (byte) 23);
            if (maya == null) {
                return model.copyShared(true);
            } else {
                ModelData copy = model.copyShared(!AnimMaya.isAnimated(maya, (byte) -61));
                ModelData.animateStatic(copy, maya, frame);
                return copy;
            }
        }
    }

    /**
     * Same steps as simpleFrameLite, down to the copy flags.
     */
    ModelData simpleFrameNoShade(ModelData model, int frame) {
        if (!this.hasMayaId(1239837232)) {
            int frameId = this.frameIds[frame];
            SpriteLoader sprite = loadFrameBase(frameId >> 16);
            int baseFrame = frameId & 0xffff;
            if (sprite == null) {
                return model.copyShared(true);
            } else {
                ModelData copy = model.copyShared(!sprite.isReady(baseFrame, (byte) 1));
                copy.animate(sprite, baseFrame);
                return copy;
            }
        } else {
            AnimMaya maya = RestQueryTask.findEntry(-850229003 * this.mayaAnimId, (byte) 33);
            if (maya == null) {
                return model.copyShared(true);
            } else {
                ModelData copy = model.copyShared(!AnimMaya.isAnimated(maya, (byte) -50));
                ModelData.animateStatic(copy, maya, frame);
                return copy;
            }
        }
    }

    /**
     * Two-sequence pose with the same branch order as simpleTransitionFrame, minus the guards and
     * the reduction of negative frames. Because of that, a frameB of -1 can reach the check below
     * and select the single-frame path.
     */
    public ModelData interpolateFrame(ModelData model, int frameA, FrameSequence seq2, int frameB) {
        // Both sequences must be classic for the legacy blend. One maya side sends everything
        // through the mask logic.
        if (legacyBlending && !this.hasMayaId(1239837232) && !seq2.hasMayaId(1239837232)) {
            return blendFrames(this, model, frameA, seq2, frameB, -983393564);
        }

        ModelData model2 = model.copyForDraw(false);
        boolean deferred = false;
        SpriteLoader sprite1 = null;
        DataTable skeleton = null;
        if (this.hasMayaId(1239837232)) {
            AnimMaya maya = this.findMayaModel(-897088108);
            if (maya == null) {
                return model2;
            }

            // Maya with maya and no mask: only frameA is applied.
            if (seq2.hasMayaId(1239837232) && null == this.mayaMask) {
                ModelData.animateStatic(model2, maya, frameA);
                return model2;
            }

            skeleton = maya.skeleton;
            model2.applyAnimationGroup(skeleton, maya, frameA, this.mayaMask, false, !seq2.hasMayaId(1239837232));
        } else {
            int frameId = this.frameIds[frameA];
            sprite1 = loadFrameBase(frameId >> 16);
            // frameA is reused to hold the index inside the loaded base. Later uses read that
            // index.
            frameA = frameId & 0xffff;
            // A missing first base leaves the result entirely to seq2.applyFrame.
            if (sprite1 == null) {
                return seq2.applyFrame(model, frameB, -2046395269);
            }

            // Classic with classic needs both a table and a real frameB before anything is split.
            // Otherwise only the first frame is applied.
            if (!seq2.hasMayaId(1239837232) && (null == this.interleaveOrder || -1 == frameB)) {
                model2.animate(sprite1, frameA);
                return model2;
            }

            // Repeats the same test for a maya seq2: masking with a maya partner still needs
            // interleaveOrder.
            if (this.interleaveOrder == null || -1 == frameB) {
                model2.animate(sprite1, frameA);
                return model2;
            }

            // With a maya seq2, the first sequence's masked frame waits until after seq2's
            // animation group is applied.
            deferred = seq2.hasMayaId(1239837232);
            if (!deferred) {
                model2.applyFrameMask(sprite1, frameA, this.interleaveOrder, false);
            }
        }

        if (seq2.hasMayaId(1239837232)) {
            AnimMaya nextMaya = seq2.findMayaModel(-53144243);
            if (null == nextMaya) {
                return model2;
            }

            // Falls back to seq2's skeleton when the first sequence was classic.
            if (null == skeleton) {
                skeleton = nextMaya.skeleton;
            }

            model2.applyAnimationGroup(skeleton, nextMaya, frameB, this.mayaMask, true, true);
        } else {
            int frameId = seq2.frameIds[frameB];
            SpriteLoader sprite2 = loadFrameBase(frameId >> 16);
            int frame2 = frameId & 0xffff;
            // A missing second base redoes the first sequence alone through applyFrame, discarding
            // the copy built so far.
            if (sprite2 == null) {
                return this.applyFrame(model, frameA, -2046395269);
            }

            model2.applyFrameMask(sprite2, frame2, this.interleaveOrder, true);
        }

        // sprite1 is non-null exactly when the first sequence was classic, so this only finishes
        // the deferred classic-plus-maya case.
        if (deferred && null != sprite1) {
            model2.applyFrameMask(sprite1, frameA, this.interleaveOrder, false);
        }

        // Only full two-sided results reach this call. The early returns skip it.
        EntryCache.resetState(model2);
        return model2;
    }

    /**
     * Repeats interpolateFrame step for step. Only the findMayaModel and blendFrames token
     * arguments differ.
     */
    public ModelData blendSequenceFrames(ModelData model, int frameA, FrameSequence seq2, int frameB) {
        if (legacyBlending && !this.hasMayaId(1239837232) && !seq2.hasMayaId(1239837232)) {
            return blendFrames(this, model, frameA, seq2, frameB, -758964975);
        }

        ModelData model2 = model.copyForDraw(false);
        boolean deferred = false;
        SpriteLoader sprite1 = null;
        DataTable skeleton = null;
        if (this.hasMayaId(1239837232)) {
            AnimMaya maya = this.findMayaModel(804190371);
            if (maya == null) {
                return model2;
            }

            if (seq2.hasMayaId(1239837232) && null == this.mayaMask) {
                ModelData.animateStatic(model2, maya, frameA);
                return model2;
            }

            skeleton = maya.skeleton;
            model2.applyAnimationGroup(skeleton, maya, frameA, this.mayaMask, false, !seq2.hasMayaId(1239837232));
        } else {
            int frameId = this.frameIds[frameA];
            sprite1 = loadFrameBase(frameId >> 16);
            frameA = frameId & 0xffff;
            if (sprite1 == null) {
                return seq2.applyFrame(model, frameB, -2046395269);
            }

            if (!seq2.hasMayaId(1239837232) && (null == this.interleaveOrder || -1 == frameB)) {
                model2.animate(sprite1, frameA);
                return model2;
            }

            if (this.interleaveOrder == null || -1 == frameB) {
                model2.animate(sprite1, frameA);
                return model2;
            }

            deferred = seq2.hasMayaId(1239837232);
            if (!deferred) {
                model2.applyFrameMask(sprite1, frameA, this.interleaveOrder, false);
            }
        }

        if (seq2.hasMayaId(1239837232)) {
            AnimMaya nextMaya = seq2.findMayaModel(895007285);
            if (null == nextMaya) {
                return model2;
            }

            if (null == skeleton) {
                skeleton = nextMaya.skeleton;
            }

            model2.applyAnimationGroup(skeleton, nextMaya, frameB, this.mayaMask, true, true);
        } else {
            int frameId = seq2.frameIds[frameB];
            SpriteLoader sprite2 = loadFrameBase(frameId >> 16);
            int frame2 = frameId & 0xffff;
            if (sprite2 == null) {
                return this.applyFrame(model, frameA, -2046395269);
            }

            model2.applyFrameMask(sprite2, frame2, this.interleaveOrder, true);
        }

        if (deferred && null != sprite1) {
            model2.applyFrameMask(sprite1, frameA, this.interleaveOrder, false);
        }

        EntryCache.resetState(model2);
        return model2;
    }

    /**
     * Another copy of the interpolateFrame logic, with its own token arguments.
     */
    public ModelData blendFrameWithB(ModelData model, int frameA, FrameSequence seq2, int frameB) {
        if (legacyBlending && !this.hasMayaId(1239837232) && !seq2.hasMayaId(1239837232)) {
            return blendFrames(this, model, frameA, seq2, frameB, 201763742);
        }

        ModelData model2 = model.copyForDraw(false);
        boolean deferred = false;
        SpriteLoader sprite1 = null;
        DataTable skeleton = null;
        if (this.hasMayaId(1239837232)) {
            AnimMaya maya = this.findMayaModel(1541069533);
            if (maya == null) {
                return model2;
            }

            if (seq2.hasMayaId(1239837232) && null == this.mayaMask) {
                ModelData.animateStatic(model2, maya, frameA);
                return model2;
            }

            skeleton = maya.skeleton;
            model2.applyAnimationGroup(skeleton, maya, frameA, this.mayaMask, false, !seq2.hasMayaId(1239837232));
        } else {
            int frameId = this.frameIds[frameA];
            sprite1 = loadFrameBase(frameId >> 16);
            frameA = frameId & 0xffff;
            if (sprite1 == null) {
                return seq2.applyFrame(model, frameB, -2046395269);
            }

            if (!seq2.hasMayaId(1239837232) && (null == this.interleaveOrder || -1 == frameB)) {
                model2.animate(sprite1, frameA);
                return model2;
            }

            if (this.interleaveOrder == null || -1 == frameB) {
                model2.animate(sprite1, frameA);
                return model2;
            }

            deferred = seq2.hasMayaId(1239837232);
            if (!deferred) {
                model2.applyFrameMask(sprite1, frameA, this.interleaveOrder, false);
            }
        }

        if (seq2.hasMayaId(1239837232)) {
            AnimMaya nextMaya = seq2.findMayaModel(-312806400);
            if (null == nextMaya) {
                return model2;
            }

            if (null == skeleton) {
                skeleton = nextMaya.skeleton;
            }

            model2.applyAnimationGroup(skeleton, nextMaya, frameB, this.mayaMask, true, true);
        } else {
            int frameId = seq2.frameIds[frameB];
            SpriteLoader sprite2 = loadFrameBase(frameId >> 16);
            int frame2 = frameId & 0xffff;
            if (sprite2 == null) {
                return this.applyFrame(model, frameA, -2046395269);
            }

            model2.applyFrameMask(sprite2, frame2, this.interleaveOrder, true);
        }

        if (deferred && null != sprite1) {
            model2.applyFrameMask(sprite1, frameA, this.interleaveOrder, false);
        }

        EntryCache.resetState(model2);
        return model2;
    }

    /**
     * Decodes the scaled frameStep. The tween paths compare the same product against 0.
     */
    @Override
    public int getFrameStep() {
        return this.frameStep * 423871129;
    }

    /**
     * Instance form of blendFramesFast, blending through this sequence's interleaveOrder.
     */
    ModelData simpleFrameBlendB(ModelData model, int frame, FrameSequence next, int nextFrame) {
        int frameId = this.frameIds[frame];
        SpriteLoader base = loadFrameBase(frameId >> 16);
        int baseFrame = frameId & 0xffff;
        if (null == base) {
            return next.applyFrame(model, nextFrame, -2046395269);
        } else {
            int nextId = next.frameIds[nextFrame];
            SpriteLoader nextBase = loadFrameBase(nextId >> 16);
            int nextBaseFrame = nextId & 0xffff;
            ModelData copy;
            if (null == nextBase) {
                copy = model.copyForDraw(!base.isReady(baseFrame, (byte) 1));
                copy.animate(base, baseFrame);
                return copy;
            } else {
                copy = model.copyForDraw(!base.isReady(baseFrame, (byte) 1) & !nextBase.isReady(nextBaseFrame, (byte) 1));
                copy.animateBlend(base, baseFrame, nextBase, nextBaseFrame, this.interleaveOrder);
                return copy;
            }
        }
    }

    /**
     * Routes through hasMayaId with the token it requires.
     */
    @Override
    public boolean isMayaAnim() {
        return this.hasMayaId(1239837232);
    }

    /**
     * Instance form of getEntriesModel, with maya sequences sent to applyFrame. token must be
     * below 14, or the guard checks throw.
     */
    public ModelData simpleFrameBlend(ModelData model, int frame, byte token) {
        try {
            if (!this.hasMayaId(1239837232)) {
                if (token >= 14) {
                    throw new IllegalStateException();
                }
                int frameId = this.frameIds[frame];
                SpriteLoader base = loadFrameBase(frameId >> 16);
                int baseFrame = frameId & 0xffff;
                if (null == base) {
                    return model.copyForDraw(true);
                }

                SpriteLoader chatBase = null;
                int chatFrame = 0;
                // The overlay index is bounded by chatFrameIds.length, so frames beyond it get no
                // overlay.
                if (this.chatFrameIds != null && frame < this.chatFrameIds.length) {
                    if (token >= 14) {
                        throw new IllegalStateException();
                    }
                    int chatId = this.chatFrameIds[frame];
                    chatBase = loadFrameBase(chatId >> 16);
                    chatFrame = chatId & 0xffff;
                }

                if (chatBase != null) {
                    if (token >= 14) {
                        throw new IllegalStateException();
                    }
                    // 65535 in the low half means no overlay, which falls through to the
                    // single-frame pose below.
                    if (chatFrame != 65535) {
                        boolean opaque;
                        if (!base.isReady(baseFrame, (byte) 1)) {
                            if (token >= 14) {
                                throw new IllegalStateException();
                            }
                            opaque = true;
                        } else {
                            opaque = false;
                        }
                        boolean chatOpaque;
                        if (!chatBase.isReady(chatFrame, (byte) 1)) {
                            if (token >= 14) {
                                throw new IllegalStateException();
                            }
                            chatOpaque = true;
                        } else {
                            chatOpaque = false;
                        }
                        ModelData copy = model.copyForDraw(opaque & chatOpaque);
                        copy.animate(base, baseFrame);
                        copy.animate(chatBase, chatFrame);
                        return copy;
                    }
                }

                boolean opaque;
                if (!base.isReady(baseFrame, (byte) 1)) {
                    if (token >= 14) {
                        throw new IllegalStateException();
                    }
                    opaque = true;
                } else {
                    opaque = false;
                }
                ModelData copy = model.copyForDraw(opaque);
                copy.animate(base, baseFrame);
                return copy;
            }
            return this.applyFrame(model, frame, -2046395269);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "iw.as(" + ')');
        }
    }

    /**
     * The same test as hasMayaId, without the token check.
     */
    public boolean isMayaIdValid() {
        return this.mayaAnimId * -850229003 >= 0;
    }

    /**
     * Exposes applyFrame as a RuneLite Model, passing the token that keeps its guards quiet.
     */
    public Model buildModel(ModelData model, int frame) {
        return this.applyFrame(model, frame, -2046395269);
    }

    /**
     * Stores the mode scaled by the same factor opcode 11 uses.
     */
    @Override
    public void setRestartMode(int mode) {
        this.restartMode = mode * -47216495;
    }

    public boolean hasMayaBinding() {
        return this.mayaAnimId * -850229003 >= 0;
    }

    /**
     * Two-sequence pose for RuneLite callers, through simpleTransitionFrame with a token whose
     * guards never throw.
     */
    public Model mix2frames(ModelData model, int frame, FrameSequence next, int nextFrame) {
        return this.simpleTransitionFrame(model, frame, next, nextFrame, (byte) -51);
    }

    public int rangeSpan() {
        return this.rangeEnd * -2021631151 - this.rangeStart * 1772580051;
    }

    public int rangeWidth() {
        return this.rangeEnd * -2021631151 - this.rangeStart * 1772580051;
    }

    /**
     * Same cache-first load as loadFrameBase, writing to the same frameBaseCache.
     */
    static SpriteLoader fetchFrameBase(int id) {
        SpriteLoader cached = (SpriteLoader) ResamplingSoundStream.lookupCache(frameBaseCache, id);
        if (cached != null) {
            return cached;
        } else {
            SpriteLoader loaded = SpriteLoader.tryLoad(frameArchive, TargetFinder.pathFinder, id);
            if (null != loaded) {
                frameBaseCache.put(loaded, id);
            }

            return loaded;
        }
    }

    /**
     * Cache-first AnimMaya load that reads from frameArchive and skeletonArchive. Only non-null
     * results are cached.
     */
    public static AnimMaya loadAnimMaya(int id) {
        AnimMaya cached = (AnimMaya) ResamplingSoundStream.lookupCache(mayaCache, id);
        if (null != cached) {
            return cached;
        } else {
            AnimMaya loaded = ProjectionMath.loadSprite(frameArchive, skeletonArchive, TargetFinder.pathFinder, id, 203327418);
            if (null != loaded) {
                mayaCache.put(loaded, id);
            }

            return loaded;
        }
    }

    // 0 = ready, 1 = still loading, 2 = missing.
    public static int getMayaLoadState(int id) {
        AnimMaya maya = AnimMaya.obtain(id, 1901162621);
        if (null == maya) {
            return 2;
        }

        return AnimMaya.checkReady(maya, 147385430) ? 0 : 1;
    }

    /**
     * Computes the same 0/1/2 state as getMayaLoadState. It returns the entry only in state 0,
     * calling AnimMaya.obtain a second time, and returns null both while loading and when missing.
     */
    static AnimMaya getMayaModelIfReady(int id) {
        AnimMaya maya = AnimMaya.obtain(id, 1895755037);
        int state;
        if (maya == null) {
            state = 2;
        } else {
            state = AnimMaya.checkReady(maya, 147385430) ? 0 : 1;
        }

        return 0 != state ? null : AnimMaya.obtain(id, 682858052);
    }

    /**
     * Passes the token that simpleFrameAlt's guard local ignores.
     */
    public ModelData applySimpleFrame(ModelData model, int frame) {
        return this.simpleFrameAlt(model, frame, -89174789);
    }

    /**
     * Same single-frame pose as applyFrameSingle.
     */
    public ModelData applyFrameAlt(ModelData model, int frame) {
        if (!this.hasMayaId(1239837232)) {
            int frameId = this.frameIds[frame];
            SpriteLoader base = loadFrameBase(frameId >> 16);
            int baseFrame = frameId & 0xffff;
            if (null == base) {
                return model.copyForDraw(true);
            } else {
                ModelData copy = model.copyForDraw(!base.isReady(baseFrame, (byte) 1));
                copy.animate(base, baseFrame);
                return copy;
            }
        } else {
            AnimMaya maya = RestQueryTask.findEntry(-850229003 * this.mayaAnimId, (byte) 37);
            if (maya == null) {
                return model.copyForDraw(true);
            } else {
                ModelData copy = model.copyForDraw(!AnimMaya.isAnimated(maya, (byte) -21));
                ModelData.animateStatic(copy, maya, frame);
                return copy;
            }
        }
    }

    /**
     * animationId starts at -1 and is what the NO_WRAP_IDS checks compare against.
     */
    @Override
    public int getId() {
        return this.animationId;
    }

    /**
     * Same ready-or-null rule as getMayaModelIfReady.
     */
    static AnimMaya getMayaModelChecked(int id) {
        AnimMaya maya = AnimMaya.obtain(id, -1562135708);
        int state;
        if (maya == null) {
            state = 2;
        } else {
            state = AnimMaya.checkReady(maya, 147385430) ? 0 : 1;
        }

        return 0 != state ? null : AnimMaya.obtain(id, -197850579);
    }

    /**
     * Reads restartMode with a different multiplier than the one setRestartMode and opcode 11
     * write with.
     */
    @Override
    public int getRestartMode() {
        return this.restartMode * -2141898639;
    }

    /**
     * Another static opcode reader with the same layouts as applyOpcodeFast. A null target throws
     * NullPointerException.
     */
    public static void applyOpcodeSlow(FrameSequence target, ByteBuffer2 reader, int opcode) {
        if (target == null) {
            target.getDuration();
        }

        int count;
        if (opcode == 1) {
            int frameCount = reader.readUnsignedShort(1264540817);
            target.frameLengths = new int[frameCount];

            int i;
            for (i = 0; i < frameCount; ++i) {
                target.frameLengths[i] = reader.readUnsignedShort(-1450950727);
            }

            target.frameIds = new int[frameCount];

            for (i = 0; i < frameCount; ++i) {
                target.frameIds[i] = reader.readUnsignedShort(-1527687410);
            }

            for (i = 0; i < frameCount; ++i) {
                target.frameIds[i] += reader.readUnsignedShort(-991177349) << 16;
            }
        } else if (2 == opcode) {
            target.frameStep = reader.readUnsignedShort(-1400272507) * 2125951401;
        } else if (opcode == 3) {
            count = ByteBuffer2.readUnsignedByte(reader, (byte) 1);
            target.interleaveOrder = new int[count + 1];

            for (int i = 0; i < count; ++i) {
                target.interleaveOrder[i] = ByteBuffer2.readUnsignedByte(reader, (byte) 1);
            }

            target.interleaveOrder[count] = 9999999;
        } else if (4 == opcode) {
            target.stretches = true;
        } else if (opcode == 5) {
            target.priority = ByteBuffer2.readUnsignedByte(reader, (byte) 1) * -79941239;
        } else if (opcode == 6) {
            target.leftHandItem = reader.readUnsignedShort(-1287515983) * 391907837;
        } else if (opcode == 7) {
            target.rightHandItem = reader.readUnsignedShort(-441515418) * -748378281;
        } else if (8 == opcode) {
            target.maxLoops = ByteBuffer2.readUnsignedByte(reader, (byte) 1) * -1502286535;
            target.hasMaxLoops = true;
        } else if (opcode == 9) {
            target.animatingPrecedence = ByteBuffer2.readUnsignedByte(reader, (byte) 1) * 641592677;
        } else if (opcode == 10) {
            target.walkingPrecedence = ByteBuffer2.readUnsignedByte(reader, (byte) 1) * -1943498119;
        } else if (opcode == 11) {
            target.restartMode = ByteBuffer2.readUnsignedByte(reader, (byte) 1) * -47216495;
        } else if (opcode == 12) {
            count = ByteBuffer2.readUnsignedByte(reader, (byte) 1);
            target.chatFrameIds = new int[count];

            int i;
            for (i = 0; i < count; ++i) {
                target.chatFrameIds[i] = reader.readUnsignedShort(-222682798);
            }

            for (i = 0; i < count; ++i) {
                target.chatFrameIds[i] += reader.readUnsignedShort(-441579616) << 16;
            }
        } else if (opcode == 13) {
            target.mayaAnimId = reader.readInt((byte) -40) * 1130881885;
        } else if (opcode == 14) {
            count = reader.readUnsignedShort(1433808608);
            if (null == target.frameEntries) {
                target.frameEntries = new HashMap<>();
            }

            for (int i = 0; i < count; ++i) {
                int key = reader.readUnsignedShort(-43914755);
                Bounds2 bounds = ModelHolder.readHeader(reader, (byte) 16);
                if (null != bounds) {
                    if (!target.frameEntries.containsKey(key)) {
                        target.frameEntries.put(key, new ArrayList<>());
                    }

                    ((ArrayList) target.frameEntries.get(key)).add(bounds);
                }
            }
        } else if (opcode == 15) {
            target.rangeStart = reader.readUnsignedShort(93332537) * -966014117;
            target.rangeEnd = reader.readUnsignedShort(-423183001) * -623784527;
        } else if (17 == opcode) {
            target.mayaMask = new boolean[256];

            for (count = 0; count < target.mayaMask.length; ++count) {
                target.mayaMask[count] = false;
            }

            count = ByteBuffer2.readUnsignedByte(reader, (byte) 1);
            for (int i = 0; i < count; ++i) {
                int bone = ByteBuffer2.readUnsignedByte(reader, (byte) 1);
                target.mayaMask[bone] = true;
            }
        }

    }

    /**
     * Same ready-or-null lookup as getMayaModelChecked.
     */
    static AnimMaya getMayaModelSafe(int id) {
        AnimMaya maya = AnimMaya.obtain(id, -369969805);
        int state;
        if (maya == null) {
            state = 2;
        } else {
            state = AnimMaya.checkReady(maya, 147385430) ? 0 : 1;
        }

        return 0 != state ? null : AnimMaya.obtain(id, 49293536);
    }

    /**
     * Third copy of the cache-first frame base load, using the same cache.
     */
    static SpriteLoader getFrameBase(int id) {
        SpriteLoader cached = (SpriteLoader) ResamplingSoundStream.lookupCache(frameBaseCache, id);
        if (cached != null) {
            return cached;
        } else {
            SpriteLoader loaded = SpriteLoader.tryLoad(frameArchive, TargetFinder.pathFinder, id);
            if (null != loaded) {
                frameBaseCache.put(loaded, id);
            }

            return loaded;
        }
    }

    /**
     * Returns the headers map of the response itself. A null response throws NullPointerException.
     */
    public static Map getEntries(ResponseData response) {
        if (response == null) {
            response.getHeaderMap();
        }

        return response.headers;
    }

    /**
     * Same cache-first load as loadAnimMaya.
     */
    public static AnimMaya loadAnimMayaCached(int id) {
        AnimMaya cached = (AnimMaya) ResamplingSoundStream.lookupCache(mayaCache, id);
        if (null != cached) {
            return cached;
        } else {
            AnimMaya loaded = ProjectionMath.loadSprite(frameArchive, skeletonArchive, TargetFinder.pathFinder, id, -1343827314);
            if (null != loaded) {
                mayaCache.put(loaded, id);
            }

            return loaded;
        }
    }

    /**
     * Maya sequences return their range span. Classic ones return the number of frame lengths, or
     * 1 when none were decoded. This is a count of frames, not a sum of lengths.
     */
    @Override
    public int getDuration() {
        if (this.isMayaAnim()) {
            return this.getMayaFrameCount();
        } else {
            return this.frameLengths != null ? this.frameLengths.length : 1;
        }
    }

    /**
     * Same copyShared single-frame pose as simpleFrameLite.
     */
    ModelData simpleFrameNoSkip(ModelData model, int frame) {
        if (!this.hasMayaId(1239837232)) {
            int frameId = this.frameIds[frame];
            SpriteLoader base = loadFrameBase(frameId >> 16);
            int baseFrame = frameId & 0xffff;
            if (base == null) {
                return model.copyShared(true);
            } else {
                ModelData copy = model.copyShared(!base.isReady(baseFrame, (byte) 1));
                copy.animate(base, baseFrame);
                return copy;
            }
        } else {
            AnimMaya maya = RestQueryTask.findEntry(-850229003 * this.mayaAnimId, (byte) 121);
            if (maya == null) {
                return model.copyShared(true);
            } else {
                ModelData copy = model.copyShared(!AnimMaya.isAnimated(maya, (byte) -4));
                ModelData.animateStatic(copy, maya, frame);
                return copy;
            }
        }
    }

    /**
     * Reads six bytes in order (a 16-bit id, then type, width, height and depth as bytes) and
     * builds a Bounds2 only when id and width are at least 1. The bytes are consumed even when
     * null is returned. A null buffer reads nothing and returns null.
     */
    static Bounds2 readBounds(ByteBuffer2 buffer) {
        if (null != buffer) {
            int id = buffer.readUnsignedShort(-988714899);
            int type = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
            int width = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
            int height = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
            int depth = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
            if (id >= 1 && width >= 1 && height >= 0 && depth >= 0) {
                return new Bounds2(id, type, width, height, depth);
            }
        }
        return null;
    }

    /**
     * Fills in defaults that depend on other decoded fields, then totals the frame lengths. It
     * must run once after decoding. Callers pass tokens below -1142993951, the only range in which
     * the guards do not throw.
     */
    void postDecode(int token) {
        try {
            // A precedence that reads as -1 was not set by opcode 9. It becomes 0 when there is
            // neither an interleave table nor a mask, and a fixed stored value when either exists.
            if (-1 == -1975419795 * this.animatingPrecedence) {
                if (token >= -1142993951) {
                    throw new IllegalStateException();
                }
                if (null == this.interleaveOrder) {
                    if (token >= -1142993951) {
                        throw new IllegalStateException();
                    }
                    if (null == this.mayaMask) {
                        this.animatingPrecedence = 0;
                    } else {
                        if (token >= -1142993951) {
                            throw new IllegalStateException();
                        }
                        this.animatingPrecedence = 1283185354;
                    }
                } else {
                    this.animatingPrecedence = 1283185354;
                }
            }

            // Same rule for the walking precedence as for the animating one above, using its own
            // multipliers.
            if (-1 == this.walkingPrecedence * -824887351) {
                if (token >= -1142993951) {
                    throw new IllegalStateException();
                }
                if (null == this.interleaveOrder) {
                    if (null == this.mayaMask) {
                        this.walkingPrecedence = 0;
                    } else {
                        if (token >= -1142993951) {
                            throw new IllegalStateException();
                        }
                        this.walkingPrecedence = 407971058;
                    }
                } else {
                    this.walkingPrecedence = 407971058;
                }
            }

            if (null != this.frameLengths) {
                if (token >= -1142993951) {
                    throw new IllegalStateException();
                }
                // Reset before summing, so running this twice does not double the total.
                this.totalDuration = 0;

                for (int i = 0; i < this.frameLengths.length; ++i) {
                    if (token >= -1142993951) {
                        throw new IllegalStateException();
                    }
                    // Adds each length scaled. For example, lengths 4, 4 and 6 total 14 before
                    // scaling.
                    this.totalDuration += 815869549 * this.frameLengths[i];
                }
            }
            return;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "iw.ad(" + ')');
        }
    }

    /**
     * Same three clears as clearCaches.
     */
    public static void resetCaches() {
        sequenceCache.clear();
        frameBaseCache.clear();
        mayaCache.clear();
    }

    /**
     * Same three clears as clearCaches.
     */
    public static void flushCaches() {
        sequenceCache.clear();
        frameBaseCache.clear();
        mayaCache.clear();
    }

    /**
     * Scans object definitions in index order and, for the first non-null, unclipped one whose
     * matchesId accepts id and value, stores index + 256 into slots at the position given by
     * getTileColor(id). For example, a match at index 5 stores 261. A token of -1537268257 returns
     * at the first non-null definition without storing anything.
     */
    static void findObjectSlot(int value, int[] slots, int id, int token) {
        try {
            // The loop bound is the scaled instanceCount decoded with its multiplier. A definition
            // that loads as null is skipped.
            for (int index = 0; index < 1282647929 * ObjectDefinition.instanceCount; ++index) {
                ObjectDefinition definition = CodecUtils.loadDefinition(index, (byte) -79);
                if (definition != null) {
                    if (token == -1537268257) {
                        return;
                    }
                    if (!definition.clipped) {
                        if (token == -1537268257) {
                            throw new IllegalStateException();
                        }
                        if (definition.matchesId(id, value, (byte) 5)) {
                            if (token == -1537268257) {
                                throw new IllegalStateException();
                            }
                            // Only the first match is written, because the method returns right
                            // after storing it.
                            slots[TileFlagTable.getTileColor(id, 677790989)] = index + 256;
                            return;
                        }
                    }
                }
            }
            return;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "iw.ad(" + ')');
        }
    }

    /**
     * Instance form of blendFrames that builds its final blended copy with asCopy. A token of
     * 500650504 or more throws at the guards.
     */
    ModelData blendFramesCore(ModelData model, int frame, FrameSequence next, int nextFrame, int token) {
        try {
            int frameId = this.frameIds[frame];
            SpriteLoader base = loadFrameBase(frameId >> 16);
            int baseFrame = frameId & 0xffff;
            if (null == base) {
                if (token >= 500650504) {
                    throw new IllegalStateException();
                }
                // A missing first base hands the whole frame to next.applyFrame.
                return next.applyFrame(model, nextFrame, -2046395269);
            }

            int nextId = next.frameIds[nextFrame];
            SpriteLoader nextBase = loadFrameBase(nextId >> 16);
            int nextBaseFrame = nextId & 0xffff;
            if (null == nextBase) {
                if (token >= 500650504) {
                    throw new IllegalStateException();
                }
                boolean opaque;
                if (!base.isReady(baseFrame, (byte) 1)) {
                    if (token >= 500650504) {
                        throw new IllegalStateException();
                    }
                    opaque = true;
                } else {
                    opaque = false;
                }
                ModelData copy = model.copyForDraw(opaque);
                copy.animate(base, baseFrame);
                return copy;
            }

            boolean opaque;
            if (!base.isReady(baseFrame, (byte) 1)) {
                if (token >= 500650504) {
                    throw new IllegalStateException();
                }
                opaque = true;
            } else {
                opaque = false;
            }
            boolean nextOpaque;
            if (!nextBase.isReady(nextBaseFrame, (byte) 1)) {
                if (token >= 500650504) {
                    throw new IllegalStateException();
                }
                nextOpaque = true;
            } else {
                nextOpaque = false;
            }
            // Both frames are present here, so the copy flag is the & of their not-ready states.
            ModelData copy = model.asCopy(opaque & nextOpaque);
            copy.animateBlend(base, baseFrame, nextBase, nextBaseFrame, this.interleaveOrder);
            return copy;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "iw.aa(" + ')');
        }
    }

    /**
     * Instance blend without guards. The single-frame fallback uses copy.applyFrame where the
     * other blend methods call animate.
     */
    ModelData blendFrameSimple(ModelData model, int frame, FrameSequence next, int nextFrame) {
        int frameId = this.frameIds[frame];
        SpriteLoader base = loadFrameBase(frameId >> 16);
        int baseFrame = frameId & 0xffff;
        if (null == base) {
            return next.applyFrame(model, nextFrame, -2046395269);
        } else {
            int nextId = next.frameIds[nextFrame];
            SpriteLoader nextBase = loadFrameBase(nextId >> 16);
            int nextBaseFrame = nextId & 0xffff;
            ModelData copy;
            if (null == nextBase) {
                copy = model.copyForDraw(!base.isReady(baseFrame, (byte) 1));
                copy.applyFrame(base, baseFrame);
                return copy;
            } else {
                // The two-frame case makes its copy with asCopy, unlike the copyForDraw used in
                // the single-frame case above.
                copy = model.asCopy(!base.isReady(baseFrame, (byte) 1) & !nextBase.isReady(nextBaseFrame, (byte) 1));
                copy.animateBlend(base, baseFrame, nextBase, nextBaseFrame, this.interleaveOrder);
                return copy;
            }
        }
    }

}
