/*
 * Builds the model of an animated or variable loc on demand. The constructor fixes the loc's place
 * and picks the starting frame, carrying it over from a replaced LocModel. getModelPart resolves
 * the current definition variant, samples the terrain height under the loc's centre and builds the
 * model through Actions.createModel. When an animation exists, it calls advance to move the frame
 * on with client.cycle before applying it.
 */
package unnamed;

/**
 * A loc whose model is built when drawn: one with an animation, or whose definition changes with
 * the player's variables. Each draw rebuilds the definition's model for the loc's type and
 * orientation on the terrain, then plays the animation frame the game cycle has reached.
 */
public class LocModel extends BaseModelNode {
	final Scene scene;
	final int id;
	final int type;
	final int orientation;
	final int plane;
	final int x;
	final int y;
	final FrameSequence sequence;
	int frame;
	/** Game cycle the current frame started on. */
	int frameCycle;
	/** Scene graph the loc was placed into. */
	ClickHelper locs;

	/**
	 * A new animation continues from the frame of the LocModel it replaces when both play the
	 * same one; otherwise it starts at frame 0, or at a random frame when randomFrame is set.
	 */
	LocModel(Scene scene, int id, int type, int orientation, int plane, int x, int y, int animationId, boolean randomFrame, BaseModelNode previous) {
		this.scene = scene;
		this.id = id;
		this.type = type;
		this.orientation = orientation;
		this.plane = plane;
		this.x = x;
		this.y = y;
		this.locs = scene == null ? null : scene.clickHelper;
		this.sequence = animationId == -1 ? null : FrameSequence.loadAnimation(animationId);
		this.frameCycle = client.cycle * -1782001115;
		if (this.sequence != null) {
			// Sequences are compared by reference, so the frame carries over only when
			// loadAnimation gave back the same object.
			if (previous instanceof LocModel && ((LocModel) previous).sequence == this.sequence) {
				this.frame = ((LocModel) previous).frame;
				this.frameCycle = ((LocModel) previous).frameCycle;
			} else if (randomFrame && this.sequence.frameIds != null && this.sequence.frameIds.length > 1) {
				this.frame = (int) (Math.random() * this.sequence.frameIds.length);
				// Pulling frameCycle back by a random part of the frame's length makes the first
				// frame change come after a random delay as well.
				this.frameCycle -= (int) (Math.random() * this.sequence.frameLengths[this.frame]);
			}
		}
	}

	@Override
	protected ModelData getModelPart(int token) {
		Actions definition = ObjectLoader.loadItem(this.id, 2126564770).resolveVariant((byte) 0);
		if (definition == null || this.scene == null) {
			return null;
		}
		int width = definition.sizeX * -1143541975;
		int depth = definition.sizeY * -1287494151;
		// Orientations 1 and 3 turn the loc a quarter, so a 2 by 3 loc covers 3 by 2 tiles.
		if (this.orientation == 1 || this.orientation == 3) {
			int swap = width;
			width = depth;
			depth = swap;
		}
		int sizeX = this.scene.sizeX * 1118763905;
		int sizeY = this.scene.sizeY * -1221502571;
		// Samples the four tiles around the loc's centre: x 10 with width 3 gives columns 11 and
		// 12, and width 1 gives 10 and 11; a loc reaching past the scene edge uses x and x + 1.
		int minX = this.x + width <= sizeX ? this.x + (width >> 1) : this.x;
		int maxX = this.x + width <= sizeX ? this.x + (width + 1 >> 1) : this.x + 1;
		int minY = this.y + depth <= sizeY ? this.y + (depth >> 1) : this.y;
		int maxY = this.y + depth <= sizeY ? this.y + (depth + 1 >> 1) : this.y + 1;
		int[][] heights = this.scene.heights[this.plane];
		int height = heights[minX][minY] + heights[maxX][minY] + heights[minX][maxY] + heights[maxX][maxY] >> 2;
		// A tile is 128 units, so x 10 with width 2 centres at 1280 + 128 = 1408.
		int centerX = (this.x << 7) + (width << 6);
		int centerY = (this.y << 7) + (depth << 6);
		BaseModelNode node = Actions.createModel(definition, this.type, this.orientation, heights, centerX, height, centerY, (byte) 7);
		ModelData model = node instanceof ModelData ? (ModelData) node : node == null ? null : node.getModelPart(token);
		if (model == null || this.sequence == null) {
			return model;
		}
		this.advance();
		return this.sequence.applyFrame(model, this.frame, -2046395269);
	}

	/** Moves the frame on by the game cycles passed since the frame began. */
	void advance() {
		int now = client.cycle * -1782001115;
		int[] lengths = this.sequence.frameLengths;
		if (lengths == null || lengths.length == 0) {
			return;
		}
		int elapsed = now - this.frameCycle;
		if (elapsed > 1000) {
			// After a long pause the animation resumes from its current frame.
			this.frameCycle = now;
			return;
		}
		// A frame lasts while elapsed stays at or under its length: lengths 4, 4, 4 with 9 elapsed
		// move on to frame 2 with 1 left, and frameCycle ends 8 later.
		while (elapsed > lengths[this.frame]) {
			elapsed -= lengths[this.frame];
			this.frameCycle += lengths[this.frame];
			this.frame++;
			if (this.frame >= lengths.length) {
				int step = this.sequence.frameStep * 423871129;
				// A frameStep from 1 to the frame count restarts that many frames from the end, so
				// 5 frames with step 2 go on at frame 3; any other step goes back to frame 0.
				this.frame = step > 0 && step <= lengths.length ? lengths.length - step : 0;
			}
		}
	}

	/**
	 * The colour with its lightness scaled by light / 128 and kept within 2..126; a textured colour
	 * (-1) gives the light alone and an invisible one (-2) the hidden marker 12345678.
	 */
	static int scale(int color, int light, int guard) {
		if (color == -2) {
			return ClickHelper.HIDDEN;
		}
		if (color == -1) {
			return light < 2 ? 2 : light > 126 ? 126 : light;
		}
		// Only the low 7 bits are lightness: 64 with light 192 gives 64 * 192 >> 7 = 96, while
		// bits 7 to 15, kept by 65408, pass through unchanged.
		int lightness = (color & 127) * light >> 7;
		if (lightness < 2) {
			lightness = 2;
		} else if (lightness > 126) {
			lightness = 126;
		}
		return (color & 65408) + lightness;
	}
}
