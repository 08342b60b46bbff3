/*
 * Subclasses set the names through initialize and may override compareWith. compareTo and every
 * public compare method route through compareWith, so a list sorted through any of them sees one
 * order. The getters give the key as sent, the key with its spaces converted, and the alias or an
 * empty string. formatText and baseSpeed share no state with the node.
 */
package unnamed;

import net.runelite.api.Nameable;

/**
 * A user on a friend, ignore or friends-chat list: the display name it is keyed by and the
 * previous name (alias) it can also be found by. Lists order users through compareWith; the
 * base order is by display name, and each kind of list may give its own. The Comparable and other
 * compare entry points all give the order of compareWith.
 */
public abstract class Node2 implements Comparable, Nameable {

	/** Turn speed of the camera in angle units a cycle, added to its turn acceleration. */
	static int baseSpeed;

	DisplayName key;
	DisplayName alias;
	/** Insertion order on an ignore list; -1 once another entry has taken this one's alias. */
	int index;

	void initialize(DisplayName key, DisplayName alias, int guard) {
		this.key = key;
		this.alias = alias;
	}

	void setIndex(int index) {
		// The index is kept multiplied by a fixed factor, so the field does not hold the raw
		// number.
		this.index = index * -535481023;
	}

	int compareWith(Node2 other, int guard) {
		return this.key.compareNormalized(other.key, 1172520245);
	}

	@Override
	public int compareTo(Object other) {
		// The cast makes an argument that is not a Node2 throw ClassCastException.
		return compareWith((Node2) other, 0);
	}

	public int compareObject(Object other) {
		return compareWith((Node2) other, 0);
	}

	public int compareObjects(Object other) {
		return compareWith((Node2) other, 0);
	}

	public int compareSort(Node2 other) {
		return compareWith(other, 0);
	}

	public int compareOrder(Node2 other) {
		return compareWith(other, 0);
	}

	public int compareRank(Node2 other) {
		return compareWith(other, 0);
	}

	public int compareIndexA(Node2 other) {
		return compareWith(other, 0);
	}

	public int compareIndexB(Node2 other) {
		return compareWith(other, 0);
	}

	public int compareIndexC(Node2 other) {
		return compareWith(other, 0);
	}

	public DisplayName getDisplayName() {
		return key;
	}

	/** The name as it was sent, with non-breaking spaces shown as spaces. */
	@Override
	public String getName() {
		// A null key, or a key with no original text, gives null rather than throwing.
		String original = key == null ? null : key.getOriginal();
		return original == null ? null : original.replace('\u00a0', ' ');
	}

	/** The display name as sent, for scripts. */
	public String getName(int guard) {
		return DisplayName.rawTextOf(key, 272352005);
	}

	/** The previous name as sent, or "" when there is none. */
	public String getNote(int guard) {
		return alias == null ? "" : DisplayName.rawTextOf(alias, 272352005);
	}

	static DisplayName toDisplayName(Node2 node, int guard) {
		return node.key;
	}

	/**
	 * Fills the "%1" to "%5" of an old-format component's text with the results of the
	 * component's value scripts 0 to 4; a script that is missing or fails shows "*".
	 */
	static String formatText(String text, ScriptObject component, int guard) {
		// Null text and text with no '%' come back unchanged, and no script is run for them.
		if (text == null || text.indexOf('%') == -1) {
			return text;
		}
		for (int i = 1; i <= 5; ++i) {
			String placeholder = "%" + i;
			// Only scripts whose placeholder appears are run, and replace swaps every copy: "Level
			// %1 of %1", with script 0 giving 7, becomes "Level 7 of 7", and "%6" is left alone.
			if (text.indexOf(placeholder) != -1) {
				int value = BoundsUtil.evaluateScript(component, i - 1, -1485094539);
				text = text.replace(placeholder, value < 0 ? "*" : Integer.toString(value));
			}
		}
		return text;
	}
}
