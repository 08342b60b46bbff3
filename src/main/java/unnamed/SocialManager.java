/*
 * Manages the local player's friend and ignore lists. It validates names, updates the local lists,
 * queues add and remove packets on client.connection, shows notices and chat messages, and
 * refreshes widgets. friendList and ignoreList are built with the same session that every
 * DisplayName here uses, and the state field is set by the friend update methods and cleared by
 * the reset methods. Removal events are posted before a name is removed, so listeners can still
 * find the entry. The file also holds a few standalone static helpers: URL checks, ground item
 * removal, player name storage and view culler reset.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

import net.runelite.api.Friend;
import net.runelite.api.Ignore;
import net.runelite.api.events.RemovedFriend;

public class SocialManager {

    static final int defaultFlag = 1;

    /**
     * Ignored names. Membership is tested with containsChecked, and names are removed with
     * NodeCollection.removeByName.
     */
    public final ScriptDecoder ignoreList;
    /**
     * Passed to every DisplayName built here and to both list constructors, so names are always
     * compared under this one session.
     */
    final ResultKind session;
    /**
     * Friend entries plus the pendingLogins queue that the prune methods walk.
     */
    public final FriendSystem friendList;
    public static final int maxSize = 25;
    /**
     * Holds an encoded value. It is read only through the multiplied comparison in isReady and
     * isActive. updateFriends writes one value, the setState and resetState methods write another,
     * and the clear methods write 0.
     */
    int state;
    public static final int WIDGET_ID = 1008;
    static int[][] regionFlags;
    public static final int MAX_RETRIES = 8;
    static final int NONE = 0;
    public static final int MAX_LIST = 10;

    /**
     * True when ignoreList reports itself full, or when it holds 100 or more names and the
     * multiplied membership value is not 1. For example, 100 names with membership product 0 gives
     * true, while 150 names with product 1 gives false unless isFull is true.
     */
    public static boolean isIgnoreListFullOf(SocialManager manager) {
        if (!manager.ignoreList.isFull(1894819879) && (NodeCollection.sizeOf(manager.ignoreList, (byte) -18) < 100 || -1864511787 * client.membership == 1)) {
            return false;
        }
        return true;
    }

    public static void removeIgnoreStatic(SocialManager manager, String text, boolean send) {
        if (manager == null) {
            manager.resetLists();
        }
        if (text == null) {
            return;
        }
        // Names with no raw form fail hasRawOf, and the method then returns with no notice, no
        // packet and no widget refresh.
        DisplayName name = new DisplayName(text, manager.session);
        if (!DisplayName.hasRawOf(name, 272352005)) {
            return;
        }
        // removeByName is true only when an entry was actually removed. The queue sync and the
        // packet depend on that, but the refresh below runs for every valid name.
        if (NodeCollection.removeByName(manager.ignoreList, name, -884300080)) {
            ConcurrentMidiTask.syncQueue((short) 17484);
            if (send) {
                Packet packet = TextureSize.createEntry(PacketType.removeIgnore, client.connection.cipher, (byte) 8);
                // The length byte from stringSize goes before the C-string, so these two writes
                // must stay in this order.
                packet.buffer.writeByteRaw(ByteBuffer2.stringSize(text), -1899496951);
                packet.buffer.writeCString(text, (byte) -19);
                client.connection.queuePacket(packet, 1976246323);
            }
        }
        IgnoreWidgets.refresh(-1986095517);
    }

    /**
     * True only when state times the multiplier equals 2. In that case a guard equal to
     * -1613605709 throws instead. Any RuntimeException is rethrown through wrapException with a
     * short tag.
     */
    boolean isReady(int guard) {
        try {
            boolean result;
            if (state * 588823707 == 2) {
                if (guard == -1613605709) {
                    throw new IllegalStateException();
                }
                result = true;
            } else {
                result = false;
            }
            return result;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, new StringBuilder().append("ce.ab(").append(')').toString());
        }
    }

    // Entries older than five seconds post their chat message and are removed.
    final void pruneExpired(int guard) {
        try {
            // Walks pendingLogins from pollFirst and steps with advanceCursor. Each guard check
            // throws unless guard is 2087091841.
            for (LoginRequest entry = (LoginRequest) friendList.pendingLogins.pollFirst(); null != entry; entry = (LoginRequest) friendList.pendingLogins.advanceCursor()) {
                if (guard != 2087091841) {
                    throw new IllegalStateException();
                }
                // Synced time is divided by 1000 to get seconds and 5 is taken off. With 100000
                // the cutoff is 95, so a scaled timestamp of 94 expires and 95 stays, because the
                // comparison is strict.
                if (2123468953 * entry.timestamp < WidgetData.getSyncedTime((byte) 4) / 1000L - 5L) {
                    if (guard != 2087091841) {
                        throw new IllegalStateException();
                    }
                    // A positive world posts the world suffix and world 0 posts the lobby suffix.
                    // A negative world posts nothing but is still detached.
                    if (entry.world > 0) {
                        ChatLog.addMessage(5, "", new StringBuilder().append(entry.account).append(Constants.worldLoginSuffix).toString(), (byte) 7);
                    }
                    if (entry.world == 0) {
                        if (guard != 2087091841) {
                            throw new IllegalStateException();
                        }
                        ChatLog.addMessage(5, "", new StringBuilder().append(entry.account).append(Constants.lobbyLoginSuffix).toString(), (byte) 7);
                    }
                    entry.detachNode();
                }
            }
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, new StringBuilder().append("ce.ad(").append(')').toString());
        }
    }

    static final void sendDefaultNotice() {
        MessageUtil.showNotice(Constants.defaultNotice, 1499568237);
    }

    /**
     * A null name is never a friend. The local player's own name always counts as one. Otherwise
     * the answer comes from friendList.isFriendOnlineChecked with the given send flag. The guard
     * is checked only on the self path.
     */
    final boolean isFriendEntry(DisplayName name, boolean send, int guard) {
        try {
            if (name == null) {
                return false;
            }
            if (name.equals(BezierMath.activeCamera.displayName)) {
                if (guard <= -1970874015) {
                    throw new IllegalStateException();
                }
                return true;
            }
            if (friendList.isFriendOnlineChecked(name, send, 413352991)) {
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, new StringBuilder().append("ce.ac(").append(')').toString());
        }
    }

    /**
     * A null name is never ignored. Otherwise the result is ignoreList.containsChecked. When guard
     * is at or below 1929201657, the null and match paths throw.
     */
    final boolean isIgnored(DisplayName name, int guard) {
        try {
            if (name == null) {
                if (guard <= 1929201657) {
                    throw new IllegalStateException();
                }
                return false;
            }
            if (ignoreList.containsChecked(name, 2145689210)) {
                if (guard <= 1929201657) {
                    throw new IllegalStateException();
                }
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, new StringBuilder().append("ce.ao(").append(')').toString());
        }
    }

    /**
     * Full when isFull is true, or when there are 200 or more friends and membership product is
     * not 1. For example, 200 friends with product 0 gives true. Callers must pass 12, or the
     * not-full paths throw.
     */
    final boolean isFriendListFull(byte guard) {
        try {
            if (!friendList.isFull(1381280093)) {
                if (guard != 12) {
                    throw new IllegalStateException();
                }
                if (NodeCollection.sizeOf(friendList, (byte) -30) >= 200) {
                    if (guard != 12) {
                        throw new IllegalStateException();
                    }
                    if (client.membership * -1864511787 != 1) {
                        if (guard != 12) {
                            throw new IllegalStateException();
                        }
                        return true;
                    }
                }
                return false;
            }
            return true;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, new StringBuilder().append("ce.ai(").append(')').toString());
        }
    }

    /**
     * This queues an addIgnore packet. The checks run in a fixed order: list
     * full, then self, then already ignored, then already a friend. So a full list shows the limit
     * notice even for the player's own name, and only a name that passes every check is sent.
     */
    final void requestAddIgnore(String text, int guard) {
        try {
            if (text == null) {
                if (guard != -1135183247) {
                    return;
                }
                return;
            }
            DisplayName name = new DisplayName(text, session);
            if (!DisplayName.hasRawOf(name, 272352005)) {
                if (guard != -1135183247) {
                    throw new IllegalStateException();
                }
                return;
            }
            // When guard differs from the value requestAddIgnore checks, a full list returns
            // quietly without the limit notice.
            if (isIgnoreListFull(1685087152)) {
                if (guard != -1135183247) {
                    return;
                }
                sendNoticeBm();
                return;
            }
            if (BezierMath.activeCamera.displayName.equals(name)) {
                if (guard != -1135183247) {
                    throw new IllegalStateException();
                }
                sendDefaultNotice();
                return;
            }
            if (isIgnored(name, 2020532076)) {
                if (guard != -1135183247) {
                    throw new IllegalStateException();
                }
                MessageUtil.showNotice(text + Constants.alreadyIgnoredSuffix, 470578133);
                return;
            }
            if (isFriendEntry(name, false, -471309795)) {
                if (guard != -1135183247) {
                    throw new IllegalStateException();
                }
                MessageUtil.showNotice(new StringBuilder().append(Constants.alreadyFriendPrefix).append(text).append(Constants.alreadyFriendSuffix).toString(), 680499107);
                return;
            }
            // Reached only after every check above passes. The body is a length byte, then the
            // C-string name.
            Packet packet = TextureSize.createEntry(PacketType.addIgnore, client.connection.cipher, (byte) 50);
            packet.buffer.writeByteRaw(ByteBuffer2.stringSize(text), -2028785969);
            packet.buffer.writeCString(text, (byte) -91);
            client.connection.queuePacket(packet, 1165017710);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, new StringBuilder().append("ce.ak(").append(')').toString());
        }
    }

    /**
     * Same rule as isFriendListFull with a limit of 100. isFull short-circuits before the count is
     * read. Guard must be 1685087152, the value passed by both add-ignore methods.
     */
    final boolean isIgnoreListFull(int guard) {
        try {
            if (!ignoreList.isFull(1327093173)) {
                if (guard != 1685087152) {
                    throw new IllegalStateException();
                }
                if (NodeCollection.sizeOf(ignoreList, (byte) -62) >= 100) {
                    if (guard != 1685087152) {
                        throw new IllegalStateException();
                    }
                    if (-1864511787 * client.membership != 1) {
                        if (guard != 1685087152) {
                            throw new IllegalStateException();
                        }
                        return true;
                    }
                }
                return false;
            }
            return true;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, new StringBuilder().append("ce.ag(").append(')').toString());
        }
    }

    /**
     * The RemovedFriend event is posted before the null and raw-name checks, so listeners see the
     * entry while it is still in ignoreList. The rest matches removeIgnoreLocal.
     */
    public final void removeIgnoreAndSend(String text, boolean send, int guard) {
        postIgnoreRemoved(text, send);
        try {
            if (text == null) {
                if (guard >= -1142993951) {
                    return;
                }
                return;
            }
            DisplayName name = new DisplayName(text, session);
            if (!DisplayName.hasRawOf(name, 272352005)) {
                if (guard >= -1142993951) {
                    throw new IllegalStateException();
                }
                return;
            }
            if (NodeCollection.removeByName(ignoreList, name, -884300080)) {
                ConcurrentMidiTask.syncQueue((short) -5483);
                if (send) {
                    Packet packet = TextureSize.createEntry(PacketType.removeIgnore, client.connection.cipher, (byte) 65);
                    packet.buffer.writeByteRaw(ByteBuffer2.stringSize(text), -1188868355);
                    packet.buffer.writeCString(text, (byte) -84);
                    client.connection.queuePacket(packet, 1119254765);
                }
            }
            IgnoreWidgets.refresh(-2101493887);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, new StringBuilder().append("ce.am(").append(')').toString());
        }
    }

    static final void sendNoticeCs(String text) {
        MessageUtil.showNotice(new StringBuilder().append(text).append(Constants.noticeSuffix).toString(), 1737626160);
    }

    /**
     * Only posts the event, through the client callbacks, when findByName returns an entry. The
     * list itself is not changed.
     */
    public void postFriendRemoved(String text) {
        Friend friend = (Friend) getFriendList().findByName(text);
        if (friend != null) {
            ClientHolder2.instance.getCallbacks().post(new RemovedFriend(friend));
        }
    }

    /**
     * Same test as isReady, with the same multiplier on state.
     */
    boolean isActive() {
        return state * 588823707 == 2;
    }

    /**
     * Writes the same encoded value as setStateIdleDefault and resetState.
     */
    public static void setStateIdle(SocialManager manager, int guard) {
        if (manager == null) {
            manager.resetStateAd(guard);
        }
        try {
            manager.state = 1384302995;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, new StringBuilder().append("ce.ay(").append(')').toString());
        }
    }

    public ScriptDecoder getIgnoreList() {
        return ignoreList;
    }

    static final void sendNameNoticeBf(String text) {
        MessageUtil.showNotice(new StringBuilder().append(text).append(Constants.nameSuffix).toString(), 1065236446);
    }

    /**
     * Adds the text to the chat log as message type 30 with an empty sender. sendChatMessage and
     * sendGameMessageBy do the same.
     */
    static final void sendGameMessage(String text) {
        ChatLog.addMessage(30, "", text, (byte) 7);
    }

    final void setStateActive() {
        state = 1770377626;
    }

    /**
     * Static form of the prune loop. It uses the same timestamp multiplier as pruneExpiredIgnores
     * and the same suffix constants as pruneExpired.
     */
    public static void pruneExpiredEntries(SocialManager manager) {
        if (manager == null) {
            manager.pruneExpiredIgnores();
            return;
        }
        for (LoginRequest entry = (LoginRequest) manager.friendList.pendingLogins.pollFirst(); null != entry; entry = (LoginRequest) manager.friendList.pendingLogins.advanceCursor()) {
            if (6742034 * entry.timestamp < WidgetData.getSyncedTime((byte) 4) / 1000L - 5L) {
                if (entry.world > 0) {
                    ChatLog.addMessage(5, "", new StringBuilder().append(entry.account).append(Constants.worldLoginSuffix).toString(), (byte) 7);
                }
                if (entry.world == 0) {
                    ChatLog.addMessage(5, "", new StringBuilder().append(entry.account).append(Constants.lobbyLoginSuffix).toString(), (byte) 7);
                }
                entry.detachNode();
            }
        }
    }

    final void setStateIdleDefault() {
        state = 1384302995;
    }

    /**
     * friendList decodes the buffer first, so if decoding throws, state is left unchanged and no
     * widgets are refreshed.
     */
    final void updateFriends(ByteBuffer2 buffer, int guard) {
        friendList.updateFriends(buffer, guard, 1927431636);
        state = -1526361306;
        ClientScript.refreshLoadedWidgets(-1450353238);
    }

    static final void sendHelpNotice() {
        MessageUtil.showNotice(Constants.defaultNotice, 1276835129);
    }

    public FriendSystem getFriendList() {
        return friendList;
    }

    /**
     * Same checks and order as requestAddIgnore, without guard checks: the list-full notice, then
     * self, then already ignored, then already a friend. Only after all of these is an addIgnore
     * packet queued.
     */
    final void addIgnoreChecked(String text) {
        if (text == null) {
            return;
        }
        DisplayName name = new DisplayName(text, session);
        if (!DisplayName.hasRawOf(name, 272352005)) {
            return;
        }
        if (isIgnoreListFull(1685087152)) {
            sendNoticeBm();
            return;
        }
        if (BezierMath.activeCamera.displayName.equals(name)) {
            sendDefaultNotice();
            return;
        }
        if (isIgnored(name, 2072933394)) {
            MessageUtil.showNotice(text + Constants.alreadyIgnoredSuffix, 935886797);
            return;
        }
        if (isFriendEntry(name, false, -1778602964)) {
            MessageUtil.showNotice(new StringBuilder().append(Constants.alreadyFriendPrefix).append(text).append(Constants.alreadyFriendSuffix).toString(), 1813214956);
            return;
        }
        Packet packet = TextureSize.createEntry(PacketType.addIgnore, client.connection.cipher, (byte) 108);
        packet.buffer.writeByteRaw(ByteBuffer2.stringSize(text), -1677235207);
        packet.buffer.writeCString(text, (byte) -13);
        client.connection.queuePacket(packet, 1217124655);
    }

    /**
     * Sets state to 0, then empties both lists. resetLists, resetAllState, resetStateAd and
     * resetAll have the same body.
     */
    final void clearAll() {
        state = 0;
        friendList.clearAll(1716644111);
        ignoreList.clearAll(-55698678);
    }

    /**
     * Same rule as isFriendEntry, without the guard check or exception wrapping.
     */
    final boolean containsFriend(DisplayName name, boolean send) {
        if (name == null) {
            return false;
        }
        if (name.equals(BezierMath.activeCamera.displayName)) {
            return true;
        }
        if (friendList.isFriendOnlineChecked(name, send, 413352991)) {
            return true;
        }
        return false;
    }

    /**
     * hasIgnoreName below has the same body. Each one is false for null and otherwise uses
     * containsChecked.
     */
    final boolean hasIgnoreEntry(DisplayName name) {
        if (name == null) {
            return false;
        }
        if (ignoreList.containsChecked(name, -185458263)) {
            return true;
        }
        return false;
    }

    final boolean hasIgnoreName(DisplayName name) {
        if (name == null) {
            return false;
        }
        if (ignoreList.containsChecked(name, -59768131)) {
            return true;
        }
        return false;
    }

    /**
     * Unlike the ignore removals, friend removal has no send flag, so an actual removal always
     * queues removeFriend.
     */
    final void requestRemoveFriend(String text) {
        if (text == null) {
            return;
        }
        DisplayName name = new DisplayName(text, session);
        if (!DisplayName.hasRawOf(name, 272352005)) {
            return;
        }
        // The queue sync and the removeFriend packet
        // happen only when a local entry was actually removed. The widget refresh runs for every
        // valid name.
        if (NodeCollection.removeByName(friendList, name, -884300080)) {
            ConcurrentMidiTask.syncQueue((short) -12591);
            Packet packet = TextureSize.createEntry(PacketType.removeFriend, client.connection.cipher, (byte) 13);
            packet.buffer.writeByteRaw(ByteBuffer2.stringSize(text), -1572897085);
            packet.buffer.writeCString(text, (byte) -8);
            client.connection.queuePacket(packet, 1051524869);
        }
        ClientScript.refreshLoadedWidgets(-1450353238);
    }

    /**
     * Public entry that supplies a guard value above 1929201657, so isIgnored never throws here.
     */
    public boolean isIgnoredUser(DisplayName name) {
        return isIgnored(name, 1974408206);
    }

    final void resetState() {
        state = 1384302995;
    }

    static final void sendChatMessage(String text) {
        ChatLog.addMessage(30, "", text, (byte) 7);
    }

    static final void sendEmptyNotice() {
        MessageUtil.showNotice(Constants.emptyNotice, 390010515);
    }

    static final void sendEmptyNoticeTwo() {
        MessageUtil.showNotice(Constants.emptyNotice, -356733750);
    }

    static final void sendNoticeBx(String text) {
        MessageUtil.showNotice(new StringBuilder().append(text).append(Constants.nameSuffix).toString(), 776758218);
    }

    static final void sendGameMessageBy(String text) {
        ChatLog.addMessage(30, "", text, (byte) 7);
    }

    static final void sendNoticeBb() {
        MessageUtil.showNotice(Constants.defaultNotice, 1337013822);
    }

    public boolean isFriendPublic(DisplayName name, boolean send) {
        return isFriendEntry(name, send, -1206153010);
    }

    /**
     * Same shape as isFriendListFull, but it takes no guard and uses its own threshold constant.
     * isFriendListFullCopy below differs only in that constant.
     */
    final boolean isFriendListFullNow() {
        if (!friendList.isFull(1208281180) && (NodeCollection.sizeOf(friendList, (byte) -53) < -1086359685 || client.membership * -1864511787 == 1)) {
            return false;
        }
        return true;
    }

    final boolean isFriendListFullCopy() {
        if (!friendList.isFull(1834705494) && (NodeCollection.sizeOf(friendList, (byte) 71) < -334184622 || client.membership * -1864511787 == 1)) {
            return false;
        }
        return true;
    }

    /**
     * The order of checks is: list full, self, already a friend, already ignored. Friendship is
     * tested before the ignore list, the reverse of the add-ignore order. A negative guard is
     * expected, since guard at or above 0 makes most paths throw or return.
     */
    final void addFriendByName(String text, byte guard) {
        try {
            if (null == text) {
                if (guard >= 0) {
                    throw new IllegalStateException();
                }
                return;
            }
            DisplayName name = new DisplayName(text, session);
            if (!DisplayName.hasRawOf(name, 272352005)) {
                if (guard >= 0) {
                    throw new IllegalStateException();
                }
                return;
            }
            // Passes 12, the only value isFriendListFull accepts without throwing.
            if (isFriendListFull((byte) 12)) {
                if (guard >= 0) {
                    throw new IllegalStateException();
                }
                sendNoticeBp();
                return;
            }
            if (BezierMath.activeCamera.displayName.equals(name)) {
                if (guard >= 0) {
                    throw new IllegalStateException();
                }
                // Adding one's own name resets NodeRegistry state instead of showing a notice.
                NodeRegistry.resetState(1106367544);
                return;
            }
            if (isFriendEntry(name, false, 1423919318)) {
                if (guard >= 0) {
                    return;
                }
                SceneHelper.printWithPrefix(text, -1498833816);
                return;
            }
            if (isIgnored(name, 2049498664)) {
                MessageUtil.showNotice(new StringBuilder().append(Constants.ignoredPrefix).append(text).append(Constants.ignoredSuffix).toString(), 1668913407);
                return;
            }
            Packet packet = TextureSize.createEntry(PacketType.addFriend, client.connection.cipher, (byte) 24);
            packet.buffer.writeByteRaw(ByteBuffer2.stringSize(text), -900863231);
            packet.buffer.writeCString(text, (byte) -70);
            client.connection.queuePacket(packet, 579676382);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, new StringBuilder().append("ce.af(").append(')').toString());
        }
    }

    static boolean isValidUrl(String text, byte guard) {
        try {
            if (text == null) {
                if (guard == 0) {
                    throw new IllegalStateException();
                }
                return false;
            }
            try {
                new URL(text);
                return true;
            } catch (MalformedURLException e) {
                return false;
            }
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, new StringBuilder().append("ce.ay(").append(')').toString());
        }
    }

    /**
     * Both lists receive the same session, so names built in the methods compare consistently with
     * stored entries.
     */
    SocialManager(ResultKind session) {
        this.session = session;
        friendList = new FriendSystem(session);
        ignoreList = new ScriptDecoder(session);
    }

    static final void sendNoticeBm() {
        MessageUtil.showNotice(Constants.listNotice, -390489489);
    }

    static final void sendNoticeBp() {
        MessageUtil.showNotice(Constants.listNotice, 78923051);
    }

    /**
     * Static form of updateFriends. It decodes into friendList, sets state, then refreshes loaded
     * widgets.
     */
    public static void updateFriendEntry(SocialManager manager, ByteBuffer2 buffer, int guard, int guard2) {
        if (manager == null) {
            manager.updateFriendsAu(buffer, guard, guard);
        }
        try {
            manager.friendList.updateFriends(buffer, guard, 1147988484);
            manager.state = -1526361306;
            ClientScript.refreshLoadedWidgets(-1450353238);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, new StringBuilder().append("ce.au(").append(')').toString());
        }
    }

    static final void sendNoticeCh() {
        MessageUtil.showNotice(Constants.listNotice, 691504963);
    }

    static final void sendNoticeCd() {
        MessageUtil.showNotice(Constants.listNotice, 1405098048);
    }

    static final void sendNoticeCp() {
        MessageUtil.showNotice(Constants.listNotice, 1140658919);
    }

    public static void resetAll(SocialManager manager) {
        if (manager == null) {
            manager.isIgnoreListFullCopy();
        }
        manager.state = 0;
        manager.friendList.clearAll(-318375642);
        manager.ignoreList.clearAll(-1719194595);
    }

    static final void sendNoticeCa(String text) {
        MessageUtil.showNotice(new StringBuilder().append(text).append(Constants.noticeSuffix).toString(), 690461064);
    }

    final void resetLists() {
        state = 0;
        friendList.clearAll(-792113459);
        ignoreList.clearAll(2137231399);
    }

    static final void sendNoticeCj(String text) {
        MessageUtil.showNotice(new StringBuilder().append(text).append(Constants.noticeSuffix).toString(), 219239552);
    }

    final void resetAllState(int guard) {
        try {
            state = 0;
            friendList.clearAll(189350757);
            ignoreList.clearAll(211555491);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, new StringBuilder().append("ce.ah(").append(')').toString());
        }
    }

    /**
     * The length byte is stringSize plus 1, which covers the value byte written after the string.
     * A name measuring 6 gives a length of 7. sendFriendPacketCn and sendFriendPacketCi build the
     * same packet.
     */
    static final void sendFriendPacketCl(String text, int value) {
        Packet packet = TextureSize.createEntry(PacketType.nameWithValue, client.connection.cipher, (byte) 124);
        packet.buffer.writeByteRaw(ByteBuffer2.stringSize(text) + 1, -890673673);
        packet.buffer.writeCString(text, (byte) -50);
        packet.buffer.writeByteRaw(value, -1799842477);
        client.connection.queuePacket(packet, 1555886949);
    }

    /**
     * Static form of removeFriendLocal. It works on manager.friendList with manager.session.
     */
    public static void removeFriendStatic(SocialManager manager, String text) {
        if (manager == null) {
            manager.removeFriendLocal(text);
        }
        if (text == null) {
            return;
        }
        DisplayName name = new DisplayName(text, manager.session);
        if (!DisplayName.hasRawOf(name, 272352005)) {
            return;
        }
        if (NodeCollection.removeByName(manager.friendList, name, -884300080)) {
            ConcurrentMidiTask.syncQueue((short) -7409);
            Packet packet = TextureSize.createEntry(PacketType.removeFriend, client.connection.cipher, (byte) 20);
            packet.buffer.writeByteRaw(ByteBuffer2.stringSize(text), -1476528192);
            packet.buffer.writeCString(text, (byte) -110);
            client.connection.queuePacket(packet, 1418955719);
        }
        ClientScript.refreshLoadedWidgets(-1450353238);
    }

    /**
     * Looks the name up in ignoreList and posts a RemovedFriend event carrying the Ignore entry
     * when one is found.
     */
    public void postIgnoreRemoved(String text, boolean send) {
        Ignore ignore = (Ignore) getIgnoreList().findByName(text);
        if (ignore != null) {
            ClientHolder2.instance.getCallbacks().post(new RemovedFriend(ignore));
        }
    }

    static final void sendNoticeCo() {
        MessageUtil.showNotice(Constants.closingNotice, -191764236);
    }

    /**
     * Instance form of isIgnoreListFullOf, with the same 100-entry limit and the same membership
     * exception.
     */
    final boolean isIgnoreListFullNow() {
        if (!ignoreList.isFull(627415951) && (NodeCollection.sizeOf(ignoreList, (byte) -29) < 100 || -1864511787 * client.membership == 1)) {
            return false;
        }
        return true;
    }

    final boolean isIgnoreListFullCopy() {
        // A scrambled copy: only a dead null-check branch calls it, so nothing reads its result.
        if (!ignoreList.isFull(1876857381) && (NodeCollection.sizeOf(ignoreList, (byte) 18) < 100 || 221490643 * client.membership == 1)) {
            return false;
        }
        return true;
    }

    /**
     * Stores the result of WebLauncher.sanitizeName in ScriptData.playerName.
     */
    static void setPlayerName(String text, int guard) {
        try {
            ScriptData.playerName = WebLauncher.sanitizeName(text, 925306139);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, new StringBuilder().append("ce.at(").append(')').toString());
        }
    }

    /**
     * True only when friendList has an entry for the name and that entry reports a world. The
     * entry paths throw unless guard is 5444.
     */
    public static boolean isFriendOnline(SocialManager manager, DisplayName name, short guard) {
        if (manager == null) {
            manager.isFriendOnlineLocal(name, guard);
        }
        try {
            FriendEntry entry = (FriendEntry) NodeCollection.getOrFind(manager.friendList, name, 538734222);
            if (null != entry) {
                if (guard != 5444) {
                    throw new IllegalStateException();
                }
                if (entry.hasWorld((byte) 102)) {
                    if (guard != 5444) {
                        throw new IllegalStateException();
                    }
                    return true;
                }
            }
            return false;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, new StringBuilder().append("ce.aw(").append(')').toString());
        }
    }

    /**
     * Same test as isFriendOnline with no guard or exception wrapping.
     */
    public static boolean isFriendOnlineCheck(SocialManager manager, DisplayName name) {
        FriendEntry entry = (FriendEntry) NodeCollection.getOrFind(manager.friendList, name, 538734222);
        return null != entry && entry.hasWorld((byte) 52);
    }

    /**
     * Same steps as removeIgnoreStatic: a removeIgnore packet is sent only when send is true and a local
     * entry was removed. The ignore widgets refresh for every valid name.
     */
    public final void removeIgnoreLocal(String text, boolean send) {
        if (text == null) {
            return;
        }
        DisplayName name = new DisplayName(text, session);
        if (!DisplayName.hasRawOf(name, 272352005)) {
            return;
        }
        if (NodeCollection.removeByName(ignoreList, name, -884300080)) {
            ConcurrentMidiTask.syncQueue((short) -3255);
            if (send) {
                Packet packet = TextureSize.createEntry(PacketType.removeIgnore, client.connection.cipher, (byte) 52);
                packet.buffer.writeByteRaw(ByteBuffer2.stringSize(text), -1760871504);
                packet.buffer.writeCString(text, (byte) -23);
                client.connection.queuePacket(packet, 1538570933);
            }
        }
        IgnoreWidgets.refresh(-1893893707);
    }

    /**
     * Removes a friend by name. A packet and a queue sync follow only an actual removal, and
     * loaded widgets refresh for any valid name.
     */
    final void removeFriendLocal(String text) {
        if (text == null) {
            return;
        }
        DisplayName name = new DisplayName(text, session);
        if (!DisplayName.hasRawOf(name, 272352005)) {
            return;
        }
        if (NodeCollection.removeByName(friendList, name, -884300080)) {
            ConcurrentMidiTask.syncQueue((short) -5065);
            Packet packet = TextureSize.createEntry(PacketType.removeFriend, client.connection.cipher, (byte) 122);
            packet.buffer.writeByteRaw(ByteBuffer2.stringSize(text), -995619369);
            packet.buffer.writeCString(text, (byte) -45);
            client.connection.queuePacket(packet, 925076824);
        }
        ClientScript.refreshLoadedWidgets(-1450353238);
    }

    /**
     * Static removal matching removeFriendStatic, with the same packet and refresh rules.
     */
    public static void removeFriendByName(SocialManager manager, String text) {
        if (manager == null) {
            manager.resetState();
            return;
        }
        if (text == null) {
            return;
        }
        DisplayName name = new DisplayName(text, manager.session);
        if (!DisplayName.hasRawOf(name, 272352005)) {
            return;
        }
        if (NodeCollection.removeByName(manager.friendList, name, -884300080)) {
            ConcurrentMidiTask.syncQueue((short) -4416);
            Packet packet = TextureSize.createEntry(PacketType.removeFriend, client.connection.cipher, (byte) 20);
            packet.buffer.writeByteRaw(ByteBuffer2.stringSize(text), -908669888);
            packet.buffer.writeCString(text, (byte) -64);
            client.connection.queuePacket(packet, 1603553064);
        }
        ClientScript.refreshLoadedWidgets(-1450353238);
    }

    static final void sendFriendPacketCn(String text, int value) {
        Packet packet = TextureSize.createEntry(PacketType.nameWithValue, client.connection.cipher, (byte) 39);
        packet.buffer.writeByteRaw(ByteBuffer2.stringSize(text) + 1, -1092810896);
        packet.buffer.writeCString(text, (byte) -36);
        packet.buffer.writeByteRaw(value, -1798903556);
        client.connection.queuePacket(packet, 1440411175);
    }

    static final void sendFriendPacketCi(String text, int value) {
        Packet packet = TextureSize.createEntry(PacketType.nameWithValue, client.connection.cipher, (byte) 54);
        packet.buffer.writeByteRaw(ByteBuffer2.stringSize(text) + 1, -1302824700);
        packet.buffer.writeCString(text, (byte) -2);
        packet.buffer.writeByteRaw(value, -1982537092);
        client.connection.queuePacket(packet, 1751882337);
    }

    static final void sendNoticeCb() {
        MessageUtil.showNotice(Constants.closingNotice, 577994815);
    }

    /**
     * Walks the deque for this plane and tile from the last node backward. It looks for a node
     * whose id equals the low 15 bits of mask and whose quantity equals id. For example, mask
     * 0x8005 matches id 5.
     */
    static void removeGroundItem(int plane, int x, int y, int mask, int id, int guard) {
        try {
            NodeDeque queue = CharUtil.topLevelScene.groundItems[plane][x][y];
            if (queue != null) {
                if (guard <= 1906894675) {
                    throw new IllegalStateException();
                }
                for (GroundItem node = (GroundItem) NodeDeque.takeLast(queue); node != null; node = (GroundItem) queue.previousNode()) {
                    if (guard <= 1906894675) {
                        throw new IllegalStateException();
                    }
                    if (615821129 * node.id == (mask & 0x7fff)) {
                        if (guard <= 1906894675) {
                            return;
                        }
                        if (node.quantity * -2030489805 == id) {
                            if (guard <= 1906894675) {
                                throw new IllegalStateException();
                            }
                            // Only the first match is unlinked. An id match with the wrong
                            // quantity keeps the walk going.
                            node.unlink();
                            break;
                        }
                    }
                }
                // If the tile's deque is now empty, its slot is set to null. The tile is redrawn
                // whether or not anything was removed.
                if (NodeDeque.takeLast(queue) == null) {
                    if (guard <= 1906894675) {
                        throw new IllegalStateException();
                    }
                    CharUtil.topLevelScene.groundItems[plane][x][y] = null;
                }
                Language.drawFrame(plane, x, y, -420862029);
            }
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, new StringBuilder().append("ce.kk(").append(')').toString());
        }
    }

    static final void sendNoticeCy(String text) {
        MessageUtil.showNotice(new StringBuilder().append(text).append(Constants.noticeSuffix).toString(), 1459639867);
    }

    static final void sendNoticeBc(String text) {
        MessageUtil.showNotice(new StringBuilder().append(text).append(Constants.nameSuffix).toString(), 2076166201);
    }

    /**
     * Turns the ViewCuller off and rewinds its stackPointer to 0.
     */
    public static final void clearFlags(int guard) {
        try {
            ViewCuller.enabled = false;
            ViewCuller.stackPointer = 0;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, new StringBuilder().append("ce.ae(").append(')').toString());
        }
    }

    final void resetStateAd(int guard) {
        try {
            state = 0;
            friendList.clearAll(189350757);
            ignoreList.clearAll(211555491);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, new StringBuilder().append("ce.ah(").append(')').toString());
        }
    }

    /**
     * Same steps as updateFriends, with exceptions wrapped under a tag.
     */
    final void updateFriendsAu(ByteBuffer2 buffer, int guard, int guard2) {
        try {
            friendList.updateFriends(buffer, guard, 1147988484);
            state = -1526361306;
            ClientScript.refreshLoadedWidgets(-1450353238);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, new StringBuilder().append("ce.au(").append(')').toString());
        }
    }

    /**
     * postFriendRemoved only posts the removal event, and it runs before the null check, so listeners
     * see the entry while it is still in the list. Unlike the static variant, this sends
     * deleteFriend with a writeSize length prefix rather than a raw length byte.
     */
    final void removeFriendAndSend(String text, int guard) {
        postFriendRemoved(text);
        try {
            if (text == null) {
                return;
            }
            DisplayName name = new DisplayName(text, session);
            if (!DisplayName.hasRawOf(name, 272352005)) {
                if (guard >= 478291966) {
                    return;
                }
                return;
            }
            // The queue sync and the deleteFriend packet happen only when a local entry was
            // removed. The widget refresh runs for every valid name.
            if (NodeCollection.removeByName(friendList, name, -884300080)) {
                if (guard >= 478291966) {
                    throw new IllegalStateException();
                }
                ConcurrentMidiTask.syncQueue((short) -669);
                Packet packet = TextureSize.createEntry(PacketType.deleteFriend, client.connection.cipher, (byte) 6);
                packet.buffer.writeSize(ByteBuffer2.stringSize(text), -1396125128);
                packet.buffer.writeCString(text, (byte) -38);
                client.connection.queuePacket(packet, 1805860257);
            }
            ClientScript.refreshLoadedWidgets(-1450353238);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, new StringBuilder().append("ce.az(").append(')').toString());
        }
    }

    /**
     * Posts the removal event first, then follows removeFriendAndSend's steps. The one difference
     * is that it queues removeFriend with a raw length byte.
     */
    public static void removeFriendAndSendStatic(SocialManager manager, String text, int guard) {
        if (manager == null) {
            manager.removeFriendAndSend(text, guard);
            return;
        }
        manager.postFriendRemoved(text);
        try {
            if (text == null) {
                return;
            }
            DisplayName name = new DisplayName(text, manager.session);
            if (!DisplayName.hasRawOf(name, 272352005)) {
                if (guard >= 478291966) {
                    return;
                }
                return;
            }
            if (NodeCollection.removeByName(manager.friendList, name, -884300080)) {
                if (guard >= 478291966) {
                    throw new IllegalStateException();
                }
                ConcurrentMidiTask.syncQueue((short) -669);
                Packet packet = TextureSize.createEntry(PacketType.removeFriend, client.connection.cipher, (byte) 6);
                packet.buffer.writeByteRaw(ByteBuffer2.stringSize(text), -1396125128);
                packet.buffer.writeCString(text, (byte) -38);
                client.connection.queuePacket(packet, 1805860257);
            }
            ClientScript.refreshLoadedWidgets(-1450353238);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, new StringBuilder().append("ce.az(").append(')').toString());
        }
    }

    /**
     * Unlike pruneExpired, this uses the *Text suffix constants and a different multiplier on the
     * timestamp. The five-second cutoff is the same.
     */
    final void pruneExpiredIgnores() {
        for (LoginRequest entry = (LoginRequest) friendList.pendingLogins.pollFirst(); null != entry; entry = (LoginRequest) friendList.pendingLogins.advanceCursor()) {
            if (6742034 * entry.timestamp < WidgetData.getSyncedTime((byte) 4) / 1000L - 5L) {
                if (entry.world > 0) {
                    ChatLog.addMessage(5, "", new StringBuilder().append(entry.account).append(Constants.worldLoginText).toString(), (byte) 7);
                }
                if (entry.world == 0) {
                    ChatLog.addMessage(5, "", new StringBuilder().append(entry.account).append(Constants.lobbyLoginText).toString(), (byte) 7);
                }
                entry.detachNode();
            }
        }
    }

    /**
     * Instance form of isFriendOnline. It is true only for an existing entry that reports a world,
     * and guard must be 5444.
     */
    final boolean isFriendOnlineLocal(DisplayName name, short guard) {
        try {
            FriendEntry entry = (FriendEntry) NodeCollection.getOrFind(friendList, name, 538734222);
            if (null != entry) {
                if (guard != 5444) {
                    throw new IllegalStateException();
                }
                if (entry.hasWorld((byte) 102)) {
                    if (guard != 5444) {
                        throw new IllegalStateException();
                    }
                    return true;
                }
            }
            return false;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, new StringBuilder().append("ce.aw(").append(')').toString());
        }
    }
}
