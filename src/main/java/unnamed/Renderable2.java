/*
 * Declares integer and float accessors, with default methods that call the guarded variants using
 * fixed arguments. Static helpers turn a DisplayName into text and fetch the sprite for an
 * ObjectDefinition2 through a shared cache.
 */
package unnamed;

public interface Renderable2 {
    static String toText(final DisplayName normalizedName) {
        if (normalizedName == null) {
            normalizedName.getNormalizedName();
        }
        // The text comes from DisplayName.rawTextOf, whereas getName returns the stored normalized
        // field directly.
        return DisplayName.rawTextOf(normalizedName, 1974544477);
    }

    int getMinX();

    int getMinY();

    int getSlot(final int guard);

    float getSpeed();

    default int getDepth() {
        return this.getDepthAt(1017918393);
    }

    static String getName(final DisplayName normalizedName) {
        return normalizedName.normalized;
    }

    float getAlpha();

    static Bitmap getModel(final ObjectDefinition2 objectDefinition2) {
        if (objectDefinition2 == null) {
            return objectDefinition2.getSpriteF();
        }
        // A negative sprite id means there is no sprite and returns null without touching the
        // cache.
        if (objectDefinition2.spriteId5 * -753669823 < 0) {
            return null;
        }
        // Checks the cache first, then the archive. A successful load is stored under the same id;
        // a failed one returns null and is retried on the next call.
        final Bitmap bitmap = (Bitmap) ResamplingSoundStream.lookupCache(ObjectDefinition2.spriteCache, -753669823 * objectDefinition2.spriteId5);
        if (null != bitmap) {
            return bitmap;
        }
        final Bitmap sprite = MobSizeType.loadSprite(ObjectDefinition2.spriteArchive, -753669823 * objectDefinition2.spriteId5, 0, 331286883);
        if (null != sprite) {
            ObjectDefinition2.spriteCache.put(sprite, -753669823 * objectDefinition2.spriteId5);
        }
        return sprite;
    }

    int getMaxX();

    int getMaxY();

    int getCenterX();

    int getDepthAt(final int guard);

    int getLayer();

    default int getPriority() {
        return this.getPriorityAt((byte)(-74));
    }

    int getPriorityAt(final byte guard);

    int getCount();

    default int getSlotDefault() {
        return this.getSlot(640118507);
    }

    int getWeight();

    int getRank();
}
