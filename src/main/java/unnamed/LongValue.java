package unnamed;

public class LongValue extends LinkNode2 {

	public long value;

	// Moves the caret forward by one, or to the selection end when a selection exists and is not being extended
	public static void updateMovement(TextEditor textEditor, boolean needsUpdate) {
		if (textEditor == null) {
			textEditor.isFocused();
		}

		if (textEditor.hasCaretMoved((byte) 21) && !needsUpdate) {
			// Without extending, the caret jumps to the larger of anchor and caret, which is the
			// far end of the selection.
			textEditor.moveSelection(Math.max(textEditor.selectionAnchor * -550848931, -828534379 * textEditor.caretPosition), needsUpdate, 2090888197);
		} else if (-828534379 * textEditor.caretPosition < textEditor.textModel.length(-2094341250)) {
			textEditor.moveSelection(-828534379 * textEditor.caretPosition + 1, needsUpdate, -1718734381);
		}

	}

	public LongValue(long uid) {
		this.value = uid;
	}
}
