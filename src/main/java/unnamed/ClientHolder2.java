/*
 * Keeps static client references for other classes and, per instance, an editable copy of an NPC's
 * model ids and colours that stands in for the definition's arrays once a change is made. The
 * constructor copies the arrays, setRecolor edits one slot in place, and setModelsAndColors swaps
 * both arrays at once.
 */
package unnamed;

/**
 * The client applet as the other classes reach it (client.setUp fills the three references), and
 * an NPC's own copy of its model ids and colours: created from the definition on the first change,
 * it is then used in place of the definition's arrays.
 */
public class ClientHolder2 {

	static client clientRef;
	static client clientInstance;
	static client instance;

	int[] modelIds;
	short[] colors;

	ClientHolder2(DataReader composition) {
		int[] ids = composition.modelIds(0);
		short[] recolors = composition.recolorTargets(0);
		// Cloned so that edits made here never reach the shared definition; a null array in the
		// definition stays null here.
		this.modelIds = ids == null ? null : ids.clone();
		this.colors = recolors == null ? null : recolors.clone();
	}

	/** Type 0 sets a colour, any other type a model id. */
	void setRecolor(int type, int index, short value, int guard) {
		if (type == 0) {
			this.colors[index] = value;
		} else {
			// The short value widens to int, so a model id set this way is limited to the short
			// range.
			this.modelIds[index] = value;
		}
	}

	int[] overrideModelIds(int guard) {
		return this.modelIds;
	}

	static short[] overrideColors(ClientHolder2 holder, int guard) {
		return holder.colors;
	}

	static void setModelsAndColors(ClientHolder2 holder, int[] modelIds, short[] colors, byte guard) {
		// The arrays are stored as given, with no copy, so the caller's later edits show through.
		holder.modelIds = modelIds;
		holder.colors = colors;
	}
}
