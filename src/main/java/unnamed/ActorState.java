/*
 * Keeps one player's decoded look and social status and turns them into a drawable model.
 * decodeAppearance fills the name, levels, icons, sequences and the PlayerLook from an appearance
 * block, then clears the three cached lookups. getAnimatedModel builds the model each frame from
 * that look and the current sequence frames, adding a timed loc model and tint. applyAnimation,
 * setPosition, moveTo and beginExactMove change the action sequence and the step queue held by
 * ActorEntity, posting AnimationChanged at once or through the deferred event bits. The friend,
 * friends chat and clan answers are cached as Sentinel values: FIRST means not yet looked up,
 * SECOND yes, THIRD no.
 */
package unnamed;

import net.runelite.api.Player;
import net.runelite.api.events.AnimationChanged;

/**
 * A player: its name and appearance from the appearance block, the level and team shown in its
 * menu options, its head icons, and a loc model it may stand inside for a while. Whether it is a
 * friend, in the friends chat or in a clan channel is looked up once and kept until reset.
 */
public final class ActorState extends ActorEntity implements Player {

	DisplayName displayName;
	PlayerLook appearance;
	String[] actions = new String[3];
	/** Text put before the name, between the name and the level, and after the level. */
	String[] nameParts = {"", "", ""};
	/** A hidden player shows no chat and no overlays. */
	boolean hidden;
	/**
	 * The plane passed when sampling the ground height under the player for the loc model offset.
	 */
	int plane;
	int combatLevel;
	int skillLevel;
	int team;
	/**
	 * Head icons, replaced by the two signed bytes near the start of every appearance block.
	 */
	int iconA = 1371164999;
	int iconB = 250016839;
	/**
	 * FIRST until looked up, then SECOND when the display name is on the friend list and THIRD
	 * when it is not.
	 */
	Sentinel friendState = Sentinel.FIRST;
	Sentinel friendsChatState = Sentinel.FIRST;
	Sentinel clanState = Sentinel.FIRST;
	/** A loc model drawn with the player from startCycle until endCycle. */
	ModelData model;
	/**
	 * The loc model is drawn while the client cycle is at least startCycle and below endCycle.
	 */
	int startCycle;
	int endCycle;
	/**
	 * Where the loc model sits, in the same units as x and y; the model is shifted by its
	 * difference from the player.
	 */
	int locX;
	int locY;
	/**
	 * Height of the loc model; subtracting the ground height under the player gives its vertical
	 * offset.
	 */
	int height;
	int minX;
	int maxX;
	int minY;
	int maxY;

	/**
	 * The index goes to ActorEntity; appearance stays null, and the player undefined, until the
	 * first appearance block.
	 */
	ActorState(int index) {
		super(index);
	}

	@Override
	final boolean isDefined(int guard) {
		// Nothing can be drawn before decodeAppearance has built a PlayerLook, so that is the
		// test.
		return this.appearance != null;
	}

	@Override
	final int getRenderHeightA(short guard) {
		// Uses the height stored by the last getAnimatedModel call, so it lags the model until one
		// has been built.
		return this.logicalHeight * -1101084935;
	}

	/**
	 * The appearance model in the current frames of the action and movement sequences, with spot
	 * animations, the loc model while it lasts, and the tint while it lasts.
	 */
	@Override
	protected final ModelData getAnimatedModel(int guard) {
		if (this.appearance == null) {
			return null;
		}

		// The action sequence counts only once its start delay has run out; until then the body
		// uses the movement pose alone.
		FrameSequence action = this.sequence * 527657827 != -1 && this.sequenceDelay * 416820659 == 0 ? MapRegion.getCachedDefinition(this.sequence * 527657827, 1899577285) : null;
		// The movement pose is skipped when it is only the idle pose and an action is playing, so
		// the action alone shapes the body; a walk or run pose still combines with it.
		FrameSequence pose = this.movementSequence * -215228143 != -1 && (this.movementSequence * -215228143 != this.idleSequence * -1574036861 || action == null) ? MapRegion.getCachedDefinition(this.movementSequence * -215228143, 1899577285) : null;
		ModelData body = this.appearance.getModelWithOverlays(action, this.sequenceFrame * 1054664907, pose, this.movementFrame * -421208937, (byte) 25);
		if (body == null) {
			return null;
		}

		// Bounding volumes are computed before modelHeight is read for the render height.
		body.computeBoundingVolumes();
		this.logicalHeight = body.modelHeight * 2105801133;
		ModelData result = ActorEntity.decorateModel(this, body, (byte) 0);
		int cycle = client.cycle * -1782001115;
		Scene scene = this.getWorldView();
		// Both the cycle window and a world view are needed, since the vertical offset uses the
		// ground height of the player's scene.
		if (this.model != null && scene != null && cycle >= this.startCycle * -1329441393 && cycle < this.endCycle * 1011970773) {
			int dx = this.locX * -178327357 - this.x * 406046155;
			int dz = this.locY * -548227419 - this.y * 413352991;
			int dy = this.height * -183907203 - SceneRenderer.interpolateHeight(scene, this.x * 406046155, this.y * 413352991, this.plane * -1594026029, -1682971830);
			// The shared loc model is moved by the offset, merged into a new model and moved back
			// at once, so the next frame starts from its stored place. Example: locX 6400 and x
			// 6336 give dx 64.
			this.model.translate3(dx, dy, dz);
			result = new ModelData(new ModelData[] {result, this.model}, 2);
			this.model.translate3(-dx, -dy, -dz);
		}

		// The tint applies only inside its own cycle window and only with a positive red part;
		// otherwise any override is cleared.
		if (this.recolor.hasPositiveRed() && cycle >= this.recolorStartCycle * 492292523 && cycle < this.recolorEndCycle * -124401555) {
			result.setOverrideSaturation(this.recolor, (short) body.faceCount);
		} else {
			result.clearOverrideSaturation();
		}

		return result;
	}

	/**
	 * Reads the appearance block: gender, the two head icons, twelve equipment slots (a zero byte
	 * for an empty slot, else two bytes, or 255 and an NPC id for a player shown as that NPC), five
	 * colours, nine movement sequences (65535 for none), then the name, combat level, skill level,
	 * hidden flag, team and the three name parts. The list hands the same block to every copy of
	 * the player, so it is read from its start each time.
	 */
	final void decodeAppearance(ByteBuffer2 buffer, int guard) {
		buffer.position = 0;
		int gender = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
		this.iconA = buffer.readByte(0) * -1371164999;
		this.iconB = buffer.readByte(0) * -250016839;
		// Stays -1 unless slot 0 names an NPC.
		int transformed = -1;
		int[] equipment = new int[12];
		for (int slot = 0; slot < 12; slot++) {
			int high = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			// Only slot 0 may carry 255; the loop then stops, the other slots stay 0 and reading
			// goes on at the colours. Example: 255 then 0x0123 makes transformed 291.
			if (high == 255 && slot == 0) {
				transformed = buffer.readUnsignedShort(0);
				break;
			}

			// Example: high 2 and next byte 26 give (2 << 8) + 26 = 538; a high byte of 0 takes
			// one byte and leaves the slot empty.
			equipment[slot] = high == 0 ? 0 : (high << 8) + ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
		}

		int[] colors = new int[5];
		for (int i = 0; i < 5; i++) {
			colors[i] = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
		}

		this.idleSequence = readSequence(buffer) * -986545109;
		this.turnLeftSequence = readSequence(buffer) * 905124621;
		this.turnRightSequence = readSequence(buffer) * -1558925799;
		this.turnSequence = readSequence(buffer) * -751129495;
		this.walkSequence = readSequence(buffer) * 1959315709;
		this.walkBackSequence = readSequence(buffer) * -1482770837;
		this.walkLeftSequence = readSequence(buffer) * -188111677;
		this.walkRightSequence = readSequence(buffer) * 1459049893;
		this.runSequence = readSequence(buffer) * -1097966845;
		this.displayName = new DisplayName(buffer.readCStringRaw(1956675142), EntryComparator2.activeWidget);
		this.combatLevel = ByteBuffer2.readUnsignedByte(buffer, (byte) 1) * -1953196293;
		this.skillLevel = buffer.readUnsignedShort(0) * 947586453;
		this.hidden = ByteBuffer2.readUnsignedByte(buffer, (byte) 1) == 1;
		this.team = ByteBuffer2.readUnsignedByte(buffer, (byte) 1) * -40606531;
		for (int i = 0; i < 3; i++) {
			this.nameParts[i] = buffer.readCStringRaw(1956675142);
		}

		// The PlayerLook is kept and refilled, so later blocks reuse the same object.
		if (this.appearance == null) {
			this.appearance = new PlayerLook();
		}

		this.appearance.setAppearance(null, equipment, null, false, colors, gender, transformed, 0, 1184008371);
		// A new block can carry a new name, so the cached friend, friends chat and clan answers
		// are dropped.
		this.resetStates();
	}

	private static int readSequence(ByteBuffer2 buffer) {
		int id = buffer.readUnsignedShort(0);
		// Maps the no-sequence value to -1, the value the sequence fields use for none.
		return id == 65535 ? -1 : id;
	}

	/**
	 * Starts an action sequence after delay cycles. The same sequence again restarts by its
	 * restart mode: 1 from the first frame, 2 only its loop count. Another sequence replaces the
	 * current one unless the current one has the higher priority; -1 always replaces it.
	 */
	static void applyAnimation(ActorState player, int id, int delay, byte guard) {
		int current = player.sequence * 527657827;
		// For the same sequence, restart mode 1 resets frame, cycle, delay and loops, 2 resets
		// only loops, and any other mode leaves it running untouched.
		if (id == current && id != -1) {
			int restartMode = MapRegion.getCachedDefinition(id, 1899577285).restartMode * -2141898639;
			if (restartMode == 1) {
				player.sequenceFrame = 0;
				player.sequenceFrameCycle = 0;
				player.sequenceDelay = delay * -545371781;
				player.sequenceLoops = 0;
			}

			if (restartMode == 2) {
				player.sequenceLoops = 0;
			}
		} else if (id == -1 || current == -1 || MapRegion.getCachedDefinition(id, 1899577285).priority * -407530311 >= MapRegion.getCachedDefinition(current, 1899577285).priority * -407530311) {
			player.sequence = id * 406416971;
			player.postAnimationChanged();
			player.sequenceFrame = 0;
			player.sequenceFrameCycle = 0;
			player.sequenceDelay = delay * -545371781;
			player.sequenceLoops = 0;
			// Taken from the steps queued now; beginExactMove zeroes it so the sequence no longer
			// waits for them.
			player.sequencePathLength = -2016696023 * player.pathLength;
		}
	}

	/** Posts AnimationChanged, or leaves it to afterUpdate while events are deferred. */
	private void postAnimationChanged() {
		// While deferred, the event is recorded by OR-ing 2 into pendingEvents instead of firing
		// in the middle of an update.
		if (ActorEntity.deferEvents) {
			this.pendingEvents |= 2;
		} else {
			AnimationChanged changed = new AnimationChanged();
			changed.setActor(this);
			ClientHolder2.clientInstance.getCallbacks().post(changed);
		}
	}

	/** Puts the player on the tile at once, ending an action sequence that stops on moving. */
	final void setPosition(int tileX, int tileY, byte guard) {
		this.stopSequenceOnMove();
		this.resetPath(tileX, tileY, guard);
	}

	/**
	 * Walks to the tile in the given way. A tile more than eight tiles off along either axis is
	 * jumped to instead.
	 */
	final void moveTo(Scene scene, int tileX, int tileY, ResampleMode type, int guard) {
		this.stopSequenceOnMove();
		int dx = tileX - this.pathX[0];
		int dy = tileY - this.pathY[0];
		// Example: pathX[0] 3200 and tileX 3208 give dx 8 and a queued step; 3209 gives dx 9 and a
		// jump.
		if (dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8) {
			this.queueStep(tileX, tileY, type, (byte) 0);
		} else {
			this.resetPath(tileX, tileY, (byte) 0);
		}
	}

	private void stopSequenceOnMove() {
		// Only a sequence whose walking precedence is 1 ends on movement; any other keeps playing
		// while the player moves.
		if (this.sequence * 527657827 != -1 && MapRegion.getCachedDefinition(this.sequence * 527657827, 1899577285).walkingPrecedence * -824887351 == 1) {
			this.sequence = -406416971;
			this.postAnimationChanged();
		}
	}

	/**
	 * An exact move ends on its end tile: the step queue holds only that tile, and the action
	 * sequence no longer waits for steps.
	 */
	static void beginExactMove(ActorState player, int endX, int endY, int guard) {
		// The head of the step queue is overwritten with the end tile rather than appended to.
		player.pathX[0] = endX;
		player.pathY[0] = endY;
		player.pathLength = -181013791;
		player.sequencePathLength = 0;
	}

	/** Whether the player is on the friend list, looked up on the first call. */
	final boolean isFriend(int guard) {
		return UnsafeBuffer.isDone(this);
	}

	/** Whether the player is in the friends chat, looked up on the first call. */
	final boolean isFriendsChatMember(int guard) {
		if (this.friendsChatState == Sentinel.FIRST) {
			AbstractNodeStore.lookUpFriendsChatState(this);
		}

		// Any state other than SECOND after the lookup counts as not a member.
		return this.friendsChatState == Sentinel.SECOND;
	}

	/** Whether the player is in one of the clan channels, looked up on the first call. */
	final boolean isClanMember(short guard) {
		if (this.clanState == Sentinel.FIRST) {
			// Set to not-a-member first, so a name found in no channel, or an empty channel list,
			// caches THIRD and the loop is not run again until a reset.
			this.clanState = Sentinel.THIRD;
			String name = DisplayName.rawTextOf(this.displayName, 0);
			for (ClanChannelImpl channel : client.channels) {
				// Null channel slots are skipped; the first channel listing the name ends the
				// search.
				if (channel != null && channel.findDisplayNameIndex(name) != -1) {
					this.clanState = Sentinel.SECOND;
					break;
				}
			}
		}

		return this.clanState == Sentinel.SECOND;
	}

	/** Looks the friend state up. */
	final void lookUpFriendState(int guard) {
		// SECOND when the friend list contains the display name, THIRD otherwise.
		this.friendState = ArchiveCache.socialManager.friendList.containsChecked(this.displayName, guard) ? Sentinel.SECOND : Sentinel.THIRD;
	}

	/** The friend list changed. */
	final void resetFriendState(int guard) {
		this.friendState = Sentinel.FIRST;
	}

	/** The friends chat changed. */
	final void resetFriendsChatState(int guard) {
		this.friendsChatState = Sentinel.FIRST;
	}

	/** A clan channel changed. */
	final void resetClanState(byte guard) {
		this.clanState = Sentinel.FIRST;
	}

	/** All three are looked up again when next asked. */
	final void refresh() {
		this.resetStates();
	}

	/**
	 * Used by refresh and after each appearance block.
	 */
	private void resetStates() {
		this.friendState = Sentinel.FIRST;
		this.friendsChatState = Sentinel.FIRST;
		this.clanState = Sentinel.FIRST;
	}

	/**
	 * Script ops 6600 to 6699. No op of this range is known to this client, so each fails the
	 * script as an unknown op does.
	 */
	static int runScriptOp(int opcode, ClientScript script, boolean primary, int guard) {
		return 2;
	}
}
