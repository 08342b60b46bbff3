/*
 * Decodes a packed byte record into fixed tables of 128 slots, one per key index, and later
 * resolves the referenced sound data for chosen slots. The constructor reads the whole record in
 * one forward pass, so each section depends on the bytes before it; it fills entryKeys, shifts,
 * positions, levels, states and packedKeys, and builds ClientStateHelper objects that several
 * slots may share. The loadEntries variants then walk a BitSet of slot indexes, fetch each slot's
 * data from an ArchiveCache by its entryKeys value, store it in entries and zero the key, so a
 * slot whose fetch failed stays pending and a later call retries it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;

public class BitmapGroup extends LinkNode2 {

	int baseLevel;
	/**
	 * Resolved data per slot, filled by the loadEntries methods; a slot stays null until its key
	 * loads.
	 */
	ObjectRecord[] entries = new ObjectRecord[128];
	/**
	 * The low byte and high byte come from two delta-coded passes in the constructor, and bit 15
	 * comes from bit 1 of the slot's key minus one.
	 */
	short[] packedKeys = new short[128];
	/**
	 * When the record has a position breakpoint list, each value is clamped to 0..128 after
	 * decoding.
	 */
	byte[] positions = new byte[128];
	byte[] levels = new byte[128];
	/**
	 * Several slots can share one state object, chosen through the run3 lengths and the pal index
	 * list in the constructor.
	 */
	ClientStateHelper[] states = new ClientStateHelper[128];
	/**
	 * Gets each fetched record that is present, in fetch order; a key fetched again after a
	 * different key is added again.
	 */
	ArrayList loadedEntries = new ArrayList<>(8);
	byte[] shifts = new byte[128];
	/**
	 * Nonzero means the slot still needs loading; a loadEntries call sets it to 0 once entries
	 * holds the slot's record.
	 */
	int[] entryKeys = new int[128];
	static final int DEFAULT_SIZE = 8;
	static int cachedValue;
	/**
	 * Speed at which CameraUtil turns the camera toward its target.
	 */
	static int cameraTurnSpeed;

	/**
	 * The flag is set before the preferences file is written, so the write sees the new value.
	 */
	public static void setEnabled(ToggleState state, boolean enabled) {
		if (state == null) {
			state.apply();
		}
		state.enabled = enabled;
		ClientPreferences.writePreferencesFile();
	}

	/**
	 * Returns null when the archive yields no bytes for the id; otherwise the constructor decodes
	 * them.
	 */
	static BitmapGroup load(Archive archive, int id) {
		byte[] data = archive.getFile(id, 702403102);
		if (null == data) {
			return null;
		}
		return new BitmapGroup(data);
	}

	/**
	 * Leaves entryKeys null; no loadEntries variant should run afterward, since each reads
	 * entryKeys for every set bit.
	 */
	public static void resetKeys(BitmapGroup group, int index) {
		if (group == null) {
			group.clearKeys(index);
			return;
		}
		try {
			group.entryKeys = null;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("nk.au(").append(')')
					.toString());
		}
	}

	/**
	 * Returns false if any fetched record was absent; those slots keep their nonzero key so a
	 * later call can retry them. Runs of set bits are found with nextSetBit and nextClearBit, and
	 * consecutive slots with the same key reuse one fetch. Each step also throws
	 * IllegalStateException when salt equals one fixed value, and any RuntimeException is wrapped
	 * with a method tag.
	 */
	boolean loadEntries(ArchiveCache cache, BitSet set, int salt) {
		try {
			boolean ok = true;
			int prevKey = 0;
			ObjectRecord entry = new ObjectRecord();
			int idx = set.nextSetBit(0);
			while (idx != -1) {
				if (salt == 937808638) {
					throw new IllegalStateException();
				}
				int end = set.nextClearBit(idx);
				for (int j = idx; j < end; j++) {
					if (salt == 937808638) {
						throw new IllegalStateException();
					}
					if (set.get(j)) {
						if (salt == 937808638) {
							throw new IllegalStateException();
						}
						int key = entryKeys[j];
						if (0 != key) {
							if (salt == 937808638) {
								throw new IllegalStateException();
							}
							if (prevKey != key) {
								if (salt == 937808638) {
									throw new IllegalStateException();
								}
								int entryId;
								prevKey = key;
								// Bit 0 of key-1 picks a sound effect or a sample, and key-1 shifted
								// right by 2 gives the id. For example, key 9 gives id 2 from a
								// sound effect, and key 6 gives id 1 from a sample.
								entryId = (key - 1) >> 2;
								if (((key - 1) & 1) == 0) {
									CacheEntry effect = cache.getEffectWithFlag(entryId, -2138216227);
									entry = new ObjectRecord(effect);
								} else {
									entry = ArchiveCache.getSampleStatic(cache, entryId, 32327301);
								}
								if (entry.isAbsent((byte) -17)) {
									if (salt == 937808638) {
										throw new IllegalStateException();
									}
									ok = false;
								} else {
									loadedEntries.add(loadedEntries.size(), entry);
								}
							}
							// Covers both a fresh fetch and one reused from the previous slot, so
							// an absent record is never stored and its key stays for a retry.
							if (!entry.isAbsent((byte) -44)) {
								if (salt == 937808638) {
									throw new IllegalStateException();
								}
								entries[j] = entry;
								entryKeys[j] = 0;
							}
						}
					}
				}
				// Continues after the run just scanned; nextSetBit returns -1 when no set bits
				// remain, which ends the loop.
				idx = set.nextSetBit(end);
			}
			return ok;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("nk.ay(").append(')')
					.toString());
		}
	}

	/**
	 * The script is prepared first, then its listener objects get a change listener and a caret
	 * listener, each built around the same script.
	 */
	static void registerListeners(ScriptObject script, int flags) {
		try {
			ScriptObject.prepare(script, -952535165);
			script.getListeners((byte) 14).setChangeListener(new ItemMenuHandler(script), 1837074940);
			script.getListeners((byte) 67).setCaretListener(new ItemAction(script), -86543178);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("nk.cb(").append(')')
					.toString());
		}
	}

	/**
	 * Every read advances the same buffer, so the sections below must stay in this order.
	 */
	BitmapGroup(byte[] data) {
		ByteBuffer2 buffer = new ByteBuffer2(data);
		// zero-terminated run-length lists; the first two are followed by their run values,
		// which are read later through pos and lenHigh
		int t = 0;
		while (0 != buffer.data[t + -1613605709 * buffer.position]) {
			t++;
		}
		byte[] run1 = new byte[t];
		for (int i = 0; i < t; i++) {
			run1[i] = ByteBuffer2.readByteKhStatic(buffer, 635090220);
		}
		// Skips the zero terminator; t then counts the run values, one more than the run lengths
		// because the last run has no length.
		buffer.position += 1914468987;
		t++;
		// pos marks where run1's values start; the buffer jumps past them, and the shifts loop
		// reads them later by index.
		int pos = -1613605709 * buffer.position;
		buffer.position += 1914468987 * t;
		int t2 = 0;
		while (0 != buffer.data[-1613605709 * buffer.position + t2]) {
			t2++;
		}
		byte[] run2 = new byte[t2];
		for (int i = 0; i < t2; i++) {
			run2[i] = ByteBuffer2.readByteKhStatic(buffer, 786018132);
		}
		buffer.position += 1914468987;
		t2++;
		int lenHigh = -1613605709 * buffer.position;
		buffer.position += 1914468987 * t2;
		int t3 = 0;
		while (buffer.data[-1613605709 * buffer.position + t3] != 0) {
			t3++;
		}
		byte[] run3 = new byte[t3];
		for (int i = 0; i < t3; i++) {
			run3[i] = ByteBuffer2.readByteKhStatic(buffer, 1738162355);
		}
		buffer.position += 1914468987;
		t3++;
		// pal maps each run3 run to a state index: pal[0] stays 0 and pal[1] is 1; each later byte
		// of 0 takes a new index, and any other value names an earlier index, lowered by one when
		// it is not above the previous index. Trace: starting with pv 1 and pc 2, bytes 0, 1, 2
		// give 2, 0, 2 and leave pc at 3.
		byte[] pal = new byte[t3];
		int pv = 1;
		int pc = 2;
		if (t3 > 1) {
			pal[1] = 1;
			pv = 1;
			pc = 2;
			for (int i = 2; i < t3; i++) {
				int v = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
				if (0 == v) {
					pv = pc++;
				} else {
					if (v <= pv) {
						v--;
					}
					pv = v;
				}
				pal[i] = (byte) pv;
			}
		} else {
			// With no run lengths, t3 is 1 here, so a single state is made.
			pc = t3;
		}
		ClientStateHelper[] clientStates = new ClientStateHelper[pc];
		for (int i = 0; i < clientStates.length; i++) {
			ClientStateHelper cs = clientStates[i] = new ClientStateHelper();
			int l = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
			// attackCurve holds l pairs of position and value, filled later.
			if (l > 0) {
				cs.attackCurve = new byte[2 * l];
			}
			l = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
			if (l > 0) {
				// releaseCurve holds one extra pair; its first pair is fixed at position 0 with
				// value 64, and its last value stays 0.
				cs.releaseCurve = new byte[l * 2 + 2];
				cs.releaseCurve[1] = 64;
			}
		}
		int rml = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
		// Breakpoint lists for levels and positions, stored as pairs; null when the count byte is
		// 0.
		byte[] run4 = rml > 0 ? new byte[2 * rml] : null;
		rml = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
		byte[] run5 = rml > 0 ? new byte[rml * 2] : null;
		int t4 = 0;
		while (buffer.data[t4 + -1613605709 * buffer.position] != 0) {
			t4++;
		}
		byte[] lvl = new byte[t4];
		for (int i = 0; i < t4; i++) {
			lvl[i] = ByteBuffer2.readByteKhStatic(buffer, 998326553);
		}
		buffer.position += 1914468987;
		t4++;
		int sum = 0;
		// Two passes of running sums: bytes 3, 0, 2 give 3, 3, 5, so each byte is the step from
		// the previous slot.
		for (int i = 0; i < 128; i++) {
			sum += ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
			packedKeys[i] = (short) sum;
		}
		sum = 0;
		for (int i = 0; i < 128; i++) {
			sum += ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
			packedKeys[i] += sum << 8;
		}
		int run6Count = 0;
		int run6Idx = 0;
		int run6Val = 0;
		// Run lengths come from lvl; once lvl runs out the count becomes -1 and never reaches 0
		// again, so the last value read covers every remaining slot. With lvl [3], slots 0..2 get
		// the first varint and slots 3..127 the second.
		for (int i = 0; i < 128; i++) {
			if (0 == run6Count) {
				if (run6Idx < lvl.length) {
					run6Count = lvl[run6Idx++];
				} else {
					run6Count = -1;
				}
				run6Val = buffer.readVarInt((byte) 80);
			}
			// Moves bit 1 of the key minus one into bit 15; key 3 gives 2 << 14, so 32768 is
			// added.
			packedKeys[i] += (run6Val - 1 & 2) << 14;
			entryKeys[i] = run6Val;
			run6Count--;
		}
		run6Count = 0;
		run6Idx = 0;
		int run6Val2 = 0;
		// Only slots with a nonzero key take part, so runs count such slots, not raw indexes.
		for (int i = 0; i < 128; i++) {
			if (entryKeys[i] != 0) {
				if (run6Count == 0) {
					if (run6Idx < run1.length) {
						run6Count = run1[run6Idx++];
					} else {
						run6Count = -1;
					}
					run6Val2 = buffer.data[pos++] - 1;
				}
				shifts[i] = (byte) run6Val2;
				run6Count--;
			}
		}
		run6Count = 0;
		run6Idx = 0;
		run6Val2 = 0;
		for (int i = 0; i < 128; i++) {
			if (0 != entryKeys[i]) {
				if (0 == run6Count) {
					if (run6Idx < run2.length) {
						run6Count = run2[run6Idx++];
					} else {
						run6Count = -1;
					}
					// Addition binds before the shift, so a stored byte of 16 gives (16 + 16) << 2
					// = 128.
					run6Val2 = buffer.data[lenHigh++] + 16 << 2;
				}
				positions[i] = (byte) run6Val2;
				run6Count--;
			}
		}
		run6Count = 0;
		run6Idx = 0;
		ClientStateHelper run6State = null;
		for (int i = 0; i < 128; i++) {
			if (0 != entryKeys[i]) {
				if (0 == run6Count) {
					// The state is picked before run6Idx advances, so run n uses pal[n].
					run6State = clientStates[pal[run6Idx]];
					if (run6Idx < run3.length) {
						run6Count = run3[run6Idx++];
					} else {
						run6Count = -1;
					}
				}
				states[i] = run6State;
				run6Count--;
			}
		}
		run6Count = 0;
		run6Idx = 0;
		run6Val = 0;
		for (int i = 0; i < 128; i++) {
			if (0 == run6Count) {
				if (run6Idx < lvl.length) {
					run6Count = lvl[run6Idx++];
				} else {
					run6Count = -1;
				}
				// A new value is read only when a run starts at a slot with a positive key;
				// otherwise the run reuses the previous value.
				if (entryKeys[i] > 0) {
					run6Val = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1) + 1;
				}
			}
			levels[i] = (byte) run6Val;
			run6Count--;
		}
		baseLevel = (ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1) + 1) * 956376273;
		for (int i = 0; i < pc; i++) {
			ClientStateHelper cs = clientStates[i];
			if (cs.attackCurve != null) {
				// Odd indexes hold values; the positions at even indexes are read after the
				// breakpoint lists.
				for (int k = 1; k < cs.attackCurve.length; k += 2) {
					cs.attackCurve[k] = ByteBuffer2.readByteKhStatic(buffer, 1003301757);
				}
			}
			if (null != cs.releaseCurve) {
				// Starts at 3 and stops before the last pair, so the fixed first value and the
				// final 0 are kept.
				for (int k = 3; k < cs.releaseCurve.length - 2; k += 2) {
					cs.releaseCurve[k] = ByteBuffer2.readByteKhStatic(buffer, 2040016280);
				}
			}
		}
		if (run4 != null) {
			for (int k = 1; k < run4.length; k += 2) {
				run4[k] = ByteBuffer2.readByteKhStatic(buffer, 1888726351);
			}
		}
		if (null != run5) {
			for (int k = 1; k < run5.length; k += 2) {
				run5[k] = ByteBuffer2.readByteKhStatic(buffer, 908634471);
			}
		}
		for (int i = 0; i < pc; i++) {
			ClientStateHelper cs = clientStates[i];
			if (null != cs.releaseCurve) {
				int prev = 0;
				for (int k = 2; k < cs.releaseCurve.length; k += 2) {
					// Positions are running sums plus one per step, so they strictly increase:
					// bytes 0 and 4 give 1 and 6.
					prev = 1 + prev + ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
					cs.releaseCurve[k] = (byte) prev;
				}
			}
		}
		for (int i = 0; i < pc; i++) {
			ClientStateHelper cs = clientStates[i];
			if (null != cs.attackCurve) {
				int prev = 0;
				for (int k = 2; k < cs.attackCurve.length; k += 2) {
					prev = 1 + prev + ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
					cs.attackCurve[k] = (byte) prev;
				}
			}
		}
		if (run4 != null) {
			int v = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
			run4[0] = (byte) v;
			for (int k = 2; k < run4.length; k += 2) {
				v = 1 + v + ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
				run4[k] = (byte) v;
			}
			// Slots before the first breakpoint scale by its value over 64, rounded: level 100
			// with value 32 gives (3200 + 32) >> 6 = 50.
			int b = run4[0];
			int min = run4[1];
			for (int k = 0; k < b; k++) {
				levels[k] = (byte) (levels[k] * min + 32 >> 6);
			}
			// linear interpolation of the scale between breakpoints
			for (int k = 2; k < run4.length; k += 2) {
				int endIdx = run4[k];
				int val = run4[1 + k];
				int offset = (endIdx - b) / 2 + min * (endIdx - b);
				for (int m = b; m < endIdx; m++) {
					int div = endIdx - b;
					int sign = offset >>> 31;
					// Floor division of offset by div, since Java division truncates toward zero:
					// offset -3 and div 2 give -1 - 1 = -2. The starting half of div makes s the
					// rounded value of min + (val - min) * (m - b) / div.
					int s = (sign + offset) / div - sign;
					levels[m] = (byte) (32 + levels[m] * s >> 6);
					offset += val - min;
				}
				b = endIdx;
				min = val;
			}
			// Slots after the last breakpoint use its value.
			for (int k = b; k < 128; k++) {
				levels[k] = (byte) (min * levels[k] + 32 >> 6);
			}
			Object tmp = null;
		}
		if (null != run5) {
			int v = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
			run5[0] = (byte) v;
			for (int k = 2; k < run5.length; k += 2) {
				v = 1 + v + ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
				run5[k] = (byte) v;
			}
			int b = run5[0];
			// Values are doubled and added to positions instead of scaling them, and each result
			// is clamped to 0..128.
			int min = run5[1] << 1;
			for (int k = 0; k < b; k++) {
				int f = (positions[k] & 0xFF) + min;
				if (f < 0) {
					f = 0;
				}
				if (f > 128) {
					f = 128;
				}
				positions[k] = (byte) f;
			}
			for (int k = 2; k < run5.length; k += 2) {
				int endIdx = run5[k];
				int val = run5[1 + k] << 1;
				int offset = (endIdx - b) / 2 + min * (endIdx - b);
				for (int m = b; m < endIdx; m++) {
					int div = endIdx - b;
					int sign = offset >>> 31;
					int s = (offset + sign) / div - sign;
					int f = (positions[m] & 0xFF) + s;
					if (f < 0) {
						f = 0;
					}
					if (f > 128) {
						f = 128;
					}
					positions[m] = (byte) f;
					offset += val - min;
				}
				b = endIdx;
				min = val;
			}
			for (int k = b; k < 128; k++) {
				int f = (positions[k] & 0xFF) + min;
				if (f < 0) {
					f = 0;
				}
				if (f > 128) {
					f = 128;
				}
				positions[k] = (byte) f;
			}
			Object tmp = null;
		}
		// The remaining fields are read per state in passes; a speed, vibrato depth or delay is
		// present only when the curve or field it depends on was set, so the bytes consumed vary
		// with earlier data.
		for (int i = 0; i < pc; i++) {
			clientStates[i].decayRate = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1) * 598977521;
		}
		for (int i = 0; i < pc; i++) {
			ClientStateHelper cs = clientStates[i];
			if (null != cs.attackCurve) {
				cs.attackSpeed = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1) * -1286091117;
			}
			if (null != cs.releaseCurve) {
				cs.releaseSpeed = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1) * -377542263;
			}
			if (1534321937 * cs.decayRate > 0) {
				cs.decaySpeed = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1) * 1096448459;
			}
		}
		for (int i = 0; i < pc; i++) {
			clientStates[i].vibratoRate = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1) * -433712265;
		}
		for (int i = 0; i < pc; i++) {
			ClientStateHelper cs = clientStates[i];
			if (cs.vibratoRate * -1783187897 > 0) {
				cs.vibratoDepth = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1) * 179864449;
			}
		}
		for (int i = 0; i < pc; i++) {
			ClientStateHelper cs = clientStates[i];
			if (cs.vibratoDepth * -973882239 > 0) {
				cs.vibratoDelay = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1) * -1067856681;
			}
		}
	}

	/**
	 * Same walk and result as loadEntries, without the salt checks or exception wrapping.
	 */
	boolean loadEntriesFast(ArchiveCache cache, BitSet set) {
		boolean ok = true;
		int prevKey = 0;
		ObjectRecord entry = new ObjectRecord();
		int idx = set.nextSetBit(0);
		while (idx != -1) {
			int end = set.nextClearBit(idx);
			for (int j = idx; j < end; j++) {
				if (set.get(j)) {
					int key = entryKeys[j];
					if (0 != key) {
						if (prevKey != key) {
							int entryId;
							prevKey = key;
							entryId = (key - 1) >> 2;
							if (((key - 1) & 1) == 0) {
								CacheEntry effect = cache.getEffectWithFlag(entryId, -798147033);
								entry = new ObjectRecord(effect);
							} else {
								entry = ArchiveCache.getSampleStatic(cache, entryId, -343125548);
							}
							if (entry.isAbsent((byte) -123)) {
								ok = false;
							} else {
								loadedEntries.add(loadedEntries.size(), entry);
							}
						}
						if (!entry.isAbsent((byte) -111)) {
							entries[j] = entry;
							entryKeys[j] = 0;
						}
					}
				}
			}
			idx = set.nextSetBit(end);
		}
		return ok;
	}

	/**
	 * Same steps as loadEntriesFast.
	 */
	boolean loadEntriesStrict(ArchiveCache cache, BitSet set) {
		boolean ok = true;
		int prevKey = 0;
		ObjectRecord entry = new ObjectRecord();
		int idx = set.nextSetBit(0);
		while (idx != -1) {
			int end = set.nextClearBit(idx);
			for (int j = idx; j < end; j++) {
				if (set.get(j)) {
					int key = entryKeys[j];
					if (0 != key) {
						if (prevKey != key) {
							int entryId;
							prevKey = key;
							entryId = (key - 1) >> 2;
							if (((key - 1) & 1) == 0) {
								CacheEntry effect = cache.getEffectWithFlag(entryId, -2099726702);
								entry = new ObjectRecord(effect);
							} else {
								entry = ArchiveCache.getSampleStatic(cache, entryId, 1460789216);
							}
							if (entry.isAbsent((byte) -98)) {
								ok = false;
							} else {
								loadedEntries.add(loadedEntries.size(), entry);
							}
						}
						if (!entry.isAbsent((byte) -42)) {
							entries[j] = entry;
							entryKeys[j] = 0;
						}
					}
				}
			}
			idx = set.nextSetBit(end);
		}
		return ok;
	}

	/**
	 * Drops the slot key table; any RuntimeException is wrapped with a method tag.
	 */
	void clearKeys(int index) {
		try {
			entryKeys = null;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("nk.au(").append(')')
					.toString());
		}
	}
}
