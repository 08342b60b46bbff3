/*
 * A static helper that masks one slot's member value and shifts the chosen bit field down to bit
 * 0.
 */
package unnamed;

/**
 * Reads bits startBit to endBit (inclusive) of the value of the member in a slot.
 */
final class MemberBits {

	static int read(BufferWriter settings, int slot, int startBit, int endBit, int guard) {
		// The unsigned shift keeps the result non-negative even when bit 31 is inside the field.
		return (settings.memberValues[slot] & BufferWriter.bitMask(startBit, endBit)) >>> startBit;
	}

	/** Holds statics only; never made. */
	private MemberBits() {
	}
}
