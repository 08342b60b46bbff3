/*
 * Tracks ambient location sounds and queues timed location changes on scene tiles. attach picks
 * the sound from a definition's current variant and remembers that definition, and flush later
 * resolves it again, stopping both streams through MapIcon.audioMixer when the sound object
 * changed. addLocation creates or overwrites one queued change per tile and layer. runChanges,
 * called once per cycle, counts each change's start and end down, placing the new location and
 * later the tile's own one through SortKeyComparator2.placeMapObject.
 */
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
		// Must run before flush, which resolves through pending and would fail while it is null.
		this.pending = this.definition;
		this.apply(this.definition.resolveVariant((byte) 125));
	}

	/** Chooses the sound again; a changed sound stops the streams playing the old one. */
	void flush(int guard) {
		Object previous = this.effect;
		this.apply(this.pending.resolveVariant((byte) 125));
		// Compared by reference: a new variant that carries the same sound object keeps the
		// streams playing.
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
		// A null variant clears the sound but leaves minDelay and maxDelay as they were.
		if (variant == null) {
			this.effect = null;
		} else {
			this.effect = variant.ambientSounds;
			this.minDelay = variant.soundMinDelay * 1617207435;
			this.maxDelay = variant.soundMaxDelay * 453038441;
		}
	}

	/**
	 * Queues a timed change of the location in a layer (0 wall, 1 wall decoration, 2 object, 3
	 * floor decoration) of a tile: the tile is to show location id (-1 for none) of the given
	 * shape and rotation, options mask and option names, startCycle cycles on (runChanges), until
	 * endCycle cycles on, when its own location comes back; an endCycle of -1 lasts. The entry for
	 * the tile is made on first use, and first notes what the tile holds now.
	 */
	static void addLocation(Scene scene, int plane, int x, int y, int layer, int id, int shape, int rotation, int optionMask, String[] options, int startCycle, int endCycle, byte guard) {
		// One entry per tile and layer: a second call for the same place reuses and overwrites the
		// first instead of queuing another.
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

		change.id = id * 1126642631;
		change.zPosition = rotation;
		change.depthValue = shape;
		change.setFlags(optionMask, (byte) 0);
		change.names = options;
		// Counted down before it is tested in runChanges, so 0 and 1 both show on the next call,
		// and 3 shows on the third.
		change.actionId = startCycle;
		change.baseValue = endCycle * 1594714695;
		change.animationId = -1553493945;
		// Cleared so that a reused entry which had already shown is placed again.
		change.state = 0;
	}

	/**
	 * Runs the queued location changes of the view one game cycle on: each counts its start down
	 * and shows on its tile at 0, playing the animation a LOC_ANIM left on it (state 1 once shown);
	 * one with an end counts that down as well, and at 0 the tile's own location comes back and
	 * the change leaves the queue.
	 */
	static void runChanges(Scene scene) {
		for (OptionData change = (OptionData) NodeDeque.takeLast(scene.optionList); change != null; change = (OptionData) scene.optionList.previousNode()) {
			int plane = change.typeId * -264950195;
			int x = change.index * 537161461;
			int y = change.widthValue * -699862693;
			int layer = change.extraValue * -129500495;
			if (change.actionId > 0) {
				change.actionId--;
			}

			// The state check places a change once; later calls leave it alone until its end.
			if (change.actionId == 0 && change.state * 1769611737 == 0) {
				SortKeyComparator2.placeMapObject(scene, plane, layer, x, y, change.id * 708091383, change.zPosition, change.depthValue, change.animationId * 1013769865, 0);
				change.setState(1);
			}

			// The end counts from the first call, not from when the change shows: startCycle 5
			// with endCycle 2 puts the tile back on the second call, before the change ever shows.
			if (change.baseValue * 1970478967 > 0) {
				change.baseValue -= 1594714695;
				if (change.baseValue * 1970478967 == 0) {
					// Puts back the location kept in heightValue, xPosition and yPosition, then
					// drops the entry, so the queue holds only live changes.
					SortKeyComparator2.placeMapObject(scene, plane, layer, x, y, change.heightValue * 44540057, change.xPosition * -350828057, change.yPosition * -1035313237, -1, 0);
					change.unlink();
				}
			}
		}
	}

	/** Adds a menu entry that no item, force flag or world view goes with. */
	static int insertMenuEntry(String option, String target, int type, int identifier, int param0, int param1, byte guard) {
		return CollisionMap4.executeCommand(option, target, type, identifier, param0, param1, -1, false, -1, guard);
	}
}
