/*
 * Defines five fixed constants, each pairing a key with a level, both stored multiplied by a
 * constant. readByte and readCount return the stored level multiplied by a second constant. The
 * four array methods each return the same five constants in the same order. The class also holds
 * static helpers that do not touch this data: opening a URL through the client callbacks, drawing
 * a sprite mask, and loading a cached definition.
 */
package unnamed;

public class LevelType implements ValueReader {

	static final LevelType NONE = new LevelType(0, -1);
	final int key;
	static final LevelType MEDIUM;
	static final LevelType HIGH;
	static final LevelType LOW = new LevelType(1, 1);
	static final int SLOT_COUNT = 26;
	final int level;
	public static final int BUFFER_SIZE = 16;
	static final LevelType MAX;

	static {
		MEDIUM = new LevelType(2, 7);
		HIGH = new LevelType(3, 8);
		MAX = new LevelType(4, 9);
	}

	/**
	 * Only url is used. A failure is logged together with the url and is not rethrown.
	 */
	public static void openBrowser(String url, boolean newWindow, boolean flag, int undefined) {
		try {
			ParallelArrays.clientRef.getCallbacks().openUrl(url);
		} catch (Exception e) {
			client.logger.error("unable to open url {}", url, e);
		}

	}

	@Override
	public int readByte(byte check) {
		try {
			return level * -1854650019;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("dw.ab(").append(')').toString());
		}
	}

	@Override
	public int readValue() {
		// An uncalled copy: its factors are scrambled and nothing calls it.
		return level * 1673934853;
	}

	@Override
	public int readCount() {
		return -1854650019 * level;
	}

	static LevelType[] values() {
		// Each call builds a new array, so callers may change it freely. The order is MAX, LOW,
		// NONE, MEDIUM, HIGH, which is not key order.
		return new LevelType[] { MAX, LOW, NONE, MEDIUM, HIGH };
	}

	static LevelType[] allValues() {
		return new LevelType[] { MAX, LOW, NONE, MEDIUM, HIGH };
	}

	static LevelType[] valuesCopy() {
		return new LevelType[] { MAX, LOW, NONE, MEDIUM, HIGH };
	}

	static LevelType[] valueList() {
		return new LevelType[] { MAX, LOW, NONE, MEDIUM, HIGH };
	}

	/**
	 * Both fields are stored scaled; the readers multiply by a second constant to get a value
	 * back.
	 */
	LevelType(int key, int level) {
		this.key = key * -746769393;
		this.level = level * 2075022069;
	}

	/**
	 * Does nothing when the script has no sprite mask. When the scaled minimap state is below 3,
	 * it draws the compass sprite through the mask at 25 by 25, rotated by the scaled camera yaw.
	 * Otherwise it draws only the mask.
	 */
	static final void drawSprite(ScriptObject script, int x, int y, int unused, int check) {
		try {
			RowSpan mask = script.getSpriteMask(CharUtil.pool, false, 1957414381);
			if (mask == null) {
				if (check == 599141702) {
					throw new IllegalStateException();
				}
			} else {
				if (client.minimapState * 954041181 < 3) {
					if (check == 599141702) {
						throw new IllegalStateException();
					}
					SessionUtil.compassSprite.drawMasked(x, y, mask.originX * -90957949, -1029185231 * mask.originY, 25, 25, client.cameraYaw * -1225851743, 256, mask.rowStarts, mask.rowLengths);
				} else {
					Renderer2.drawMask(x, y, 0, mask.rowStarts, mask.rowLengths);
				}

			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("dw.ny(").append(')').toString());
		}
	}

	/**
	 * A cache hit is returned directly. On a miss the file is read from the primary archive. If
	 * that data is null, the definition is still post-decoded and cached, so later calls do not
	 * read the archive again for that id.
	 */
	public static DataReader loadDefinition(int id, int check) {
		try {
			DataReader definition = (DataReader) ResamplingSoundStream.lookupCache(DataReader.cache, id);
			if (null != definition) {
				if (check >= 312982338) {
					throw new IllegalStateException();
				}
				return definition;
			} else {
				byte[] data = Archive.loadFile(DataReader.primaryArchive, 9, id, 887091907);
				definition = new DataReader();
				definition.id = id * -997981005;
				if (data != null) {
					if (check >= 312982338) {
						throw new IllegalStateException();
					}
					definition.decode(new ByteBuffer2(data), -1745088119);
				}

				definition.postDecode(-259382860);
				DataReader.cache.put(definition, id);
				return definition;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("dw.ay(").append(')').toString());
		}
	}
}
