/*
 * Wraps one animation-track parse as a Callable. The constructor captures an AnimMaya, a buffer
 * and a version, and call, runTask, executeTask and executeTaskAlt each pass them to readTracks
 * and return null, which lets the parse be submitted to an executor. The class also holds static
 * helpers for display modes, tile models, quaternion fields and bit packing.
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.util.concurrent.Callable;

class ClientUtil2 implements Callable {

	final AnimMaya animMaya;

	final ByteBuffer2 buffer;

	static final int VALUE_74 = 74;

	public static final int VALUE_72 = 72;

	final int version;

	static final int VALUE_0 = 0;

	public static final int VALUE_4 = 4;

	public static final int VALUE_49 = 49;

	public static final int VALUE_1 = 1;

	public static void dispatchWindowEvent(GameShell eventHandler, WindowEvent event) {
		if (eventHandler == null) {
			eventHandler.handleWindowEvent(event);
		}
	}

	ClientUtil2(AnimMaya animMaya, ByteBuffer2 buffer, int version) {
		this.animMaya = animMaya;
		this.buffer = buffer;
		this.version = version;
	}

	@Override
	public Object call() {
		try {
			this.animMaya.readTracks(this.buffer, this.version, (byte) 97);
			return null;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("fl.call(").append(')').toString());
		}
	}

	public static void setRect(Quaternion quaternion, float x, float y, float z, float w) {
		if (quaternion == null) {
			quaternion.setValues(x, x, x, x);
		}

		// Assigns the four components directly, in the order x, y, z, w.
		quaternion.x = x;
		quaternion.y = y;
		quaternion.z = z;
		quaternion.w = w;
	}

	public static DisplayMode[] getModes(int check) {
		try {
			// Builds a new array on each call, listing the thirteen modes from MODE_0 to MODE_12
			// in order, so a caller may change it freely.
			return new DisplayMode[] { DisplayMode.MODE_0, DisplayMode.MODE_1, DisplayMode.MODE_2, DisplayMode.MODE_3, DisplayMode.MODE_4, DisplayMode.MODE_5, DisplayMode.MODE_6, DisplayMode.MODE_7, DisplayMode.MODE_8, DisplayMode.MODE_9, DisplayMode.MODE_10, DisplayMode.MODE_11, DisplayMode.MODE_12 };
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("fl.ab(").append(')').toString());
		}
	}

	public static Model2 getTileModel(ClickHelper scene, int plane, int x, int y) {
		Tile2 tile = scene.tiles[plane][x][y];
		// Returns null for an empty tile; indices outside the tiles arrays throw
		// ArrayIndexOutOfBoundsException.
		return tile == null ? null : tile.model;
	}

	public static boolean isIndexValid(ModelData model, int index) {
		if (model == null) {
			model.getFaceColors1();
		}

		return index < model.alphaRef;
	}

	public Object runTask() {
		this.animMaya.readTracks(this.buffer, this.version, (byte) 97);
		return null;
	}

	public Object executeTask() {
		this.animMaya.readTracks(this.buffer, this.version, (byte) 97);
		return null;
	}

	public Object executeTaskAlt() {
		this.animMaya.readTracks(this.buffer, this.version, (byte) 97);
		return null;
	}

	public static int packBits(int x, int off, int bitSize, byte check) {
		try {
			// ORs BitMask.lowBitMask(bitSize - off + 1) into x at position off; bits already set in
			// x stay set.
			return x | BitMask.lowBitMask(1 + (bitSize - off), (byte) 4) << off;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("fl.ah(").append(')').toString());
		}
	}
}
