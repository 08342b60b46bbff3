/*
 * Holds a small record tied to an owning MapElement, plus two static helpers: a hash over a search
 * state's end tile, and a full reset of the client's session state. resetState works through
 * timers, connection buffers and tokens, login counters, variable arrays, open interfaces, the
 * player's look, slots, highlights and markers, and scroll positions, clearing each one in turn.
 * When the connection has a cipher, it also queues a window-state packet. Every open interface is
 * passed to clearPlayerState before the interface table is replaced with an empty one, so none of
 * them is dropped without being cleared.
 */
package unnamed;

import java.util.Arrays;

public final class RegionState {
	int offsetX;
	int count;
	int flags;
	int limit;
	final MapElement owner;
	static final int TILE_LIMIT = 6;

	/**
	 * Stores the owner; the int fields start at zero until other code sets them.
	 */
	RegionState(MapElement owner) {
		this.owner = owner;
	}

	/**
	 * Scales the search state's end tile packed into one int by a fixed multiplier. The int
	 * product wraps on overflow rather than failing.
	 */
	public static int computeHash(ByteUtil byteUtil) {
		// endX goes into the upper bits and endY is ORed into the low 16. A negative endY
		// sign-extends over endX's bits, so two tiles only give distinct inputs while endY stays
		// within 0 to 65535.
		return 1076430147 * (byteUtil.endX << 16 | byteUtil.endY);
	}

	// Clears the client's session, interface and connection state and reports the window mode to the server.
	static void resetState(byte guard) {
		try {
			client.resetTimestamp = -8090040827877816431L;
			if(null != WebLauncher.appletBridge) {
				if(guard == 1) {
					throw new IllegalStateException();
				}

				WebLauncher.appletBridge.sampleCount = 0;
			}

			TextEditor.sharedFlag = true;
			client.redrawPending = true;
			client.idleTimer = 6203848867893969049L;
			ReflectionBridge.bridgeHolder = new LinkedNodeList();
			// Empties the connection's queue, buffered size, read position and the four cached
			// tokens, so that bytes from the ended session are not parsed as part of the next one.
			client.connection.clearQueue(-2129293349);
			client.connection.bufferedSize = 0;
			client.connection.inputBuffer.position = 0;
			client.connection.currentToken = null;
			client.connection.previousToken = null;
			client.connection.olderToken = null;
			client.connection.pendingToken = null;
			client.connection.packetSize = 0;
			client.connection.idleTicks = 0;
			client.loginStep = 0;
			client.loginRetries = 0;
			client.loginTimeout = 0;
			SystemRegistry.flushState(1131849972);
			LightSums.setLevel(0, 1217982097);
			NodeRegistry.groups.clear();
			NodeRegistry.cache.clearEntries();
			NodeRegistry.sentinel.clear();
			NodeRegistry.ticker = 0;
			client.selectedIndex = 0;
			client.tabSelected = false;
			client.flashCycles = 0;
			client.clearMenu(-1);
			client.hintType = 0;
			client.hintTarget = 0;
			client.activeOverlay = null;
			client.overlayTimer = 0;
			client.focusedIndex = 875706221;
			client.cursorState = 0;
			client.cursorCycle = 0;
			client.currentPriority = Priority2.LEVEL_THREE;
			client.defaultPriority = Priority2.LEVEL_THREE;
			client.messageLog.clearAll(1227395793);
			client.currentSceneId = 865206605;
			client.socialState.resetAllState(-615453800);
			ArchiveCache.socialManager.resetAllState(-74950932);
			if(-894369249 * ScriptRunner2.ticks > 5000 && guard == 1) {
				throw new IllegalStateException();
			}

			// Bulk mode zeroes both value arrays outright and skips refreshVariable. Otherwise
			// only indices that LoginScreen.lookup resolves are zeroed, and each is refreshed one by
			// one.
			if(client.bulkReset) {
				if(guard == 1) {
					throw new IllegalStateException();
				}

				Arrays.fill(BitMasks.primaryValues, 0);
				Arrays.fill(BitMasks.secondaryValues, 0);
			} else {
				// Runs over the same scaled count that the earlier check compares with 5000.
				// Indices that lookup does not resolve keep their values.
				for(int index = 0; index < ScriptRunner2.ticks * -894369249; ++index) {
					if(guard == 1) {
						return;
					}

					if(LoginScreen.lookup(index, 1646293372) != null) {
						if(guard == 1) {
							return;
						}

						BitMasks.primaryValues[index] = 0;
						BitMasks.secondaryValues[index] = 0;
						client.refreshVariable(index);
					}
				}
			}

			// Drops only the entries the store does not persist, and only when a pool exists.
			if(CacheManager.pool != null) {
				if(guard == 1) {
					throw new IllegalStateException();
				}

				VarClientStore.removeNonPersistedStatic(CacheManager.pool, -235049923);
			}

			client.followerIndex = -602256903;
			// A scaled root id of -1 means no root interface, so there is nothing to release.
			if(client.rootInterfaceId * 2020975375 != -1) {
				CharUtil.pool.release(client.rootInterfaceId * 2020975375, (byte)6);
			}

			// Each open interface is cleared here, while the old table is still reachable. The new
			// eight-bucket table below would otherwise lose them.
			for(WidgetData widget = (WidgetData)client.openInterfaces.rewindFirst(); null != widget; widget = (WidgetData)client.openInterfaces.nextNode()) {
				if(guard == 1) {
					throw new IllegalStateException();
				}

				ScriptRunner.clearPlayerState(widget, true, -295716124);
			}

			client.rootInterfaceId = 1029510161;
			client.openInterfaces = new NodeHashTable2(8);
			client.rootComponents = null;
			SystemRegistry.flushState(815612171);
			// Resets the look to no equipment, with all five colour values at zero.
			client.playerLook.setEquipment(null, null, new int[]{0, 0, 0, 0, 0}, 0, -1, 2113367265);

			for(int slot = 0; slot < 8; ++slot) {
				if(guard == 1) {
					throw new IllegalStateException();
				}

				client.slotTargets[slot] = null;
				client.resetSlot(slot);
				client.slotActive[slot] = false;
			}

			ItemContainerStore.containers = new NodeHashTable2(32);
			client.interfacesDirty = true;

			// Marks every one of the 100 root entries dirty so that all of them are redrawn.
			for(int i = 0; i < 100; ++i) {
				if(guard == 1) {
					return;
				}

				client.rootDirty[i] = true;
			}

			if(null != client.connection) {
				if(guard == 1) {
					throw new IllegalStateException();
				}

				// Without a cipher, no window-state packet is built, so the server is not told the
				// mode.
				if(client.connection.cipher == null) {
					if(guard == 1) {
						return;
					}
				} else {
					Packet packet = TextureSize.createEntry(PacketType.WINDOW_STATE, client.connection.cipher, (byte)97);
					// The payload is the window mode as an int, then the canvas width and
					// lastSwapCount as shorts, written in that order.
					packet.buffer.writeInt(LocSpawn.getWindowMode(2005143788), -1442345100);
					packet.buffer.writeShort(107929487 * client.canvasWidth, (byte) -63);
					packet.buffer.writeShort(2099695683 * SwapSongTask.lastSwapCount, (byte) -79);
					client.connection.queuePacket(packet, 890088631);
				}
			}

			BackgroundLoader.sharedState = null;
			client.clearHighlights(-1);
			ScriptOps.cachedLoader = null;
			Arrays.fill(client.highlightEntries, null);
			HttpMethod.sessionCache = null;
			client.clearMarkers(-1);
			Arrays.fill(client.markerEntries, null);

			// Each of the eight display slots gets a fresh Display2 and is refreshed at once.
			for(int i = 0; i < 8; ++i) {
				client.slots[i] = new Display2();
				client.refreshDisplay(i);
			}

			BoundingBox.cache = null;
			client.scrollX = 0;
			client.scrollY = 0;
			client.targetScrollX = 0;
			client.targetScrollY = 0;
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown through wrapException with a fixed location label.
			throw ClientScript.wrapException(e, "lz.hk(" + ')');
		}
	}
}
