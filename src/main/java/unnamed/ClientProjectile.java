/*
 * Simulates one projectile in flight. A trajectory method places it near its launch point and aims
 * it at a target. It then derives a per-cycle horizontal velocity, plus a vertical speed and
 * acceleration that bring it to the target height at the end cycle. The advance methods integrate
 * that motion one step at a time and move the animation frame forward. The finished flag links the
 * two halves: every advance method sets it, and after that a retarget keeps the current position
 * and vertical speed and re-solves only the rest. The class also holds static helpers for a script
 * cache, queued swap and fade tasks, and marking overlapping root rectangles.
 */
package unnamed;

import java.util.ArrayList;

import net.runelite.api.Actor;
import net.runelite.api.Animation;
import net.runelite.api.Projectile;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.events.ProjectileMoved;

public final class ClientProjectile extends BaseModelNode implements Projectile
{
	// Integer fields are stored multiplied by fixed constants and decoded on every read.
	double posX;
	int id;
	int x1;
	FrameSequence animation;
	int height;
	int animationFrame;
	int targetX;
	int targetY;
	int targetZ;
	int startCycle;
	int endCycle;
	int slope;
	int orientation;
	int startOffset;
	int interactingIndex;
	int y1;
	double posY;
	double posZ;
	int endHeight;
	double velocityY;
	public Scene scene;
	/**
	 * Horizontal speed per cycle, the length of the vector (velocityX, velocityY). It feeds both
	 * the vertical speed and the orientation angle.
	 */
	double scalar;
	int startHeight;
	double accelerationZ;
	int rotation;
	/**
	 * False until the first advance call. While false, each trajectory computation resets the
	 * position to the offset launch point and takes the vertical speed from the slope.
	 */
	boolean finished;
	int floor;
	double velocityZ;
	/**
	 * Time accumulated inside the current frame in frame-length mode. It is a separate value from
	 * animation.frameStep, which sets how far playback rewinds.
	 */
	int frameStep;
	double velocityX;

	@Override
	public Actor getInteracting()
	{
		// A positive index selects an NPC and a negative one selects a player, each shifted by one
		// so that zero means no target. For example, 3 gives NPC slot 2 and -1 gives player slot
		// 0.
		int interacting = getInteractingIndex();
		if (interacting > 0)
		{
			return (Actor) this.scene.npcs.get(interacting - 1);
		}
		else if (interacting < 0)
		{
			return (Actor) this.scene.players.get(-interacting - 1);
		}
		else
		{
			return null;
		}
	}

	/**
	 * Only this constructor sets startOffset. The other constructor leaves it at the default 0.
	 */
	ClientProjectile(final int id, final int floor, final int x1, final int y1, final int z1, final int cycle, final int endCycle, final int slope, final int startHeight, final int startOffset, final int interactingIndex, final int endHeight)
	{

		this(id, floor, x1, y1, z1, cycle, endCycle, slope, startHeight, interactingIndex, endHeight);

		this.startOffset = startOffset * 1977330279;

	}

	@Override
	public int getHeight()
	{
		return this.height * -1173903731;
	}

	@Override
	public void setEndCycle(final int endCycle)
	{
		this.endCycle = endCycle * -512210335;
	}

	@Override
	public int getRemainingCycles()
	{
		// The result goes negative once the current cycle passes the end cycle. For example, an
		// end of 150 at game cycle 160 gives -10.
		final int gameCycle = ClientHolder2.clientRef.getGameCycle();

		return getEndCycle() - gameCycle;
	}

	@Override
	public int getId()

	{
		return this.id * -1772812479;

	}

	@Override
	public int getStartCycle()
	{
		return this.startCycle * -934038291;

	}

	@Override
	public int getEndHeight()
	{
		return this.endHeight * 530315563;

	}

	public void setX(final double x)
	{
		this.posX = x;
	}

	@Override
	public double getY()
	{
		return this.posY;
	}

	/**
	 * Solves the flight from the current cycle to the end cycle. For example, with x1 at 0, a
	 * target x of 1000, a zero offset, endCycle 110 and cycle 100, the duration is 11 and
	 * velocityX is about 90.9 per cycle.
	 */
	final void computeTrajectory(final int x1_0, final int y1_0, final int z1, final int cycle)
	{
		this.targetX = x1_0 * -1067721477;
		this.targetY = y1_0 * 625621515;
		this.targetZ = z1 * -242973267;
		if (!this.finished)
		{
			// The start point is moved from (x1, y1) toward the target by the decoded startHeight
			// value, measured along the unit direction deltaX/distance, deltaY/distance.
			final double deltaX = -1378628045 * this.targetX - 54788331 * this.x1;
			final double deltaY = 459866531 * this.targetY - 1416635687 * this.y1;
			final double distance = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
			this.posX = -2099677945 * this.startHeight * deltaX / distance + 54788331 * this.x1;
			this.posY = 1416635687 * this.y1 + -2099677945 * this.startHeight * deltaY / distance;
			this.posZ = this.height * -1173903731;
		}

		// The plus one counts both ends of the interval, so cycles 100 through 110 give 11 steps.
		final double duration = 1 + this.endCycle * 829282721 - cycle;
		this.velocityX = (this.targetX * -1378628045 - this.posX) / duration;
		this.velocityY = (this.targetY * 459866531 - this.posY) / duration;
		this.scalar = Math.sqrt(this.velocityX * this.velocityX + this.velocityY * this.velocityY);
		if (!this.finished)
		{
			// Takes the tangent of the slope angle and scales it by the horizontal speed, negated.
			// This runs only before the first advance, so later retargets keep the vertical speed
			// already reached.
			this.velocityZ = -this.scalar * Math.tan(1749876389 * this.slope * 0.02454369);
		}

		// Chooses the acceleration so that posZ + velocityZ*d + accelerationZ*d*d/2 equals the
		// target z. For example, with posZ 0, target 0, velocityZ -10 and d 10, this gives 2*(0 -
		// 0 + 100)/100 = 2.
		this.accelerationZ = 2.0 * (this.targetZ * -1037752795 - this.posZ - this.velocityZ * duration) / (duration * duration);
	}

	@Override
	protected final ModelData getModelPart(final int i)
	{
		try
		{
			// Builds the model for the current animation frame of the WorldObject found by id,
			// then rotates it by the angle stored in the last advance. A missing model gives null,
			// but only when the argument matches the expected value; any other argument throws.
			final ModelData model = WorldObject.lookupObject(this.id * -1772812479).buildModel(this.animationFrame * -1500047213, (byte) 53);
			if (model == null)
			{
				if (i != -516720946)
				{
					throw new IllegalStateException();
				}
				return null;
			}
			model.rotateY(-2139517277 * this.orientation);
			return model;
		}
		catch (final RuntimeException e)
		{
			throw ClientScript.wrapException(e, "dc.ay(" + ')');
		}
	}

	public void setY(final double y)
	{
		this.posY = y;
	}

	@Override
	protected final ModelData createModelB()
	{
		// Same build and rotation as getModelPart, without the argument check.
		final ModelData model = WorldObject.lookupObject(this.id * -1772812479).buildModel(this.animationFrame * -1500047213, (byte) 14);
		if (model == null)
		{
			return null;
		}
		model.rotateY(-2139517277 * this.orientation);
		return model;
	}

	@Override
	public int getFloor()
	{
		return this.floor * -2006813189;
	}

	public int getInteractingIndex()
	{
		return this.interactingIndex * 1387578407;
	}

	protected final ModelData createModelC()
	{
		final ModelData model = WorldObject.lookupObject(this.id * -1772812479).buildModel(this.animationFrame * -1500047213, (byte) 5);
		if (model == null)
		{
			return null;
		}
		model.rotateY(-2139517277 * this.orientation);
		return model;
	}

	@Override
	public int getAnimationFrame()
	{
		return this.animationFrame * -1500047213;
	}

	@Override
	public double getVelocityZ()
	{
		return this.velocityZ;
	}

	public void setX1(final int x1)
	{
		this.x1 = x1 * -582047805;
	}

	@Override
	public int getStartHeight()
	{
		return this.startHeight * -2099677945;
	}

	/**
	 * Moves the projectile forward by step cycles and then updates its animation frame. When flags
	 * is 11, the frame update can stop early or throw.
	 */
	final void advance(final int step, final byte flags)
	{
		try
		{
			// Set before anything else, so that later trajectory computations keep the current
			// position and vertical speed.
			this.finished = true;
			this.posX += this.velocityX * step;
			this.posY += step * this.velocityY;
			// Height is updated from the old vertical speed before that speed changes, which gives
			// exact constant-acceleration motion. For example, with velocityZ -10, accelerationZ 2
			// and step 1, z changes by -9 and velocityZ becomes -8.
			this.posZ += this.velocityZ * step + step * (0.5 * this.accelerationZ * step);
			this.velocityZ += this.accelerationZ * step;
			// The heading comes from the horizontal velocity. It is scaled, shifted by 1024 and
			// masked to 0..2047.
			this.rotation = ((int) (Math.atan2(this.velocityX, this.velocityY) * 325.949) + 1024 & 0x7ff) * 46891713;
			// The angle of vertical speed against horizontal speed, masked to 0..2047, so a value
			// of -1 wraps to 2047.
			this.orientation = ((int) (Math.atan2(this.velocityZ, this.scalar) * 325.949) & 0x7ff) * -262761205;
			if (null != this.animation)
			{
				// Chooses between two modes: per-frame durations from frameLengths, or a plain
				// frame count from rangeOf.
				if (!this.animation.hasMayaId(1239837232))
				{
					if (flags == 11)
					{
						return;
					}
					// The comparison is strict, so time equal to a frame's length stays on that
					// frame. For example, with lengths of 4 and a step of 6 from frame 0, the
					// value 6 exceeds 4, leaving 2 on frame 1.
					this.frameStep += step * -479690139;
					while (this.frameStep * 1666801517 > this.animation.frameLengths[this.animationFrame * -1500047213])
					{
						if (flags == 11)
						{
							return;
						}
						this.frameStep -= this.animation.frameLengths[-1500047213 * this.animationFrame] * -479690139;
						// Advances the decoded frame index by one.
						this.animationFrame -= 656816741;
						// When the frame index runs past the end, it steps back frameStep frames.
						// If that still lands outside the frame list, playback restarts at frame
						// 0.
						if (-1500047213 * this.animationFrame >= this.animation.frameIds.length)
						{
							if (flags == 11)
							{
								throw new IllegalStateException();
							}
							this.animationFrame -= this.animation.frameStep * 2088210339;
							if (this.animationFrame * -1500047213 >= 0)
							{
								if (flags == 11)
								{
									throw new IllegalStateException();
								}
								if (this.animationFrame * -1500047213 < this.animation.frameIds.length)
								{
									continue;
								}
								else if (flags == 11)
								{
									return;
								}
							}
							this.animationFrame = 0;
						}
					}
				}
				else
				{
					// In frame-count mode the frame advances by step directly. Reaching frameCount
					// rewinds it to frameCount - frameStep.
					this.animationFrame += step * -656816741;
					final int frameCount = this.animation.rangeOf((byte) -67);
					if (this.animationFrame * -1500047213 >= frameCount)
					{
						if (flags == 11)
						{
							return;
						}
						this.animationFrame = -656816741 * (frameCount - 423871129 * this.animation.frameStep);
					}
				}
			}
		}
		catch (final RuntimeException e)
		{
			throw ClientScript.wrapException(e, "dc.au(" + ')');
		}
	}

	/**
	 * Runs the same motion and animation update as advance, with no flags exits.
	 */
	public static void advanceStatic(final ClientProjectile projectile, final int step)
	{

		if (projectile == null)
		{
			projectile.getStartCycle();
		}

		projectile.finished = true;
		projectile.posX += projectile.velocityX * step;
		projectile.posY += step * projectile.velocityY;
		projectile.posZ += projectile.velocityZ * step + step * (0.5 * projectile.accelerationZ * step);
		projectile.velocityZ += projectile.accelerationZ * step;
		projectile.rotation = ((int) (Math.atan2(projectile.velocityX, projectile.velocityY) * 325.949) + 1024 & 0x7ff) * 46891713;
		projectile.orientation = ((int) (Math.atan2(projectile.velocityZ, projectile.scalar) * 325.949) & 0x7ff) * -262761205;
		if (null != projectile.animation)
		{
			if (!projectile.animation.hasMayaId(1239837232))
			{

				projectile.frameStep += step * -479690139;
				while (projectile.frameStep * 1666801517 > projectile.animation.frameLengths[projectile.animationFrame * -1500047213])
				{

					projectile.frameStep -= projectile.animation.frameLengths[-1500047213 * projectile.animationFrame] * -479690139;
					projectile.animationFrame -= 656816741;
					if (-1500047213 * projectile.animationFrame >= projectile.animation.frameIds.length)
					{

						projectile.animationFrame -= projectile.animation.frameStep * 2088210339;
						if (projectile.animationFrame * -1500047213 >= 0 && projectile.animationFrame * -1500047213 < projectile.animation.frameIds.length)
						{
							continue;
						}
						projectile.animationFrame = 0;
					}
				}
			}
			else
			{
				projectile.animationFrame += step * -656816741;
				final int frameCount = projectile.animation.rangeOf((byte) -63);
				if (projectile.animationFrame * -1500047213 >= frameCount)
				{
					projectile.animationFrame = -656816741 * (frameCount - 423871129 * projectile.animation.frameStep);
				}
			}
		}
	}

	/**
	 * The guard value passed here takes neither early exit in moveAndPost, so the event is posted
	 * and the whole trajectory is recomputed.
	 */
	public void moveTo(final int x, final int y, final int z, final int cycle)
	{
		moveAndPost(x, y, z, cycle, -74512933);
	}

	/**
	 * Same computation as computeTrajectory.
	 */
	final void computeTrajectoryAlt(final int x, final int y, final int z, final int cycle)
	{
		this.targetX = x * -1067721477;
		this.targetY = y * 625621515;
		this.targetZ = z * -242973267;
		if (!this.finished)
		{
			final double deltaX = this.targetX * -1378628045 - this.x1 * 54788331;
			final double deltaY = this.targetY * 459866531 - this.y1 * 1416635687;
			final double distance = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
			this.posX = this.startHeight * -2099677945 * deltaX / distance + this.x1 * 54788331;
			this.posY = this.y1 * 1416635687 + -2099677945 * this.startHeight * deltaY / distance;
			this.posZ = -1173903731 * this.height;
		}

		final double duration = 1 + this.endCycle * 829282721 - cycle;
		this.velocityX = (this.targetX * -1378628045 - this.posX) / duration;
		this.velocityY = (this.targetY * 459866531 - this.posY) / duration;
		this.scalar = Math.sqrt(this.velocityX * this.velocityX + this.velocityY * this.velocityY);
		if (!this.finished)
		{
			this.velocityZ = -this.scalar * Math.tan(1749876389 * this.slope * 0.02454369);
		}

		this.accelerationZ = 2.0 * (this.targetZ * -1037752795 - this.posZ - this.velocityZ * duration) / (duration * duration);
	}

	@Override
	public LocalPoint getTarget()
	{
		// Only the horizontal target goes into the point. The target z is left out.
		return new LocalPoint(targetX * -1378628045, targetY * 459866531, this.scene);
	}

	protected final ModelData createModelD()
	{
		final ModelData model = WorldObject.lookupObject(this.id * -1772812479).buildModel(this.animationFrame * -1500047213, (byte) 69);
		if (model == null)
		{
			return null;
		}
		model.rotateY(-2139517277 * this.orientation);
		return model;
	}

	/**
	 * Takes the scene from CharUtil.topLevelScene at construction time. getInteracting and getTarget later
	 * resolve against this scene, not against whatever scene is current then.
	 */
	ClientProjectile(final int id, final int floor, final int x1, final int y1, final int z1, final int cycle, final int endCycle, final int slope, final int startHeight, final int interactingIndex, final int endHeight)
	{
		// Each argument is stored multiplied by its field's constant. The getters reverse that.
		this.scene = CharUtil.topLevelScene;
		this.finished = false;
		this.animationFrame = 0;
		this.frameStep = 0;
		this.id = -565475135 * id;
		this.floor = 500321587 * floor;
		this.x1 = -582047805 * x1;
		this.y1 = -182519145 * y1;
		this.height = z1 * 1527221317;
		this.startCycle = cycle * -2078357275;
		this.endCycle = endCycle * -512210335;
		this.slope = slope * -2079672019;
		this.startHeight = -288757577 * startHeight;
		this.interactingIndex = interactingIndex * -1241748585;
		this.endHeight = 835779971 * endHeight;
		this.finished = false;

		// An animation id of -1 leaves animation null, and the advance methods then skip all frame
		// updates.
		final int animation = WorldObject.lookupObject(this.id * -1772812479).animationId * 1137183113;
		if (animation != -1)
		{
			this.animation = MapRegion.getCachedDefinition(animation, 1899577285);
		}
		else
		{
			this.animation = null;
		}
	}

	@Override
	public int getX1()
	{
		return this.x1 * 54788331;
	}

	@Override
	public int getEndCycle()
	{
		return this.endCycle * 829282721;
	}

	@Override
	public double getScalar()
	{
		return this.scalar;
	}

	/**
	 * The event is posted with the raw target before any field changes. A listener that reads this
	 * projectile still sees the old target and velocities.
	 */
	final void moveAndPost(final int x, final int y, final int z, final int cycle, final int guard)
	{
		LocalPoint point = new LocalPoint(x, y, this.scene);
		ProjectileMoved moved = new ProjectileMoved();
		moved.setProjectile(this);
		moved.setPosition(point);
		moved.setZ(z);
		ClientHolder2.clientRef.getCallbacks().post(moved);

		try
		{
			this.targetX = -1067721477 * x;
			this.targetY = y * 625621515;
			this.targetZ = z * -242973267;
			if (!this.finished)
			{
				if (guard <= -1918953167)
				{
					return;
				}

				final double deltaX = -1378628045 * this.targetX - 54788331 * this.x1;
				final double deltaY = 459866531 * this.targetY - 1416635687 * this.y1;
				final double distance = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
				this.posX = -2099677945 * this.startHeight * deltaX / distance + 54788331 * this.x1;
				this.posY = 1416635687 * this.y1 + -2099677945 * this.startHeight * deltaY / distance;
				this.posZ = -1173903731 * this.height;
			}

			final double duration = 1 + this.endCycle * 829282721 - cycle;
			this.velocityX = (this.targetX * -1378628045 - this.posX) / duration;
			this.velocityY = (this.targetY * 459866531 - this.posY) / duration;
			this.scalar = Math.sqrt(this.velocityX * this.velocityX + this.velocityY * this.velocityY);
			if (!this.finished)
			{
				if (guard <= -1918953167)
				{
					throw new IllegalStateException();
				}

				this.velocityZ = -this.scalar * Math.tan(1749876389 * this.slope * 0.02454369);
			}

			this.accelerationZ = 2.0 * (this.targetZ * -1037752795 - this.posZ - this.velocityZ * duration) / (duration * duration);
		}
		catch (final RuntimeException e)
		{
			throw ClientScript.wrapException(e, "dc.ab(" + ')');
		}
	}

	public void setY1(final int y1)
	{
		this.y1 = y1 * -182519145;
	}

	@Override
	public double getVelocityY()
	{
		return this.velocityY;
	}

	@Override
	public int getSlope()
	{
		return this.slope * 1749876389;
	}

	/**
	 * Checks ClientScript.cache first. On a miss, it finds a group named by the decimal id, then
	 * decodes and caches that group's data. A missing group, null data or a failed decode yields
	 * null.
	 */
	static ClientScript loadProjectileDef(final int id, final int salt, final int guard)
	{
		try
		{
			ClientScript archive = (ClientScript) ResamplingSoundStream.lookupCache(ClientScript.cache, id << 16);
			if (archive != null)
			{
				if (guard == 45665670)
				{
					throw new IllegalStateException();
				}
				return archive;
			}
			final String idStr = String.valueOf(id);
			final int index = TextureManager.defaultCache.getGroupId(idStr, (byte) -87);
			if (index == -1)
			{
				if (guard == 45665670)
				{
					throw new IllegalStateException();
				}
				return null;
			}

			final byte[] data = TextureManager.defaultCache.getGroupData(index, 953994464);
			if (null != data)
			{
				if (guard == 45665670)
				{
					throw new IllegalStateException();
				}
				// Data of one byte or less is treated as empty and is not decoded or cached.
				if (data.length <= 1)
				{
					return null;
				}

				archive = SoundCodec.decodeScript(data, 1292658012);
				if (null != archive)
				{
					if (guard == 45665670)
					{
						throw new IllegalStateException();
					}
					// Stored under the same key the lookup uses. For example, id 3 maps to 3 << 16
					// = 196608.
					ClientScript.cache.put(archive, id << 16);
					return archive;
				}
			}
		}
		catch (final RuntimeException e)
		{
			throw ClientScript.wrapException(e, "dc.au(" + ')');
		}
		return null;
	}

	/**
	 * Acts only when there are at least two active slots and both of the first two report playing.
	 * It then sets viewport bounds, queues a swap task followed by a concurrent fade-in and
	 * fade-out pair, and updates the selected slots.
	 */
	public static void updateQueues(final int x, final int y, final int width, final int height, final int guard)
	{
		try
		{
			if (CombatSlotManager.activeSlots.size() > 1)
			{
				if (guard >= 876280407)
					return;
				if (CombatSlotManager.activeSlots.get(0) != null)
				{
					if (guard >= 876280407)
						throw new IllegalStateException();
					if (((MidiJingleRequest) CombatSlotManager.activeSlots.get(0)).synthesizer.isPlaying(1065492135))
					{
						if (guard >= 876280407)
							throw new IllegalStateException();
						if (CombatSlotManager.activeSlots.get(1) != null)
						{
							if (guard >= 876280407)
								return;
							if (((MidiJingleRequest) CombatSlotManager.activeSlots.get(1)).synthesizer.isPlaying(939008888))
							{
								if (guard >= 876280407)
									return;
								ClientPreferences.setViewportBounds(x, y, width, height, 691885067);
								CombatSlotManager.pendingActions.add(new SwapSongTask(null));
								ArrayList list = new ArrayList<>();
								// Each fade is wrapped in a DelayFadeTask, with both delay and
								// fade values taken from CombatSlotManager bounds fields.
								list.add(new DelayFadeTask(new FadeInTask(null, 1, false, 643610631
										* CombatSlotManager.boundHeight),
										-1678791965 * CombatSlotManager.boundWidth));
								list.add(new DelayFadeTask(new FadeOutTask(null, 0, false, 863497349
										* CombatSlotManager.boundY),
										-1449947273 * CombatSlotManager.boundX));
								CombatSlotManager.pendingActions.add(new ConcurrentMidiTask(null, list));
								if (CombatSlotManager.selectedSlots.get(0) != null)
								{
									if (guard >= 876280407)
										throw new IllegalStateException();
									if (CombatSlotManager.selectedSlots.get(1) != null)
									{
										if (guard >= 876280407)
											throw new IllegalStateException();
										MidiJingleRequest first = ((MidiJingleRequest) CombatSlotManager.selectedSlots.get(0));
										CombatSlotManager.selectedSlots.set(0, CombatSlotManager.activeSlots.get(1));
										CombatSlotManager.selectedSlots.set(1, first);
									}
								}
							}
						}
					}
				}
			}
		}
		catch (RuntimeException runtimeexception)
		{
			throw ClientScript.wrapException(runtimeexception, "dc.aa(" + ')');
		}
	}

	@Override
	public Animation getAnimation()
	{
		return this.animation;
	}

	@Override
	public double getZ()
	{
		return this.posZ;
	}

	@Override
	public int getY1() {
		return this.y1 * 1416635687;
	}

	@Override
	public double getVelocityX() {
		return this.velocityX;
	}

	public static void advanceStaticAlt(final ClientProjectile projectile, final int step) {

		if (projectile == null) {
			projectile.getEndHeight();
		}

		projectile.finished = true;
		projectile.posX += projectile.velocityX * step;
		projectile.posY += step * projectile.velocityY;
		projectile.posZ += projectile.velocityZ * step + step * (0.5 * projectile.accelerationZ * step);
		projectile.velocityZ += projectile.accelerationZ * step;
		projectile.rotation = ((int) (Math.atan2(projectile.velocityX, projectile.velocityY) * 325.949) + 1024 & 0x7ff) * 46891713;
		projectile.orientation = ((int) (Math.atan2(projectile.velocityZ, projectile.scalar) * 325.949) & 0x7ff) * -262761205;
		if (null != projectile.animation) {
			if (!projectile.animation.hasMayaId(1239837232)) {
				projectile.frameStep += step * -479690139;
				while (projectile.frameStep * 1666801517 > projectile.animation.frameLengths[projectile.animationFrame * -1500047213]) {
					projectile.frameStep -= projectile.animation.frameLengths[-1500047213 * projectile.animationFrame] * -479690139;
					projectile.animationFrame -= 656816741;
					if (-1500047213 * projectile.animationFrame >= projectile.animation.frameIds.length) {
						projectile.animationFrame -= projectile.animation.frameStep * 2088210339;
						if (projectile.animationFrame * -1500047213 >= 0 && projectile.animationFrame * -1500047213 < projectile.animation.frameIds.length) {
							continue;
						}
						projectile.animationFrame = 0;
					}
				}
			} else {
				projectile.animationFrame += step * -656816741;
				final int frameCount = projectile.animation.rangeOf((byte) -128);
				if (projectile.animationFrame * -1500047213 >= frameCount) {
					projectile.animationFrame = -656816741 * (frameCount - 423871129 * projectile.animation.frameStep);
				}
			}
		}
	}

	/**
	 * The position doubles are stored raw, unlike the integer fields.
	 */
	@Override
	public double getX() {
		return this.posX;
	}

	public static final void markCollidingPlayers(final int x, final int y, final int width, final int height, final int guard)
	{
		try
		{
			// Flags every stored rectangle that overlaps the given area.
			for (int index = 0; (index < client.rootCount * -1535921885); index++)
			{
				// All four comparisons are strict, so a rectangle that only touches the area's
				// edge is not flagged. For example, a rectangle at x 10 with width 5 ends at 15,
				// and an area starting at x 15 fails the check 15 > 15.
				if ((client.rootWidths[index] + client.rootXs[index] > x))
				{
					if (guard == -1584507960)
						throw new IllegalStateException();
					if ((client.rootXs[index] < x + width) && (client.rootYs[index] + client.rootHeights[index] > y))
					{
						if (guard == -1584507960)
							throw new IllegalStateException();
						if (client.rootYs[index] < height + y)
						{
							if (guard == -1584507960)
								return;
							client.rootDirty[index] = true;
						}
					}
				}
			}
		}
		catch (final RuntimeException e)
		{
			throw ClientScript.wrapException(e, "dc.lb(" + ')');
		}
	}
}
