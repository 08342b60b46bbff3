/*
 * Holds a player's appearance: twelve equipment slot values, five colour indices, a gender,
 * optional per-slot colour and texture overrides, and an optional NPC id that replaces the whole
 * body. Each mutator ends in a CRC-64 rehash of that state. The hash is the key under which the
 * built model is kept in the shared modelCache, so a changed hash drops the old entry. Model
 * building first checks that every part is ready and returns null if not; otherwise it merges one
 * part per slot, recolours the result and applies any sequence frames. Integer fields are stored
 * scaled by fixed factors, so every new read or write must use the same factor pair as the
 * existing code.
 */
package unnamed;

import java.util.Arrays;

import net.runelite.api.ColorTextureOverride;
import net.runelite.api.PlayerComposition;
import net.runelite.api.kit.KitType;

/**
 * Implements PlayerComposition by decoding the scaled fields in getters such as getGender and
 * getTransformedNpcId. getEquipmentIds, getColors and getColorTextureOverrides return the live
 * arrays rather than copies.
 */
public class PlayerLook implements PlayerComposition {

	/**
	 * Twelve slots. 0 is empty, 256..2047 holds a kit index plus 256 (ObjectDefinition.lookup), and 2048 and up
	 * holds an id plus 2048 (SpotType). Values 1..255 fall in neither range and build no part.
	 */
	int[] equipmentIds;

	public int version = 729943449;
	public int gender = 0;
	/**
	 * Shared by every instance. getCacheId and its variants step it only when objectCache has no
	 * id for a key, so each new key takes the next value.
	 */
	public static int counter = 0;

	/**
	 * Five colour indices, one per recolour slot. The model builders use each one as an index into
	 * CacheLoader.tileTable[slot] and MidiSynthesizer.replacementColors[slot], and skip a table
	 * whose length the index reaches, so an out-of-range index leaves that colour unchanged
	 * instead of throwing.
	 */
	int[] colors;


	/**
	 * Shared by all instances and keyed by the decoded hash, XORed with held-item deltas when a
	 * sequence swaps hand items. Two looks with equal state therefore reuse one built model.
	 */
	public static LruCache modelCache = new LruCache(260);
	/**
	 * Stored scaled: the decoded value is hash * 1182280877706819799L, and the hash routines write
	 * each step back multiplied by -1563210995336693017L. A decoded value of 0 is treated as "no
	 * previous hash" when deciding whether to evict.
	 */
	long hash;
	/**
	 * Key of the last model this instance built, stored scaled. When the parts for a new key are
	 * not yet ready, the model still cached under this key is returned instead of null, so the
	 * previous appearance keeps showing.
	 */
	long cacheKey;
	/**
	 * A decoded value of -1 means no transform. Any other value makes the model builders and
	 * getCacheId use that LevelType definition and ignore the slots.
	 */
	int transformedNpcId;

	/**
	 * When true, every rehash removes the entry under the old hash even if the hash is unchanged,
	 * so the next model request rebuilds.
	 */
	boolean dirty = false;
	/**
	 * Indexed by equipment slot in the model builders. A null array or a null entry means that
	 * slot is built with no override. The colours and textures of each entry also feed the hash.
	 */
	AltState[] colorTextureOverrides;
	/**
	 * Maps a decoded hash, or a marked NPC key, to the small integer id that getCacheId returns.
	 */
	public static ExpiringCache objectCache = new ExpiringCache(16, CachePolicy.DEFAULT);
	/**
	 * The gender-change methods copy kit values back from this array when their check argument
	 * equals the new gender. setEquipment fills it through createIds when it is given null.
	 */
	int[] defaultEquipmentIds;
	static Bitmap[] cachedKits;
	static final int SLOT_COUNT = 14;

	/**
	 * Leaves every array null, so setEquipment or one of its wrappers must run before any hash,
	 * model or write call touches this instance.
	 */
	public PlayerLook() {
	}

	/**
	 * Static form of computeIdsFor: returns a fresh 12-slot array whose body slots are filled for
	 * gen through findObjectSlot.
	 */
	public static int[] createIdsStatic(PlayerLook look, int gen) {
		if (look == null) {
			look.isValidKit(gen);
		}
		int[] ids = new int[12];
		// findObjectSlot receives each of the seven body slot numbers in turn and writes into ids.
		for (int slot = 0; slot < 7; ++slot) {
			FrameSequence.findObjectSlot(gen, ids, slot, 1565591797);
		}
		return ids;
	}

	// CRC-64 over equipment, overrides, colours and gender; a changed hash evicts the old cached model
	void recomputeHash() {
		// The previous decoded hash is kept so that, once the new hash is known, the entry under
		// the old one can be removed.
		long oldHash = hash * 1182280877706819799L;
		long[] crcTable = ByteBuffer2.CRC64_TABLE;
		// Reset to the scaled start value. Each step below decodes hash, shifts it right by one
		// byte, XORs in a table entry chosen by the low byte of (hash ^ input), and stores the
		// result scaled.
		hash = 1563210995336693017L;

		// Each slot value feeds four bytes, high byte first; 0x1234 feeds 0x00, 0x00, 0x12, 0x34.
		// Masking with 255 keeps only the low byte of each shifted value.
		for (int i = 0; i < 12; ++i) {
			hash = -1563210995336693017L * (1182280877706819799L * hash >>> 8 ^ crcTable[(int) ((1182280877706819799L * hash ^ (long) (equipmentIds[i] >> 24)) & 255L)]);
			hash = (1182280877706819799L * hash >>> 8 ^ crcTable[(int) ((1182280877706819799L * hash ^ (long) (equipmentIds[i] >> 16)) & 255L)]) * -1563210995336693017L;
			hash = -1563210995336693017L * (1182280877706819799L * hash >>> 8 ^ crcTable[(int) ((1182280877706819799L * hash ^ (long) (equipmentIds[i] >> 8)) & 255L)]);
			hash = (1182280877706819799L * hash >>> 8 ^ crcTable[(int) ((1182280877706819799L * hash ^ (long) equipmentIds[i]) & 255L)]) * -1563210995336693017L;
		}

		// Each replacement colour and texture feeds its low 16 bits as two bytes, high byte then
		// low, so 0x1F40 feeds 0x1F then 0x40. Null arrays and null entries add nothing, so a null
		// overrides array and an array of nulls give the same hash.
		if (null != colorTextureOverrides) {
			for (int i = 0; i < colorTextureOverrides.length; ++i) {
				if (null != colorTextureOverrides[i]) {
					if (colorTextureOverrides[i].replacementColors != null) {
						for (int j = 0; j < colorTextureOverrides[i].replacementColors.length; ++j) {
							hash = (1182280877706819799L * hash >>> 8 ^ crcTable[(int) ((hash * 1182280877706819799L ^ (long) (colorTextureOverrides[i].replacementColors[j] >> 8)) & 255L)]) * -1563210995336693017L;
							hash = -1563210995336693017L * (1182280877706819799L * hash >>> 8 ^ crcTable[(int) ((1182280877706819799L * hash ^ (long) colorTextureOverrides[i].replacementColors[j]) & 255L)]);
						}
					}

					if (null != colorTextureOverrides[i].replacementTextures) {
						for (int j = 0; j < colorTextureOverrides[i].replacementTextures.length; ++j) {
							hash = -1563210995336693017L * (hash * 1182280877706819799L >>> 8 ^ crcTable[(int) ((hash * 1182280877706819799L ^ (long) (colorTextureOverrides[i].replacementTextures[j] >> 8)) & 255L)]);
							hash = -1563210995336693017L * (hash * 1182280877706819799L >>> 8 ^ crcTable[(int) ((1182280877706819799L * hash ^ (long) colorTextureOverrides[i].replacementTextures[j]) & 255L)]);
						}
					}
				}
			}
		}

		// Only the low byte of each colour index is fed, so indices 3 and 259 hash alike.
		for (int i = 0; i < 5; ++i) {
			hash = -1563210995336693017L * (hash * 1182280877706819799L >>> 8 ^ crcTable[(int) ((1182280877706819799L * hash ^ (long) colors[i]) & 255L)]);
		}

		// Gender is decoded with 2066588403 and fed last, as one byte.
		hash = (hash * 1182280877706819799L >>> 8 ^ crcTable[(int) ((hash * 1182280877706819799L ^ (long) (2066588403 * gender)) & 255L)]) * -1563210995336693017L;

		// The old entry is removed when a nonzero old hash differs from the new one, or whenever
		// dirty is set. On the first hash (old value 0) with dirty clear, nothing is removed.
		if (0L != oldHash && 1182280877706819799L * hash != oldHash || dirty) {
			modelCache.remove(oldHash);
		}
	}

	/**
	 * A null source leaves every field at its default, so the copy holds null arrays. Otherwise
	 * each array is copied with Arrays.copyOf; the copy of the overrides array is shallow, so its
	 * AltState entries stay shared with the source.
	 */
	PlayerLook(PlayerLook other) {
		if (null == other) {
			return;
		}

		int[] ids = Arrays.copyOf(other.equipmentIds, other.equipmentIds.length);
		// Scaled fields are decoded from the source before they are passed, because setAppearance
		// and setEquipment scale them again when storing. The copy's dirty flag is always false.
		setAppearance(Arrays.copyOf(other.defaultEquipmentIds, other.defaultEquipmentIds.length), ids, other.colorTextureOverrides != null ? Arrays.copyOf(other.colorTextureOverrides, other.colorTextureOverrides.length) : null, false, Arrays.copyOf(other.colors, other.colors.length), 2066588403 * other.gender, other.transformedNpcId * 1566179833, other.version * 1019939159, 1184008371);
	}

	/**
	 * Stores the overrides and the dirty flag first, because setEquipment ends with a rehash that
	 * reads both. Exceptions are rethrown through ClientScript.wrapException with a tag naming the
	 * method. guard is not read.
	 */
	public void setAppearance(int[] defaults, int[] equipment, AltState[] overrides, boolean dirtyFlag, int[] colorIds, int gen, int transformed, int ver, int guard) {
		try {
			this.colorTextureOverrides = overrides;
			this.dirty = dirtyFlag;

			this.version = ver * -729943449;
			setEquipment(defaults, equipment, colorIds, gen, transformed, 2128919670);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("nc.ab(").append(')').toString());
		}
	}

	/**
	 * Neither slot nor color is range-checked. reapply reruns setEquipment, which rehashes and so
	 * drops the cached model for the old colours.
	 */
	public static void setColorOf(PlayerLook look, int slot, int color) {
		look.colors[slot] = color;
		look.reapply((byte) 9);
	}

	/**
	 * Central setter that most mutators end in. It stores the given arrays themselves, not copies,
	 * so later writes by the caller change this instance without a rehash.
	 */
	public void setEquipment(int[] defaults, int[] equipment, int[] colorIds, int gen, int transformed, int flag) {
		try {
			if (null == defaults) {
				// A null defaults array with flag at or below 2093958707 throws. Every caller in
				// this class passes a larger flag.
				if (flag <= 2093958707) {
					throw new IllegalStateException();
				}
				// Defaults and equipment come from separate createIds calls, so they are two
				// arrays and editing one leaves the other unchanged.
				defaults = createIds(gen, -484539537);
			}
			if (equipment == null) {
				equipment = createIds(gen, -484539537);
			}

			this.defaultEquipmentIds = defaults;
			this.equipmentIds = equipment;
			this.colors = colorIds;
			// Stored scaled. getGender decodes the gender with 2066588403 and getTransformedNpcId
			// decodes the transform with 1566179833.
			this.gender = -1616951749 * gen;
			this.transformedNpcId = 442298441 * transformed;
			// The rehash runs last, once every field it reads is in place.
			this.updateHash((byte) 0);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("nc.ay(").append(')').toString());
		}
	}

	/**
	 * True for slot values of 2048 and up, the range decoded through SpotType.
	 */
	boolean isNpcValue(int i) {
		return i >= 2048;
	}

	/**
	 * Moves one body slot to the next or previous kit definition that exists, is not clipped and
	 * passes matchesId for that slot and the current gender. guard must be -1200692789. An empty
	 * slot returns at once; any other guard makes the method throw or stop without a change.
	 */
	public void cycleEquipment(int slot, boolean forward, int guard) {
		try {
			// Body slot numbers are mapped to an equipment index through
			// TileFlagTable.getTileColor, the same mapping that writeTo and the gender methods
			// use.
			int idx = equipmentIds[TileFlagTable.getTileColor(slot, 677790989)];
			if (idx == 0) {
				if (guard != -1200692789)
					throw new IllegalStateException();
				else
					return;
			}

			// Kit values are stored with a 256 offset, so a stored 300 is kit index 44.
			int kitIndex = idx - 256;
			do {
				do {
					if (forward) {
						// Wraps at the decoded definition count. With a count of 100, stepping
						// forward from 99 gives 0, and stepping back from 0 gives 99.
						if (++kitIndex >= 1282647929 * ObjectDefinition.instanceCount) {
							kitIndex = 0;
						}
					} else {
						if (guard != -1200692789) {
							break;
						}

						if (--kitIndex < 0) {
							if (guard != -1200692789) {
								throw new IllegalStateException();
							}

							kitIndex = 1282647929 * ObjectDefinition.instanceCount - 1;
						}
					}
					ObjectDefinition def = ObjectDefinition.lookup(kitIndex);
					if (null != def && !def.clipped) {
						if (guard != -1200692789) {
							break;
						}

						if (def.matchesId(slot, gender * 2066588403, (byte) 5)) {
							if (guard != -1200692789) {
								throw new IllegalStateException();
							}
							// The chosen index is stored back with its 256 offset, and the hash is
							// refreshed so the old cached model is dropped.
							equipmentIds[TileFlagTable.getTileColor(slot, 677790989)] = 256 + kitIndex;
							updateHash((byte) 0);
							break;
						}
					}
				} while (true);
			} while (false);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("nc.ah(").append(')').toString());
		}
	}

	/**
	 * Stores the id scaled without a rehash. The model builders and getCacheId check the transform
	 * before they use the hash, so the hash does not need to change.
	 */
	@Override
	public void setTransformedNpcId(int id) {
		transformedNpcId = 442298441 * id;
	}

	/**
	 * Moves one colour index forward or back, wrapping over the length of
	 * CacheLoader.tileTable[slot]; for slot 4, indices of 8 and up are passed over. guard must
	 * exceed 2021232372, or the method throws or returns without a change.
	 */
	public void cycleColor(int slot, boolean forward, int guard) {
		try {
			int idx = colors[slot];
			if (!forward) {
				if (guard <= 2021232372) {
					throw new IllegalStateException();
				}

				do {
					// Stepping back from 0 wraps to the last entry, and the slot-4 rule keeps
					// stepping down. With a table of 12 entries, 0 becomes 11 and the walk ends at
					// 7.
					if (--idx < 0) {
						idx = CacheLoader.tileTable[slot].length - 1;
					}

					if (slot == 4) {
						if (guard <= 2021232372) {
							throw new IllegalStateException();
						}

						if (idx >= 8) {
							if (guard <= 2021232372) {
								throw new IllegalStateException();
							}
							continue;
						}
					}
					break;
				} while (true);

				if (guard <= 2021232372) {
					throw new IllegalStateException();
				}
			} else {
				do {
					// Stepping forward past the end wraps to 0. For slot 4 with 12 entries, index
					// 7 steps through 8..11, all passed over, and lands on 0.
					if (++idx >= CacheLoader.tileTable[slot].length) {
						if (guard <= 2021232372) {
							return;
						}
						idx = 0;
					}

					if (slot == 4) {
						if (guard <= 2021232372) {
							return;
						}

						if (idx >= 8) {
							if (guard <= 2021232372) {
								throw new IllegalStateException();
							}
							continue;
						}
					}
					break;
				} while (true);

				if (guard <= 2021232372) {
					throw new IllegalStateException();
				}
			}

			// The index is written only after a valid one is found, then the hash is refreshed.
			colors[slot] = idx;
			this.updateHash((byte) 0);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("nc.ac(").append(')').toString());
		}
	}

	// CRC-64 over equipment, overrides, colours and gender; a changed hash evicts the old cached model
	void updateHash(byte b) {
		// b must be 0, as every caller passes. Any other value makes an early check return or
		// throw before the hash is complete.
		try {
			long oldHash = hash * 1182280877706819799L;
			long[] crcTable = ByteBuffer2.CRC64_TABLE;
			hash = 1563210995336693017L;

			for (int i = 0; i < 12; ++i) {
				if (b != 0)
					return;
				hash = -1563210995336693017L * (1182280877706819799L * hash >>> 8 ^ crcTable[(int) ((1182280877706819799L * hash ^ (long) (equipmentIds[i] >> 24)) & 255L)]);
				hash = (1182280877706819799L * hash >>> 8 ^ crcTable[(int) ((1182280877706819799L * hash ^ (long) (equipmentIds[i] >> 16)) & 255L)]) * -1563210995336693017L;
				hash = -1563210995336693017L * (1182280877706819799L * hash >>> 8 ^ crcTable[(int) ((1182280877706819799L * hash ^ (long) (equipmentIds[i] >> 8)) & 255L)]);
				hash = (1182280877706819799L * hash >>> 8 ^ crcTable[(int) ((1182280877706819799L * hash ^ (long) equipmentIds[i]) & 255L)]) * -1563210995336693017L;
			}

			if (null != colorTextureOverrides) {
				for (int i = 0; i < colorTextureOverrides.length; ++i) {
					if (b != 0)
						throw new IllegalStateException();
					if (null != colorTextureOverrides[i]) {
						if (colorTextureOverrides[i].replacementColors != null) {
							if (b != 0)
								return;
							for (int j = 0; j < colorTextureOverrides[i].replacementColors.length; ++j) {
								if (b != 0)
									throw new IllegalStateException();
								hash = (1182280877706819799L * hash >>> 8 ^ crcTable[(int) ((hash * 1182280877706819799L ^ (long) (colorTextureOverrides[i].replacementColors[j] >> 8)) & 255L)]) * -1563210995336693017L;
								hash = -1563210995336693017L * (1182280877706819799L * hash >>> 8 ^ crcTable[(int) ((1182280877706819799L * hash ^ (long) colorTextureOverrides[i].replacementColors[j]) & 255L)]);
							}
						}

						if (null != colorTextureOverrides[i].replacementTextures) {
							if (b != 0)
								throw new IllegalStateException();
							for (int j = 0; j < colorTextureOverrides[i].replacementTextures.length; ++j) {
								if (b != 0)
									return;
								hash = -1563210995336693017L * (hash * 1182280877706819799L >>> 8 ^ crcTable[(int) ((hash * 1182280877706819799L ^ (long) (colorTextureOverrides[i].replacementTextures[j] >> 8)) & 255L)]);
								hash = -1563210995336693017L * (hash * 1182280877706819799L >>> 8 ^ crcTable[(int) ((1182280877706819799L * hash ^ (long) colorTextureOverrides[i].replacementTextures[j]) & 255L)]);
							}
						}
					}
				}
			}

			for (int i = 0; i < 5; ++i) {
				if (b != 0)
					return;
				hash = -1563210995336693017L * (hash * 1182280877706819799L >>> 8 ^ crcTable[(int) ((1182280877706819799L * hash ^ (long) colors[i]) & 255L)]);
			}

			hash = (hash * 1182280877706819799L >>> 8 ^ crcTable[(int) ((hash * 1182280877706819799L ^ (long) (2066588403 * gender)) & 255L)]) * -1563210995336693017L;

			// The same eviction rule as recomputeHash, written as steps. A nonzero old hash that
			// differs from the new one is removed and the method returns; otherwise the old entry
			// is removed only when dirty is set.
			if (0L != oldHash) {
				if (b != 0) {
					throw new IllegalStateException();
				}
				if (1182280877706819799L * hash != oldHash) {
					modelCache.remove(oldHash);
					return;
				}
				if (b != 0) {
					throw new IllegalStateException();
				}
			}
			if (!dirty) {
				return;
			}

			if (b != 0) {
				return;
			}
			modelCache.remove(oldHash);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("nc.aa(").append(')').toString());
		}

	}

	/**
	 * Reruns setEquipment with the current arrays and the decoded gender and transform. The same
	 * arrays are stored back, so in effect it only rehashes. b is not read.
	 */
	void reapply(byte b) {
		try {
			setEquipment(defaultEquipmentIds, equipmentIds, colors, gender * 2066588403, 1566179833 * transformedNpcId, 2127193353);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("nc.ai(").append(')').toString());
		}

	}

	/**
	 * The same walk as cycleColor without the guard checks. For slot 4 the index never settles on
	 * 8 or more.
	 */
	public void cycleColorIndex(int slot, boolean forward) {
		int idx = colors[slot];
		if (!forward) {
			do {
				if (--idx < 0) {
					idx = CacheLoader.tileTable[slot].length - 1;
				}
				if (slot == 4 && idx >= 8) {
					continue;
				}
				break;
			} while (true);

		} else {
			do {
				if (++idx >= CacheLoader.tileTable[slot].length) {
					idx = 0;
				}
				if (slot == 4 && idx >= 8) {
					continue;
				}
				break;
			} while (true);
		}

		colors[slot] = idx;
		updateHash((byte) 0);
	}

	/**
	 * Returns the stored AltState array typed as ColorTextureOverride[], which array covariance
	 * allows. Callers receive the live array.
	 */
	@Override
	public ColorTextureOverride[] getColorTextureOverrides() {
		return colorTextureOverrides;
	}

	/**
	 * Equips a SpotType entry. Its id plus 2048 goes into the slot its definition names (kit 5
	 * becomes 2053), and the slots named by maleId and femaleId are emptied; both fields serve as
	 * slot indices here. guard must be -1073367365. With another guard, a set maleId throws;
	 * otherwise a set femaleId returns before that slot is cleared and before the rehash.
	 */
	public void applyKit(int kitId, int guard) {
		try {
			Definition def = SpotType.loadDefinition(kitId, -2017878162);

			// The slot index and both cleared-slot ids are each decoded with their own factor.
			equipmentIds[-2072290267 * def.slot] = kitId + 2048;
			if (4829839 * def.maleId != -1) {
				if (guard != -1073367365) {
					throw new IllegalStateException();
				}
				equipmentIds[def.maleId * 4829839] = 0;
			}

			if (1583596783 * def.femaleId != -1) {
				if (guard != -1073367365) {
					return;
				}
				equipmentIds[def.femaleId * 1583596783] = 0;
			}

			// reapply refreshes the hash through setEquipment, so the model for the old equipment
			// is dropped.
			reapply((byte) 9);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("nc.ar(").append(')').toString());
		}

	}

	/**
	 * For an unchanged gender, b must be 2 to return quietly; any other b throws. A new gender
	 * rebuilds both default and current slots for it, keeps the colours and sets the transform to
	 * -1. Overrides and dirty are left as they are.
	 */
	public static void setGenderStatic(PlayerLook look, int gen, byte b) {
		if (look == null) {
			look.setGenderChecked(gen, b);
		}
		try {
			if (look.gender * 2066588403 == gen) {
				if (b != 2)
					throw new IllegalStateException();
				else {
					return;
				}
			}

			look.setEquipment(null, null, look.colors, gen, -1, 2130191090);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("nc.ao(").append(')').toString());
		}
	}

	/**
	 * Maps this instance's appearance to a small integer id through objectCache, so equal keys
	 * share an id while their entry lasts.
	 */
	public int getCacheId() {
		long l = 1182280877706819799L * hash;
		// A transformed instance is keyed by its NPC id with the upper 48 bits set; id 1234 gives
		// 0xFFFFFFFFFFFF04D2.
		if (-1 != transformedNpcId * 1566179833) {
			l = 0xFFFFFFFFFFFF0000L | transformedNpcId * 1566179833;
		}

		Integer integer = (Integer) ExpiringCache.lookupOf(objectCache, l, 2131758182);
		// On a miss, the shared counter is stepped, the new id is taken from it and stored under
		// the key, and the counter is then reduced by a modulus before being stored scaled again.
		if (null == integer) {
			counter -= 1871449245;
			integer = 1789732427 * counter - 1;
			objectCache.put(l, integer, -1799583832);
			counter = -1871449245 * (1789732427 * counter % -1038677162);
		}

		return integer;
	}

	/**
	 * Returns the live array. Writing into it changes this instance without a rehash, so call
	 * setHash afterwards to keep the cache key in step.
	 */
	@Override
	public int[] getEquipmentIds() {
		return equipmentIds;
	}

	/**
	 * Turns a slot value of 2048 or more into its SpotType definition by removing the offset.
	 * Callers check the range first with isNpcSlot. b is not read.
	 */
	Definition getKit(int i, byte b) {
		try {
			return SpotType.loadDefinition(i - 2048, -2017878162);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("nc.aq(").append(')').toString());
		}
	}

	/**
	 * Draws text in one font and handles inline tags. <lt> and <gt> print the angle brackets,
	 * <img=N> draws icon sprite N, and any other tag goes to canvas.handleTag. Colour, shadow,
	 * scale, line styles and the space carry are read from Canvas2 statics, and tabOffset is
	 * updated there.
	 */
	public static void drawTaggedText(Canvas2 canvas, String text, int x, int y) {
		// y moves up by one line height and the glyph offsets add to it. The incoming y acts as
		// the bottom of the line, which is where icons sit.
		y -= canvas.lineHeight;
		int tagStart = -1;
		int lastChar = -1;
		for (int k = 0; k < text.length(); k++) {
			// NUL characters are skipped entirely.
			if (text.charAt(k) == 0) {
				continue;
			}
			// Each char is converted to its CP1252 byte, so every glyph table is indexed 0..255.
			int ch = (char) (SoundMixer.encodeCp1252(text.charAt(k), 628496767) & 255);
			// A '<' opens a tag. Characters up to the next '>' are not drawn, because drawing
			// happens only while no tag is open.
			if (ch == 60) {
				tagStart = k;
				continue;
			}
			// A '>' with no open tag falls through and is drawn as a plain glyph.
			if (ch == 62 && tagStart != -1) {
				String tag = text.substring(tagStart + 1, k);
				tagStart = -1;
				// After "lt" or "gt" the tag is closed, so the replacement character falls through
				// to the drawing code below.
				if (tag.equals("lt")) {
					ch = 60;
				} else if (tag.equals("gt")) {
					ch = 62;
				} else {
					if (tag.startsWith("img=")) {
						try {
							// The icon's bottom edge sits at the incoming y, x advances by the
							// icon width, and kerning restarts after it. A bad number or sprite
							// index is swallowed by the catch, which draws nothing and leaves x
							// unchanged.
							int spriteId = MapUtils.parseInt(tag.substring(4), -189377102);
							CacheLoader2 sprite = Canvas2.iconSprites[spriteId];
							sprite.draw(x, y + canvas.lineHeight - sprite.height);
							x += sprite.width;
							lastChar = -1;
						} catch (Exception exception) {
						}
						continue;
					}
					canvas.handleTag(tag);
					continue;
				}
			}
			// Code 160, the non-breaking space in CP1252, is drawn as an ordinary space.
			if (ch == 160) {
				ch = 32;
			}
			if (tagStart == -1) {
				// Kerning is looked up by the previous and current byte. The pair (65, 86) reads
				// entry 65 * 256 + 86 = 16726. Kerning is skipped for the first character and
				// after an icon.
				if (canvas.kerning != null && lastChar != -1) {
					x += canvas.kerning[(lastChar << 8) + ch];
				}
				int w = canvas.glyphWidths[ch];
				int h = canvas.glyphHeights[ch];
				if (ch != 32) {
					// A scale of 256 draws at native size; any other value takes the scaled path.
					// When enabled, the shadow is drawn one pixel right and down before the glyph,
					// so the glyph covers it.
					if (Canvas2.scale == 256) {
						if (Canvas2.shadowColor != -1) {
							Canvas2.drawGlyphShadow(canvas.glyphIndex[ch], x + canvas.offsetX[ch] + 1, y + canvas.offsetY[ch] + 1, w, h, Canvas2.shadowColor);
						}
						canvas.drawGlyph(canvas.glyphIndex[ch], x + canvas.offsetX[ch], y + canvas.offsetY[ch], w, h, Canvas2.textColor);
					} else {
						if (Canvas2.shadowColor != -1) {
							Canvas2.drawGlyphShadowScaled(canvas.glyphIndex[ch], x + canvas.offsetX[ch] + 1, y + canvas.offsetY[ch] + 1, w, h, Canvas2.shadowColor, Canvas2.scale);
						}
						canvas.drawGlyphScaled(canvas.glyphIndex[ch], x + canvas.offsetX[ch], y + canvas.offsetY[ch], w, h, Canvas2.textColor, Canvas2.scale);
					}
				} else if (Canvas2.spaceAdvance > 0) {
					Canvas2.tabOffset += Canvas2.spaceAdvance;
					x += Canvas2.tabOffset >> 8;
					Canvas2.tabOffset &= 255;
				}
				// The normal character advance still applies to spaces, after any extra space
				// width.
				int adv = canvas.charWidths[ch];

				// One line is drawn at 70% of the line height below y and the other one pixel
				// below the line, each as wide as the character's advance.
				if (Canvas2.outlineTop != -1) {
					Canvas2.drawHorizontalLine(x, y + (int) (canvas.lineHeight * 0.7), adv, Canvas2.outlineTop);
				}

				if (Canvas2.outlineBottom != -1) {
					Canvas2.drawHorizontalLine(x, y + canvas.lineHeight + 1, adv, Canvas2.outlineBottom);
				}

				x += adv;
				lastChar = ch;
			}
		}
	}

	/**
	 * Returns the SpotType id held in the kit type's slot, so 2053 gives 5. Any value below 2048,
	 * whether empty or a body kit, gives -1.
	 */
	@Override
	public int getEquipmentId(KitType kitType) {
		int i = getEquipmentIds()[kitType.getIndex()];
		if (i < 2048) {
			return -1;
		}
		return i - 2048;
	}

	/**
	 * Acts only when no selection exists and the caret is before the end of the text: the
	 * character after the caret is deleted (TextBuffer.findBoundaryAt), the listener is notified,
	 * and the caret and selection collapse at the returned index.
	 */
	public static void deleteAtCaret(TextEditor input) {
		if (input == null) {
			input.getTextLength();
		}

		if (!input.hasCaretMoved((byte) 0) && -828534379 * input.caretPosition < input.textModel.count(-2033818344)) {
			int caret = input.textModel.findBoundaryAt(-828534379 * input.caretPosition, (byte) 49);
			input.notifyListener((byte) -20);
			input.setCaretAndSelection(caret, caret, -998782537);
		}

	}

	/**
	 * Writes the gender as one byte, then the seven body slots in getTileColor order, each as a
	 * short holding -1 for empty or value - 256 (300 is written as 44), then the five colour
	 * indices as bytes. If s is 128, the method returns after writing only the gender.
	 */
	public void writeTo(ByteBuffer2 buffer, short s) {
		try {
			buffer.writeByteRaw(2066588403 * gender, -1258282664);
			for (int i = 0; i < 7; ++i) {
				if (s == 128) {
					return;
				}

				int id = equipmentIds[TileFlagTable.getTileColor(i, 677790989)];
				if (0 == id) {
					buffer.writeShort(-1, (byte) 29);
				} else {
					buffer.writeShort(id - 256, (byte) 18);
				}
			}

			for (int i = 0; i < 5; ++i) {
				if (s == 128) {
					throw new IllegalStateException();
				}
				buffer.writeByteRaw(colors[i], -2119374774);
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("nc.af(").append(')').toString());
		}

	}

	/**
	 * True when slot 0 holds a SpotType entry whose maleId and femaleId both name a slot other
	 * than the LEVEL_11 slot index. Any lower value in slot 0 gives false. b must be 0.
	 */
	boolean hasOtherHead(byte b) {
		try {
			if (isNpcSlot(equipmentIds[0], 293032463)) {
				if (b != 0) {
					throw new IllegalStateException();
				}
				Definition def = getKit(equipmentIds[0], (byte) 59);
				if (ErrorLogger.LEVEL_11.value * 51702413 != 4829839 * def.maleId && ErrorLogger.LEVEL_11.value * 51702413 != 1583596783 * def.femaleId) {
					if (b != 0) {
						throw new IllegalStateException();
					}
					return true;
				}
				return false;

			} else
				return false;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("nc.aj(").append(')').toString());
		}
	}

	/**
	 * True only for the kit range 256..2047, the values looked up through ObjectDefinition. guard
	 * must be -1083071673, or a value of 256 and up throws.
	 */
	boolean isItemId(int i, int guard) {
		try {
			if (i >= 256) {
				if (guard != -1083071673)
					throw new IllegalStateException();
				if (i < 2048) {
					if (guard != -1083071673)
						throw new IllegalStateException();
					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("nc.ag(").append(')').toString());
		}
	}

	/**
	 * The same as setColorOf, as an instance method. guard is not read and slot is not
	 * range-checked.
	 */
	public void setColorSlot(int slot, int color, int guard) {
		try {
			colors[slot] = color;
			reapply((byte) 9);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("nc.av(").append(')').toString());
		}
	}

	/**
	 * Static form of setAll: stores the overrides, dirty flag and scaled version, then defers to
	 * setEquipment.
	 */
	public static void applyAppearance(PlayerLook look, int[] defaults, int[] equipment, AltState[] overrides, boolean dirtyFlag, int[] colorIds, int gen, int transformed, int ver) {
		if (look == null) {
			look.reapplyScaled();
		}
		look.colorTextureOverrides = overrides;
		look.dirty = dirtyFlag;

		look.version = ver * -729943449;
		look.setEquipment(defaults, equipment, colorIds, gen, transformed, 2122373705);
	}

	/**
	 * Public hook that recomputes the hash, for example after writing through getEquipmentIds or
	 * getColors.
	 */
	@Override
	public void setHash() {
		updateHash((byte) 0);
	}

	public static boolean isNpcIdStatic(PlayerLook look, int i) {
		if (look == null) {
			return look.isValidNpc(i);
		}
		return i >= 2048;
	}

	/**
	 * True for values of 2048 and up. guard must be 293032463 when such a value is passed, or the
	 * method throws.
	 */
	boolean isNpcSlot(int i, int guard) {
		try {
			if (i >= 2048) {
				if (guard != 293032463) {
					throw new IllegalStateException();
				}
				return true;
			}

			return false;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("nc.am(").append(')').toString());
		}
	}

	/**
	 * Returns -1 when no transform is set.
	 */
	@Override
	public int getTransformedNpcId() {
		return transformedNpcId * 1566179833;
	}

	/**
	 * Builds a merged ModelBuilder from the slots without reading or writing modelCache. b must
	 * exceed 1, or the first check reached throws.
	 */
	ModelBuilder buildModel(byte b) {
		try {
			// A transform bypasses the slots, and the base model of the LevelType definition is
			// returned.
			if (-1 != transformedNpcId * 1566179833) {
				if (b <= 1)
					throw new IllegalStateException();
				return LevelType.loadDefinition(1566179833 * transformedNpcId, -799502013).buildBase(null, (byte) 34);
			}

			// The first pass only checks readiness, so nothing is built unless every part can be.
			// A single part that is not ready makes the method return null.
			boolean pending = false;
			for (int slotId = 0; slotId < 12; ++slotId) {
				if (b <= 1)
					throw new IllegalStateException();
				int id = equipmentIds[slotId];
				if (isItemId(id, -1083071673)) {
					if (b <= 1)
						throw new IllegalStateException();
					ObjectDefinition obj = getKitObject(this, id, 1439710336);
					if (null != obj) {
						if (b <= 1)
							throw new IllegalStateException();
						if (!obj.areEntriesReady(-1932626116)) {
							if (b <= 1)
								throw new IllegalStateException();
							pending = true;
						}
					}
				}
				if (isNpcSlot(id, 293032463)) {
					AltState alt = null == colorTextureOverrides ? null : colorTextureOverrides[slotId];
					if (!getKit(id, (byte) -92).isReadyFor(2066588403 * gender, alt, 310801323)) {
						if (b <= 1)
							throw new IllegalStateException();
						pending = true;
					}
				}
			}

			if (pending) {
				if (b <= 1)
					throw new IllegalStateException();
				return null;
			}

			// The two slot value ranges are disjoint, so each slot adds at most one part and
			// twelve entries are enough. A part that builds as null is skipped, leaving partCount
			// below 12.
			ModelBuilder[] parts = new ModelBuilder[12];
			int partCount = 0;
			for (int slotId = 0; slotId < 12; ++slotId) {
				if (b <= 1)
					throw new IllegalStateException();
				int id = equipmentIds[slotId];
				if (isItemId(id, -1083071673)) {
					if (b <= 1)
						throw new IllegalStateException();
					ObjectDefinition kitObj = getKitObject(this, id, -1584940839);
					ModelBuilder part = null;
					if (null != kitObj) {
						if (b <= 1)
							throw new IllegalStateException();
						part = kitObj.buildCompositeChecked((byte) 17);
					}
					if (part != null) {
						if (b <= 1)
							throw new IllegalStateException();
						parts[partCount++] = part;
					}
				}

				if (isNpcSlot(id, 293032463)) {
					AltState alt;
					if (colorTextureOverrides == null) {
						if (b <= 1)
							throw new IllegalStateException();
						alt = null;
					} else {
						alt = colorTextureOverrides[slotId];
					}
					ModelBuilder npcModel = getKit(id, (byte) -110).buildKitModel(2066588403 * gender, alt, -1599804383);
					if (npcModel != null) {
						if (b <= 1)
							throw new IllegalStateException();
						parts[partCount++] = npcModel;
					}
				}
			}

			ModelBuilder result = new ModelBuilder(parts, partCount);
			// Each of the five colour indices recolours twice: once with the pair
			// ClientNpc.sharedColors[slot] and its tileTable entry, and once with
			// SortComparator.tableData[slot] and its replacementColors entry. An index at or past
			// a table's length skips that recolour.
			for (int colorSlot = 0; colorSlot < 5; ++colorSlot) {
				if (b <= 1)
					throw new IllegalStateException();
				if (colors[colorSlot] < CacheLoader.tileTable[colorSlot].length) {
					if (b <= 1)
						throw new IllegalStateException();
					result.recolor(ClientNpc.sharedColors[colorSlot], CacheLoader.tileTable[colorSlot][colors[colorSlot]]);
				}

				if (colors[colorSlot] < MidiSynthesizer.replacementColors[colorSlot].length) {
					if (b <= 1)
						throw new IllegalStateException();
					result.recolor(SortComparator.tableData[colorSlot], MidiSynthesizer.replacementColors[colorSlot][colors[colorSlot]]);
				}
			}
			return result;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("nc.ae(").append(')').toString());
		}

	}

	/**
	 * Returns the animated model for an instance. It builds and caches the unanimated model under
	 * the hash key when needed, and returns null only when parts are not ready and no earlier
	 * model is cached.
	 */
	public static ModelData getModelCached(PlayerLook look, FrameSequence sequence, int frame, FrameSequence poseSequence, int poseFrame) {
		// A transform delegates the whole build, including the frames, to the LevelType
		// definition.
		if (-1 != 1566179833 * look.transformedNpcId) {
			return LevelType.loadDefinition(1566179833 * look.transformedNpcId, -2127968090).buildModel(sequence, frame, poseSequence, poseFrame, null, (byte) 1);
		}

		long key = 1182280877706819799L * look.hash;
		int[] slots = look.equipmentIds;
		// A sequence that holds an item in either hand changes the model, so the slots are copied
		// and the key is XORed with (held item - current slot value), shifted to bit 40 for the
		// left hand and bit 48 for the right. A held item of 600 over a slot value of 2100 XORs in
		// -1500 << 40. equipmentIds itself is not changed.
		if (null != sequence && (249502549 * sequence.leftHandItem >= 0 || 1354052711 * sequence.rightHandItem >= 0)) {
			slots = new int[12];
			System.arraycopy(look.equipmentIds, 0, slots, 0, slots.length);
			if (249502549 * sequence.leftHandItem >= 0) {
				key ^= (long) (249502549 * sequence.leftHandItem - look.equipmentIds[ErrorLogger.LEVEL_5.value * 51702413]) << 40;
				// toKitId turns held item 600 into slot value 2136. The LEVEL_5 value is the
				// left-hand slot index and the LEVEL_3 value the right-hand one.
				slots[51702413 * ErrorLogger.LEVEL_5.value] = look.toKitId(249502549 * sequence.leftHandItem, 1826248799);
			}

			if (sequence.rightHandItem * 1354052711 >= 0) {
				key ^= (long) (1354052711 * sequence.rightHandItem - look.equipmentIds[51702413 * ErrorLogger.LEVEL_3.value]) << 48;
				slots[51702413 * ErrorLogger.LEVEL_3.value] = look.toKitId(1354052711 * sequence.rightHandItem, 819321917);
			}
		}

		// The lookup uses the key as adjusted for held items. A hit skips both the readiness pass
		// and the build pass.
		ModelData model = (ModelData) ResamplingSoundStream.lookupCache(modelCache, key);
		if (null == model) {
			boolean pending = false;
			for (int slot = 0; slot < 12; ++slot) {
				int id = slots[slot];
				if (look.isItemId(id, -1083071673)) {
					ObjectDefinition que = getKitObject(look, id, -662511406);
					if (null != que && !ObjectDefinition.modelsLoadedOf(que, (byte) -21)) {
						pending = true;
					}
				}

				if (look.isNpcSlot(id, 293032463)) {
					AltState ms = null == look.colorTextureOverrides ? null : look.colorTextureOverrides[slot];
					if (!Definition.matchesSlot(look.getKit(id, (byte) -35), 2066588403 * look.gender, ms, 1850798203)) {
						pending = true;
					}
				}
			}

			// If any part is not ready, the model last built by this instance, found through
			// cacheKey, is used instead; with no such entry the method returns null. That fallback
			// is not stored under the new key, so the next call checks readiness again.
			if (pending) {
				if (-1836131145657446343L * look.cacheKey != -1L) {
					model = (ModelData) ResamplingSoundStream.lookupCache(modelCache, -1836131145657446343L * look.cacheKey);
				}
				if (model == null) {
					return null;
				}
			}

			if (model == null) {
				ModelBuilder[] parts = new ModelBuilder[12];
				int count = 0;
				for (int slot = 0; slot < 12; ++slot) {
					int id = slots[slot];
					if (look.isItemId(id, -1083071673)) {
						ObjectDefinition que = getKitObject(look, id, -1933116518);
						ModelBuilder m = null;
						if (null != que) {
							m = que.buildModels((byte) 79);
						}
						if (null != m) {
							parts[count++] = m;
						}
					}

					if (look.isNpcSlot(id, 293032463)) {
						Definition def = look.getKit(id, (byte) -24);
						AltState ms = null == look.colorTextureOverrides ? null : look.colorTextureOverrides[slot];
						ModelBuilder m = def.buildKitModelAlt(look.gender * 2066588403, ms, 2103324276);
						if (null != m) {
							parts[count++] = m;
						}
					}
				}

				ModelBuilder kit = new ModelBuilder(parts, count);
				for (int colorSlot = 0; colorSlot < 5; ++colorSlot) {
					if (look.colors[colorSlot] < CacheLoader.tileTable[colorSlot].length) {
						kit.recolor(ClientNpc.sharedColors[colorSlot], CacheLoader.tileTable[colorSlot][look.colors[colorSlot]]);
					}

					if (look.colors[colorSlot] < MidiSynthesizer.replacementColors[colorSlot].length) {
						kit.recolor(SortComparator.tableData[colorSlot], MidiSynthesizer.replacementColors[colorSlot][look.colors[colorSlot]]);
					}
				}

				// The new model is stored under the key, and the key is kept scaled in cacheKey
				// for later fallbacks.
				model = kit.toModel(64, 850, -30, -50, -30);
				modelCache.put(model, key);
				look.cacheKey = -9113723238083961335L * key;
			}
		}

		// With no sequence, the result is a copy from copyWithSharedAlpha. With both sequences,
		// frame and poseFrame are blended. With only one sequence, only its frame is applied.
		if (null == sequence && null == poseSequence) {
			model = model.copyWithSharedAlpha(true);
		} else if (sequence != null && poseSequence != null) {
			model = sequence.simpleTransitionFrame(model, frame, poseSequence, poseFrame, (byte) -117);
		} else if (null != sequence) {
			model = sequence.applyFrame(model, frame, -2046395269);
		} else {
			model = poseSequence.applyFrame(model, poseFrame, -2046395269);
		}

		return model;
	}

	// item ids are stored offset by 512 in sequences and by 2048 in the equipment slots
	int toKitId(int i, int guard) {
		try {
			return i - 512 + 2048;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("nc.aw(").append(')').toString());
		}
	}

	/**
	 * Returns the kit index held in the kit type's slot, so 300 gives 44. Empty slots, values
	 * 1..255 and SpotType values give -1.
	 */
	@Override
	public int getKitId(KitType kitType) {
		int i = getEquipmentIds()[kitType.getIndex()];
		if (i >= 256 && i < 2048) {
			return i - 256;
		}
		return -1;
	}

	/**
	 * The same as setAppearance without the exception wrapping. The version is stored scaled and
	 * setEquipment rehashes.
	 */
	public void setAll(int[] defaults, int[] equipment, AltState[] overrides, boolean dirtyFlag, int[] colorIds, int gen, int transformed, int ver) {
		this.colorTextureOverrides = overrides;
		this.dirty = dirtyFlag;

		this.version = ver * -729943449;
		setEquipment(defaults, equipment, colorIds, gen, transformed, 2130382713);
	}

	public void cycleColorIndexAlt(int slot, boolean forward) {
		int idx = colors[slot];
		if (!forward) {
			do {
				if (--idx < 0) {
					idx = CacheLoader.tileTable[slot].length - 1;
				}
				if (slot == 4 && idx >= 8) {
					continue;
				}
				break;
			} while (true);

		} else {
			do {
				if (++idx >= CacheLoader.tileTable[slot].length) {
					idx = 0;
				}
				if (slot == 4 && idx >= 8) {
					continue;
				}
				break;
			} while (true);
		}

		colors[slot] = idx;
		updateHash((byte) 0);
	}

	/**
	 * The same as setEquipment without the flag check. Overrides, dirty and version are left as
	 * they are.
	 */
	public void setLook(int[] defaults, int[] equipment, int[] colorIds, int gen, int transformed) {
		if (null == defaults) {
			defaults = createIds(gen, -484539537);
		}

		if (equipment == null) {
			equipment = createIds(gen, -484539537);
		}

		this.defaultEquipmentIds = defaults;
		this.equipmentIds = equipment;
		this.colors = colorIds;
		this.gender = -1616951749 * gen;
		this.transformedNpcId = 442298441 * transformed;
		this.updateHash((byte) 0);
	}

	/**
	 * Static form of getCacheIdFor. guard must be below 1687096841 whenever the transform branch
	 * or a cache miss is taken, or the method throws.
	 */
	public static int getCacheIdStatic(PlayerLook look, int guard) {
		if (look == null) {
			return look.getCacheIdFor(guard);
		}
		try {
			long l = 1182280877706819799L * look.hash;
			if (-1 != look.transformedNpcId * 1566179833) {
				if (guard >= 1687096841) {
					throw new IllegalStateException();
				}
				l = 0xFFFFFFFFFFFF0000L | look.transformedNpcId * 1566179833;
			}

			Integer integer = (Integer) ExpiringCache.lookupOf(objectCache, l, 1849689463);
			if (null == integer) {
				if (guard >= 1687096841) {
					throw new IllegalStateException();
				}
				counter -= 1871449245;
				integer = 1789732427 * counter - 1;
				objectCache.put(l, integer, -621257710);
				counter = -1871449245 * (1789732427 * counter % 65535);
			}

			return integer;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("nc.ax(").append(')').toString());
		}
	}

	public void cycleKitAlt(int slot, boolean forward) {
		// An uncalled copy: its factors are scrambled and nothing calls it.
		int kit = equipmentIds[TileFlagTable.getTileColor(slot, 677790989)];
		if (kit == 0) {
			return;
		}

		kit -= 256;
		do {
			if (!forward) {
				if (--kit < 0) {
					kit = 1282647929 * ObjectDefinition.instanceCount - 1;
				}
			} else if (++kit >= 1282647929 * ObjectDefinition.instanceCount) {
				kit = 0;
			}

			ObjectDefinition def = ObjectDefinition.lookup(kit);
			if (null != def && !def.clipped) {
				if (def.matchesId(slot, gender * -1661211747, (byte) 5)) {
					equipmentIds[TileFlagTable.getTileColor(slot, 677790989)] = 256 + kit;
					updateHash((byte) 0);
					break;
				}
			}
		} while (true);
	}

	/**
	 * Only slots 0..6 are filled, through findObjectSlot. The other five stay 0, which means empty.
	 */
	int[] createIds(int gen, int guard) {
		try {
			int[] ids = new int[12];
			for (int slot = 0; slot < 7; ++slot) {
				// guard must be -484539537, which every call in this class passes.
				if (guard != -484539537)
					throw new IllegalStateException();
				FrameSequence.findObjectSlot(gen, ids, slot, 1266030886);
			}

			return ids;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("nc.au(").append(')').toString());
		}

	}

	/**
	 * Static form of buildModel without the b checks: it checks readiness, merges the parts,
	 * recolours them and leaves modelCache untouched.
	 */
	public static ModelBuilder buildModelStatic(PlayerLook look) {
		if (-1 != look.transformedNpcId * 1566179833) {
			return LevelType.loadDefinition(1566179833 * look.transformedNpcId, -1002196466).buildBase(null, (byte) 43);
		}

		boolean pending = false;
		for (int slotId = 0; slotId < 12; ++slotId) {
			int id = look.equipmentIds[slotId];
			if (look.isItemId(id, -1083071673)) {
				ObjectDefinition kitObj = getKitObject(look, id, -1414878341);
				if (null != kitObj && !kitObj.areEntriesReady(-2105485068)) {
					pending = true;
				}
			}

			if (look.isNpcSlot(id, 293032463)) {
				AltState alt = null == look.colorTextureOverrides ? null : look.colorTextureOverrides[slotId];
				if (!look.getKit(id, (byte) -24).isReadyFor(2066588403 * look.gender, alt, 1289233375)) {
					pending = true;
				}
			}
		}

		if (pending) {
			return null;
		}

		ModelBuilder[] parts = new ModelBuilder[12];
		int partCount = 0;
		for (int slotId = 0; slotId < 12; ++slotId) {
			int id = look.equipmentIds[slotId];
			if (look.isItemId(id, -1083071673)) {
				ObjectDefinition kitObj = getKitObject(look, id, 812793240);
				ModelBuilder part = null;
				if (null != kitObj) {
					part = kitObj.buildCompositeChecked((byte) 17);
				}

				if (part != null) {
					parts[partCount++] = part;
				}
			}

			if (look.isNpcSlot(id, 293032463)) {
				AltState alt = look.colorTextureOverrides == null ? null : look.colorTextureOverrides[slotId];
				ModelBuilder npcModel = look.getKit(id, (byte) -99).buildKitModel(2066588403 * look.gender, alt, -1599804383);
				if (npcModel != null) {
					parts[partCount++] = npcModel;
				}
			}
		}

		ModelBuilder result = new ModelBuilder(parts, partCount);
		for (int colorSlot = 0; colorSlot < 5; ++colorSlot) {
			if (look.colors[colorSlot] < CacheLoader.tileTable[colorSlot].length) {
				result.recolor(ClientNpc.sharedColors[colorSlot], CacheLoader.tileTable[colorSlot][look.colors[colorSlot]]);
			}

			if (look.colors[colorSlot] < MidiSynthesizer.replacementColors[colorSlot].length) {
				result.recolor(SortComparator.tableData[colorSlot], MidiSynthesizer.replacementColors[colorSlot][look.colors[colorSlot]]);
			}
		}
		return result;
	}

	/**
	 * The same as createIds without the guard check: a fresh array with the seven body slots
	 * filled for gen.
	 */
	int[] computeIdsFor(int gen) {
		int[] ids = new int[12];
		for (int slot = 0; slot < 7; ++slot) {
			FrameSequence.findObjectSlot(gen, ids, slot, 138618471);
		}

		return ids;
	}

	/**
	 * Changes the gender and adapts the body kits. The new gender is stored before the checks, so
	 * kitId is compared with the new gender. When they are equal, each body slot holding a kit
	 * takes its value from defaultEquipmentIds; otherwise kits are picked again for gen. guard
	 * must be -1820696693. reapply rehashes in every case, including an unchanged gender.
	 */
	public void setGenderAndKits(int kitId, int gen, int guard) {
		try {
			boolean genderChanged = gen != 2066588403 * gender;
			gender = -1616951749 * gen;

			if (genderChanged) {
				if (kitId == 2066588403 * gender) {
					if (guard != -1820696693) {
						throw new IllegalStateException();
					}
					for (int slot = 0; slot < 7; ++slot) {
						if (guard != -1820696693)
							throw new IllegalStateException();
						int idIdx = TileFlagTable.getTileColor(slot, 677790989);
						// Only values 1..2047 are restored; empty slots and SpotType entries keep
						// their value.
						if (equipmentIds[idIdx] > 0) {
							if (guard != -1820696693) {
								throw new IllegalStateException();
							}
							if (equipmentIds[idIdx] < 2048) {
								if (guard != -1820696693) {
									throw new IllegalStateException();
								}
								equipmentIds[idIdx] = defaultEquipmentIds[idIdx];
							}
						}
					}
				} else {
					// The LEVEL_11 slot is marked with 1 when slot 0 holds no SpotType entry, or
					// holds one that names that slot in neither maleId nor femaleId.
					// setGenderIndex notes how this mark meets the loop below.
					if (equipmentIds[0] >= 2048) {
						if (guard != -1820696693) {
							throw new IllegalStateException();
						}
						if (hasOtherHead((byte) 0)) {
							if (guard != -1820696693) {
								throw new IllegalStateException();
							}
							equipmentIds[ErrorLogger.LEVEL_11.value * 51702413] = 1;
						}
					} else {
						equipmentIds[ErrorLogger.LEVEL_11.value * 51702413] = 1;
					}

					for (int slot = 0; slot < 7; ++slot) {
						if (guard != -1820696693)
							throw new IllegalStateException();
						int idx = TileFlagTable.getTileColor(slot, 677790989);
						if (equipmentIds[idx] > 0 && equipmentIds[idx] < 2048) {
							if (guard != -1820696693) {
								throw new IllegalStateException();
							}
							// findObjectSlot picks a kit for gen and writes it into equipmentIds
							// for this body slot. Empty slots and SpotType entries are passed
							// over.
							FrameSequence.findObjectSlot(gen, equipmentIds, slot, -267793424);
						}
					}
				}
			}

			reapply((byte) 9);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("nc.ak(").append(')').toString());
		}
	}

	/**
	 * Turns a kit slot value into its ObjectDefinition by removing the 256 offset, so 300 looks up
	 * index 44. guard is not read.
	 */
	public static ObjectDefinition getKitObject(PlayerLook look, int id, int guard) {
		if (look == null) {
			return look.getKitObjectAt(id, id);
		}
		try {
			return ObjectDefinition.lookup(id - 256);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("nc.az(").append(')').toString());
		}
	}

	/**
	 * A linear scan for the first definition that exists, is not clipped and passes matchesId for
	 * the slot and the given value. Its index plus 256 is stored at the mapped slot. With no
	 * match, ids is left unchanged.
	 */
	static void findKitIndexA(int maleId, int[] ids, int slot) {
		for (int i = 0; i < 1620919370 * ObjectDefinition.instanceCount; ++i) {
			ObjectDefinition def = ObjectDefinition.lookup(i);
			if (def != null && !def.clipped && def.matchesId(slot, maleId, (byte) 5)) {
				ids[TileFlagTable.getTileColor(slot, 677790989)] = i + 256;
				break;
			}
		}
	}

	/**
	 * The same scan as findKitIndex.
	 */
	static void findKitIndexB(int maleId, int[] ids, int slot) {
		for (int i = 0; i < 1282647929 * ObjectDefinition.instanceCount; ++i) {
			ObjectDefinition def = ObjectDefinition.lookup(i);
			if (def != null && !def.clipped && def.matchesId(slot, maleId, (byte) 5)) {
				ids[TileFlagTable.getTileColor(slot, 677790989)] = i + 256;
				break;
			}
		}
	}

	/**
	 * The same scan as findKitIndex.
	 */
	static void findKitIndexC(int maleId, int[] ids, int slot) {
		for (int i = 0; i < 1282647929 * ObjectDefinition.instanceCount; ++i) {
			ObjectDefinition def = ObjectDefinition.lookup(i);
			if (def != null && !def.clipped && def.matchesId(slot, maleId, (byte) 5)) {
				ids[TileFlagTable.getTileColor(slot, 677790989)] = i + 256;
				break;
			}
		}
	}

	/**
	 * The unguarded form of cycleEquipment. The walk starts one step past the current kit, so that
	 * kit comes back only after a full lap over all definitions.
	 */
	public void cycleKit(int slot, boolean forward) {
		int kit = equipmentIds[TileFlagTable.getTileColor(slot, 677790989)];
		if (kit == 0) {
			return;
		}

		kit -= 256;
		do {
			if (!forward) {
				if (--kit < 0) {
					kit = 1282647929 * ObjectDefinition.instanceCount - 1;
				}
			} else if (++kit >= 1282647929 * ObjectDefinition.instanceCount) {
				kit = 0;
			}

			ObjectDefinition def = ObjectDefinition.lookup(kit);
			if (null != def && !def.clipped) {
				if (def.matchesId(slot, gender * 2066588403, (byte) 5)) {
					equipmentIds[TileFlagTable.getTileColor(slot, 677790989)] = 256 + kit;
					updateHash((byte) 0);
					break;
				}
			}
		} while (true);
	}

	public void cycleKitBack(int slot, boolean forward) {
		// An uncalled copy: its factors are scrambled and nothing calls it.
		int kit = equipmentIds[TileFlagTable.getTileColor(slot, 677790989)];
		if (kit == 0) {
			return;
		}

		kit -= 256;
		do {
			if (!forward) {
				if (--kit < 0) {
					kit = -815743451 * ObjectDefinition.instanceCount - 1;
				}
			} else if (++kit >= 1282647929 * ObjectDefinition.instanceCount) {
				kit = 0;
			}

			ObjectDefinition def = ObjectDefinition.lookup(kit);
			if (null != def && !def.clipped) {
				if (def.matchesId(slot, gender * -867633034, (byte) 5)) {
					equipmentIds[TileFlagTable.getTileColor(slot, 677790989)] = 256 + kit;
					updateHash((byte) 0);
					break;
				}
			}
		} while (true);
	}

	/**
	 * The same flow as getModelCached for this instance. b must be 25; any other value throws at
	 * the first check reached, except in the cache-hit paths that return before any check.
	 */
	public ModelData getModelWithOverlays(FrameSequence sequence, int frame, FrameSequence poseSequence, int poseFrame, byte b) {
		try {
			if (-1 != 1566179833 * transformedNpcId) {
				if (b != 25)
					throw new IllegalStateException();
				return LevelType.loadDefinition(1566179833 * transformedNpcId, 10624069).buildModel(sequence, frame, poseSequence, poseFrame, null, (byte) 1);
			}

			long key = 1182280877706819799L * hash;
			int[] slots = equipmentIds;
			if (null != sequence) {
				if (b != 25)
					throw new IllegalStateException();

				if (249502549 * sequence.leftHandItem >= 0 || 1354052711 * sequence.rightHandItem >= 0) {
					slots = new int[12];
					System.arraycopy(equipmentIds, 0, slots, 0, slots.length);
					if (249502549 * sequence.leftHandItem >= 0) {
						if (b != 25)
							throw new IllegalStateException();
						key ^= (long) (249502549 * sequence.leftHandItem - equipmentIds[ErrorLogger.LEVEL_5.value * 51702413]) << 40;
						slots[51702413 * ErrorLogger.LEVEL_5.value] = toKitId(249502549 * sequence.leftHandItem, -556289106);
					}

					if (sequence.rightHandItem * 1354052711 >= 0) {
						if (b != 25)
							throw new IllegalStateException();
						key ^= (long) (1354052711 * sequence.rightHandItem - equipmentIds[51702413 * ErrorLogger.LEVEL_3.value]) << 48;
						slots[51702413 * ErrorLogger.LEVEL_3.value] = toKitId(1354052711 * sequence.rightHandItem, -178422131);
					}
				}
			}

			ModelData model = (ModelData) ResamplingSoundStream.lookupCache(modelCache, key);
			if (null == model) {
				boolean pending = false;
				for (int slot = 0; slot < 12; ++slot) {
					int id = slots[slot];
					if (isItemId(id, -1083071673)) {
						if (b != 25)
							throw new IllegalStateException();
						ObjectDefinition que = getKitObject(this, id, -394225388);
						if (que != null && !ObjectDefinition.modelsLoadedOf(que, (byte) 77)) {
							if (b != 25)
								throw new IllegalStateException();
							pending = true;
						}
					}

					if (isNpcSlot(id, 293032463)) {
						if (b != 25)
							throw new IllegalStateException();
						AltState ms = null == colorTextureOverrides ? null : colorTextureOverrides[slot];
						if (!Definition.matchesSlot(getKit(id, (byte) -41), 2066588403 * gender, ms, 1711900683)) {
							if (b != 25)
								throw new IllegalStateException();
							pending = true;
						}
					}
				}

				if (pending) {
					if (b != 25)
						throw new IllegalStateException();
					if (-1836131145657446343L * cacheKey != -1L) {
						model = (ModelData) ResamplingSoundStream.lookupCache(modelCache, -1836131145657446343L * cacheKey);
					}

					if (model == null) {
						if (b != 25)
							throw new IllegalStateException();
						return null;
					}
				}

				if (model == null) {
					if (b != 25)
						throw new IllegalStateException();
					ModelBuilder[] parts = new ModelBuilder[12];
					int count = 0;
					for (int slot = 0; slot < 12; ++slot) {
						if (b != 25)
							throw new IllegalStateException();
						int id = slots[slot];
						if (isItemId(id, -1083071673)) {
							ObjectDefinition que = getKitObject(this, id, -109993680);
							ModelBuilder m = null;
							if (null != que) {
								if (b != 25)
									throw new IllegalStateException();
								m = que.buildModels((byte) 80);
							}
							if (null != m) {
								if (b != 25)
									throw new IllegalStateException();
								parts[count++] = m;
							}
						}

						if (isNpcSlot(id, 293032463)) {
							if (b != 25)
								throw new IllegalStateException();
							Definition def = getKit(id, (byte) -95);
							AltState ms;
							if (null == colorTextureOverrides) {
								if (b != 25)
									throw new IllegalStateException();
								ms = null;
							} else {
								ms = colorTextureOverrides[slot];
							}

							ModelBuilder m = def.buildKitModelAlt(gender * 2066588403, ms, 1935386794);
							if (null != m) {
								parts[count++] = m;
							}
						}
					}

					ModelBuilder kit = new ModelBuilder(parts, count);
					for (int colorSlot = 0; colorSlot < 5; ++colorSlot) {
						if (colors[colorSlot] < CacheLoader.tileTable[colorSlot].length) {
							if (b != 25)
								throw new IllegalStateException();
							kit.recolor(ClientNpc.sharedColors[colorSlot], CacheLoader.tileTable[colorSlot][colors[colorSlot]]);
						}

						if (colors[colorSlot] < MidiSynthesizer.replacementColors[colorSlot].length) {
							if (b != 25)
								throw new IllegalStateException();
							kit.recolor(SortComparator.tableData[colorSlot], MidiSynthesizer.replacementColors[colorSlot][colors[colorSlot]]);
						}
					}

					model = kit.toModel(64, 850, -30, -50, -30);
					modelCache.put(model, key);
					cacheKey = -9113723238083961335L * key;
				}
			}

			if (null == sequence) {
				if (b != 25)
					throw new IllegalStateException();
				if (null == poseSequence) {
					if (b != 25)
						throw new IllegalStateException();
					return model.copyWithSharedAlpha(true);
				}
			}

			if (sequence != null) {
				if (b != 25)
					throw new IllegalStateException();
				if (poseSequence != null) {
					return sequence.simpleTransitionFrame(model, frame, poseSequence, poseFrame, (byte) -51);
				}
			}

			if (null != sequence) {
				if (b != 25)
					throw new IllegalStateException();
				model = sequence.applyFrame(model, frame, -2046395269);
			} else {
				model = poseSequence.applyFrame(model, poseFrame, -2046395269);
			}

			return model;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("nc.as(").append(')').toString());
		}

	}

	boolean isValidNpc(int i) {
		return i >= -1712972522 && i < 1925131342;
	}

	/**
	 * The same walk as cycleColorIndex.
	 */
	public void cycleColorIndexOther(int slot, boolean forward) {
		int idx = colors[slot];
		if (!forward) {
			do {
				if (--idx < 0) {
					idx = CacheLoader.tileTable[slot].length - 1;
				}
				if (slot == 4 && idx >= 8) {
					continue;
				}
				break;
			} while (true);

		} else {
			do {
				if (++idx >= CacheLoader.tileTable[slot].length) {
					idx = 0;
				}
				if (slot == 4 && idx >= 8) {
					continue;
				}
				break;
			} while (true);
		}

		colors[slot] = idx;
		updateHash((byte) 0);
	}

	/**
	 * gen is compared with gender. A different value rebuilds default slots for it as the gender,
	 * keeps the colours and sets the transform to -1.
	 */
	public void setGenderIfChanged(int gen) {
		if (gender * 2066588403 == gen) {
			return;
		}

		setEquipment(null, null, colors, gen, -1, 2133592878);
	}

	@Override
	public int[] getColors() {
		return colors;
	}

	/**
	 * The same as setGenderIfChanged.
	 */
	public void setGenderIfChangedB(int gen) {
		if (gender * 2066588403 == gen) {
			return;
		}

		setEquipment(null, null, colors, gen, -1, 2095185452);
	}

	/**
	 * The same layout as writeTo, without the s check.
	 */
	public void writeAppearance(ByteBuffer2 buffer) {
		buffer.writeByteRaw(2066588403 * gender, -1781755837);
		for (int slot = 0; slot < 7; ++slot) {
			int id = equipmentIds[TileFlagTable.getTileColor(slot, 677790989)];
			if (0 == id) {
				buffer.writeShort(-1, (byte) -10);
			} else {
				buffer.writeShort(id - 256, (byte) -94);
			}
		}

		for (int colorSlot = 0; colorSlot < 5; ++colorSlot) {
			buffer.writeByteRaw(colors[colorSlot], -1928187886);
		}
	}

	/**
	 * The same layout as writeTo, without the s check.
	 */
	public void writeAppearanceLegacy(ByteBuffer2 buffer) {
		buffer.writeByteRaw(2066588403 * gender, -1979857022);
		for (int slot = 0; slot < 7; ++slot) {
			int id = equipmentIds[TileFlagTable.getTileColor(slot, 677790989)];
			if (0 == id) {
				buffer.writeShort(-1, (byte) -75);
			} else {
				buffer.writeShort(id - 256, (byte) -20);
			}
		}

		for (int colorSlot = 0; colorSlot < 5; ++colorSlot) {
			buffer.writeByteRaw(colors[colorSlot], -1489706550);
		}
	}

	/**
	 * The same as setAll: it stores the overrides, dirty flag and scaled version, then defers to
	 * setEquipment.
	 */
	public void setLookAt(int[] defaults, int[] equipment, AltState[] overrides, boolean dirtyFlag, int[] colorIds, int gen, int transformed, int ver) {
		this.colorTextureOverrides = overrides;
		this.dirty = dirtyFlag;

		this.version = ver * -729943449;
		setEquipment(defaults, equipment, colorIds, gen, transformed, 2146363029);
	}

	/**
	 * applyKit without the guard, so both cleared slots and the rehash always happen.
	 */
	public void applyKitId(int kitId) {
		Definition def = SpotType.loadDefinition(kitId, -2017878162);
		equipmentIds[-2072290267 * def.slot] = kitId + 2048;
		if (4829839 * def.maleId != -1) {
			equipmentIds[def.maleId * 4829839] = 0;
		}

		if (1583596783 * def.femaleId != -1) {
			equipmentIds[def.femaleId * 1583596783] = 0;
		}

		reapply((byte) 9);
	}

	/**
	 * The same held-item keying, readiness fallback, build, caching and frame application as
	 * getModelCached, for this instance.
	 */
	public ModelData getModelForFrames(FrameSequence sequence, int frame, FrameSequence poseSequence, int poseFrame) {
		if (-1 != 1566179833 * transformedNpcId) {
			return LevelType.loadDefinition(1566179833 * transformedNpcId, -827324502).buildModel(sequence, frame, poseSequence, poseFrame, null, (byte) 1);
		}

		long key = 1182280877706819799L * hash;
		int[] slots = equipmentIds;
		if (null != sequence && (249502549 * sequence.leftHandItem >= 0 || 1354052711 * sequence.rightHandItem >= 0)) {
			slots = new int[12];
			System.arraycopy(equipmentIds, 0, slots, 0, slots.length);
			if (249502549 * sequence.leftHandItem >= 0) {
				key ^= (long) (249502549 * sequence.leftHandItem - equipmentIds[ErrorLogger.LEVEL_5.value * 51702413]) << 40;
				slots[51702413 * ErrorLogger.LEVEL_5.value] = toKitId(249502549 * sequence.leftHandItem, 1119265430);
			}

			if (sequence.rightHandItem * 1354052711 >= 0) {
				key ^= (long) (1354052711 * sequence.rightHandItem - equipmentIds[51702413 * ErrorLogger.LEVEL_3.value]) << 48;
				slots[51702413 * ErrorLogger.LEVEL_3.value] = toKitId(1354052711 * sequence.rightHandItem, 293665432);
			}
		}

		ModelData model = (ModelData) ResamplingSoundStream.lookupCache(modelCache, key);
		if (null == model) {
			boolean pending = false;
			for (int slot = 0; slot < 12; ++slot) {
				int id = slots[slot];
				if (isItemId(id, -1083071673)) {
					ObjectDefinition que = getKitObject(this, id, 1876821260);
					if (que != null && !ObjectDefinition.modelsLoadedOf(que, (byte) 89)) {
						pending = true;
					}
				}

				if (isNpcSlot(id, 293032463)) {
					AltState ms = null == colorTextureOverrides ? null : colorTextureOverrides[slot];
					if (!Definition.matchesSlot(getKit(id, (byte) 6), 2066588403 * gender, ms, 1165112552)) {
						pending = true;
					}
				}
			}

			if (pending) {
				if (-1836131145657446343L * cacheKey != -1L) {
					model = (ModelData) ResamplingSoundStream.lookupCache(modelCache, -1836131145657446343L * cacheKey);
				}

				if (model == null) {
					return null;
				}
			}

			if (model == null) {
				ModelBuilder[] parts = new ModelBuilder[12];
				int count = 0;
				for (int slot = 0; slot < 12; ++slot) {
					int id = slots[slot];
					if (isItemId(id, -1083071673)) {
						ObjectDefinition que = getKitObject(this, id, -48422554);
						ModelBuilder m = null;
						if (null != que) {
							m = que.buildModels((byte) 81);
						}
						if (null != m) {
							parts[count++] = m;
						}
					}

					if (isNpcSlot(id, 293032463)) {
						Definition def = getKit(id, (byte) 76);
						AltState ms = null == colorTextureOverrides ? null : colorTextureOverrides[slot];
						ModelBuilder m = def.buildKitModelAlt(gender * 2066588403, ms, 1871027839);
						if (null != m) {
							parts[count++] = m;
						}
					}
				}

				ModelBuilder kit = new ModelBuilder(parts, count);
				for (int colorSlot = 0; colorSlot < 5; ++colorSlot) {
					if (colors[colorSlot] < CacheLoader.tileTable[colorSlot].length) {
						kit.recolor(ClientNpc.sharedColors[colorSlot], CacheLoader.tileTable[colorSlot][colors[colorSlot]]);
					}

					if (colors[colorSlot] < MidiSynthesizer.replacementColors[colorSlot].length) {
						kit.recolor(SortComparator.tableData[colorSlot], MidiSynthesizer.replacementColors[colorSlot][colors[colorSlot]]);
					}
				}

				model = kit.toModel(64, 850, 497408141, -50, 1345050100);

				modelCache.put(model, key);
				cacheKey = -9113723238083961335L * key;
			}
		}

		if (null == sequence && null == poseSequence) {
			model = model.copyWithSharedAlpha(true);
		} else if (sequence != null && poseSequence != null) {
			model = sequence.simpleTransitionFrame(model, frame, poseSequence, poseFrame, (byte) -37);
		} else if (null != sequence) {
			model = sequence.applyFrame(model, frame, -2046395269);
		} else {
			model = poseSequence.applyFrame(model, poseFrame, -2046395269);
		}

		return model;
	}

	/**
	 * The same flow as getModelForFrames.
	 */
	public ModelData getModelForFramesAlt(FrameSequence sequence, int frame, FrameSequence poseSequence, int poseFrame) {
		if (-1 != 1566179833 * transformedNpcId) {
			return LevelType.loadDefinition(1566179833 * transformedNpcId, -165665197).buildModel(sequence, frame, poseSequence, poseFrame, null, (byte) 1);
		}

		long key = 1182280877706819799L * hash;
		int[] slots = equipmentIds;
		if (null != sequence && (249502549 * sequence.leftHandItem >= 0 || 1354052711 * sequence.rightHandItem >= 0)) {
			slots = new int[12];
			System.arraycopy(equipmentIds, 0, slots, 0, slots.length);
			if (249502549 * sequence.leftHandItem >= 0) {
				key ^= (long) (249502549 * sequence.leftHandItem - equipmentIds[ErrorLogger.LEVEL_5.value * 51702413]) << 40;
				slots[51702413 * ErrorLogger.LEVEL_5.value] = toKitId(249502549 * sequence.leftHandItem, 925110232);
			}

			if (sequence.rightHandItem * 1354052711 >= 0) {
				key ^= (long) (1354052711 * sequence.rightHandItem - equipmentIds[51702413 * ErrorLogger.LEVEL_3.value]) << 48;
				slots[51702413 * ErrorLogger.LEVEL_3.value] = toKitId(1354052711 * sequence.rightHandItem, 29272288);
			}
		}

		ModelData model = (ModelData) ResamplingSoundStream.lookupCache(modelCache, key);
		if (null == model) {
			boolean pending = false;
			for (int slot = 0; slot < 12; ++slot) {
				int id = slots[slot];
				if (isItemId(id, -1083071673)) {
					ObjectDefinition que = getKitObject(this, id, 153537644);
					if (que != null && !ObjectDefinition.modelsLoadedOf(que, (byte) -24)) {
						pending = true;
					}
				}

				if (isNpcSlot(id, 293032463)) {
					AltState ms = null == colorTextureOverrides ? null : colorTextureOverrides[slot];
					if (!Definition.matchesSlot(getKit(id, (byte) -54), 2066588403 * gender, ms, 1391408272)) {
						pending = true;
					}
				}
			}

			if (pending) {
				if (-1836131145657446343L * cacheKey != -1L) {
					model = (ModelData) ResamplingSoundStream.lookupCache(modelCache, -1836131145657446343L * cacheKey);
				}

				if (model == null) {
					return null;
				}
			}

			if (model == null) {
				ModelBuilder[] parts = new ModelBuilder[12];
				int count = 0;
				for (int slot = 0; slot < 12; ++slot) {
					int id = slots[slot];
					if (isItemId(id, -1083071673)) {
						ObjectDefinition que = getKitObject(this, id, 133576226);
						ModelBuilder m = null;
						if (null != que) {
							m = que.buildModels((byte) 71);
						}
						if (null != m) {
							parts[count++] = m;
						}
					}

					if (isNpcSlot(id, 293032463)) {
						Definition def = getKit(id, (byte) 56);
						AltState ms = null == colorTextureOverrides ? null : colorTextureOverrides[slot];
						ModelBuilder m = def.buildKitModelAlt(gender * 2066588403, ms, 1837582865);
						if (null != m) {
							parts[count++] = m;
						}
					}
				}

				ModelBuilder kit = new ModelBuilder(parts, count);
				for (int colorSlot = 0; colorSlot < 5; ++colorSlot) {
					if (colors[colorSlot] < CacheLoader.tileTable[colorSlot].length) {
						kit.recolor(ClientNpc.sharedColors[colorSlot], CacheLoader.tileTable[colorSlot][colors[colorSlot]]);
					}

					if (colors[colorSlot] < MidiSynthesizer.replacementColors[colorSlot].length) {
						kit.recolor(SortComparator.tableData[colorSlot], MidiSynthesizer.replacementColors[colorSlot][colors[colorSlot]]);
					}
				}

				model = kit.toModel(64, 850, -30, -50, 1216459754);

				modelCache.put(model, key);
				cacheKey = -9113723238083961335L * key;
			}
		}

		if (null == sequence && null == poseSequence) {
			model = model.copyWithSharedAlpha(true);
		} else if (sequence != null && poseSequence != null) {
			model = sequence.simpleTransitionFrame(model, frame, poseSequence, poseFrame, (byte) -89);
		} else if (null != sequence) {
			model = sequence.applyFrame(model, frame, -2046395269);
		} else {
			model = poseSequence.applyFrame(model, poseFrame, -2046395269);
		}

		return model;
	}

	/**
	 * buildModel without the b checks.
	 */
	ModelBuilder buildModelFromSlots() {
		if (-1 != transformedNpcId * 1566179833) {
			return LevelType.loadDefinition(1566179833 * transformedNpcId, -1352656841).buildBase(null, (byte) 101);
		}

		boolean pending = false;
		for (int slotId = 0; slotId < 12; ++slotId) {
			int id = equipmentIds[slotId];
			if (isItemId(id, -1083071673)) {
				ObjectDefinition kitObj = getKitObject(this, id, -1775284792);
				if (null != kitObj && !kitObj.areEntriesReady(-2087187306)) {
					pending = true;
				}
			}

			if (isNpcSlot(id, 293032463)) {
				AltState alt = null == colorTextureOverrides ? null : colorTextureOverrides[slotId];
				if (!getKit(id, (byte) 60).isReadyFor(2066588403 * gender, alt, -509347503)) {
					pending = true;
				}
			}
		}

		if (pending) {
			return null;
		}

		ModelBuilder[] parts = new ModelBuilder[12];
		int partCount = 0;
		for (int slotId = 0; slotId < 12; ++slotId) {
			int id = equipmentIds[slotId];
			if (isItemId(id, -1083071673)) {
				ObjectDefinition kitObj = getKitObject(this, id, 1786427954);
				ModelBuilder part = null;
				if (null != kitObj) {
					part = kitObj.buildCompositeChecked((byte) 17);
				}

				if (part != null) {
					parts[partCount++] = part;
				}
			}

			if (isNpcSlot(id, 293032463)) {
				AltState alt = colorTextureOverrides == null ? null : colorTextureOverrides[slotId];
				ModelBuilder npcModel = getKit(id, (byte) 19).buildKitModel(2066588403 * gender, alt, -1599804383);
				if (npcModel != null) {
					parts[partCount++] = npcModel;
				}
			}
		}

		ModelBuilder result = new ModelBuilder(parts, partCount);
		for (int colorSlot = 0; colorSlot < 5; ++colorSlot) {
			if (colors[colorSlot] < CacheLoader.tileTable[colorSlot].length) {
				result.recolor(ClientNpc.sharedColors[colorSlot], CacheLoader.tileTable[colorSlot][colors[colorSlot]]);
			}

			if (colors[colorSlot] < MidiSynthesizer.replacementColors[colorSlot].length) {
				result.recolor(SortComparator.tableData[colorSlot], MidiSynthesizer.replacementColors[colorSlot][colors[colorSlot]]);
			}
		}
		return result;
	}

	/**
	 * The same as reapply: reruns setEquipment on the current state, which in effect only
	 * rehashes.
	 */
	void reapplyEquipment() {
		setEquipment(defaultEquipmentIds, equipmentIds, colors, gender * 2066588403, 1566179833 * transformedNpcId, 2103570121);
	}

	/**
	 * The same as buildModelStatic.
	 */
	public static ModelBuilder buildModelForNpc(PlayerLook look) {
		if (-1 != look.transformedNpcId * 1566179833) {
			return LevelType.loadDefinition(1566179833 * look.transformedNpcId, 209976949).buildBase(null, (byte) 87);
		}

		boolean pending = false;
		for (int slotId = 0; slotId < 12; ++slotId) {
			int id = look.equipmentIds[slotId];
			if (look.isItemId(id, -1083071673)) {
				ObjectDefinition kitObj = getKitObject(look, id, -812404804);
				if (null != kitObj && !kitObj.areEntriesReady(-1966076701)) {
					pending = true;
				}
			}

			if (look.isNpcSlot(id, 293032463)) {
				AltState alt = null == look.colorTextureOverrides ? null : look.colorTextureOverrides[slotId];
				if (!look.getKit(id, (byte) 67).isReadyFor(2066588403 * look.gender, alt, 623627468)) {
					pending = true;
				}
			}
		}

		if (pending) {
			return null;
		}

		ModelBuilder[] parts = new ModelBuilder[12];
		int partCount = 0;
		for (int slotId = 0; slotId < 12; ++slotId) {
			int id = look.equipmentIds[slotId];
			if (look.isItemId(id, -1083071673)) {
				ObjectDefinition kitObj = getKitObject(look, id, 786058994);
				ModelBuilder part = null;
				if (null != kitObj) {
					part = kitObj.buildCompositeChecked((byte) 17);
				}

				if (part != null) {
					parts[partCount++] = part;
				}
			}

			if (look.isNpcSlot(id, 293032463)) {
				AltState alt = look.colorTextureOverrides == null ? null : look.colorTextureOverrides[slotId];
				ModelBuilder npcModel = look.getKit(id, (byte) -72).buildKitModel(2066588403 * look.gender, alt, -1599804383);
				if (npcModel != null) {
					parts[partCount++] = npcModel;
				}
			}
		}

		ModelBuilder result = new ModelBuilder(parts, partCount);
		for (int colorSlot = 0; colorSlot < 5; ++colorSlot) {
			if (look.colors[colorSlot] < CacheLoader.tileTable[colorSlot].length) {
				result.recolor(ClientNpc.sharedColors[colorSlot], CacheLoader.tileTable[colorSlot][look.colors[colorSlot]]);
			}

			if (look.colors[colorSlot] < MidiSynthesizer.replacementColors[colorSlot].length) {
				result.recolor(SortComparator.tableData[colorSlot], MidiSynthesizer.replacementColors[colorSlot][look.colors[colorSlot]]);
			}
		}
		return result;
	}

	/**
	 * The same as reapply.
	 */
	void reapplyWithScale() {
		setEquipment(defaultEquipmentIds, equipmentIds, colors, gender * 2066588403, 1566179833 * transformedNpcId, 2126518652);
	}

	/**
	 * The same as reapply.
	 */
	void reapplyScaled() {
		setEquipment(defaultEquipmentIds, equipmentIds, colors, gender * 2066588403, 1566179833 * transformedNpcId, 2101693563);
	}

	/**
	 * Gender 1 counts as female; any other value, 0 included, does not.
	 */
	@Override
	public boolean isFemale() {
		return getGender() == 1;
	}

	/**
	 * The unguarded form of setGenderAndKits. genderCheck is compared with the new gender: if
	 * equal, kits are restored from defaultEquipmentIds; if different, kits are picked again for
	 * gen. reapply runs either way.
	 */
	public void setGenderIndex(int genderCheck, int gen) {
		boolean genderChanged = gen != 2066588403 * gender;
		gender = -1616951749 * gen;
		if (genderChanged) {
			if (genderCheck == 2066588403 * gender) {
				for (int slot = 0; slot < 7; ++slot) {
					int idIdx = TileFlagTable.getTileColor(slot, 677790989);
					// Only kit values 1..2047 are touched; 0 and SpotType entries stay as they
					// are.
					if (equipmentIds[idIdx] > 0 && equipmentIds[idIdx] < 2048) {
						equipmentIds[idIdx] = defaultEquipmentIds[idIdx];
					}
				}
			} else {
				// The ELEVEN slot gets 1 when slot 0 holds no item, or holds one whose maleId and
				// femaleId both name other slots. This happens before the loop, so if that slot is
				// among the seven visited, its 1 is then replaced through findObjectSlot.
				if (equipmentIds[0] < 2048 || hasOtherHead((byte) 0)) {
					equipmentIds[ErrorLogger.LEVEL_11.value * 51702413] = 1;
				}

				for (int slot = 0; slot < 7; ++slot) {
					int idx = TileFlagTable.getTileColor(slot, 677790989);
					if (equipmentIds[idx] > 0 && equipmentIds[idx] < 2048) {
						FrameSequence.findObjectSlot(gen, equipmentIds, slot, 1568154847);
					}
				}
			}
		}

		reapply((byte) 9);
	}

	/**
	 * The same layout as writeTo, without the s check.
	 */
	public void writeToBuffer(ByteBuffer2 buffer) {
		buffer.writeByteRaw(2066588403 * gender, -1615028827);
		for (int slot = 0; slot < 7; ++slot) {
			int id = equipmentIds[TileFlagTable.getTileColor(slot, 677790989)];
			if (0 == id) {
				buffer.writeShort(-1, (byte) -95);
			} else {
				buffer.writeShort(id - 256, (byte) -37);
			}
		}

		for (int colorSlot = 0; colorSlot < 5; ++colorSlot) {
			buffer.writeByteRaw(colors[colorSlot], -1746051113);
		}
	}

	@Override
	public int getGender() {
		return gender * 2066588403;
	}

	/**
	 * The same as applyKitId: it writes the SpotType entry, empties the slots it names and
	 * rehashes.
	 */
	public void setKitSlot(int kitId) {
		Definition def = SpotType.loadDefinition(kitId, -2017878162);
		equipmentIds[-2072290267 * def.slot] = kitId + 2048;
		if (4829839 * def.maleId != -1) {
			equipmentIds[def.maleId * 4829839] = 0;
		}

		if (1583596783 * def.femaleId != -1) {
			equipmentIds[def.femaleId * 1583596783] = 0;
		}

		reapply((byte) 9);
	}

	/**
	 * The same as applyKitId.
	 */
	public void setKitSlotAlt(int kitId) {
		Definition def = SpotType.loadDefinition(kitId, -2017878162);
		equipmentIds[-2072290267 * def.slot] = kitId + 2048;
		if (4829839 * def.maleId != -1) {
			equipmentIds[def.maleId * 4829839] = 0;
		}

		if (1583596783 * def.femaleId != -1) {
			equipmentIds[def.femaleId * 1583596783] = 0;
		}

		reapply((byte) 9);
	}

	/**
	 * Static form of recomputeHash, with the same byte order and eviction rule.
	 */
	public static void computeHashStatic(PlayerLook look) {
		long oldHash = look.hash * 1182280877706819799L;
		long[] crcTable = ByteBuffer2.CRC64_TABLE;
		look.hash = 1563210995336693017L;

		for (int i = 0; i < 12; ++i) {
			look.hash = -1563210995336693017L * (1182280877706819799L * look.hash >>> 8 ^ crcTable[(int) ((1182280877706819799L * look.hash ^ (long) (look.equipmentIds[i] >> 24)) & 255L)]);
			look.hash = (1182280877706819799L * look.hash >>> 8 ^ crcTable[(int) ((1182280877706819799L * look.hash ^ (long) (look.equipmentIds[i] >> 16)) & 255L)]) * -1563210995336693017L;
			look.hash = -1563210995336693017L * (1182280877706819799L * look.hash >>> 8 ^ crcTable[(int) ((1182280877706819799L * look.hash ^ (long) (look.equipmentIds[i] >> 8)) & 255L)]);
			look.hash = (1182280877706819799L * look.hash >>> 8 ^ crcTable[(int) ((1182280877706819799L * look.hash ^ (long) look.equipmentIds[i]) & 255L)]) * -1563210995336693017L;
		}

		if (null != look.colorTextureOverrides) {
			for (int i = 0; i < look.colorTextureOverrides.length; ++i) {
				if (null != look.colorTextureOverrides[i]) {
					if (look.colorTextureOverrides[i].replacementColors != null) {
						for (int j = 0; j < look.colorTextureOverrides[i].replacementColors.length; ++j) {
							look.hash = (1182280877706819799L * look.hash >>> 8 ^ crcTable[(int) ((look.hash * 1182280877706819799L ^ (long) (look.colorTextureOverrides[i].replacementColors[j] >> 8)) & 255L)]) * -1563210995336693017L;
							look.hash = -1563210995336693017L * (1182280877706819799L * look.hash >>> 8 ^ crcTable[(int) ((1182280877706819799L * look.hash ^ (long) look.colorTextureOverrides[i].replacementColors[j]) & 255L)]);
						}
					}

					if (null != look.colorTextureOverrides[i].replacementTextures) {
						for (int j = 0; j < look.colorTextureOverrides[i].replacementTextures.length; ++j) {
							look.hash = -1563210995336693017L * (look.hash * 1182280877706819799L >>> 8 ^ crcTable[(int) ((look.hash * 1182280877706819799L ^ (long) (look.colorTextureOverrides[i].replacementTextures[j] >> 8)) & 255L)]);
							look.hash = -1563210995336693017L * (look.hash * 1182280877706819799L >>> 8 ^ crcTable[(int) ((1182280877706819799L * look.hash ^ (long) look.colorTextureOverrides[i].replacementTextures[j]) & 255L)]);
						}
					}
				}
			}
		}

		for (int i = 0; i < 5; ++i) {
			look.hash = -1563210995336693017L * (look.hash * 1182280877706819799L >>> 8 ^ crcTable[(int) ((1182280877706819799L * look.hash ^ (long) look.colors[i]) & 255L)]);
		}

		look.hash = (look.hash * 1182280877706819799L >>> 8 ^ crcTable[(int) ((look.hash * 1182280877706819799L ^ (long) (2066588403 * look.gender)) & 255L)]) * -1563210995336693017L;

		if (0L != oldHash && 1182280877706819799L * look.hash != oldHash || look.dirty) {
			modelCache.remove(oldHash);
		}
	}

	/**
	 * True for the kit range 256..2047.
	 */
	boolean isItemRange(int i) {
		return i >= 256 && i < 2048;
	}

	boolean isValidKit(int i) {
		return i >= 101792551 && i < 2048;
	}

	/**
	 * True for the kit range 256..2047, the same as isItemRange.
	 */
	boolean isItemIdAlt(int i) {
		return i >= 256 && i < 2048;
	}

	/**
	 * The same hash and eviction as computeHashStatic.
	 */
	public static void computeHashVoid(PlayerLook look) {
		if (look == null) {
			look.reapplyAll();
			return;
		}
		long l = 1182280877706819799L * look.hash;
		long[] crcTable = ByteBuffer2.CRC64_TABLE;
		look.hash = 1563210995336693017L;

		for (int i = 0; i < 12; ++i) {
			look.hash = -1563210995336693017L * (1182280877706819799L * look.hash >>> 8 ^ crcTable[(int) ((1182280877706819799L * look.hash ^ (long) (look.equipmentIds[i] >> 24)) & 255L)]);
			look.hash = (1182280877706819799L * look.hash >>> 8 ^ crcTable[(int) ((1182280877706819799L * look.hash ^ (long) (look.equipmentIds[i] >> 16)) & 255L)]) * -1563210995336693017L;
			look.hash = -1563210995336693017L * (1182280877706819799L * look.hash >>> 8 ^ crcTable[(int) ((1182280877706819799L * look.hash ^ (long) (look.equipmentIds[i] >> 8)) & 255L)]);
			look.hash = (1182280877706819799L * look.hash >>> 8 ^ crcTable[(int) ((1182280877706819799L * look.hash ^ (long) look.equipmentIds[i]) & 255L)]) * -1563210995336693017L;
		}

		if (null != look.colorTextureOverrides) {
			for (int i = 0; i < look.colorTextureOverrides.length; ++i) {
				if (null != look.colorTextureOverrides[i]) {
					if (look.colorTextureOverrides[i].replacementColors != null) {
						for (int j = 0; j < look.colorTextureOverrides[i].replacementColors.length; ++j) {
							look.hash = (1182280877706819799L * look.hash >>> 8 ^ crcTable[(int) ((look.hash * 1182280877706819799L ^ (long) (look.colorTextureOverrides[i].replacementColors[j] >> 8)) & 255L)]) * -1563210995336693017L;
							look.hash = -1563210995336693017L * (1182280877706819799L * look.hash >>> 8 ^ crcTable[(int) ((1182280877706819799L * look.hash ^ (long) look.colorTextureOverrides[i].replacementColors[j]) & 255L)]);
						}
					}

					if (null != look.colorTextureOverrides[i].replacementTextures) {
						for (int j = 0; j < look.colorTextureOverrides[i].replacementTextures.length; ++j) {
							look.hash = -1563210995336693017L * (look.hash * 1182280877706819799L >>> 8 ^ crcTable[(int) ((look.hash * 1182280877706819799L ^ (long) (look.colorTextureOverrides[i].replacementTextures[j] >> 8)) & 255L)]);
							look.hash = -1563210995336693017L * (look.hash * 1182280877706819799L >>> 8 ^ crcTable[(int) ((1182280877706819799L * look.hash ^ (long) look.colorTextureOverrides[i].replacementTextures[j]) & 255L)]);
						}
					}
				}
			}
		}

		for (int i = 0; i < 5; ++i) {
			look.hash = -1563210995336693017L * (look.hash * 1182280877706819799L >>> 8 ^ crcTable[(int) ((1182280877706819799L * look.hash ^ (long) look.colors[i]) & 255L)]);
		}

		look.hash = (look.hash * 1182280877706819799L >>> 8 ^ crcTable[(int) ((look.hash * 1182280877706819799L ^ (long) (2066588403 * look.gender)) & 255L)]) * -1563210995336693017L;

		if (0L != l && 1182280877706819799L * look.hash != l || look.dirty) {
			modelCache.remove(l);
		}
	}

	/**
	 * A kit lookup with no range check. A value below 256 passes a negative index to
	 * ObjectDefinition.lookup, so 100 passes -156.
	 */
	ObjectDefinition getKitA(int i) {
		return ObjectDefinition.lookup(i - 256);
	}

	/**
	 * The same as getKitA.
	 */
	ObjectDefinition getKitB(int i) {
		return ObjectDefinition.lookup(i - 256);
	}

	/**
	 * The same as setGenderIndex.
	 */
	public void setGenderAndEquip(int genderCheck, int gen) {
		boolean genderChanged = gen != 2066588403 * gender;
		gender = -1616951749 * gen;
		if (genderChanged) {
			if (genderCheck == 2066588403 * gender) {
				for (int slot = 0; slot < 7; ++slot) {
					int idIdx = TileFlagTable.getTileColor(slot, 677790989);
					if (equipmentIds[idIdx] > 0 && equipmentIds[idIdx] < 2048) {
						equipmentIds[idIdx] = defaultEquipmentIds[idIdx];
					}
				}
			} else {
				if (equipmentIds[0] < 2048 || hasOtherHead((byte) 0)) {
					equipmentIds[ErrorLogger.LEVEL_11.value * 51702413] = 1;
				}

				for (int slot = 0; slot < 7; ++slot) {
					int idx = TileFlagTable.getTileColor(slot, 677790989);
					if (equipmentIds[idx] > 0 && equipmentIds[idx] < 2048) {
						FrameSequence.findObjectSlot(gen, equipmentIds, slot, 1740375215);
					}
				}
			}
		}

		reapply((byte) 9);
	}

	/**
	 * A linear scan over the decoded definition count. The first definition that exists, is not
	 * clipped and passes matchesId for the slot and the given value is stored at the mapped slot
	 * as its index plus 256. With no match, ids is left unchanged.
	 */
	static void findKitIndex(int maleId, int[] ids, int slot) {
		for (int i = 0; i < 1282647929 * ObjectDefinition.instanceCount; ++i) {
			ObjectDefinition def = ObjectDefinition.lookup(i);
			if (def != null && !def.clipped && def.matchesId(slot, maleId, (byte) 5)) {
				ids[TileFlagTable.getTileColor(slot, 677790989)] = i + 256;
				break;
			}
		}
	}

	/**
	 * A SpotType lookup for values of 2048 and up, the same as getKit.
	 */
	Definition getKitById(int i) {
		return SpotType.loadDefinition(i - 2048, -2017878162);
	}

	/**
	 * Static form of setLook: null arrays are replaced by createIds output for gen, the fields are
	 * stored scaled, and the hash is refreshed.
	 */
	public static void setLookStatic(PlayerLook look, int[] defaults, int[] equipment, int[] colorIds, int gen, int transformed) {
		if (look == null) {
			look.isItemRange(gen);
		}
		if (null == defaults) {
			defaults = look.createIds(gen, -484539537);
		}

		if (equipment == null) {
			equipment = look.createIds(gen, -484539537);
		}

		look.defaultEquipmentIds = defaults;
		look.equipmentIds = equipment;
		look.colors = colorIds;
		look.gender = -1616951749 * gen;
		look.transformedNpcId = 442298441 * transformed;
		look.updateHash((byte) 0);
	}

	/**
	 * The same as getKitById.
	 */
	Definition getKitByIdAlt(int i) {
		return SpotType.loadDefinition(i - 2048, -2017878162);
	}

	/**
	 * For an unchanged gender, b must be 2 to return; any other b throws. A new gender rebuilds
	 * the slots for it and sets the transform to -1.
	 */
	public void setGenderChecked(int gen, byte b) {
		try {
			if (gender * 2066588403 == gen) {
				if (b != 2)
					throw new IllegalStateException();
				else {
					return;
				}
			}

			setEquipment(null, null, colors, gen, -1, 2130191090);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("nc.ao(").append(')').toString());
		}
	}

	/**
	 * Keys by the decoded hash, or by the marked NPC id when a transform is set, and returns the
	 * id that objectCache holds or a new one taken from counter. guard must be below 1687096841 on
	 * those branches.
	 */
	public int getCacheIdFor(int guard) {
		try {
			long l = 1182280877706819799L * hash;
			if (-1 != transformedNpcId * 1566179833) {
				if (guard >= 1687096841) {
					throw new IllegalStateException();
				}
				l = 0xFFFFFFFFFFFF0000L | transformedNpcId * 1566179833;
			}

			Integer integer = (Integer) ExpiringCache.lookupOf(objectCache, l, 1849689463);
			if (null == integer) {
				if (guard >= 1687096841) {
					throw new IllegalStateException();
				}
				counter -= 1871449245;
				integer = 1789732427 * counter - 1;
				objectCache.put(l, integer, -621257710);
				counter = -1871449245 * (1789732427 * counter % 65535);
			}

			return integer;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("nc.ax(").append(')').toString());
		}

	}

	boolean isInValidRange(int i) {
		return i >= -1712972522 && i < 1925131342;
	}

	/**
	 * The same lookup as getKitObject. guard is not read.
	 */
	ObjectDefinition getKitObjectAt(int i, int guard) {
		try {
			return ObjectDefinition.lookup(i - 256);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("nc.az(").append(')').toString());
		}
	}

	void reapplyAll() {
		setEquipment(equipmentIds, colors, equipmentIds, version * 2066588403, 1566179833 * transformedNpcId, 2103570121);
	}
}
