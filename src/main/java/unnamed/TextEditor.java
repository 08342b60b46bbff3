/*
 * Keeps the editing state of one text field on top of a TextBuffer: caret and selection anchor,
 * scroll offsets, viewport size, a length cap, a character filter and the drag state for mouse
 * selection. Keyboard and mouse handlers compute a target position from the buffer (word bounds
 * split on whitespace, line bounds split on '\n', or jumps some lines away) and pass it through
 * moveSelection to setCaretAndSelection. That method clamps the position to the text length,
 * restarts the blink, scrolls the caret into view and tells caretListener. Edits change the buffer
 * first; updateScroll then trims the text to maxLength and the line limit, and notifyListener
 * tells changeListener. Clamping and trimming only happen once applyEditBatch or applyCanvas has
 * set focused; before that, setters store raw values. Many methods repeat another method's steps,
 * some with an extra check argument and some without.
 */
package unnamed;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

public class TextEditor {
	/**
	 * True only when the field should take keys: the setFocusedFlag variants compute it as the
	 * requested flag AND editable, and clearing it collapses the selection onto the caret.
	 */
	boolean selected;
	/**
	 * Drag modes that the mouse-move handlers switch on: character drags move only the caret, word
	 * drags extend by lineBounds2 units (whitespace-delimited) and line drags extend by
	 * lineBoundsStatic units ('\n'-delimited).
	 */
	static final int DRAG_CHAR = 0;
	static final int DRAG_WORD = 1;
	static final int DRAG_LINE = 2;
	/**
	 * Position where the last press landed; word and line drags select from the unit around it to
	 * the unit under the pointer, and a repeat press is recognised by landing on it again.
	 */
	int dragAnchor;
	/**
	 * Set by applyEditBatch and applyCanvas and cleared by clearFocus and unfocus; the scroll,
	 * selection and trim methods read it through isFocusedState to decide whether to clamp or just
	 * store.
	 */
	boolean focused;
	/**
	 * Upper bound, inclusive, for both arguments of isValidPosition and isPositionInRange.
	 */
	static final int LIMIT_MODE = 2;
	static final int MODE_OFF = 0;
	/**
	 * Second buffer that receives the same font as textModel in applyCanvas and the same max
	 * length in setLengthLimit; setUndoText and replaceTextStatic write text into it, not into
	 * textModel.
	 */
	TextBuffer undoModel;
	/**
	 * Caret offset into textModel; equal to selectionAnchor when nothing is selected, which is
	 * what hasCaretMoved tests.
	 */
	int caretPosition;
	static final int MODE_ON = 1;
	/**
	 * Fixed end of the selection; the selected span runs between selectionAnchor and
	 * caretPosition, in either order.
	 */
	int selectionAnchor;
	boolean editable;
	/**
	 * Set by setScrollOffset, setScrollX and setTextLength2 and read back by getScrollX and
	 * getScrollXStatic; setScroll and the scroll clamps use scrollX and scrollY instead.
	 */
	int scrollOffset;
	int dragMode;
	/**
	 * Picks the rule in isWordCharacter: 1 uses isAlphanumeric, 2 isLetter, 3 isDigit, 4 digits
	 * plus k, m and b in either case, and any other value accepts every character.
	 */
	int charFilterMode;
	public static final int DEFAULT_VALUE = 0;
	/**
	 * Length cap that updateScroll enforces by deleting everything past it; setMaxLength stores it
	 * and trims at once.
	 */
	int maxLength;
	/**
	 * Horizontal scroll offset; while focused, setScroll holds it between 0 and contentHeight()
	 * minus the viewport width plus 2.
	 */
	int scrollX;
	/**
	 * Ticks left during which a second press on the same position counts as a repeat press; the
	 * press handlers restart it and tickBlink counts it down to 0.
	 */
	int clickCountdown;
	/**
	 * Passed as the third argument of insertChar and insertText when typing or pasting.
	 */
	int glyphWidth;
	/**
	 * Called with onByte from setCaretAndSelection whenever the anchor or caret changes.
	 */
	Listener2 caretListener;
	/**
	 * Visible area size; setViewportSize stores it and re-clamps the scroll, and scrollToCaret
	 * uses it to decide how far to scroll.
	 */
	int viewportWidth;
	int viewportHeight;
	TextBuffer textModel = new TextBuffer();
	int scrollY;
	/**
	 * Called with onByte by notifyListener after edits to the text.
	 */
	Listener2 changeListener;
	/**
	 * Blink counter kept in 0..59 by tickBlink; the caret shows for ticks 0..29, and
	 * setCaretAndSelection resets it to 0 when the caret moves.
	 */
	int blinkTick;
	static CacheLoader2 sharedConfig;
	protected static boolean sharedFlag;

	/**
	 * The pair is only forwarded to textModel.setSelection when both a and b lie in 0..LIMIT_MODE,
	 * and the buffer's answer is returned. For a = 1, b = 3 the test on b fails and false comes
	 * back without touching the buffer.
	 */
	public boolean isValidPosition(int a, int b) {
		boolean bool = true;
		if (a < 0 || a > LIMIT_MODE)
			bool = false;
		if (b < 0 || b > LIMIT_MODE)
			bool = false;
		if (bool)
			return textModel.setSelection(a, b, 2076715945);
		else
			return false;
	}

	/**
	 * Turning editing off also clears selected, since selected requires editable; turning it on
	 * keeps the current selected value. With editable true a tag other than 1 throws, after
	 * editable has already been stored.
	 */
	public void setEditable(boolean editable, byte tag) {
		try {
			this.editable = editable;
			boolean value;
			if (editable) {
				if (tag != 1)
					throw new IllegalStateException();
				value = selected;
			} else
				value = false;
			selected = value;
		} catch (RuntimeException runtimeexception) {
			// Any RuntimeException from the body, including the tag checks, leaves through
			// ClientScript.wrapException with a short location string; the other methods in this
			// class that have a catch block wrap their exceptions the same way.
			throw ClientScript.wrapException(runtimeexception, "nv.au(" + ')');
		}
	}

	// Bounds of the whitespace-delimited word around the given position.
	ObjectPair lineBounds2(int position, int check) {
		try {
			// start defaults to 0 and end to the text length, so a word that touches either edge
			// of the text runs to that edge.
			int total = textModel.count(-2114193216);
			int start = 0;
			int end = total;
			int i = position;
			// Walks left while the character before i is not a space, tab or newline; the first
			// whitespace found makes i the start. In "ab cd" from position 4, index 3 is 'c' so i
			// drops to 3, then index 2 is a space, giving start 3.
			while (i > 0) {
				if (check <= 2831275)
					throw new IllegalStateException();
				if (!isWhitespace(TextBuffer.cellAtStatic(textModel, i - 1, 633367474).character, 497904011)) {
					i--;
					continue;
				}
				if (check <= 2831275)
					throw new IllegalStateException();
				start = i;
				break;
			}
			// Walks right to the first whitespace at or after position. In "ab cd" from 4 none
			// follows, so end stays at the length 5; from position 2 the space at 2 itself stops
			// the scan, giving bounds 0..2.
			int j = position;
			while (j < total) {
				if (!isWhitespace(TextBuffer.cellAtStatic(textModel, j, 787918751).character, 497904011)) {
					j++;
					continue;
				}
				if (check <= 2831275)
					throw new IllegalStateException();
				end = j;
				break;
			}
			return new ObjectPair(start, end);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.ci(" + ')');
		}
	}

	/**
	 * Builds a TextLayout over the current selection, passing the anchor first even when it lies
	 * after the caret.
	 */
	public TextLayout getRange() {
		return textModel.createRange(-550848931 * selectionAnchor, caretPosition * -828534379, (byte) 0);
	}

	/**
	 * Attaches the canvas to both buffers, marks the editor focused and re-runs the clamps so that
	 * raw values stored while unfocused are brought into range. Returns true when the editor was
	 * not focused before, when the scroll or selection moved, or when text was trimmed; a trim
	 * also notifies changeListener.
	 */
	boolean applyEditBatch(Canvas2 canvas, int check) {
		try {
			// Becoming focused counts as a change by itself, so a first call returns true even if
			// nothing else moves.
			boolean changed = !focused;
			TextBuffer.setFontStatic(textModel, canvas, 1702776869);
			TextBuffer.setFontStatic(undoModel, canvas, 2067710367);
			// Must precede the clamp calls below. setScroll, setCaretAndSelection and
			// updateScroll all skip clamping while focused is false.
			focused = true;
			// The non-short-circuit | makes both setScroll and setCaretAndSelection run even when
			// changed is already true.
			changed = changed | setScroll(491828433 * scrollX, -2000448647 * scrollY, 547053107)
					| setCaretAndSelection(-550848931 * selectionAnchor, caretPosition * -828534379, -1580423938);
			if (updateScroll(74170315)) {
				if (check >= -307730818)
					throw new IllegalStateException();
				notifyListener((byte) -24);
				changed = true;
			}
			return changed;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.ac(" + ')');
		}
	}

	/**
	 * changed is true when either dimension differs from the stored one; the scroll is then
	 * re-clamped against the new size and its own change is ORed in. A tag of 0 throws when the
	 * width is unchanged.
	 */
	public boolean setViewportSize(int width, int height, byte tag) {
		try {
			boolean changed;
			if (-756790201 * viewportWidth == width) {
				if (tag == 0)
					throw new IllegalStateException();
				if (height == -1883125719 * viewportHeight)
					changed = false;
				else {
					if (tag == 0)
						throw new IllegalStateException();
					changed = true;
				}
			} else
				changed = true;
			viewportWidth = width * 1134534007;
			viewportHeight = height * -503950311;
			// Shrinking the viewport can raise the scroll limits and growing it can lower them,
			// which is why the current scroll is pushed through setScroll again.
			return changed | setScroll(491828433 * scrollX, -2000448647 * scrollY, 547053107);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.ao(" + ')');
		}
	}

	/**
	 * With a selection and no shift, the caret does not step: both ends collapse onto the left end
	 * of the selection, so anchor 5 and caret 2 become 2 and 2. Otherwise the caret steps one
	 * left, keeping the anchor when shiftHeld; at position 0 nothing happens.
	 */
	public void moveLeft(boolean shiftHeld, int check) {
		try {
			if (hasCaretMoved((byte) -32)) {
				if (check == -615542509)
					throw new IllegalStateException();
				if (!shiftHeld) {
					if (check == -615542509)
						throw new IllegalStateException();
					moveSelection(Math.min(selectionAnchor * -550848931, -828534379 * caretPosition), shiftHeld,
							-716094035);
					return;
				}
			}
			if (caretPosition * -828534379 > 0) {
				if (check == -615542509)
					throw new IllegalStateException();
				moveSelection(-828534379 * caretPosition - 1, shiftHeld, -842912983);
			}
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.bt(" + ')');
		}
	}

	/**
	 * Hands value to TextBuffer.setMaxLengthStatic for textModel, then trims through updateScroll;
	 * true and a changeListener call come only when that trim removed text.
	 */
	public boolean replaceTextAt(int value, int check) {
		try {
			TextBuffer.setMaxLengthStatic(textModel, value);
			if (updateScroll(74170315)) {
				if (check >= -273082204)
					throw new IllegalStateException();
				notifyListener((byte) -77);
				return true;
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.aa(" + ')');
		}
	}

	/**
	 * Sets the scroll offsets. While unfocused, x and y are stored unclamped and
	 * false is returned; the next applyEditBatch clamps them.
	 */
	public boolean setScroll(int x, int y, int check) {
		try {
			if (!isFocusedState((byte) -128)) {
				scrollX = 1881154609 * x;
				scrollY = y * 1013409481;
				return false;
			}
			int oldScrollX = scrollX * 491828433;
			int oldScrollY = scrollY * -2000448647;
			// The horizontal limit is contentHeight() minus the viewport width plus 2, floored at
			// 0; with content 300 and width 200, x is held to 0..102.
			int totalWidth = Math.max(0, textModel.contentHeight(-1937452470) - viewportWidth * -756790201 + 2);
			// The vertical limit is endOffset() minus the viewport height plus 1; content that
			// fits within the viewport gives a limit of 0, so y is forced to 0.
			int totalHeight = Math.max(0, textModel.endOffset(1450465994) - viewportHeight * -1883125719 + 1);
			scrollX = Math.max(0, Math.min(totalWidth, x)) * 1881154609;
			scrollY = Math.max(0, Math.min(totalHeight, y)) * 1013409481;
			// Returns false only when both clamped offsets equal the old ones; a change on either
			// axis gives true.
			if (491828433 * scrollX == oldScrollX) {
				if (check != 547053107)
					throw new IllegalStateException();
				if (oldScrollY == -2000448647 * scrollY)
					return false;
				if (check != 547053107)
					throw new IllegalStateException();
			}
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.ae(" + ')');
		}
	}

	/**
	 * Same range test as isValidPosition with a check argument: a and b must each be 0..LIMIT_MODE
	 * before textModel.setSelection is asked, and check values at or below 16711935 throw on the
	 * branches taken.
	 */
	public boolean isPositionInRange(int a, int b, int check) {
		try {
			boolean bool = true;
			if (a >= 0) {
				if (check <= 16711935)
					throw new IllegalStateException();
				if (a > LIMIT_MODE) {
					if (check <= 16711935)
						throw new IllegalStateException();
					bool = false;
				}
			} else
				bool = false;
			if (b >= 0) {
				if (check <= 16711935)
					throw new IllegalStateException();
				if (b > LIMIT_MODE) {
					if (check <= 16711935)
						throw new IllegalStateException();
					bool = false;
				}
			} else
				bool = false;
			if (bool) {
				if (check <= 16711935)
					throw new IllegalStateException();
				return textModel.setSelection(a, b, 2095022149);
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.ax(" + ')');
		}
	}

	/**
	 * Only writes scrollOffset, which getScrollX returns; the scrollX used for drawing and
	 * clamping is untouched.
	 */
	public void setTextLength2(int length, byte guard) {
		try {
			scrollOffset = length * -2030935775;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.ak(" + ')');
		}
	}

	/**
	 * Changes only textModel's wrap mode; undoModel keeps the mode set in the constructor.
	 */
	public void setWrapModeB(int wrapMode, int guard) {
		try {
			textModel.setWrapMode(wrapMode, (byte) 24);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.aj(" + ')');
		}
	}

	/**
	 * Switches the character filter and re-filters the current text under the new rule. Only when
	 * characters were removed is the text replaced, the scroll re-clamped, the text trimmed and
	 * changeListener told; switching to the digit mode 3 on "a1b2" leaves "12" and returns true.
	 */
	public boolean replaceText(int mode, int check) {
		try {
			charFilterMode = mode * -784545087;
			String text = textModel.toText((byte) 7);
			int originalLength = text.length();
			String filtered = stripNonWordChars(text, -674685699);
			// Comparing lengths is enough because stripNonWordChars can only remove characters,
			// never add or change them.
			if (filtered.length() != originalLength) {
				if (check != 1457699220)
					throw new IllegalStateException();
				textModel.setText2(filtered, 1312691771);
				setScroll(scrollX * 491828433, scrollY * -2000448647, 547053107);
				updateScroll(74170315);
				notifyListener((byte) 49);
				return true;
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.ar(" + ')');
		}
	}

	/**
	 * Clears only focused. After this, setScroll and setCaretAndSelection store raw values
	 * without clamping.
	 */
	public void clearFocus(int token) {
		try {
			focused = false;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.ag(" + ')');
		}
	}

	/**
	 * A character rejected by isWordCharacter is dropped without any change, yet true is still
	 * returned. An accepted one first replaces any selection, then insertChar places it at the
	 * caret and returns the new anchor and caret in a ScaledValue; trimming and notifying follow.
	 */
	public boolean insertCharacter(int character, int check) {
		try {
			if (isWordCharacter(character, -790967094)) {
				if (check >= -1049770327)
					throw new IllegalStateException();
				// Deleting the selection first collapses the caret onto the position deleteRange
				// returns, so the new character goes in where the selection was.
				deleteSelection(-101366825);
				ScaledValue inserted = textModel.insertChar((char) character, -828534379 * caretPosition,
						-372972099 * glyphWidth, (byte) -65);
				setCaretAndSelection(ScaledValue.getValueOf(inserted, (byte) -102),
						ScaledValue.getValueOf(inserted, (byte) -83), -820181639);
				updateScroll(74170315);
				notifyListener((byte) 86);
			}
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.az(" + ')');
		}
	}

	/**
	 * Returns textModel.getWrapWidthValue, the same value updateScroll uses as its line limit and
	 * hasMultipleLines compares with 1.
	 */
	public int getTextLength() {
		return textModel.getWrapWidthValue((byte) -29);
	}

	/**
	 * Deletes the selection if there is one; otherwise, when the caret is before the end,
	 * collapses both ends onto the position findBoundaryAt returns for the caret, notifying
	 * changeListener first. A check other than -1739305121 returns before that second part.
	 */
	public void deleteCurrentLine2(int check) {
		try {
			if (!deleteSelection(-1000240105)) {
				if (check != -1739305121)
					return;
				if (-828534379 * caretPosition < textModel.count(-2004743595)) {
					if (check != -1739305121)
						throw new IllegalStateException();
					int newPos = textModel.findBoundaryAt(-828534379 * caretPosition, (byte) 65);
					notifyListener((byte) 7);
					setCaretAndSelection(newPos, newPos, -309530753);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.aq(" + ')');
		}
	}

	/**
	 * Writes text into undoModel, not textModel, with no filtering, trimming or caret update, and
	 * returns true.
	 */
	public static boolean replaceTextStatic(TextEditor textEditor, String text, short tag) {
		if (textEditor == null)
			return textEditor.setMainText(text, tag);
		try {
			textEditor.undoModel.setText2(text, 1312691771);
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.ah(" + ')');
		}
	}

	/**
	 * Passes 0, which is above the check threshold, so the check never throws here.
	 */
	public boolean hasMultipleLines() {
		return hasMultipleLines(0);
	}

	/**
	 * True when the wrap width value from getWrapWidthStatic is greater than 1.
	 */
	public boolean hasMultipleLines(int check) {
		try {
			boolean result;
			if (getWrapWidthStatic(this, (byte) -96) > 1) {
				if (check <= -2056993540)
					throw new IllegalStateException();
				result = true;
			} else
				result = false;
			return result;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.cg(" + ')');
		}
	}

	/**
	 * Without a selection and with the caret before the end, deletes from the caret to the end of
	 * the word around it (the second bound from lineBounds2), then collapses the caret onto the
	 * position deleteRange returns. In "ab cd" with the caret at 3, offsets 3..5 are removed.
	 */
	public void deleteWordForward(byte check) {
		try {
			if (!deleteSelection(168718702) && caretPosition * -828534379 < textModel.count(-1974844340)) {
				if (check == 103)
					throw new IllegalStateException();
				ObjectPair bounds = lineBounds2(caretPosition * -828534379, 1045147724);
				int newPos = textModel.deleteRange(caretPosition * -828534379, ((Integer) bounds.second).intValue(),
						2067554201);
				notifyListener((byte) -44);
				setCaretAndSelection(newPos, newPos, -330734225);
			}
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.an(" + ')');
		}
	}

	/**
	 * Without a selection, deletes from the start of the word holding the character before the
	 * caret up to the caret. Looking up caret minus 1 lets a caret just after a word delete that
	 * word: in "ab cd" at 5 the bounds of 4 are 3..5, so "cd" goes.
	 */
	public static void deleteBackwardStatic(TextEditor textEditor, byte tag) {
		if (textEditor == null) {
			textEditor.updateCountdown(tag);
			return;
		}
		try {
			if (!textEditor.deleteSelection(724585699)) {
				if (tag == 2)
					throw new IllegalStateException();
				if (-828534379 * textEditor.caretPosition > 0) {
					ObjectPair bounds = textEditor.lineBounds2(textEditor.caretPosition * -828534379 - 1, 1354006726);
					int newPos = textEditor.textModel.deleteRange(((Integer) bounds.first).intValue(),
							textEditor.caretPosition * -828534379, 248675724);
					textEditor.notifyListener((byte) 117);
					textEditor.setCaretAndSelection(newPos, newPos, -366172453);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.aw(" + ')');
		}
	}

	/**
	 * Returns false and changes nothing when anchor equals caret. Otherwise deleteRange removes
	 * the span between anchor and caret, changeListener is told, and both ends collapse onto the
	 * returned position.
	 */
	boolean deleteSelection(int check) {
		try {
			if (!hasCaretMoved((byte) 41)) {
				if (check >= 1436112546)
					throw new IllegalStateException();
				return false;
			}
			int newPos = textModel.deleteRange(-550848931 * selectionAnchor, -828534379 * caretPosition, 1100714237);
			// changeListener runs before setCaretAndSelection, so at that moment caretPosition and
			// selectionAnchor still hold their old values.
			notifyListener((byte) 39);
			setCaretAndSelection(newPos, newPos, -1604911271);
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.at(" + ')');
		}
	}

	/**
	 * Anchor at 0 and caret at the text length, so the caret ends after the last character and the
	 * view scrolls there.
	 */
	public void selectAll3(int guard) {
		try {
			setCaretAndSelection(0, textModel.count(-2009993135), 1318806255);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.ap(" + ')');
		}
	}

	/**
	 * Drag update while the button is held: the pointer is shifted by the scroll offsets, the
	 * alignment offsets from caretPositionPair are subtracted, and lineIndexAt turns the result
	 * into a buffer position. Nothing happens unless both focused and selected are true.
	 */
	public static void handleClickStatic(TextEditor textEditor, int x, int y) {
		if (textEditor.focused && isSelectedStatic(textEditor, (short) 128)) {
			int px = x + 491828433 * textEditor.scrollX;
			int py = y + textEditor.scrollY * -2000448647;
			ObjectPair offsets = textEditor.caretPositionPair((byte) -53);
			int newCaret = textEditor.textModel.lineIndexAt(px - ((Integer) offsets.first).intValue(),
					py - ((Integer) offsets.second).intValue(), -24540862);
			// Char mode keeps the anchor and moves only the caret; word and line modes go through
			// selectRange, so dragging backwards keeps the whole starting unit selected.
			switch (2002808435 * textEditor.dragMode) {
			case DRAG_CHAR:
				textEditor.setCaretAndSelection(-550848931 * textEditor.selectionAnchor, newCaret, -1859107364);
				break;
			case DRAG_WORD:
				textEditor.selectRange(textEditor.lineBounds2(textEditor.dragAnchor * 122128277, 1244291142),
						textEditor.lineBounds2(newCaret, 439211011), 286706940);
				break;
			case DRAG_LINE:
				textEditor.selectRange(lineBoundsStatic(textEditor, textEditor.dragAnchor * 122128277, -1237434465),
						lineBoundsStatic(textEditor, newCaret, -374942840), 435223073);
				break;
			default:
				break;
			}
		}
	}

	public void setLineSpacing(int amount) {
		textModel.setLineSpacing(amount, (byte) 86);
	}

	/**
	 * When the target unit starts before the origin unit, the selection runs from the origin's end
	 * back to the target's start; otherwise from the origin's start to the target's end. With
	 * origin 3..5 and target 0..2 the anchor becomes 5 and the caret 0; swapped, the anchor is 0
	 * and the caret 5.
	 */
	void selectRange(ObjectPair from, ObjectPair to, int check) {
		try {
			if (((Integer) to.first).intValue() < ((Integer) from.first).intValue()) {
				if (check <= -55734659)
					throw new IllegalStateException();
				setCaretAndSelection((Integer) from.second, (Integer) to.first, 1827008575);
			} else
				setCaretAndSelection((Integer) from.first, (Integer) to.second, 1622099389);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.cn(" + ')');
		}
	}

	/**
	 * Moves to the next '\n' at or after the caret, or to the text end, taking the second bound
	 * from lineBoundsStatic.
	 */
	public void moveToLineEnd5(boolean shiftHeld, int guard) {
		try {
			moveSelection((Integer) lineBoundsStatic(this, caretPosition * -828534379, -1906241276).second, shiftHeld,
					-819065347);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.bo(" + ')');
		}
	}

	/**
	 * Stores value into scrollOffset, the field getScrollXStatic reads back.
	 */
	public static void setScrollOffsetStatic(TextEditor textEditor, int value) {
		if (textEditor == null) {
			textEditor.deleteCurrentLine(value);
			return;
		}
		textEditor.scrollOffset = value * -2030935775;
	}

	/**
	 * Target 0; with shiftHeld the anchor stays where it is, so the selection stretches back to
	 * the start.
	 */
	public void moveToStart2(boolean shiftHeld, byte tag) {
		try {
			moveSelection(0, shiftHeld, 1769927161);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.bs(" + ')');
		}
	}

	public void setCaretListener(Listener2 listener) {
		caretListener = listener;
	}

	/**
	 * Jumps to the end of the word found one position past the caret. Starting at caret plus 1
	 * lets a caret on whitespace skip it: in "ab cd" at 2 the lookup starts at 3 and lands on 5.
	 */
	public void moveWordRight(boolean shiftHeld, int check) {
		try {
			if (-828534379 * caretPosition < textModel.count(-1983594725)) {
				if (check == -1520410450)
					throw new IllegalStateException();
				moveSelection((Integer) lineBounds2(-828534379 * caretPosition + 1, 1477521464).second, shiftHeld,
						-1733331763);
			}
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.bv(" + ')');
		}
	}

	/**
	 * Asks findCaretLinesAway for the position one line above the caret; skipped at position 0.
	 */
	public void moveLineUp4(boolean shiftHeld, int guard) {
		try {
			if (-828534379 * caretPosition > 0)
				moveSelection(textModel.findCaretLinesAway(-828534379 * caretPosition, -1, 1588347917), shiftHeld,
						1804278838);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.bk(" + ')');
		}
	}

	/**
	 * Moves to the position just after the previous '\n', or to 0 on the first line, from the
	 * first bound of lineBoundsStatic.
	 */
	public void moveToLineHome(boolean shiftHeld, int guard) {
		try {
			moveSelection((Integer) lineBoundsStatic(this, caretPosition * -828534379, -1674098567).first, shiftHeld,
					-570700251);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.bw(" + ')');
		}
	}

	/**
	 * Page size comes from getCaretColumnValueCalc, the number of lines that fit in the viewport,
	 * passed negated to findCaretLinesAway; a check at or above -1651804197 throws.
	 */
	public void pageUp(boolean shiftHeld, int check) {
		try {
			if (-828534379 * caretPosition > 0) {
				if (check >= -1651804197)
					throw new IllegalStateException();
				int lines = getCaretColumnValueCalc((byte) -101);
				moveSelection(textModel.findCaretLinesAway(-828534379 * caretPosition, -lines, 889255464), shiftHeld,
						-1609256462);
			}
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.by(" + ')');
		}
	}

	/**
	 * Moves down by a viewport's worth of lines; nothing happens when the caret is already at the
	 * end of the text.
	 */
	public void pageDown(boolean shiftHeld, byte tag) {
		try {
			if (-828534379 * caretPosition < textModel.count(-2044533707)) {
				int lines = getCaretColumnValueCalc((byte) -89);
				moveSelection(textModel.findCaretLinesAway(caretPosition * -828534379, lines, 1554754394), shiftHeld,
						-1103994611);
			}
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.bh(" + ')');
		}
	}

	/**
	 * Takes the caret's coordinates from a range ending at the caret, then maps that x and the
	 * current scrollY back to a position with lineIndexAt, landing on the top visible row at the
	 * caret's column.
	 */
	public void moveToViewTop(boolean shiftHeld, int guard) {
		try {
			ObjectPair coords = textModel.createRange(0, -828534379 * caretPosition, (byte) 0).getCoords(-314911056);
			moveSelection(textModel.lineIndexAt((Integer) coords.first, -2000448647 * scrollY, -1125635588), shiftHeld,
					384904104);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.be(" + ')');
		}
	}

	/**
	 * Same step as moveWordRight without the check argument.
	 */
	public void moveToNextWord4(boolean shiftHeld) {
		if (-828534379 * caretPosition < textModel.count(-2104648430))
			moveSelection((Integer) lineBounds2(-828534379 * caretPosition + 1, 1619999224).second, shiftHeld,
					599110318);
	}

	/**
	 * Same drag update as handleClickStatic as an instance method; a check of 447524333 throws
	 * once the focus test passes.
	 */
	public void handleClick(int x, int y, int check) {
		try {
			if (focused && isSelectedStatic(this, (short) 128)) {
				if (check == 447524333)
					throw new IllegalStateException();
				int px = x + 491828433 * scrollX;
				int py = y + scrollY * -2000448647;
				ObjectPair offsets = caretPositionPair((byte) -104);
				int newCaret = textModel.lineIndexAt(px - ((Integer) offsets.first).intValue(),
						py - ((Integer) offsets.second).intValue(), -1730910193);
				switch (2002808435 * dragMode) {
				case DRAG_CHAR:
					setCaretAndSelection(-550848931 * selectionAnchor, newCaret, 1466512225);
					break;
				case DRAG_WORD:
					selectRange(lineBounds2(dragAnchor * 122128277, 270693161), lineBounds2(newCaret, 1382523462),
							288133067);
					break;
				case DRAG_LINE:
					selectRange(lineBoundsStatic(this, dragAnchor * 122128277, -1338898661),
							lineBoundsStatic(this, newCaret, 463605133), 1427798594);
					break;
				default:
					break;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.bx(" + ')');
		}
	}

	/**
	 * Copies the selected text to the given clipboard as a StringSelection with no owner; an empty
	 * range or empty text leaves the clipboard as it was. With a selection, guard must be
	 * -278182791, the value the cut methods pass.
	 */
	public void copySelection(Clipboard clipboard, int guard) {
		try {
			TextLayout range = textModel.createRange(-550848931 * selectionAnchor, caretPosition * -828534379,
					(byte) 0);
			if (!range.isEmpty(-1090001141)) {
				if (guard != -278182791) {
					throw new IllegalStateException();
				}
				String text = range.getText(-1041332992);
				if (!text.isEmpty())
					clipboard.setContents(new StringSelection(text), null);
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "nv.bf(" + ')');
		}
	}

	/**
	 * Reads a string from the clipboard, removes characters the filter rejects, replaces the
	 * selection with it at the caret, then trims and notifies changeListener.
	 */
	public void paste(Clipboard clipboard, int check) {
		try {
			Transferable contents = clipboard.getContents(null);
			if (null != contents) {
				if (check == -723924223)
					throw new IllegalStateException();
				if (contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
					if (check == -723924223)
						throw new IllegalStateException();
					// getTransferData can throw UnsupportedFlavorException or IOException; those
					// and any exception from the edits below are caught and the paste stops there.
					try {
						String data = stripNonWordChars((String) contents.getTransferData(DataFlavor.stringFlavor),
								-1646642222);
						deleteSelection(-675948005);
						ScaledValue inserted = textModel.insertText(data, caretPosition * -828534379,
								-372972099 * glyphWidth, 1931720041);
						setCaretAndSelection(ScaledValue.getValueOf(inserted, (byte) -97),
								ScaledValue.getValueOf(inserted, (byte) -40), 360394360);
						updateScroll(74170315);
						notifyListener((byte) 40);
					} catch (Exception exception) {
						// clipboard content that cannot be read is ignored
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.bb(" + ')');
		}
	}

	/**
	 * Scrolls down one line-spacing step, stopping at endOffset minus the viewport height, floored
	 * at 0. This limit has no +1 and applies even while unfocused, unlike setScroll.
	 */
	public void scrollDown(int guard) {
		try {
			scrollY = Math.min(Math.max(0, textModel.endOffset(-2077914484) - -1883125719 * viewportHeight),
					-2000448647 * scrollY + textModel.getLineSpacingValue(727463892)) * 1013409481;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.bn(" + ')');
		}
	}

	public void setChangeListener(Listener2 listener, int token) {
		try {
			changeListener = listener;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.bl(" + ')');
		}
	}

	/**
	 * Static form of hasMultipleLines: true when the wrap width value is greater than 1.
	 */
	public static boolean hasMultipleLinesStatic(TextEditor textEditor) {
		if (textEditor == null)
			textEditor.getUndoModel2();
		return getWrapWidthStatic(textEditor, (byte) -123) > 1;
	}

	public TextBuffer getUndoModel2() {
		return undoModel;
	}

	public TextBuffer getModel(int token) {
		try {
			return textModel;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.br(" + ')');
		}
	}

	public TextBuffer getModelRange2(int token) {
		try {
			return undoModel;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.bm(" + ')');
		}
	}

	public boolean isEditableAlt(byte tag) {
		try {
			return editable;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.cd(" + ')');
		}
	}

	/**
	 * Visible while selected and blinkTick modulo 60 is below 30, so ticks 0..29 show the caret
	 * and 30..59 hide it; a tag of 0 throws on the branches taken.
	 */
	public boolean isBlinkVisibleAlt(byte tag) {
		try {
			if (isSelectedStatic(this, (short) 128)) {
				if (tag == 0)
					throw new IllegalStateException();
				if (-570166575 * blinkTick % 60 < 30) {
					if (tag == 0)
						throw new IllegalStateException();
					return true;
				}
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.cp(" + ')');
		}
	}

	/**
	 * Moves to the caret's x on the row at the bottom edge of the viewport, found by adding the
	 * viewport height to scrollY before calling lineIndexAt.
	 */
	public static void moveCaretStatic(TextEditor textEditor, boolean shiftHeld, int guard) {
		if (textEditor == null)
			textEditor.moveByWordAlt(shiftHeld, guard);
		try {
			ObjectPair coords = textEditor.textModel.createRange(0, -828534379 * textEditor.caretPosition, (byte) 0)
					.getCoords(-412989810);
			textEditor.moveSelection(textEditor.textModel.lineIndexAt((Integer) coords.first,
					-1883125719 * textEditor.viewportHeight + textEditor.scrollY * -2000448647, -484358510), shiftHeld,
					-2011275384);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.bj(" + ')');
		}
	}

	/**
	 * Returns the caret offset as stored in caretPosition.
	 */
	public int getCaretRowValue(int token) {
		try {
			return -828534379 * caretPosition;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.ca(" + ')');
		}
	}

	public int getAnchor(int token) {
		try {
			return -550848931 * selectionAnchor;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.cs(" + ')');
		}
	}

	/**
	 * Reads scrollOffset, the value setScrollOffset stores, not the clamped scrollX.
	 */
	public static int getScrollXStatic(TextEditor textEditor, byte tag) {
		if (textEditor == null)
			return textEditor.getFilterModeValue(tag);
		try {
			return textEditor.scrollOffset * 1082811105;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.cf(" + ')');
		}
	}

	/**
	 * Reports focused. Every clamp path keys on this.
	 */
	public boolean isFocusedState(byte tag) {
		try {
			return focused;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.cj(" + ')');
		}
	}

	/**
	 * Returns the vertical scroll offset that setScroll and the line-scroll methods maintain.
	 */
	public int getScrollY(int token) {
		try {
			return scrollY * -2000448647;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.cb(" + ')');
		}
	}

	public void setLineSpacingB(int amount) {
		textModel.setLineSpacing(amount, (byte) 121);
	}

	/**
	 * Trims text past the length cap and past the line limit, then pulls caret and anchor back
	 * within the new length; returns whether anything was removed. Nothing happens while
	 * unfocused.
	 */
	boolean updateScrollBounds3() {
		if (!isFocusedState((byte) -128))
			return false;
		boolean changed = false;
		if (textModel.count(-1984410026) > -1224464830 * maxLength) {
			textModel.deleteRange(maxLength * -355668689, textModel.count(-2122947206), 1640251608);
			changed = true;
		}
		int limit = getWrapWidthStatic(this, (byte) 12);
		if (textModel.count((byte) -74) > limit) {
			// findCaretLinesAway(0, limit) minus 1 marks where the kept lines end; everything from
			// that offset to the end is deleted.
			int i = textModel.findCaretLinesAway(0, limit, 1102130667) - 1;
			textModel.deleteRange(i, textModel.count(-2145800367), -20076137);
			changed = true;
		}
		if (changed) {
			int caretPos = -828534379 * caretPosition;
			int anchorPos = selectionAnchor * -550848931;
			int totalCount = textModel.count(-2088208854);
			if (caretPosition * -90293203 > totalCount)
				caretPos = totalCount;
			if (selectionAnchor * -553547687 > totalCount)
				anchorPos = totalCount;
			setCaretAndSelection(anchorPos, caretPos, 1248985635);
		}
		return changed;
	}

	/**
	 * Returns the horizontal scroll offset scrollX.
	 */
	public int getSelectionStart2() {
		return scrollX * 491828433;
	}

	void selectWord() {
		ObjectPair pair = textModel.createRange(0, -953582740 * caretPosition, (byte) 0).getCoords(-1585987755);
		int lineHeight = textModel.getLineSpacingValue(727463892);
		int xStart = (Integer) pair.first - 10;
		int xEnd = xStart + 20;
		int yStart = (Integer) pair.second - 3;
		int yEnd = lineHeight + (yStart + 6);
		int left = 491828433 * scrollX;
		int right = left + viewportWidth * 1674282627;
		int top = -1715882400 * scrollY;
		int bottom = -1316763009 * viewportHeight + top;
		int newX = scrollX * 491828433;
		int newY = -2000448647 * scrollY;
		if (xStart < left)
			newX = xStart;
		else if (xEnd > right)
			newX = xEnd - viewportWidth * 1619007850;
		if (yStart < top)
			newY = yStart;
		else if (yEnd > bottom)
			newY = yEnd - viewportHeight * -667787844;
		setScroll(newX, newY, 547053107);
	}

	/**
	 * True when anchor and caret differ, i.e. when a non-empty selection exists.
	 */
	boolean hasCaretMoved(byte tag) {
		try {
			return -550848931 * selectionAnchor != -828534379 * caretPosition;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.cw(" + ')');
		}
	}

	/**
	 * Each call advances blinkTick by one, wrapping 59 back to 0, and decrements clickCountdown
	 * while it is positive, so the repeat-press window closes after a fixed number of calls.
	 */
	void tickBlinkCounter(byte tag) {
		try {
			blinkTick = (1 + blinkTick * -570166575) % 60 * -371481039;
			if (559803159 * clickCountdown > 0)
				clickCountdown -= 1758985383;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.ab(" + ')');
		}
	}

	/**
	 * Keeps, in order, only the characters isWordCharacter accepts for the current charFilterMode.
	 * In mode 4, "12kx" becomes "12k"; in mode 0 or any unlisted mode the text comes back
	 * unchanged.
	 */
	String stripNonWordChars(String text, int check) {
		try {
			StringBuilder builder = new StringBuilder(text.length());
			for (int i = 0; i < text.length(); i++) {
				if (check >= -120645680)
					throw new IllegalStateException();
				char c = text.charAt(i);
				if (isWordCharacter(c, 1231757947)) {
					if (check >= -120645680)
						throw new IllegalStateException();
					builder.append(c);
				}
			}
			return builder.toString();
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.ce(" + ')');
		}
	}

	/**
	 * selected becomes focused AND editable, and the return value says whether that flipped. When
	 * it ends up false the anchor is moved onto the caret, dropping any selection.
	 */
	public boolean setFocusedFlag2(boolean focused) {
		boolean value = focused && editable;
		boolean changed = value != selected;
		selected = value;
		if (!selected)
			setCaretAndSelection(caretPosition * -828534379, -828534379 * caretPosition, -334584102);
		return changed;
	}

	/**
	 * With shift only the caret moves and the anchor stays, extending the selection; without shift
	 * both ends go to newPos. Every keyboard move in this class ends here.
	 */
	void moveSelection(int newPos, boolean shiftHeld, int guard) {
		try {
			if (shiftHeld) {
				// guard 808614061 turns a shifted move into a no-op.
				if (guard == 808614061)
					return;
				setCaretAndSelection(selectionAnchor * -550848931, newPos, 1807399822);
			} else
				setCaretAndSelection(newPos, newPos, -1071062802);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.cq(" + ')');
		}
	}

	/**
	 * Same page-up step as pageUp without the check argument.
	 */
	public void scrollPageUp(boolean shiftHeld) {
		if (-828534379 * caretPosition > 0) {
			int lines = getCaretColumnValueCalc((byte) -48);
			moveSelection(textModel.findCaretLinesAway(-828534379 * caretPosition, -lines, 567635707), shiftHeld,
					-1323356912);
		}
	}

	public void setChangeListener(Listener2 listener) {
		changeListener = listener;
	}

	/**
	 * Space (32), newline (10) and tab (9) count as whitespace; any other character, including
	 * '\r', does not.
	 */
	boolean isWhitespace(int character, int check) {
		try {
			if (character != 32) {
				if (check != 497904011)
					throw new IllegalStateException();
				if (character != 10) {
					if (check != 497904011)
						throw new IllegalStateException();
					if (character != 9)
						return false;
					if (check != 497904011)
						throw new IllegalStateException();
				}
			}
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.cr(" + ')');
		}
	}

	/**
	 * guard 0 suppresses the notification. The listener always receives the fixed byte 60,
	 * whatever the argument.
	 */
	void notifyListener(byte guard) {
		try {
			if (null != changeListener) {
				if (guard == 0)
					return;
				changeListener.onByte((byte) 60);
			}
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.dc(" + ')');
		}
	}

	/**
	 * Moves one line down. guard of 19 or more makes this a no-op.
	 */
	public void moveLineDown3(boolean shiftHeld, byte guard) {
		try {
			if (caretPosition * -828534379 < textModel.count(-1959890626)) {
				if (guard >= 19)
					return;
				moveSelection(textModel.findCaretLinesAway(-828534379 * caretPosition, 1, 606034605), shiftHeld,
						863043421);
			}
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.bu(" + ')');
		}
	}

	/**
	 * Static form of moveToViewTop: same column as the caret on the top visible row.
	 */
	public static void moveToViewTopStatic(TextEditor textEditor, boolean shiftHeld) {
		ObjectPair pair = textEditor.textModel.createRange(0, -828534379 * textEditor.caretPosition, (byte) 0)
				.getCoords(-1416852261);
		textEditor.moveSelection(
				textEditor.textModel.lineIndexAt((Integer) pair.first, -2000448647 * textEditor.scrollY, 570766918),
				shiftHeld, 934271032);
	}

	/**
	 * Static form of setFocusedFlag with a tag that must be 7 on every branch taken; a mismatch
	 * throws before selected is stored.
	 */
	public static boolean setFocusedStatic(TextEditor textEditor, boolean active, byte tag) {
		if (textEditor == null)
			return textEditor.setSelectionFlagAlt(active, tag);
		try {
			boolean value;
			if (active) {
				if (tag != 7)
					throw new IllegalStateException();
				if (textEditor.editable) {
					if (tag != 7)
						throw new IllegalStateException();
					value = true;
				} else
					value = false;
			} else
				value = false;
			boolean changed;
			if (value != textEditor.selected) {
				if (tag != 7)
					throw new IllegalStateException();
				changed = true;
			} else
				changed = false;
			textEditor.selected = value;
			if (!textEditor.selected) {
				if (tag != 7)
					throw new IllegalStateException();
				textEditor.setCaretAndSelection(textEditor.caretPosition * -828534379,
						-828534379 * textEditor.caretPosition, -376245658);
			}
			return changed;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.ay(" + ')');
		}
	}

	// Alignment offsets of the text inside the viewport.
	ObjectPair caretPositionPair(byte tag) {
		try {
			// horizontalOffset and verticalOffset are derived from the viewport size; the press
			// and drag handlers subtract them from pointer coordinates before lineIndexAt.
			int offsetX = textModel.horizontalOffset(viewportWidth * -756790201);
			int offsetY = textModel.verticalOffset(viewportHeight * -1883125719, -2048331838);
			return new ObjectPair(offsetX, offsetY);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.dy(" + ')');
		}
	}

	/**
	 * Same tick as tickBlinkCounter without the tag argument.
	 */
	void tickBlink() {
		blinkTick = (1 + blinkTick * -570166575) % 60 * -371481039;
		if (559803159 * clickCountdown > 0)
			clickCountdown -= 1758985383;
	}

	/**
	 * Mirror of moveLeft: collapses to the right end of a selection, or else steps one right up to
	 * the text length; a check of 2009959480 returns without stepping.
	 */
	public void moveRight(boolean shiftHeld, int check) {
		try {
			if (hasCaretMoved((byte) -49)) {
				if (check == 2009959480)
					throw new IllegalStateException();
				if (!shiftHeld) {
					if (check == 2009959480)
						throw new IllegalStateException();
					moveSelection(Math.max(-550848931 * selectionAnchor, caretPosition * -828534379), shiftHeld,
							-1072147379);
					return;
				}
			}
			if (caretPosition * -828534379 < textModel.count(-2122084266)) {
				if (check == 2009959480)
					return;
				moveSelection(caretPosition * -828534379 + 1, shiftHeld, -1326651068);
			}
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.ba(" + ')');
		}
	}

	/**
	 * Static form of moveToLineHome.
	 */
	public static void moveToLineHomeStatic(TextEditor textEditor, boolean shiftHeld) {
		if (textEditor == null) {
			textEditor.moveLeftAlt(shiftHeld);
			return;
		}
		textEditor.moveSelection(
				(Integer) lineBoundsStatic(textEditor, textEditor.caretPosition * -828534379, -42707375).first,
				shiftHeld, -532851171);
	}

	void tickBlinkAlt() {
		blinkTick = (1 + blinkTick * -1231877666) % 60 * 574573815;
		if (559803159 * clickCountdown > 0)
			clickCountdown -= 881657739;
	}

	/**
	 * Same logic as setFocusedFlag2.
	 */
	public boolean setFocusedFlag(boolean focused) {
		boolean value = focused && editable;
		boolean changed = value != selected;
		selected = value;
		if (!selected)
			setCaretAndSelection(caretPosition * -828534379, -828534379 * caretPosition, -1815975702);
		return changed;
	}

	public int getScrollYValue() {
		return scrollY * -2000448647;
	}

	public TextLayout getRange(int token) {
		try {
			return textModel.createRange(-550848931 * selectionAnchor, caretPosition * -828534379, (byte) 0);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.bp(" + ')');
		}
	}

	/**
	 * Clearing editable also clears selected, because selected may only be true while editable is.
	 */
	public void setEditableFlag(boolean editable) {
		this.editable = editable;
		this.selected = editable && this.selected;
	}

	public void setEditableFlag2(boolean editable) {
		this.editable = editable;
		this.selected = editable && this.selected;
	}

	/**
	 * Scrolls up one line-spacing step, stopping at 0.
	 */
	public static void clampScrollYStatic(TextEditor textEditor, byte tag) {
		if (textEditor == null)
			textEditor.recomputeGlyphWidth(tag);
		try {
			textEditor.scrollY = Math.max(0,
					textEditor.scrollY * -2000448647 - textEditor.textModel.getLineSpacingValue(727463892)) * 1013409481;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.bi(" + ')');
		}
	}

	/**
	 * Scrolls up one line-spacing step, floored at 0, without the focus check setScroll makes.
	 */
	public void scrollUpLine2() {
		scrollY = Math.max(0, scrollY * -2000448647 - textModel.getLineSpacingValue(727463892)) * 1013409481;
	}

	public void setEditableFlag3(boolean editable) {
		this.editable = editable;
		this.selected = editable && this.selected;
	}

	/**
	 * Returns false at once when the text already equals s. Otherwise s is filtered, replaces the
	 * buffer text, and the old anchor and caret are re-applied so they are clamped to the new
	 * length, then scroll, trim and notify follow.
	 */
	public boolean replaceTextIfChanged(String s, byte guard) {
		try {
			// The comparison uses s before filtering, so an s that only differs in rejected
			// characters still replaces the text and returns true.
			if (!textModel.toText((byte) 69).equals(s)) {
				// guard 1 throws whenever the text differs.
				if (guard == 1)
					throw new IllegalStateException();
				s = stripNonWordChars(s, -2146798974);
				textModel.setText2(s, 1312691771);
				// Reading and writing back the same anchor and caret is what clamps them: with
				// "abcde" and caret 5 replaced by "ab", setCaretAndSelection turns caret 5 into 2.
				int anchor = -550848931 * selectionAnchor;
				int caret = -828534379 * caretPosition;
				setCaretAndSelection(anchor, caret, 243442824);
				setScroll(491828433 * scrollX, -2000448647 * scrollY, 547053107);
				updateScroll(74170315);
				notifyListener((byte) -19);
				return true;
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.ad(" + ')');
		}
	}

	public TextBuffer getModel() {
		return textModel;
	}

	/**
	 * Replaces undoModel's text without touching textModel, the caret or the listeners.
	 */
	boolean setUndoText(String text) {
		undoModel.setText2(text, 1312691771);
		return true;
	}

	/**
	 * Same steps as applyEditBatch without the check argument: fonts on both buffers, focused set,
	 * clamps re-run, trim last.
	 */
	boolean applyCanvas(Canvas2 canvas) {
		boolean changed = !focused;
		TextBuffer.setFontStatic(textModel, canvas, 1557579159);
		TextBuffer.setFontStatic(undoModel, canvas, 1910338924);
		focused = true;
		changed = changed | setScroll(491828433 * scrollX, -2000448647 * scrollY, 547053107)
				| setCaretAndSelection(-550848931 * selectionAnchor, caretPosition * -828534379, -764496480);
		if (updateScroll(74170315)) {
			notifyListener((byte) -88);
			changed = true;
		}
		return changed;
	}

	boolean applyCanvasAlt(Canvas2 canvas) {
		boolean changed = !focused;
		TextBuffer.setFontStatic(textModel, canvas, 1382705656);
		TextBuffer.setFontStatic(undoModel, canvas, 2006327769);
		focused = true;
		changed = changed | setScroll(1624495028 * scrollX, -2000448647 * scrollY, 547053107)
				| setCaretAndSelection(-550848931 * selectionAnchor, caretPosition * -828534379, -553378615);
		if (updateScroll(74170315)) {
			notifyListener((byte) -88);
			changed = true;
		}
		return changed;
	}

	/**
	 * Sets the viewport size. Returns true if the size changed or the scroll had
	 * to be re-clamped.
	 */
	public boolean setViewportSize(int x, int y) {
		boolean changed = -756790201 * viewportWidth != x || y != -1883125719 * viewportHeight;
		viewportWidth = x * 1134534007;
		viewportHeight = y * -503950311;
		return changed | setScroll(491828433 * scrollX, -2000448647 * scrollY, 547053107);
	}

	/**
	 * Same as setViewportSize(x, y).
	 */
	public boolean setViewport(int x, int y) {
		boolean changed = -756790201 * viewportWidth != x || y != -1883125719 * viewportHeight;
		viewportWidth = x * 1134534007;
		viewportHeight = y * -503950311;
		return changed | setScroll(491828433 * scrollX, -2000448647 * scrollY, 547053107);
	}

	/**
	 * Negative input is replaced by a fixed constant. Both buffers get the same max length, then
	 * updateScroll trims; a trim notifies changeListener and makes the result true.
	 */
	public boolean setLengthLimit(int length) {
		if (length < 0)
			length = 894472379;
		boolean changed = length == textModel.getMaxLength((byte) 24);
		textModel.setMaxLength(length, (byte) -29);
		undoModel.setMaxLength(length, (byte) 36);
		if (updateScroll(74170315)) {
			notifyListener((byte) 93);
			changed = true;
		}
		return changed;
	}

	/**
	 * Static form of deleteWordForward: deletes from the caret to the end of the word around it.
	 */
	public static void deleteWordForwardStatic(TextEditor textEditor) {
		if (textEditor == null)
			textEditor.tickBlinkAlt();
		if (!textEditor.deleteSelection(-294977753)
				&& textEditor.caretPosition * -828534379 < textEditor.textModel.count(-2019400482)) {
			ObjectPair bounds = textEditor.lineBounds2(textEditor.caretPosition * -828534379, 2002763689);
			int newPos = textEditor.textModel.deleteRange(textEditor.caretPosition * -828534379,
					((Integer) bounds.second).intValue(), 396751751);
			textEditor.notifyListener((byte) 75);
			textEditor.setCaretAndSelection(newPos, newPos, -510440157);
		}
	}

	public boolean setLengthLimitAlt(int length) {
		if (length < 0)
			length = -1311152491;
		boolean changed = length == textModel.getMaxLength((byte) 26);
		textModel.setMaxLength(length, (byte) -67);
		undoModel.setMaxLength(length, (byte) -29);
		if (updateScroll(74170315)) {
			notifyListener((byte) -38);
			changed = true;
		}
		return changed;
	}

	/**
	 * Returns the same wrap width value as getTextLength.
	 */
	public int getLineMetric() {
		return textModel.getWrapWidthValue((byte) -26);
	}

	/**
	 * Same clamping as setScroll: stored raw while unfocused, otherwise limited to the content
	 * range. Returns true if either offset moved.
	 */
	public boolean adjustSelection(int x, int y) {
		if (!isFocusedState((byte) -128)) {
			scrollX = 1881154609 * x;
			scrollY = y * 1013409481;
			return false;
		}
		int oldScrollX = scrollX * 491828433;
		int oldScrollY = scrollY * -2000448647;
		int totalWidth = Math.max(0, textModel.contentHeight(-832667052) - viewportWidth * -756790201 + 2);
		int totalHeight = Math.max(0, textModel.endOffset(-802336688) - viewportHeight * -1883125719 + 1);
		scrollX = Math.max(0, Math.min(totalWidth, x)) * 1881154609;
		scrollY = Math.max(0, Math.min(totalHeight, y)) * 1013409481;
		return 491828433 * scrollX != oldScrollX || oldScrollY != -2000448647 * scrollY;
	}

	public void moveToViewBottomAlt(boolean shiftHeld) {
		ObjectPair pair = textModel.createRange(0, 1563733012 * caretPosition, (byte) 0).getCoords(-1255382829);
		moveSelection(textModel.lineIndexAt((Integer) pair.first,
				-1883125719 * viewportHeight + scrollY * -2000448647, -336975422), shiftHeld, 1275118251);
	}

	/**
	 * Same clamping as adjustSelection.
	 */
	public boolean adjustSelection2(int x, int y) {
		if (!isFocusedState((byte) -128)) {
			scrollX = 1881154609 * x;
			scrollY = y * 1013409481;
			return false;
		}
		int oldScrollX = scrollX * 491828433;
		int oldScrollY = scrollY * -2000448647;
		int totalWidth = Math.max(0, textModel.contentHeight(595755473) - viewportWidth * -756790201 + 2);
		int totalHeight = Math.max(0, textModel.endOffset(-1669082590) - viewportHeight * -1883125719 + 1);
		scrollX = Math.max(0, Math.min(totalWidth, x)) * 1881154609;
		scrollY = Math.max(0, Math.min(totalHeight, y)) * 1013409481;
		return 491828433 * scrollX != oldScrollX || oldScrollY != -2000448647 * scrollY;
	}

	/**
	 * Same range test as isValidPosition, with the upper bound for a written as 2.
	 */
	public boolean isValidPosition2(int a, int b) {
		boolean bool = true;
		if (a < 0 || a > 2)
			bool = false;
		if (b < 0 || b > LIMIT_MODE)
			bool = false;
		if (bool)
			return textModel.setSelection(a, b, 2126298754);
		else
			return false;
	}

	/**
	 * Returns scrollOffset, not the clamped scrollX.
	 */
	public int getScrollX() {
		return scrollOffset * 1082811105;
	}

	public int getScrollX(int guard) {
		return getScrollX();
	}

	/**
	 * Press handling. The pointer maps to a buffer position (0 while unfocused). Shift plus extend
	 * extends by words from dragAnchor; shift alone selects the word under the pointer and anchors
	 * at its start; extend alone extends by characters from dragAnchor; a plain press starts a
	 * character drag unless it repeats.
	 */
	public static void handleDragStatic(TextEditor textEditor, int x, int y, boolean shiftHeld, boolean extend) {
		if (textEditor == null)
			textEditor.handleDrag(x, x, shiftHeld, shiftHeld);
		int dragLine = 0;
		if (!textEditor.focused)
			dragLine = 0;
		else {
			int px = x + textEditor.scrollX * 491828433;
			int py = y + -2000448647 * textEditor.scrollY;
			ObjectPair offsets = textEditor.caretPositionPair((byte) -38);
			dragLine = textEditor.textModel.lineIndexAt(px - ((Integer) offsets.first).intValue(),
					py - ((Integer) offsets.second).intValue(), -265845738);
		}
		if (shiftHeld && extend) {
			textEditor.dragMode = -1470306629;
			ObjectPair lineBounds = textEditor.lineBounds2(dragLine, 345984672);
			textEditor.selectRange(textEditor.lineBounds2(122128277 * textEditor.dragAnchor, 1367318216), lineBounds,
					237405559);
		} else if (shiftHeld) {
			textEditor.dragMode = -1470306629;
			ObjectPair lineBounds = textEditor.lineBounds2(dragLine, 704224082);
			textEditor.setCaretAndSelection((Integer) lineBounds.first, (Integer) lineBounds.second, -1048045179);
			textEditor.dragAnchor = ((Integer) lineBounds.first).intValue() * -1568175171;
		} else if (extend) {
			textEditor.setCaretAndSelection(textEditor.dragAnchor * 122128277, dragLine, -262232664);
		} else {
			// A repeat press is one that lands on dragAnchor before clickCountdown reaches 0. With
			// no selection yet it selects the word; with one already present (after a double
			// press) it selects the line, so a triple press picks the whole line.
			if (textEditor.clickCountdown * 559803159 > 0 && dragLine == textEditor.dragAnchor * 122128277) {
				if (-828534379 * textEditor.caretPosition == textEditor.selectionAnchor * -550848931) {
					textEditor.dragMode = -1470306629;
					ObjectPair lineBounds = textEditor.lineBounds2(dragLine, 1980880920);
					textEditor.setCaretAndSelection((Integer) lineBounds.first, (Integer) lineBounds.second,
							1188389275);
				} else {
					textEditor.dragMode = 1354354038;
					ObjectPair lineBounds = lineBoundsStatic(textEditor, dragLine, 739194913);
					textEditor.setCaretAndSelection((Integer) lineBounds.first, (Integer) lineBounds.second,
							-1047739453);
				}
			} else {
				textEditor.dragMode = 0;
				textEditor.setCaretAndSelection(dragLine, dragLine, -944101128);
				textEditor.dragAnchor = -1568175171 * dragLine;
			}
			// Each plain press restarts the countdown, so the next press counts as a repeat only
			// if it comes before tickBlink runs the countdown down.
			textEditor.clickCountdown = 1024961615;
		}
	}

	/**
	 * Modes 1 to 3 defer to the named character checks; mode 4 is handled inline below, and any
	 * other mode accepts every character.
	 */
	boolean isWordCharacter(int char1, int check) {
		try {
			switch (738903361 * charFilterMode) {
			case 1:
				return WebLauncher.isAlphanumeric((char) char1, -718305198);
			case 2:
				return ScriptOps.isLetter((char) char1, (short) -18212);
			case 3:
				return FriendSystem.isDigit((char) char1, (byte) 64);
			case 4:
				char char0 = (char) char1;
				if (FriendSystem.isDigit(char0, (byte) 64)) {
					if (check == -1235063257)
						throw new IllegalStateException();
					return true;
				}
				// Mode 4 accepts digits plus k, m and b in either case: "5k" and "2M" pass
				// character by character, while the x in "5x" fails.
				if ('k' != char0) {
					if (check == -1235063257)
						throw new IllegalStateException();
					if ('K' != char0) {
						if (check == -1235063257)
							throw new IllegalStateException();
						if ('m' != char0) {
							if (check == -1235063257)
								throw new IllegalStateException();
							if ('M' != char0) {
								if (check == -1235063257)
									throw new IllegalStateException();
								if ('b' != char0) {
									if (check == -1235063257)
										throw new IllegalStateException();
									if ('B' != char0)
										return false;
									if (check == -1235063257)
										throw new IllegalStateException();
								}
							}
						}
					}
				}
				return true;
			default:
				return true;
			}
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.dd(" + ')');
		}
	}

	public static void handleClickStatic2(TextEditor textEditor, int x, int y) {
		if (textEditor.focused && isSelectedStatic(textEditor, (short) 128)) {
			int px = x + 491828433 * textEditor.scrollX;
			int py = y + textEditor.scrollY * -2000448647;
			ObjectPair offsets = textEditor.caretPositionPair((byte) -28);
			int newCaret = textEditor.textModel.lineIndexAt(px - ((Integer) offsets.first).intValue(),
					py - ((Integer) offsets.second).intValue(), -1970028148);
			switch (2002808435 * textEditor.dragMode) {
			case DRAG_CHAR:
				textEditor.setCaretAndSelection(-1493941626 * textEditor.selectionAnchor, newCaret, 1752590932);
				break;
			case DRAG_WORD:
				textEditor.selectRange(textEditor.lineBounds2(textEditor.dragAnchor * -246147089, 1625521244),
						textEditor.lineBounds2(newCaret, 301494042), 289106105);
				break;
			case DRAG_LINE:
				textEditor.selectRange(lineBoundsStatic(textEditor, textEditor.dragAnchor * 1241257789, 475354473),
						lineBoundsStatic(textEditor, newCaret, -770389912), 1583798708);
				break;
			default:
				break;
			}
		}
	}

	public void setLineSpacingC(int amount) {
		textModel.setLineSpacing(amount, (byte) 44);
	}

	/**
	 * Returns the maxLength cap that updateScroll enforces.
	 */
	public static int getMaxLengthStatic(TextEditor textEditor, byte tag) {
		if (textEditor == null)
			textEditor.getLineHeight(tag);
		try {
			return textEditor.maxLength * -355668689;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.cv(" + ')');
		}
	}

	boolean updateScrollBounds2() {
		if (!isFocusedState((byte) -128))
			return false;
		boolean dirty = false;
		if (textModel.count(-2093904051) > -355668689 * maxLength) {
			textModel.deleteRange(maxLength * -355668689, textModel.count(-2000679705), 2040781963);
			dirty = true;
		}
		int depth = getWrapWidthStatic(this, (byte) 8);
		if (textModel.count((byte) -92) > depth) {
			int newDepth = textModel.findCaretLinesAway(0, depth, 2111249568) - 1;
			textModel.deleteRange(newDepth, textModel.count(-2115619723), 1157959043);
			dirty = true;
		}
		if (dirty) {
			int newCaretPosition = 1416998742 * caretPosition;
			int newSelectionAnchor = selectionAnchor * -1150099081;
			int elementCount = textModel.count(-2121039273);
			if (caretPosition * -828534379 > elementCount)
				newCaretPosition = elementCount;
			if (selectionAnchor * -550848931 > elementCount)
				newSelectionAnchor = elementCount;
			setCaretAndSelection(newSelectionAnchor, newCaretPosition, -355619433);
		}
		return dirty;
	}

	public void setLineSpacingD(int amount) {
		textModel.setLineSpacing(amount, (byte) 122);
	}

	/**
	 * Static form of moveRight: collapse to the right end of a selection, else step one right.
	 */
	public static void moveRightStatic(TextEditor textEditor, boolean shiftHeld) {
		if (textEditor == null)
			textEditor.moveWordLeft(shiftHeld);
		if (textEditor.hasCaretMoved((byte) 26) && !shiftHeld)
			textEditor.moveSelection(
					Math.max(-550848931 * textEditor.selectionAnchor, textEditor.caretPosition * -828534379),
					shiftHeld, 1133390443);
		else if (textEditor.caretPosition * -828534379 < textEditor.textModel.count(-1993353736))
			textEditor.moveSelection(textEditor.caretPosition * -828534379 + 1, shiftHeld, 1356446536);
	}

	public void setLineSpacingE(int amount) {
		textModel.setLineSpacing(amount, (byte) 114);
	}

	public void setLineSpacingF(int amount) {
		textModel.setLineSpacing(amount, (byte) 67);
	}

	/**
	 * Stores value into scrollOffset, which getScrollX returns.
	 */
	public void setScrollOffset(int value) {
		scrollOffset = value * -2030935775;
	}

	public static ObjectPair caretPositionPairStatic(TextEditor textEditor) {
		if (textEditor == null)
			textEditor.alignmentOffsets();
		int offsetX = textEditor.textModel.horizontalOffset(textEditor.viewportWidth * -1428256578);
		int offsetY = textEditor.textModel.verticalOffset(textEditor.viewportHeight * -1883125719, -1810673122);
		return new ObjectPair(offsetX, offsetY);
	}

	/**
	 * Without a selection and with the caret past 0, collapses both ends onto the position
	 * findBoundaryAt returns for caret minus 1, notifying changeListener first. When no selection
	 * was deleted, any check other than -1523314796 throws.
	 */
	public void deleteCurrentLine(int check) {
		try {
			if (!deleteSelection(-1161396606)) {
				if (check != -1523314796)
					throw new IllegalStateException();
				if (-828534379 * caretPosition > 0) {
					int newPos = textModel.findBoundaryAt(-828534379 * caretPosition - 1, (byte) 33);
					notifyListener((byte) -59);
					setCaretAndSelection(newPos, newPos, -223565688);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.am(" + ')');
		}
	}

	/**
	 * Writes scrollOffset; scrollX, the offset setScroll clamps, is left alone.
	 */
	public void setScrollX(int x) {
		scrollOffset = -2030935775 * x;
	}

	/**
	 * Forwards value to textModel.setMasked; getMaskChar reads it back through getMasked.
	 */
	public void setMaskedValue(int value) {
		textModel.setMasked(value, 721354238);
	}

	/**
	 * Same filter switch as replaceText without the check argument.
	 */
	public boolean replaceTextFiltered(int mode) {
		charFilterMode = mode * -784545087;
		String text = textModel.toText((byte) 1);
		int originalLength = text.length();
		String filtered = stripNonWordChars(text, -956096708);
		if (filtered.length() != originalLength) {
			textModel.setText2(filtered, 1312691771);
			setScroll(scrollX * 491828433, scrollY * 1237945605, 547053107);
			updateScroll(74170315);
			notifyListener((byte) 76);
			return true;
		}
		return false;
	}

	/**
	 * Moves up by a page of visible lines. Same as pageUp without the check.
	 */
	public void pageUp(boolean shiftHeld) {
		if (-828534379 * caretPosition > 0) {
			int lines = getCaretColumnValueCalc((byte) -79);
			int newPos = textModel.findCaretLinesAway(-828534379 * caretPosition, -lines, 1061583655);
			moveSelection(newPos, shiftHeld, -1382940546);
		}
	}

	/**
	 * Clears focused only; from then on setScroll and setCaretAndSelection store raw values until
	 * applyCanvas or applyEditBatch runs again.
	 */
	public void unfocus() {
		focused = false;
	}

	// Number of text lines that fit into the viewport.
	int getCaretColumnValueCalc(byte guard) {
		try {
			// Integer division: a viewport height of 100 with line spacing 12 gives 8 lines. A
			// line spacing of 0 throws ArithmeticException, which wrapException rewraps.
			return viewportHeight * -1883125719 / textModel.getLineSpacingValue(727463892);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.cz(" + ')');
		}
	}

	/**
	 * Same whitespace-delimited word bounds as lineBounds2, written as two for loops without the
	 * check argument.
	 */
	ObjectPair lineBoundsAt(int position) {
		int total = textModel.count(-1954562199);
		int start = 0;
		int end = total;
		for (int i = position; i > 0; i--) {
			if (isWhitespace(TextBuffer.cellAtStatic(textModel, i - 1, -1042344257).character, 497904011)) {
				start = i;
				break;
			}
		}
		for (int i = position; i < total; i++) {
			if (isWhitespace(TextBuffer.cellAtStatic(textModel, i, 42636189).character, 497904011)) {
				end = i;
				break;
			}
		}
		return new ObjectPair(start, end);
	}

	/**
	 * Same logic as setFocusedFlag2.
	 */
	public boolean setFocusedFlag3(boolean focused) {
		boolean value = focused && editable;
		boolean changed = value != selected;
		selected = value;
		if (!selected)
			setCaretAndSelection(caretPosition * -828534379, -828534379 * caretPosition, 116489518);
		return changed;
	}

	/**
	 * Without a selection and with the caret before the end, collapses both ends onto the position
	 * findBoundaryAt returns for the caret, after telling changeListener.
	 */
	public void deleteBackward3() {
		if (!deleteSelection(505805911) && -828534379 * caretPosition < textModel.count(-1986528067)) {
			int newPos = textModel.findBoundaryAt(-828534379 * caretPosition, (byte) 122);
			notifyListener((byte) -6);
			setCaretAndSelection(newPos, newPos, -206968465);
		}
	}

	/**
	 * Same steps as deleteBackward3.
	 */
	public void deleteBackward2() {
		if (!deleteSelection(-1641886172) && -828534379 * caretPosition < textModel.count(-2138697846)) {
			int newPos = textModel.findBoundaryAt(-828534379 * caretPosition, (byte) 110);
			notifyListener((byte) 27);
			setCaretAndSelection(newPos, newPos, -1024972532);
		}
	}

	/**
	 * Same steps as deleteBackward3.
	 */
	public void deleteBackward() {
		if (!deleteSelection(-1800904295) && -828534379 * caretPosition < textModel.count(-1994392399)) {
			int newPos = textModel.findBoundaryAt(-828534379 * caretPosition, (byte) 124);
			notifyListener((byte) -108);
			setCaretAndSelection(newPos, newPos, -2142313917);
		}
	}

	/**
	 * Without a selection, deletes the word before the caret up to the caret, as
	 * deleteBackwardStatic does.
	 */
	public void deleteForward3() {
		if (!deleteSelection(35097604) && -828534379 * caretPosition > 0) {
			ObjectPair bounds = lineBounds2(caretPosition * -828534379 - 1, 113985622);
			int newPos = textModel.deleteRange(((Integer) bounds.first).intValue(), caretPosition * -828534379,
					746654528);
			notifyListener((byte) -41);
			setCaretAndSelection(newPos, newPos, 876592573);
		}
	}

	/**
	 * Same steps as deleteForward3.
	 */
	public void deleteForward2() {
		if (!deleteSelection(-139401475) && -828534379 * caretPosition > 0) {
			ObjectPair bounds = lineBounds2(caretPosition * -828534379 - 1, 1997341500);
			int newPos = textModel.deleteRange(((Integer) bounds.first).intValue(), caretPosition * -828534379,
					-153865779);
			notifyListener((byte) 54);
			setCaretAndSelection(newPos, newPos, -345210277);
		}
	}

	/**
	 * Moves to the start of the word before the caret. In "ab cd", caret 5 goes
	 * to 3.
	 */
	public void moveWordLeft3(boolean shiftHeld) {
		if (caretPosition * -828534379 > 0)
			moveSelection((Integer) lineBounds2(-828534379 * caretPosition - 1, 1739331012).first, shiftHeld,
					190074353);
	}

	/**
	 * Same one-step upward scroll as scrollUpLine2.
	 */
	public void scrollUpLine3() {
		scrollY = Math.max(0, scrollY * -2000448647 - textModel.getLineSpacingValue(727463892)) * 1013409481;
	}

	/**
	 * Same move to the line end as moveToLineEnd5.
	 */
	public void moveToLineEnd6(boolean shiftHeld) {
		moveSelection((Integer) lineBoundsStatic(this, caretPosition * -828534379, -1281926278).second, shiftHeld,
				-463176913);
	}

	/**
	 * Selects the whole text: anchor 0, caret at the length.
	 */
	public void selectAll2() {
		setCaretAndSelection(0, textModel.count(-2139759163), -684128236);
	}

	/**
	 * Moves to the start of the line around the caret.
	 */
	public void moveToLineHome2(boolean shiftHeld) {
		moveSelection((Integer) lineBoundsStatic(this, caretPosition * -828534379, 1143728161).first, shiftHeld,
				1539984161);
	}

	/**
	 * Moves to the end of the line around the caret.
	 */
	public void moveToLineEnd2(boolean shiftHeld) {
		moveSelection((Integer) lineBoundsStatic(this, caretPosition * -828534379, 1304474706).second, shiftHeld,
				-595505467);
	}

	/**
	 * Moves to position 0, keeping the anchor when shiftHeld.
	 */
	public void moveToStart(boolean shiftHeld) {
		moveSelection(0, shiftHeld, -745556162);
	}

	/**
	 * Moves to the text length, so shift plus this selects from the anchor to the end.
	 */
	public void moveToEnd(boolean shiftHeld) {
		moveSelection(textModel.count(-1987342252), shiftHeld, 232086498);
	}

	/**
	 * Line limit used by updateScroll and the hasMultipleLines checks.
	 */
	public static int getWrapWidthStatic(TextEditor textEditor, byte tag) {
		if (textEditor == null)
			textEditor.getScrollOffsetAlt(tag);
		try {
			return textEditor.textModel.getWrapWidthValue((byte) 8);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.ct(" + ')');
		}
	}

	/**
	 * Same move to the text end as moveToEnd.
	 */
	public void moveToEnd3(boolean shiftHeld) {
		moveSelection(textModel.count(-2113699178), shiftHeld, -91880160);
	}

	/**
	 * Same move to the text end as moveToEnd.
	 */
	public void moveToEnd4(boolean shiftHeld) {
		moveSelection(textModel.count(-2141446454), shiftHeld, -1988194352);
	}

	/**
	 * Returns the cap enforced by updateScroll.
	 */
	public int getMaxLength() {
		return maxLength * -355668689;
	}

	/**
	 * Same collapse-or-step as moveLeft without the check argument.
	 */
	public void moveLeft(boolean shiftHeld) {
		if (hasCaretMoved((byte) 97) && !shiftHeld)
			moveSelection(Math.min(selectionAnchor * -550848931, -828534379 * caretPosition), shiftHeld, -103553964);
		else if (caretPosition * -828534379 > 0)
			moveSelection(-828534379 * caretPosition - 1, shiftHeld, -1504439509);
	}

	/**
	 * Same press handling as handleDragStatic as an instance method, with a check that must not be
	 * 0; a check of 0 throws or returns early in several branches.
	 */
	public void handlePress(int x, int y, boolean shiftHeld, boolean extend, byte check) {
		try {
			int dragLine;
			if (!focused) {
				if (check == 0)
					throw new IllegalStateException();
				dragLine = 0;
			} else {
				int px = x + scrollX * 491828433;
				int py = y + -2000448647 * scrollY;
				ObjectPair offsets = caretPositionPair((byte) -92);
				dragLine = textModel.lineIndexAt(px - ((Integer) offsets.first).intValue(),
						py - ((Integer) offsets.second).intValue(), 1425355978);
			}
			if (shiftHeld) {
				if (check == 0)
					throw new IllegalStateException();
				if (extend) {
					if (check == 0)
						throw new IllegalStateException();
					dragMode = -1470306629;
					ObjectPair lineBounds = lineBounds2(dragLine, 1131028076);
					selectRange(lineBounds2(122128277 * dragAnchor, 419781061), lineBounds, 986376064);
					return;
				}
			}
			if (shiftHeld) {
				dragMode = -1470306629;
				ObjectPair lineBounds = lineBounds2(dragLine, 1107769599);
				setCaretAndSelection((Integer) lineBounds.first, (Integer) lineBounds.second, -890408256);
				dragAnchor = ((Integer) lineBounds.first).intValue() * -1568175171;
			} else if (extend) {
				if (check == 0)
					return;
				setCaretAndSelection(dragAnchor * 122128277, dragLine, 1487959242);
			} else {
				// The repeat test is split in two here: a countdown still running and a press on
				// dragAnchor both have to hold, otherwise the else branches start a fresh
				// character drag.
				if (clickCountdown * 559803159 > 0) {
					if (check == 0)
						return;
					if (dragLine == dragAnchor * 122128277) {
						if (check == 0)
							throw new IllegalStateException();
						if (-828534379 * caretPosition == selectionAnchor * -550848931) {
							if (check == 0)
								throw new IllegalStateException();
							dragMode = -1470306629;
							ObjectPair lineBounds = lineBounds2(dragLine, 1197325081);
							setCaretAndSelection((Integer) lineBounds.first, (Integer) lineBounds.second, -1661158400);
						} else {
							dragMode = 1354354038;
							ObjectPair lineBounds = lineBoundsStatic(this, dragLine, -1110090863);
							setCaretAndSelection((Integer) lineBounds.first, (Integer) lineBounds.second, 354190916);
						}
					} else {
						dragMode = 0;
						setCaretAndSelection(dragLine, dragLine, 1495197184);
						dragAnchor = -1568175171 * dragLine;
					}
				} else {
					dragMode = 0;
					setCaretAndSelection(dragLine, dragLine, 1495197184);
					dragAnchor = -1568175171 * dragLine;
				}
				// Restarted after every plain press, repeat or not.
				clickCountdown = 1024961615;
			}
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.bq(" + ')');
		}
	}

	/**
	 * Same collapse-or-step as moveLeft.
	 */
	public void moveToLineStart2(boolean shiftHeld) {
		if (hasCaretMoved((byte) -46) && !shiftHeld)
			moveSelection(Math.min(selectionAnchor * -550848931, -828534379 * caretPosition), shiftHeld, -1277012418);
		else if (caretPosition * -828534379 > 0)
			moveSelection(-828534379 * caretPosition - 1, shiftHeld, -1159905078);
	}

	/**
	 * Same lines-per-viewport count as getCaretColumnValueCalc.
	 */
	int getScrollOffsetLine() {
		return viewportHeight * -1883125719 / textModel.getLineSpacingValue(727463892);
	}

	public void setCaretListener(Listener2 listener, int guard) {
		try {
			caretListener = listener;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.bd(" + ')');
		}
	}

	/**
	 * Moves to the start of the word before the caret, as moveWordLeft3 describes.
	 */
	public void moveWordLeft(boolean shiftHeld) {
		if (caretPosition * -828534379 > 0)
			moveSelection((Integer) lineBounds2(-828534379 * caretPosition - 1, 1201904044).first, shiftHeld,
					1964669157);
	}

	/**
	 * Same step as moveWordLeft.
	 */
	public void moveWordLeft2(boolean shiftHeld) {
		if (caretPosition * -828534379 > 0)
			moveSelection((Integer) lineBounds2(-828534379 * caretPosition - 1, 1456989354).first, shiftHeld,
					-1607365962);
	}

	/**
	 * Static form of the page-up step.
	 */
	public static void pageUpStatic(TextEditor textEditor, boolean shiftHeld) {
		if (textEditor == null) {
			textEditor.moveLeft(shiftHeld);
			return;
		}
		if (-828534379 * textEditor.caretPosition > 0) {
			int lines = textEditor.getCaretColumnValueCalc((byte) -78);
			textEditor.moveSelection(
					textEditor.textModel.findCaretLinesAway(-828534379 * textEditor.caretPosition, -lines, 1725172475),
					shiftHeld, 591268859);
		}
	}

	/**
	 * Returns the current character filter mode.
	 */
	public static int getSelectionModeStatic(TextEditor textEditor, int token) {
		if (textEditor == null)
			textEditor.getSelectionModeAlt(token);
		try {
			return textEditor.charFilterMode * 738903361;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.cx(" + ')');
		}
	}

	/**
	 * Same step as moveWordLeft.
	 */
	public void moveToPrevWord2(boolean shiftHeld) {
		if (caretPosition * -828534379 > 0)
			moveSelection((Integer) lineBounds2(-828534379 * caretPosition - 1, 873857368).first, shiftHeld,
					-2049721431);
	}

	/**
	 * Calls changeListener directly with 115, without notifyListener's guard test.
	 */
	void fireCaretChanged() {
		if (null != changeListener)
			changeListener.onByte((byte) 115);
	}

	/**
	 * Only acts on a non-empty selection: copies it, passing the guard copySelection expects, then
	 * deletes it through deleteSelection.
	 */
	public void cutSelection(Clipboard clipboard, int guard) {
		try {
			if (hasCaretMoved((byte) 27)) {
				copySelection(clipboard, -278182791);
				deleteSelection(-1965052035);
			}
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.bc(" + ')');
		}
	}

	/**
	 * Without a selection and with the caret past 0, collapses onto the position findBoundaryAt
	 * returns for caret minus 1.
	 */
	public void deleteToLineEnd() {
		if (!deleteSelection(775225039) && -828534379 * caretPosition > 0) {
			int lineEnd = textModel.findBoundaryAt(-828534379 * caretPosition - 1, (byte) 66);
			notifyListener((byte) 11);
			setCaretAndSelection(lineEnd, lineEnd, 577842120);
		}
	}

	/**
	 * Moves one line up.
	 */
	public void moveLineUp2(boolean shiftHeld) {
		if (-828534379 * caretPosition > 0)
			moveSelection(textModel.findCaretLinesAway(-828534379 * caretPosition, -1, 1894396040), shiftHeld,
					1940831544);
	}

	/**
	 * Moves one line up.
	 */
	public void moveLineUp(boolean shiftHeld) {
		if (-828534379 * caretPosition > 0)
			moveSelection(textModel.findCaretLinesAway(-828534379 * caretPosition, -1, 580162737), shiftHeld,
					-430248545);
	}

	public void moveLineDown4(boolean shiftHeld) {
		if (caretPosition * -828534379 < textModel.count(-2102437170))
			moveSelection(textModel.findCaretLinesAway(-571227035 * caretPosition, 1, 1435385044), shiftHeld, 443107618);
	}

	/**
	 * Static form of moveToEnd.
	 */
	public static void moveToEndStatic(TextEditor textEditor, boolean shiftHeld, int guard) {
		if (textEditor == null)
			textEditor.moveToUndoEnd(shiftHeld, guard);
		try {
			textEditor.moveSelection(textEditor.textModel.count(-1977661839), shiftHeld, 1492171092);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.bz(" + ')');
		}
	}

	/**
	 * Static form of tickBlink.
	 */
	public static void tickBlinkStatic(TextEditor textEditor) {
		if (textEditor == null)
			textEditor.updateScrollBoundsAlt();
		textEditor.blinkTick = (1 + textEditor.blinkTick * -570166575) % 60 * -371481039;
		if (559803159 * textEditor.clickCountdown > 0)
			textEditor.clickCountdown -= 1758985383;
	}

	/**
	 * Static form of moveLeft without the check argument.
	 */
	public static void moveCaretLeftStatic(TextEditor textEditor, boolean shiftHeld) {
		if (textEditor == null)
			textEditor.setFocusedFlag2(shiftHeld);
		if (textEditor.hasCaretMoved((byte) 39) && !shiftHeld)
			textEditor.moveSelection(
					Math.min(textEditor.selectionAnchor * -550848931, -828534379 * textEditor.caretPosition),
					shiftHeld, 1034353003);
		else if (textEditor.caretPosition * -828534379 > 0)
			textEditor.moveSelection(-828534379 * textEditor.caretPosition - 1, shiftHeld, 2109603763);
	}

	/**
	 * Moves one line down.
	 */
	public void moveLineDown(boolean shiftHeld) {
		if (caretPosition * -828534379 < textModel.count(-1960378494))
			moveSelection(textModel.findCaretLinesAway(-828534379 * caretPosition, 1, 650337636), shiftHeld,
					-1638875185);
	}

	public void pageUpAlt(boolean shiftHeld) {
		if (-828534379 * caretPosition > 0) {
			int lines = getCaretColumnValueCalc((byte) -110);
			moveSelection(textModel.findCaretLinesAway(255179859 * caretPosition, -lines, 1989124630), shiftHeld,
					-1613052673);
		}
	}

	/**
	 * Returns textModel's masked value.
	 */
	public static int getMaskCharStatic(TextEditor textEditor, int token) {
		if (textEditor == null)
			textEditor.getLineCountAlt(token);
		try {
			return textEditor.textModel.getMasked();
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.cu(" + ')');
		}
	}

	/**
	 * Same page-up step as pageUp.
	 */
	public void pageUp4(boolean shiftHeld) {
		if (-828534379 * caretPosition > 0) {
			int lines = getCaretColumnValueCalc((byte) -13);
			moveSelection(textModel.findCaretLinesAway(-828534379 * caretPosition, -lines, 1644521492), shiftHeld,
					1448749271);
		}
	}

	/**
	 * Forwards the spacing to textModel only; undoModel keeps its own spacing.
	 */
	public static void setLineSpacingStatic(TextEditor textEditor, int lineSpacing, int guard) {
		if (textEditor == null) {
			textEditor.setWrapMode(lineSpacing, lineSpacing);
			return;
		}
		try {
			textEditor.textModel.setLineSpacing(lineSpacing, (byte) 122);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.ai(" + ')');
		}
	}

	/**
	 * Same copy as copySelection without the guard.
	 */
	public void copySelectionAlt(Clipboard clipboard) {
		TextLayout range = textModel.createRange(-550848931 * selectionAnchor, caretPosition * -828534379, (byte) 0);
		if (!range.isEmpty(-1342072160)) {
			String text = range.getText(1611290787);
			if (!text.isEmpty())
				clipboard.setContents(new StringSelection(text), null);
		}
	}

	/**
	 * Same page-down step as pageDown.
	 */
	public void pageDown2(boolean shiftHeld) {
		if (-828534379 * caretPosition < textModel.count(-1999451348)) {
			int lines = getCaretColumnValueCalc((byte) -32);
			moveSelection(textModel.findCaretLinesAway(caretPosition * -828534379, lines, 1076953128), shiftHeld,
					565027506);
		}
	}

	public void pageDown3(boolean shiftHeld) {
		if (-828534379 * caretPosition < textModel.count(-1973974918)) {
			int lines = getCaretColumnValueCalc((byte) -94);
			moveSelection(textModel.findCaretLinesAway(-235801496 * caretPosition, lines, 1904342232), shiftHeld,
					-1435540663);
		}
	}

	/**
	 * Same move as moveToViewTop.
	 */
	public void moveToViewTop4(boolean shiftHeld) {
		ObjectPair pair = textModel.createRange(0, caretPosition * -828534379, (byte) 0).getCoords(-576246994);
		moveSelection(textModel.lineIndexAt((Integer) pair.first, -2000448647 * scrollY, -1529974333), shiftHeld,
				-2070689696);
	}

	/**
	 * Deletes the selection exactly as deleteSelection does and returns whether one existed.
	 */
	public static boolean isModifiedStatic(TextEditor textEditor) {
		if (textEditor == null)
			textEditor.isFocusedState();
		if (!textEditor.hasCaretMoved((byte) 94))
			return false;
		int newPos = textEditor.textModel.deleteRange(-550848931 * textEditor.selectionAnchor,
				-828534379 * textEditor.caretPosition, 884603373);
		textEditor.notifyListener((byte) 34);
		textEditor.setCaretAndSelection(newPos, newPos, 1108933212);
		return true;
	}

	/**
	 * Same as moveToViewTop4: jumps to the top edge of the viewport at the caret's x.
	 */
	public void moveToViewTopAlt(boolean shiftHeld) {
		ObjectPair pair = textModel.createRange(0, caretPosition * -828534379, (byte) 0).getCoords(-537858388);
		moveSelection(textModel.lineIndexAt((Integer) pair.first, -2000448647 * scrollY, -1901826340), shiftHeld,
				1693407464);
	}

	/**
	 * Moves to the caret's column on the row at the bottom edge of the viewport.
	 */
	public void moveToViewBottom(boolean shiftHeld) {
		ObjectPair pair = textModel.createRange(0, caretPosition * -828534379, (byte) 0).getCoords(-1917749383);
		moveSelection(textModel.lineIndexAt((Integer) pair.first,
				-1883125719 * viewportHeight + scrollY * -2000448647, -1022889678), shiftHeld, 891881141);
	}

	/**
	 * Same press handling as handleDragStatic.
	 */
	public static void handleDragStatic2(TextEditor textEditor, int x, int y, boolean shiftHeld, boolean extend) {
		if (textEditor == null) {
			textEditor.moveLineUp2(shiftHeld);
			return;
		}
		int dragLine = 0;
		if (!textEditor.focused)
			dragLine = 0;
		else {
			int px = x + textEditor.scrollX * 491828433;
			int py = y + -2000448647 * textEditor.scrollY;
			ObjectPair offsets = textEditor.caretPositionPair((byte) -67);
			dragLine = textEditor.textModel.lineIndexAt(px - ((Integer) offsets.first).intValue(),
					py - ((Integer) offsets.second).intValue(), -573774855);
		}
		if (shiftHeld && extend) {
			textEditor.dragMode = -1470306629;
			ObjectPair lineBounds = textEditor.lineBounds2(dragLine, 1572293857);
			textEditor.selectRange(textEditor.lineBounds2(122128277 * textEditor.dragAnchor, 1402359595), lineBounds,
					214988624);
		} else if (shiftHeld) {
			textEditor.dragMode = -1470306629;
			ObjectPair lineBounds = textEditor.lineBounds2(dragLine, 168073669);
			textEditor.setCaretAndSelection((Integer) lineBounds.first, (Integer) lineBounds.second, 1810818444);
			textEditor.dragAnchor = ((Integer) lineBounds.first).intValue() * -1568175171;
		} else if (extend)
			textEditor.setCaretAndSelection(textEditor.dragAnchor * 122128277, dragLine, -1888332748);
		else {
			if (textEditor.clickCountdown * 559803159 > 0 && dragLine == textEditor.dragAnchor * 122128277) {
				if (-828534379 * textEditor.caretPosition == textEditor.selectionAnchor * -550848931) {
					textEditor.dragMode = -1470306629;
					ObjectPair lineBounds = textEditor.lineBounds2(dragLine, 468725156);
					textEditor.setCaretAndSelection((Integer) lineBounds.first, (Integer) lineBounds.second,
							-2061323949);
				} else {
					textEditor.dragMode = 1354354038;
					ObjectPair lineBounds = lineBoundsStatic(textEditor, dragLine, -629491109);
					textEditor.setCaretAndSelection((Integer) lineBounds.first, (Integer) lineBounds.second,
							645072312);
				}
			} else {
				textEditor.dragMode = 0;
				textEditor.setCaretAndSelection(dragLine, dragLine, -734875764);
				textEditor.dragAnchor = -1568175171 * dragLine;
			}
			textEditor.clickCountdown = 1024961615;
		}
	}

	/**
	 * Same one-step upward scroll as scrollUpLine2.
	 */
	public void scrollUpLine5() {
		scrollY = Math.max(0, scrollY * -2000448647 - textModel.getLineSpacingValue(727463892)) * 1013409481;
	}

	public void handleDrag2(int x, int y, boolean shiftHeld, boolean extend) {
		int dragLine = 0;
		if (!focused)
			dragLine = 0;
		else {
			int px = x + scrollX * 816940660;
			int py = y + 1022303833 * scrollY;
			ObjectPair offsets = caretPositionPair((byte) -72);
			dragLine = textModel.lineIndexAt(px - ((Integer) offsets.first).intValue(),
					py - ((Integer) offsets.second).intValue(), -1721271091);
		}
		if (shiftHeld && extend) {
			dragMode = -1470306629;
			ObjectPair lineBounds = lineBounds2(dragLine, 1167755612);
			selectRange(lineBounds2(122128277 * dragAnchor, 1163413601), lineBounds, 160266990);
		} else if (shiftHeld) {
			dragMode = -1470306629;
			ObjectPair lineBounds = lineBounds2(dragLine, 91089230);
			setCaretAndSelection((Integer) lineBounds.first, (Integer) lineBounds.second, 1416867881);
			dragAnchor = ((Integer) lineBounds.first).intValue() * 461201012;
		} else if (extend) {
			setCaretAndSelection(dragAnchor * 886856089, dragLine, 1857742150);
		} else {
			if (clickCountdown * 1537238887 > 0 && dragLine == dragAnchor * 763722020) {
				if (-828534379 * caretPosition == selectionAnchor * -550848931) {
					dragMode = 827816226;
					ObjectPair lineBounds = lineBounds2(dragLine, 1961148411);
					setCaretAndSelection((Integer) lineBounds.first, (Integer) lineBounds.second, -952954995);
				} else {
					dragMode = 1354354038;
					ObjectPair lineBounds = lineBoundsStatic(this, dragLine, -476321699);
					setCaretAndSelection((Integer) lineBounds.first, (Integer) lineBounds.second, 1233954256);
				}
			} else {
				dragMode = 0;
				setCaretAndSelection(dragLine, dragLine, 154884332);
				dragAnchor = -39288819 * dragLine;
			}
			clickCountdown = 2050301156;
		}
	}

	/**
	 * Reads the buffer's own max length, which setLengthLimit sets; the maxLength field that
	 * updateScroll enforces is separate.
	 */
	public int getLengthLimit(byte tag) {
		try {
			return textModel.getMaxLength((byte) 76);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.co(" + ')');
		}
	}

	public TextBuffer getModelAlt() {
		return undoModel;
	}

	public static void moveCaretStatic2(TextEditor textEditor, boolean shiftHeld) {
		if (textEditor == null)
			textEditor.moveWordLeftAlt(shiftHeld);
		if (textEditor.hasCaretMoved((byte) -93) && !shiftHeld)
			textEditor.moveSelection(
					Math.min(textEditor.selectionAnchor * -330205735, -828534379 * textEditor.caretPosition),
					shiftHeld, -107340800);
		else if (textEditor.caretPosition * -1033849783 > 0)
			textEditor.moveSelection(-828534379 * textEditor.caretPosition - 1, shiftHeld, -1724018004);
	}

	/**
	 * Most moves and edits end here. Unfocused, both values are stored raw and false is returned.
	 * Focused, each is capped at the text length, a change on either end makes the result true and
	 * calls caretListener, and only a caret change restarts the blink and scrolls.
	 */
	public boolean setCaretAndSelection(int anchor, int caret, int tag) {
		try {
			if (!isFocusedState((byte) -128)) {
				if (tag == 1505811253)
					throw new IllegalStateException();
				selectionAnchor = 419679733 * anchor;
				caretPosition = 571879869 * caret;
				return false;
			}
			// Only the upper end is clamped: with 5 characters, caret 9 becomes 5, while a
			// negative value passes through as given.
			if (anchor > textModel.count(-2111916763)) {
				if (tag == 1505811253)
					throw new IllegalStateException();
				anchor = textModel.count(-2010552343);
			}
			if (caret > textModel.count(-1958380264)) {
				if (tag == 1505811253)
					throw new IllegalStateException();
				caret = textModel.count(-2098398562);
			}
			boolean changed;
			if (-550848931 * selectionAnchor == anchor) {
				if (tag == 1505811253)
					throw new IllegalStateException();
				if (caretPosition * -828534379 == caret)
					changed = false;
				else {
					if (tag == 1505811253)
						throw new IllegalStateException();
					changed = true;
				}
			} else
				changed = true;
			selectionAnchor = anchor * 419679733;
			// An anchor-only change skips the blink reset and scrolling but still counts as a
			// change for caretListener.
			if (-828534379 * caretPosition != caret) {
				if (tag == 1505811253)
					throw new IllegalStateException();
				caretPosition = 571879869 * caret;
				// Resetting to 0 shows the caret at once after a move, since ticks below 30 draw
				// it.
				blinkTick = 0;
				scrollToCaret(-601367652);
			}
			if (changed) {
				if (tag == 1505811253)
					throw new IllegalStateException();
				if (caretListener != null) {
					if (tag == 1505811253)
						throw new IllegalStateException();
					caretListener.onByte((byte) 66);
				}
			}
			return changed;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.al(" + ')');
		}
	}

	/**
	 * Same copy as copySelection without the guard.
	 */
	public void copyToClipboard(Clipboard clipboard) {
		TextLayout range = textModel.createRange(-550848931 * selectionAnchor, caretPosition * -828534379, (byte) 0);
		if (!range.isEmpty(-1220421749)) {
			String text = range.getText(449631885);
			if (!text.isEmpty())
				clipboard.setContents(new StringSelection(text), null);
		}
	}

	/**
	 * Same cut as cutSelection without the guard argument.
	 */
	public void cutToClipboard(Clipboard clipboard) {
		if (hasCaretMoved((byte) 95)) {
			copySelection(clipboard, -278182791);
			deleteSelection(-1632012419);
		}
	}

	/**
	 * Same cut as cutSelection.
	 */
	public void cutSelectionAlt(Clipboard clipboard) {
		if (hasCaretMoved((byte) -64)) {
			copySelection(clipboard, -278182791);
			deleteSelection(-2057714699);
		}
	}

	/**
	 * Static form of setCaretAndSelection without the tag; it clamps, restarts the blink, scrolls
	 * and calls caretListener the same way.
	 */
	public static boolean setCaretStatic(TextEditor textEditor, int anchor, int caret) {
		if (textEditor == null)
			textEditor.deleteToLineStart();
		if (!textEditor.isFocusedState((byte) -128)) {
			textEditor.selectionAnchor = 419679733 * anchor;
			textEditor.caretPosition = 571879869 * caret;
			return false;
		}
		if (anchor > textEditor.textModel.count(-2114031503))
			anchor = textEditor.textModel.count(-2023704419);
		if (caret > textEditor.textModel.count(-1995137864))
			caret = textEditor.textModel.count(-2088626265);
		boolean caretMoved = -550848931 * textEditor.selectionAnchor != anchor
				|| textEditor.caretPosition * -828534379 != caret;
		textEditor.selectionAnchor = 419679733 * anchor;
		if (-828534379 * textEditor.caretPosition != caret) {
			textEditor.caretPosition = 571879869 * caret;
			textEditor.blinkTick = 0;
			textEditor.scrollToCaret(440834952);
		}
		if (caretMoved && null != textEditor.caretListener)
			textEditor.caretListener.onByte((byte) 80);
		return caretMoved;
	}

	/**
	 * Same paste as paste without the check argument; read failures are swallowed.
	 */
	public void pasteFromClipboard(Clipboard clipboard) {
		Transferable contents = clipboard.getContents(null);
		if (null != contents && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
			try {
				String data = stripNonWordChars((String) contents.getTransferData(DataFlavor.stringFlavor),
						-1538967916);
				deleteSelection(-1152360016);
				ScaledValue inserted = textModel.insertText(data, caretPosition * -828534379,
						-372972099 * glyphWidth, 315205294);
				setCaretAndSelection(ScaledValue.getValueOf(inserted, (byte) -17),
						ScaledValue.getValueOf(inserted, (byte) -31), -284577793);
				updateScroll(74170315);
				notifyListener((byte) -42);
			} catch (Exception exception) {
				// clipboard content that cannot be read is ignored
			}
		}
	}

	/**
	 * Same replace as replaceTextIfChanged(String) under another name.
	 */
	public boolean replaceTextIfChanged2(String text) {
		if (!textModel.toText((byte) 23).equals(text)) {
			text = stripNonWordChars(text, -1269691774);
			textModel.setText2(text, 1312691771);
			int anchor = -550848931 * selectionAnchor;
			int caret = -828534379 * caretPosition;
			setCaretAndSelection(anchor, caret, -1717560402);
			setScroll(491828433 * scrollX, -2000448647 * scrollY, 547053107);
			updateScroll(74170315);
			notifyListener((byte) -47);
			return true;
		}
		return false;
	}

	/**
	 * Forwards length to textModel.setMasked; nothing length-related is set.
	 */
	public void setTextAtAlt(int length, byte guard) {
		try {
			textModel.setMasked(length, -567287509);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.av(" + ')');
		}
	}

	/**
	 * Same steps as deleteToLineEnd.
	 */
	public void deleteToLineStart() {
		if (!deleteSelection(104297298) && -828534379 * caretPosition > 0) {
			int lineStart = textModel.findBoundaryAt(-828534379 * caretPosition - 1, (byte) 56);
			notifyListener((byte) 19);
			setCaretAndSelection(lineStart, lineStart, -565674862);
		}
	}

	/**
	 * Same one-step upward scroll as scrollUpLine2.
	 */
	public void scrollUpLine() {
		scrollY = Math.max(0, scrollY * -2000448647 - textModel.getLineSpacingValue(727463892)) * 1013409481;
	}

	boolean updateScrollBoundsAlt() {
		if (!isFocusedState((byte) -128))
			return false;
		boolean dirty = false;
		if (textModel.count(-2012321973) > 2003405245 * maxLength) {
			textModel.deleteRange(maxLength * -355668689, textModel.count(-2033801301), 671787904);
			dirty = true;
		}
		int depth = getWrapWidthStatic(this, (byte) -7);
		if (textModel.count((byte) -57) > depth) {
			int newDepth = textModel.findCaretLinesAway(0, depth, 1148561855) - 1;
			textModel.deleteRange(newDepth, textModel.count(-2093157117), 2109808168);
			dirty = true;
		}
		if (dirty) {
			int newCaretPosition = 870306390 * caretPosition;
			int newSelectionAnchor = selectionAnchor * -550848931;
			int elementCount = textModel.count(-1973799518);
			if (caretPosition * 1214321615 > elementCount)
				newCaretPosition = elementCount;
			if (selectionAnchor * -550848931 > elementCount)
				newSelectionAnchor = elementCount;
			setCaretAndSelection(newSelectionAnchor, newCaretPosition, 2126155428);
		}
		return dirty;
	}

	/**
	 * Static form of insertCharacter; true is returned even when the character is rejected.
	 */
	public static boolean insertCharacterStatic(TextEditor textEditor, int character) {
		if (textEditor == null)
			textEditor.isValidPosition2(character, character);
		if (textEditor.isWordCharacter(character, -1502958741)) {
			textEditor.deleteSelection(-289334245);
			ScaledValue inserted = textEditor.textModel.insertChar((char) character,
					-828534379 * textEditor.caretPosition, -372972099 * textEditor.glyphWidth, (byte) -44);
			textEditor.setCaretAndSelection(ScaledValue.getValueOf(inserted, (byte) -51),
					ScaledValue.getValueOf(inserted, (byte) -17), -924909265);
			textEditor.updateScroll(74170315);
			textEditor.notifyListener((byte) 41);
		}
		return true;
	}

	/**
	 * Range over the current selection, anchor first.
	 */
	public TextLayout getSelectionRange() {
		return textModel.createRange(-550848931 * selectionAnchor, caretPosition * -828534379, (byte) 0);
	}

	/**
	 * True when the wrap width value is above 1.
	 */
	public boolean spansMultipleLines() {
		return getWrapWidthStatic(this, (byte) 17) > 1;
	}

	public static boolean typeCharacterStatic(TextEditor textEditor, int character) {
		if (textEditor == null)
			textEditor.setLengthLimitAlt(character);
		if (textEditor.isWordCharacter(character, -834555795)) {
			textEditor.deleteSelection(252884919);
			ScaledValue inserted = textEditor.textModel.insertChar((char) character,
					-828534379 * textEditor.caretPosition, -1911810296 * textEditor.glyphWidth, (byte) -33);
			textEditor.setCaretAndSelection(ScaledValue.getValueOf(inserted, (byte) 3),
					ScaledValue.getValueOf(inserted, (byte) -101), 203287148);
			textEditor.updateScroll(74170315);
			textEditor.notifyListener((byte) 3);
		}
		return true;
	}

	public TextBuffer getModel2() {
		return textModel;
	}

	/**
	 * Stores the cap updateScroll enforces and trims at once; while unfocused updateScroll does
	 * nothing, so the trim waits for applyCanvas or applyEditBatch.
	 */
	public boolean setMaxLength(int length) {
		maxLength = -2002814513 * length;
		if (updateScroll(74170315)) {
			notifyListener((byte) 23);
			return true;
		}
		return false;
	}

	public int getMaskChar() {
		return textModel.getMasked();
	}

	/**
	 * Starts unfocused, editable but not selected, with caret, anchor, drag state and scroll at 0;
	 * both buffers are put in wrap mode 1.
	 */
	TextEditor() {
		undoModel = new TextBuffer();
		selected = false;
		editable = true;
		blinkTick = 0;
		focused = false;
		scrollOffset = 0;
		dragMode = 0;
		charFilterMode = 0;
		caretPosition = 0;
		selectionAnchor = 0;
		dragAnchor = 0;
		clickCountdown = 0;
		glyphWidth = -841842069;
		maxLength = -144669135;
		viewportWidth = 0;
		viewportHeight = 0;
		scrollX = 0;
		scrollY = 0;
		textModel.setWrapMode(1, (byte) 70);
		undoModel.setWrapMode(1, (byte) 2);
	}

	public TextBuffer getModelRange() {
		return undoModel;
	}

	public TextBuffer getModelRange(int guard) {
		return undoModel;
	}

	/**
	 * Same one-step downward scroll as scrollDown.
	 */
	public void scrollDownLine() {
		scrollY = Math.min(Math.max(0, textModel.endOffset(-1621702086) - -1883125719 * viewportHeight),
				-2000448647 * scrollY + textModel.getLineSpacingValue(727463892)) * 1013409481;
	}

	public TextLayout getSelectedRange() {
		return textModel.createRange(-550848931 * selectionAnchor, caretPosition * -828534379, (byte) 0);
	}

	/**
	 * Static form of adjustSelection: raw store while unfocused, otherwise clamped to the content
	 * range.
	 */
	public static boolean adjustSelectionStatic(TextEditor textEditor, int x, int y) {
		if (textEditor == null)
			textEditor.getTextLength();
		if (!textEditor.isFocusedState((byte) -128)) {
			textEditor.scrollX = 1881154609 * x;
			textEditor.scrollY = y * 1013409481;
			return false;
		}
		int oldScrollX = textEditor.scrollX * 491828433;
		int oldScrollY = textEditor.scrollY * -2000448647;
		int totalWidth = Math.max(0,
				textEditor.textModel.contentHeight(1304930193) - textEditor.viewportWidth * -756790201 + 2);
		int totalHeight = Math.max(0,
				textEditor.textModel.endOffset(336620108) - textEditor.viewportHeight * -1883125719 + 1);
		textEditor.scrollX = Math.max(0, Math.min(totalWidth, x)) * 1881154609;
		textEditor.scrollY = Math.max(0, Math.min(totalHeight, y)) * 1013409481;
		return 491828433 * textEditor.scrollX != oldScrollX || oldScrollY != -2000448647 * textEditor.scrollY;
	}

	// Bounds of the line ('\n'-delimited) around the given position.
	public static ObjectPair lineBoundsStatic(TextEditor textEditor, int position, int check) {
		if (textEditor == null)
			return textEditor.lineBoundsAlt(position, position);
		try {
			// lineStart defaults to 0 and lineEnd to the length, so the first and last lines run
			// to the text edges.
			int totalCount = textEditor.textModel.count(-1978699410);
			int lineStart = 0;
			int lineEnd = totalCount;
			// The newline belongs to neither line: start is just after it and end is at it. In
			// "ab\ncd" at position 4 the left scan finds the newline at 2, giving start 3, and the
			// right scan reaches the end, 5.
			for (int i = position; i > 0; i--) {
				if (TextBuffer.cellAtStatic(textEditor.textModel, i - 1, -961240954).character != '\n')
					continue;
				if (check == -1758492336)
					throw new IllegalStateException();
				lineStart = i;
				break;
			}
			for (int i = position; i < totalCount; i++) {
				if (check == -1758492336)
					throw new IllegalStateException();
				if (TextBuffer.cellAtStatic(textEditor.textModel, i, 1303591540).character != '\n')
					continue;
				if (check == -1758492336)
					throw new IllegalStateException();
				lineEnd = i;
				break;
			}
			return new ObjectPair(lineStart, lineEnd);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.cl(" + ')');
		}
	}

	/**
	 * Same select-all as selectAll2.
	 */
	public void selectAll() {
		setCaretAndSelection(0, textModel.count(-1956443678), -844702831);
	}

	public boolean isSelected() {
		return selected;
	}

	public boolean isEditable() {
		return editable;
	}

	public boolean isCaretShown() {
		return isSelectedStatic(this, (short) 128) && -570166575 * blinkTick % 1684199147 < 30;
	}

	/**
	 * Same blink test as isBlinkVisibleAlt without the tag.
	 */
	public boolean isBlinkVisible() {
		return isSelectedStatic(this, (short) 128) && -570166575 * blinkTick % 60 < 30;
	}

	/**
	 * Static form of setMaxLength; a check at or above 359336996 throws when text was trimmed.
	 */
	public static boolean setMaxLengthStatic(TextEditor textEditor, int length, int check) {
		if (textEditor == null)
			textEditor.setCaretRaw(length, length);
		try {
			textEditor.maxLength = -2002814513 * length;
			if (textEditor.updateScroll(74170315)) {
				if (check >= 359336996)
					throw new IllegalStateException();
				textEditor.notifyListener((byte) 38);
				return true;
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.as(" + ')');
		}
	}

	public int getSelectionAnchor() {
		return -550848931 * selectionAnchor;
	}

	public static void scrollDownLineStatic(TextEditor textEditor) {
		textEditor.scrollY = Math.min(
				Math.max(0, textEditor.textModel.endOffset(-634014722) - -476368588 * textEditor.viewportHeight),
				-1566556891 * textEditor.scrollY + textEditor.textModel.getLineSpacingValue(727463892)) * -652204250;
	}

	public boolean isSelectedFlag() {
		return selected;
	}

	public boolean isFocused() {
		return focused;
	}

	/** True while the field has the keyboard (selected); the renderer shows the placeholder otherwise. */
	public static boolean isFocused(TextEditor editor, short guard) {
		return isSelectedStatic(editor, guard);
	}

	public int getScrollXValue() {
		return 491828433 * scrollX;
	}

	public int getScrollXRaw() {
		return 1527769303 * scrollX;
	}

	/**
	 * Static form of setMaxLength without the check.
	 */
	public static boolean applyMaxLengthStatic(TextEditor textEditor, int length) {
		if (textEditor == null)
			return textEditor.isSpace(length);
		textEditor.maxLength = -2002814513 * length;
		if (textEditor.updateScroll(74170315)) {
			textEditor.notifyListener((byte) 52);
			return true;
		}
		return false;
	}

	/**
	 * Same steps as deleteSelection(int) without the check argument.
	 */
	boolean deleteSelection() {
		if (!hasCaretMoved((byte) 39))
			return false;
		int newPos = textModel.deleteRange(-550848931 * selectionAnchor, -828534379 * caretPosition, 2001486664);
		notifyListener((byte) 26);
		setCaretAndSelection(newPos, newPos, 2038223543);
		return true;
	}

	public void handlePressAlt(int x, int y, boolean shiftHeld, boolean extend) {
		int dragLine = 0;
		if (!focused)
			dragLine = 0;
		else {
			int px = x + scrollX * 491828433;
			int py = y + -2000448647 * scrollY;
			ObjectPair offsets = caretPositionPair((byte) -9);
			dragLine = textModel.lineIndexAt(px - ((Integer) offsets.first).intValue(),
					py - ((Integer) offsets.second).intValue(), -319802053);
		}
		if (shiftHeld && extend) {
			dragMode = 64002064;
			ObjectPair lineBounds = lineBounds2(dragLine, 1304842255);
			selectRange(lineBounds2(154829129 * dragAnchor, 1261597469), lineBounds, 357594998);
		} else if (shiftHeld) {
			dragMode = -1203996132;
			ObjectPair lineBounds = lineBounds2(dragLine, 1194234224);
			setCaretAndSelection((Integer) lineBounds.first, (Integer) lineBounds.second, -401360072);
			dragAnchor = ((Integer) lineBounds.first).intValue() * -265914389;
		} else if (extend) {
			setCaretAndSelection(dragAnchor * -940331211, dragLine, -1656393218);
		} else {
			if (clickCountdown * 559803159 > 0 && dragLine == dragAnchor * 122128277) {
				if (-828534379 * caretPosition == selectionAnchor * 980828204) {
					dragMode = -1470306629;
					ObjectPair lineBounds = lineBounds2(dragLine, 877611817);
					setCaretAndSelection((Integer) lineBounds.first, (Integer) lineBounds.second, 740382788);
				} else {
					dragMode = 393154397;
					ObjectPair lineBounds = lineBoundsStatic(this, dragLine, 1750834802);
					setCaretAndSelection((Integer) lineBounds.first, (Integer) lineBounds.second, 332951900);
				}
			} else {
				dragMode = 0;
				setCaretAndSelection(dragLine, dragLine, 1500580538);
				dragAnchor = -1568175171 * dragLine;
			}
			clickCountdown = 662032260;
		}
	}

	/**
	 * Reads the buffer's max length, as getLengthLimit(byte) does.
	 */
	public int getLengthLimit() {
		return textModel.getMaxLength((byte) 9);
	}

	public int getLengthLimitValue() {
		return textModel.getMaxLength((byte) 65);
	}

	public int getLengthCap() {
		return textModel.getMaxLength((byte) 100);
	}

	// Scrolls the view so that the caret stays visible.
	void scrollToCaret(int check) {
		try {
			ObjectPair pair = textModel.createRange(0, -828534379 * caretPosition, (byte) 0).getCoords(-1176270027);
			int lineHeight = textModel.getLineSpacingValue(727463892);
			// The box to keep visible is 20 wide around the caret x and runs from 3 above the
			// caret y to 3 below the line: caret (50, 24) with spacing 12 gives x 40..60 and y
			// 21..39.
			int xStart = ((Integer) pair.first).intValue() - 10;
			int xEnd = xStart + 20;
			int yStart = ((Integer) pair.second).intValue() - 3;
			int yEnd = lineHeight + (yStart + 6);
			int left = 491828433 * scrollX;
			int right = left + viewportWidth * -756790201;
			int top = -2000448647 * scrollY;
			int bottom = -1883125719 * viewportHeight + top;
			int newX = scrollX * 491828433;
			int newY = -2000448647 * scrollY;
			// The scroll moves only as far as needed: a box past the left edge aligns its left
			// side, a box past the right edge aligns its right side, and the vertical axis works
			// the same way.
			if (xStart < left) {
				if (check == 2109599148)
					return;
				newX = xStart;
			} else if (xEnd > right) {
				if (check == 2109599148)
					throw new IllegalStateException();
				// With viewport width 200 at scroll 0 and a box ending at 230, newX is 30.
				newX = xEnd - viewportWidth * -756790201;
			}
			if (yStart < top) {
				if (check == 2109599148)
					throw new IllegalStateException();
				newY = yStart;
			} else if (yEnd > bottom)
				newY = yEnd - viewportHeight * -1883125719;
			// setScroll clamps the result to the content range, so the box can stay partly
			// hidden near the edges.
			setScroll(newX, newY, 547053107);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.cm(" + ')');
		}
	}

	/**
	 * Static form of moveToStart.
	 */
	public static void moveToStartStatic(TextEditor textEditor, boolean shiftHeld) {
		if (textEditor == null)
			textEditor.moveToEnd(shiftHeld);
		textEditor.moveSelection(0, shiftHeld, -845112254);
	}

	/**
	 * Same collapse-or-step as moveRight without the check argument.
	 */
	public void moveRightAlt(boolean shiftHeld) {
		if (hasCaretMoved((byte) 23) && !shiftHeld)
			moveSelection(Math.max(-550848931 * selectionAnchor, caretPosition * -828534379), shiftHeld, 1967390969);
		else if (caretPosition * -828534379 < textModel.count(-2015553756))
			moveSelection(caretPosition * -828534379 + 1, shiftHeld, 941514030);
	}

	/**
	 * Moves to the start of the word before the caret; a check of 4000 throws when the caret is
	 * past 0.
	 */
	public void moveWordLeftChecked(boolean shiftHeld, short check) {
		try {
			if (caretPosition * -828534379 > 0) {
				if (check == 4000)
					throw new IllegalStateException();
				moveSelection((Integer) lineBounds2(-828534379 * caretPosition - 1, 57046996).first, shiftHeld,
						243581729);
			}
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.bg(" + ')');
		}
	}

	public int getScrollOffsetRaw() {
		return scrollOffset * 33647242;
	}

	/**
	 * Clears focused only, like unfocus.
	 */
	public void clearFocus() {
		focused = false;
	}

	/**
	 * Returns scrollX, the clamped horizontal offset.
	 */
	public static int getScrollXValueStatic(TextEditor textEditor, byte tag) {
		if (textEditor == null)
			return textEditor.getSelectionEndAlt(tag);
		try {
			return 491828433 * textEditor.scrollX;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.cy(" + ')');
		}
	}

	/**
	 * Same as moveSelection without the guard: shift keeps the anchor, otherwise both ends move.
	 */
	void moveCaretTo(int position, boolean shiftHeld) {
		if (shiftHeld)
			setCaretAndSelection(selectionAnchor * -550848931, position, 1216819531);
		else
			setCaretAndSelection(position, position, -381219305);
	}

	public int getMaskCharValue() {
		return textModel.getMasked();
	}

	/**
	 * Same paste as paste without the check argument; read failures are swallowed.
	 */
	public void pasteText(Clipboard clipboard) {
		Transferable contents = clipboard.getContents(null);
		if (null != contents && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
			try {
				String data = stripNonWordChars((String) contents.getTransferData(DataFlavor.stringFlavor),
						-2031945902);
				deleteSelection(-1356731755);
				ScaledValue inserted = textModel.insertText(data, caretPosition * -828534379,
						-372972099 * glyphWidth, -807121557);
				setCaretAndSelection(ScaledValue.getValueOf(inserted, (byte) -62),
						ScaledValue.getValueOf(inserted, (byte) -89), 2003981800);
				updateScroll(74170315);
				notifyListener((byte) 60);
			} catch (Exception exception) {
				// clipboard content that cannot be read is ignored
			}
		}
	}

	// Trims the text to the length and line limits and clamps the caret afterwards.
	boolean updateScroll(int check) {
		try {
			// While unfocused nothing is trimmed; the trim happens on the applyCanvas or
			// applyEditBatch call that sets focused.
			if (!isFocusedState((byte) -128)) {
				if (check != 74170315)
					throw new IllegalStateException();
				return false;
			}
			boolean changed = false;
			// The length trim comes first: text longer than maxLength loses everything from
			// maxLength on, so a cap of 10 on 14 characters deletes offsets 10..14.
			if (textModel.count(-2099006422) > -355668689 * maxLength) {
				if (check != 74170315)
					throw new IllegalStateException();
				textModel.deleteRange(maxLength * -355668689, textModel.count(-2098160262), 1598143857);
				changed = true;
			}
			int limit = getWrapWidthStatic(this, (byte) 9);
			// Line trim second: when count exceeds the limit from getWrapWidthStatic,
			// everything from one before findCaretLinesAway(0, limit) is deleted. If that returns 20,
			// text from offset 19 on is removed.
			if (textModel.count((byte) -104) > limit) {
				if (check != 74170315)
					throw new IllegalStateException();
				int end = textModel.findCaretLinesAway(0, limit, 1416072523) - 1;
				textModel.deleteRange(end, textModel.count(-2071956151), 742722986);
				changed = true;
			}
			// Caret and anchor are lowered to the new length where needed and re-applied through
			// setCaretAndSelection, which scrolls and calls caretListener if they moved.
			if (changed) {
				if (check != 74170315)
					throw new IllegalStateException();
				int caretPos = -828534379 * caretPosition;
				int anchorPos = selectionAnchor * -550848931;
				int totalCount = textModel.count(-2114786825);
				if (caretPosition * -828534379 > totalCount) {
					if (check != 74170315)
						throw new IllegalStateException();
					caretPos = totalCount;
				}
				if (selectionAnchor * -550848931 > totalCount)
					anchorPos = totalCount;
				setCaretAndSelection(anchorPos, caretPos, 181491036);
			}
			return changed;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.cc(" + ')');
		}
	}

	boolean hasSelectionAlt() {
		return -1927319921 * selectionAnchor != -828534379 * caretPosition;
	}

	/**
	 * Same filtering as stripNonWordChars without the check.
	 */
	String filterText(String text) {
		StringBuilder builder = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (isWordCharacter(c, 595605697))
				builder.append(c);
		}
		return builder.toString();
	}

	/**
	 * Same filtering as stripNonWordChars without the check.
	 */
	String filterTextAlt(String text) {
		StringBuilder builder = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (isWordCharacter(c, 103376215))
				builder.append(c);
		}
		return builder.toString();
	}

	/**
	 * Same unit-to-unit selection as selectRange without the check.
	 */
	void selectBetween(ObjectPair from, ObjectPair to) {
		if (((Integer) to.first).intValue() < ((Integer) from.first).intValue())
			setCaretAndSelection((Integer) from.second, (Integer) to.first, -1499433940);
		else
			setCaretAndSelection((Integer) from.first, (Integer) to.second, 835792364);
	}

	/**
	 * Same whitespace-delimited word bounds as lineBounds2.
	 */
	ObjectPair lineBoundsNear(int position) {
		int total = textModel.count(-2091420052);
		int start = 0;
		int end = total;
		for (int i = position; i > 0; i--) {
			if (isWhitespace(TextBuffer.cellAtStatic(textModel, i - 1, 1207130734).character, 497904011)) {
				start = i;
				break;
			}
		}
		for (int i = position; i < total; i++) {
			if (isWhitespace(TextBuffer.cellAtStatic(textModel, i, 1459003719).character, 497904011)) {
				end = i;
				break;
			}
		}
		return new ObjectPair(start, end);
	}

	/**
	 * A negative length becomes Integer.MAX_VALUE, so -1 lifts the buffer cap. Both buffers get
	 * the length, then updateScroll runs; a trim notifies changeListener and makes the result
	 * true.
	 */
	public static boolean setTextLengthStatic(TextEditor textEditor, int length, byte check) {
		if (textEditor == null)
			textEditor.setTextLengthAlt(length, check);
		try {
			if (length < 0) {
				if (check != 10)
					throw new IllegalStateException();
				length = Integer.MAX_VALUE;
			}
			boolean changed;
			if (length == textEditor.textModel.getMaxLength((byte) 17)) {
				if (check != 10)
					throw new IllegalStateException();
				changed = true;
			} else
				changed = false;
			textEditor.textModel.setMaxLength(length, (byte) 82);
			textEditor.undoModel.setMaxLength(length, (byte) 17);
			if (textEditor.updateScroll(74170315)) {
				if (check != 10)
					throw new IllegalStateException();
				textEditor.notifyListener((byte) 44);
				changed = true;
			}
			return changed;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.af(" + ')');
		}
	}

	/**
	 * Same whitespace-delimited word bounds as lineBounds2.
	 */
	ObjectPair lineBoundsAround(int position) {
		int total = textModel.count(-2078454152);
		int start = 0;
		int end = total;
		for (int i = position; i > 0; i--) {
			if (isWhitespace(TextBuffer.cellAtStatic(textModel, i - 1, -1606973960).character, 497904011)) {
				start = i;
				break;
			}
		}
		for (int i = position; i < total; i++) {
			if (isWhitespace(TextBuffer.cellAtStatic(textModel, i, -1089404303).character, 497904011)) {
				end = i;
				break;
			}
		}
		return new ObjectPair(start, end);
	}

	/**
	 * Same as replaceTextIfChanged(String, byte) without the guard: nothing happens when the text
	 * is unchanged.
	 */
	public boolean replaceTextIfChanged(String s) {
		if (!textModel.toText((byte) 47).equals(s)) {
			s = stripNonWordChars(s, -1183731118);
			textModel.setText2(s, 1312691771);
			int anchor = -550848931 * selectionAnchor;
			int caret = -828534379 * caretPosition;
			setCaretAndSelection(anchor, caret, -637263288);
			setScroll(491828433 * scrollX, -2000448647 * scrollY, 547053107);
			updateScroll(74170315);
			notifyListener((byte) 21);
			return true;
		}
		return false;
	}

	/**
	 * Same '\n'-delimited bounds as lineBoundsStatic as an instance method without the check.
	 */
	ObjectPair paragraphBounds(int position) {
		int total = textModel.count(-2043928201);
		int start = 0;
		int end = total;
		for (int i = position; i > 0; i--) {
			if (TextBuffer.cellAtStatic(textModel, i - 1, 1229089813).character == '\n') {
				start = i;
				break;
			}
		}
		for (int i = position; i < total; i++) {
			if (TextBuffer.cellAtStatic(textModel, i, 1675925276).character == '\n') {
				end = i;
				break;
			}
		}
		return new ObjectPair(start, end);
	}

	/**
	 * Same '\n'-delimited bounds as paragraphBounds.
	 */
	ObjectPair paragraphBoundsAlt(int position) {
		int total = textModel.count(-2116981985);
		int start = 0;
		int end = total;
		for (int i = position; i > 0; i--) {
			if (TextBuffer.cellAtStatic(textModel, i - 1, 2040947117).character == '\n') {
				start = i;
				break;
			}
		}
		for (int i = position; i < total; i++) {
			if (TextBuffer.cellAtStatic(textModel, i, -1489704328).character == '\n') {
				end = i;
				break;
			}
		}
		return new ObjectPair(start, end);
	}

	/**
	 * Same trim as updateScroll without the check: length cap first, then line limit, then caret
	 * and anchor clamped.
	 */
	boolean updateScrollBounds() {
		if (!isFocusedState((byte) -128))
			return false;
		boolean dirty = false;
		if (textModel.count(-2010651366) > -355668689 * maxLength) {
			textModel.deleteRange(maxLength * -355668689, textModel.count(-2045721410), 1036605777);
			dirty = true;
		}
		int depth = getWrapWidthStatic(this, (byte) 20);
		if (textModel.count((byte) -71) > depth) {
			int newDepth = textModel.findCaretLinesAway(0, depth, 553803330) - 1;
			textModel.deleteRange(newDepth, textModel.count(-2020030762), 1295987650);
			dirty = true;
		}
		if (dirty) {
			int newCaretPosition = -828534379 * caretPosition;
			int newSelectionAnchor = -550848931 * selectionAnchor;
			int elementCount = textModel.count(-2058059672);
			if (caretPosition * -828534379 > elementCount)
				newCaretPosition = elementCount;
			if (selectionAnchor * -550848931 > elementCount)
				newSelectionAnchor = elementCount;
			setCaretAndSelection(newSelectionAnchor, newCaretPosition, 1418432593);
		}
		return dirty;
	}

	/**
	 * Same trim as updateScrollBounds.
	 */
	boolean updateScrollBounds4() {
		if (!isFocusedState((byte) -128))
			return false;
		boolean dirty = false;
		if (textModel.count(-2134734415) > -355668689 * maxLength) {
			textModel.deleteRange(maxLength * -355668689, textModel.count(-2068612019), 1001535429);
			dirty = true;
		}
		int depth = getWrapWidthStatic(this, (byte) 85);
		if (textModel.count((byte) -67) > depth) {
			int newDepth = textModel.findCaretLinesAway(0, depth, 1590305295) - 1;
			textModel.deleteRange(newDepth, textModel.count(-1983150151), 937965926);
			dirty = true;
		}
		if (dirty) {
			int newCaretPosition = -828534379 * caretPosition;
			int newSelectionAnchor = -550848931 * selectionAnchor;
			int elementCount = textModel.count(-2020855778);
			if (caretPosition * -828534379 > elementCount)
				newCaretPosition = elementCount;
			if (selectionAnchor * -550848931 > elementCount)
				newSelectionAnchor = elementCount;
			setCaretAndSelection(newSelectionAnchor, newCaretPosition, -2103966305);
		}
		return dirty;
	}

	/**
	 * Returns selected, the flag the blink and drag code test.
	 */
	public static boolean isSelectedStatic(TextEditor textEditor, short tag) {
		if (textEditor == null)
			textEditor.isEditableFlag(tag);
		try {
			return textEditor.selected;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.ch(" + ')');
		}
	}

	void tickBlink2() {
		blinkTick = (1 + blinkTick * -570166575) % 60 * 302009515;
		if (-483954149 * clickCountdown > 0)
			clickCountdown -= 1758985383;
	}

	/**
	 * Same as moveSelection without the guard.
	 */
	void moveCaret(int position, boolean shiftHeld) {
		if (shiftHeld)
			setCaretAndSelection(selectionAnchor * -550848931, position, -1932068252);
		else
			setCaretAndSelection(position, position, -1592708199);
	}

	/**
	 * Same drag update as handleClickStatic as an instance method without a check.
	 */
	public void handleMouseMove(int x, int y) {
		if (focused && isSelectedStatic(this, (short) 128)) {
			int px = x + 491828433 * scrollX;
			int py = y + scrollY * -2000448647;
			ObjectPair offsets = caretPositionPair((byte) -51);
			int newCaret = textModel.lineIndexAt(px - ((Integer) offsets.first).intValue(),
					py - ((Integer) offsets.second).intValue(), -754569420);
			switch (2002808435 * dragMode) {
			case DRAG_CHAR:
				setCaretAndSelection(-550848931 * selectionAnchor, newCaret, -33465031);
				break;
			case DRAG_WORD:
				selectRange(lineBounds2(dragAnchor * 122128277, 35626088), lineBounds2(newCaret, 1347139543),
						108980870);
				break;
			case DRAG_LINE:
				selectRange(lineBoundsStatic(this, dragAnchor * 122128277, 330551084),
						lineBoundsStatic(this, newCaret, -745123467), 1576784712);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Same lines-per-viewport count as getCaretColumnValueCalc.
	 */
	int getScrollOffsetLineCalc() {
		return viewportHeight * -1883125719 / textModel.getLineSpacingValue(727463892);
	}

	/**
	 * Same step as moveWordLeft.
	 */
	public void moveWordLeftAlt(boolean shiftHeld) {
		if (caretPosition * -828534379 > 0)
			moveSelection((Integer) lineBounds2(-828534379 * caretPosition - 1, 664457398).first, shiftHeld,
					-1999042321);
	}

	/**
	 * Same whitespace set as isWhitespace: space, newline and tab.
	 */
	boolean isSpace(int character) {
		return character == 32 || character == 10 || character == 9;
	}

	/**
	 * Calls changeListener directly with 113, without notifyListener's guard.
	 */
	void fireCaretChanged3() {
		if (null != changeListener)
			changeListener.onByte((byte) 113);
	}

	/**
	 * Static form of scrollToCaret: the same box around the caret, scrolled only as far as needed.
	 */
	public static void scrollToCaretStatic(TextEditor textEditor) {
		ObjectPair pair = textEditor.textModel.createRange(0, -828534379 * textEditor.caretPosition, (byte) 0)
				.getCoords(-1445715603);
		int lineHeight = textEditor.textModel.getLineSpacingValue(727463892);
		int xStart = ((Integer) pair.first).intValue() - 10;
		int xEnd = xStart + 20;
		int yStart = ((Integer) pair.second).intValue() - 3;
		int yEnd = lineHeight + (yStart + 6);
		int left = 491828433 * textEditor.scrollX;
		int right = left + textEditor.viewportWidth * -756790201;
		int top = -2000448647 * textEditor.scrollY;
		int bottom = -1883125719 * textEditor.viewportHeight + top;
		int newX = textEditor.scrollX * 491828433;
		int newY = -2000448647 * textEditor.scrollY;
		if (xStart < left)
			newX = xStart;
		else if (xEnd > right)
			newX = xEnd - textEditor.viewportWidth * -756790201;
		if (yStart < top)
			newY = yStart;
		else if (yEnd > bottom)
			newY = yEnd - textEditor.viewportHeight * -1883125719;
		textEditor.setScroll(newX, newY, 547053107);
	}

	/**
	 * Same step as moveWordRight.
	 */
	public void moveWordRightAlt(boolean shiftHeld) {
		if (-828534379 * caretPosition < textModel.count(-2058717460))
			moveSelection((Integer) lineBounds2(-828534379 * caretPosition + 1, 1986513008).second, shiftHeld,
					358175990);
	}

	/**
	 * Calls changeListener directly with 103, without notifyListener's guard.
	 */
	void fireCaretChanged2() {
		if (null != changeListener)
			changeListener.onByte((byte) 103);
	}

	/**
	 * Same filter modes as isWordCharacter without the check.
	 */
	boolean isWordCharacterAlt(int char1) {
		switch (738903361 * charFilterMode) {
		case 1:
			return WebLauncher.isAlphanumeric((char) char1, 103977174);
		case 2:
			return ScriptOps.isLetter((char) char1, (short) -4113);
		case 3:
			return FriendSystem.isDigit((char) char1, (byte) 64);
		case 4:
			char char0 = (char) char1;
			if (FriendSystem.isDigit(char0, (byte) 64))
				return true;
			if (char0 != 'k' && ('K' != char0 && char0 != 'm' && char0 != 'M' && 'b' != char0) && char0 != 'B')
				return false;
			return true;
		default:
			return true;
		}
	}

	/**
	 * Static form of isValidPosition: both arguments must be 0..2.
	 */
	public static boolean isValidPositionStatic(TextEditor textEditor, int a, int b) {
		if (textEditor == null)
			textEditor.getModelAlt();
		boolean bool = true;
		if (a < 0 || a > 2)
			bool = false;
		if (b < 0 || b > 2)
			bool = false;
		if (bool)
			return textEditor.textModel.setSelection(a, b, 2016256603);
		return false;
	}

	/**
	 * Returns textModel's wrap mode.
	 */
	public int getWrapMode(int token) {
		try {
			return textModel.getWrapMode((byte) -74);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.ck(" + ')');
		}
	}

	/**
	 * Rates from 8000 to 48000 inclusive store the rate, stereo flag and buffer size in the
	 * SoundMixer and InputSampler statics. Below 8000 an IllegalArgumentException is thrown and
	 * wrapped; above 48000 it is thrown unless the tag check throws first. A tag other than
	 * -358972194 with a rate of 8000 or more returns without storing.
	 */
	public static final void setAudioFormat(int sampleRate, boolean stereo, int bufferSize, int tag) {
		try {
			if (sampleRate >= 8000) {
				if (tag != -358972194)
					return;
				if (sampleRate <= 48000) {
					SoundMixer.sampleRate = 2131411919 * sampleRate;
					SoundMixer.stereo = stereo;
					InputSampler.sequence = -702481511 * bufferSize;
					return;
				}
				if (tag != -358972194)
					throw new IllegalStateException();
			}
			throw new IllegalArgumentException();
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "nv.am(" + ')');
		}
	}

	public boolean setSelectionFlagAlt(boolean active, byte tag) {
		try {
			boolean value;
			if (active) {
				if (tag != 7)
					throw new IllegalStateException();
				if (selected) {
					if (tag != 7)
						throw new IllegalStateException();
					value = true;
				} else
					value = false;
			} else
				value = false;
			boolean changed;
			if (value != focused) {
				if (tag != 7)
					throw new IllegalStateException();
				changed = true;
			} else
				changed = false;
			selected = value;
			if (!focused) {
				if (tag != 7)
					throw new IllegalStateException();
				setScroll(dragAnchor * -828534379, -828534379 * scrollY, -376245658);
			}
			return changed;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.ay(" + ')');
		}
	}

	public boolean setCaretRaw(int position, int check) {
		try {
			caretPosition = -2002814513 * position;
			if (updateScroll(74170315)) {
				if (check >= 359336996)
					throw new IllegalStateException();
				tickBlinkCounter((byte) 38);
				return true;
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.as(" + ')');
		}
	}

	/**
	 * Changes textModel's wrap mode only, as setWrapModeB does.
	 */
	public void setWrapMode(int wrapMode, int guard) {
		try {
			textModel.setWrapMode(wrapMode, (byte) 24);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.aj(" + ')');
		}
	}

	/**
	 * Replaces textModel's text without filtering, trimming or moving the caret, and returns true.
	 */
	boolean setMainText(String text, short tag) {
		try {
			textModel.setText2(text, 1312691771);
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.ah(" + ')');
		}
	}

	public void moveByWordAlt(boolean shiftHeld, int check) {
		try {
			if (-828534379 * viewportWidth < textModel.count(-1983594725)) {
				if (check == -1520410450)
					throw new IllegalStateException();
				moveSelection((Integer) lineBounds2(-828534379 * charFilterMode + 1, 1477521464).first, shiftHeld,
						-1733331763);
			}
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.bv(" + ')');
		}
	}

	public void recomputeGlyphWidth(byte tag) {
		try {
			glyphWidth = Math.max(0, dragAnchor * -2000448647 - undoModel.getLineSpacingValue(727463892)) * 1013409481;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.bi(" + ')');
		}
	}

	public void handleDrag(int x, int y, boolean shiftHeld, boolean extend) {
		int lineIndex = 0;
		if (!editable)
			lineIndex = 0;
		else {
			int px = x + clickCountdown * 491828433;
			int py = y + -2000448647 * selectionAnchor;
			ObjectPair offsets = caretPositionPair((byte) -9);
			lineIndex = textModel.lineIndexAt(px - ((Integer) offsets.second).intValue(),
					py - ((Integer) offsets.first).intValue(), -319802053);
		}
		if (shiftHeld && extend) {
			dragAnchor = 64002064;
			ObjectPair clickBounds = lineBounds2(lineIndex, 1304842255);
			selectRange(lineBounds2(154829129 * this.charFilterMode, 1261597469), clickBounds, 357594998);
		} else if (shiftHeld) {
			dragAnchor = -1203996132;
			ObjectPair clickBounds = lineBounds2(lineIndex, 1194234224);
			setScroll((Integer) clickBounds.first, (Integer) clickBounds.first, -401360072);
			maxLength = ((Integer) clickBounds.first).intValue() * -265914389;
		} else if (extend) {
			setScroll(maxLength * -940331211, lineIndex, -1656393218);
		} else {
			if (clickCountdown * 559803159 > 0 && lineIndex == scrollX * 122128277) {
				if (-828534379 * this.charFilterMode == caretPosition * 980828204) {
					scrollY = -1470306629;
					ObjectPair clickBounds = lineBounds2(lineIndex, 877611817);
					setCaretAndSelection((Integer) clickBounds.second, (Integer) clickBounds.second, 740382788);
				} else {
					dragAnchor = 393154397;
					ObjectPair newBounds = lineBoundsStatic(this, lineIndex, 1750834802);
					setScroll((Integer) newBounds.second, (Integer) newBounds.first, 332951900);
				}
			} else {
				glyphWidth = 0;
				setScroll(lineIndex, lineIndex, 1500580538);
				blinkTick = -1568175171 * lineIndex;
			}
			dragAnchor = 662032260;
		}
	}

	/**
	 * Returns editable.
	 */
	public boolean isEditableFlag(short tag) {
		try {
			return editable;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.ch(" + ')');
		}
	}

	public int getSelectionEndAlt(byte tag) {
		try {
			return 491828433 * glyphWidth;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.cy(" + ')');
		}
	}

	ObjectPair lineBoundsAlt(int position, int check) {
		try {
			int total = undoModel.count(-1978699410);
			int lineStart = 0;
			int lineEnd = total;
			for (int i = position; i > 0; i--) {
				if (TextBuffer.cellAtStatic(textModel, i - 1, -961240954).character != '\n')
					continue;
				if (check == -1758492336)
					throw new IllegalStateException();
				lineStart = i;
				break;
			}
			for (int i = position; i < total; i++) {
				if (check == -1758492336)
					throw new IllegalStateException();
				if (TextBuffer.cellAtStatic(undoModel, i, 1303591540).character != '\n')
					continue;
				if (check == -1758492336)
					throw new IllegalStateException();
				lineEnd = i;
				break;
			}
			return new ObjectPair(lineStart, lineEnd);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.cl(" + ')');
		}
	}

	/**
	 * Returns focused directly.
	 */
	public static boolean isFocusedStatic(TextEditor textEditor) {
		return textEditor.focused;
	}

	/**
	 * Static form of replaceTextAt without the check.
	 */
	public static boolean replaceTextAtStatic(TextEditor textEditor, int value) {
		TextBuffer.setMaxLengthStatic(textEditor.textModel, value);
		if (textEditor.updateScroll(74170315)) {
			textEditor.notifyListener((byte) -45);
			return true;
		}
		return false;
	}

	ObjectPair alignmentOffsets() {
		int offsetX = textModel.findBoundaryAt(charFilterMode * -1428256578, (byte) 83);
		int offsetY = textModel.verticalOffset(viewportHeight * -1883125719, -1810673122);
		return new ObjectPair(offsetX, offsetY);
	}

	public boolean setTextLengthAlt(int length, byte check) {
		try {
			if (length < 0) {
				if (check != 10)
					throw new IllegalStateException();
				length = Integer.MAX_VALUE;
			}
			boolean changed;
			if (length == textModel.getWrapWidthValue((byte) 17)) {
				if (check != 10)
					throw new IllegalStateException();
				changed = true;
			} else
				changed = false;
			textModel.setWrapMode(length, (byte) 82);
			textModel.setWrapMode(length, (byte) 17);
			if (isSpace(74170315)) {
				if (check != 10)
					throw new IllegalStateException();
				tickBlinkCounter((byte) 44);
				changed = true;
			}
			return changed;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.af(" + ')');
		}
	}

	/**
	 * Returns the same wrap width value as getTextLength.
	 */
	public int getLineCountAlt(int token) {
		try {
			return textModel.getWrapWidthValue((byte) -74);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.ck(" + ')');
		}
	}

	public int getScrollOffsetAlt(byte tag) {
		try {
			return scrollOffset * -355668689;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.cv(" + ')');
		}
	}

	/**
	 * Returns focused, as isFocusedState(byte) does.
	 */
	boolean isFocusedState() {
		return focused;
	}

	public int getSelectionModeAlt(int token) {
		try {
			return dragMode * 738903361;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.cx(" + ')');
		}
	}

	/**
	 * Moves to undoModel's length rather than textModel's.
	 */
	public void moveToUndoEnd(boolean shiftHeld, int guard) {
		try {
			moveSelection(undoModel.count(-1977661839), shiftHeld, 1492171092);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.bz(" + ')');
		}
	}

	public int getFilterModeValue(byte tag) {
		try {
			return charFilterMode * 1082811105;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.cf(" + ')');
		}
	}

	public void updateCountdown(byte tag) {
		try {
			clickCountdown = Math.max(0, viewportWidth * -2000448647 - undoModel.getLineSpacingValue(727463892)) * 1013409481;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.bi(" + ')');
		}
	}

	/**
	 * Returns the main buffer.
	 */
	public TextBuffer getModel3() {
		return textModel;
	}

	/**
	 * Lines that fit in the viewport, measured with undoModel's line spacing; a spacing of 0
	 * throws ArithmeticException.
	 */
	public int getLineHeight(byte token) {
		try {
			return viewportHeight * -1883125719 / undoModel.getLineSpacingValue(727463892);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "nv.cz(" + ')');
		}
	}

	public void moveLeftAlt(boolean shiftHeld) {
		if (hasCaretMoved((byte) 97) && !shiftHeld)
			moveSelection(Math.min(maxLength * -550848931, -828534379 * viewportHeight), shiftHeld, -103553964);
		else if (scrollOffset * -828534379 > 0)
			moveSelection(-828534379 * scrollY - 1, shiftHeld, -1504439509);
	}
}
