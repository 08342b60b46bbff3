/*
 * Two static forwarders. processEntry passes the layer to MapUtils.tickMovers along with the
 * canvas width and SwapSongTask.lastSwapCount, each multiplied by its factor. reset sends an empty
 * name through InputBuffer.sendChatMessage.
 */
package unnamed;

/**
 * Lays out a loaded interface group, and leaves the friends chat.
 */
public class CursorUtil {

	CursorUtil() {
	}

	/** Lays out the components of the given layer against the canvas. */
	static void processEntry(ScriptObject[] entries, int layer, byte guard) {
		MapUtils.tickMovers(entries, layer, client.canvasWidth * 107929487, SwapSongTask.lastSwapCount * 2099695683, false, (byte) -1);
	}

	/** Leaves the friends chat: a join with no channel name. */
	static void reset(byte guard) {
		InputBuffer.sendChatMessage("", 328602059);
	}
}
