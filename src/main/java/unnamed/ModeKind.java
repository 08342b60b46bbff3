/*
 * populate and build work as a pair. populate parses a JSON object into a pending message, or
 * leaves none if parsing fails, and build hands that message over once and clears it. The static
 * drawing helpers do not touch this state. drawMinimap rotates and scales the minimap image into a
 * component's mask and then plots dots through drawMarker, which uses the same focus and zoom
 * sums. drawThickLine fills a wide line by scanning the rows of the quadrilateral around it.
 */
package unnamed;

import org.json.JSONObject;

/**
 * DEFAULT builds the messages of version 2 and above: populate parses the JSON and build hands the
 * result on. The statics draw the minimap component and thick lines.
 */
public class ModeKind {

	static final ModeKind DEFAULT = new ModeKind();

	AdMessage message;

	ModeKind() {
	}

	/**
	 * Parses json into a new message; a message whose JSON lacks its required parts is dropped.
	 */
	void populate(JSONObject json, int version, AsyncUrlLoader loader, byte guard) {
		message = new AdMessage();
		// On failure the message is dropped, so the next build returns null instead of a
		// half-filled message.
		if (!message.parseMessageChecked(json, version, loader, 1839034477)) {
			message = null;
		}
	}

	/**
	 * The message populate made, or null; path is not read.
	 */
	AdMessage build(String path, int guard) {
		AdMessage built = message;
		// Clearing the field means the message is handed over only once: a second build without
		// another populate returns null.
		message = null;
		return built;
	}

	/**
	 * Draws the minimap into the component's sprite mask at (x, y): the 512 by 512 minimap image
	 * turned by the camera yaw around the focus point and scaled by minimapZoom pixels per tile,
	 * with the NPCs' and other players' dots (KeyMap.mapDots 1 and 2), the walk's destination flag
	 * (ItemComparator.mapFlags 0) and a dot for the focus at the centre. In minimap states 2
	 * and 5 the mask is filled black.
	 */
	static void drawMinimap(ScriptObject component, int x, int y, int slot, int guard) {
		RowSpan mask = component.getSpriteMask(CharUtil.pool, false, 1957414381);
		if (mask == null) {
			return;
		}
		// The mask's origin values are used as the drawing width and height, both for the rotated
		// image and for centring the focus dot.
		int width = mask.getOriginX();
		int height = mask.getOriginY();
		int state = client.minimapState * 954041181;
		Bitmap minimap = MidiJingleRequest.minimapImage;
		// The mask is also filled black when the minimap image has not been made yet, so
		// drawMasked is never called with a missing image.
		if (state == 2 || state == 5 || minimap == null) {
			Graphics2.drawMask(x, y, 0, mask.rowStarts, mask.rowLengths);
			return;
		}
		// The image has 4 pixels per tile (128 units) and a 48-pixel margin, with y running north
		// to south.
		int pivotX = 48 + (client.focusX * -1152309379 >> 5);
		int pivotY = 464 - (client.focusZ * 89923467 >> 5);
		// The mask keeps the yaw within 0 to 2047, whatever the stored value is.
		int angle = client.cameraYaw * -1225851743 & 2047;
		// A minimapZoom of 4.0, for example, is passed as 256.
		int zoom = (int) (client.minimapZoom * 64.0D);
		minimap.drawMasked(x, y, width, height, pivotX, pivotY, angle, zoom, mask.rowStarts, mask.rowLengths);
		Scene scene = ObjectDefinition4.topLevelScene;
		Bitmap[] dots = KeyMap.mapDots;
		if (scene != null && dots != null) {
			// NPCs are reached through the scene's index list, so only the slots that list names
			// are drawn, and compositions that are not visible are skipped.
			for (int i = 0; i < scene.npcIndices.size(0); i++) {
				ClientNpc npc = (ClientNpc) scene.npcs.get(EntryComparator2.lookupSlot(scene.npcIndices, i));
				if (npc != null && npc.composition != null && npc.composition.isVisible()) {
					drawMarker(x, y, npc.x * 406046155, npc.y * 413352991, dots[1], mask);
				}
			}
			int[] indices = client.playerList.activeIndices;
			for (int i = 0; i < client.playerList.activeCount * 52790219; i++) {
				ActorState player = (ActorState) scene.players.get(indices[i]);
				// The local player is skipped here; the white dot at the centre stands for the
				// focus instead.
				if (player != null && indices[i] != client.localPlayerIndex * 1816591673) {
					drawMarker(x, y, player.x * 406046155, player.y * 413352991, dots[2], mask);
				}
			}
		}
		// A destination x of 0 means there is no walk flag to draw.
		if (client.destinationX != 0 && ItemComparator.mapFlags != null) {
			// Shifting by 7 turns a tile into fine units, and adding 64 puts the flag in the
			// middle of the tile: tile 10 gives 1344.
			drawMarker(x, y, (client.destinationX * 2028358579 << 7) + 64, (client.destinationY * 208125387 << 7) + 64, ItemComparator.mapFlags[0], mask);
		}
		// A 3 by 3 white square whose middle pixel sits at the mask's centre.
		Graphics2.fillRect(x + width / 2 - 1, y + height / 2 - 1, 3, 3, 0xffffff);
	}

	/**
	 * Draws sprite on the minimap at (x, y) where the scene point (fineX, fineY) lies, minimapZoom
	 * pixels a tile from the focus at its centre.
	 */
	static void drawMarker(int x, int y, int fineX, int fineY, Bitmap sprite, RowSpan mask) {
		// Fine units divided by 128 are tiles, times minimapZoom pixels a tile. With a zoom of 4,
		// a point 256 units east of the focus lands 8 pixels from the centre.
		double scale = client.minimapZoom / 128.0D;
		ClanMember.drawMinimapMarker(x, y, (int) ((fineX - client.focusX * -1152309379) * scale), (int) ((fineY - client.focusZ * 89923467) * scale), sprite, mask, 0);
	}

	/**
	 * Draws a line lineWidth pixels wide from (x1, y1) to (x2, y2) as a filled quadrilateral.
	 */
	static void drawThickLine(int x1, int y1, int x2, int y2, int color, int lineWidth, int guard) {
		double length = Math.hypot(x2 - x1, y2 - y1);
		// A line one pixel wide has no width to fill, and a zero length would cause a division by
		// zero below.
		if (lineWidth <= 1 || length == 0.0D) {
			Graphics2.drawLine(x1, y1, x2, y2, color);
			return;
		}
		double half = lineWidth / 2.0D;
		// The unit perpendicular to the line, scaled to half the width. From (0, 0) to (10, 0)
		// with width 4 it is (0, 2), which gives corners (0, 2), (10, 2), (10, -2) and (0, -2).
		double nx = -(y2 - y1) / length * half;
		double ny = (x2 - x1) / length * half;
		double[] xs = { x1 + nx, x2 + nx, x2 - nx, x1 - nx };
		double[] ys = { y1 + ny, y2 + ny, y2 - ny, y1 - ny };
		// Rows run from the lowest corner rounded down to the highest corner rounded up, so no
		// covered row is missed.
		int top = (int) Math.floor(Math.min(Math.min(ys[0], ys[1]), Math.min(ys[2], ys[3])));
		int bottom = (int) Math.ceil(Math.max(Math.max(ys[0], ys[1]), Math.max(ys[2], ys[3])));
		for (int row = top; row <= bottom; row++) {
			// Each row is sampled at the centre of its pixels.
			double scanY = row + 0.5D;
			double left = Double.MAX_VALUE;
			double right = -Double.MAX_VALUE;
			for (int i = 0; i < 4; i++) {
				double ax = xs[i];
				double ay = ys[i];
				double bx = xs[(i + 1) % 4];
				double by = ys[(i + 1) % 4];
				// Horizontal edges, and edges the scan line does not reach, add no crossing.
				if (ay == by || scanY < Math.min(ay, by) || scanY > Math.max(ay, by)) {
					continue;
				}
				double crossX = ax + (scanY - ay) * (bx - ax) / (by - ay);
				left = Math.min(left, crossX);
				right = Math.max(right, crossX);
			}
			// Left stays above right when no edge crossed the row, so nothing is drawn for that
			// row.
			if (left <= right) {
				int start = (int) Math.round(left);
				// The +1 makes the span include both end pixels.
				Graphics2.drawHorizontalLine(start, row, (int) Math.round(right) - start + 1, color);
			}
		}
	}

}
