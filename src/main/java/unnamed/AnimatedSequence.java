/*
 * Places a map element whose label and icon come from an item definition. The constructor records
 * the id and renderer, then loadSequence resolves the item to a map element id, asks the renderer
 * for that element's label and reads the element's icon bitmap to fill the size fields.
 * reloadSequence repeats the same steps. The overridden getters only read back these cached
 * values, so they stay stale until a reload. A static spawnSequence builds a LocInstance from
 * object actions, registers it and queues the spawn on the client.
 */
package unnamed;

public class AnimatedSequence extends WorldMapElement {

	final WorldMapRegionRenderer provider;
	final int sequenceId;
	NamedNode2 sequence;
	/**
	 * Holds the icon width; getScale, getRotation and getWidth read it.
	 */
	int frameCount;
	/**
	 * Holds the icon height; the height, offset, colour and sprite getters read it.
	 */
	int frameIndex;
	/**
	 * Holds the map element id of the resolved item variant; getIconIndex, getRegionId and
	 * getDirection read it.
	 */
	int sequenceLength;
	static final int SHIFT_BITS = 24;
	static final int MAX_FRAME_CACHE = 2097152;
	static final int LEVEL_SHIFT = 9;
	static ResourceLoader2 sharedPool;

	@Override
	int getHeight(int dummy) {
		try {
			return this.frameIndex * 956040501;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "kv.ah(" + ')');
		}
	}

	/**
	 * sequenceLength is written first because the label lookup and getIconIndex both read it; in
	 * the other order they would use the previous element. The constructor passes -1850358798,
	 * which is below -1729294615, so the check never throws on that path.
	 */
	void loadSequence(int guard) {
		try {
			this.sequenceLength = ObjectLoader.loadItem(-739608175 * this.sequenceId, 2031001838).resolveVariant((byte) 102).mapElementId * -211361985;
			this.sequence = WorldMapRegionRenderer.getLabelById(this.provider, MapElementDefinition.getInstance(sequenceLength * -166072865), -1792563199);
			Bitmap bitmap = MapElementDefinition.getInstance(this.getIconIndex((short) -23726)).getIcon(false, 1172723622);
			if (null != bitmap) {
				if (guard >= -1729294615) {
					throw new IllegalStateException();
				}

				this.frameCount = 1082194535 * bitmap.width;
				this.frameIndex = -1610619619 * bitmap.height;
			} else {
				// With no icon both sizes become zero, so the getters report an empty size instead
				// of an old one.
				this.frameCount = 0;
				this.frameIndex = 0;
			}

		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "kv.ab(" + ')');
		}
	}

	@Override
	public int getIconIndex(short dummy) {
		try {
			return this.sequenceLength * -166072865;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "kv.ay(" + ')');
		}
	}

	@Override
	int getScale() {
		return this.frameCount * -168066729;
	}

	@Override
	int getOffsetY() {
		return this.frameIndex * 956040501;
	}

	@Override
	int getOffsetX() {
		return this.frameIndex * 956040501;
	}

	@Override
	int getColor() {
		return this.frameIndex * 956040501;
	}

	@Override
	int getSpriteId() {
		return this.frameIndex * 956040501;
	}

	@Override
	NamedNode2 getBoundingBox() {
		return this.sequence;
	}

	@Override
	int getRotation() {
		return this.frameCount * -168066729;
	}

	@Override
	public int getRegionId() {
		return this.sequenceLength * -166072865;
	}

	@Override
	int getWidth(byte dummy) {
		try {
			return this.frameCount * -168066729;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "kv.ad(" + ')');
		}
	}

	@Override
	public int getDirection() {
		return this.sequenceLength * -166072865;
	}

	/**
	 * Loading runs at once, so a new element already has its label and size when the constructor
	 * returns.
	 */
	AnimatedSequence(Tile3 start, Tile3 end, int sequenceId, WorldMapRegionRenderer provider) {
		super(start, end);
		this.sequenceId = sequenceId * 1101490033;
		this.provider = provider;
		this.loadSequence(-1850358798);
	}

	/**
	 * Recomputes all three cached values from the current item data in the same order as
	 * loadSequence, but with no guard check and no wrapping of failures.
	 */
	void reloadSequence() {
		this.sequenceLength = -211361985 * ObjectLoader.loadItem(-739608175 * this.sequenceId, 2129542797).resolveVariant((byte) 118).mapElementId;
		this.sequence = WorldMapRegionRenderer.getLabelById(this.provider, MapElementDefinition.getInstance(sequenceLength * -166072865), -1543010435);
		Bitmap bitmap = MapElementDefinition.getInstance(getIconIndex((short) -20120)).getIcon(false, -498756827);
		if (null != bitmap) {
			this.frameCount = 1082194535 * bitmap.width;
			this.frameIndex = -1610619619 * bitmap.height;
		} else {
			this.frameCount = 0;
			this.frameIndex = 0;
		}

	}

	@Override
	NamedNode2 getBounds(int dummy) {
		try {
			return this.sequence;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "kv.au(" + ')');
		}
	}



    /**
     * Builds an ambient LocInstance at x, y, plane from actions and hands the spawn to the client.
     */
    static void spawnSequence(int x, int y, int plane, Actions actions, int rotation, byte guard) {
        try {
            LocInstance instance = new LocInstance();
            instance.x = x * 906131783;
            instance.y = -568210560 * y;
            instance.plane = plane * -1762163840;
            int spanX = actions.sizeX * -1143541975;
            int spanY = actions.sizeY * -1287494151;
            // Rotations 1 and 3 swap the spans, so a 2 by 3 object spans 3 by 2.
            if(1 == rotation || 3 == rotation) {
                spanX = -1287494151 * actions.sizeY;
                spanY = actions.sizeX * -1143541975;
            }

            instance.startX = (spanX + y) * 1325744256;
            instance.startY = (spanY + plane) * 1643695232;
            instance.width = actions.spawnColor * 1550068375;
            instance.height = actions.spawnSpeed * -1422761855;
            // The delay is the spawn delay value less 128, floored at zero: 300 gives 172 and 100
            // gives 0.
            instance.delay = Math.max(actions.spawnDelay * 1736708737 - 128, 0) * 1516741465;
            instance.minDelay = actions.soundMinDelay * 1617207435;
            instance.maxDelay = actions.soundMaxDelay * 453038441;
            instance.effect = actions.ambientSounds;
            // With variants present and guard at least 2, the spawn is queued and the method
            // returns before the instance is added to the list.
            if(actions.variants != null) {
                if(guard >= 2) {
                    client.queueSpawn(x, y, plane, actions, rotation);
                    return;
                }

                instance.definition = actions;
                instance.attach(-1981055479);
            }

            LocInstance.instances.add(instance);
            if(null != instance.effect) {
                if(guard >= 2) {
                    throw new IllegalStateException();
                }

                // Picks a start delay from min up to max: Math.random is below 1 and the cast
                // truncates, so min 10 and max 30 give 10 to 29.
                instance.randomDelay = (instance.minDelay * 2026086577 + (int)(Math.random() * (double)(instance.maxDelay * 2070922601 - 2026086577 * instance.minDelay))) * -1585092827;
            }

            client.queueSpawn(x, y, plane, actions, rotation);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "kv.ad(" + ')');
        }
    }
}
