/*
 * Sorts PlayerInfo entries by normalized display name when both carry a nonzero scaled world
 * value, and otherwise hands them to compareFallback; the ascending flag sets the direction by
 * swapping operands. The comparator entry points cast their arguments to PlayerInfo and route
 * through compareStatic, which rethrows any RuntimeException through ClientScript.wrapException.
 * The class also has a reader that fills a NodeTable from a ByteBuffer2 stream. Its scene-load
 * step starts a SceneLoadTask on one call and finishes it on a later call once the task reports
 * done.
 */
package unnamed;

/**
 * Orders PlayerInfo objects by display name when both have a nonzero world;
 * otherwise compareFallback decides.
 */
public class GroupComparator extends AbstractComparator {

	/**
	 * Fixed at construction; true compares first's display name against second's, false compares
	 * second's against first's.
	 */
	final boolean ascending;

	public GroupComparator(boolean ascending) {
		this.ascending = ascending;
	}

	public int compareObjects(Object first, Object second) {
		// Passes the single guard value that compareStatic accepts; any other value throws
		// IllegalStateException whenever both worlds are nonzero.
		return compareStatic(this, (PlayerInfo) first, (PlayerInfo) second, -1938495823);
	}

	public int compareItems(Object first, Object second) {
		return compareStatic(this, (PlayerInfo) first, (PlayerInfo) second, -1938495823);
	}

	public int compareValues(Object first, Object second) {
		return compareStatic(this, (PlayerInfo) first, (PlayerInfo) second, -1938495823);
	}

	/**
	 * Applies the same ordering rule as compareStatic, but without the guard check or the
	 * exception wrapping.
	 */
	int compareByLink(PlayerInfo first, PlayerInfo second) {
		if (first.world * 1683143339 != 0 && second.world * 2127745413 != 0) {
			// Descending order swaps the operands instead of negating the result, so a comparison result
			// of Integer.MIN_VALUE cannot overflow.
			return ascending ? Node2.toDisplayName(first, 214871873).compareNormalized(
					Node2.toDisplayName(second, -823101619), 756292261) : Node2.toDisplayName(second,
					-2109868327).compareNormalized(Node2.toDisplayName(first, -219321175), 592971221);
		}
		return compareFallback(first, second, -895681349);
	}

	/**
	 * Shared comparison behind compare and the wrapper methods. Only the name branch checks that
	 * guard equals the value those callers pass; the fallback branch ignores guard. Any
	 * RuntimeException, such as one from a null player, is rethrown wrapped with this method's
	 * tag.
	 */
	public static int compareStatic(GroupComparator comparator, PlayerInfo first, PlayerInfo second, int guard) {
		if (comparator == null) {
			comparator.compareEntries(first, first, guard);
		}
		try {
			if (first.world * 504337945 != 0 && second.world * 504337945 != 0) {
				if (guard != -1938495823) {
					throw new IllegalStateException();
				}
				return comparator.ascending ? Node2.toDisplayName(first, -1815656244).compareNormalized(
						Node2.toDisplayName(second, 187903700), 1400926562) : Node2.toDisplayName(second,
						685769648).compareNormalized(Node2.toDisplayName(first, 497932757), 1910343261);
			}
			// Reached when either scaled world is zero, so the order then depends entirely on
			// compareFallback.
			return comparator.compareFallback(first, second, -1102222727);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("eg.ab(").append(')').toString());
		}
	}

	/**
	 * Makes the same name-or-fallback decision as compareStatic, with no guard check and no
	 * exception wrapping.
	 */
	public static int compareWith(GroupComparator comparator, PlayerInfo first, PlayerInfo second) {
		return comparator == null ? comparator.compareByLink(first, first) : (first.world * 504337945 != 0 && second.world * 504337945 != 0 ? (comparator.ascending ? Node2
				.toDisplayName(first, -1100152535).compareNormalized(Node2.toDisplayName(second, 2023245295),
						1889871621)
				: Node2.toDisplayName(second, 802457196).compareNormalized(Node2.toDisplayName(first, -444272901),
						1053311376))
				: comparator.compareFallback(first, second, 1827374295));
	}

	int compareLinked(PlayerInfo first, PlayerInfo second) {
		if (first.world * 504337945 != 0 && second.world * 504337945 != 0) {
			return ascending ? Node2.toDisplayName(first, 986154923).compareNormalized(
					Node2.toDisplayName(second, 1065864688), 1192738741) : Node2.toDisplayName(second,
					2116409927).compareNormalized(Node2.toDisplayName(first, 88122154), 1243544592);
		}
		return compareFallback(first, second, -1494375251);
	}

	@Override
	public int compare(Object first, Object second) {
		try {
			// Both arguments are cast to PlayerInfo, so sorting elements of any other type fails
			// inside this try and is rethrown through ClientScript.wrapException.
			return compareStatic(this, (PlayerInfo) first, (PlayerInfo) second, -1938495823);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("eg.compare(").append(')').toString());
		}
	}

	static final int SECONDARY_ORDER = 2;
	public static final int DEFAULT_ORDER = 0;

	/**
	 * Reads an unsigned count byte, then that many entries. Each entry is a flag byte, a key, and
	 * either a string wrapped in Wrapper or a value wrapped in IntValueNode, and it is put into
	 * the table under its key. guard must be negative, or IllegalStateException is thrown.
	 */
	static final NodeTable readTable(ByteBuffer2 source, NodeTable table,
			byte guard) {
		try {
			int count = ByteBuffer2.readUnsignedByte(source, (byte) 1);

			// A given table is filled in place and returned. Only a null table gets a new
			// NodeTable, sized by ResampleMode.nextPowerOfTwo applied to count.
			if (table == null) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}
				int capacity = ResampleMode.nextPowerOfTwo(count, (byte) 40);
				table = new NodeTable(capacity);
			}

			// With a count of zero, nothing more is read and the table comes back unchanged, or
			// empty if it was just created.
			for (int index = 0; index < count; ++index) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}
				// Only a flag byte of exactly 1 reads a string; any other flag value reads an
				// integer value.
				boolean isString = ByteBuffer2.readUnsignedByte(source, (byte) '\001') == 1;
				int key = source.readKey(-1084938479);
				Object node;
				if (isString) {
					if (guard >= 0) {
						throw new IllegalStateException();
					}
					node = new Wrapper(source.readString(1956675142));
				} else {
					node = new IntValueNode(source.readValue((byte) 3));
				}

				table.put((LinkNode2) node, key);
			}

			return table;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("eg.ab(").append(')').toString());
		}
	}

	/**
	 * Drives scene loading across repeated calls. With no task recorded, it builds a SceneLoadTask
	 * for the scene and starts it. With a task present, it finishes the load only once isDone
	 * reports true; until then a call changes nothing, so the caller keeps polling. The assertions
	 * expect client state 25 or 30, sceneLoading set, and the scene being both the top-level scene
	 * and the active dialog.
	 */
	static void loadScene(Scene scene, int guard) {
		int state = ClientHolder2.clientRef.getState();
		if (!client.$assertionsOff && state != 25 && state != 30) {
			throw new AssertionError();
		} else if (!client.$assertionsOff && !client.sceneLoading) {
			throw new AssertionError();
		} else {
			if (client.sceneTask != null) {
				if (client.sceneTask.isDone()) {
					SceneLoadTask finished = client.sceneTask;
					// The task and running flag are cleared before finishSceneTask, so the next
					// load starts from a state with no task recorded.
					client.sceneTask = null;
					client.sceneTaskRunning = false;
					client.finishSceneTask(finished);
					// After this, the sceneLoading precondition checked at the top no longer
					// holds, so a new load must set it before calling again.
					client.sceneLoading = false;
					TextMarkup.activeDialog = null;
				}

			} else {
				SceneLoadTask task = new SceneLoadTask(client.loaderContext, 0, scene, TaskExecutor.obtain(false));
				// Size and level count are copied from the task's settings, replacing whatever the
				// scene held before.
				scene.sizeX = task.settings.sizeX;
				scene.sizeY = task.settings.sizeY;
				scene.levels = task.settings.levels;
				if (!client.$assertionsOff && CharUtil.topLevelScene != scene) {
					throw new AssertionError();
				}

				task.startCycle = CharUtil.topLevelScene.plane * -2066943567;
				if (!client.$assertionsOff && TextMarkup.activeDialog != scene) {
					throw new AssertionError();
				} else if (!client.$assertionsOff && client.sceneTaskRunning) {
					throw new AssertionError();
				} else {
					// Set before the task is stored and started; the assertion just above requires
					// it to be false, so a second task is not started while one is recorded.
					client.sceneTaskRunning = true;
					if (!client.$assertionsOff && client.sceneTask != null) {
						throw new AssertionError();
					}

					client.sceneTask = task;
					task.start();

				}
			}
		}
	}

	/**
	 * Follows the guard rule of compareStatic.
	 */
	int compareEntries(PlayerInfo first, PlayerInfo second, int guard) {
		// Instance form of compareStatic that uses this object's ascending flag, with the same
		// name-or-fallback split and the same exception wrapping.
		try {
			if (first.world * 504337945 != 0 && second.world * 504337945 != 0) {
				if (guard != -1938495823) {
					throw new IllegalStateException();
				}
				return ascending ? Node2.toDisplayName(first, -1815656244).compareNormalized(
						Node2.toDisplayName(second, 187903700), 1400926562) : Node2.toDisplayName(second,
						685769648).compareNormalized(Node2.toDisplayName(first, 497932757), 1910343261);
			}
			return compareFallback(first, second, -1102222727);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("eg.ab(").append(')').toString());
		}
	}

}
