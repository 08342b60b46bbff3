/*
 * Caches sound effects and decoded samples so that a repeat request skips the archive read. Ids
 * are turned into a group and file pair the same way throughout: if the archive has one group, the
 * id is a file in group 0; otherwise the id is a group that must hold exactly one file, read as
 * file 0. makeCacheKey turns that pair into the table key. The effect loaders can charge each
 * newly loaded entry's data length against a budget the caller holds in remaining[0]. Several
 * lookups rethrow any RuntimeException through ClientScript.wrapException with a short tag.
 */
package unnamed;

/**
 * Holds entries from effectIndex and records from sampleIndex in one table. Bit 32 of the key
 * set by makeCacheKey keeps the two kinds apart.
 */
public class ArchiveCache {
	static final int DEFAULT_CACHE_SHIFT = 14;
	static int loadCounter;
	public static SocialManager socialManager;
	static Bitmap spriteLoader;
	static Level fontLoader;

	Archive effectIndex;
	Archive sampleIndex;
	/**
	 * Effects are stored wrapped in an ObjectRecord and read back through getRefTimed, while
	 * samples are stored and returned as the ObjectRecord itself.
	 */
	NodeHashTable2 cacheMap;

	public static RandomAccessStore buildDefaultFont(VarClientStore store, boolean flag) {
		if(store == null) {
			store.isChanged();
		}

		return EntryComparator.openPreferences("2", FrameTransform.WORLD_NAME, flag, (byte) -3);
	}

	/**
	 * Uses group and file directly, without the id rule. A cached entry is returned even when the
	 * budget is spent, and only a miss with remaining[0] at zero or below returns null. After a
	 * load, remaining[0] drops by the data length and may go negative: {1000} with a 1500-byte
	 * entry leaves -500, so the next miss returns null.
	 */
	public static CacheEntry loadEffectStatic(ArchiveCache cache, int group, int file, int[] remaining) {
		if(cache == null) {
			return cache.loadEffectIndexed(group, remaining);
		} else {
			long key = cache.makeCacheKey(group, file, false, 2089476945);
			ObjectRecord record = (ObjectRecord) cache.cacheMap.findNode(key);
			if(record != null) {
				return record.getRefTimed(2086236686);
			} else if(null != remaining && remaining[0] <= 0) {
				return null;
			} else {
				SoundEffect effect = SoundEffect.loadTrackBase(cache.effectIndex, group, file);
				if(effect == null) {
					return null;
				} else {
					CacheEntry entry = effect.toSoundData();
					// The entry is stored before the budget is charged, so it stays cached even
					// when the charge pushes the budget below zero.
					cache.cacheMap.putNode(new ObjectRecord(entry), key);
					if(remaining != null) {
						remaining[0] -= entry.data.length;
					}

					return entry;
				}
			}
		}
	}

	public ArchiveCache(Archive effectIndex, Archive sampleIndex) {
		new NodeHashTable2(256);
		this.cacheMap = new NodeHashTable2(256);
		this.effectIndex = effectIndex;
		this.sampleIndex = sampleIndex;
	}

	/**
	 * guard must be above -1619071789, or an IllegalStateException is thrown, which the catch then
	 * wraps like any other failure. An id that fits neither lookup rule raises a plain
	 * RuntimeException.
	 */
	public ObjectRecord getSample(int id, int guard) {
		try {
			if(Archive.getGroupCount(this.sampleIndex, -112647068) == 1) {
				if(guard > -1619071789) {
					return this.getSampleRecord(0, id, (byte) 80);
				}

				throw new IllegalStateException();
			} else if(this.sampleIndex.getFileCount(id, (byte) -53) == 1) {
				if(guard > -1619071789) {
					return this.getSampleRecord(id, 0, (byte) 65);
				}

				throw new IllegalStateException();
			} else {
				throw new RuntimeException();
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "bi.ad(" + ')');
		}
	}

	/**
	 * Keys are made with the fallback flag set, so a sample never collides with an effect of the
	 * same group and file. When no decoder comes back, a fresh empty ObjectRecord is returned but
	 * not stored, so the next call tries to decode again.
	 */
	ObjectRecord getSampleRecord(int group, int file, byte unused) {
		try {
			long key = this.makeCacheKey(group, file, true, -1877958709);
			ObjectRecord record = (ObjectRecord) this.cacheMap.findNode(key);
			if(record != null) {
				return record;
			} else {
				VorbisDecoder decoder = VorbisDecoder.fromArchiveRange(this.sampleIndex, group, file);
				if(decoder == null) {
					return new ObjectRecord();
				} else {
					ObjectRecord created = new ObjectRecord(decoder);
					this.cacheMap.putNode(created, key);
					return created;
				}
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "bi.ay(" + ')');
		}
	}

	/**
	 * Same steps as getSampleRecord, but exceptions propagate without wrapping.
	 */
	ObjectRecord loadFallbackRecord(int group, int file) {
		long key = this.makeCacheKey(group, file, true, 1450219705);
		ObjectRecord record = (ObjectRecord) this.cacheMap.findNode(key);
		if(record != null) {
			return record;
		} else {
			VorbisDecoder decoder = VorbisDecoder.fromArchiveRange(this.sampleIndex, group, file);
			if(decoder == null) {
				return new ObjectRecord();
			} else {
				ObjectRecord created = new ObjectRecord(decoder);
				this.cacheMap.putNode(created, key);
				return created;
			}
		}
	}

	/**
	 * The getEffect variants pass no budget.
	 */
	public CacheEntry getEffect(int id) {
		return this.loadEffect(id, null, 732556180);
	}

	public CacheEntry getEffectDirect(int id) {
		return this.loadEffect(id, null, -1373249657);
	}

	public CacheEntry getEffectCopy(int id) {
		return this.loadEffect(id, null, -147628038);
	}

	public CacheEntry getEffectWithFlag(int id, int flag) {
		try {
			// A failure is wrapped twice: once inside loadEffect and again here with this method's
			// own tag.
			return this.loadEffect(id, null, 39731668);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "bi.ah(" + ')');
		}
	}

	public CacheEntry getEffectFrame(int id) {
		return this.loadEffect(id, null, -463505348);
	}

	/**
	 * Applies loadEffect's id rule without its guard check or wrapping, and cache must not be
	 * null.
	 */
	public static CacheEntry loadEffectFromArchive(ArchiveCache cache, int id, int[] remaining) {
		if(Archive.getGroupCount(cache.effectIndex, -525171417) == 1) {
			return cache.loadRecord(0, id, remaining, (byte) -4);
		} else if(cache.effectIndex.getFileCount(id, (byte) 4) == 1) {
			return cache.loadRecord(id, 0, remaining, (byte) -66);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * Same steps and guard rule as getSample, applied to the given cache.
	 */
	public static ObjectRecord getSampleStatic(ArchiveCache cache, int id, int guard) {
		if(cache == null) {
			return cache.getSample(id, id);
		}

		try {
			if(Archive.getGroupCount(cache.sampleIndex, -112647068) == 1) {
				if(guard <= -1619071789) {
					throw new IllegalStateException();
				}

				return cache.getSampleRecord(0, id, (byte) 80);
			}

			if(cache.sampleIndex.getFileCount(id, (byte) -53) == 1) {
				if(guard <= -1619071789) {
					throw new IllegalStateException();
				}

				return cache.getSampleRecord(id, 0, (byte) 65);
			}

			throw new RuntimeException();
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "bi.ad(" + ')');
		}
	}

	/**
	 * Same steps as getSampleRecord for the given cache, with no wrapping.
	 */
	public static ObjectRecord getSampleRecordStatic(ArchiveCache cache, int group, int file) {
		if(cache == null) {
			cache.getEffectCopy(group);
		}

		long key = cache.makeCacheKey(group, file, true, 1362197681);
		ObjectRecord record = (ObjectRecord) cache.cacheMap.findNode(key);
		if(record != null) {
			return record;
		} else {
			VorbisDecoder decoder = VorbisDecoder.fromArchiveRange(cache.sampleIndex, group, file);
			if(decoder == null) {
				return new ObjectRecord();
			} else {
				ObjectRecord created = new ObjectRecord(decoder);
				cache.cacheMap.putNode(created, key);
				return created;
			}
		}
	}

	/**
	 * Uses the same id lookup rule as getSample, but against effectIndex.
	 */
	CacheEntry loadEffect(int id, int[] remaining, int guard) {
		try {
			if(Archive.getGroupCount(this.effectIndex, -1034330311) == 1) {
				return this.loadRecord(0, id, remaining, (byte) -79);
			} else if(this.effectIndex.getFileCount(id, (byte) 4) == 1) {
				// Only this branch reads guard: the value -1566096720 throws here, while the
				// single-group branch ignores it.
				if(guard != -1566096720) {
					return this.loadRecord(id, 0, remaining, (byte) -31);
				}

				throw new IllegalStateException();
			} else {
				throw new RuntimeException();
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "bi.au(" + ')');
		}
	}

	/**
	 * Shared by the id-based effect lookups: cache hit, then budget check, then archive load,
	 * store and charge. A guard of 1 or more throws an IllegalStateException at whichever of these
	 * steps is reached first, including on a cache hit.
	 */
	CacheEntry loadRecord(int group, int file, int[] remaining, byte guard) {
		try {
			long key = this.makeCacheKey(group, file, false, -1185545577);
			ObjectRecord record = (ObjectRecord) this.cacheMap.findNode(key);
			if(record != null) {
				if(guard >= 1) {
					throw new IllegalStateException();
				} else {
					return record.getRefTimed(-553969346);
				}
			} else if(null != remaining) {
				if(guard >= 1) {
					throw new IllegalStateException();
				}

				if(remaining[0] <= 0) {
					if(guard >= 1) {
						throw new IllegalStateException();
					} else {
						return null;
					}
				}
			}

			// With remaining null, budgeting is skipped entirely, so the getEffect variants load
			// on every miss.
			SoundEffect effect = SoundEffect.loadTrackBase(this.effectIndex, group, file);
			if(effect == null) {
				return null;
			} else {
				CacheEntry entry = effect.toSoundData();
				this.cacheMap.putNode(new ObjectRecord(entry), key);
				if(remaining != null) {
					if(guard >= 1) {
						throw new IllegalStateException();
					}

					remaining[0] -= entry.data.length;
				}

				return entry;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "bi.ab(" + ')');
		}
	}

	/**
	 * Same id rule as loadEffect, with no guard check or wrapping.
	 */
	CacheEntry loadEffectIndexed(int id, int[] remaining) {
		if(Archive.getGroupCount(this.effectIndex, -591233683) == 1) {
			return this.loadRecord(0, id, remaining, (byte) -31);
		} else if(this.effectIndex.getFileCount(id, (byte) 95) == 1) {
			return this.loadRecord(id, 0, remaining, (byte) -92);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * Same steps as loadEffectIndexed.
	 */
	CacheEntry loadEffectSecondary(int id, int[] remaining) {
		if(Archive.getGroupCount(this.effectIndex, -2017722550) == 1) {
			return this.loadRecord(0, id, remaining, (byte) -33);
		} else if(this.effectIndex.getFileCount(id, (byte) -103) == 1) {
			return this.loadRecord(id, 0, remaining, (byte) -105);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * ^ binds tighter than |: file is XORed with the group's low 16 bits rotated left by 4, and
	 * the group is then ORed in from bit 16 up. For example, group 1 and file 3 give 16 ^ 3 = 19,
	 * then | 65536 gives 65555, and with fallback set the result is 4295032851. A negative int key
	 * is sign-extended before the XOR. A fallback call with guard -1974761560 throws.
	 */
	long makeCacheKey(int group, int file, boolean fallback, int guard) {
		try {
			int key = file ^ (group << 4 & '\uffff' | group >> 12) | group << 16;
			if(fallback) {
				if(guard == -1974761560) {
					throw new IllegalStateException();
				}

				return key ^ 4294967296L;
			}

			return key;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "bi.ac(" + ')');
		}
	}

	/**
	 * Same shape as makeCacheKey, but the shifted group is masked with 0x3979325d instead of
	 * 0xffff, so the keys can differ. For group 2 and file 0 this gives 131072, where makeCacheKey
	 * gives 131104, so a lookup made with one key does not find an entry stored under the other.
	 */
	long makeAltCacheKey(int group, int file, boolean fallback) {
		int key = file ^ (group << 4 & 0x3979325d | group >> 12) | group << 16;
		if(fallback) {
			return key ^ 4294967296L;
		}

		return key;
	}

}
