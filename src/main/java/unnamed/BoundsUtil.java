/*
 * Reads game state for scripts: getStatValue picks one of two stored values of an AltState,
 * findEntry searches a scene's option list for an entry matching four keys, and evaluateScript
 * runs one int list of a ScriptObject as a small calculator. evaluateScript walks the list reading
 * opcodes and their inline operands, turns each into a value taken from client stats, varps,
 * widget contents, camera position or a literal, and folds it into a running total with the
 * pending operator. Runtime failures in findEntry and in the outer part of evaluateScript are
 * rethrown through ClientScript.wrapException with a short tag.
 */
package unnamed;

public class BoundsUtil {

	static SmoothNoise sharedCache;

	BoundsUtil() {
	}

	/**
	 * A which of 0 reads valueZero and any other which reads valueNonZero, each multiplied by its
	 * own fixed constant before it is returned.
	 */
	public static int getStatValue(AltState state, int which) {
		return state == null ? state.getDefault(which) : (which == 0 ? state.valueZero * -1015609183 : state.valueNonZero * 442884927);
	}

	/**
	 * Starts at the node NodeDeque.takeLast returns and steps back through previousNode, returning
	 * the first entry whose typeId, index, widthValue and extraValue, each after its fixed
	 * multiplier, equal the four arguments; null if none does. With several matches, the one
	 * nearest that starting end wins.
	 */
	static final OptionData findEntry(Scene scene, int typeId, int index, int width, int extra, int guard) {
		try {
			OptionData entry = (OptionData) NodeDeque.takeLast(scene.optionList);
			label67: {
				while (entry != null) {
				// Unless guard exceeds 941076410, a non-empty list throws IllegalStateException,
				// which the catch below wraps; an empty list still returns null.
				if (guard <= 941076410) {
					throw new IllegalStateException();
				} else {
					if (entry.typeId * -264950195 == typeId) {
						if (guard <= 941076410) {
							throw new IllegalStateException();
						}

						if (index == entry.index * 537161461) {
							if (guard <= 941076410) {
								throw new IllegalStateException();
							}

							if (-699862693 * entry.widthValue == width && extra == -129500495 * entry.extraValue) {
								break label67;
							}
						}
					}

					entry = (OptionData) scene.optionList.previousNode();
				}
				}

				return null;
			}

			return entry;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "kc.kj(" + ')');
		}
	}

	// Runs one of the script's opcode lists; -2 when there is no such list, -1 when evaluation fails.
	static final int evaluateScript(ScriptObject script, int index, int guard) {
		try {
			// A null opcodes array or an index at or past its length gives -2; a negative index
			// passes this test and fails at the array access inside the inner try, giving -1.
			if (script.opcodes != null && index < script.opcodes.length) {
				try {
					int[] ops = script.opcodes[index];
					// result is the running total and operator the pending combine step: 0 adds, 1
					// subtracts, 2 divides, 3 multiplies, set by opcodes 15, 16 and 17 for the
					// next value only.
					int result = 0;
					int position = 0;
					byte operator = 0;

					// Each pass reads one opcode and its inline operands; a list with no
					// terminating 0 runs off its end and the inner catch returns -1. Example: [20,
					// 5, 15, 20, 3, 0] adds 5, sets subtract, subtracts 3 and returns 2.
					while (true) {
						int opcode = ops[position++];
						int value = 0;
						byte nextOperator = 0;
						if (opcode == 0) {
							return result;
						}

						if (1 == opcode) {
							value = client.statValues[ops[position++]];
						}

						if (opcode == 2) {
							if (guard >= -1080977230) {
								throw new IllegalStateException();
							}

							value = client.statBaseLevels[ops[position++]];
						}

						if (opcode == 3) {
							if (guard >= -1080977230) {
								throw new IllegalStateException();
							}

							value = client.statExperience[ops[position++]];
						}

						ScriptObject target;
						label418: {
							if (opcode == 4) {
								if (guard >= -1080977230) {
									throw new IllegalStateException();
								}

								// The widget id packs two operands as high and low 16-bit halves:
								// operands 3 and 7 give (3 << 16) + 7 = 196615.
								int widgetId = (ops[position++] << 16) + ops[position++];
								target = CharUtil.pool.lookup(widgetId, (byte) -6);
								int definitionId = ops[position++];
								// A definition id of -1 leaves value at 0, and so does a hidden
								// definition outside a members world, through the label break.
								if (-1 != definitionId) {
									if (guard >= -1080977230) {
										throw new IllegalStateException();
									}

									if (SpotType.loadDefinition(definitionId, -2017878162).hidden) {
										if (guard >= -1080977230) {
											throw new IllegalStateException();
										}

										if (!client.membersWorld) {
											break label418;
										}

										if (guard >= -1080977230) {
											throw new IllegalStateException();
										}
									}

									for (int j = 0; j < target.targetIds.length; ++j) {
										if (guard >= -1080977230) {
											throw new IllegalStateException();
										}

										// targetIds hold definition ids plus one, so id 10 matches
										// slot entries of 11; value is the sum of targetValues
										// over every matching slot.
										if (definitionId + 1 == target.targetIds[j]) {
											if (guard >= -1080977230) {
												throw new IllegalStateException();
											}

											value += target.targetValues[j];
										}
									}
								}
							}
						}

						if (opcode == 5) {
							if (guard >= -1080977230) {
								throw new IllegalStateException();
							}

							value = BitMasks.varps[ops[position++]];
						}

						if (opcode == 6) {
							if (guard >= -1080977230) {
								throw new IllegalStateException();
							}

							// The base level is a 1-based index into sizeTable, so a level of 0
							// yields -1 through the handler.
							value = Tables.sizeTable[client.statBaseLevels[ops[position++]] - 1];
						}

						if (opcode == 7) {
							if (guard >= -1080977230) {
								throw new IllegalStateException();
							}

							// Integer division truncates: a varp of 93750 gives 9375000 / 46875 =
							// 200. The multiply wraps for varps above 21474836.
							value = BitMasks.varps[ops[position++]] * 100 / 46875;
						}

						if (8 == opcode) {
							if (guard >= -1080977230) {
								throw new IllegalStateException();
							}

							value = -1761737677 * BezierMath.activeCamera.combatLevel;
						}

						if (opcode == 9) {
							if (guard >= -1080977230) {
								throw new IllegalStateException();
							}

							// This sums the base levels of the first 25 stats whose flagTable entry is set.
							for (int j = 0; j < 25; ++j) {
								if (guard >= -1080977230) {
									throw new IllegalStateException();
								}

								if (Tables.flagTable[j]) {
									value += client.statBaseLevels[j];
								}
							}
						}

						label419: {
							if (opcode == 10) {
								if (guard >= -1080977230) {
									throw new IllegalStateException();
								}

								int widgetId = (ops[position++] << 16) + ops[position++];
								target = CharUtil.pool.lookup(widgetId, (byte) -3);
								int definitionId = ops[position++];
								if (definitionId != -1) {
									if (SpotType.loadDefinition(definitionId, -2017878162).hidden) {
										if (guard >= -1080977230) {
											throw new IllegalStateException();
										}

										if (!client.membersWorld) {
											break label419;
										}

										if (guard >= -1080977230) {
											throw new IllegalStateException();
										}
									}

									for (int j = 0; j < target.targetIds.length; ++j) {
										if (guard >= -1080977230) {
											throw new IllegalStateException();
										}

										// Unlike opcode 4, the first matching slot sets value to
										// 999999999 and ends the scan.
										if (target.targetIds[j] == 1 + definitionId) {
											if (guard >= -1080977230) {
												throw new IllegalStateException();
											}

											value = 999999999;
											break;
										}
									}
								}
							}
						}

						if (opcode == 11) {
							if (guard >= -1080977230) {
								throw new IllegalStateException();
							}

							value = client.runEnergy * -1871839607;
						}

						if (12 == opcode) {
							if (guard >= -1080977230) {
								throw new IllegalStateException();
							}

							value = client.weight * 2133180589;
						}

						if (opcode == 13) {
							if (guard >= -1080977230) {
								throw new IllegalStateException();
							}

							byte bitSet;
							// Tests one bit of a varp: varp 5 (binary 101) with bit operand 2
							// gives 1, with bit operand 1 gives 0.
							if (0 != (BitMasks.varps[ops[position++]] & 1 << ops[position++])) {
								if (guard >= -1080977230) {
									throw new IllegalStateException();
								}

								bitSet = 1;
							} else {
								bitSet = 0;
							}

							value = bitSet;
						}

						if (opcode == 14) {
							if (guard >= -1080977230) {
								throw new IllegalStateException();
							}

							value = SlotArray.extractBits(ops[position++], 1740234631);
						}

						if (15 == opcode) {
							if (guard >= -1080977230) {
								throw new IllegalStateException();
							}

							// Operator opcodes produce no value; a second operator opcode before a
							// value replaces the first.
							nextOperator = 1;
						}

						if (opcode == 16) {
							if (guard >= -1080977230) {
								throw new IllegalStateException();
							}

							nextOperator = 2;
						}

						if (17 == opcode) {
							if (guard >= -1080977230) {
								throw new IllegalStateException();
							}

							nextOperator = 3;
						}

						if (18 == opcode) {
							if (guard >= -1080977230) {
								throw new IllegalStateException();
							}

							// Camera x is shifted right by 7, dividing by 128 and rounding toward
							// negative infinity, then added to the scene base x; opcode 19 does
							// the same for y.
							value = -1427471673 * ObjectDefinition4.topLevelScene.baseX + (BezierMath.activeCamera.x * 406046155 >> 7);
						}

						if (19 == opcode) {
							if (guard >= -1080977230) {
								throw new IllegalStateException();
							}

							value = (BezierMath.activeCamera.y * 413352991 >> 7) + ObjectDefinition4.topLevelScene.baseY * 1397534037;
						}

						if (opcode == 20) {
							if (guard >= -1080977230) {
								throw new IllegalStateException();
							}

							value = ops[position++];
						}

						// Every opcode that is not an operator combines here and resets the
						// operator to add, including an unrecognized one, which reads no operand
						// and adds 0. With guard at or above -1080977230 the checks throw, so any
						// list not starting with 0 returns -1.
						if (0 == nextOperator) {
							if (guard >= -1080977230) {
								throw new IllegalStateException();
							}

							if (operator == 0) {
								result += value;
							}

							if (1 == operator) {
								if (guard >= -1080977230) {
									throw new IllegalStateException();
								}

								result -= value;
							}

							if (operator == 2) {
								if (guard >= -1080977230) {
									throw new IllegalStateException();
								}

								// Dividing by a zero value leaves result unchanged instead of
								// throwing.
								if (value != 0) {
									if (guard >= -1080977230) {
										throw new IllegalStateException();
									}

									result /= value;
								}
							}

							if (3 == operator) {
								result *= value;
							}

							operator = 0;
						} else {
							operator = nextOperator;
						}
					}
				} catch (Exception e) {
					// Any exception during evaluation, such as an out-of-range operand or stat
					// index, becomes -1 rather than propagating.
					return -1;
				}
			}

			return -2;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "kc.mi(" + ')');
		}
	}
}
