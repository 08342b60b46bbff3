/*
 * With left 0 the box edges fall at 35, 85, 120, 170, 205, 240 and 275: x 100 gives box 2, and x
 * 300 gives box 7.
 */
package unnamed;

/**
 * Finds which of the eight date-of-birth boxes an x position falls in. The boxes are drawn 30
 * pixels wide from left, 35 pixels apart, with 50 after the second and fourth (the separators).
 */
public class LoginHelper {

	static int dobFieldAt(int left, int x, byte guard) {
		int start = left;
		for (int field = 0; field < 7; ++field) {
			int step = field == 1 || field == 3 ? 50 : 35;
			if (x < start + step) {
				return field;
			}
			start += step;
		}
		return 7;
	}
}
