/*
 * Produces a SecureRandom on a background thread. The constructor submits a SeedTask to a
 * single-thread executor, and the getters block on that future, falling back to
 * Token.newSecureRandom if get throws. The isDone checks let callers poll without blocking. The
 * shutdown methods stop the executor and drop its reference. The class also carries unrelated
 * static helpers: placing a scene location, reading a float row, loading a health-bar sprite
 * through a cache, and masked sine-table reads.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class SecureRandomLoader {
	static boolean dirty;
	/**
	 * Set once in the constructor and read by every getter and done check.
	 */
	Future randomFuture;
	static final int tokenBufferSize = 512;
	static final String tokenPath = "game-session/v1/tokens"; 
	ExecutorService executor;
	static int[] lookupTable;
	static final int tableMask = 16384;

	/**
	 * get blocks until the seeding task ends. Any exception, including interruption or a failed
	 * task, falls back to a fresh instance from Token.
	 */
	SecureRandom getRandom() {
		try {
			return (SecureRandom) randomFuture.get();
		} catch (Exception e) {
			return Token.newSecureRandom(243503862);
		}
	}
	boolean isRandomDone(int seed) {
		try {
			return randomFuture.isDone();
		} catch (final RuntimeException e) {
			throw ClientScript.wrapException(e, "dd.ay(" + ')');
		}
	}

	SecureRandom getRandomOrFallback(byte flags) {
		try {
			try {
				return (SecureRandom) randomFuture.get();
			} catch (final Exception e) {
				return Token.newSecureRandom(-376716956);
			}
		} catch (final RuntimeException e) {
			throw ClientScript.wrapException(e, "dd.au(" + ')');
		}
	}

	/**
	 * Builds the object's model at the centre of its footprint, adds a location to the scene, and
	 * fills the component with its timing, model, position, height and tile bounds.
	 */
	static void placeLocation(final int plane, final int localX, final int localY, final int type, final int rotation, final int flags, final int objectId, final int x1, final int y1, int x1_adj, int y1_adj, int x1_adj2, int y1_adj2, final ActorState component, short guard) {
		try {
			final Actions object = ObjectLoader.loadItem(objectId, 2088366611);
			int sizeX;
			int sizeY;
			// Rotations 1 and 3 swap the footprint's width and depth.
			if (1 != rotation) {
				if (guard >= 353) {
					return;
				}
				if (3 != rotation) {
					sizeX = -1143541975 * object.sizeX;
					sizeY = object.sizeY * -1287494151;
				} else {
					if (guard >= 353) {
						throw new IllegalStateException();
					}
					sizeX = object.sizeY * -1287494151;
					sizeY = -1143541975 * object.sizeX;
				}
			} else {
				sizeX = object.sizeY * -1287494151;
				sizeY = -1143541975 * object.sizeX;
			}

			// These give the corner sample indices. With sizeX 3 at localX 10, westX is 11 and
			// eastX is 12. With sizeX 1, they are 10 and 11.
			final int westX = (sizeX >> 1) + localX;
			final int eastX = (1 + sizeX >> 1) + localX;
			final int southY = (sizeY >> 1) + localY;
			final int northY = localY + (sizeY + 1 >> 1);
			final int[][] map = CharUtil.topLevelScene.heights[plane];
			// The four corner heights are averaged with a shift, which rounds toward negative
			// infinity.
			final int avg_height = (map[eastX][southY] + map[westX][southY] + map[westX][northY] + map[eastX][northY]) >> 2;
			final ModelData model = object.buildModel(type, rotation, map, 128 * localX + (sizeX << 6), avg_height, 128 * localY + (sizeY << 6), -535983994);
			if (null != model) {
				if (guard >= 353) {
					throw new IllegalStateException();
				}
				LocInstance.addLocation(CharUtil.topLevelScene, plane, localX, localY, flags, -1, 0, 0, 31, null, 1 + x1, y1 + 1, (byte) -52);
				// x1 and y1 act as cycle offsets from the current client cycle for the start and
				// end times.
				component.startCycle = (x1 + client.cycle * -1782001115) * 2028415343;
				component.endCycle = (-1782001115 * client.cycle + y1) * 1392129661;
				component.model = model;
				component.locX = sizeX * -590349632 + localX * -1180699264;
				component.locY = sizeY * -141538496 + localY * -283076992;
				component.height = avg_height * -121697067;
				// The offsets are ordered so that min never exceeds max. For example, adjustments
				// of 3 and 1 give minX localX + 1 and maxX localX + 3.
				if (x1_adj > x1_adj2) {
					if (guard >= 353) {
						return;
					}
					final int temp = x1_adj;
					x1_adj = x1_adj2;
					x1_adj2 = temp;
				}
				if (y1_adj > y1_adj2) {
					if (guard >= 353) {
						return;
					}
					final int temp = y1_adj;
					y1_adj = y1_adj2;
					y1_adj2 = temp;
				}
				component.minX = (localX + x1_adj) * -372178163;
				component.maxX = (localX + x1_adj2) * -107681085;
				component.minY = (y1_adj + localY) * 59696285;
				component.maxY = (localY + y1_adj2) * -712709907;
			}
		} catch (final RuntimeException e) {
			throw ClientScript.wrapException(e, "dd.km(" + ')');
		}
	}
	/**
	 * shutdown lets an already submitted SeedTask finish, so the future still completes and the
	 * getters still return.
	 */
	void shutdownExecutor() {
		executor.shutdown();
		executor = null;
	}
	void shutdownExecutorAlt() {
		executor.shutdown();
		executor = null;
	}
	boolean isSeedReady() {
		return randomFuture.isDone();
	}
	boolean isSeedLoaded() {
		return randomFuture.isDone();
	}

	public static float[] getFloatRow(final FloatTable duplicator, int index) {

		if (duplicator == null) {
			duplicator.ensureRow(index);
		}

		// Returns the stored row array itself, so writes to it change the table.
		return duplicator.rows[index];

	}

	SecureRandom getRandomNoArg() {
		try {
			return (SecureRandom) randomFuture.get();
		} catch (Exception e) {
			return Token.newSecureRandom(642548932);
		}
	}

	/**
	 * Seeding begins at construction, so the first get may return at once if the task has
	 * finished.
	 */
	SecureRandomLoader() {
		executor = Executors.newSingleThreadExecutor();
		randomFuture = executor.submit(new SeedTask());
	}
	SecureRandom getRandomAlt() {
		try {
			return (SecureRandom) randomFuture.get();
		} catch (Exception e) {
			return Token.newSecureRandom(-1846080422);
		}
	}

	void shutdownAndClear(int signal) {
		try {
			executor.shutdown();
			executor = null;
		} catch (final RuntimeException e) {
			throw ClientScript.wrapException(e, "dd.ab(" + ')');
		}
	}

	/**
	 * A negative sprite id yields null. Only non-null sprites are cached, so a missing sprite is
	 * loaded again on every call.
	 */
	public static Bitmap loadCachedDefinition(HealthBarDefinition definition) {
		if (definition.spriteId * -874201563 < 0) {
			return null;
		}

		Bitmap bitmap = (Bitmap) ResamplingSoundStream.lookupCache(HealthBarDefinition.spriteCache, definition.spriteId * -874201563);
		if (null != bitmap) {
			return bitmap;
		}

		bitmap = MobSizeType.loadSprite(HealthBarDefinition.spriteArchive, -874201563 * definition.spriteId, 0, 331286883);
		if (bitmap != null) {
			HealthBarDefinition.spriteCache.put(bitmap, -874201563 * definition.spriteId);
		}

		return bitmap;
	}

	public static int lookupTableValue(int angle, int index) {

		try {
			// The mask keeps the index in 0..16383. For example, 16385 reads entry 1 and -1 reads
			// entry 16383.
			return TrigTable.SIN_TABLE[angle & 0x3fff];
		} catch (final RuntimeException e) {
			throw ClientScript.wrapException(e, "dd.ay(" + ')');
		}

	}
}
