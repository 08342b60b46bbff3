/*
 * The static block builds the key table once, when the class loads. The region keys and the
 * archive are set by other code.
 */
package unnamed;

import java.awt.event.KeyEvent;

/**
 * The XTEA keys of the map regions being loaded (four ints per region, in the order of the
 * region list), the config archive, and the table from AWT key codes to the client's key codes
 * (-1 for keys the client ignores). The client numbers the keys by keyboard row: F1..F12 are 1
 * to 12, Escape 13, the digit row 16 to 27, the top letter row 32 to 43, the home row 48 to 59,
 * the bottom row 64 to 74, then Tab 80, Shift 81, Control 82, Space 83, Enter 84, Backspace 85,
 * Alt 86, the arrows 96 to 99 (left, right, up, down) and Insert, Delete, Home, End, Page Up and
 * Page Down 100 to 105. FadeOutTask.initKeyTable adds the punctuation keys, which differ between
 * runtimes.
 */
public class KeyCodes {
	static int[][] regionKeys;
	static Archive archive;
	/**
	 * Sized so that every AWT key code this block uses fits as an index.
	 */
	static final int[] keyCodeMap = new int[521];

	static {
		// Every key starts as ignored; only the keys set below get a code.
		java.util.Arrays.fill(keyCodeMap, -1);
		for (int i = 0; i < 12; i++) {
			// The AWT codes of F1 to F12 are consecutive, so F1 maps to 1 and F12 to 12.
			keyCodeMap[KeyEvent.VK_F1 + i] = 1 + i;
		}
		keyCodeMap[KeyEvent.VK_ESCAPE] = 13;
		String[] rows = {"1234567890", "QWERTYUIOP", "ASDFGHJKL", "ZXCVBNM"};
		int[] starts = {16, 32, 48, 64};
		for (int row = 0; row < rows.length; row++) {
			for (int i = 0; i < rows[row].length(); i++) {
				// The AWT codes of digits and letters equal their uppercase characters, so 'Q' is
				// its own index and maps to 32, 'A' to 48, and '0' to 25.
				keyCodeMap[rows[row].charAt(i)] = starts[row] + i;
			}
		}
		keyCodeMap[KeyEvent.VK_TAB] = 80;
		keyCodeMap[KeyEvent.VK_SHIFT] = 81;
		keyCodeMap[KeyEvent.VK_CONTROL] = 82;
		keyCodeMap[KeyEvent.VK_SPACE] = 83;
		keyCodeMap[KeyEvent.VK_ENTER] = 84;
		keyCodeMap[KeyEvent.VK_BACK_SPACE] = 85;
		keyCodeMap[KeyEvent.VK_ALT] = 86;
		keyCodeMap[KeyEvent.VK_LEFT] = 96;
		keyCodeMap[KeyEvent.VK_RIGHT] = 97;
		keyCodeMap[KeyEvent.VK_UP] = 98;
		keyCodeMap[KeyEvent.VK_DOWN] = 99;
		keyCodeMap[KeyEvent.VK_INSERT] = 100;
		keyCodeMap[KeyEvent.VK_DELETE] = 101;
		keyCodeMap[KeyEvent.VK_HOME] = 102;
		keyCodeMap[KeyEvent.VK_END] = 103;
		keyCodeMap[KeyEvent.VK_PAGE_UP] = 104;
		keyCodeMap[KeyEvent.VK_PAGE_DOWN] = 105;
	}
}
