/*
 * Keeps the applet and its operating system name in static fields, and draws a plain scrollbar
 * from rectangle fills.
 */
package unnamed;

import java.applet.Applet;

/**
 * The applet and the name of the operating system it runs on (lower case), set by
 * GameShell.initialize; and the scrollbar drawn beside an old-style interface layer.
 */
public class AppletEnv {

	static Applet applet;
	static String osName = "";

	/**
	 * Draws a 16-pixel-wide scrollbar at (x, y): an arrow box at each end and, between them, a
	 * thumb whose length and place show the visible part of the content.
	 */
	static void drawScrollbar(int x, int y, int scrollY, int height, int scrollHeight, int guard) {
		Graphics2.fillRect(x, y, 16, height, 0x202020);
		Graphics2.fillRect(x, y, 16, 16, 0x505050);
		Graphics2.fillRect(x, y + height - 16, 16, 16, 0x505050);
		// The two 16-pixel arrow boxes take 32 pixels; a bar of 32 or less, or no content, gets no
		// thumb.
		int track = height - 32;
		if (track <= 0 || scrollHeight <= 0) {
			return;
		}
		// Example: height 100 and scrollHeight 400 give track 68 and thumb 17; with range 300,
		// scrollY 150 puts the thumb (68 - 17) * 150 / 300 = 25 pixels below the top arrow.
		int thumb = track * height / scrollHeight;
		if (thumb < 8) {
			thumb = 8;
		}
		if (thumb > track) {
			thumb = track;
		}
		int range = scrollHeight - height;
		int offset = range > 0 ? (track - thumb) * scrollY / range : 0;
		Graphics2.fillRect(x, y + 16 + offset, 16, thumb, 0x505050);
		Graphics2.drawRect(x, y + 16 + offset, 16, thumb, 0x909090);
	}
}
