/*
 * Shared state and per-cycle logic for everything that walks and animates in the scene. Positions
 * come in through resetPath and queueStep, and each cycle stepAlongPath consumes the queue from
 * its oldest end, choosing a movement sequence from the direction of travel against the current
 * facing. Spot animations, hit splats and health bars are added through their add methods, and
 * decorateModel merges spot animation models into the actor's model. beforeUpdate and afterUpdate
 * must bracket each actor's update so that one animation change is posted per update. Many int
 * fields are stored multiplied by constants, and every read and write must use the matching
 * multiplier.
 */
package unnamed;

import java.util.HashMap;

import net.runelite.api.Actor;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.events.AnimationChanged;

/**
 * What players and NPCs share: the fine position and the queue of tiles still to walk, facing and
 * turning, the movement (pose) sequence and the action sequence with their frame counters, spot
 * animations, hit splats, health bars, overhead text, exact moves and the colour tint. Positions
 * are in local units, 128 to a tile, and x and y are the centre of the actor's footprint. As a
 * camera focus (Renderable2) an actor gives its x and y and the plane of its world view.
 */
public abstract class ActorEntity extends BaseModelNode implements Actor, Renderable2 {

	/**
	 * Set while TextureSize.updateMovement runs for an actor. An animation change found meanwhile
	 * sets bit 2 of pendingEvents, and afterUpdate posts it once the update is done.
	 */
	static boolean deferEvents;
	/** Health bar definitions already read, by id. */
	static final HashMap healthBarDefinitions = new HashMap();
	/** The config group that holds the health bar definitions. */
	static final int HEALTH_BAR_GROUP = 33;

	int index;
	int worldViewId = -1573503131;
	int x;
	int y;
	int size = -1265821979;
	/**
	 * Slots 0 to pathLength - 1 hold the tiles still to walk, newest first, and slot pathLength
	 * holds the tile last reached. At most nine tiles wait; when the queue is full, queueStep
	 * shifts the oldest waiting tile into the reached slot, so it is skipped.
	 */
	int[] pathX = new int[10];
	int[] pathY = new int[10];
	/**
	 * Parallel to pathX and pathY; stepAlongPath treats a null move type as a ratio of 1.
	 */
	ResampleMode[] moveTypes = new ResampleMode[10];
	int pathLength;
	int stepDelay;
	/** The path length when the action sequence began; see TextureSize.updateMovement. */
	int sequencePathLength;
	int orientation;
	int targetOrientation;
	int turnSpeed = 28462432;
	int turnCycles;
	boolean instantTurn;
	int faceX = -1716557271;
	int faceY = 1359563815;
	int faceDirection = 929701095;
	/** The actor faced: a player index, or an NPC index plus 0x10000; -1 for none. */
	int targetIndex = 469578353;
	boolean resetTargetOnStop;
	int idleSequence = 986545109;
	int turnLeftSequence = -905124621;
	int turnRightSequence = 1558925799;
	int turnSequence = 751129495;
	int walkSequence = -1959315709;
	int walkBackSequence = 1482770837;
	int walkLeftSequence = 188111677;
	int walkRightSequence = -1459049893;
	int runSequence = 1097966845;
	int runBackSequence = 1819316427;
	int runLeftSequence = 1672521407;
	int runRightSequence = -1608289941;
	int crawlSequence = -798706545;
	int crawlBackSequence = 969130541;
	int crawlLeftSequence = -284273337;
	/**
	 * stepAlongPath resets this to the idle sequence every cycle and replaces it only while the
	 * actor is moving along the queue.
	 */
	int movementSequence = -2137993201;
	int movementFrame;
	int movementFrameCycle;
	int movementLoops;
	int sequence = -406416971;
	int sequenceFrame;
	int sequenceFrameCycle;
	int sequenceLoops;
	int sequenceDelay;
	boolean sequenceFlag;
	/** Spot animations by slot. */
	NodeTable spotAnimations = new NodeTable(4);
	/**
	 * addSpotAnimation keeps this equal to the table's size, and decorateModel uses it to skip
	 * walking the table when it is zero.
	 */
	int spotAnimationCount;
	int exactMoveStartX;
	int exactMoveStartY;
	int exactMoveEndX;
	int exactMoveEndY;
	int exactMoveStartCycle;
	int exactMoveEndCycle;
	int exactMoveDirection;
	int recolorStartCycle;
	int recolorEndCycle;
	final ColorRange recolor = new ColorRange();
	String overheadText;
	int chatColor;
	int chatEffect;
	int chatCycles;
	/** Up to eight colors (from ColorSums.COLORS) the overhead text cycles through; null for none. */
	int[] chatIcons;
	boolean chatAuto;
	boolean chatFiltered;
	/** Health bars, each an EntryCache, drawn in list order. */
	LinkedNodeList healthBars = new LinkedNodeList();
	int[] splatTypes = new int[4];
	int[] splatValues = new int[4];
	int[] splatSecondaryTypes = new int[4];
	int[] splatSecondaryValues = new int[4];
	int[] splatCycles = new int[4];
	byte nextSlot;
	int logicalHeight = -855813880;
	/** The cycle in which the actor was last put into the scene graph. */
	int renderCycle;
	/** Whether the scene graph lets the actor reach into the tiles around it when it is added. */
	boolean renderTag;
	int pendingEvents;

	ActorEntity(int index) {
		// The constructor sets the cycle, type and secondary type of all four splat slots to -1;
		// the values start at 0.
		this.index = index * -526500595;
		for (int i = 0; i < 4; i++) {
			this.splatCycles[i] = -1;
			this.splatTypes[i] = -1;
			this.splatSecondaryTypes[i] = -1;
		}
	}

	/** True once the actor has what it needs to be drawn. */
	abstract boolean isDefined(int guard);

	/**
	 * isReady, isValid and isLoaded are three names for the same isDefined check.
	 */
	boolean isReady() {
		return this.isDefined(657986527);
	}

	boolean isValid() {
		return this.isDefined(657986527);
	}

	boolean isLoaded() {
		return this.isDefined(657986527);
	}

	/** The height above the ground at which overlays are placed. */
	abstract int getRenderHeightA(short guard);

	int getRenderHeight() {
		return this.getRenderHeightA((short) 0);
	}

	int getRenderHeightB() {
		return this.getRenderHeightA((short) 0);
	}

	/** The actor's model for this frame, with its spot animations merged in. */
	protected abstract ModelData getAnimatedModel(int guard);

	/**
	 * All three builders, and getModelPart below, return the same getAnimatedModel result.
	 */
	protected ModelData buildModelA() {
		return this.getAnimatedModel(0);
	}

	protected ModelData buildModelB() {
		return this.getAnimatedModel(0);
	}

	protected ModelData buildModelC() {
		return this.getAnimatedModel(0);
	}

	@Override
	protected ModelData getModelPart(int token) {
		return this.getAnimatedModel(token);
	}

	@Override
	public Scene getWorldView() {
		return Scene.forWorldView(this.worldViewId * 1911563667);
	}

	public LocalPoint getLocalLocation() {
		// x and y are already local units at the footprint's centre, so they go into the
		// LocalPoint unchanged.
		return new LocalPoint(this.x * 406046155, this.y * 413352991, this.worldViewId * 1911563667);
	}

	int localX() {
		return this.x * 406046155;
	}

	int localY() {
		return this.y * 413352991;
	}

	private int plane() {
		Scene scene = this.getWorldView();
		// Plane 0 is used when the actor's world view cannot be found.
		return scene == null ? 0 : scene.plane * -2066943567;
	}

	/**
	 * Whatever their names, the Renderable2 accessors all return x, y or the plane; getAlpha and
	 * getSpeed return x and y as floats.
	 */
	@Override
	public int getPriorityAt(byte guard) {
		return this.x * 406046155;
	}

	@Override
	public int getCenterX() {
		return this.x * 406046155;
	}

	@Override
	public int getMaxX() {
		return this.x * 406046155;
	}

	@Override
	public int getWeight() {
		return this.x * 406046155;
	}

	@Override
	public int getLayer() {
		return this.x * 406046155;
	}

	@Override
	public int getDepthAt(int guard) {
		return this.y * 413352991;
	}

	@Override
	public int getRank() {
		return this.y * 413352991;
	}

	@Override
	public int getMinY() {
		return this.y * 413352991;
	}

	@Override
	public int getMaxY() {
		return this.y * 413352991;
	}

	@Override
	public int getSlot(int guard) {
		return this.plane();
	}

	@Override
	public int getMinX() {
		return this.plane();
	}

	@Override
	public int getCount() {
		return this.plane();
	}

	@Override
	public float getAlpha() {
		return (float) (this.x * 406046155);
	}

	@Override
	public float getSpeed() {
		return (float) (this.y * 413352991);
	}

	public int getCurrentOrientation() {
		return this.orientation * 1569958261;
	}

	public int getAnimationFrame() {
		return this.sequenceFrame * 1054664907;
	}

	public void setAnimationFrame(int frame) {
		this.sequenceFrame = frame * -689292061;
	}

	public int getPoseAnimationFrame() {
		return this.movementFrame * -421208937;
	}

	public void setPoseAnimationFrame(int frame) {
		this.movementFrame = frame * 1934385959;
	}

	int animationFrameCycle() {
		return this.sequenceFrameCycle * 1517708983;
	}

	int poseAnimationFrameCycle() {
		return this.movementFrameCycle * -261002867;
	}

	NodeTable spotAnimations() {
		return this.spotAnimations;
	}

	NodeTable spotAnimations(byte guard) {
		return this.spotAnimations;
	}

	/**
	 * The player's world view, or the top-level one when the player is in none that exists.
	 */
	static Scene getPlayerScene(ActorState player, int guard) {
		Scene scene = Scene.forWorldView(player.worldViewId * 1911563667);
		return scene != null ? scene : Scene.forWorldView(-1);
	}

	/** Starts deferring animation events for one actor's update. */
	static void beforeUpdate(Scene scene, ActorEntity actor, int cycle) {
		deferEvents = true;
		// Cleared first, so a flag left over from an earlier update is never posted.
		actor.pendingEvents = 0;
	}

	/** Ends the deferral and posts the animation change the update recorded, if any. */
	static void afterUpdate(Scene scene, ActorEntity actor, int cycle) {
		deferEvents = false;
		// One event is posted, however many animation changes the update recorded.
		if ((actor.pendingEvents & 2) != 0) {
			AnimationChanged changed = new AnimationChanged();
			changed.setActor(actor);
			ClientHolder2.clientInstance.getCallbacks().post(changed);
		}

		actor.pendingEvents = 0;
	}

	/**
	 * Merges the actor's started spot animations into its model, each raised by its height. The
	 * model comes back unchanged when none is showing. Each spot animation's model is the one
	 * shared copy (ModelData.copyShared), so it is merged before the next is built.
	 */
	static ModelData decorateModel(ActorEntity actor, ModelData model, byte guard) {
		// With no spot animation showing, the table walk is skipped and the model is returned as
		// it came.
		if (actor.spotAnimationCount * 1473018667 == 0) {
			return model;
		}

		for (Object node : actor.spotAnimations) {
			SpotAnimInfo spot = (SpotAnimInfo) node;
			// A spot animation whose id or frame is -1 is skipped and adds nothing to the model.
			if (spot.getId() == -1 || spot.getFrame() == -1) {
				continue;
			}

			ModelData spotModel = WorldObject.lookupObject(spot.getId()).buildModel(spot.getFrame(), (byte) 2);
			if (spotModel != null) {
				// translate3 takes -height because model y grows downward, so a height of 100
				// lifts the spot by 100 units.
				spotModel.translate3(0, -spot.getHeight(), 0);
				// Each merge wraps the previous result, so two showing spots merge the actor model
				// twice.
				model = new ModelData(new ModelData[] { model, spotModel }, 2);
			}
		}

		return model;
	}

	/**
	 * Puts the actor on the tile at once and empties its step queue.
	 */
	final void resetPath(int tileX, int tileY, byte guard) {
		this.pathLength = 0;
		// No queued steps remain, so the count kept for the action sequence drops to 0 as well.
		this.sequencePathLength = 0;
		this.stepDelay = 0;
		this.pathX[0] = tileX;
		this.pathY[0] = tileY;
		// Half the footprint in local units: a size-1 actor is offset by 64, which puts it at the
		// tile's centre, and a size-2 actor by 128.
		int half = this.size * -100682003 * 64;
		// Tile 10 with size 1 gives 10 * 128 + 64 = 1344, stored with the field's multiplier.
		this.x = (tileX * 128 + half) * 1688942563;
		this.y = (tileY * 128 + half) * -583321633;
	}

	/**
	 * Adds a tile to the front of the step queue, which keeps the last ten.
	 */
	final void queueStep(int tileX, int tileY, ResampleMode type, byte guard) {
		// The count is capped at 9; once full, each new tile pushes the oldest waiting one out of
		// the queue.
		if (this.pathLength * -754790111 < 9) {
			this.pathLength += -181013791;
		}

		// Shifts from the top down so each slot is copied before it is overwritten.
		for (int i = this.pathLength * -754790111; i > 0; i--) {
			this.pathX[i] = this.pathX[i - 1];
			this.pathY[i] = this.pathY[i - 1];
			this.moveTypes[i] = this.moveTypes[i - 1];
		}

		this.pathX[0] = tileX;
		this.pathY[0] = tileY;
		this.moveTypes[0] = type;
	}

	/**
	 * One cycle of moving, before TextureSize.updateMovement. During an exact move the actor
	 * glides from its start tile (where it waits until the start cycle) to its end tile by the end
	 * cycle, facing the move's direction. Otherwise it steps toward the oldest queued tile, 4 units
	 * a cycle times its move type's ratio (half as fast again while more tiles wait), faces the
	 * way it goes and drops the tile once there; the movement sequence is the walk, run or crawl
	 * one for that way against its facing, or the idle one while it stands.
	 */
	final void stepAlongPath(int cycle) {
		int half = this.size * -100682003 * 64;
		int start = this.exactMoveStartCycle * 2138752019;
		int end = this.exactMoveEndCycle * 1291252565;
		this.movementSequence = this.idleSequence * -1574036861 * 2137993201;
		if (end > cycle) {
			// Before the start cycle, done is clamped to 0 so the actor holds at the start tile;
			// span is at least 1, so equal start and end cycles do not divide by zero.
			int done = Math.max(cycle - start, 0);
			int span = Math.max(end - start, 1);
			int fromX = this.exactMoveStartX * -1574612575 * 128 + half;
			int fromY = this.exactMoveStartY * 1938160895 * 128 + half;
			// From tile 10 to tile 14 with size 1, halfway through, x = 1344 + (1856 - 1344) * 1 /
			// 2 = 1600.
			this.x = (fromX + (this.exactMoveEndX * -950421865 * 128 + half - fromX) * done / span) * 1688942563;
			this.y = (fromY + (this.exactMoveEndY * -1284405587 * 128 + half - fromY) * done / span) * -583321633;
			this.targetOrientation = this.exactMoveDirection * -1184220103 * -180598927;
			return;
		}

		int length = this.pathLength * -754790111;
		if (length == 0) {
			return;
		}

		int x = this.x * 406046155;
		int y = this.y * 413352991;
		// The target is the oldest waiting tile, at index length - 1.
		int dx = this.pathX[length - 1] * 128 + half - x;
		int dy = this.pathY[length - 1] * 128 + half - y;
		ResampleMode type = this.moveTypes[length - 1];
		float ratio = type == null ? 1.0F : type.ratio;
		// The base step is 4 units for one waiting tile and 6 for more, times the ratio, and at
		// least 1; a ratio of 2 with three tiles waiting gives 12.
		int speed = Math.max(1, (int) (ratio * (length > 1 ? 6 : 4)));
		if (dx != 0 || dy != 0) {
			// The radians are multiplied by 2048 / (2 * pi), giving the heading in 2048ths of a
			// turn, and & 2047 wraps negatives; moving toward +y gives atan2(0, -dy) = pi, which
			// is 1024.
			int heading = (int) (Math.atan2(-dx, -dy) * 325.949_323_452_201_67D) & 2047;
			this.targetOrientation = heading * -180598927;
			// The heading relative to the current facing: 0 is straight ahead and 1024 is straight
			// behind.
			int turn = heading - this.orientation * 1569958261 & 2047;
			// Turns from 768 to 1280 pick the back sequence (1), 257 to 767 the right one (3) and
			// 1281 to 1791 the left one (2); anything within 256 of ahead stays forward (0).
			int way = turn >= 768 && turn <= 1280 ? 1 : turn > 256 && turn < 768 ? 3 : turn > 1280 && turn < 1792 ? 2 : 0;
			int[] walk = {this.walkSequence * -1868589995, this.walkBackSequence * -704690621, this.walkLeftSequence * -346870805, this.walkRightSequence * 1476364845};
			int[] run = {this.runSequence * 790194091, this.runBackSequence * -359093475, this.runLeftSequence * -354797887, this.runRightSequence * -1889743683};
			int[] crawl = {this.crawlSequence * -663087727, this.crawlBackSequence * 975184475, this.crawlLeftSequence * 1768635273, this.crawlSequence * -663087727};
			// A ratio below 1 crawls, a ratio of 2 or more runs, and anything else walks.
			int[] kind = ratio < 1.0F ? crawl : ratio >= 2.0F ? run : walk;
			// The fallbacks run from the sequence for the way, to this kind's forward sequence, to
			// the walk forward sequence; if all of them are -1, the idle sequence set above stays.
			int sequence = kind[way] != -1 ? kind[way] : kind[0] != -1 ? kind[0] : walk[0];
			if (sequence != -1) {
				this.movementSequence = sequence * 2137993201;
			}
		}

		// Each axis moves at most speed units and lands exactly on the target when it is closer,
		// which lets the arrival test below compare for equality.
		x += Math.max(-speed, Math.min(speed, dx));
		y += Math.max(-speed, Math.min(speed, dy));
		this.x = x * 1688942563;
		this.y = y * -583321633;
		// On arrival the oldest tile is dropped, and sequencePathLength counts down with it but
		// never below 0.
		if (x == this.pathX[length - 1] * 128 + half && y == this.pathY[length - 1] * 128 + half) {
			this.pathLength -= -181013791;
			if (this.sequencePathLength * 1678954297 > 0) {
				this.sequencePathLength -= 577072905;
			}
		}
	}

	/** Drops the facing requests once they have been applied. */
	final void clearFacing(byte guard) {
		this.faceX = -1716557271;
		this.faceY = 1359563815;
		this.faceDirection = 929701095;
	}

	/**
	 * A new facing for a standing actor: the movement sequence starts again from the idle one,
	 * so the turn sequences can take over.
	 */
	final void refreshSequence(byte guard) {
		this.movementSequence = this.idleSequence * -1574036861 * 2137993201;
		// The frame counters are zeroed so the sequence restarts at its first frame rather than
		// continuing from the old one's position.
		this.movementFrame = 0;
		this.movementFrameCycle = 0;
		this.movementLoops = 0;
	}

	/**
	 * Called after targetIndex changes. The target is looked up again on every update, so there
	 * is nothing more to do here.
	 */
	void refreshTarget(int guard) {
	}

	/**
	 * Called after overheadText changes. The text is read where it is drawn, so there is nothing
	 * more to do here.
	 */
	void onOverheadTextChanged(int guard) {
	}

	/**
	 * Puts a hit splat in one of the four slots; RegionLoader2.updateSlot chooses the slot.
	 */
	final void addHitSplat(int type, int value, int secondaryType, int secondaryValue, int cycle, int delay, int guard) {
		RegionLoader2.updateSlot(this, type, value, secondaryType, secondaryValue, cycle, delay);
	}

	/**
	 * Starts a health bar update: from the start value to the end value over duration cycles,
	 * beginning delay cycles after cycle. The bar is created for the first update of its kind.
	 * Updates already queued to begin at or after the new one are dropped.
	 */
	final void addHealthBar(int id, int cycle, int duration, int delay, int start, int end, int guard) {
		HealthBarDefinition definition = healthBarDefinition(id);
		// One bar per definition; comparing by identity works because healthBarDefinition returns
		// the same object for the same id.
		EntryCache bar = this.findHealthBar(definition);
		if (bar == null) {
			bar = new EntryCache(definition);
			this.healthBars.linkLast(bar);
		}

		int begin = cycle + delay;
		for (LinkNode2 node = bar.updates.head.next; node != bar.updates.head; ) {
			// The next node is saved first, so the walk can continue after this node leaves the
			// list.
			LinkNode2 next = node.next;
			// A new update beginning at cycle 100 drops one queued for cycle 105 but keeps one
			// queued for cycle 95.
			if (((DirectionalLink) node).start * -1588378783 >= begin) {
				node.unlink();
			}

			node = next;
		}

		DirectionalLink update = new DirectionalLink();
		update.start = begin * -1807310687;
		update.length = duration * 1211928753;
		// The start value goes into the field named end and the end value into offset; code that
		// reads a DirectionalLink must use those fields.
		update.end = start * 948307693;
		update.offset = end * -1727085771;
		bar.updates.linkLast(update);
	}

	final void removeHealthBar(int id, int guard) {
		EntryCache bar = this.findHealthBar(healthBarDefinition(id));
		// Removing a bar the actor does not show does nothing.
		if (bar != null) {
			bar.unlink();
		}
	}

	private EntryCache findHealthBar(HealthBarDefinition definition) {
		for (LinkNode2 node = this.healthBars.head.next; node != this.healthBars.head; node = node.next) {
			if (((EntryCache) node).host == definition) {
				return (EntryCache) node;
			}
		}

		return null;
	}

	/** Reads a health bar definition from the config archive once and keeps it. */
	static HealthBarDefinition healthBarDefinition(int id) {
		// The lookup and the put happen under one lock, so two threads asking for the same id
		// cannot both decode it and store separate objects.
		synchronized (healthBarDefinitions) {
			HealthBarDefinition definition = (HealthBarDefinition) healthBarDefinitions.get(id);
			if (definition == null) {
				definition = new HealthBarDefinition();
				byte[] data = Archive.getFile(client.mainLoader, HEALTH_BAR_GROUP, id, 0);
				if (data != null) {
					ByteBuffer2 buffer = new ByteBuffer2(data);
					// Opcodes are read until a 0 opcode ends the definition.
					for (int opcode = ByteBuffer2.readUnsignedByte(buffer, (byte) 1); opcode != 0; opcode = ByteBuffer2.readUnsignedByte(buffer, (byte) 1)) {
						ReadWriteBuffer.decodeHealthBar(definition, buffer, opcode);
					}
				}

				// A missing file still stores a default definition, so the archive is not asked
				// again for that id.
				healthBarDefinitions.put(id, definition);
			}

			return definition;
		}
	}

	/**
	 * Starts a spot animation in a slot, delay cycles from now. Id 65535 clears the slot. A new
	 * one shows from its first frame once its start cycle comes.
	 */
	final void addSpotAnimation(int slot, int id, int height, int delay, int guard) {
		// The slot is emptied first, so a new spot animation replaces the old one and an id of
		// 65535 or -1 leaves the slot empty.
		SpotAnimInfo old = (SpotAnimInfo) this.spotAnimations.get(slot);
		if (old != null) {
			old.unlink();
			this.spotAnimationCount -= -1213830269;
		}

		if (id == 65535 || id == -1) {
			return;
		}

		// The start cycle is client.cycle plus delay.
		SpotAnimInfo spot = new SpotAnimInfo(id, height, client.cycle * -1782001115 + delay, -1);
		this.spotAnimations.put(spot, slot);
		// Kept equal to the table's size, as decorateModel's early return depends on it.
		this.spotAnimationCount += -1213830269;
	}
}
