/*
 * Moves a world entity along a short queue of pending destinations, one tick at a time. A new
 * destination passes a tile-range check in setPathTo, setPathToBuffer or moveToward. In range,
 * stepTowards rotates it onto the head of the ten-slot queue; out of range, resetPath snaps
 * straight to it. Each tick, advancePath or one of its copies starts pathStepper from state toward
 * queue[0] and adjusts the count once advance reports success. The shift methods translate state,
 * every queue slot and the stepper together, and the screen-point methods map points through a
 * transform built from state's orientation and position.
 */
package unnamed;

import net.runelite.api.WorldEntity;

public class Sequence extends LinkNode2 implements Renderable2, WorldEntity {
	/**
	 * These three constants hold the same values that setRunning and setMoving write as literals
	 * for the moving profile; isIdle compares against 0.01F directly rather than through this
	 * field.
	 */
	static final float STOPPED_SPEED = 0.01F;
	static final int DEFAULT_DELAY = -1200;
	static final byte ANIM_FLAG = 38;
	public int id = 0;
	public Scene world;
	public ObjectDefinition4 position;
	/**
	 * The current position and orientation; it is final, so shifts and resets change this vector
	 * in place instead of replacing it.
	 */
	public final Vector3 state;
	/**
	 * Carries one move from state toward a queue entry: begin is called once per entry, advance on
	 * every later tick.
	 */
	RenderBase pathStepper;
	/**
	 * Kept in scaled form; every read multiplies it by a constant before comparing or indexing,
	 * and every write adds or subtracts a scaled constant.
	 */
	int queueSize;
	/**
	 * The constructor allocates all ten holders once; rotations only swap references, so the slots
	 * stay non-null and queuing a step creates no objects.
	 */
	FlagHolder[] queue;
	/**
	 * True from the tick that calls pathStepper.begin until the tick on which advance succeeds;
	 * resetPath also clears it, which forces a fresh begin.
	 */
	boolean pathStarted;
	MidiStatus target;
	/**
	 * Looked up in client.scenes by getSlot, getMinX and getCount; a value that reads as -1 after
	 * scaling skips the lookup.
	 */
	public int targetIndex;

	/**
	 * Static read of the same Z-scaled state value that getStateValue and its variants return.
	 */
	public static int getStateCode(Sequence sequence) {
		return sequence.state.getZScaled(1531842399);
	}

	// Rotates the step queue by one slot and stores the new destination at its head.
	public static void stepTowards(Sequence sequence, Vector3 dest, int dx, int dy, byte check) {
		if (sequence == null) {
			sequence.stepTowardsPath(dest, dx, dx, check);
			return;
		}

		try {
			// The stored count changes only while the read count is below 9; at 9 it stays put,
			// and the rotation below overwrites the holder that sat in the highest slot.
			if (sequence.queueSize * 895214581 < 9) {
				// Both callers in this class pass 20, so this throw is not reached from them.
				if (check != 20) {
					throw new IllegalStateException();
				}

				sequence.queueSize -= 948473763;
			}

			// Bubbles the holder at the counted slot down to slot 0. With a read count of 3, slot
			// 3 swaps with 2, then 2 with 1, then 1 with 0: the old slot 3 holder ends at the head
			// and the others each move up one place.
			for (int slot = sequence.queueSize * 895214581; slot > 0; --slot) {
				FlagHolder held = sequence.queue[slot];
				sequence.queue[slot] = sequence.queue[slot - 1];
				sequence.queue[slot - 1] = held;
			}

			// Writes dest into the holder now at slot 0 and stamps that holder from client.cycle,
			// marking when the step was queued.
			sequence.queue[0].state.copyFrom(dest, -657549347);
			sequence.queue[0].flags = client.cycle * -1832239031;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sq.ak(" + ')');
		}
	}

	/**
	 * Picks one of two profiles for the owning scene's state. Moving clears paused, sets delay
	 * -1200 and speed 0.01F, and fills bounds through ColorRange.setAll. Stopped sets paused,
	 * delay 0 and speed 1.0F, and clears bounds.
	 */
	public void setRunning(boolean moving, int check) {
		try {
			// The index is refreshed from the scene's plane on both branches, before the profile
			// is chosen.
			this.world.state.index = -2066943567 * this.world.plane;
			if (moving) {
				if (check >= -1160751978) {
					throw new IllegalStateException();
				}

				this.world.state.paused = false;
				this.world.state.delay = -1200;
				this.world.state.speed = 0.01F;
				ColorRange.setAll(this.world.state.bounds, (byte) 38, (byte) 2, (byte) 20, (byte) 127);
			} else {
				this.world.state.paused = true;
				this.world.state.delay = 0;
				this.world.state.speed = 1.0F;
				this.world.state.bounds.clearRange();
			}

		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sq.ab(" + ')');
		}
	}

	/**
	 * True only when speed holds the 0.01F that the moving profile writes; exact float equality
	 * works because the same literal is stored and compared.
	 */
	public boolean isIdle(int check) {
		try {
			return this.world.state.speed == 0.01F;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sq.ay(" + ')');
		}
	}

	public boolean isIdleNoArg() {
		return this.world.state.speed == 0.01F;
	}

	public int getOffsetX() {
		return this.world.baseY * -1413554112 + this.position.getModelId(2129402183);
	}

	@Override
	public int getDepthAt(int check) {
		try {
			return Vector3.getRawYChecked(this.state, 373280481);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sq.ck(" + ')');
		}
	}

	/**
	 * Returns the plane of the scene found at targetIndex, scaled. If targetIndex reads as -1, or
	 * the lookup returns null, it falls back to the top-level scene's plane.
	 */
	@Override
	public int getSlot(int check) {
		try {
			if (1792723987 * this.targetIndex != -1) {
				if (check == -172775948) {
					throw new IllegalStateException();
				}

				Scene scene = client.scenes.lookup(this.targetIndex * 1792723987, (byte) -39);
				if (scene != null) {
					if (check == -172775948) {
						throw new IllegalStateException();
					}

					return -2066943567 * scene.plane;
				}
			}

			return -2066943567 * ObjectDefinition4.topLevelScene.plane;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sq.cu(" + ')');
		}
	}

	public int getBufferValue(int check) {
		try {
			return this.state.getOrientationValue(475407581);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sq.ad(" + ')');
		}
	}

	/**
	 * Applies one delta to all ten queue slots, occupied or not, to state and to the stepper, so a
	 * move in progress keeps its start and target in line with the shifted position.
	 */
	public void shiftPosition(int dx, int dy) {
		for (int i = 0; i < this.queue.length; ++i) {
			this.queue[i].state.shiftPosition(dx, dy, 1339298282);
		}

		this.state.shiftPosition(dx, dy, -2052568578);
		this.pathStepper.shift(dx, dy, -1363892169);
	}

	public MidiStatus getTarget(int check) {
		try {
			return this.target;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sq.af(" + ')');
		}
	}

	public int getCenterXChecked(byte filterBits) {
		try {
			return this.world.baseY * -1413554112 + this.position.getModelId(1308598746);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sq.aa(" + ')');
		}
	}

	public void updateOffset(int dx, int dy, int check) {
		try {
			for (int i = 0; i < this.queue.length; ++i) {
				this.queue[i].state.shiftPosition(dx, dy, -1185400996);
			}

			this.state.shiftPosition(dx, dy, -663715519);
			this.pathStepper.shift(dx, dy, -1107559269);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sq.ae(" + ')');
		}
	}

	/**
	 * Snaps state to dest and makes queue[0] match it, then empties the queue and clears
	 * pathStarted. On the next tick the empty-queue branch of advancePath copies queue[0] back
	 * into state, so the entity stays at dest.
	 */
	public void resetPath(Vector3 dest, int check) {
		try {
			this.state.copyFrom(dest, -1693557961);
			this.queue[0].state.copyFrom(dest, -1662256010);
			this.queueSize = 0;
			this.pathStarted = false;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sq.ai(" + ')');
		}
	}

	public final void onMoved(int dx, int dy) {
	}

	/**
	 * Returns state while nothing is queued; otherwise it returns the head entry, which holds the
	 * destination most recently written by stepTowards.
	 */
	public static Vector3 peekActiveBuffer(Sequence sequence, byte check) {
		if (sequence == null) {
			return sequence.getActiveBuffer(check);
		}

		try {
			Vector3 buffer;
			if (895214581 * sequence.queueSize == 0) {
				if (check == 0) {
					throw new IllegalStateException();
				}

				buffer = sequence.state;
			} else {
				buffer = sequence.queue[0].state;
			}

			return buffer;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sq.ah(" + ')');
		}
	}

	/**
	 * Maps a point into the entity's rotated frame. The transform's rotation comes from the
	 * orientation in state (converted by SpotType.toRadians) and its translation from state's X
	 * and raw Y. Inputs are first made relative to the offsets from getCenterXChecked and
	 * getHeightOffsetBase.
	 */
	public Vec3 computeScreenPoint(int x, int z, int check) {
		try {
			ViewTransform transform = new ViewTransform();
			Mat4 matrix = IntVarMessage.acquire((byte) -5);
			transform.rotation.setEulerAngles(SpotType.toRadians(this.state.getOrientationValue(475407581), -1532546188), 0.0F, 0.0F, 70982560);
			Vec3.set(transform.translation, Vector3.getPosXChecked(this.state, (byte) 19), 0.0F, Vector3.getRawYChecked(this.state, 1172449722), 232435801);
			int localX = x - this.getCenterXChecked((byte) 0);
			int localZ = z - this.getHeightOffsetBase(830173085);
			matrix.setFromAffineInt(transform, -2118286254);
			// The transform is reset only after setFromAffineInt has copied it into the matrix, so
			// resetting earlier would lose the rotation and translation.
			ViewTransform.resetStatic(transform, (byte) -44);
			Vec3 point = matrix.projectPoint(localX, 0.0F, localZ, (byte) 14);
			// The matrix is pooled through IntVarMessage.acquire; it goes back to the pool only
			// after projectPoint has produced point.
			matrix.recycleInstance((byte) 12);
			return point;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sq.av(" + ')');
		}
	}

	/**
	 * Both tile coordinates must lie in 0..103 for the step to be queued: tile (50, 103) queues,
	 * while (50, 104) or (-1, 0) fall through to resetPath.
	 */
	public final void setPathTo(Vector3 dest, int check) {
		try {
			int tileX = dest.getScaledX(-2020545739);
			int tileY = dest.getScaledY(703857090);
			if (tileX >= 0) {
				if (check <= -1363613302) {
					return;
				}

				if (tileX < 104) {
					if (check <= -1363613302) {
						throw new IllegalStateException();
					}

					if (tileY >= 0) {
						if (check <= -1363613302) {
							throw new IllegalStateException();
						}

						if (tileY < 104) {
							// The deltas are measured from queue[0], the latest queued point, not
							// from state; stepTowards receives their absolute values.
							int dx = Vector3.getPosXChecked(dest, (byte) -5) - Vector3.getPosXChecked(this.queue[0].state, (byte) 72);
							int dy = Vector3.getRawYChecked(dest, -1781172918) - Vector3.getRawYChecked(this.queue[0].state, 1527485806);
							stepTowards(this, dest, Math.abs(dx), Math.abs(dy), (byte) 20);
							return;
						}
					}
				}
			}

			this.resetPath(dest, 395531029);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sq.ax(" + ')');
		}
	}

	/**
	 * Static form of computeScreenPoint for a given sequence; it builds, projects and recycles the
	 * matrix in the same order.
	 */
	public static Vec3 projectScreenPoint(Sequence sequence, int x, int z) {
		if (sequence == null) {
			sequence.isIdleNoArg();
		}

		ViewTransform transform = new ViewTransform();
		Mat4 matrix = IntVarMessage.acquire((byte) 34);
		transform.rotation.setEulerAngles(SpotType.toRadians(sequence.state.getOrientationValue(475407581), -1950141709), 0.0F, 0.0F, 70982560);
		Vec3.set(transform.translation, Vector3.getPosXChecked(sequence.state, (byte) -105), 0.0F, Vector3.getRawYChecked(sequence.state, -645579978), 232435801);
		int localX = x - sequence.getCenterXChecked((byte) 0);
		int localZ = z - sequence.getHeightOffsetBase(2088141766);
		matrix.setFromAffineInt(transform, -1889882475);
		ViewTransform.resetStatic(transform, (byte) -73);
		Vec3 point = matrix.projectPoint(localX, 0.0F, localZ, (byte) 64);
		matrix.recycleInstance((byte) 12);
		return point;
	}

	@Override
	public int getMaxX() {
		return Vector3.getPosXChecked(this.state, (byte) -56);
	}

	/**
	 * Another static copy of the same forward mapping as projectScreenPoint.
	 */
	public static Vec3 projectEntityPoint(Sequence sequence, int x, int z) {
		if (sequence == null) {
			sequence.getCenterX();
		}

		ViewTransform transform = new ViewTransform();
		Mat4 matrix = IntVarMessage.acquire((byte) -85);
		transform.rotation.setEulerAngles(SpotType.toRadians(sequence.state.getOrientationValue(475407581), -1830770232), 0.0F, 0.0F, 70982560);
		Vec3.set(transform.translation, Vector3.getPosXChecked(sequence.state, (byte) 99), 0.0F, Vector3.getRawYChecked(sequence.state, 1326670503), 232435801);
		int localX = x - sequence.getCenterXChecked((byte) 0);
		int localZ = z - sequence.getHeightOffsetBase(-1912744204);
		matrix.setFromAffineInt(transform, -2096132439);
		ViewTransform.resetStatic(transform, (byte) -58);
		Vec3 point = matrix.projectPoint(localX, 0.0F, localZ, (byte) 69);
		matrix.recycleInstance((byte) 12);
		return point;
	}

	@Override
	public int getMaxY() {
		return Vector3.getPosXChecked(this.state, (byte) 15);
	}

	@Override
	public int getCenterX() {
		return Vector3.getPosXChecked(this.state, (byte) -31);
	}

	@Override
	public int getWeight() {
		return Vector3.getPosXChecked(this.state, (byte) 35);
	}

	/**
	 * Static setter for target; any RuntimeException is rethrown through
	 * ClientScript.wrapException with a short label, like the other checked methods.
	 */
	public static void setTarget(Sequence sequence, MidiStatus target, int check) {
		if (sequence == null) {
			sequence.setTargetWithCheck(target, check);
			return;
		}

		try {
			sequence.target = target;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sq.ao(" + ')');
		}
	}

	@Override
	public int getLayer() {
		return Vector3.getPosXChecked(this.state, (byte) -92);
	}

	@Override
	public int getMinY() {
		return Vector3.getPosXChecked(this.state, (byte) -20);
	}

	@Override
	public int getMinX() {
		// Same lookup-then-fallback shape as getSlot, but with different scaling constants on both
		// the index and the plane.
		if (1748073796 * this.targetIndex != -1) {
			Scene scene = client.scenes.lookup(this.targetIndex * 832522756, (byte) -17);
			if (scene != null) {
				return 520147544 * scene.plane;
			}
		}

		return 1309875574 * ObjectDefinition4.topLevelScene.plane;
	}

	@Override
	public int getCount() {
		if (1928335187 * this.targetIndex != -1) {
			Scene scene = client.scenes.lookup(this.targetIndex * -309709359, (byte) -120);
			if (scene != null) {
				return -2066943567 * scene.plane;
			}
		}

		return 778614478 * ObjectDefinition4.topLevelScene.plane;
	}

	public int getStateValue() {
		return this.state.getZScaled(1394888374);
	}

	@Override
	public int getPriorityAt(byte check) {
		try {
			return Vector3.getPosXChecked(this.state, (byte) 50);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sq.cf(" + ')');
		}
	}

	/**
	 * One movement tick. With an empty queue the entity snaps to the last queued destination.
	 * Otherwise the first tick toward an entry begins a move from the current state, and later
	 * ticks advance it to cycle. On success the count drops and pathStarted is cleared, so the
	 * next tick begins a fresh move.
	 */
	public void advancePath(int cycle) {
		Sequence sequence = this;
		int guard = -528723826;
		try {
			if (0 == 895214581 * sequence.queueSize) {
				if (guard <= -765504384) {
					throw new IllegalStateException();
				}
				// With nothing queued, this copies the head entry back into state by way of
				// resetPath, which also clears pathStarted.
				sequence.resetPath(sequence.queue[0].state, 395531029);
			} else {
				if (!sequence.pathStarted) {
					if (guard <= -765504384) return;
					// Begins the move from state toward the head holder at this cycle; pathStarted
					// stops begin from running again until advance succeeds.
					sequence.pathStepper.begin(sequence.state, sequence.queue[0], cycle, -80024626);
					sequence.pathStarted = true;
				}
				// advance receives the read count along with the cycle; a true result marks the
				// current entry as reached.
				if (sequence.pathStepper.advance(sequence.state, cycle, sequence.queueSize * 895214581, (byte) -59)) {
					if (guard <= -765504384) throw new IllegalStateException();
					sequence.queueSize -= -948473763;
					sequence.pathStarted = false;
				}
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("sq.aj(").append(')').toString());
		}
	}

	public int getHeightOffset() {
		return this.world.baseX * -866753216 + this.position.getSizeX(2108258296);
	}

	public Vec3 computeScreenPointAt(int x, int z) {
		return this.computeScreenPoint(x, z, 208337786);
	}

	public int getStateValueX() {
		return this.state.getZScaled(1532116877);
	}

	public int getStateValueY() {
		return this.state.getZScaled(1676650670);
	}

	/**
	 * Allocates the stepper, the state vector and all ten queue holders before anything reads
	 * them. position stays null until one of the setPosition methods runs.
	 */
	public Sequence(int id, Scene world) {
		this.queueSize = 0;
		this.pathStepper = new SegmentMover();
		this.pathStarted = false;
		this.target = MidiStatus.NONE;
		this.targetIndex = -1622990363;
		this.state = new Vector3();
		this.queue = new FlagHolder[10];
		this.id = 1626134219 * id;
		this.world = world;
		this.queueSize = 0;

		for (int i = 0; i < 10; ++i) {
			this.queue[i] = new FlagHolder();
		}
	}

	/**
	 * Same queue rotation as stepTowards, without the check argument or the exception wrapping.
	 */
	void pushToFront(Vector3 dest, int dx, int dy) {
		if (this.queueSize * 895214581 < 9) {
			this.queueSize -= 948473763;
		}

		int i;
		for (i = this.queueSize * 895214581; i > 0; --i) {
			FlagHolder flagHolder = this.queue[i];
			this.queue[i] = this.queue[i - 1];
			this.queue[i - 1] = flagHolder;
		}

		this.queue[0].state.copyFrom(dest, -1102807750);
		this.queue[0].flags = client.cycle * -1832239031;
	}

	@Override
	public int getRank() {
		return Vector3.getRawYChecked(this.state, -629535223);
	}

	public int getBufferTagValue() {
		return this.state.getOrientationValue(475407581);
	}

	public int getStateValueZ(int check) {
		try {
			return this.state.getZScaled(1349987698);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sq.au(" + ')');
		}
	}

	/**
	 * Unchecked form of getActiveBuffer: state when the read count is zero, otherwise the head
	 * entry.
	 */
	public Vector3 getCurrentBuffer() {
		return 895214581 * this.queueSize == 0 ? this.state : this.queue[0].state;
	}

	/**
	 * Stores the definition and copies its model id and size into the scene state, so both must be
	 * non-null. Methods that call getHeightOffsetBase or getCenterXChecked fail until position has
	 * been set.
	 */
	public void setPosition(ObjectDefinition4 definition) {
		this.position = definition;
		this.world.state.modelId = definition.getModelId(1696802195);
		this.world.state.sizeX = definition.getSizeX(2045395896);
	}

	/**
	 * Same two profiles as setRunning, minus the check argument and wrapping, with its own scaling
	 * on plane.
	 */
	public void setMoving(boolean moving) {
		this.world.state.index = -450227416 * this.world.plane;
		if (moving) {
			this.world.state.paused = false;
			this.world.state.delay = -1200;
			this.world.state.speed = 0.01F;
			ColorRange.setAll(this.world.state.bounds, (byte) 38, (byte) 2, (byte) 20, (byte) 127);
		} else {
			this.world.state.paused = true;
			this.world.state.delay = 0;
			this.world.state.speed = 1.0F;
			this.world.state.bounds.clearRange();
		}

	}

	/**
	 * Same as setPosition.
	 */
	public void applyPosition(ObjectDefinition4 definition) {
		this.position = definition;
		this.world.state.modelId = definition.getModelId(1463517880);
		this.world.state.sizeX = definition.getSizeX(2145301209);
	}

	public void setTargetObj(MidiStatus target) {
		this.target = target;
	}

	public void setTargetObjAlt(MidiStatus target) {
		this.target = target;
	}

	public void setTargetObjAlt2(MidiStatus target) {
		this.target = target;
	}

	public MidiStatus getDestination() {
		return this.target;
	}

	/**
	 * Static form of setPathToBuffer: the same 0..103 tile check, deltas measured against
	 * queue[0], and the same stepTowards call with check 20.
	 */
	public static void moveToward(Sequence sequence, Vector3 dest) {
		if (sequence == null) {
			sequence.getBufferTagValue();
		}

		byte check = 20;
		int tileX = dest.getScaledX(-2020545739);
		int tileY = dest.getScaledY(1699473839);
		if (tileX >= 0 && tileX < 104 && tileY >= 0 && tileY < 104) {
			int dx = Vector3.getPosXChecked(dest, (byte) -21) - Vector3.getPosXChecked(sequence.queue[0].state, (byte) -63);
			int dy = Vector3.getRawYChecked(dest, 2023124428) - Vector3.getRawYChecked(sequence.queue[0].state, -964842715);
			stepTowards(sequence, dest, Math.abs(dx), Math.abs(dy), check);
		} else {
			sequence.resetPath(dest, 395531029);
		}
	}

	public MidiStatus getTargetOwner() {
		return this.target;
	}

	public MidiStatus getTargetOwnerAlt() {
		return this.target;
	}

	public void setPositionFromDefinition(ObjectDefinition4 definition) {
		this.position = definition;
		this.world.state.modelId = definition.getModelId(1478463114);
		this.world.state.sizeX = definition.getSizeX(2127751374);
	}

	/**
	 * Despite its name, this queues dest at the head as pushToFront does; it does not empty the
	 * queue the way resetPath does.
	 */
	void resetPathAlt(Vector3 dest, int dx, int dy) {
		if (895214581 * this.queueSize < 9) {
			this.queueSize -= 948473763;
		}

		int slot;
		for (slot = this.queueSize * -402324989; slot > 0; --slot) {
			FlagHolder held = this.queue[slot];
			this.queue[slot] = this.queue[slot - 1];
			this.queue[slot - 1] = held;
		}

		this.queue[0].state.copyFrom(dest, -702619018);
		this.queue[0].flags = client.cycle * -1832239031;
	}

	/**
	 * Delegates to updateOffset, which shifts the queue, state and stepper together and wraps
	 * failures.
	 */
	public void shiftPositionBy(int dx, int dy) {
		this.updateOffset(dx, dy, 1008517110);
	}

	public int getBufferTag() {
		return this.state.getOrientationValue(475407581);
	}

	/**
	 * Static setter matching setPosition, writing modelId and sizeX.
	 */
	public static void setPositionStatic(Sequence sequence, ObjectDefinition4 definition, int check) {
		if (sequence == null) {
			sequence.setPositionInfo(definition, check);
		}

		try {
			sequence.position = definition;
			sequence.world.state.modelId = definition.getModelId(1547005686);
			sequence.world.state.sizeX = definition.getSizeX(1904138296);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sq.ac(" + ')');
		}
	}

	public int getHeightOffsetAlt() {
		return this.world.baseX * -866753216 + this.position.getSizeX(1953845859);
	}

	/**
	 * Same two-branch structure as setMoving, but it writes its own literal delay and ColorRange
	 * argument in the moving branch.
	 */
	public void setMovingFlag(boolean moving) {
		this.world.state.index = 289052564 * this.world.plane;
		if (moving) {
			this.world.state.paused = false;
			this.world.state.delay = -1390717460;
			this.world.state.speed = 0.01F;
			ColorRange.setAll(this.world.state.bounds, (byte) -1629072468, (byte) 2, (byte) 20, (byte) 127);
		} else {
			this.world.state.paused = true;
			this.world.state.delay = 0;
			this.world.state.speed = 1.0F;
			this.world.state.bounds.clearRange();
		}

	}

	/**
	 * Reverse of the forward screen-point methods: the matrix is built from the same transform,
	 * inverted through Mat4.invertStatic and applied to the raw input. Only after that is the
	 * entity offset added back, which mirrors the forward order of subtracting first and then
	 * transforming.
	 */
	public Vec3 computeScreenPointWithOffset(int x, int z) {
		ViewTransform transform = new ViewTransform();
		Mat4 matrix = IntVarMessage.acquire((byte) 95);
		transform.rotation.setEulerAngles(SpotType.toRadians(this.state.getOrientationValue(475407581), -1899984575), 0.0F, 0.0F, 70982560);
		Vec3.set(transform.translation, Vector3.getPosXChecked(this.state, (byte) -37), 0.0F, Vector3.getRawYChecked(this.state, 395535916), 232435801);
		matrix.setFromAffineInt(transform, -1971949532);
		Mat4.invertStatic(matrix, (byte) -14);
		ViewTransform.resetStatic(transform, (byte) 15);
		Vec3 point = matrix.projectPoint(x, 0.0F, z, (byte) 120);
		Vec3.offset(point, this.getCenterXChecked((byte) 0), 0.0F, this.getHeightOffsetBase(1816597255), (byte) 0);
		matrix.recycleInstance((byte) 12);
		return point;
	}

	/**
	 * Another copy of shiftPosition: all ten slots, state and stepper move by the same delta.
	 */
	public void shiftByOffset(int dx, int dy) {
		for (int i = 0; i < this.queue.length; ++i) {
			this.queue[i].state.shiftPosition(dx, dy, 1667119739);
		}

		this.state.shiftPosition(dx, dy, 634201599);
		this.pathStepper.shift(dx, dy, 495652781);
	}

	public void shiftByDelta(int dx, int dy) {
		for (int i = 0; i < this.queue.length; ++i) {
			this.queue[i].state.shiftPosition(dx, dy, 493292373);
		}

		this.state.shiftPosition(dx, dy, -2120007422);
		this.pathStepper.shift(dx, dy, -14285737);
	}

	/**
	 * Unwrapped form of setPathTo: an in-range tile queues a step through stepTowards, anything
	 * else resets the path to dest.
	 */
	public final void setPathToBuffer(Vector3 dest) {
		int tileX = dest.getScaledX(-2020545739);
		int tileY = dest.getScaledY(1517484035);
		if (tileX >= 0 && tileX < 104 && tileY >= 0 && tileY < 104) {
			int dx = Vector3.getPosXChecked(dest, (byte) -4) - Vector3.getPosXChecked(this.queue[0].state, (byte) -5);
			int dy = Vector3.getRawYChecked(dest, 1902421103) - Vector3.getRawYChecked(this.queue[0].state, -259074261);
			stepTowards(this, dest, Math.abs(dx), Math.abs(dy), (byte) 20);
		} else {
			this.resetPath(dest, 395531029);
		}
	}

	public int getStateValueW() {
		return this.state.getZScaled(1284072167);
	}

	/**
	 * The same tick logic as advancePath, without the exception wrapping; it scales the count with
	 * a different constant when passing it to advance.
	 */
	public final void advancePathStep(int cycle) {
		if (0 == 895214581 * this.queueSize) {
			this.resetPath(this.queue[0].state, 395531029);
		} else {
			if (!this.pathStarted) {
				this.pathStepper.begin(this.state, this.queue[0], cycle, 404229025);
				this.pathStarted = true;
			}

			if (this.pathStepper.advance(this.state, cycle, this.queueSize * 609518932, (byte) -7)) {
				this.queueSize -= -948473763;
				this.pathStarted = false;
			}

		}
	}

	public void shiftByAmount(int x, int y) {
		for (int i = 0; i < this.queue.length; ++i) {
			this.queue[i].state.shiftPosition(x, y, -1278403668);
		}

		this.state.shiftPosition(x, y, 1097376126);
		this.pathStepper.shift(x, y, -1118653920);
	}

	/**
	 * Static copy of the advancePath tick; sequence must be non-null, because its fields are read
	 * straight away.
	 */
	public static void advancePathStatic(Sequence sequence, int cycle) {
		if (0 == 895214581 * sequence.queueSize) {
			sequence.resetPath(sequence.queue[0].state, 395531029);
		} else {
			if (!sequence.pathStarted) {
				sequence.pathStepper.begin(sequence.state, sequence.queue[0], cycle, 1594237621);
				sequence.pathStarted = true;
			}

			if (sequence.pathStepper.advance(sequence.state, cycle, sequence.queueSize * 895214581, (byte) -47)) {
				sequence.queueSize -= -948473763;
				sequence.pathStarted = false;
			}

		}
	}

	/**
	 * Checked, wrapped form of the inverse mapping in computeScreenPointWithOffset.
	 */
	public Vec3 computeScreenPointWithBase(int x, int z, int check) {
		try {
			ViewTransform transform = new ViewTransform();
			Mat4 matrix = IntVarMessage.acquire((byte) 14);
			transform.rotation.setEulerAngles(SpotType.toRadians(this.state.getOrientationValue(475407581), -1642547476), 0.0F, 0.0F, 70982560);
			Vec3.set(transform.translation, Vector3.getPosXChecked(this.state, (byte) 23), 0.0F, Vector3.getRawYChecked(this.state, 263056287), 232435801);
			matrix.setFromAffineInt(transform, -1981691141);
			Mat4.invertStatic(matrix, (byte) -77);
			ViewTransform.resetStatic(transform, (byte) -46);
			Vec3 point = matrix.projectPoint(x, 0.0F, z, (byte) 112);
			Vec3.offset(point, this.getCenterXChecked((byte) 0), 0.0F, this.getHeightOffsetBase(-529217355), (byte) 0);
			matrix.recycleInstance((byte) 12);
			return point;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sq.ar(" + ')');
		}
	}

	/**
	 * The second offset used by every screen-point method: the scene's baseX term plus the
	 * definition's size value. It throws, wrapped, while position is still null.
	 */
	public int getHeightOffsetBase(int check) {
		try {
			return this.world.baseX * -866753216 + this.position.getSizeX(1871218130);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sq.as(" + ')');
		}
	}

	/**
	 * Unchecked copy of computeScreenPoint's forward mapping.
	 */
	public Vec3 computeScreenPointOffset(int x, int z) {
		ViewTransform transform = new ViewTransform();
		Mat4 matrix = IntVarMessage.acquire((byte) -54);
		transform.rotation.setEulerAngles(SpotType.toRadians(this.state.getOrientationValue(475407581), -1759825387), 0.0F, 0.0F, 70982560);
		Vec3.set(transform.translation, Vector3.getPosXChecked(this.state, (byte) -57), 0.0F, Vector3.getRawYChecked(this.state, 1910800764), 232435801);
		int localX = x - this.getCenterXChecked((byte) 0);
		int localZ = z - this.getHeightOffsetBase(-1519192455);
		matrix.setFromAffineInt(transform, -1831194147);
		ViewTransform.resetStatic(transform, (byte) 69);
		Vec3 point = matrix.projectPoint(localX, 0.0F, localZ, (byte) 55);
		matrix.recycleInstance((byte) 12);
		return point;
	}

	public boolean isIdleState() {
		return this.world.state.speed == 0.01F;
	}

	public int getHeightOffsetAlt2() {
		return this.world.baseX * -866753216 + this.position.getSizeX(1985986493);
	}

	/**
	 * Copy of the inverse mapping: invert, project, then add the entity offset.
	 */
	public Vec3 computeScreenPointAlt(int x, int z) {
		ViewTransform transform = new ViewTransform();
		Mat4 matrix = IntVarMessage.acquire((byte) 69);
		transform.rotation.setEulerAngles(SpotType.toRadians(this.state.getOrientationValue(475407581), -1963354480), 0.0F, 0.0F, 70982560);
		Vec3.set(transform.translation, Vector3.getPosXChecked(this.state, (byte) -33), 0.0F, Vector3.getRawYChecked(this.state, 2115037373), 232435801);
		matrix.setFromAffineInt(transform, -1825777402);
		Mat4.invertStatic(matrix, (byte) -2);
		ViewTransform.resetStatic(transform, (byte) -64);
		Vec3 point = matrix.projectPoint(x, 0.0F, z, (byte) 113);
		Vec3.offset(point, this.getCenterXChecked((byte) 0), 0.0F, this.getHeightOffsetBase(600933178), (byte) 0);
		matrix.recycleInstance((byte) 12);
		return point;
	}

	public Vec3 computeScreenPointAlt2(int x, int z) {
		ViewTransform transform = new ViewTransform();
		Mat4 matrix = IntVarMessage.acquire((byte) -50);
		transform.rotation.setEulerAngles(SpotType.toRadians(this.state.getOrientationValue(475407581), -1672452515), 0.0F, 0.0F, 70982560);
		Vec3.set(transform.translation, Vector3.getPosXChecked(this.state, (byte) -80), 0.0F, Vector3.getRawYChecked(this.state, 829963408), 232435801);
		matrix.setFromAffineInt(transform, -1826007419);
		Mat4.invertStatic(matrix, (byte) 49);
		ViewTransform.resetStatic(transform, (byte) -89);
		Vec3 point = matrix.projectPoint(x, 0.0F, z, (byte) 70);
		Vec3.offset(point, this.getCenterXChecked((byte) 0), 0.0F, this.getHeightOffsetBase(1540754170), (byte) 0);
		matrix.recycleInstance((byte) 12);
		return point;
	}

	/**
	 * Interface getter that delegates to getPriorityAt, which returns state's X position.
	 */
	@Override
	public int getPriority() {
		return this.getPriorityAt((byte) -74);
	}

	@Override
	public int getDepth() {
		return this.getDepthAt(1017918393);
	}

	/**
	 * Interface getter that delegates to getSlot, so it returns the plane of the targeted scene or
	 * of the top-level scene.
	 */
	@Override
	public int getSlotDefault() {
		return this.getSlot(640118507);
	}

	@Override
	public Scene getWorldView() {
		return this.world;
	}

	@Override
	public float getAlpha() {
		return this.state.posX * -589896517;
	}

	@Override
	public float getSpeed() {
		return this.state.posY * 697492007;
	}

	/**
	 * Unlike setPosition, this stores the definition's size and map icon values into sizeXValue
	 * and mapIconValue, leaving modelId and sizeX as they were.
	 */
	public void setPositionInfo(ObjectDefinition4 definition, int check) {
		try {
			this.position = definition;
			this.world.state.sizeXValue = definition.getSizeX(1547005686);
			this.world.state.mapIconValue = definition.getMapIconValue(1904138296);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sq.ac(" + ')');
		}
	}

	public void setTargetWithCheck(MidiStatus target, int check) {
		try {
			this.target = target;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sq.ao(" + ')');
		}
	}

	/**
	 * Instance form of stepTowards: the same room check on the count, rotation to the head, copy
	 * of dest and cycle stamp.
	 */
	void stepTowardsPath(Vector3 dest, int dx, int dy, byte check) {
		try {
			if (this.queueSize * 895214581 < 9) {
				if (check != 20) {
					throw new IllegalStateException();
				}

				this.queueSize -= 948473763;
			}

			for (int slot = this.queueSize * 895214581; slot > 0; --slot) {
				FlagHolder held = this.queue[slot];
				this.queue[slot] = this.queue[slot - 1];
				this.queue[slot - 1] = held;
			}

			this.queue[0].state.copyFrom(dest, -657549347);
			this.queue[0].flags = client.cycle * -1832239031;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sq.ak(" + ')');
		}
	}

	/**
	 * Returns state when the read count is zero, otherwise the head entry. On the empty-queue
	 * path, a check of 0 raises an IllegalStateException, which is rethrown wrapped.
	 */
	public Vector3 getActiveBuffer(byte check) {
		try {
			Vector3 buffer;
			if (this.queueSize * 895214581 == 0) {
				if (check == 0) {
					throw new IllegalStateException();
				}

				buffer = this.state;
			} else {
				buffer = this.queue[0].state;
			}

			return buffer;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sq.ah(" + ')');
		}
	}
}
