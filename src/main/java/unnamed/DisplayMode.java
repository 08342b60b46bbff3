/*
 * Builds thirteen shared DisplayMode constants once, in the static block, and offers three methods
 * that each return them ordered MODE_0 to MODE_12. The constructor keeps nothing of its code
 * argument, so modes can be told apart only by reference. Two further static helpers forward a
 * draw call to a canvas's component and mark a helper ready.
 */
package unnamed;

import java.awt.Graphics;

public class DisplayMode {

	public static final DisplayMode MODE_1;

	static final int BASE_CODE = 1076101432;
	public static final DisplayMode MODE_2;
	public static final DisplayMode MODE_3;
	public static final DisplayMode MODE_4;
	public static final DisplayMode MODE_5;
	public static final DisplayMode MODE_0;
	public static final DisplayMode MODE_6;

	public static final DisplayMode MODE_8;
	public static final DisplayMode MODE_9;
	public static final DisplayMode MODE_10;
	public static final DisplayMode MODE_11;

	public static final DisplayMode MODE_12;

	public static final DisplayMode MODE_7;

	/**
	 * Each call builds a new array, so a caller may reorder or overwrite it without touching the
	 * constants or other callers' arrays; copyAll and snapshot do the same.
	 */
	public static DisplayMode[] all() {
		return new DisplayMode[] { MODE_0, MODE_1, MODE_2, MODE_3, MODE_4, MODE_5, MODE_6, MODE_7, MODE_8, MODE_9, MODE_10, MODE_11, MODE_12 };
	}

	public static void drawCanvas(ComponentCanvas canvas, Graphics graphics) {
		canvas.component.update(graphics);
	}

	public static void prepare(ClickHelper loader) {
		if (loader == null) {
			loader.clear();
		}
		loader.ready = true;
	}

	public static DisplayMode[] copyAll() {
		return new DisplayMode[] { MODE_0, MODE_1, MODE_2, MODE_3, MODE_4, MODE_5, MODE_6, MODE_7, MODE_8, MODE_9, MODE_10, MODE_11, MODE_12 };
	}

	public static DisplayMode[] snapshot() {
		return new DisplayMode[] { MODE_0, MODE_1, MODE_2, MODE_3, MODE_4, MODE_5, MODE_6, MODE_7, MODE_8, MODE_9, MODE_10, MODE_11, MODE_12 };
	}

	static {
		// Several codes repeat: 7 for MODE_0, MODE_6 and MODE_10, 4 for MODE_7 and MODE_8, and 14
		// for MODE_3 and MODE_9. These numbers could not tell modes apart even if they were kept.
		MODE_0 = new DisplayMode(7);
		MODE_1 = new DisplayMode(-2);
		MODE_2 = new DisplayMode(2);
		MODE_3 = new DisplayMode(14);
		MODE_4 = new DisplayMode(11);
		MODE_5 = new DisplayMode(6);
		MODE_6 = new DisplayMode(7);
		MODE_7 = new DisplayMode(4);
		MODE_8 = new DisplayMode(4);
		MODE_9 = new DisplayMode(14);
		MODE_10 = new DisplayMode(7);
		MODE_11 = new DisplayMode(17);
		MODE_12 = new DisplayMode(20);
	}

	DisplayMode(int code) {
	}
}
