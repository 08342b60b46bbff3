/*
 * decode must run before apply, which passes the decoded name to BufferWriter.addBanned. The
 * static selectedWidgetId and updateScrollbar share no state with the ban entry.
 */
package unnamed;

/**
 * Clan settings change type 3: bans a name. Like a member addition it may carry the name's hash
 * first (absent when the first byte is 255); the hash is not kept.
 */
public class NameHashEntry extends BaseState {

	/** Id of the widget whose spell or use target is selected (read * 365250699). */
	static int selectedWidgetId;

	final NodeGroup group;
	String name;

	NameHashEntry(NodeGroup group) {
		this.group = group;
	}

	@Override
	void decode(ByteBuffer2 buffer, byte guard) {
		// Any other first byte belongs to the hash, so the position steps back before the long is
		// read and dropped.
		if (ByteBuffer2.readUnsignedByte(buffer, (byte) 1) != 255) {
			buffer.position -= 1914468987;
			buffer.readLong(1382730705);
		}
		this.name = buffer.readCStringRaw(1956675142);
	}

	@Override
	void apply(BufferWriter settings, int guard) {
		settings.addBanned(this.name);
	}

	/**
	 * Scroll input for an old-format layer whose content is taller than it, with its 16-pixel bar
	 * at (x, y): while the button is held, the arrow box at each end moves the content 4 pixels a
	 * cycle and a press in the track puts the thumb under the mouse; a wheel turn over the layer
	 * moves it 45 pixels. The bar is laid out as AppletEnv.drawScrollbar draws it.
	 */
	static void updateScrollbar(ScriptObject widget, int x, int y, int height, int scrollHeight, int mouseX, int mouseY, int guard) {
		int scrollY = widget.scrollY * 1861453479;
		int range = scrollHeight - height;
		int target = scrollY;
		boolean held = GlobalState.mouseButton * -1632859775 == 1;
		if (held && mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + height) {
			// Height 100 and scrollHeight 300 give range 200, track 68 and thumb 22; a press at y
			// + 50 sets the target to (50 - 16 - 11) * 200 / 46 = 100.
			int track = height - 32;
			if (mouseY < y + 16) {
				target -= 4;
			} else if (mouseY >= y + height - 16) {
				target += 4;
			} else if (track > 0) {
				int thumb = Math.max(8, Math.min(track, track * height / scrollHeight));
				if (track > thumb) {
					target = (mouseY - y - 16 - thumb / 2) * range / (track - thumb);
				}
			}
		} else if (client.mouseWheelRotation * -1846612399 != 0 && mouseX >= x - widget.width * 779142065 && mouseX < x + 16 && mouseY >= y && mouseY < y + height) {
			// The wheel area reaches left by the layer's width, from x minus width to the bar's
			// right edge.
			target += client.mouseWheelRotation * -1846612399 * 45;
		}
		// Clamping keeps every arrow, track and wheel move inside 0 to range.
		target = Math.max(0, Math.min(range, target));
		// scrollY is written and the render flag cleared only when the offset really changes.
		if (target != scrollY) {
			widget.scrollY = target * -504512233;
			SpeedSmoother.clearRenderFlag(widget, 0);
		}
	}
}
