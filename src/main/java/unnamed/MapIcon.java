/*
 * Builds a world map icon from a map element id and an optional label, asking the element's
 * definition for its sprite only in the constructor, so the width and height never change
 * afterwards. The overridden getters return one of three things: the decoded id, the stored width
 * or height, or the label. The statics are separate from any icon: a mixer reference, a setter for
 * the loading stage, and a script op handler that refuses every op in its range.
 */
package unnamed;

/**
 * A world map icon showing one map element: its sprite, hit-tested at the sprite's size, and an
 * optional label. The sprite size is taken once, when the icon is made. Also holds the statics
 * that the loading stages and the sound effects reach through this name.
 */
public class MapIcon extends WorldMapElement {

	/**
	 * The mixer that sound effects play through; client.getMixer hands it out.
	 */
	static AudioMixer audioMixer;

	/** The map element id, stored scaled: read it as id * 1671019033. */
	final int id;
	final NamedNode2 label;
	final int width;
	final int height;

	MapIcon(Tile3 anchor, Tile3 location, int id, NamedNode2 label) {
		super(anchor, location);
		this.id = id * -1745550807;
		this.label = label;
		// A definition with no sprite gives a 0 by 0 icon, which no point can fall inside when
		// hit-testing is done at the sprite's size.
		Bitmap sprite = MapElementDefinition.getInstance(id).getIcon(false, 0);
		this.width = sprite == null ? 0 : sprite.width;
		this.height = sprite == null ? 0 : sprite.height;
	}

	/**
	 * Moves the loading to another stage; Language.advanceLoading runs the stage client.stage
	 * names on each call.
	 */
	static void setMode(WorldMapMode stage, byte guard) {
		// Only the field changes here. The new stage does nothing until the next advanceLoading
		// call, and guard is not read.
		client.stage = stage;
	}

	@Override
	public int getIconIndex(short guard) {
		return this.id * 1671019033;
	}

	@Override
	public int getRegionId() {
		return this.id * 1671019033;
	}

	@Override
	public int getDirection() {
		return this.id * 1671019033;
	}

	@Override
	NamedNode2 getBounds(int guard) {
		return this.label;
	}

	@Override
	NamedNode2 getBoundingBox() {
		return this.label;
	}

	@Override
	int getWidth(byte guard) {
		return this.width;
	}

	@Override
	int getScale() {
		return this.width;
	}

	@Override
	int getRotation() {
		return this.width;
	}

	@Override
	int getHeight(int guard) {
		return this.height;
	}

	@Override
	int getOffsetX() {
		return this.height;
	}

	@Override
	int getOffsetY() {
		return this.height;
	}

	@Override
	int getSpriteId() {
		return this.height;
	}

	@Override
	int getColor() {
		return this.height;
	}

	/**
	 * Script ops 3500 to 3599. No op of this range is known to this client, so each fails the
	 * script as an unknown op does.
	 */
	static int runScriptOp(int opcode, ClientScript script, boolean primary, byte guard) {
		return 2;
	}
}
