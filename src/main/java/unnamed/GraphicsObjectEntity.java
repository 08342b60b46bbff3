/*
 * Represents a timed graphics effect placed in the scene and exposed through the RuneLite
 * GraphicsObject interface. The full constructor stores the position, level, definition id and the
 * sum of its start and duration cycles, then looks up the definition's animation. It marks the
 * object finished at once when the definition has no animation (-1), and it posts a
 * GraphicsObjectCreated event. The advance methods move the animation on by a tick count and call
 * ResamplingSoundStream.playEffect as each new frame is reached, setting finished once the frames
 * run out. The model getters then build the definition's model for the current frame, or for -1
 * once finished. The int fields other than plane are stored multiplied by a constant and read
 * through another, so they go through the getters and setters.
 */
package unnamed;

import net.runelite.api.GraphicsObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.events.GraphicsObjectCreated;

public final class GraphicsObjectEntity extends BaseModelNode implements GraphicsObject {

	/**
	 * Set in the constructor from startCycle + durationCycles and read through getStartCycle.
	 */
	int startCycle;

	/**
	 * Becomes true at construction when the definition has no animation, or when advancing passes
	 * the last frame or the range. Once it is true, advancing does nothing and models are built
	 * with frame -1.
	 */
	boolean finished;

	int level;

	int x;

	int y;

	int z;

	/**
	 * plane is set once at construction from CharUtil.topLevelScene and stored as is. It is the only
	 * coordinate field that getLocation reads directly.
	 */
	public int plane;

	FrameSequence animation;

	int id;

	/**
	 * Ticks accumulated within the current frame; advancing subtracts each frame's length as that
	 * frame is passed.
	 */
	int frameTime;

	/**
	 * Index of the current frame on the frame-length path, or a running tick count on the path
	 * that compares it against rangeOf.
	 */
	int animationFrame;

	public static final String DOB_PROMPT = "Please enter your date of birth (DD/MM/YYYY)";

	static int cachedCount;

	public static final int DEFAULT_LIMIT = 12;

	@Override
	public LocalPoint getLocation()
	{
		// Uses plane, taken from the scene at construction, rather than level; x and y come
		// through their getters.
		return new LocalPoint(getX(), getY(), plane);
	}

	@Override
	public int getId()
	{
		// Uses the same multiplier that the constructor and getModelResult use when they look up
		// the definition by id.
		return this.id * -476291279;
	}

	@Override
	public int getLevel()
	{
		return this.level * 1317959927;
	}

	public int getX()
	{
		return this.x * -1719565105;
	}

	public void setX(int x)
	{
		// Stores x with the same multiplier the constructor uses, so getX reads values from either
		// place in the same way.
		this.x = x * 950075951;
	}

	public int getY()
	{
		return y * 324113643;
	}

	public void setY(int y)
	{
		// Stores y with the same multiplier the constructor uses, so getY treats values from
		// either place alike.
		this.y = y * -1553828925;
	}

	@Override
	public int getZ()
	{
		return this.z * -1317372139;
	}

	@Override
	public int getStartCycle()
	{
		return this.startCycle * 457140355;
	}

	@Override
	public boolean finished()
	{
		return this.finished;
	}

	@Override
	public void setFinished(boolean finished)
	{
		this.finished = finished;
	}

	@Override
	public int getAnimationFrame()
	{
		return this.animationFrame * -1900652113;
	}

	@Override
	public FrameSequence getAnimation()
	{
		return this.animation;
	}

	/**
	 * durationCycles is added to startCycle before it is stored. The definition is looked up by
	 * the id just stored, read back through getId's multiplier. When the scaled animationId equals
	 * -1, animation stays null and the object starts out finished.
	 */
	GraphicsObjectEntity(int gfxType, int level, int x, int y, int z, int startCycle, int durationCycles) {
		this.plane = CharUtil.topLevelScene.getId();
		this.animationFrame = 0;
		this.frameTime = 0;
		this.finished = false;
		this.id = gfxType * -1223517743;
		this.level = level * 746178759;
		this.x = x * 950075951;
		this.y = y * -1553828925;
		this.z = z * 633264189;
		this.startCycle = (startCycle + durationCycles) * 1039279659;
		int animationId = FontCache.loadDefinition(this.id * -476291279, 953552331).animationId * 1137183113;
		if (animationId != -1) {
			this.finished = false;
			this.animation = MapRegion.getCachedDefinition(animationId, 1899577285);
		} else {
			this.finished = true;
		}

        // Posted last, so listeners receive an object whose fields are all set.
        this.postCreated();
	}

	/**
	 * Sets only plane: finished stays false, animation stays null and no creation event is posted.
	 */
	public GraphicsObjectEntity() {
		this.plane = CharUtil.topLevelScene.getId();
	}

	final void advanceWrapper(int dt, int extra) {
		this.advanceSteps(dt);
	}

	/**
	 * Follows the same steps as advanceSteps, but with its own multipliers and no wrapping of
	 * exceptions.
	 */
	final void advanceFrames(int dt) {
		if(!this.finished) {
			this.frameTime += dt * -429239674;
			if(!this.animation.hasMayaId(1239837232)) {
				while(this.frameTime * 119061181 > this.animation.frameLengths[this.animationFrame * -1208331001]) {
					this.frameTime -= this.animation.frameLengths[1628856683 * this.animationFrame] * 344350313;
					this.animationFrame += 1114638624;
					if(this.animationFrame * -1900652113 >= this.animation.frameIds.length) {
						this.finished = true;
						return;
					}

					ResamplingSoundStream.playEffect(this.animation, this.animationFrame * -1900652113, this.x * -1719565105, this.y * -1180126542, false, (byte)109);
				}

			} else {
				this.animationFrame += dt * 1052562230;
				if(147036252 * this.animationFrame >= this.animation.rangeOf((byte)-121)) {
					this.finished = true;
				} else {
					ResamplingSoundStream.playEffect(this.animation, -1900652113 * this.animationFrame, -1719565105 * this.x, 324113643 * this.y, false, (byte)25);
				}
			}
		}
	}

	/**
	 * Does nothing once finished. When hasMayaId is false, it adds dt to frameTime. While
	 * frameTime exceeds the current frame's length, it subtracts that length and moves to the next
	 * frame, finishing when the index reaches frameIds.length and otherwise playing that frame's
	 * effect at x, y. A large dt can pass several frames in one call. On the other path,
	 * animationFrame itself grows by dt and the object finishes once it reaches rangeOf.
	 */
	public void advanceSteps(int dt) {
		try {
			if(!this.finished) {
				this.frameTime += dt * 2103808149;
				if(!this.animation.hasMayaId(1239837232)) {
					while(this.frameTime * 119061181 > this.animation.frameLengths[this.animationFrame * -1900652113]) {
						this.frameTime -= this.animation.frameLengths[-1900652113 * this.animationFrame] * 2103808149;
						this.animationFrame += 728145231;
						if(-1900652113 * this.animationFrame >= this.animation.frameIds.length) {
							this.finished = true;
							return;
						}

						ResamplingSoundStream.playEffect(this.animation, -1900652113 * this.animationFrame, -1719565105 * this.x, 324113643 * this.y, false, (byte)9);
					}

				} else {
					this.animationFrame += dt * 728145231;
					if(-1900652113 * this.animationFrame >= this.animation.rangeOf((byte)-71)) {
						this.finished = true;
					} else {
						ResamplingSoundStream.playEffect(this.animation, -1900652113 * this.animationFrame, -1719565105 * this.x, 324113643 * this.y, false, (byte)76);
					}
				}
			}
		} catch (RuntimeException e) {
			// Runtime failures are rethrown wrapped with a call-site tag.
			throw ClientScript.wrapException(e, "cc.ab(" + ')');
		}
	}

	/**
	 * Follows the same two paths as advanceSteps without wrapping exceptions.
	 */
	final void advanceFast(int dt) {
		if(!this.finished) {
			this.frameTime += dt * 2103808149;
			if(!this.animation.hasMayaId(1239837232)) {
				while(-1872607432 * this.frameTime > this.animation.frameLengths[-1703348881 * this.animationFrame]) {
					this.frameTime -= 2103808149 * this.animation.frameLengths[-1337680736 * this.animationFrame];
					this.animationFrame += 728145231;
					if(-1900652113 * this.animationFrame >= this.animation.frameIds.length) {
						this.finished = true;
						return;
					}

					ResamplingSoundStream.playEffect(this.animation, -1900652113 * this.animationFrame, 1102619048 * this.x, -1640944672 * this.y, false, (byte)49);
				}

			} else {
				this.animationFrame += dt * 728145231;
				if(-1315076588 * this.animationFrame >= this.animation.rangeOf((byte)-41)) {
					this.finished = true;
				} else {
					ResamplingSoundStream.playEffect(this.animation, 1559159302 * this.animationFrame, -1719565105 * this.x, -1714646742 * this.y, false, (byte)73);
				}
			}
		}
	}

	/**
	 * Follows the same two paths as advanceSteps without wrapping exceptions.
	 */
	final void advanceAlt(int dt) {
		if(!this.finished) {
			this.frameTime += dt * 2103808149;
			if(!this.animation.hasMayaId(1239837232)) {
				while(this.frameTime * 119061181 > this.animation.frameLengths[-1900652113 * this.animationFrame]) {
					this.frameTime -= this.animation.frameLengths[this.animationFrame * -1900652113] * 2103808149;
					this.animationFrame += 728145231;
					if(-1900652113 * this.animationFrame >= this.animation.frameIds.length) {
						this.finished = true;
						return;
					}

					ResamplingSoundStream.playEffect(this.animation, -1900652113 * this.animationFrame, -1719565105 * this.x, 324113643 * this.y, false, (byte)31);
				}

			} else {
				this.animationFrame += dt * 728145231;
				if(this.animationFrame * -1900652113 >= this.animation.rangeOf((byte)-121)) {
					this.finished = true;
				} else {
					ResamplingSoundStream.playEffect(this.animation, -1900652113 * this.animationFrame, -1719565105 * this.x, 324113643 * this.y, false, (byte)97);
				}
			}
		}
	}

	/**
	 * Follows the same two paths as advanceSteps without wrapping exceptions.
	 */
	final void advanceOther(int dt) {
		if(!this.finished) {
			this.frameTime += dt * 2103808149;
			if(!this.animation.hasMayaId(1239837232)) {
				while(this.frameTime * 119061181 > this.animation.frameLengths[this.animationFrame * -1900652113]) {
					this.frameTime -= this.animation.frameLengths[-1702663032 * this.animationFrame] * 2103808149;
					this.animationFrame += 728145231;
					if(480268632 * this.animationFrame >= this.animation.frameIds.length) {
						this.finished = true;
						return;
					}

					ResamplingSoundStream.playEffect(this.animation, 1735415385 * this.animationFrame, -1719565105 * this.x, -1035393230 * this.y, false, (byte)85);
				}

			} else {
				this.animationFrame += dt * 696885673;
				if(-1900652113 * this.animationFrame >= this.animation.rangeOf((byte)-90)) {
					this.finished = true;
				} else {
					ResamplingSoundStream.playEffect(this.animation, -1895127912 * this.animationFrame, 1317958350 * this.x, -2026178877 * this.y, false, (byte)102);
				}
			}
		}
	}

	/**
	 * Sets the menu's state, then resets each non-null entry within the first entryCount slots;
	 * null slots are skipped.
	 */
	public static void resetEntries(MenuHolder menu) {
		if (menu == null) {
			// dereferences null on purpose to throw
			menu.getMenuHeight();
		}
		menu.state = 2017154120;
		for (int i = 0; i < -1249049706 * menu.entryCount; i++) {
			if (menu.entries[i] != null) {
				menu.entries[i].reset((byte)31);
			}
		}
	}

	public static boolean getValue(FlagHolder holder) {
		if (holder == null) {
			// dereferences null on purpose to throw
			holder.validate();
		}
		// Returns the holder's value field directly.
		return holder.value;
	}

	/**
	 * Returns client.stateFlag; the byte argument is not read.
	 */
	static final boolean getStateFlag(byte unused) {
		return client.stateFlag;
	}

	@Override
	protected final ModelData getModelPart(int unused) {
		// Delegates to getModelResult, so this getter shares its model path.
		return this.getModelResult();
	}

	/**
	 * Builds the model for the current frame while the effect runs and for frame -1 once finished;
	 * a null model from the definition is returned as null.
	 */
	@Override
	protected final ModelData getSequenceModel() {
		WorldObject definition = FontCache.loadDefinition(id * 735778371, 17360447);
		ModelData model;
		if(!this.finished) {
			model = definition.buildModel(this.animationFrame * -1900652113, (byte)66);
		} else {
			model = definition.buildModel(-1, (byte)59);
		}

		if(null == model) {
			return null;
		} else {
			return model;
		}
	}

	/**
	 * Builds the model for the current frame while running and for frame -1 once finished; a null
	 * build result is passed through.
	 */
	@Override
	protected final ModelData getPersistentModel() {
		WorldObject definition = FontCache.loadDefinition(id * 622054551, -1328639570);
		ModelData model;
		if(!this.finished) {
			model = definition.buildModel(this.animationFrame * -1900652113, (byte)55);
		} else {
			model = definition.buildModel(-1, (byte)49);
		}

		if(null == model) {
			return null;
		} else {
			return model;
		}
	}

	/**
	 * Builds the model for the current frame, or for frame -1 once finished, and passes a null
	 * result through.
	 */
	@Override
	protected final ModelData getSecondaryModel() {
		WorldObject definition = FontCache.loadDefinition(this.id * -476291279, -1362392425);
		ModelData model;
		if(!this.finished) {
			model = definition.buildModel(this.animationFrame * -1900652113, (byte)123);
		} else {
			model = definition.buildModel(-1, (byte)39);
		}

		if(null == model) {
			return null;
		} else {
			return model;
		}
	}

	/**
	 * Loads the definition by id and builds the model for the current frame, or for frame -1 once
	 * finished. Only failures in the lookup and build are wrapped, and a null model is returned as
	 * null.
	 */
	public ModelData getModelResult() {
		ModelData model;
		try {
			WorldObject definition = FontCache.loadDefinition(this.id * -476291279, -733877779);
			if(!this.finished) {
				model = definition.buildModel(this.animationFrame * -1900652113, (byte)5);
			} else {
				model = definition.buildModel(-1, (byte)88);
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "cc.ay(" + ')');
		}

		if(null == model) {
			return null;
		} else {
			return model;
		}
	}

    /**
     * Posts a GraphicsObjectCreated event carrying this object to the client callbacks; in this
     * class only the full constructor calls it.
     */
    public void postCreated()
    {
        GraphicsObjectCreated gfxObjectCreated = new GraphicsObjectCreated(this);
        ClientHolder2.instance.getCallbacks().post(gfxObjectCreated);
    }

}
