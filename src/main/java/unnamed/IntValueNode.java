/*
 * Linked-list node that carries one mutable int, read and written through the IntegerNode
 * interface.
 */
package unnamed;

import net.runelite.api.IntegerNode;

public class IntValueNode extends LinkNode2 implements IntegerNode {
	public int value;

	@Override
	public int getValue() {
		return value;
	}

	@Override
	public void setValue(int value) {
		this.value = value;
	}

	public IntValueNode(int value) {
		this.value = value;
	}
}
