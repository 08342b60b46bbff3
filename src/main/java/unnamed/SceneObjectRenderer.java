/*
 * Three static routines. One checks the login fields and either shows a prompt or starts
 * connecting. One draws the overlays of the scene's entities, then lays out and draws the queued
 * overhead text with its colour codes and motion effects. One walks the scene entities of a given
 * status, registers them with the scene's click helper and, for those with no nearby target, runs
 * a sequence of calls on their world, including its graphics objects. None of them uses instance
 * state; they read and write static fields of client and other classes.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;

public class SceneObjectRenderer extends LinkNode2 {

	static final int MAX_OVERLAY_SLOTS = 10;
	public static final int OVERLAY_ICON_ID = 61;
	static final String ACCESS_TOKEN_KEY = "JX_ACCESS_TOKEN";
	static Iterator pendingIterator;
	static final int MAX_BUFFER_SIZE = 65536;

	int[] overlayFlags;
	int[] overlayOffsets;
	int[] overlayXs;
	int overlayCount;
	byte[][][] tileLayers;
	Field[] reflectedFields;
	Method[] reflectedMethods;
	int reflectedCount;

	/**
	 * The stored username is trimmed in place before prepareLogin and before the checks, so a name
	 * made only of spaces counts as missing. The username is checked before the password, so only
	 * one prompt is shown. A guard at or below -1073875990 throws on a missing username and shows
	 * nothing on a missing password.
	 */
	static void handleChatCommand(int guard) {
		try {
			LoginScreen.username = LoginScreen.username.trim();
			client.prepareLogin(-1);
			if(LoginScreen.username.length() == 0) {
				if(guard <= -1073875990) {
					throw new IllegalStateException();
				}

				WidgetUpdater.setClientInfo(ActionConstants.usernameMissingLine1, ActionConstants.usernameMissingLine2, ActionConstants.usernameMissingLine3, (byte) 59);

			} else if(LoginScreen.password.length() == 0) {
				if(guard > -1073875990) {
					WidgetUpdater.setClientInfo(ActionConstants.passwordMissingLine1, ActionConstants.passwordMissingLine2, ActionConstants.passwordMissingLine3, (byte) 127);
				}

			} else {
				WidgetUpdater.setClientInfo(ActionConstants.connectingLine1, ActionConstants.connectingLine2, ActionConstants.connectingLine3, (byte) 40);
				SceneRenderer2.setState(false, -1435109363);
				GameStateHandler.changeState(20, (short) -30976);
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "bh.ao(" + ')');
		}
	}

	SceneObjectRenderer() {}

	/**
	 * Draws the overlays of the scene's players and NPCs, the camera's entity and
	 * the selected player (client.selectedIndex) last, then the queued overhead text with its colour and effect.
	 */
	static final void renderEntityOverlays(Scene scene, int x, int y, int width, int height, byte guard) {
		try {
			// Cleared first, so the text loop below covers only entries queued after this point,
			// during this call's drawEntity calls.
			client.overheadTextCount = 0;
			boolean localPlayerFound = false;
			int localPlayerSlot = -1;
			int cameraTargetSlot = -1;
			int playerCount = client.playerList.activeCount * 52790219;
			int[] playerIndices = client.playerList.activeIndices;

			// Slots below playerCount are players, and the rest are NPCs counted from 0 again:
			// with 3 players and 2 NPCs, slot 3 reads npcIndices element 0 and slot 4 reads
			// element 1. The slot number is passed on to drawEntity. A guard of 7 or less returns
			// before anything is drawn.
			for(int slot = 0; slot < playerCount + scene.npcIndices.size(1513654717); ++slot) {
				if(guard <= 7) {
					return;
				}

				ActorEntity entity;
				if(slot < playerCount) {
					if(guard <= 7) {
						throw new IllegalStateException();
					}

					entity = (ActorEntity) scene.players.get((long) playerIndices[slot]);
					// The selected player and the camera's entity are skipped here and drawn after
					// everything else, so their overlays end up on top. This check comes first, so
					// a selected player who is also the camera's entity is drawn once, last.
					if(playerIndices[slot] == client.selectedIndex * 1955567827) {
						localPlayerFound = true;
						localPlayerSlot = slot;
						continue;
					}

					if(entity == BezierMath.activeCamera) {
						if(guard <= 7) {
							throw new IllegalStateException();
						}

						cameraTargetSlot = slot;
						continue;
					}
				} else {
					entity = (ActorEntity) scene.npcs.get((long) IntBuffer.elementOf(scene.npcIndices, slot - playerCount, (short) 319));
				}

				InputSampler.drawEntity(scene, entity, slot, x, y, width, height, -222619106);
			}

			// The camera's entity was skipped in the loop either way, so when this flag is off it
			// gets no overlay at all.
			if(client.drawCameraTargetOverlay) {
				if(guard <= 7) {
					throw new IllegalStateException();
				}

				if(cameraTargetSlot != -1) {
					if(guard <= 7) {
						throw new IllegalStateException();
					}

					InputSampler.drawEntity(scene, BezierMath.activeCamera, cameraTargetSlot, x, y, width, height, 927376146);
				}
			}

			// The selected player is fetched again by index rather than reusing the loop's entity,
			// and it keeps the slot number it had in the loop.
			if(localPlayerFound) {
				if(guard <= 7) {
					throw new IllegalStateException();
				}

				InputSampler.drawEntity(scene, (ActorEntity) scene.players.get((long) (client.selectedIndex * 1955567827)), localPlayerSlot, x, y, width, height, 999094739);
			}

			for(int textIndex = 0; textIndex < client.overheadTextCount * -1965581179; ++textIndex) {
				if(guard <= 7) {
					throw new IllegalStateException();
				}

				int textX = client.overheadTextXs[textIndex];
				int textY = client.overheadTextYs[textIndex];
				int textHalfWidth = client.overheadTextHalfWidths[textIndex];
				int textHeight = client.overheadTextHeights[textIndex];
				boolean moved = true;

				// Move the text up until it no longer overlaps text placed before it.
				while (moved) {
					if(guard <= 7) {
						return;
					}

					moved = false;

					for(int other = 0; other < textIndex; ++other) {
						if(guard <= 7) {
							throw new IllegalStateException();
						}

						// Two texts clash when their vertical spans, padded by 2, overlap, their
						// horizontal spans (each x plus or minus its half width) overlap, and the
						// other text's top lies above textY. This text is then lifted so that its
						// y sits on that top, and the scan restarts. For example, with the other
						// text at y 100 and height 12 and this one at y 105 and height 12: 107 >
						// 88 and 93 < 102, so textY becomes 88; on the rescan 88 < 88 fails, so
						// the loop ends.
						if(textY + 2 > client.overheadTextYs[other] - client.overheadTextHeights[other] && textY - textHeight < client.overheadTextYs[other] + 2) {
							if(guard <= 7) {
								throw new IllegalStateException();
							}

							if(textX - textHalfWidth < client.overheadTextHalfWidths[other] + client.overheadTextXs[other] && textX + textHalfWidth > client.overheadTextXs[other] - client.overheadTextHalfWidths[other] && client.overheadTextYs[other] - client.overheadTextHeights[other] < textY) {
								if(guard <= 7) {
									return;
								}

								textY = client.overheadTextYs[other] - client.overheadTextHeights[other];
								moved = true;
							}
						}
					}
				}

				client.screenX = client.overheadTextXs[textIndex] * -922751905;
				// The lifted y is written back, so texts later in the queue avoid this one's final
				// position.
				client.overheadTextYs[textIndex] = textY;
				client.screenY = textY * -919592513;
				String text = client.overheadTexts[textIndex];
				// When the setting is zero, colour codes and effects apply. Otherwise the text is
				// drawn plainly in the fixed colour 16776960, with no per-character colours.
				if(client.chatEffectsDisabled * 1447020251 == 0) {
					if(guard <= 7) {
						return;
					}

					// Codes 0 to 5 take their colour from overheadTextColorTable. Every higher
					// code starts from this value and changes only if one of the branches below
					// matches it.
					int color = 16776960;
					if(client.overheadTextColors[textIndex] < 6) {
						color = client.overheadTextColorTable[client.overheadTextColors[textIndex]];
					}

					if(6 == client.overheadTextColors[textIndex]) {
						if(guard <= 7) {
							return;
						}

						// Codes 6, 7 and 8 each switch between two fixed values every 10 render
						// cycles, depending on whether the scaled cycle modulo 20 is below 10.
						if(-845860229 * client.renderCycle % 20 < 10) {
							if(guard <= 7) {
								throw new IllegalStateException();
							}

							color = 16711680;
						} else {
							color = 16776960;
						}
					}

					if(7 == client.overheadTextColors[textIndex]) {
						if(guard <= 7) {
							throw new IllegalStateException();
						}

						if(-845860229 * client.renderCycle % 20 < 10) {
							if(guard <= 7) {
								throw new IllegalStateException();
							}

							color = 255;
						} else {
							color = 65535;
						}
					}

					if(8 == client.overheadTextColors[textIndex]) {
						if(guard <= 7) {
							throw new IllegalStateException();
						}

						if(client.renderCycle * -845860229 % 20 < 10) {
							if(guard <= 7) {
								throw new IllegalStateException();
							}

							color = 45056;
						} else {
							color = 8454016;
						}
					}

					int elapsed;
					if(9 == client.overheadTextColors[textIndex]) {
						if(guard <= 7) {
							throw new IllegalStateException();
						}

						// Codes 9 to 11 run through three 50-step phases of elapsed, which is 150
						// minus the cycles left. 1280 is 5 shifted left by 8 and 327680 is 5
						// shifted left by 16, so each step moves one byte of the packed value by
						// 5. For example, code 9 at elapsed 60 gives 16776960 - 10 * 327680 =
						// 13500160. With elapsed at 150 or more, no phase matches and the starting
						// value stays.
						elapsed = 150 - client.overheadTextCycles[textIndex];
						if(elapsed < 50) {
							if(guard <= 7) {
								throw new IllegalStateException();
							}

							color = elapsed * 1280 + 16711680;
						} else if(elapsed < 100) {
							if(guard <= 7) {
								throw new IllegalStateException();
							}

							color = 16776960 - (elapsed - 50) * 327680;
						} else if(elapsed < 150) {
							if(guard <= 7) {
								throw new IllegalStateException();
							}

							color = 65280 + (elapsed - 100) * 5;
						}
					}

					if(client.overheadTextColors[textIndex] == 10) {
						if(guard <= 7) {
							throw new IllegalStateException();
						}

						elapsed = 150 - client.overheadTextCycles[textIndex];
						if(elapsed < 50) {
							if(guard <= 7) {
								throw new IllegalStateException();
							}

							color = 16711680 + elapsed * 5;
						} else if(elapsed < 100) {
							if(guard <= 7) {
								throw new IllegalStateException();
							}

							color = 16711935 - (elapsed - 50) * 327680;
						} else if(elapsed < 150) {
							if(guard <= 7) {
								throw new IllegalStateException();
							}

							color = 255 + (elapsed - 100) * 327680 - (elapsed - 100) * 5;
						}
					}

					if(client.overheadTextColors[textIndex] == 11) {
						if(guard <= 7) {
							return;
						}

						elapsed = 150 - client.overheadTextCycles[textIndex];
						if(elapsed < 50) {
							if(guard <= 7) {
								return;
							}

							color = 16777215 - elapsed * 327685;
						} else if(elapsed < 100) {
							if(guard <= 7) {
								throw new IllegalStateException();
							}

							color = 65280 + (elapsed - 50) * 327685;
						} else if(elapsed < 150) {
							color = 16777215 - (elapsed - 100) * 327680;
						}
					}

					if(client.overheadTextColors[textIndex] == 12) {
						if(guard <= 7) {
							throw new IllegalStateException();
						}

						// Code 12 builds one palette colour per character, only once; the array
						// stays on the text slot and is reused on later calls, with its length
						// fixed to the text length at creation.
						if(null == client.overheadTextColorArrays[textIndex]) {
							if(guard <= 7) {
								throw new IllegalStateException();
							}

							elapsed = text.length();
							client.overheadTextColorArrays[textIndex] = new int[elapsed];

							for(int charIndex = 0; charIndex < elapsed; ++charIndex) {
								if(guard <= 7) {
									return;
								}

								// The character's position is scaled to 0..63, shifted left by 10
								// and ORed with 960 (896 | 64). For example, character 2 of a
								// 4-character text gives 64 * 0.5 = 32, then 32 << 10 = 32768, so
								// the index is 33728.
								client.overheadTextColorArrays[textIndex][charIndex] = ColorPalette.gammaPalette[(int) (64.0F * ((float) charIndex / (float) elapsed)) << 10 | 896 | 64];
							}
						}
					}

					// Effects 0 to 5 are each checked separately, so any other effect value draws
					// nothing.
					if(0 == client.overheadTextEffects[textIndex]) {
						if(guard <= 7) {
							throw new IllegalStateException();
						}

						DirectionalComparator.smallFont.drawCenteredColored(text, x + client.screenX * -925798497, y + -1107243457 * client.screenY, color, 0, client.overheadTextColorArrays[textIndex]);
					}

					if(client.overheadTextEffects[textIndex] == 1) {
						DirectionalComparator.smallFont.drawCenteredWave(text, x + -925798497 * client.screenX, y + -1107243457 * client.screenY, color, 0, client.renderCycle * -845860229, client.overheadTextColorArrays[textIndex]);
					}

					if(2 == client.overheadTextEffects[textIndex]) {
						if(guard <= 7) {
							throw new IllegalStateException();
						}

						ColorPalette.drawWavyText(DirectionalComparator.smallFont, text, x + -925798497 * client.screenX, y + client.screenY * -1107243457, color, 0, client.renderCycle * -845860229, client.overheadTextColorArrays[textIndex]);
					}

					if(client.overheadTextEffects[textIndex] == 3) {
						DirectionalComparator.smallFont.drawCenteredShake(text, x + -925798497 * client.screenX, y + -1107243457 * client.screenY, color, 0, -845860229 * client.renderCycle, 150 - client.overheadTextCycles[textIndex], client.overheadTextColorArrays[textIndex]);
					}

					if(client.overheadTextEffects[textIndex] == 4) {
						if(guard <= 7) {
							throw new IllegalStateException();
						}

						// Effect 4 scrolls the text through a 100-pixel-wide window centred on its
						// x. Over 150 cycles elapsed grows from 0 to the text width plus 100, and
						// the text starts 50 right of centre and moves left by that amount. For
						// example, a 50-wide text with 75 cycles left gives 75 * 150 / 150 = 75,
						// so it starts 25 left of centre.
						elapsed = (150 - client.overheadTextCycles[textIndex]) * (DirectionalComparator.smallFont.stringWidth(text) + 100) / 150;
						Graphics2.setClip(x + -925798497 * client.screenX - 50, y, x + -925798497 * client.screenX + 50, y + height);
						CollisionMap.drawText(DirectionalComparator.smallFont, text, x + -925798497 * client.screenX + 50 - elapsed, y + client.screenY * -1107243457, color, 0, client.overheadTextColorArrays[textIndex]);
						// The clip is reset to the whole area passed to this method, not to any
						// clip that was set before the call.
						Graphics2.setClip(x, y, x + width, y + height);
					}

					if(client.overheadTextEffects[textIndex] == 5) {
						if(guard <= 7) {
							return;
						}

						elapsed = 150 - client.overheadTextCycles[textIndex];
						int slideOffset = 0;
						// For the first 25 cycles the offset runs from -25 to -1, for the last 24
						// cycles it runs from 1 to 24, and in between it is 0. The clip keeps a
						// band from one line height plus 1 above the text's y to 5 below it, so
						// the shifted text enters and leaves that band.
						if(elapsed < 25) {
							if(guard <= 7) {
								throw new IllegalStateException();
							}

							slideOffset = elapsed - 25;
						} else if(elapsed > 125) {
							if(guard <= 7) {
								throw new IllegalStateException();
							}

							slideOffset = elapsed - 125;
						}

						Graphics2.setClip(x, y + client.screenY * -1107243457 - DirectionalComparator.smallFont.lineHeight - 1, x + width, client.screenY * -1107243457 + y + 5);
						DirectionalComparator.smallFont.drawCenteredColored(text, x + -925798497 * client.screenX, -1107243457 * client.screenY + y + slideOffset, color, 0, client.overheadTextColorArrays[textIndex]);
						Graphics2.setClip(x, y, x + width, y + height);
					}
				} else {
					DirectionalComparator.smallFont.drawCentered(text, x + -925798497 * client.screenX, y + -1107243457 * client.screenY, 16776960, 0);
				}
			}

		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "bh.je(" + ')');
		}
	}

	/**
	 * For each entity whose target equals status, this computes a packed key and a height, stamps
	 * the entity's world click helper with the current cycle and adds the entity to the scene's
	 * click helper. Entities whose world is not the current scene are capped at
	 * offSceneEntityLimit per call, counted in list order, while entities in the current scene are
	 * never counted: with a limit of 2 and off-scene entities A, B and C, only A and B are
	 * processed. A guard of 1837069609 throws or returns.
	 */
	static void updatePlayerSprites(Scene scene, MidiStatus status, int guard) {
		try {
			int offSceneCount = 0;

			for(int index = 0; index < scene.entityIndices.size(1531851675); ++index) {
				Sequence entity = (Sequence) scene.entities.get((long) IntBuffer.elementOf(scene.entityIndices, index, (short) 24078));
				if(entity != null) {
					if(guard == 1837069609) {
						throw new IllegalStateException();
					}

					if(entity.getTarget(-2033553145) == status) {
						if(guard == 1837069609) {
							throw new IllegalStateException();
						}

						boolean inCurrentScene;
						if(client.currentSceneId * 999219323 == entity.world.id * -825145433) {
							if(guard == 1837069609) {
								throw new IllegalStateException();
							}

							inCurrentScene = true;
						} else {
							inCurrentScene = false;
						}

						if(!inCurrentScene) {
							if(guard == 1837069609) {
								throw new IllegalStateException();
							}

							boolean belowLimit;
							if(offSceneCount < 1547802267 * client.offSceneEntityLimit) {
								if(guard == 1837069609) {
									return;
								}

								belowLimit = true;
							} else {
								belowLimit = false;
							}

							if(!belowLimit) {
								continue;
							}

							if(guard == 1837069609) {
								throw new IllegalStateException();
							}

							++offSceneCount;
						}

						boolean nearTarget = false;
						// nearTarget is only computed for MidiStatus.ONE. For any other status it
						// stays false, so those entities are treated as having no nearby target.
						if(MidiStatus.ONE == status) {
							if(guard == 1837069609) {
								throw new IllegalStateException();
							}

							nearTarget = TargetFinder.hasNearbyTarget(entity, scene, (byte) 24);
						}

						boolean interactive;
						// An entity is marked interactive only when its position says so and it
						// has no nearby target.
						if(entity.position.interactive) {
							if(guard == 1837069609) {
								return;
							}

							if(!nearTarget) {
								if(guard == 1837069609) {
									throw new IllegalStateException();
								}

								interactive = true;
							} else {
								interactive = false;
							}
						} else {
							interactive = false;
						}

						// Priority and depth are shifted right by 7, which divides them by 128
						// rounding down, before being packed with the entity and scene ids.
						long key = RestQueryTask.packKey(entity.getPriorityAt((byte) 4) >> 7, entity.getDepthAt(1569531315) >> 7, 4, interactive, -495100189 * entity.id, -825145433 * scene.id, 1486707715);
						entity.state.setZAt(SceneRenderer.interpolateHeight(scene, entity.getPriorityAt((byte) 34), entity.getDepthAt(-825974083), -2066943567 * scene.plane, 19253051), 1806373848);
						entity.world.clickHelper.cycle = -1782001115 * client.cycle;
						entity.setRunning(nearTarget, -2105541256);
						AudioStream.addEntity(scene.clickHelper, scene.plane * -2066943567, entity.getPriorityAt((byte) -120), entity.getDepthAt(993954813), entity.getStateValueZ(796912020), 60, entity.world.clickHelper, entity.getBufferValue(-1671020497), key, false);
						if(!nearTarget) {
							if(guard == 1837069609) {
								throw new IllegalStateException();
							}

							// Only entities without a nearby target have their world run through
							// this sequence, and queueEntities is called with true before
							// refreshPlayers and with false after it.
							EntryComparator.sendPacket(entity.world, -735869082);
							MenuOptions.processPendingActions(entity.world, -1562587506);
							SpotType.queueEntities(entity.world, true, -332217153);
							SpotType.refreshPlayers(entity.world, -83230412);
							SpotType.queueEntities(entity.world, false, -1535402318);
							LoadTask.updateEntityPaths(entity.world, 407744035);
							Scene entityScene = entity.world;

							// Walks the world's graphics objects from takeLast onward through
							// next(). Objects on another plane and objects already finished are
							// unlinked. Unfinished objects whose start cycle has come are advanced
							// by cycleDelta, then unlinked if that finishes them or otherwise
							// added to the click helper. Objects not yet started stay linked but
							// are not added.
							for(GraphicsObjectEntity slot = (GraphicsObjectEntity) NodeDeque.takeLast(entityScene.graphicsObjects); null != slot; slot = (GraphicsObjectEntity) entityScene.graphicsObjects.next()) {
								if (guard == 1837069609) {
									throw new IllegalStateException();
								}

								if(-2066943567 * entityScene.plane == slot.level * 1317959927) {
									if(guard == 1837069609) {
										return;
									}

									if(!slot.finished) {
										if(client.cycle * -1782001115 >= 457140355 * slot.startCycle) {
											if(guard == 1837069609) {
												return;
											}

											slot.advanceWrapper(-895463339 * client.cycleDelta, -776045970);
											if(slot.finished) {
												if(guard == 1837069609) {
													throw new IllegalStateException();
												}

												slot.unlink();
												continue;
											}

											AudioStream.addEntity(entityScene.clickHelper, slot.level * 1317959927, slot.x * -1719565105, slot.y * 324113643, slot.z * -1317372139, 60, slot, 0, -1L, false);
										}
										// Reached for every unfinished object on this plane,
										// started or not, so only finished objects fall through to
										// the unlink below.
										continue;
									}

									if(guard == 1837069609) {
										throw new IllegalStateException();
									}
								}

								slot.unlink();
							}
						}
					}
				}
			}

		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "bh.jv(" + ')');
		}
	}

}
