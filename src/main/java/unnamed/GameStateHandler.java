/*
 * Mainly carries changeState, which moves the client from its current game state to a requested
 * one. It runs exit steps for the old state and entry steps for the new one, then stores the new
 * state and calls client.onGameStateChanged. The CacheNode overrides read and write nothing, and
 * writeBytes and dispatch forward straight to a buffer and a node list.
 */
package unnamed;

import java.io.IOException;

public class GameStateHandler extends CacheNode {

	public GameStateHandler(final int n) {
		super(n);
	}

	/**
	 * Empty, so a readField call consumes nothing from the buffer; writeField and readBody are
	 * likewise empty.
	 */
	@Override
	void readField(final ByteBuffer2 buffer, final int index) {
	}

	@Override
	void writeField(ByteBuffer2 buffer, int index, int value) {
		try {
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(
					e,
					"tv.ab(" + ')');
		}
	}

	/**
	 * Fills the whole array from the buffer by passing offset 0 and bytes.length to readBytes.
	 */
	public static void writeBytes(ReadWriteBuffer buffer, byte[] bytes) throws IOException {
		if (buffer == null) {
			buffer.refillMainSimple();
			return;
		}

		buffer.readBytes(bytes, 0, bytes.length, -896465244);
	}

	// Appends the node to the list
	public static void dispatch(final NodeList list, final LinkedNode node) {
		if (list == null) {
			list.addLastAlt(node);
		} else {
			list.addLast(node);
		}
	}

	@Override
	void readBody(final ByteBuffer2 buffer, final int index) {

	}

	// Switches the client to a new game state, loading or releasing title screen resources as needed
	static void changeState(int state, short suspicious) {
		try {
			// gameState is kept scaled: each check here multiplies it by this constant, and each
			// store scales the new state by -1156253353.
			if (state == 1764426343 * client.gameState) {
				return;
			}

			// Exit steps depend on the old state: leaving 30 resets the session handler, and
			// leaving 0 finishes loading.
			if (1764426343 * client.gameState == 30) {
				client.sessionHandler.reset(116281402);
			}

			if (client.gameState * 1764426343 == 0) {
				if (suspicious >= 2340) {
					throw new IllegalStateException();
				}

				ParallelArrays.clientRef.finishLoading((byte) 98);
			}

			loginStates: {
				// Targets 20, 40, 45 and 50 fall through to the login setup below; any other
				// target breaks out of the labelled block.
				if (state != 20) {
					if (suspicious >= 2340) {
						throw new IllegalStateException();
					}
					if (40 != state) {
						if (suspicious >= 2340) {
							return;
						}
						if (45 != state) {
							if (suspicious >= 2340) {
								return;
							}
							if (state != 50) {
								break loginStates;
							}
							if (suspicious >= 2340) {
								return;
							}
						}
					}
				}

				// Login setup resets the login step, tick count and retry count and passes the new
				// state to loginHandler; of these targets only 40, 45 and 50 also deactivate
				// SceneRenderer2.
				SmoothNoise.setLoginStep(UpdateMode.standard, 2133985798);
				client.loginTicks = 0;
				client.loginRetries = 0;
				client.loginHandler.onStateChange(state, (byte) -69);
				if (state != 20) {
					if (suspicious >= 2340) {
						throw new IllegalStateException();
					}

					SceneRenderer2.setActive(false, 1082859295);
				}
			}

			// Any target other than 20 or 40 closes the cached tree and nulls it, so later code
			// finds no tree.
			if (20 != state) {
				if (suspicious >= 2340) {
					throw new IllegalStateException();
				}
				if (state != 40) {
					if (suspicious >= 2340) {
						throw new IllegalStateException();
					}
					if (null != EntryComparator2.cachedTree) {
						if (suspicious >= 2340) {
							throw new IllegalStateException();
						}

						EntryComparator2.cachedTree.close(-1715514083);
						EntryComparator2.cachedTree = null;
					}
				}
			}

			// Leaving state 25 resets all five loading counters before the new state is stored.
			if (25 == 1764426343 * client.gameState) {
				if (suspicious >= 2340) {
					return;
				}
				client.loadingStep = 0;
				client.loadingProgress = 0;
				client.loadingPhase = 2081440177;
				client.loadingTicks = 0;
				client.loadingLimit = 60485749;
			}

			// Targets 5 and 10 skip to the title screen load at the end; every other target is
			// handled inside this block and returns there.
			if (5 != state) {
				if (suspicious >= 2340) {
					throw new IllegalStateException();
				}
				if (10 != state) {
					if (state == 20) {
						int titleMode;
						// Entering 20 from 11 loads the title screen in mode 4, and from any other
						// state in mode 0.
						if (11 == client.gameState * 1764426343) {
							if (suspicious >= 2340) {
								return;
							}
							titleMode = 4;
						} else {
							titleMode = 0;
						}
						TitleScreenLoader.loadTitleScreen(ScaledCounter.handler, OptionData.sprites, Bounds3.registry, false, titleMode, -127253275);
						client.gameState = state * -1156253353;
						client.onGameStateChanged(-1);
						return;
					}

					if (state == 11) {
						if (suspicious >= 2340) {
							throw new IllegalStateException();
						}
						TitleScreenLoader.loadTitleScreen(ScaledCounter.handler, OptionData.sprites, Bounds3.registry, false, 4, 1414985712);
						client.gameState = state * -1156253353;
						client.onGameStateChanged(-1);
						return;
					}

					if (state == 50) {
						if (suspicious >= 2340) {
							throw new IllegalStateException();
						}
						WidgetUpdater.setClientInfo("", "Updating date of birth...", "", (byte) 32);
						TitleScreenLoader.loadTitleScreen(ScaledCounter.handler, OptionData.sprites, Bounds3.registry, false, 7, 1295406499);
						client.gameState = state * -1156253353;
						client.onGameStateChanged(-1);
						return;
					}

					// Target 0 keeps the title assets. Any other target not matched above releases
					// them, but only while LoginScreen.titleLoaded is set, and then clears that
					// flag so a later change does not release them again.
					if (state != 0) {
						if (suspicious >= 2340) {
							throw new IllegalStateException();
						}

						if (!LoginScreen.titleLoaded) {
							if (suspicious >= 2340) {
								throw new IllegalStateException();
							}
						} else {
							LoginScreen.cachedBackground = null;
							LoginScreen.cachedForeground = null;
							LoginScreen.cachedLogo = null;
							ArchiveCache.spriteLoader = null;
							client.releaseTitleAssets(-1);
							ClanMemberSerializer.sprite = null;
							client.releaseTitleImages(-1);
							SpriteMath.sharedBuffer = null;
							LoginScreen.cachedOverlay = null;
							SceneCoord.sharedQueue = null;
							ObjectCacheUtil.checkboxTicked = null;
							Identifiable.sprites = null;
							DataReader.sharedImage = null;
							TaskDrainer.workers = null;
							PlayerList.renderables = null;
							TextEditor.sharedConfig = null;
							Timer.instance.releaseBuffers(-1302825901);
							CombatSlotManager.stopMusic(0, 100, 460942908);
							RestRequest.sharedStream.sendMode(true, (byte) 82);
							LoginScreen.titleLoaded = false;
						}
					}

					client.gameState = state * -1156253353;
					client.onGameStateChanged(-1);
					return;
				}
			}

			int titleMode;
			// Mode 0 when the icon cache holds at least termsVersion entries, otherwise mode 12;
			// this is the only title screen load here that passes true.
			if (WorldMapElement.iconCache.count(946880663) >= -882337331 * client.termsVersion) {
				if (suspicious >= 2340) {
					throw new IllegalStateException();
				}
				titleMode = 0;
			} else {
				titleMode = 12;
			}
			TitleScreenLoader.loadTitleScreen(ScaledCounter.handler, OptionData.sprites, Bounds3.registry, true, titleMode, 1398879843);
			client.gameState = state * -1156253353;
			client.onGameStateChanged(-1);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "tv.ga(" + ')');
		}
	}


}
