/*
 * Four shared constants stand for layers 0 to 3. The constructor stores each number multiplied,
 * and the field's comment gives how to read it back.
 */
package unnamed;

/**
 * The layer of a tile that a loc sits in: its wall, its wall decoration, its main scenery or its
 * ground decoration. SceneComparator.addLocationDecor picks the object to remodel by it.
 */
public class Mode3 {

	static final Mode3 ZERO = new Mode3(0);
	static final Mode3 ONE = new Mode3(1);
	static final Mode3 TWO = new Mode3(2);
	static final Mode3 THREE = new Mode3(3);

	/** Read as value * 1147894731. */
	final int value;

	Mode3(int value) {
		this.value = value * -1831710237;
	}
}
