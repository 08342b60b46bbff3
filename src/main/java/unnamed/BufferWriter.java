/*
 * Members live in four parallel arrays that grow eight slots at a time and stay packed from slot
 * 0; banned names work the same way, and params holds Integer or Long values by int key. Adding or
 * removing a member clears the cached name order, which sortedMemberSlots rebuilds when next
 * asked. Removing also shifts the owner slots so they keep naming the same members. The bit
 * setters change only a range of bits of a member value or an int parameter.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;

/**
 * The settings of a clan: its name, guest and rank settings, members (name, rank, a value whose
 * bits scripts read, a flag), banned names, owner slots and numbered parameters. A NodeGroup
 * update applies only when its stamp and version match stamp and offset, and then moves offset on
 * by one. The 3800 script ops read these fields through SelectedSettings.current.
 */
public class BufferWriter {

	long stamp;
	int offset;
	String name;
	boolean allowsGuests;
	int talkRank;
	int kickRank;
	int shareRank;
	int coinShare;
	int memberCount;
	String[] memberNames = new String[0];
	int[] memberRanks = new int[0];
	int[] memberValues = new int[0];
	boolean[] memberFlags = new boolean[0];
	int bannedCount;
	String[] bannedNames = new String[0];
	int ownerSlot = -1467843579 * -1;
	int replacementOwnerSlot = -1727297561 * -1;
	/** Member slots ordered by name; null until asked for after a member change. */
	int[] sortedSlots;
	final HashMap params = new HashMap();

	/** Settings of the stamp at the version, that updates of the same stamp fill from there. */
	BufferWriter(long stamp, int version) {
		this.stamp = stamp * 4283049611073737175L;
		this.offset = version * -17030607;
	}

	/** The slot of the member whose name matches, ignoring case, or -1. */
	int indexOfMember(String memberName, int guard) {
		// Only used slots are scanned; past the count the arrays hold nulls or leftovers.
		for (int i = 0; i < memberCount * 140570871; ++i) {
			if (memberNames[i].equalsIgnoreCase(memberName)) {
				return i;
			}
		}
		return -1;
	}

	int[] sortedMemberSlots(int guard) {
		if (sortedSlots == null) {
			int count = memberCount * 140570871;
			String[] names = new String[count];
			sortedSlots = new int[count];
			for (int i = 0; i < count; ++i) {
				// Names are copied, so memberNames keeps its slot order while the pairs are
				// sorted.
				names[i] = memberNames[i];
				sortedSlots[i] = i;
			}
			SortHelper.sortStringIntPairs(names, sortedSlots);
		}
		return sortedSlots;
	}

	/** Adds a member with the given name and rank; the name hash is not kept. */
	void addMember(long hash, String memberName, int rank, byte guard) {
		int count = memberCount * 140570871;
		// All four arrays grow together and keep one length; e.g. the first member grows them from
		// 0 to 8 and the ninth from 8 to 16.
		if (count == memberNames.length) {
			int size = count + 8;
			memberNames = Arrays.copyOf(memberNames, size);
			memberRanks = Arrays.copyOf(memberRanks, size);
			memberValues = Arrays.copyOf(memberValues, size);
			memberFlags = Arrays.copyOf(memberFlags, size);
		}
		memberNames[count] = memberName;
		memberRanks[count] = rank;
		// Value and flag are reset because removeMember leaves them behind in the freed slot.
		memberValues[count] = 0;
		memberFlags[count] = false;
		memberCount = (count + 1) * 1929695431;
		sortedSlots = null;
	}

	/** Removes the member in the given slot; the owner slots below it move down with it. */
	void removeMember(int slot, byte guard) {
		int count = memberCount * 140570871 - 1;
		// count is the new size, so the count - slot entries after the slot move down one; e.g.
		// removing slot 1 of 5 moves slots 2 to 4 into 1 to 3.
		System.arraycopy(memberNames, slot + 1, memberNames, slot, count - slot);
		System.arraycopy(memberRanks, slot + 1, memberRanks, slot, count - slot);
		System.arraycopy(memberValues, slot + 1, memberValues, slot, count - slot);
		System.arraycopy(memberFlags, slot + 1, memberFlags, slot, count - slot);
		memberNames[count] = null;
		memberCount = count * 1929695431;
		int owner = ownerSlot * 279376077;
		int replacement = replacementOwnerSlot * 45652951;
		// An owner in the removed slot becomes -1, one above it drops by one to follow its member
		// (owner 3 becomes 2 after removing slot 1), and one below stays.
		ownerSlot = (owner == slot ? -1 : owner > slot ? owner - 1 : owner) * -1467843579;
		replacementOwnerSlot = (replacement == slot ? -1 : replacement > slot ? replacement - 1 : replacement) * -1727297561;
		sortedSlots = null;
	}

	/** Removes the banned name in the given slot. */
	void removeBanned(int slot, int guard) {
		int count = bannedCount * -825482769 - 1;
		System.arraycopy(bannedNames, slot + 1, bannedNames, slot, count - slot);
		bannedNames[count] = null;
		bannedCount = count * 1478307087;
	}

	void addBanned(String bannedName) {
		int count = bannedCount * -825482769;
		if (count == bannedNames.length) {
			bannedNames = Arrays.copyOf(bannedNames, count + 8);
		}
		bannedNames[count] = bannedName;
		bannedCount = (count + 1) * 1478307087;
	}

	void setMemberRank(int slot, int rank) {
		memberRanks[slot] = rank;
	}

	void setMemberValue(int slot, int value) {
		memberValues[slot] = value;
	}

	void setMemberFlag(int slot, boolean flag) {
		memberFlags[slot] = flag;
	}

	/** Sets bits startBit to endBit (inclusive) of a member's value. */
	void setMemberBits(int slot, int value, int startBit, int endBit, int guard) {
		memberValues[slot] = setBits(memberValues[slot], value, startBit, endBit);
	}

	/** Sets bits startBit to endBit (inclusive) of an int parameter. */
	void setParamBits(int key, int value, int startBit, int endBit, int guard) {
		Object old = params.get(Integer.valueOf(key));
		// A missing key or a Long counts as 0, and the result is stored as an Integer.
		int current = old instanceof Integer ? ((Integer) old).intValue() : 0;
		params.put(Integer.valueOf(key), Integer.valueOf(setBits(current, value, startBit, endBit)));
	}

	void setIntParam(int key, int value, byte guard) {
		params.put(Integer.valueOf(key), Integer.valueOf(value));
	}

	void setLongParam(int key, long value) {
		params.put(Integer.valueOf(key), Long.valueOf(value));
	}

	void setOwners(int owner, int replacement) {
		ownerSlot = owner * -1467843579;
		replacementOwnerSlot = replacement * -1727297561;
	}

	void setRanks(int talk, int kick, int share, int coin) {
		talkRank = talk;
		kickRank = kick;
		shareRank = share;
		coinShare = coin;
	}

	static int bitMask(int startBit, int endBit) {
		// A 32-bit range is all ones because 1 << 32 is 1 in Java; otherwise, e.g., bits 4 to 7
		// give (1 << 4) - 1 shifted left by 4, which is 0xF0.
		return endBit - startBit == 31 ? -1 : (1 << endBit - startBit + 1) - 1 << startBit;
	}

	static int setBits(int current, int value, int startBit, int endBit) {
		int mask = bitMask(startBit, endBit);
		// The mask keeps high bits of value from spilling out; e.g. current 0xFF, value 2 and bits
		// 4 to 5 give 0xCF | 0x20 = 0xEF.
		return current & ~mask | value << startBit & mask;
	}
}
