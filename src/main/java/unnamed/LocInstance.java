package unnamed;

/**
 * An ambient sound placed by a location: where it plays, its delays, and the sound streams
 * playing it. A location with variants keeps its definition pending, so the sound is chosen
 * again when a config changes. The class also inserts plain menu entries.
 */
public class LocInstance extends LinkNode2 {

	/** Every placed sound. */
	static NodeDeque instances = new NodeDeque();

	int x;
	int y;
	int plane;
	int tileX;
	int tileY;
	int startX;
	int startY;
	int pixelX;
	int pixelY;
	int offsetX;
	int offsetY;
	int offsetZ;
	int width;
	int height;
	int delay;
	/** Read as minDelay * 2026086577. */
	int minDelay;
	/** Read as maxDelay * 2070922601. */
	int maxDelay;
	int randomDelay;
	/** The sound effect the location plays; null for none. */
	Object effect;
	/** The location definition the sound comes from. */
	Actions definition;
	/** The definition whose variant picks the sound, while one must be chosen again. */
	Actions pending;
	AudioStream model1;
	AudioStream model2;

	LocInstance() {
	}

	/** Picks the sound from the definition's current variant and keeps it for later changes. */
	void attach(int guard) {
		this.pending = this.definition;
		this.apply(this.definition.resolveVariant((byte) 125));
	}

	/** Chooses the sound again; a changed sound stops the streams playing the old one. */
	void flush(int guard) {
		Object previous = this.effect;
		this.apply(this.pending.resolveVariant((byte) 125));
		if (previous != this.effect) {
			if (this.model1 != null) {
				MapIcon.audioMixer.resetStream(this.model1);
				this.model1 = null;
			}

			if (this.model2 != null) {
				MapIcon.audioMixer.resetStream(this.model2);
				this.model2 = null;
			}
		}
	}

	void apply(Actions variant) {
		if (variant == null) {
			this.effect = null;
		} else {
			this.effect = variant.spawnEffect;
			this.minDelay = variant.spawnMin * 1617207435;
			this.maxDelay = variant.spawnMax * 453038441;
		}
	}

	/**
	 * Queues a timed change of the location in a layer (0 wall, 1 wall decoration, 2 object, 3
	 * floor decoration) of a tile: from startCycle to endCycle the tile shows location id (-1
	 * for none) with the given rotation and shape, options mask and option names. The entry for
	 * the tile is made on first use, and first notes what the tile holds now.
	 */
	static void addLocation(Scene scene, int plane, int x, int y, int layer, int id, int rotation, int shape, int optionMask, String[] options, int startCycle, int endCycle, byte guard) {
		OptionData change = BoundsUtil.findEntry(scene, plane, x, y, layer, 941076411);
		if (change == null) {
			change = new OptionData();
			change.typeId = plane * 254261893;
			change.index = x * 2054442333;
			change.widthValue = y * -1148332333;
			change.extraValue = layer * 851709521;
			WidgetData.resolveTileInfo(scene, change, -375244692);
			scene.optionList.linkAtTail(change);
		}

		change.baseValue = id * 1594714695;
		change.zPosition = rotation;
		change.depthValue = shape;
		change.setFlags(optionMask, (byte) 0);
		change.names = options;
		change.actionId = startCycle;
		change.sizeValue = endCycle;
	}

	/** Adds a menu entry that no item, force flag or world view goes with. */
	static int insertMenuEntry(String option, String target, int type, int identifier, int param0, int param1, byte guard) {
		return CollisionMap4.executeCommand(option, target, type, identifier, param0, param1, -1, false, -1, guard);
	}
}
