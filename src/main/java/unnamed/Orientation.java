/*
 * Holds a two-value orientation type plus two static helpers. drawText sets a canvas's colours and
 * draws a string. rotateByOrientation picks or mirrors a coordinate within the 0 to 7 range
 * according to a quarter-turn index.
 */
package unnamed;

public class Orientation {
	final int index;
	static final Orientation NONE = new Orientation(0);
	static final Orientation ONE = new Orientation(1);

	Orientation(int value) {
		// The stored index is the constructor value times a constant, so NONE stores 0.
		this.index = -2105458047 * value;
	}

	public static void drawText(Canvas2 canvas, String text, int x, int y, int color, int shadow) {
		if (canvas == null) {
			canvas.drawLines(text, x, x, x, x, x, x, x, x, x);
		}

		// Null text draws nothing and leaves the canvas colours unchanged.
		if (text != null) {
			Canvas2.setColors(canvas, color, shadow);
			canvas.draw(text, x, y);
		}
	}

	public static int rotateByOrientation(int x, int y, int orientation, short guard) {
		try {
			// Only the low two bits count. Orientation 6 gives rotation 2 and returns 7 - x, so x
			// = 2 becomes 5. Rotation 3 returns 7 - y.
			int rotation = orientation & 3;
			if (rotation == 0) {
				if (guard >= 128) {
					throw new IllegalStateException();
				}

				return x;
			} else if (rotation == 1) {
				if (guard >= 128) {
					throw new IllegalStateException();
				}

				return y;
			} else if (2 == rotation) {
				if (guard >= 128) {
					throw new IllegalStateException();
				}

				return 7 - x;
			} else {
				return 7 - y;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "la.ab(" + ')');
		}
	}
}
