/*
 * Builds three 64-character alphabets. They share A–Z, a–z and 0–9 in slots 0–61 and end in '+'
 * '/', '*' '-' or '-' '_'. reverseLookup maps ASCII codes back to 6-bit values. resetEntityFlags
 * is an unrelated scene helper.
 */
package unnamed;

import java.util.Iterator;

public class Base64Tables {

	public static char[] standardAlphabet = new char[64];
	static char[] starDashAlphabet;
	static char[] urlSafeAlphabet;
	static int[] reverseLookup;

	static {
		int i;
		// Slot i holds 'A' + i; the next two loops continue with 'a' and '0', so the three runs
		// fill slots 0–61 without gaps.
		for (i = 0; i < 26; ++i) {
			Base64Tables.standardAlphabet[i] = (char) (i + 65);
		}
		for (i = 26; i < 52; ++i) {
			Base64Tables.standardAlphabet[i] = (char) (97 + i - 26);
		}
		for (i = 52; i < 62; ++i) {
			Base64Tables.standardAlphabet[i] = (char) (48 + i - 52);
		}
		Base64Tables.standardAlphabet[62] = 43;
		Base64Tables.standardAlphabet[63] = 47;
		Base64Tables.starDashAlphabet = new char[64];
		for (i = 0; i < 26; ++i) {
			Base64Tables.starDashAlphabet[i] = (char) (i + 65);
		}
		for (i = 26; i < 52; ++i) {
			Base64Tables.starDashAlphabet[i] = (char) (i + 97 - 26);
		}
		for (i = 52; i < 62; ++i) {
			Base64Tables.starDashAlphabet[i] = (char) (i + 48 - 52);
		}
		Base64Tables.starDashAlphabet[62] = 42;
		Base64Tables.starDashAlphabet[63] = 45;
		Base64Tables.urlSafeAlphabet = new char[64];
		for (i = 0; i < 26; ++i) {
			Base64Tables.urlSafeAlphabet[i] = (char) (65 + i);
		}
		for (i = 26; i < 52; ++i) {
			Base64Tables.urlSafeAlphabet[i] = (char) (97 + i - 26);
		}
		for (i = 52; i < 62; ++i) {
			Base64Tables.urlSafeAlphabet[i] = (char) (48 + i - 52);
		}
		Base64Tables.urlSafeAlphabet[62] = 45;
		Base64Tables.urlSafeAlphabet[63] = 95;
		// Sized for the 128 ASCII codes; every code not set below, '_' included, stays -1.
		Base64Tables.reverseLookup = new int[128];
		for (i = 0; i < Base64Tables.reverseLookup.length; ++i) {
			Base64Tables.reverseLookup[i] = -1;
		}
		for (i = 65; i <= 90; ++i) {
			Base64Tables.reverseLookup[i] = i - 65;
		}
		for (i = 97; i <= 122; ++i) {
			Base64Tables.reverseLookup[i] = i - 97 + 26;
		}
		for (i = 48; i <= 57; ++i) {
			Base64Tables.reverseLookup[i] = i - 48 + 52;
		}
		// both '+' and '*' decode to 62, both '/' and '-' to 63
		Base64Tables.reverseLookup[43] = Base64Tables.reverseLookup[42] = 62;
		Base64Tables.reverseLookup[47] = Base64Tables.reverseLookup[45] = 63;
	}

	/**
	 * Empties the marker cache, then drops every player's target and its reset-on-stop flag.
	 */
	public static void resetEntityFlags(Scene scene) {
		scene.markerCache.clear();
		// Uses a raw iterator and casts each element to ActorEntity, so any other element type
		// throws ClassCastException.
		Iterator entryIterator = scene.players.iterator();
		while (entryIterator.hasNext()) {
			ActorEntity entry = (ActorEntity) entryIterator.next();
			entry.targetIndex = 469578353;
			entry.resetTargetOnStop = false;
		}
	}

	/**
	 * Always throws, so the class is used only through its static members.
	 */
	Base64Tables() throws Throwable {
		throw new Error();
	}
}
