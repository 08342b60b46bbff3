/*
 * Defines four ModeConstants2 instances that can be told apart only by identity, plus two int
 * constants.
 */
package unnamed;

public class ModeConstants2 {

	static final ModeConstants2 MODE_ONE;

	static final int HASH_SEED = 17;

	static final ModeConstants2 MODE_TWO;

	static final ModeConstants2 MODE_THREE;

	static final ModeConstants2 MODE_DEFAULT = new ModeConstants2();

	static final int INITIAL_INDEX = 0;

	static {
		// MODE_DEFAULT is created first, at its declaration; this block then creates the other
		// three in this order.
		MODE_TWO = new ModeConstants2();
		MODE_ONE = new ModeConstants2();
		MODE_THREE = new ModeConstants2();
	}

	ModeConstants2() {
	}

}
