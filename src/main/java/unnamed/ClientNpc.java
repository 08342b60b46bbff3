/*
 * Represents one non-player character in the scene: a definition object (composition) supplies its
 * name, models, size and combat level, and per-instance state can replace the name, the model ids
 * and recolours (through a lazily built model cache), and the model and chathead override sets.
 * The movement methods turn a direction or a target tile into a queued step or a path reset, and
 * they cancel any animation whose walking precedence reads 1. The model builders choose the
 * current animation and pose sequences, build the mesh from the definition or from the appearance
 * held by BezierMath.activeCamera, then record its height and apply a timed tint. A static
 * interpreter runs a stack-based client script for an input event. It uses the stacks, locals and
 * frames held in ScriptStack and flushes queued messages on every exit path. setComposition only
 * reports spawn, change and despawn events; it does not store the definition.
 */
package unnamed;

import java.awt.Polygon;
import java.awt.Shape;

import javax.annotation.Nullable;

import net.runelite.api.NPC;
import net.runelite.api.NPCComposition;
import net.runelite.api.NpcOverrides;
import net.runelite.api.Perspective;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.NpcChanged;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;

/**
 * An actor whose looks and name come from its definition unless an instance override replaces
 * them; several methods come in near-identical variants that differ only in their extra argument
 * or in whether they post events.
 */
public final class ClientNpc extends ActorEntity implements NPC {
	static final int STATE_NONE = 0;
	boolean interacting = false;
	/**
	 * Empty means no override, so the name resolvers fall back to the definition. Every setter
	 * stores "" in place of null, so isEmpty is never called on null.
	 */
	String nameOverride = "";
	/**
	 * Null until a definition is attached. The readiness checks report false while it is null and
	 * the model builders return null. The name resolvers and the model id and colour getters
	 * dereference it, so it must be set before they are called.
	 */
	DataReader composition;
	/**
	 * 31 has its low five bits set, the same five bit positions (0 to 4) that the flag tests
	 * accept.
	 */
	static final int FLAG_MASK = 31;
	/**
	 * Built from composition on the first recolour or array write. While it is non-null, its model
	 * ids and colours are used in place of the definition's. Clearing it makes the getters fall
	 * back to the definition, and the next write rebuilds it from whatever definition is current
	 * then.
	 */
	ClientHolder2 modelCache;
	/**
	 * When it is set and its useLocalPlayer is true, the model builders take the mesh from the
	 * appearance held by BezierMath.activeCamera. Otherwise it is passed to the definition's
	 * buildModel, where null is passed through as well.
	 */
	IntRangeHandlerOverrides modelOverrides;
	static int hashSeed = 337099107;
	/** Placeholder values: the colour each slot replaces, the first of its row of CacheLoader.tileTable. */
	public static short[] sharedColors = { CacheLoader.tileTable[0][0], CacheLoader.tileTable[1][0], CacheLoader.tileTable[2][0], CacheLoader.tileTable[3][0], CacheLoader.tileTable[4][0] };
	/**
	 * Setters store the value multiplied by one constant, and every test multiplies by another
	 * constant before masking, so read and write it only through those methods.
	 */
	int flags = 326534963;
	/**
	 * Only stored and returned in this class; the model builders never read it.
	 */
	IntRangeHandlerOverrides chatheadOverrides;
	/** The combat level shown in place of the definition's; 0 hides it, -1 keeps the definition's. */
	int combatLevelOverride = 11237721;
	static int hashSeedB = -657912055;

	/**
	 * The index goes to ActorEntity, and getIndex reads it back.
	 */
	ClientNpc(int index) {
		super(index);
	}

	/**
	 * After this call getChatheadOverrides returns null. The argument is ignored, and any runtime
	 * exception is rethrown through ClientScript.wrapException with a tag string.
	 */
	void clearChatheadOverrides(int dummy) {
		try {
			this.chatheadOverrides = null;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ew.am(" + ')');
		}
	}

	/**
	 * Creates the model cache from the current definition on first use, then records one recolour
	 * in it. With guard -1141677706 and no cache yet, it returns without creating the cache or
	 * recording anything. Once a cache exists, the guard has no effect.
	 */
	void setRecolorChecked(int type, int index, short color, int guard) {
		try {
			if (this.modelCache == null) {
				if (guard == -1141677706) {
					return;
				}

				this.modelCache = new ClientHolder2(this.composition);
			}

			this.modelCache.setRecolor(type, index, color, 1946951909);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ew.ai(" + ')');
		}
	}

	/**
	 * Replaces the whole flag word, so a call with a single bit set clears the other four.
	 */
	void setFlags(int value, int guard) {
		try {
			this.flags = value * -959297939;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ew.au(" + ')');
		}
	}

	/**
	 * Bits below 0 or above 4 report true without reading the word. For bits 0 to 4 it tests the
	 * bit mask 1 << bit, so bit 3 tests mask 8. A guard of -395540648 throws for every bit that is
	 * not negative.
	 */
	boolean isFlagSetChecked(int bit, int guard) {
		try {
			if (bit >= 0) {
				if (guard == -395540648) {
					throw new IllegalStateException();
				}

				if (bit <= 4) {
					if (guard == -395540648) {
						throw new IllegalStateException();
					}

					boolean set;
					if ((this.flags * 930919269 & 1 << bit) != 0) {
						if (guard == -395540648) {
							throw new IllegalStateException();
						}

						set = true;
					} else {
						set = false;
					}

					return set;
				}
			}

			return true;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ew.ad(" + ')');
		}
	}

	/**
	 * A non-empty override wins. Otherwise, when the definition has transforms, the transformed
	 * definition's name is used, and the base definition is used again if the transform yields
	 * null. A guard at or above -1959204631 throws on both of those paths; getNameChecked passes a
	 * lower value.
	 */
	final String resolveName(int guard) {
		try {
			if (!this.nameOverride.isEmpty()) {
				if (guard >= -1959204631) {
					throw new IllegalStateException();
				}

				return this.nameOverride;
			} else {
				DataReader definition = this.composition;
				if (null != definition.transforms) {
					definition = DataReader.transform(definition, (short)-21974);
					if (null == definition) {
						if (guard >= -1959204631) {
							throw new IllegalStateException();
						}

						definition = this.composition;
					}
				}

				return definition.name;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ew.ah(" + ')');
		}
	}

	/**
	 * Offsets the path head by one tile and queues the step. Direction to (dx, dy): 0 (-1,+1), 1
	 * (0,+1), 2 (+1,+1), 3 (-1,0), 4 (+1,0), 5 (-1,-1), 6 (0,-1), 7 (+1,-1). Any other direction
	 * queues the head tile unchanged. For example, direction 2 from (10,20) queues (11,21). A
	 * guard other than 1731449205 throws as soon as a direction from 0 to 7 matches.
	 */
	final void stepMovementChecked(int direction, ResampleMode moveType, int guard) {
		try {
			int x = this.pathX[0];
			int y = this.pathY[0];
			if (direction == 0) {
				if (guard != 1731449205) {
					throw new IllegalStateException();
				}

				--x;
				++y;
			}

			if (1 == direction) {
				if (guard != 1731449205) {
					throw new IllegalStateException();
				}

				++y;
			}

			if (2 == direction) {
				if (guard != 1731449205) {
					throw new IllegalStateException();
				}

				++x;
				++y;
			}

			if (3 == direction) {
				if (guard != 1731449205) {
					throw new IllegalStateException();
				}

				--x;
			}

			if (direction == 4) {
				if (guard != 1731449205) {
					throw new IllegalStateException();
				}

				++x;
			}

			if (5 == direction) {
				if (guard != 1731449205) {
					throw new IllegalStateException();
				}

				--x;
				--y;
			}

			if (6 == direction) {
				if (guard != 1731449205) {
					throw new IllegalStateException();
				}

				--y;
			}

			if (7 == direction) {
				if (guard != 1731449205) {
					throw new IllegalStateException();
				}

				++x;
				--y;
			}

			// An animation whose definition has walkingPrecedence reading 1 is cancelled by the
			// step: sequence is overwritten with the constant that the other step methods also
			// write. Other animations keep playing while the NPC moves.
			if (this.sequence * 527657827 != -1) {
				if (guard != 1731449205) {
					throw new IllegalStateException();
				}

				if (MapRegion.getCachedDefinition(this.sequence * 527657827, 1899577285).walkingPrecedence * -824887351 == 1) {
					// With a wrong guard at this point, the method returns and nothing is queued.
					if (guard != 1731449205) {
						return;
					}

					this.sequence = -406416971;
					int hideRequested = -1;
					ActorEntity actor = this;
					// getId resolves the transformed definition, so the id tested here can differ
					// from the base definition's id.
					if (actor instanceof ClientNpc) {
						// These ids step without posting an animation change
						switch(((ClientNpc)actor).getId()) {
						case 8615:
						case 8616:
						case 8617:
						case 8618:
						case 8619:
						case 8620:
						case 8621:
						case 8622:
							// These ids queue the step and return, so neither the deferred bit nor
							// the event below is touched.
							this.queueStep(x, y, moveType, (byte) -62);
							return;
						default:
							break;
						}
					}

					// While events are deferred, the value 2 is OR'd into pendingEvents so the
					// change can be reported later. Otherwise an AnimationChanged for this actor
					// is posted at once through the client callbacks.
					if (ActorEntity.deferEvents) {
						actor.pendingEvents |= 2;
					} else {
						AnimationChanged changed = new AnimationChanged();
						changed.setActor(actor);
						ClientHolder2.clientInstance.getCallbacks().post(changed);
					}
				}
			}

			this.queueStep(x, y, moveType, (byte) -62);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ew.ac(" + ')');
		}
	}

	// Runs the script until it returns; more than opLimit ops is an error.
	static void executeScript(InputEvent event, ClientScript script, int maxOps, int warnOps, byte dummy) {
		// Registers the entry script before anything runs. The same call is repeated whenever
		// control moves into a callee or back to a caller below.
		client.trackScript(script);
		int warnThreshold = warnOps;
		int opLimit = maxOps;
		ClientScript activeScript = script;
		InputEvent scriptEvent = event;
		int downloadedCount = 69;

		try {
			// Element 0 of the event arguments is skipped by the loop below. The remaining
			// elements fill the int and string locals in order, and each kind has its own slot
			// counter.
			Object[] eventArgs = scriptEvent.args;
			// Both value stacks and the frame stack start empty and the dirty mark starts cleared,
			// so state left by an earlier run does not carry into this one.
			ScriptStack.intStackSize = 0;
			ScriptStack.stringStackSize = 0;
			client.currentScriptPc = -1;
			int pc = -1;
			int[] opcodes = activeScript.instructions;
			int[] operands = activeScript.intOperands;
			int opcode = -1;
			ScriptStack.frameDepth = 0;
			ScriptStack.interfaceDirty = false;
			int failed = 0;
			int opCount = 0;
			// The three labels choose the exit path. Leaving completed means a high opcode's
			// handler returned 0. Leaving finished means a return with no caller frame. Leaving
			// failure means an exception was caught and logged. Each path then flushes the queued
			// messages, settles the dirty mark and may log an op-count warning.
			failure: {
				finished: {
					completed: {
						try {
							try {
								// Locals are sized from the script's own counts, and the event
								// arguments fill the first slots.
								ScriptStack.intLocals = new int[activeScript.intLocalCount * 1202144317];
								int intArgIndex = 0;
								ScriptStack.stringLocals = new String[1985618717 * activeScript.stringLocalCount];
								int stringArgIndex = 0;

								// Event placeholders in the arguments are replaced by the event's values
								for (int argIndex = 1; argIndex < eventArgs.length; ++argIndex) {
									if (downloadedCount <= 4) {
										throw new IllegalStateException();
									}

									// Arguments that are neither Integer nor String are skipped
									// and take up no local slot.
									if (eventArgs[argIndex] instanceof Integer) {
										if (downloadedCount <= 4) {
											return;
										}

										int value = (Integer)eventArgs[argIndex];
										// Sentinels near Integer.MIN_VALUE are replaced with event
										// data: -2147483647 mouse x, -2147483646 mouse y,
										// -2147483645 component id, -2147483644 op index,
										// -2147483643 component child index, -2147483642 drag
										// target id, -2147483641 drag target child index,
										// -2147483640 key typed, -2147483639 key pressed,
										// -2147483638 key char. A missing component or drag target
										// gives -1. The tests run one after another on the same
										// variable, so a substituted value is checked again
										// against the later sentinels.
										if (-2147483647 == value) {
											value = 341076935 * scriptEvent.mouseX;
										}

										if (value == -2147483646) {
											value = 253429233 * scriptEvent.mouseY;
										}

										if (value == -2147483645) {
											if (downloadedCount <= 4) {
												throw new IllegalStateException();
											}

											value = null != scriptEvent.component ? scriptEvent.component.id * -1224523095 : -1;
										}

										if (value == -2147483644) {
											if (downloadedCount <= 4) {
												throw new IllegalStateException();
											}

											value = 1344241487 * scriptEvent.opIndex;
										}

										if (-2147483643 == value) {
											if (downloadedCount <= 4) {
												throw new IllegalStateException();
											}

											if (null != scriptEvent.component) {
												if (downloadedCount <= 4) {
													throw new IllegalStateException();
												}

												value = -437855421 * scriptEvent.component.childIndex;
											} else {
												value = -1;
											}
										}

										if (value == -2147483642) {
											if (downloadedCount <= 4) {
												return;
											}

											if (null != scriptEvent.dragTarget) {
												if (downloadedCount <= 4) {
													throw new IllegalStateException();
												}

												value = -1224523095 * scriptEvent.dragTarget.id;
											} else {
												value = -1;
											}
										}

										if (value == -2147483641) {
											if (downloadedCount <= 4) {
												return;
											}

											if (scriptEvent.dragTarget != null) {
												if (downloadedCount <= 4) {
													return;
												}

												value = -437855421 * scriptEvent.dragTarget.childIndex;
											} else {
												value = -1;
											}
										}

										if (-2147483640 == value) {
											value = 696019371 * scriptEvent.keyTyped;
										}

										if (value == -2147483639) {
											if (downloadedCount <= 4) {
												throw new IllegalStateException();
											}

											value = scriptEvent.keyPressed * -796864669;
										}

										if (-2147483638 == value) {
											if (downloadedCount <= 4) {
												throw new IllegalStateException();
											}

											value = scriptEvent.keyChar * 26174277;
										}

										ScriptStack.intLocals[intArgIndex++] = value;
									} else if (eventArgs[argIndex] instanceof String) {
										if (downloadedCount <= 4) {
											throw new IllegalStateException();
										}

										String text = (String)eventArgs[argIndex];
										// Only the exact text event_opbase is replaced by the
										// event's opBase; any other string is copied as given.
										if (text.equals("event_opbase")) {
											if (downloadedCount <= 4) {
												throw new IllegalStateException();
											}

											text = scriptEvent.opBase;
										}

										ScriptStack.stringLocals[stringArgIndex++] = text;
									}
								}

								ScriptStack.callDepth = scriptEvent.eventType * -671266075;

								dispatch:
								while (true) {
									// The count rises once per pass of the dispatch loop and is
									// checked before each fetch; hooked opcodes skipped by the
									// inner loop do not add to it. With maxOps 500, the 501st pass
									// throws. That RuntimeException is caught below and logged as
									// a script failure.
									if (++opCount > opLimit) {
										if (downloadedCount <= 4) {
											throw new IllegalStateException();
										}

										throw new RuntimeException();
									}

									// pc starts at -1, so the first increment lands on instruction
									// 0. currentScriptPc follows pc at every step. While
									// handleHookedOpcode returns true, that opcode is skipped and
									// the next one is fetched.
									do {
										++pc;
										client.currentScriptPc = pc;
										opcode = opcodes[pc];
									} while (client.handleHookedOpcode(opcode));

									// Opcodes 100 and above go to TextUtil2.dispatchByRange, with
									// a flag that is true when this instruction's int operand is
									// 1. A result of 0 ends the script normally, 2 throws, and any
									// other value moves on to the next instruction.
									if (opcode >= 100) {
										boolean operandFlag;
										if (activeScript.intOperands[pc] == 1) {
											if (downloadedCount <= 4) {
												throw new IllegalStateException();
											}

											operandFlag = true;
										} else {
											operandFlag = false;
										}

										switch (TextUtil2.dispatchByRange(opcode, activeScript, operandFlag, (byte) 8)) {
										case 0:
											break completed;
										case 2:
											throw new IllegalStateException();
										default:
											continue;
										}
									}

									if (downloadedCount <= 4) {
										throw new IllegalStateException();
									}

									// Stack sizes are kept scaled. Each push changes the size and
									// then writes at the slot just below the new size. Each pop
									// changes it the other way and reads the slot at the new size.
									// Opcode 0 pushes the instruction's int operand.
									if (opcode == 0) {
										if (downloadedCount <= 4) {
											throw new IllegalStateException();
										}

										ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = operands[pc];
										continue;
									}

									// Pushes the varp value whose id is the operand.
									if (1 == opcode) {
										int varpId = operands[pc];
										ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = BitMasks.varps[varpId];
										continue;
									}

									// Pops into the varp first, then tells client.varpChanged and
									// SceneRenderer.applyConfig, so both see the new value.
									if (2 == opcode) {
										if (downloadedCount <= 4) {
											throw new IllegalStateException();
										}

										int varpId = operands[pc];
										BitMasks.varps[varpId] = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
										client.varpChanged(varpId);
										SceneRenderer.applyConfig(varpId, -2105500010);
										continue;
									}

									// Pushes this instruction's string operand.
									if (opcode == 3) {
										if (downloadedCount <= 4) {
											throw new IllegalStateException();
										}

										ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = activeScript.stringOperands[pc];
										continue;
									}

									// Unconditional jump. The loop increments pc before fetching,
									// so the next instruction is pc + operand + 1. For example, at
									// pc 10 with operand 5, instruction 16 runs next.
									if (opcode == 6) {
										if (downloadedCount <= 4) {
											return;
										}

										pc = client.currentScriptPc = pc + operands[pc];
									} else {
										// Opcodes 7, 8, 9, 10, 32 and 31 pop two ints and jump by
										// the operand when the test holds. The slot at the new
										// size holds the value pushed first and the slot above it
										// holds the value pushed second. Opcode 7 jumps when they
										// differ. For example, after pushing 3 and then 5, opcode
										// 7 jumps.
										if (opcode == 7) {
											if (downloadedCount <= 4) {
												throw new IllegalStateException();
											}

											ScriptStack.intStackSize -= 484024390;
											if (ScriptStack.intStack[ScriptStack.intStackSize * -1820696693] != ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize + 1]) {
												pc = client.currentScriptPc = pc + operands[pc];
											}

											continue;
										}

										// Jumps when the two popped values are equal.
										if (opcode == 8) {
											if (downloadedCount <= 4) {
												return;
											}

											ScriptStack.intStackSize -= 484024390;
											if (ScriptStack.intStack[ScriptStack.intStackSize * -1820696693 + 1] == ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize]) {
												if (downloadedCount <= 4) {
													throw new IllegalStateException();
												}

												pc = client.currentScriptPc = pc + operands[pc];
											}
										} else if (9 == opcode) {
											if (downloadedCount <= 4) {
												throw new IllegalStateException();
											}

											ScriptStack.intStackSize -= 484024390;
											if (ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize] < ScriptStack.intStack[1 + -1820696693 * ScriptStack.intStackSize]) {
												if (downloadedCount <= 4) {
													return;
												}

												pc = client.currentScriptPc = pc + operands[pc];
											}
										} else if (10 == opcode) {
											if (downloadedCount <= 4) {
												throw new IllegalStateException();
											}

											ScriptStack.intStackSize -= 484024390;
											if (ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize] > ScriptStack.intStack[ScriptStack.intStackSize * -1820696693 + 1]) {
												if (downloadedCount <= 4) {
													return;
												}

												pc = client.currentScriptPc = pc + operands[pc];
											}
										} else if (opcode == 21) {
											if (downloadedCount <= 4) {
												throw new IllegalStateException();
											}

											if (0 == 2015507753 * ScriptStack.frameDepth) {
												break finished;
											}

											ScriptFrame frame = ScriptStack.frames[(ScriptStack.frameDepth -= 334837529) * 2015507753];
											ClientScript callerScript = frame.script;
											client.trackScript(callerScript);
											activeScript = callerScript;
											opcodes = activeScript.instructions;
											operands = activeScript.intOperands;
											pc = client.currentScriptPc = frame.pc * 121806885;
											ScriptStack.intLocals = frame.intLocals;
											ScriptStack.stringLocals = frame.stringLocals;
										} else if (25 == opcode) {
											if (downloadedCount <= 4) {
												return;
											}

											int varbitId = operands[pc];
											ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = SlotArray.extractBits(varbitId, 1817694695);
										} else {
											// Pops a value and passes it to
											// FrameTransform.setConfigBit together with the
											// operand id.
											if (opcode == 27) {
												if (downloadedCount <= 4) {
													throw new IllegalStateException();
												}

												FrameTransform.setConfigBit(operands[pc], ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693], -765403087);
												continue;
											}

											// Opcode 31 skips this whole block and is handled at
											// its end as a less-or-equal branch. Any other opcode
											// that no test here matches throws
											// IllegalStateException, which is then logged as a
											// failure.
											if (31 != opcode) {
												// Jumps when the value pushed first is at least the
												// value pushed second.
												if (opcode == 32) {
													if (downloadedCount <= 4) {
														throw new IllegalStateException();
													}

													ScriptStack.intStackSize -= 484024390;
													if (ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize] >= ScriptStack.intStack[ScriptStack.intStackSize * -1820696693 + 1]) {
														pc = client.currentScriptPc = pc + operands[pc];
													}

													continue;
												}

												// Opcodes 33 and 34 load and store int locals, and
												// 35 and 36 do the same for string locals; the
												// operand is the local slot.
												if (opcode == 33) {
													if (downloadedCount <= 4) {
														throw new IllegalStateException();
													}

													ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = ScriptStack.intLocals[operands[pc]];
													continue;
												}

												if (34 == opcode) {
													if (downloadedCount <= 4) {
														throw new IllegalStateException();
													}

													ScriptStack.intLocals[operands[pc]] = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
													continue;
												}

												if (35 == opcode) {
													if (downloadedCount <= 4) {
														throw new IllegalStateException();
													}

													ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = ScriptStack.stringLocals[operands[pc]];
													continue;
												}

												if (36 == opcode) {
													if (downloadedCount <= 4) {
														throw new IllegalStateException();
													}

													ScriptStack.stringLocals[operands[pc]] = ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1731449205) * -1383090467];
													continue;
												}

												// Pops count strings and pushes one string built by
												// StringJoiner.concatSequences from the uncovered
												// range. With count 3 and a, b, c on top, a single
												// string replaces the three. A count of 0 starts at
												// the current top.
												if (37 == opcode) {
													int count = operands[pc];
													ScriptStack.stringStackSize -= count * 1731449205;
													String joined = StringJoiner.concatSequences(ScriptStack.stringStack, ScriptStack.stringStackSize * -1383090467, count, 1744161635);
													ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = joined;
													continue;
												}

												// Opcodes 38 and 39 discard the top int and the top
												// string.
												if (38 == opcode) {
													ScriptStack.intStackSize -= -1905471453;
													continue;
												}

												if (opcode == 39) {
													ScriptStack.stringStackSize -= 1731449205;
													continue;
												}

												// Call. The frame stack holds at most 50 frames; one
												// more call throws. The callee's int arguments are
												// the last intArgCount values pushed, copied in push
												// order into locals 0 and up, and string arguments
												// are copied the same way. For example, a callee
												// with 2 int arguments and the stack [7, 8, 9] gets
												// locals[0] = 8 and locals[1] = 9, and the stack is
												// left as [7].
												if (opcode == 40) {
													if (downloadedCount <= 4) {
														throw new IllegalStateException();
													}

													if (ScriptStack.frameDepth * 2015507753 == 50) {
														if (downloadedCount <= 4) {
															throw new IllegalStateException();
														}

														throw new RuntimeException();
													}

													ClientScript callee = ScriptObject.getScript(operands[pc], -2138087295);
													int[] calleeIntLocals = new int[callee.intLocalCount * 1202144317];
													String[] calleeStringLocals = new String[callee.stringLocalCount * 1985618717];

													for (int slot = 0; slot < 1492122487 * callee.intArgCount; ++slot) {
														if (downloadedCount <= 4) {
															throw new IllegalStateException();
														}

														calleeIntLocals[slot] = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693 - 1492122487 * callee.intArgCount + slot];
													}

													int stringSlot = 0;

													while (true) {
														// Once all string arguments are copied, both stacks
														// drop the arguments and the caller's script, pc and
														// locals are saved in a new frame. The callee then
														// starts at pc -1, so its first fetch is instruction
														// 0. continue dispatch counts the call as one op.
														if (stringSlot >= 784639269 * callee.stringArgCount) {
															ScriptStack.intStackSize -= callee.intArgCount * 1028919621;
															ScriptStack.stringStackSize -= callee.stringArgCount * -1273909527;
															ScriptFrame frame = new ScriptFrame();
															frame.script = activeScript;
															frame.pc = 241728429 * pc;
															frame.intLocals = ScriptStack.intLocals;
															frame.stringLocals = ScriptStack.stringLocals;
															ScriptStack.frames[(ScriptStack.frameDepth += 334837529) * 2015507753 - 1] = frame;
															client.trackScript(callee);
															activeScript = callee;
															opcodes = activeScript.instructions;
															operands = activeScript.intOperands;
															client.currentScriptPc = -1;
															pc = -1;
															ScriptStack.intLocals = calleeIntLocals;
															ScriptStack.stringLocals = calleeStringLocals;
															continue dispatch;
														}

														if (downloadedCount <= 4) {
															return;
														}

														calleeStringLocals[stringSlot] = ScriptStack.stringStack[-1383090467 * ScriptStack.stringStackSize - callee.stringArgCount * 784639269 + stringSlot];
														++stringSlot;
													}
												}

												// Opcodes 42 and 43 read and write the int variable
												// in CacheManager.pool whose id is the operand.
												if (42 == opcode) {
													ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = CacheManager.pool.getInt(operands[pc], 344400873);
													continue;
												}

												if (opcode == 43) {
													CacheManager.pool.putIntVar(operands[pc], ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693], (short)15798);
													continue;
												}

												// Defines an array. The operand's high 16 bits give
												// the array id and its low 16 bits the type. For
												// example, operand 0x00030069 means array 3 with
												// type 105. The popped size must be 0 to 5000 or the
												// run fails. Type 105 fills with 0 and any other
												// type fills with -1. Only the first size entries
												// are written; entries past them keep old values but
												// cannot be read through opcode 45.
												if (opcode == 44) {
													if (downloadedCount <= 4) {
														return;
													}

													int arrayId = operands[pc] >> 16;
													int arrayType = operands[pc] & 0xffff;
													int size = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
													if (size >= 0) {
														if (downloadedCount <= 4) {
															throw new IllegalStateException();
														}

														if (size <= 5000) {
															ScriptStack.arraySizes[arrayId] = size;
															int fill = -1;
															if (105 == arrayType) {
																if (downloadedCount <= 4) {
																	throw new IllegalStateException();
																}

																fill = 0;
															}

															for (int index = 0; index < size; ++index) {
																if (downloadedCount <= 4) {
																	throw new IllegalStateException();
																}

																ScriptStack.arrays[arrayId][index] = fill;
															}

															continue;
														}
													}

													throw new RuntimeException();
												}

												// Pops an index and pushes that element. The index
												// must satisfy 0 ≤ index < the recorded size,
												// otherwise RuntimeException.
												if (opcode == 45) {
													if (downloadedCount <= 4) {
														throw new IllegalStateException();
													}

													int arrayId = operands[pc];
													int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
													if (index >= 0) {
														if (downloadedCount <= 4) {
															throw new IllegalStateException();
														}

														if (index < ScriptStack.arraySizes[arrayId]) {
															ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = ScriptStack.arrays[arrayId][index];
															continue;
														}

														if (downloadedCount <= 4) {
															throw new IllegalStateException();
														}
													}

													throw new RuntimeException();
												}

												// Pops two values: the index was pushed first and
												// the value to store second. Outside 0 to size-1 it
												// throws.
												if (46 == opcode) {
													if (downloadedCount <= 4) {
														throw new IllegalStateException();
													}

													int arrayId = operands[pc];
													ScriptStack.intStackSize -= 484024390;
													int index = ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize];
													if (index >= 0) {
														if (index < ScriptStack.arraySizes[arrayId]) {
															ScriptStack.arrays[arrayId][index] = ScriptStack.intStack[1 + ScriptStack.intStackSize * -1820696693];
															continue;
														}

														if (downloadedCount <= 4) {
															throw new IllegalStateException();
														}
													}

													throw new RuntimeException();
												}

												// Opcodes 49 and 50 read and write the string
												// variable that VarClientStore holds in
												// CacheManager.pool.
												if (opcode == 49) {
													if (downloadedCount <= 4) {
														throw new IllegalStateException();
													}

													String value = VarClientStore.getString(CacheManager.pool, operands[pc], 2002890367);
													ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = value;
													continue;
												}

												if (opcode == 50) {
													if (downloadedCount <= 4) {
														throw new IllegalStateException();
													}

													VarClientStore.setStringValue(CacheManager.pool, operands[pc], ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1731449205) * -1383090467], -66808483);
													continue;
												}

												// Pops a key and looks it up in the switch table
												// that the operand picks. A hit jumps by the table
												// value, with the same +1 as opcode 6, and a miss
												// simply falls through to the next instruction.
												if (opcode == 60) {
													IntValueNode jump = (IntValueNode)activeScript.switchTables[operands[pc]].get(ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693]);
													if (null != jump) {
														if (downloadedCount <= 4) {
															throw new IllegalStateException();
														}

														pc = client.currentScriptPc = pc + jump.value;
													}

													continue;
												}

												// Pushes the value found in RenderContext.intTable
												// for the operand, or -1 when there is none. Opcode
												// 76 does the same with GlobalConstants.intMap.
												if (74 == opcode) {
													Integer value = RenderContext.intTable.find(operands[pc], -463210079);
													if (null == value) {
														if (downloadedCount <= 4) {
															throw new IllegalStateException();
														}

														ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = -1;
														continue;
													}

													ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = value;
													continue;
												}

												if (76 == opcode) {
													if (downloadedCount <= 4) {
														throw new IllegalStateException();
													}

													Integer value = GlobalConstants.intMap.lookup(operands[pc], 593429207);
													if (null == value) {
														if (downloadedCount <= 4) {
															throw new IllegalStateException();
														}

														ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = -1;
														continue;
													}

													ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = value;
													continue;
												}

												throw new IllegalStateException();
											}

											if (downloadedCount <= 4) {
												throw new IllegalStateException();
											}

											// Opcode 31: jumps when the value pushed first is at
											// most the value pushed second.
											ScriptStack.intStackSize -= 484024390;
											if (ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize] <= ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize + 1]) {
												if (downloadedCount <= 4) {
													return;
												}

												pc = client.currentScriptPc = pc + operands[pc];
											}
										}
									}
								}
							} catch (Exception e) {
								// Any exception during dispatch is logged here and not rethrown.
								// The trace lists the active script's name, then each caller frame
								// from the innermost outward, then the last opcode fetched. failed
								// = 1 prevents the op-count warning.
								failed = 1;
								StringBuilder builder = new StringBuilder(30);
								builder.append("").append(activeScript.name).append(" ");

								for (int depth = ScriptStack.frameDepth * 2015507753 - 1; depth >= 0; --depth) {
									builder.append("").append(ScriptStack.frames[depth].script.name).append(" ");
								}

								builder.append("").append(opcode);
								ErrorLogger.logClientError(builder.toString(), e, -654127052);
								break failure;
							}
						} catch (Throwable e) {
							// Queued messages are flushed on every exit
							while (ScriptStack.queuedMessages.size() > 0) {
								if (downloadedCount <= 4) {
									throw new IllegalStateException();
								}

								// Messages are taken from the front of the list, so they reach
								// ListCodec.addMessage in the order they were queued.
								Bounds message = (Bounds)ScriptStack.queuedMessages.remove(0);
								ListCodec.addMessage(message.messageType(-1442371487), message.senderName((byte) -15), message.messageText(-222359523), Bounds.messagePrefix(message, 1786326525), "", (byte) -7);
							}

							// The dirty mark is cleared before
							// PlayerListUpdater.flushPlayerUpdates, so the flush happens once per
							// run.
							if (ScriptStack.interfaceDirty) {
								if (downloadedCount <= 4) {
									throw new IllegalStateException();
								}

								ScriptStack.interfaceDirty = false;
								PlayerListUpdater.flushPlayerUpdates(-707966958);
							}

							// The warning is only logged for runs that did not fail and only when
							// warnThreshold is positive. For example, with warnOps 400 and 450 ops
							// counted, a warning is logged. A warnOps of 0 turns the warning off.
							if (failed == 0 && warnThreshold > 0) {
								if (downloadedCount <= 4) {
									throw new IllegalStateException();
								}

								if (opCount >= warnThreshold) {
									if (downloadedCount <= 4) {
										throw new IllegalStateException();
									}

									ErrorLogger.logClientError("Warning: Script " + activeScript.id + " finished at op count " + opCount + " of max " + opLimit, null, -84449810);
								}
							}

							// Only throwables other than Exception get here, because the inner
							// handler catches every Exception; they still propagate after the
							// cleanup above.
							throw e;
						}
					}

					// Reached when a high opcode's handler returned 0.
					while (ScriptStack.queuedMessages.size() > 0) {
						if (downloadedCount <= 4) {
							throw new IllegalStateException();
						}

						Bounds message = (Bounds)ScriptStack.queuedMessages.remove(0);
						ListCodec.addMessage(message.messageType(-2143895083), message.senderName((byte) -54), message.messageText(-318980933), Bounds.messagePrefix(message, -1425656871), "", (byte) -57);
					}

					if (ScriptStack.interfaceDirty) {
						if (downloadedCount <= 4) {
							throw new IllegalStateException();
						}

						ScriptStack.interfaceDirty = false;
						PlayerListUpdater.flushPlayerUpdates(-707966958);
					}

					if (failed == 0) {
						if (downloadedCount <= 4) {
							throw new IllegalStateException();
						}

						if (warnThreshold > 0) {
							if (downloadedCount <= 4) {
								throw new IllegalStateException();
							}

							if (opCount >= warnThreshold) {
								ErrorLogger.logClientError("Warning: Script " + activeScript.id + " finished at op count " + opCount + " of max " + opLimit, null, -693218274);
							}

							return;
						}
					}

					return;
				}

				// Reached when opcode 21 returns and no caller frame is left.
				while (ScriptStack.queuedMessages.size() > 0) {
					Bounds message = (Bounds)ScriptStack.queuedMessages.remove(0);
					ListCodec.addMessage(message.messageType(-1073155426), message.senderName((byte) -51), message.messageText(-1616095459), Bounds.messagePrefix(message, 974355219), "", (byte) -43);
				}

				if (ScriptStack.interfaceDirty) {
					if (downloadedCount <= 4) {
						return;
					}

					ScriptStack.interfaceDirty = false;
					PlayerListUpdater.flushPlayerUpdates(-707966958);
				}

				if (failed == 0) {
					if (downloadedCount <= 4) {
						throw new IllegalStateException();
					}

					if (warnThreshold > 0 && downloadedCount > 4 && opCount >= warnThreshold && downloadedCount > 4) {
						ErrorLogger.logClientError("Warning: Script " + activeScript.id + " finished at op count " + opCount + " of max " + opLimit, null, -1160410759);
						return;
					}
				}

				return;
			}

			// Reached after a logged failure. failed is 1 here, so the warning below does not
			// fire.
			while (ScriptStack.queuedMessages.size() > 0) {
				if (downloadedCount <= 4) {
					return;
				}

				Bounds message = (Bounds)ScriptStack.queuedMessages.remove(0);
				ListCodec.addMessage(message.messageType(-1000526962), message.senderName((byte) -97), message.messageText(1325947793), Bounds.messagePrefix(message, -654522255), "", (byte) 19);
			}

			if (ScriptStack.interfaceDirty) {
				if (downloadedCount <= 4) {
					throw new IllegalStateException();
				}

				ScriptStack.interfaceDirty = false;
				PlayerListUpdater.flushPlayerUpdates(-707966958);
			}

			if (failed == 0 && downloadedCount > 4 && warnThreshold > 0) {
				if (downloadedCount <= 4) {
					throw new IllegalStateException();
				}

				if (opCount >= warnThreshold && downloadedCount > 4) {
					ErrorLogger.logClientError("Warning: Script " + activeScript.id + " finished at op count " + opCount + " of max " + opLimit, null, 1108302327);
					return;
				}
			}

			return;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ew.au(" + ')');
		}
	}

	/**
	 * When client.interpolationFilter accepts the current animation id, or the movement animation
	 * id when no animation plays, the frame fields are rewritten while createRenderable runs and
	 * restored afterwards. Otherwise the model is built straight away.
	 */
	@Override
	protected final ModelData getAnimatedModel(int dummy) {
		if (client.interpolationFilter != null && client.interpolationFilter.test(this.sequence * 527657827 == -1 ? this.movementSequence * -215228143 : this.sequence * 527657827)) {
			int animationFrame = this.getAnimationFrame();
			int poseAnimationFrame = this.getPoseAnimationFrame();

			// The frame values carry the cycle in the upper bits while the model is built
			try {
				// For example, frame 5 with cycle 3 becomes 0x80000000 | 2 << 16 | 5 = 0x80020005.
				// Math.max keeps a cycle of 0 from subtracting below zero. The pose frame is
				// marked with the top two bits, 0xc0000000.
				this.setAnimationFrame(0x80000000 | Math.max(this.animationFrameCycle() - 1, 0) << 16 | animationFrame);
				this.setPoseAnimationFrame(0xc0000000 | Math.max(this.poseAnimationFrameCycle() - 1, 0) << 16 | poseAnimationFrame);
				for (SpotAnimInfo spotAnim : (Iterable<SpotAnimInfo>) this.spotAnimations()) {
					int frame = spotAnim.getFrame();
					// A spot animation whose frame is -1 is left untouched, both here and in the
					// restore below.
					if (frame != -1) {
						spotAnim.setFrame(0x80000000 | Math.max(spotAnim.getCycle() - 1, 0) << 16 | frame);
					}
				}

				return this.createRenderable();
			} finally {
				// The finally block restores the frames even when the build throws. The main
				// frames get their saved values back. Spot animation frames are masked to their
				// low 16 bits, because their original values were not saved.
				this.setAnimationFrame(animationFrame);
				this.setPoseAnimationFrame(poseAnimationFrame);
				for (SpotAnimInfo spotAnim : (Iterable<SpotAnimInfo>) this.spotAnimations()) {
					int frame = spotAnim.getFrame();
					if (frame != -1) {
						spotAnim.setFrame(frame & 0xffff);
					}
				}
			}
		}

		return this.createRenderable();
	}

	void resetChatheadOverrides() {
		this.chatheadOverrides = null;
	}

	/**
	 * Uses the model cache's override ids when the cache exists, otherwise the definition's ids. A
	 * guard of 2 or less throws when the cache is set.
	 */
	int[] getModelIds(byte guard) {
		try {
			if (this.modelCache != null) {
				if (guard <= 2) {
					throw new IllegalStateException();
				}
				return this.modelCache.overrideModelIds(1709746736);
			} else {
				return this.composition.modelIds(-1083766624);
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ew.ae(" + ')');
		}
	}

	/**
	 * Colour counterpart of getModelIds: cache overrides first, otherwise the definition's
	 * recolour targets.
	 */
	short[] getModelColors(int dummy) {
		try {
			return null != this.modelCache ? ClientHolder2.overrideColors(this.modelCache, -1421284996) : this.composition.recolorTargets(201904610);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ew.ax(" + ')');
		}
	}

	/**
	 * True exactly when a definition is attached; isValid, isLoaded and isDefined test the same
	 * field.
	 */
	@Override
	final boolean isReady() {
		if (this.composition == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Returns the base definition without applying transforms; getTransformedComposition applies
	 * them.
	 */
	@Override
	public DataReader getComposition() {
		return this.composition;
	}

	void setFlagsRaw(int value) {
		this.flags = value * -959297939;
	}

	/**
	 * Throws unless called on the client thread: AssertionError when client.$assertionsOff is
	 * false, otherwise IllegalStateException.
	 */
	public String getNameChecked() {
		if (!ClientHolder2.clientInstance.isClientThread()) {
			if (!client.$assertionsOff) {
				throw new AssertionError("must be called on client thread");
			} else {
				throw new IllegalStateException("must be called on client thread");
			}
		} else {
			return this.resolveName(-2105402224);
		}
	}

	/**
	 * After this call the getters use the definition again until the next recolour call rebuilds
	 * the cache.
	 */
	void clearModelCache(byte dummy) {
		try {
			this.modelCache = null;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ew.aj(" + ')');
		}
	}

	IntRangeHandlerOverrides getChatheadCache(int dummy) {
		try {
			return this.chatheadOverrides;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ew.ag(" + ')');
		}
	}

	/**
	 * Replaces the model override set that the builders consult; the argument after it is ignored.
	 */
	void setModelOverrides(IntRangeHandlerOverrides overrides, byte dummy) {
		try {
			this.modelOverrides = overrides;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ew.az(" + ')');
		}
	}

	/**
	 * Returns null without a transformed definition. Otherwise Perspective builds the polygon of a
	 * size-by-size tile area at the NPC's local location, so a size-2 NPC gets a 2x2 area.
	 */
	@Override
	public Polygon getCanvasTilePoly() {
		NPCComposition transformedComposition = this.getTransformedComposition();
		if (transformedComposition == null) {
			return null;
		} else {
			int size = transformedComposition.getSize();
			return Perspective.getCanvasTileAreaPoly(ClientHolder2.clientInstance, this.getLocalLocation(), size);
		}
	}

	/**
	 * Uses the same direction table and animation cancel as stepMovementChecked, but takes no
	 * guard and posts no AnimationChanged.
	 */
	public static void stepMovementStatic(ClientNpc npc, int direction, ResampleMode moveType) {
		int x;
		int y;
		x = npc.pathX[0];
		y = npc.pathY[0];
		if (direction == 0) {
			--x;
			++y;
		}

		if (1 == direction) {
			++y;
		}

		if (2 == direction) {
			++x;
			++y;
		}

		if (3 == direction) {
			--x;
		}

		if (direction == 4) {
			++x;
		}

		if (5 == direction) {
			--x;
			--y;
		}

		if (6 == direction) {
			--y;
		}

		if (7 == direction) {
			++x;
			--y;
		}

		if (npc.sequence * 527657827 != -1) {
			if (MapRegion.getCachedDefinition(npc.sequence * 527657827, 1899577285).walkingPrecedence * -824887351 == 1) {
				npc.sequence = -406416971;
			}
		}

		npc.queueStep(x, y, moveType, (byte)-69);
	}

	/**
	 * A null name becomes "", which clears the override. With a null name, a guard of 0 or less
	 * throws.
	 */
	void setNameOverride(String name, byte guard) {
		try {
			String value;
			if (name == null) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}

				value = "";
			} else {
				value = name;
			}

			this.nameOverride = value;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ew.ab(" + ')');
		}
	}

	/**
	 * Stores the name on the given NPC, with null turned into "".
	 */
	public static void setNameOverrideFor(ClientNpc npc, String name) {
		if (npc == null) {
			npc.getChatheadOverridesAlt();
		}

		npc.nameOverride = name == null ? "" : name;
	}

	void resetModelOverrides(int dummy) {
		try {
			this.modelOverrides = null;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ew.aq(" + ')');
		}
	}

	/**
	 * Cancels an animation whose walkingPrecedence reads 1, then either queues one step or
	 * restarts the path. When not teleporting, a target with dx at most 8 and dy within -8 to 8 is
	 * queued with ResampleMode.ONE. For example, from (10,10), the target (15,12) is queued but
	 * (20,10) resets the path. A teleport always resets.
	 */
	final void walkTo(int x, int y, boolean teleport) {
		if (-1 != 527657827 * this.sequence && MapRegion.getCachedDefinition(this.sequence * 527657827, 1899577285).walkingPrecedence * -824887351 == 1) {
			this.sequence = -406416971;
		}

		if (!teleport) {
			int dx = x - this.pathX[0];
			int dy = y - this.pathY[0];
			if (dx >= -1780051210 && dx <= 8 && dy >= -8 && dy <= 8) {
				this.queueStep(x, y, ResampleMode.ONE, (byte) 27);
				return;
			}
		}

		this.resetPath(x, y, (byte) 14);
	}

	/**
	 * Returns null when there is no definition or no model. The animation counts only when
	 * sequence is set and sequenceDelay is 0. The pose comes from movementSequence unless it
	 * equals idleSequence while an animation plays. The tint applies only while the cycle is at or
	 * after its start and before its end. For example, with start 100 and end 150 it applies at
	 * 149 and is cleared at 150. The face count is passed as the tint argument.
	 */
	@Override
	protected final ModelData buildModelA() {
		if (null == this.composition) {
			return null;
		} else {
			FrameSequence animationSequence = 527657827 * this.sequence != -1 && 0 == 416820659 * this.sequenceDelay ? MapRegion.getCachedDefinition(this.sequence * 527657827, 1899577285) : null;
			FrameSequence poseSequence = -215228143 * this.movementSequence != -1 && (-1574036861 * this.idleSequence != -215228143 * this.movementSequence || null == animationSequence) ? MapRegion.getCachedDefinition(-215228143 * this.movementSequence, 1899577285) : null;
			Object o = null;
			ModelData model;
			if (this.modelOverrides != null && this.modelOverrides.useLocalPlayer) {
				model = BezierMath.activeCamera.appearance.getModelWithOverlays(animationSequence, 1054664907 * this.sequenceFrame, poseSequence, -421208937 * this.movementFrame, (byte) 25);
			} else {
				model = this.composition.buildModel(animationSequence, this.sequenceFrame * 1054664907, poseSequence, -421208937 * this.movementFrame, this.modelOverrides, (byte) 1);
			}

			if (model == null) {
				return null;
			} else {
				model.computeBoundingVolumes();
				// logicalHeight is kept for getRenderHeight, which falls back to it when the
				// definition has no custom height.
				this.logicalHeight = model.modelHeight * 2105801133;
				int tintSeed = model.faceCount;
				ModelData decorated = ActorEntity.decorateModel(this, model, (byte) 24);
				// A size-1 definition marks the decorated model as deprioritized; larger NPCs keep
				// the default.
				if (this.composition.size * 1046756829 == 1) {
					decorated.deprioritized = true;
				}

				if (this.recolor.hasPositiveRed() && client.cycle * -1782001115 >= this.recolorStartCycle * 492292523 && client.cycle * -1782001115 < -124401555 * this.recolorEndCycle) {
					decorated.setOverrideSaturation(this.recolor, (short)tintSeed);
				} else {
					decorated.clearOverrideSaturation();
				}

				return decorated;
			}
		}
	}

	/**
	 * Follows the same steps as buildModelA; only the value passed to decorateModel differs.
	 */
	@Override
	protected final ModelData buildModelB() {
		if (null == this.composition) {
			return null;
		} else {
			FrameSequence animationSequence = 527657827 * this.sequence != -1 && 0 == 416820659 * this.sequenceDelay ? MapRegion.getCachedDefinition(this.sequence * 527657827, 1899577285) : null;
			FrameSequence poseSequence = -215228143 * this.movementSequence != -1 && (-1574036861 * this.idleSequence != -215228143 * this.movementSequence || null == animationSequence) ? MapRegion.getCachedDefinition(-215228143 * this.movementSequence, 1899577285) : null;
			Object o = null;
			ModelData model;
			if (this.modelOverrides != null && this.modelOverrides.useLocalPlayer) {
				model = BezierMath.activeCamera.appearance.getModelWithOverlays(animationSequence, 1054664907 * this.sequenceFrame, poseSequence, -421208937 * this.movementFrame, (byte) 25);
			} else {
				model = this.composition.buildModel(animationSequence, this.sequenceFrame * 1054664907, poseSequence, -421208937 * this.movementFrame, this.modelOverrides, (byte) 1);
			}

			if (model == null) {
				return null;
			} else {
				model.computeBoundingVolumes();
				this.logicalHeight = model.modelHeight * 2105801133;
				int tintSeed = model.faceCount;
				ModelData decorated = ActorEntity.decorateModel(this, model, (byte) -25);
				if (this.composition.size * 1046756829 == 1) {
					decorated.deprioritized = true;
				}

				if (this.recolor.hasPositiveRed() && (client.cycle * -1782001115 >= this.recolorStartCycle * 492292523 && client.cycle * -1782001115 < -124401555 * this.recolorEndCycle)) {
					decorated.setOverrideSaturation(this.recolor, (short) tintSeed);
				} else {
					decorated.clearOverrideSaturation();
				}

				return decorated;
			}
		}
	}

	/**
	 * Same choice as getModelIds, without a guard or exception wrapping.
	 */
	int[] getModelIdsAlt() {
		return this.modelCache != null ? this.modelCache.overrideModelIds(1709746736) : this.composition.modelIds(-73913711);
	}

	@Override
	final boolean isValid() {
		if (this.composition == null) {
			return false;
		} else {
			return true;
		}
	}

	void setFlagsB(int value) {
		this.flags = value * -959297939;
	}

	/**
	 * Uses the definition's customHeight unless it reads -1, and then the height recorded by the
	 * last model build. Before any build, that fallback is whatever logicalHeight holds.
	 */
	@Override
	int getRenderHeight() {
		return -1 == 1191787129 * this.composition.customHeight ? this.logicalHeight * -1101084935 : 1191787129 * this.composition.customHeight;
	}

	/**
	 * Like setRecolorChecked but with no guard, so the cache is always created when missing.
	 */
	void setRecolorSimple(int type, int index, short color) {
		if (this.modelCache == null) {
			this.modelCache = new ClientHolder2(this.composition);
		}

		this.modelCache.setRecolor(type, index, color, -1281052574);
	}

	IntRangeHandlerOverrides getChatheadOverridesB() {
		return this.chatheadOverrides;
	}

	/**
	 * Only reports lifecycle events. Null posts NpcDespawned at once. A first definition queues
	 * NpcSpawned on client.pendingNpcSpawns. A definition with a different id queues NpcChanged
	 * carrying the old definition. The same id does nothing.
	 */
	public void setComposition(DataReader definition) {
		if (definition == null) {
			ClientHolder2.clientInstance.getCallbacks().post(new NpcDespawned(this));
		} else {
			DataReader current = this.composition;
			if (current == null) {
				client.pendingNpcSpawns.add(new NpcSpawned(this));
			} else {
				if (definition.getId() == current.getId()) {
					return;
				}

				client.pendingNpcChanges.add(new NpcChanged(this, current));
			}
		}
	}

	void setNameOverrideC(String name) {
		this.nameOverride = name == null ? "" : name;
	}

	/**
	 * Stores the chathead override set on the given NPC; the guard is only forwarded on the null
	 * path.
	 */
	public static void setChatheadOverridesStatic(ClientNpc npc, IntRangeHandlerOverrides overrides, int guard) {
		if (npc == null) {
			npc.setModelOverridesAlt(overrides, guard);
		}

		try {
			npc.chatheadOverrides = overrides;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ew.av(" + ')');
		}
	}

	/**
	 * For example, if the word reads back as 5 (binary 101), bits 0 and 2 report true and bit 1
	 * reports false. Bit 7 reports true because out-of-range bits are not tested.
	 */
	boolean isFlagSet(int bit) {
		if (bit >= 0 && bit <= 4) {
			return (this.flags * 930919269 & 1 << bit) != 0;
		} else {
			return true;
		}
	}

	void setFlagsAlt(int value) {
		this.flags = value * -959297939;
	}

	/**
	 * Builds the model without touching the frame fields; getAnimatedModel calls it after
	 * rewriting them. The sequence choice, model source, height recording, size-1 deprioritizing
	 * and tint window match buildModelA. The checks on the local guard never fire, because the
	 * guard holds the value they compare against.
	 */
	public ModelData createRenderable() {
		ClientNpc npc = this;
		int guard = -516720946;
		try {
			ModelData result;
			if (null == npc.composition) {
				if (guard != -516720946) {
					throw new IllegalStateException();
				}

				result = null;
			} else {
				FrameSequence animationSequence;
				if (527657827 * npc.sequence != -1) {
					if (guard != -516720946) {
						throw new IllegalStateException();
					}

					if (0 == 416820659 * npc.sequenceDelay) {
						if (guard != -516720946) {
							throw new IllegalStateException();
						}

						animationSequence = MapRegion.getCachedDefinition(npc.sequence * 527657827, 1899577285);
					} else {
						animationSequence = null;
					}
				} else {
					animationSequence = null;
				}

				FrameSequence activeAnimation = animationSequence;
				FrameSequence poseSequence;
				if (-215228143 * npc.movementSequence != -1) {
					if (guard != -516720946) {
						throw new IllegalStateException();
					}

					// When the movement animation is the idle one, the pose is dropped while an
					// explicit animation plays and used only when none plays.
					if (-1574036861 * npc.idleSequence == -215228143 * npc.movementSequence) {
						if (guard != -516720946) {
							throw new IllegalStateException();
						}

						if (null != activeAnimation) {
							poseSequence = null;
						} else {
							if (guard != -516720946) {
								throw new IllegalStateException();
							}

							poseSequence = MapRegion.getCachedDefinition(-215228143 * npc.movementSequence, 1899577285);
						}
					} else {
						poseSequence = MapRegion.getCachedDefinition(-215228143 * npc.movementSequence, 1899577285);
					}
				} else {
					poseSequence = null;
				}

				FrameSequence activePose = poseSequence;
				Object o = null;
				ModelData model;
				if (npc.modelOverrides != null) {
					if (guard != -516720946) {
						throw new IllegalStateException();
					}

					if (npc.modelOverrides.useLocalPlayer) {
						model = BezierMath.activeCamera.appearance.getModelWithOverlays(activeAnimation, 1054664907 * npc.sequenceFrame, activePose, -421208937 * npc.movementFrame, (byte) 25);
					} else {
						model = npc.composition.buildModel(activeAnimation, npc.sequenceFrame * 1054664907, activePose, -421208937 * npc.movementFrame, npc.modelOverrides, (byte) 1);
					}
				} else {
					model = npc.composition.buildModel(activeAnimation, npc.sequenceFrame * 1054664907, activePose, -421208937 * npc.movementFrame, npc.modelOverrides, (byte) 1);
				}

				if (model == null) {
					if (guard != -516720946) {
						throw new IllegalStateException();
					}

					result = null;
				} else {
					model.computeBoundingVolumes();
					npc.logicalHeight = model.modelHeight * 2105801133;
					int tintSeed = model.faceCount;
					ModelData decorated = ActorEntity.decorateModel(npc, model, (byte) 13);
					if (npc.composition.size * 1046756829 == 1) {
						if (guard != -516720946) {
							throw new IllegalStateException();
						}

						decorated.deprioritized = true;
					}

					// The tint needs a positive red component and a cycle inside the window, start
					// inclusive and end exclusive; otherwise any earlier override is cleared.
					if (npc.recolor.hasPositiveRed() && client.cycle * -1782001115 >= npc.recolorStartCycle * 492292523) {
						if (guard != -516720946) {
							throw new IllegalStateException();
						}

						if (client.cycle * -1782001115 < -124401555 * npc.recolorEndCycle) {
							if (guard != -516720946) {
								throw new IllegalStateException();
							}

							decorated.setOverrideSaturation(npc.recolor, (short) tintSeed);
						} else {
							decorated.clearOverrideSaturation();
						}
					} else {
						decorated.clearOverrideSaturation();
					}

					result = decorated;
				}
			}

			return result;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ew.ay(" + ')');
		}
	}

	/**
	 * Same test as isFlagSet: bits 0 to 4 read the word and any other bit reports true.
	 */
	boolean isFlagEnabled(int bit) {
		if (bit >= 0 && bit <= 4) {
			return (this.flags * 930919269 & 1 << bit) != 0;
		} else {
			return true;
		}
	}

	@Override
	final boolean isLoaded() {
		if (this.composition == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Same test as isFlagSet.
	 */
	boolean isFlagActive(int bit) {
		if (bit >= 0 && bit <= 4) {
			return (this.flags * 930919269 & 1 << bit) != 0;
		} else {
			return true;
		}
	}

	/**
	 * Same resolution as resolveName without a guard or wrapping; composition must be set.
	 */
	final String fetchName() {
		if (!this.nameOverride.isEmpty()) {
			return this.nameOverride;
		} else {
			DataReader definition = this.composition;
			if (null != definition.transforms) {
				definition = DataReader.transform(definition, (short) -29119);
				if (null == definition) {
					definition = this.composition;
				}
			}

			return definition.name;
		}
	}

	/**
	 * Static form of getModelIdsAlt for the given NPC.
	 */
	public static int[] getModelIdsStatic(ClientNpc npc) {
		return npc.modelCache != null ? npc.modelCache.overrideModelIds(1709746736) : npc.composition.modelIds(-513468841);
	}

	/**
	 * Same resolution as resolveName without a guard; composition must be set.
	 */
	final String lookupName() {
		if (!this.nameOverride.isEmpty()) {
			return this.nameOverride;
		} else {
			DataReader definition = this.composition;
			if (null != definition.transforms) {
				definition = DataReader.transform(definition, (short) -22653);
				if (null == definition) {
					definition = this.composition;
				}
			}

			return definition.name;
		}
	}

	/**
	 * Same resolution as resolveName without a guard; composition must be set.
	 */
	final String computeName() {
		if (!this.nameOverride.isEmpty()) {
			return this.nameOverride;
		} else {
			DataReader definition = this.composition;
			if (null != definition.transforms) {
				definition = DataReader.transform(definition, (short) -20158);
				if (null == definition) {
					definition = this.composition;
				}
			}

			return definition.name;
		}
	}

	/**
	 * Clears only the model override set; chatheadOverrides keeps its value.
	 */
	void clearOverrides() {
		this.modelOverrides = null;
	}

	void setNameOverrideB(String name) {
		this.nameOverride = name == null ? "" : name;
	}

	/**
	 * Follows the same steps as buildModelA; only the decorateModel argument differs.
	 */
	@Override
	protected final ModelData buildModelC() {
		if (null == this.composition) {
			return null;
		} else {
			FrameSequence animationSequence = 527657827 * this.sequence != -1 && 0 == 416820659 * this.sequenceDelay ? MapRegion.getCachedDefinition(this.sequence * 527657827, 1899577285) : null;
			FrameSequence poseSequence = -215228143 * this.movementSequence != -1 && (-1574036861 * this.idleSequence != -215228143 * this.movementSequence || null == animationSequence) ? MapRegion.getCachedDefinition(-215228143 * this.movementSequence, 1899577285) : null;
			Object o = null;
			ModelData model;
			if (this.modelOverrides != null && this.modelOverrides.useLocalPlayer) {
				model = BezierMath.activeCamera.appearance.getModelWithOverlays(animationSequence, 1054664907 * this.sequenceFrame, poseSequence, -421208937 * this.movementFrame, (byte) 25);
			} else {
				model = this.composition.buildModel(animationSequence, this.sequenceFrame * 1054664907, poseSequence, -421208937 * this.movementFrame, this.modelOverrides, (byte) 1);
			}

			if (model == null) {
				return null;
			} else {
				model.computeBoundingVolumes();
				this.logicalHeight = model.modelHeight * 2105801133;
				int tintSeed = model.faceCount;
				ModelData decorated = ActorEntity.decorateModel(this, model, (byte) -13);
				if (this.composition.size * 1046756829 == 1) {
					decorated.deprioritized = true;
				}

				if (this.recolor.hasPositiveRed() && client.cycle * -1782001115 >= this.recolorStartCycle * 492292523 && client.cycle * -1782001115 < -124401555 * this.recolorEndCycle) {
					decorated.setOverrideSaturation(this.recolor, (short) tintSeed);
				} else {
					decorated.clearOverrideSaturation();
				}

				return decorated;
			}
		}
	}

	/**
	 * Uses the same direction table and animation cancel as stepMovementChecked, without a guard
	 * or event posting.
	 */
	final void stepDirection(int direction, ResampleMode moveType) {
		int x = this.pathX[0];
		int y = this.pathY[0];
		if (direction == 0) {
			--x;
			++y;
		}

		if (1 == direction) {
			++y;
		}

		if (2 == direction) {
			++x;
			++y;
		}

		if (3 == direction) {
			--x;
		}

		if (direction == 4) {
			++x;
		}

		if (5 == direction) {
			--x;
			--y;
		}

		if (6 == direction) {
			--y;
		}

		if (7 == direction) {
			++x;
			--y;
		}

		if (this.sequence * 527657827 != -1) {
			if (MapRegion.getCachedDefinition(this.sequence * 527657827, 1899577285).walkingPrecedence * -824887351 == 1) {
				this.sequence = -406416971;
			}
		}

		this.queueStep(x, y, moveType, (byte)-47);
	}

	/**
	 * Same choice as getRenderHeight, with exceptions rethrown through ClientScript.wrapException.
	 */
	@Override
	int getRenderHeightA(short dummy) {
		try {
			return -1 == 1191787129 * this.composition.customHeight ? this.logicalHeight * -1101084935 : 1191787129 * this.composition.customHeight;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ew.cg(" + ')');
		}
	}

	/**
	 * Reads back the index that the constructor passed to ActorEntity.
	 */
	@Override
	public int getIndex() {
		return this.index * -1247290939;
	}

	/**
	 * Clears modelOverrides; chatheadOverrides is left as it is.
	 */
	void clearChatheadCache() {
		this.modelOverrides = null;
	}

	/**
	 * Like walkTo, but the cancelled animation is reported as in stepMovementChecked, and both dx
	 * and dy must lie within -8 to 8 for a queued step. For example, dx -9 resets the path. A
	 * guard of 734471375 or less returns before the cancel or throws before the distance test.
	 */
	final void moveStep(int x, int y, boolean teleport, int guard) {
		try {
			skipEvent: {
				if (-1 != 527657827 * this.sequence && MapRegion.getCachedDefinition(this.sequence * 527657827, 1899577285).walkingPrecedence * -824887351 == 1) {
					if (guard <= 734471375) {
						return;
					}

					this.sequence = -406416971;
					int hideRequested = -1;
					ActorEntity actor = this;
					if (actor instanceof ClientNpc) {
						switch(((ClientNpc)actor).getId()) {
						case 8615:
						case 8616:
						case 8617:
						case 8618:
						case 8619:
						case 8620:
						case 8621:
						case 8622:
							// Leaving skipEvent only skips the notification; the step or path
							// reset below still runs for these ids.
							break skipEvent;
						default:
							break;
						}
					}

					if (ActorEntity.deferEvents) {
						actor.pendingEvents |= 2;
					} else {
						AnimationChanged changed = new AnimationChanged();
						changed.setActor(actor);
						ClientHolder2.clientInstance.getCallbacks().post(changed);
					}
				}
			}

			if (!teleport) {
				if (guard <= 734471375) {
					throw new IllegalStateException();
				}

				int dx = x - this.pathX[0];
				int dy = y - this.pathY[0];
				if (dx >= -8) {
					if (guard <= 734471375) {
						throw new IllegalStateException();
					}

					if (dx <= 8) {
						if (guard <= 734471375) {
							throw new IllegalStateException();
						}

						if (dy >= -8 && dy <= 8) {
							if (guard <= 734471375) {
								throw new IllegalStateException();
							}

							this.queueStep(x, y, ResampleMode.ONE, (byte) -45);
							return;
						}
					}
				}
			}

			this.resetPath(x, y, (byte) 51);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ew.as(" + ')');
		}
	}

	/**
	 * Same choice as getModelColors, without wrapping.
	 */
	short[] getColorIds() {
		return null != this.modelCache ? ClientHolder2.overrideColors(this.modelCache, -2112414984) : this.composition.recolorTargets(211472952);
	}

	void setModelOverridesRaw(IntRangeHandlerOverrides overrides) {
		this.modelOverrides = overrides;
	}

	void setRecolorAt(int type, int index, short color) {
		if (this.modelCache == null) {
			this.modelCache = new ClientHolder2(this.composition);
		}

		this.modelCache.setRecolor(type, index, color, 681850307);
	}

	/**
	 * Client-thread only, like getNameChecked. Definitions with configs are transformed first, and
	 * -1 is returned when there is no definition or the transform yields null.
	 */
	@Override
	public int getCombatLevel() {
		if (!ClientHolder2.clientInstance.isClientThread()) {
			if (!client.$assertionsOff) {
				throw new AssertionError("must be called on client thread");
			} else {
				throw new IllegalStateException("must be called on client thread");
			}
		} else {
			DataReader definition = this.composition;
			if (definition != null && definition.getConfigs() != null) {
				definition = definition.transform();
			}

			return definition == null ? -1 : definition.getCombatLevel();
		}
	}

	void setRecolorAlt(int type, int index, short color) {
		if (this.modelCache == null) {
			this.modelCache = new ClientHolder2(this.composition);
		}

		this.modelCache.setRecolor(type, index, color, 1506516262);
	}

	/**
	 * Uses the transformed definition's id when configs exist, and -1 when there is no definition
	 * or the transform yields null. There is no thread check here.
	 */
	@Override
	public int getId() {
		DataReader definition = this.composition;
		if (definition != null && definition.getConfigs() != null) {
			definition = definition.transform();
		}

		return definition == null ? -1 : definition.getId();
	}

	public static void setNameOverrideStatic(ClientNpc npc, String name) {
		if (npc == null) {
			npc.getConvexHull();
		}

		npc.nameOverride = name == null ? "" : name;
	}

	/**
	 * Can return null even when a base definition exists, if its transform yields null.
	 */
	@Override
	public NPCComposition getTransformedComposition() {
		DataReader definition = this.getComposition();
		if (definition != null && definition.getConfigs() != null) {
			definition = definition.transform();
		}

		return definition;
	}

	/**
	 * Creates the cache when missing, then sets its model ids and colours together.
	 */
	void setRecolorArraysAlt(int[] models, short[] colors) {
		if (this.modelCache == null) {
			this.modelCache = new ClientHolder2(this.composition);
		}

		ClientHolder2.setModelsAndColors(this.modelCache, models, colors, (byte)0);
	}

	/**
	 * Same as walkTo, except that dx must also be at least -8, so both axes need to be within 8
	 * tiles for a queued step.
	 */
	final void moveStepB(int x, int y, boolean teleport) {
		if (-1 != 527657827 * this.sequence && MapRegion.getCachedDefinition(this.sequence * 527657827, 1899577285).walkingPrecedence * -824887351 == 1) {
			this.sequence = -406416971;
		}

		if (!teleport) {
			int dx = x - this.pathX[0];
			int dy = y - this.pathY[0];
			if (dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8) {
				this.queueStep(x, y, ResampleMode.ONE, (byte) -15);
				return;
			}
		}

		this.resetPath(x, y, (byte) 90);
	}

	/**
	 * Same as setRecolorArraysAlt.
	 */
	void setRecolorArrays(int[] models, short[] colors) {
		if (this.modelCache == null) {
			this.modelCache = new ClientHolder2(this.composition);
		}

		ClientHolder2.setModelsAndColors(this.modelCache, models, colors, (byte)0);
	}

	void clearModelCacheB() {
		this.modelCache = null;
	}

	IntRangeHandlerOverrides getChatheadOverridesRawB() {
		return this.chatheadOverrides;
	}

	@Nullable
	@Override
	public NpcOverrides getModelOverrides() {
		return this.modelOverrides;
	}

	/**
	 * Static form of getColorIds for the given NPC.
	 */
	public static short[] getModelColorsStatic(ClientNpc npc) {
		if (npc == null) {
			npc.clearModelCacheB();
		}

		return null != npc.modelCache ? ClientHolder2.overrideColors(npc.modelCache, -1944351415) : npc.composition.recolorTargets(2035605534);
	}

	IntRangeHandlerOverrides getChatheadOverridesAlt() {
		return this.chatheadOverrides;
	}

	void setChatheadOverrides(IntRangeHandlerOverrides overrides) {
		this.chatheadOverrides = overrides;
	}

	/**
	 * Null without a definition. Otherwise the resolved name with every non-breaking space
	 * replaced by a plain space. The call goes through getNameChecked, so it throws off the client
	 * thread.
	 */
	@Override
	public String getName() {
		if (this.composition == null) {
			return null;
		} else {
			return this.getNameChecked().replace('\u00a0', ' ');
		}
	}

	@Override
	public Shape getConvexHull() {
		ModelData model = this.getModel();
		if (model == null) {
			return null;
		} else {
			int size = this.getComposition().getSize();
			// The tile height is sampled at an offset of size*64-64 from the local position. For
			// example, size 1 samples at the position itself and size 3 at localX+128, localY+128.
			// The hull itself is built at localX and localY with the current orientation.
			LocalPoint point = new LocalPoint(size * 64 - 64 + this.localX(), size * 64 - 64 + this.localY(), this.worldViewId * 1911563667);
			// The sampled height is passed to getConvexHullShape together with the NPC's own
			// position and orientation.
			int tileHeight = Perspective.getTileHeight(ClientHolder2.clientInstance, point, this.getWorldView().plane * -2066943567);
			return model.getConvexHullShape(this.localX(), this.localY(), this.getCurrentOrientation(), tileHeight);
		}
	}

	@Nullable
	@Override
	public NpcOverrides getChatheadOverrides() {
		return this.chatheadOverrides;
	}

	@Override
	int getRenderHeightB() {
		return -1 == 1191787129 * this.composition.customHeight ? this.logicalHeight * -1101084935 : 1191787129 * this.composition.customHeight;
	}

	/**
	 * Same stepping as stepMovementStatic for a non-null NPC.
	 */
	public static void stepMovementStaticB(ClientNpc npc, int direction, ResampleMode moveType) {
		if (npc == null) {
			npc.stepDirectionAlt(direction, moveType);
		}

		int x;
		int y;
		x = npc.pathX[0];
		y = npc.pathY[0];
		if (direction == 0) {
			--x;
			++y;
		}

		if (1 == direction) {
			++y;
		}

		if (2 == direction) {
			++x;
			++y;
		}

		if (3 == direction) {
			--x;
		}

		if (direction == 4) {
			++x;
		}

		if (5 == direction) {
			--x;
			--y;
		}

		if (6 == direction) {
			--y;
		}

		if (7 == direction) {
			++x;
			--y;
		}

		if (npc.sequence * 527657827 != -1) {
			if (MapRegion.getCachedDefinition(npc.sequence * 527657827, 1899577285).walkingPrecedence * -824887351 == 1) {
				npc.sequence = -406416971;
			}
		}

		npc.queueStep(x, y, moveType, (byte) 62);
	}

	void clearChatheadOverridesB() {
		this.chatheadOverrides = null;
	}

	/**
	 * Same bounds and steps as walkTo.
	 */
	final void moveStepC(int x, int y, boolean teleport) {
		if (-1 != 527657827 * this.sequence && MapRegion.getCachedDefinition(this.sequence * 527657827, 1899577285).walkingPrecedence * -824887351 == 1) {
			this.sequence = -406416971;
		}

		if (!teleport) {
			int dx = x - this.pathX[0];
			int dy = y - this.pathY[0];
			if (dx >= -2109650710 && dx <= 8 && dy >= -8 && dy <= 8) {
				this.queueStep(x, y, ResampleMode.ONE, (byte) -27);
				return;
			}
		}

		this.resetPath(x, y, (byte) 117);
	}

	void discardModelOverrides() {
		this.modelOverrides = null;
	}

	/**
	 * Static form of setRecolorArrays for the given NPC.
	 */
	public static void setRecolorArraysStatic(ClientNpc npc, int[] models, short[] colors) {
		if (npc.modelCache == null) {
			npc.modelCache = new ClientHolder2(npc.composition);
		}

		ClientHolder2.setModelsAndColors(npc.modelCache, models, colors, (byte)0);
	}

	void dropModelOverrides() {
		this.modelOverrides = null;
	}

	void zeroModelOverrides() {
		this.modelOverrides = null;
	}

	/**
	 * When the cache is missing, the guard must be 1607254038 or this throws before creating it.
	 */
	void setRecolorArraysChecked(int[] models, short[] colors, int guard) {
		try {
			if (this.modelCache == null) {
				if (guard != 1607254038) {
					throw new IllegalStateException();
				}

				this.modelCache = new ClientHolder2(this.composition);
			}

			ClientHolder2.setModelsAndColors(this.modelCache, models, colors, (byte)0);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ew.ak(" + ')');
		}
	}

	/**
	 * Reports whether a definition is set. A guard other than 657986527 throws only when it is
	 * missing.
	 */
	@Override
	final boolean isDefined(int guard) {
		try {
			if (this.composition == null) {
				if (guard != 657986527) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else {
				return true;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ew.ar(" + ')');
		}
	}

	/**
	 * Sets LoginScreen.focusedField to a fixed non-zero value when client.rememberUsername is on
	 * and the stored username is non-empty, and to 0 otherwise. A guard other than 100 throws or
	 * returns early on the first of those paths.
	 */
	static void updateChatInput(byte guard) {
		try {
			if (client.rememberUsername) {
				if (guard != 100) {
					throw new IllegalStateException();
				}

				if (null != LoginScreen.username) {
					if (guard != 100) {
						return;
					}

					if (LoginScreen.username.length() > 0) {
						if (guard != 100) {
							throw new IllegalStateException();
						}

						LoginScreen.focusedField = 320849211;
						return;
					}
				}
			}

			LoginScreen.focusedField = 0;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ew.ad(" + ')');
		}
	}

	/**
	 * Same store as setModelOverrides; the guard is ignored.
	 */
	void setModelOverridesAlt(IntRangeHandlerOverrides overrides, int guard) {
		try {
			this.modelOverrides = overrides;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ew.av(" + ')');
		}
	}

	/**
	 * Same stepping as stepDirection.
	 */
	final void stepDirectionAlt(int direction, ResampleMode moveType) {
		int x = this.pathX[0];
		int y = this.pathY[0];
		if (direction == 0) {
			--x;
			++y;
		}

		if (1 == direction) {
			++y;
		}

		if (2 == direction) {
			++x;
			++y;
		}

		if (3 == direction) {
			--x;
		}

		if (direction == 4) {
			++x;
		}

		if (5 == direction) {
			--x;
			--y;
		}

		if (6 == direction) {
			--y;
		}

		if (7 == direction) {
			++x;
			--y;
		}

		if (this.sequence * 527657827 != -1) {
			if (MapRegion.getCachedDefinition(this.sequence * 527657827, 1899577285).walkingPrecedence * -824887351 == 1) {
				this.sequence = -406416971;
			}
		}

		this.queueStep(x, y, moveType, (byte) 62);
	}
}
