/*
 * Adds right-click menu entries for an interface component and holds a few small static helpers
 * that work on shared client state. processMenuActions reads a ScriptObject's button type, action
 * strings and flags, along with client.spellSelected and client.pendingWidget, and adds entries
 * through BitReader, LocInstance, CollisionMap4 and Actor2. The other methods take a pooled
 * Packet, queue the selected player, unpack an index from a long, and call resetFriendsChatState
 * on active players while InterfaceFlags.loaded is set. Each method wraps a RuntimeException with
 * ClientScript.wrapException and a tag string, and compares a guard argument against a fixed
 * value, throwing or returning early when it differs.
 */
package unnamed;

import java.awt.Font;
import java.util.Iterator;

public class MenuOptions {
	int x;
	int y;
	int count;

	static final float scale = 3.0F;
	static Font font;

	// reuses a pooled instance when one is available
	static Packet getOrCreateMenu(byte guard) {
		try {
			// When the pool count is zero, a new Packet is built instead; a guard of 16 throws at
			// this point.
			if (-32555091 * Packet.poolCount == 0) {
				if (guard == 16) {
					throw new IllegalStateException();
				}
				return new Packet();
			}
			// poolCount is updated inside the index expression, so the count changes in the same
			// step that reads the slot.
			return Packet.pool[(Packet.poolCount -= 1195670565) * -32555091];
		} catch (RuntimeException runtimeexception) {
			// Any RuntimeException is rethrown wrapped, tagged with a string naming this method.
			throw ClientScript.wrapException(runtimeexception, new StringBuilder().append("jp.ab(").append(')').toString());
		}
	}

	MenuOptions() {
	}

	/**
	 * Each button-type test below is a separate if, so only the branch matching tooltip.buttonType
	 * adds its single fixed entry. The hasActions block then adds either one spell-target entry or
	 * the per-action entries with their submenus.
	 */
	static final void processMenuActions(ScriptObject tooltip, int guard) {
		try {
			if (1 == tooltip.buttonType * 25536391) {
				if (guard != 1684434466) {
					throw new IllegalStateException();
				}
				BitReader.addMenuEntry(tooltip.buttonText, "", 24, 0, 0, tooltip.id * -1224523095, 1248876623 * tooltip.itemId, (byte) 90);
			}
			// Type 2 adds an entry only when no spell is selected and describeName returns a name;
			// the target text is a colorTag prefix followed by selectedName, with opcode 25.
			if (2 == 25536391 * tooltip.buttonType) {
				if (guard != 1684434466) {
					return;
				}
				if (!client.spellSelected) {
					if (guard != 1684434466) {
						throw new IllegalStateException();
					}
					String name = ChannelKind.describeName(tooltip, (byte) -86);
					if (name != null) {
						if (guard != 1684434466) {
							throw new IllegalStateException();
						}
						BitReader.addMenuEntry(name, new StringBuilder().append(SpeedSmoother.colorTag(65280, (byte) 68)).append(tooltip.selectedName).toString(), 25, 0, -1, tooltip.id * -1224523095, tooltip.itemId * 1248876623, (byte) 113);
					}
				}
			}
			// Types 3 to 6 use LocInstance.insertMenuEntry with opcodes 26, 28, 29 and 30. Type 4
			// runs without a guard check.
			if (25536391 * tooltip.buttonType == 3) {
				if (guard != 1684434466) {
					throw new IllegalStateException();
				}
				LocInstance.insertMenuEntry(ActionConstants.closeLabel, "", 26, 0, 0, tooltip.id * -1224523095, (byte) -40);
			}
			if (4 == 25536391 * tooltip.buttonType) {
				LocInstance.insertMenuEntry(tooltip.buttonText, "", 28, 0, 0, -1224523095 * tooltip.id, (byte) -117);
			}
			if (5 == 25536391 * tooltip.buttonType) {
				if (guard != 1684434466) {
					throw new IllegalStateException();
				}
				LocInstance.insertMenuEntry(tooltip.buttonText, "", 29, 0, 0, -1224523095 * tooltip.id, (byte) -104);
			}
			if (25536391 * tooltip.buttonType == 6) {
				if (guard != 1684434466) {
					throw new IllegalStateException();
				}
				// Type 6 is skipped while client.pendingWidget is set.
				if (client.pendingWidget == null) {
					if (guard != 1684434466) {
						throw new IllegalStateException();
					}
					LocInstance.insertMenuEntry(tooltip.buttonText, "", 30, 0, -1, tooltip.id * -1224523095, (byte) -85);
				}
			}
			if (tooltip.hasActions) {
				if (guard != 1684434466) {
					throw new IllegalStateException();
				}
				if (client.spellSelected) {
					if (guard != 1684434466) {
						throw new IllegalStateException();
					}
					// With a spell selected, one "spell -> target" entry with opcode 58 is added
					// only when bit 21 of the computed flags is set (for example flags 0x200000)
					// and bit 0x20 of ChatMessage2.instanceCount is set.
					if (0 != (ObjectFlags.computeFlags(tooltip, -2107772171) >> 21 & 1)) {
						if (guard != 1684434466) {
							throw new IllegalStateException();
						}
						if ((1180235125 * ChatMessage2.instanceCount & 0x20) == 32) {
							if (guard != 1684434466) {
								return;
							}
							BitReader.addMenuEntry(client.selectedSpellAction, new StringBuilder().append(client.selectedSpellName).append(" ").append(TextMarkup.ARROW).append(" ").append(tooltip.targetName).toString(), 58, 0, tooltip.childIndex * -437855421, -1224523095 * tooltip.id, 1248876623 * tooltip.itemId, (byte) 66);
						}
					}
				} else {
					int actionIndex = 9;
					// Action slots are visited from 9 down to 0, so entries are added in reverse
					// slot order.
					for (/**/; actionIndex >= 0; actionIndex--) {
						if (guard != 1684434466) {
							throw new IllegalStateException();
						}
						// At the slot equal to targetActionIndex, the describeName entry (opcode
						// 25) is added before that slot's own action text.
						if (tooltip.targetActionIndex * -1223108993 == actionIndex) {
							String name = ChannelKind.describeName(tooltip, (byte) -101);
							if (name != null) {
								if (guard != 1684434466) {
									throw new IllegalStateException();
								}
								BitReader.addMenuEntry(name, tooltip.targetName, 25, 0, tooltip.childIndex * -437855421, tooltip.id * -1224523095, 1248876623 * tooltip.itemId, (byte) 125);
							}
						}
						String action;
						resolve:
						{
							// An action's text is used only if its flag bit is set or
							// actionHandler is non-null, and only if actions reaches this index
							// with a non-null string that is not blank after trim. For example,
							// actions[2] = "  " gives null and no entry.
							if (!ObjectDefinition2.testBit(ObjectFlags.computeFlags(tooltip, -2107772171), actionIndex, 571385613)) {
								if (guard != 1684434466) {
									return;
								}
								if (null == tooltip.actionHandler) {
									action = null;
									break resolve;
								}
							}
							if (tooltip.actions != null) {
								if (guard != 1684434466) {
									throw new IllegalStateException();
								}
								if (tooltip.actions.length > actionIndex && tooltip.actions[actionIndex] != null) {
									if (guard != 1684434466) {
										throw new IllegalStateException();
									}
									if (tooltip.actions[actionIndex].trim().length() != 0) {
										action = tooltip.actions[actionIndex];
									} else {
										if (guard != 1684434466) {
											throw new IllegalStateException();
										}
										action = null;
									}
								} else {
									action = null;
								}
							} else {
								action = null;
							}
						}
						String resolvedAction = action;
						if (resolvedAction != null) {
							if (guard != 1684434466) {
								throw new IllegalStateException();
							}
							int menuType;
							int entryIndex;
							// Slots above targetActionIndex go through addMenuEntry with opcode
							// 1007, and the rest go through executeCommand with opcode 57 and
							// actionCursor. Both pass actionIndex + 1, so slot 0 is sent as 1. The
							// returned entryIndex becomes the parent of any sub-entries.
							if (actionIndex > tooltip.targetActionIndex * -1223108993) {
								if (guard != 1684434466) {
									throw new IllegalStateException();
								}
								menuType = 1007;
								entryIndex = BitReader.addMenuEntry(resolvedAction, tooltip.targetName, menuType, 1 + actionIndex, -437855421 * tooltip.childIndex, -1224523095 * tooltip.id, 1248876623 * tooltip.itemId, (byte) 126);
							} else {
								menuType = 57;
								entryIndex = CollisionMap4.executeCommand(resolvedAction, tooltip.targetName, menuType, actionIndex + 1, -437855421 * tooltip.childIndex, -1224523095 * tooltip.id, tooltip.itemId * 1248876623, tooltip.actionCursor, -1, (byte) -21);
							}
							if (null != tooltip.subActions) {
								if (guard != 1684434466) {
									throw new IllegalStateException();
								}
								if (actionIndex < tooltip.subActions.length && null != tooltip.subActions[actionIndex]) {
									if (guard != 1684434466) {
										throw new IllegalStateException();
									}
									String[] options = tooltip.subActions[actionIndex];
									// Sub-options are also added last-to-first. Each packs
									// (subIndex + 1) << 16 with actionIndex + 1. For example,
									// subIndex 2 at slot 3 gives (3 << 16) | 4 = 196612.
									for (int subIndex = options.length - 1; subIndex >= 0; subIndex--) {
										if (guard != 1684434466) {
											throw new IllegalStateException();
										}
										// sub-option number in the high half, action number in the low half
										int packedIndex = (subIndex + 1 << 16) | (actionIndex + 1);
										if (null != options[subIndex]) {
											if (guard != 1684434466) {
												return;
											}
											// Sub-option strings are tested with isEmpty rather
											// than trim, so a whitespace-only sub-option still
											// gets an entry.
											if (!options[subIndex].isEmpty()) {
												if (guard != 1684434466) {
													return;
												}
												Actor2.addSubMenuEntry(entryIndex, options[subIndex], "", menuType, packedIndex, tooltip.childIndex * -437855421, -1224523095 * tooltip.id, 1248876623 * tooltip.itemId, -1, -61207080);
											}
										}
									}
								}
							}
						}
					}
					// Bit 0 of the computed flags adds a continue entry with opcode 30.
					if ((0 != (ObjectFlags.computeFlags(tooltip, -2107772171) & 1) ? 1 : 0) != 0) {
						if (guard != 1684434466) {
							throw new IllegalStateException();
						}
						LocInstance.insertMenuEntry(ActionConstants.continueLabel, "", 30, 0, tooltip.childIndex * -437855421, tooltip.id * -1224523095, (byte) -91);
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, new StringBuilder().append("jp.mm(").append(')').toString());
		}
	}

	static void processPendingActions(Scene scene, int guard) {
		try {
			// A negative selectedIndex means nothing is selected; an index with no entry in
			// scene.players is also skipped.
			if (client.selectedIndex * 1955567827 >= 0 && scene.players.get(client.selectedIndex * 1955567827) != null) {
				if (guard != -1562587506) {
					throw new IllegalStateException();
				}
				BitPosition.queuePlayer(scene, 1955567827 * client.selectedIndex, false, (short) -32455);
			}
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, new StringBuilder().append("jp.iy(").append(')').toString());
		}
	}

	/**
	 * Takes bits 18 through 49 of packed as an int; bit 49 lands in the sign bit. For example, (5L
	 * << 18) | 0x3FFFF gives 5, because the low 18 bits are dropped.
	 */
	public static int extractIndex(long packed) {
		try {
			return (int) ((packed >>> 18) & 4294967295L);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, new StringBuilder().append("jp.ao(").append(')').toString());
		}
	}

	static final void refreshInterfaces(int guard) {
		try {
			if (InterfaceFlags.loaded) {
				if (guard != -2059956556) {
					throw new IllegalStateException();
				}
				// Each pass over client.scenes walks the same active-player indices against
				// ObjectDefinition4.topLevelScene, not against the scene being iterated.
				Iterator iterator = client.scenes.iterator();
				while (iterator.hasNext()) {
					if (guard != -2059956556) {
						throw new IllegalStateException();
					}
					Scene scene = (Scene) iterator.next();
					for (int index = 0; index < 52790219 * client.playerList.activeCount; index++) {
						if (guard != -2059956556) {
							return;
						}
						ActorState component = ((ActorState) ObjectDefinition4.topLevelScene.players.get(client.playerList.activeIndices[index]));
						// An active index with no player object is skipped.
						if (component != null) {
							if (guard != -2059956556) {
								throw new IllegalStateException();
							}
							component.resetFriendsChatState(-1054203820);
						}
					}
				}
				// The flag is cleared only after all passes finish, so a later call does nothing
				// until it is set again. An exception partway through leaves it set.
				InterfaceFlags.loaded = false;
			}
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, new StringBuilder().append("jp.it(").append(')').toString());
		}
	}
}
