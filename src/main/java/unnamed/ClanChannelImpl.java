/*
 * Holds a clan channel's flags, hash, creation time, name, type, join mode and member list,
 * decoded from a byte buffer, and answers name lookups over its members. Most decoders read one
 * layout: a flags byte, an optional version byte, two longs, a name, a skipped boolean, two bytes
 * and a member count, then for each member an optional long, an optional name, a rank byte, a
 * world value and an optional boolean. The members list and a lazily built sortedIndices array are
 * shared state: every add, remove or decode clears sortedIndices, and the sort methods rebuild it
 * for findMember's binary search. Joins and leaves are posted to the client callbacks as events.
 * The class also carries static helpers for tile flags, camera reset, animation tracks and archive
 * loading.
 */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

import net.runelite.api.clan.ClanChannel;
import net.runelite.api.clan.ClanChannelMember;
import net.runelite.api.events.ClanMemberJoined;
import net.runelite.api.events.ClanMemberLeft;

public class ClanChannelImpl extends LinkNode2 implements ClanChannel {

	public byte type;
	public long creationTime;
	/**
	 * Raw list of ClanMember objects; its order is arrival order, not name order, so name-ordered
	 * access goes through sortedIndices.
	 */
	public List members;
	/**
	 * Member positions ordered by normalized name. Null means stale, and the next sort call
	 * rebuilds it.
	 */
	int[] sortedIndices;
	/**
	 * Starts true, and the decoders only ever set it to true.
	 */
	boolean displayNamesEnabled = true;
	public String name = null;
	public byte joinMode;
	/**
	 * When set, each member record in the buffer carries an extra long, which is read and
	 * discarded.
	 */
	boolean ranked;
	public static final int MAX_MEMBERS = 1536;
	static {
		new BitSet(0x10000);
	}

	/**
	 * Scans members in list order and returns the first index whose raw display text equals s
	 * ignoring case, or -1, including for an empty list. It runs only when b is 1; any other value
	 * throws IllegalStateException. It also throws when display names are off.
	 */
	public int indexOfDisplayName(String s, byte b) {
		try {
			if (!displayNamesEnabled) {
				if (b != 1)
					throw new IllegalStateException();
				throw new RuntimeException("Displaynames not available");
			}
			for (int i = 0; i < members.size(); i++) {
				if (b != 1)
					throw new IllegalStateException();
				// The comparison ignores case on the raw text, so "Bob" matches a member stored as
				// "bob".
				if (DisplayName.rawTextOf(((ClanMember) members.get(i)).username, 1281666981).equalsIgnoreCase(s))
					return i;
			}
			return -1;
		} catch (RuntimeException e) {
			// Any runtime failure, including the guard's, is rethrown through
			// ClientScript.wrapException with a tag for this method.
			throw ClientScript.wrapException(e, "gd.ah(" + ')');
		}
	}

	/**
	 * Returns the cached order if present. Otherwise it fills a names array with each member's
	 * normalized name and an index array with 0..n-1, then sortStringIntPairs reorders both
	 * together. findMember's binary search needs this order to be ascending, e.g. members carl,
	 * amy, bob give [1, 2, 0]. The b == 0 guard applies only when the cache is rebuilt.
	 */
	public int[] buildSortedIndices(byte b) {
		try {
			if (sortedIndices == null) {
				if (b == 0)
					throw new IllegalStateException();
				String[] names = new String[members.size()];
				sortedIndices = new int[members.size()];
				for (int i = 0; i < members.size(); i++) {
					// Each member must have a username here; the decoders set one only when
					// display names are enabled.
					names[i] = ((ClanMember) members.get(i)).username.getNormalized((byte) 8);
					sortedIndices[i] = i;
				}
				SortHelper.sortStringIntPairs(names, sortedIndices);
			}
			return sortedIndices;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "gd.ab(" + ')');
		}
	}

	void decodeState(ByteBuffer2 buffer) {
		// Bit 1 marks ranked records, bit 2 display names, and bit 4 a following version byte.
		int flags = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
		if ((flags & 1) != 0)
			ranked = true;
		if ((flags & 2) != 0)
			displayNamesEnabled = true;
		// Without a version byte the version is 2, so member records then have no trailing
		// boolean, which needs version 3 or higher.
		int i = 2;
		if ((flags & 4) != 0)
			i = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
		// hash is inherited from LinkNode2.
		hash = buffer.readLong(-431420280);
		// The raw long is multiplied by a constant before it is stored.
		creationTime = buffer.readLong(1071391924) * 4407051010084579187L;
		name = buffer.readCStringRaw(1956675142);
		// Read only to keep the buffer position aligned with the layout; the value is dropped.
		buffer.readBooleanValue((byte) -86);
		type = ByteBuffer2.readByte(buffer, 937501072);
		joinMode = ByteBuffer2.readByte(buffer, 1790192613);
		// Unsigned short, so the count lies in 0..65535.
		int members_count = buffer.readUnsignedShort(-1985601477);
		// A count of zero gives an empty list.
		members = new ArrayList(members_count);
		// The list was just replaced, so any cached order would point at the old members.
		sortedIndices = null;
		if (members_count > 0) {
			for (int index = 0; index < members_count; index++) {
				ClanMember member = new ClanMember();
				if (ranked)
					buffer.readLong(1416069273);
				if (displayNamesEnabled)
					member.username = new DisplayName(buffer.readCStringRaw(1956675142));
				member.rankIndex = ByteBuffer2.readByte(buffer, 967151453);
				// The world value is scaled by a constant before it is stored; readers must apply
				// the matching factor.
				member.world = buffer.readUnsignedShort(-875195112) * 920662013;
				if (i >= 3)
					buffer.readBooleanValue((byte) 4);
				// index always equals the current size, so this appends.
				members.add(index, member);
			}
		}
	}

	/**
	 * The leave event is posted before removal because notifyMemberLeft reads the member at index
	 * from the list; reversing the steps would report the next member or fail on the last index.
	 */
	void removeMember(int index, int extra) {
		notifyMemberLeft(index);
		try {
			members.remove(index);
			sortedIndices = null;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "gd.au(" + ')');
		}
	}

	public int countMembers(short s) {
		try {
			return members.size();
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "gd.ad(" + ')');
		}
	}

	/**
	 * Decodes the same layout as decodeState into the given channel. When b is 1, each flagged
	 * branch and a nonzero member count throw, so such a call succeeds only for a record with no
	 * flag bits and no members.
	 */
	public static void decodeInto(ClanChannelImpl channel, ByteBuffer2 buffer, byte b) {
		if (channel == null)
			channel.decodeFull(buffer, b);
		else
			try {
				int flags = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
				if ((flags & 1) != 0) {
					if (b == 1)
						throw new IllegalStateException();
					channel.ranked = true;
				}
				if ((flags & 2) != 0) {
					if (b == 1)
						throw new IllegalStateException();
					channel.displayNamesEnabled = true;
				}
				int i = 2;
				if ((flags & 4) != 0) {
					if (b == 1)
						throw new IllegalStateException();
					i = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
				}
				channel.hash = buffer.readLong(1405672581);
				channel.creationTime = buffer.readLong(1088327753) * 4407051010084579187L;
				channel.name = buffer.readCStringRaw(1956675142);
				buffer.readBooleanValue((byte) -64);
				channel.type = ByteBuffer2.readByte(buffer, 883530164);
				channel.joinMode = ByteBuffer2.readByte(buffer, 1238179263);
				int members_count = buffer.readUnsignedShort(2110714685);
				channel.members = new ArrayList(members_count);
				channel.sortedIndices = null;
				if (members_count > 0) {
					if (b == 1)
						throw new IllegalStateException();
					for (int index = 0; index < members_count; index++) {
						if (b == 1)
							throw new IllegalStateException();
						ClanMember member = new ClanMember();
						if (channel.ranked)
							buffer.readLong(-307773525);
						if (channel.displayNamesEnabled) {
							if (b == 1)
								throw new IllegalStateException();
							member.username = new DisplayName(buffer.readCStringRaw(1956675142));
						}
						member.rankIndex = ByteBuffer2.readByte(buffer, 1276718504);
						member.world = buffer.readUnsignedShort(1423144169) * 920662013;
						if (i >= 3) {
							if (b == 1)
								throw new IllegalStateException();
							buffer.readBooleanValue((byte) -63);
						}
						channel.members.add(index, member);
					}
				}
			} catch (RuntimeException e) {
				throw ClientScript.wrapException(e, "gd.ac(" + ')');
			}
	}

	/**
	 * Appends without posting a join event; insertMember is the variant that notifies listeners.
	 */
	void addMember(ClanMember member) {
		members.add(member);
		sortedIndices = null;
	}

	/**
	 * Reads exactly the same layout as decodeState.
	 */
	void decodeLegacy(ByteBuffer2 buffer) {
		int flags = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
		if ((flags & 1) != 0)
			ranked = true;
		if ((flags & 2) != 0)
			displayNamesEnabled = true;
		int i = 2;
		if ((flags & 4) != 0)
			i = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
		hash = buffer.readLong(915999312);
		creationTime = buffer.readLong(1053254707) * 4407051010084579187L;
		name = buffer.readCStringRaw(1956675142);
		buffer.readBooleanValue((byte) 19);
		type = ByteBuffer2.readByte(buffer, 816279850);
		joinMode = ByteBuffer2.readByte(buffer, 1829515494);
		int members_count = buffer.readUnsignedShort(1495140182);
		members = new ArrayList(members_count);
		sortedIndices = null;
		if (members_count > 0) {
			for (int index = 0; index < members_count; index++) {
				ClanMember member = new ClanMember();
				if (ranked)
					buffer.readLong(-782811419);
				if (displayNamesEnabled)
					member.username = new DisplayName(buffer.readCStringRaw(1956675142));
				member.rankIndex = ByteBuffer2.readByte(buffer, 583578085);
				member.world = buffer.readUnsignedShort(393341901) * 920662013;
				if (i >= 3)
					buffer.readBooleanValue((byte) -21);
				members.add(index, member);
			}
		}
	}

	/**
	 * Same rebuild as buildSortedIndices, without the guard argument, and it shares the same
	 * cache.
	 */
	public int[] getSortedIndices() {
		if (sortedIndices == null) {
			String[] names = new String[members.size()];
			sortedIndices = new int[members.size()];
			for (int i = 0; i < members.size(); i++) {
				names[i] = ((ClanMember) members.get(i)).username.getNormalized((byte) 8);
				sortedIndices[i] = i;
			}
			SortHelper.sortStringIntPairs(names, sortedIndices);
		}
		return sortedIndices;
	}

	public int[] indexMembersByDisplay() {
		if (sortedIndices == null) {
			String[] names = new String[members.size()];
			sortedIndices = new int[members.size()];
			for (int i = 0; i < members.size(); i++) {
				names[i] = ((ClanMember) members.get(i)).username.getNormalized((byte) 8);
				sortedIndices[i] = i;
			}
			SortHelper.sortStringIntPairs(names, sortedIndices);
		}
		return sortedIndices;
	}

	void eraseMember(int i) {
		members.remove(i);
		sortedIndices = null;
	}

	/**
	 * Clears the 8x8 block at (x, y) on the plane, then fills its edges from outside neighbours.
	 * Column x, rows y+1..y+7, copies the column to its left when x > 0. Row y, columns x+1..x+7,
	 * copies the row below when y > 0. The corner cell takes the first nonzero of left, below and
	 * diagonal. x+7 and y+7 must be in bounds. With guard 65536 it throws or returns early.
	 */
	static final void propagateTileFlags(int[][][] flags, int plane, int x, int y, int guard) {
		try {
			for (int step = 0; step < 8; step++) {
				for (int offset = 0; offset < 8; offset++) {
					if (guard == 65536)
						throw new IllegalStateException();
					flags[plane][x + step][y + offset] = 0;
				}
			}
			if (x > 0) {
				if (guard == 65536)
					throw new IllegalStateException();
				for (int step = 1; step < 8; step++) {
					if (guard == 65536)
						throw new IllegalStateException();
					// The source column x-1 lies outside the cleared block, so it still holds its
					// old values.
					flags[plane][x][y + step] = flags[plane][x - 1][y + step];
				}
			}
			if (y > 0) {
				if (guard == 65536)
					return;
				for (int step = 1; step < 8; step++) {
					if (guard == 65536)
						throw new IllegalStateException();
					flags[plane][x + step][y] = flags[plane][x + step][y - 1];
				}
			}
			if (x > 0) {
				if (guard == 65536)
					throw new IllegalStateException();
				// The corner prefers the left cell, then the one below, then the diagonal; the
				// first nonzero value wins and ends the method.
				if (0 != flags[plane][x - 1][y]) {
					if (guard == 65536)
						throw new IllegalStateException();
					flags[plane][x][y] = flags[plane][x - 1][y];
					return;
				}
			}
			if (y > 0) {
				if (guard == 65536)
					return;
				if (0 != flags[plane][x][y - 1]) {
					if (guard == 65536)
						throw new IllegalStateException();
					flags[plane][x][y] = flags[plane][x][y - 1];
					return;
				}
			}
			if (x > 0 && y > 0) {
				if (guard == 65536)
					throw new IllegalStateException();
				if (0 != flags[plane][x - 1][y - 1]) {
					if (guard == 65536)
						throw new IllegalStateException();
					flags[plane][x][y] = flags[plane][x - 1][y - 1];
				}
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "gd.ac(" + ')');
		}
	}

	void dropMember(int i) {
		members.remove(i);
		sortedIndices = null;
	}

	void appendMember(ClanMember member) {
		members.add(member);
		sortedIndices = null;
	}

	/**
	 * Posts a ClanMemberJoined event for this channel through the client's callbacks.
	 */
	public void onMemberJoined(ClanMember member) {
		ParallelArrays.clientRef.getCallbacks().post(new ClanMemberJoined(this, member));
	}

	void deleteMember(int i) {
		members.remove(i);
		sortedIndices = null;
	}

	public int getMemberCount() {
		return members.size();
	}

	/**
	 * Same case-insensitive linear scan as indexOfDisplayName, without the guard argument.
	 */
	public int findDisplayNameIndex(String s) {
		if (!displayNamesEnabled)
			throw new RuntimeException("Displaynames not available");
		for (int i = 0; i < members.size(); i++) {
			if (DisplayName.rawTextOf(((ClanMember) members.get(i)).username, -1027029553).equalsIgnoreCase(s))
				return i;
		}
		return -1;
	}

	/**
	 * Reads animation tracks from the task's buffer into its animMaya at the task's version; the
	 * result is always null.
	 */
	public static Object invokeRetry(ClientUtil2 task) {
		task.animMaya.readTracks(task.buffer, task.version, (byte) 97);
		return null;
	}

	/**
	 * Reads the same layout as decodeState.
	 */
	void decodeV3(ByteBuffer2 buffer) {
		int flags = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
		if ((flags & 1) != 0)
			ranked = true;
		if ((flags & 2) != 0)
			displayNamesEnabled = true;
		int i = 2;
		if ((flags & 4) != 0)
			i = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
		hash = buffer.readLong(418695366);
		creationTime = buffer.readLong(125677590) * 4407051010084579187L;
		name = buffer.readCStringRaw(1956675142);
		buffer.readBooleanValue((byte) -58);
		type = ByteBuffer2.readByte(buffer, 1201686562);
		joinMode = ByteBuffer2.readByte(buffer, 1700304296);
		int members_count = buffer.readUnsignedShort(-173073624);
		members = new ArrayList(members_count);
		sortedIndices = null;
		if (members_count > 0) {
			for (int index = 0; index < members_count; index++) {
				ClanMember member = new ClanMember();
				if (ranked)
					buffer.readLong(-239487560);
				if (displayNamesEnabled)
					member.username = new DisplayName(buffer.readCStringRaw(1956675142));
				member.rankIndex = ByteBuffer2.readByte(buffer, 2130036250);
				member.world = buffer.readUnsignedShort(431909457) * 920662013;
				if (i >= 3)
					buffer.readBooleanValue((byte) 91);
				members.add(index, member);
			}
		}
	}

	void eraseMemberAt(int i) {
		members.remove(i);
		sortedIndices = null;
	}

	@Override
	public List getMembers() {
		return members;
	}

	/**
	 * Adds the member, clears the cached order, and then posts the join event, so listeners
	 * already find the member in the list.
	 */
	void insertMember(ClanMember member, short s) {
		try {
			members.add(member);
			sortedIndices = null;
			onMemberJoined(member);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "gd.ay(" + ')');
		}
	}

	/**
	 * Normalizes s through DisplayName and returns null if that gives null. It then
	 * binary-searches the members by normalized name through the sorted index array.
	 */
	@Override
	public ClanChannelMember findMember(String s) {
		String normalized = new DisplayName(s, EntryComparator2.activeWidget).getNormalizedName();
		if (normalized == null)
			return null;
		List members = getMembers();
		int[] indices = getSortedIndicesAlt();
		// binary search over the members in name order
		int i = 0;
		int high = indices.length - 1;
		while (i <= high) {
			// The unsigned shift halves (i + high) and keeps the midpoint non-negative even if the
			// sum overflows. For amy, bob, carl and target bob: i = 0, high = 2, mid = 1, which
			// matches.
			int mid = i + high >>> 1;
			ClanMember member = (ClanMember) members.get(indices[mid]);
			// A negative result means the member sorts before the target, so the search moves to
			// the upper half.
			int compareTo = member.getUsername().getNormalizedName().compareTo(normalized);
			if (compareTo < 0)
				i = mid + 1;
			else {
				if (compareTo <= 0)
					return member;
				high = mid - 1;
			}
		}
		return null;
	}

	/**
	 * i must be a valid index; the member is read from the list, so callers post this before
	 * removing it.
	 */
	public void notifyMemberLeft(int i) {
		ClanMember member = (ClanMember) getMembers().get(i);
		ParallelArrays.clientRef.getCallbacks().post(new ClanMemberLeft(this, member));
	}

	public ClanChannelImpl(ByteBuffer2 buffer) {
		// -60 is not 1, so none of decodeInto's guards throw here.
		decodeInto(this, buffer, (byte) -60);
	}

	/**
	 * Stores the scaled anchor coordinates, enables the culler, resets its stack pointer and marks
	 * the frustum as not ready.
	 */
	public static final void resetCamera(int i, int y, int unused) {
		try {
			ViewCuller.anchorX = i * -624217071;
			ViewCuller.anchorY = y * 626632641;
			ViewCuller.enabled = true;
			ViewCuller.stackPointer = 0;
			ViewCuller.frustumReady = false;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "gd.as(" + ')');
		}
	}

	/**
	 * Reads the decodeState layout into the given channel, with no guard argument.
	 */
	public static void decodeExisting(ClanChannelImpl channel, ByteBuffer2 buffer) {
		if (channel == null)
			channel.decodeState(buffer);
		else {
			int flags = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			if ((flags & 1) != 0)
				channel.ranked = true;
			if ((flags & 2) != 0)
				channel.displayNamesEnabled = true;
			int i = 2;
			if ((flags & 4) != 0)
				i = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			channel.hash = buffer.readLong(823179382);
			channel.creationTime = buffer.readLong(-499142578) * 4407051010084579187L;
			channel.name = buffer.readCStringRaw(1956675142);
			buffer.readBooleanValue((byte) 46);
			channel.type = ByteBuffer2.readByte(buffer, 1325041551);
			channel.joinMode = ByteBuffer2.readByte(buffer, 1931716115);
			int members_count = buffer.readUnsignedShort(-247752418);
			channel.members = new ArrayList(members_count);
			channel.sortedIndices = null;
			if (members_count > 0) {
				for (int index = 0; index < members_count; index++) {
					ClanMember member = new ClanMember();
					if (channel.ranked)
						buffer.readLong(1309414627);
					if (channel.displayNamesEnabled)
						member.username = new DisplayName(buffer.readCStringRaw(1956675142));
					member.rankIndex = ByteBuffer2.readByte(buffer, 436784540);
					member.world = buffer.readUnsignedShort(622994500) * 920662013;
					if (i >= 3)
						buffer.readBooleanValue((byte) 4);
					channel.members.add(index, member);
				}
			}
		}
	}

	@Override
	public String getName() {
		return name;
	}

	public int[] getSortedIndicesAlt() {
		// -34 is nonzero, so the rebuild guard in buildSortedIndices never throws on this path.
		return buildSortedIndices((byte) -34);
	}

	void attachMember(ClanMember member) {
		members.add(member);
		sortedIndices = null;
	}

	/**
	 * Returns null when the archive has no entry for the group and file, or when the group read
	 * gives no data. Otherwise it decodes the data with SortKey.decodeData and copies the canvas
	 * size, the first entries of several static arrays and the palette into a new CacheLoader2. It
	 * then calls CollisionMap.clearStatics. On the null paths, i must equal -860354333 or
	 * IllegalStateException is thrown.
	 */
	public static CacheLoader2 loadClanInfo(Archive archive, String groupName, String fileName, int i) {
		try {
			if (!archive.hasEntry(groupName, fileName, -261208157)) {
				if (i != -860354333)
					throw new IllegalStateException();
				return null;
			}
			int groupId = archive.getGroupId(groupName, (byte) -21);
			byte[] data = Archive.readGroup(archive, groupId, archive.getFileId(groupId, fileName, 1299382151), 1777827138);
			boolean bool;
			if (null == data) {
				if (i != -860354333)
					throw new IllegalStateException();
				bool = false;
			} else {
				SortKey.decodeData(data, -2037580381);
				bool = true;
			}
			CacheLoader2 result;
			if (bool == false) {
				if (i != -860354333)
					throw new IllegalStateException();
				result = null;
			} else {
				result = new CacheLoader2();
				// Canvas width and height are scaled by constants as they are copied.
				result.canvasWidth = 841798349 * WorldTable.canvasWidth;
				result.canvasHeight = WorldTable.canvasHeight * -1306602989;
				result.offsetX = ComponentCanvas.sizes[0];
				result.offsetY = TargetFinder.offsets[0];
				result.width = WorldTable.widths[0];
				result.height = TextLayout.scratch[0];
				result.palette = ShiftTable.palette;
				result.pixels = WorldTable.pixelData[0];
				CollisionMap.clearStatics(-1559943130);
			}
			return result;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "gd.ah(" + ')');
		}
	}

	/**
	 * Follows the same field order as the other decoders, but with different readers. The name
	 * uses readUtf8, the count readIntMixedB, member names readString and the world
	 * readSmartOrMinusOne. A b of 1 throws at each flagged branch, as in decodeInto.
	 */
	void decodeFull(ByteBuffer2 buffer, byte b) {
		try {
			int flags = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			if ((flags & 1) != 0) {
				if (b == 1)
					throw new IllegalStateException();
				ranked = true;
			}
			if ((flags & 2) != 0) {
				if (b == 1)
					throw new IllegalStateException();
				displayNamesEnabled = true;
			}
			int i = 2;
			if ((flags & 4) != 0) {
				if (b == 1)
					throw new IllegalStateException();
				i = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			}
			hash = buffer.readLong(1405672581);
			creationTime = buffer.readLong(1088327753) * 4407051010084579187L;
			name = buffer.readUtf8(1956675142);
			buffer.readBooleanValue((byte) -64);
			type = ByteBuffer2.readByte(buffer, 883530164);
			joinMode = ByteBuffer2.readByte(buffer, 1238179263);
			int members_count = buffer.readIntMixedB(2110714685);
			members = new ArrayList(members_count);
			sortedIndices = null;
			if (members_count > 0) {
				if (b == 1)
					throw new IllegalStateException();
				for (int index = 0; index < members_count; index++) {
					if (b == 1)
						throw new IllegalStateException();
					ClanMember member = new ClanMember();
					if (ranked)
						buffer.readLong(-307773525);
					if (displayNamesEnabled) {
						if (b == 1)
							throw new IllegalStateException();
						member.username = new DisplayName(buffer.readString(1956675142));
					}
					member.rankIndex = ByteBuffer2.readByte(buffer, 1276718504);
					member.world = buffer.readSmartOrMinusOne(1423144169) * 920662013;
					if (i >= 3) {
						if (b == 1)
							throw new IllegalStateException();
						buffer.readBooleanValue((byte) -63);
					}
					members.add(index, member);
				}
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "gd.ac(" + ')');
		}
	}
}
