/*
 * A static handler shared by the client and one int per instance; the class has no behaviour of
 * its own.
 */
package unnamed;

/**
 * A kind of packed data that a MatrixBase decodes (CurveMath.createCodec picks the decoder by
 * rawValue, read as rawValue * -1668075839); and the binary archive, opened in the first loading
 * stage, that the title screen and the text codec are read from.
 */
public class ScaledCounter {

	static ResourceLoader2 handler;

	int rawValue;
}
