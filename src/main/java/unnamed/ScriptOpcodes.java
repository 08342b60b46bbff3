/*
 * Names a handful of kind constants and handles one group of script opcodes against a ScriptObject
 * chosen by the caller. Opcodes 1700 to 1707 adjust the scaled ScriptStack.intStackSize and write
 * one int into the slot just below the new size. Opcodes 1708 and 1709 hand the target to
 * InputBuffer and PacketWriter and return their result unchanged.
 */
package unnamed;

public class ScriptOpcodes {

    public static final int KIND_ZERO = 0;

    public static final int KIND_ONE = 1;

    public static final int KIND_TWO = 2;

    public static final int KIND_FOUR = 4;

    public static final int KIND_FIVE = 5;

    public static final int KIND_SEVEN = 7;

    public static final int KIND_THIRTY = 30;

    public static final int KIND_FORTY_SIX = 46;

    public static final int KIND_NINETY_ONE = 91;

    public static final int KIND_NINETY_NINE = 99;

    /**
     * Handles opcodes 1700, 1701, 1702 and 1707 to 1709. Returns 1 when an opcode is handled and 2
     * when it is not, so the caller can try other handlers. useRoot picks BezierMath.rootLayer,
     * otherwise AltState.current. A guard at or below -1577560473 throws.
     */
    static int executeCommand(int opcode, ClientScript wrapper, boolean useRoot, int guard) {
        try {
            ScriptObject target;
            // The target is chosen before the opcode is tested, so unhandled opcodes still read
            // it.
            if (useRoot) {
                if (guard <= -1577560473) {
                    throw new IllegalStateException();
                }

                target = BezierMath.rootLayer;
            } else {
                target = AltState.current;
            }

            if (1700 == opcode) {
                if (guard <= -1577560473) {
                    throw new IllegalStateException();
                }

                // The item id is written as read through its scaling constant.
                ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 1248876623 *
                    target.itemId;
                return 1;
            } else if (1701 == opcode) {
                if (guard <= -1577560473) {
                    throw new IllegalStateException();
                }

                // When the item id reads as -1 the quantity is not read, and 0 is written instead.
                if (1248876623 * target.itemId != -1) {
                    if (guard <= -1577560473) {
                        throw new IllegalStateException();
                    }

                    ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 444367531
                        * target.itemQuantity;
                } else {
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 0;
                }

                return 1;
            } else if (1702 == opcode) {
                if (guard <= -1577560473) {
                    throw new IllegalStateException();
                }

                ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = -437855421 *
                    target.childIndex;
                return 1;
            } else if (opcode == 1707) {
                if (guard <= -1577560473) {
                    throw new IllegalStateException();
                }

                int[] intStack = ScriptStack.intStack;
                // The slot is computed before isEnabled runs, so the stack size has already
                // changed if isEnabled throws.
                int slot = (ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1;
                int result;
                if (target.isEnabled(-644322258)) {
                    if (guard <= -1577560473) {
                        throw new IllegalStateException();
                    }

                    // Booleans go onto the int stack as 1 or 0.
                    result = 1;
                } else {
                    result = 0;
                }
                intStack[slot] = result;
                return 1;
            } else if (1708 == opcode) {
                if (guard <= -1577560473) {
                    throw new IllegalStateException();
                }

                return InputBuffer.pushStringResult(target, (byte) -23);
            } else if (opcode == 1709) {
                if (guard <= -1577560473) {
                    throw new IllegalStateException();
                }

                return PacketWriter.transformTopString(target, 1825926250);
            } else {
                // Unmatched opcodes leave the stack as it was, and 2 tells the caller to try other
                // handlers.
                return 2;
            }
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "ob.av(" + ')');
        }
    }

    /**
     * Throwing here means the class is never instantiated.
     */
    ScriptOpcodes() throws Throwable {
        throw new Error();
    }

}
