/*
 * A one-method contract that turns an input buffer into a result object.
 */
package unnamed;

/**
 * Decodes a buffer of packed data on a BackgroundLoader's thread (LoadTask); MatrixImpl is the one
 * kind there is.
 */
public interface MatrixBase {

	Object compute(ByteBuffer2 input);
}
