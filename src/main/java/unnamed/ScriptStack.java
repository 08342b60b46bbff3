/*
 * Keeps the interpreter's shared state as statics. Ops push and pop operands on the int and string
 * stacks and pick the component they act on. A script's chat messages and component ops wait in
 * the queues until it ends. getItemSprite renders item icons into 36 by 32 sprites: it points the
 * shared drawing target at the sprite, restores it afterwards, and caches each icon by all its
 * drawing inputs.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The state of the client-script interpreter: the int and string stacks with their scaled
 * pointers, the locals and call frames of the running script, the script arrays, and the messages
 * a script queues for the chat box.
 */
public class ScriptStack {

	/** Int stack; intStackSize is read as intStackSize * -1820696693. */
	static int[] intStack = new int[1000];
	static int intStackSize;

	/** String stack; stringStackSize is read as stringStackSize * -1383090467. */
	static String[] stringStack = new String[1000];
	static int stringStackSize;

	static int[] intLocals;
	static String[] stringLocals;

	/** Saved callers; frameDepth is read as frameDepth * 2015507753. Calls nest up to 50 deep. */
	static ScriptFrame[] frames = new ScriptFrame[50];
	static int frameDepth;

	/** Script arrays (ops 44 to 46), each up to 5000 ints; arraySizes holds their defined sizes. */
	static int[][] arrays = new int[5][5000];
	static int[] arraySizes = new int[5];
	/** The defined sizes of the script arrays, as the array ops read them. */
	static int[] arrayLengths = arraySizes;

	/** Messages queued by a script and added to the chat when it finishes. */
	static ArrayList queuedMessages = new ArrayList();
	/** Component ops a script queued (ops 1928 and 2928): slot, component id, child and item. */
	static ArrayList pending = new ArrayList();

	/** Set when a script changed an interface, so the open interfaces are flushed at its end. */
	static boolean interfaceDirty;
	static boolean busy;
	static boolean actionBlocked;
	static boolean actionRequested;

	/** The running event's call depth (InputEvent.eventType), read as callDepth * -233294441. */
	static int callDepth;
	/** Read as selectedChannelSlot * -1135002309. */
	static int selectedChannelSlot;

	/** Natural log of 2, for base-2 logarithms. */
	static double logBase = Math.log(2.0D);

	ScriptStack() {
	}

	/**
	 * Shrinks the scaled size first and then reads the slot it names, so the value taken is the
	 * one pushed last. An index outside the 1000 slots throws ArrayIndexOutOfBoundsException.
	 */
	static int popInt() {
		return intStack[(intStackSize -= -1905471453) * -1820696693];
	}

	/**
	 * Grows the size first and writes the slot just below it, so the size always counts the filled
	 * slots.
	 */
	static void pushInt(int value) {
		intStack[(intStackSize -= 1905471453) * -1820696693 - 1] = value;
	}

	static String popString() {
		return stringStack[(stringStackSize -= 1731449205) * -1383090467];
	}

	/**
	 * Same order as pushInt: grow, then write at size minus one, so popString returns strings in
	 * reverse order of their pushes.
	 */
	static void pushString(String value) {
		stringStack[(stringStackSize += 1731449205) * -1383090467 - 1] = value;
	}

	/** The component whose packed id is on top of the int stack, as the ops from 2000 take it. */
	static ScriptObject popComponent() {
		// The packed id must be the last int pushed before the op runs.
		return CharUtil.pool.lookup(popInt(), (byte) 0);
	}

	/**
	 * The component an op of the ranges from 1000 to 1999 acts on, as the handlers there pick it:
	 * from 2000 on the one popped from the int stack, else the primary one (BezierMath.rootLayer)
	 * or the secondary one (AltState.current).
	 */
	static ScriptObject component(int opcode, boolean primary) {
		return opcode >= 2000 ? popComponent() : primary ? BezierMath.rootLayer : AltState.current;
	}

	/** Item icons by item, quantity, outline, shadow, quantity mode and noted flag. */
	static final java.util.HashMap itemSprites = new java.util.HashMap();

	/**
	 * The icon of an item as a sprite component shows it: the item's model for the quantity,
	 * drawn 36 by 32 with the item's view angles, offsets and zoom, then outlined (1 black, 2
	 * white) and shadowed when asked, with the quantity written at its top left in the item
	 * icons' font (Display.fontRenderer, ArrayUtil.formatCount) by the component's quantity mode
	 * (LoadTask.applyWidgetAction): 0 never, 1 always (op 1212 and stackable items), 2 when it is
	 * not 1, as a text component gives an item's count. Null while the model is not loaded.
	 */
	static Bitmap getItemSprite(int itemId, int quantity, int outline, int shadow, int quantityMode, boolean noted, short guard) {
		// Every input that changes the pixels is part of the key, so icons that differ only in
		// outline, shadow, quantity mode or noting are cached apart.
		String key = itemId + ":" + quantity + ":" + outline + ":" + shadow + ":" + quantityMode + ":" + noted;
		Bitmap cached = (Bitmap) itemSprites.get(key);
		if (cached != null) {
			return cached;
		}

		Definition definition = SpotType.loadDefinition(itemId, -2017878162);
		// A missing definition or model returns null before anything is cached or the drawing
		// target is touched, so a later call tries again.
		if (definition == null) {
			return null;
		}

		ModelData model = definition.getStackVariant(quantity, 805318704).toModel(1, -1960162776);
		if (model == null) {
			return null;
		}

		Bitmap sprite = new Bitmap(36, 32);
		// The shared target, depth buffer and clip are saved here and put back after drawing, so
		// the caller's own drawing carries on unchanged.
		int[] oldPixels = Graphics2.targetPixels;
		int oldWidth = Graphics2.width;
		int oldHeight = Graphics2.height;
		float[] oldDepth = Graphics2.depthBuffer;
		int oldLeft = Graphics2.clipLeft;
		int oldTop = Graphics2.clipTop;
		int oldRight = Graphics2.clipRight;
		int oldBottom = Graphics2.clipBottom;
		Graphics2.setTarget(sprite.pixels, 36, 32, new float[36 * 32]);
		RenderPipeline.resetClip();
		int zoom = definition.zoom * 1075715471;
		int pitch = definition.rotationX * -110386271;
		int yaw = definition.rotationY * 382787719;
		int roll = definition.rotationZ * 1789857765;
		int offsetX = definition.offsetX * 132661455;
		int offsetY = definition.offsetY * 1215395515;
		if (noted) {
			// Noted items get half as much zoom again, in integer arithmetic: 801 becomes 1201.
			zoom = zoom * 3 / 2;
		}

		RenderPipeline.fillSpan(16, 16);
		model.computeBoundingVolumes();
		// Half the model's height goes into the y offset passed to projectVertices, together with
		// the sine term.
		int height = model.modelHeight * 1006610245 / 2;
		// The & 2047 wraps the pitch into the 2048 table entries, and the >> 16 drops 16 fraction
		// bits from the product with zoom.
		int sin = zoom * RenderPipeline.sinTable[pitch & 2047] >> 16;
		int cos = zoom * RenderPipeline.cosTable[pitch & 2047] >> 16;
		model.projectVertices(0, yaw, roll, pitch, offsetX, sin + height + offsetY, cos + offsetY);
		RenderPipeline.flushState();
		int[] pixels = sprite.pixels;
		if (outline > 0) {
			// Outline 1 gives colour 1; any larger outline value gives white.
			int color = outline == 1 ? 1 : 16777215;
			// Neighbours are read from this copy, so pixels outlined in this pass do not count as
			// filled, and the outline stays one pixel wide.
			int[] source = pixels.clone();
			for (int y = 0; y < 32; ++y) {
				for (int x = 0; x < 36; ++x) {
					int i = x + y * 36;
					// A transparent pixel (0) takes the colour when any of its four side
					// neighbours is filled; the x and y tests keep the reads inside the 36 by 32
					// grid.
					if (source[i] == 0 && (x > 0 && source[i - 1] != 0 || x < 35 && source[i + 1] != 0 || y > 0 && source[i - 36] != 0 || y < 31 && source[i + 36] != 0)) {
						pixels[i] = color;
					}
				}
			}
		}

		if (shadow != 0) {
			// The loop runs in place from bottom right to top left. Each pixel looks only at its
			// upper-left neighbour, which has not yet been written, so the shadow is one pixel
			// wide. Row 0 and column 0 are never shaded.
			for (int y = 31; y > 0; --y) {
				for (int x = 35; x > 0; --x) {
					if (pixels[x + y * 36] == 0 && pixels[x - 1 + (y - 1) * 36] != 0) {
						pixels[x + y * 36] = shadow;
					}
				}
			}
		}

		// Under mode 2 a quantity of exactly 1 shows no number, while under mode 1 it does.
		if (quantityMode == 1 || quantityMode == 2 && quantity != 1) {
			// Yellow with a shadow of 1, the darkest colour a sprite can hold (0 is see-through).
			Display.fontRenderer.draw(ArrayUtil.formatCount(quantity, 0), 0, Display.fontRenderer.lineHeight, 16776960, 1);
		}

		Graphics2.setTarget(oldPixels, oldWidth, oldHeight, oldDepth);
		Graphics2.setClip(oldLeft, oldTop, oldRight, oldBottom);
		RenderPipeline.resetClip();

		// The cache is emptied whole once it holds 200 icons, before the new one is put in, so it
		// never holds more than 200.
		if (itemSprites.size() >= 200) {
			itemSprites.clear();
		}

		itemSprites.put(key, sprite);
		return sprite;
	}

}
