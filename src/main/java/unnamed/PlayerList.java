/*
 * Keeps a group of player actors in step with shared list state, and also holds two static input
 * handlers. One handler applies zone update packets from client.connection.inputBuffer to the
 * top-level scene; the other turns minimap clicks and wheel turns into a walk, a compass turn or a
 * zoom change. Players join through addPlayer-style methods without events, or through addSpawned,
 * which first queues a spawn event; removePlayer and removeSpawned post a despawn event before
 * removing. createPlayer builds a new actor from the shared coordinates, appearance, actions and
 * spawn level, so those must be set before it runs. packPosition turns coords into packedPosition,
 * and each unpack method writes it back into coords and then overwrites it. Most broadcast methods
 * exist in several near-identical forms that differ only in pass-through arguments, a check guard
 * and exception wrapping.
 */
package unnamed;

import com.google.common.primitives.Doubles;

import java.util.ArrayList;
import java.util.Arrays;

import net.runelite.api.Perspective;
import net.runelite.api.events.PlayerDespawned;
import net.runelite.api.events.PlayerSpawned;
import net.runelite.api.widgets.JavaScriptCallback;

/**
 * Groups ActorState players that share base coordinates, a plane, an action array, a move type and
 * an appearance block. Most instance methods broadcast one change to every entry in players, and the static
 * methods take the list as an explicit argument. Int fields are stored multiplied by a constant
 * and multiplied again when read, so a field must be written and read with the pair of constants
 * that belong together.
 */
public class PlayerList {

    /**
     * Base tile shared by every member. createPlayer, moveAll and the exact-move methods subtract
     * each player's scene base from it. packPosition reads it and the unpack methods write it.
     */
    Tile3 coords;
    /**
     * Compared with client.localPlayerIndex by the message methods, to decide whether an
     * unprefixed overhead line is logged. moveAll compares it with client.focusIndex to decide
     * whether a player may be teleported. The constructor sets it from its argument.
     */
    int playerIndex;

    /**
     * Packed form of the coordinates. The reset methods store their index argument here,
     * packPosition overwrites that from coords, and every unpack method reads it and then replaces
     * it with a fixed value.
     */
    int packedPosition;

    static final int FLAG_MASK = 0x2000000;
    /**
     * Copied into each new player's targetIndex by createPlayer, and pushed to existing players by
     * the setSpawnLevel family. It is stored through its own constant, so write it only through
     * those methods or the reset methods.
     */
    int spawnLevel;
    /**
     * Becomes the targetOrientation of players built by createPlayer. Within this class only the
     * constructor and the reset methods write it, always with 0.
     */
    int offsetX;
    /**
     * Shared facing value. The setAnimOffset family writes it and then copies it straight into
     * each player's faceDirection, and also into targetOrientation for players that are not
     * walking a path.
     */
    int animOffset;

    /**
     * Menu action strings for new players. createPlayer hands this same array object to each
     * player it builds, while the setActions family stores a fresh copy here and gives each player
     * a copy of its own.
     */
    String[] actions;

    /**
     * Put into slot 0 of each new player's moveTypes. The constructor leaves it null; the reset
     * methods set ResampleMode.ONE.
     */
    ResampleMode moveType;

    /**
     * Encoded appearance block that each new player decodes. While it is null, createPlayer builds
     * players without calling decodeAppearance.
     */
    ByteBuffer2 appearance;

    /**
     * Within this class, only the reset methods write this, always with 0.
     */
    byte flags;

    static CacheLoader2[] renderables;
    /**
     * How a click on the minimap acts: LOW walks to the tile clicked, MEDIUM turns the compass
     * towards it, and any other value does nothing. Nothing changes it yet, so clicks walk.
     */
    static Priority4 minimapClickMode = Priority4.LOW;
    /** The tile the zone packets' positions count from, set by the packet that picks the zone. */
    static int chunkBaseX;
    /**
     * Each zone packet adds 0..7 from its position byte to chunkBaseX and chunkBaseY, so together
     * they select an 8-by-8 block of tiles.
     */
    static int chunkBaseY;
    /**
     * A raw ArrayList, so every read casts to ActorState or ActorEntity, and an entry of another
     * type would throw ClassCastException in any broadcast. Nothing checks for duplicates, so a
     * player added twice gets every broadcast twice.
     */
    final ArrayList players = new ArrayList(1);

    /**
     * Drops the appearance and every player without posting any despawn events.
     */
    void clearPlayers(int i) {
        try {
            // Clearing the appearance means later createPlayer calls skip decoding until
            // setAppearance stores a new block.
            this.appearance = null;
            this.players.clear();
        } catch (RuntimeException ex) {
            // Rethrows the failure through ClientScript.wrapException with a tag for this method.
            // Every try block in the class follows this pattern, and some tags are shared, such as
            // "cl.ab(" and "cl.ay(".
            throw ClientScript.wrapException(ex, "cl.ab(" + ')');
        }
    }

    /**
     * Static form of setAnimOffset that takes the list as an argument. Every player gets the new
     * faceDirection. Only players whose pathLength reads 0 also get the new targetOrientation and
     * a refreshSequence call, so a player walking a path keeps its current orientation.
     */
    public static void setAnimOffsetAll(PlayerList list, int offset) {
        if (list == null) {
            list.updatePositions(offset, offset, offset, offset, offset, offset, offset);
        }

        // Stored first, because the loop reads list.animOffset back for each player instead of
        // using offset directly.
        list.animOffset = offset * 72970427;

        for (int i = 0; i < list.players.size(); i++) {
            ActorState player = (ActorState) list.players.get(i);
            player.faceDirection = list.animOffset * 418396219;
            // A pathLength of 0 marks an idle player, and only an idle player is turned at once.
            if (-754790111 * player.pathLength == 0) {
                player.targetOrientation = list.animOffset * -255579197;
                player.refreshSequence((byte) 49);
            }
        }

    }

    /**
     * Removes health bar id from each player in list order. An empty list does nothing.
     */
    public static void removeHealthBarFromAllStatic(PlayerList list, int id) {
        if (list == null) {
            list.addHealthBarToAll(id, id, id, id, id);
        }

        for (int i = 0; i < list.players.size(); i++) {
            ((ActorEntity) list.players.get(i)).removeHealthBar(id, 1594166962);
        }

    }

    /**
     * Instance form of setAnimOffsetAll with the same steps. setAnimOffsetB differs only in the
     * byte passed to refreshSequence.
     */
    void setAnimOffset(int offset) {
        this.animOffset = offset * 72970427;

        for (int i = 0; i < this.players.size(); i++) {
            ActorState player = (ActorState) this.players.get(i);
            player.faceDirection = this.animOffset * 418396219;
            if (-754790111 * player.pathLength == 0) {
                player.targetOrientation = this.animOffset * -255579197;
                player.refreshSequence((byte) 79);
            }
        }

    }

    /**
     * The despawn event is posted before removal, so listeners run while the player is still in
     * the list. The event is posted even if the player was never in the list.
     */
    void removePlayer(ActorState player, int unused) {
        this.postDespawn(player);

        try {
            // ArrayList.remove drops only the first equal entry, so a player added twice stays in
            // the list once.
            this.players.remove(player);
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "cl.ad(" + ')');
        }
    }

    /**
     * Builds a player from the list's shared state. The appearance is read first, and the spawn
     * level is applied before the position. The position is the list base minus the scene
     * offset. The player receives the list's actions array itself, not a copy, so in-place changes
     * to list.actions reach it until a setActions call hands out copies. With an appearance set, a check
     * of -2000480893 throws.
     */
    ActorState createPlayer(int index, Scene scene, int check) {
        try {
            ActorState player = new ActorState(index);
            if (null != this.appearance) {
                if (check == -2000480893) {
                    throw new IllegalStateException();
                }

                player.decodeAppearance(this.appearance, -1471838664);
            }

            player.targetOrientation = 347968463 * this.offsetX;
            player.targetIndex = this.spawnLevel * 1789665397;
            // refreshTarget runs right after targetIndex is set, so it acts on the list's spawn
            // level. createPlayerSimple and createPlayerStatic leave out this call.
            player.refreshTarget(-1);
            player.moveTypes[0] = this.moveType;
            player.plane = this.coords.plane * -1538983157;
            player.worldViewId = scene.id * 462594589;
            player.actions = this.actions;
            // Worked example: a list x read as 3200 and a scene baseX read as 3136 place the
            // player at local x 64. setPosition places the player directly instead of moving it.
            player.setPosition(this.coords.x * 209378121 - scene.baseX * -1427471673, this.coords.y * -2010145965 - 1397534037 * scene.baseY, (byte) 86);
            return player;
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "cl.ac(" + ')');
        }
    }

    /**
     * Posts the event straight away through the client callbacks with post, whereas postSpawn uses
     * postDeferred.
     */
    public void postDespawn(ActorState player) {
        ClientHolder2.clientInstance.getCallbacks().post(new PlayerDespawned(player));
    }

    /**
     * True when the decoded packedPosition is -1. When it is unset, a check of 0 or more throws, so
     * callers pass a negative check.
     */
    boolean isUnset(byte check) {
        try {
            boolean unset;
            if (-492345419 * this.packedPosition == -1) {
                if (check >= 0) {
                    throw new IllegalStateException();
                }

                unset = true;
            } else {
                unset = false;
            }

            return unset;
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "cl.ao(" + ')');
        }
    }

    /**
     * Recomputes packedPosition from the current coordinates, so it must run after coords change.
     */
    void packPosition(int unused) {
        try {
            // Overwrites any index that a reset method stored in packedPosition, so call this only
            // once coords hold the wanted tile.
            this.packedPosition = Tile3.packedRotated(this.coords, 1096251662) * -940339555;
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "cl.af(" + ')');
        }
    }

    /**
     * Runs an input event. If its first argument is a JavaScriptCallback, that callback runs and
     * any exception it throws is logged, not thrown. Otherwise a client script is looked up from
     * the event and run with startIndex and modifierFlags.
     */
    static void runScript(InputEvent npcFilter, int startIndex, int modifierFlags, int derivedExtra) {
        Object[] arguments = npcFilter.getArguments();
        // All three tests are needed: a null or empty argument array goes to the script path
        // instead of indexing out of range or casting.
        if (arguments != null && arguments.length > 0 && arguments[0] instanceof JavaScriptCallback) {
            try {
                ((JavaScriptCallback) arguments[0]).run(npcFilter);
            } catch (Exception ex) {
                // The finally below belongs only to the other branch, so on this path
                // client.pendingScriptEvent keeps whatever value it had.
                client.logger.error("Error in JavaScriptCallback", ex);
            }

        } else {
            try {
                // client.scriptEvent is set before the lookup and stays set after the call; only
                // client.pendingScriptEvent is cleared afterwards.
                client.scriptEvent = npcFilter;
                int y = modifierFlags;
                int x = startIndex;
                InputEvent event = npcFilter;
                int check = -776739513;

                try {
                    Object[] args = event.args;
                    ClientScript script;
                    // For a menu-type event, args[0] holds a LocInfo, and the script is found by
                    // event type together with the map element's index and scale. Any other event
                    // holds an Integer script id in args[0], and a different type there throws
                    // ClassCastException.
                    if (ScriptEventTypes.menuCheck(-507232351 * event.type, -740548657)) {
                        // The target is kept in the static EnumLookup.target, where it stays after
                        // this call returns.
                        EnumLookup.target = (LocInfo) args[0];
                        MapElementDefinition element = MapElementDefinition.getInstance(989439357 * EnumLookup.target.id);
                        script = ClientScript.findScript(event.type * -507232351, element.index * 774605925, 380621951 * element.mapScale);
                    } else {
                        script = ScriptObject.getScript(((Integer) args[0]).intValue(), -423799687);
                    }

                    // When no script is found nothing runs, and the finally still clears
                    // client.pendingScriptEvent.
                    if (null != script) {
                        if (check == -377586752) {
                            throw new IllegalStateException();
                        }

                        ClientNpc.executeScript(event, script, x, y, (byte) 69);
                        return;
                    }
                } catch (RuntimeException ex) {
                    throw ClientScript.wrapException(ex, "cl.ay(" + ')');
                }

            } finally {
                // Runs on a normal return, when no script is found and when an exception is
                // thrown, so the pending event never outlives this call on the script path.
                client.pendingScriptEvent = null;
            }
        }
    }

    /**
     * Restores the default list fields and stores index as the new packedPosition, with the same
     * steps as resetLevel, setLevel and resetBase. Players in the list are not touched, so they
     * keep the appearance, facing and actions they already have.
     */
    public static void resetState(PlayerList list, int index) {
        if (list == null) {
            list.isUnsetState();
        }

        list.packedPosition = index * -940339555;
        list.offsetX = 0;
        list.animOffset = -72970427;
        list.spawnLevel = 1088932493;
        list.flags = 0;
        // moveType goes from the constructor's null to ResampleMode.ONE, so after any reset
        // createPlayer puts a non-null value into moveTypes[0].
        list.moveType = ResampleMode.ONE;
        // Dropping the appearance makes the next createPlayer skip decodeAppearance until
        // setAppearance runs again.
        list.appearance = null;
    }

    /**
     * Reads coords.plane with exception wrapping; getPlaneB and getPlaneC do the same read without
     * it.
     */
    int getPlane(int unused) {
        try {
            return this.coords.plane * -1857558767;
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "cl.as(" + ')');
        }
    }

    /**
     * Adds one hit splat to each player, using client.cycle as its start cycle and passing the
     * given delay on.
     */
    void addHitSplatToAll(int type, int value, int secondaryType, int secondaryValue, int delay) {
        for (int i = 0; i < this.players.size(); i++) {
            ((ActorEntity) this.players.get(i)).addHitSplat(type, value, secondaryType, secondaryValue, -1782001115 * client.cycle, delay, -447513979);
        }

    }

    /**
     * Puts the same overhead text on each player and clears their chat colour, effect and auto
     * flag. A leading '~' (char 126) is stripped and forces the line into the chat log; without it
     * the line is logged only when this list's playerIndex matches the local player index. Unlike
     * setMessageAll, it does not call onOverheadTextChanged.
     */
    public static void setMessage(PlayerList list, String text) {
        if (list == null) {
            list.resetPlayers();
        } else {
            int prefixed = 0;
            // charAt(0) throws on an empty string, so callers must pass at least one character.
            // Example: "~Hello" shows "Hello" and is logged as type 2 no matter which player the
            // list holds.
            if (text.charAt(0) == 126) {
                prefixed = 1;
            }

            if (prefixed != 0) {
                text = text.substring(1);
            }

            DisplayName name = null;

            for (int i = 0; i < list.players.size(); i++) {
                ActorState player = (ActorState) list.players.get(i);
                player.chatAuto = false;
                player.chatColor = 0;
                player.chatEffect = 0;
                player.chatCycles = -1955916030;
                player.overheadText = text;
                // The name kept is the last player's in the list. An empty list leaves it null,
                // and then nothing is logged.
                name = player.displayName;
            }

            if (name != null) {
                if (prefixed != 0 || client.localPlayerIndex * 1816591673 == 984932519 * list.playerIndex) {
                    ChatLog.addMessage(2, DisplayName.rawTextOf(name, -1784214891), text, (byte) 7);
                }
            }
        }
    }

    /**
     * Applies one animation and delay to each player in list order. A check of 112563758 or more
     * throws before the first player, so on an empty list it never throws.
     */
    void applyAnimationToAll(int animation, int delay, int check) {
        try {
            for (int i = 0; i < this.players.size(); i++) {
                if (check >= 112563758) {
                    throw new IllegalStateException();
                }

                ActorState.applyAnimation((ActorState) this.players.get(i), animation, delay, (byte) 5);
            }

        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "cl.ak(" + ')');
        }
    }

    /**
     * Static form of setAnimOffsetCh. check must equal 2138807476: any other value still stores
     * the new offset and then throws at the first player, so the list changes while its players do
     * not. With an empty list it never throws.
     */
    public static void setAnimOffsetAtLevel(PlayerList list, int offset, int check) {
        if (list == null) {
            list.setAnimOffsetCh(offset, offset);
        } else {
            try {
                list.animOffset = offset * 72970427;

                for (int i = 0; i < list.players.size(); i++) {
                    if (check != 2138807476) {
                        throw new IllegalStateException();
                    }

                    ActorState player = (ActorState) list.players.get(i);
                    player.faceDirection = list.animOffset * 418396219;
                    if (-754790111 * player.pathLength == 0) {
                        player.targetOrientation = list.animOffset * -255579197;
                        player.refreshSequence((byte) -13);
                    }
                }

            } catch (RuntimeException ex) {
                throw ClientScript.wrapException(ex, "cl.am(" + ')');
            }
        }
    }

    /**
     * Stores the level, copies it into each player's targetIndex and calls refreshTarget on each.
     * setSpawnLevelB and setSpawnLevelStatic write targetIndex the same way but leave out the
     * refreshTarget call.
     */
    void setSpawnLevel(int level, int unused) {
        try {
            this.spawnLevel = level * -1088932493;

            for (int i = 0; i < this.players.size(); i++) {
                ((ActorEntity) this.players.get(i)).targetIndex = level * -469578353;
                ((ActorEntity) this.players.get(i)).refreshTarget(-1);
            }

        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "cl.aj(" + ')');
        }
    }

    /**
     * Static form of addHitSplatToAll with the list as parameter t. t is dereferenced at once, so
     * a null list throws NullPointerException.
     */
    public static void addHitSplatToAllStatic(PlayerList t, int type, int value, int secondaryType, int secondaryValue, int delay) {
        for (int i = 0; i < t.players.size(); i++) {
            ((ActorEntity) t.players.get(i)).addHitSplat(type, value, secondaryType, secondaryValue, -1782001115 * client.cycle, delay,
                    -1804294301);
        }

    }

    /**
     * Each player moves to the list base minus its world view's base, on the list plane. A player
     * is teleported instead when all of these hold: it is in the top-level view, playerIndex is the
     * viewed player, the camera follows a player, and its local X or Y lies outside 1536..11775.
     * Otherwise it moves with the given mode.
     */
    public static void moveAll(PlayerList list, ResampleMode mode, byte check) {
        if (list == null) {
            list.moveAllB(mode, check);
        } else {
            try {
                for (int i = 0; i < list.players.size(); i++) {
                    if (check >= 20) {
                        throw new IllegalStateException();
                    }

                    ActorState player = (ActorState) list.players.get(i);
                    // Each player's own scene supplies the offset, so players in different world
                    // views get different local coordinates from the same list base.
                    Scene scene = ActorEntity.getPlayerScene(player, -1821048708);
                    int x = 209378121 * list.coords.x - -1427471673 * scene.baseX;
                    int y = -2010145965 * list.coords.y - 1397534037 * scene.baseY;
                    ResampleMode effectiveMode = mode;
                    // Worked example: a player read at x 1400 is below min and is teleported; one
                    // at x 6000 and y 6000 lies inside and moves with the given mode. Only a
                    // player in the top-level scene, whose id reads -1, can be forced to teleport.
                    int min = 1536;
                    int max = 11776;
                    if (-1 == -825145433 * scene.id) {
                        if (check >= 20) {
                            throw new IllegalStateException();
                        }

                        if (984932519 * list.playerIndex == client.focusIndex * -307447559) {
                            if (check >= 20) {
                                throw new IllegalStateException();
                            }

                            if (0 == ArchiveCache.fontLoader.focusType * 1837252563) {
                                // x below min, y below min, or x at or above max goes to the else
                                // and teleports. y at or above max is tested separately in the
                                // inner branch, with the same result.
                                if (player.x * 406046155 >= min && 413352991 * player.y >= min && player.x * 406046155 < max) {
                                    if (check >= 20) {
                                        throw new IllegalStateException();
                                    }

                                    if (player.y * 413352991 >= max) {
                                        effectiveMode = ResampleMode.NEGATIVE_ONE;
                                    }
                                } else {
                                    effectiveMode = ResampleMode.NEGATIVE_ONE;
                                }
                            }
                        }
                    }

                    // The plane changes before either call, so both setPosition and moveTo run
                    // with the list's plane already in place.
                    player.plane = list.coords.plane * -1538983157;
                    if (ResampleMode.NEGATIVE_ONE == effectiveMode) {
                        if (check >= 20) {
                            throw new IllegalStateException();
                        }

                        // NEGATIVE_ONE, whether passed in or chosen above, means an instant
                        // setPosition instead of a moveTo step with the mode.
                        player.setPosition(x, y, (byte) 26);
                    } else {
                        player.moveTo(scene, x, y, effectiveMode, -1355657600);
                    }
                }

            } catch (RuntimeException ex) {
                throw ClientScript.wrapException(ex, "cl.ax(" + ')');
            }
        }
    }

    /**
     * Empties players without despawn events. The appearance and all other list fields stay as
     * they are.
     */
    public static void clearAll(PlayerList list, byte check) {
        if (list == null) {
            list.clearPlayersByte(check);
        }

        try {
            list.players.clear();
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "cl.ah(" + ')');
        }
    }

    /**
     * Checked form of setMessage that also calls onOverheadTextChanged for each player. Any check
     * other than -1 ends in a wrapped IllegalStateException: at the prefix test, at the first
     * player, or at the empty-name test when the list is empty.
     */
    void setMessageAll(String text, byte check) {
        try {
            boolean prefixed;
            done:
            {
                if (text.charAt(0) == 126) {
                    if (check != -1) {
                        throw new IllegalStateException();
                    }

                    prefixed = true;
                } else {
                    prefixed = false;
                }

                if (prefixed) {
                    if (check != -1) {
                        break done;
                    }

                    text = text.substring(1);
                }

                DisplayName name = null;

                for (int i = 0; i < this.players.size(); i++) {
                    if (check != -1) {
                        throw new IllegalStateException();
                    }

                    ActorState player = (ActorState) this.players.get(i);
                    player.chatAuto = false;
                    player.chatColor = 0;
                    player.chatEffect = 0;
                    player.chatCycles = -1955916030;
                    player.overheadText = text;
                    // Runs after overheadText is assigned, so the callback sees the new text.
                    player.onOverheadTextChanged(-1);
                    name = player.displayName;
                }

                if (name == null) {
                    if (check != -1) {
                        throw new IllegalStateException();
                    }
                    break done;
                }

                if (prefixed || client.localPlayerIndex * 1816591673 == 984932519 * this.playerIndex) {
                    if (check != -1) {
                        break done;
                    }

                    ChatLog.addMessage(2, DisplayName.rawTextOf(name, 325540508), text, (byte) 7);
                }
            }

        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "cl.av(" + ')');
        }
    }

    /**
     * Adds health bar id to each player, starting at client.cycle, and passes duration, delay,
     * start and end on. check must be below 957570330, or the first player throws.
     */
    void addHealthBarToAllB(int id, int duration, int delay, int start, int end, int check) {
        try {
            for (int i = 0; i < this.players.size(); i++) {
                if (check >= 957570330) {
                    throw new IllegalStateException();
                }

                ((ActorEntity) this.players.get(i)).addHealthBar(id, -1782001115 * client.cycle, duration, delay, start, end, -1906492500);
            }

        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "cl.ar(" + ')');
        }
    }

    /**
     * Empties players but keeps the appearance.
     */
    void clearList() {
        this.players.clear();
    }

    /**
     * Removes bar id from each player. check must be below -376770313, or the first player throws,
     * so only a list with no players accepts other values.
     */
    void removeHealthBarFromAllC(int id, int check) {
        try {
            for (int i = 0; i < this.players.size(); i++) {
                if (check >= -376770313) {
                    throw new IllegalStateException();
                }

                ((ActorEntity) this.players.get(i)).removeHealthBar(id, 1737659472);
            }

        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "cl.az(" + ')');
        }
    }

    /**
     * Unchecked form of applyAnimationToAll; it differs only in the byte passed through.
     */
    void applyAnimationToAllB(int animation, int delay) {
        for (int i = 0; i < this.players.size(); i++) {
            ActorState.applyAnimation((ActorState) this.players.get(i), animation, delay, (byte) 16);
        }

    }

    /**
     * Shows public chat text over each qualifying player and then writes at most one chat log line
     * for the whole call. A player qualifies when it has a displayName and an appearance, is not
     * on the ignore list (checked only when kind.filterable), is not hidden, and
     * client.publicChatMode reads 0. Every guard here needs check below -890557484; with any
     * larger value the method throws or returns at the first player.
     */
    void sendChat(int effects, ChannelKind kind, boolean auto, String text, byte[] iconIndices, int check) {
        try {
            boolean sent = false;
            String senderName = null;

            for (int i = 0; i < this.players.size(); i++) {
                if (check >= -890557484) {
                    throw new IllegalStateException();
                }

                ActorState player = (ActorState) this.players.get(i);
                // Players without a name or appearance are skipped without any trace, and they do
                // not count toward sending.
                if (player.displayName != null) {
                    if (check >= -890557484) {
                        throw new IllegalStateException();
                    }

                    if (null != player.appearance) {
                        if (check >= -890557484) {
                            return;
                        }

                        boolean ignored = false;
                        if (kind.filterable) {
                            if (check >= -890557484) {
                                throw new IllegalStateException();
                            }

                            if (ArchiveCache.socialManager.ignoreList.contains(player.displayName, 2080989950)) {
                                ignored = true;
                            }
                        }

                        if (!ignored) {
                            if (check >= -890557484) {
                                return;
                            }

                            if (0 == client.publicChatMode * -1671808859) {
                                if (check >= -890557484) {
                                    throw new IllegalStateException();
                                }

                                // A hidden player gets no text and does not set sent, so if every
                                // player is hidden nothing is logged.
                                if (!player.hidden) {
                                    if (check >= -890557484) {
                                        return;
                                    }

                                    sent = true;
                                    // senderName is overwritten for each qualifying player, so the
                                    // logged line carries the last one's name.
                                    senderName = DisplayName.rawTextOf(player.displayName, 1737315116);
                                    // Only the overhead copy is trimmed; the filter test and the
                                    // chat log below use the untrimmed text.
                                    player.overheadText = text.trim();
                                    player.onOverheadTextChanged(-1);
                                    // effects holds the colour in bits 8 and up and the effect in
                                    // the low 8 bits. For example, 0x0102 gives colour 1 and
                                    // effect 2, before the stored constants are applied.
                                    player.chatColor = -374279047 * (effects >> 8);
                                    player.chatEffect = (effects & 255) * -739953329;
                                    player.chatCycles = -1955916030;
                                    ActorState speaker = player;
                                    int[] icons;
                                    // map the indices to colors of ColorSums.COLORS; one out-of-range index drops them all
                                    resolved:
                                    {
                                        if (iconIndices != null) {
                                            if (check >= -890557484) {
                                                throw new IllegalStateException();
                                            }

                                            if (iconIndices.length != 0) {
                                                if (check >= -890557484) {
                                                    throw new IllegalStateException();
                                                }

                                                // A list of more than 8 indices drops all icons, as
                                                // does an empty or null list.
                                                if (iconIndices.length <= 8) {
                                                    int[] resolvedIcons = new int[iconIndices.length];

                                                    // Example: if COLORS has 4 entries, indices {0, 3}
                                                    // map to two colours, while {0, 4} or {-1} give null
                                                    // for the whole set.
                                                    for (int j = 0; j < iconIndices.length; j++) {
                                                        if (check >= -890557484) {
                                                            throw new IllegalStateException();
                                                        }

                                                        if (iconIndices[j] >= 0) {
                                                            if (check >= -890557484) {
                                                                throw new IllegalStateException();
                                                            }

                                                            if (iconIndices[j] < ColorSums.COLORS.length) {
                                                                resolvedIcons[j] = ColorSums.COLORS[iconIndices[j]];
                                                                continue;
                                                            }

                                                            if (check >= -890557484) {
                                                                throw new IllegalStateException();
                                                            }
                                                        }

                                                        icons = null;
                                                        break resolved;
                                                    }

                                                    icons = resolvedIcons;
                                                } else {
                                                    if (check >= -890557484) {
                                                        throw new IllegalStateException();
                                                    }

                                                    icons = null;
                                                }
                                            } else {
                                                icons = null;
                                            }
                                        } else {
                                            icons = null;
                                        }
                                    }

                                    speaker.chatIcons = icons;
                                    player.chatAuto = auto;
                                    boolean filtered;
                                    // The player held in BezierMath.activeCamera is never
                                    // marked filtered.
                                    if (player != BezierMath.activeCamera) {
                                        if (check >= -890557484) {
                                            return;
                                        }

                                        if (kind.filterable) {
                                            if (check >= -890557484) {
                                                throw new IllegalStateException();
                                            }

                                            if (!client.chatFilter.isEmpty()) {
                                                if (check >= -890557484) {
                                                    return;
                                                }

                                                // Only the text is lowercased before the substring
                                                // search; client.chatFilter is used as stored. A
                                                // line that does not contain the filter is marked
                                                // filtered, and one that contains it is not.
                                                if (text.toLowerCase().indexOf(client.chatFilter) == -1) {
                                                    if (check >= -890557484) {
                                                        return;
                                                    }

                                                    filtered = true;
                                                } else {
                                                    filtered = false;
                                                }
                                            } else {
                                                filtered = false;
                                            }
                                        } else {
                                            filtered = false;
                                        }
                                    } else {
                                        filtered = false;
                                    }

                                    player.chatFiltered = filtered;
                                }
                            }
                        }
                    }
                }
            }

            // The log line is written once per call, not once per player, and only if at least one
            // player was shown the text.
            if (sent && null != senderName) {
                if (check >= -890557484) {
                    throw new IllegalStateException();
                }

                int messageType;
                // Message types: a moderated kind logs as 1, or 91 when auto; any other kind logs
                // as 2, or 90 when auto.
                if (kind.moderated) {
                    if (check >= -890557484) {
                        throw new IllegalStateException();
                    }

                    if (auto) {
                        messageType = 91;
                    } else {
                        messageType = 1;
                    }
                } else {
                    int plainType;
                    if (auto) {
                        if (check >= -890557484) {
                            return;
                        }

                        plainType = 90;
                    } else {
                        plainType = 2;
                    }

                    messageType = plainType;
                }

                // When the kind's icon id is not -1, the tag from Bzip2State.imageTag is put in
                // front of the sender name.
                if (-1921166967 * kind.iconId != -1) {
                    if (check >= -890557484) {
                        throw new IllegalStateException();
                    }

                    ChatLog.addMessage(messageType, Bzip2State.imageTag(kind.iconId * -1921166967, 494144507) + senderName, text,
                            (byte) 7);
                } else {
                    ChatLog.addMessage(messageType, senderName, text, (byte) 7);
                }
            }

        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "cl.aq(" + ')');
        }
    }

    /**
     * Checked form of updatePositions. check must exceed 751882626; otherwise the method returns
     * at the first player and changes nothing.
     */
    void setPositions(int startX, int startY, int endX, int endY, int startCycle, int endCycle, int direction, int check) {
        try {
            for (int i = 0; i < this.players.size(); i++) {
                if (check <= 751882626) {
                    return;
                }

                ActorState player = (ActorState) this.players.get(i);
                Scene scene = ActorEntity.getPlayerScene(player, -1264586056);
                int x = 209378121 * this.coords.x - scene.baseX * -1427471673;
                int y = this.coords.y * -2010145965 - scene.baseY * 1397534037;
                player.exactMoveStartX = -1255746975 * (x + startX);
                player.exactMoveStartY = -881786113 * (y + startY);
                player.exactMoveEndX = -410965721 * (x + endX);
                player.exactMoveEndY = (endY + y) * -1315189467;
                player.exactMoveStartCycle = startCycle * -1265392101;
                player.exactMoveEndCycle = 912617981 * endCycle;
                player.exactMoveDirection = direction * -855182839;
                player.sequencePathLength = 0;
                ActorState.beginExactMove(player, player.exactMoveEndX * -950421865, player.exactMoveEndY * -1284405587, 1181269414);
            }

        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "cl.aw(" + ')');
        }
    }

    /**
     * Gives each player a recolour that runs from cycle start to cycle end, and fills
     * player.recolor with the given hue, saturation, lightness and amount. With any check other
     * than 2, it returns at the first player and nothing changes.
     */
    void setFlags(int start, int end, byte hue, byte saturation, byte lightness, byte amount, byte check) {
        try {
            for (int i = 0; i < this.players.size(); i++) {
                if (check != 2) {
                    return;
                }

                ActorState player = (ActorState) this.players.get(i);
                player.recolorStartCycle = -1874532093 * start;
                player.recolorEndCycle = -1091731099 * end;
                ColorRange.setAll(player.recolor, hue, saturation, lightness, amount);
            }

        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "cl.at(" + ')');
        }
    }

    /**
     * Drops the appearance and every player without posting any despawn events.
     */
    void clearState() {
        this.appearance = null;
        this.players.clear();
    }

    /**
     * Same as clearState: drops the appearance and all players without posting despawn events.
     */
    void resetPlayers() {
        this.appearance = null;
        this.players.clear();
    }

    /**
     * Unchecked form of sendChat, with the same rules for who qualifies, the same icon mapping and
     * the same message types. After setting the overhead text it does not call
     * onOverheadTextChanged.
     */
    void sendMessage(int effects, ChannelKind kind, boolean auto, String text, byte[] iconIndices) {
        boolean sent = false;
        String senderName = null;

        for (int i = 0; i < this.players.size(); i++) {
            ActorState player = (ActorState) this.players.get(i);
            if (player.displayName != null && null != player.appearance) {
                boolean ignored = false;
                if (kind.filterable && ArchiveCache.socialManager.ignoreList.contains(player.displayName, 2055868728)) {
                    ignored = true;
                }

                if (!ignored && 0 == client.publicChatMode * -1671808859 && !player.hidden) {
                    sent = true;
                    senderName = DisplayName.rawTextOf(player.displayName, -1068923948);
                    player.overheadText = text.trim();
                    player.chatColor = -374279047 * (effects >> 8);
                    player.chatEffect = (effects & 255) * -739953329;
                    player.chatCycles = -1955916030;
                    ActorState speaker = player;
                    int[] icons;
                    resolved:
                    {
                        if (iconIndices != null && iconIndices.length != 0 && iconIndices.length <= 8) {
                            int[] resolvedIcons = new int[iconIndices.length];

                            for (int j = 0; j < iconIndices.length; j++) {
                                if (iconIndices[j] >= 0 && iconIndices[j] < ColorSums.COLORS.length) {
                                    resolvedIcons[j] = ColorSums.COLORS[iconIndices[j]];
                                } else {
                                    icons = null;
                                    break resolved;
                                }
                            }

                            icons = resolvedIcons;
                        } else {
                            icons = null;
                        }
                    }

                    speaker.chatIcons = icons;
                    player.chatAuto = auto;
                    // The same filter rule as sendChat, in one expression. The player in
                    // BezierMath.activeCamera is never filtered. Example: with filter "trade",
                    // "Buying stuff" is filtered, while "TRADE now", lowercased to "trade now", is
                    // not.
                    player.chatFiltered = player != BezierMath.activeCamera && kind.filterable && !client.chatFilter.isEmpty()
                            && text.toLowerCase().indexOf(client.chatFilter) == -1;
                }
            }
        }

        if (sent && null != senderName) {
            int messageType;
            if (kind.moderated) {
                if (auto) {
                    messageType = 91;
                } else {
                    messageType = 1;
                }
            } else {
                if (auto) {
                    messageType = 90;
                } else {
                    messageType = 2;
                }
            }

            if (-1921166967 * kind.iconId != -1) {
                ChatLog.addMessage(messageType, Bzip2State.imageTag(kind.iconId * -1921166967, 494144507) + senderName, text,
                        (byte) 7);
            } else {
                ChatLog.addMessage(messageType, senderName, text, (byte) 7);
            }
        }

    }

    /**
     * Same defaults as resetLevel; players keep their own state.
     */
    void setLevel(int index) {
        this.packedPosition = index * -940339555;
        this.offsetX = 0;
        this.animOffset = -72970427;
        this.spawnLevel = 1088932493;
        this.flags = 0;
        this.moveType = ResampleMode.ONE;
        this.appearance = null;
    }

    /**
     * Appends without a spawn event, unlike addSpawned, and without a duplicate check.
     */
    public static void addPlayerStatic(PlayerList list, ActorState player) {
        list.players.add(player);
    }

    /**
     * Changes only the list's plane. Each player keeps its own plane until moveAll copies the
     * list's plane to it, and new players get it through createPlayer.
     */
    public static void setPlane(PlayerList list, int plane, int unused) {
        if (list == null) {
            list.unpackPositionD(plane, plane);
            return;
        }

        try {
            list.coords.plane = 334621169 * plane;
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "cl.ae(" + ')');
        }
    }

    /**
     * Restores the list defaults under the new packedPosition. Players stay in the list and keep their
     * own state.
     */
    void resetLevel(int index) {
        this.packedPosition = index * -940339555;
        this.offsetX = 0;
        this.animOffset = -72970427;
        this.spawnLevel = 1088932493;
        this.flags = 0;
        this.moveType = ResampleMode.ONE;
        this.appearance = null;
    }

    /**
     * Appends with no spawn event and no duplicate check; enqueuePlayer and addPlayerStatic do the
     * same.
     */
    void addPlayer(ActorState player) {
        this.players.add(player);
    }

    /**
     * Static form of addHealthBarToAll; it stamps the same cycle on every player.
     */
    public static void addHealthBarToAllStatic(PlayerList list, int id, int duration, int delay, int start, int end) {
        for (int i = 0; i < list.players.size(); i++) {
            ((ActorEntity) list.players.get(i)).addHealthBar(id, -1782001115 * client.cycle, duration, delay, start, end,
                    -1678727424);
        }

    }

    /**
     * Same as addPlayer.
     */
    void enqueuePlayer(ActorState player) {
        this.players.add(player);
    }

    /**
     * Removes the first equal entry without a despawn event; removeEntry and removeQueued do the
     * same.
     */
    void removeFromList(ActorState t) {
        players.remove(t);
    }

    void removeEntry(ActorState entry) {
        players.remove(entry);
    }

    void removeQueued(ActorState entity) {
        players.remove(entity);
    }

    /**
     * postSpawn queues the event with postDeferred before the player is added, and the add happens
     * within this same call. A null list is dereferenced before the add.
     */
    public static void addSpawned(PlayerList list, ActorState spawned, int unused) {
        if (list == null) {
            list.removeSpawned(spawned, unused);
        }
        list.postSpawn(spawned);

        try {
            list.players.add(spawned);
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "cl.au(" + ')');
        }
    }

    /**
     * Same read as getPlane, without exception wrapping.
     */
    int getPlaneB() {
        return coords.plane * -1857558767;
    }

    void clearPlayersAlt() {
        players.clear();
    }

    /**
     * Unchecked form of isUnset: no check argument and no throw, just the -1 test on the read
     * value.
     */
    boolean isUnsetState() {
        return (-492345419 * packedPosition) == -1;
    }

    /**
     * Same as packPosition; packPositionB and packPositionC differ only in the argument passed to
     * packedRotated.
     */
    void packPositionA() {
        packedPosition = Tile3.packedRotated(coords, 1856938292) * -940339555;
    }

    void packPositionB() {
        packedPosition = Tile3.packedRotated(coords, 1494998470) * -940339555;
    }

    void packPositionC() {
        packedPosition = Tile3.packedRotated(coords, 1390465168) * -940339555;
    }

    /**
     * Unpacking must read the current packedPosition before it is overwritten, so these two steps cannot
     * swap.
     */
    void unpackPosition(int x, int y) {
        // coords is updated in place from the packed value together with the two given ints.
        Tile3.unpackRaw(coords, -492345419 * packedPosition, x, y);
        // Afterwards packedPosition holds a fixed value rather than the packed coordinates, so
        // unpacking again without packPosition in between reads that fixed value.
        packedPosition = 940339555;
    }

    /**
     * Static form of applyAnimationToAllB, with no check argument.
     */
    public static void applyAnimationToAllStaticB(PlayerList list, int animation, int delay) {
        if (list == null) {
            list.clearPlayersAlt();
        }
        for (int i = 0; i < list.players.size(); i++) {
            ActorState.applyAnimation((ActorState) list.players.get(i), animation, delay, (byte) -50);
        }
    }

    /**
     * Adds spot animation id, in the given slot and at the given height and delay, to each player.
     * check must equal 1, or the first player throws.
     */
    void addSpotAnimationToAll(int slot, int id, int height, int delay, byte check) {
        try {
            for (int i = 0; i < this.players.size(); i++) {
                if (check != 1) {
                    throw new IllegalStateException();
                }

                ((ActorEntity) this.players.get(i)).addSpotAnimation(slot, id, height, delay, -486906967);
            }

        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "cl.ap(" + ')');
        }
    }

    /**
     * Same read as getPlane, without exception wrapping.
     */
    int getPlaneC() {
        return coords.plane * -1857558767;
    }

    /**
     * Stores a copy of newActions and gives each player a separate copy, so a later edit to one
     * array reaches neither the list nor the other players. A null newActions makes Arrays.copyOf
     * throw NullPointerException, which is wrapped. check must be below 1303541748 for a non-empty
     * list.
     */
    public static void setActionsStatic(PlayerList list, String[] newActions, int check) {
        if (list == null) {
            list.setActionsC(newActions, check);
        }

        try {
            list.actions = Arrays.copyOf(newActions, newActions.length);

            for (int i = 0; i < list.players.size(); i++) {
                if (check >= 1303541748) {
                    throw new IllegalStateException();
                }

                ((ActorState) list.players.get(i)).actions = Arrays.copyOf(newActions, newActions.length);
            }

        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "cl.an(" + ')');
        }
    }

    /**
     * Queues the event with postDeferred instead of posting it straight away, as postDespawn does.
     */
    public void postSpawn(ActorState player) {
        ClientHolder2.clientInstance.getCallbacks().postDeferred(new PlayerSpawned(player));
    }

    /**
     * Unwrapped form of setPlane.
     */
    void setPlaneB(int plane) {
        this.coords.plane = 334621169 * plane;
    }

    /**
     * Handles input on the minimap widget at screen offset x, y, but only while
     * client.minimapState reads 0 or 3 and no menu is open. With no button state, a wheel turn can
     * change the zoom. With a button state, the click must land on the widget's sprite mask, and
     * then it walks, turns the compass or resets the zoom.
     */
    static final void handleMenuClick(ScriptObject widget, int x, int y, int unused) {
        if (client.minimapState * 954041181 == 0 || client.minimapState * 954041181 == 3) {
            if (ClientHolder2.clientInstance.isMenuOpen()) {
                return;
            }

            int clickState = GlobalState.clickButton * -2120550541;
            if (clickState == 0) {
                int rotation = client.mouseWheelRotation * -1846612399;
                // scrolling zooms only while the mouse is over the widget
                if (client.minimapZoomEnabled && rotation != 0) {
                    boolean inside = GlobalState.mouseX * 659927215 >= x && GlobalState.mouseY * -95840837 >= y && GlobalState.mouseX * 659927215 < x + widget.getWidth() && GlobalState.mouseY * -95840837 < y + widget.getHeight();
                    if (inside) {
                        // Each wheel notch moves the zoom by 0.25 against its sign, and the result
                        // stays within 2.0..8.0. Example: zoom 7.9 with rotation -1 gives 8.15,
                        // which is clamped to 8.0.
                        client.minimapZoom = Doubles.constrainToRange(client.minimapZoom + (double) (-rotation) * 0.25D, 2.0D,
                                8.0D);
                    }
                }
            } else {
                RowSpan sprite = widget.getSpriteMask(CharUtil.pool, true, 1957414381);
                if (sprite == null) {
                    return;
                }

                // Uses the cursor position relative to the widget's top-left corner, while the
                // wheel test above uses the mouse position.
                int clickX = GlobalState.cursorX * 490628893 - x;
                int clickY = GlobalState.cursorY * 1579353789 - y;
                // A click outside the sprite's mask does nothing, even if it falls inside the
                // widget rectangle.
                if (!sprite.containsPoint(clickX, clickY)) {
                    return;
                }

                // clickState 1 always acts. clickState 4 acts only while InputSettings.strictButtons is
                // off.
                if (clickState == 1 || !InputSettings.strictButtons && clickState == 4) {
                    Priority4 mode = minimapClickMode;
                    if (mode == Priority4.LOW) {
                        // Offset from the sprite centre, taken as half of each origin value.
                        int offsetX = clickX - sprite.getOriginX() / 2;
                        int offsetY = clickY - sprite.getOriginY() / 2;
                        // The camera yaw is masked to 0..2047, the index range of the Perspective
                        // SINE and COSINE tables.
                        int angle = client.cameraYaw * -1225851743 & 2047;
                        int sine = Perspective.SINE[angle];
                        int cosine = Perspective.COSINE[angle];
                        // Rotates the offset by the camera yaw using the 16-bit fixed-point
                        // tables. At yaw 0, sine is 0 and cosine is 65536, so the offset is
                        // unchanged.
                        int rotatedX = cosine * offsetX + sine * offsetY >> 16;
                        int rotatedY = cosine * offsetY - sine * offsetX >> 16;
                        // Example: zoom 4.0 gives a scale of 1/32, so a 2-pixel offset becomes 64
                        // local units, half of the 128 units that the shift by 7 below treats as
                        // one tile.
                        float scale = (float) client.minimapZoom / 128.0F;
                        int scaledX = (int) ((float) rotatedX / scale);
                        int scaledY = (int) ((float) rotatedY / scale);
                        // Shifting by 7 turns local units into tile numbers. The rotated Y is
                        // subtracted from focusZ, so a click above the centre gives a larger tile
                        // Y.
                        int tileX = client.focusX * -1152309379 + scaledX >> 7;
                        int tileY = client.focusZ * 89923467 - scaledY >> 7;
                        boolean[] keys = client.keyboard.getDownFlags();
                        // The last argument is 0 when key 82 is up, 1 when only 82 is down, and 2
                        // when both 82 and 81 are down.
                        client.walkTo(offsetX, offsetY, tileX, tileY, keys[82] ? (keys[81] ? 2 : 1) : 0);
                        // The walk destination is stored after walkTo so the client keeps the tile
                        // that was clicked.
                        client.destinationX = tileX * 625695611;
                        client.destinationY = tileY * -13533213;
                    } else if (mode == Priority4.MEDIUM) {
                        x = x + sprite.getOriginX() / 2;
                        y = y + sprite.getOriginY() / 2;
                        int deltaX = GlobalState.mouseX * 659927215 - x;
                        int deltaY = GlobalState.mouseY * -95840837 - y;
                        // The angle runs from the widget centre to the mouse. After subtracting
                        // 512 and the yaw, adding 64 before dividing by 128 rounds to the nearest
                        // of 16 steps: a difference of 60 gives 124/128 = 0, while 70 gives
                        // 134/128 = 1.
                        int angle = client.toJagexAngle(Math.atan2(deltaY, deltaX));
                        int shifted = angle - 512;
                        int yaw = -1225851743 * client.cameraYaw;
                        int target = (shifted - yaw + 64 & 2047) / 128;
                        client.compassTarget = target * -2001914819;
                        // The timer is set before rotateCompass runs, so the rotation starts with
                        // the new target and a full timer.
                        client.compassTimer = 1718231469 * 30;
                        client.rotateCompass();
                    }
                } else if (clickState == 2) {
                    // Button state 2 resets the zoom to 4.0 and clears the button state, so the
                    // reset happens once for each press.
                    client.minimapZoom = 4.0D;
                    GlobalState.clickButton = 287835579 * 0;
                }
            }
        }

    }

    /**
     * Stores the appearance for later createPlayer calls and hands it to every current player. A
     * null appearance is passed on as is.
     */
    void setAppearance(ByteBuffer2 newAppearance) {
        this.appearance = newAppearance;

        for (int i = 0; i < this.players.size(); i++) {
            ((ActorState) this.players.get(i)).decodeAppearance(this.appearance, -1810253706);
        }

    }

    /**
     * Same defaults as resetLevel; players keep their own state.
     */
    void resetBase(int index) {
        this.packedPosition = index * -940339555;
        this.offsetX = 0;
        this.animOffset = -72970427;
        this.spawnLevel = 1088932493;
        this.flags = 0;
        this.moveType = ResampleMode.ONE;
        this.appearance = null;
    }

    /**
     * Unchecked form of applyAnimationToAll, differing only in the byte passed through.
     */
    void applyAnimationToAllC(int animation, int delay) {
        for (int i = 0; i < this.players.size(); i++) {
            ActorState.applyAnimation((ActorState) this.players.get(i), animation, delay, (byte) -28);
        }

    }

    /**
     * Unchecked form of setFlags: each player's recolour runs from cycle start to cycle end with
     * the given colour values.
     */
    void updateTargets(int start, int end, byte hue, byte saturation, byte lightness, byte amount) {
        for (int i = 0; i < this.players.size(); i++) {
            ActorState player = (ActorState) this.players.get(i);
            player.recolorStartCycle = -1874532093 * start;
            player.recolorEndCycle = -1091731099 * end;
            ColorRange.setAll(player.recolor, hue, saturation, lightness, amount);
        }

    }

    /**
     * Same steps as setAnimOffset, with a different byte passed to refreshSequence.
     */
    void setAnimOffsetB(int offset) {
        this.animOffset = offset * 72970427;

        for (int i = 0; i < this.players.size(); i++) {
            ActorState player = (ActorState) this.players.get(i);
            player.faceDirection = this.animOffset * 418396219;
            if (-754790111 * player.pathLength == 0) {
                player.targetOrientation = this.animOffset * -255579197;
                player.refreshSequence((byte) -71);
            }
        }

    }

    /**
     * Unchecked form of setMessage with the same prefix, logging and empty-string rules, and
     * likewise no onOverheadTextChanged call. Example: "~hi" on a list that does not hold the
     * local player shows "hi" and still logs it, because of the prefix.
     */
    void setMessageB(String text) {
        boolean prefixed = false;
        if (text.charAt(0) == 126) {
            prefixed = true;
        }

        if (prefixed) {
            text = text.substring(1);
        }

        DisplayName name = null;

        for (int i = 0; i < this.players.size(); i++) {
            ActorState player = (ActorState) this.players.get(i);
            player.chatAuto = false;
            player.chatColor = 0;
            player.chatEffect = 0;
            player.chatCycles = -1955916030;
            player.overheadText = text;
            name = player.displayName;
        }

        if (name == null) {
            return;
        }

        if (prefixed || client.localPlayerIndex * 1816591673 == 984932519 * this.playerIndex) {
            ChatLog.addMessage(2, DisplayName.rawTextOf(name, -232944260), text, (byte) 7);
        }

    }

    /**
     * Same steps as setMessageB. The local-player comparison here uses the same multipliers.
     */
    void setMessageC(String text) {
        boolean prefixed = false;
        if (text.charAt(0) == 126) {
            prefixed = true;
        }

        if (prefixed) {
            text = text.substring(1);
        }

        DisplayName name = null;

        for (int i = 0; i < this.players.size(); i++) {
            ActorState player = (ActorState) this.players.get(i);
            player.chatAuto = false;
            player.chatColor = 0;
            player.chatEffect = 0;
            player.chatCycles = -1955916030;
            player.overheadText = text;
            name = player.displayName;
        }

        if (name == null) {
            return;
        }

        if (prefixed || client.localPlayerIndex * 1816591673 == 984932519 * this.playerIndex) {
            ChatLog.addMessage(2, DisplayName.rawTextOf(name, 1979264846), text, (byte) 7);
        }

    }

    /**
     * Adds health bar id to each player, starting at client.cycle, with no check argument and no
     * wrapping.
     */
    void addHealthBarToAll(int id, int duration, int delay, int start, int end) {
        for (int i = 0; i < this.players.size(); i++) {
            ((ActorEntity) this.players.get(i)).addHealthBar(id, -1782001115 * client.cycle, duration, delay, start, end, -737787842);
        }

    }

    /**
     * Unchecked form of moveAll: the teleport test is a single condition with the bounds written
     * inline, and each player then gets setPosition or moveTo on the list's plane.
     */
    void moveAllSet(ResampleMode mode) {
        for (int i = 0; i < this.players.size(); i++) {
            ActorState player = (ActorState) this.players.get(i);
            Scene scene = ActorEntity.getPlayerScene(player, -1765069769);
            int x = 209378121 * this.coords.x - -1427471673 * scene.baseX;
            int y = -2010145965 * this.coords.y - 1397534037 * scene.baseY;
            ResampleMode effectiveMode = mode;
            int min = 1626701544;
            int max = -896877550;
            if (-1 == -489327215 * scene.id && 984932519 * this.playerIndex == client.focusIndex * -307447559 && 0 == ArchiveCache.fontLoader.focusType * 1837252563) {
                // Any one coordinate outside [1536, 11776) is enough. Example: x 6000 with y 12000
                // teleports.
                if (player.x * 406046155 < 1536 || 413352991 * player.y < 1536 || player.x * 406046155 >= 11776 || player.y * 413352991 >= 11776) {
                    effectiveMode = ResampleMode.NEGATIVE_ONE;
                }
            }

            player.plane = this.coords.plane * -1538983157;
            if (ResampleMode.NEGATIVE_ONE == effectiveMode) {
                player.setPosition(x, y, (byte) 54);
            } else {
                player.moveTo(scene, x, y, effectiveMode, -1616115876);
            }
        }

    }

    /**
     * Static form of applyAnimationToAll, with no check argument.
     */
    public static void applyAnimationToAllStatic(PlayerList list, int animation, int delay) {
        if (list == null) {
            list.getPlane(animation);
        }

        for (int i = 0; i < list.players.size(); i++) {
            ActorState.applyAnimation((ActorState) list.players.get(i), animation, delay, (byte) -23);
        }

    }

    /**
     * Same as sendMessage: same rules, same message types, and no onOverheadTextChanged call.
     */
    void sendMessageAlt(int effects, ChannelKind kind, boolean auto, String text, byte[] iconIndices) {
        boolean sent = false;
        String senderName = null;

        for (int i = 0; i < this.players.size(); i++) {
            ActorState player = (ActorState) this.players.get(i);
            if (player.displayName != null && null != player.appearance) {
                boolean ignored = false;
                if (kind.filterable && ArchiveCache.socialManager.ignoreList.contains(player.displayName, 1941866554)) {
                    ignored = true;
                }

                if (!ignored && 0 == client.publicChatMode * -1671808859 && !player.hidden) {
                    sent = true;
                    senderName = DisplayName.rawTextOf(player.displayName, 552459103);
                    player.overheadText = text.trim();
                    player.chatColor = -374279047 * (effects >> 8);
                    player.chatEffect = (effects & 255) * -739953329;
                    player.chatCycles = -1955916030;
                    ActorState speaker = player;
                    int[] icons;
                    resolved:
                    {
                        if (iconIndices != null && iconIndices.length != 0 && iconIndices.length <= 8) {
                            int[] resolvedIcons = new int[iconIndices.length];

                            for (int j = 0; j < iconIndices.length; j++) {
                                if (iconIndices[j] >= 0 && iconIndices[j] < ColorSums.COLORS.length) {
                                    resolvedIcons[j] = ColorSums.COLORS[iconIndices[j]];
                                } else {
                                    icons = null;
                                    break resolved;
                                }
                            }

                            icons = resolvedIcons;
                        } else {
                            icons = null;
                        }
                    }

                    speaker.chatIcons = icons;
                    player.chatAuto = auto;
                    player.chatFiltered = player != BezierMath.activeCamera && (kind.filterable && !client.chatFilter.isEmpty() && text.toLowerCase().indexOf(client.chatFilter) == -1);
                }
            }
        }

        if (sent && null != senderName) {
            int messageType;
            if (kind.moderated) {
                if (auto) {
                    messageType = 91;
                } else {
                    messageType = 1;
                }
            } else {
                if (auto) {
                    messageType = 90;
                } else {
                    messageType = 2;
                }
            }

            if (-1921166967 * kind.iconId != -1) {
                ChatLog.addMessage(messageType, Bzip2State.imageTag(kind.iconId * -1921166967, 494144507) + senderName, text,
                        (byte) 7);
            } else {
                ChatLog.addMessage(messageType, senderName, text, (byte) 7);
            }
        }

    }

    /**
     * Same as setActions: the list and each player get separate copies.
     */
    void setActionsB(String[] newActions) {
        this.actions = Arrays.copyOf(newActions, newActions.length);

        for (int i = 0; i < this.players.size(); i++) {
            ((ActorState) this.players.get(i)).actions = Arrays.copyOf(newActions, newActions.length);
        }

    }

    /**
     * Removes bar id from each player, with no check and no wrapping; removeHealthBarFromAllB is
     * the same.
     */
    void removeHealthBarFromAll(int id) {
        for (int i = 0; i < this.players.size(); i++) {
            ((ActorEntity) this.players.get(i)).removeHealthBar(id, 2043448434);
        }

    }

    /**
     * Same as removeHealthBarFromAll, apart from the pass-through argument.
     */
    void removeHealthBarFromAllB(int id) {
        for (int i = 0; i < this.players.size(); i++) {
            ((ActorEntity) this.players.get(i)).removeHealthBar(id, 1924650054);
        }

    }

    /**
     * Same as createPlayer, except that refreshTarget is not called after targetIndex is set and
     * there is no check that can throw.
     */
    ActorState createPlayerSimple(int index, Scene scene) {
        ActorState player = new ActorState(index);
        if (null != this.appearance) {
            player.decodeAppearance(this.appearance, -2110512916);
        }

        player.targetOrientation = 347968463 * this.offsetX;
        player.targetIndex = this.spawnLevel * 1789665397;
        player.moveTypes[0] = this.moveType;
        player.plane = this.coords.plane * -1538983157;
        player.worldViewId = scene.id * 462594589;
        player.actions = this.actions;
        player.setPosition(this.coords.x * 209378121 - scene.baseX * -1427471673, this.coords.y * -2010145965 - 1397534037 * scene.baseY, (byte) 113);
        return player;
    }

    /**
     * Applies one zone update from the server to the scene. Every branch reads its whole payload
     * from client.connection.inputBuffer before it range-checks the tile. A rejected tile therefore
     * still leaves the buffer at the start of the next message. Moving a read below a bound check
     * would misalign every later packet. A packet kind with no branch here reads nothing and
     * changes nothing. check must stay above -1678791965, or branches throw IllegalStateException
     * or return before applying anything. Any RuntimeException leaves wrapped.
     */
    static final void handleServerPacket(ClientMode packet, int check) {
        try {
            // Every branch reads from this one buffer, field by field in its packet's order, using
            // the read method that field needs.
            ByteBufferBlock buffer = client.connection.inputBuffer;
            if (packet == ClientMode.OBJ_ADD) {
                if (check <= -1678791965) {
                    throw new IllegalStateException();
                }

                int ushortAlt = buffer.readUnsignedShortAlt(-140396747);
                // high nibble and low bits of the position byte are offsets from the chunk base
                int position = buffer.readUnsignedByteAdd((byte) 2);
                // Example: position byte 0x35 gives an x offset of 3 and a y offset of 5. With
                // both chunk bases at 48, the tile is 51, 53. The & 7 mask drops the byte's top
                // bit.
                int x = 2028171531 * chunkBaseX + (position >> 4 & 7);
                int y = chunkBaseY * 1127952831 + (position & 7);
                // Each field must keep both its read order and its read method, because every
                // method applies its own byte order or transform; swapping two reads changes the
                // values of both.
                short shortLE = (short) buffer.readShortLE((byte) 2);
                int shortAdd = ByteBuffer2.readShortAdd(buffer, (byte) 0);
                int ushortAdd = buffer.readUnsignedShortAdd(294074177);
                short secondShortAdd = (short) ByteBuffer2.readShortAdd(buffer, (byte) 0);
                int ushortAddLE = buffer.readUnsignedShortAddLE(-947002729);
                int swapped = ByteBuffer2.readUnsignedShortSwapped(buffer, -235111871);
                // Object adds are kept only for tiles 0..103 on both axes. This fixed bound does
                // not follow the CharUtil.topLevelScene width and height that other branches use.
                if (x >= 0 && y >= 0) {
                    if (check <= -1678791965) {
                        throw new IllegalStateException();
                    }

                    if (x < 104) {
                        if (check <= -1678791965) {
                            throw new IllegalStateException();
                        }

                        if (y < 104) {
                            if (check <= -1678791965) {
                                return;
                            }

                            // An override plane read as -1 means no override, so the top-level
                            // scene's plane is used. Every branch repeats this choice, apart from
                            // the quantity search in OBJ_UPDATE.
                            int plane = -1 == client.overridePlane * 1876928217 ? CharUtil.topLevelScene.plane * -2066943567 : client.overridePlane * 1876928217;
                            // ushortAdd is passed on as a boolean that is true only when it equals
                            // 1.
                            WorldUtil.addGroundItem(plane, x, y, swapped, ushortAddLE, shortLE, shortAdd, secondShortAdd, ushortAlt, ushortAdd == 1, (byte) 45);
                            return;
                        }
                    }
                }

            } else {
                if (packet == ClientMode.PROJECTILE) {
                    if (check <= -1678791965) {
                        throw new IllegalStateException();
                    }

                    int medium = buffer.readMedium((byte) 0);
                    int ushort = buffer.readUnsignedShort(-878519437);
                    byte deltaX = buffer.readByteAdd(2129922204);
                    // This byte and secondScaled are multiplied by 4 as they are read, so a byte
                    // of 10 passes 40.
                    int firstScaled = buffer.readUnsignedByte(-2063311282) * 4;
                    int swappedByte = ByteBuffer2.readUnsignedByteSwapped(buffer, (byte) 1);
                    int ushortLE = buffer.readUnsignedShortLE((byte) -19);
                    int inverse = ByteBuffer2.readUnsignedShortInverse(buffer, (byte) 4);
                    int secondUshortLE = buffer.readUnsignedShortLE((byte) -60);
                    byte deltaY = buffer.readByteAdd(2022721194);
                    int ushortId = buffer.readUnsignedShort(-626395959);
                    int secondScaled = buffer.readUnsignedByte(821427581) * 4;
                    int position = buffer.readUnsignedByteNeg(1979118119);
                    int x = 2028171531 * chunkBaseX + (position >> 4 & 7);
                    int y = 1127952831 * chunkBaseY + (position & 7);
                    // The target tile is the source plus signed byte deltas. Example: source x 50
                    // with deltaX -3 targets x 47.
                    int targetX = deltaX + x;
                    int targetY = deltaY + y;
                    // Source and target must both lie inside the CharUtil.topLevelScene bounds. If either
                    // is outside, the projectile is dropped after its payload has been read.
                    if (x >= 0) {
                        if (check <= -1678791965) {
                            throw new IllegalStateException();
                        }

                        if (y >= 0) {
                            if (check <= -1678791965) {
                                throw new IllegalStateException();
                            }

                            if (x < CharUtil.topLevelScene.sizeX * 1118763905) {
                                if (check <= -1678791965) {
                                    throw new IllegalStateException();
                                }

                                if (y < -1221502571 * CharUtil.topLevelScene.sizeY) {
                                    if (check <= -1678791965) {
                                        throw new IllegalStateException();
                                    }

                                    if (targetX >= 0) {
                                        if (check <= -1678791965) {
                                            throw new IllegalStateException();
                                        }

                                        if (targetY >= 0) {
                                            if (check <= -1678791965) {
                                                return;
                                            }

                                            if (targetX < 1118763905 * CharUtil.topLevelScene.sizeX && targetY < CharUtil.topLevelScene.sizeY * -1221502571) {
                                                if (check <= -1678791965) {
                                                    throw new IllegalStateException();
                                                }

                                                // An id of 65535 creates no projectile, even when
                                                // both tiles are in range.
                                                if (65535 != ushortId) {
                                                    if (check <= -1678791965) {
                                                        throw new IllegalStateException();
                                                    }

                                                    int selectedPlane;
                                                    if (1876928217 * client.overridePlane == -1) {
                                                        if (check <= -1678791965) {
                                                            throw new IllegalStateException();
                                                        }

                                                        selectedPlane = -2066943567 * CharUtil.topLevelScene.plane;
                                                    } else {
                                                        selectedPlane = client.overridePlane * 1876928217;
                                                    }

                                                    ItemAction.createDrawCommand(selectedPlane, x, y, targetX, targetY, medium, ushortId, secondScaled,
                                                            firstScaled, ushortLE, ushort, swappedByte, secondUshortLE, inverse, -1121606655);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                } else {
                    if (ClientMode.LOC_ANIM == packet) {
                        if (check <= -1678791965) {
                            throw new IllegalStateException();
                        }

                        int shape = buffer.readUnsignedByte(1204364926);
                        // The shape byte holds the type in its upper six bits and the rotation in
                        // the low two. Example: 0x2D gives type 11 and rotation 1.
                        // client.objectLayers then maps the type to a layer.
                        int type = shape >> 2;
                        int rotation = shape & 3;
                        int layer = client.objectLayers[type];
                        int animation = buffer.readUnsignedShortLE((byte) -122);
                        int position = buffer.readUnsignedByte(-483337412);
                        int x = 2028171531 * chunkBaseX + (position >> 4 & 7);
                        int y = (position & 7) + chunkBaseY * 1127952831;
                        if (0 <= x) {
                            if (check <= -1678791965) {
                                throw new IllegalStateException();
                            }

                            // LOC_ANIM accepts 0..102 on both axes, one less than the 104 bound of
                            // OBJ_ADD, OBJ_DEL and OBJ_REVEAL, and it does not use the scene size.
                            if (x < 103) {
                                if (check <= -1678791965) {
                                    throw new IllegalStateException();
                                }

                                if (0 <= y) {
                                    if (check <= -1678791965) {
                                        return;
                                    }

                                    if (y < 103) {
                                        if (check <= -1678791965) {
                                            throw new IllegalStateException();
                                        }

                                        int selectedPlane;
                                        if (-1 == 1876928217 * client.overridePlane) {
                                            if (check <= -1678791965) {
                                                throw new IllegalStateException();
                                            }

                                            selectedPlane = CharUtil.topLevelScene.plane * -2066943567;
                                        } else {
                                            selectedPlane = client.overridePlane * 1876928217;
                                        }

                                        int plane = selectedPlane;
                                        // Looks up the loc on this tile in the given layer. A null
                                        // result still lets addLocationDecor try below.
                                        OptionData loc = BoundsUtil.findEntry(CharUtil.topLevelScene, plane, x, y, layer,
                                                1874642795);
                                        if (null != loc) {
                                            if (check <= -1678791965) {
                                                throw new IllegalStateException();
                                            }

                                            // For a loc whose definition is animated,
                                            // addLocationDecor is called and the animation is also
                                            // stored on the loc, whatever addLocationDecor
                                            // returns.
                                            if (ObjectLoader.loadItem(708091383 * loc.id, 2031256419).animated) {
                                                if (check <= -1678791965) {
                                                    throw new IllegalStateException();
                                                }

                                                SceneComparator.addLocationDecor(plane, x, y, type, rotation, layer, animation,
                                                        -1008872583);
                                                loc.animationId = 1553493945 * animation;
                                                return;
                                            }
                                        }

                                        // Otherwise the decor call runs first, and only if it
                                        // returns false does a found loc receive the animation id.
                                        if (SceneComparator.addLocationDecor(plane, x, y, type, rotation, layer, animation, -1293493109)) {
                                            if (check <= -1678791965) {
                                                throw new IllegalStateException();
                                            }

                                            return;
                                        }

                                        if (null != loc) {
                                            if (check <= -1678791965) {
                                                throw new IllegalStateException();
                                            }

                                            loc.animationId = 1553493945 * animation;
                                        }
                                        return;
                                    }
                                }
                            }
                        }

                    } else if (ClientMode.OBJ_DEL == packet) {
                        int position = buffer.readUnsignedByte(-336337810);
                        int x = (position >> 4 & 7) + 2028171531 * chunkBaseX;
                        int y = (position & 7) + chunkBaseY * 1127952831;
                        // OBJ_DEL has no check guard before its reads; its guards come after the
                        // bounds test.
                        int subByte = buffer.readUnsignedByteSub((byte) -36);
                        int id = buffer.readUnsignedShort(275466781);
                        if (x >= 0 && y >= 0) {
                            if (check <= -1678791965) {
                                throw new IllegalStateException();
                            }

                            if (x < 104 && y < 104) {
                                if (check <= -1678791965) {
                                    throw new IllegalStateException();
                                }

                                int plane = -1 == 1876928217 * client.overridePlane ? -2066943567 * CharUtil.topLevelScene.plane : client.overridePlane * 1876928217;
                                // Removes ground item id, together with subByte, from the chosen
                                // plane at x, y.
                                SocialManager.removeGroundItem(plane, x, y, id, subByte, 2066337525);
                                return;
                            }
                        }

                    } else if (ClientMode.SOUND_AREA == packet) {
                        if (check <= -1678791965) {
                            throw new IllegalStateException();
                        }

                        int loops = ByteBuffer2.readUnsignedByteSwapped(buffer, (byte) 1);
                        int position = buffer.readUnsignedByte(-362844702);
                        int x = (position >> 4 & 7) + 2028171531 * chunkBaseX;
                        int y = 1127952831 * chunkBaseY + (position & 7);
                        int delay = buffer.readUnsignedByteAdd((byte) 2);
                        int volume = buffer.readUnsignedByteAdd((byte) 2);
                        int soundId = buffer.readUnsignedShortLE((byte) -124);
                        // Only the low 5 bits form the radius, 0..31. range is one more, so a
                        // radius of 2 accepts camera path tiles within 3 of the source on each
                        // axis.
                        int radius = buffer.readUnsignedByteNeg(1992571982) & 31;
                        if (x >= 0) {
                            if (check <= -1678791965) {
                                throw new IllegalStateException();
                            }

                            if (y >= 0) {
                                if (check <= -1678791965) {
                                    throw new IllegalStateException();
                                }

                                if (x < CharUtil.topLevelScene.sizeX * 1118763905) {
                                    if (check <= -1678791965) {
                                        return;
                                    }

                                    if (y < -1221502571 * CharUtil.topLevelScene.sizeY) {
                                        int range = radius + 1;
                                        // The sound is queued only when the first path tile of
                                        // BezierMath.activeCamera falls inside that
                                        // square. Farther away, it is read and dropped.
                                        if (BezierMath.activeCamera.pathX[0] >= x - range) {
                                            if (check <= -1678791965) {
                                                throw new IllegalStateException();
                                            }

                                            if (BezierMath.activeCamera.pathX[0] <= range + x) {
                                                if (check <= -1678791965) {
                                                    return;
                                                }

                                                if (BezierMath.activeCamera.pathY[0] >= y - range) {
                                                    if (check <= -1678791965) {
                                                        throw new IllegalStateException();
                                                    }

                                                    if (BezierMath.activeCamera.pathY[0] <= range + y) {
                                                        if (check <= -1678791965) {
                                                            throw new IllegalStateException();
                                                        }

                                                        // The sound is also skipped when the area volume
                                                        // from WorldMapElement.iconCache reads 0, or when
                                                        // loops is 0.
                                                        if (WorldMapElement.iconCache.areaVolume((byte) -3) != 0) {
                                                            if (check <= -1678791965) {
                                                                throw new IllegalStateException();
                                                            }

                                                            if (loops > 0) {
                                                                if (check <= -1678791965) {
                                                                    return;
                                                                }

                                                                // The sound queue holds at most 50 entries, and a
                                                                // sound that arrives while it is full is dropped.
                                                                if (421968307 * client.soundCount < 50) {
                                                                    if (check <= -1678791965) {
                                                                        throw new IllegalStateException();
                                                                    }

                                                                    client.soundIds[421968307 * client.soundCount] = soundId;
                                                                    client.sounds[421968307 * client.soundCount] = null;
                                                                    // The position holds x in bits 16 and up, y in bits
                                                                    // 8..15 and the radius in the low byte. Example: x
                                                                    // 51, y 53, radius 2 give 3342336 + 13568 + 2 =
                                                                    // 3355906.
                                                                    client.soundPositions[421968307 * client.soundCount] = radius + (y << 8) + (x << 16);
                                                                    client.soundLoops[421968307 * client.soundCount] = loops;
                                                                    client.soundDelays[421968307 * client.soundCount] = delay;
                                                                    client.soundVolumes[421968307 * client.soundCount] = volume;
                                                                    // The count advances only after all six arrays hold
                                                                    // the new entry, and onSoundAdded runs after that.
                                                                    client.soundCount += 645307771;
                                                                    client.onSoundAdded(-1);
                                                                }
                                                            }
                                                        }

                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    } else if (ClientMode.OBJ_REVEAL == packet) {
                        if (check <= -1678791965) {
                            throw new IllegalStateException();
                        }

                        int position = ByteBuffer2.readUnsignedByteSwapped(buffer, (byte) 1);
                        int x = (position >> 4 & 7) + 2028171531 * chunkBaseX;
                        int y = (position & 7) + chunkBaseY * 1127952831;
                        int subByte = buffer.readUnsignedByteSub((byte) 74);
                        int id = ByteBuffer2.readUnsignedShortSwapped(buffer, -235111871);
                        int defaultPlane = -2066943567 * CharUtil.topLevelScene.plane;
                        // A negative x ends the branch here, before the check guard and the
                        // remaining bounds.
                        if (0 > x) {
                            return;
                        }

                        if (check <= -1678791965) {
                            return;
                        }

                        if (x < 104 && 0 <= y && y < 104) {
                            if (check <= -1678791965) {
                                throw new IllegalStateException();
                            }

                            int selectedPlane;
                            if (-1 == client.overridePlane * 1876928217) {
                                if (check <= -1678791965) {
                                    throw new IllegalStateException();
                                }

                                selectedPlane = defaultPlane;
                            } else {
                                selectedPlane = 1876928217 * client.overridePlane;
                            }

                            // Reveals object id, with subByte, on the chosen plane at x, y.
                            ObjectReveals.revealObject(selectedPlane, x, y, id, subByte, 2083000157);
                            return;
                        }

                    } else {
                        if (ClientMode.OBJ_COUNT == packet) {
                            if (check <= -1678791965) {
                                throw new IllegalStateException();
                            }

                            int position = buffer.readUnsignedByte(-824953939);
                            int x = (position >> 4 & 7) + chunkBaseX * 2028171531;
                            int y = (position & 7) + 1127952831 * chunkBaseY;
                            int id = buffer.readUnsignedShort(292609271);
                            // Two ints in the middle byte order, passed on as the old and new
                            // counts for item id.
                            int oldCount = ByteBuffer2.readIntMiddle(buffer, -1905471453);
                            int newCount = ByteBuffer2.readIntMiddle(buffer, -1905471453);
                            if (x >= 0) {
                                if (check <= -1678791965) {
                                    return;
                                }

                                if (y >= 0) {
                                    if (check <= -1678791965) {
                                        return;
                                    }

                                    if (x < 1118763905 * CharUtil.topLevelScene.sizeX) {
                                        if (check <= -1678791965) {
                                            throw new IllegalStateException();
                                        }

                                        if (y < -1221502571 * CharUtil.topLevelScene.sizeY) {
                                            int selectedPlane;
                                            if (client.overridePlane * 1876928217 == -1) {
                                                if (check <= -1678791965) {
                                                    throw new IllegalStateException();
                                                }

                                                selectedPlane = CharUtil.topLevelScene.plane * -2066943567;
                                            } else {
                                                selectedPlane = 1876928217 * client.overridePlane;
                                            }

                                            // Passes both counts to SoundCodec.updateEntryLevel on
                                            // the chosen plane.
                                            SoundCodec.updateEntryLevel(selectedPlane, x, y, id, oldCount, newCount, -1777565712);
                                            return;
                                        }
                                    }
                                }
                            }

                        } else if (ClientMode.LOC_MERGE == packet) {
                            // LOC_MERGE has no check guard before its reads, so all of its fields
                            // are read before any check can return.
                            int locId = buffer.readUnsignedShortLE((byte) -76);
                            int ushortAdd = buffer.readUnsignedShortAdd(1289992640);
                            int position = buffer.readUnsignedByteAdd((byte) 2);
                            int x = (position >> 4 & 7) + 2028171531 * chunkBaseX;
                            int y = chunkBaseY * 1127952831 + (position & 7);
                            int shape = buffer.readUnsignedByte(744621289);
                            int type = shape >> 2;
                            int rotation = shape & 3;
                            // Same shape split as in LOC_ANIM: the upper six bits are the type,
                            // the low two the rotation, and the type picks the layer.
                            int layer = client.objectLayers[type];
                            byte firstNeg = buffer.readByteNeg((byte) -56);
                            byte secondNeg = buffer.readByteNeg((byte) -115);
                            int playerId = buffer.readUnsignedShortLE((byte) -30);
                            byte subByte = ByteBuffer2.readByteSub(buffer, -1445895965);
                            byte inverseByte = ByteBuffer2.readByteInverse(buffer, 1997858983);
                            int ushort = buffer.readUnsignedShort(663182733);
                            ActorState target;
                            // The local player's id resolves to BezierMath.activeCamera;
                            // any other id is looked up in CharUtil.topLevelScene.players. A player not
                            // found there drops the merge, after the payload has already been
                            // read.
                            if (playerId == client.localPlayerIndex * 1816591673) {
                                if (check <= -1678791965) {
                                    return;
                                }

                                target = BezierMath.activeCamera;
                            } else {
                                target = (ActorState) CharUtil.topLevelScene.players.get(playerId);
                            }

                            if (null != target) {
                                if (check <= -1678791965) {
                                    throw new IllegalStateException();
                                }

                                int selectedPlane;
                                if (1876928217 * client.overridePlane == -1) {
                                    if (check <= -1678791965) {
                                        return;
                                    }

                                    selectedPlane = -2066943567 * CharUtil.topLevelScene.plane;
                                } else {
                                    selectedPlane = 1876928217 * client.overridePlane;
                                }

                                // Every field that was read is passed on, in an order different
                                // from the read order, together with the resolved target actor.
                                SecureRandomLoader.placeLocation(selectedPlane, x, y, type, rotation, layer, locId, ushortAdd, ushort, subByte, secondNeg, inverseByte, firstNeg, target, (short) -26791);
                                return;
                            }
                        }

                        if (ClientMode.LOC_ADD == packet) {
                            if (check <= -1678791965) {
                                throw new IllegalStateException();
                            }

                            int locId = buffer.readUnsignedShort(289796276);
                            int position = ByteBuffer2.readUnsignedByteSwapped(buffer, (byte) 1);
                            int x = 2028171531 * chunkBaseX + (position >> 4 & 7);
                            int y = (position & 7) + chunkBaseY * 1127952831;
                            int swappedByte = ByteBuffer2.readUnsignedByteSwapped(buffer, (byte) 1);
                            int shape = buffer.readUnsignedByte(-1407483512);
                            int type = shape >> 2;
                            int rotation = shape & 3;
                            int layer = client.objectLayers[type];
                            // The option array always has 5 slots. Each option names its own slot,
                            // and a slot of 5 or more is read but discarded. Example: (1, "Open")
                            // then (7, "X") sets options[1] and drops "X". With optionCount 0,
                            // options stays null.
                            int optionCount = buffer.readUnsignedByteAdd((byte) 2);
                            String[] options = null;
                            if (optionCount > 0) {
                                if (check <= -1678791965) {
                                    throw new IllegalStateException();
                                }

                                options = new String[5];

                                for (int i = 0; i < optionCount; i++) {
                                    if (check <= -1678791965) {
                                        throw new IllegalStateException();
                                    }

                                    int slot = buffer.readUnsignedByte(1942585847);
                                    String option = buffer.readString(1956675142);
                                    if (slot >= 0) {
                                        if (check <= -1678791965) {
                                            throw new IllegalStateException();
                                        }

                                        if (slot < 5) {
                                            options[slot] = option;
                                        }
                                    }
                                }
                            }

                            if (x >= 0) {
                                if (check <= -1678791965) {
                                    throw new IllegalStateException();
                                }

                                if (y >= 0) {
                                    if (check <= -1678791965) {
                                        throw new IllegalStateException();
                                    }

                                    // LOC_ADD bounds x and y by the scene's size, not by the fixed
                                    // 104 used for ground items.
                                    if (x < 1118763905 * CharUtil.topLevelScene.sizeX && y < -1221502571 * CharUtil.topLevelScene.sizeY) {
                                        if (check <= -1678791965) {
                                            throw new IllegalStateException();
                                        }

                                        int selectedPlane;
                                        if (client.overridePlane * 1876928217 == -1) {
                                            if (check <= -1678791965) {
                                                throw new IllegalStateException();
                                            }

                                            selectedPlane = -2066943567 * CharUtil.topLevelScene.plane;
                                        } else {
                                            selectedPlane = client.overridePlane * 1876928217;
                                        }

                                        // The new loc is added with the option array that was
                                        // read, which is null when the packet had no options.
                                        LocInstance.addLocation(CharUtil.topLevelScene, selectedPlane, x, y, layer, locId, type, rotation,
                                                swappedByte, options, 0, -1, (byte) -21);
                                    }
                                }
                            }
                        } else if (ClientMode.MAP_ANIM == packet) {
                            if (check <= -1678791965) {
                                throw new IllegalStateException();
                            }

                            int delay = buffer.readUnsignedShortLE((byte) -8);
                            int position = buffer.readUnsignedByteAdd((byte) 2);
                            int x = chunkBaseX * 2028171531 + (position >> 4 & 7);
                            int y = 1127952831 * chunkBaseY + (position & 7);
                            int graphicId = ByteBuffer2.readUnsignedShortSwapped(buffer, -235111871);
                            int height = buffer.readUnsignedByteAdd((byte) 2);
                            if (x >= 0) {
                                if (check <= -1678791965) {
                                    throw new IllegalStateException();
                                }

                                if (y >= 0) {
                                    if (check <= -1678791965) {
                                        return;
                                    }

                                    if (x < 1118763905 * CharUtil.topLevelScene.sizeX) {
                                        if (check <= -1678791965) {
                                            return;
                                        }

                                        if (y < -1221502571 * CharUtil.topLevelScene.sizeY) {
                                            if (check <= -1678791965) {
                                                return;
                                            }

                                            // The position is converted with
                                            // Tile3.regionBaseChecked, and the height byte is
                                            // subtracted from the interpolated ground height at
                                            // that point.
                                            int regionX = Tile3.regionBaseChecked(x, -927950639);
                                            int regionY = Tile3.regionBaseChecked(y, -927950639);
                                            int selectedPlane;
                                            if (-1 == 1876928217 * client.overridePlane) {
                                                if (check <= -1678791965) {
                                                    throw new IllegalStateException();
                                                }

                                                selectedPlane = -2066943567 * CharUtil.topLevelScene.plane;
                                            } else {
                                                selectedPlane = client.overridePlane * 1876928217;
                                            }

                                            int plane = selectedPlane;
                                            GraphicsObjectEntity graphic = new GraphicsObjectEntity(graphicId, plane, regionX, regionY, SceneRenderer.interpolateHeight(CharUtil.topLevelScene, regionX, regionY, plane, -465723201) - height, delay, -1782001115 * client.cycle);
                                            // Graphics are appended to the end of
                                            // CharUtil.topLevelScene.graphics, so they keep the order in
                                            // which they arrived.
                                            CharUtil.topLevelScene.graphicsObjects.addLast(graphic);
                                        }
                                    }
                                }
                            }

                        } else if (ClientMode.LOC_DEL == packet) {
                            // The shape byte comes first here and is read with the Add transform,
                            // unlike the plain read in LOC_ADD and LOC_ANIM.
                            int shape = buffer.readUnsignedByteAdd((byte) 2);
                            int type = shape >> 2;
                            int rotation = shape & 3;
                            int layer = client.objectLayers[type];
                            int position = ByteBuffer2.readUnsignedByteSwapped(buffer, (byte) 1);
                            int x = chunkBaseX * 2028171531 + (position >> 4 & 7);
                            int y = (position & 7) + chunkBaseY * 1127952831;
                            // LOC_DEL has no check guard before its reads, and it bounds the tile
                            // by the scene size.
                            if (x >= 0 && (y >= 0 && x < 1118763905 * CharUtil.topLevelScene.sizeX)) {
                                if (check <= -1678791965) {
                                    throw new IllegalStateException();
                                }

                                if (y < CharUtil.topLevelScene.sizeY * -1221502571) {
                                    if (check <= -1678791965) {
                                        throw new IllegalStateException();
                                    }

                                    int plane = 1876928217 * client.overridePlane == -1 ? CharUtil.topLevelScene.plane * -2066943567
                                            : client.overridePlane * 1876928217;
                                    // LOC_DEL reuses addLocation with a loc id of -1 and no options
                                    // instead of a separate call.
                                    LocInstance.addLocation(CharUtil.topLevelScene, plane, x, y, layer, -1, type, rotation, 31, null,
                                            0, -1, (byte) 0);
                                    return;
                                }
                            }

                        } else if (ClientMode.OBJ_UPDATE == packet) {
                            if (check <= -1678791965) {
                                return;
                            }

                            int position = buffer.readUnsignedByteAdd((byte) 2);
                            int x = (position >> 4 & 7) + chunkBaseX * 2028171531;
                            int y = 1127952831 * chunkBaseY + (position & 7);
                            int quantity = buffer.readUnsignedByteAdd((byte) 2);
                            int id = buffer.readUnsignedShortAdd(-1514668701);
                            // basePlane ignores client.overridePlane, so the quantity search looks
                            // on the scene's own plane, while the later applyEntryByKey call may
                            // use the override plane.
                            int basePlane = CharUtil.topLevelScene.plane * -2066943567;
                            if (x >= 0) {
                                if (check <= -1678791965) {
                                    throw new IllegalStateException();
                                }

                                if (y >= 0) {
                                    if (check <= -1678791965) {
                                        throw new IllegalStateException();
                                    }

                                    if (x < 1118763905 * CharUtil.topLevelScene.sizeX) {
                                        if (check <= -1678791965) {
                                            throw new IllegalStateException();
                                        }

                                        if (y < CharUtil.topLevelScene.sizeY * -1221502571) {
                                            if (check <= -1678791965) {
                                                throw new IllegalStateException();
                                            }

                                            NodeDeque tile = CharUtil.topLevelScene.groundItems[basePlane][x][y];
                                            if (null != tile) {
                                                if (check <= -1678791965) {
                                                    throw new IllegalStateException();
                                                }

                                                // Walks the tile's items from NodeDeque.takeLast
                                                // onwards with next(). The first item whose id
                                                // equals the low 15 bits of id gets the new
                                                // quantity, and the loop stops there. Example: id
                                                // 0x8005 matches an item with id 5.
                                                for (GroundItem item = (GroundItem) NodeDeque.takeLast(tile);
                                                     item != null;
                                                     item = (GroundItem) tile.next()) {
                                                    if (615821129 * item.id == (id & 32767)) {
                                                        if (check <= -1678791965) {
                                                            throw new IllegalStateException();
                                                        }

                                                        item.setQuantity(quantity, (byte) 8);
                                                        break;
                                                    }
                                                }
                                            }

                                            // applyEntryByKey runs whether or not an item on the
                                            // tile matched, and it receives the full id, not the
                                            // masked one.
                                            if (x >= 0) {
                                                if (check <= -1678791965) {
                                                    throw new IllegalStateException();
                                                }

                                                if (y >= 0) {
                                                    if (check <= -1678791965) {
                                                        throw new IllegalStateException();
                                                    }

                                                    if (x < 1118763905 * CharUtil.topLevelScene.sizeX && y < CharUtil.topLevelScene.sizeY * -1221502571) {
                                                        if (check <= -1678791965) {
                                                            throw new IllegalStateException();
                                                        }

                                                        int selectedPlane;
                                                        if (1876928217 * client.overridePlane == -1) {
                                                            if (check <= -1678791965) {
                                                                throw new IllegalStateException();
                                                            }

                                                            selectedPlane = -2066943567 * CharUtil.topLevelScene.plane;
                                                        } else {
                                                            selectedPlane = 1876928217 * client.overridePlane;
                                                        }

                                                        SortHelper.applyEntryByKey(selectedPlane, x, y, id, quantity, 1852629368);
                                                    }
                                                }
                                            }
                                            return;
                                        }
                                    }
                                }
                            }
                        }

                        // Like OBJ_ADD, this branch ends in WorldUtil.addGroundItem. Its tile
                        // bound is the scene size, and its flag is true only when the trailing
                        // byte reads 1.
                        if (ClientMode.OBJ_EDIT == packet) {
                            if (check <= -1678791965) {
                                throw new IllegalStateException();
                            }

                            int subByte = buffer.readUnsignedByteSub((byte) -25);
                            int position = ByteBuffer2.readUnsignedByteSwapped(buffer, (byte) 1);
                            int x = (position >> 4 & 7) + chunkBaseX * 2028171531;
                            int y = chunkBaseY * 1127952831 + (position & 7);
                            int objectId = ByteBuffer2.readUnsignedShortSwapped(buffer, -235111871);
                            int unsignedByte = buffer.readUnsignedByte(-1795373027);
                            int swappedByte = ByteBuffer2.readUnsignedByteSwapped(buffer, (byte) 1);
                            int swappedShort = ByteBuffer2.readUnsignedShortSwapped(buffer, -235111871);
                            int lastSwappedShort = ByteBuffer2.readUnsignedShortSwapped(buffer, -235111871);
                            boolean flag;
                            // This byte is the last field of the packet, so it is read even when
                            // the tile is later rejected.
                            if (buffer.readUnsignedByteNeg(2102308137) == 1) {
                                if (check <= -1678791965) {
                                    return;
                                }

                                flag = true;
                            } else {
                                flag = false;
                            }

                            boolean enabled = flag;
                            if (x >= 0) {
                                if (check <= -1678791965) {
                                    throw new IllegalStateException();
                                }

                                if (y >= 0) {
                                    if (check <= -1678791965) {
                                        throw new IllegalStateException();
                                    }

                                    if (x < CharUtil.topLevelScene.sizeX * 1118763905) {
                                        if (check <= -1678791965) {
                                            return;
                                        }

                                        if (y < CharUtil.topLevelScene.sizeY * -1221502571) {
                                            if (check <= -1678791965) {
                                                throw new IllegalStateException();
                                            }

                                            int selectedPlane;
                                            if (client.overridePlane * 1876928217 == -1) {
                                                if (check <= -1678791965) {
                                                    return;
                                                }

                                                selectedPlane = -2066943567 * CharUtil.topLevelScene.plane;
                                            } else {
                                                selectedPlane = 1876928217 * client.overridePlane;
                                            }

                                            WorldUtil.addGroundItem(selectedPlane, x, y, swappedShort, subByte, unsignedByte, lastSwappedShort, objectId, swappedByte, enabled, (byte) 45);
                                            return;
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
        } catch (RuntimeException ex) {
            // The tag "cl.jh(" covers the whole handler, so any failure in any branch is reported
            // under this one name.
            throw ClientScript.wrapException(ex, "cl.jh(" + ')');
        }
    }

    /**
     * Same as addHitSplatToAll, apart from the pass-through argument.
     */
    void addHitSplatToAllB(int type, int value, int secondaryType, int secondaryValue, int delay) {
        for (int i = 0; i < this.players.size(); i++) {
            ((ActorEntity) this.players.get(i)).addHitSplat(type, value, secondaryType, secondaryValue, -1782001115 * client.cycle, delay, 320158803);
        }

    }

    /**
     * Same as addHitSplatToAll, but wraps any RuntimeException.
     */
    void addHitSplatToAllC(int type, int value, int secondaryType, int secondaryValue, int delay, byte unused) {
        try {
            for (int i = 0; i < this.players.size(); i++) {
                ((ActorEntity) this.players.get(i)).addHitSplat(type, value, secondaryType, secondaryValue, -1782001115 * client.cycle, delay,
                        -611477042);
            }

        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "cl.ag(" + ')');
        }
    }

    /**
     * Same as sendMessage: same rules, same message types, and no onOverheadTextChanged call.
     */
    void sendMessageB(int effects, ChannelKind kind, boolean auto, String text, byte[] iconIndices) {
        boolean sent = false;
        String senderName = null;

        for (int i = 0; i < this.players.size(); i++) {
            ActorState player = (ActorState) this.players.get(i);
            if (player.displayName != null && null != player.appearance) {
                boolean ignored = false;
                if (kind.filterable && ArchiveCache.socialManager.ignoreList.contains(player.displayName, 2079662446)) {
                    ignored = true;
                }

                if (!ignored && 0 == client.publicChatMode * -1671808859 && !player.hidden) {
                    sent = true;
                    senderName = DisplayName.rawTextOf(player.displayName, 1781115659);
                    player.overheadText = text.trim();
                    player.chatColor = -374279047 * (effects >> 8);
                    player.chatEffect = (effects & 255) * -739953329;
                    player.chatCycles = -1955916030;
                    ActorState speaker = player;
                    int[] icons;
                    resolved:
                    {
                        if (iconIndices != null && iconIndices.length != 0 && iconIndices.length <= 8) {
                            int[] resolvedIcons = new int[iconIndices.length];

                            for (int j = 0; j < iconIndices.length; j++) {
                                if (iconIndices[j] >= 0 && iconIndices[j] < ColorSums.COLORS.length) {
                                    resolvedIcons[j] = ColorSums.COLORS[iconIndices[j]];
                                } else {
                                    icons = null;
                                    break resolved;
                                }
                            }

                            icons = resolvedIcons;
                        } else {
                            icons = null;
                        }
                    }

                    speaker.chatIcons = icons;
                    player.chatAuto = auto;
                    player.chatFiltered = player != BezierMath.activeCamera && (kind.filterable && !client.chatFilter.isEmpty() && text.toLowerCase().indexOf(client.chatFilter) == -1);
                }
            }
        }

        if (sent && null != senderName) {
            int messageType;
            if (kind.moderated) {
                if (auto) {
                    messageType = 91;
                } else {
                    messageType = 1;
                }
            } else {
                if (auto) {
                    messageType = 90;
                } else {
                    messageType = 2;
                }
            }

            if (-1921166967 * kind.iconId != -1) {
                ChatLog.addMessage(messageType, Bzip2State.imageTag(kind.iconId * -1921166967, 494144507) + senderName, text,
                        (byte) 7);
            } else {
                ChatLog.addMessage(messageType, senderName, text, (byte) 7);
            }
        }

    }

    /**
     * Starts with three empty action strings, packedPosition 0 and fresh coordinates. The appearance and
     * moveType stay null until they are set.
     */
    PlayerList(int playerIndex) {
        this.playerIndex = -498255639;
        this.packedPosition = 0;
        this.coords = new Tile3();
        this.offsetX = 0;
        this.animOffset = -72970427;
        this.spawnLevel = 1088932493;
        // Three empty strings rather than nulls, so a player built before any setActions call
        // receives non-null entries.
        this.actions = new String[3];
        // Overwrites the placeholder value written first, so the index that was passed in is the
        // one kept.
        this.playerIndex = playerIndex * 498255639;

        for (int i = 0; i < 3; i++) {
            this.actions[i] = "";
        }

    }

    /**
     * Static form of createPlayerSimple: no refreshTarget call and no check argument. The new
     * player shares list.actions, the array itself.
     */
    public static ActorState createPlayerStatic(PlayerList list, int index, Scene scene) {
        if (list == null) {
            list.setSpawnLevel(index, index);
        }

        ActorState player = new ActorState(index);
        if (null != list.appearance) {
            player.decodeAppearance(list.appearance, -2065656880);
        }

        player.targetOrientation = 347968463 * list.offsetX;
        player.targetIndex = list.spawnLevel * 1789665397;
        player.moveTypes[0] = list.moveType;
        player.plane = list.coords.plane * -1538983157;
        player.worldViewId = scene.id * 462594589;
        player.actions = list.actions;
        player.setPosition(list.coords.x * 209378121 - scene.baseX * -1427471673, list.coords.y * -2010145965 - 1397534037 * scene.baseY, (byte) 29);
        return player;
    }

    /**
     * Static form of resetLevel, with exception wrapping.
     */
    public static void resetLevelStatic(PlayerList list, int index, int unused) {
        if (list == null) {
            list.unpackPositionC(index, index);
        }

        try {
            list.packedPosition = index * -940339555;
            list.offsetX = 0;
            list.animOffset = -72970427;
            list.spawnLevel = 1088932493;
            list.flags = 0;
            list.moveType = ResampleMode.ONE;
            list.appearance = null;
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "cl.ay(" + ')');
        }
    }

    /**
     * Starts an exact move for each player. Start and end are the base minus the scene offset,
     * plus the given deltas. With a base X of 3200 and no offset, startX 2 and endX 5 give 3202
     * and 3205. Progress is reset to 0 before beginExactMove reads the end point.
     */
    void updatePositions(int startX, int startY, int endX, int endY, int startCycle, int endCycle, int direction) {
        for (int i = 0; i < this.players.size(); i++) {
            ActorState player = (ActorState) this.players.get(i);
            Scene scene = ActorEntity.getPlayerScene(player, -849875989);
            int x = 209378121 * this.coords.x - scene.baseX * -1427471673;
            int y = this.coords.y * -2010145965 - scene.baseY * 1397534037;
            player.exactMoveStartX = -1255746975 * (x + startX);
            player.exactMoveStartY = -881786113 * (y + startY);
            player.exactMoveEndX = -410965721 * (x + endX);
            player.exactMoveEndY = (endY + y) * -1315189467;
            player.exactMoveStartCycle = startCycle * -1265392101;
            player.exactMoveEndCycle = 912617981 * endCycle;
            player.exactMoveDirection = direction * -855182839;
            player.sequencePathLength = 0;
            ActorState.beginExactMove(player, player.exactMoveEndX * -950421865, player.exactMoveEndY * -1284405587, -1493348539);
        }

    }

    /**
     * Same as updatePositions, apart from the pass-through argument to beginExactMove.
     */
    void updatePositionsB(int startX, int startY, int endX, int endY, int startCycle, int endCycle, int direction) {
        for (int i = 0; i < this.players.size(); i++) {
            ActorState player = (ActorState) this.players.get(i);
            Scene scene = ActorEntity.getPlayerScene(player, -1140451436);
            int x = 209378121 * this.coords.x - scene.baseX * -1427471673;
            int y = this.coords.y * -2010145965 - scene.baseY * 1397534037;
            player.exactMoveStartX = -1255746975 * (x + startX);
            player.exactMoveStartY = -881786113 * (y + startY);
            player.exactMoveEndX = -410965721 * (x + endX);
            player.exactMoveEndY = (endY + y) * -1315189467;
            player.exactMoveStartCycle = startCycle * -1265392101;
            player.exactMoveEndCycle = 912617981 * endCycle;
            player.exactMoveDirection = direction * -855182839;
            player.sequencePathLength = 0;
            ActorState.beginExactMove(player, player.exactMoveEndX * -950421865, player.exactMoveEndY * -1284405587, 509646201);
        }

    }

    /**
     * The list and each player get separate copies of newActions, so editing one later does not
     * affect the others.
     */
    void setActions(String[] newActions) {
        this.actions = Arrays.copyOf(newActions, newActions.length);

        for (int i = 0; i < this.players.size(); i++) {
            ((ActorState) this.players.get(i)).actions = Arrays.copyOf(newActions, newActions.length);
        }

    }

    /**
     * Static form of unpackPositionF. coords is rewritten from packedPosition, and packedPosition
     * is then replaced with the fixed value.
     */
    public static void unpackPositionStatic(PlayerList list, int x, int y, byte check) {
        if (list == null) {
            list.unpackPositionF(x, x, check);
        } else {
            try {
                Tile3.unpackRaw(list.coords, -492345419 * list.packedPosition, x, y);
                list.packedPosition = 940339555;
            } catch (RuntimeException ex) {
                throw ClientScript.wrapException(ex, "cl.aa(" + ')');
            }
        }
    }

    /**
     * Same as updateTargets.
     */
    void updateTargetsB(int start, int end, byte hue, byte saturation, byte lightness, byte amount) {
        for (int i = 0; i < this.players.size(); i++) {
            ActorState player = (ActorState) this.players.get(i);
            player.recolorStartCycle = -1874532093 * start;
            player.recolorEndCycle = -1091731099 * end;
            ColorRange.setAll(player.recolor, hue, saturation, lightness, amount);
        }

    }

    /**
     * Writes the level and each player's targetIndex like setSpawnLevel, but does not call
     * refreshTarget.
     */
    void setSpawnLevelB(int level) {
        this.spawnLevel = level * -1088932493;

        for (int i = 0; i < this.players.size(); i++) {
            ((ActorEntity) this.players.get(i)).targetIndex = level * -469578353;
        }

    }

    /**
     * Stores the three archives and the entry list in static fields of CombatSlotManager and
     * ByteBlock. It returns true unless a RuntimeException is wrapped and thrown.
     */
    public static boolean initStatics(Archive configArchive, Archive modelArchive, Archive spriteArchive, ArrayList entries, byte unused) {
        try {
            CombatSlotManager.primaryTarget = configArchive;
            ByteBlock.pool = modelArchive;
            CombatSlotManager.fallbackTarget = spriteArchive;
            CombatSlotManager.snapshotList = entries;
            return true;
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "cl.ab(" + ')');
        }
    }

    /**
     * Same as setAppearance, except that check must equal 1726757038 or the first player throws.
     */
    void setAppearanceAll(ByteBuffer2 newAppearance, int check) {
        try {
            this.appearance = newAppearance;

            for (int i = 0; i < this.players.size(); i++) {
                if (check != 1726757038) {
                    throw new IllegalStateException();
                }

                ((ActorState) this.players.get(i)).decodeAppearance(this.appearance, -1534488810);
            }

        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "cl.ai(" + ')');
        }
    }

    /**
     * Same steps as unpackPosition.
     */
    void unpackPositionB(int x, int y) {
        Tile3.unpackRaw(this.coords, -492345419 * this.packedPosition, x, y);
        this.packedPosition = 940339555;
    }

    /**
     * Static form of unpackPosition with no null test and no wrapping.
     */
    public static void unpackPositionStaticB(PlayerList list, int x, int y) {
        Tile3.unpackRaw(list.coords, -492345419 * list.packedPosition, x, y);
        list.packedPosition = 940339555;
    }

    /**
     * Unsigned right shift by 12, so the sign bit is not carried down. Example: 8192 gives 2, and
     * -1 gives 1048575.
     */
    public static int getChunkX(int value, int unused) {
        try {
            return value >>> 12;
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "cl.ab(" + ')');
        }
    }

    /**
     * Checked form of setAnimOffset. check must equal 2138807476; otherwise the new offset is
     * stored and the first player throws, leaving the players unchanged.
     */
    void setAnimOffsetCh(int offset, int check) {
        try {
            this.animOffset = offset * 72970427;

            for (int i = 0; i < this.players.size(); i++) {
                if (check != 2138807476) {
                    throw new IllegalStateException();
                }

                ActorEntity entity = (ActorState) this.players.get(i);
                entity.faceDirection = this.animOffset * 418396219;
                if (-754790111 * entity.pathLength == 0) {
                    entity.targetOrientation = this.animOffset * -255579197;
                    entity.refreshSequence((byte) -13);
                }
            }

        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "cl.am(" + ')');
        }
    }

    /**
     * Same steps as unpackPosition.
     */
    void unpackPositionC(int x, int y) {
        Tile3.unpackRaw(this.coords, -492345419 * this.packedPosition, x, y);
        this.packedPosition = 940339555;
    }

    /**
     * Same as setActions, taking the list as an argument.
     */
    public static void setActionsStaticB(PlayerList list, String[] newActions) {
        if (list == null) {
            list.packPositionB();
        }

        list.actions = Arrays.copyOf(newActions, newActions.length);

        for (int i = 0; i < list.players.size(); i++) {
            ((ActorState) list.players.get(i)).actions = Arrays.copyOf(newActions, newActions.length);
        }

    }

    /**
     * Empties players with exception wrapping. There are no despawn events, and the appearance is
     * kept.
     */
    void clearPlayersByte(byte unused) {
        try {
            this.players.clear();
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "cl.ah(" + ')');
        }
    }

    /**
     * Same steps as unpackPosition.
     */
    void unpackPositionD(int x, int y) {
        Tile3.unpackRaw(this.coords, -492345419 * this.packedPosition, x, y);
        this.packedPosition = 940339555;
    }

    /**
     * Same as removePlayer: posts the despawn event first, then removes the first equal entry.
     */
    void removeSpawned(ActorState t, int unused) {
        postDespawn(t);

        try {
            players.remove(t);
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "cl.ad(" + ')');
        }
    }

    /**
     * Same steps as unpackPosition.
     */
    void unpackPositionE(int x, int y) {
        Tile3.unpackRaw(this.coords, -492345419 * this.packedPosition, x, y);
        this.packedPosition = 940339555;
    }

    /**
     * Static form of setSpawnLevelB. It updates targetIndex on each player without calling
     * refreshTarget.
     */
    public static void setSpawnLevelStatic(PlayerList list, int level) {
        if (list == null) {
            list.setAnimOffset(level);
        } else {
            list.spawnLevel = level * -1088932493;

            for (int i = 0; i < list.players.size(); i++) {
                ((ActorEntity) list.players.get(i)).targetIndex = level * -469578353;
            }

        }
    }

    /**
     * Same steps as unpackPosition, with exception wrapping.
     */
    void unpackPositionF(int x, int y, byte unused) {
        try {
            Tile3.unpackRaw(this.coords, -492345419 * this.packedPosition, x, y);
            this.packedPosition = 940339555;
        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "cl.aa(" + ')');
        }
    }

    /**
     * Instance form of moveAll with the same teleport rule. Any check of 20 or more throws at the
     * first player, so only an empty list accepts such a value.
     */
    void moveAllB(ResampleMode mode, byte check) {
        try {
            for (int i = 0; i < this.players.size(); i++) {
                if (check >= 20) {
                    throw new IllegalStateException();
                }

                ActorState player = (ActorState) this.players.get(i);
                Scene scene = ActorEntity.getPlayerScene(player, -1821048708);
                int x = 209378121 * this.coords.x - -1427471673 * scene.baseX;
                int y = -2010145965 * this.coords.y - 1397534037 * scene.baseY;
                ResampleMode effectiveMode = mode;
                int min = 1536;
                int max = 11776;
                if (-1 == -825145433 * scene.id) {
                    if (check >= 20) {
                        throw new IllegalStateException();
                    }

                    if (984932519 * this.playerIndex == client.focusIndex * -307447559) {
                        if (check >= 20) {
                            throw new IllegalStateException();
                        }

                        if (0 == ArchiveCache.fontLoader.focusType * 1837252563) {
                            if (player.x * 406046155 >= min && 413352991 * player.y >= min && player.x * 406046155 < max) {
                                if (check >= 20) {
                                    throw new IllegalStateException();
                                }

                                if (player.y * 413352991 >= max) {
                                    effectiveMode = ResampleMode.NEGATIVE_ONE;
                                }
                            } else {
                                effectiveMode = ResampleMode.NEGATIVE_ONE;
                            }
                        }
                    }
                }

                player.plane = this.coords.plane * -1538983157;
                if (ResampleMode.NEGATIVE_ONE == effectiveMode) {
                    if (check >= 20) {
                        throw new IllegalStateException();
                    }

                    player.setPosition(x, y, (byte) 26);
                } else {
                    player.moveTo(scene, x, y, effectiveMode, -1355657600);
                }
            }

        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "cl.ax(" + ')');
        }
    }

    /**
     * Instance form of setActionsStatic. check must be below 1303541748 once the list holds a
     * player; the list's own copy is stored before that test.
     */
    void setActionsC(String[] newActions, int check) {
        try {
            this.actions = Arrays.copyOf(newActions, newActions.length);

            for (int i = 0; i < this.players.size(); i++) {
                if (check >= 1303541748) {
                    throw new IllegalStateException();
                }

                ((ActorState) this.players.get(i)).actions = Arrays.copyOf(newActions, newActions.length);
            }

        } catch (RuntimeException ex) {
            throw ClientScript.wrapException(ex, "cl.an(" + ')');
        }
    }

}
