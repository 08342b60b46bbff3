/*
 * Declares int reads; readDefault calls readByte with a fixed space-character byte.
 */
package unnamed;

public interface ValueReader {

	int readValue();

	default int readDefault() {
		return readByte((byte) ' ');
	}

	int readCount();

	int readByte(byte b);

}
