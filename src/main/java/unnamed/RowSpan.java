/*
 * Describes a shape made of rows, where each row covers the inclusive range from rowStarts[row] to
 * rowStarts[row] + rowLengths[row], anchored at a stored origin. The membership tests bound the
 * row index by an array length and return false for any row outside it. The class also holds
 * separate static helpers: a read of a packed ViewCuller.stack entry, a channel-kind array
 * builder, a hook that fires a script object's listener and records the selection it implies, and
 * a script-command handler for int arrays held in ScriptStack.
 */
package unnamed;

public class RowSpan extends LinkedNode {
	static ResourceLoader2 cacheIndex;
	public final int originX;
	public final int originY;
	public final int[] rowLengths;
	public final int[] rowStarts;
	static byte[][][] tileFlags;

	/**
	 * Delegates with a mode other than 4, so none of the mode checks throw and the answer matches
	 * inRow.
	 */
	public boolean containsPoint(int value, int row) {
		return containsRow(this, value, row, (byte) -80);
	}

	RowSpan(int originX, int originY, int[] rowLengths, int[] rowStarts, int unused) {
		// Origin values are written times one constant and read back in getOriginX and getOriginY
		// times another; any new access must use the same pair.
		this.originX = 197472043 * originX;
		this.originY = originY * 664917969;
		this.rowLengths = rowLengths;
		this.rowStarts = rowStarts;
	}

	/** The scene x of the tag at index of the picked stack: bits 0 to 6 (ViewCuller.packEntry). */
	public static int lookupType(int index, int unused) {
		try {
			return (int) (ViewCuller.stack[index] & 127L);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "nu.ay(" + ')');
		}
	}

	public int[] getRowStarts() {
		return this.rowStarts;
	}

	public int getOriginX() {
		return this.originX * -90957949;
	}

	public int[] getRowLengths() {
		return this.rowLengths;
	}

	public boolean inRow(int value, int row) {
		if(row >= 0 && row < this.rowStarts.length) {
			int start = this.rowStarts[row];
			// Both ends are inclusive: start 10 with length 5 accepts the values 10 through 15,
			// six in all.
			if(value >= start && value <= this.rowLengths[row] + start) {
				return true;
			}
		}

		return false;
	}

	public static ChannelKind[] defaultTypes(int unused) {
		try {
			// A new array is built on each call, so callers may change their copy; it holds 17
			// kinds in this fixed, non-numeric order.
			return new ChannelKind[]{ChannelKind.CHANNEL_FOUR, ChannelKind.CHANNEL_THREE, ChannelKind.CHANNEL_EIGHT, ChannelKind.CHANNEL_ELEVEN, ChannelKind.CHANNEL_SEVEN, ChannelKind.CHANNEL_FOURTEEN, ChannelKind.CHANNEL_TWELVE, ChannelKind.CHANNEL_FIFTEEN, ChannelKind.CHANNEL_TEN, ChannelKind.CHANNEL_ONE, ChannelKind.CHANNEL_FIVE, ChannelKind.CHANNEL_NONE, ChannelKind.CHANNEL_SIX, ChannelKind.CHANNEL_NINE, ChannelKind.CHANNEL_TWO, ChannelKind.CHANNEL_THIRTEEN, ChannelKind.CHANNEL_SIXTEEN};
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "nu.ad(" + ')');
		}
	}

	public static boolean containsRow(RowSpan span, int value, int row, byte mode) {
		if(span == null) {
			span.containsRowSwapped(value, value, mode);
		}

		try {
			// With mode 4, every branch that is reached throws, and the catch below wraps the
			// exception; other modes give the plain range test of inRow.
			if(row >= 0) {
				if(mode == 4) {
					throw new IllegalStateException();
				}

				if(row < span.rowStarts.length) {
					if(mode == 4) {
						throw new IllegalStateException();
					}

					int start = span.rowStarts[row];
					if(value >= start) {
						if(mode == 4) {
							throw new IllegalStateException();
						}

						if(value <= span.rowLengths[row] + start) {
							if(mode == 4) {
								throw new IllegalStateException();
							}

							return true;
						}
					}
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "nu.ab(" + ')');
		}
	}

	static void notifyLoaded(int id, int childIndex, int arg, int option, int check) {
		try {
			ScriptObject object = CharUtil.pool.lookup(id, childIndex, 537436132);
			if(null != object) {
				// If an object is found and check is at or above this bound, the method returns
				// before the selection fields below are set; if no object is found, those fields
				// are still set.
				if(check >= 1560879365) {
					return;
				}

				if(null != object.listener) {
					if(check >= 1560879365) {
						throw new IllegalStateException();
					}

					InputEvent event = new InputEvent();
					event.target = object;
					event.listener = object.listener;
					SpeedSmoother.runScriptEvent(event, -118564974);
				}
			}

			// Records the option, widget id, child and arg as the current selection; object is
			// passed on even when the lookup found nothing.
			client.selectedOption = -485197075 * option;
			client.spellSelected = true;
			NameHashEntry.selectedWidgetId = id * 1749212963;
			client.selectedChild = -1128215015 * childIndex;
			ChatMessage2.instanceCount = arg * 1569616605;
			SpeedSmoother.clearRenderFlag(object, -1583386205);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "nu.lz(" + ')');
		}
	}

	public int getOriginY() {
		return this.originY * -1029185231;
	}

	static int dispatchCommand(int opcode, ClientScript script, boolean flag, int check) {
		try {
			int idx;
			int count;
			if(opcode == 8000) {
				if(check <= -103616704) {
					throw new IllegalStateException();
				} else {
					// Opcode 8000 lowers the stack size, reads an array index at the new top, and
					// hands elements 0 to count-1 of that ScriptStack array to sortRange with a
					// fresh scratch array of the same size.
					ScriptStack.intStackSize -= -1905471453;
					idx = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693];
					count = ScriptStack.arrayLengths[idx];
					ArrayUtil.sortRange(ScriptStack.arrays[idx], new int[count], 0, count - 1, -1952052223);
					return 1;
				}
			} else if(opcode == 8001) {
				if(check <= -103616704) {
					throw new IllegalStateException();
				} else {
					// Opcode 8001 reads three ints from the lowered stack top: the array index,
					// then two values passed straight through to ArrayTools.rearrange.
					ScriptStack.intStackSize -= -1421447063;
					idx = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693];
					count = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693 + 1];
					int third = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693 + 2];
					int len = ScriptStack.arrayLengths[idx];
					// Arrays of zero or one element are left as they are and still count as
					// handled.
					if(len <= 1) {
						if(check <= -103616704) {
							throw new IllegalStateException();
						} else {
							return 1;
						}
					} else {
						ArrayTools.rearrange(ScriptStack.arrays[idx], len, count, third);
						return 1;
					}
				}
			} else {
				// 2 is the result for every other opcode; both handled opcodes return 1.
				return 2;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "nu.cp(" + ')');
		}
	}

	public boolean containsRowSwapped(int value, int row, byte mode) {
		try {
			if(row >= 0) {
				if(mode == 4) {
					throw new IllegalStateException();
				}

				if(row < this.rowLengths.length) {
					if(mode == 4) {
						throw new IllegalStateException();
					}

					// Reads the start from rowLengths and the width from rowStarts, and bounds the
					// row by rowLengths.length, the reverse of containsRow.
					int start = this.rowLengths[row];
					if(value >= start) {
						if(mode == 4) {
							throw new IllegalStateException();
						}

						if(value <= this.rowStarts[row] + start) {
							if(mode == 4) {
								throw new IllegalStateException();
							}

							return true;
						}
					}
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "nu.ab(" + ')');
		}
	}
}
