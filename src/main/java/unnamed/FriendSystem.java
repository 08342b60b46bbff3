/*
 * Keeps a friends list as FriendEntry nodes inside a NodeCollection, fills it from friend records
 * read out of a ByteBuffer2, and queues world changes as LoginRequest nodes in pendingLogins,
 * which getPendingLogins exposes through FriendContainer. decodeFriends, updateFriends and the
 * five read methods apply the same per-record steps: parse, validate the name, merge a renamed
 * entry, queue or cancel a world change, register a missing name while under 400 entries, set rank
 * and flags, and call sortElements once the buffer reaches the limit. All of them step the one
 * sequence field on a world change, so they share a single counter. The node and array factory
 * overrides make the collection build FriendEntry objects, which the readers' casts rely on. The
 * lookups, isDigit and setFriendWorld are small standalone helpers.
 */
package unnamed;

import net.runelite.api.Deque;
import net.runelite.api.FriendContainer;

/**
 * FriendContainer's getPendingLogins is answered from the pendingLogins deque; all other list
 * storage and lookup goes through the inherited NodeCollection calls.
 */
public class FriendSystem extends NodeCollection implements FriendContainer {
    /**
     * Counter stepped by every reader each time an entry's world changes, with the changed entry's
     * position derived from its new value; it lives on the instance, so it keeps moving across
     * calls and across the different reader methods.
     */
    int sequence = -1929568727;
    public static final int MAX_FRIENDS = 200;
    /**
     * Holds LoginRequest nodes for friends whose world changed and whose change was not cancelled
     * by an opposite queued request; getPendingLogins hands out this same object, so changes made
     * by the readers are visible through the interface.
     */
    public LinkedDeque pendingLogins;
    /**
     * Passed to every DisplayName built from buffer strings, so both names of each record are
     * built with the same factory as the names of entries already held.
     */
    final ResultKind nameFactory;

    /**
     * The 400 handed to the superclass is the same number each reader compares sizeOf against
     * before registering a new name; the pending queue starts empty.
     */
    public FriendSystem(ResultKind nameFactory) {
        super(400);
        this.pendingLogins = new LinkedDeque();
        this.nameFactory = nameFactory;
    }

    /**
     * Looks the name up through NodeCollection.getOrFind. A missing name gives false; a present
     * one gives true unless online is requested and the stored world times the multiplier is 0.
     * Example: an entry on world 0 gives false with online true and true with online false.
     */
    public boolean isFriend(DisplayName name, boolean online) {
        FriendEntry friend = (FriendEntry) NodeCollection.getOrFind(this, name, 538734222);
        if (friend == null) {
            return false;
        } else {
            return online && 0 == friend.world * 504337945 ? false : true;
        }
    }

    /**
     * Same lookup and same answer as isFriend: present, and either online not requested or a
     * nonzero world.
     */
    public boolean hasFriend(DisplayName name, boolean online) {
        FriendEntry friend = (FriendEntry) NodeCollection.getOrFind(this, name, 538734222);
        if (friend == null) {
            return false;
        } else {
            return online && 0 == friend.world * 504337945 ? false : true;
        }
    }

    /**
     * Gives the same answer as isFriend when check is 413352991. Any other check value throws on
     * the missing-name path and on every online-true path, while a present name with online false
     * returns true without testing check.
     */
    public boolean isFriendOnlineChecked(DisplayName name, boolean online, int check) {
        try {
            FriendEntry friend = (FriendEntry)NodeCollection.getOrFind(this, name, 538734222);
            if(friend == null) {
                if(check != 413352991) {
                    throw new IllegalStateException();
                }
                return false;
            }
            if(online) {
                if(check != 413352991) {
                    throw new IllegalStateException();
                }
                if(0 == friend.world * 504337945) {
                    if(check != 413352991) {
                        throw new IllegalStateException();
                    }
                    return false;
                }
            }
            return true;
        } catch (RuntimeException e) {
            // Any RuntimeException is passed with a short tag to ClientScript.wrapException, and
            // what that returns is thrown, so callers see the wrapped exception rather than the
            // IllegalStateException itself.
            throw ClientScript.wrapException(e, "sv.au(" + ')');
        }
    }

    /**
     * Node hooks: createTemplate, createEntry and createPlaceholder each return a fresh
     * FriendEntry, so nodes made through them can be cast to FriendEntry as the readers do.
     */
    @Override
    Node2 createTemplate() {
        return new FriendEntry();
    }

    /**
     * The int argument is not read, so the node built never depends on it.
     */
    @Override
    Node2 createEntry(int unused) {
        try {
            return new FriendEntry();
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "sv.ab(" + ')');
        }
    }

    /**
     * Static form of the record reader, run against the given system up to limit and sorted at the
     * end. Each record is a status byte, display name, previous name, unsigned-short world, rank
     * byte and flags byte; for a world above 0 a string, a byte and an int follow, read only to
     * skip them, and one more skipped string ends every record.
     */
    public static void decodeFriends(FriendSystem friendSystem, ByteBuffer2 buffer, int limit) {
        if(friendSystem == null) {
            friendSystem.readFriendsFull(buffer, limit);
        }

        // limit is compared with the buffer's scaled position, so it is an end offset in the
        // buffer, not a record count; a buffer already at or past limit changes nothing but is
        // still sorted.
        while(buffer.position * -1613605709 < limit) {
            // Only the exact byte value 1 turns on rename handling; any other value means the
            // previous name is never looked up.
            boolean status = ByteBuffer2.readUnsignedByte(buffer, (byte)1) == 1;
            DisplayName displayName = new DisplayName(buffer.readCStringRaw(1956675142), friendSystem.nameFactory);
            DisplayName previousName = new DisplayName(buffer.readCStringRaw(1956675142), friendSystem.nameFactory);
            int world = buffer.readUnsignedShort(2033518294);
            int rank = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
            int flags = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
            // Bit value 2 sets members and bit value 1 sets highlighted: flags 3 sets both, flags
            // 2 only members, 0 neither, and higher bits are ignored.
            boolean members = (flags & 2) != 0;
            boolean highlighted = 0 != (flags & 1);
            // These three fields exist only when world is above 0 and are consumed without being
            // kept; the reads must stay, or every later record would be parsed from the wrong
            // offset.
            if(world > 0) {
                buffer.readCStringRaw(1956675142);
                ByteBuffer2.readUnsignedByte(buffer, (byte)1);
                buffer.readInt((byte)43);
            }

            // This trailing string is present in every record and is skipped for the same
            // alignment reason.
            buffer.readCStringRaw(1956675142);
            // A name failing hasRawOf ends the whole call with an exception: records already
            // applied stay changed, but the final sortElements is not reached.
            if(displayName == null || !DisplayName.hasRawOf(displayName, 272352005)) {
                throw new IllegalStateException();
            }

            FriendEntry entry = (FriendEntry)friendSystem.getByName(displayName, -815032801);
            // When the previous name points at a different entry, that entry is removed if the
            // current name already has one, otherwise it is taken over and renamed below, so one
            // person keeps one entry.
            if(status) {
                FriendEntry previousEntry = (FriendEntry)friendSystem.getByName(previousName, -1519239990);
                if(null != previousEntry && previousEntry != entry) {
                    if(entry != null) {
                        friendSystem.removeNode(previousEntry, -1034202304);
                    } else {
                        entry = previousEntry;
                    }
                }
            }

            if(entry != null) {
                // Rewrites the entry's name pair to the record's current and previous names, which
                // also renames an entry taken over in the step above.
                NodeCollection.update(friendSystem, entry, displayName, previousName, 1118352313);
                // Only a changed world touches the pending queue; a record repeating the stored
                // world leaves it alone.
                if(504337945 * entry.world != world) {
                    boolean addRequest = true;

                    // Scans every queued request for this account without stopping at the first
                    // match. A request on the other side of zero cancels: queued 0 then new world
                    // 302, or queued 302 then new 0, detaches it and suppresses the new request.
                    // Queued 301 then new 302 matches neither branch, so a new request is
                    // appended.
                    for(LoginRequest request = (LoginRequest)friendSystem.pendingLogins.pollFirst(); request != null; request = (LoginRequest)friendSystem.pendingLogins.advanceCursor()) {
                        if(request.account.equals(displayName)) {
                            if(0 != world && 0 == request.world) {
                                request.detachNode();
                                addRequest = false;
                            } else if(0 == world && request.world != 0) {
                                request.detachNode();
                                addRequest = false;
                            }
                        }
                    }

                    if(addRequest) {
                        friendSystem.pendingLogins.linkLast(new LoginRequest(displayName, world));
                    }
                }
            } else {
                // A name with no entry is dropped once the collection holds 400 or more, and
                // continue also skips its rank and flag updates; the buffer has already moved past
                // the record, so parsing stays aligned.
                if(NodeCollection.sizeOf(friendSystem, (byte)-9) >= 400) {
                    continue;
                }

                // A newly registered entry never reaches the pending queue, because that check
                // sits only in the existing-entry branch; its world is still compared and set
                // below.
                entry = (FriendEntry)friendSystem.createAndRegister(displayName, previousName, -258291940);
            }

            // On a world change the shared sequence is stepped and position derived from it; if
            // the stored world times the multiplier is -1 and the new world is 0, the position is
            // negated. This test must read the old world before the store below, or it would
            // compare against the new value.
            if(world != entry.world * 504337945) {
                entry.position = ((friendSystem.sequence -= 1929568727) * -1255317991 - 1) * 873294063;
                if(-1 == entry.world * 504337945 && 0 == world) {
                    entry.position = -(entry.position * 1);
                }

                // Written through 1336632873 while every comparison in this class reads through
                // 504337945; changing one side alone would break those comparisons.
                entry.world = world * 1336632873;
            }

            // Rank and both flags are overwritten on every applied record, whether or not the
            // world changed.
            entry.level = rank * -1787906595;
            entry.members = members;
            entry.highlighted = highlighted;
        }

        // Runs once per call after all records, so the collection order is settled only when the
        // loop ends normally.
        friendSystem.sortElements(2146176550);
    }

    // every check against the guard value either returns early or throws
    public void updateFriends(ByteBuffer2 buffer, int limit, int check) {
        try {
            // Per-record steps match decodeFriends on this instance; for any check other than the
            // guard value, every guard test is passed over and the result equals that of
            // readFriendsList.
            while (-1613605709 * buffer.position < limit) {
                if(check == -16711936) {
                    return;
                }

                boolean status;
                // status is true only for byte value 1, as in the other readers; the guard test
                // sits on the true branch alone.
                if(ByteBuffer2.readUnsignedByte(buffer, (byte)1) == 1) {
                    if(check == -16711936) {
                        throw new IllegalStateException();
                    }
                    status = true;
                } else {
                    status = false;
                }
                DisplayName displayName = new DisplayName(buffer.readCStringRaw(1956675142), this.nameFactory);
                DisplayName previousName = new DisplayName(buffer.readCStringRaw(1956675142), this.nameFactory);
                int world = buffer.readUnsignedShort(-592227769);
                int rank = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
                int flags = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
                boolean members;
                if((flags & 2) != 0) {
                    if(check == -16711936) {
                        throw new IllegalStateException();
                    }
                    members = true;
                } else {
                    members = false;
                }
                boolean highlighted;
                if(0 != (flags & 1)) {
                    if(check == -16711936) {
                        throw new IllegalStateException();
                    }
                    highlighted = true;
                } else {
                    highlighted = false;
                }
                if(world > 0) {
                    if(check == -16711936) {
                        return;
                    }
                    buffer.readCStringRaw(1956675142);
                    ByteBuffer2.readUnsignedByte(buffer, (byte)1);
                    buffer.readInt((byte)-11);
                }

                buffer.readCStringRaw(1956675142);
                // Besides a failed hasRawOf, this throw also fires for the guard value, though the
                // loop head returns for it before this point.
                if(displayName == null || check == -16711936 || !DisplayName.hasRawOf(displayName, 272352005)) {
                    throw new IllegalStateException();
                }

                FriendEntry entry = (FriendEntry)this.getByName(displayName, -1218265753);
                if(status) {
                    FriendEntry previousEntry = (FriendEntry)this.getByName(previousName, -716822867);
                    if(null != previousEntry) {
                        if(check == -16711936) {
                            throw new IllegalStateException();
                        }
                        if(previousEntry != entry) {
                            if(check == -16711936) {
                                return;
                            }
                            if(entry != null) {
                                if(check == -16711936) {
                                    throw new IllegalStateException();
                                }
                                this.removeNode(previousEntry, 1959924725);
                            } else {
                                entry = previousEntry;
                            }
                        }
                    }
                }

                if(entry != null) {
                    if(check == -16711936) {
                        throw new IllegalStateException();
                    }
                    NodeCollection.update(this, entry, displayName, previousName, -44463054);
                    if(504337945 * entry.world != world) {
                        if(check == -16711936) {
                            throw new IllegalStateException();
                        }
                        boolean addRequest = true;

                        // The continue after a detach skips the world-0 test for that request,
                        // giving the same either-or as the else-if in the other readers.
                        for(LoginRequest request = (LoginRequest)this.pendingLogins.pollFirst(); request != null; request = (LoginRequest)this.pendingLogins.advanceCursor()) {
                            if(check == -16711936) {
                                throw new IllegalStateException();
                            }
                            if(request.account.equals(displayName)) {
                                if(check == -16711936) {
                                    throw new IllegalStateException();
                                }
                                if(0 != world) {
                                    if(check == -16711936) {
                                        throw new IllegalStateException();
                                    }
                                    if(0 == request.world) {
                                        if(check == -16711936) {
                                            throw new IllegalStateException();
                                        }
                                        request.detachNode();
                                        addRequest = false;
                                        continue;
                                    }
                                }
                                if(0 == world) {
                                    if(check == -16711936) {
                                        throw new IllegalStateException();
                                    }
                                    if(request.world != 0) {
                                        if(check == -16711936) {
                                            throw new IllegalStateException();
                                        }
                                        request.detachNode();
                                        addRequest = false;
                                    }
                                }
                            }
                        }

                        if(addRequest) {
                            this.pendingLogins.linkLast(new LoginRequest(displayName, world));
                        }
                    }
                } else {
                    if(NodeCollection.sizeOf(this, (byte)27) >= 400) {
                        continue;
                    }
                    if(check == -16711936) {
                        throw new IllegalStateException();
                    }

                    entry = (FriendEntry)this.createAndRegister(displayName, previousName, 448685558);
                }

                if(world != entry.world * 504337945) {
                    if(check == -16711936) {
                        throw new IllegalStateException();
                    }
                    // Same position rule as the other readers, using the same sequence field they
                    // step.
                    entry.position = ((this.sequence -= 1929568727) * -1255317991 - 1) * 873294063;
                    if(-1 == entry.world * 504337945) {
                        if(check == -16711936) {
                            throw new IllegalStateException();
                        }
                        if(0 == world) {
                            if(check == -16711936) {
                                throw new IllegalStateException();
                            }
                            entry.position = -(entry.position * 1);
                        }
                    }

                    entry.world = world * 1336632873;
                }

                entry.level = rank * -1787906595;
                entry.members = members;
                entry.highlighted = highlighted;
            }

            // Reached only when the loop ends by position, since the guard value returns before
            // sorting.
            this.sortElements(2082175356);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "sv.af(" + ')');
        }
    }

    @Override
    public Deque getPendingLogins() {
        return this.pendingLogins;
    }

    @Override
    Node2[] allocateArray(int size, int unused) {
        try {
            return new FriendEntry[size];
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "sv.ay(" + ')');
        }
    }

    /**
     * The byte argument is not read; the scaled argument goes into the static LoginScreen.banType
     * and no friend entry is touched.
     */
    static void setFriendWorld(int world, byte unused) {
        try {
            // The state update with 14 runs before the world is stored. An exception from it
            // leaves the ban type unchanged.
            ClientState.showLoginScreen(14, -120956874);
            LoginScreen.banType = world * 460367923;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "sv.az(" + ')');
        }
    }

    /**
     * True only for the characters '0' through '9'. guard must be 64 once c >= '0', or
     * IllegalStateException is thrown. Characters below '0' return false without testing guard.
     */
    public static boolean isDigit(char c, byte guard) {
        try {
            // Example with guard 64: '5' passes both tests and gives true; 'a' is above '9', so
            // guard is tested once and false comes back; ' ' is below '0' and returns false at
            // once.
            if(c >= '0') {
                if(guard != 64) {
                    throw new IllegalStateException();
                }
                if(c <= '9') {
                    if(guard != 64) {
                        throw new IllegalStateException();
                    }
                    return true;
                }
            }
            return false;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "sv.as(" + ')');
        }
    }

    /**
     * Same result as allocateArray, without the wrapping try.
     */
    @Override
    Node2[] createArray(final int n) {
        return new FriendEntry[n];
    }

    /**
     * Instance form of the shared record reader; parsing, the 400 cap, the rename merge and the
     * pending-queue cancellation match decodeFriends, and sequence is shared with the other
     * readers.
     */
    public void readFriendsList(final ByteBuffer2 buffer, final int limit) {
        while (-1613605709 * buffer.position < limit) {
            final boolean status = ByteBuffer2.readUnsignedByte(buffer, (byte)1) == 1;
            final DisplayName displayName = new DisplayName(buffer.readCStringRaw(1956675142), this.nameFactory);
            final DisplayName previousName = new DisplayName(buffer.readCStringRaw(1956675142), this.nameFactory);
            final int world = buffer.readUnsignedShort(-1884749686);
            final int rank = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
            final int flags = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
            final boolean members = (flags & 0x2) != 0x0;
            final boolean highlighted = 0 != (flags & 0x1);
            // Read and discarded only for online worlds, so a world-0 record is shorter by one
            // string, one byte and one int.
            if (world > 0) {
                buffer.readCStringRaw(1956675142);
                ByteBuffer2.readUnsignedByte(buffer, (byte)1);
                buffer.readInt((byte)64);
            }
            buffer.readCStringRaw(1956675142);
            if (displayName == null || !DisplayName.hasRawOf(displayName, 272352005)) {
                throw new IllegalStateException();
            }
            FriendEntry friendEntry = (FriendEntry)this.getByName(displayName, -1266002027);
            if (status) {
                final FriendEntry previousEntry = (FriendEntry)this.getByName(previousName, -1571905046);
                // Example: status 1, current name B, previous name A. With entries for both, A's
                // is removed and B's kept; with only A present, A's entry is reused and renamed to
                // B; with status 0, A is never looked up.
                if (null != previousEntry && previousEntry != friendEntry) {
                    if (friendEntry != null) {
                        this.removeNode(previousEntry, -2146548111);
                    }
                    else {
                        friendEntry = previousEntry;
                    }
                }
            }
            if (friendEntry != null) {
                NodeCollection.update(this, friendEntry, displayName, previousName, -1553875809);
                if (504337945 * friendEntry.world != world) {
                    boolean addRequest = true;
                    // A request for another account is never touched, even if its world would
                    // cancel; the match is by account equality with the current display name.
                    for (LoginRequest loginRequest = (LoginRequest)this.pendingLogins.pollFirst(); loginRequest != null; loginRequest = (LoginRequest)this.pendingLogins.advanceCursor()) {
                        if (loginRequest.account.equals(displayName)) {
                            if (0 != world && 0 == loginRequest.world) {
                                loginRequest.detachNode();
                                addRequest = false;
                            }
                            else if (0 == world && loginRequest.world != 0) {
                                loginRequest.detachNode();
                                addRequest = false;
                            }
                        }
                    }
                    if (addRequest) {
                        this.pendingLogins.linkLast(new LoginRequest(displayName, world));
                    }
                }
            }
            else {
                // The cap counts existing entries only, so records for names already present are
                // still applied when the collection is full.
                if (NodeCollection.sizeOf(this, (byte)110) >= 400) {
                    continue;
                }
                friendEntry = (FriendEntry)this.createAndRegister(displayName, previousName, 1188420874);
            }
            if (world != friendEntry.world * 504337945) {
                friendEntry.position = ((this.sequence -= 1929568727) * -1255317991 - 1) * 873294063;
                if (-1 == friendEntry.world * 504337945 && 0 == world) {
                    friendEntry.position = -(friendEntry.position * 1);
                }
                friendEntry.world = world * 1336632873;
            }
            friendEntry.level = rank * -1787906595;
            friendEntry.members = members;
            friendEntry.highlighted = highlighted;
        }
        // Sorting happens after the whole batch, so entries added or moved mid-loop are not in
        // sorted order until here.
        this.sortElements(2108597226);
    }

    /**
     * Third node hook, giving the same fresh FriendEntry as createTemplate.
     */
    @Override
    Node2 createPlaceholder() {
        return new FriendEntry();
    }

    /**
     * Same record loop as readFriendsList, applied to this instance and sorted at the end.
     */
    public void readFriendsFull(final ByteBuffer2 buffer, final int limit) {
        while (-1613605709 * buffer.position < limit) {
            final boolean status = ByteBuffer2.readUnsignedByte(buffer, (byte)1) == 1;
            final DisplayName displayName = new DisplayName(buffer.readCStringRaw(1956675142), this.nameFactory);
            final DisplayName previousName = new DisplayName(buffer.readCStringRaw(1956675142), this.nameFactory);
            final int world = buffer.readUnsignedShort(-1879573937);
            final int rank = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
            final int flags = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
            final boolean members = (flags & 0x2) != 0x0;
            final boolean highlighted = 0 != (flags & 0x1);
            if (world > 0) {
                buffer.readCStringRaw(1956675142);
                ByteBuffer2.readUnsignedByte(buffer, (byte)1);
                buffer.readInt((byte)-20);
            }
            // Skipped in every record, whatever the world value.
            buffer.readCStringRaw(1956675142);
            if (displayName == null || !DisplayName.hasRawOf(displayName, 272352005)) {
                throw new IllegalStateException();
            }
            FriendEntry friendEntry = (FriendEntry)this.getByName(displayName, -1507023789);
            if (status) {
                final FriendEntry previousEntry = (FriendEntry)this.getByName(previousName, -822161954);
                // An entry found under both names is the same object, so nothing is removed or
                // reused in that case.
                if (null != previousEntry && previousEntry != friendEntry) {
                    if (friendEntry != null) {
                        this.removeNode(previousEntry, -1048854567);
                    }
                    else {
                        friendEntry = previousEntry;
                    }
                }
            }
            if (friendEntry != null) {
                NodeCollection.update(this, friendEntry, displayName, previousName, 1637792635);
                if (504337945 * friendEntry.world != world) {
                    boolean addRequest = true;
                    // If two requests for this account are queued with world 0 and the new world
                    // is nonzero, both are detached, because the scan does not stop after the
                    // first match.
                    for (LoginRequest loginRequest = (LoginRequest)this.pendingLogins.pollFirst(); loginRequest != null; loginRequest = (LoginRequest)this.pendingLogins.advanceCursor()) {
                        if (loginRequest.account.equals(displayName)) {
                            if (0 != world && 0 == loginRequest.world) {
                                loginRequest.detachNode();
                                addRequest = false;
                            }
                            else if (0 == world && loginRequest.world != 0) {
                                loginRequest.detachNode();
                                addRequest = false;
                            }
                        }
                    }
                    if (addRequest) {
                        this.pendingLogins.linkLast(new LoginRequest(displayName, world));
                    }
                }
            }
            else {
                if (NodeCollection.sizeOf(this, (byte)94) >= 400) {
                    continue;
                }
                friendEntry = (FriendEntry)this.createAndRegister(displayName, previousName, -910524579);
            }
            // Example: an entry whose stored world times the multiplier is -1 and a record with
            // world 0 gets a negated position; the same entry moving to world 5 keeps the position
            // as derived.
            if (world != friendEntry.world * 504337945) {
                friendEntry.position = ((this.sequence -= 1929568727) * -1255317991 - 1) * 873294063;
                if (-1 == friendEntry.world * 504337945 && 0 == world) {
                    friendEntry.position = -(friendEntry.position * 1);
                }
                friendEntry.world = world * 1336632873;
            }
            friendEntry.level = rank * -1787906595;
            friendEntry.members = members;
            friendEntry.highlighted = highlighted;
        }
        this.sortElements(2113402319);
    }

    /**
     * Returns a FriendEntry array of length n, like the other two array hooks.
     */
    @Override
    Node2[] createNodeArray(final int n) {
        return new FriendEntry[n];
    }

    /**
     * Same record loop as readFriendsList; a record for an existing name updates it in place, and
     * sorting follows the last record.
     */
    public void readFriendsDelta(final ByteBuffer2 buffer, final int limit) {
        while (-1613605709 * buffer.position < limit) {
            final boolean status = ByteBuffer2.readUnsignedByte(buffer, (byte)1) == 1;
            final DisplayName displayName = new DisplayName(buffer.readCStringRaw(1956675142), this.nameFactory);
            final DisplayName previousName = new DisplayName(buffer.readCStringRaw(1956675142), this.nameFactory);
            final int world = buffer.readUnsignedShort(-10327321);
            final int rank = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
            final int flags = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
            final boolean members = (flags & 0x2) != 0x0;
            final boolean highlighted = 0 != (flags & 0x1);
            // The int here is consumed with its argument only; the value is never kept.
            if (world > 0) {
                buffer.readCStringRaw(1956675142);
                ByteBuffer2.readUnsignedByte(buffer, (byte)1);
                buffer.readInt((byte)1);
            }
            buffer.readCStringRaw(1956675142);
            // The exception leaves the buffer part-way through, so a retry from the same position
            // starts at this bad record.
            if (displayName == null || !DisplayName.hasRawOf(displayName, 272352005)) {
                throw new IllegalStateException();
            }
            FriendEntry friendEntry = (FriendEntry)this.getByName(displayName, -1039296752);
            if (status) {
                final FriendEntry previousEntry = (FriendEntry)this.getByName(previousName, -965305149);
                if (null != previousEntry && previousEntry != friendEntry) {
                    if (friendEntry != null) {
                        this.removeNode(previousEntry, 878086009);
                    }
                    else {
                        friendEntry = previousEntry;
                    }
                }
            }
            if (friendEntry != null) {
                NodeCollection.update(this, friendEntry, displayName, previousName, -2000516891);
                // The queue is touched only by existing entries whose world actually differs from
                // the record's.
                if (504337945 * friendEntry.world != world) {
                    boolean addRequest = true;
                    for (LoginRequest loginRequest = (LoginRequest)this.pendingLogins.pollFirst(); loginRequest != null; loginRequest = (LoginRequest)this.pendingLogins.advanceCursor()) {
                        if (loginRequest.account.equals(displayName)) {
                            if (0 != world && 0 == loginRequest.world) {
                                loginRequest.detachNode();
                                addRequest = false;
                            }
                            else if (0 == world && loginRequest.world != 0) {
                                loginRequest.detachNode();
                                addRequest = false;
                            }
                        }
                    }
                    if (addRequest) {
                        this.pendingLogins.linkLast(new LoginRequest(displayName, world));
                    }
                }
            }
            else {
                // A skipped name still consumes its bytes, and later records in the same buffer
                // are read normally.
                if (NodeCollection.sizeOf(this, (byte)-41) >= 400) {
                    continue;
                }
                friendEntry = (FriendEntry)this.createAndRegister(displayName, previousName, -538888353);
            }
            if (world != friendEntry.world * 504337945) {
                friendEntry.position = ((this.sequence -= 1929568727) * -1255317991 - 1) * 873294063;
                if (-1 == friendEntry.world * 504337945 && 0 == world) {
                    friendEntry.position = -(friendEntry.position * 1);
                }
                friendEntry.world = world * 1336632873;
            }
            friendEntry.level = rank * -1787906595;
            friendEntry.members = members;
            friendEntry.highlighted = highlighted;
        }
        // Sorting is the last step, after any pending-queue changes for this batch.
        this.sortElements(2111334763);
    }

    /**
     * Same record loop as readFriendsList, applied to this instance and sorted at the end.
     */
    public void readFriendsBatch(final ByteBuffer2 buffer, final int limit) {
        while (-1613605709 * buffer.position < limit) {
            final boolean status = ByteBuffer2.readUnsignedByte(buffer, (byte)1) == 1;
            final DisplayName displayName = new DisplayName(buffer.readCStringRaw(1956675142), this.nameFactory);
            final DisplayName previousName = new DisplayName(buffer.readCStringRaw(1956675142), this.nameFactory);
            final int world = buffer.readUnsignedShort(-1852602400);
            final int rank = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
            final int flags = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
            final boolean members = (flags & 0x2) != 0x0;
            final boolean highlighted = 0 != (flags & 0x1);
            if (world > 0) {
                buffer.readCStringRaw(1956675142);
                ByteBuffer2.readUnsignedByte(buffer, (byte)1);
                buffer.readInt((byte)-41);
            }
            buffer.readCStringRaw(1956675142);
            if (displayName == null || !DisplayName.hasRawOf(displayName, 272352005)) {
                throw new IllegalStateException();
            }
            FriendEntry friendEntry = (FriendEntry)this.getByName(displayName, -1134634499);
            // With status 1 and an unknown previous name, the lookup gives null and the entry for
            // the current name, if any, is used unchanged.
            if (status) {
                final FriendEntry previousEntry = (FriendEntry)this.getByName(previousName, -1596725065);
                if (null != previousEntry && previousEntry != friendEntry) {
                    if (friendEntry != null) {
                        this.removeNode(previousEntry, 670897727);
                    }
                    else {
                        friendEntry = previousEntry;
                    }
                }
            }
            if (friendEntry != null) {
                NodeCollection.update(this, friendEntry, displayName, previousName, -1046048716);
                if (504337945 * friendEntry.world != world) {
                    boolean addRequest = true;
                    for (LoginRequest loginRequest = (LoginRequest)this.pendingLogins.pollFirst(); loginRequest != null; loginRequest = (LoginRequest)this.pendingLogins.advanceCursor()) {
                        if (loginRequest.account.equals(displayName)) {
                            if (0 != world && 0 == loginRequest.world) {
                                loginRequest.detachNode();
                                addRequest = false;
                            }
                            else if (0 == world && loginRequest.world != 0) {
                                loginRequest.detachNode();
                                addRequest = false;
                            }
                        }
                    }
                    // Appended at the tail, so requests sit in the order their world changes were
                    // read.
                    if (addRequest) {
                        this.pendingLogins.linkLast(new LoginRequest(displayName, world));
                    }
                }
            }
            else {
                if (NodeCollection.sizeOf(this, (byte)34) >= 400) {
                    continue;
                }
                friendEntry = (FriendEntry)this.createAndRegister(displayName, previousName, 507868766);
            }
            // The entry's world is stored only after the position rule, which depends on the old
            // world.
            if (world != friendEntry.world * 504337945) {
                friendEntry.position = ((this.sequence -= 1929568727) * -1255317991 - 1) * 873294063;
                if (-1 == friendEntry.world * 504337945 && 0 == world) {
                    friendEntry.position = -(friendEntry.position * 1);
                }
                friendEntry.world = world * 1336632873;
            }
            friendEntry.level = rank * -1787906595;
            friendEntry.members = members;
            friendEntry.highlighted = highlighted;
        }
        // One sort per call, however many records were read.
        this.sortElements(2130101432);
    }

    /**
     * Static record reader with the same steps as decodeFriends, run against the given system and
     * sorted at the end.
     */
    public static void readFriendUpdatesFallback(final FriendSystem friendSystem, final ByteBuffer2 buffer, final int limit) {
        if (friendSystem == null) {
            friendSystem.allocateArray(limit, limit);
        }
        // Stops as soon as the scaled buffer position reaches limit; a record is read whole before
        // the next test.
        while (-1613605709 * buffer.position < limit) {
            final boolean status = ByteBuffer2.readUnsignedByte(buffer, (byte)1) == 1;
            final DisplayName displayName = new DisplayName(buffer.readCStringRaw(1956675142), friendSystem.nameFactory);
            final DisplayName previousName = new DisplayName(buffer.readCStringRaw(1956675142), friendSystem.nameFactory);
            final int world = buffer.readUnsignedShort(1357566089);
            final int rank = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
            final int flags = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
            final boolean members = (flags & 0x2) != 0x0;
            final boolean highlighted = 0 != (flags & 0x1);
            if (world > 0) {
                buffer.readCStringRaw(1956675142);
                ByteBuffer2.readUnsignedByte(buffer, (byte)1);
                buffer.readInt((byte)-114);
            }
            buffer.readCStringRaw(1956675142);
            // Validation happens after all of the record's fields are read, so a rejected record
            // has already moved the buffer.
            if (displayName == null || !DisplayName.hasRawOf(displayName, 272352005)) {
                throw new IllegalStateException();
            }
            FriendEntry friendEntry = (FriendEntry)friendSystem.getByName(displayName, -869001834);
            if (status) {
                final FriendEntry previousEntry = (FriendEntry)friendSystem.getByName(previousName, -1673151789);
                if (null != previousEntry && previousEntry != friendEntry) {
                    if (friendEntry != null) {
                        friendSystem.removeNode(previousEntry, 669000975);
                    }
                    else {
                        friendEntry = previousEntry;
                    }
                }
            }
            if (friendEntry != null) {
                NodeCollection.update(friendSystem, friendEntry, displayName, previousName, 162698810);
                if (504337945 * friendEntry.world != world) {
                    boolean addRequest = true;
                    // A cancelled change leaves nothing queued for this account on either side,
                    // since the old request is detached and no new one is added.
                    for (LoginRequest loginRequest = (LoginRequest)friendSystem.pendingLogins.pollFirst(); loginRequest != null; loginRequest = (LoginRequest)friendSystem.pendingLogins.advanceCursor()) {
                        if (loginRequest.account.equals(displayName)) {
                            if (0 != world && 0 == loginRequest.world) {
                                loginRequest.detachNode();
                                addRequest = false;
                            }
                            else if (0 == world && loginRequest.world != 0) {
                                loginRequest.detachNode();
                                addRequest = false;
                            }
                        }
                    }
                    if (addRequest) {
                        friendSystem.pendingLogins.linkLast(new LoginRequest(displayName, world));
                    }
                }
            }
            else {
                if (NodeCollection.sizeOf(friendSystem, (byte)-25) >= 400) {
                    continue;
                }
                friendEntry = (FriendEntry)friendSystem.createAndRegister(displayName, previousName, 1816951143);
            }
            // Entries that keep their world keep their position, so only changed entries move when
            // sortElements runs.
            if (world != friendEntry.world * 504337945) {
                friendEntry.position = ((friendSystem.sequence -= 1929568727) * -1255317991 - 1) * 873294063;
                if (-1 == friendEntry.world * 504337945 && 0 == world) {
                    friendEntry.position = -(friendEntry.position * 1);
                }
                friendEntry.world = world * 1336632873;
            }
            friendEntry.level = rank * -1787906595;
            friendEntry.members = members;
            friendEntry.highlighted = highlighted;
        }
        // Reached only if every record passed validation.
        friendSystem.sortElements(2073786571);
    }
}
