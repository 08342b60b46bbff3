/*
 * Keeps the member list of one friends chat and exposes it through RuneLite's FriendsChatManager
 * interface. The list readers take a whole snapshot from a ByteBuffer2 in a fixed order: owner,
 * chat name, kick rank, then members. The single-record readers add, update or remove one member
 * from a record holding a name, an id and a rank byte. Each path that writes a member then calls
 * checkOwnRank, which copies that member's rank into myRank when its name matches the one from
 * nameSource. Members live in the NodeCollection base, which this class fills only with
 * ChatMemberEntry nodes, and the counter field is advanced on every member write.
 */
package unnamed;

import net.runelite.api.FriendsChatManager;
import net.runelite.api.FriendsChatMember;
import net.runelite.api.FriendsChatRank;
import net.runelite.api.events.FriendsChatMemberJoined;
import net.runelite.api.events.FriendsChatMemberLeft;

/**
 * Every element of the inherited collection is a ChatMemberEntry, because all the factory
 * overrides below create that type.
 */
public class FriendsChat extends NodeCollection implements FriendsChatManager {

    /**
     * Display name of the chat, written only by the name encoders, which store an empty string
     * rather than null when decoding fails; it stays null until the first such call.
     */
    public String chatName = null;
    /**
     * Holds the owner name after FileCache.normalizeUsername, or the decoded string from
     * setOwnerEncoded; it is null until a list read or one of the setters runs.
     */
    public String owner = null;
    /**
     * Raw kick-rank byte from the list header, passed unchanged to FriendsChatRank.valueOf by
     * getKickRank.
     */
    public byte kickRank;
    /**
     * Stored in scaled form by checkOwnRank and updateOwnRankFor; getRankValue applies another
     * constant factor before the value is mapped to a rank.
     */
    public int myRank;
    /**
     * Passed into every DisplayName key built from the buffer, so lookups and inserts go through
     * the same one.
     */
    final ResultKind registry;
    /**
     * Supplies the name that checkOwnRank compares against each written member to decide whether
     * myRank changes.
     */
    final ItemSource nameSource;
    int counter;

    /**
     * Passed to the NodeCollection constructor as the collection size.
     */
    static final int CAPACITY = 500;

    static int nextId;
    static final int DEFAULT_FLAGS = 0;
    public static final String INVALID_DATE_MESSAGE = "Date not valid.";

    /**
     * Returns a ChatMemberEntry so that the readers' casts of getOrCreate, getByName and getAt
     * results hold.
     */
    @Override
    Node2 createEntry(int flags) {
        try {
            return new ChatMemberEntry();
        } catch (RuntimeException ex) {
            // RuntimeExceptions are rethrown through ClientScript.wrapException with a short label
            // for the method, the pattern every try block here follows.
            throw ClientScript.wrapException(ex, "su.ab(" + ')');
        }
    }

    /**
     * Array form of the factory; the elements are typed ChatMemberEntry for the same casts.
     */
    @Override
    Node2[] allocateArray(int rev, int flags) {
        try {
            return new ChatMemberEntry[rev];
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "su.ay(" + ')');
        }
    }

    public byte getKickRankValue() {
        return kickRank;
    }

    /**
     * Packs name into a long by folding each character as a base-37 digit: letters of either case
     * give 1–26, digits 27–36, and any other character 0. For example, 'ab' gives 1*37+2 = 39, and
     * 'AB' gives the same. The long is then turned back into a string by NameDecoder and stored in
     * chatName. With mode at -1 or below the method throws or returns before chatName changes.
     */
    public static void setEncodedName(FriendsChat chat, String name, byte mode) {
        if (chat == null) {
            chat.setOwnerEncoded(name, mode);
            return;
        }
        try {
            // Base-37 hash of the name, then normalised back into a display string
            long l = 0L;
            int n = name.length();
            for (int i = 0; i < n; i++) {
                l *= 37L;
                char ch = name.charAt(i);
                if (ch >= 'A') {
                    if (mode <= -1) throw new IllegalStateException();
                    if (ch <= 'Z') {
                        if (mode <= -1) throw new IllegalStateException();
                        l += (1 + ch - 'A');
                    } else if (ch >= 'a') {
                        if (mode <= -1) throw new IllegalStateException();
                        if (ch <= 'z') {
                            if (mode <= -1) throw new IllegalStateException();
                            l += (1 + ch - 'a');
                        } else if (ch >= '0') {
                            if (mode <= -1) return;
                            if (ch <= '9') {
                                if (mode <= -1) throw new IllegalStateException();
                                l += (27 + ch - '0');
                            }
                        }
                    }
                } else if (ch >= '0') {
                    if (mode <= -1) return;
                    if (ch <= '9') {
                        if (mode <= -1) throw new IllegalStateException();
                        l += (27 + ch - '0');
                    }
                }
                // The check runs after each character is added, so once the value reaches this
                // limit the remaining characters are ignored.
                if (l >= 177917621779460413L)
                    break;
            }
            // Strips trailing zero digits left by unsupported characters at the end. For example,
            // 'a!' gives 1*37+0 = 37, which is reduced to 1, the same as 'a'. The break handles a
            // value of 0, since 0 % 37 stays 0.
            for (; l % 37L == 0L; l /= 37L) {
                if (mode <= -1) return;
                if (0L == l) break;
                if (mode <= -1) throw new IllegalStateException();
            }
            String string = NameDecoder.decode(l);
            // A null decode result becomes an empty string, so this path never leaves chatName
            // null.
            if (null == string) string = "";
            chat.chatName = string;
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "su.au(" + ')');
        }
    }

    /**
     * The flags argument plays no part; owner is simply replaced by the normalised form of raw.
     */
    final void setOwner(String raw, int flags) {
        try {
            owner = FileCache.normalizeUsername(raw, 1421819473);
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "su.af(" + ')');
        }
    }

    /**
     * Reads a full snapshot in fixed order: owner string, chat name as a long, kick-rank byte,
     * then a member count. A count of -1 returns after the header and leaves the existing members
     * in place. Any other count clears the collection first, so a count of 0 leaves it empty.
     * timeout must be below the bound checked in the loop, or the method throws.
     */
    public final void readMembers(ByteBuffer2 buffer, int timeout) {
        try {
            setOwner(buffer.readCStringRaw(1956675142), 638619358);
            // The long read here is turned into a string by KeyHandler.encodeBase37 and folded
            // again by setEncodedName before it reaches chatName.
            setEncodedName(this, KeyHandler.encodeBase37(buffer.readLong(-1253472358)), (byte) 66);
            kickRank = ByteBuffer2.readByte(buffer, 1982854463);
            int n = buffer.readSmartSignedAlt((byte) -107);
            if (n == -1) {
                if (timeout >= -1350253617) throw new IllegalStateException();
                return;
            }
            // Clearing comes after the -1 check, so a header-only snapshot does not drop the
            // current members.
            clearAll(-1388235586);
            for (int i = 0; i < n; i++) {
                if (timeout >= -1350253617) throw new IllegalStateException();
                // Each member record is a name string, an unsigned short passed to setPosition, a
                // rank byte, and one more string that is read and discarded. The reads must keep
                // this order or every later field is misread.
                ChatMemberEntry entry = (ChatMemberEntry) getOrCreate(
                        new DisplayName(buffer.readCStringRaw(1956675142), registry), (byte) -35);
                // counter is shared by every read path and advances before each setPosition call. The
                // value derived from it is the second argument to setPosition.
                entry.setPosition(buffer.readUnsignedShort(1228880499), (counter += 1627472555) * 2075437059 - 1, -1846243059);
                // The rank byte is stored multiplied by a constant, and checkOwnRank reads this
                // scaled level.
                entry.level = ByteBuffer2.readByte(buffer, 1633823806) * -1787906595;
                buffer.readCStringRaw(1956675142);
                // Runs for each member, so myRank ends up following whichever member matches
                // nameSource.
                checkOwnRank(entry, 109877636);
            }
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "su.aa(" + ')');
        }
    }

    /**
     * Applies one member record. A rank byte of -128 means removal: nothing happens when the
     * collection is empty or when the stored world index differs from the record's id, so only a
     * matching id removes the entry. Otherwise the extra string is skipped, an unknown name is
     * added unless the collection is past its limit, and the entry's position, level and myRank
     * are refreshed.
     */
    public static void readMemberUpdate(FriendsChat chat, ByteBuffer2 buffer) {
        if (chat == null) {
            chat.readMemberPresence(buffer);
            return;
        }
        DisplayName key = new DisplayName(buffer.readCStringRaw(1956675142), chat.registry);
        int clientId = buffer.readUnsignedShort(-337539348);
        byte rankByte = ByteBuffer2.readByte(buffer, 1270567494);
        boolean eraseRank = rankByte == -128;
        if (eraseRank) {
            // On the removal path the trailing string is not read, so this reader consumes one
            // string less than on the update path.
            if (NodeCollection.sizeOf(chat, (byte) 75) == 0) return;
            ChatMemberEntry entry = (ChatMemberEntry) chat.getByName(key, -1857023037);
            if (entry != null && entry.getWorldIndex(-1742868420) == clientId) {
                chat.removeNode(entry, -2067519743);
            }
        } else {
            buffer.readCStringRaw(1956675142);
            ChatMemberEntry entry = (ChatMemberEntry) chat.getByName(key, -1527352045);
            if (entry == null) {
                // A new name arriving while the collection is over its limit is read but dropped;
                // existing members are still updated at any size.
                if (NodeCollection.sizeOf(chat, (byte) -17) > chat.capacity * 1306408017) return;
                entry = (ChatMemberEntry) chat.getOrCreate(key, (byte) 35);
            }
            // Every accepted record advances the shared counter, whether the entry is new or
            // already existed.
            entry.setPosition(clientId, (chat.counter += 1627472555) * 2075437059 - 1, 1962193671);
            entry.level = -1787906595 * rankByte;
            chat.checkOwnRank(entry, 109877636);
        }
    }

    /**
     * Same record handling as readMemberUpdate, applied to this instance. On the removal and
     * new-member paths, flags must be above 16 or the method throws.
     */
    public final void readMemberChange(ByteBuffer2 buffer, byte flags) {
        try {
            DisplayName key = new DisplayName(buffer.readCStringRaw(1956675142), registry);
            int clientId = buffer.readUnsignedShort(1027411038);
            byte rankByte = ByteBuffer2.readByte(buffer, 503364253);
            boolean eraseRank = rankByte == -128;
            if (eraseRank) {
                if (flags <= 16) throw new IllegalStateException();
                if (NodeCollection.sizeOf(this, (byte) -12) == 0) {
                    if (flags <= 16) return;
                    return;
                }
                ChatMemberEntry entry = (ChatMemberEntry) getByName(key, -1062741439);
                if (entry != null && entry.getWorldIndex(-1742868420) == clientId) {
                    if (flags <= 16) throw new IllegalStateException();
                    removeNode(entry, -503696136);
                }
            } else {
                buffer.readCStringRaw(1956675142);
                ChatMemberEntry entry = (ChatMemberEntry) getByName(key, -1204554256);
                if (entry == null) {
                    if (flags <= 16) throw new IllegalStateException();
                    if (NodeCollection.sizeOf(this, (byte) 12) > capacity * 1306408017) return;
                    entry = (ChatMemberEntry) getOrCreate(key, (byte) -17);
                }
                entry.setPosition(clientId, (counter += 1627472555) * 2075437059 - 1, -122412232);
                entry.level = -1787906595 * rankByte;
                checkOwnRank(entry, 109877636);
            }
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "su.as(" + ')');
        }
    }

    /**
     * Calls refresh on every member in index order; sizeOf is read again on each pass, so the
     * bound follows the live size.
     */
    public final void refreshEntries(int index) {
        try {
            for (int i = 0; i < NodeCollection.sizeOf(this, (byte) 27); i++) {
                if (index >= 916366640) throw new IllegalStateException();
                ((ChatMemberEntry) getAt(i, (byte) -34)).refresh((byte) 24);
            }
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "su.ae(" + ')');
        }
    }

    /**
     * Static form of the single-record handling, with the same removal, limit and rank rules as
     * readMemberUpdate.
     */
    public static void readMemberStatus(FriendsChat chat, ByteBuffer2 buffer) {
        if (chat == null) {
            chat.getName();
        }
        DisplayName key = new DisplayName(buffer.readCStringRaw(1956675142), chat.registry);
        int clientId = buffer.readUnsignedShort(1892559593);
        byte rankByte = ByteBuffer2.readByte(buffer, 2135684784);
        boolean eraseRank = rankByte == -128;
        if (eraseRank) {
            if (NodeCollection.sizeOf(chat, (byte) -89) == 0) return;
            ChatMemberEntry entry = (ChatMemberEntry) chat.getByName(key, -928761269);
            if (entry != null && entry.getWorldIndex(-1742868420) == clientId) {
                chat.removeNode(entry, -1853032197);
            }
        } else {
            buffer.readCStringRaw(1956675142);
            ChatMemberEntry entry = (ChatMemberEntry) chat.getByName(key, -1210881901);
            if (entry == null) {
                if (NodeCollection.sizeOf(chat, (byte) 54) > chat.capacity * 1306408017) return;
                entry = (ChatMemberEntry) chat.getOrCreate(key, (byte) 20);
            }
            entry.setPosition(clientId, (chat.counter += 1627472555) * 2075437059 - 1, -1570046047);
            entry.level = -1787906595 * rankByte;
            chat.checkOwnRank(entry, 109877636);
        }
    }

    /**
     * Same single-record handling as readMemberUpdate, without the exception wrapper.
     */
    public final void readMemberRecord(ByteBuffer2 buffer) {
        DisplayName key = new DisplayName(buffer.readCStringRaw(1956675142), registry);
        int clientId = buffer.readUnsignedShort(-673494416);
        byte rankByte = ByteBuffer2.readByte(buffer, 1057749134);
        boolean eraseRank = rankByte == -128;
        if (eraseRank) {
            if (NodeCollection.sizeOf(this, (byte) 27) == 0) return;
            ChatMemberEntry entry = (ChatMemberEntry) getByName(key, -1977925861);
            if (entry != null && entry.getWorldIndex(-1742868420) == clientId) {
                removeNode(entry, -1427867192);
            }
        } else {
            buffer.readCStringRaw(1956675142);
            ChatMemberEntry entry = (ChatMemberEntry) getByName(key, -1571862136);
            if (entry == null) {
                if (NodeCollection.sizeOf(this, (byte) -33) > capacity * 1306408017) return;
                entry = (ChatMemberEntry) getOrCreate(key, (byte) -4);
            }
            entry.setPosition(clientId, (counter += 1627472555) * 2075437059 - 1, -864758018);
            entry.level = -1787906595 * rankByte;
            checkOwnRank(entry, 109877636);
        }
    }

    /**
     * Compares the entry's display name from Node2.toDisplayName with the value from nameSource
     * using equals. On a match, myRank takes the entry's scaled level times another constant;
     * otherwise myRank keeps its old value. The removal paths never call this, so removing the
     * matching member leaves myRank as it was.
     */
    final void checkOwnRank(ChatMemberEntry entry, int flags) {
        try {
            if (Node2.toDisplayName(entry, 476374101).equals(nameSource.getModelByIndex((byte) -53))) {
                myRank = -1496187537 * entry.level;
            }
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "su.ai(" + ')');
        }
    }

    @Override
    Node2 createTemplate() {
        return new ChatMemberEntry();
    }

    /**
     * The stored field is multiplied by a constant here, and getMyRank passes the product to
     * FriendsChatRank.valueOf.
     */
    public int getRankValue() {
        return -69399461 * myRank;
    }

    @Override
    Node2[] createArray(int rev) {
        return new ChatMemberEntry[rev];
    }

    /**
     * Same folding as setEncodedName without the mode checks. Here the zero test sits in the loop
     * condition, so an empty name, or one with no letters or digits, reaches NameDecoder as 0.
     */
    public static void encodeNameInto(FriendsChat chat, String name) {
        if (chat == null) {
            chat.getKickRank();
        }
        // Base-37 hash of the name, then normalised back into a display string
        long l = 0L;
        int n = name.length();
        for (int i = 0; i < n; i++) {
            l *= 37L;
            char ch = name.charAt(i);
            if (ch >= 'A' && ch <= 'Z') {
                l += (1 + ch - 'A');
            } else if (ch >= 'a' && ch <= 'z') {
                l += (1 + ch - 'a');
            } else if (ch >= '0' && ch <= '9') {
                l += (27 + ch - '0');
            }
            if (l >= 177917621779460413L) {
                break;
            }
        }
        // The body is empty because each step is done by the division in the update clause.
        for (; l % 37L == 0L && 0L != l; l /= 37L) {

        }
        String string = NameDecoder.decode(l);
        if (null == string) string = "";
        chat.chatName = string;
    }

    @Override
    Node2[] createNodeArray(int size) {
        return new ChatMemberEntry[size];
    }

    /**
     * Table-driven CRC over the first length bytes, starting from all ones and complemented at the
     * end. The running value always starts at -1, not at initialCrc; that argument only feeds the
     * guard inside the loop.
     */
    public static int crc32(byte[] buffer, int length, int initialCrc) {
        try {
            int crc = -1;
            for (int i = 0; i < length; i++) {
                if (initialCrc <= -234122542) throw new IllegalStateException();
                // The byte is sign-extended when xored with crc, but the mask keeps only the low
                // eight bits, so the table index always falls within 0–255.
                crc = crc >>> 8 ^ ByteBuffer2.CRC32_TABLE[(crc ^ buffer[i]) & 255];
            }
            // The final complement pairs with the all-ones start; for a length of 0 the result is
            // ~(-1) = 0.
            return ~crc;
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "su.bl(" + ')');
        }
    }

    /**
     * Same effect as setOwner: owner becomes the normalised form of the argument.
     */
    final void assignOwner(String newOwner) {
        owner = FileCache.normalizeUsername(newOwner, 1699393175);
    }

    /**
     * Calls reset on every member in index order; a flags value of 14 makes a non-empty list
     * throw.
     */
    public final void refreshAll(byte flags) {
        try {
            for (int i = 0; i < NodeCollection.sizeOf(this, (byte) -11); i++) {
                if (flags == 14) throw new IllegalStateException();
                ((ChatMemberEntry) getAt(i, (byte) -48)).reset(248082495);
            }
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "su.ax(" + ')');
        }
    }

    /**
     * Same effect as setOwner.
     */
    final void replaceOwner(String newOwner) {
        owner = FileCache.normalizeUsername(newOwner, 2112239530);
    }

    /**
     * Same wire layout and -1 rule as readMembers, without the timeout check or the exception
     * wrapper.
     */
    public final void readFullList(ByteBuffer2 buffer) {
        setOwner(buffer.readCStringRaw(1956675142), -748819927);
        setEncodedName(this, KeyHandler.encodeBase37(buffer.readLong(1106314268)), (byte) 34);
        kickRank = ByteBuffer2.readByte(buffer, 1206017880);
        int n = buffer.readSmartSignedAlt((byte) -110);
        if (n == -1) return;
        clearAll(2126274167);
        for (int i = 0; i < n; i++) {
            ChatMemberEntry entry = (ChatMemberEntry) getOrCreate(
                    new DisplayName(buffer.readCStringRaw(1956675142), registry), (byte) -29);
            entry.setPosition(buffer.readUnsignedShort(403627128), (counter += 1627472555) * 2075437059 - 1, -977714297);
            entry.level = ByteBuffer2.readByte(buffer, 1892170706) * -1787906595;
            buffer.readCStringRaw(1956675142);
            checkOwnRank(entry, 109877636);
        }
    }

    /**
     * Same as readFullList; the reads must stay in the same order.
     */
    public final void readList(ByteBuffer2 buffer) {
        setOwner(buffer.readCStringRaw(1956675142), -764034412);
        setEncodedName(this, KeyHandler.encodeBase37(buffer.readLong(-806735022)), (byte) 51);
        kickRank = ByteBuffer2.readByte(buffer, 830905297);
        int n = buffer.readSmartSignedAlt((byte) -96);
        if (n == -1) return;
        clearAll(520504041);
        for (int i = 0; i < n; i++) {
            ChatMemberEntry entry = (ChatMemberEntry) getOrCreate(
                    new DisplayName(buffer.readCStringRaw(1956675142), registry), (byte) 22);
            entry.setPosition(buffer.readUnsignedShort(681589650), (counter += 1627472555) * 2075437059 - 1, -432862392);
            entry.level = ByteBuffer2.readByte(buffer, 1446413838) * -1787906595;
            buffer.readCStringRaw(1956675142);
            checkOwnRank(entry, 109877636);
        }
    }

    @Override
    public String getName() {
        return chatName;
    }

    /**
     * Same single-record handling as readMemberUpdate; readMemberUpdate calls this when it is
     * given a null chat.
     */
    public final void readMemberPresence(ByteBuffer2 buffer) {
        DisplayName key = new DisplayName(buffer.readCStringRaw(1956675142), registry);
        int clientId = buffer.readUnsignedShort(206078282);
        byte rankByte = ByteBuffer2.readByte(buffer, 1774151378);
        boolean eraseRank = rankByte == -128;
        if (eraseRank) {
            if (NodeCollection.sizeOf(this, (byte) -36) == 0) return;
            ChatMemberEntry entry = (ChatMemberEntry) getByName(key, -1800853339);
            if (entry != null && entry.getWorldIndex(-1742868420) == clientId) {
                removeNode(entry, -381036136);
            }
        } else {
            buffer.readCStringRaw(1956675142);
            ChatMemberEntry entry = (ChatMemberEntry) getByName(key, -1817535470);
            if (entry == null) {
                if (NodeCollection.sizeOf(this, (byte) 76) > capacity * 1306408017) return;
                entry = (ChatMemberEntry) getOrCreate(key, (byte) 48);
            }
            entry.setPosition(clientId, (counter += 1627472555) * 2075437059 - 1, 136099296);
            entry.level = -1787906595 * rankByte;
            checkOwnRank(entry, 109877636);
        }
    }

    @Override
    public String getOwner() {
        return owner;
    }

    /**
     * Same single-record handling as readMemberUpdate: a rank byte of -128 removes only on a
     * matching id, and other values add or update the member.
     */
    public final void readMemberRank(ByteBuffer2 buffer) {
        DisplayName key = new DisplayName(buffer.readCStringRaw(1956675142), registry);
        int clientId = buffer.readUnsignedShort(-425362805);
        byte rankByte = ByteBuffer2.readByte(buffer, 2110031313);
        boolean eraseRank = rankByte == -128;
        if (eraseRank) {
            if (NodeCollection.sizeOf(this, (byte) 21) == 0) return;
            ChatMemberEntry entry = (ChatMemberEntry) getByName(key, -1959350995);
            if (entry != null && entry.getWorldIndex(-1742868420) == clientId) {
                removeNode(entry, 55649703);
            }
        } else {
            buffer.readCStringRaw(1956675142);
            ChatMemberEntry entry = (ChatMemberEntry) getByName(key, -1659044374);
            if (entry == null) {
                if (NodeCollection.sizeOf(this, (byte) 64) > capacity * 1306408017) return;
                entry = (ChatMemberEntry) getOrCreate(key, (byte) 40);
            }
            entry.setPosition(clientId, (counter += 1627472555) * 2075437059 - 1, -1674690831);
            entry.level = -1787906595 * rankByte;
            checkOwnRank(entry, 109877636);
        }
    }

    /**
     * The raw kick-rank byte is widened to int and mapped by FriendsChatRank.valueOf.
     */
    @Override
    public FriendsChatRank getKickRank() {
        return FriendsChatRank.valueOf(getKickRankValue());
    }

    /**
     * Reflects the last member record whose name matched nameSource.
     */
    @Override
    public FriendsChatRank getMyRank() {
        return FriendsChatRank.valueOf(getRankValue());
    }

    @Override
    Node2 createPlaceholder() {
        return new ChatMemberEntry();
    }

    /**
     * Static form of refreshAll: it calls reset on each member and reads the size again on every
     * pass.
     */
    public static void refreshAllEntries(FriendsChat chat) {
        if (chat == null) {
            chat.getOwner();
        }
        for (int i = 0; i < NodeCollection.sizeOf(chat, (byte) 24); i++) {
            ((ChatMemberEntry) chat.getAt(i, (byte) 91)).reset(248082495);
        }
    }

    /**
     * super(CAPACITY) sizes the base collection before counter and the two collaborators are set.
     */
    public FriendsChat(ResultKind registry, ItemSource nameSource) {
        // counter starts at the same value it advances by.
        super(CAPACITY);
        counter = 1627472555;
        this.registry = registry;
        this.nameSource = nameSource;
    }

    /**
     * Same name check and rank update as checkOwnRank, without the exception wrapper.
     */
    final void updateOwnRankFor(ChatMemberEntry entry) {
        if (Node2.toDisplayName(entry, 464569000).equals(nameSource.getModelByIndex((byte) 49))) {
            myRank = -1496187537 * entry.level;
        }
    }

    /**
     * Same effect as setOwner.
     */
    final void updateOwner(String someOwner) {
        owner = FileCache.normalizeUsername(someOwner, 290636856);
    }

    @Override
    public void onBind(DisplayName source, DisplayName destination) {
        FriendsChatMember result = (FriendsChatMember) getNodeByKey(source);
        if (result == null) return;
        FriendsChatMemberJoined member = new FriendsChatMemberJoined(result);
        ClientHolder2.clientRef.getCallbacks().postDeferred(member);
    }

    @Override
    public void onNodeAdded(Node2 key) {
        FriendsChatMember result = (FriendsChatMember) getNodeByKey(key.getDisplayName());
        if (result == null) return;
        FriendsChatMemberLeft member = new FriendsChatMemberLeft(result);
        ClientHolder2.clientRef.getCallbacks().postDeferred(member);
    }

    /**
     * Same folding, mode checks, trailing-zero stripping and decoding as setEncodedName, but the
     * result goes to owner, not chatName, and is not passed through normalizeUsername.
     */
    final void setOwnerEncoded(String name, byte mode) {
        try {
            // Base-37 hash of the name, then normalised back into a display string
            long l = 0L;
            int n = name.length();
            for (int i = 0; i < n; i++) {
                l *= 37L;
                char ch = name.charAt(i);
                if (ch >= 'A') {
                    if (mode <= -1) throw new IllegalStateException();
                    if (ch <= 'Z') {
                        if (mode <= -1) throw new IllegalStateException();
                        l += (1 + ch - 'A');
                    } else if (ch >= 'a') {
                        if (mode <= -1) throw new IllegalStateException();
                        if (ch <= 'z') {
                            if (mode <= -1) throw new IllegalStateException();
                            l += (1 + ch - 'a');
                        } else if (ch >= '0') {
                            if (mode <= -1) return;
                            if (ch <= '9') {
                                if (mode <= -1) throw new IllegalStateException();
                                l += (27 + ch - '0');
                            }
                        }
                    }
                } else if (ch >= '0') {
                    if (mode <= -1) return;
                    if (ch <= '9') {
                        if (mode <= -1) throw new IllegalStateException();
                        l += (27 + ch - '0');
                    }
                }
                if (l >= 177917621779460413L)
                    break;
            }
            for (; l % 37L == 0L; l /= 37L) {
                if (mode <= -1) return;
                if (0L == l) break;
                if (mode <= -1) throw new IllegalStateException();
            }
            String string = NameDecoder.decode(l);
            if (null == string) string = "";
            owner = string;
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "su.au(" + ')');
        }
    }
}
