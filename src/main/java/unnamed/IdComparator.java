/*
 * Sorts PlayerInfo entries by their scaled position values, subtracting one from the other in the
 * direction the ascending flag chooses. compare casts its arguments and delegates to compareIds,
 * rethrowing any RuntimeException through ClientScript.wrapException, while the other comparison
 * methods call compareIds directly. The class also builds ResourceLoader2 instances for an archive
 * index and feeds player positions into client.pointTracker.
 */
package unnamed;

import java.util.Comparator;
import java.util.Iterator;

/**
 * Orders PlayerInfo objects by position, ascending or descending.
 */
public class IdComparator implements Comparator {

	/**
	 * Chosen at construction; true yields first minus second, false yields second minus first.
	 */
	final boolean ascending;

	@Override
	public int compare(Object first, Object second) {
		try {
			return this.compareIds((PlayerInfo) first, (PlayerInfo) second, -232025448);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("eh.compare(").append(')').toString());
		}
	}

	public int compareUnwrapped(Object first, Object second) {
		return this.compareIds((PlayerInfo) first, (PlayerInfo) second, 655226019);
	}

	public int compareLoose(Object first, Object second) {
		return this.compareIds((PlayerInfo) first, (PlayerInfo) second, -1809497199);
	}

	public boolean equalsIdentity(Object other) {
		return super.equals(other);
	}

	public int compareStable(Object first, Object second) {
		return this.compareIds((PlayerInfo) first, (PlayerInfo) second, -1142462525);
	}

	public IdComparator(boolean ascending) {
		this.ascending = ascending;
	}

	int compareAlt(PlayerInfo first, PlayerInfo second) {
		return ascending ? first.position * -593872483 - second.position * -2133670385
				: second.position * 546785203 - first.position * -1357172093;
	}

	@Override
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("eh.equals(").append(')').toString());
		}
	}

	int compareAltB(PlayerInfo first, PlayerInfo second) {
		return ascending ? first.position * -2133670385 - second.position * -2133670385
				: second.position * -2133670385 - first.position * 1527004707;
	}

	int compareIds(PlayerInfo first, PlayerInfo second, int guard) {
		try {
			// guard is ignored. For example, with ascending set, scaled positions 3 and 7 give 3 -
			// 7 = -4, so first sorts before second; descending gives 7 - 3 = 4.
			return ascending ? first.position * -2133670385 - second.position * -2133670385
					: second.position * -2133670385 - first.position * -2133670385;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("eh.ab(").append(')').toString());
		}
	}

	/**
	 * Static entry that bypasses compare's exception wrapping; the casts happen in the argument
	 * list of compareIds.
	 */
	public static int compareStatic(IdComparator comparator, Object first, Object second) {
		return comparator == null ? comparator.compare(first, first)
				: comparator.compareIds((PlayerInfo) first, (PlayerInfo) second, -1292563753);
	}

	static final int ENTRY_LIMIT = 27;
	static final int RETRY_LIMIT = 5;
	static final int SIGNED_MARKER = -117;
	static final int BIT_SHIFT = 8;

	/**
	 * Builds a ResourceLoader2 for the archive index, passing the four flags through in order
	 * followed by false. A local ArchiveGroup backed by NetworkSender.dataStore is created only
	 * when dataStore is set; otherwise the loader receives null for it. In that branch a guard of
	 * 896168241 throws IllegalStateException.
	 */
	static ResourceLoader2 createSceneTile(int index,
			boolean checkCrc, boolean loadAll, boolean highPriority,
			boolean keepLoaded, int guard) {
		try {
			ArchiveGroup group = null;
			if (NetworkSender.dataStore != null) {
				if (guard == 896168241) {
					throw new IllegalStateException();
				}
				group = new ArchiveGroup(index, NetworkSender.dataStore,
						ModeConstants.indexFiles[index], 1000000);
			}

			return new ResourceLoader2(group, SessionCache.archiveGroup, RestRequest.sharedStream, index, checkCrc, loadAll,
					highPriority, keepLoaded, false);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("eh.hi(").append(')').toString());
		}
	}

	/**
	 * Guard must be below 3. This records the current cycle, resets the tracker, then adds one
	 * point per player. Each point is the base coordinate plus the scaled local coordinate shifted
	 * right 7 bits, so a local value of 640 adds 5.
	 */
	static void sendEntityUpdates(byte guard) {
		try {
			if (null != client.pointTracker) {
				if (guard >= 3) {
					throw new IllegalStateException();
				}
				client.trackCycle = -1663098345 * client.cycle;
				// The reset happens before the loop, so the tracker holds only the points added by
				// this call.
				client.pointTracker.resetPointsIndexed(-2131627858);
				Iterator iterator = ObjectDefinition4.topLevelScene.players.iterator();

				while (iterator.hasNext()) {
					if (guard >= 3) {
						return;
					}

					ActorState entity = (ActorState) iterator.next();
					client.pointTracker.addPointChecked(
							-1427471673 * ObjectDefinition4.topLevelScene.baseX + (406046155
											* entity.x >> 7), 1397534037
											* ObjectDefinition4.topLevelScene.baseY + (413352991
											* entity.y >> 7), (byte) 44);
				}
			}
			return;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("eh.or(").append(')').toString());
		}
	}

	static final int DEFAULT_INDEX = 0;
	public static final int PROTOCOL_ID = 1010;
}
