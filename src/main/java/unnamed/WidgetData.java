/*
 * Holds an open interface's id, hidden flag and modal mode for the WidgetNode API, and hosts
 * static script and client helpers. executeWidgetOp pops operands from the shared ScriptStack and
 * edits a ScriptObject, and countLookupHits sizes a file list against an archive. getSyncedTime
 * gives a clock that folds backward jumps into an offset, resetOverlayState rebuilds menu slot 0,
 * and resolveTileInfo fills an option from scene tag lookups. Stored ints are multiplied by
 * per-field constants on write and on read, so any new access to a field must reuse the constant
 * already used for it.
 */
package unnamed;

import net.runelite.api.WidgetNode;

public class WidgetData extends LinkNode2 implements WidgetNode {

	 /**
	  * Read only through the -1760647651 multiplier, both here in getId and in
	  * WidgetRenderer.drawWidgetTree.
	  */
	 int widgetId;
	 boolean hidden = false;
	 int modalMode;
	public static final int TYPE_CODE = 85;
	static final int STEP = 1;

	@Override
	public int getId() {
		return widgetId * -1760647651;
	}

	@Override
	public int getModalMode() {
		return 113511677 * modalMode;
	}

	WidgetData() {
	}

	/**
	 * Starts from the combined length of the required and optional lists and adds one for each
	 * EXTRA_FILES name that findEntry locates in the archive. For example, 3 required, 2 optional
	 * and 4 extras with 1 found gives 6. This guard value throws before the first lookup whenever
	 * the extras list is non-empty.
	 */
	static int countLookupHits(Archive fileArchive, int guard) {
		try {
			int count = LoginScreen.REQUIRED_FILES.length + LoginScreen.OPTIONAL_FILES.length;
			String[] lookupNames = LoginScreen.EXTRA_FILES;
			for (int i = 0; i < lookupNames.length; i++) {
				if (guard == -856227125) {
					throw new IllegalStateException();
				}
				if (fileArchive.findEntry(lookupNames[i], (byte) -20) != -1) {
					if (guard == -856227125) {
						throw new IllegalStateException();
					}
					count++;
				}
			}
			return count;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, (new StringBuilder()).append("dn.ab(").append(')').toString());
		}
	}

	/**
	 * Runs one widget script op against a target ScriptObject and returns 1 when the op is
	 * handled, 2 when it is not. Most branches throw IllegalStateException when priority is at or
	 * above -1137292659, so callers must pass a lower value. Int operands are read by lowering the
	 * scaled intStackSize and indexing at the new top, and strings are read the same way from
	 * stringStack.
	 */
	static int executeWidgetOp(int op, ClientScript script, boolean flag, int priority) {
		try {
			boolean hasArg = true;
			ScriptObject widget;
			// Ops from 2000 upward address a widget by an id popped from the int stack, then share
			// the 1300-range handling. For example, 2305 becomes 1305 and sets textValue on the
			// widget that CharUtil.pool returns for that id.
			if (op >= 2000) {
				if (priority >= -1137292659) {
					throw new IllegalStateException();
				}
				op = op - 1000;
				widget = CharUtil.pool.getById(ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693], (byte) -115);
				// With hasArg false, op 1350 reads a single option pair instead of a variable
				// list.
				hasArg = false;
			} else if (flag) {
				widget = BezierMath.rootLayer;
			} else {
				widget = AltState.current;
			}
			if (1300 == op) {
				if (priority >= -1137292659) {
					throw new IllegalStateException();
				}
				// Slot numbers from scripts are 1-based, so values 1 to 10 map to indexes 0 to 9.
				int slotIndex = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693] - 1;
				if (slotIndex >= 0 && slotIndex <= 9) {
					if (priority >= -1137292659) {
						throw new IllegalStateException();
					}
					widget.setSlot(slotIndex, ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1731449205) * -1383090467], -1851992731);
				} else {
					// The string operand is popped even for a bad slot, so the string stack stays
					// in step for the next op.
					ScriptStack.stringStackSize -= 1731449205;
				}
				return 1;
			}
			if (1301 == op) {
				if (priority >= -1137292659) {
					throw new IllegalStateException();
				}
				// Reads two consecutive entries from the lowered stack position and passes them as
				// the pair given to getOrCreate.
				widget.pooledValue = CharUtil.pool.getOrCreate(ScriptStack.intStack[-1820696693 * (ScriptStack.intStackSize -= 484024390)], ScriptStack.intStack[ScriptStack.intStackSize * -1820696693 + 1], 33941774);
				return 1;
			}
			if (op == 1302) {
				if (priority >= -1137292659) {
					throw new IllegalStateException();
				}
				widget.enabledFlag = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693] == 1;
				return 1;
			}
			if (op == 1303) {
				widget.countValue = -2016879493 * ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				return 1;
			}
			if (1304 == op) {
				if (priority >= -1137292659) {
					throw new IllegalStateException();
				}
				widget.sizeValue = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693] * 1296431795;
				return 1;
			}
			if (op == 1305) {
				if (priority >= -1137292659) {
					throw new IllegalStateException();
				}
				widget.textValue = ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1731449205) * -1383090467];
				return 1;
			}
			if (op == 1306) {
				if (priority >= -1137292659) {
					throw new IllegalStateException();
				}
				widget.label = ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1731449205) * -1383090467];
				return 1;
			}
			if (op == 1307) {
				if (priority >= -1137292659) {
					throw new IllegalStateException();
				}
				// Clears the label text and every per-slot sub-action in one step.
				widget.labelText = null;
				widget.subActions = (String[][]) null;
				return 1;
			}
			if (1308 == op) {
				if (priority >= -1137292659) {
					throw new IllegalStateException();
				}
				widget.disabled = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693] == 1;
				return 1;
			}
			if (1309 == op) {
				if (priority >= -1137292659) {
					throw new IllegalStateException();
				}
				// Discards the operand without using it, keeping the int stack in step.
				ScriptStack.intStackSize -= -1905471453;
				return 1;
			}
			if (op == 1310) {
				if (priority >= -1137292659) {
					throw new IllegalStateException();
				}
				int i = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693] - 1;
				if (i >= 0 && i <= 9) {
					if (priority >= -1137292659) {
						throw new IllegalStateException();
					}
					// Out-of-range slots and a missing subActions array are ignored rather than
					// thrown.
					if (null != widget.subActions) {
						widget.subActions[i] = null;
					}
				}
				return 1;
			}
			if (op == 1311) {
				// The slot is popped before the option, so scripts push the option first; both
				// values are 1-based.
				int slot = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693] - 1;
				int option = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693] - 1;
				if (option >= 0) {
					if (priority >= -1137292659) {
						throw new IllegalStateException();
					}
					if (option <= 9) {
						if (priority >= -1137292659) {
							throw new IllegalStateException();
						}
						if (slot >= 0) {
							ScriptObject.setStringEntry(widget, option, slot, ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1731449205) * -1383090467], 171300655);
							return 1;
						}
					}
				}
				// Only a valid option (1 to 10) and slot (1 or more) consume the string; anything
				// else throws, and the exception is wrapped.
				throw new RuntimeException();
			}
			if (op == 1312) {
				if (priority >= -1137292659) {
					throw new IllegalStateException();
				}
				int val = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				// -1 stores a fixed value, and 1 to 10 store val - 1. Any other value leaves
				// targetActionIndex unchanged.
				if (val == -1) {
					if (priority >= -1137292659) {
						throw new IllegalStateException();
					}
					widget.targetActionIndex = -97278468;
				} else if (val >= 1 && val <= 10) {
					if (priority >= -1137292659) {
						throw new IllegalStateException();
					}
					widget.targetActionIndex = (val - 1) * -1098061441;
				}
				return 1;
			}
			if (1350 == op) {
				if (priority >= -1137292659) {
					throw new IllegalStateException();
				}
				byte[] optionIds = null;
				byte[] flagBytes = null;
				if (hasArg) {
					if (priority >= -1137292659) {
						throw new IllegalStateException();
					}
					// Lowers the stack to the start of a fixed operand block and scans that block
					// from there as pairs.
					ScriptStack.intStackSize -= -1874845346;
					// up to five byte pairs, ended early by the first negative entry
					int j;
					for (j = 0; j < 10; j += 2) {
						if (ScriptStack.intStack[j + -1820696693 * ScriptStack.intStackSize] < 0) {
							if (priority >= -1137292659) {
								throw new IllegalStateException();
							}
							break;
						}
					}
					// Only the first entry of each pair is tested. For example, a block 5,1,7,0,-1
					// stops with j = 4, so pairs (5,1) and (7,0) are stored. A negative first
					// entry leaves both arrays null.
					if (j > 0) {
						optionIds = new byte[j / 2];
						flagBytes = new byte[j / 2];
						// Fills from the last pair back to the first; each entry is cast to a
						// byte, so values outside -128 to 127 wrap.
						for (j -= 2; j >= 0; j -= 2) {
							if (priority >= -1137292659) {
								throw new IllegalStateException();
							}
							optionIds[j / 2] = (byte) ScriptStack.intStack[ScriptStack.intStackSize * -1820696693 + j];
							flagBytes[j / 2] = (byte) ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize + j + 1];
						}
					}
				} else {
					// The id-addressed form reads exactly one pair from the lowered position.
					ScriptStack.intStackSize -= 484024390;
					optionIds = new byte[] { (byte) ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize] };
					flagBytes = new byte[] { (byte) ScriptStack.intStack[
							-1820696693 * ScriptStack.intStackSize + 1] };
				}
				// The slot operand sits below the pair block, so it is popped only after the block
				// has been read.
				int slot = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693] - 1;
				if (slot >= 0 && slot <= 9) {
					if (priority >= -1137292659) {
						throw new IllegalStateException();
					}
					Priority2.setBuffers(widget, slot, optionIds, flagBytes, (byte) 32);
				} else {
					if (priority >= -1137292659) {
						throw new IllegalStateException();
					}
					throw new RuntimeException();
				}
				return 1;
			}
			if (op == 1351) {
				if (priority >= -1137292659) {
					throw new IllegalStateException();
				}
				// Slot 10, outside the script-visible 0 to 9, takes a single option pair.
				Priority2.setBuffers(widget, 10, new byte[] { (byte) ScriptStack.intStack[
					-1820696693 * (ScriptStack.intStackSize -= 484024390)] }, new byte[] { (byte) ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize + 1] }, (byte) 120);
				return 1;
			}
			if (op == 1352) {
				if (priority >= -1137292659) {
					throw new IllegalStateException();
				}
				// Lowers the stack and reads three consecutive entries: the 1-based slot, the
				// value and the scale.
				int j = ScriptStack.intStack[(ScriptStack.intStackSize -= -1421447063) * -1820696693] - 1;
				int k = ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize + 1];
				int l = ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize + 2];
				if (j >= 0 && j <= 9) {
					if (priority >= -1137292659) {
						throw new IllegalStateException();
					}
					SpriteMath.setTableEntry(widget, j, k, l, -377185503);
				} else {
					if (priority >= -1137292659) {
						throw new IllegalStateException();
					}
					throw new RuntimeException();
				}
				return 1;
			}
			if (op == 1353) {
				// Arguments evaluate left to right, so the top entry becomes the value and the one
				// below it becomes the scale for slot 10.
				SpriteMath.setTableEntry(widget, 10, ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693], ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693], 19874128);
				return 1;
			}
			if (op == 1354) {
				if (priority >= -1137292659) {
					throw new IllegalStateException();
				}
				// Uses the same 1-to-10 slot check as op 1352; a value outside that range throws.
				int k = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693] - 1;
				if (k >= 0 && k <= 9) {
					if (priority >= -1137292659) {
						throw new IllegalStateException();
					}
					UnsafeBuffer.markUnreachable(widget, k, 1643398961);
				} else {
					if (priority >= -1137292659) {
						throw new IllegalStateException();
					}
					throw new RuntimeException();
				}
				return 1;
			}
			if (op == 1355) {
				if (priority >= -1137292659) {
					throw new IllegalStateException();
				}
				UnsafeBuffer.markUnreachable(widget, 10, 1476541086);
				return 1;
			} else {
				// Any other op is reported as unhandled with 2. In the 2000 range, the widget id
				// has already been popped at this point.
				return 2;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, (new StringBuilder()).append("dn.aa(").append(')')
					.toString());
		}
	}

	/**
	 * Synchronized so concurrent callers see one ordering of lastMillis and timeOffset. When the
	 * wall clock reads below the stored last reading, the gap is added into timeOffset, which is
	 * added to every result. For example, a last reading of 10000 and a current reading of 9000
	 * add 1000. The current reading is then stored as the new last value.
	 */
	public static final synchronized long getSyncedTime(byte b) {
		try {
			long now = System.currentTimeMillis();
			if (now < TimeUtil.lastMillis * -3190712157028776057L) {
				// A backward clock jump with any argument other than 4 throws instead of
				// adjusting.
				if (b != 4) {
					throw new IllegalStateException();
				}
				TimeUtil.timeOffset += (TimeUtil.lastMillis * -3190712157028776057L - now)
						* -8779348039706218969L;
			}
			TimeUtil.lastMillis = now * 8634738017013304887L;
			return (now + -392969967752797801L * TimeUtil.timeOffset);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, (new StringBuilder()).append("dn.ab(").append(')')
					.toString());
		}
	}

	/**
	 * Resets TextUtil2 state, then rewrites menu slot 0 as a default entry with id -1,
	 * DEFAULT_ACTION, an empty label, op 1006, a false flag and no target. It then sets the count
	 * and calls clearSlot(-1); guard is not read.
	 */
	static void resetOverlayState(int guard) {
		try {
			TextUtil2.resetState(1929237223);
			client.menu.slotIds[0] = -1;
			client.menu.slotActions[0] = ActionConstants.DEFAULT_ACTION;
			client.menu.slotLabels[0] = "";
			client.menu.slotOps[0] = 1006;
			client.menu.slotFlags[0] = false;
			client.menu.slotTargets[0] = null;
			client.menu.count = 1935554593;
			client.menu.clearSlot(-1);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, (new StringBuilder()).append("dn.lk(").append(')')
					.toString());
		}
	}

	/**
	 * extraValue 0 to 3 selects the boundary, wall decoration, game object or floor decoration tag
	 * lookup for the option's typeId, index and widthValue. Any other value leaves the tag at 0,
	 * which counts as not found.
	 */
	final static void resolveTileInfo(Scene scene, OptionData dynamicOption, int guard) {
		try {
			ClickHelper helper = scene.clickHelper;
			long encodedTileInfo = 0L;
			int levelOffset = -1;
			int orientation = 0;
			int collisionType = 0;
			if (0 == dynamicOption.extraValue * -129500495) {
				if (guard == 1838469693) {
					throw new IllegalStateException();
				}
				encodedTileInfo = helper.getBoundaryTag(dynamicOption.typeId * -264950195,
						dynamicOption.index * 537161461, dynamicOption.widthValue * -699862693);
			}
			if (dynamicOption.extraValue * -129500495 == 1) {
				if (guard == 1838469693) {
					return;
				}
				encodedTileInfo = helper.getWallDecorationTag(dynamicOption.typeId * -264950195,
						dynamicOption.index * 537161461, dynamicOption.widthValue * -699862693);
			}
			if (-129500495 * dynamicOption.extraValue == 2)
				encodedTileInfo = ClickHelper.getGameObjectTag(helper, dynamicOption.typeId * -264950195,
						dynamicOption.index * 537161461, dynamicOption.widthValue * -699862693);
			if (3 == dynamicOption.extraValue * -129500495) {
				if (guard == 1838469693) {
					throw new IllegalStateException();
				}
				encodedTileInfo = helper.getFloorDecorationTag(dynamicOption.typeId * -264950195,
						dynamicOption.index * 537161461, dynamicOption.widthValue * -699862693);
			}
			// The object flags hold collisionType in bits 0 to 4 and orientation in bits 6 to 7.
			// For example, flags 165 (0xA5) give 5 and 2. levelOffset comes from the tag itself.
			if (0L != encodedTileInfo) {
				int extractedInfo = ClickHelper.getObjectFlags(helper, dynamicOption.typeId * -264950195,
						dynamicOption.index * 537161461, dynamicOption.widthValue * -699862693,
						encodedTileInfo);
				levelOffset = MenuOptions.extractIndex(encodedTileInfo);
				collisionType = extractedInfo & 0x1f;
				orientation = extractedInfo >> 6 & 0x3;
			}
			// When no tag is found, the defaults -1, 0 and 0 are written, so values left from an
			// earlier call are always replaced.
			dynamicOption.heightValue = 99398569 * levelOffset;
			dynamicOption.yPosition = 530948867 * collisionType;
			dynamicOption.xPosition = -1898432041 * orientation;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, (new StringBuilder()).append("dn.ki(").append(')')
					.toString());
		}
	}
}
