/*
 * Stores the given coefficient array as it is, plus the scaled degree; nothing here evaluates the
 * polynomial.
 */
package unnamed;

/**
 * A polynomial by its coefficients, constant first; degree is read as degree * 1259049351.
 */
public class Polynomial {

	final float[] coefficients;
	final int degree;

	Polynomial(float[] coefficients, int degree) {
		this.coefficients = coefficients;
		this.degree = degree * 2109563959;
	}
}
