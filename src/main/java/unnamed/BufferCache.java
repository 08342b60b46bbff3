/*
 * Keeps a static SoundEngine reference, and lets the 2600-range script ops reuse the 1600-range
 * component getters by swapping the current component for one call.
 */
package unnamed;

/**
 * Holds the sound engine once the audio output has started it, and runs script ops 2600 to 2699.
 */
public class BufferCache {

	static SoundEngine soundEngine;

	/**
	 * Script ops 2600 to 2699: the component getters of 1600 to 1699 (HslColor.runComponentOpcode)
	 * on a component named by id. The id is popped first, so an op the 1600 handler does not know
	 * still consumes it. The handler reads its component from AltState.current when not primary;
	 * that field is pointed at the named component for the call and put back afterwards.
	 */
	static int runScriptOp(int opcode, ClientScript script, boolean primary, int guard) {
		ScriptObject component = CharUtil.pool.fetch(
				ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693], (byte) -11);
		ScriptObject previous = AltState.current;
		AltState.current = component;
		try {
			// Subtracting 1000 maps, for example, op 2603 to 1603, and passing false makes the
			// handler read AltState.current.
			return HslColor.runComponentOpcode(opcode - 1000, script, false, -1517824724);
		} finally {
			// Runs even when the handler throws, so later ops never see the borrowed component.
			AltState.current = previous;
		}
	}
}
