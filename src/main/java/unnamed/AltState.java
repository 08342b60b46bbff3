package unnamed;

import net.runelite.api.ColorTextureOverride;

/**
 * A recolour and retexture set for one body part, and the interpreter's secondary component:
 * the one a script op acts on when its primary flag is clear (the primary one is
 * BezierMath.rootLayer).
 */
public class AltState implements ColorTextureOverride {

	/** The component script ops act on when not told to use the primary one. */
	static ScriptObject current;
	/** The area of the footer link on the title screen, for its hover and click. */
	static Rect hoverRect;

	short[] replacementColors;
	short[] replacementTextures;
	/** Read as valueZero * -1015609183. */
	int valueZero;
	/** Read as valueNonZero * 442884927. */
	int valueNonZero;

	AltState() {
	}

	/** valueZero for which 0, valueNonZero for any other. */
	int getDefault(int which) {
		return which == 0 ? this.valueZero * -1015609183 : this.valueNonZero * 442884927;
	}

	/**
	 * Ops 3300 to 3399. No op of this range is known to this client, so each fails the script as
	 * an unknown op does.
	 */
	static int runScriptOp(int opcode, ClientScript script, boolean primary, byte guard) {
		return 2;
	}
}
