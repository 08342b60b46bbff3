/*
 * Holds one interface component's decoded definition together with its run-time state, and serves
 * both to the layout, drawing and input code through the Widget interface. The decoders read
 * fields in a fixed byte order: decodeHeader, then the format's own parts, then decodeBody.
 * Text-field state lives in a binding (editor) that prepare makes on demand. Fonts, sprite masks
 * and web images are loaded when first asked for and then kept; when one is not available yet, the
 * loaders return null and most set modelMissing. Redraw requests go through the dirty flag, which
 * needsRedraw reads and clears.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import net.runelite.api.widgets.Widget;

/**
 * An interface component. GroupCache decodes one per file of the interface archive, with
 * decodeFormatted when the file starts with -1 and decode otherwise, then decodeExtra from the
 * extended archive. Scripts also create children at run time (op 100). Layout sets width and
 * height from the size modes (ParallelArrays.updateComponent), then x and y from the alignment
 * modes (ObjectDefinition.updateMotion).
 *
 * <p>Both formats start with: type (byte), content type (short), raw x and raw y (signed
 * shorts), raw width and raw height (shorts) and the parent child index (short, 65535 for a
 * root). The formatted one then has the four size and alignment modes (bytes) and a
 * type-specific block, the flags (int), the target name, the options, and the event handlers and
 * triggers. The plain one has its conditions and condition scripts, a type-specific block, and
 * its button type with the button's text.
 */
public class ScriptObject implements Widget {

	/** Set when a sprite or model a component needs is not loaded yet. */
	static boolean modelMissing;
	/** Whether the renderer notes components whose model is missing. */
	static boolean trackMissingAssets;
	/** Fonts by id, once loaded. */
	static final HashMap fonts = new HashMap();

	/** The font of a text component; -1 for none. */
	int fontId = -1;
	/** The sprite a sprite component draws, read as spriteId * 764275677. */
	int spriteId = -1 * -1041841035;
	/** The row mask of a sprite component and the sprite it was made from. */
	RowSpan spriteMask;
	/**
	 * getSpriteMask reuses spriteMask only while this equals the sprite asked for, so alternating
	 * between the main and the alternate sprite rebuilds the mask each time.
	 */
	int spriteMaskId;

	boolean acceptsKeys;
	boolean actionCursor;
	int[] actionDelays;
	Object[] actionHandler;
	int[] actionInitialDelays;
	byte[][] actionKeyModifiers;
	int[][] actionKeys;
	int[] actionNextCycles;
	/**
	 * The options. setSlot grows this array to fit; indexOf and transform search it.
	 */
	String[] actions;
	boolean active;
	/** Read as activeColor * 1153011849. */
	int activeColor;
	/** Read as activeHoverColor * 98225225. */
	int activeHoverColor;
	/** Read as activeSequenceId * 1991971727. */
	int activeSequenceId;
	String activeText;
	byte[][] altBuffers;
	int[] altLengths;
	/** Read as altModelId * -1205603557. */
	int altModelId;
	/** Read as alternateValue * -495221903. */
	int alternateValue;
	/**
	 * Set by setPlayerModel; when live it is the caller's own object.
	 */
	PlayerLook appearance;
	Object[] args0;
	Object[] args1;
	Object[] args10;
	Object[] args11;
	Object[] args12;
	Object[] args16;
	Object[] args17;
	Object[] args18;
	Object[] args19;
	Object[] args2;
	Object[] args20;
	Object[] args21;
	Object[] args22;
	Object[] args23;
	Object[] args24;
	Object[] args25;
	Object[] args26;
	Object[] args27;
	Object[] args28;
	Object[] args29;
	Object[] args3;
	Object[] args30;
	Object[] args31;
	Object[] args34;
	Object[] args35;
	Object[] args4;
	Object[] args5;
	Object[] args6;
	Object[] args8;
	Object[] args9;
	/** Read as rawY * -1010374059. */
	int rawY;
	/** Read as rawX * 327665981. */
	int rawX;
	/** Read as yPositionMode * 1166378141. */
	int yPositionMode;
	/** Read as bottom * 1701228421. */
	int bottom;
	byte[][] buffers;
	String buttonText;
	/** Read as buttonType * 25536391. */
	int buttonType;
	/** Read as xPositionMode * 557439835. */
	int xPositionMode;
	/** The request for a web component's image. */
	UrlResource cachedBitmap;
	/** A web component's image, once loaded. */
	Bitmap loadedImage;
	/** Read as childIndex * -437855421. */
	int childIndex;
	/**
	 * getChild and getCount read it. The copy constructor clones only the array, so a copy shares
	 * these child objects.
	 */
	ScriptObject[] children;
	Object[] clickHandler;
	/** Read as color * 1903614753. */
	int color;
	/**
	 * Filled in pairs with conditionValues by the plain decoder: one byte and one unsigned short
	 * each.
	 */
	int[] conditionTypes;
	int[] conditionValues;
	boolean consumesMouse;
	boolean consumesScroll;
	/** Read as contentType * -1996250445. */
	int contentType;
	/** Read as countValue * -23551309. */
	int countValue;
	/**
	 * Set when the component is placed, made by a script or given a handler by one; the input
	 * code (EntityCache.processEntities) runs a formatted component's handlers only while it is set.
	 */
	boolean dirty;
	/**
	 * Read by isHidden and isEnabled.
	 */
	boolean disabled;
	String displayName;
	int[] distances;
	boolean dragInPlace;
	/**
	 * The text field binding. It stays null until prepare makes it, and the copy constructor
	 * resets it so that a copy builds its own.
	 */
	StringJoiner editor;
	boolean enabled;
	boolean enabledFlag;
	ScriptObject fallback;
	OverlayApplier fillMode;
	boolean filled;
	/** Read as flagsBase * 1468723839. */
	int flagsBase;
	boolean flipFlag;
	Object[] handler;
	boolean hasActions;
	boolean hasData;
	/** Read as height * 1836304183. */
	int height;
	/** Read as hoverColor * -1170738671. */
	int hoverColor;
	/** Read as hoverRedirectIndex * 1272584113. */
	int hoverRedirectIndex;
	/** Read as id * -1224523095. */
	int id;
	/** Read as index * -1216312981. */
	int index;
	int[] inventoryChangeTriggers;
	boolean isScripted;
	/** Read as itemId * 1248876623. */
	int itemId;
	/** Read as itemQuantity * 444367531. */
	int itemQuantity;
	/** Read as itemQuantityMode * -1204658847. */
	int itemQuantityMode;
	/** Read as key * -1224523095. */
	int key;
	String label;
	String labelText;
	/** Read as lastDrawCycle * -322050891. */
	int lastDrawCycle;
	/** Read as lastEventCycle * -176350265. */
	int lastEventCycle;
	/** Read as lastInventoryChangeCount * -1655477243. */
	int lastInventoryChangeCount;
	/** Read as lastStatChangeCount * 1562837535. */
	int lastStatChangeCount;
	/** Read as lastVarChangeCount * -293770183. */
	int lastVarChangeCount;
	/** Read as layer * 1404099661. */
	int layer;
	/** Read as left * 327665981. */
	int left;
	int[] lengths;
	boolean lineFlipped;
	/** Read as lineWidth * 1114248153. */
	int lineWidth;
	SinkObject link;
	Object[] listener;
	boolean mirrorFlag;
	/** Read as modelAngleX * -1900427171. */
	int modelAngleX;
	/** Read as modelAngleY * -1373107747. */
	int modelAngleY;
	/** Read as modelAngleZ * -972546011. */
	int modelAngleZ;
	/** Read as modelFrame * -1613387829. */
	int modelFrame;
	/** Read as modelId * 364526793. */
	int modelId;
	/** Read as modelOffsetX * 1099636965. */
	int modelOffsetX;
	/** Read as modelOffsetY * -1865709407. */
	int modelOffsetY;
	/** Read as modelType * -130985503. */
	int modelType;
	/** Read as modelZoom * -942410555. */
	int modelZoom;
	boolean mouseOver;
	boolean mousePressed;
	/**
	 * Set by whichever decoder read the component; isActive treats every plain-format component as
	 * taking input.
	 */
	boolean newFormat;
	Object[] nodes;
	/** Read as offsetX * 990889579. */
	int offsetX;
	/** Read as offsetY * 990889579. */
	int offsetY;
	Object[] onChangeListener;
	Object[] onChannelChangeListener;
	Object[] onChatChangeListener;
	Object[] onClanChangeListener;
	Object[] onClick;
	Object[] onClickListener;
	/** Run when a drag of the component ends; its event carries the component dropped on (client.processDrag). */
	Object[] onDragCompleteListener;
	Object[] onFriendsChangeListener;
	Object[] onHoldListener;
	Object[] onInventoryChangeListener;
	Object[] onKeyListener;
	Object[] onKeyPressListener;
	Object[] onKeyReleaseListener;
	Object[] onMiscChangeListener;
	Object[] onMouseEnterListener;
	Object[] onMouseHoverListener;
	Object[] onMouseLeaveListener;
	Object[] onPressedListener;
	Object[] onReleaseListener;
	Object[] onScrollListener;
	Object[] onSettingsChangeListener;
	Object[] onSocialChangeListener;
	Object[] onStatChangeListener;
	Object[] onTimerListener;
	Object[] onTradeChangeListener;
	Object[] onTrigger;
	Object[] onVarChangeListener;
	/** Read as opcode * -1996250445. */
	int opcode;
	/**
	 * The plain format's condition scripts, one row per script; each 65535 in the file becomes -1.
	 */
	int[][] opcodes;
	String[][] optionTable;
	/** Read as originalWidth * 714045375. */
	int originalWidth;
	boolean orthographic;
	/** Read as outline * 164998341. */
	int outline;
	/** Read as parentId * 1669067037. */
	int parentId;
	/** Read as pointer * 1824569173. */
	int pointer;
	ScriptObject pooledValue;
	/** Read as primaryValue * -584617647. */
	int primaryValue;
	/** Read as quantityMode * -1204658847. */
	int quantityMode;
	Object[] releaseHandler;
	/** Read as renderFlag * 364526793. */
	int renderFlag;
	/** Read as renderMode * -1373107747. */
	int renderMode;
	/** Read as right * -1107186821. */
	int right;
	/** Read as rotation * -1373107747. */
	int rotation;
	/** Read as rotationX * -2037788805. */
	int rotationX;
	/** Read as rotationY * -2037788805. */
	int rotationY;
	/** Read as rotationZ * 990889579. */
	int rotationZ;
	/** Read as scrollHeight * 1605072473. */
	int scrollHeight;
	/** Read as scrollWidth * 1767662611. */
	int scrollWidth;
	/** Read as scrollX * 936411759. */
	int scrollX;
	/** Read as scrollY * 1861453479. */
	int scrollY;
	String selectedName;
	/** Read as sequenceId * -1335221899. */
	int sequenceId;
	/** Read as sizeValue * 1553155195. */
	int sizeValue;
	/** Read as slotIndex * -723654593. */
	int slotIndex;
	/** Read as sourceId * 1824569173. */
	int sourceId;
	/** Read as spriteAngle * 1842844301. */
	int spriteAngle;
	/** Read as spriteShadow * -1572811845. */
	int spriteShadow;
	boolean spriteTiling;
	int[] statChangeTriggers;
	/**
	 * Strings from the extended archive, in file order.
	 */
	String[] stringArgs;
	/**
	 * Paired with actions by index: transform returns the entry at the option's position.
	 */
	String[] stringFields;
	/**
	 * Sub-options. It has ten rows, one per option, made on the first setStringEntry, and each row
	 * grows to the highest slot set.
	 */
	String[][] subActions;
	int[] tableExtra;
	int[] tableValues;
	/** Read as tag * 633767977. */
	int tag;
	/** Read as targetActionIndex * -1223108993. */
	int targetActionIndex;
	int[] targetIds;
	String targetName;
	int[] targetValues;
	/**
	 * For type 11, the address handleEvents loads. A malformed address sets this to null, which
	 * stops further attempts.
	 */
	String text;
	/** Read as textLineHeight * 518062857. */
	int textLineHeight;
	boolean textShadowed;
	String textValue;
	/** Read as textXAlignment * 5558635. */
	int textXAlignment;
	/** Read as textYAlignment * 294811661. */
	int textYAlignment;
	/** Read as top * -1010374059. */
	int top;
	/** Read as transparency * 1012022625. */
	int transparency;
	/** Read as transparencyBottom * 352272375. */
	int transparencyBottom;
	/** Read as type * -1216312981. */
	int type;
	/** Read as typeCode * -1996250445. */
	int typeCode;
	int[] varChangeTriggers;
	/** Read as width * 779142065. */
	int width;
	/** Read as x * -1890357515. */
	int x;
	/** Read as xMode * 132269053. */
	int xMode;
	/** Read as xValue * -1107186821. */
	int xValue;
	/** Read as y * -2025199791. */
	int y;
	/** Read as yMode * 1404099661. */
	int yMode;
	/** Read as yValue * 1701228421. */
	int yValue;
	/** Read as zoom * -1744184019. */
	int zoom;

	/** The fields keep their defaults until the interface decoder or a script op sets them. */
	public ScriptObject() {
	}

	/**
	 * A copy of source that takes the child index index. Arrays are copied one level deep, so
	 * changing the copy's options leaves the source's alone; the text field binding is not
	 * copied.
	 */
	ScriptObject(ScriptObject source, int index) {
		// Every instance field is copied by reflection, so a new field needs no change here;
		// statics such as fonts are skipped because they are shared.
		for (java.lang.reflect.Field field : ScriptObject.class.getDeclaredFields()) {
			if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
				try {
					Object value = field.get(source);
					// int[][], String[][] and byte[][] are Object[] here, so only their outer
					// array is cloned; rows such as those of opcodes or subActions stay shared
					// with the source.
					if (value instanceof Object[]) {
						value = ((Object[]) value).clone();
					} else if (value instanceof int[]) {
						value = ((int[]) value).clone();
					} else if (value instanceof byte[]) {
						value = ((byte[]) value).clone();
					}

					field.set(this, value);
				} catch (IllegalAccessException e) {
					// The checked exception is rethrown unchecked, so the constructor declares
					// none.
					throw new IllegalStateException(e);
				}
			}
		}

		// These run after the copy loop, which would otherwise overwrite them with the source's
		// values.
		this.childIndex = index * -122746517;
		this.editor = null;
		this.dirty = true;
	}

	// ---- decoding

	static int u8(ByteBuffer2 buffer) {
		return ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
	}

	static int u16(ByteBuffer2 buffer) {
		// Big-endian: the bytes 1 and 2 give 258.
		return u8(buffer) << 8 | u8(buffer);
	}

	static int s16(ByteBuffer2 buffer) {
		// The cast sign-extends, so 65534 becomes -2.
		return (short) u16(buffer);
	}

	/** An unsigned short where 65535 means -1. */
	static int optional16(ByteBuffer2 buffer) {
		int value = u16(buffer);
		return value == 65535 ? -1 : value;
	}

	static int i32(ByteBuffer2 buffer) {
		return buffer.readInt((byte) 4);
	}

	static String string(ByteBuffer2 buffer) {
		return buffer.readCStringRaw(1956675142);
	}

	/** A handler: a count, then each argument as a tag (0 int, 1 string) and its value. */
	static Object[] handler(ByteBuffer2 buffer) {
		int count = u8(buffer);
		// An empty handler is stored as null, which isActive and wantsMouseEvents read as having
		// no handler.
		if (count == 0) {
			return null;
		}

		Object[] args = new Object[count];
		for (int i = 0; i < count; ++i) {
			// Tag 0 reads a four-byte int and any other tag reads a string. Count 2, then tag 0
			// with 5, then tag 1 with a string, gives [5, that string].
			args[i] = u8(buffer) == 0 ? (Object) Integer.valueOf(i32(buffer)) : string(buffer);
		}

		return args;
	}

	/** A list of ints: a count, then the ints; null when the count is 0. */
	static int[] ints(ByteBuffer2 buffer) {
		int count = u8(buffer);
		if (count == 0) {
			return null;
		}

		int[] values = new int[count];
		for (int i = 0; i < count; ++i) {
			values[i] = i32(buffer);
		}

		return values;
	}

	/** The fields both formats start with. */
	void decodeHeader(ByteBuffer2 buffer) {
		// These reads must keep this exact order; a change would shift every later field of both
		// formats.
		this.type = u8(buffer) * -1958126781;
		this.contentType = u16(buffer) * -497689477;
		this.rawX = s16(buffer) * -1721084395;
		this.rawY = s16(buffer) * -1384201475;
		this.xValue = u16(buffer) * 1862499251;
		this.yValue = u16(buffer) * -659689139;
		int parent = u16(buffer);
		// The parent's id keeps this component's group (the top 16 bits of id) and puts the
		// parent's child index below it. With id 0x00A50003 and parent 1, the parent is
		// 0x00A50001. This is why id must be set before decoding.
		this.parentId = (parent == 65535 ? -1 : parent + (this.id * -1224523095 & -65536)) * -1890297547;
		// These -1 defaults come before decodeBody, which replaces modelId for a model component.
		this.childIndex = -1 * -122746517;
		this.itemId = -1 * -1232617809;
		this.modelId = -1 * 1763876217;
		this.hoverRedirectIndex = -1 * 500683089;
		this.targetActionIndex = -1 * -1098061441;
	}

	/** The plain format, for files that do not start with -1. */
	void decode(ByteBuffer2 buffer, byte guard) {
		this.newFormat = false;
		this.decodeHeader(buffer);
		// With zero conditions, both condition arrays stay null.
		int conditions = u8(buffer);
		if (conditions > 0) {
			this.conditionTypes = new int[conditions];
			this.conditionValues = new int[conditions];
			for (int i = 0; i < conditions; ++i) {
				this.conditionTypes[i] = u8(buffer);
				this.conditionValues[i] = u16(buffer);
			}
		}

		int scripts = u8(buffer);
		if (scripts > 0) {
			this.opcodes = new int[scripts][];
			for (int i = 0; i < scripts; ++i) {
				int length = u16(buffer);
				this.opcodes[i] = new int[length];
				for (int j = 0; j < length; ++j) {
					this.opcodes[i][j] = optional16(buffer);
				}
			}
		}

		this.decodeBody(buffer);
		// Any nonzero button type carries text. Type 2 also carries the target and selected names,
		// and only type 2 sets hasActions.
		this.buttonType = u8(buffer) * 2022403639;
		if (this.buttonType * 25536391 != 0) {
			this.buttonText = string(buffer);
		}

		if (this.buttonType * 25536391 == 2) {
			this.targetName = string(buffer);
			this.selectedName = string(buffer);
		}

		this.hasActions = this.buttonType * 25536391 == 2;
	}

	/** The formatted format, for files that start with -1. */
	void decodeFormatted(ByteBuffer2 buffer, int guard) {
		// Skips the leading byte that selects this format.
		u8(buffer);
		this.newFormat = true;
		this.decodeHeader(buffer);
		// Read as signed bytes, so a stored 255 becomes -1.
		this.xMode = (byte) u8(buffer) * 1594634581;
		this.yMode = (byte) u8(buffer) * 1193917573;
		this.xPositionMode = (byte) u8(buffer) * -1647649581;
		this.yPositionMode = (byte) u8(buffer) * -2043338315;
		this.decodeBody(buffer);
		this.flagsBase = i32(buffer) * -1658925697;
		this.targetName = string(buffer);
		int options = u8(buffer);
		if (options > 0) {
			this.actions = new String[options];
			for (int i = 0; i < options; ++i) {
				this.actions[i] = string(buffer);
			}
		}

		// A target name alone, with no options, still gives the component actions.
		this.hasActions = options > 0 || this.targetName.length() > 0;
		// Handlers follow in this fixed order; each is null when its count byte is 0.
		this.onClickListener = handler(buffer);
		this.onHoldListener = handler(buffer);
		this.onReleaseListener = handler(buffer);
		this.onMouseEnterListener = handler(buffer);
		this.onMouseHoverListener = handler(buffer);
		this.onMouseLeaveListener = handler(buffer);
		this.onPressedListener = handler(buffer);
		this.onScrollListener = handler(buffer);
		this.onKeyListener = handler(buffer);
		this.onKeyPressListener = handler(buffer);
		this.onKeyReleaseListener = handler(buffer);
		this.onTimerListener = handler(buffer);
		this.onChangeListener = handler(buffer);
		this.onVarChangeListener = handler(buffer);
		this.onInventoryChangeListener = handler(buffer);
		this.onStatChangeListener = handler(buffer);
		this.onFriendsChangeListener = handler(buffer);
		this.onClanChangeListener = handler(buffer);
		this.onChatChangeListener = handler(buffer);
		this.onChannelChangeListener = handler(buffer);
		this.onTradeChangeListener = handler(buffer);
		this.onSocialChangeListener = handler(buffer);
		this.onSettingsChangeListener = handler(buffer);
		this.onMiscChangeListener = handler(buffer);
		this.onDragCompleteListener = handler(buffer);
		this.varChangeTriggers = ints(buffer);
		this.inventoryChangeTriggers = ints(buffer);
		this.statChangeTriggers = ints(buffer);
	}

	/** The block that depends on the type. */
	void decodeBody(ByteBuffer2 buffer) {
		int type = this.type * -1216312981;
		if (type == 0) {
			this.scrollWidth = u16(buffer) * -158136805;
			this.scrollHeight = u16(buffer) * -1663798807;
			this.consumesMouse = u8(buffer) == 1;
		} else if (type == 3) {
			this.color = i32(buffer) * 1896114401;
			this.activeColor = i32(buffer) * -608377415;
			this.hoverColor = i32(buffer) * 1684356849;
			this.activeHoverColor = i32(buffer) * 1440933369;
			this.filled = u8(buffer) == 1;
			this.transparency = u8(buffer) * 940254881;
			this.transparencyBottom = u8(buffer) * 681652679;
			// Maps the byte in reverse and clamps it: 0 picks OverlayApplier value 2, 1 picks
			// value 1, and 2 or more picks value 0.
			this.fillMode = OverlayApplier.values()[2 - Math.min(2, u8(buffer))];
		} else if (type == 4 || type == 8 || type == 12) {
			this.fontId = optional16(buffer);
			this.text = string(buffer);
			this.activeText = string(buffer);
			this.textLineHeight = u8(buffer) * 254376761;
			this.textXAlignment = u8(buffer) * -2045324477;
			this.textYAlignment = u8(buffer) * 154834629;
			this.textShadowed = u8(buffer) == 1;
			this.color = i32(buffer) * 1896114401;
			this.activeColor = i32(buffer) * -608377415;
			this.hoverColor = i32(buffer) * 1684356849;
			this.activeHoverColor = i32(buffer) * 1440933369;
			this.transparency = u8(buffer) * 940254881;
			// Type 12 also registers its listeners, once its text settings are read.
			if (type == 12) {
				BitmapGroup.registerListeners(this, -1783220395);
			}
		} else if (type == 5) {
			this.spriteId = i32(buffer) * -1041841035;
			this.altModelId = i32(buffer) * -884396269;
			this.spriteAngle = u16(buffer) * 1910210629;
			this.spriteTiling = u8(buffer) == 1;
			this.transparency = u8(buffer) * 940254881;
			this.outline = u8(buffer) * 214233613;
			this.spriteShadow = i32(buffer) * -1478606477;
			this.flipFlag = u8(buffer) == 1;
			this.mirrorFlag = u8(buffer) == 1;
		} else if (type == 6) {
			this.modelType = u8(buffer) * 427209249;
			// optional16 turns 65535 into -1, for no model or no sequence.
			this.modelId = optional16(buffer) * 1763876217;
			this.modelOffsetX = s16(buffer) * -1441030931;
			this.modelOffsetY = s16(buffer) * -1219470495;
			// The angles come in the order X, Z, Y.
			this.modelAngleX = u16(buffer) * 1015041013;
			this.modelAngleZ = u16(buffer) * -643368019;
			this.modelAngleY = u16(buffer) * -656632203;
			this.modelZoom = u16(buffer) * 663185933;
			this.sequenceId = optional16(buffer) * -1530206499;
			this.activeSequenceId = optional16(buffer) * 856599407;
			this.orthographic = u8(buffer) == 1;
		} else if (type == 9) {
			this.lineWidth = u8(buffer) * -1456522135;
			this.color = i32(buffer) * 1896114401;
			this.lineFlipped = u8(buffer) == 1;
		} else if (type == 11) {
			// Type 11 carries only its text, the address that handleEvents loads.
			this.text = string(buffer);
		}
	}

	/**
	 * The extended data: a key the group is indexed by, then the component's strings (a count,
	 * then the strings).
	 */
	void decodeExtra(ByteBuffer2 buffer, int guard) {
		this.key = i32(buffer) * 646349209;
		// With zero strings, stringArgs stays null.
		int count = u8(buffer);
		if (count > 0) {
			this.stringArgs = new String[count];
			for (int i = 0; i < count; ++i) {
				this.stringArgs[i] = string(buffer);
			}
		}
	}

	// ---- scripts and text fields

	static ClientScript getScript(int id, int guard) {
		return ClientScript.fetchScript(id);
	}

	/** Gives a text field its binding: editor, key map and style. */
	static void prepare(ScriptObject component, int guard) {
		// The binding is made once; later calls keep it and its state.
		if (component.editor == null) {
			component.editor = new StringJoiner();
		}
	}

	/** The text field's binding, or null when the component is no text field. */
	StringJoiner getBinding(byte guard) {
		return this.editor;
	}

	StringJoiner getJoiner(byte guard) {
		return this.editor;
	}

	StringJoiner getHooks(byte guard) {
		return this.editor;
	}

	StringJoiner getDefinition(byte guard) {
		return this.editor;
	}

	/** The text field's editor, made on first use. */
	TextEditor getEditor(byte guard) {
		prepare(this, 0);
		return this.editor.table;
	}

	/** The text field's editor, or null when the component is no text field. */
	TextEditor findEditor(byte guard) {
		// Unlike getEditor, this makes no binding, so it is the one to use for a component that
		// may not be a text field.
		return this.editor == null ? null : this.editor.table;
	}

	TextEditor getListeners(byte guard) {
		return this.getEditor(guard);
	}

	KeyMap getKeyMap(int guard) {
		return this.editor == null ? null : this.editor.buffer;
	}

	Bounds3 getBounds(int guard) {
		return this.editor == null ? null : this.editor.config;
	}

	Bounds3 getEditorStyle(int guard) {
		return this.getBounds(guard);
	}

	/** Replaces option index (0 to 9) with text. */
	void setSlot(int index, String text, int guard) {
		// The array only grows, to index + 1, and keeps earlier options. With two options, setting
		// index 4 gives five slots, with 2 and 3 left null.
		if (this.actions == null || this.actions.length <= index) {
			String[] grown = new String[index + 1];
			if (this.actions != null) {
				System.arraycopy(this.actions, 0, grown, 0, this.actions.length);
			}

			this.actions = grown;
		}

		this.actions[index] = text;
	}

	/** Sets entry slot of the sub-options of option index (0 to 9). */
	static void setStringEntry(ScriptObject component, int option, int slot, String text, int guard) {
		if (component.subActions == null) {
			// There are ten rows, so option must be 0 to 9 or the lookup below throws.
			component.subActions = new String[10][];
		}

		String[] entries = component.subActions[option];
		// Rows grow the same way as setSlot's options and keep their earlier entries.
		if (entries == null || entries.length <= slot) {
			String[] grown = new String[slot + 1];
			if (entries != null) {
				System.arraycopy(entries, 0, grown, 0, entries.length);
			}

			component.subActions[option] = entries = grown;
		}

		entries[slot] = text;
	}

	/** The index of text among the options, or -1. */
	int indexOf(String text, byte guard) {
		if (this.actions != null) {
			for (int i = 0; i < this.actions.length; ++i) {
				// equals is called on text, so a null text throws, while null options are just
				// skipped. For duplicate options, the first match wins.
				if (text.equals(this.actions[i])) {
					return i;
				}
			}
		}

		return -1;
	}

	/** The string paired with the option named text, or "" when there is none. */
	String transform(String text, int guard) {
		int index = this.indexOf(text, (byte) 0);
		// Any missing piece gives "", so this never returns null.
		return index >= 0 && this.stringFields != null && index < this.stringFields.length && this.stringFields[index] != null ? this.stringFields[index] : "";
	}

	// ---- state

	/**
	 * True while the component takes part in input though it has no flags: a plain one (its
	 * layout has no flags), a layer (its children's and sub-interface's input goes through it), a
	 * text field, or one with a script event handler.
	 */
	boolean isActive(int guard) {
		int type = this.type * -1216312981;
		// Plain-format components, layers (type 0) and text fields (type 12) qualify without any
		// handler.
		if (!this.newFormat || type == 0 || type == 12) {
			return true;
		}

		// Any one handler is enough; the drag-complete handler is not among those checked.
		for (Object[] listener : new Object[][] {this.onClickListener, this.onHoldListener, this.onReleaseListener, this.onMouseEnterListener, this.onMouseHoverListener,
				this.onMouseLeaveListener, this.onPressedListener, this.onScrollListener, this.onKeyListener, this.onKeyPressListener, this.onKeyReleaseListener,
				this.onTimerListener, this.onChangeListener, this.onVarChangeListener, this.onInventoryChangeListener, this.onStatChangeListener,
				this.onFriendsChangeListener, this.onClanChangeListener, this.onChatChangeListener, this.onChannelChangeListener, this.onTradeChangeListener,
				this.onSocialChangeListener, this.onSettingsChangeListener, this.onMiscChangeListener}) {
			if (listener != null) {
				return true;
			}
		}

		return false;
	}

	/** True for a component a script hid (op 1308); it is neither drawn nor clicked. */
	static boolean isHidden(ScriptObject component, int guard) {
		return component.disabled;
	}

	boolean isEnabled(int guard) {
		return !this.disabled;
	}

	/** True when a redraw was asked for since the last one; the request is taken. */
	boolean needsRedraw(int guard) {
		// Read and clear: a second call returns false until invalidate, onXChanged, onYChanged or
		// the copy constructor sets the flag again.
		boolean dirty = this.dirty;
		this.dirty = false;
		return dirty;
	}

	/** True when the component has a handler for the mouse. */
	boolean wantsMouseEvents(int guard) {
		// Options count as mouse interest through hasActions, even without a handler.
		return this.onClickListener != null || this.onHoldListener != null || this.onReleaseListener != null || this.onMouseEnterListener != null || this.onMouseHoverListener != null || this.onMouseLeaveListener != null || this.onPressedListener != null || this.onScrollListener != null || this.hasActions;
	}

	/** Marks the component for redraw. */
	void invalidate() {
		this.dirty = true;
	}

	/** Drops the component's loaded image. */
	void release() {
		this.cachedBitmap = null;
	}

	/**
	 * At logout, drops the component held as client.renderState after marking its root for
	 * redraw, as closing the interfaces does (PlayerListUpdater.flushPlayerUpdates); called
	 * through that field, which may be null.
	 */
	static void clearRender(int guard) {
		// The flag is cleared first and the field nulled second; in the reverse order
		// SpeedSmoother would be handed null instead of the component.
		SpeedSmoother.clearRenderFlag(client.renderState, -1305163005);
		client.renderState = null;
	}

	/** Called once x is placed; marks the component for redraw. */
	void onXChanged(int guard) {
		this.dirty = true;
	}

	/** Called once y is placed; marks the component for redraw. */
	void onYChanged(int guard) {
		this.dirty = true;
	}

	/** A web component is its own slot: its index and the number of its children. */
	ScriptObject getSlot(int guard) {
		return this;
	}

	int getIndex(int guard) {
		return this.childIndex * -437855421;
	}

	int getCount(int guard) {
		return this.children == null ? 0 : this.children.length;
	}

	// ---- resources

	/** The font of a text component, or null while it is not loaded. */
	FontRenderer getFont(GroupCache cache, byte guard) {
		// A component with no font gets null without touching the cache or modelMissing.
		if (this.fontId == -1) {
			return null;
		}

		// fonts is shared by all components, so each font id is loaded once. A failed load is not
		// stored and is tried again on the next call.
		FontRenderer font = (FontRenderer) fonts.get(this.fontId);
		if (font == null) {
			font = PriorityComparator.loadModel(cache.mapDataStore, cache.mapStore, this.fontId, 0, 0);
			if (font == null) {
				modelMissing = true;
				return null;
			}

			fonts.put(this.fontId, font);
		}

		return font;
	}

	/**
	 * The model of a model component: type 1 a model by id, 2 and 6 an npc's head (6 with the
	 * scene npc's overrides), 4 an item. The frame of the sequence is applied when one is given.
	 * Null while the model is not loaded.
	 */
	ModelData getModel(GroupCache cache, FrameSequence sequence, int frame, boolean active, Object appearanceData, DataReader composition, IntRangeHandlerOverrides npcCache, int guard) {
		int type = this.modelType * -130985503;
		int id = this.modelId * 364526793;
		ModelData model;
		if (type == 1) {
			ModelBuilder builder = ModelBuilder.load(cache.dataStore, id, 0);
			if (builder == null) {
				modelMissing = true;
				return null;
			}

			// These lighting arguments are fixed; types 2 and 6 add the composition's ambient and
			// contrast to the same base.
			model = builder.toModel(64, 768, -50, -10, -50);
		} else if (type == 2 || type == 6) {
			// A missing composition or head base gives null without setting modelMissing.
			ModelBuilder builder = composition == null ? null : composition.buildBase(npcCache, (byte) 0);
			if (builder == null) {
				return null;
			}

			model = builder.toModel(64 + composition.ambient, 768 + composition.contrast, -50, -10, -50);
		} else if (type == 4) {
			Definition definition = SpotType.loadDefinition(id, -2017878162);
			if (definition == null) {
				return null;
			}

			// The quantity picks the stack variant, so one item id can show different models for
			// different counts.
			model = definition.getStackVariant(this.itemQuantity * 444367531, 805318704).toModel(1, -1960162776);
		} else {
			// Every other type gives no model here, including type 7, which setPlayerModel sets.
			return null;
		}

		if (model != null && sequence != null) {
			model = FrameSequence.getEntriesModel(sequence, model, frame);
		}

		return model;
	}

	/**
	 * Applies the component's sprite settings to a freshly loaded sprite: the vertical and
	 * horizontal flips, the outline around the opaque pixels, and the shadow to their lower
	 * right.
	 */
	static void attachBitmap(ScriptObject component, Bitmap sprite, int guard) {
		int width = sprite.width;
		int height = sprite.height;
		int[] pixels = sprite.pixels;
		if (component.flipFlag) {
			// Swaps row y with row height-1-y over the top half; the middle row of an odd height
			// stays put.
			for (int y = 0; y < height / 2; ++y) {
				for (int x = 0; x < width; ++x) {
					int a = x + y * width;
					int b = x + (height - 1 - y) * width;
					int swap = pixels[a];
					pixels[a] = pixels[b];
					pixels[b] = swap;
				}
			}
		}

		// The same swap across columns. The steps run flip, mirror, outline, shadow, so the
		// outline and the shadow follow the flipped shape.
		if (component.mirrorFlag) {
			for (int y = 0; y < height; ++y) {
				for (int x = 0; x < width / 2; ++x) {
					int a = x + y * width;
					int b = width - 1 - x + y * width;
					int swap = pixels[a];
					pixels[a] = pixels[b];
					pixels[b] = swap;
				}
			}
		}

		int outline = component.outline * 164998341;
		if (outline > 0) {
			// The tests read the untouched copy, so outline pixels just written do not spread. The
			// outline is one pixel wide and covers the four direct neighbours.
			int[] source = pixels.clone();
			for (int y = 0; y < height; ++y) {
				for (int x = 0; x < width; ++x) {
					if (source[x + y * width] == 0 && (x > 0 && source[x - 1 + y * width] != 0 || x < width - 1 && source[x + 1 + y * width] != 0 || y > 0 && source[x + (y - 1) * width] != 0 || y < height - 1 && source[x + (y + 1) * width] != 0)) {
						// Both colours are nonzero, so outline pixels count as opaque in the
						// shadow step.
						pixels[x + y * width] = outline == 1 ? 1 : 16777215;
					}
				}
			}
		}

		int shadow = component.spriteShadow * -1572811845;
		if (shadow != 0) {
			// Walking up from the bottom right, each row is done before the row above it changes.
			// A pixel is shaded from the pixel up-left of it as it was before this step, so the
			// shadow is one pixel deep. Row 0 and column 0 never get shadow.
			for (int y = height - 1; y > 0; --y) {
				for (int x = width - 1; x > 0; --x) {
					if (pixels[x + y * width] == 0 && pixels[x - 1 + (y - 1) * width] != 0) {
						pixels[x + y * width] = shadow;
					}
				}
			}
		}
	}

	/**
	 * For a web component, starts loading the image its text names and returns true on the tick
	 * the image arrives. Other components report no change.
	 */
	boolean handleEvents(GroupCache cache, AsyncUrlLoader loader, byte guard) {
		// Anything other than a type 11 component with non-empty text reports no change.
		if (this.type * -1216312981 != 11 || this.text == null || this.text.isEmpty()) {
			return false;
		}

		// On the first tick the request is queued and no change is reported yet.
		if (this.cachedBitmap == null) {
			try {
				this.cachedBitmap = loader.enqueue(new URL(this.text), (byte) 0);
			} catch (MalformedURLException e) {
				// A bad address clears text, so later calls stop at the first test.
				this.text = null;
			}

			return false;
		}

		// Reports true only on the tick the image decodes. A failed decode leaves loadedImage null
		// and is tried again on the next tick.
		if (this.loadedImage == null && UrlResource.getDataOf(this.cachedBitmap, (byte) 0) != null) {
			this.loadedImage = this.loadBitmap(cache, loader, 0);
			return this.loadedImage != null;
		}

		return false;
	}

	/** The image a web component loaded, or null while it is loading. */
	Bitmap loadBitmap(GroupCache cache, AsyncUrlLoader loader, int guard) {
		// Decodes at most once; later calls return the stored image.
		if (this.loadedImage == null && this.cachedBitmap != null) {
			byte[] data = UrlResource.getDataOf(this.cachedBitmap, (byte) 0);
			if (data != null) {
				this.loadedImage = ImageDecoder.decodeImage(data, 0);
			}
		}

		return this.loadedImage;
	}

	/**
	 * Shows a player appearance as this component's model (model type 7). A live component
	 * follows later changes of the appearance; otherwise it keeps a copy.
	 */
	void setPlayerModel(PlayerLook source, boolean live, byte guard) {
		this.modelType = 7 * 427209249;
		// A copy keeps the look from this moment; a live component shares the source object.
		this.appearance = live ? source : new PlayerLook(source);
	}

	/**
	 * The rows of opaque pixels of the component's sprite (its alternate sprite when alternate is
	 * set), as the minimap and the compass clip to it; null while the sprite is not loaded.
	 */
	RowSpan getSpriteMask(GroupCache cache, boolean alternate, int guard) {
		int sprite = alternate ? this.altModelId * -1205603557 : this.spriteId * 764275677;
		if (sprite == -1) {
			return null;
		}

		if (this.spriteMask != null && this.spriteMaskId == sprite) {
			return this.spriteMask;
		}

		Bitmap bitmap = MobSizeType.loadSprite(cache.mapDataStore, sprite, 0, 331286883);
		if (bitmap == null) {
			// Nothing is cached on failure, so the next call loads again.
			modelMissing = true;
			return null;
		}

		int[] starts = new int[bitmap.height];
		int[] lengths = new int[bitmap.height];
		// Each row keeps its first and last opaque pixel. The row 0,5,0,7,0 gives start 1 and
		// length 3, gap included. An all-transparent row gives start 0 and length 0.
		for (int y = 0; y < bitmap.height; ++y) {
			int first = -1;
			int last = -1;
			for (int x = 0; x < bitmap.width; ++x) {
				if (bitmap.pixels[x + y * bitmap.width] != 0) {
					if (first == -1) {
						first = x;
					}

					last = x;
				}
			}

			starts[y] = Math.max(first, 0);
			lengths[y] = first == -1 ? 0 : last - first + 1;
		}

		this.spriteMask = new RowSpan(bitmap.width, bitmap.height, lengths, starts, 0);
		this.spriteMaskId = sprite;
		return this.spriteMask;
	}

	/**
	 * Readies a text field's editor with the component's font once it is loaded, and steps its
	 * caret blink; true when the field must be drawn again: the font was applied or changed the
	 * text's layout, or the caret shows or hides with this step.
	 */
	static boolean handleTypedEvents(ScriptObject component, GroupCache cache, int guard) {
		TextEditor editor = component.findEditor((byte) 0);
		if (editor == null) {
			return false;
		}

		boolean changed = applyFont(component, editor, cache);
		// Visibility is read before the blink step, so a flip during this step is seen.
		boolean shown = editor.isBlinkVisible();
		TextEditor.tickBlinkStatic(editor);
		// Either a font change or a blink flip asks for a redraw.
		return changed | shown != editor.isBlinkVisible();
	}

	/**
	 * Gives a text field's editor the component's font, which its text is laid out in, once the
	 * font is loaded; true when that changed the editor.
	 */
	static boolean applyFont(ScriptObject component, TextEditor editor, GroupCache cache) {
		FontRenderer font = component.getFont(cache, (byte) 0);
		// Until the font loads, the editor keeps what it had and no change is reported.
		return font != null && editor.applyEditBatch(font, -307730819);
	}

	// ---- the widget view

	@Override
	public Widget getChild(int index) {
		// An out-of-range index, or a component with no children, gives null instead of throwing.
		return this.children == null || index < 0 || index >= this.children.length ? null : this.children[index];
	}

	@Override
	public int getItemId() {
		return this.itemId * 1248876623;
	}

	public int getWidth() {
		return this.width * 779142065;
	}

	public int getHeight() {
		return this.height * 1836304183;
	}
}
