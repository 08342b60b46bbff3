/*
 * Holds one health bar's settings and fetches its sprites on demand. Each field starts at its
 * default, already scaled into the form it is read in, so decoding only overwrites what the data
 * sets. getBarSprite hands the front sprite to SecureRandomLoader.loadCachedDefinition.
 * getBorderSprite checks spriteCache for the back sprite before loading it from spriteArchive, and
 * getHealthBarBackSprite exposes that sprite through HealthBarConfig.
 */
package unnamed;

import net.runelite.api.HealthBarConfig;
import net.runelite.api.SpritePixels;

/**
 * A health bar kind: its front (fill) and back sprites, its width and padding, how long it shows
 * and when it starts to fade. ReadWriteBuffer.decodeHealthBar decodes it.
 */
public class HealthBarDefinition extends LinkedNode implements HealthBarConfig {
	/** Bar sprites by sprite group. */
	static LruCache spriteCache = new LruCache(64);
	static Archive spriteArchive;

	/** Read as initialAlpha * -277746591. */
	int initialAlpha = 255 * 755087265;
	/** Read as finalAlpha * 1853304991. */
	int finalAlpha = 255 * -1778521249;
	/** Read as trackOffset * 593108275: cycles before the bar fades; -1 never fades. */
	int trackOffset = -1 * -1679874565;
	/** Read as trackLength * -1639116147: cycles the bar shows after its last update. */
	int trackLength = 70 * -123600827;
	/** Read as spriteId * -874201563: the front sprite group, -1 for none. */
	int spriteId = -1 * 2136157613;
	/** Read as backSpriteId * 300501177: the back sprite group, -1 for none. */
	int backSpriteId = -1 * -529252983;
	/** Read as barWidth * -316020979. */
	int barWidth = 30 * 1899577285;
	/** Read as fillMin * 1553312085: the padding on each side of the fill. */
	int fillMin;
	/** Read as fillScale * -1504826967: the fill moves in steps of this many cycles. */
	int fillScale = 1 * 2125761177;

	HealthBarDefinition() {
	}

	/** The front (fill) sprite, or null. */
	Bitmap getBarSprite(byte guard) {
		return SecureRandomLoader.loadCachedDefinition(this);
	}

	/** The back sprite, or null. */
	Bitmap getBorderSprite(int guard) {
		int group = this.backSpriteId * 300501177;
		// A negative group means there is no back sprite, and neither the cache nor the archive is
		// touched.
		if (group < 0) {
			return null;
		}
		Bitmap bitmap = (Bitmap) ResamplingSoundStream.lookupCache(spriteCache, group);
		if (bitmap == null) {
			bitmap = MobSizeType.loadSprite(spriteArchive, group, 0, 331286883);
			// A failed load is not cached, so every later call tries the archive again.
			if (bitmap != null) {
				spriteCache.put(bitmap, group);
			}
		}
		return bitmap;
	}

	@Override
	public SpritePixels getHealthBarBackSprite() {
		return this.getBorderSprite(0);
	}
}
