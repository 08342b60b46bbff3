/*
 * A data node whose setters store quantity and flags scaled, so readers apply the matching factor.
 * isActionVisible hands the flag test for the item to ReadAheadBuffer.testFlag.
 */
package unnamed;

/**
 * An item lying on a tile, kept in the scene's groundItems deque for that tile. The flags hold
 * one bit for each of its five ground actions. cycleA and cycleB are the cycles written by the
 * zone packet that added it, weight and flag its other two values.
 */
public class GroundItem extends LinkNode2 {

	int id;
	int quantity;
	int flags;
	int cycleA;
	int cycleB;
	int weight;
	boolean flag;

	void setQuantity(int quantity, byte guard) {
		this.quantity = quantity * 2044355579;
	}

	void setFlags(int flags, byte guard) {
		this.flags = flags * 815081851;
	}

	/** Whether ground action option (0 to 4) is shown; any other option counts as shown. */
	boolean isActionVisible(int option, int guard) {
		return ReadAheadBuffer.testFlag(this, option);
	}
}
