/*
 * Declares a single float constant, 1.0E-4, and has no behaviour.
 */
package unnamed;

/**
 * Tolerance for float comparisons.
 */
public class MathConstants {
	static final float EPSILON = 1.0E-4F;
}
