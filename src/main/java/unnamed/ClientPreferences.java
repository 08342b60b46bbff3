/*
 * Holds the client's saved preferences and moves them to and from a versioned byte buffer. The
 * preferences are mute flags, volume levels, brightness, chat opacity, a remembered username, a
 * four-byte display value and a small map of hashed setting names to integers. The buffer
 * constructor first sets defaults, then reads only the fields that the stored version byte covers;
 * encode, encodeOf and encodeCopyOf all write the same layout at the current version. Many setters
 * change a field and then call writePreferencesFile, which encodes ClientSettings.current into the
 * preferences file and ignores any failure; some volume setters also post VolumeChanged events
 * through the client callbacks. The class also holds static helpers that never touch a
 * ClientPreferences instance: a list-entry comparator, a cached definition loader, a keyframe
 * curve evaluator, viewport and region setters, a zero-terminated string reader and the builder of
 * menu entries for tagged scene entities.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.runelite.api.Preferences;
import net.runelite.api.events.VolumeChanged;

public class ClientPreferences implements Preferences
{
	static Rect settingsCache;

	/**
	 * Capacity for every encode buffer.
	 */
	static final int BUFFER_SIZE = 418;

	static final int DEFAULT_HEIGHT = 320;

	/**
	 * Version byte written first by encode. The reading constructor accepts 0 to this and keeps the
	 * defaults outside that range.
	 */
	static final int FORMAT_VERSION = 11;

	/**
	 * Setting map capacity.
	 */
	static final int MAX_ENTRIES = 10;

	/**
	 * Saved as one byte, 1 or 0. The reading constructor sets it only when that byte is exactly 1,
	 * so any other value leaves the default false. isLoginMusicMuted, isLoaded, isDisplayFlag,
	 * isMusicMutedNow, isMusicMutedFlag and readMusicMuted all return this same field.
	 */
	boolean musicMuted;

	boolean effectsMuted;

	/**
	 * Kept as a double in memory but saved as (int)(100 * brightness) in one byte, so only whole
	 * percentages survive a save and load. For example 0.8 saves as 80 and loads back as 80 /
	 * 100.0 = 0.8, while 0.555 saves as 55 and loads back as 0.55.
	 */
	double brightness;

	/**
	 * Null means no username is remembered. Every encoder writes null as an empty string, and the
	 * reading constructor takes the value back through readOptionalString from version 5 on.
	 */
	String rememberedUsername;

	/**
	 * Read through readBoolean only from format version 6 on; older files keep false.
	 */
	boolean hideUsername = false;

	/**
	 * Kept in a scaled form. Writers store level * 530206747 and readers return field * 368118291,
	 * so any new access must use the same pair; a plain read gives the stored product, not the
	 * level. The buffer constructor's default 530206747 is what setMusicVolume(1) would store.
	 */
	int musicVolume;

	/**
	 * Scaled like musicVolume: writers multiply the level by -1616289649 and readers by
	 * -632570257. The default is assigned directly in scaled form in both constructors.
	 */
	int ambientVolume;

	/**
	 * Scaled: writers multiply by 183769111 and readers by -1855807577. getSoundEffectVolume,
	 * readSoundEffectVolume, currentSoundEffectVolume and getLevel(int) all read it this way.
	 */
	int soundEffectVolume;

	/**
	 * Scaled: writers multiply by -1593664113 and readers by -1695686289. Every reader in this
	 * class (getAreaVolume, getAreaSoundEffectVolume, readAreaVolume, currentAreaVolume,
	 * areaVolumeOf, areaVolume(byte)) uses that same reading factor.
	 */
	int areaVolume;

	/**
	 * Saved as a byte after chat opacity and read back only from format version 9 on; the reader
	 * treats only the byte value 1 as true.
	 */
	boolean areaMuted = false;

	/**
	 * Scaled: writers multiply by 2084973583 and most readers by -1915796753. It is saved as a
	 * single byte after the area volume.
	 */
	int chatOpacity;

	/**
	 * Scaled: writers multiply by -1812268035 and readers by 1568356693. It is the only level
	 * saved as a four-byte int rather than a byte. getVersion, count and setAcceptedTerms read and
	 * write this same field, so changing it through any of them changes what getDisplayScale
	 * returns.
	 */
	int displayScale;

	/**
	 * Scaled: writers multiply by 1445578545 and the reader getSceneBrightnessOf multiplies by
	 * 1275343313. It is the last value in the saved layout, read only from format version 11.
	 */
	int sceneBrightness;

	/**
	 * A LinkedHashMap from hashSettingKey(name) to an Integer value. Its insertion order decides
	 * which entry the put methods evict and the order in which the encoders write the entries.
	 */
	final Map settingMap;

	/**
	 * Fills the shared client.screenRegion and returns it, so every caller gets the same object
	 * and a later call overwrites what an earlier one got. The goal is the one tile at (width,
	 * height), and check is ignored.
	 */
	static PathGoal prepareScreenRegion(int width, int height, short check) {
		try {
			// Only the position comes from the arguments, and it is stored scaled. The width and
			// height are fixed values that are the same on every call.
			client.screenRegion.x = 2034440531 * width;
			client.screenRegion.y = height * -1075491007;
			client.screenRegion.width = -1235638201;
			client.screenRegion.height = 1028190995;
			return client.screenRegion;
		} catch (RuntimeException e) {
			// Runtime failures are rethrown through ClientScript.wrapException with a label
			// string; the same pattern runs through the file. Some labels are shared by several
			// methods (dz.ab, dz.ac, dz.aj, dz.aq, dz.ar, dz.bv, dz.bz), so a label alone does not
			// identify the method that failed.
			throw ClientScript.wrapException(e, "dz.ky(" + ')');
		}
	}

	/**
	 * Reads a saved preference buffer. Every field is given its default before any byte is read,
	 * so a null buffer, null data or an unsupported version leaves exactly the defaults. The
	 * notify calls post VolumeChanged events while the object is still being built, so
	 * ClientHolder2.clientRef must already hold a client.
	 */
	ClientPreferences(ByteBuffer2 buffer) {
		this.brightness = 0.8D;
		this.ambientVolume = 889644785;
		this.notifyMusicChanged(-1);
		this.soundEffectVolume = 1863840617;
		this.notifyEffectsChanged(-1);
		this.areaVolume = -531879439;
		this.notifyAreaChanged(-1);
		this.chatOpacity = -2084973583;
		this.rememberedUsername = null;
		this.musicVolume = 530206747;
		this.sceneBrightness = 1779725257;
		// The map is created before reading starts, because files of version 3 and above load
		// their entries straight into it.
		this.settingMap = new LinkedHashMap();
		if (buffer != null && buffer.data != null) {
			// A version above FORMAT_VERSION means the file came from a newer layout. Such a file
			// is not parsed at all, so no field is half-read from it.
			int version = ByteBuffer2.readUnsignedByte(buffer, (byte)1);
			if (version >= 0 && version <= FORMAT_VERSION) {
				// A version 0 file holds nothing beyond this byte.
				if (ByteBuffer2.readUnsignedByte(buffer, (byte)1) == 1) {
					this.musicMuted = true;
				}

				if (version > 1) {
					this.effectsMuted = ByteBuffer2.readUnsignedByte(buffer, (byte)1) == 1;
				}

				// The version thresholds are not tested in stream order. Music volume (version 4
				// and up) is tested here, before the map (version 3 and up), because encode writes
				// the volume byte before the map count. A version 3 file therefore goes straight
				// from the effects flag to the map count. A version 5 file is read as: music mute,
				// effects mute, music volume, map, username, and then reading stops.
				if (version > 3) {
					this.musicVolume = ByteBuffer2.readUnsignedByte(buffer, (byte)1) * 530206747;
				}

				if (version > 2) {
					// The count is one unsigned byte, so up to 255 entries can load, and the
					// ten-entry cap is not applied here. A repeated key replaces the earlier value
					// but keeps the earlier entry's position in the map.
					int count = ByteBuffer2.readUnsignedByte(buffer, (byte)1);

					for (int i = 0; i < count; ++i) {
						// Key and then value, in the same order the encoders write each entry.
						int key = buffer.readInt((byte)-4);
						int value = buffer.readInt((byte)7);
						this.settingMap.put(key, value);
					}
				}

				if (version > 4) {
					this.rememberedUsername = buffer.readOptionalString(-1108742384);
				}

				if (version > 5) {
					this.hideUsername = buffer.readBoolean((byte)-10);
				}

				if (version > 6) {
					// The percentage byte becomes a fraction again, for example 80 becomes 0.8.
					this.brightness = ByteBuffer2.readUnsignedByte(buffer, (byte)1) / 100.0D;
					// Each volume byte is scaled with the same factor its setter uses, then its
					// event is posted. The ambient volume posts the MUSIC event type, the sound
					// effect volume EFFECTS, and the area volume AREA.
					this.ambientVolume = ByteBuffer2.readUnsignedByte(buffer, (byte)1) * -1616289649;
					this.notifyMusicChanged(-1);
					this.soundEffectVolume = ByteBuffer2.readUnsignedByte(buffer, (byte)1) * 183769111;
					this.notifyEffectsChanged(-1);
					this.areaVolume = ByteBuffer2.readUnsignedByte(buffer, (byte)1) * -1593664113;
					this.notifyAreaChanged(-1);
				}

				if (version > 7) {
					this.chatOpacity = ByteBuffer2.readUnsignedByte(buffer, (byte)1) * 2084973583;
				}

				if (version > 8) {
					this.areaMuted = ByteBuffer2.readUnsignedByte(buffer, (byte)1) == 1;
				}

				if (version > 9) {
					// The display value is the only four-byte field in this part of the layout.
					this.displayScale = buffer.readInt((byte)19) * -1812268035;
				}

				if (version > 10) {
					this.sceneBrightness = ByteBuffer2.readUnsignedByte(buffer, (byte)1) * 1445578545;
				}
			} else {
				// initialize has an empty body, so this branch and the one below keep the defaults
				// set above.
				this.initialize(true, (byte)123);
			}
		} else {
			this.initialize(true, (byte)66);
		}
	}

	int getAreaVolume() {
		return -1695686289 * this.areaVolume;
	}

	/**
	 * A comparator for list entries. It returns a negative, zero or positive difference depending
	 * on sortKey, and falls back to comparing ids when sortKey is not 1 to 7. The ascending flag
	 * only changes the result for keys 1 and 3. For keys 1, 3, 4, 6 and 7 the call throws
	 * IllegalStateException unless check is greater than 998329346.
	 */
	static int compareByKey(Widget2 first, Widget2 second, int sortKey, boolean ascending, int check) {
		try {
			if (sortKey == 1) {
				if (check <= 998329346) {
					throw new IllegalStateException();
				}

				// In descending mode an unknown population of -1 becomes 2001, so it compares as
				// larger than any real count. For example -1 against 300 gives 2001 - 300 = 1701,
				// a positive result. In ascending mode -1 stays -1 and so compares as the
				// smallest.
				int firstPopulation = first.population * 604347655;
				int secondPopulation = 604347655 * second.population;
				if (!ascending) {
					if (firstPopulation == -1) {
						firstPopulation = 2001;
					}

					if (-1 == secondPopulation) {
						if (check <= 998329346) {
							throw new IllegalStateException();
						}

						secondPopulation = 2001;
					}
				}

				return firstPopulation - secondPopulation;
			}

			if (sortKey == 2) {
				// The location difference is the same whatever the ascending flag says.
				return first.location * -1097775933 - -1097775933 * second.location;
			}

			if (3 == sortKey) {
				if (check <= 998329346) {
					throw new IllegalStateException();
				}

				// An activity of "-" is placed first when ascending is true and last otherwise,
				// and two "-" entries compare equal.
				if (first.activity.equals("-")) {
					if (second.activity.equals("-")) {
						if (check <= 998329346) {
							throw new IllegalStateException();
						}

						return 0;
					}

					return ascending ? -1 : 1;
				}

				if (second.activity.equals("-")) {
					if (check <= 998329346) {
						throw new IllegalStateException();
					}

					int result;
					if (ascending) {
						if (check <= 998329346) {
							throw new IllegalStateException();
						}

						result = 1;
					} else {
						result = -1;
					}

					return result;
				}

				// Ordinary activities use String.compareTo directly, so the ascending flag has no
				// effect on them.
				return first.activity.compareTo(second.activity);
			}

			if (4 == sortKey) {
				if (check <= 998329346) {
					throw new IllegalStateException();
				}

				int result;
				// For keys 4 to 7, an entry with the tested flag compares after one without it:
				// the result is 1 when only the first has the flag, -1 when only the second has
				// it, and 0 otherwise. Key 4 uses Widget2.hasFlag8, key 5 hasFlag2, key 6 hasFlag4
				// and key 7 hasFlag1.
				if (Widget2.hasFlag8(first, 1836304183)) {
					result = Widget2.hasFlag8(second, 1836304183) ? 0 : 1;
				} else if (Widget2.hasFlag8(second, 1836304183)) {
					if (check <= 998329346) {
						throw new IllegalStateException();
					}

					result = -1;
				} else {
					result = 0;
				}

				return result;
			}

			if (5 == sortKey) {
				int result;
				if (first.hasFlag2(187636436)) {
					if (second.hasFlag2(-1830872998)) {
						if (check <= 998329346) {
							throw new IllegalStateException();
						}

						result = 0;
					} else {
						result = 1;
					}
				} else if (second.hasFlag2(-1848193290)) {
					if (check <= 998329346) {
						throw new IllegalStateException();
					}

					result = -1;
				} else {
					result = 0;
				}

				return result;
			}

			if (sortKey == 6) {
				if (check <= 998329346) {
					throw new IllegalStateException();
				}

				int result;
				if (first.hasFlag4(-620301514)) {
					if (check <= 998329346) {
						throw new IllegalStateException();
					}

					if (second.hasFlag4(-1335783675)) {
						if (check <= 998329346) {
							throw new IllegalStateException();
						}

						result = 0;
					} else {
						result = 1;
					}
				} else if (second.hasFlag4(-1554766024)) {
					if (check <= 998329346) {
						throw new IllegalStateException();
					}

					result = -1;
				} else {
					result = 0;
				}

				return result;
			}

			if (sortKey == 7) {
				if (check <= 998329346) {
					throw new IllegalStateException();
				}

				int result;
				if (first.hasFlag1(-372400273)) {
					if (check <= 998329346) {
						throw new IllegalStateException();
					}

					if (second.hasFlag1(725694754)) {
						if (check <= 998329346) {
							throw new IllegalStateException();
						}

						result = 0;
					} else {
						result = 1;
					}
				} else {
					result = second.hasFlag1(-311871023) ? -1 : 0;
				}

				return result;
			}

			// The id difference is the fallback ordering for any unhandled sortKey.
			return -590058237 * first.id - -590058237 * second.id;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dz.ac(" + ')');
		}
	}

	/**
	 * Writes the given instance in exactly the layout of encode((byte)14), without that method's
	 * check guard. Any layout change must be made in encode, encodeOf, encodeCopyOf and the
	 * reading constructor together, or saved files will be misread.
	 */
	public static ByteBuffer2 encodeOf(ClientPreferences preferences) {
		if (preferences == null) {
			preferences.getBrightnessNow();
		}

		ByteBuffer2 buffer = new ByteBuffer2(BUFFER_SIZE, true);
		buffer.writeByte(FORMAT_VERSION, -1691339484);
		buffer.writeByte(preferences.musicMuted ? 1 : 0, -1899536364);
		buffer.writeByte(preferences.effectsMuted ? 1 : 0, -2112524652);
		// Each scaled level is turned back into its plain value before being written as a single
		// byte.
		buffer.writeByte(368118291 * preferences.musicVolume, -1456959694);
		buffer.writeByte(preferences.settingMap.size(), -935659443);

		// Entries go out in map insertion order, one key int followed by one value int, after the
		// one-byte count.
		for (Map.Entry entry : (Set<Map.Entry>)preferences.settingMap.entrySet()) {
			buffer.writeInt((Integer)entry.getKey(), -1551142035);
			buffer.writeInt((Integer)entry.getValue(), -1551142035);
		}

		// A null username is saved as an empty string.
		buffer.writeString(null != preferences.rememberedUsername ? preferences.rememberedUsername : "", (byte)-119);
		buffer.writeBoolean(preferences.hideUsername, 1475035162);
		// The cast truncates toward zero, so a brightness such as 0.555 is saved as 55.
		buffer.writeByte((int)(100.0D * preferences.brightness), -889597994);
		buffer.writeByte(preferences.ambientVolume * -632570257, -1242000156);
		buffer.writeByte(-1855807577 * preferences.soundEffectVolume, -1971909994);
		buffer.writeByte(preferences.areaVolume * -1695686289, -2069272452);
		buffer.writeByte(-1915796753 * preferences.chatOpacity, -859780361);
		buffer.writeByte(preferences.areaMuted ? 1 : 0, -2000814633);
		// displayScale is the only value after the header that is written with writeInt.
		buffer.writeInt(1568356693 * preferences.displayScale, -1551142035);
		buffer.writeByte(1275343313 * preferences.sceneBrightness, -1398572264);
		return buffer;
	}

	/**
	 * The check argument is ignored. setLoginMusicMuted and setDisplayFlag route through here, so
	 * they also save the file.
	 */
	void setMusicMuted(boolean muted, short check) {
		try {
			this.musicMuted = muted;
			writePreferencesFile();
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dz.ad(" + ')');
		}
	}

	void setEffectsMuted(boolean muted) {
		this.effectsMuted = muted;
		writePreferencesFile();
	}

	/**
	 * Changes memory only: it neither saves the file nor posts the MUSIC event, unlike
	 * updateAmbientVolume.
	 */
	public void assignAmbientVolume(int volume) {
		this.ambientVolume = volume * -1616289649;
	}

	void setHideUsername(boolean hide, int check) {
		try {
			this.hideUsername = hide;
			writePreferencesFile();
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dz.ac(" + ')');
		}
	}

	public boolean isEffectsMuted() {
		return this.effectsMuted;
	}

	/**
	 * Sets the username and saves it. setStoredName passes straight through to this method.
	 */
	public static void assignRememberedUsername(ClientPreferences preferences, String username, int check) {
		if (preferences == null) {
			preferences.storeSetting(username, check);
			return;
		}

		try {
			preferences.rememberedUsername = username;
			writePreferencesFile();
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dz.an(" + ')');
		}
	}

	public boolean isAreaMuted() {
		return this.areaMuted;
	}

	/**
	 * Stores the same scaled value that setMusicVolume(2) would, but without saving the file. The
	 * no-argument constructor calls it last, so a fresh instance starts at level 2 instead of the
	 * buffer constructor's level 1.
	 */
	public void resetMusicVolume() {
		this.musicVolume = 2 * 530206747;
	}

	boolean readHideUsername(int check) {
		try {
			return this.hideUsername;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dz.ao(" + ')');
		}
	}

	/**
	 * Byte for byte the same layout as encodeOf; the two differ only in the write-call arguments.
	 */
	public static ByteBuffer2 encodeCopyOf(ClientPreferences preferences) {
		if (preferences == null) {
			preferences.fetchRememberedUsername();
		}

		ByteBuffer2 buffer = new ByteBuffer2(BUFFER_SIZE, true);
		buffer.writeByte(FORMAT_VERSION, -1496440855);
		buffer.writeByte(preferences.musicMuted ? 1 : 0, -1663848810);
		buffer.writeByte(preferences.effectsMuted ? 1 : 0, -1374557078);
		buffer.writeByte(368118291 * preferences.musicVolume, -2038922310);
		buffer.writeByte(preferences.settingMap.size(), -1266240249);

		for (Map.Entry entry : (Set<Map.Entry>)preferences.settingMap.entrySet()) {
			buffer.writeInt((Integer)entry.getKey(), -1551142035);
			buffer.writeInt((Integer)entry.getValue(), -1551142035);
		}

		buffer.writeString(null != preferences.rememberedUsername ? preferences.rememberedUsername : "", (byte)-22);
		buffer.writeBoolean(preferences.hideUsername, 1475035162);
		buffer.writeByte((int)(100.0D * preferences.brightness), -1678006572);
		buffer.writeByte(preferences.ambientVolume * -632570257, -1506257013);
		buffer.writeByte(-1855807577 * preferences.soundEffectVolume, -1960644316);
		buffer.writeByte(preferences.areaVolume * -1695686289, -1738274123);
		buffer.writeByte(-1915796753 * preferences.chatOpacity, -1811726659);
		buffer.writeByte(preferences.areaMuted ? 1 : 0, -1796320681);
		buffer.writeInt(1568356693 * preferences.displayScale, -1551142035);
		buffer.writeByte(1275343313 * preferences.sceneBrightness, -2062188170);
		return buffer;
	}

	void storeEffectsMuted(boolean muted, byte check) {
		try {
			this.effectsMuted = muted;
			writePreferencesFile();
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dz.af(" + ')');
		}
	}

	boolean readEffectsMuted(int check) {
		try {
			return this.effectsMuted;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dz.aa(" + ')');
		}
	}

	public double getBrightness() {
		return this.brightness;
	}

	/**
	 * Returns the cached definition for id if there is one. Otherwise it builds a new one, decodes
	 * the archive bytes into it when they exist, and caches it. On a cache hit, check must be
	 * greater than -86402863 or the call throws.
	 */
	public static CachedDefinition getCachedDefinition(int id, int check) {
		try {
			CachedDefinition cached = (CachedDefinition)ResamplingSoundStream.lookupCache(CachedDefinition.cache, id);
			if (cached != null) {
				if (check <= -86402863) {
					throw new IllegalStateException();
				}

				return cached;
			}

			// A miss reads the raw definition bytes from ConfigHolder.archive for this id.
			byte[] data = Archive.readFile(ConfigHolder.archive, 33, id, 1083879211);
			CachedDefinition definition = new CachedDefinition();
			// The id is stored in scaled form on the definition.
			definition.id = id * 523449489;
			// When no bytes exist, the definition keeps its field defaults but is still cached
			// below. Later lookups for that id therefore return the undecoded object without
			// reading the archive again.
			if (data != null) {
				definition.decode(new ByteBuffer2(data), -1868501661);
			}

			CachedDefinition.cache.put(definition, id);
			return definition;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dz.ab(" + ')');
		}
	}

	boolean readAreaMuted(int check) {
		try {
			return this.areaMuted;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dz.ax(" + ')');
		}
	}

	int getDisplayScale(byte check) {
		try {
			return 1568356693 * this.displayScale;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dz.ak(" + ')');
		}
	}

	@Override
	public int getSoundEffectVolume() {
		return this.soundEffectVolume * -1855807577;
	}

	/**
	 * Any double is accepted. Only the truncated percentage that encode writes survives a save and
	 * reload.
	 */
	void saveBrightness(double brightness) {
		try {
			this.brightness = brightness;
			writePreferencesFile();
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dz.aj(" + ')');
		}
	}

	public static int areaVolumeOf(ClientPreferences preferences) {
		return preferences == null ? preferences.currentAreaVolume() : -1695686289 * preferences.areaVolume;
	}

	@Override
	public int getAreaSoundEffectVolume() {
		return this.areaVolume * -1695686289;
	}

	int readSoundEffectVolume(int check) {
		try {
			return this.soundEffectVolume * -1855807577;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dz.am(" + ')');
		}
	}

	/**
	 * Stores the scaled ambient level, posts a MUSIC-type VolumeChanged event and then saves. The
	 * event is posted before the save, so listeners see the new value even if the save fails.
	 */
	void updateAmbientVolume(int volume, int check) {
		try {
			this.ambientVolume = -1616289649 * volume;
			this.notifyMusicChanged(-1);
			writePreferencesFile();
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dz.ar(" + ')');
		}
	}

	int getAmbientVolume(byte check) {
		try {
			return -632570257 * this.ambientVolume;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dz.ag(" + ')');
		}
	}

	/**
	 * Stores and saves the display value without posting any event.
	 */
	public static void setDisplayScaleOf(ClientPreferences preferences, int scale) {
		if (preferences == null) {
			preferences.isAreaMuted();
		}

		preferences.displayScale = scale * -1812268035;
		writePreferencesFile();
	}

	/**
	 * Stores the scaled level, posts an EFFECTS event and then saves. updateSoundEffectVolume and
	 * applySoundEffectVolume store and save without the event, and setSoundEffectVolume does
	 * neither.
	 */
	void storeSoundEffectVolume(int volume, byte check) {
		try {
			this.soundEffectVolume = 183769111 * volume;
			this.notifyEffectsChanged(-1);
			writePreferencesFile();
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dz.az(" + ')');
		}
	}

	/**
	 * Reads the current flag and hands the inverse to setAreaMuted, which saves the file.
	 * checkAreaMutedFlip, invertAreaMuted and flipAreaMuted do the same.
	 */
	void toggleAreaMuted(int check) {
		try {
			this.setAreaMuted(!this.areaMuted, -2139062272);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dz.ae(" + ')');
		}
	}

	int readAreaVolume(byte check) {
		try {
			return -1695686289 * this.areaVolume;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dz.aw(" + ')');
		}
	}

	public boolean isMusicMuted() {
		return this.musicMuted;
	}

	@Override
	public boolean getHideUsername() {
		return this.hideUsername;
	}

	String readRememberedUsername(int check) {
		try {
			return this.rememberedUsername;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dz.at(" + ')');
		}
	}

	/**
	 * Stores and saves the scaled opacity. storeChatOpacity, resetChatOpacity and
	 * updateChatOpacity do the same.
	 */
	void setChatOpacity(int opacity) {
		this.chatOpacity = opacity * 2084973583;
		writePreferencesFile();
	}

	int getChatOpacity(int check) {
		try {
			return -1915796753 * this.chatOpacity;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dz.al(" + ')');
		}
	}

	void setMusicVolume(int volume, byte check) {
		try {
			this.musicVolume = volume * 530206747;
			writePreferencesFile();
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dz.bw(" + ')');
		}
	}

	int getMusicVolume(int check) {
		try {
			return 368118291 * this.musicVolume;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dz.bo(" + ')');
		}
	}

	/**
	 * Persists ClientSettings.current. Both steps swallow every exception, so a caller is never
	 * told whether the save worked; the in-memory change stands either way.
	 */
	static void writePreferencesFile() {
		RandomAccessStore file = null;

		try {
			// Opens the preferences file in the environment's directory.
			file = EntryComparator.openPreferences("", AttackOption.environment.directoryName, true, (byte)-66);
			// The current shared instance is encoded, not the object whose setter called this
			// method. A setter used on any other instance changes that instance in memory, but the
			// file receives ClientSettings.current's state. The argument 14 keeps encode's guard
			// from throwing.
			ByteBuffer2 buffer = ClientSettings.current.encode((byte)14);
			// Only bytes 0 up to the buffer's write position are written. The position is held
			// scaled and is read through -1613605709.
			file.writeLimited(buffer.data, 0, -1613605709 * buffer.position, (byte)107);
		} catch (Exception e) {
		}

		// Closing has its own try block, so a file that opened but failed to write is still
		// closed, and a failure while closing is ignored too.
		try {
			if (null != file) {
				RandomAccessStore.closeFileOf(file, true, (byte)-1);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns 0 for a name that was never stored, which callers cannot tell apart from a stored 0.
	 * On that miss the call throws if check equals -1320096519.
	 */
	int getSettingValue(String name, int check) {
		try {
			int key = this.hashSettingKey(name, (short)3536);
			if (!this.settingMap.containsKey(key)) {
				if (check == -1320096519) {
					throw new IllegalStateException();
				}

				return 0;
			} else {
				return (Integer)this.settingMap.get(key);
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dz.bt(" + ')');
		}
	}

	@Override
	public void setSoundEffectVolume(int volume) {
		this.soundEffectVolume = volume * 183769111;
	}

	/**
	 * Stores and saves the scaled music volume without posting an event, as setMusicVolume,
	 * applyMusicVolume and updateMusicVolume also do.
	 */
	public static void assignMusicVolume(ClientPreferences preferences, int volume) {
		if (preferences == null) {
			preferences.isMusicMutedNow();
		}

		preferences.musicVolume = volume * 530206747;
		writePreferencesFile();
	}

	boolean isEffectsMutedNow() {
		return this.effectsMuted;
	}

	/**
	 * Calls ReflectionBridge.sendStatusUpdate between storing and saving. applySceneBrightness
	 * does the same, while updateSceneBrightness skips the status update.
	 */
	void storeSceneBrightness(int brightness, int check) {
		try {
			this.sceneBrightness = 1445578545 * brightness;
			ReflectionBridge.sendStatusUpdate(1871506004);
			writePreferencesFile();
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dz.bg(" + ')');
		}
	}

	boolean isHideUsernameSet() {
		return this.hideUsername;
	}

	boolean isMusicMutedNow() {
		return this.musicMuted;
	}

	int currentAmbientVolume() {
		return -632570257 * this.ambientVolume;
	}

	/**
	 * Stores the scaled area volume, posts an AREA event and saves. setAreaVolume and
	 * applyAreaVolume store and save without the event.
	 */
	public static void storeAreaVolumeOf(ClientPreferences preferences, int volume, int check) {
		if (preferences == null) {
			preferences.updateChatOpacityStore(volume, volume);
		}

		try {
			preferences.areaVolume = volume * -1593664113;
			preferences.notifyAreaChanged(-1);
			writePreferencesFile();
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dz.aq(" + ')');
		}
	}

	void storeMusicMuted(boolean muted) {
		this.musicMuted = muted;
		writePreferencesFile();
	}

	boolean isAreaMutedFlag() {
		return this.areaMuted;
	}

	/**
	 * Computes the same hash as hashSettingKey, without its check guard, so both give the same
	 * settingMap key for the same name.
	 */
	int computeKeyHash(String name) {
		CharSequence lower = name.toLowerCase();
		int length = lower.length();
		int hash = 0;

		for (int i = 0; i < length; ++i) {
			hash = (hash << 5) - hash + lower.charAt(i);
		}

		return hash;
	}

	boolean isMusicMutedFlag() {
		return this.musicMuted;
	}

	boolean readMusicMuted(int check) {
		try {
			return this.musicMuted;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dz.ah(" + ')');
		}
	}

	void applyMusicMuted(boolean muted) {
		this.musicMuted = muted;
		writePreferencesFile();
	}

	boolean usernameHidden() {
		return this.hideUsername;
	}

	boolean isUsernameHidden() {
		return this.hideUsername;
	}

	boolean shouldHideUsername() {
		return this.hideUsername;
	}

	void updateEffectsMuted(boolean muted) {
		this.effectsMuted = muted;
		writePreferencesFile();
	}

	/**
	 * Stores a setting under its hashed name. Names that differ only in letter case, or whose
	 * hashes collide, share one entry. Replacing an existing key keeps that entry's original
	 * position, because LinkedHashMap keeps insertion order on re-insert, so even a recently
	 * updated setting can be the one evicted. Eviction throws when check is at most -1594073372.
	 */
	void putSetting(String name, int value, int check) {
		try {
			int key = this.hashSettingKey(name, (short)4029);
			// At ten entries the oldest one is dropped before a new key is added.
			if (this.settingMap.size() >= MAX_ENTRIES && !this.settingMap.containsKey(key)) {
				if (check <= -1594073372) {
					throw new IllegalStateException();
				}

				// The first entry in iteration order is the earliest inserted key still in the
				// map.
				Iterator iterator = this.settingMap.entrySet().iterator();
				iterator.next();
				iterator.remove();
			}

			// Because an entry is evicted first whenever a new key arrives at full size, this path
			// never grows the map past MAX_ENTRIES.
			this.settingMap.put(key, value);
			writePreferencesFile();
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dz.bs(" + ')');
		}
	}

	void updateSoundEffectVolume(int volume) {
		this.soundEffectVolume = 183769111 * volume;
		writePreferencesFile();
	}

	void updateMusicMuted(boolean muted) {
		this.musicMuted = muted;
		writePreferencesFile();
	}

	void applyAreaMuted(boolean muted) {
		this.areaMuted = muted;
		writePreferencesFile();
	}

	void storeAreaMuted(boolean muted) {
		this.areaMuted = muted;
		writePreferencesFile();
	}

	void checkAreaMutedFlip() {
		this.setAreaMuted(!this.areaMuted, -2139062272);
	}

	void invertAreaMuted() {
		this.setAreaMuted(!this.areaMuted, -2139062272);
	}

	/**
	 * Builds a default instance without reading any file: the same defaults as the buffer
	 * constructor, the same three VolumeChanged events, and then a music volume of level 2.
	 */
	ClientPreferences() {
		this.brightness = 0.8D;
		this.ambientVolume = 889644785;
		this.notifyMusicChanged(-1);
		this.soundEffectVolume = 1863840617;
		this.notifyEffectsChanged(-1);
		this.areaVolume = -531879439;
		this.notifyAreaChanged(-1);
		this.chatOpacity = -2084973583;
		this.rememberedUsername = null;
		this.musicVolume = 530206747;
		this.sceneBrightness = 1779725257;
		this.settingMap = new LinkedHashMap();
		this.initialize(true, (byte)77);
		this.resetMusicVolume();
	}

	void storeChatOpacity(int opacity, byte check) {
		try {
			this.chatOpacity = opacity * 2084973583;
			writePreferencesFile();
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dz.ap(" + ')');
		}
	}

	boolean isAreaMutedNow() {
		return this.areaMuted;
	}

	boolean checkAreaMuted() {
		return this.areaMuted;
	}

	@Override
	public String getRememberedUsername() {
		return this.rememberedUsername;
	}

	int fetchAmbientVolumeLevel() {
		return -632570257 * this.ambientVolume;
	}

	int currentDisplayScale() {
		return 1568356693 * this.displayScale;
	}

	int fetchDisplayScale() {
		return 1568356693 * this.displayScale;
	}

	void storeBrightness(double brightness) {
		this.brightness = brightness;
		writePreferencesFile();
	}

	public int getAmbientVolumeLevel() {
		return this.ambientVolume * -632570257;
	}

	double getBrightnessNow() {
		return this.brightness;
	}

	int getChatOpacityRaw() {
		return this.chatOpacity * 1057785294;
	}

	/**
	 * The body is empty, so the calls from both constructors change nothing.
	 */
	void initialize(boolean reset, byte check) {
		try {
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dz.ab(" + ')');
		}
	}

	int fetchAmbientVolume() {
		return 2055481552 * this.ambientVolume;
	}

	void storeRememberedUsername(String username) {
		this.rememberedUsername = username;
		writePreferencesFile();
	}

	int currentMusicVolume() {
		return 368118291 * this.musicVolume;
	}

	void applySoundEffectVolume(int volume) {
		this.soundEffectVolume = 183769111 * volume;
		writePreferencesFile();
	}

	void applyHideUsername(boolean hide) {
		this.hideUsername = hide;
		writePreferencesFile();
	}

	void clearPendingFlag(boolean flag) {
	}

	/**
	 * The check argument is ignored. The method posts a MUSIC VolumeChanged event on the client's
	 * callbacks, and updateAmbientVolume and the constructors call it when the ambient volume
	 * changes.
	 */
	public void notifyMusicChanged(int check) {
		ClientHolder2.clientRef.getCallbacks().post(new VolumeChanged(VolumeChanged.Type.MUSIC));
	}

	void setAreaVolume(int volume) {
		this.areaVolume = volume * -1593664113;
		writePreferencesFile();
	}

	void applyAreaVolume(int volume) {
		this.areaVolume = volume * -1593664113;
		writePreferencesFile();
	}

	int computeSettingHash(String name) {
		CharSequence lower = name.toLowerCase();
		int length = lower.length();
		int hash = 0;

		for (int i = 0; i < length; ++i) {
			hash = (hash << 5) - hash + lower.charAt(i);
		}

		return hash;
	}

	void assignMusicMuted(boolean muted) {
		this.musicMuted = muted;
		writePreferencesFile();
	}

	void applyRememberedUsername(String username) {
		this.rememberedUsername = username;
		writePreferencesFile();
	}

	double readBrightnessOrDefault(int check) {
		try {
			return this.brightness;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dz.av(" + ')');
		}
	}

	@Override
	public void setRememberedUsername(String username) {
		this.rememberedUsername = username;
	}

	String currentRememberedUsername() {
		return this.rememberedUsername;
	}

	public static void storeDisplayScaleOf(ClientPreferences preferences, int scale, int check) {
		if (preferences == null) {
			preferences.storeDisplayScale(scale, scale);
		}

		try {
			preferences.displayScale = scale * -1812268035;
			writePreferencesFile();
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dz.ai(" + ')');
		}
	}

	String fetchRememberedUsername() {
		return this.rememberedUsername;
	}

	void resetChatOpacity(int opacity) {
		this.chatOpacity = opacity * 2084973583;
		writePreferencesFile();
	}

	void updateChatOpacity(int opacity) {
		this.chatOpacity = opacity * 2084973583;
		writePreferencesFile();
	}

	/**
	 * Serializes this instance at FORMAT_VERSION. Unless check is 14, it throws whenever music is
	 * muted, the map has an entry, a username is set or area sound is muted. writePreferencesFile
	 * and toBuffer both pass 14.
	 */
	ByteBuffer2 encode(byte check) {
		try {
			ByteBuffer2 buffer = new ByteBuffer2(BUFFER_SIZE, true);
			buffer.writeByte(FORMAT_VERSION, -1020691131);
			int musicFlag;
			if (this.musicMuted) {
				if (check != 14) {
					throw new IllegalStateException();
				}

				musicFlag = 1;
			} else {
				musicFlag = 0;
			}

			buffer.writeByte(musicFlag, -1968217847);
			buffer.writeByte(this.effectsMuted ? 1 : 0, -1117561148);
			buffer.writeByte(368118291 * this.musicVolume, -1101229331);
			// The count is one byte. The put methods keep it at ten or fewer, but a map loaded
			// from a file is not trimmed.
			buffer.writeByte(this.settingMap.size(), -1542161131);
			Iterator iterator = this.settingMap.entrySet().iterator();

			while (iterator.hasNext()) {
				if (check != 14) {
					throw new IllegalStateException();
				}

				Map.Entry entry = (Map.Entry)iterator.next();
				buffer.writeInt((Integer)entry.getKey(), -1551142035);
				buffer.writeInt((Integer)entry.getValue(), -1551142035);
			}

			String username;
			if (null != this.rememberedUsername) {
				if (check != 14) {
					throw new IllegalStateException();
				}

				username = this.rememberedUsername;
			} else {
				username = "";
			}

			// An empty string stands in for a missing username.
			buffer.writeString(username, (byte)-66);
			buffer.writeBoolean(this.hideUsername, 1475035162);
			// Brightness goes out as a truncated whole percentage, and each level after it is
			// unscaled into one byte.
			buffer.writeByte((int)(100.0D * this.brightness), -1627713902);
			buffer.writeByte(this.ambientVolume * -632570257, -1910127150);
			buffer.writeByte(-1855807577 * this.soundEffectVolume, -1289475701);
			buffer.writeByte(this.areaVolume * -1695686289, -1781493136);
			buffer.writeByte(-1915796753 * this.chatOpacity, -2125170631);
			int areaFlag;
			if (this.areaMuted) {
				if (check != 14) {
					throw new IllegalStateException();
				}

				areaFlag = 1;
			} else {
				areaFlag = 0;
			}

			buffer.writeByte(areaFlag, -1491360437);
			buffer.writeInt(1568356693 * this.displayScale, -1551142035);
			buffer.writeByte(1275343313 * this.sceneBrightness, -1157108382);
			return buffer;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dz.ay(" + ')');
		}
	}

	void flipAreaMuted() {
		this.setAreaMuted(!this.areaMuted, -2139062272);
	}

	/**
	 * Reports whether a name's hashed key is in the map. Because the hash ignores case, "Foo" and
	 * "foo" give the same answer.
	 */
	public static boolean hasSettingOf(ClientPreferences preferences, String name, int check) {
		if (preferences == null) {
			preferences.checkSettingPresent(name, check);
		}

		try {
			int key = preferences.hashSettingKey(name, (short)3356);
			return preferences.settingMap.containsKey(key);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dz.bz(" + ')');
		}
	}

	int fetchChatOpacity() {
		return this.chatOpacity * -1915796753;
	}

	public void notifyEffectsChanged(int check) {
		ClientHolder2.clientRef.getCallbacks().post(new VolumeChanged(VolumeChanged.Type.EFFECTS));
	}

	/**
	 * Passes 14 so that encode's guard never throws.
	 */
	public ByteBuffer2 toBuffer() {
		return this.encode((byte)14);
	}

	void storeHideUsername(boolean hide) {
		this.hideUsername = hide;
		writePreferencesFile();
	}

	void applyMusicVolume(int volume) {
		this.musicVolume = volume * 530206747;
		writePreferencesFile();
	}

	// Case-insensitive string hash used as the key in the settings map.
	int hashSettingKey(String name, short check) {
		try {
			// toLowerCase without a Locale follows the default locale. For a few letters this can
			// give different keys on machines with different locales.
			CharSequence lower = name.toLowerCase();
			int length = lower.length();
			int hash = 0;

			for (int i = 0; i < length; ++i) {
				// For any non-empty name, check must be above 2047. Every caller in this class
				// passes a larger constant.
				if (check <= 2047) {
					throw new IllegalStateException();
				}

				// This is hash * 31 + character, the String.hashCode formula applied to the
				// lower-cased text. For "ab": 0 then 97, then 97 * 31 + 98 = 3105, and "AB" also
				// gives 3105. The sum can wrap around int range without any error.
				hash = (hash << 5) - hash + lower.charAt(i);
			}

			return hash;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dz.ba(" + ')');
		}
	}

	public int getMusicVolumeLevel() {
		return this.musicVolume * 368118291;
	}

	void updateMusicVolume(int volume) {
		this.musicVolume = volume * 530206747;
		writePreferencesFile();
	}

	boolean checkEffectsMuted() {
		return this.effectsMuted;
	}

	/**
	 * Behaves the same as storeSetting: it evicts the oldest entry when a new key would exceed
	 * ten, puts the value and saves the file.
	 */
	void putSettingQuietly(String name, int value) {
		int key = this.hashSettingKey(name, (short)14398);
		if (this.settingMap.size() >= MAX_ENTRIES && !this.settingMap.containsKey(key)) {
			Iterator iterator = this.settingMap.entrySet().iterator();
			iterator.next();
			iterator.remove();
		}

		this.settingMap.put(key, value);
		writePreferencesFile();
	}

	boolean isSettingPresent(String name) {
		int key = this.hashSettingKey(name, (short)32012);
		return this.settingMap.containsKey(key);
	}

	boolean hasSettingKey(String name) {
		int key = this.hashSettingKey(name, (short)26298);
		return this.settingMap.containsKey(key);
	}

	/**
	 * Like getSettingValue without its guard: an absent name yields 0.
	 */
	int readSettingValue(String name) {
		int key = this.hashSettingKey(name, (short)17519);
		if (!this.settingMap.containsKey(key)) {
			return 0;
		}

		return (Integer)this.settingMap.get(key);
	}

	public static boolean isMusicMutedOf(ClientPreferences preferences) {
		return preferences.musicMuted;
	}

	// Evaluates the keyframe curve at the given time, rebuilding the segment coefficients when they are stale.
	static float evaluateCurve(FloatCurve curve, float time, int check) {
		try {
			// A null curve, or one with no keys, evaluates to 0. Every guard here throws unless
			// check is below 821067835.
			if (null != curve) {
				if (check >= 821067835) {
					throw new IllegalStateException();
				}

				if (curve.keyLength(870087035) != 0) {
					// Key times are kept scaled and are always read through -58572205.
					if (time < -58572205 * curve.keys[0].time) {
						if (check >= 821067835) {
							throw new IllegalStateException();
						}

						// Before the first key, the curve holds the first value when currentLink
						// is NONE; otherwise BezierMath.extrapolate continues it with true as the
						// last argument.
						if (curve.currentLink == CurveLink.NONE) {
							return curve.keys[0].value;
						}

						return BezierMath.extrapolate(curve, time, true);
					}

					if (time > curve.keys[curve.keyLength(870087035) - 1].time * -58572205) {
						if (check >= 821067835) {
							throw new IllegalStateException();
						}

						// After the last key, the hold-or-extrapolate choice depends on startLink
						// rather than currentLink.
						if (CurveLink.NONE == curve.startLink) {
							if (check >= 821067835) {
								throw new IllegalStateException();
							}

							return curve.keys[curve.keyLength(870087035) - 1].value;
						}

						return BezierMath.extrapolate(curve, time, false);
					}

					// A dirty curve returns the first key's value whatever the time.
					if (curve.dirty) {
						if (check >= 821067835) {
							throw new IllegalStateException();
						}

						return curve.keys[0].value;
					}

					// keyAtTime picks the key that starts the segment containing time. A null
					// result falls through to return 0.
					CurveKey keyframe = curve.keyAtTime(time, -1197347773);
					int returnCurrent = 0;
					int returnNext = 0;
					if (keyframe != null) {
						if (check >= 821067835) {
							throw new IllegalStateException();
						}

						segment: {
							// An out tangent of exactly (0, 0) marks a step: the segment holds the
							// starting key's value until the next key.
							if (0.0F == keyframe.outTangentX) {
								if (check >= 821067835) {
									throw new IllegalStateException();
								}

								if (keyframe.outTangentY == 0.0F) {
									if (check >= 821067835) {
										throw new IllegalStateException();
									}

									returnCurrent = 1;
									break segment;
								}
							}

							// An out tangent of (Float.MAX_VALUE, Float.MAX_VALUE) marks a jump.
							// The segment returns the next key's value for any time past the key,
							// and the key's own value only at its exact time.
							if (Float.MAX_VALUE == keyframe.outTangentX) {
								if (check >= 821067835) {
									throw new IllegalStateException();
								}

								if (keyframe.outTangentY == Float.MAX_VALUE) {
									returnNext = 1;
									break segment;
								}
							}

							if (keyframe.next != null) {
								if (check >= 821067835) {
									throw new IllegalStateException();
								}

								// Coefficients are stored on the curve, not per segment, and are
								// rebuilt only while needsResample is set, which is cleared afterwards
								// even when a zero-width Bezier span left them unchanged.
								if (curve.needsResample) {
									if (check >= 821067835) {
										throw new IllegalStateException();
									}

									// The Bezier control points sit one third of each key's
									// tangent away from the key. For example, a key at time 0,
									// value 0, with out tangent (3, 6) gives a first control point
									// of (1, 2).
									float startX = keyframe.time * -58572205;
									float startY = keyframe.value;
									float controlX1 = startX + 0.33333334F * keyframe.outTangentX;
									float controlY1 = startY + 0.33333334F * keyframe.outTangentY;
									float endX = keyframe.next.time * -58572205;
									float endY = keyframe.next.value;
									float controlX2 = endX - keyframe.next.inTangentX * 0.33333334F;
									float controlY2 = endY - keyframe.next.inTangentY * 0.33333334F;
									// In parametric mode, x and y are both cubic in a parameter
									// from 0 to 1. The x control points become fractions of the
									// segment span, so the x polynomial is normalized to that
									// range.
									if (curve.parametric) {
										float innerX1 = controlX1;
										float innerX2 = controlX2;
										float innerY1 = controlY1;
										float innerY2 = controlY2;
										if (null == curve) {
											if (check >= 821067835) {
												throw new IllegalStateException();
											}
										} else {
											float span = endX - startX;
											if (0.0F == span) {
												if (check >= 821067835) {
													throw new IllegalStateException();
												}
											} else {
												float offset1 = innerX1 - startX;
												float offset2 = innerX2 - startX;
												float[] ratios = new float[2];
												ratios[0] = offset1 / span;
												ratios[1] = offset2 / span;
												boolean uniform;
												// Fractions of exactly 1/3 and 2/3 mean x rises
												// evenly with the parameter, and this is recorded in
												// curve.looping.
												if (ratios[0] == 0.33333334F) {
													if (check >= 821067835) {
														throw new IllegalStateException();
													}

													if (ratios[1] == 0.6666667F) {
														if (check >= 821067835) {
															throw new IllegalStateException();
														}

														uniform = true;
													} else {
														uniform = false;
													}
												} else {
													uniform = false;
												}

												curve.looping = uniform;
												float originalRatio1 = ratios[0];
												float originalRatio2 = ratios[1];
												// The first fraction is clamped to at least 0 and
												// the second to at most 1. A first fraction still
												// above 1, or a second below -1, goes to
												// BezierMath.clampTangentRatios.
												if (ratios[0] < 0.0F) {
													ratios[0] = 0.0F;
												}

												if (ratios[1] > 1.0F) {
													if (check >= 821067835) {
														throw new IllegalStateException();
													}

													ratios[1] = 1.0F;
												}

												if (!(ratios[0] > 1.0F)) {
													if (check >= 821067835) {
														throw new IllegalStateException();
													}

													if (ratios[1] < -1.0F) {
														if (check >= 821067835) {
															throw new IllegalStateException();
														}

														BezierMath.clampTangentRatios(ratios);
													}
												} else {
													BezierMath.clampTangentRatios(ratios);
												}

												// When clamping moved the first fraction, the first
												// y control point is scaled along the same tangent
												// line. For example, a fraction of -0.2 clamped to 0
												// gives innerY1 = startY + (innerY1 - startY) * 0 /
												// -0.2 = startY.
												if (ratios[0] != originalRatio1) {
													if (check >= 821067835) {
														throw new IllegalStateException();
													}

													float adjustedX = span * ratios[0] + startX;
													if (originalRatio1 != 0.0F) {
														if (check >= 821067835) {
															throw new IllegalStateException();
														}

														innerY1 = startY + (innerY1 - startY) * ratios[0] / originalRatio1;
													}
												}

												// The second control point is scaled the same way
												// toward the end key. For example, an original
												// fraction of 1.5 clamped to 1 gives innerY2 = endY.
												if (originalRatio2 != ratios[1]) {
													if (check >= 821067835) {
														throw new IllegalStateException();
													}

													float adjustedX = ratios[1] * span + startX;
													if (originalRatio2 != 1.0F) {
														if (check >= 821067835) {
															throw new IllegalStateException();
														}

														innerY2 = endY - (1.0F - ratios[1]) * (endY - innerY2) / (1.0F - originalRatio2);
													}
												}

												// The segment's start and end times are kept for
												// BezierMath.evaluateParametric.
												curve.maxValue = startX;
												curve.offset = endX;
												float ratio1 = ratios[0];
												float ratio2 = ratios[1];
												// These deltas turn the Bezier x control values into
												// power-basis coefficients. bias holds the cubic
												// term d3 - 2 * d2 + d1, duration three times the
												// quadratic term d2 - d1, and sliceWidth three times
												// d1, with tension as the constant. For fractions
												// 1/3 and 2/3 all three deltas are 1/3, so bias and
												// duration are 0 and sliceWidth is 1, which makes x
												// equal to the parameter.
												float delta1 = ratio1 - 0.0F;
												float delta2 = ratio2 - ratio1;
												float delta3 = 1.0F - ratio2;
												float deltaChange = delta2 - delta1;
												curve.bias = delta3 - delta2 - deltaChange;
												curve.duration = deltaChange + deltaChange + deltaChange;
												curve.sliceWidth = delta1 + (delta1 + delta1);
												curve.tension = 0.0F;
												// The y coefficients follow the same pattern:
												// scaleFactor is the cubic term, ratio the
												// quadratic, smoothing the linear term and minValue
												// the constant.
												float yDelta1 = innerY1 - startY;
												float yDelta2 = innerY2 - innerY1;
												float yDelta3 = endY - innerY2;
												float yDeltaChange = yDelta2 - yDelta1;
												curve.scaleFactor = yDelta3 - yDelta2 - yDeltaChange;
												curve.ratio = yDeltaChange + (yDeltaChange + yDeltaChange);
												curve.smoothing = yDelta1 + (yDelta1 + yDelta1);
												curve.minValue = startY;
											}
										}
									} else if (null == curve) {
										if (check >= 821067835) {
											throw new IllegalStateException();
										}
									} else {
										// Without the parametric flag the segment is a cubic
										// Hermite in the elapsed time s = time - startX. The start
										// and end slopes are taken from the control points, then
										// tension is the s cubed coefficient, sliceWidth the s
										// squared coefficient, duration the start slope and bias
										// the start value.
										curve.maxValue = startX;
										float span = endX - startX;
										float rise = endY - startY;
										float controlSpan1 = controlX1 - startX;
										float startSlope = 0.0F;
										float endSlope = 0.0F;
										// A control point at the same time as its key leaves that
										// slope at 0 and avoids dividing by zero.
										if (0.0F != controlSpan1) {
											startSlope = (controlY1 - startY) / controlSpan1;
										}

										float controlSpan2 = endX - controlX2;
										if (0.0F != controlSpan2) {
											if (check >= 821067835) {
												throw new IllegalStateException();
											}

											endSlope = (endY - controlY2) / controlSpan2;
										}

										float inverseSpanSquared = 1.0F / (span * span);
										float startTangent = span * startSlope;
										float endTangent = span * endSlope;
										curve.tension = (startTangent + endTangent - rise - rise) * inverseSpanSquared / span;
										curve.sliceWidth = inverseSpanSquared * (rise + rise + rise - startTangent - startTangent - endTangent);
										curve.duration = startSlope;
										curve.bias = startY;
									}

									curve.needsResample = false;
								}
							} else {
								// A key with no next key holds its own value.
								returnCurrent = 1;
							}
						}

						if (returnCurrent != 0) {
							if (check >= 821067835) {
								throw new IllegalStateException();
							}

							return keyframe.value;
						}

						if (returnNext != 0) {
							if (check >= 821067835) {
								throw new IllegalStateException();
							}

							if (-58572205 * keyframe.time != time) {
								if (check >= 821067835) {
									throw new IllegalStateException();
								}

								if (keyframe.next != null) {
									return keyframe.next.value;
								}

								if (check >= 821067835) {
									throw new IllegalStateException();
								}
							}

							return keyframe.value;
						}

						// Parametric segments are evaluated by BezierMath.evaluateParametric from
						// the coefficients stored above.
						if (curve.parametric) {
							return BezierMath.evaluateParametric(curve, time);
						}

						float result;
						if (null == curve) {
							if (check >= 821067835) {
								throw new IllegalStateException();
							}

							result = 0.0F;
						} else {
							// Horner form of bias + duration * s + sliceWidth * s^2 + tension *
							// s^3. With the example coefficients, time 1 gives 0 + (2 + 0) * 1 =
							// 2.
							float offset = time - curve.maxValue;
							result = curve.bias + (curve.duration + offset * (offset * curve.tension + curve.sliceWidth)) * offset;
						}

						return result;
					}

					return 0.0F;
				}

				if (check >= 821067835) {
					throw new IllegalStateException();
				}
			}

			return 0.0F;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dz.ab(" + ')');
		}
	}

	void applySceneBrightness(int brightness) {
		this.sceneBrightness = brightness * 1445578545;
		ReflectionBridge.sendStatusUpdate(406702799);
		writePreferencesFile();
	}

	public int getDisplayScaleLevel() {
		return this.displayScale * 1568356693;
	}

	// Adds the menu entries for every entity tagged under the mouse.
	static final void addGroundMenuEntries(int x, int y, int offsetX, int offsetY, int check) {
		try {
			// Entity markers are placed only when no item is selected and no spell is selected, at
			// the mouse position minus the offsets.
			if (0 == client.itemSelectionState * -1640724679) {
				if (check == 725743772) {
					throw new IllegalStateException();
				}

				if (!client.spellSelected) {
					if (check == 725743772) {
						throw new IllegalStateException();
					}

					ViewTransform.placeEntityMarkers(x - offsetX, y - offsetY, (short)5209);
				}
			}

			// The selected player's entry (client.selectedIndex) is held back in localPlayerTag,
			// and its options are added after every other tag.
			long localPlayerTag = -1L;
			// The world view id of the deferred selected-player tag, used once the walk has
			// finished.
			int localPlayerWorldView = 0;
			long previousTag = -1L;
			int index = 0;

			while (true) {
				// Walks every tag on the ViewCuller stack up to its scaled stack pointer. A check
				// of 725743772 makes many branches throw or return early, so callers must not pass
				// that value.
				if (index >= -1581469147 * ViewCuller.stackPointer) {
					if (check == 725743772) {
						throw new IllegalStateException();
					}

					if (localPlayerTag != -1L) {
						if (check == 725743772) {
							throw new IllegalStateException();
						}

						// The deferred tag's low 7 bits give the x passed on and the next 7 bits
						// the y. For example, x 5 and y 9 packed as 5 | 9 << 7 decode back to 5
						// and 9.
						int tagX = (int) (localPlayerTag & 127L);
						// The deferred player is fetched from the top-level scene's players,
						// whatever world view its tag came from.
						WebLauncher.addPlayerOptionLines((ActorState)CharUtil.topLevelScene.players.get(client.selectedIndex * 1955567827), 1955567827 * client.selectedIndex, tagX, (int)(localPlayerTag >>> 7 & 127L), localPlayerWorldView, 692291258);
					}

					return;
				}

				long tag = ViewCuller.stack[index];
				entry: {
					// Only a tag equal to the one just before it is skipped. The same tag
					// appearing later, after a different one, is handled again.
					if (previousTag == tag) {
						if (check == 725743772) {
							throw new IllegalStateException();
						}
					} else {
						previousTag = tag;
						// The scene coordinates, kind, id and world view id are all unpacked from
						// the stack entry at this index.
						int sceneX = RowSpan.lookupType(index, 1663361682);
						int sceneY = ViewCuller.getEntrySlot(index);
						int kind = ViewCuller.getEntryKind(index);
						int id = ViewCuller.unpackHash(ViewCuller.stack[index]);
						int worldViewId = ValueType2.extractId(ViewCuller.stack[index]);
						Object target = null;
						Scene view = null;
						Sequence entity = (Sequence)CharUtil.topLevelScene.entities.get(worldViewId);
						resolve: {
							if (worldViewId >= 0) {
								if (check == 725743772) {
									throw new IllegalStateException();
								}

								// A world view whose entity is idle contributes no menu entries.
								if (entity != null) {
									if (entity.isIdle(762956699)) {
										if (check == 725743772) {
											return;
										}

										break entry;
									}

									view = entity.world;
									break resolve;
								}
							}

							// Id -1 means the top-level scene. A non-negative id with no entity
							// falls through here with view still null, and its tag is skipped.
							if (worldViewId == -1) {
								if (check == 725743772) {
									throw new IllegalStateException();
								}

								entity = null;
								view = CharUtil.topLevelScene;
							}
						}

						if (view == null) {
							if (check == 725743772) {
								throw new IllegalStateException();
							}
						} else {
							// The plane is the view's own plane when this is the local player's
							// world view. It is the entity's plane when that is the top-level view.
							// Otherwise it is set only when the player's entity's view plane
							// equals its position plane. A plane of -1 skips the tag.
							int plane = -1;
							if (worldViewId == 999219323 * client.currentSceneId) {
								plane = view.plane * -2066943567;
							} else if (-1 == client.currentSceneId * 999219323) {
								if (check == 725743772) {
									throw new IllegalStateException();
								}

								plane = entity.position.getTint(1565016470);
							} else {
								Sequence selected = (Sequence)CharUtil.topLevelScene.entities.get(999219323 * client.currentSceneId);
								if (-2066943567 * selected.world.plane == selected.position.getTint(1834541278)) {
									if (-1 == worldViewId) {
										plane = ((Sequence)CharUtil.topLevelScene.entities.get(999219323 * client.currentSceneId)).getSlot(79643324);
									} else {
										plane = entity.position.getTint(1923886374);
									}
								}
							}

							int effectivePlane = plane;
							if (-1 == effectivePlane) {
								if (check == 725743772) {
									throw new IllegalStateException();
								}
							} else {
								// Kind 2 tags are scene objects. They produce entries only if the
								// view's click helper still holds this tag at this plane and tile.
								if (kind == 2) {
									if (check == 725743772) {
										return;
									}

									if (ClickHelper.findTagIndex(view.clickHelper, effectivePlane, sceneX, sceneY, tag) >= 0) {
										if (check == 725743772) {
											throw new IllegalStateException();
										}

										// Objects with variants are resolved to the current
										// variant, and an unresolved object adds nothing.
										Actions definition = ObjectLoader.loadItem(id, 2126953169);
										if (definition.variants != null) {
											if (check == 725743772) {
												return;
											}

											definition = definition.resolveVariant((byte)102);
										}

										if (definition == null) {
											if (check == 725743772) {
												throw new IllegalStateException();
											}

											break entry;
										}

										OptionData override = null;
										// Scans the view's option list from its last entry for an
										// override matching this plane, tile and object id. A
										// match can hide or rename the object's options below.
										OptionData candidate = (OptionData)NodeDeque.takeLast(view.optionList);

										while (true) {
											if (null != candidate) {
												if (effectivePlane != -264950195 * candidate.typeId) {
													candidate = (OptionData)view.optionList.advance();
													continue;
												}

												if (check == 725743772) {
													throw new IllegalStateException();
												}

												if (sceneX != 537161461 * candidate.index) {
													candidate = (OptionData)view.optionList.advance();
													continue;
												}

												if (check == 725743772) {
													throw new IllegalStateException();
												}

												if (sceneY != candidate.widthValue * -699862693) {
													candidate = (OptionData)view.optionList.advance();
													continue;
												}

												if (check == 725743772) {
													return;
												}

												if (708091383 * candidate.id != id) {
													candidate = (OptionData)view.optionList.advance();
													continue;
												}

												if (check == 725743772) {
													throw new IllegalStateException();
												}

												override = candidate;
											}

											// With an item selected and object options not hidden,
											// only the single "use item on object" entry is added.
											// The break then leaves the loop, so examine is not
											// added.
											if (!MenuFlags.hideObjectOptions) {
												if (check == 725743772) {
													throw new IllegalStateException();
												}

												if (1 == -1640724679 * client.itemSelectionState) {
													if (check == 725743772) {
														throw new IllegalStateException();
													}

													CollisionMap4.executeCommand(Constants.useAction, client.selectedItemName + " " + TextMarkup.ARROW + " " + SpeedSmoother.colorTag(65535, (byte)86) + definition.name, 1, id, sceneX, sceneY, -1, false, worldViewId, (byte)-5);
													break;
												}
											}

											// With a spell selected, the spell entry appears only
											// when the bit with value 4 is set in the scaled
											// ChatMessage2.instanceCount, and no other object
											// entries are added.
											if (client.spellSelected) {
												if (check == 725743772) {
													throw new IllegalStateException();
												}

												if (!MenuFlags.hideObjectOptions) {
													if (check == 725743772) {
														throw new IllegalStateException();
													}

													if ((1180235125 * ChatMessage2.instanceCount & 4) == 4) {
														CollisionMap4.executeCommand(client.selectedSpellAction, client.selectedSpellName + " " + TextMarkup.ARROW + " " + SpeedSmoother.colorTag(65535, (byte)104) + definition.name, 2, id, sceneX, sceneY, -1, false, worldViewId, (byte)-24);
													}
												}

												break;
											}

											String[] actions = definition.actions;
											if (null != actions) {
												if (check == 725743772) {
													throw new IllegalStateException();
												}

												// Options are added from index 4 down to 0 with
												// opcodes 1001, 6, 5, 4 and 3. A null action text
												// adds nothing for that slot.
												for (int option = 4; option >= 0; --option) {
													if (!MenuFlags.hideObjectOptions) {
														if (check == 725743772) {
															throw new IllegalStateException();
														}

														if (override != null) {
															if (check == 725743772) {
																return;
															}

															// An override whose flag for this option is off
															// hides the option completely.
															if (!override.isFlagEnabled(option, 2065967397)) {
																if (check == 725743772) {
																	throw new IllegalStateException();
																}

																continue;
															}
														}

														String action = actions[option];
														if (null != override) {
															if (check == 725743772) {
																throw new IllegalStateException();
															}

															// An override string, when present, replaces the
															// object's own option text.
															if (override.hasStringAt(option, 1720560334)) {
																if (check == 725743772) {
																	throw new IllegalStateException();
																}

																action = override.getNameAt(option, (short)22050);
															}
														}

														if (null != action) {
															if (check == 725743772) {
																throw new IllegalStateException();
															}

															int opcode = 0;
															if (0 == option) {
																if (check == 725743772) {
																	throw new IllegalStateException();
																}

																opcode = 3;
															}

															if (option == 1) {
																opcode = 4;
															}

															if (option == 2) {
																if (check == 725743772) {
																	throw new IllegalStateException();
																}

																opcode = 5;
															}

															if (option == 3) {
																if (check == 725743772) {
																	return;
																}

																opcode = 6;
															}

															if (4 == option) {
																if (check == 725743772) {
																	throw new IllegalStateException();
																}

																opcode = 1001;
															}

															CollisionMap4.executeCommand(action, SpeedSmoother.colorTag(65535, (byte)38) + definition.name, opcode, id, sceneX, sceneY, -1, false, worldViewId, (byte)-73);
														}
													}
												}
											}

											// Examine, opcode 1002, is added only on this default
											// path, after the object's own options.
											CollisionMap4.executeCommand(Constants.examineAction, SpeedSmoother.colorTag(65535, (byte)77) + definition.name, 1002, -370259311 * definition.id, sceneX, sceneY, -1, false, worldViewId, (byte)54);
											break;
										}
									}
								}

								// Kind 1 tags are NPCs. An NPC missing from the view's map adds
								// nothing.
								if (kind == 1) {
									if (check == 725743772) {
										throw new IllegalStateException();
									}

									ClientNpc npc = (ClientNpc)view.npcs.get(id);
									if (null == npc) {
										if (check == 725743772) {
											throw new IllegalStateException();
										}

										break entry;
									}

									// For a one-tile NPC standing exactly mid-tile (sub-tile
									// position 64 of 128 on both axes), every other one-tile NPC
									// and every player at the identical position also gets its
									// options from this tag.
									if (npc.composition.size * 1046756829 == 1) {
										if (check == 725743772) {
											return;
										}

										if (64 == (npc.x * 406046155 & 127) && 64 == (npc.y * 413352991 & 127)) {
											// The iteration starts from wherever
											// client.positionIterator leaves the iterator relative
											// to this NPC.
											Iterator iterator = view.npcs.iterator();
											client.positionIterator(iterator, npc);
											Iterator remaining = iterator;

											while (remaining.hasNext()) {
												ClientNpc other = (ClientNpc)remaining.next();
												if (null != other) {
													if (check == 725743772) {
														throw new IllegalStateException();
													}

													if (npc != other) {
														if (check == 725743772) {
															throw new IllegalStateException();
														}

														if (1046756829 * other.composition.size == 1) {
															if (check == 725743772) {
																throw new IllegalStateException();
															}

															if (406046155 * npc.x == 406046155 * other.x && other.y * 413352991 == npc.y * 413352991) {
																ClientScript.addNpcOptions(other, -1247290939 * other.index, sceneX, sceneY, worldViewId, (byte)-113);
															}
														}
													}
												}
											}

											// Players are matched by their exact scaled x and y,
											// not only by tile.
											int playerCount = client.playerList.activeCount * 52790219;
											int[] playerIndices = client.playerList.activeIndices;

											for (int i = 0; i < playerCount; ++i) {
												ActorState player = (ActorState)view.players.get(playerIndices[i]);
												if (null != player) {
													if (check == 725743772) {
														throw new IllegalStateException();
													}

													if (406046155 * player.x == npc.x * 406046155 && npc.y * 413352991 == 413352991 * player.y) {
														if (check == 725743772) {
															throw new IllegalStateException();
														}

														WebLauncher.addPlayerOptionLines(player, playerIndices[i], sceneX, sceneY, worldViewId, 846347170);
													}
												}
											}
										}
									}

									// The tagged NPC's own options are added after those of any
									// stacked actors.
									ClientScript.addNpcOptions(npc, id, sceneX, sceneY, worldViewId, (byte)-60);
								}

								// Kind 0 tags are players. A player missing from the view adds
								// nothing.
								if (kind == 0) {
									if (check == 725743772) {
										return;
									}

									ActorState player = (ActorState)view.players.get(id);
									if (null == player) {
										break entry;
									}

									if (64 == (player.x * 406046155 & 127)) {
										if (check == 725743772) {
											throw new IllegalStateException();
										}

										if (64 == (player.y * 413352991 & 127)) {
											if (check == 725743772) {
												throw new IllegalStateException();
											}

											// For a mid-tile player, one-tile NPCs from
											// view.npcIndices at the same exact position get their
											// options first, then other players at that position.
											for (int i = 0; i < view.npcIndices.size(1113539987); ++i) {
												if (check == 725743772) {
													throw new IllegalStateException();
												}

												ClientNpc npc = (ClientNpc)view.npcs.get(IntBuffer.elementOf(view.npcIndices, i, (short)5199));
												if (npc != null) {
													if (check == 725743772) {
														return;
													}

													if (1046756829 * npc.composition.size == 1) {
														if (check == 725743772) {
															return;
														}

														if (406046155 * player.x == npc.x * 406046155) {
															if (check == 725743772) {
																return;
															}

															if (413352991 * npc.y == player.y * 413352991) {
																if (check == 725743772) {
																	throw new IllegalStateException();
																}

																ClientScript.addNpcOptions(npc, IntBuffer.elementOf(view.npcIndices, i, (short)12316), sceneX, sceneY, worldViewId, (byte)-121);
															}
														}
													}
												}
											}

											int playerCount = client.playerList.activeCount * 52790219;
											int[] playerIndices = client.playerList.activeIndices;

											for (int i = 0; i < playerCount; ++i) {
												if (check == 725743772) {
													throw new IllegalStateException();
												}

												ActorState other = (ActorState)view.players.get(playerIndices[i]);
												if (null != other) {
													if (check == 725743772) {
														throw new IllegalStateException();
													}

													if (player != other) {
														if (check == 725743772) {
															throw new IllegalStateException();
														}

														if (player.x * 406046155 == 406046155 * other.x) {
															if (check == 725743772) {
																throw new IllegalStateException();
															}

															if (413352991 * player.y == other.y * 413352991) {
																WebLauncher.addPlayerOptionLines(other, playerIndices[i], sceneX, sceneY, worldViewId, 645830242);
															}
														}
													}
												}
											}
										}
									}

									// Other players get their options now. The selected player
									// is deferred to the end of the walk.
									if (id != 1955567827 * client.selectedIndex) {
										if (check == 725743772) {
											throw new IllegalStateException();
										}

										WebLauncher.addPlayerOptionLines(player, id, sceneX, sceneY, worldViewId, -1794137807);
									} else {
										// The tag and world view are kept so that the selected
										// player's options can be added after the loop ends.
										localPlayerTag = previousTag;
										localPlayerWorldView = worldViewId;
									}
								}

								// Kind 3 tags are ground item piles. The pile is looked up by
								// plane and tile, and each item in it gets its own entries.
								if (3 == kind) {
									if (check == 725743772) {
										throw new IllegalStateException();
									}

									NodeDeque items = view.groundItems[effectivePlane][sceneX][sceneY];
									if (items != null) {
										if (check == 725743772) {
											throw new IllegalStateException();
										}

										for (GroundItem item = (GroundItem)items.first(); null != item; item = (GroundItem)items.next()) {
											if (check == 725743772) {
												return;
											}

											Definition itemDefinition = SpotType.loadDefinition(615821129 * item.id, -2017878162);
											// With an item selected, each ground item gets one
											// "use on" entry, opcode 16, unless ground item
											// options are hidden.
											if (!ZoneControl.hideGroundItemOptions && 1 == client.itemSelectionState * -1640724679) {
												CollisionMap4.executeCommand(Constants.useAction, client.selectedItemName + " " + TextMarkup.ARROW + " " + SpeedSmoother.colorTag(16748608, (byte)48) + itemDefinition.name, 16, 615821129 * item.id, sceneX, sceneY, -1, false, worldViewId, (byte)-23);
											} else if (client.spellSelected) {
												if (check == 725743772) {
													throw new IllegalStateException();
												}

												if (!ZoneControl.hideGroundItemOptions) {
													if (check == 725743772) {
														throw new IllegalStateException();
													}

													// The spell entry, opcode 17, needs the bit with
													// value 1 set in the scaled instanceCount.
													if ((ChatMessage2.instanceCount * 1180235125 & 1) == 1) {
														CollisionMap4.executeCommand(client.selectedSpellAction, client.selectedSpellName + " " + TextMarkup.ARROW + " " + SpeedSmoother.colorTag(16748608, (byte)110) + itemDefinition.name, 17, 615821129 * item.id, sceneX, sceneY, -1, false, worldViewId, (byte)-3);
													}
												}
											} else {
												String[] groundActions = itemDefinition.groundActions;

												for (int option = 4; option >= 0; --option) {
													if (check == 725743772) {
														throw new IllegalStateException();
													}

													if (!ZoneControl.hideGroundItemOptions) {
														if (check == 725743772) {
															throw new IllegalStateException();
														}

														// A slot the item marks as not visible adds nothing,
														// including the default take action.
														if (!item.isActionVisible(option, -1144349934)) {
															if (check == 725743772) {
																throw new IllegalStateException();
															}
														} else {
															if (groundActions != null) {
																if (check == 725743772) {
																	throw new IllegalStateException();
																}

																if (groundActions[option] != null) {
																	if (check == 725743772) {
																		return;
																	}

																	// Ground options 0 to 4 map to opcodes 18 to 22, and
																	// the continue skips the default take below.
																	int opcode = 0;
																	if (0 == option) {
																		opcode = 18;
																	}

																	if (option == 1) {
																		if (check == 725743772) {
																			return;
																		}

																		opcode = 19;
																	}

																	if (2 == option) {
																		opcode = 20;
																	}

																	if (option == 3) {
																		if (check == 725743772) {
																			throw new IllegalStateException();
																		}

																		opcode = 21;
																	}

																	if (option == 4) {
																		if (check == 725743772) {
																			return;
																		}

																		opcode = 22;
																	}

																	CollisionMap4.executeCommand(groundActions[option], SpeedSmoother.colorTag(16748608, (byte)126) + itemDefinition.name, opcode, 615821129 * item.id, sceneX, sceneY, -1, false, worldViewId, (byte)113);
																	continue;
																}
															}

															// Slot 2 falls back to the take action with opcode
															// 20 when the item has no text there. This also
															// covers an item with no ground action array at all.
															if (option == 2) {
																if (check == 725743772) {
																	throw new IllegalStateException();
																}

																CollisionMap4.executeCommand(Constants.takeAction, SpeedSmoother.colorTag(16748608, (byte)17) + itemDefinition.name, 20, item.id * 615821129, sceneX, sceneY, -1, false, worldViewId, (byte)60);
															}
														}
													}
												}

												// Examine, opcode 1004, ends each item's entries,
												// but only on the default path.
												CollisionMap4.executeCommand(Constants.examineAction, SpeedSmoother.colorTag(16748608, (byte)22) + itemDefinition.name, 1004, item.id * 615821129, sceneX, sceneY, -1, false, worldViewId, (byte)-77);
											}
										}
									}
								}
							}
						}
					}
				}

				++index;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dz.lm(" + ')');
		}
	}

	/**
	 * The check argument is ignored. Posts an AREA VolumeChanged event on the client's callbacks.
	 */
	public void notifyAreaChanged(int check) {
		ClientHolder2.clientRef.getCallbacks().post(new VolumeChanged(VolumeChanged.Type.AREA));
	}

	int currentChatOpacity() {
		return this.chatOpacity * -1915796753;
	}

	/**
	 * The check argument is ignored. The toggles and the other area-mute setters all end by saving
	 * the file.
	 */
	void setAreaMuted(boolean muted, int check) {
		try {
			this.areaMuted = muted;
			writePreferencesFile();
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dz.as(" + ')');
		}
	}

	public int getChatOpacityLevel() {
		return this.chatOpacity * -1915796753;
	}

	int currentSoundEffectVolume() {
		return this.soundEffectVolume * -1855807577;
	}

	public static int getSceneBrightnessOf(ClientPreferences preferences, short check) {
		if (preferences == null) {
			preferences.getAmbientVolumeRaw(check);
		}

		try {
			// The reading factor here matches the one used when encoding sceneBrightness.
			return 1275343313 * preferences.sceneBrightness;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dz.bv(" + ')');
		}
	}

	/**
	 * Each bound is stored scaled in a static ViewportBounds field. Nothing is validated, so
	 * negative sizes are kept as given.
	 */
	static void setViewportBounds(int x, int y, int width, int height, int check) {
		try {
			ViewportBounds.x = x * -1173358009;
			ViewportBounds.y = 291187789 * y;
			ViewportBounds.width = width * -1707021621;
			ViewportBounds.height = -1280756297 * height;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dz.aj(" + ')');
		}
	}

	void storeDisplayScale(int scale, int check) {
		try {
			this.displayScale = -1812268035 * scale;
			this.notifyMusicChanged(-1);
			writePreferencesFile();
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dz.ar(" + ')');
		}
	}

	/**
	 * Stores and saves the scaled ambient level without posting the MUSIC event that
	 * updateAmbientVolume posts.
	 */
	public static void setAmbientVolumeOf(ClientPreferences preferences, int volume) {
		if (preferences == null) {
			preferences.getMusicVolume(volume);
		}

		preferences.ambientVolume = volume * -1616289649;
		writePreferencesFile();
	}

	void updateChatOpacityStore(int opacity, int check) {
		try {
			this.chatOpacity = opacity * 2084973583;
			this.notifyEffectsChanged(-1);
			writePreferencesFile();
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dz.aq(" + ')');
		}
	}

	/**
	 * The same eviction rule as putSetting, without the check guard: a new key at ten entries
	 * first drops the oldest one, then the value is put and the file saved.
	 */
	void storeSetting(String name, int value) {
		int key = this.hashSettingKey(name, (short)14398);
		if (this.settingMap.size() >= MAX_ENTRIES && !this.settingMap.containsKey(key)) {
			Iterator iterator = this.settingMap.entrySet().iterator();
			iterator.next();
			iterator.remove();
		}

		this.settingMap.put(key, value);
		writePreferencesFile();
	}

	/**
	 * A guarded twin of isSettingPresent and hasSettingKey; all of them test only whether the
	 * hashed key is in the map.
	 */
	boolean checkSettingPresent(String name, int check) {
		try {
			int key = this.hashSettingKey(name, (short)3356);
			return this.settingMap.containsKey(key);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dz.bz(" + ')');
		}
	}

	@Override
	public void setAreaSoundEffectVolume(int volume) {
		this.areaVolume = volume * -1593664113;
	}

	/**
	 * Reads a zero-terminated string starting at the buffer's position and leaves the position
	 * just past the terminator. The buffer must contain a zero byte before its end.
	 */
	public static String readStringFromBuffer(ByteBuffer2 buffer) {
		int start = buffer.position * -1613605709;

		while (ByteBuffer2.readUnsignedByte(buffer, (byte)1) != 0) {
			;
		}

		// The terminator is not counted in the length. For example, bytes 'h', 'i', 0 starting at
		// position 10 leave the position at 13, giving 13 - 10 - 1 = 2.
		int length = buffer.position * -1613605709 - start - 1;
		if (0 == length) {
			return "";
		} else {
			// The bytes are decoded as CP-1252 text.
			return Speed.decodeCp1252(buffer.data, start, length, -1959271403);
		}
	}

	int getAmbientVolumeRaw(short check) {
		try {
			return 1275343313 * this.ambientVolume;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "dz.bv(" + ')');
		}
	}

	boolean isSettingPresentByName(String name) {
		int key = this.hashSettingKey(name, (short)32012);
		return this.settingMap.containsKey(key);
	}

	/**
	 * Stores and saves without the ReflectionBridge status update that storeSceneBrightness sends.
	 */
	void updateSceneBrightness(int brightness) {
		this.sceneBrightness = 1445578545 * brightness;
		writePreferencesFile();
	}

	int currentAreaVolume() {
		return -1695686289 * this.areaVolume;
	}

	/** Whether the title may show as soon as its files are in (Language.advanceLoading); nothing sets it, so every stage runs first. */
	static boolean fastLoad;

	/** The title song's mute, the first flag the file keeps (TileMaskSet, ColorUtils, scripts 3146/3147). */
	boolean isLoginMusicMuted(int check) {
		return this.musicMuted;
	}

	/**
	 * Returns the music mute flag, the same field isMusicMuted reads.
	 */
	boolean isLoaded(int check) {
		return this.musicMuted;
	}

	boolean isDisplayFlag(int check) {
		return this.musicMuted;
	}

	/**
	 * Delegates to setMusicMuted, so the change is saved to the file.
	 */
	void setLoginMusicMuted(boolean muted, byte check) {
		setMusicMuted(muted, (short) 0);
	}

	void setDisplayFlag(boolean muted, byte check) {
		setMusicMuted(muted, (short) 0);
	}

	/** Whether the username is shown masked. */
	boolean isUsernameHidden(int check) {
		return this.hideUsername;
	}

	/**
	 * Returns the hide-username flag, the same field isUsernameHidden reads.
	 */
	boolean isFlagSet(int check) {
		return this.hideUsername;
	}

	/** The remembered username, or null. */
	String getSavedName(int check) {
		return this.rememberedUsername;
	}

	/**
	 * Returns the same field as getRememberedUsername, so the value can be null.
	 */
	String getValue(int check) {
		return this.rememberedUsername;
	}

	/**
	 * Passes straight through, so the username is saved to the file.
	 */
	static void setStoredName(ClientPreferences preferences, String username, int check) {
		assignRememberedUsername(preferences, username, check);
	}

	/** The brightness, kept as a whole percentage. */
	double getBrightness(int check) {
		return this.brightness;
	}

	/**
	 * Delegates to saveBrightness, so the file is written.
	 */
	void setBrightness(double brightness) {
		saveBrightness(brightness);
	}

	/** The version of the terms last accepted, kept in the file's one four-byte value. */
	int getVersion(int check) {
		return this.displayScale * 1568356693;
	}

	/**
	 * Reads displayScale through the same factor as getVersion and getDisplayScale.
	 */
	int count(int check) {
		return this.displayScale * 1568356693;
	}

	/**
	 * Writes displayScale, the field that getDisplayScale returns, and saves the file.
	 */
	void setAcceptedTerms(int version, byte check) {
		this.displayScale = version * -1812268035;
		writePreferencesFile();
	}

	/** The sound-effect volume, which the sound queue checks (SortKey.queueEntry). */
	int getLevel(int check) {
		// Overload resolution picks this method for an int argument, so getLevel(5) returns the
		// sound effect volume. A byte argument selects the music overload below.
		return this.soundEffectVolume * -1855807577;
	}

	/** The music volume, which jingles play at. */
	int getLevel(byte check) {
		// Only an argument of type byte, such as getLevel((byte)0), reaches this overload.
		return this.musicVolume * 368118291;
	}

	/**
	 * Applies the same reading factor as the other area-volume readers.
	 */
	int areaVolume(byte check) {
		return this.areaVolume * -1695686289;
	}

	// Settings that the file's layout has no place for; they last for the session.

	/** While set, roofs are always removed and the current plane is drawn as the top. */
	boolean roofsHidden;
	/** The fps and memory readout of content type 1336. */
	boolean statsShown;
	/** The stored window mode, 1 fixed or 2 resizable (scripts 5308 and 5309). */
	int windowMode = 1;
	/** The flag of scripts 3111 and 3112. */
	boolean primaryFlag;
	/** The level of scripts 3185 and 3186. */
	int level;

	/**
	 * Returns roofsHidden, as acquireCache also does.
	 */
	boolean isEnabled(int check) {
		return this.roofsHidden;
	}

	boolean acquireCache(int check) {
		return this.roofsHidden;
	}

	boolean showsStats(int check) {
		return this.statsShown;
	}

	int getMode(int check) {
		return this.windowMode;
	}

	/**
	 * Stores any value without checking it and writes nothing to disk.
	 */
	void setMode(int mode, byte check) {
		this.windowMode = mode;
	}

	boolean isPrimaryFlag(int check) {
		return this.primaryFlag;
	}

	/**
	 * Stores the value in memory only; the preferences file is never written for it.
	 */
	void setPrimaryFlag(boolean flag, short check) {
		this.primaryFlag = flag;
	}

	/**
	 * Stores the level unscaled, unlike the saved levels, and never writes the file.
	 */
	void setLevel(int level, int check) {
		this.level = level;
	}

	/**
	 * This static overload takes the instance as its argument and returns the plain level field.
	 */
	static int getLevel(ClientPreferences preferences, short check) {
		return preferences.level;
	}
}
