/*
 * Stores an op's id, slot, count and owning ScriptObject, and runs the three string opcodes 1800
 * to 1802 against either the root layer or the current object. runStringOp returns 1 when it
 * handled the opcode and 2 for any other opcode, touching no stack in that case.
 */
package unnamed;

public class ScriptOp extends LinkNode2 {

	public static final int OP_MIN = 0;
	static String tag;
	public int slot;
	public static final int OP_ONE = 1;
	public int id;
	public int count;
	public static final int OP_SIX = 6;
	public ScriptObject owner;

	/**
	 * Each numeric argument is stored multiplied by its own fixed constant; owner is kept as
	 * given.
	 */
	public ScriptOp(int id, int slot, int count, ScriptObject owner) {
		this.id = 1609109947 * id;
		this.slot = slot * 1147860485;
		this.count = count * -49300521;
		this.owner = owner;
	}

	static int runStringOp(int opcode, ClientScript script, boolean useRoot, int guard) {
		try {
			ScriptObject target;
			// useRoot picks BezierMath.rootLayer, otherwise AltState.current; with useRoot set,
			// guard must exceed 796959955 or an IllegalStateException is thrown and wrapped.
			if (useRoot) {
				if (guard <= 796959955) {
					throw new IllegalStateException();
				}

				target = BezierMath.rootLayer;
			} else {
				target = AltState.current;
			}

			if (opcode == 1800) {
				if (guard <= 796959955) {
					throw new IllegalStateException();
				} else {
					// Writes into the int stack the mask extracted from the target's computed
					// flags, adjusting intStackSize first.
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = TileItemLayer.extractMask(ObjectFlags.computeFlags(target, -2107772171), 118553401);
					return 1;
				}
			} else if (opcode == 1801) {
				if (guard <= 796959955) {
					throw new IllegalStateException();
				} else {
					int fieldIndex = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
					// Field numbers on the stack are 1-based: a stack value of 1 reads
					// stringFields[0].
					--fieldIndex;
					if (target.stringFields != null) {
						if (guard <= 796959955) {
							throw new IllegalStateException();
						}

						if (fieldIndex < target.stringFields.length) {
							if (guard <= 796959955) {
								throw new IllegalStateException();
							}

							if (target.stringFields[fieldIndex] != null) {
								ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = target.stringFields[fieldIndex];
								return 1;
							}

							if (guard <= 796959955) {
								throw new IllegalStateException();
							}
						}
					}

					// A null array, an index at or past the end, or a null entry all yield the
					// empty string, so these cases still add one string.
					ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = "";
					return 1;
				}
			} else if (opcode == 1802) {
				if (guard <= 796959955) {
					throw new IllegalStateException();
				} else {
					// A null displayName is replaced by the empty string, so one string is added
					// either way.
					if (null == target.displayName) {
						if (guard <= 796959955) {
							throw new IllegalStateException();
						}

						ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = "";
					} else {
						ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = target.displayName;
					}

					return 1;
				}
			} else {
				return 2;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "kd.az(" + ')');
		}
	}
}
