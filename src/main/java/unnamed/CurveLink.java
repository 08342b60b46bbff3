/*
 * Five shared instances act as an enum, so they can be compared with ==. readLink maps a stored id
 * back to its instance.
 */
package unnamed;

/**
 * How a FloatCurve continues before its first key and after its last: NONE holds the end value,
 * LOW goes on along the end key's tangent, MEDIUM and HIGH repeat the keyed range, and HIGHEST
 * repeats it back and forth.
 */
public class CurveLink {

	static final CurveLink NONE = new CurveLink(0);
	static final CurveLink LOW = new CurveLink(1);
	static final CurveLink MEDIUM = new CurveLink(2);
	static final CurveLink HIGH = new CurveLink(3);
	static final CurveLink HIGHEST = new CurveLink(4);

	final int id;

	CurveLink(int id) {
		this.id = id;
	}

	/** The kind with the given id; any other id gives NONE. */
	static CurveLink readLink(int id, int guard) {
		// Scans the five entries one by one: id 3 gives HIGH, while id 7 matches none and falls
		// through.
		for (CurveLink link : new CurveLink[] {NONE, LOW, MEDIUM, HIGH, HIGHEST}) {
			if (link.id == id) {
				return link;
			}
		}

		return NONE;
	}
}
