/*
 * Turns encoded image bytes into Bitmaps through ImageIO, builds CollisionMap4 objects from
 * decoded images, and runs the script opcodes 1927, 2927, 1928 and 2928. Those opcodes read their
 * arguments from ScriptStack and either push an InputEvent onto client.scriptEventQueue or add
 * Bounds to ScriptStack.pending. The static value and overlayKey fields are shared state read and
 * written from outside these methods.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class IntRangeHandler {
	static final int STATE_A = 2;
	static final int STATE_B = 46;
	public static final int SIZE_LARGE = 64;
	public static final int SIZE_SMALL = 32;
	/** The font of the names drawn over players, a key of client.widgets. */
	static ResourceKey overlayKey = ResourceKey.FONT_SMALL;
	/** The value script 3181 sets; 3182 pushes it back. */
	static int value;

	/**
	 * guard is ignored; only the static field changes.
	 */
	static void setValue(int value, int guard) {
		IntRangeHandler.value = value;
	}

	static {
		// Turns off ImageIO's disk cache for the whole class, before any decode runs.
		ImageIO.setUseCache(false);
	}

	/**
	 * Returns an empty 0 by 0 Bitmap when the bytes are not a readable image, or on an IOException
	 * or an interruption; it does not throw.
	 */
	public static final Bitmap decodeBitmap(byte[] src) {
		BufferedImage img = null;
		try {
			// Both decode methods lock ImageIO.class, so their reads never run at the same time.
			synchronized (ImageIO.class) {
				img = ImageIO.read(new ByteArrayInputStream(src));
			}
			if (null != img) {
				int w = img.getWidth();
				int h = img.getHeight();
				// Pixels are stored row by row with stride w: a 4 by 3 image needs 12 ints, and
				// pixel (1,2) sits at index 2*4+1 = 9.
				int[] pixels = new int[w * h];
				new PixelGrabber(img, 0, 0, w, h, pixels, 0, w).grabPixels();
				return new Bitmap(pixels, w, h);
			}
		} catch (IOException ignored) {
		} catch (InterruptedException ignored) {
		}
		return new Bitmap(0, 0);
	}

	/**
	 * Construction always throws, so the class is used only through its static members.
	 */
	IntRangeHandler() throws Throwable {
		throw new Error();
	}

	public static int readElement(MapElement holder) {
		return holder.source.getRegionId((short) 7296);
	}

	/**
	 * Returns 1 when the opcode is handled, 0 when the target has no handler, and 2 for any other
	 * opcode, so the caller can pass it on.
	 */
	static int executeOp(int opcode, ClientScript script, boolean primary, int guard) {
		try {
			// Every opcode except 1927 requires guard to be below -308177812
			if (opcode != 1927 && guard >= -308177812) {
				throw new IllegalStateException();
			}
			ScriptObject target;
			int parentId;
			if (opcode == 1927 || opcode == 2927) {
				if (ScriptStack.callDepth * -233294441 >= 10) {
					if (guard >= -308177812) {
						throw new IllegalStateException();
					}
					throw new RuntimeException();
				} else {
					// Only 2927 pops a component id and looks it up in the pool; 1927 picks the
					// root layer or the current object by primary.
					if (opcode >= 2000) {
						target = CharUtil.pool.find(ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693], (byte) -17);
					} else {
						target = primary ? BezierMath.rootLayer : AltState.current;
					}

					if (null == target.handler) {
						if (guard >= -308177812) {
							throw new IllegalStateException();
						}
						return 0;
					} else {
						InputEvent event = new InputEvent();
						event.source = target;
						event.handler = target.handler;
						// Folded arithmetic: eventType = callDepth + 1, written straight in eventType's stored units.
						event.eventType = 1226728173 * ScriptStack.callDepth - 1826315237;
						// The event is queued here to run later.
						client.scriptEventQueue.push(event);
						return 1;
					}
				}
			} else if (opcode == 1928) {
				if (primary) {
					target = BezierMath.rootLayer;
				} else {
					target = AltState.current;
				}

				int slot = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				// Slots outside 1 to 10 throw instead of being queued.
				if (slot <= 10 && slot >= 1) {
					Bounds bounds = new Bounds(slot, -1224523095 * target.id, -437855421 * target.childIndex, target.itemId * 1248876623);
					ScriptStack.pending.add(bounds);
					return 1;
				} else {
					throw new RuntimeException();
				}
			} else if (2928 == opcode) {
				// Pops three values in one step and reads them in the order they were pushed:
				// parent id, child id, slot.
				ScriptStack.intStackSize -= -1421447063;
				parentId = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693 + 0];
				int childId = ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize + 1];
				int slot = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693 + 2];
				if (slot <= 10 && slot >= 1) {
					ScriptObject child = CharUtil.pool.findChild(parentId, childId, 1313291096);
					if (child == null) {
						throw new RuntimeException();
					} else {
						Bounds bounds = new Bounds(slot, parentId, childId, child.itemId * 1248876623);
						ScriptStack.pending.add(bounds);
						return 1;
					}
				} else {
					throw new RuntimeException();
				}
			} else {
				return 2;
			}
		} catch (RuntimeException e) {
			// Every RuntimeException, including the ones thrown above, leaves wrapped with this
			// method's tag.
			throw ClientScript.wrapException(e, "bt.am(" + ')');
		}
	}

	/**
	 * Null data gives an empty CollisionMap4, but only when guard is positive.
	 */
	static CollisionMap4 createCollisionMap(byte[] data, byte guard) {
		try {
			if (null == data) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}
				return new CollisionMap4();
			} else {
				// Non-null data is decoded by ImageDecoder and only its pixel array is handed on.
				return new CollisionMap4(ImageDecoder.decodeImage(data, -1600118656).pixels);
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "bt.ab(" + ')');
		}
	}

	/**
	 * Decodes the same way as decodeBitmap and falls back the same way.
	 */
	public static final Bitmap decodeBitmapAlt(byte[] bytes) {
		BufferedImage image = null;

		try {
			synchronized (ImageIO.class) {
				BufferedImage read = ImageIO.read(new ByteArrayInputStream(bytes));
				image = read;
			}

			if (image != null) {
				int w = image.getWidth();
				int h = image.getHeight();
				int[] pixels = new int[w * h];
				PixelGrabber grabber = new PixelGrabber(image, 0, 0, w, h, pixels, 0, w);
				grabber.grabPixels();
				return new Bitmap(pixels, w, h);
			}
		} catch (IOException ignored) {
		} catch (InterruptedException ignored) {
		}
		return new Bitmap(0, 0);
	}
}
