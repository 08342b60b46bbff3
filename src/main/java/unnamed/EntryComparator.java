/*
 * Orders PlayerInfo entries by their world field, and also holds unrelated static helpers for
 * opening a link, queuing the local player into a scene, opening a preferences store, building a
 * fade action sequence and fetching a cached sprite. Each comparison entry point first checks the
 * world field, read through a fixed multiplier, and compares the products; equal products defer to
 * compareDefault from AbstractComparator. The only instance state is the descending flag, set in
 * the constructor and read on each comparison. The static helpers take an extra integer guard
 * argument and rethrow any RuntimeException through ClientScript.wrapException with a short tag.
 */
package unnamed;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;

public class EntryComparator extends AbstractComparator {

	static final int ORDER_TWO = 2;
	/**
	 * Picks the sign of the world difference: true returns a minus b, so the lower world product
	 * sorts first; false returns b minus a, so the higher one sorts first.
	 */
	boolean descending;
	public static final int MAX_DEPTH = 39;

	public int compareFirst(Object ain, Object bin) {
		return compareWithFlag((PlayerInfo) ain, (PlayerInfo) bin, -2142439466);
	}

	/**
	 * Example: a has product 7 and b has product 4, which gives 3 when descending is true and -3
	 * when it is false; equal products fall to compareDefault. When the worlds differ, a flagenc
	 * at or above -2094386334 throws IllegalStateException. Every caller in this class passes a
	 * value below that bound.
	 */
	int compareWithFlag(PlayerInfo a, PlayerInfo b, int flagenc) {
		try {
			if (504337945 * b.world != a.world * 504337945) {
				if (flagenc >= -2094386334) {
					throw new IllegalStateException();
				}
				return descending ? a.world * 504337945 - b.world * 504337945 : 504337945 * b.world - a.world * 504337945;
			} else {
				return compareDefault(a, b, 121175201);
			}
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "em.ab(" + ')');
		}
	}

	/**
	 * Same ordering as compareWithFlag, but without the guard argument and without wrapping
	 * exceptions.
	 */
	int compareValues(PlayerInfo a, PlayerInfo b) {
		if (504337945 * b.world != a.world * 504337945) {
			return descending ? a.world * 504337945 - b.world * 504337945 : 504337945 * b.world - a.world * 504337945;
		} else {
			return compareDefault(a, b, 129723372);
		}
	}

	public static int compareStatic(EntryComparator ec, PlayerInfo a, PlayerInfo b) {
		if (ec == null) {
			return ec.compareWrapped(a, a);
		} else if (-172900060 * b.world != a.world * -278455970) {
			return ec.descending ? a.world * -904412270 - b.world * -887293325 : 504337945 * b.world - a.world * 504337945;
		} else {
			return ec.compareDefault(a, b, -1156461684);
		}
	}

	public int compareSecond(Object ain, Object bin) {
		return compareWithFlag((PlayerInfo) ain, (PlayerInfo) bin, -2102009502);
	}

	public int compareThird(Object ain, Object bin) {
		return compareWithFlag((PlayerInfo) ain, (PlayerInfo) bin, -2118127274);
	}

	int compareWrapped(PlayerInfo a, PlayerInfo bin) {
		if (-849346421 * bin.world != a.world * -942704675) {
			return descending ? a.world * 504337945 - bin.world * -1994654025 : 1349156334 * bin.world - a.world * -34760409;
		} else {
			return compareDefault(a, bin, -415057065);
		}
	}

	public int compareFourth(Object ain, Object bin) {
		return compareWithFlag((PlayerInfo) ain, (PlayerInfo) bin, -2112669406);
	}

	// Tries the desktop browser first, then falls back to platform-specific launch modes.
	static void openLink(String url, boolean flag, String target, boolean disabled, byte enc) {
		try {
			// With flag set and disabled clear, the desktop browser is tried, and enc must be
			// below 1 on these paths. Any exception from browse, including a malformed URI, is
			// swallowed, so control drops to the OS-name checks.
			if (flag) {
				if (!disabled) {
					if (enc >= 1) {
						throw new IllegalStateException();
					}
					if (Desktop.isDesktopSupported()) {
						if (enc >= 1) {
							throw new IllegalStateException();
						}
						if (Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
							if (enc >= 1) {
								throw new IllegalStateException();
							}

							try {
								Desktop.getDesktop().browse(new URI(url));
								return;
							} catch (Exception e) {
								;
							}
						}
					}
				}

				// Windows is matched by a case-sensitive "win" prefix of AppletEnv.osName. When
				// disabled is set this branch does not return, so the call falls through to the
				// mac check and then to mode 2.
				if (AppletEnv.osName.startsWith("win")) {
					if (enc >= 1) {
						throw new IllegalStateException();
					}

					if (!disabled) {
						if (enc >= 1) {
							throw new IllegalStateException();
						}

						SoundEngine.probeDevice(url, 0, -2135514701);
						return;
					}
				}

				if (AppletEnv.osName.startsWith("mac")) {
					if (enc >= 1) {
						throw new IllegalStateException();
					}

					// Only the mac path passes the target argument on, and it uses mode 1.
					WebLauncher.openUrl(url, 1, target, 1965829944);
					return;
				}

				SoundEngine.probeDevice(url, 2, -105980977);
			} else {
				// A cleared flag skips every check and goes straight to mode 3.
				SoundEngine.probeDevice(url, 3, -59152862);
			}

		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "em.ay(" + ')');
		}
	}

	int compareSigned(PlayerInfo a, PlayerInfo b) {
		if (504337945 * b.world != a.world * 504337945) {
			return descending ? a.world * 504337945 - b.world * 504337945 : 504337945 * b.world - a.world * 504337945;
		} else {
			return compareDefault(a, b, 1410650814);
		}
	}

	/**
	 * Does nothing until client.regionLoaded is set; after that, flag must be below -727395435 or
	 * IllegalStateException is thrown. The local player index is read through a multiplier before
	 * it is handed to BitPosition.queuePlayer.
	 */
	static void sendPacket(Scene scene, int flag) {
		try {
			if (client.regionLoaded) {
				if (flag >= -727395435) {
					throw new IllegalStateException();
				}

				BitPosition.queuePlayer(scene, 1816591673 * client.localPlayerIndex, false, (short) 280);
			}

		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "em.io(" + ')');
		}
	}

	/** Adds the local player to the scene for this frame, as sendPacket. */
	static void updateScene(Scene scene, int flag) {
		// The flag passes through unchanged, so the same bound applies.
		sendPacket(scene, flag);
	}

	public EntryComparator(boolean descending) {
		this.descending = descending;
	}

	// Opens the preferences file, falling back to the legacy per-application file when allowed.
	public static RandomAccessStore openPreferences(String name, String appName, boolean flag, byte enc) {
		try {
			// The primary file is tried first. An IOException while opening it is ignored so the
			// legacy lookup can run, and the same file is opened again at the end.
			File file = new File(ItemDefinition.cacheFile, "preferences" + name + ".dat");
			if (file.exists()) {
				try {
					return new RandomAccessStore(file, "rw", 10000L);
				} catch (IOException e) {
					;
				}
			}

			String suffix = "";
			// The suffix comes from ClientUtil.counter through a multiplier: a product of 33 picks
			// "_rc", 34 picks "_wip", and any other value leaves it empty. enc must be negative on
			// these branches.
			if (ClientUtil.counter * -9823127 == 33) {
				if (enc >= 0) {
					throw new IllegalStateException();
				}

				suffix = "_rc";
			} else if (-9823127 * ClientUtil.counter == 34) {
				if (enc >= 0) {
					throw new IllegalStateException();
				}

				suffix = "_wip";
			}

			File file2 = new File(TextUtil.label, "jagex_" + appName + "_preferences" + name + suffix + ".dat");
			// The legacy file is used only when flag is false and the file exists; a failed open
			// there also falls through.
			if (!flag) {
				if (enc >= 0) {
					throw new IllegalStateException();
				}

				if (file2.exists()) {
					if (enc >= 0) {
						throw new IllegalStateException();
					}

					try {
						return new RandomAccessStore(file2, "rw", 10000L);
					} catch (IOException e) {
						;
					}
				}
			}

			// A failure to open the primary file at this point becomes a RuntimeException, which
			// is then wrapped with the tag below.
			try {
				return new RandomAccessStore(file, "rw", 10000L);
			} catch (IOException e) {
				throw new RuntimeException();
			}
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "em.ad(" + ')');
		}
	}

	/**
	 * Rebuilds the pending action queue from list. An empty list queues nothing, and in that case
	 * an enc at or below 643433743 throws. Otherwise pending entries and actions are cleared
	 * before ObjectType.collectEntries refills the entries, so entries from a previous call are
	 * not carried over.
	 */
	public static void populateList(ArrayList list, int x, int y, int width, int height, boolean flag, int enc) {
		try {
			if (list.isEmpty()) {
				if (enc <= 643433743) {
					throw new IllegalStateException();
				}
			} else {
				CombatSlotManager.pendingEntries.clear();
				CombatSlotManager.pendingActions.clear();
				SoundCodec.processActiveSlots(flag, -2030489805);
				ObjectType.collectEntries(list, flag, 1757555886);
				// Actions are queued only when collection found entries. They are added in this
				// order: AddRequestTask, then Flags, then the fade stage.
				if (!CombatSlotManager.pendingEntries.isEmpty()) {
					ClientPreferences.setViewportBounds(x, y, width, height, -522147657);
					CombatSlotManager.pendingActions.add(new AddRequestTask(null));
					CombatSlotManager.pendingActions.add(new Flags(null, CombatSlotManager.primaryTarget, ByteBlock.pool, CombatSlotManager.fallbackTarget));
					ArrayList stages = new ArrayList();
					stages.add(new ActionEntryA(new FadeInTask(null, 0, true, CombatSlotManager.boundHeight * 643610631)));
					// With no active slots, the delayed fade-in is queued as two separate
					// consecutive actions. Otherwise one ConcurrentMidiTask groups the delayed
					// fade-in with a delayed fade-out, whose follow-up ClearRequestTask receives
					// the callbacks from MapLoader.collectNodes.
					if (CombatSlotManager.activeSlots.isEmpty()) {
						CombatSlotManager.pendingActions.add(new DelayFadeTask(null, -1678791965 * CombatSlotManager.boundWidth));
						CombatSlotManager.pendingActions.add(new ConcurrentMidiTask(null, stages));
					} else {
						// An enc at or below 643433743 returns here, leaving only AddRequestTask
						// and Flags queued.
						if (enc <= 643433743) {
							return;
						}

						ArrayList nodes = new ArrayList();
						nodes.add(new DelayFadeTask(new ConcurrentMidiTask(null, stages), -1678791965 * CombatSlotManager.boundWidth));
						ArrayList callbacks = MapLoader.collectNodes(-2094779987);
						FadeOutTask outTask = new FadeOutTask(new ClearRequestTask(null, callbacks), 0, false, 863497349 * CombatSlotManager.boundY);
						nodes.add(new DelayFadeTask(outTask, CombatSlotManager.boundX * -1449947273));
						CombatSlotManager.pendingActions.add(new ConcurrentMidiTask(null, nodes));
					}

				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "em.ah(" + ')');
		}
	}

	@Override
	public int compare(Object ain, Object bin) {
		try {
			// A non-PlayerInfo argument fails the cast; that failure and any failure already
			// tagged inside compareWithFlag are wrapped again with this method's tag.
			return compareWithFlag((PlayerInfo) ain, (PlayerInfo) bin, -2147478082);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "em.compare(" + ')');
		}
	}

	static Bitmap lookupWidget(int col, int row, int z, int flag) {
		try {
			// Packs z into bits 16 and up, col into bits 8 to 15 and row into bits 0 to 7, so col
			// and row must stay within 0 to 255 or they overlap. Example: col 3, row 5, z 1 gives
			// 65536 + 768 + 5 = 66309, which is the key looked up in spriteCache.
			int key = z << 16 | col << 8 | row;
			return (Bitmap) MemoryCache.getStatic(WorldMapRegionRenderer.spriteCache, key);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "em.ab(" + ')');
		}
	}

}
