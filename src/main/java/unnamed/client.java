/*
 * Drives the whole client from the shell's three hooks: setUp wires this applet into the static
 * holders and starts loading, doCycle advances one game cycle by dispatching on the game state,
 * and draw renders the matching screen. In game, updateGame reads server packets through
 * readPacket and handlePacket, which tries handleInterfacePacket, handleStatePacket and
 * handleChatPacket before its own cases, then steps actors, camera, interfaces, drag and menu and
 * finally flushes the client's queued packets. Menu clicks turn into outgoing packets through
 * menuAction and menuOptionPacket. The static fields are the state these passes and the other
 * classes share, and the public getters expose them to a host through net.runelite.api.Client.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.function.IntPredicate;

import net.runelite.api.hooks.Callbacks;
import net.runelite.api.hooks.DrawCallbacks;
import net.runelite.api.events.CanvasSizeChanged;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.UsernameChanged;
import net.runelite.api.events.VarbitChanged;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The client applet. The shell runs it: setUp() once, then doCycle() at the game rate and draw()
 * once per frame. Most state is static, as the rest of the code reads it through the class.
 * Scaled ints are read as field * K; where this class writes one, it stores value * J with the
 * J that the other writers of the field use.
 */
public final class client extends GameShell implements net.runelite.api.Client {

	/** True when assertions are disabled; the assertion checks in the files are skipped then. */
	static final boolean $assertionsOff = !client.class.desiredAssertionStatus();

	/**
	 * Used only by reportError, which logs the throwable with an empty message.
	 */
	static final Logger logger = LoggerFactory.getLogger(client.class);

	/** Set by the host that embeds the client; null when it runs on its own. */
	static Callbacks callbacks;
	/** A host renderer's, set by such a host; none here, so no reload is asked for its sake. */
	static DrawCallbacks drawCallbacks;

	// ---- cycle counters and game state
	/** Client cycle, read as cycle * -1782001115, advanced once per game cycle. */
	static int cycle;
	/** Frame counter, read as renderCycle * -845860229 and advanced by the scene draw. */
	static int renderCycle;
	/**
	 * Stamped on each chat line added (ChatMessage2.cycle, NodeRegistry.lastEntryCycle); no code
	 * here shows what it counts or its factor, so it stays 0.
	 */
	static int cycleCounter;
	/**
	 * The game cycles since the last frame drawn in game, read as cycleDelta * -895463339: how far
	 * the scene's projectiles, graphics and textures move on in the frame (draw).
	 */
	static int cycleDelta;
	/** The game cycle of the last frame drawn in game. */
	static int drawnCycle;
	static int trackCycle;
	static int lastEntryCycle;
	static int eventCycle;
	/**
	 * Read as gameState * 1764426343 throughout: doCycle loads in 0 and 5 (5 also takes title
	 * input), runs the title in 10, 11 and 50, the login connection in 20, 40, 45 and 50, waits on
	 * the region in 25 and runs the game in 30.
	 */
	static int gameState;
	static WorldMapMode stage = WorldMapMode.STAGE_OPEN_SOUND_ARCHIVES;
	static int stageCounter;
	static int fps;
	/** Adaptive frame pacing (FrameLimiter.computeIndex): nothing here turns it on, so the cycles keep their rate. */
	static long frameIntervalNanos;
	static boolean adaptiveFrameTiming;
	static long resetTimestamp;
	static long idleTimer;
	static long resizeTime;
	/** Read once, as SegmentMover is loaded, into its DURATION: nothing could set it before. */
	static int durationBase;
	static boolean resetting;
	/**
	 * Either this or a non-null pendingLoad makes state 25 call Language.updateLoader before
	 * packets are read.
	 */
	static boolean reloadRequested;
	static boolean refreshPending;
	static boolean redrawPending;
	static ScreenLoad pendingLoad;
	/** A host-asked reload's swap, which the reload asserts is none (Language.updateLoader). */
	static ScreenLoad pendingSwap;
	static boolean loadingActive;
	/** The state a host-asked reload is given; no host here asks one. */
	static SceneState tempState;
	static int loadingCount;
	static int loadingStep;
	static int loadingProgress;
	static int loadingPhase;
	static int loadingTicks;
	static int loadingLimit;
	static int totalCount;
	static int regionLoaderIndex;
	static ArrayList regionLoaders;
	/**
	 * Filled while loading; finishLoading copies it into widgets and then sets it to null.
	 */
	static HashMap loadedFiles;
	static ResourceLoader2 mainLoader;
	/** An archive the memory release unloads (TextMarkup); no code here shows which, so none. */
	static ResourceLoader2 extraStore;
	static final ResourceLoader2[] archiveLoaders = new ResourceLoader2[21];
	/** Gives the loading stage its session table (TableConfig). */
	static TableConfig tableSource = new TableConfig();
	/** Read as hashSalt * 6662443416545452389L; nothing here sets it. */
	static long hashSalt;
	/**
	 * The low-memory mode: fewer ground decorations and tiles, 64-pixel textures, mono sound.
	 * Nothing here turns it on.
	 */
	static boolean lowMemory;
	/**
	 * True when the JVM's maximum heap is over 384 MiB, i.e. over 402653184 bytes.
	 */
	static boolean largeHeap = Runtime.getRuntime().maxMemory() > 384L * 1024L * 1024L;
	static boolean isReady;
	static boolean ready;
	/** Keeps a component drag from starting (ViewportState.startWidgetDrag); nothing here sets it. */
	static boolean offline;
	/** Model options (ModelData); nothing here sets them. */
	static int featureFlags;
	static int modelFlags;
	/**
	 * The overlays drawn above actors, read as flagBits * 1714721535: 1 overhead text, 2 to 8 the
	 * names, 1073741824 the health bars. Scripts turn the first four on and off (ops 3120-3123)
	 * and all off (3124); no op turns the health bars on, so they are on from the start.
	 */
	static int flagBits = 1073741824 * 1113746687;
	/**
	 * Flags nothing here sets: stateFlag (GraphicsObjectEntity.getStateFlag, which nothing calls),
	 * secondaryFlag (set, login reply 6 shows the default text), focusFlag (script op 6518) and
	 * forceExtraFlag (adds 0x200000 to every component's flags).
	 */
	static boolean stateFlag;
	static boolean secondaryFlag;
	static boolean focusFlag;
	static boolean forceExtraFlag;
	static boolean scriptBoolean;

	// ---- world, login and session
	/** The world the client is on, read as currentWorld * -1986114405. */
	static int currentWorld;
	static int worldFlags;
	/** The server environment: 0, the live one, whose ports and host names the code takes; nothing here sets another. */
	static int serverType;
	/** The world applied is a members world (LoginScreen.applyLoginState): its hidden items count. */
	static boolean membersWorld;
	static int membership;
	/** The terms' version to accept (ClientSettings); none is given here, so the terms screen never shows. */
	static int termsVersion;
	static int sessionId;
	/** Runs the login in states 20, 40, 45 and 50; reset as the session handler when the game is left. */
	static LoginConnection loginHandler = new LoginConnection();
	/**
	 * Starts as the very same object as loginHandler, not a copy of it.
	 */
	static LoginConnection sessionHandler = loginHandler;
	static AuthMethods authMethod;
	static int loginRetries;
	static int loginTicks;
	static int loginStep;
	static int loginTimeout;
	static boolean logoutRequested;
	/** The remember-username box: ticked, a good login stores the name; set when a stored name is restored. */
	static boolean rememberUsername;
	/** The date of birth typed on screen 7 rather than on the web page, and already set; nothing here sets them. */
	static boolean dobEntryEnabled;
	static boolean dobAlreadySet;
	static boolean musicPending;
	/** Songs go to CombatSlotManager instead of EntryComparator; nothing here turns it on. */
	static boolean altPlaybackMode;
	/** Contexts no code here reads a member of; none is given. */
	static ClientContext clientContext;
	static ClientContext loaderContext;

	// ---- connection
	/** The game connection and its outgoing packet queue. */
	static PacketWriter connection = new PacketWriter();
	/**
	 * Made on the first packet read and then reused; readPacket sets only its size for each
	 * packet.
	 */
	static Packet currentPacket;
	static ByteBuffer2 byteDecoder = new ByteBuffer2(0);

	// ---- players, npcs and scenes
	static EntityCache scenes = new EntityCache();
	static PlayerSyncDecoder playerList;
	static int localPlayerIndex;
	/** The world view the local player is in, -1 for the top-level one, read as currentSceneId * 999219323. */
	static int currentSceneId = -1 * -865206605;
	static int focusIndex;
	/** The player that varp type 19 selects, -1 for none, read as selectedIndex * 1955567827. */
	static int selectedIndex = -1 * -993231013;
	/** The player's follower NPC, read as followerIndex * -889333833: varp type 17 sets it, -1 none. */
	static int followerIndex;
	static int hintPlayerIndex;
	static int hintNpcIndex;
	static int overridePlane = -1 * -1851229847;
	static int lastPlane;
	/** 2 or more has free-camera mode send the camera's tile every 50 cycles; nothing here sets it. */
	static int sceneStateLevel;
	static boolean dynamicRegion;
	/** Set once the rebuild packet has loaded a region into the view; the local player is drawn only then. Cleared at logout. */
	static boolean regionLoaded;
	static final int[][][] regionTemplates = new int[4][13][13];
	/** Read only to call SceneState's static clears; no instance is needed. */
	static SceneState sceneState;
	static SceneState topLevelSceneState;
	static SceneState subSceneState;
	static SceneLoadTask sceneTask;
	static boolean sceneTaskRunning;
	static boolean sceneLoading;
	/** Pushed by script op 6527; nothing here counts it. */
	static int sceneCounter;
	static int pendingUpdateCount;
	static final int[] pendingUpdateIndices = new int[250];
	static int staleNpcCount;
	static final int[] staleNpcIndices = new int[1000];
	static final ArrayList pendingNpcSpawns = new ArrayList();
	static final ArrayList pendingNpcChanges = new ArrayList();
	static final HashSet pendingMayaIds = new HashSet();
	/** The NPC animations to interpolate; nothing here gives one. */
	static IntPredicate interpolationFilter;
	/** Angle for each 3-bit facing of a new NPC: south-west, south, south-east, west, east, north-west, north, north-east. */
	static final int[] orientations = {256, 0, 1792, 512, 1536, 768, 1024, 1280};
	/** Scene layer of each loc type: walls, wall decorations, objects and ground decorations. */
	static final int[] objectLayers = new int[64];
	static PlayerLook playerLook = new PlayerLook();
	static ArrayList pendingEntries = new ArrayList();
	static int pendingCount;
	static int[] markerX = new int[1000];
	static int[] markerY = new int[1000];
	static Bitmap[] markers = new Bitmap[1000];
	/**
	 * The number of markers in use; clearMarkers resets only this count and leaves old entries in
	 * the arrays.
	 */
	static int markerCount;
	static Object[] markerEntries = new Object[16];
	static Object[] highlightEntries = new Object[16];

	// ---- camera
	static int cameraMode;
	static int cameraYaw;
	/**
	 * Starts at pitch 128, stored in scaled form.
	 */
	static int cameraPitch = 128 * -347974147;
	static int cameraZoom;
	static int yawSpeed;
	static int pitchSpeed;
	static int cameraSpeed;
	static int fastCameraSpeed;
	static int cameraHeightOffset;
	static int followHeight;
	static int focusX;
	static int focusZ;
	static int focusHeight;
	static int lastMouseX;
	static int lastMouseY;
	static int freeCameraVelocity;
	static int freeCameraDirection;
	static int freeCameraVertical;
	static boolean snapFreeCamera;
	/** A camera of its own (SceneComparator) and a lock on the scripts' camera angles (op 5504); nothing here sets them. */
	static boolean customCamera;
	static boolean viewLocked;
	static boolean cameraMoving;
	static boolean cameraTurning;
	static boolean cameraFollowing;
	static boolean cameraLooking;
	static Object cameraPath;
	static Object cameraLookPath;
	static Object cameraTarget;
	static int minZoom = 256;
	static int maxZoom = 320;
	/**
	 * Indexed by CAM_SHAKE's channel byte, 0 to 4; shakeCycle counts the cycles since the shake
	 * began, reset to 0 by CAM_SHAKE and raised by one each game cycle for every channel, enabled
	 * or not.
	 */
	static final boolean[] shakeEnabled = new boolean[5];
	static final int[] shakeJitter = new int[5];
	static final int[] shakeAmplitude = new int[5];
	static final int[] shakeSpeed = new int[5];
	static final int[] shakeCycle = new int[5];
	/**
	 * Set by a "Walk here" entry to the tile walked to, in scaled form; endSession puts it back to
	 * 0.
	 */
	static int destinationX;
	static int destinationY;
	static int compassTarget;
	/**
	 * updateGame lowers it by one each game cycle while it is above 0.
	 */
	static int compassTimer;
	/** Set by MINIMAP_TOGGLE: 0 on, 2 and 5 the minimap black, 3 and up the compass black; 0 and 3 take clicks. */
	static int minimapState;
	static double minimapZoom = 4.0D;
	/** The mouse wheel zooms the minimap (PlayerList.handleMenuClick); nothing here turns it on. */
	static boolean minimapZoomEnabled;
	static int mouseWheelRotation;
	/** The camera's entity (the local player) gets its overhead text, hitsplats and bars; nothing here turns it off. */
	static boolean drawCameraTargetOverlay = true;

	// ---- viewport and projection
	static int viewportX;
	static int viewportY;
	/**
	 * The default viewport is 512 by 334 pixels, each stored in scaled form.
	 */
	static int viewportWidth = 512 * 2027045639;
	static int viewportHeight = 334 * 1141024353;
	/** Screen position of the last projected point, or -1 when it is behind the camera. */
	static int screenX = -1 * -922751905;
	static int screenY = -1 * -919592513;
	static int sceneWidth = 256;
	static int sceneHeight = 256;
	static int canvasWidth = 256;
	static int rangeMinX = 1;
	static int rangeMaxX = 32767;
	static int rangeMinY = 1;
	static int rangeMaxY = 32767;
	static boolean isResizable;
	/** Read by ComponentCanvas.isPanelVisible, which nothing calls. */
	static boolean panelVisible;
	static boolean hideUi;
	static boolean followCursor;
	static boolean showOverlay;
	/** Clears the depth buffer after the scene (Graphics2.renderOverlay); nothing here turns it on. */
	static boolean overlayEnabled;
	static boolean overlayHidden;
	static int overlayTimer;
	static ScriptObject activeOverlay;
	static boolean showHoverText;
	static boolean showTooltips;
	/**
	 * tooltipEnabled lets the loading box over the game view draw (TextureManager.drawTooltip, while
	 * showLoading, which nothing sets). A type 8 component's tooltip shows once tooltipTimer reaches
	 * tooltipDelay; nothing here sets either, so it shows at once.
	 */
	static boolean tooltipEnabled;
	static int tooltipTimer;
	static int tooltipDelay;
	static boolean showLoading;
	static int areaFlag;
	static int hintType;
	static int hintTarget;
	static int hintTileX;
	static int hintTileY;
	static int hintOffsetX;
	static int hintOffsetY;
	static int hintHeight;
	/**
	 * finishLoading copies loadedFiles into it, and it keeps them for the session.
	 */
	static final HashMap widgets = new HashMap();
	/** The NPCs' head icons by sprite group and index (InputSampler); unbounded, as few are drawn. */
	static ExpiringCache headIconCache = new ExpiringCache(-1, null);
	static final HashMap spriteCache = new HashMap();
	static LruCache listCache = new LruCache(64);
	static LruCache shiftTableCache = new LruCache(64);

	// ---- overhead text
	static final int overheadTextCapacity = 50 * -675840435;
	static int overheadTextCount;
	/**
	 * Parallel arrays: entry i of each one describes the same overhead text, and overheadTextCount
	 * of them are in use.
	 */
	static final int[] overheadTextXs = new int[50];
	static final int[] overheadTextYs = new int[50];
	static final int[] overheadTextHalfWidths = new int[50];
	static final int[] overheadTextHeights = new int[50];
	static final int[] overheadTextColors = new int[50];
	static final int[] overheadTextEffects = new int[50];
	static final int[] overheadTextCycles = new int[50];
	static final String[] overheadTexts = new String[50];
	static final int[][] overheadTextColorArrays = new int[50][];
	/** Colours of the first six overhead text colour codes: yellow, red, green, cyan, magenta, white. */
	static final int[] overheadTextColorTable = {0xffff00, 0xff0000, 0xff00, 0xffff, 0xff00ff, 0xffffff};
	static int chatEffectsDisabled;
	static int offSceneEntityLimit;

	// ---- sound queue (at most 50 waiting sounds)
	static int soundCount;
	/**
	 * Parallel arrays: slot i of each one describes one queued sound, and soundCount of them are
	 * in use.
	 */
	static final int[] soundIds = new int[50];
	static final int[] soundLoops = new int[50];
	static final int[] soundDelays = new int[50];
	static final int[] soundPositions = new int[50];
	static final int[] soundVolumes = new int[50];
	static final SoundEffect[] sounds = new SoundEffect[50];
	static final ArrayList trackedIds = new ArrayList();

	// ---- menu and selection
	static Actor2 menu = new Actor2(true);
	static boolean menuOpen;
	/** Hold back the game view's menu entries, and every entry (CollisionMap4.executeCommand); nothing here sets them. */
	static boolean menuSuppressed;
	static boolean actionsDisabled;
	/**
	 * Indexed by player option minus 1: each SET_PLAYER_OP packet fills one slot of all three
	 * arrays through setPlayerOption.
	 */
	static final String[] optionNames = new String[8];
	static final int[] optionLevels = new int[8];
	static final boolean[] optionSelected = new boolean[8];
	static Priority2 priorityLevel = Priority2.LEVEL_ZERO;
	static Priority2 npcAttackOption = Priority2.LEVEL_ZERO;
	static Priority2 topLeftMode = Priority2.LEVEL_ZERO;
	static Priority2 bottomRightMode = Priority2.LEVEL_ZERO;
	static Priority2 currentPriority = Priority2.LEVEL_THREE;
	static Priority2 defaultPriority = Priority2.LEVEL_THREE;
	/** Follower NPCs' options below the others (ClientScript); nothing here sets it. */
	static boolean followerOpsLowPriority;
	/**
	 * An item picked to use (state 1, with its name); nothing here picks one: a component's target
	 * is selected as a spell is (selectTarget).
	 */
	static int itemSelectionState;
	static String selectedItemName;
	static boolean spellSelected;
	static String selectedSpellAction;
	static String selectedSpellName;
	/**
	 * With NameHashEntry.selectedWidgetId, the selected component's item and child that
	 * writeSelectedComponent appends to target packets.
	 */
	static int selectedOption;
	static int selectedChild;
	static int publicChatMode;
	static ChatMode chatMode = ChatMode.PRIMARY;
	static String chatFilter = "";
	static ChatControl messageLog = new ChatControl();
	static SocialManager socialState;
	/**
	 * Three slots each, indexed by the first byte of the clan packets; a full packet with nothing
	 * after the slot empties its slot.
	 */
	static ClanChannelImpl[] channels = new ClanChannelImpl[3];
	static BufferWriter[] settingsSlots = new BufferWriter[3];

	// ---- interfaces and scripts
	static int rootInterfaceId = -1 * -1029510161;
	/**
	 * Sub-interfaces keyed by the packed id of the component they open in; openSubInterface,
	 * IF_CLOSE_SUB and closeSubInterfaces all find them by that key.
	 */
	static NodeHashTable2 openInterfaces = new NodeHashTable2(8);
	static ScriptObject[] rootComponents;
	static int rootCount;
	/**
	 * Per root component slot; drawInterfaces restarts rootCount at 0 every frame, so the slots
	 * are filled again each time.
	 */
	static final int[] rootXs = new int[100];
	static final int[] rootYs = new int[100];
	static final int[] rootWidths = new int[100];
	static final int[] rootHeights = new int[100];
	static final boolean[] rootDirty = new boolean[100];
	static final boolean[] rootDrawn = new boolean[100];
	/** Draw every root component whatever its dirty flag (SwapSongTask); off, as nothing here clears one. */
	static boolean redrawAll;
	static int redrawMode;
	static boolean interfacesDirty;
	static final Object[] slotTargets = new Object[8];
	static final boolean[] slotActive = new boolean[8];
	/**
	 * updateGame drains releaseEventQueue, scriptEventQueue and timerEventQueue, in that order,
	 * every game cycle and then clears mouseEventQueue.
	 */
	static final NodeDeque scriptEventQueue = new NodeDeque();
	static final NodeDeque mouseEventQueue = new NodeDeque();
	static final NodeDeque releaseEventQueue = new NodeDeque();
	static final NodeDeque timerEventQueue = new NodeDeque();
	static final NodeDeque pendingScriptOps = new NodeDeque();
	static final NodeDeque nodeQueue = new NodeDeque();
	static LinkedNodeList pendingQueue = new LinkedNodeList();
	static final HashMap localCache = new HashMap();
	static final HashMap sharedCache = new HashMap();
	static InputEvent scriptEvent;
	static InputEvent pendingScriptEvent;
	static int currentScriptPc = -1;
	static int currentTableId;
	static int scriptTimer;
	static EntryComparator customComparator = new EntryComparator(false);
	/**
	 * Event flags set by IF_SETEVENTS, keyed by (component << 32) + child, one node per key.
	 */
	static NodeHashTable2 flagOverrides = new NodeHashTable2(512);
	/**
	 * While set, a left click on a closed menu does not run the top entry; processDrag clears it,
	 * with clickedWidget, when the drag ends.
	 */
	static ScriptObject draggedWidget;
	static ScriptObject clickedWidget;
	static ScriptObject dragTargetWidget;
	static ScriptObject pendingWidget;
	static ScriptObject focusWidget;
	static ScriptObject renderState;
	static int focusedIndex;
	/**
	 * Set by the input walk when it finds the dragged component and its parent; processDrag clears
	 * both every cycle, so they must be found again each cycle for the drag to stay active.
	 */
	static boolean draggedWidgetFound;
	static int draggedWidgetX;
	static int draggedWidgetY;
	static boolean clickedWidgetFound;
	static int clickedWidgetX;
	static int clickedWidgetY;
	static int dragOffsetX;
	static int dragOffsetY;
	static boolean dragActive;
	static boolean dragMoved;
	static boolean openWidgetDirty;
	static int keyFocusMode;
	static int keyFocusWidgetId;
	/** Whose overhead chat shows (InputSampler): 0 and 3 all but automatic chat, 1 flagged players', 4 all; nothing here sets it. */
	static int interactionMode;
	/** SpeedSmoother.clearRenderFlag marks only components of this tag; no tag is set here, so it marks all. */
	static int activeTag;
	static int clickCount;
	static int cursorState;
	static int cursorCycle;
	static int flashCycles;
	static boolean tabSelected;
	/** The session reset zeroes the variables at once rather than one by one; off. */
	static boolean bulkReset;
	static int scrollX;
	static int scrollY;
	static int targetScrollX;
	static int targetScrollY;
	/** The one goal ClientPreferences.prepareScreenRegion fills and hands out. */
	static final PathGoal screenRegion = new PathGoal(0, 0, 1, 1);
	static Panel editorRenderer = new Panel();
	/** The frame pacing GameShell.run loops on. */
	static FrameLimiter frameHandler;
	static InputBuffer keyboard;
	/** The text fields' key handler: it hands the keys to the field a script focused (op 7208). */
	static final KeyHandler textFields = new KeyHandler();
	static int typedKeyCount;
	/**
	 * Filled by takeTypedKeys, at most 128 keys a cycle; typedKeyCount says how many slots are
	 * current.
	 */
	static final int[] typedKeyCodes = new int[128];
	static final int[] typedKeyChars = new int[128];
	static int varChangeCount;
	/**
	 * Rings of 32: the decoded count masked with 31 picks the slot, so the 33rd change overwrites
	 * the first while the count itself keeps rising.
	 */
	static final int[] changedVars = new int[32];
	static int inventoryChangeCount;
	static final int[] changedInventories = new int[32];
	static int statChangeCount;
	static final int[] changedStats = new int[32];
	/** Raised by a chat line added (ChatControl.sendChatMessage) and the chat packets. */
	static int friendsChangeCycle;
	/**
	 * Each is stamped with the current cycle, in scaled form, by the packets that change its part
	 * of the state.
	 */
	static int clanChangeCycle;
	static int tradeChangeCycle;
	static int miscChangeCycle;
	static int channelChangeCycle;
	static int settingsChangeCycle;
	/** Nothing here raises these two; a chat line raises friendsChangeCycle, by ChatControl's factor. */
	static int chatChangeCycle;
	static int socialChangeCycle;
	/**
	 * Indexed by UPDATE_STAT's stat byte, 0 to 24.
	 */
	static final int[] statValues = new int[25];
	static final int[] statBaseLevels = new int[25];
	static final int[] statExperience = new int[25];
	static int runEnergy;
	static int weight;
	static int savedPrimaryValue = -1 * 630115845;
	static int savedAlternateValue;
	/** HttpFetcher's secure flag: true leaves https to the default socket factory; nothing here sets it. */
	static boolean secureHttp;
	/** The exchange offers, one a slot; logout empties each (RegionState.resetState). */
	static final Display2[] slots = new Display2[8];
	/**
	 * Takes the positions of the scene's entities for the world map each time they are sent; nothing
	 * calls IdComparator.sendEntityUpdates, and none is made.
	 */
	static SplatRenderer pointTracker;
	/** The web message at the address of the host's "news" parameter, fetched from the start. */
	static ResourceLoader news;

	static {
		// Layer by loc type: 0-3 give 0, 4-8 give 1, 9-21 give 2, 22 gives 3, and 23-63 get -1 for
		// none; e.g. type 10 lands in layer 2.
		for (int type = 0; type < objectLayers.length; type++) {
			objectLayers[type] = type <= 3 ? 0 : type <= 8 ? 1 : type <= 21 ? 2 : type == 22 ? 3 : -1;
		}
	}

	// ---- the shell's hooks

	/**
	 * Registers this applet with the holders the other classes reach it through, opens the cache
	 * and the update-server loader, and starts the loading stages at game state 0 and the fetch of
	 * the web message (news), which each cycle then moves on.
	 */
	@Override
	protected void setUp() {
		// Every holder gets this same instance first, as the calls below and later cycles reach
		// the client through them.
		ParallelArrays.client = this;
		ParallelArrays.clientRef = this;
		ClientHolder2.clientRef = this;
		ClientHolder2.clientInstance = this;
		ClientHolder2.instance = this;
		ClientHolder.clientRef = this;
		// Kept when it already exists, so a second setUp reuses the same buffer.
		if (keyboard == null) {
			keyboard = new InputBuffer();
		}
		// Registered once here; text field keys reach the field a script focused through this
		// handler.
		registerKeyListener(textFields);
		regionLoaders = new ArrayList();
		// One SocialManager held under two names: chatAllowed reads it through ArchiveCache while
		// the packet handlers use socialState.
		socialState = ArchiveCache.socialManager = new SocialManager(EntryComparator2.activeWidget);
		// Sets the host, world and ports that connectUpdateServer uses from the first cycle on.
		readParameters();
		// Non-null from here on, so every doCycle connects and pumps it.
		RestRequest.sharedStream = new ResourceLoader4();
		RegionLoader.logout((byte) 0);
		// Read only now: the preferences file lies in the cache directory that logout opens.
		WorldMapElement.iconCache = ClientSettings.current;
		news = new ResourceLoader();
		// Only started here: doCycle dispatches the load every cycle, and draw and openNews use
		// the message on the title.
		news.beginLoad(getParameter("news"), "", MapUtils.urlLoader, 0);
	}

	/**
	 * Takes the world, its host and ports, the world-list address and the language from the applet
	 * parameters the host passes: world, host, port, port2 (the second port; the first when absent),
	 * worldlist, web (the web pages' address) and language (the id Language.VALUES is indexed by).
	 * The ports are kept as LoginScreen.applyLoginState keeps a picked world's.
	 */
	void readParameters() {
		HttpResponse.defaultBody = getParameter("host");
		// Integer.parseInt throws NumberFormatException for a missing or non-numeric world, port
		// or language parameter, which aborts setUp.
		currentWorld = Integer.parseInt(getParameter("world")) * -1222985325;
		int port = Integer.parseInt(getParameter("port"));
		String port2 = getParameter("port2");
		BezierMath.pendingCount = port * 330301213;
		// Without port2 both ports are the same: port 40000 alone gives 40000 as first and second
		// port.
		BoundingBox.instanceCount = (port2 == null ? port : Integer.parseInt(port2)) * -28179705;
		// The current port starts as the first; connectUpdateServer swaps between the two after
		// each failed open.
		SpriteLoader.loadCount = BezierMath.pendingCount * 1284372675;
		AbstractNodeStore.lastText = getParameter("worldlist");
		Widget2.webAddress = getParameter("web");
		// A language id outside Language.VALUES throws ArrayIndexOutOfBoundsException.
		AnimMaya.language = Language.VALUES[Integer.parseInt(getParameter("language"))];
	}

	/**
	 * One game cycle: the update-server socket and the disk worker are pumped, then the loading
	 * stages run, the title screen takes its input, or the game runs its cycle and plays its queued
	 * sounds; last the music queue takes its step.
	 */
	@Override
	protected void doCycle() {
		// Raises the cycle by one in its scaled form; getGameCycle and the handlers read it
		// decoded.
		cycle += 1746205101;
		// Connecting before the pump lets a connection attached this cycle be pumped at once.
		if (RestRequest.sharedStream != null) {
			connectUpdateServer(RestRequest.sharedStream);
			ResourceLoader4.pumpStatic(RestRequest.sharedStream, (byte) 0);
		}
		ResourceLoader3.deliverCompleted();
		// The news fetch moves on in every state, in game too.
		news.dispatchLoad(MapUtils.urlLoader);
		// Read once: a state change made during this cycle, e.g. by a packet handler, takes effect
		// in both checks only on the next cycle.
		int state = gameState * 1764426343;
		if (state == 0) {
			Language.advanceLoading(0);
		} else if (state == 5) {
			Language.advanceLoading(0);
			TileMaskSet.handleLoginInput(this, FontHolder.boldFont, DirectionalComparator.smallFont, -1);
		} else if (state == 10 || state == 11 || state == 50) {
			TileMaskSet.handleLoginInput(this, FontHolder.boldFont, DirectionalComparator.smallFont, -1);
			openWorldList();
			openNews();
		} else if (state == 25) {
			// In state 25 a requested reload is driven before packets are read; the rebuild packet
			// then moves the state to 30 in handlePacket.
			if (reloadRequested || pendingLoad != null) {
				Language.updateLoader(0);
			}
			processServerPackets();
		} else if (state == 30) {
			updateGame();
			SoundEffect.playQueuedSounds();
		}
		// Uses the state read at the top, so state 50 runs both the title input above and the
		// login step here.
		if (state == 20 || state == 40 || state == 45 || state == 50) {
			loginHandler.process();
		}
		// Runs in every state, so music moves on while loading and on the title as well.
		CombatSlotManager.runPendingActions();
	}

	/**
	 * The world list that the title's world button asked for (Widget2.loadWorldList only starts
	 * the request, whose state the button shows meanwhile) opens once it has come.
	 */
	static void openWorldList() {
		// loadWorldList is only asked while category is set and the list is closed; each opening
		// starts again at page 0 with no scroll.
		if (Widget2.category != null && !LoginScreen.worldListOpen && Widget2.loadWorldList()) {
			LoginScreen.worldListOpen = true;
			LoginScreen.worldListPage = 0;
			LoginScreen.worldListScroll = 0;
		}
	}

	/**
	 * A left click on the web message that the title shows over its 765-pixel frame opens the
	 * message's link.
	 */
	static void openNews() {
		int state = gameState * 1764426343;
		// Counts only a left click (clickButton 1) in states 10 and 11 with the world list closed,
		// inside the 765 by 503 title frame shifted by LoginScreen.offsetX.
		if ((state == 10 || state == 11) && !LoginScreen.worldListOpen && GlobalState.clickButton * -2120550541 == 1
				&& news.isClickedAt(GlobalState.cursorX * 490628893, GlobalState.cursorY * 1579353789, LoginScreen.offsetX * 1389049225, 0, 765, 503)) {
			Browser.openUrl(news.model.endpoint, true, false, 0);
		}
	}

	/** The update-server socket asked of the request queue, while it opens. */
	static Cache2 updateSocketTask;

	/** True while the loader holds a connection this client handed it. */
	static boolean updateConnected;

	/** Synced time before which no new update-server connection is tried. */
	static long updateRetryTime;

	/**
	 * Keeps the loader attached to the update server: while it has no connection, a socket to the
	 * world's host and current port is asked of the request queue, and once open it is handed to
	 * the loader, which tells the server whether the game is entered and asks again for what was
	 * in flight. A socket that cannot be opened counts as an error and switches to the other port.
	 * After a failed open or a lost connection the next try waits one second for each error and
	 * failed file the loader has counted since its last good file, up to ten.
	 */
	static void connectUpdateServer(ResourceLoader4 loader) {
		// A live connection only marks the flag; the steps below run only while the loader has
		// none.
		if (loader.connection != null) {
			updateConnected = true;
			return;
		}
		long now = WidgetData.getSyncedTime((byte) 4);
		// First cycle after the connection was lost: the retry wait is set once, e.g. 3 errors and
		// 2 failed files give min(5, 10) = 5 seconds.
		if (updateConnected) {
			updateConnected = false;
			updateRetryTime = now + 1000L * Math.min(loader.errorCount * 752566343 + loader.failureCount * -1206201757, 10);
		}
		// No open in flight: one is asked only after the wait and once the request queue exists,
		// and this cycle ends either way.
		if (updateSocketTask == null) {
			if (now >= updateRetryTime && CameraUtil.cameraState != null) {
				updateSocketTask = CameraUtil.cameraState.queueSocket(HttpResponse.defaultBody, SpriteLoader.loadCount * 695303335);
			}
			return;
		}
		// Status 0 means the socket is still opening; it is checked again next cycle.
		if (updateSocketTask.status == 0) {
			return;
		}
		// The task is taken and the field cleared before its result is used, so a failure below
		// leads to a fresh request on a later cycle.
		Cache2 task = updateSocketTask;
		updateSocketTask = null;
		if (task.status == 1) {
			try {
				int state = gameState * 1764426343;
				// The flag is true from state 25 on, except state 50; 40000 and 5000 go to
				// Connection.create as given.
				loader.attach(Connection.create((java.net.Socket) task.result, 40000, 5000), state >= 25 && state != 50);
				return;
			} catch (java.io.IOException e) {
			}
		}
		// Reached when the open failed or attaching threw an IOException: the error count rises by
		// one, in scaled form.
		loader.errorCount -= 712480393;
		int port = SpriteLoader.loadCount * 695303335;
		int first = BezierMath.pendingCount * -1104233675;
		// Swaps the current port: equal to the first, the second is used next, otherwise the
		// first; with ports 40000 and 40001 they alternate, and without port2 the port stays the
		// same.
		SpriteLoader.loadCount = (port == first ? BoundingBox.instanceCount * -830604617 : first) * -1658033385;
		// Recomputed with the raised error count, so a first failure with nothing counted before
		// waits one second.
		updateRetryTime = now + 1000L * Math.min(loader.errorCount * 752566343 + loader.failureCount * -1206201757, 10);
	}

	/** Draws one frame: the loading and title screens before the game, then its interfaces. */
	@Override
	protected void draw(boolean full) {
		int state = gameState * 1764426343;
		if (state == 30) {
			// cycleDelta is the game cycles since the last in-game frame, e.g. frames drawn at
			// cycles 100 and 103 give 3; drawnCycle itself is kept decoded.
			cycleDelta = (cycle * -1782001115 - drawnCycle) * -2068173571;
			drawnCycle = cycle * -1782001115;
			drawInterfaces();
			// Drawn after the interfaces, so the menu lies on top of them.
			if (menuOpen) {
				WidgetPainter.drawMenu(menu);
			}
		} else if (state != 25 && LoginScreen.titleLoaded) {
			ColorUtils.renderFrame(FontCache.regularFont, FontHolder.boldFont, DirectionalComparator.smallFont, 0);
			if ((state == 10 || state == 11) && !LoginScreen.worldListOpen) {
				// Drawn only on login screens 10 and 11 with the world list closed, in the same
				// box openNews tests clicks in.
				news.drawMessage(new FontRenderer[] {DirectionalComparator.smallFont, FontCache.regularFont, FontHolder.boldFont}, LoginScreen.offsetX * 1389049225, 0, 765, 503);
			}
		} else if (state != 25) {
			drawLoadingBar();
		}
	}

	/**
	 * The loading bar as the title draws it, on black, for the stages that run before the title's
	 * art is loaded; its text shows once the fonts are.
	 */
	static void drawLoadingBar() {
		int width = canvasWidth * 107929487;
		int height = SwapSongTask.lastSwapCount * 2099695683;
		// A 304 by 34 box centred on the canvas: on 765 by 503, x = 382 - 152 = 230 and y = 251 -
		// 17 = 234.
		int x = width / 2 - 152;
		int y = height / 2 - 17;
		int progress = LoginScreen.progress * 1560723705;
		Graphics2.fillRect(0, 0, width, height, 0);
		Graphics2.drawRect(x, y, 304, 34, 9179409);
		// The fill starts 2 pixels inside the box and is 30 high; progress is its width in pixels,
		// so 300 fills the inside.
		Graphics2.fillRect(x + 2, y + 2, progress, 30, 9179409);
		if (FontCache.regularFont != null) {
			// White text with its baseline 23 pixels below the box's top, drawn only once a font
			// exists.
			FontCache.regularFont.drawCentered(LoginScreen.statusText, width / 2, y + 23, 16777215, -1);
		}
	}

	/**
	 * The in-game part of a cycle: the server's packets, the compass timer, the friends' world
	 * notices, the actors, the camera and the world map's player tile, the interfaces' input and
	 * drag, the click on the menu and the script events raised by input, and a logout asked for;
	 * last the packets queued go out.
	 */
	static void updateGame() {
		processServerPackets();
		// A packet such as LOGOUT, or a lost connection, can leave state 30; then nothing else of
		// the game cycle runs.
		if (gameState * 1764426343 != 30) {
			return;
		}
		if (compassTimer * -1786385883 > 0) {
			// Counts down by one per cycle and stops at 0.
			compassTimer -= 1718231469;
		}
		// A friend's change of world is told once it has stood for a few seconds.
		socialState.pruneExpired(2087091841);
		// The persisted client variables are written once changed, at most once a minute.
		VarClientStore.autoSaveIfDue(CacheManager.pool, 2087091841);
		// The components' change events compare the change cycles with this cycle's.
		eventCycle = cycle * -1782001115 * -1023831951;
		// The top-level scene's pending loc changes are applied before the actors move.
		LocInstance.runChanges(CharUtil.topLevelScene);
		updateActors();
		// Every channel's counter rises each cycle, enabled or not; CAM_SHAKE puts a channel back
		// to 0 when its shake starts.
		for (int channel = 0; channel < shakeCycle.length; channel++) {
			shakeCycle[channel]++;
		}
		// The camera updates after the actors, so it follows their positions of this cycle.
		CameraMode.updateCamera(287103962);
		StringVarMessage.sendWidgetPacket((short) 0);
		// Keys are taken before the input walk, so the components' key events see this cycle's
		// keys.
		takeTypedKeys();
		processInterfaces();
		// Runs after the input walk, which sets the found flags and drop target processDrag reads.
		processDrag();
		// What the script events change from here is a change for the next pass.
		eventCycle = (cycle * -1782001115 + 1) * -1023831951;
		// Entries of a type over 1000 (examines, demoted options) go below the others.
		Packet.sortMenu(menu, Integer.MIN_VALUE);
		// The sort comes before the click, so the entry a left click runs, the last index, is the
		// top one after sorting.
		processMenuClick();
		// Each queue is drained to empty in turn; an event added to the queue being drained runs
		// in this same pass.
		for (NodeDeque queue : new NodeDeque[] {releaseEventQueue, scriptEventQueue, timerEventQueue}) {
			for (InputEvent event = (InputEvent) queue.poll(); event != null; event = (InputEvent) queue.poll()) {
				SpeedSmoother.runScriptEvent(event, -118564974);
			}
		}
		// Mouse events not run this cycle are dropped.
		mouseEventQueue.clearNodes();
		// A nonzero scriptTimer ends the session instead of flushing, so the packets queued this
		// cycle are not sent.
		if (scriptTimer != 0) {
			scriptTimer = 0;
			endSession();
			return;
		}
		// Sent last, so everything queued by this cycle's handlers goes out in one flush.
		flushPackets();
	}

	// ---- the game connection: the server's packets, the actors' cycle and the menu's actions

	/**
	 * The server packets, each tied to the Token whose size is what its handler reads; -2 is a
	 * two-byte length before the payload and -1 a one-byte one.
	 */
	static final Token REBUILD_NORMAL = Token.TOKEN_4;
	static final Token REBUILD_REGION = Token.TOKEN_5;
	static final Token PLAYER_INFO = Token.TOKEN_10;
	static final Token NPC_INFO_SMALL = Token.TOKEN_12;
	static final Token NPC_INFO_LARGE = Token.TOKEN_17;
	static final Token UPDATE_FRIENDLIST = Token.TOKEN_25;
	static final Token UPDATE_IGNORELIST = Token.TOKEN_26;
	static final Token FRIENDS_CHAT_FULL = Token.TOKEN_27;
	static final Token FRIENDS_CHAT_MEMBER = Token.TOKEN_15;
	/** The first byte is the channel's slot in channels or settingsSlots. */
	static final Token CLAN_CHANNEL_FULL = Token.TOKEN_31;
	static final Token CLAN_CHANNEL_DELTA = Token.TOKEN_53;
	static final Token CLAN_SETTINGS_DELTA = Token.TOKEN_55;
	/**
	 * The slot, then, unless the packet ends there, the settings' stamp (long) and version (int):
	 * settings with no name or members yet, which CLAN_SETTINGS_DELTA fills.
	 */
	static final Token CLAN_SETTINGS_FULL = Token.TOKEN_37;
	/** Two bytes: the south-west tile (x, y) in the view of the zone the next zone packets are in. */
	static final Token UPDATE_ZONE_PARTIAL_FOLLOWS = Token.TOKEN_1;
	/** The zone's tile as above, then zone packets, each its ClientMode ordinal and its payload. */
	static final Token UPDATE_ZONE_PARTIAL_ENCLOSED = Token.TOKEN_21;
	/**
	 * The zone packets sent on their own, by ClientMode ordinal. No token has the size of OBJ_ADD
	 * (15 bytes) or PROJECTILE (19), and the one of 11 bytes goes to OBJ_COUNT, so those three
	 * come only enclosed.
	 */
	static final Token[] zoneTokens = {null, Token.TOKEN_38, Token.TOKEN_99, Token.TOKEN_42, Token.TOKEN_44, null, Token.TOKEN_24, Token.TOKEN_18, Token.TOKEN_7, Token.TOKEN_41, Token.TOKEN_6, null, Token.TOKEN_8};
	/**
	 * Songs: four ushorts, the cycles before the song playing fades out and that its fade takes, then
	 * the same for the new songs' fade in, and the new songs' ids as ushorts, 65535 for none, which
	 * stops the music (OverlayDefinition.addObjectsToScene).
	 */
	static final Token MIDI_SONG = Token.TOKEN_32;
	/** The four fades of MIDI_SONG; the first two songs trade places, as a jingle and its song (ClientProjectile.updateQueues). */
	static final Token MIDI_SWAP = Token.TOKEN_61;
	/** A sound effect: its id as a ushort, the times it plays as a byte, its delay in cycles as a ushort (SortKey.queueEntry). */
	static final Token SYNTH_SOUND = Token.TOKEN_22;
	/**
	 * A world entity (Sequence) by its id (ushort), its world view's too. A new one: its definition
	 * (ushort, ObjectDefinition4.load), its view's size in tiles and its tile in the top-level view
	 * (bytes), then its place from there (SceneHelper.setTilePosition: a format byte, then the x,
	 * height, y and orientation deltas it names) and its view's locs to the end, as a map's loc
	 * file lists them (SceneComparator.decodeOverlays). A known one: its next destination, as
	 * deltas from the last (SceneHelper.readBounds); with nothing after its id, it is gone.
	 */
	static final Token WORLD_ENTITY = Token.TOKEN_68;
	/** The tokens by their code. */
	static final Token[] serverPackets = FlagSet.values(0);
	/**
	 * A player option (setPlayerOption): its number, 1 to 8, a byte 1 when it is ranked below the
	 * other entries, and its name; an empty name takes it off.
	 */
	static final Token SET_PLAYER_OP = Token.TOKEN_63;

	/**
	 * Handles the server packets that have come whole. A lost connection, or a packet its handler
	 * cannot read, ends the session.
	 */
	static void processServerPackets() {
		try {
			// Loops until readPacket reports an incomplete packet, so every whole packet that has
			// come is handled this cycle.
			while (readPacket()) {
			}
		} catch (java.io.IOException e) {
			endSession();
		} catch (RuntimeException e) {
			// The report lists the last three tokens newest first, -1 for an empty slot, and the
			// session then ends.
			ErrorLogger.logClientError(codeOf(connection.previousToken) + "," + codeOf(connection.olderToken) + "," + codeOf(connection.pendingToken), e, 0);
			endSession();
		}
	}

	/** Drops the packet being read and the walk's flag, and returns to the title screen. */
	static void endSession() {
		// Resets the reader, so the next byte read starts a new opcode.
		connection.currentToken = null;
		connection.headerPending = true;
		destinationX = 0;
		BitReader.resetClientState((byte) 0);
	}

	static int codeOf(Token token) {
		// null gives -1; otherwise the token's code, decoded.
		return token == null ? -1 : token.code * 122258383;
	}

	// ---- chat: the chat lines and filter modes the server sends, the player's own, and the keys typed

	/** The chat type (byte), 1 when a name follows (byte), the name, and the text: a line of that type. */
	static final Token MESSAGE_GAME = Token.TOKEN_33;
	/** The sender's name and the text, coded as public chat is: a private message to the player. */
	static final Token MESSAGE_PRIVATE = Token.TOKEN_87;
	/** The recipient's name and the coded text: a private message the player sent. */
	static final Token MESSAGE_PRIVATE_ECHO = Token.TOKEN_88;
	/** The public and trade chat modes (bytes). */
	static final Token CHAT_FILTER_SETTINGS = Token.TOKEN_89;
	/** The private chat mode (byte). */
	static final Token CHAT_FILTER_SETTINGS_PRIVATECHAT = Token.TOKEN_34;
	/**
	 * The chat lines' types besides the code's own (0 a game message, 1 and 2 public chat, 5 a
	 * friend's login): a private message received and sent, and a trade request.
	 */
	static final int PRIVATE_RECEIVED = 3, TRADE_REQUEST = 4, PRIVATE_SENT = 6;
	/** The private and trade chat modes, as publicChatMode: 0 on, 1 friends only, 2 off. */
	static int privateChatMode;
	/**
	 * Stored plain, unlike publicChatMode.
	 */
	static int tradeChatMode;

	/**
	 * Handles a chat packet and says whether it was one. A private message or trade request comes
	 * to the chat history only from a name not ignored and as its mode lets it (chatAllowed).
	 */
	static boolean handleChatPacket(Token token, ByteBufferBlock in, int now) {
		if (token == MESSAGE_GAME) {
			int type = in.readUnsignedByte();
			// The flag byte decides whether a name follows; any value but 1 gives an empty name
			// and reads nothing more.
			String name = in.readUnsignedByte() == 1 ? in.readCStringRaw(1956675142) : "";
			String text = in.readCStringRaw(1956675142);
			// Only trade requests are filtered here; every other game message type always reaches
			// the history.
			if (type != TRADE_REQUEST || chatAllowed(tradeChatMode, name)) {
				ChatLog.addMessage(type, name, text, (byte) 0);
			}
		} else if (token == MESSAGE_PRIVATE || token == MESSAGE_PRIVATE_ECHO) {
			String name = in.readCStringRaw(1956675142);
			// Read with no length cap, then formatted and converted for display before it is
			// stored.
			String text = Canvas2.toDisplay(Timer.formatText(OverlayDefinition.readString(in, Integer.MAX_VALUE), (byte) 0));
			// The player's own sent messages are never filtered.
			if (token == MESSAGE_PRIVATE_ECHO) {
				ChatLog.addMessage(PRIVATE_SENT, name, text, (byte) 0);
			} else if (chatAllowed(privateChatMode, name)) {
				ChatLog.addMessage(PRIVATE_RECEIVED, name, text, (byte) 0);
			}
		} else if (token == CHAT_FILTER_SETTINGS) {
			// The public mode is stored scaled; the trade and private modes are stored plain.
			publicChatMode = in.readUnsignedByte() * 2124082989;
			tradeChatMode = in.readUnsignedByte();
		} else if (token == CHAT_FILTER_SETTINGS_PRIVATECHAT) {
			privateChatMode = in.readUnsignedByte();
		} else {
			return false;
		}
		// Every handled chat packet, filter settings included, stamps friendsChangeCycle with this
		// cycle in scaled form.
		friendsChangeCycle = now * 1219184827;
		return true;
	}

	/** A line from name passes when the name is not ignored and mode is on, or friends only and it is a friend. */
	static boolean chatAllowed(int mode, String name) {
		DisplayName sender = new DisplayName(name, EntryComparator2.activeWidget);
		// Ignored names always fail; mode 2, or any mode besides 0 and 1, rejects everyone. E.g.
		// mode 1 passes a friend and rejects a stranger.
		return !ArchiveCache.socialManager.ignoreList.hasKey(sender) && (mode == 0 || mode == 1 && ArchiveCache.socialManager.friendList.hasKey(sender));
	}

	/** Sends a private message to name: the name, then the text coded as public chat is. */
	static void sendPrivateMessage(String name, String text) {
		Packet packet = TextureSize.createEntry(PacketType.MESSAGE_PRIVATE, connection.cipher, (byte) 0);
		// A 0 byte goes first, ahead of a body whose length is only known after it is written.
		packet.buffer.writeByteRaw(0, 0);
		// start is the position just after that byte, where the body begins.
		int start = packet.buffer.position * -1613605709;
		packet.buffer.writeCString(name, (byte) -1);
		ViewCuller.writeCp1252String(packet.buffer, text, 0);
		// Hands writeByteChecked2 the body length, end minus start; e.g. name and text taking 12
		// bytes give 12.
		packet.buffer.writeByteChecked2(packet.buffer.position * -1613605709 - start, 0);
		connection.queuePacket(packet, 0);
	}

	/** Asks the server for the public, private and trade chat modes, which it sends back as the filter settings. */
	static void sendChatFilters(int publicMode, int privateMode, int tradeMode) {
		Packet packet = TextureSize.createEntry(PacketType.SET_CHAT_FILTERS, connection.cipher, (byte) 0);
		// One byte each, in the order public, private, trade.
		packet.buffer.writeByteRaw(publicMode, 0);
		packet.buffer.writeByteRaw(privateMode, 0);
		packet.buffer.writeByteRaw(tradeMode, 0);
		connection.queuePacket(packet, 0);
	}

	/**
	 * Counts down the cycles the actor's overhead chat stays (150 for a player's chat), which its
	 * effects are drawn by; it goes when they run out.
	 */
	static void countDownOverheadChat(ActorEntity actor) {
		// e.g. chat set for 150 cycles is cleared on the cycle the count reaches 0; a count
		// already at 0 is left alone.
		if (actor.chatCycles * -1200692789 > 0) {
			actor.chatCycles = (actor.chatCycles * -1200692789 - 1) * 845954019;
			// Scaling keeps 0 as 0, so the raw field can be tested against 0.
			if (actor.chatCycles == 0) {
				actor.overheadText = null;
			}
		}
	}

	/**
	 * Takes the keys typed since the last cycle for the components' key events: each one's key code
	 * (-1 for a character) and character (0 for a key).
	 */
	static void takeTypedKeys() {
		int count = 0;
		// At most 128 keys per cycle: the length test comes first, so further keys stay in the
		// keyboard buffer for the next cycle.
		while (count < typedKeyCodes.length && keyboard.pollEvent((byte) 99)) {
			typedKeyCodes[count] = keyboard.currentCode * 64151427;
			typedKeyChars[count] = keyboard.currentChar;
			count++;
		}
		// The count is written once, after the loop, in scaled form.
		typedKeyCount = count * -1993571031;
	}

	/**
	 * Reads one server packet if all of it has come, and hands it to its handler. The opcode is one
	 * byte, or two when the first is 128 or more, each less the next key of the ISAAC stream; the
	 * size is its Token's; the payload lands in the inbound buffer from 0, and currentPacket.size
	 * holds its length. The last three packets are kept for an error report.
	 */
	static boolean readPacket() throws java.io.IOException {
		PacketWriter writer = connection;
		Connection socket = writer.getConnection(0);
		ByteBufferBlock in = writer.inputBuffer;
		// No connection: nothing is read, and processServerPackets stops looping.
		if (socket == null) {
			return false;
		}
		// currentToken stays set between calls while the size or payload is awaited, so a packet
		// split across cycles resumes here without reading its opcode again.
		if (writer.currentToken == null) {
			// headerPending true means the first opcode byte has not been read yet; clearing it
			// keeps a wait for the second byte from reading the first again.
			if (writer.headerPending) {
				if (!socket.isReady(1, (short) 0)) {
					return false;
				}
				socket.readChunk(in.data, 0, 1, (byte) 0);
				writer.headerPending = false;
			}
			in.position = 0;
			if (ByteBufferBlock.isNextSmallStatic(in, (byte) 0)) {
				if (!socket.isReady(1, (short) 0)) {
					return false;
				}
				socket.readChunk(in.data, 1, 1, (byte) 0);
			}
			// Set again so the packet after this one starts by reading a fresh first opcode byte.
			writer.headerPending = true;
			// readSmart takes the one- or two-byte opcode from position 0; an opcode beyond
			// serverPackets throws, and processServerPackets then ends the session.
			writer.currentToken = serverPackets[in.readSmart()];
			// The token's rank is its payload size, or -1 or -2 for a length prefix.
			writer.packetSize = writer.currentToken.rank * -954054933;
		}
		// The prefix read overwrites packetSize, so on a later call these branches are skipped and
		// only the payload wait remains.
		if (writer.packetSize == -1) {
			if (!socket.isReady(1, (short) 0)) {
				return false;
			}
			socket.readChunk(in.data, 0, 1, (byte) 0);
			// One unsigned byte, 0 to 255.
			writer.packetSize = in.data[0] & 255;
		} else if (writer.packetSize == -2) {
			if (!socket.isReady(2, (short) 0)) {
				return false;
			}
			socket.readChunk(in.data, 0, 2, (byte) 0);
			// Big-endian and unsigned: bytes 0x01 and 0x2C give 300.
			writer.packetSize = (in.data[0] & 255) << 8 | in.data[1] & 255;
		}
		// Nothing is consumed until the whole payload is ready, so a handler never sees part of a
		// packet.
		if (!socket.isReady(writer.packetSize, (short) 0)) {
			return false;
		}
		in.position = 0;
		// The payload overwrites the opcode and length bytes at the start of the buffer.
		socket.readChunk(in.data, 0, writer.packetSize, (byte) 0);
		Token token = writer.currentToken;
		writer.currentToken = null;
		// The history shifts before the handler runs, so an error report names the failing packet
		// first.
		writer.pendingToken = writer.olderToken;
		writer.olderToken = writer.previousToken;
		writer.previousToken = token;
		if (currentPacket == null) {
			currentPacket = new Packet();
		}
		currentPacket.size = writer.packetSize * 1168767205;
		handlePacket(token, in, writer.packetSize);
		return true;
	}

	/** Hands the packet in the inbound buffer, size bytes from 0, to the handler of its token. */
	static void handlePacket(Token token, ByteBufferBlock in, int size) {
		// The decoded cycle, handed to the handlers for their change stamps.
		int now = cycle * -1782001115;
		// Interface and logout packets are tried first, then state packets, then chat packets;
		// each returns false for tokens not its own, and the rest are matched below.
		if (handleInterfacePacket(token, in)) {
			return;
		}
		if (handleStatePacket(token, in, size, now)) {
			return;
		}
		if (handleChatPacket(token, in, now)) {
			return;
		}
		if (token == PLAYER_INFO) {
			playerList.decodeSync(in, size, Integer.MAX_VALUE);
		} else if (token == SET_PLAYER_OP) {
			int option = in.readUnsignedByte();
			// Byte 1 ranks the option below the others; any other value leaves it normal.
			boolean low = in.readUnsignedByte() == 1;
			setPlayerOption(option, low, in.readCStringRaw(1956675142));
		} else if (token == NPC_INFO_SMALL || token == NPC_INFO_LARGE) {
			// A new NPC's tile is sent from the local player's.
			if (BezierMath.activeCamera != null) {
				TrigTable.tableIndex = BezierMath.activeCamera.pathX[0] * 310745919;
				ComponentCanvas.counter = BezierMath.activeCamera.pathY[0] * -292924191;
			}
			MobSizeType.readPlayerUpdate(CharUtil.topLevelScene, token == NPC_INFO_LARGE, in, 646357668);
		} else if (token == REBUILD_NORMAL || token == REBUILD_REGION) {
			MapLoader2.loadMapRegions(token == REBUILD_REGION, in, Integer.MIN_VALUE);
			// The first rebuild after login, in state 25, moves the client into the game, state
			// 30.
			if (gameState * 1764426343 == 25) {
				GameStateHandler.changeState(30, (short) 0);
			}
		} else if (token == UPDATE_ZONE_PARTIAL_FOLLOWS || token == UPDATE_ZONE_PARTIAL_ENCLOSED) {
			// Sets the zone base that the following zone packets, enclosed or sent alone, are
			// placed from.
			PlayerList.chunkBaseX = in.readUnsignedByte() * 1306317475;
			PlayerList.chunkBaseY = in.readUnsignedByte() * 356367935;
			// Enclosed packets run to the end of the payload, each led by its ClientMode ordinal;
			// an ordinal past ClientMode.values() throws.
			while (token == UPDATE_ZONE_PARTIAL_ENCLOSED && in.position * -1613605709 < size) {
				PlayerList.handleServerPacket(ClientMode.values()[in.readUnsignedByte()], 0);
			}
		} else if (token == UPDATE_FRIENDLIST) {
			socialState.updateFriends(in, size);
			// Friend and ignore list changes both stamp clanChangeCycle.
			clanChangeCycle = now * -532056595;
		} else if (token == UPDATE_IGNORELIST) {
			socialState.ignoreList.decodeOpsA(in, size);
			IgnoreWidgets.refresh(0);
			clanChangeCycle = now * -532056595;
		} else if (token == FRIENDS_CHAT_FULL) {
			// An empty packet leaves the friends chat; otherwise the chat is made when needed and
			// filled.
			if (size == 0) {
				BackgroundLoader.sharedState = null;
			} else {
				if (BackgroundLoader.sharedState == null) {
					BackgroundLoader.sharedState = new FriendsChat(EntryComparator2.activeWidget, localName);
				}
				BackgroundLoader.sharedState.readFullList(in);
			}
			clanChangeCycle = now * -532056595;
		} else if (token == FRIENDS_CHAT_MEMBER) {
			FriendsChat.readMemberUpdate(BackgroundLoader.sharedState, in);
			clanChangeCycle = now * -532056595;
		} else if (token == CLAN_CHANNEL_FULL) {
			int slot = in.readUnsignedByte();
			// A packet of only the slot byte, size 1, empties the slot.
			channels[slot] = size > 1 ? new ClanChannelImpl(in) : null;
			channelChangeCycle = now * -673321249;
		} else if (token == CLAN_CHANNEL_DELTA) {
			int slot = in.readUnsignedByte();
			ComponentSet delta = new ComponentSet();
			delta.decode(in);
			// The delta is decoded in full before it is applied to the channel in the slot.
			delta.apply(channels[slot]);
			channelChangeCycle = now * -673321249;
		} else if (token == CLAN_SETTINGS_DELTA) {
			int slot = in.readUnsignedByte();
			new NodeGroup(in).readChildrenIf(settingsSlots[slot], (short) 0);
			settingsChangeCycle = now * -2001819005;
		} else if (token == CLAN_SETTINGS_FULL) {
			int slot = in.readUnsignedByte();
			// Size 1 empties the slot, as for the channel packets.
			settingsSlots[slot] = size > 1 ? new BufferWriter(in.readLong(0), in.readInt((byte) 4)) : null;
			settingsChangeCycle = now * -2001819005;
		} else if (token == MIDI_SONG) {
			int fadeOutDelay = in.readUnsignedShort();
			int fadeOut = in.readUnsignedShort();
			int fadeInDelay = in.readUnsignedShort();
			int fadeIn = in.readUnsignedShort();
			ArrayList<Integer> songs = new ArrayList<>();
			// Reads song ids to the end of the payload, turning 65535 into -1.
			while (in.position * -1613605709 < size) {
				int id = in.readUnsignedShort();
				songs.add(id == 65535 ? -1 : id);
			}
			OverlayDefinition.addObjectsToScene(songs, fadeOutDelay, fadeOut, fadeInDelay, fadeIn, 0);
		} else if (token == MIDI_SWAP) {
			ClientProjectile.updateQueues(in.readUnsignedShort(), in.readUnsignedShort(), in.readUnsignedShort(), in.readUnsignedShort(), 0);
		} else if (token == SYNTH_SOUND) {
			// Arguments are evaluated left to right, so the id, times and delay are read in wire
			// order.
			SortKey.queueEntry(in.readUnsignedShort(), in.readUnsignedByte(), in.readUnsignedShort(), (byte) 51);
		} else if (token == WORLD_ENTITY) {
			updateWorldEntity(in, size);
		} else {
			// A token's index in zoneTokens is its ClientMode ordinal; the null entries never
			// match a real token, and an unknown token is ignored.
			int kind = java.util.Arrays.asList(zoneTokens).indexOf(token);
			if (kind != -1) {
				PlayerList.handleServerPacket(ClientMode.values()[kind], 0);
			}
		}
	}

	/**
	 * The server packets that set components, variables, inventories, stats and the hint arrow and
	 * camera shake. A component is its packed id (group << 16 | child) as an int; -1 in the
	 * inventory packets names none.
	 */
	/** Component, then its text. */
	static final Token IF_SETTEXT = Token.TOKEN_59;
	/** Component, then 1 to hide it and 0 to show it. */
	static final Token IF_SETHIDE = Token.TOKEN_3;
	/** Component, then its x and y offsets (signed shorts), laid out again with the top level. */
	static final Token IF_SETPOSITION = Token.TOKEN_46;
	/** Component, then the model id (short). */
	static final Token IF_SETMODEL = Token.TOKEN_28;
	/** Component, the item id (short, 65535 for none) and the quantity (int). */
	static final Token IF_SETOBJECT = Token.TOKEN_23;
	/** Component, the first and last child index (shorts, 65535 for the component itself) and the event flags (int). */
	static final Token IF_SETEVENTS = Token.TOKEN_120;
	/** Varp (short), then its value as a byte or as an int. */
	static final Token VARP_SMALL = Token.TOKEN_19;
	static final Token VARP_LARGE = Token.TOKEN_45;
	/** The argument types ('s' a string, else an int), the arguments in that order, then the script id (int). */
	static final Token RUNCLIENTSCRIPT = Token.TOKEN_60;
	/** Component, inventory (short), the slot count (short), then each slot's item. */
	static final Token UPDATE_INV_FULL = Token.TOKEN_67;
	/** Component, inventory (short), then slot (short) and item, to the end. */
	static final Token UPDATE_INV_PARTIAL = Token.TOKEN_82;
	/** Inventory (short): dropped, its slots read empty. */
	static final Token UPDATE_INV_STOP_TRANSMIT = Token.TOKEN_65;
	/** Stat (byte), its level and base level (bytes) and its experience (int). */
	static final Token UPDATE_STAT = Token.TOKEN_62;
	/** Run energy, in percent (byte). */
	static final Token UPDATE_RUNENERGY = Token.TOKEN_14;
	/** Weight carried, in kilograms (signed short). */
	static final Token UPDATE_RUNWEIGHT = Token.TOKEN_76;
	/**
	 * Type (byte): 0 none, 1 an NPC and 10 a player, by index (short), 2 a tile: x and y (shorts),
	 * the offset in it (bytes, 128 to a tile) and the height (byte); the rest is padding.
	 */
	static final Token HINT_ARROW = Token.TOKEN_47;
	/**
	 * Offer slot (byte), state (byte: the status in bits 0-2, 1 for a sale in bit 3), item (short),
	 * price, quantity, quantity done and coins spent (ints).
	 */
	static final Token UPDATE_OFFER = Token.TOKEN_13;
	/** Shake channel (byte: 0-2 the position, 3 the yaw, 4 the pitch), jitter, amplitude and speed (bytes). */
	static final Token CAM_SHAKE = Token.TOKEN_70;
	/** Stops every camera shake. */
	static final Token CAM_RESET = Token.TOKEN_9;
	/** The minimap's state (client.minimapState), a byte. */
	static final Token MINIMAP_TOGGLE = Token.TOKEN_69;

	/** Handles the packets above; false for any other token. */
	static boolean handleStatePacket(Token token, ByteBufferBlock in, int size, int now) {
		if (token == IF_SETTEXT || token == IF_SETHIDE || token == IF_SETPOSITION || token == IF_SETMODEL || token == IF_SETOBJECT) {
			// One lookup by packed id serves all five packets.
			ScriptObject component = CharUtil.pool.lookup(in.readInt((byte) 4), (byte) 0);
			if (token == IF_SETTEXT) {
				component.text = in.readCStringRaw(1956675142);
			} else if (token == IF_SETHIDE) {
				component.disabled = in.readUnsignedByte() == 1;
			} else if (token == IF_SETPOSITION) {
				// Cast to short first so offsets are signed: 65535 becomes -1.
				component.rawX = (short) in.readUnsignedShort() * -1721084395;
				component.rawY = (short) in.readUnsignedShort() * -1384201475;
				// A moved component lays the whole top-level interface out again, when one is
				// open.
				if (rootInterfaceId * 2020975375 != -1) {
					RegionMath.updateSlot(rootInterfaceId * 2020975375, 1);
				}
			} else if (token == IF_SETMODEL) {
				// Model type 1, in scaled form, then the model id.
				component.modelType = 1 * 427209249;
				component.modelId = in.readUnsignedShort() * 1763876217;
			} else {
				int item = in.readUnsignedShort();
				setObject(component, item == 65535 ? -1 : item, in.readInt((byte) 4));
			}
			// Marks the component to be drawn again after any of the five changes.
			SpeedSmoother.clearRenderFlag(component, 0);
		} else if (token == IF_SETEVENTS) {
			// Widened to long so that shifting by 32 puts the id in the high half of the key.
			long component = in.readInt((byte) 4);
			// Signed, so 65535 reads as -1; with first and last both -1 the loop runs once, for
			// child -1.
			int first = (short) in.readUnsignedShort();
			int last = (short) in.readUnsignedShort();
			int flags = in.readInt((byte) 4);
			for (int child = first; child <= last; child++) {
				// e.g. id 0x00030005 with child 2 gives key 0x0000000300050002.
				long key = (component << 32) + child;
				LinkNode2 old = flagOverrides.findNode(key);
				// An older node for the key is unlinked first, so the table keeps one flags node
				// per key.
				if (old != null) {
					old.unlink();
				}
				flagOverrides.putNode(new IntValueNode(flags), key);
			}
		} else if (token == VARP_SMALL || token == VARP_LARGE) {
			int varp = in.readUnsignedShort();
			// The small form's byte and the large form's int end up in the same stores.
			int value = token == VARP_SMALL ? in.readByte() : in.readInt((byte) 4);
			// Both the varp array and its secondary copy take the value before the config it
			// drives is applied.
			BitMasks.secondaryValues[varp] = value;
			BitMasks.varps[varp] = value;
			SceneRenderer.applyConfig(varp, 0);
			// e.g. the 33rd change, with count 32, lands in slot 32 & 31 = 0.
			changedVars[varChangeCount * -1872308023 & 31] = varp;
			varChangeCount += 1951711609;
		} else if (token == RUNCLIENTSCRIPT) {
			String types = in.readCStringRaw(1956675142);
			// Slot 0 takes the script id, read after the arguments; e.g. types "is" give three
			// slots: id, an int, a string.
			Object[] args = new Object[types.length() + 1];
			for (int i = 1; i < args.length; i++) {
				args[i] = types.charAt(i - 1) == 's' ? in.readCStringRaw(1956675142) : (Object) in.readInt((byte) 4);
			}
			args[0] = in.readInt((byte) 4);
			InputEvent event = new InputEvent();
			event.args = args;
			// The script runs at once, inside the packet handler, not through the event queues.
			SpeedSmoother.runScriptEvent(event, 0);
		} else if (token == UPDATE_INV_FULL || token == UPDATE_INV_PARTIAL) {
			int componentId = in.readInt((byte) 4);
			// -1 names no component, so only the inventory store is updated.
			ScriptObject component = componentId == -1 ? null : CharUtil.pool.lookup(componentId, (byte) 0);
			int inventory = in.readUnsignedShort();
			// A partial update reads no count and loops to the end of the payload instead.
			int count = token == UPDATE_INV_FULL ? in.readUnsignedShort() : 0;
			if (token == UPDATE_INV_FULL) {
				// A full update clears the inventory and gives the component fresh arrays of the
				// new size.
				ItemContainerStore.clearSlots(inventory);
				if (component != null) {
					component.targetIds = new int[count];
					component.targetValues = new int[count];
				}
			}
			for (int i = 0; token == UPDATE_INV_FULL ? i < count : in.position * -1613605709 < size; i++) {
				int slot = token == UPDATE_INV_FULL ? i : in.readUnsignedShort();
				// Items are sent plus one, so 0 is an empty slot (-1 here); the component keeps
				// the sent form.
				int item = in.readUnsignedShort() - 1;
				int quantity = in.readUnsignedByte();
				// 255 means the real quantity follows as an int; e.g. 255 then 1000 gives 1000.
				if (quantity == 255) {
					quantity = in.readInt((byte) 4);
				}
				ItemContainerStore.setItem(inventory, slot, item, quantity);
				// Slots beyond the component's arrays reach only the inventory store.
				if (component != null && slot < component.targetIds.length) {
					component.targetIds[slot] = item + 1;
					component.targetValues[slot] = quantity;
				}
			}
			changedInventories[inventoryChangeCount * -996705221 & 31] = inventory;
			inventoryChangeCount += -1307443981;
		} else if (token == UPDATE_INV_STOP_TRANSMIT) {
			int inventory = in.readUnsignedShort();
			ItemContainerStore.clearContainer(inventory);
			changedInventories[inventoryChangeCount * -996705221 & 31] = inventory;
			inventoryChangeCount += -1307443981;
		} else if (token == UPDATE_STAT) {
			int stat = in.readUnsignedByte();
			// The stat byte indexes arrays of 25, so 0 to 24 are valid.
			statValues[stat] = in.readUnsignedByte();
			statBaseLevels[stat] = in.readUnsignedByte();
			statExperience[stat] = in.readInt((byte) 4);
			changedStats[statChangeCount * -581711817 & 31] = stat;
			statChangeCount += -1157730937;
		} else if (token == UPDATE_RUNENERGY || token == UPDATE_RUNWEIGHT) {
			if (token == UPDATE_RUNENERGY) {
				runEnergy = in.readUnsignedByte() * -1571891271;
			} else {
				// Signed short, so the weight can be negative: 65535 reads as -1.
				weight = (short) in.readUnsignedShort() * 1609671461;
			}
			miscChangeCycle = now * 1472275811;
		} else if (token == HINT_ARROW) {
			int type = in.readUnsignedByte();
			hintType = type * -368666899;
			// Type 0, or any other type, reads nothing more and leaves the earlier targets as they
			// were.
			if (type == 1) {
				hintNpcIndex = in.readUnsignedShort() * -1393811583;
			} else if (type == 10) {
				hintPlayerIndex = in.readUnsignedShort() * 1620919493;
			} else if (type == 2) {
				hintTileX = in.readUnsignedShort() * -1987671235;
				hintTileY = in.readUnsignedShort() * -706780613;
				hintOffsetX = in.readUnsignedByte() * 2074474991;
				hintOffsetY = in.readUnsignedByte() * 157193791;
				hintHeight = in.readUnsignedByte() * 199165619;
			}
		} else if (token == UPDATE_OFFER) {
			int slot = in.readUnsignedByte();
			int state = in.readUnsignedByte();
			Display2 offer = new Display2();
			// e.g. state 11 gives status 11 & 7 = 3 and sale flag 11 >> 3 & 1 = 1.
			offer.setKind(state & 7, 0);
			offer.setStyle((byte) (state >> 3 & 1), 0);
			offer.id = in.readUnsignedShort() * 1102540481;
			offer.offsetX = in.readInt((byte) 4) * 1672379963;
			offer.offsetY = in.readInt((byte) 4) * 43879817;
			offer.layer = in.readInt((byte) 4) * -2138766903;
			offer.depth = in.readInt((byte) 4) * 1272766453;
			// The slot's previous offer is replaced by a new object, not updated.
			slots[slot] = offer;
			tradeChangeCycle = now * -746245993;
		} else if (token == CAM_SHAKE) {
			int channel = in.readUnsignedByte();
			// Enabling also restarts the channel's cycle count at 0.
			shakeEnabled[channel] = true;
			shakeJitter[channel] = in.readUnsignedByte();
			shakeAmplitude[channel] = in.readUnsignedByte();
			shakeSpeed[channel] = in.readUnsignedByte();
			shakeCycle[channel] = 0;
		} else if (token == CAM_RESET) {
			// Only the enabled flags are cleared; jitter, amplitude and speed stay until the next
			// CAM_SHAKE.
			java.util.Arrays.fill(shakeEnabled, false);
		} else if (token == MINIMAP_TOGGLE) {
			minimapState = in.readUnsignedByte() * -696653579;
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Shows the item (-1 for none) on the component with its quantity. An item is set by script op
	 * 2200's own code (LoadTask.applyWidgetAction), its operands pushed as a script pushes them: the
	 * angles, offsets and zoom of its definition, the zoom scaled to the component's width.
	 */
	static void setObject(ScriptObject component, int item, int quantity) {
		// No item: the fields are set directly, e.g. item -1 with quantity 0 clears the shown
		// item.
		if (item == -1) {
			component.itemId = item * -1232617809;
			component.itemQuantity = quantity * -631281661;
			return;
		}
		// Pushed item first, then quantity, then the component's id, for op 2200 to read.
		ScriptStack.pushInt(item);
		ScriptStack.pushInt(quantity);
		ScriptStack.pushInt(component.id * -1224523095);
		LoadTask.applyWidgetAction(2200, null, false, (short) 241);
	}

	/** The local player's name, which the friends chat compares its members' names with. */
	static final ItemSource localName = new ItemSource() {
		// null until the local player exists.
		public DisplayName getModel() {
			return BezierMath.activeCamera == null ? null : BezierMath.activeCamera.displayName;
		}

		public DisplayName getModelByIndex(byte guard) {
			return getModel();
		}
	};

	/** Sends the packets queued this cycle. */
	static void flushPackets() {
		try {
			// A write failure ends the session, as a failed read does.
			connection.flush((byte) -1);
		} catch (java.io.IOException e) {
			endSession();
		}
	}

	/** One cycle of each player and NPC of the top-level view: steps, facing, turning, sequences and overhead chat; and of each world entity: its path. */
	static void updateActors() {
		Scene scene = CharUtil.topLevelScene;
		int now = cycle * -1782001115;
		// Only the active players, by activeIndices; a missing entry is skipped.
		for (int i = 0; i < playerList.activeCount * 52790219; i++) {
			ActorState player = (ActorState) scene.players.get(playerList.activeIndices[i]);
			if (player != null) {
				player.stepAlongPath(now);
				TextureSize.updateMovement(scene, player, now, (byte) 0);
				countDownOverheadChat(player);
			}
		}
		for (int i = 0; i < scene.npcIndices.size(0); i++) {
			ClientNpc npc = (ClientNpc) scene.npcs.get(EntryComparator2.lookupSlot(scene.npcIndices, i));
			if (npc != null) {
				npc.stepAlongPath(now);
				TextureSize.updateMovement(scene, npc, now, (byte) 0);
				countDownOverheadChat(npc);
			}
		}
		// World entities only follow their paths; they get no facing, turning or chat.
		for (int i = 0; i < scene.entityIndices.size(0); i++) {
			Sequence entity = (Sequence) scene.entities.get(IntBuffer.elementOf(scene.entityIndices, i, (short) 0));
			if (entity != null) {
				entity.advancePath(now);
			}
		}
	}

	/** Reads WORLD_ENTITY: makes, moves or removes the entity, kept as the NPCs are in the top-level view. */
	static void updateWorldEntity(ByteBufferBlock in, int size) {
		Scene scene = CharUtil.topLevelScene;
		int id = in.readUnsignedShort();
		// An unknown id means the packet describes a new entity.
		Sequence entity = (Sequence) scene.entities.get(id);
		if (entity == null) {
			ObjectDefinition4 definition = ObjectDefinition4.load(in.readUnsignedShort());
			// Arguments are evaluated left to right, so the two bytes are read in wire order; the
			// new view takes the top-level scene's brightness.
			Scene view = scenes.spawnEntity(id, in.readUnsignedByte(), in.readUnsignedByte(), scene.brightness, ToggleMode.SECOND);
			entity = new Sequence(id, view);
			entity.setPosition(definition);
			// As above, the two bytes are read in wire order before setTilePosition reads the rest
			// of the place.
			SceneHelper.setTilePosition(in, entity.state, in.readUnsignedByte(), in.readUnsignedByte());
			entity.resetPath(entity.state, 0);
			// The locs are placed through the build state of a view other than the top level.
			subSceneState = new SceneState(view);
			// The rest of the payload, from the current position up to size, is copied and decoded
			// as the view's locs.
			SceneComparator.decodeOverlays(view, java.util.Arrays.copyOfRange(in.data, in.position * -1613605709, size), 0, 0, (byte) 7);
			// The entity is registered only after its locs are placed.
			scene.entities.put(entity, id);
			scene.entityIndices.write(id, 0);
		} else if (size > 2) {
			Vector3 destination = new Vector3();
			// The destination starts as a copy of the current one, which readBounds then moves by
			// the deltas.
			destination.copyFrom(entity.getCurrentBuffer(), 0);
			SceneHelper.readBounds(in, destination);
			entity.setPathTo(destination, 0);
		} else {
			// Its world view goes first, then the node itself and its index.
			scenes.removeEntity(entity.world, 0);
			entity.unlink();
			// clear keeps the values: the others are written back over them, each at or before its place.
			int count = scene.entityIndices.size(0);
			scene.entityIndices.clear();
			for (int i = 0; i < count; i++) {
				int index = IntBuffer.elementOf(scene.entityIndices, i, (short) 0);
				if (index != id) {
					scene.entityIndices.write(index, 0);
				}
			}
		}
	}

	/** The scene tile under the mouse when the menu was opened or clicked, for "Walk here". */
	static int menuTileX = -1;
	static int menuTileY = -1;

	/**
	 * The mouse on the menu. Closed, a left click runs the top entry and a right click opens the
	 * menu at the mouse; open, a click runs the entry under it and closes the menu, which also
	 * closes when the mouse moves more than 10 pixels off it. Rows are laid out as
	 * WidgetPainter.drawMenu draws them. The entries are cleared for the next cycle once a
	 * closed menu has had its click.
	 */
	static void processMenuClick() {
		// The menu's position and size are decoded once; only a right click below replaces them.
		int button = GlobalState.clickButton * -2120550541;
		int count = menu.count * -1142993951;
		int left = menu.x * -1196520739;
		int top = menu.y * -1325270167;
		int width = menu.width * -40025367;
		int height = menu.height * -907939499;
		if (menuOpen) {
			int mouseX = GlobalState.mouseX * 659927215;
			int mouseY = GlobalState.mouseY * -95840837;
			// No click while open: the menu stays unless the mouse leaves a 10-pixel margin around
			// it; e.g. a menu at x 100 and 80 wide closes at mouse x 191.
			if (button == 0) {
				if (mouseX < left - 10 || mouseX > left + width + 10 || mouseY < top - 10 || mouseY > top + height + 10) {
					clearMenu(0);
				}
				return;
			}
			int clickX = GlobalState.cursorX * 490628893;
			int clickY = GlobalState.cursorY * 1579353789;
			for (int i = 0; i < count; i++) {
				// Rows count from the bottom: entry count - 1 is the top row at top + 31 and each
				// lower index is 15 pixels further down; with 3 entries, entry 0 is at top + 61.
				int rowY = top + 31 + (count - 1 - i) * 15;
				// A row is hit when the click lies strictly inside the menu's width and strictly
				// between 13 pixels above and 3 below its baseline.
				if (clickX > left && clickX < left + width && clickY > rowY - 13 && clickY < rowY + 3) {
					menuAction(i);
					break;
				}
			}
			// Any click while open closes the menu, whether it hit an entry or not.
			clearMenu(0);
			return;
		}
		// Taken only while the menu is closed, so a "Walk here" picked from an open menu uses the
		// tile from when it opened.
		menuTileX = CharUtil.topLevelScene.clickHelper.mouseTileX;
		menuTileY = CharUtil.topLevelScene.clickHelper.mouseTileY;
		// A press that starts a drag runs its entry when it is let go (processDrag).
		if (button == 1 && count > 0 && draggedWidget == null) {
			menuAction(count - 1);
		} else if (button == 2 && count > 0) {
			// The width fits the title and every label plus 8 pixels; the height is 15 per entry
			// plus 22, e.g. 4 entries make 82.
			width = DirectionalComparator.smallFont.stringWidth(ActionConstants.menuTitle);
			for (int i = 0; i < count; i++) {
				width = Math.max(width, DirectionalComparator.smallFont.stringWidth(menu.getEntryLabel(i, (byte) 0)));
			}
			width += 8;
			height = count * 15 + 22;
			// Centred on the cursor and kept on the canvas; e.g. width 120 at cursor x 20 gives
			// max(0, min(-40, ...)) = 0.
			left = Math.max(0, Math.min(GlobalState.cursorX * 490628893 - width / 2, canvasWidth * 107929487 - width));
			top = Math.max(0, Math.min(GlobalState.cursorY * 1579353789, SwapSongTask.lastSwapCount * 2099695683 - height));
			menu.x = left * -440033931;
			menu.y = top * 1526351065;
			menu.width = width * -1900169895;
			menu.height = height * 1079935997;
			menuOpen = true;
			return;
		}
		// Every other case on a closed menu: the entries go back to a lone Cancel for the next
		// cycle.
		clearMenu(0);
	}

	/**
	 * Runs a menu entry, sending what the code that built it sets out to send: "Walk here" (23)
	 * walks to the tile that was under the mouse, a component's button op (24) runs its content
	 * type's action (TextureSize.handleInterfaceOp: 205 logs out) or, where it has none, goes to
	 * the server, and a close button (26) closes the modal interface
	 * (PlayerListUpdater.flushPlayerUpdates). Other entries go to menuOptionPacket.
	 */
	static void menuAction(int index) {
		int type = menu.types[index];
		// With no tile (menuTileX -1) no walk happens and the entry goes to menuOptionPacket,
		// which sends nothing for type 23.
		if (type == 23 && menuTileX != -1) {
			walkTo(0, 0, menuTileX, menuTileY, 0);
			// The destination is set even when walkTo sent nothing.
			destinationX = menuTileX * 625695611;
			destinationY = menuTileY * -13533213;
		} else if (type == 24) {
			ScriptObject component = CharUtil.pool.lookup(menu.param1s[index], (byte) 0);
			// A component with its own action takes the entry; otherwise, or when param1 names no
			// component, the button goes to the server.
			if (component == null || !TextureSize.handleInterfaceOp(component, (short) 257)) {
				menuOptionPacket(index);
			}
		} else if (type == 26) {
			PlayerListUpdater.flushPlayerUpdates(-707966958);
		} else {
			menuOptionPacket(index);
		}
	}

	/**
	 * Sends what the entry at index stands for, by the type that the scene's entries
	 * (ClientPreferences.addGroundMenuEntries, ClientScript.addNpcOptions, WebLauncher) and the
	 * component entries (MenuOptions) give it, with the menu's arguments: options 1 to 5 of a loc
	 * (3 to 6, 1001), an NPC (9 to 13) and a ground item (18 to 22), a tile as world coordinates;
	 * their examines (1002 to 1004); the selected component's target on a loc (2), an NPC (8), a
	 * player (15), a ground item (17) and a component (58); a button (24, 28, 29), a continue
	 * button (30), a component option (57, 1007, with its sub-option in the high half) and options
	 * 1 to 8 of a player (PLAYER_OPTION_TYPE on: its index, FloatCurve.sendPlayerOption). A type
	 * 2000 higher is the same entry ranked below the others. Picking a target (25) selects its
	 * component; every other entry, Cancel too, ends the selection.
	 */
	static void menuOptionPacket(int index) {
		// e.g. type 2003 becomes 3, loc option 1, so a demoted entry sends the same packet as the
		// plain one.
		int type = menu.types[index] >= 2000 ? menu.types[index] - 2000 : menu.types[index];
		int identifier = menu.identifiers[index];
		int param0 = menu.param0s[index];
		int param1 = menu.param1s[index];
		int itemId = menu.itemIds[index];
		// Picking a target only selects; it sends nothing and keeps the selection, unlike every
		// other entry.
		if (type == 25) {
			ScriptObject widget = CharUtil.pool.getChild(param1, param0, 0);
			if (widget != null) {
				selectTarget(widget);
			}
			return;
		}
		Packet packet = null;
		if (type >= 3 && type <= 6 || type == 1001) {
			// 1001 is loc option 5 and takes the last LOC_OPTIONS entry; type 5 is option 3, index
			// 2.
			packet = tilePacket(PacketType.LOC_OPTIONS[type == 1001 ? 4 : type - 3], identifier, param0, param1);
		} else if (type >= 18 && type <= 22) {
			packet = tilePacket(PacketType.OBJ_OPTIONS[type - 18], identifier, param0, param1);
		} else if (type >= 9 && type <= 13) {
			packet = indexPacket(PacketType.NPC_OPTIONS[type - 9], identifier);
		} else if (type == 2 || type == 17) {
			packet = tilePacket(type == 2 ? PacketType.LOC_TARGET : PacketType.OBJ_TARGET, identifier, param0, param1);
			// Target packets append the selected component after the target.
			writeSelectedComponent(packet);
		} else if (type == 8 || type == 15) {
			packet = indexPacket(type == 8 ? PacketType.NPC_TARGET : PacketType.PLAYER_TARGET, identifier);
			writeSelectedComponent(packet);
		} else if (type == 58) {
			packet = TextureSize.createEntry(PacketType.COMPONENT_TARGET, connection.cipher, (byte) 0);
			writeSelectedComponent(packet);
			writeComponent(packet, param1, param0, itemId);
		} else if (type == 1002 || type == 1004) {
			packet = TextureSize.createEntry(type == 1002 ? PacketType.EXAMINE_LOC : PacketType.EXAMINE_OBJ, connection.cipher, (byte) 0);
			// Examines send only the id; type 1003 looks the NPC up so it can send its definition
			// id instead of its index.
			packet.buffer.writeShort(identifier, (byte) 0);
		} else if (type == 1003) {
			ClientNpc npc = (ClientNpc) ObjectDefinition4.topLevelScene.npcs.get(identifier);
			// An NPC that is gone, or has no definition, sends nothing.
			if (npc != null && npc.composition != null) {
				packet = TextureSize.createEntry(PacketType.EXAMINE_NPC, connection.cipher, (byte) 0);
				packet.buffer.writeShort(npc.composition.id * 519195259, (byte) 0);
			}
		} else if (type == 24 || type == 28 || type == 29) {
			packet = TextureSize.createEntry(PacketType.COMPONENT_BUTTON, connection.cipher, (byte) 0);
			packet.buffer.writeInt(param1, 0);
		} else if (type == 30) {
			packet = TextureSize.createEntry(PacketType.RESUME_PAUSE, connection.cipher, (byte) 0);
			packet.buffer.writeInt(param1, 0);
			packet.buffer.writeShort(param0, (byte) 0);
			// The button shows its wait text, and offers no continue, until its interface closes.
			pendingWidget = CharUtil.pool.getChild(param1, param0, 0);
		} else if (type == 57 || type == 1007) {
			// HeapIterator sends component options itself, so packet stays null here.
			HeapIterator.invokeAction(identifier, param1, param0, itemId, menu.targets[index], (byte) 0);
		} else if (type >= PLAYER_OPTION_TYPE && type < PLAYER_OPTION_TYPE + 8) {
			// e.g. type PLAYER_OPTION_TYPE + 2 sends option 3.
			FloatCurve.sendPlayerOption(type - PLAYER_OPTION_TYPE + 1, identifier, -1489462158);
		}
		if (packet != null) {
			connection.queuePacket(packet, 0);
		}
		// Ends any selection after every entry but picking a target, entries that sent nothing
		// included.
		if (spellSelected) {
			SessionUtil.deselectTarget(0);
		}
	}

	/** The menu type of player option 1; options 2 to 8 follow it (WebLauncher.addPlayerOptionLines). */
	static final int PLAYER_OPTION_TYPE = net.runelite.api.MenuAction.PLAYER_FIRST_OPTION.getId();

	/**
	 * Sets player option 1 to 8 as the other players' menu entries show it: its name (none when
	 * empty), its menu type, and whether it is ranked below the other entries.
	 */
	static void setPlayerOption(int option, boolean low, String name) {
		// option must be 1 to 8; 0 or 9 throws. E.g. option 3 fills index 2 with type
		// PLAYER_OPTION_TYPE + 2.
		optionNames[option - 1] = name.isEmpty() ? null : name;
		optionLevels[option - 1] = PLAYER_OPTION_TYPE + option - 1;
		optionSelected[option - 1] = low;
	}

	/** A packet of type with the id, the scene tile (x, y) in world coordinates and the mode byte, 0. */
	static Packet tilePacket(PacketType type, int id, int x, int y) {
		Scene scene = ObjectDefinition4.topLevelScene;
		Packet packet = TextureSize.createEntry(type, connection.cipher, (byte) 0);
		packet.buffer.writeShort(id, (byte) 0);
		// Scene tile plus the decoded scene base gives world coordinates, e.g. x 10 with base 3200
		// sends 3210.
		packet.buffer.writeShort(x + scene.baseX * -1427471673, (byte) 0);
		packet.buffer.writeShort(y + scene.baseY * 1397534037, (byte) 0);
		packet.buffer.writeByte(0);
		return packet;
	}

	/** A packet of type with an NPC's or a player's index and the mode byte, 0. */
	static Packet indexPacket(PacketType type, int index) {
		Packet packet = TextureSize.createEntry(type, connection.cipher, (byte) 0);
		packet.buffer.writeShort(index, (byte) 0);
		packet.buffer.writeByte(0);
		return packet;
	}

	/** The selected component (RowSpan.notifyLoaded): its id, child and item. */
	static void writeSelectedComponent(Packet packet) {
		writeComponent(packet, NameHashEntry.selectedWidgetId * 365250699, selectedChild * 1855630889, selectedOption * 186839781);
	}

	/** A component as the packets name one: its packed id (int), its child index and its item (shorts). */
	static void writeComponent(Packet packet, int id, int child, int item) {
		// Eight bytes in all: the int id, then two shorts.
		packet.buffer.writeInt(id, 0);
		packet.buffer.writeShort(child, (byte) 0);
		packet.buffer.writeShort(item, (byte) 0);
	}

	/**
	 * Selects the component as the target of the next entry, a spell or an item to use, as its
	 * target op and key do (EntityCache): the entries then offered read its verb and name.
	 */
	static void selectTarget(ScriptObject widget) {
		// Any earlier selection ends first, so one target is selected at a time.
		SessionUtil.deselectTarget(-1779336879);
		RowSpan.notifyLoaded(-1224523095 * widget.id, -437855421 * widget.childIndex, TileItemLayer.extractMask(ObjectFlags.computeFlags(widget, -2107772171), 923388292), 1248876623 * widget.itemId, 423233738);
		selectedSpellAction = ChannelKind.describeName(widget, (byte)(-62));
		// A component whose verb has no name gets EMPTY_NAME, so selectedSpellAction is not left
		// null here.
		if (null == selectedSpellAction) {
			selectedSpellAction = ActionConstants.EMPTY_NAME;
		}
		// The target's name is followed by a white colour tag for the text after it.
		selectedSpellName = widget.targetName + SpeedSmoother.colorTag(16777215, (byte) 25);
	}

	// ---- the instance view: net.runelite.api.Client and what the holders' callers use

	public Callbacks getCallbacks() {
		return callbacks;
	}

	public int getGameCycle() {
		return cycle * -1782001115;
	}

	public int getState() {
		return gameState * 1764426343;
	}

	public boolean isClientThread() {
		// gameThread runs the shell's loop; only calls made on it return true.
		return Thread.currentThread() == gameThread;
	}

	/** Throws unless called on the thread that runs the game loop. */
	public void checkState() {
		if (!isClientThread()) {
			throw new IllegalStateException("must be called on client thread");
		}
	}

	public boolean isMenuOpen() {
		return menuOpen;
	}

	/** The applet itself, for the code that checks the signers of the running class. */
	final Object instanceObject = this;

	/** True while a host renderer draws the scene on the GPU; no host here does. */
	static boolean gpuEnabled;

	public boolean isGpu() {
		return gpuEnabled;
	}

	/**
	 * Leaves game state 0: the fonts stay in widgets for the session, and the loading-stage
	 * results that were only needed to load are dropped.
	 */
	public void finishLoading(byte guard) {
		// Copies before nulling, so a second call finds null and copies nothing.
		if (loadedFiles != null) {
			widgets.putAll(loadedFiles);
		}
		loadedFiles = null;
	}

	/** Caps the size the window may be resized to: 765x503 when fixed, larger when resizable. */
	public void setSizeLimit(int width, int height, int guard) {
		setMaximumSize(new java.awt.Dimension(width, height));
		// The window is found through Swing and may be absent, in which case only the applet is
		// limited.
		java.awt.Window window = javax.swing.SwingUtilities.getWindowAncestor(this);
		if (window != null) {
			window.setMaximumSize(new java.awt.Dimension(width, height));
		}
	}

	private java.awt.datatransfer.Clipboard localClipboard;

	/** The system clipboard, or a clipboard of this client where the machine has none. */
	public java.awt.datatransfer.Clipboard getClipboard(byte guard) {
		// HeadlessException and SecurityException both fall back to a clipboard of this client,
		// made once and reused, so copied text survives within the client.
		try {
			return java.awt.Toolkit.getDefaultToolkit().getSystemClipboard();
		} catch (java.awt.HeadlessException | SecurityException e) {
			if (localClipboard == null) {
				localClipboard = new java.awt.datatransfer.Clipboard("client");
			}
			return localClipboard;
		}
	}

	/** The account state the host reports; this client has no source for it, so none applies. */
	public boolean isLocked(byte guard) {
		return false;
	}

	/** Host account state, as isLocked: no host here reports one. */
	public boolean isDisabled(byte guard) {
		return false;
	}

	/** Host account state that sends the title to its login screen 10: no host here reports one. */
	public boolean isLoginBlocked(byte guard) {
		return false;
	}

	/** Host account state, as isLoginBlocked: no host here reports one. */
	public boolean isLoginPending(byte guard) {
		return false;
	}

	public SpriteLoader loadFrames(int id) {
		return FrameSequence.loadFrameBase(id);
	}

	public Definition getItemDefinition(int id) {
		return SpotType.loadDefinition(id, -2017878162);
	}

	/** The interface component with the packed id (group << 16 | child). */
	public net.runelite.api.widgets.Widget getWidget(int id) {
		return (net.runelite.api.widgets.Widget) CharUtil.pool.lookup(id, -1, 1261691710);
	}

	/** The worlds of the last loaded world list. */
	public Widget2[] getWorldList() {
		return SceneData.codecs;
	}

	public AudioMixer getMixer() {
		return MapIcon.audioMixer;
	}

	/** The chat lines kept for each chat type, keyed by type. */
	@SuppressWarnings("unchecked")
	public java.util.Map<Integer, EntryGroup> getChatLineMap() {
		return NodeRegistry.groups;
	}

	@Override
	public Registry getWorldMap() {
		return ObjectPair.registry;
	}

	@Override
	public int getCameraX() {
		// Each camera and viewport getter decodes its scaled field on every call.
		return CacheHelper.cameraX * -1532322889;
	}

	@Override
	public int getCameraY() {
		return RequestComparator.cameraY * 2017961867;
	}

	@Override
	public int getCameraZ() {
		return LoginScreen.cameraZ * -634553563;
	}

	@Override
	public int getCameraPitch() {
		return SoundCodec.cameraPitch * -719340383;
	}

	@Override
	public int getCameraYaw() {
		return Timer.cameraYaw * 290695197;
	}

	@Override
	public int getScale() {
		return cameraZoom * -1702134339;
	}

	@Override
	public int getViewportXOffset() {
		return viewportX * -45791357;
	}

	@Override
	public int getViewportYOffset() {
		return viewportY * 1577771323;
	}

	@Override
	public int getViewportWidth() {
		return viewportWidth * 1078573751;
	}

	@Override
	public int getViewportHeight() {
		return viewportHeight * 370703777;
	}

	@Override
	public int getPlane() {
		return ObjectDefinition4.topLevelScene.plane * -2066943567;
	}

	@Override
	public int[][][] getTileHeights() {
		return ObjectDefinition4.topLevelScene.heights;
	}

	@Override
	public byte[][][] getTileSettings() {
		return ObjectDefinition4.topLevelScene.flags;
	}

	// ---- static hooks the files call

	private static void post(Object event) {
		// Events are dropped when no host is set.
		if (callbacks != null) {
			callbacks.post(event);
		}
	}

	static void onGameStateChanged(int index) {
		GameStateChanged event = new GameStateChanged();
		// The event carries the decoded state.
		event.setGameState(gameState * 1764426343);
		post(event);
	}

	static void onUsernameChanged(int index) {
		post(new UsernameChanged());
	}

	static void onLoginNameChanged(int index) {
		post(new UsernameChanged());
	}

	static void onUsernameRestored(int index) {
		post(new UsernameChanged());
	}

	static void updateLayout(int index) {
		post(new CanvasSizeChanged());
	}

	static void varpChanged(int varpId) {
		VarbitChanged event = new VarbitChanged();
		event.setVarpId(varpId);
		post(event);
	}

	/** A varp word whose varbit bits were set (FrameTransform): the same event as varpChanged. */
	static void markDirty(int word) {
		varpChanged(word);
	}

	/** Host hook after the camera x moves; no host here listens. */
	static void onCameraXChanged(int index) {
	}

	/** Host hook after the camera height moves; no host here listens. */
	static void onCameraYChanged(int index) {
	}

	/** Host hook after the camera z moves; no host here listens. */
	static void onCameraZChanged(int index) {
	}

	/** Host hook after the camera pitch changes; no host here listens. */
	static void onPitchChanged(int index) {
	}

	/** Host hook after the pitch speed changes; no host here listens. */
	static void onPitchSpeedChanged(int index) {
	}

	/** Host hook after the follow height changes; no host here listens. */
	static void onFollowHeightChanged(int index) {
	}

	/** Host hook after a sound is queued (soundCount grows); no host here listens. */
	static void onSoundAdded(int index) {
	}

	/** Host hook when the loader makes its worker thread; no host here listens. */
	static void onLoaderThreadCreated(int index) {
	}

	/** Host hook when the request queue makes its worker thread; no host here listens. */
	static void onRequestThreadCreated(int index) {
	}

	/** Host hook after openWidgetDirty is cleared; no host here listens. */
	static void resetOpenWidget(int index) {
	}

	/** Host hook after the title sprite loader is dropped; no host here listens. */
	static void releaseTitleAssets(int index) {
	}

	/** Host hook after the title sprite is dropped; no host here listens. */
	static void releaseTitleImages(int index) {
	}

	/** The login form was submitted: the login is made with the username and password. */
	static void prepareLogin(int index) {
		// The login connection is reset before the method is chosen.
		LoginConnection.reset(false, 0);
		authMethod = AuthMethods.standard;
	}

	/** Closes the menu and leaves it only its Cancel entry, as WidgetData.resetOverlayState does. */
	static void clearMenu(int index) {
		menuOpen = false;
		// count is set straight to 0 and a single Cancel entry of type 1006 is added, so the menu
		// is never empty after this.
		menu.count = 0;
		menu.addEntry(ActionConstants.DEFAULT_ACTION, "", 1006, -1, 0, 0, -1, false, -1, (byte) 0);
	}

	/** Host hook after the friends chat (BackgroundLoader.sharedState) is dropped; no host here listens. */
	static void clearHighlights(int index) {
	}

	static void clearMarkers(int index) {
		markerCount = 0;
	}

	/** Host hook before an interface layer is drawn; no host here listens. */
	static void onDrawStart(ScriptObject[] entities, int layer, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, int forcedSlot) {
	}

	/** Host hook after an interface layer is drawn; no host here listens. */
	static void onDrawEnd(ScriptObject[] entities, int layer, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, int forcedSlot) {
	}

	/** Host hook before an interface layer takes its input; no host here listens. */
	static void onProcessWidgets(ScriptObject[] nodes, int layer, int minX, int minY, int maxX, int maxY, int offsetX, int offsetY) {
	}

	/** Host hook before an NPC-info packet is read; no host here listens. */
	static void onUpdateStart(Scene scene, boolean extendedRange, ByteBufferBlock buffer) {
	}

	/** Host hook after an NPC-info packet is read; no host here listens. */
	static void onUpdateEnd(Scene scene, boolean extendedRange, ByteBufferBlock buffer) {
	}

	/** Host hook before a region-rebuild packet is read; no host here listens. */
	static void beforeRegionLoad(boolean dynamic, ByteBufferBlock buffer) {
	}

	/** Host hook after a region-rebuild packet is read; no host here listens. */
	static void afterRegionLoad(boolean dynamic, ByteBufferBlock buffer) {
	}

	/** Host hook when a host-asked scene reload (Language.updateLoader) ends; no host here asks one. */
	static void onLoadComplete(ScreenLoad load) {
	}

	/** Host hook after onLoadComplete; no host here asks a scene reload. */
	static void onLoadReady(ScreenLoad load) {
	}

	static void finishLogout() {
		resetting = false;
	}

	/** Host hook when a background scene task ends (GroupComparator.loadScene, which nothing here starts). */
	static void finishSceneTask(SceneLoadTask task) {
	}

	/** Host hook before a sub-interface is closed; no host here listens. */
	static void notifyClosing(WidgetData clock, boolean unload) {
	}

	/** Host hook with the login reply code, before its message is shown; no host here listens. */
	static void prepareCommand(int command) {
	}

	/** Host hook as a client script starts or resumes; no host here listens. */
	static void trackScript(ClientScript script) {
	}

	/** Host hook after an exchange offer slot is replaced; no host here listens. */
	static void refreshDisplay(int index) {
	}

	/** A varp zeroed by the session reset: the same event as varpChanged. */
	static void refreshVariable(int index) {
		varpChanged(index);
	}

	/** Host hook after a world is applied (LoginScreen.applyLoginState); no host here listens. */
	static void refreshWorldState() {
	}

	/** Host hook after a slot target is cleared; no host here listens. */
	static void resetSlot(int slot) {
	}

	/** Host hook after the logout resets stageCounter; no host here listens. */
	static void clearState() {
	}

	/**
	 * Told once a tile's ground items are piled in the scene (WorldMapRegionRenderer.
	 * updateGroundItemPile), for a host that follows them; nothing here does.
	 */
	static void updateGroundItems(Scene scene, int plane, int x, int y) {
	}

	/** Told once a loc's ambient sound is registered (AnimatedSequence.spawnSequence), for a host; nothing here follows it. */
	static void queueSpawn(int x, int y, int plane, Actions actions, int rotation) {
	}

	/** Registers the ambient sound of a loc being added, as MapUtils.addLoc does. */
	static void bindLoc(SceneState state, int plane, int x, int y, Actions locType, int rotation) {
		AnimatedSequence.spawnSequence(plane, x, y, locType, rotation, (byte) 0);
	}

	static BaseModelNode buildLocModel(SceneData data, ClickHelper locs, Actions locType, int[][] tileHeights, int type, int rotation, int modelType, int modelRotation, int plane, int x, int y, int worldX, int height, int worldY) {
		return locType.buildModel(modelType, modelRotation, tileHeights, worldX, height, worldY);
	}

	/** Host hook that may take a script opcode for itself; no host here takes any. */
	static boolean handleHookedOpcode(int opcode) {
		return false;
	}

	static int runScriptOp(int opcode, ClientScript script, boolean flag, int guard) {
		return PathFinder.runScriptOp(opcode, script, flag, guard);
	}

	static void reportError(Throwable e) {
		logger.error("", e);
	}

	static boolean hasFlag(int flag) {
		// e.g. hasFlag(1) tests overhead text; the initial value has only the health-bar bit set.
		return (flagBits * 1714721535 & flag) != 0;
	}

	static boolean isDateAllowed(java.util.Date date, short guard) {
		// True only for dates strictly before now.
		return date.before(new java.util.Date());
	}

	/** Host account state read as the title comes up (ClientStateHelper.updateLoginScreen): no host here reports one. */
	static boolean isRestricted(client target, int guard) {
		return false;
	}

	/** Host account state, as isRestricted: no host here reports one. */
	static boolean needsAlternateLogin(client target, int guard) {
		return false;
	}

	static int computeSessionKey() {
		// Decodes hashSalt and keeps its low 32 bits.
		return (int) (hashSalt * 6662443416545452389L);
	}

	/** Scene tag of an entity at (x, y): see RestQueryTask.packKey. */
	static long calculateTag(int x, int y, int kind, boolean interactive, int id, int world) {
		return RestQueryTask.packKey(x, y, kind, interactive, id, world, 1486707715);
	}

	static long computeTag(int x, int y, int kind, boolean interactive, int id, int world) {
		return calculateTag(x, y, kind, interactive, id, world);
	}

	static int getTileHeight(Scene scene, int x, int y, int plane) {
		return SceneRenderer.interpolateHeight(scene, x, y, plane, 0);
	}

	/** Converts an angle in radians to the 2048 units of a turn. */
	static int toJagexAngle(double radians) {
		// e.g. π/2 radians rounds to 512; a negative result wraps round through ANGLE_MASK.
		return (int) Math.round(radians * 1024.0D / Math.PI) & TrigTable2.ANGLE_MASK;
	}

	static net.runelite.api.clan.ClanRank toClanRank(int rank) {
		return new net.runelite.api.clan.ClanRank(rank);
	}

	/** Turns the camera to the sector picked on the compass. */
	static void rotateCompass() {
		int yaw = cameraYaw * -1225851743;
		// Adds compassTarget sectors of 128 units each, e.g. target 4 turns the camera 512 units,
		// a quarter turn.
		cameraYaw = (yaw + (compassTarget * 2009465621) * 128 & TrigTable2.ANGLE_MASK) * 1667098465;
	}

	// ---- the interface frame: the top-level interface and the sub-interfaces open in it

	/** Two bytes: the group that becomes the top-level interface. */
	static final Token IF_OPEN_TOP = Token.TOKEN_36;
	/** The component a sub-interface opens in (int), its group (short) and its modal mode (byte). */
	static final Token IF_OPEN_SUB = Token.TOKEN_16;
	/** The component whose sub-interface closes (int). */
	static final Token IF_CLOSE_SUB = Token.TOKEN_49;
	/** No payload: the session ends and the client returns to the title screen. */
	static final Token LOGOUT = Token.TOKEN_2;

	/** Handles the packet when it is one of the interface packets or the logout, and says whether it was. */
	static boolean handleInterfacePacket(Token token, ByteBufferBlock in) {
		if (token == IF_OPEN_TOP) {
			openTopLevel(in.readUnsignedShort());
		} else if (token == IF_OPEN_SUB) {
			int parent = in.readInt((byte) 0);
			int group = in.readUnsignedShort();
			openSubInterface(parent, group, in.readUnsignedByte());
		} else if (token == IF_CLOSE_SUB) {
			WidgetData node = (WidgetData) openInterfaces.get(in.readInt((byte) 0));
			if (node != null) {
				// Closing a component with no open sub-interface is ignored.
				ScriptRunner.clearPlayerState(node, true, 0);
			}
		} else if (token == LOGOUT) {
			// Ends the session through the same path as a failed read.
			endSession();
		} else {
			return false;
		}
		return true;
	}

	/** Makes group the top-level interface, releasing the one before, and lays it out on the canvas. */
	static void openTopLevel(int group) {
		int previous = rootInterfaceId * 2020975375;
		// Reopening the same group keeps its components; a different group releases the old one
		// first.
		if (previous != -1 && previous != group) {
			CharUtil.pool.release(previous, (byte) 6);
		}
		rootInterfaceId = group * -1029510161;
		// Lays the new root out at once.
		RegionMath.updateSlot(group, 1);
	}

	/**
	 * Opens group in the component parent (group << 16 | child) with the modal mode, closing what
	 * was open there, and lays the top-level interface out again with it.
	 */
	static void openSubInterface(int parent, int group, int modalMode) {
		WidgetData node = (WidgetData) openInterfaces.get(parent);
		if (node != null) {
			// Closes what was open there; the flag is true only when the group differs, so
			// reopening the same group passes false.
			ScriptRunner.clearPlayerState(node, node.widgetId * -1760647651 != group, 0);
		}
		node = new WidgetData();
		node.widgetId = group * -1768731595;
		node.modalMode = modalMode * 1508733013;
		// Replaces the table's entry under the parent's packed id.
		openInterfaces.putNode(node, parent);
		if (rootInterfaceId * 2020975375 != -1) {
			RegionMath.updateSlot(rootInterfaceId * 2020975375, 1);
		}
	}

	/**
	 * Closes the sub-interfaces open in the components of group as group closes
	 * (ScriptRunner.clearPlayerState), and theirs in turn. A walk of openInterfaces that closes
	 * nodes as it goes (RegionState, PlayerListUpdater) is stepped past each node closed here.
	 */
	static void closeSubInterfaces(int group) {
		// Scans from the start again after each close, as closing can change the table, and stops
		// once a whole scan finds no child of group; of several matches the last one seen closes
		// first.
		for (WidgetData sub = null; ; sub = null) {
			for (Object node : openInterfaces) {
				// hash is the parent component's packed id, so its high 16 bits are the group:
				// 0x00A20003 belongs to group 0xA2, 162.
				if ((int) ((WidgetData) node).hash >>> 16 == group) {
					sub = (WidgetData) node;
				}
			}
			if (sub == null) {
				return;
			}
			if (openInterfaces.nextNode == sub) {
				openInterfaces.nextNode = sub.next;
			}
			ScriptRunner.clearPlayerState(sub, true, 0);
		}
	}

	/**
	 * The input of the top-level interface and the sub-interfaces open in it, over the whole
	 * canvas (EntityCache.processEntities): the mouse-over component is found again, and the menu
	 * entries and script events are raised.
	 */
	static void processInterfaces() {
		int root = rootInterfaceId * 2020975375;
		if (root == -1) {
			return;
		}
		// Cleared first, so a component loses the mouse-over once the walk no longer finds the
		// mouse on it.
		KeyMap.mouseOverWidget = null;
		InterfaceProcessor.processInterface(root, 0, 0, canvasWidth * 107929487, SwapSongTask.lastSwapCount * 2099695683, 0, 0, (byte) 0);
	}

	/** Pixels the mouse must be from where it pressed a dragged component, and cycles held, before the component moves with it. */
	static final int DRAG_DEAD_ZONE = 5;
	static final int DRAG_DEAD_TIME = 5;

	/**
	 * A component's drag, after the input walk: a press on a component whose flags give it a drag
	 * parent started it (ViewportState.startWidgetDrag, with the menu entry then on top) and the walk
	 * found the component, its parent and what it may be dropped on (EntityCache.processEntities).
	 * The drag moves the component once the mouse has left the dead zone after the dead time
	 * (SwapSongTask draws it there); it ends when the component or its parent is gone or the
	 * button is let go. Let go inside the dead zone, the press was a click and runs its entry; let
	 * go while it moves, the drag-complete event runs and a drop on a component that takes drops
	 * goes to the server.
	 */
	static void processDrag() {
		ScriptObject widget = draggedWidget;
		if (widget == null) {
			return;
		}
		// The cycle count is read before it rises by one, so a call that reads 0 can neither end
		// the drag nor move it.
		int cycles = ClanMemberSerializer.pendingCount * -637801523;
		ClanMemberSerializer.pendingCount += 1990392069;
		// Stays active only while the walk found both the component and its parent this cycle.
		dragActive = cycles > 0 && draggedWidgetFound && clickedWidgetFound;
		// Offset from the press point: mouse position minus the component's position minus the
		// grab offset.
		int dx = GlobalState.mouseX * 659927215 - draggedWidgetX * -1379422379 - dragOffsetX * 1169135151;
		int dy = GlobalState.mouseY * -95840837 - draggedWidgetY * 1431255425 - dragOffsetY * -1875967751;
		boolean outside = Math.abs(dx) > DRAG_DEAD_ZONE || Math.abs(dy) > DRAG_DEAD_ZONE;
		// e.g. 8 pixels off after 5 cycles moves the component; 3 pixels off, or 8 pixels after 4
		// cycles, does not.
		dragMoved = dragActive && cycles >= DRAG_DEAD_TIME && outside;
		// Ends on any cycle after the first once the drag is no longer active or the button is up.
		if (cycles > 0 && (!dragActive || GlobalState.mouseButton * -1632859775 == 0)) {
			// Let go near the press counts as a click, running the pressed entry if its index is
			// still in the menu.
			if (dragActive && !outside) {
				if (AuthState.pressedEntry >= 0 && AuthState.pressedEntry < menu.count * -1142993951) {
					menuAction(AuthState.pressedEntry);
				}
			} else if (dragMoved) {
				if (widget.onDragCompleteListener != null) {
					InputEvent event = new InputEvent();
					event.widget = widget;
					event.dragTarget = dragTargetWidget;
					event.listener = widget.onDragCompleteListener;
					// Queued, so the completion script runs when updateGame drains the script
					// queue later this same cycle.
					scriptEventQueue.linkAtTail(event);
				}
				if (dragTargetWidget != null) {
					// Names the dragged component, then the drop target, each as writeComponent
					// writes one.
					Packet packet = TextureSize.createEntry(PacketType.COMPONENT_DRAG, connection.cipher, (byte) 0);
					for (ScriptObject component : new ScriptObject[] {widget, dragTargetWidget}) {
						writeComponent(packet, component.id * -1224523095, component.childIndex * -437855421, component.itemId * 1248876623);
					}
					connection.queuePacket(packet, 0);
				}
			}
			draggedWidget = null;
			clickedWidget = null;
			dragActive = false;
			dragMoved = false;
			AuthState.pressedEntry = -1;
		}
		// Cleared every cycle, so the next input walk must find them again.
		draggedWidgetFound = false;
		clickedWidgetFound = false;
		dragTargetWidget = null;
	}

	/**
	 * Draws the top-level interface and the sub-interfaces open in it over the whole canvas, each
	 * root component taking a slot of the root arrays anew; the minimap's image is built again
	 * first when the plane shown has changed. Before the top-level interface opens the canvas is
	 * black.
	 */
	static void drawInterfaces() {
		int width = canvasWidth * 107929487;
		int height = SwapSongTask.lastSwapCount * 2099695683;
		int root = rootInterfaceId * 2020975375;
		// Restarts at 0 every frame, so the root slots are filled again during the draw.
		rootCount = 0;
		if (root == -1) {
			Graphics2.fillRect(0, 0, width, height, 0);
			return;
		}
		BitReader.updateTileShading((byte) 0);
		TextureSize.drawWidgetGroup(root, 0, 0, width, height, 0, 0, -1, -936944180);
	}

	/**
	 * Host hook called by the scene draw (SceneComparator.drawFrame) once the viewport area is set
	 * and cleared, before the scene is drawn into it; no host renderer here takes the area.
	 */
	static void renderViewport(int x, int y, int width, int height, int guard) {
	}

	/** Finds the walks' routes, made on the first walk. */
	static PathFinder pathFinder;
	static final int[] routeXs = new int[25];
	static final int[] routeYs = new int[25];

	/**
	 * Sends the walk to tile (tileX, tileY) of the current scene as world coordinates, with mode
	 * (0 plain, 1 and 2 for the modifier keys held), the click offset from the minimap centre and
	 * the camera yaw. The route is found from the local player's tile over the collision map of
	 * its plane first: where the tile cannot be reached the walk goes to the reached tile nearest
	 * it, and where nothing near it is reached no walk is sent.
	 */
	static void walkTo(int offsetX, int offsetY, int tileX, int tileY, int mode) {
		Scene scene = ObjectDefinition4.topLevelScene;
		// Without a connection or a scene nothing is sent.
		if (connection == null || scene == null) {
			return;
		}
		ActorState player = BezierMath.activeCamera;
		// With no local player the tile is sent as given, with no route found.
		if (player != null) {
			// Made on the first walk and kept for the ones after.
			if (pathFinder == null) {
				pathFinder = new PathFinder();
				pathFinder.initRegions();
			}
			PathGoal goal = ClientPreferences.prepareScreenRegion(tileX, tileY, (short) 0);
			// Searches from the player's first path tile over the current plane's collision map;
			// routeXs and routeYs receive the steps.
			int count = pathFinder.findPath(player.pathX[0], player.pathY[0], 1, goal, scene.collisionMaps[scene.plane * -2066943567], true, routeXs, routeYs, 0);
			// A negative count means no route, so nothing is sent.
			if (count < 0) {
				return;
			}
			// The last step is the destination; a count of 0 still reads index 0.
			tileX = routeXs[Math.max(count - 1, 0)];
			tileY = routeYs[Math.max(count - 1, 0)];
		}
		Packet packet = TextureSize.createEntry(PacketType.MINIMAP_WALK, connection.cipher, (byte) 0);
		// Scene tile plus the decoded scene base gives world coordinates, as tilePacket sends
		// them.
		packet.buffer.writeShort(tileX + scene.baseX * -1427471673, (byte) 0);
		packet.buffer.writeShort(tileY + scene.baseY * 1397534037, (byte) 0);
		packet.buffer.writeByte(mode);
		packet.buffer.writeByte(offsetX);
		packet.buffer.writeByte(offsetY);
		// The camera yaw goes out decoded.
		packet.buffer.writeShort(cameraYaw * -1225851743, (byte) 0);
		connection.queuePacket(packet, 0);
	}

	/**
	 * Called before the walk over a scene's NPCs that stacks the menu options of those sharing
	 * npc's spot; the walk runs from the iterator's start, so it is left where it is.
	 */
	static void positionIterator(java.util.Iterator iterator, ClientNpc npc) {
	}
}
