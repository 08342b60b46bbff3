/*
 * A mutable floor-decoration record, plus unrelated static slots shared with the renderer, the
 * title screen and the music code, and one text helper.
 */
package unnamed;

import net.runelite.api.GroundObject;

/**
 * A floor decoration (scene loc type 22): its renderable, position and height. Also holds the
 * camera yaw the scene is drawn with (scaled), the title flames, and the sound buffer the music
 * synthesizers play into.
 */
public class Timer implements GroundObject {
	/** Camera yaw, 0..2047. */
	static int cameraYaw;
	static FireEffect instance;
	static SoundMixer sequenceBuffer;
	long tag;
	BaseModelNode model;
	int x;
	int y;
	int height;
	int flags;

	/**
	 * Chat text as shown: lower case with the first letter of each sentence (after . ! or ?)
	 * upper case.
	 */
	static String formatText(String text, byte guard) {
		// Lower-cases everything first using the default locale, so only sentence starts end up
		// upper case.
		char[] chars = text.toLowerCase().toCharArray();
		boolean sentenceStart = true;
		for (int i = 0; i < chars.length; i++) {
			char c = chars[i];
			// Only a letter ends the sentence start, so digits and spaces pass over it: "3 cats"
			// becomes "3 Cats" and "hELLO. wORLD!" becomes "Hello. World!".
			if (sentenceStart && Character.isLetter(c)) {
				chars[i] = Character.toUpperCase(c);
				sentenceStart = false;
			} else if (c == '.' || c == '!' || c == '?') {
				sentenceStart = true;
			}
		}
		return new String(chars);
	}
}
