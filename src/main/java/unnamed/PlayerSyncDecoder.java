/*
 * Decodes the bit-packed and byte-packed player sync stream into 2048 PlayerList entries, one per
 * index, and keeps per-index lists, flags and move types between calls. A sync such as decodeSync
 * first runs readIndexLists, whose four bit passes read skip runs and records. Active entries go
 * to decodeEntityUpdate and inactive ones to decodeMovement, and these passes fill pendingIndices
 * and removedIndices. updateRemoved then detaches removed entries from every scene,
 * updateVisibility creates or removes each active entry's per-scene ActorState by scene bounds,
 * decodeFlagsLoop reads the byte-aligned update blocks of pending indices through
 * applyUpdateFlags, and applyDirty calls moveAll for entries still marked dirty. The bytes
 * consumed must equal the declared length, and readPlayerInit or initLocalPlayer builds the
 * starting lists with the local player alone in the active list.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Instance fields hold all per-index state; updating and sharedHolder are static, so every
 * instance shares them.
 */
public class PlayerSyncDecoder {
    static final int SYNC_STEP = 1;
    static final int MAX_SLOTS = 2;
    static final String CHARACTER_ID_KEY = "JX_CHARACTER_ID";
    static final int ENTITY_LIMIT = 1006;
    static final int MAGIC_MASK = 1076101624;
    static ResourceLoader2 sharedHolder;
    /** Raised by setActive and lowered by finishUpdates around one sync. */
    static boolean updating;
    /**
     * Number of indices held in activeIndices. readIndexLists rebuilds it at the end of each sync,
     * and the initial-state readers set it to the local player alone.
     */
    int activeCount;
    /**
     * Indices walked by the first two bit passes through decodeEntityUpdate, and afterwards by
     * updateVisibility, applyDirty and finishUpdates.
     */
    final int[] activeIndices;
    /**
     * Number of indices held in inactiveIndices, reset and refilled together with activeCount.
     */
    int inactiveCount;
    /**
     * Indices walked by the last two bit passes, whose records are coarse-position records read by
     * decodeMovement.
     */
    final int[] inactiveIndices;
    /**
     * Number of indices in removedIndices; readIndexLists sets it to 0 before its passes, so the
     * list holds only the current sync's entries.
     */
    int idleCount;
    /**
     * Indices that got an unqueued type-0 record in decodeEntityUpdate during the current sync;
     * updateRemoved detaches each from every scene and calls clearAll on it.
     */
    final int[] removedIndices;
    /**
     * One PlayerList per index 0 to 2047, built once in the constructor and never replaced, so the
     * index lists store positions into this array rather than references.
     */
    final PlayerList[] entities;
    /**
     * Move type per index handed to PlayerList.moveAll by applyDirty. Position records copy
     * player.moveType here, and the 512 and 2048 update blocks, read later in the same sync, can
     * replace it.
     */
    final ResampleMode[] moveTypes;
    /**
     * Number of indices in pendingIndices; decodeSync sets it to 0 before readIndexLists, and the
     * bit passes append to it.
     */
    int pendingCount;
    /**
     * Indices whose record carried the queued bit, in the order the records were read;
     * decodeFlagsLoop reads one update mask and its blocks per entry in this order, so the two
     * orders must match.
     */
    final int[] pendingIndices;
    /**
     * Marks an index for one moveAll in applyDirty. Type 1 to 3 position records set it;
     * applyDirty clears it after moving, and a queued type-0 record, a type-0 coarse record or the
     * 4096 update block clear it without a move.
     */
    final boolean[] dirtyFlags;
    final String[] actionTexts;
    /**
     * Shared 5000-byte work buffer for the 32 and 256 update blocks. Each block sets position to 0
     * before and after copying bytes into data, so the copy starts at offset 0 and leaves no
     * position behind.
     */
    final ByteBuffer2 scratchBuffer;

    /**
     * Reads update masks and their blocks for entries of pendingIndices, with the same
     * one-to-three-byte mask layout as decodeFlagsLoop but without its mode check or exception
     * wrapping.
     */
    void decodePendingUpdates(ByteBufferBlock buf) {
        for (int i = 0; i < pendingCount * -134202179; i++) {
            int index = pendingIndices[i];
            int mask = ByteBuffer2.readUnsignedByteStatic(buf, (byte)1);
            if (0 != (mask & 64)) {
                mask += ByteBuffer2.readUnsignedByteStatic(buf, (byte)1) << 8;
            }
            if ((mask & 8192) != 0) {
                mask += ByteBuffer2.readUnsignedByteStatic(buf, (byte)1) << 16;
            }
            applyUpdateFlags(buf, index, mask, (byte)24);
        }
    }

    /**
     * Detaches a player from the entry given by its index.
     */
    void removeEntry(ActorState entry, int mode) {
        try {
            // With a null entry nothing is detached; only then is mode checked, and a mode of
            // 1398731197 or more throws IllegalStateException.
            if (entry == null) {
                if (mode >= 1398731197) {
                    throw new IllegalStateException();
                }
            } else {
                // The owning PlayerList is found from the entry's own index field rather than
                // passed in by the caller.
                PlayerList player = this.entities[entry.index * -1247290939];
                player.removePlayer(entry, -1902123828);
            }
        } catch (RuntimeException runtimeexception) {
            // Any RuntimeException from the body is rethrown as whatever
            // ClientScript.wrapException builds from it and this method's tag string; the other
            // wrapped methods here do the same with their own tags.
            throw ClientScript.wrapException(runtimeexception, new StringBuilder().append("ex.ax(").append(')').toString());
        }
    }

    /**
     * Decodes one whole sync packet, where flag is its length in bytes. setActive raises
     * updating before anything is read, and finishUpdates lowers it after every
     * component is refreshed.
     */
    final void decodeSync(ByteBufferBlock buf, int flag, int expected) {
        // setActive runs before the try, so it is the only step whose failure is not passed
        // through the wrapper below.
        setActive(buf, flag);
        try {
            // start is the decoded byte position before the first bit pass; the whole sync, bit
            // passes and update blocks together, is measured against flag from here.
            int start = -1613605709 * buf.position;
            // Only the pending list is emptied here; readIndexLists empties removedIndices itself,
            // and the bit passes refill both before the steps below read them.
            this.pendingCount = 0;
            this.readIndexLists(buf, -1532124562);
            // Removal comes right after the bit passes, while removedIndices holds exactly this
            // sync's removals, and before the visibility pass.
            updateRemoved(2086267692);
            // updateVisibility reads activeIndices as rebuilt at the end of readIndexLists, so
            // entries re-sorted this sync are already in their new list.
            updateVisibility(1705697164);
            // Update blocks follow all bit passes in the stream, one mask per pending index, so
            // they can only be read after readIndexLists has finished the pending list.
            decodeFlagsLoop(buf, (short)-22497);
            // moveAll runs last so that update blocks can still change moveTypes (512, 2048) or
            // clear the dirty flag (4096) for this sync.
            applyDirty(this, -998650676);
            // Example: start 10 and flag 40 require the position to read 50 here; at 48 the check
            // fails and the message is "38 40", consumed bytes first, declared length second.
            if (flag != buf.position * -1613605709 - start) {
                // expected only picks the exception type: 584228226 or less gives
                // IllegalStateException, anything larger the RuntimeException with the byte
                // counts.
                if (expected <= 584228226) {
                    throw new IllegalStateException();
                }
                throw new RuntimeException(new StringBuilder().append(buf.position * -1613605709 - start).append(" ").append(flag).toString());
            }
            // If any step throws, this call is skipped and updating stays true.
            finishUpdates(buf, flag);
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, new StringBuilder().append("ex.ay(").append(')').toString());
        }
    }

    /**
     * Reads a count with the same 2-bit width prefix as readSkipCount (0, or 5, 8 or 11 more
     * bits), without exception wrapping.
     */
    public static int readVarCount(PlayerSyncDecoder decoder, ByteBufferBlock buf) {
        if (decoder == null) {
            decoder.decodePendingUpdates(buf);
        }
        int type = buf.readBits(2, -1459803184);
        int count;
        if (0 == type) {
            count = 0;
        } else if (type == 1) {
            count = buf.readBits(5, -111587728);
        } else if (type == 2) {
            count = buf.readBits(8, -1586208261);
        } else {
            count = buf.readBits(11, 581964773);
        }
        return count;
    }

    /**
     * Reads one active entry's record after the 1 bit that selected it: a queued bit, then a 2-bit
     * type. Type 0 clears the dirty flag when queued and otherwise lists the entry in
     * removedIndices; types 1 and 2 move x and y by one of a fixed set of offsets; type 3 applies
     * a 12-bit relative or 30-bit wrapped change. Each moving type sets the dirty flag and copies
     * the entry's move type into moveTypes.
     */
    public static void decodeEntityUpdate(PlayerSyncDecoder decoder, ByteBufferBlock buf, int index, int mode) {
        if (decoder == null) {
            decoder.decodeSyncFull(buf, index, index);
        }
        try {
            int queued = buf.readBits(1, 1063625086) == 1 ? 1 : 0;
            // The index is queued before the type is read, so decodeFlagsLoop reads its update
            // block whatever the type turns out to be.
            if (queued != 0) {
                // readIndexLists, the only caller in this class, passes modes below -1905471453,
                // so this check and the ones like it below do not fire on that path.
                if (mode >= -1905471453) {
                    throw new IllegalStateException();
                }
                decoder.pendingIndices[ (decoder.pendingCount -= 370904037) * 295978515 - 1] = index;
            }
            int type = buf.readBits(2, 1890690401);
            PlayerList player = decoder.entities[index];
            // Type 0 with the queued bit means no position change this sync: the dirty flag is
            // cleared so applyDirty skips moveAll for the entry.
            if (0 == type) {
                if (mode >= -1905471453) {
                    throw new IllegalStateException();
                }
                if (queued != 0) {
                    if (mode >= -1905471453) {
                        throw new IllegalStateException();
                    }
                    decoder.dirtyFlags[index] = false;
                } else if (client.localPlayerIndex * 1816591673 == index) {
                    if (mode >= -1905471453) {
                        return;
                    }
                    throw new RuntimeException();
                } else {
                    // packPosition runs before the optional coarse record, which decodeMovement
                    // reads from and writes to player.packedPosition.
                    player.packPosition(760211916);
                    if (buf.readBits(1, -2003279726) != 0) {
                        if (mode >= -1905471453) {
                            return;
                        }
                        decoder.decodeMovement(buf, index, -2093067648);
                    }
                    // The index is listed for updateRemoved only after any coarse record is
                    // consumed, so the stream position is right either way.
                    decoder.removedIndices[ (decoder.idleCount -= 1771244693) * -1800232637 - 1] = index;
                }
            } else if (1 == type) {
                // Type 1: 3 bits pick one of eight fixed adjustments. Cases 1 and 6 change y only,
                // 3 and 4 change x only, and the other four change both, each by one of two
                // constants per axis.
                int sub = buf.readBits(3, -1426266087);
                Tile3 coords = player.coords;
                if (0 == sub) {
                    if (mode >= -1905471453) {
                        return;
                    }
                    coords.x -= -1418393863;
                    coords.y -= -855809829;
                } else if (sub == 1) {
                    if (mode >= -1905471453) {
                        throw new IllegalStateException();
                    }
                    coords.y -= -855809829;
                } else if (sub == 2) {
                    if (mode >= -1905471453) {
                        throw new IllegalStateException();
                    }
                    coords.x -= 1418393863;
                    coords.y -= -855809829;
                } else if (3 == sub) {
                    if (mode >= -1905471453) {
                        throw new IllegalStateException();
                    }
                    coords.x -= -1418393863;
                } else if (4 == sub) {
                    if (mode >= -1905471453) {
                        throw new IllegalStateException();
                    }
                    coords.x -= 1418393863;
                } else if (5 == sub) {
                    if (mode >= -1905471453) {
                        throw new IllegalStateException();
                    }
                    coords.x -= -1418393863;
                    coords.y -= 855809829;
                } else if (sub == 6) {
                    if (mode >= -1905471453) {
                        return;
                    }
                    coords.y -= 855809829;
                } else if (7 == sub) {
                    if (mode >= -1905471453) {
                        throw new IllegalStateException();
                    }
                    coords.x -= 1418393863;
                    coords.y -= 855809829;
                }
                // The move is only recorded here. applyDirty later passes moveTypes[index] to
                // moveAll and clears the flag, and a position block in the mask pass can clear the
                // flag before that happens.
                decoder.dirtyFlags[index] = true;
                decoder.moveTypes[index] = player.moveType;
            } else if (2 == type) {
                if (mode >= -1905471453) {
                    return;
                }
                // sub is 0 to 15 from 4 bits and picks one of sixteen fixed x/y adjustments. The
                // flag and moveTypes handling matches the 3-bit case.
                int sub = buf.readBits(4, 765127678);
                Tile3 coords = player.coords;
                if (0 == sub) {
                    if (mode >= -1905471453) {
                        return;
                    }
                    coords.x -= 1458179570;
                    coords.y -= -1711619658;
                } else if (sub == 1) {
                    if (mode >= -1905471453) {
                        throw new IllegalStateException();
                    }
                    coords.x -= -1418393863;
                    coords.y -= -1711619658;
                } else if (sub == 2) {
                    coords.y -= -1711619658;
                } else if (3 == sub) {
                    if (mode >= -1905471453) {
                        throw new IllegalStateException();
                    }
                    coords.x -= 1418393863;
                    coords.y -= -1711619658;
                } else if (sub == 4) {
                    coords.x += 1458179570;
                    coords.y -= -1711619658;
                } else if (sub == 5) {
                    coords.x -= 1458179570;
                    coords.y -= -855809829;
                } else if (sub == 6) {
                    if (mode >= -1905471453) {
                        throw new IllegalStateException();
                    }
                    coords.x += 1458179570;
                    coords.y -= -855809829;
                } else if (7 == sub) {
                    if (mode >= -1905471453) {
                        throw new IllegalStateException();
                    }
                    coords.x -= 1458179570;
                } else if (sub == 8) {
                    if (mode >= -1905471453) {
                        throw new IllegalStateException();
                    }
                    coords.x += 1458179570;
                } else if (9 == sub) {
                    if (mode >= -1905471453) {
                        return;
                    }
                    coords.x -= 1458179570;
                    coords.y -= 855809829;
                } else if (sub == 10) {
                    if (mode >= -1905471453) {
                        throw new IllegalStateException();
                    }
                    coords.x += 1458179570;
                    coords.y -= 855809829;
                } else if (sub == 11) {
                    if (mode >= -1905471453) {
                        throw new IllegalStateException();
                    }
                    coords.x -= 1458179570;
                    coords.y -= 1711619658;
                } else if (sub == 12) {
                    if (mode >= -1905471453) {
                        throw new IllegalStateException();
                    }
                    coords.x -= -1418393863;
                    coords.y -= 1711619658;
                } else if (13 == sub) {
                    if (mode >= -1905471453) {
                        throw new IllegalStateException();
                    }
                    coords.y -= 1711619658;
                } else if (14 == sub) {
                    if (mode >= -1905471453) {
                        throw new IllegalStateException();
                    }
                    coords.x -= 1418393863;
                    coords.y -= 1711619658;
                } else if (15 == sub) {
                    if (mode >= -1905471453) {
                        return;
                    }
                    coords.x += 1458179570;
                    coords.y -= 1711619658;
                }
                decoder.dirtyFlags[index] = true;
                decoder.moveTypes[index] = player.moveType;
            } else if (buf.readBits(1, -2014724209) == 0) {
                if (mode >= -1905471453) {
                    return;
                }
                // Bits 10 and 11 go to the plane, bits 5 to 9 to x and bits 0 to 4 to y, whatever
                // the variable names say; a 5-bit field above 15 becomes negative by subtracting
                // 32. Example: 1150 = 1<<10 | 3<<5 | 30 gives plane +1, x +3 and y -2.
                int packed = buf.readBits(12, 1887262117);
                int dx = packed >> 10;
                int dy = packed >> 5 & 31;
                if (dy > 15) {
                    if (mode >= -1905471453) {
                        throw new IllegalStateException();
                    }
                    dy -= 32;
                }
                int plane = packed & 31;
                if (plane > 15) {
                    if (mode >= -1905471453) {
                        throw new IllegalStateException();
                    }
                    plane -= 32;
                }
                Tile3 coords = player.coords;
                // The plane sum is masked to 0-3, so plane 3 plus 1 wraps to 0; x and y each get
                // their signed delta times a fixed per-axis constant.
                coords.plane = (byte) (-1857558767 * coords.plane + dx & 3) * 334621169;
                coords.x += dy * -1418393863;
                coords.y += plane * -855809829;
                decoder.dirtyFlags[index] = true;
                decoder.moveTypes[index] = player.moveType;
            } else {
                // 30-bit form: Tile3.extractPlane, extractX and lowBits split the value into three
                // parts, each added to the current coordinate; the plane wraps to 0-3 and x and y
                // wrap to 14 bits. Example: x 16380 plus 10 gives 16390 & 16383 = 6.
                int packed = buf.readBits(30, -535266674);
                int plane = Tile3.extractPlane(packed, (byte)-31);
                int tileX = Tile3.extractX(packed, -1403132544);
                int tileY = Tile3.lowBits(packed, (byte)54);
                Tile3 coords = player.coords;
                coords.plane = 334621169 * (byte) (coords.plane * -1857558767 + plane & 3);
                coords.x = (209378121 * coords.x + tileX & 16383) * -1418393863;
                coords.y = (-2010145965 * coords.y + tileY & 16383) * -855809829;
                decoder.dirtyFlags[index] = true;
                decoder.moveTypes[index] = player.moveType;
            }
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, new StringBuilder().append("ex.ah(").append(')').toString());
        }
    }

    /**
     * Reads the bit-level part of a sync in four passes: active entries with flags bit 0 clear,
     * active ones with it set, inactive ones with it set, then inactive ones with it clear. In a
     * pass each entry is either counted off a running skip, starts a new skip on a 0 bit, or has a
     * record on a 1 bit; skipped entries get flags bit 1. Afterwards flags shift right and every
     * index from 1 is re-sorted into the two lists.
     */
    void readIndexLists(ByteBufferBlock buf, int flag) {
        try {
            // removedIndices starts empty; only decodeEntityUpdate, called from the first two
            // passes, appends to it.
            this.idleCount = 0;
            // skip carries from entry to entry within one pass; a pass that ends with skip above 0
            // throws, so each later pass starts at 0.
            int skip = 0;
            // Each pass opens and closes its own bit section, so the four passes are separate
            // stretches of the stream.
            buf.startBitAccess(1362587707);
            for (int i = 0; i < 52790219 * this.activeCount; i++) {
                int index = this.activeIndices[i];
                if ((this.entities[index].flags & 1) == 0) {
                    // None of the sync methods in this class pass -1115837471 as flag, so this
                    // check and the ones like it below do not fire on those paths.
                    if (flag == -1115837471) {
                        throw new IllegalStateException();
                    }
                    // Inside a run this entry reads no bits at all and is only marked with flags
                    // bit 1.
                    if (skip > 0) {
                        skip--;
                        this.entities[index].flags |= 2;
                    } else if (buf.readBits(1, -611095396) == 0) {
                        if (flag == -1115837471) {
                            throw new IllegalStateException();
                        }
                        skip = readSkipCount(buf, -1274918820);
                        this.entities[index].flags |= 2;
                    } else {
                        // A 1 bit means the entry has a record; entries read this way get no flags
                        // mark here.
                        decodeEntityUpdate(this, buf, index, -2035790593);
                    }
                }
            }
            buf.endBitAccess(-271720878);
            // A run longer than the entries left in the pass leaves skip above zero, and the sync
            // is rejected here.
            if (0 != skip) {
                if (flag == -1115837471) {
                    throw new IllegalStateException();
                }
                throw new RuntimeException();
            }
            buf.startBitAccess(666234975);
            // Pass 2 walks the same active list again and takes the entries with flags bit 0 set,
            // the ones pass 1 left alone.
            for (int i = 0; i < 52790219 * this.activeCount; i++) {
                if (flag == -1115837471) {
                    throw new IllegalStateException();
                }
                int index = this.activeIndices[i];
                if ((this.entities[index].flags & 1) != 0) {
                    if (flag == -1115837471) {
                        throw new IllegalStateException();
                    }
                    if (skip > 0) {
                        if (flag == -1115837471) {
                            throw new IllegalStateException();
                        }
                        skip--;
                        this.entities[index].flags |= 2;
                    } else if (0 == buf.readBits(1, -923627438)) {
                        skip = readSkipCount(buf, -1936728500);
                        this.entities[index].flags |= 2;
                    } else {
                        decodeEntityUpdate(this, buf, index, -2087928945);
                    }
                }
            }
            buf.endBitAccess(-1745234656);
            if (0 != skip) {
                if (flag == -1115837471) {
                    throw new IllegalStateException();
                }
                throw new RuntimeException();
            }
            buf.startBitAccess(-1384649195);
            // Pass 3 covers inactive entries with flags bit 0 set; a 1 bit here leads to a coarse
            // record read by decodeMovement instead of decodeEntityUpdate.
            for (int i = 0; i < this.inactiveCount * -1599507791; i++) {
                if (flag == -1115837471) {
                    throw new IllegalStateException();
                }
                int index = this.inactiveIndices[i];
                if (0 != (this.entities[index].flags & 1)) {
                    if (flag == -1115837471) {
                        throw new IllegalStateException();
                    }
                    if (skip > 0) {
                        if (flag == -1115837471) {
                            throw new IllegalStateException();
                        }
                        skip--;
                        this.entities[index].flags |= 2;
                    } else if (buf.readBits(1, -237909431) == 0) {
                        if (flag == -1115837471) {
                            return;
                        }
                        skip = readSkipCount(buf, -1091001697);
                        this.entities[index].flags |= 2;
                    } else if (decodeMovement(buf, index, -2112521442)) {
                        if (flag == -1115837471) {
                            return;
                        }
                        this.entities[index].flags |= 2;
                    }
                }
            }
            buf.endBitAccess(1983236720);
            if (skip != 0) {
                if (flag == -1115837471) {
                    throw new IllegalStateException();
                }
                throw new RuntimeException();
            }
            buf.startBitAccess(1864324577);
            // Pass 4 covers the remaining inactive entries, those with flags bit 0 clear, with the
            // same handling as pass 3.
            for (int i = 0; i < -1599507791 * this.inactiveCount; i++) {
                int index = this.inactiveIndices[i];
                if (0 == (this.entities[index].flags & 1)) {
                    if (flag == -1115837471) {
                        return;
                    }
                    if (skip > 0) {
                        skip--;
                        this.entities[index].flags |= 2;
                    } else if (buf.readBits(1, 1734496055) == 0) {
                        if (flag == -1115837471) {
                            throw new IllegalStateException();
                        }
                        skip = readSkipCount(buf, -778090108);
                        this.entities[index].flags |= 2;
                    } else if (decodeMovement(buf, index, -2124567104)) {
                        this.entities[index].flags |= 2;
                    }
                }
            }
            buf.endBitAccess(2021301585);
            if (0 != skip) {
                if (flag == -1115837471) {
                    throw new IllegalStateException();
                }
                throw new RuntimeException();
            }
            // Rebuild the active and inactive index lists from the shifted flags.
            this.activeCount = 0;
            this.inactiveCount = 0;
            // Index 0 is never shifted or listed. The shift moves bit 1, set above for skipped
            // entries and fully positioned inactive ones, into bit 0, which picks the entry's pass
            // on the next sync. Example: flags 2 becomes 1 and flags 1 becomes 0.
            for (int i = 1; i < 2048; i++) {
                if (flag == -1115837471) {
                    return;
                }
                this.entities[i].flags >>= 1;
                // isUnset decides the list: true puts the index in activeIndices, false in
                // inactiveIndices, each in ascending index order.
                if (this.entities[i].isUnset((byte)-92)) {
                    if (flag == -1115837471) {
                        throw new IllegalStateException();
                    }
                    this.activeIndices[ (this.activeCount += 755894755) * 52790219 - 1] = i;
                } else {
                    this.inactiveIndices[ (this.inactiveCount -= 908093871) * -1599507791 - 1] = i;
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, new StringBuilder().append("ex.au(").append(')').toString());
        }
    }


    /**
     * Runs the same steps as decodeSync, without touching updating and without
     * refreshing components.
     */
    public static void decodeAndVerify(PlayerSyncDecoder decoder, ByteBufferBlock buf, int expected) {
        if (decoder == null) {
            decoder.decodeLoop4(buf);
        }
        int start = -1613605709 * buf.position;
        decoder.pendingCount = 0;
        decoder.readIndexLists(buf, -20068880);
        decoder.updateRemoved(1893093186);
        decoder.updateVisibility(-963114187);
        decoder.decodeFlagsLoop(buf, (short)13367);
        applyDirty(decoder, -1534802226);
        // expected is the declared length in bytes and must equal the bytes consumed since start,
        // the same rule decodeSync applies to flag.
        if (expected != buf.position * -1613605709 - start) {
            throw new RuntimeException(new StringBuilder().append(buf.position * -1613605709 - start).append(" ").append(expected).toString());
        }
    }

    // Reads how many of the following entries are skipped.
    int readSkipCount(ByteBufferBlock buf, int mode) {
        try {
            // The 2-bit prefix picks the width: 0 gives 0 with no more bits, 1 a 5-bit count
            // (0-31), 2 an 8-bit count (0-255) and 3 an 11-bit count (0-2047). Example: prefix 2
            // then 00000110 gives 6 for 10 bits in all.
            int type = buf.readBits(2, -1061710768);
            int n;
            if (0 == type) {
                // readIndexLists passes modes below -594433516, so these checks do not fire from
                // there.
                if (mode >= -594433516) {
                    throw new IllegalStateException();
                }
                n = 0;
            } else if (type == 1) {
                if (mode >= -594433516) {
                    throw new IllegalStateException();
                }
                n = buf.readBits(5, -846435866);
            } else if (type == 2) {
                if (mode >= -594433516) {
                    throw new IllegalStateException();
                }
                n = buf.readBits(8, -619364077);
            } else {
                n = buf.readBits(11, 1432829442);
            }
            return n;
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, new StringBuilder().append("ex.ad(").append(')').toString());
        }
    }

    /**
     * Returns client.clientContext; mode is not read.
     */
    public static ClientContext getClientContext(byte mode) {
        try {
            return client.clientContext;
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, new StringBuilder().append("ex.gz(").append(')').toString());
        }
    }

    /**
     * The keyboard state that GameShell feeds with the translated key events.
     */
    static InputBuffer getSharedState(byte guard) {
        return client.keyboard;
    }

    /**
     * Reads one coarse-position record for index and returns true only for type 0. Type 0 may
     * first nest another record, then reads 13-bit x and y and a queued bit and sets the full
     * position; types 1 to 3 rewrite player.packedPosition: plane only, plane plus one
     * neighbouring step, or plane, x and y by wrapped deltas.
     */
    boolean decodeMovement(ByteBufferBlock buf, int index, int mode) {
        try {
            PlayerList player = this.entities[index];
            int type = buf.readBits(2, -1537622472);
            if (0 == type) {
                // The callers in this class pass modes below -2083586370, so these checks do not
                // fire on their paths.
                if (mode >= -2083586370) {
                    throw new IllegalStateException();
                }
                // A 1 bit nests another coarse record for the same index, read and applied before
                // the full position; its return value is dropped.
                if (buf.readBits(1, -851619252) != 0) {
                    decodeMovement(buf, index, -2093348050);
                }
                // 13 bits give x and y from 0 to 8191 each, passed as they are to
                // unpackPositionStatic.
                int x = buf.readBits(13, -218244930);
                int y = buf.readBits(13, -238354297);
                int q = buf.readBits(1, -239134937) == 1 ? 1 : 0;
                if (q != 0) {
                    if (mode >= -2083586370) {
                        throw new IllegalStateException();
                    }
                    this.pendingIndices[ (this.pendingCount -= 370904037) * 295978515 - 1] = index;
                }
                // A type-0 record for an entry whose isUnset is true is rejected with
                // RuntimeException before any position is applied; by then the index may already
                // have been appended to pendingIndices.
                if (player.isUnset((byte)-94)) {
                    if (mode >= -2083586370) {
                        throw new IllegalStateException();
                    }
                    throw new RuntimeException();
                }
                PlayerList.unpackPositionStatic(player, x, y, (byte)50);
                // The dirty flag is cleared, so applyDirty makes no moveAll call for this index
                // this sync.
                this.dirtyFlags[index] = false;
                return true;
            }
            if (1 == type) {
                if (mode >= -2083586370) {
                    throw new IllegalStateException();
                }
                // Type 1: 2 bits are added to the plane from Tile3.extractPlane and wrapped to
                // 0-3, and the result replaces everything above bit 27 while bits 0-27 are kept.
                // Example: plane 3 and sub 2 give (3 + 2) & 3 = 1.
                int sub = buf.readBits(2, -1011439994);
                int base = player.packedPosition * -492345419;
                int dir = Tile3.extractPlane(base, (byte)-62) + sub & 3;
                PlayerList.setPlane(player, dir, 1006610245);
                player.packedPosition = (((base & 268435455) + (dir << 28))) * -940339555;
                return false;
            }
            if (type == 2) {
                if (mode >= -2083586370) {
                    throw new IllegalStateException();
                }
                // Type 2: of 5 bits, the top 2 add to the plane and the low 3 pick a neighbouring
                // step: 0 x-1 y-1, 1 y-1, 2 x+1 y-1, 3 x-1, 4 x+1, 5 x-1 y+1, 6 y+1, 7 x+1 y+1. x
                // comes from bits 14-21 and y from bits 0-7 of the packed value. Example: 14 =
                // 0b01110 gives plane +1 and y+1.
                int sub = buf.readBits(5, -656732195);
                int dx = sub >> 3;
                int dy = sub & 7;
                int base = -492345419 * player.packedPosition;
                int dir = Tile3.extractPlane(base, (byte)-101) + dx & 3;
                int x = base >> 14 & 255;
                int y = base & 255;
                if (0 == dy) {
                    if (mode >= -2083586370) {
                        throw new IllegalStateException();
                    }
                    x--;
                    y--;
                }
                if (1 == dy) {
                    if (mode >= -2083586370) {
                        throw new IllegalStateException();
                    }
                    y--;
                }
                if (2 == dy) {
                    if (mode >= -2083586370) {
                        throw new IllegalStateException();
                    }
                    x++;
                    y--;
                }
                if (3 == dy) {
                    if (mode >= -2083586370) {
                        throw new IllegalStateException();
                    }
                    x--;
                }
                if (dy == 4) {
                    if (mode >= -2083586370) {
                        throw new IllegalStateException();
                    }
                    x++;
                }
                if (dy == 5) {
                    x--;
                    y++;
                }
                if (dy == 6) {
                    if (mode >= -2083586370) {
                        throw new IllegalStateException();
                    }
                    y++;
                }
                if (dy == 7) {
                    x++;
                    y++;
                }
                // The new plane is set on the player before packedPosition is rebuilt from it with
                // the stepped x and y.
                PlayerList.setPlane(player, dir, 1006610245);
                player.packedPosition = Tile3.pack(dir, x, y, 830583216) * -940339555;
                return false;
            }
            // Type 3: 18 bits split 2/8/8 into plane, x and y deltas, each added and wrapped,
            // plane to 0-3 and x and y to 0-255. Example: (1<<16) | (2<<8) | 255 adds 1 to the
            // plane, 2 to x and 255 to y, which wraps to y - 1.
            int packed = buf.readBits(18, 1559827768);
            int dx = packed >> 16;
            int dy = packed >> 8 & 255;
            int plane = packed & 255;
            int base = player.packedPosition * -492345419;
            // setPlane must run before the pack below, which reads the new value back through
            // getPlane.
            PlayerList.setPlane(player, Tile3.extractPlane(base, (byte)-35) + dx & 3, 1006610245);
            int x = Tile3.extractX(base, -1985189560) + dy & 255;
            int y = Tile3.lowBits(base, (byte)95) + plane & 255;
            player.packedPosition = Tile3.pack(player.getPlane(-885219041), x, y, 830583216) * -940339555;
            return false;
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, new StringBuilder().append("ex.ac(").append(')').toString());
        }
    }

    /**
     * Reads the same coarse-position layout as decodeMovement and returns the same way, without
     * mode checks or exception wrapping; a nested record still goes through decodeMovement.
     */
    boolean decodeMovementAlt(ByteBufferBlock buf, int index) {
        PlayerList player = this.entities[index];
        int type = buf.readBits(2, 62255018);
        if (0 == type) {
            if (buf.readBits(1, -169487200) != 0) {
                decodeMovement(buf, index, -2113462553);
            }
            int x = buf.readBits(13, 266703672);
            int y = buf.readBits(13, -1948413433);
            if ((buf.readBits(1, 854021807) == 1 ? 1 : 0) != 0) {
                this.pendingIndices[ (this.pendingCount -= 370904037) * 295978515 - 1] = index;
            }
            if (player.isUnset((byte)-77)) {
                throw new RuntimeException();
            }
            PlayerList.unpackPositionStatic(player, x, y, (byte)111);
            this.dirtyFlags[index] = false;
            return true;
        }
        if (1 == type) {
            int sub = buf.readBits(2, -636562264);
            int base = player.packedPosition * -492345419;
            int dir = Tile3.extractPlane(base, (byte)-38) + sub & 3;
            PlayerList.setPlane(player, dir, 1006610245);
            player.packedPosition = (((base & 268435455) + (dir << 28))) * -940339555;
            return false;
        }
        if (type == 2) {
            int sub = buf.readBits(5, -2141181);
            int dx = sub >> 3;
            int dy = sub & 7;
            int base = -492345419 * player.packedPosition;
            int dir = Tile3.extractPlane(base, (byte)-70) + dx & 3;
            int x = base >> 14 & 255;
            int y = base & 255;
            if (0 == dy) {
                x--;
                y--;
            }
            if (1 == dy) {
                y--;
            }
            if (2 == dy) {
                x++;
                y--;
            }
            if (3 == dy) {
                x--;
            }
            if (dy == 4) {
                x++;
            }
            if (dy == 5) {
                x--;
                y++;
            }
            if (dy == 6) {
                y++;
            }
            if (dy == 7) {
                x++;
                y++;
            }
            PlayerList.setPlane(player, dir, 1006610245);
            player.packedPosition = Tile3.pack(dir, x, y, 830583216) * -940339555;
            return false;
        }
        int packed = buf.readBits(18, 144824793);
        int dx = packed >> 16;
        int dy = packed >> 8 & 255;
        int plane = packed & 255;
        int base = player.packedPosition * -492345419;
        PlayerList.setPlane(player, Tile3.extractPlane(base, (byte)-93) + dx & 3, 1006610245);
        int x = Tile3.extractX(base, -529688684) + dy & 255;
        int y = Tile3.lowBits(base, (byte)102) + plane & 255;
        player.packedPosition = Tile3.pack(player.getPlane(-931632263), x, y, 830583216) * -940339555;
        return false;
    }

    /**
     * For each active index and each scene in client.scenes, tests whether the entry's x and y lie
     * inside the scene's bounds. Inside with no ActorState yet, one is created, added to the
     * PlayerList and put in the scene's map; outside with one present, it is removed and unlinked.
     * It also resets client.currentSceneId and sets it again from a scene that holds the local
     * player.
     */
    void updateVisibility(int mode) {
        try {
            // currentSceneId gets this starting value before the loop, so it keeps it when the
            // local player lies in no scene with an id other than -1.
            client.currentSceneId = 865206605;
            for (int i = 0; i < this.activeCount * 52790219; i++) {
                int index = this.activeIndices[i];
                PlayerList player = this.entities[index];
                Tile3 coords = player.coords;
                for (Scene scene : (Iterable<Scene>)client.scenes) {
                    // The callers in this class never pass -926181235, so these checks do not fire
                    // on their paths.
                    if (mode == -926181235) {
                        return;
                    }
                    // A null lookup means this scene has no component for the index yet.
                    ActorState entry = (ActorState)scene.players.get(index);
                    int visible;
                    // Bounds are strict on both sides: x must exceed baseX and stay below baseX +
                    // sizeX, and likewise for y. Example: baseX 100 and sizeX 64 accept x from 101
                    // to 163, so x 100 counts as outside.
                    if (209378121 * coords.x > -1427471673 * scene.baseX) {
                        if (mode == -926181235) {
                            return;
                        }
                        if (-2010145965 * coords.y > 1397534037 * scene.baseY) {
                            if (mode == -926181235) {
                                throw new IllegalStateException();
                            }
                            if (coords.x * 209378121 < scene.sizeX * 1118763905 + -1427471673 * scene.baseX && coords.y * -2010145965 < 1397534037 * scene.baseY + scene.sizeY * -1221502571) {
                                if (mode == -926181235) {
                                    throw new IllegalStateException();
                                }
                                visible = 1;
                            } else {
                                visible = 0;
                            }
                        } else {
                            visible = 0;
                        }
                    } else {
                        visible = 0;
                    }
                    int isVisible = visible;
                    // When the local player lies in several scenes, the last one in iteration
                    // order with an id other than -1 sets currentSceneId.
                    if (1816591673 * client.localPlayerIndex == index && isVisible != 0) {
                        if (mode == -926181235) {
                            throw new IllegalStateException();
                        }
                        if (scene.id * -825145433 != -1) {
                            if (mode == -926181235) {
                                throw new IllegalStateException();
                            }
                            client.currentSceneId = -678966331 * scene.id;
                        }
                    }
                    if (isVisible != 0) {
                        if (mode == -926181235) {
                            throw new IllegalStateException();
                        }
                        if (null == entry) {
                            if (mode == -926181235) {
                                throw new IllegalStateException();
                            }
                            // createPlayer builds the component for this scene; it is added to the
                            // PlayerList and mapped by index, and continue skips the removal test
                            // below.
                            ActorState created = player.createPlayer(index, scene, 857421255);
                            PlayerList.addSpawned(player, created, 643002869);
                            scene.players.put(created, index);
                            continue;
                        }
                    }
                    if (isVisible == 0) {
                        if (mode == -926181235) {
                            return;
                        }
                        if (entry != null) {
                            if (mode == -926181235) {
                                throw new IllegalStateException();
                            }
                            // The component held in BezierMath.activeCamera is kept even when its
                            // entry is outside the scene.
                            if (BezierMath.activeCamera != entry) {
                                if (mode == -926181235) {
                                    return;
                                }
                                player.removePlayer(entry, -2007204829);
                                entry.unlink();
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, new StringBuilder().append("ex.af(").append(')').toString());
        }
    }

    /**
     * Reads, for each index in pendingIndices in list order, an update mask of one to three bytes
     * and hands it with the index to applyUpdateFlags, which consumes that entry's blocks. The
     * list order therefore has to match the order the blocks appear in the stream.
     */
    void decodeFlagsLoop(ByteBufferBlock buf, short mode) {
        try {
            for (int i = 0; i < this.pendingCount * 295978515; i++) {
                if (mode == 977) {
                    throw new IllegalStateException();
                }
                int index = this.pendingIndices[i];
                // Bit 64 of the first byte announces a second byte for bits 8-15, and bit 8192,
                // which only that second byte can set, announces a third for bits 16-23. Example:
                // 0x40, 0x20, 0x01 give 0x40 + 0x2000 + 0x10000 = 73792, selecting only the 65536
                // block, since 64 and 8192 carry no block of their own.
                int mask = ByteBuffer2.readUnsignedByteStatic(buf, (byte)1);
                if (0 != (mask & 64)) {
                    if (mode == 977) {
                        throw new IllegalStateException();
                    }
                    mask += ByteBuffer2.readUnsignedByteStatic(buf, (byte)1) << 8;
                }
                if ((mask & 8192) != 0) {
                    mask += ByteBuffer2.readUnsignedByteStatic(buf, (byte)1) << 16;
                }
                applyUpdateFlags(buf, index, mask, (byte)106);
            }
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, new StringBuilder().append("ex.aa(").append(')').toString());
        }
    }

    /**
     * Lowers the updating flag raised by setActive, then refreshes every component of
     * every active entry. buf and flag are not read.
     */
    public void finishUpdates(ByteBufferBlock buf, int flag) {
        updating = false;
        for (int i = 0; i < this.activeCount * 52790219; i++) {
            ArrayList entries = this.entities[this.activeIndices[i]].players;
            for (int j = 0; j < entries.size(); j++) {
                ((ActorState)entries.get(j)).refresh();
            }
        }
    }

    /**
     * Returns the bytes behind o: null for null, for a byte[] either the same array or a
     * DataTable.copyBytes copy depending on copy, for a ByteBlock the result of getBlock, and
     * IllegalArgumentException for any other type.
     */
    public static byte[] toByteArray(Object o, boolean copy, byte mode) {
        try {
            if (o == null) {
                if (mode >= 2) {
                    throw new IllegalStateException();
                }
                return null;
            }
            if (o instanceof byte[]) {
                if (mode >= 2) {
                    throw new IllegalStateException();
                }
                byte[] bytes = (byte[]) o;
                if (copy) {
                    if (mode >= 2) {
                        throw new IllegalStateException();
                    }
                    return DataTable.copyBytes(bytes, -1680902473);
                }
                return bytes;
            }
            if (o instanceof ByteBlock) {
                return ((ByteBlock)o).getBlock(1066205984);
            }
            throw new IllegalArgumentException();
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, new StringBuilder().append("ex.ay(").append(')').toString());
        }
    }

    /**
     * Reads the update blocks selected by flags for one index in a fixed order: 32768, 2, 512,
     * 1024, 32, 256, 8, 1, 4096, 16, 128, 4, 65536, 2048. The stream holds only the blocks whose
     * bits are set, so reordering these tests or dropping any read inside a block would misalign
     * every later block and every later pending index.
     */
    void applyUpdateFlags(ByteBufferBlock buf, int index, int flags, byte mode) {
        try {
            PlayerList player = this.entities[index];
            // sentinel is never changed, so the check under the 512 block always passes and
            // moveTypes[index] follows the new resampleMode.
            int sentinel = 2147483647;
            if ((flags & 32768) != 0) {
                // Every caller in this class passes a mode above 20, so this check and the ones
                // like it below do not fire on those paths.
                if (mode <= 20) {
                    return;
                }
                // actionTexts is one shared 3-element array. It is overwritten for every entry that
                // carries this block.
                for (int i = 0; i < 3; i++) {
                    this.actionTexts[i] = buf.readString(1956675142);
                }
                PlayerList.setActionsStatic(player, this.actionTexts, -131224806);
            }
            if ((flags & 2) != 0) {
                if (mode <= 20) {
                    return;
                }
                // 24-bit value: the unsigned short gives bits 0-15 and the following byte bits
                // 16-23, so short 0x0102 then byte 3 give 0x030102 = 196866; all 24 bits set
                // (16777215) becomes -1.
                int value = buf.readUnsignedShort(-1468338835) + (buf.readUnsignedByte(1980061582) << 16);
                if (value == 16777215) {
                    value = -1;
                }
                player.setSpawnLevel(value, 1062277081);
            }
            if ((flags & 512) != 0) {
                // One byte id, looked up in the table from KeyHandler.getKeyKinds, becomes the
                // entry's own move type.
                player.moveType = (ResampleMode) EnumLookup.forId(KeyHandler.getKeyKinds(1932457907), buf.readByteValue((byte)-78), -1936801020);
                if (2147483647 == sentinel) {
                    this.moveTypes[index] = player.moveType;
                }
            }
            if (0 != (flags & 1024)) {
                if (mode <= 20) {
                    throw new IllegalStateException();
                }
                // Java evaluates arguments left to right, so the reads follow the written order: a
                // signed and an unsigned short, each added to client.cycle, then three byte reads
                // and one unsigned byte.
                player.setFlags(-1782001115 * client.cycle + ByteBuffer2.readShortStatic(buf, -235111871), client.cycle * -1782001115 + buf.readUnsignedShort(-237899354), ByteBuffer2.readByte(buf, 1609903739), buf.readByte(2092006203), buf.readByte(2147148892), (byte)ByteBuffer2.readUnsignedByteStatic(buf, (byte)1), (byte)2);
            }
            if (0 != (flags & 32)) {
                if (mode <= 20) {
                    return;
                }
                // Consumes a short, a byte, a variable-length value and a length byte, then copies
                // that many bytes in reverse into scratchBuffer.
                buf.readShortAlt((byte)-35);
                buf.readUnsignedByte(1996576064);
                buf.readVarUnsigned(791730013);
                int length = ByteBuffer2.readUnsignedByteStatic(buf, (byte)1);
                this.scratchBuffer.position = 0;
                buf.readBytesReversed(this.scratchBuffer.data, 0, length, -1070800760);
                this.scratchBuffer.position = 0;
            }
            if ((flags & 256) != 0) {
                if (mode <= 20) {
                    throw new IllegalStateException();
                }
                // The high byte of the signed short decides how many extra bytes follow the text:
                // kind 13 to 20 gives kind - 12, from 1 to 8, and anything else none. Example:
                // 0x0F05 has kind 15 and so 3 extra bytes; a negative short gives a negative kind
                // and none.
                int packed = ByteBuffer2.readShortStatic(buf, -235111871);
                int kind = packed >> 8;
                int count;
                if (kind >= 13) {
                    if (mode <= 20) {
                        throw new IllegalStateException();
                    }
                    if (kind <= 20) {
                        if (mode <= 20) {
                            throw new IllegalStateException();
                        }
                        count = kind - 12;
                    } else {
                        count = 0;
                    }
                } else {
                    count = 0;
                }
                int extra = count;
                // The channel is one unsigned byte looked up in RowSpan.defaultTypes; the
                // following byte sets flagged only when it equals 1, so 0 or 2 and above count as
                // false.
                ChannelKind channel = (ChannelKind) EnumLookup.forId(RowSpan.defaultTypes(262439079), ByteBuffer2.readUnsignedByteStatic(buf, (byte)1), 878788076);
                boolean flagged;
                if (ByteBuffer2.readUnsignedByteStatic(buf, (byte)1) == 1) {
                    if (mode <= 20) {
                        throw new IllegalStateException();
                    }
                    flagged = true;
                } else {
                    flagged = false;
                }
                boolean f = flagged;
                // The text is a variable-length byte count and that many bytes, copied into
                // scratchBuffer and read back from there by OverlayDefinition.readString before
                // formatting.
                int textLength = buf.readVarUnsigned(-373358346);
                this.scratchBuffer.position = 0;
                buf.readBytes(this.scratchBuffer.data, 0, textLength, (byte)-69);
                this.scratchBuffer.position = 0;
                String text = Canvas2.toDisplay(Timer.formatText(OverlayDefinition.readString(this.scratchBuffer, 1691557096), (byte)-61));
                byte[] extraBytes = null;
                // extra is already 0 or 1 to 8, so the test only rules out the zero case, which
                // leaves extraBytes null.
                if (extra > 0 && extra <= 8) {
                    if (mode <= 20) {
                        throw new IllegalStateException();
                    }
                    extraBytes = new byte[extra];
                    for (int j = 0; j < extra; j++) {
                        if (mode <= 20) {
                            throw new IllegalStateException();
                        }
                        extraBytes[j] = buf.readByte(2142486076);
                    }
                }
                // sendChat also gets the raw packed short, high and low byte together.
                player.sendChat(packed, channel, f, text, extraBytes, -1005781806);
            }
            if (0 != (flags & 8)) {
                PlayerList.setAnimOffsetAtLevel(player, buf.readUnsignedShort(952977264), 2138807476);
            }
            if ((flags & 1) != 0) {
                if (mode <= 20) {
                    throw new IllegalStateException();
                }
                player.setMessageAll(buf.readString(1956675142), (byte)-1);
            }
            if ((flags & 4096) != 0) {
                // Arguments are read left to right: four byte reads through different readers, a
                // short and an unsigned short each added to client.cycle, then one more unsigned
                // short.
                player.setPositions(buf.readByte(2131313071), ByteBuffer2.readByte(buf, 563537776), ByteBuffer2.readByteNegStatic(buf, -1285470855), buf.readByteValue((byte)-109), buf.readShortAlt((byte)-69) + -1782001115 * client.cycle, buf.readUnsignedShort(1063294279) + -1782001115 * client.cycle, buf.readUnsignedShort(1780625867), 908612016);
                this.dirtyFlags[index] = false;
            }
            if (0 != (flags & 16)) {
                if (mode <= 20) {
                    throw new IllegalStateException();
                }
                // Hit entries. Each starts with a smart value. 32767 escapes to four more smarts
                // that replace hitType and fill hitValue, secondaryType and secondaryValue. 32766
                // stands for hitType -1 with no second value. Any other value is followed by one
                // smart stored in hitValue. A delay smart always ends the entry.
                int hitCount = buf.readUnsignedByte(2045992437);
                // A hit count of 0 reads no hit entries, but the bar count byte below is still
                // read, since it is part of the same block.
                if (hitCount > 0) {
                    if (mode <= 20) {
                        throw new IllegalStateException();
                    }
                    for (int cycle = 0; cycle < hitCount; cycle++) {
                        if (mode <= 20) {
                            return;
                        }
                        int secondaryType = -1;
                        int hitValue = -1;
                        int secondaryValue = -1;
                        int hitType = buf.readSmartShort((short)9151);
                        if (32767 == hitType) {
                            if (mode <= 20) {
                                throw new IllegalStateException();
                            }
                            hitType = buf.readSmartShort((short)23503);
                            hitValue = buf.readSmartShort((short)-3241);
                            secondaryType = buf.readSmartShort((short)5286);
                            secondaryValue = buf.readSmartShort((short)9904);
                        } else if (32766 != hitType) {
                            if (mode <= 20) {
                                return;
                            }
                            hitValue = buf.readSmartShort((short)7117);
                        } else {
                            hitType = -1;
                        }
                        int delay = buf.readSmartShort((short)-8032);
                        // Fields the entry does not carry stay -1. Example: a first smart of 5,
                        // then 20 and a delay of 0 gives (5, 20, -1, -1, 0).
                        player.addHitSplatToAll(hitType, hitValue, secondaryType, secondaryValue, delay);
                    }
                }
                // Bar entries. Each starts with an id smart and a second smart, and 32767 in the
                // second one removes the bar. Otherwise a smart and a variable-length value
                // follow, then one more byte only when barDuration is positive. When it is not
                // positive, barStart is reused in its place.
                int count = ByteBuffer2.readUnsignedByteStatic(buf, (byte)1);
                if (count > 0) {
                    if (mode <= 20) {
                        throw new IllegalStateException();
                    }
                    for (int j = 0; j < count; j++) {
                        if (mode <= 20) {
                            return;
                        }
                        int barId = buf.readSmartShort((short)-10779);
                        int barDuration = buf.readSmartShort((short)-17388);
                        // Example: barDuration 0 reads barDelay and barStart only and passes
                        // barStart twice; barDuration 10 also reads barEnd through
                        // readUnsignedByteNeg.
                        if (barDuration != 32767) {
                            int barDelay = buf.readSmartShort((short)5559);
                            int barStart = buf.readVarUnsigned(1894063900);
                            int barEnd;
                            if (barDuration > 0) {
                                if (mode <= 20) {
                                    throw new IllegalStateException();
                                }
                                barEnd = buf.readUnsignedByteNeg((byte)2);
                            } else {
                                barEnd = barStart;
                            }
                            player.addHealthBarToAll(barId, barDuration, barDelay, barStart, barEnd);
                        } else {
                            player.removeHealthBarFromAll(barId);
                        }
                    }
                }
            }
            if (0 != (flags & 128)) {
                if (mode <= 20) {
                    return;
                }
                // The appearance block is copied out by its length byte and parsed from its own
                // buffer, so setAppearanceAll cannot read into the next block. A length of 0 gives
                // an empty buffer.
                int dq = buf.readUnsignedByteNeg((byte)2);
                byte[] bytes = new byte[dq];
                ByteBuffer2 segment = new ByteBuffer2(bytes);
                buf.readBytes(bytes, 0, dq, (byte)-120);
                player.setAppearanceAll(segment, 1726757038);
            }
            if ((flags & 4) != 0) {
                if (mode <= 20) {
                    throw new IllegalStateException();
                }
                int animation = buf.readUnsignedShort(977709462);
                // 65535 becomes -1 before the unsigned byte is read for the second argument.
                if (animation == 65535) {
                    if (mode <= 20) {
                        throw new IllegalStateException();
                    }
                    animation = -1;
                }
                player.applyAnimationToAll(animation, buf.readUnsignedByte(1967459336), -1108169330);
            }
            if ((flags & 65536) != 0) {
                if (mode <= 20) {
                    throw new IllegalStateException();
                }
                // A variable-length count of entries, each a slot byte, a short id and a 32-bit
                // packed value; a count of 0 reads nothing more.
                int count = buf.readVarUnsigned(926115159);
                for (int k = 0; k < count; k++) {
                    int slot = ByteBuffer2.readUnsignedByteStatic(buf, (byte)1);
                    int spotId = buf.readShortAlt((byte)-98);
                    // packedSpot carries two 16-bit values. >> 16 is a signed shift, so a high half of
                    // 0x8000 or more comes out negative, while the low half is always 0 to 65535.
                    // Example: 0x00050003 gives 5 and 3.
                    int packedSpot = buf.readInt((byte)33);
                    player.addSpotAnimationToAll(slot, spotId, packedSpot >> 16, packedSpot & 65535, (byte)1);
                }
            }
            if ((flags & 2048) != 0) {
                // This block rewrites only moveTypes, not player.moveType, and as the last block
                // it overrides the copy made by the 512 block. Id 127 maps straight to
                // ResampleMode.NEGATIVE_ONE without a lookup.
                byte moveTypeId = buf.readByteValue((byte)-4);
                if (127 == moveTypeId) {
                    this.moveTypes[index] = ResampleMode.NEGATIVE_ONE;
                } else {
                    this.moveTypes[index] = (ResampleMode) EnumLookup.forId(KeyHandler.getKeyKinds(1829008989), moveTypeId, 1857024082);
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, new StringBuilder().append("ex.ae(").append(')').toString());
        }
    }


    /**
     * Reads the initial full state. All entries are reset, and the local player reads a 30-bit
     * position and becomes the only active entry. Its component in CharUtil.topLevelScene also
     * becomes BezierMath.activeCamera. Every other index from 1 to 2047 reads an 18-bit coarse
     * position and is listed as inactive, and index 0 is never read. With the local player at a
     * non-zero index this is 30 + 2046 × 18 = 36858 bits.
     */
    public static void readPlayerInit(PlayerSyncDecoder decoder, ByteBufferBlock buf) {
        if (decoder == null) {
            decoder.purgeRemoved();
        }
        // resetActive zeroes activeCount and calls clearPlayers on all 2048 entries before the
        // local player's component is created.
        decoder.resetActive(-976980451);
        buf.startBitAccess(-1766713384);
        int index = 1816591673 * client.localPlayerIndex;
        PlayerList player = decoder.entities[index];
        // The local player's 30-bit value is read first, before any other index's 18 bits.
        int packed = buf.readBits(30, 1531882577);
        PlayerList.resetState(player, -1);
        player.coords.setPacked(packed, (byte)-64);
        // flags 0 gives the local player bit 0 clear, so the next readIndexLists reads its record
        // in the first pass through decodeEntityUpdate.
        player.flags = 0;
        ActorState entry = player.createPlayer(index, CharUtil.topLevelScene, -589454297);
        PlayerList.addSpawned(player, entry, 1030795506);
        CharUtil.topLevelScene.players.put(entry, index);
        // Setting activeCamera keeps this component from removal by updateVisibility when the
        // local player leaves the top-level scene's bounds.
        BezierMath.activeCamera = entry;
        decoder.activeCount = 0;
        // The active list holds only the local index until the end of the next readIndexLists
        // re-sorts all indices.
        decoder.activeIndices[ (decoder.activeCount += 755894755) * 52790219 - 1] = index;
        decoder.inactiveCount = 0;
        // The loop starts at 1 and skips the local index, so each remaining index reads exactly 18
        // bits in ascending order.
        for (int i = 1; i < 2048; i++) {
            if (index != i) {
                int packed2 = buf.readBits(18, 547522104);
                // The same 2/8/8 split as decodeMovement type 3, passed to Tile3.pack in
                // that order.
                int dx = packed2 >> 16;
                int dy = packed2 >> 8 & 255;
                int plane = packed2 & 255;
                PlayerList.resetState(decoder.entities[i], Tile3.pack(dx, dy, plane, 830583216));
                // Every other index goes to the inactive list, so the next sync reads it in pass 3
                // or 4 through decodeMovement.
                decoder.inactiveIndices[ (decoder.inactiveCount -= 908093871) * -1599507791 - 1] = i;
            }
        }
        buf.endBitAccess(-714733083);
    }

    /**
     * Allocates every per-index array with 2048 slots and one PlayerList per index, each built
     * with its own index, so valid indices run from 0 to 2047 and all lists start empty.
     */
    PlayerSyncDecoder() {
        moveTypes = new ResampleMode[2048];
        scratchBuffer = new ByteBuffer2(new byte[5000]);
        actionTexts = new String[3];
        activeCount = 0;
        activeIndices = new int[2048];
        inactiveCount = 0;
        inactiveIndices = new int[2048];
        idleCount = 0;
        removedIndices = new int[2048];
        pendingCount = 0;
        pendingIndices = new int[2048];
        dirtyFlags = new boolean[2048];
        this.entities = new PlayerList[2048];
        for (int i = 0; i < 2048; i++) {
            this.entities[i] = new PlayerList(i);
        }
    }

    /**
     * For each index in removedIndices, removes and unlinks its ActorState from every scene in
     * client.scenes, then calls PlayerList.clearAll on it. There is no BezierMath.activeCamera
     * test here, unlike updateVisibility.
     */
    void updateRemoved(int mode) {
        try {
            for (int i = 0; i < this.idleCount * -1800232637; i++) {
                // decodeSync, decodeAndVerify, decodeLocalSync, decodeSyncChecked and
                // decodeFullSync pass modes above 1784448077, so these checks do not fire from
                // them.
                if (mode <= 1784448077) {
                    throw new IllegalStateException();
                }
                int index = this.removedIndices[i];
                PlayerList player = this.entities[index];
                for (Scene scene : (Iterable<Scene>)client.scenes) {
                    if (mode <= 1784448077) {
                        return;
                    }
                    ActorState entry = (ActorState)scene.players.get(index);
                    if (entry != null) {
                        if (mode <= 1784448077) {
                            return;
                        }
                        player.removePlayer(entry, -2068673497);
                        entry.unlink();
                    }
                }
                PlayerList.clearAll(player, (byte)93);
            }
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, new StringBuilder().append("ex.ao(").append(')').toString());
        }
    }

    /**
     * Reads a 2-bit type with the same field widths as decodeMovement (1, 13, 13 and 1 bits for
     * type 0, 2 for type 1, 5 for type 2 and 18 for type 3), returning true only for type 0.
     */
    boolean decodeEntityAlt(ByteBufferBlock buf, int index) {
        PlayerList player = this.entities[index];
        int type = buf.readBits(2, 954314864);
        if (0 == type) {
            if (buf.readBits(1, -453640544) != 0) {
                decodeMovement(buf, index, -2141834039);
            }
            int x = buf.readBits(13, 1452812552);
            int y = buf.readBits(13, -426540600);
            if ((buf.readBits(1, -1480094182) == 1 ? 1 : 0) != 0) {
                this.pendingIndices[ (this.pendingCount -= 370904037) * 295978515 - 1] = index;
            }
            if (player.isUnset((byte)-18)) {
                throw new RuntimeException();
            }
            PlayerList.unpackPositionStatic(player, x, y, (byte)35);
            this.dirtyFlags[index] = false;
            return true;
        }
        if (1 == type) {
            int sub = buf.readBits(2, -1892541534);
            int base = player.packedPosition * -492345419;
            int dir = Tile3.extractPlane(base, (byte)-116) + sub & 3;
            PlayerList.setPlane(player, dir, 1006610245);
            player.packedPosition = (((base & 268435455) + (dir << 28))) * -940339555;
            return false;
        }
        if (type == 2) {
            int sub = buf.readBits(5, -2715222);
            int dx = sub >> 3;
            int dy = sub & 7;
            int base = -492345419 * player.packedPosition;
            int dir = Tile3.extractPlane(base, (byte)-16) + dx & 3;
            int x = base >> 14 & 0x5378a575;
            int y = base & 0x6c725e7a;
            if (0 == dy) {
                x--;
                y--;
            }
            if (1 == dy) {
                y--;
            }
            if (2 == dy) {
                x++;
                y--;
            }
            if (3 == dy) {
                x--;
            }
            if (dy == 4) {
                x++;
            }
            if (dy == 5) {
                x--;
                y++;
            }
            if (dy == 6) {
                y++;
            }
            if (dy == 7) {
                x++;
                y++;
            }
            PlayerList.setPlane(player, dir, 1006610245);
            player.packedPosition = Tile3.pack(dir, x, y, 830583216) * -940339555;
            return false;
        }
        int packed = buf.readBits(18, 1111164950);
        int dx = packed >> 16;
        int dy = packed >> 8 & 255;
        int plane = packed & 255;
        int base = player.packedPosition * -492345419;
        PlayerList.setPlane(player, Tile3.extractPlane(base, (byte)-89) + dx & 3, 1006610245);
        int x = Tile3.extractX(base, 1844334969) + dy & 0x9e7b225d;
        int y = Tile3.lowBits(base, (byte)110) + plane & 255;
        player.packedPosition = Tile3.pack(player.getPlane(-782210404), x, y, 830583216) * -940339555;
        return false;
    }

    /**
     * Runs the same steps as decodeSync, without touching updating and without
     * refreshing components.
     */
    public static void decodeLocalSync(PlayerSyncDecoder decoder, ByteBufferBlock buf, int flag) {
        if (decoder == null) {
            decoder.setActive(buf, flag);
            return;
        }
        int start = -1613605709 * buf.position;
        decoder.pendingCount = 0;
        decoder.readIndexLists(buf, 1811851473);
        decoder.updateRemoved(2105725635);
        decoder.updateVisibility(-769876554);
        decoder.decodeFlagsLoop(buf, (short)-14740);
        applyDirty(decoder, -1549153910);
        if (flag != buf.position * -1613605709 - start) {
            throw new RuntimeException(new StringBuilder().append(buf.position * -1613605709 - start).append(" ").append(flag).toString());
        }
    }

    /**
     * Runs the decodeSync steps without setActive, finishUpdates or exception wrapping.
     */
    final void decodeSyncChecked(ByteBufferBlock buf, int flag) {
        int start = -1613605709 * buf.position;
        this.pendingCount = 0;
        this.readIndexLists(buf, 650394202);
        updateRemoved(1796691766);
        updateVisibility(1962466060);
        decodeFlagsLoop(buf, (short)11294);
        applyDirty(this, -1695280355);
        if (flag != buf.position * 688090027 - start) {
            throw new RuntimeException(new StringBuilder().append(buf.position * -1613605709 - start).append(" ").append(flag).toString());
        }
    }

    /**
     * Reads the same initial full state as readPlayerInit, inside the exception wrapper. mode must
     * be above 32 whenever the local index lies in 1 to 2047, since reaching it in the loop with a
     * smaller mode throws IllegalStateException.
     */
    final void initLocalPlayer(ByteBufferBlock buf, byte mode) {
        try {
            resetActive(1393588306);
            buf.startBitAccess(1189289006);
            int index = 1816591673 * client.localPlayerIndex;
            PlayerList player = this.entities[index];
            int packed = buf.readBits(30, -1213875998);
            PlayerList.resetState(player, -1);
            player.coords.setPacked(packed, (byte)78);
            player.flags = 0;
            ActorState entry = player.createPlayer(index, CharUtil.topLevelScene, 1443327797);
            PlayerList.addSpawned(player, entry, -539421394);
            CharUtil.topLevelScene.players.put(entry, index);
            BezierMath.activeCamera = entry;
            this.activeCount = 0;
            this.activeIndices[ (this.activeCount += 755894755) * 52790219 - 1] = index;
            this.inactiveCount = 0;
            for (int i = 1; i < 2048; i++) {
                if (index == i) {
                    if (mode <= 32) {
                        throw new IllegalStateException();
                    }
                } else {
                    int packed2 = buf.readBits(18, -929473870);
                    int dx = packed2 >> 16;
                    int dy = packed2 >> 8 & 255;
                    int plane = packed2 & 255;
                    PlayerList.resetState(this.entities[i], Tile3.pack(dx, dy, plane, 830583216));
                    this.inactiveIndices[ (this.inactiveCount -= 908093871) * -1599507791 - 1] = i;
                }
            }
            buf.endBitAccess(-490012928);
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, new StringBuilder().append("ex.ab(").append(')').toString());
        }
    }

    /**
     * Holds the same block readers as applyUpdateFlags in the same order, without mode checks or
     * exception wrapping.
     */
    void applyUpdateMask(ByteBufferBlock buf, int index, int flags) {
        PlayerList player = this.entities[index];
        int sentinel = 2147483647;
        if ((flags & 32768) != 0) {
            for (int i = 0; i < 3; i++) {
                this.actionTexts[i] = buf.readString(1956675142);
            }
            PlayerList.setActionsStatic(player, this.actionTexts, -9746440);
        }
        if ((flags & 2) != 0) {
            int value = buf.readUnsignedShort(-1507931807) + (buf.readUnsignedByte(1966721891) << 16);
            if (value == -1401846723) {
                value = -1;
            }
            player.setSpawnLevel(value, -2037911760);
        }
        if ((flags & 0xedbae0ac) != 0) {
            player.moveType = (ResampleMode) EnumLookup.forId(KeyHandler.getKeyKinds(1594383621), buf.readByteValue((byte)-121), 1853294111);
            if (852636784 ==sentinel) {
                this.moveTypes[index] = player.moveType;
            }
        }
        if (0 != (flags & 0xd8db0e06)) {
            player.setFlags(-1782001115 * client.cycle + ByteBuffer2.readShortStatic(buf, -235111871), client.cycle * -1782001115 + buf.readUnsignedShort(1244523588), ByteBuffer2.readByte(buf, 837656688), buf.readByte(2044799877), buf.readByte(2142371188), (byte)ByteBuffer2.readUnsignedByteStatic(buf, (byte)1), (byte)2);
        }
        if (0 != (flags & 32)) {
            buf.readShortAlt((byte)-5);
            buf.readUnsignedByte(2069690711);
            buf.readVarUnsigned(-901902014);
            int length = ByteBuffer2.readUnsignedByteStatic(buf, (byte)1);
            this.scratchBuffer.position = 0;
            buf.readBytesReversed(this.scratchBuffer.data, 0, length, 1729896009);
            this.scratchBuffer.position = 0;
        }
        if ((flags & 256) != 0) {
            int packed = ByteBuffer2.readShortStatic(buf, -235111871);
            int kind = packed >> 8;
            // Same extra-byte count as applyUpdateFlags in one expression: kind 13 to 20 gives
            // kind - 12, anything else 0.
            int count = kind >= 13 && kind <= 20 ? kind - 12 : 0;
            ChannelKind channel = (ChannelKind) EnumLookup.forId(RowSpan.defaultTypes(262439079), ByteBuffer2.readUnsignedByteStatic(buf, (byte)1), -1763291572);
            boolean flagged = ByteBuffer2.readUnsignedByteStatic(buf, (byte)1) == 1;
            int textLength = buf.readVarUnsigned(99361196);
            this.scratchBuffer.position = 0;
            buf.readBytes(this.scratchBuffer.data, 0, textLength, (byte)-42);
            this.scratchBuffer.position = 0;
            String text = Canvas2.toDisplay(Timer.formatText(OverlayDefinition.readString(this.scratchBuffer, 2050628309), (byte)-32));
            byte[] extraBytes = null;
            if (count > 0 && count <= 8) {
                extraBytes = new byte[count];
                for (int j = 0; j < count; j++) {
                    extraBytes[j] = buf.readByte(2135129905);
                }
            }
            player.sendChat(packed, channel, flagged, text, extraBytes, -1557688579);
        }
        if (0 != (flags & 8)) {
            PlayerList.setAnimOffsetAtLevel(player, buf.readUnsignedShort(167967840), 2138807476);
        }
        if ((flags & 1) != 0) {
            player.setMessageAll(buf.readString(1956675142), (byte)-1);
        }
        if ((flags & 0x72bc53e2) != 0) {
            player.setPositions(buf.readByte(2106436302), ByteBuffer2.readByte(
                    buf, 1060892072), ByteBuffer2.readByteNegStatic(buf, -1419319820), buf.readByteValue((byte)-71), buf.readShortAlt((byte)-98) + -1782001115 * client.cycle, buf.readUnsignedShort(-1308262737) + -1782001115 * client.cycle, buf.readUnsignedShort(-2072078260), 1670698187);
            this.dirtyFlags[index] = false;
        }
        if (0 != (flags & 16)) {
            int hitCount = buf.readUnsignedByte(2120855398);
            if (hitCount > 0) {
                for (int cycle = 0; cycle < hitCount; cycle++) {
                    int secondaryType = -1;
                    int hitValue = -1;
                    int secondaryValue = -1;
                    int hitType = buf.readSmartShort((short)-26105);
                    if (-885294098 == hitType) {
                        hitType = buf.readSmartShort((short)-6924);
                        hitValue = buf.readSmartShort((short)-737);
                        secondaryType = buf.readSmartShort((short)-10028);
                        secondaryValue = buf.readSmartShort((short)657);
                    } else if (32766 != hitType) {
                        hitValue = buf.readSmartShort((short)-23890);
                    } else {
                        hitType = -1;
                    }
                    int delay = buf.readSmartShort((short)2155);
                    player.addHitSplatToAll(hitType, hitValue, secondaryType, secondaryValue, delay);
                }
            }
            int count = ByteBuffer2.readUnsignedByteStatic(buf, (byte)1);
            if (count > 0) {
                for (int j = 0; j < count; j++) {
                    int barId = buf.readSmartShort((short)-9440);
                    int barDuration = buf.readSmartShort((short)12463);
                    if (barDuration != 32767) {
                        int barDelay = buf.readSmartShort((short)19484);
                        int barStart = buf.readVarUnsigned(-212339098);
                        int barEnd;
                        if (barDuration > 0) {
                            barEnd = buf.readUnsignedByteNeg((byte)2);
                        } else {
                            barEnd = barStart;
                        }
                        player.addHealthBarToAll(barId, barDuration, barDelay, barStart, barEnd);
                    } else {
                        player.removeHealthBarFromAll(barId);
                    }
                }
            }
        }
        if (0 != (flags & 128)) {
            int dq = buf.readUnsignedByteNeg((byte)2);
            byte[] bytes = new byte[dq];
            ByteBuffer2 segment = new ByteBuffer2(bytes);
            buf.readBytes(bytes, 0, dq, (byte)-104);
            player.setAppearanceAll(segment, 1726757038);
        }
        if ((flags & 4) != 0) {
            int animation = buf.readUnsignedShort(-1499108823);
            if (animation == 770596181) {
                animation = -1;
            }
            player.applyAnimationToAll(animation, buf.readUnsignedByte(2077251281), -1551713629);
        }
        if ((flags & 65536) != 0) {
            int count = buf.readVarUnsigned(1193198415);
            for (int k = 0; k < count; k++) {
                int slot = ByteBuffer2.readUnsignedByteStatic(buf, (byte)1);
                int spotId = buf.readShortAlt((byte)-78);
                int packedSpot = buf.readInt((byte)-42);
                player.addSpotAnimationToAll(slot, spotId, packedSpot >> 16, packedSpot & 65535, (byte)1);
            }
        }
        if ((flags & 0x4420184e) != 0) {
            byte moveTypeId = buf.readByteValue((byte)-14);
            if (1635994210 == moveTypeId) {
                this.moveTypes[index] = ResampleMode.NEGATIVE_ONE;
            } else {
                this.moveTypes[index] = (ResampleMode) EnumLookup.forId(KeyHandler.getKeyKinds(1758002065), moveTypeId, -2070395317);
            }
        }
    }

    /**
     * Same coarse-position layout and return value as decodeMovement, without mode checks or
     * wrapping; a nested record is read through decodeMovement.
     */
    boolean decodeEntityAlt2(ByteBufferBlock buf, int index) {
        PlayerList player = this.entities[index];
        int type = buf.readBits(2, 384527274);
        if (0 == type) {
            if (buf.readBits(1, -884154953) != 0) {
                decodeMovement(buf, index, -2107558775);
            }
            int x = buf.readBits(13, -1146230100);
            int y = buf.readBits(13, -556393571);
            if ((buf.readBits(1, 140333245) == 1 ? 1 : 0) != 0) {
                this.pendingIndices[ (this.pendingCount -= 370904037) * 295978515 - 1] = index;
            }
            if (player.isUnset((byte)-70)) {
                throw new RuntimeException();
            }
            PlayerList.unpackPositionStatic(player, x, y, (byte)28);
            this.dirtyFlags[index] = false;
            return true;
        }
        if (1 == type) {
            int sub = buf.readBits(2, 1670128473);
            int base = player.packedPosition * -492345419;
            int dir = Tile3.extractPlane(base, (byte)-63) + sub & 3;
            PlayerList.setPlane(player, dir, 1006610245);
            player.packedPosition = (((base & 268435455) + (dir << 28))) * -940339555;
            return false;
        }
        if (type == 2) {
            int sub = buf.readBits(5, 539505118);
            int dx = sub >> 3;
            int dy = sub & 7;
            int base = -492345419 * player.packedPosition;
            int dir = Tile3.extractPlane(base, (byte)8) + dx & 3;
            int x = base >> 14 & 255;
            int y = base & 255;
            if (0 == dy) {
                x--;
                y--;
            }
            if (1 == dy) {
                y--;
            }
            if (2 == dy) {
                x++;
                y--;
            }
            if (3 == dy) {
                x--;
            }
            if (dy == 4) {
                x++;
            }
            if (dy == 5) {
                x--;
                y++;
            }
            if (dy == 6) {
                y++;
            }
            if (dy == 7) {
                x++;
                y++;
            }
            PlayerList.setPlane(player, dir, 1006610245);
            player.packedPosition = Tile3.pack(dir, x, y, 830583216) * -940339555;
            return false;
        }
        int packed = buf.readBits(18, 1638371209);
        int dx = packed >> 16;
        int dy = packed >> 8 & 255;
        int plane = packed & 255;
        int base = player.packedPosition * -492345419;
        PlayerList.setPlane(player, Tile3.extractPlane(base, (byte)-121) + dx & 3, 1006610245);
        int x = Tile3.extractX(base, -679475567) + dy & 255;
        int y = Tile3.lowBits(base, (byte)21) + plane & 255;
        player.packedPosition = Tile3.pack(player.getPlane(-2068097358), x, y, 830583216) * -940339555;
        return false;
    }

    /**
     * Performs updateRemoved's per-index steps (scene removal, unlink, clearAll) without mode
     * checks or exception wrapping.
     */
    void purgeRemoved() {
        for (int i = 0; i < this.idleCount * 1398962889; i++) {
            int index = this.removedIndices[i];
            PlayerList player = this.entities[index];
            for (Scene scene : (Iterable<Scene>)client.scenes) {
                ActorState entry = (ActorState)scene.players.get(index);
                if (entry != null) {
                    player.removePlayer(entry, -1920220723);
                    entry.unlink();
                }
            }
            PlayerList.clearAll(player, (byte)19);
        }
    }

    /**
     * Same loop and per-index steps as updateRemoved, without mode checks or exception wrapping.
     */
    void clearRemoved() {
        for (int i = 0; i < this.idleCount * -1800232637; i++) {
            int index = this.removedIndices[i];
            PlayerList player = this.entities[index];
            for (Scene scene : (Iterable<Scene>)client.scenes) {
                ActorState entry = (ActorState)scene.players.get(index);
                if (entry != null) {
                    player.removePlayer(entry, -2134986472);
                    entry.unlink();
                }
            }
            PlayerList.clearAll(player, (byte)82);
        }
    }

    /**
     * Same as clearRemoved: each removed index loses its component in every scene and then gets
     * clearAll.
     */
    void detachRemoved() {
        for (int i = 0; i < this.idleCount * -1800232637; i++) {
            int index = this.removedIndices[i];
            PlayerList player = this.entities[index];
            for (Scene scene : (Iterable<Scene>)client.scenes) {
                ActorState entry = (ActorState)scene.players.get(index);
                if (entry != null) {
                    player.removePlayer(entry, -2067397807);
                    entry.unlink();
                }
            }
            PlayerList.clearAll(player, (byte)110);
        }
    }


    /**
     * Only raises updating. buf and flag are not read.
     */
    public void setActive(ByteBufferBlock buf, int flag) {
        updating = true;
    }

    /**
     * Performs the same per-index removal steps as updateRemoved, unwrapped.
     */
    void cleanupEntities() {
        for (int i = 0; i < this.idleCount * -1537504762; i++) {
            int index = this.removedIndices[i];
            PlayerList player = this.entities[index];
            for (Scene scene : (Iterable<Scene>)client.scenes) {
                ActorState entry = (ActorState)scene.players.get(index);
                if (entry != null) {
                    player.removePlayer(entry, -1861604407);
                    entry.unlink();
                }
            }
            PlayerList.clearAll(player, (byte)109);
        }
    }

    void updateVisible() {
        // An uncalled copy: its factors are scrambled and nothing calls it.
        client.currentSceneId = 1613227679;
        for (int i = 0; i < this.activeCount * 1808024023; i++) {
            int index = this.activeIndices[i];
            PlayerList player = this.entities[index];
            Tile3 coords = player.coords;
            for (Scene scene : (Iterable<Scene>)client.scenes) {
                ActorState entry = (ActorState)scene.players.get(index);
                int visible = 1025907859 * coords.x > -1325634158 * scene.baseX && -2010145965 * coords.y > 1397534037 * scene.baseY && coords.x * -466770524 < scene.sizeX * 1118763905 + -1427471673 * scene.baseX && coords.y * -881899362 < 1713246321 * scene.baseY + scene.sizeY * 2129954767 ? 1 : 0;
                if (-841795867 * client.localPlayerIndex == index && visible != 0 && scene.id * -957182584 != -1) {
                    client.currentSceneId = -678966331 * scene.id;
                }
                if (visible != 0 && null == entry) {
                    ActorState created = player.createPlayer(index, scene, 1030952258);
                    PlayerList.addSpawned(player, created, -897714532);
                    scene.players.put(created, index);
                } else if (visible == 0 && entry != null && BezierMath.activeCamera != entry) {
                    player.removePlayer(entry, -2075520055);
                    entry.unlink();
                }
            }
        }
    }

    /**
     * The same bounds test, scene-id update, creation and removal as updateVisibility, with the
     * test in one expression and no mode checks; the BezierMath.activeCamera component is kept
     * here too.
     */
    void updateVisibleAlt() {
        client.currentSceneId = 865206605;
        for (int i = 0; i < this.activeCount * 52790219; i++) {
            int index = this.activeIndices[i];
            PlayerList player = this.entities[index];
            Tile3 coords = player.coords;
            for (Scene scene : (Iterable<Scene>)client.scenes) {
                ActorState entry = (ActorState)scene.players.get(index);
                int visible = 209378121 * coords.x > -1427471673 * scene.baseX && -2010145965 * coords.y > 1397534037 * scene.baseY && coords.x * 209378121 < scene.sizeX * 1118763905 + -1427471673 * scene.baseX && coords.y * -2010145965 < 1397534037 * scene.baseY + scene.sizeY * -1221502571 ? 1 : 0;
                if (1816591673 * client.localPlayerIndex == index && visible != 0 && scene.id * -825145433 != -1) {
                    client.currentSceneId = -678966331 * scene.id;
                }
                if (visible != 0 && null == entry) {
                    ActorState created = player.createPlayer(index, scene, 1554000940);
                    PlayerList.addSpawned(player, created, -508828145);
                    scene.players.put(created, index);
                } else if (visible == 0 && entry != null && BezierMath.activeCamera != entry) {
                    player.removePlayer(entry, -1874968550);
                    entry.unlink();
                }
            }
        }
    }

    /**
     * Runs the same steps as decodeSync, without touching updating and without
     * refreshing components.
     */
    public static void decodeFullSync(PlayerSyncDecoder decoder, ByteBufferBlock buf, int flag) {
        if (decoder == null) {
            decoder.decodeLoop4(buf);
        } else {
            int start = -1613605709 * buf.position;
            decoder.pendingCount = 0;
            decoder.readIndexLists(buf, -1387943898);
            decoder.updateRemoved(2143441457);
            decoder.updateVisibility(1953813247);
            decoder.decodeFlagsLoop(buf, (short)-21216);
            applyDirty(decoder, -1634563602);
            if (flag != buf.position * -1613605709 - start) {
                throw new RuntimeException(new StringBuilder().append(buf.position * -1613605709 - start).append(" ").append(flag).toString());
            }
        }
    }

    void decodeLoop2(ByteBufferBlock buf) {
        for (int i = 0; i < this.pendingCount * -1854698745; i++) {
            int index = this.pendingIndices[i];
            int mask = ByteBuffer2.readUnsignedByteStatic(buf, (byte)1);
            if (0 != (mask & 0x8253e28c)) {
                mask += ByteBuffer2.readUnsignedByteStatic(buf, (byte)1) << 8;
            }
            if ((mask & 8192) != 0) {
                mask += ByteBuffer2.readUnsignedByteStatic(buf, (byte)1) << 16;
            }
            applyUpdateFlags(buf, index, mask, (byte)57);
        }
    }

    /**
     * Detaches entry from the PlayerList named by its index field; null is ignored. Only
     * removePlayer is called, not the entry.unlink that updateRemoved adds.
     */
    void removeEntity(ActorState entry) {
        if (entry == null) {
            return;
        }
        PlayerList player = this.entities[entry.index * -1247290939];
        player.removePlayer(entry, -2144941174);
    }

    /**
     * Sets activeCount to 0 and calls clearPlayers on each of the 2048 entries; inactiveCount and
     * the other lists are left for the caller to reset, as readPlayerInit does.
     */
    void resetActive(int mode) {
        try {
            this.activeCount = 0;
            for (int i = 0; i < 2048; i++) {
                // Callers in this class pass modes above -1320716142, so the early return does not
                // fire for them.
                if (mode <= -1320716142) {
                    return;
                }
                this.entities[i].clearPlayers(-1578150887);
            }
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, new StringBuilder().append("ex.ai(").append(')').toString());
        }
    }

    /**
     * Same mask layout and loop as decodeFlagsLoop, without its mode check or exception wrapping.
     */
    void decodeLoop3(ByteBufferBlock buf) {
        for (int i = 0; i < this.pendingCount * 295978515; i++) {
            int index = this.pendingIndices[i];
            int mask = ByteBuffer2.readUnsignedByteStatic(buf, (byte)1);
            if (0 != (mask & 64)) {
                mask += ByteBuffer2.readUnsignedByteStatic(buf, (byte)1) << 8;
            }
            if ((mask & 8192) != 0) {
                mask += ByteBuffer2.readUnsignedByteStatic(buf, (byte)1) << 16;
            }
            applyUpdateFlags(buf, index, mask, (byte)73);
        }
    }

    /**
     * Static form of decodeMovement's coarse-position read for decoder's entry, with the same
     * layout and return value and no mode checks.
     */
    public static boolean decodeEntityStatic(PlayerSyncDecoder decoder, ByteBufferBlock buf, int index) {
        PlayerList player = decoder.entities[index];
        int type = buf.readBits(2, 1845110003);
        if (0 == type) {
            if (buf.readBits(1, -610721180) != 0) {
                decoder.decodeMovement(buf, index, -2140135856);
            }
            int x = buf.readBits(13, -1511229801);
            int y = buf.readBits(13, -1914136430);
            if ((buf.readBits(1, 1273906671) == 1 ? 1 : 0) != 0) {
                decoder.pendingIndices[ (decoder.pendingCount -= 370904037) * 295978515 - 1] = index;
            }
            if (player.isUnset((byte)-50)) {
                throw new RuntimeException();
            }
            PlayerList.unpackPositionStatic(player, x, y, (byte)72);
            decoder.dirtyFlags[index] = false;
            return true;
        }
        if (1 == type) {
            int sub = buf.readBits(2, -270596289);
            int base = player.packedPosition * -492345419;
            int dir = Tile3.extractPlane(base, (byte)-113) + sub & 3;
            PlayerList.setPlane(player, dir, 1006610245);
            player.packedPosition = (((base & 268435455) + (dir << 28))) * -940339555;
            return false;
        }
        if (type == 2) {
            int sub = buf.readBits(5, -39627404);
            int dx = sub >> 3;
            int dy = sub & 7;
            int base = -492345419 * player.packedPosition;
            int dir = Tile3.extractPlane(base, (byte)-104) + dx & 3;
            int x = base >> 14 & 255;
            int y = base & 255;
            if (0 == dy) {
                x--;
                y--;
            }
            if (1 == dy) {
                y--;
            }
            if (2 == dy) {
                x++;
                y--;
            }
            if (3 == dy) {
                x--;
            }
            if (dy == 4) {
                x++;
            }
            if (dy == 5) {
                x--;
                y++;
            }
            if (dy == 6) {
                y++;
            }
            if (dy == 7) {
                x++;
                y++;
            }
            PlayerList.setPlane(player, dir, 1006610245);
            player.packedPosition = Tile3.pack(dir, x, y, 830583216) * -940339555;
            return false;
        }
        int packed = buf.readBits(18, 1981149672);
        int dx = packed >> 16;
        int dy = packed >> 8 & 255;
        int plane = packed & 255;
        int base = player.packedPosition * -492345419;
        PlayerList.setPlane(player, Tile3.extractPlane(base, (byte)-61) + dx & 3, 1006610245);
        int x = Tile3.extractX(base, -2117187663) + dy & 255;
        int y = Tile3.lowBits(base, (byte)46) + plane & 255;
        player.packedPosition = Tile3.pack(player.getPlane(-1090957490), x, y, 830583216) * -940339555;
        return false;
    }

    /**
     * Same coarse-position layout and return value as decodeMovement, unwrapped.
     */
    boolean decodeEntityWithFlag(ByteBufferBlock buf, int index) {
        PlayerList player = this.entities[index];
        int type = buf.readBits(2, 529939026);
        if (0 == type) {
            if (buf.readBits(1, 289327808) != 0) {
                decodeMovement(buf, index, -2089758409);
            }
            int x = buf.readBits(13, -576140741);
            int y = buf.readBits(13, -323388018);
            if ((buf.readBits(1, -2055226848) == 1 ? 1 : 0) != 0) {
                this.pendingIndices[ (this.pendingCount -= 370904037) * 295978515 - 1] = index;
            }
            if (player.isUnset((byte)-22)) {
                throw new RuntimeException();
            }
            PlayerList.unpackPositionStatic(player, x, y, (byte)72);
            this.dirtyFlags[index] = false;
            return true;
        }
        if (1 == type) {
            int sub = buf.readBits(2, 454217112);
            int base = player.packedPosition * -492345419;
            int dir = Tile3.extractPlane(base, (byte)-107) + sub & 3;
            PlayerList.setPlane(player, dir, 1006610245);
            player.packedPosition = (((base & 268435455) + (dir << 28))) * -940339555;
            return false;
        }
        if (type == 2) {
            int sub = buf.readBits(5, -1476667260);
            int dx = sub >> 3;
            int dy = sub & 7;
            int base = -492345419 * player.packedPosition;
            int dir = Tile3.extractPlane(base, (byte)-27) + dx & 3;
            int x = base >> 14 & 255;
            int y = base & 255;
            if (0 == dy) {
                x--;
                y--;
            }
            if (1 == dy) {
                y--;
            }
            if (2 == dy) {
                x++;
                y--;
            }
            if (3 == dy) {
                x--;
            }
            if (dy == 4) {
                x++;
            }
            if (dy == 5) {
                x--;
                y++;
            }
            if (dy == 6) {
                y++;
            }
            if (dy == 7) {
                x++;
                y++;
            }
            PlayerList.setPlane(player, dir, 1006610245);
            player.packedPosition = Tile3.pack(dir, x, y, 830583216) * -940339555;
            return false;
        }
        int packed = buf.readBits(18, 1516666274);
        int dx = packed >> 16;
        int dy = packed >> 8 & 255;
        int plane = packed & 255;
        int base = player.packedPosition * -492345419;
        PlayerList.setPlane(player, Tile3.extractPlane(base, (byte)-56) + dx & 3, 1006610245);
        int x = Tile3.extractX(base, -1054801297) + dy & 255;
        int y = Tile3.lowBits(base, (byte)94) + plane & 255;
        player.packedPosition = Tile3.pack(player.getPlane(-1983021518), x, y, 830583216) * -940339555;
        return false;
    }

    /**
     * Starts like decodeEntityUpdate, a queued bit then a 2-bit type, with the same sub-field
     * widths: 3 bits for type 1, 4 for type 2, and for type 3 one bit selecting 12 or 30 more
     * bits.
     */
    public static void decodeEntryStatic(PlayerSyncDecoder decoder, ByteBufferBlock buf, int index) {
        if (decoder == null) {
            decoder.decodePendingUpdates(buf);
        } else {
            boolean flagged = buf.readBits(1, -92225973) == 1 ? true : false;
            if (flagged) {
                decoder.pendingIndices[ (decoder.pendingCount -= 146930678) * -1310941823 - 1] = index;
            }
            int type = buf.readBits(2, 643318088);
            PlayerList player = decoder.entities[index];
            if (0 == type) {
                if (flagged) {
                    decoder.dirtyFlags[index] = false;
                } else if (client.localPlayerIndex * 1816591673 == index) {
                    throw new RuntimeException();
                } else {
                    player.packPosition(760211916);
                    if (buf.readBits(1, -328835379) != 0) {
                        decoder.decodeMovement(buf, index, -2118516042);
                    }
                    decoder.removedIndices[ (decoder.idleCount -= 1771244693) * -50847611 - 1] = index;
                }
            } else if (1 == type) {
                int sub = buf.readBits(3, -125516133);
                Tile3 coords = player.coords;
                if (0 == sub) {
                    coords.x -= 1768232969;
                    coords.y -= 1201628442;
                } else if (sub == 1) {
                    coords.y -= -855809829;
                } else if (sub == 2) {
                    coords.x += 1588772057;
                    coords.y -= -855809829;
                } else if (3 == sub) {
                    coords.x -= -1418393863;
                } else if (4 == sub) {
                    coords.x += 719118699;
                } else if (5 == sub) {
                    coords.x -= -1898411338;
                    coords.y -= 855809829;
                } else if (sub == 6) {
                    coords.y += 863492712;
                } else if (7 == sub) {
                    coords.x -= 1418393863;
                    coords.y += 601655819;
                }
                decoder.dirtyFlags[index] = true;
                decoder.moveTypes[index] = player.moveType;
            } else if (2 == type) {
                int sub = buf.readBits(4, 292538620);
                Tile3 coords = player.coords;
                if (0 == sub) {
                    coords.x -= -1353481491;
                    coords.y -= -1711619658;
                } else if (sub == 1) {
                    coords.x -= -1418393863;
                    coords.y -= 1630571686;
                } else if (sub == 2) {
                    coords.y -= 2112297102;
                } else if (3 == sub) {
                    coords.x -= 1092363264;
                    coords.y -= -1711619658;
                } else if (sub == 4) {
                    coords.x -= 1750886086;
                    coords.y -= 354139418;
                } else if (sub == 5) {
                    coords.x -= 1458179570;
                    coords.y -= -855809829;
                } else if (sub == 6) {
                    coords.x += 1458179570;
                    coords.y -= -855809829;
                } else if (7 == sub) {
                    coords.x -= -1702452072;
                } else if (sub == 8) {
                    coords.x -= 1470196314;
                } else if (9 == sub) {
                    coords.x -= 473154064;
                    coords.y -= 199039272;
                } else if (sub == 10) {
                    coords.x += 1458179570;
                    coords.y -= 855809829;
                } else if (sub == 11) {
                    coords.x -= 108955497;
                    coords.y += 1550946050;
                } else if (sub == 12) {
                    coords.x -= 2003275634;
                    coords.y -= 1166661050;
                } else if (13 == sub) {
                    coords.y -= 1711619658;
                } else if (14 == sub) {
                    coords.x -= 1418393863;
                    coords.y -= 1711619658;
                } else if (15 == sub) {
                    coords.x += 711535147;
                    coords.y += 1943461019;
                }
                decoder.dirtyFlags[index] = true;
                decoder.moveTypes[index] = player.moveType;
            } else if (buf.readBits(1, -1653401618) == 0) {
                int packed = buf.readBits(12, 2076202823);
                int dx = packed >> 10;
                int dy = packed >> 5 & 0x62597ce6;
                if (dy > 15) {
                    dy -= 32;
                }
                int plane = packed & 0xcfeef8f;
                if (plane > 15) {
                    plane -= 32;
                }
                Tile3 coords = player.coords;
                coords.plane = (byte) (1141015144 * coords.plane + dx & 3) * 334621169;
                coords.x += dy * -1418393863;
                coords.y += plane * -1709492112;
                decoder.dirtyFlags[index] = true;
                decoder.moveTypes[index] = player.moveType;
            } else {
                int packed = buf.readBits(30, -1425949318);
                int plane = Tile3.extractPlane(packed, (byte)-94);
                int tileX = Tile3.extractX(packed, 786391517);
                int tileY = Tile3.lowBits(packed, (byte)19);
                Tile3 coords = player.coords;
                coords.plane = 334621169 * (byte) (coords.plane * -2058775071 + plane & 3);
                coords.x = (209378121 * coords.x + tileX & 16383) * 526750526;
                coords.y = (-342356207 * coords.y + tileY & 16383) * 2080980019;
                decoder.dirtyFlags[index] = true;
                decoder.moveTypes[index] = player.moveType;
            }
        }
    }

    /**
     * Detaches a player from the entry given by its index. A null component is ignored.
     */
    void removeEntryFor(ActorState entry) {
        if (entry == null) {
            return;
        }
        PlayerList player = this.entities[entry.index * -1247290939];
        player.removePlayer(entry, -2123108405);
    }

    /**
     * Same mask layout and loop as decodeFlagsLoop, without its mode check or exception wrapping.
     */
    void decodeLoop4(ByteBufferBlock buf) {
        for (int i = 0; i < this.pendingCount * 295978515; i++) {
            int index = this.pendingIndices[i];
            int mask = ByteBuffer2.readUnsignedByteStatic(buf, (byte)1);
            if (0 != (mask & 64)) {
                mask += ByteBuffer2.readUnsignedByteStatic(buf, (byte)1) << 8;
            }
            if ((mask & 8192) != 0) {
                mask += ByteBuffer2.readUnsignedByteStatic(buf, (byte)1) << 16;
            }
            applyUpdateFlags(buf, index, mask, (byte)59);
        }
    }

    /**
     * Does applyDirty's work without its mode argument or wrapping: each active index still marked
     * dirty gets one moveAll with its moveTypes entry, and the flag is cleared so a second call
     * does nothing for it.
     */
    public static void flushDirty(PlayerSyncDecoder decoder) {
        if (decoder == null) {
            decoder.purgeRemoved();
            return;
        }
        for (int i = 0; i < decoder.activeCount * 52790219; i++) {
            int index = decoder.activeIndices[i];
            if (decoder.dirtyFlags[index]) {
                PlayerList.moveAll(decoder.entities[index], decoder.moveTypes[index], (byte)-71);
                decoder.dirtyFlags[index] = false;
            }
        }
    }

    /**
     * Marks the misc change for the components' change events (client.miscChangeCycle) and sets
     * InterfaceFlags.loaded. i is not read.
     */
    static final void setSyncFlag(int i) {
        try {
            client.miscChangeCycle = client.eventCycle * -451363565;
            InterfaceFlags.loaded = true;
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, new StringBuilder().append("ex.oe(").append(')').toString());
        }
    }

    /**
     * Returns the ShiftTable cached for index in client.shiftTableCache, or a new one built from
     * RestRequest.bufferPool on a miss; this method does not put the new one into the cache.
     */
    static ShiftTable getOrCreatePlayer(int index, int i) {
        try {
            ShiftTable shift = (ShiftTable) client.shiftTableCache.get(index);
            if (shift == null) {
                if (i >= 2015938094) {
                    throw new IllegalStateException();
                }
                shift = new ShiftTable(RestRequest.bufferPool, index);
            }
            return shift;
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, new StringBuilder().append("ex.oc(").append(')').toString());
        }
    }

    final void reinitLocalPlayer(ByteBufferBlock buf) {
        resetActive(708334340);
        buf.startBitAccess(-564317451);
        int index = 1605445379 * client.localPlayerIndex;
        PlayerList player = this.entities[index];
        int packed = buf.readBits(30, -953700208);
        PlayerList.resetState(player, -1);
        player.coords.setPacked(packed, (byte)57);
        player.flags = 0;
        ActorState entry = player.createPlayer(index, CharUtil.topLevelScene, -1540742817);
        PlayerList.addSpawned(player, entry, -508909332);
        CharUtil.topLevelScene.players.put(entry, index);
        BezierMath.activeCamera = entry;
        this.activeCount = 0;
        this.activeIndices[ (this.activeCount += 755894755) * 1544514902 - 1] = index;
        this.inactiveCount = 0;
        for (int i = 1; i < 1676529137; i++) {
            if (index != i) {
                int packed2 = buf.readBits(18, 1100404198);
                int dx = packed2 >> 16;
                int dy = packed2 >> 8 & 0xb9947205;
                int plane = packed2 & 0x232c8f;
                PlayerList.resetState(this.entities[i], Tile3.pack(dx, dy, plane, 830583216));
                this.inactiveIndices[ (this.inactiveCount -= 908093871) * -256222173 - 1] = i;
            }
        }
        buf.endBitAccess(1801279226);
    }

    void decodeSyncFull(ByteBufferBlock buf, int flag, int expected) {
        setActive(buf, flag);
        try {
            int start = -1613605709 * buf.position;
            this.idleCount = 0;
            this.readIndexLists(buf, -1532124562);
            updateVisibility(2086267692);
            updateRemoved(1705697164);
            decodeFlagsLoop(buf, (short)-22497);
            applyDirty(this, -998650676);
            if (flag != buf.position * -1613605709 - start) {
                if (expected <= 584228226) {
                    throw new IllegalStateException();
                }
                throw new RuntimeException(new StringBuilder().append(buf.position * -1613605709 - start).append(" ").append(flag).toString());
            }
            finishUpdates(buf, flag);
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, new StringBuilder().append("ex.ay(").append(')').toString());
        }
    }

    /**
     * Calls PlayerList.moveAll with moveTypes[index] for each active index whose dirty flag is
     * set, then clears the flag. Example: an entry moved by a type-1 record that also carries a
     * 2048 block gets one moveAll with the 2048 block's move type, unless a 4096 block cleared its
     * flag first.
     */
    public static void applyDirty(PlayerSyncDecoder decoder, int mode) {
        if (decoder == null) {
            decoder.applyDirtyList(mode);
        }
        try {
            for (int i = 0; i < decoder.activeCount * 52790219; i++) {
                int index = decoder.activeIndices[i];
                if (decoder.dirtyFlags[index]) {
                    // Every caller in this class passes a mode below -794074637, so the early
                    // return does not fire for them.
                    if (mode >= -794074637) {
                        return;
                    }
                    PlayerList.moveAll(decoder.entities[index], decoder.moveTypes[index], (byte)-16);
                    decoder.dirtyFlags[index] = false;
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, new StringBuilder().append("ex.as(").append(')').toString());
        }
    }

    /**
     * The same dirty-flag handling as applyDirty, walking removedIndices instead of activeIndices.
     */
    void applyDirtyList(int mode) {
        try {
            for (int i = 0; i < this.idleCount * 52790219; i++) {
                int index = this.removedIndices[i];
                if (this.dirtyFlags[index]) {
                    if (mode >= -794074637) {
                        return;
                    }
                    PlayerList.moveAll(this.entities[index], this.moveTypes[index], (byte)-16);
                    this.dirtyFlags[index] = false;
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ClientScript.wrapException(runtimeexception, new StringBuilder().append("ex.as(").append(')').toString());
        }
    }

}
