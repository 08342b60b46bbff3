/*
 * Adds no state or behaviour: the constructor hands value and size straight to ObjectValue.
 */
package unnamed;

/**
 * A MemoryCache entry holding its value directly; SoftCache holds it softly once aged. It is the
 * first commit's ObjectValue under the name MemoryCache uses.
 */
public class ValueNode extends ObjectValue {

	ValueNode(Object value, int size) {
		super(value, size);
	}
}
