/*
 * Coordinates song playback through shared static lists: selectedSlots holds the chosen song
 * entries, activeSlots those now playing, pendingEntries those waiting to start, and
 * pendingActions a queue of Tasks. The buildActionList variants clear the queues, call SoundCodec
 * and ObjectType helpers, and, when pendingEntries is then non-empty, queue an add step, a Flags
 * step and the fades. When songs already play, the fade-in of the new songs runs alongside a
 * fade-out and clear of the old ones. runPendingActions drives that queue one cycle at a time. The
 * bound fields hold the timing values read when tasks are queued.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class CombatSlotManager {
	static final int SLOT_LIMIT = 83;
	/**
	 * Entries that passed filterSelectable's archive and length check; the builders clear it
	 * before collecting and queue actions only when it ends up non-empty.
	 */
	public static LinkedList pendingEntries = new LinkedList<>();
	/**
	 * Songs now playing, first one leading; entries may be null, and the update and query methods
	 * skip or remove nulls.
	 */
	public static ArrayList activeSlots = new ArrayList(3);
	/**
	 * The chosen songs; the prepare methods restart these in place and filterSelectable may
	 * replace them.
	 */
	public static ArrayList selectedSlots = new ArrayList(3);
	/**
	 * Only the head task runs, in runPendingActions, and a non-empty queue makes the isReady
	 * checks return true.
	 */
	public static ArrayList pendingActions = new ArrayList();
	public static ArrayList snapshotList = null;
	static final List listeners = new ArrayList();
	// Bounds are stored scaled by an encoding multiplier and decoded on read.
	static int boundX = 0;
	static int boundY = 0;
	static int boundWidth = 0;
	static int boundHeight = 0;
	/**
	 * Passed with fallbackTarget and ByteBlock.pool to each Flags task the builders queue.
	 */
	static Archive primaryTarget;
	static Archive fallbackTarget;

	CombatSlotManager() throws Throwable {
		throw new Error();
	}

	/**
	 * Calls handleFlagged on every listener in insertion order with tag 114; the other notify
	 * methods differ only in the tag. A listener that adds or removes listeners during the loop
	 * makes the ArrayList iterator throw ConcurrentModificationException.
	 */
	public static void notifyListenersPrimary(int value1, int value2) {
		for (Object listener : listeners) {
			((TilePacketHandler) listener).handleFlagged(value1, value2, (byte) 114);
		}

	}

	/**
	 * The contains check keeps each listener once, so a repeat add is ignored and one remove
	 * detaches it; registerListener does the same.
	 */
	public static void addListener(TilePacketHandler listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}

	}

	public static void registerListener(TilePacketHandler listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}

	}

	/**
	 * Removal goes by equals; an absent listener leaves the list unchanged.
	 */
	public static void removeListener(TilePacketHandler listener) {
		listeners.remove(listener);
	}

	public static void unregisterListener(TilePacketHandler listener) {
		listeners.remove(listener);
	}

	/**
	 * x and y feed the delay and FadeOutTask of the fade-out branch, width and height the delay
	 * and FadeInTask of the fade-in. The builders read them when they create their tasks, so a
	 * change affects only actions queued afterwards.
	 */
	static void setBounds(int x, int y, int width, int height) {
		boundX = -1173358009 * x;
		boundY = 291187789 * y;
		boundWidth = -1707021621 * width;
		boundHeight = -1280756297 * height;
	}

	public static void prepareSelectedSlots(Archive archive, int position) {
		// An uncalled copy: its factors are scrambled and nothing calls it.
		if (!selectedSlots.isEmpty()) {
			ArrayList entries = new ArrayList();
			Iterator iter = selectedSlots.iterator();

			while (iter.hasNext()) {
				MidiJingleRequest entry = (MidiJingleRequest) iter.next();
				entry.active = false;
				entry.looping = false;
				entry.muted = false;
				entry.initialized = false;
				entry.stream = archive;
				entry.position = position * 1319156577;
				entry.volume = 0.0F;
				entries.add(entry);
			}

			EntryComparator.populateList(entries, -1449947273 * boundX, boundY * 863497349, boundWidth * -1678791965,
					-493082207 * boundHeight, false, 731574677);
		}
	}

	public static void notifyListenersSecondary(int value1, int value2) {
		for (Object listener : listeners) {
			((TilePacketHandler) listener).handleFlagged(value1, value2, (byte) 85);
		}

	}

	public static void notifyListenersTertiary(int value1, int value2) {
		for (Object listener : listeners) {
			((TilePacketHandler) listener).handleFlagged(value1, value2, (byte) 123);
		}

	}

	/**
	 * True while any action is queued; otherwise reports whether the first active song's
	 * synthesizer is playing, and false when the list is empty, its first entry is null or that
	 * synthesizer is null. isReadyForInput, isReadyForCast and isReadyForUse work the same way.
	 */
	public static boolean isReadyToAct() {
		if (!pendingActions.isEmpty()) {
			return true;
		} else if (!activeSlots.isEmpty() && activeSlots.get(0) != null
				&& ((MidiJingleRequest) activeSlots.get(0)).synthesizer != null) {
			return ((MidiJingleRequest) activeSlots.get(0)).synthesizer.isPlaying(1944648577);
		} else {
			return false;
		}
	}

	/**
	 * An empty entries list returns at once and keeps the current queue. Otherwise both queues are
	 * cleared first, so a build whose collection finds nothing leaves the queue empty and cancels
	 * earlier actions.
	 */
	public static void buildActionList(ArrayList entries, int duration, int fadeDuration, int fadeOffset, int volume,
			boolean groupByArchive) {
		if (!entries.isEmpty()) {
			pendingEntries.clear();
			pendingActions.clear();
			SoundCodec.processActiveSlots(groupByArchive, -2030489805);
			ObjectType.collectEntries(entries, groupByArchive, 1981572382);
			if (!pendingEntries.isEmpty()) {
				ClientPreferences.setViewportBounds(duration, fadeDuration, fadeOffset, volume, 182915653);
				// Queue order is an add step, then Flags, then the fades, each run to completion
				// by runPendingActions before the next starts.
				pendingActions.add(new AddRequestTask(null));
				pendingActions.add(new Flags(null, primaryTarget, ByteBlock.pool, fallbackTarget));
				ArrayList actions = new ArrayList();
				actions.add(new ActionEntryA(new FadeInTask(null, 0, true, 643610631 * boundHeight)));
				// With songs playing, one concurrent task runs two delayed branches together: the
				// fade-in of the new songs after the width delay, and the fade-out and clearing of
				// the nodes from MapLoader.collectNodes after the x delay.
				if (!activeSlots.isEmpty()) {
					ArrayList delayedActions = new ArrayList();
					delayedActions.add(new DelayFadeTask(new ConcurrentMidiTask(null, actions), -1678791965 * boundWidth));
					delayedActions
							.add(new DelayFadeTask(new FadeOutTask(new ClearRequestTask(null,
									MapLoader.collectNodes(-2094779987)), 0, false, boundY * 863497349),
									-1449947273 * boundX));
					pendingActions.add(new ConcurrentMidiTask(null, delayedActions));
				} else {
					// With nothing playing there is nothing to fade out, so the queue just waits
					// the width delay and then fades in.
					pendingActions.add(new DelayFadeTask(null, -1678791965 * boundWidth));
					pendingActions.add(new ConcurrentMidiTask(null, actions));
				}

			}
		}
	}

	/**
	 * clearAll only calls Display2.refreshDisplay. Otherwise each entry lives through two calls:
	 * the first marks it initialized, the next lowers a positive playState, stops and mutes its
	 * synthesizer and removes it, while nulls go at once. For [a new, null, b initialized] one
	 * call leaves [a], now marked. refreshSlots and cleanupSlots work the same way.
	 */
	static void updateSlots(boolean clearAll) {
		if (clearAll) {
			Display2.refreshDisplay(-149112310);
		} else {
			for (int i = 0; i < activeSlots.size(); ++i) {
				MidiJingleRequest entry = (MidiJingleRequest) activeSlots.get(i);
				if (null == entry) {
					activeSlots.remove(i);
					// Stepping i back after a removal visits the entry that shifted into this
					// index.
					--i;
				} else if (entry.initialized) {
					if (entry.synthesizer.playState * -1404012883 > 0) {
						entry.synthesizer.playState -= -192258779;
					}

					entry.synthesizer.reset(-1794716629);
					entry.synthesizer.stopVoices(-1175022688);
					entry.synthesizer.setVolume(0, 584120926);
					activeSlots.remove(i);
					--i;
				} else {
					entry.initialized = true;
				}
			}

		}
	}

	public static boolean hasSelection() {
		return !selectedSlots.isEmpty();
	}

	public static void buildActionListWithSpell(ArrayList entries, int duration, int fadeDuration, int fadeOffset,
			int volume, boolean groupByArchive) {
		// An uncalled copy: its factors are scrambled and nothing calls it.
		if (!entries.isEmpty()) {
			pendingEntries.clear();
			pendingActions.clear();
			SoundCodec.processActiveSlots(groupByArchive, -2030489805);
			ObjectType.collectEntries(entries, groupByArchive, 2027765967);
			if (!pendingEntries.isEmpty()) {
				ClientPreferences.setViewportBounds(duration, fadeDuration, fadeOffset, volume, 236677275);
				pendingActions.add(new AddRequestTask(null));
				pendingActions.add(new Flags(null, primaryTarget, ByteBlock.pool, fallbackTarget));
				ArrayList actions = new ArrayList();
				actions.add(new ActionEntryA(new FadeInTask(null, 0, true, boundHeight * 2013158541)));
				if (!activeSlots.isEmpty()) {
					ArrayList delayedActions = new ArrayList();
					delayedActions.add(
							new DelayFadeTask(new ConcurrentMidiTask(null, actions), boundWidth * -1790618312));
					ArrayList nodes = MapLoader.collectNodes(-2094779987);
					delayedActions.add(new DelayFadeTask(
							new FadeOutTask(new ClearRequestTask(null, nodes), 0, false, boundY * 863497349),
							-1449947273 * boundX));
					pendingActions.add(new ConcurrentMidiTask(null, delayedActions));
				} else {
					pendingActions.add(new DelayFadeTask(null, boundWidth * 1118627586));
					pendingActions.add(new ConcurrentMidiTask(null, actions));
				}

			}
		}
	}

	/**
	 * Writes the value into every non-null active entry's position, but sets the synthesizer
	 * volume and the recorded float volume only for the first entry, and only when it is playing
	 * and not muted. An empty list does nothing.
	 */
	public static void updateFirstSlot(int volume) {
		if (!activeSlots.isEmpty()) {
			Iterator iter = activeSlots.iterator();

			while (iter.hasNext()) {
				MidiJingleRequest entry = (MidiJingleRequest) iter.next();
				if (entry != null) {
					entry.position = volume * 1319156577;
				}
			}

			MidiJingleRequest first = (MidiJingleRequest) activeSlots.get(0);
			if (null != first && null != first.synthesizer && first.synthesizer.isPlaying(779581088) && !first.muted) {
				first.synthesizer.setVolume(volume, -530240730);
				first.volume = (float) volume;
			}
		}

	}

	/**
	 * Returns a new list holding the same entry objects, so clearing activeSlots later leaves it
	 * intact, which stopMusic relies on. An empty list gives an empty copy; the other snapshot
	 * methods below work the same way.
	 */
	static ArrayList copyActiveSlots() {
		ArrayList copy = new ArrayList();
		Iterator iter = activeSlots.iterator();

		while (iter.hasNext()) {
			MidiJingleRequest entry = (MidiJingleRequest) iter.next();
			copy.add(entry);
		}

		return copy;
	}

	public static boolean isReadyForInput() {
		if (!pendingActions.isEmpty()) {
			return true;
		} else if (!activeSlots.isEmpty() && activeSlots.get(0) != null
				&& ((MidiJingleRequest) activeSlots.get(0)).synthesizer != null) {
			return ((MidiJingleRequest) activeSlots.get(0)).synthesizer.isPlaying(1419992239);
		} else {
			return false;
		}
	}

	public static boolean isReadyForCast() {
		if (!pendingActions.isEmpty()) {
			return true;
		} else if (!activeSlots.isEmpty() && activeSlots.get(0) != null
				&& ((MidiJingleRequest) activeSlots.get(0)).synthesizer != null) {
			return ((MidiJingleRequest) activeSlots.get(0)).synthesizer.isPlaying(1950387965);
		} else {
			return false;
		}
	}

	/**
	 * Acts only when the first two active songs exist and both play; it then queues SwapSongTask
	 * and a concurrent pair of delayed fades after any earlier actions. A null synthesizer here
	 * throws NullPointerException, and selectedSlots must hold two entries or get(1) throws
	 * IndexOutOfBoundsException.
	 */
	public static void swapFirstTwoSlots(int duration, int fadeDuration, int fadeOffset, int volume) {
		// An uncalled copy: its factors are scrambled and nothing calls it.
		if (activeSlots.size() > 1 && activeSlots.get(0) != null
				&& ((MidiJingleRequest) activeSlots.get(0)).synthesizer.isPlaying(1963865870)
				&& activeSlots.get(1) != null
				&& ((MidiJingleRequest) activeSlots.get(1)).synthesizer.isPlaying(1157162120)) {
			ClientPreferences.setViewportBounds(duration, fadeDuration, fadeOffset, volume, 1318390260);
			pendingActions.add(new SwapSongTask(null));
			ArrayList swapActions = new ArrayList();
			swapActions.add(new DelayFadeTask(new FadeInTask(null, 1, false, boundHeight * 643610631),
					-1872049607 * boundWidth));
			swapActions.add(new DelayFadeTask(new FadeOutTask(null, 0, false, boundY * 1500310851),
					753960994 * boundX));
			pendingActions.add(new ConcurrentMidiTask(null, swapActions));
			if (selectedSlots.get(0) != null && selectedSlots.get(1) != null) {
				MidiJingleRequest temp = (MidiJingleRequest) selectedSlots.get(0);
				selectedSlots.set(0, activeSlots.get(1));
				selectedSlots.set(1, temp);
			}
		}

	}

	/**
	 * Same steps as swapFirstTwoSlots.
	 */
	public static void swapSelectedSlots(int duration, int fadeDuration, int fadeOffset, int volume) {
		// An uncalled copy: its factors are scrambled and nothing calls it.
		if (activeSlots.size() > 1 && activeSlots.get(0) != null
				&& ((MidiJingleRequest) activeSlots.get(0)).synthesizer.isPlaying(1478235245)
				&& activeSlots.get(1) != null
				&& ((MidiJingleRequest) activeSlots.get(1)).synthesizer.isPlaying(1064122904)) {
			ClientPreferences.setViewportBounds(duration, fadeDuration, fadeOffset, volume, 1095130791);
			pendingActions.add(new SwapSongTask(null));
			ArrayList swapActions = new ArrayList();
			swapActions.add(new DelayFadeTask(new FadeInTask(null, 1, false, boundHeight * 1622356731),
					-1678791965 * boundWidth));
			swapActions.add(new DelayFadeTask(new FadeOutTask(null, 0, false, boundY * 1079739229),
					-1980389580 * boundX));
			pendingActions.add(new ConcurrentMidiTask(null, swapActions));
			if (selectedSlots.get(0) != null && selectedSlots.get(1) != null) {
				MidiJingleRequest temp = (MidiJingleRequest) selectedSlots.get(0);
				selectedSlots.set(0, activeSlots.get(1));
				selectedSlots.set(1, temp);
			}
		}

	}

	/**
	 * Only the first selected entry is compared; an empty selection or a null first entry gives
	 * false.
	 */
	public static boolean isSelectedSlot(int archiveId) {
		if (!selectedSlots.isEmpty()) {
			MidiJingleRequest first = (MidiJingleRequest) selectedSlots.get(0);
			return null != first && archiveId == 1034270059 * first.archiveId;
		} else {
			return false;
		}
	}

	/**
	 * Unlike updateSlots, stops every song at once: each non-null entry is reset, muted, given
	 * playState 0 and reported through NetworkSender.sendRemove with its archive id and length
	 * before the list is cleared. A null synthesizer throws NullPointerException before the clear
	 * is reached.
	 */
	public static void clearActiveSlots() {
		Iterator iter = activeSlots.iterator();

		while (iter.hasNext()) {
			MidiJingleRequest entry = (MidiJingleRequest) iter.next();
			if (null != entry) {
				entry.synthesizer.reset(-1026921123);
				entry.synthesizer.stopVoices(-1175022688);
				entry.synthesizer.setVolume(0, 1133319955);
				entry.synthesizer.playState = 0;
				NetworkSender.sendRemove(entry.archiveId * 1034270059, 678027195 * entry.length, 2040581559);
			}
		}

		activeSlots.clear();
	}

	public static void removeListenerDetached(TilePacketHandler listener) {
		listeners.remove(listener);
	}

	/**
	 * Drops the selection only; songs already playing keep playing. resetSelection does the same.
	 */
	public static void clearSelectedSlots() {
		selectedSlots.clear();
	}

	public static void resetSelection() {
		selectedSlots.clear();
	}

	/**
	 * Resets each selected entry in place, not a copy, to inactive, unlooped, unmuted and
	 * uninitialised at zero volume, points it at archive with the given position, and hands the
	 * list to EntryComparator.populateList with the stored timing values. An empty selection does
	 * nothing, and a null entry fails on the first field write.
	 */
	public static void prepareSelectedSlotsAlt(Archive archive, int position) {
		if (!selectedSlots.isEmpty()) {
			ArrayList entries = new ArrayList();
			Iterator iter = selectedSlots.iterator();

			while (iter.hasNext()) {
				MidiJingleRequest entry = (MidiJingleRequest) iter.next();
				entry.active = false;
				entry.looping = false;
				entry.muted = false;
				entry.initialized = false;
				entry.stream = archive;
				entry.position = position * 1319156577;
				entry.volume = 0.0F;
				entries.add(entry);
			}

			EntryComparator.populateList(entries, -1449947273 * boundX, boundY * 863497349, boundWidth * -1678791965,
					boundHeight * 643610631, false, 1826157827);
		}
	}

	/**
	 * Same as prepareSelectedSlotsAlt; only the last argument to populateList differs.
	 */
	public static void prepareSelectedSlotsSecond(Archive archive, int position) {
		if (!selectedSlots.isEmpty()) {
			ArrayList entries = new ArrayList();
			Iterator iter = selectedSlots.iterator();

			while (iter.hasNext()) {
				MidiJingleRequest entry = (MidiJingleRequest) iter.next();
				entry.active = false;
				entry.looping = false;
				entry.muted = false;
				entry.initialized = false;
				entry.stream = archive;
				entry.position = position * 1319156577;
				entry.volume = 0.0F;
				entries.add(entry);
			}

			EntryComparator.populateList(entries, -1449947273 * boundX, boundY * 863497349, boundWidth * -1678791965,
					boundHeight * 643610631, false, 848817067);
		}
	}

	public static void dropListener(TilePacketHandler listener) {
		listeners.remove(listener);
	}

	/**
	 * Same as prepareSelectedSlotsAlt; only the last argument to populateList differs.
	 */
	public static void prepareSelectedSlotsThird(Archive archive, int position) {
		if (!selectedSlots.isEmpty()) {
			ArrayList entries = new ArrayList();
			Iterator iter = selectedSlots.iterator();

			while (iter.hasNext()) {
				MidiJingleRequest entry = (MidiJingleRequest) iter.next();
				entry.active = false;
				entry.looping = false;
				entry.muted = false;
				entry.initialized = false;
				entry.stream = archive;
				entry.position = position * 1319156577;
				entry.volume = 0.0F;
				entries.add(entry);
			}

			EntryComparator.populateList(entries, -1449947273 * boundX, boundY * 863497349, boundWidth * -1678791965,
					boundHeight * 643610631, false, 2046441812);
		}
	}

	/**
	 * With groupByArchive false the selection is replaced by the valid entries; with true it is
	 * kept, and valid entries are only appended to pendingEntries, which is not cleared here. For
	 * A (archive 5, length 3) and B (archive -1) with false, the selection becomes [A] and A is
	 * added to pendingEntries.
	 */
	static void filterSelectable(ArrayList entries, boolean groupByArchive) {
		if (!groupByArchive) {
			selectedSlots.clear();
		}

		Iterator iter = entries.iterator();

		while (iter.hasNext()) {
			MidiJingleRequest entry = (MidiJingleRequest) iter.next();
			// Only entries with a valid archive and length are queued
			if (1034270059 * entry.archiveId != -1 && entry.length * 678027195 != -1) {
				if (!groupByArchive) {
					selectedSlots.add(entry);
				}

				pendingEntries.add(entry);
			}
		}

	}

	/**
	 * Stores the four values the same way as setBounds.
	 */
	static void applyBounds(int x, int y, int width, int height) {
		boundX = -1173358009 * x;
		boundY = 291187789 * y;
		boundWidth = -1707021621 * width;
		boundHeight = -1280756297 * height;
	}

	static void assignBounds(int x, int y, int width, int height) {
		boundX = 552694087 * x;
		boundY = 959126324 * y;
		boundWidth = 1104320276 * width;
		boundHeight = -1280756297 * height;
	}

	/**
	 * Same steps and queue layout as buildActionList.
	 */
	public static void buildActionListSimple(ArrayList entries, int duration, int fadeDuration, int fadeOffset,
			int volume, boolean groupByArchive) {
		if (!entries.isEmpty()) {
			pendingEntries.clear();
			pendingActions.clear();
			SoundCodec.processActiveSlots(groupByArchive, -2030489805);
			ObjectType.collectEntries(entries, groupByArchive, 1998681479);
			if (!pendingEntries.isEmpty()) {
				ClientPreferences.setViewportBounds(duration, fadeDuration, fadeOffset, volume, -1690511265);
				pendingActions.add(new AddRequestTask(null));
				pendingActions.add(new Flags(null, primaryTarget, ByteBlock.pool, fallbackTarget));
				ArrayList actions = new ArrayList();
				actions.add(new ActionEntryA(new FadeInTask(null, 0, true, 643610631 * boundHeight)));
				if (!activeSlots.isEmpty()) {
					ArrayList delayedActions = new ArrayList();
					delayedActions.add(new DelayFadeTask(new ConcurrentMidiTask(null, actions), -1678791965 * boundWidth));
					delayedActions
							.add(new DelayFadeTask(new FadeOutTask(new ClearRequestTask(null,
									MapLoader.collectNodes(-2094779987)), 0, false, boundY * 863497349),
									-1449947273 * boundX));
					pendingActions.add(new ConcurrentMidiTask(null, delayedActions));
				} else {
					pendingActions.add(new DelayFadeTask(null, -1678791965 * boundWidth));
					pendingActions.add(new ConcurrentMidiTask(null, actions));
				}

			}
		}
	}

	/**
	 * Stores the four values the same way as setBounds.
	 */
	static void updateBounds(int x, int y, int width, int height) {
		boundX = -1173358009 * x;
		boundY = 291187789 * y;
		boundWidth = -1707021621 * width;
		boundHeight = -1280756297 * height;
	}

	static ArrayList snapshotActiveSlots() {
		ArrayList copy = new ArrayList();
		Iterator iter = activeSlots.iterator();

		while (iter.hasNext()) {
			MidiJingleRequest entry = (MidiJingleRequest) iter.next();
			copy.add(entry);
		}

		return copy;
	}

	static ArrayList cloneActiveSlots() {
		ArrayList copy = new ArrayList();
		Iterator iter = activeSlots.iterator();

		while (iter.hasNext()) {
			MidiJingleRequest entry = (MidiJingleRequest) iter.next();
			copy.add(entry);
		}

		return copy;
	}

	public static void notifyListenersQuaternary(int value1, int value2) {
		for (Object listener : listeners) {
			((TilePacketHandler) listener).handleFlagged(value1, value2, (byte) 14);
		}

	}

	static ArrayList listActiveSlots() {
		ArrayList copy = new ArrayList();
		Iterator iter = activeSlots.iterator();

		while (iter.hasNext()) {
			MidiJingleRequest entry = (MidiJingleRequest) iter.next();
			copy.add(entry);
		}

		return copy;
	}

	static ArrayList collectActiveSlots() {
		ArrayList copy = new ArrayList();
		Iterator iter = activeSlots.iterator();

		while (iter.hasNext()) {
			MidiJingleRequest entry = (MidiJingleRequest) iter.next();
			copy.add(entry);
		}

		return copy;
	}

	static ArrayList gatherActiveSlots() {
		ArrayList copy = new ArrayList();
		Iterator iter = activeSlots.iterator();

		while (iter.hasNext()) {
			MidiJingleRequest entry = (MidiJingleRequest) iter.next();
			copy.add(entry);
		}

		return copy;
	}

	/**
	 * Copies the references from slots into the existing selection list, so later changes to slots
	 * do not reach it. It then forwards the four timing values to
	 * ClientPreferences.setViewportBounds. A null slots list throws NullPointerException after the
	 * selection is already cleared.
	 */
	public static void setSelectedSlots(ArrayList slots, int duration, int fadeDuration, int fadeOffset, int volume) {
		selectedSlots.clear();
		selectedSlots.addAll(slots);
		ClientPreferences.setViewportBounds(duration, fadeDuration, fadeOffset, volume, 1430399720);
	}

	public static boolean hasSelectedSlots() {
		return !selectedSlots.isEmpty();
	}

	static void refreshSlots(boolean clearAll) {
		if (clearAll) {
			Display2.refreshDisplay(2104489283);
		} else {
			for (int i = 0; i < activeSlots.size(); ++i) {
				MidiJingleRequest entry = (MidiJingleRequest) activeSlots.get(i);
				if (null == entry) {
					activeSlots.remove(i);
					--i;
				} else if (entry.initialized) {
					if (entry.synthesizer.playState * -1404012883 > 0) {
						entry.synthesizer.playState -= -192258779;
					}

					entry.synthesizer.reset(-1778017031);
					entry.synthesizer.stopVoices(-1175022688);
					entry.synthesizer.setVolume(0, -1622474803);
					activeSlots.remove(i);
					--i;
				} else {
					entry.initialized = true;
				}
			}

		}
	}

	public static boolean isReadyForUse() {
		if (!pendingActions.isEmpty()) {
			return true;
		} else if (!activeSlots.isEmpty() && activeSlots.get(0) != null
				&& ((MidiJingleRequest) activeSlots.get(0)).synthesizer != null) {
			return ((MidiJingleRequest) activeSlots.get(0)).synthesizer.isPlaying(1626287086);
		} else {
			return false;
		}
	}

	static void cleanupSlots(boolean clearAll) {
		if (clearAll) {
			Display2.refreshDisplay(976428209);
		} else {
			for (int i = 0; i < activeSlots.size(); ++i) {
				MidiJingleRequest entry = (MidiJingleRequest) activeSlots.get(i);
				if (null == entry) {
					activeSlots.remove(i);
					--i;
				} else if (entry.initialized) {
					if (entry.synthesizer.playState * -1404012883 > 0) {
						entry.synthesizer.playState -= -192258779;
					}

					entry.synthesizer.reset(-1430941545);
					entry.synthesizer.stopVoices(-1175022688);
					entry.synthesizer.setVolume(0, 476364362);
					activeSlots.remove(i);
					--i;
				} else {
					entry.initialized = true;
				}
			}

		}
	}

	/**
	 * Runs the queued actions, one step a cycle: a task that completes gives its place to the
	 * task it was built with, so a chain runs in order, and the next task starts in the same
	 * cycle. A task that finishes with an error drops the whole queue.
	 */
	static void runPendingActions() {
		while (!pendingActions.isEmpty()) {
			Task task = (Task) pendingActions.get(0);
			// A null head is dropped and the next task is tried in the same call.
			if (task == null) {
				pendingActions.remove(0);
				continue;
			}
			// A task still in progress keeps the head place, and the loop stops until the next
			// call.
			if (!task.advance(0)) {
				return;
			}
			if (task.isFinished((byte) 0)) {
				pendingActions.clear();
				return;
			}
			// The follow-on task takes slot 0 and runs in this same loop, so a delay wrapping a
			// fade starts the fade as soon as the delay ends. A task with no follow-on is removed
			// and the next queued task starts.
			Task next = task.next(0);
			if (next != null) {
				pendingActions.set(0, next);
			} else {
				pendingActions.remove(0);
			}
		}
	}

	/**
	 * Fades out the first playing song over fadeDuration cycles, starting after delay cycles, and
	 * then stops and drops every song that plays now. The selection stays, so the songs can be
	 * played again.
	 */
	static void stopMusic(int fadeDuration, int delay, int guard) {
		pendingEntries.clear();
		pendingActions.clear();
		if (!activeSlots.isEmpty()) {
			// The copy fixes which songs ClearRequestTask stops even if activeSlots changes
			// meanwhile. With nothing playing nothing is queued, yet both queues are still
			// cleared, which cancels any queued build.
			pendingActions.add(new DelayFadeTask(new FadeOutTask(new ClearRequestTask(null, copyActiveSlots()), 0, false, fadeDuration), delay));
		}
	}
}
