/*
 * Stores a 4x4 float matrix in the sixteen fields m0..m15. A point is the row vector (x, y, z, 1)
 * times the grid m0..m3 / m4..m7 / m8..m11 / m12..m15, so m12..m14 carry translation and m3, m7,
 * m11, m15 produce w. Matrices are filled from a Matrix, a quaternion, a ViewTransform, scale or
 * diagonal values, or a ByteBuffer2 stream. They are then multiplied, added, inverted, applied to
 * points, or split into angles and axis lengths. A static array pool, locked on itself, hands out
 * identity-reset instances through the obtain methods and takes them back through the recycle
 * methods up to a cap.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class Mat4
{
	/**
	 * Number of entries m0..m15. toDebugString, elementsEqual and readFromStream2 size their
	 * arrays and loops with the literal 16 instead, so changing this constant alone changes none
	 * of them.
	 */
	static final int ELEMENT_COUNT = 16;
	/**
	 * The entry at grid row r, column c is m(4r + c). transformPoint computes x' = m0*x + m4*y +
	 * m8*z + m12, so column 0 feeds the x output and row 3 (m12..m14) is the translation.
	 */
	public float m0, m1, m2, m3, m4, m5, m6, m7, m8, m9, m10, m11, m12, m13, m14, m15;
	// stored encoded: the live count is poolCount * 174787581
	static int poolCount;
	/**
	 * Free-list of recycled matrices. Every obtain and recycle method synchronizes on the array
	 * object held here, so replacing this field after class init would let threads lock different
	 * objects.
	 */
	static Mat4[] pool;
	/**
	 * Pool cap. The recycle methods compare the decoded count against this value times -574662727,
	 * and a matrix offered at or above that bound is not stored.
	 */
	static int maxPoolSize;
	/**
	 * Identity matrix built once during class init by the no-argument constructor.
	 */
	public static final Mat4 IDENTITY;
	/**
	 * Same threshold that toDebugString applies: its literal 9.999999747378752E-5 is this float
	 * widened to double.
	 */
	static final float EPSILON = 1.0E-4f;
	/**
	 * Read by hashElements, elementsHash, hashOfMatrix and a loop in readFrom. No method here
	 * writes it or copies m0..m15 into it, so it does not follow the fields. Arrays.hashCode
	 * treats a null array as 0.
	 */
	public float[] elements;

	static {
		// The empty array is replaced two lines down, so the lock object shared by all pool
		// methods is the 16-slot array.
		Mat4.pool = new Mat4[0];
		maxPoolSize = -178788208;
		Mat4.pool = new Mat4[16];
		// The pool starts empty, so the first obtain calls build new matrices until something is
		// recycled.
		Mat4.poolCount = 0;
		// Created after the pool fields, so class init finishes with the pool ready and the
		// constant in place.
		IDENTITY = new Mat4();
	}

	/**
	 * Sets the four diagonal entries to 1. Java zeroes the other twelve, so a new Mat4 is the
	 * identity.
	 */
	public Mat4() {
		this.m0 = 1.0F;
		this.m5 = 1.0F;
		this.m10 = 1.0F;
		this.m15 = 1.0F;
	}

	/**
	 * Copies all sixteen entries through copyFrom and copyInto. A null argument throws
	 * NullPointerException on the first field read.
	 */
	public Mat4(final Mat4 matrix) {
		this.copyFrom(matrix);
	}

	/**
	 * Writes identity values into all sixteen entries via setIdentityStatic, so translation and
	 * the w column are reset as well.
	 */
	public void setIdentity()
	{
		setIdentityStatic(this, -545526806);
	}

	/**
	 * Every entry becomes 0, m15 included. projectPoint on the result then divides by a zero w and
	 * returns NaN coordinates rather than throwing.
	 */
	public void setZero()
	{
		this.m0 = 0.0F; this.m1 = 0.0F; this.m2 = 0.0F; this.m3 = 0.0F;
		this.m4 = 0.0F; this.m5 = 0.0F; this.m6 = 0.0F; this.m7 = 0.0F;
		this.m8 = 0.0F; this.m9 = 0.0F; this.m10 = 0.0F; this.m11 = 0.0F;
		this.m12 = 0.0F; this.m13 = 0.0F; this.m14 = 0.0F; this.m15 = 0.0F;
	}

	/**
	 * Fills the matrix from buf in one of two layouts chosen by legacyEuler. The first is six
	 * 16-bit values, three angles and then three offsets, composed into a rotation plus
	 * translation. The second is sixteen floats stored straight into m0..m15. A RuntimeException
	 * on the legacy path is passed to ClientScript.wrapException and the result is thrown.
	 */
	void readFrom(final ByteBuffer2 buf, final boolean legacyEuler, final byte n) {
		if (legacyEuler) {
			boolean useRotation = legacyEuler;
			final ByteBuffer2 source = buf;
			final Mat4 target = this;
			int guard = 1;
			try {
				if (useRotation) {
					if (guard != 1)
					{
						throw new IllegalStateException();
					}

					// Built step by step on a fresh Matrix: X rotation, then Y, then Z, then
					// translation. Reordering these calls changes the composed transform, because
					// rotations do not commute.
					Matrix transform = new Matrix();
					// Only the low 14 bits of each short count, at 0.0003834951969714103 radians
					// per step. A raw 4096 gives 4096 * 0.00038349 ≈ 1.5708, and 0x3fff = 16383
					// gives about 6.2828.
					transform.rotateX((float) ((float) (source.readShortE((byte)2) & 0x3fff) * 0.0003834951969714103), 1000483965);
					transform.rotateY((float) (0.0003834951969714103 * (float) (source.readShortE((byte)2) & 0x3fff)), -1267458522);
					Matrix.rotateZStatic(transform, (float) (0.0003834951969714103 * (float) (source.readShortE((byte)2) & 0x3fff)), -320433657);
					// Java evaluates arguments left to right, so the fourth, fifth and sixth
					// shorts in the stream become the first, second and third offsets.
					transform.translateBytes(source.readShortE((byte)2), source.readShortE((byte)2), source.readShortE((byte)2), (byte)1);
					// The Matrix's first three columns land in m0..m2, m4..m6 and m8..m10, its
					// translation in m12..m14, with m3, m7, m11 set to 0 and m15 to 1.
					target.setFromTransform(transform, 433467514);
				} else {
					for (int i = 0; i < 16; ++i) {
						if (guard != 1)
						{
							throw new IllegalStateException();
						}

						target.elements[i] = source.readFloatAlt((byte)0);
					}
				}
			} catch (RuntimeException e) {
				throw ClientScript.wrapException(e, "ro.au(" + ')');
			}
		} else {
			// Float layout: sixteen readFloat calls in field order. Each field is written as soon
			// as it is read, so a failure part way leaves the earlier fields new and the later
			// ones old.
			this.m0 = buf.readFloat();
			this.m1 = buf.readFloat();
			this.m2 = buf.readFloat();
			this.m3 = buf.readFloat();
			this.m4 = buf.readFloat();
			this.m5 = buf.readFloat();
			this.m6 = buf.readFloat();
			this.m7 = buf.readFloat();
			this.m8 = buf.readFloat();
			this.m9 = buf.readFloat();
			this.m10 = buf.readFloat();
			this.m11 = buf.readFloat();
			this.m12 = buf.readFloat();
			this.m13 = buf.readFloat();
			this.m14 = buf.readFloat();
			this.m15 = buf.readFloat();
		}

	}

	/**
	 * Extracts three angles from the upper-left 3x3 block. angles[1] = -asin(m2), and angles[0]
	 * and angles[2] come from atan2 on entries divided by cos(angles[1]). On the path with |m2| <
	 * 0.999, any n other than 266308618 throws IllegalStateException, which the catch wraps;
	 * toDebugString passes that value.
	 */
	float[] getEulerAngles(final int n) {
		try {
			final float[] angles = new float[3];
			// The ±0.999 bounds keep cos(angles[1]) away from zero. Outside them the divisions
			// below would blow up, so the fallback formula is used instead.
			if (this.m2 < 0.999) {
				if (n != 266308618)
				{
					throw new IllegalStateException();
				}

				if (this.m2 > -0.999) {
					if (n != 266308618)
					{
						throw new IllegalStateException();
					}

					// For the identity, m2 = 0 gives angles[1] = 0 and cos = 1, then angles[0] =
					// atan2(0, 1) = 0 and angles[2] = atan2(0, 1) = 0.
					angles[1] = (float) -Math.asin(this.m2);
					final double cos = Math.cos(angles[1]);
					angles[0] = (float) Math.atan2(this.m6 / cos, this.m10 / cos);
					angles[2] = (float) Math.atan2(this.m1 / cos, this.m0 / cos);
					return angles;
				}
			}

			// Near-degenerate case |m2| ≥ 0.999. angles[0] is pinned to 0, atan2(m2, 0) gives π/2
			// for positive m2 and -π/2 for negative, and angles[2] takes the remaining turn from
			// m9 and m5.
			angles[0] = 0.0F;
			angles[1] = (float) Math.atan2(this.m2, 0.0);
			angles[2] = (float) Math.atan2(-this.m9, this.m5);
			return angles;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ro.ad(" + ')');
		}
	}

	/**
	 * Replaces matrix with the grid product matrix × matrix2, where r(4i + j) = sum over k of
	 * matrix(4i + k) * matrix2(4k + j). For row-vector points this applies matrix first and
	 * matrix2 second. Example: matrix scales by 2 (m0 = m5 = m10 = 2) and matrix2 moves x by 5
	 * (m12 = 5). Then r0 = 2 and r12 = 5, so x = 1 maps to 2 * 1 + 5 = 7.
	 */
	public static void multiply(Mat4 matrix, final Mat4 matrix2) {
		if (matrix == null) {
			matrix.copyFrom2(matrix);
		}

		// All sixteen results go into locals before any field is written, so passing one object as
		// both arguments squares it correctly. Writing fields as they are computed would feed new
		// values into later sums.
		final float r0 = matrix.m3 * matrix2.m12 + (matrix.m2 * matrix2.m8 + (matrix.m1 * matrix2.m4 + matrix2.m0 * matrix.m0));
		final float r1 = matrix.m2 * matrix2.m9 + (matrix.m0 * matrix2.m1 + matrix2.m5 * matrix.m1) + matrix.m3 * matrix2.m13;
		final float r2 = matrix.m2 * matrix2.m10 + (matrix.m0 * matrix2.m2 + matrix.m1 * matrix2.m6) + matrix.m3 * matrix2.m14;
		final float r3 = matrix2.m15 * matrix.m3 + (matrix2.m3 * matrix.m0 + matrix2.m7 * matrix.m1 + matrix.m2 * matrix2.m11);
		final float r4 = matrix.m7 * matrix2.m12 + (matrix.m6 * matrix2.m8 + (matrix2.m4 * matrix.m5 + matrix.m4 * matrix2.m0));
		final float r5 = matrix2.m9 * matrix.m6 + (matrix2.m1 * matrix.m4 + matrix.m5 * matrix2.m5) + matrix2.m13 * matrix.m7;
		final float r6 = matrix2.m14 * matrix.m7 + (matrix.m6 * matrix2.m10 + (matrix2.m6 * matrix.m5 + matrix2.m2 * matrix.m4));
		final float r7 = matrix.m4 * matrix2.m3 + matrix2.m7 * matrix.m5 + matrix2.m11 * matrix.m6 + matrix2.m15 * matrix.m7;
		final float r8 = matrix2.m12 * matrix.m11 + (matrix.m10 * matrix2.m8 + (matrix.m9 * matrix2.m4 + matrix2.m0 * matrix.m8));
		final float r9 = matrix2.m13 * matrix.m11 + (matrix2.m9 * matrix.m10 + (matrix.m9 * matrix2.m5 + matrix.m8 * matrix2.m1));
		final float r10 = matrix.m8 * matrix2.m2 + matrix2.m6 * matrix.m9 + matrix2.m10 * matrix.m10 + matrix2.m14 * matrix.m11;
		final float r11 = matrix2.m7 * matrix.m9 + matrix2.m3 * matrix.m8 + matrix2.m11 * matrix.m10 + matrix.m11 * matrix2.m15;
		final float r12 = matrix.m13 * matrix2.m4 + matrix.m12 * matrix2.m0 + matrix.m14 * matrix2.m8 + matrix2.m12 * matrix.m15;
		final float r13 = matrix2.m13 * matrix.m15 + (matrix2.m9 * matrix.m14 + (matrix2.m1 * matrix.m12 + matrix2.m5 * matrix.m13));
		final float r14 = matrix2.m10 * matrix.m14 + (matrix.m13 * matrix2.m6 + matrix.m12 * matrix2.m2) + matrix2.m14 * matrix.m15;
		final float r15 = matrix2.m11 * matrix.m14 + (matrix2.m7 * matrix.m13 + matrix.m12 * matrix2.m3) + matrix.m15 * matrix2.m15;
		matrix.m0 = r0;
		matrix.m1 = r1;
		matrix.m2 = r2;
		matrix.m3 = r3;
		matrix.m4 = r4;
		matrix.m5 = r5;
		matrix.m6 = r6;
		matrix.m7 = r7;
		matrix.m8 = r8;
		matrix.m9 = r9;
		matrix.m10 = r10;
		matrix.m11 = r11;
		matrix.m12 = r12;
		matrix.m13 = r13;
		matrix.m14 = r14;
		matrix.m15 = r15;
	}

	/**
	 * Uniform scale through setScale, which resets to identity first, so any rotation or
	 * translation is discarded.
	 */
	public void scaleUniform(final float scale, final byte b) {
		try {
			this.setScale(scale, scale, scale, -2039274087);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ro.aa(" + ')');
		}
	}

	/**
	 * Hashes the elements array, not m0..m15: the result is 31 + Arrays.hashCode(elements). A null
	 * array gives 31, and two matrices with equal fields can still hash differently.
	 */
	public static int hashElements(final Mat4 matrix) {
		if (matrix == null) {
			matrix.recycleSelf();
		}

		final int n = 31;
		int n2 = 1;
		n2 = 31 * n2 + Arrays.hashCode(matrix.elements);
		return n2;
	}

	/**
	 * Returns an identity matrix: a new Mat4 when the decoded count is 0, otherwise a pooled
	 * instance reset with setIdentityStatic. The emptiness check, the count change and the reset
	 * all run under the pool lock.
	 */
	public static Mat4 obtain() {
		synchronized (Mat4.pool) {
			if (Mat4.poolCount * 174787581 == 0) {
				return new Mat4();
			} else {
				// poolCount is adjusted first, then the entry at the new decoded count is reset
				// and returned.
				setIdentityStatic(Mat4.pool[(Mat4.poolCount -= -64509611) * 174787581], 1814032468);
				return Mat4.pool[174787581 * Mat4.poolCount];
			}
		}
	}

	/**
	 * Third output coordinate of an affine transform, m2*x + m6*y + m10*z + m14. It ignores m3,
	 * m7, m11 and m15, so there is no perspective divide.
	 */
	public float transformZ(final float x, final float y, final float z) {
		return z * this.m10 + (this.m2 * x + this.m6 * y) + this.m14;
	}

	/**
	 * Same product as multiply with this as the left factor: this becomes this × matrix, applying
	 * this first and matrix second to row-vector points. All locals are computed before any field
	 * changes, and failures are wrapped.
	 */
	public void multiplyInPlace(final Mat4 matrix, final int n) {
		try {
			final float r0 = this.m3 * matrix.m12 + (this.m2 * matrix.m8 + (this.m1 * matrix.m4 + matrix.m0 * this.m0));
			final float r1 = this.m2 * matrix.m9 + (this.m0 * matrix.m1 + matrix.m5 * this.m1) + this.m3 * matrix.m13;
			final float r2 = this.m2 * matrix.m10 + (this.m0 * matrix.m2 + this.m1 * matrix.m6) + this.m3 * matrix.m14;
			final float r3 = matrix.m15 * this.m3 + (matrix.m3 * this.m0 + matrix.m7 * this.m1 + this.m2 * matrix.m11);
			final float r4 = this.m7 * matrix.m12 + (this.m6 * matrix.m8 + (matrix.m4 * this.m5 + this.m4 * matrix.m0));
			final float r5 = matrix.m9 * this.m6 + (matrix.m1 * this.m4 + this.m5 * matrix.m5) + matrix.m13 * this.m7;
			final float r6 = matrix.m14 * this.m7 + (this.m6 * matrix.m10 + (matrix.m6 * this.m5 + matrix.m2 * this.m4));
			final float r7 = this.m4 * matrix.m3 + matrix.m7 * this.m5 + matrix.m11 * this.m6 + matrix.m15 * this.m7;
			final float r8 = matrix.m12 * this.m11 + (this.m10 * matrix.m8 + (this.m9 * matrix.m4 + matrix.m0 * this.m8));
			final float r9 = matrix.m13 * this.m11 + (matrix.m9 * this.m10 + (this.m9 * matrix.m5 + this.m8 * matrix.m1));
			final float r10 = this.m8 * matrix.m2 + matrix.m6 * this.m9 + matrix.m10 * this.m10 + matrix.m14 * this.m11;
			final float r11 = matrix.m7 * this.m9 + matrix.m3 * this.m8 + matrix.m11 * this.m10 + this.m11 * matrix.m15;
			final float r12 = this.m13 * matrix.m4 + this.m12 * matrix.m0 + this.m14 * matrix.m8 + matrix.m12 * this.m15;
			final float r13 = matrix.m13 * this.m15 + (matrix.m9 * this.m14 + (matrix.m1 * this.m12 + matrix.m5 * this.m13));
			final float r14 = matrix.m10 * this.m14 + (this.m13 * matrix.m6 + this.m12 * matrix.m2) + matrix.m14 * this.m15;
			final float r15 = matrix.m11 * this.m14 + (matrix.m7 * this.m13 + this.m12 * matrix.m3) + this.m15 * matrix.m15;
			this.m0 = r0;
			this.m1 = r1;
			this.m2 = r2;
			this.m3 = r3;
			this.m4 = r4;
			this.m5 = r5;
			this.m6 = r6;
			this.m7 = r7;
			this.m8 = r8;
			this.m9 = r9;
			this.m10 = r10;
			this.m11 = r11;
			this.m12 = r12;
			this.m13 = r13;
			this.m14 = r14;
			this.m15 = r15;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ro.ax(" + ')');
		}
	}

	/**
	 * Same angle extraction and 0.999 fallback as getEulerAngles, without the tag check or
	 * exception wrapping.
	 */
	float[] computeEulerAngles() {
		final float[] elements = new float[3];
		if (this.m2 < 0.999 && this.m2 > -0.999) {
			elements[1] = (float) -Math.asin(this.m2);
			final double cos = Math.cos(elements[1]);
			elements[0] = (float) Math.atan2(this.m6 / cos, this.m10 / cos);
			elements[2] = (float) Math.atan2(this.m1 / cos, this.m0 / cos);
		} else {
			elements[0] = 0.0F;
			elements[1] = (float) Math.atan2(this.m2, 0.0);
			elements[2] = (float) Math.atan2(-this.m9, this.m5);
		}

		return elements;
	}

	/**
	 * Copies a Matrix so that its column j fills m(4j)..m(4j+2); for example m1 = matrix.m10 and
	 * m4 = matrix.m01. Its fourth column m03, m13, m23 becomes the translation m12..m14, while m3,
	 * m7, m11 are forced to 0 and m15 to 1.
	 */
	public void setFromTransform(final Matrix matrix, final int n) {
		try {
			this.m0 = matrix.m00;
			this.m1 = matrix.m10;
			this.m2 = matrix.m20;
			this.m3 = 0.0F;
			this.m4 = matrix.m01;
			this.m5 = matrix.m11;
			this.m6 = matrix.m21;
			this.m7 = 0.0F;
			this.m8 = matrix.m02;
			this.m9 = matrix.m12;
			this.m10 = matrix.m22;
			this.m11 = 0.0F;
			this.m12 = matrix.m03;
			this.m13 = matrix.m13;
			this.m14 = matrix.m23;
			this.m15 = 1.0F;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ro.aj(" + ')');
		}
	}

	/**
	 * Full 4x4 determinant as 24 signed products of four entries each. For the identity only
	 * m0*m5*m10*m15 survives, giving 1. For setScale(2, 3, 4) it gives 2 * 3 * 4 * 1 = 24.
	 */
	float determinant(final byte n) {
		try {
			return m3 * m6 * m9 * m12 + (m4 * m2 * m9 * m15 + (m1 * m6 * m8 * m15 + (m15 * (m10 * (m0 * m5))
					- m11 * (m0 * m5) * m14 - m15 * (m9 * (m0 * m6)) + m6 * m0 * m11 * m13 + m14 * (m9 * (m0 * m7))
					- m10 * (m0 * m7) * m13 - m10 * (m4 * m1) * m15 + m14 * (m1 * m4 * m11)) - m11 * (m6 * m1) * m12
					- m8 * (m7 * m1) * m14 + m10 * (m1 * m7) * m12) - m13 * (m2 * m4 * m11) - m15 * (m8 * (m5 * m2))
					+ m12 * (m5 * m2 * m11) + m13 * (m7 * m2 * m8) - m12 * (m2 * m7 * m9) - m9 * (m4 * m3) * m14
					+ m3 * m4 * m10 * m13 + m8 * (m3 * m5) * m14 - m12 * (m5 * m3 * m10) - m13 * (m6 * m3 * m8));
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ro.av(" + ')');
		}
	}

	/**
	 * Resets to identity and then writes the three axis scales, so m15 stays 1 and the translation
	 * is zeroed.
	 */
	public void setScale(final float m0, final float m5, final float m10, final int n) {
		try {
			setIdentityStatic(this, 665592694);
			this.m0 = m0;
			this.m5 = m5;
			this.m10 = m10;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ro.as(" + ')');
		}
	}

	/**
	 * Writes a pure diagonal with all four diagonal entries given, unlike setScale, which keeps
	 * m15 = 1. For example, (1, 1, 1, 0) makes w zero for every point.
	 */
	public void setDiagonal(final float m0, final float m5, final float m10, final float m15, final int n) {
		try {
			this.m0 = m0;
			this.m1 = 0.0F;
			this.m2 = 0.0F;
			this.m3 = 0.0F;
			this.m4 = 0.0F;
			this.m5 = m5;
			this.m6 = 0.0F;
			this.m7 = 0.0F;
			this.m8 = 0.0F;
			this.m9 = 0.0F;
			this.m10 = m10;
			this.m11 = 0.0F;
			this.m12 = 0.0F;
			this.m13 = 0.0F;
			this.m14 = 0.0F;
			this.m15 = m15;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ro.ag(" + ')');
		}
	}

	/**
	 * Second angle convention: angles[0] = -asin(m6), angles[1] from m2 and m10, angles[2] from m4
	 * and m5. When |cos(angles[0])| ≤ 0.005, which means |m6| above about 0.9999875, the other two
	 * angles cannot be separated. In that case angles[2] is fixed at 0 and angles[1] takes the
	 * whole turn from m1 and m0, with its sign set by m6.
	 */
	public float[] getRotationAngles(final int n) {
		try {
			final float[] angles = new float[3];
			angles[0] = (float) -Math.asin(this.m6);
			if (Math.abs(Math.cos(angles[0])) > 0.005) {
				angles[1] = (float) Math.atan2(this.m2, this.m10);
				angles[2] = (float) Math.atan2(this.m4, this.m5);
			} else {
				if (this.m6 < 0.0F) {
					// On this branch, n at or above 1185044477 throws IllegalStateException, which
					// is wrapped. toDebugString and toDebugString2 both pass smaller values.
					if (n >= 1185044477) {
						throw new IllegalStateException();
					}

					angles[1] = (float) Math.atan2(this.m1, this.m0);
				} else {
					angles[1] = (float) -Math.atan2(this.m1, this.m0);
				}

				angles[2] = 0.0F;
			}

			return angles;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ro.ah(" + ')');
		}
	}

	/**
	 * Writes identity values into every entry, as setIdentityStatic does, but without exception
	 * wrapping.
	 */
	void resetToIdentity() {
		this.m0 = 1.0F; this.m1 = 0.0F; this.m2 = 0.0F; this.m3 = 0.0F;
		this.m4 = 0.0F; this.m5 = 1.0F; this.m6 = 0.0F; this.m7 = 0.0F;
		this.m8 = 0.0F; this.m9 = 0.0F; this.m10 = 1.0F; this.m11 = 0.0F;
		this.m12 = 0.0F; this.m13 = 0.0F; this.m14 = 0.0F; this.m15 = 1.0F;
	}

	/**
	 * Returns what Vec3.length reports for the groups (m0, m1, m2), (m4, m5, m6) and (m8, m9,
	 * m10), one value per axis. After setScale(2, 3, 4), each group has a single nonzero entry: 2,
	 * 3 and 4.
	 */
	public static float[] getRowAngles(final Mat4 matrix, final int n) {
		if (matrix == null) {
			return matrix.getRowAnglesAlt(n);
		} else {
			try {
				final float[] lengths = new float[3];
				final Vec3 row0 = new Vec3(matrix.m0, matrix.m1, matrix.m2);
				final Vec3 row1 = new Vec3(matrix.m4, matrix.m5, matrix.m6);
				final Vec3 row2 = new Vec3(matrix.m8, matrix.m9, matrix.m10);
				lengths[0] = row0.length(345019215);
				lengths[1] = row1.length(345019215);
				lengths[2] = row2.length(345019215);
				return lengths;
			} catch (RuntimeException e) {
				throw ClientScript.wrapException(e, "ro.at(" + ')');
			}
		}
	}

	/**
	 * Looks up a group id in archive by name, after lowercasing the name.
	 */
	public static int indexOfName(final Archive archive, String s) {
		if (archive == null) {
			archive.getGroupId(s, (byte) 0);
		}
		// Lowercasing before the lookup makes names that differ only in case map to the same id.
		// String.toLowerCase() follows the default locale, and a null s throws
		// NullPointerException here.
		s = s.toLowerCase();
		return archive.getGroupId(s, (byte) 0);
	}

	/**
	 * Second output coordinate of an affine transform, m1*x + m5*y + m9*z + m13, with no
	 * perspective divide; failures are wrapped.
	 */
	public float transformY(final float x, final float y, final float z, final byte b) {
		try {
			return this.m9 * z + (y * this.m5 + x * this.m1) + this.m13;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ro.aw(" + ')');
		}
	}

	/**
	 * Same formula as transformZ, with failures wrapped.
	 */
	public float transformZByte(final float x, final float y, final float z, final byte b) {
		try {
			return z * this.m10 + (this.m2 * x + this.m6 * y) + this.m14;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ro.an(" + ')');
		}
	}

	/**
	 * Lists all sixteen fields by name in index order.
	 */
	@Override
	public String toString() {
		return "Mat4{m0=" + this.m0 + ", m1=" + this.m1 + ", m2=" + this.m2 + ", m3=" + this.m3 + ", m4=" + this.m4 + ", m5=" + this.m5 + ", m6=" + this.m6 + ", m7=" + this.m7 + ", m8=" + this.m8 + ", m9=" + this.m9 + ", m10=" + this.m10 + ", m11=" + this.m11 + ", m12=" + this.m12 + ", m13=" + this.m13 + ", m14=" + this.m14 + ", m15=" + this.m15 + '}';
	}

	/**
	 * Hashes m0..m15 as boxed Floats, matching equals. Float.hashCode and Float.compare both treat
	 * every NaN as one value and 0.0 and -0.0 as different values.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(this.m0, this.m1, this.m2, this.m3, this.m4, this.m5, this.m6, this.m7, this.m8, this.m9, this.m10, this.m11, this.m12, this.m13, this.m14, this.m15);
	}

	/**
	 * Writes only the rotation block m0..m2, m4..m6 and m8..m10 from a quaternion, leaving m3, m7,
	 * m11 and m12..m15 as they were. The diagonal uses sums such as ww + xx - yy - zz instead of 1
	 * - 2(yy + zz), so the quaternion is not normalized. For example, w = 2, x = y = z = 0 gives a
	 * scale of 4.
	 */
	public void setFromQuaternion(final Quaternion quaternion, final byte b) {
		try {
			final float ww = quaternion.w * quaternion.w;
			final float xw = quaternion.x * quaternion.w;
			final float yw = quaternion.y * quaternion.w;
			final float zw = quaternion.z * quaternion.w;
			final float xx = quaternion.x * quaternion.x;
			final float xy = quaternion.y * quaternion.x;
			final float xz = quaternion.x * quaternion.z;
			final float yy = quaternion.y * quaternion.y;
			final float yz = quaternion.y * quaternion.z;
			final float zz = quaternion.z * quaternion.z;
			// Worked case, 90° about z: w = z ≈ 0.7071 gives ww = zz = zw = 0.5. Then m0 = 0, m1 =
			// 1, m4 = -1 and m5 = 0, so the point (1, 0, 0) maps to (0, 1, 0).
			this.m0 = xx + ww - zz - yy;
			this.m1 = zw + xy + xy + zw;
			this.m2 = xz - yw - yw + xz;
			this.m4 = xy - zw - zw + xy;
			this.m5 = ww + yy - xx - zz;
			this.m6 = xw + (yz + (yz + xw));
			this.m8 = yw + (xz + yw + xz);
			this.m9 = yz + (yz - xw - xw);
			this.m10 = zz + ww - yy - xx;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ro.ak(" + ')');
		}
	}

	/**
	 * Instance form of hashElements: 31 + Arrays.hashCode(elements).
	 */
	public int elementsHash() {
		final int n = 31;
		int n2 = 1;
		n2 = 31 * n2 + Arrays.hashCode(this.elements);
		return n2;
	}

	/**
	 * Puts matrix back in the pool when the decoded count is below the cap; at or over the cap the
	 * matrix is not stored. The caller must stop using a recycled matrix, because a later obtain
	 * may hand out the same object reset to identity.
	 */
	public static void recycle(final Mat4 matrix) {
		if (matrix == null) {
			matrix.recycleSelf2();
			return;
		}
		synchronized (Mat4.pool) {
			if (174787581 * Mat4.poolCount < Mat4.maxPoolSize * -574662727)
			{
				// The count is adjusted before the store, and the slot written is the new decoded
				// count minus one.
				Mat4.pool[(Mat4.poolCount -= 64509611) * 174787581 - 1] = matrix;
			}
		}
	}

	/**
	 * Capped push of this instance, like recycle. When there is room, b must be 12 or
	 * IllegalStateException is thrown and wrapped; recycleSelf2 passes 12.
	 */
	public void recycleInstance(final byte b) {
		try {
			synchronized (Mat4.pool) {
				if (174787581 * Mat4.poolCount < Mat4.maxPoolSize * -574662727) {
					if (b != 12) {
						throw new IllegalStateException();
					}
					Mat4.pool[(Mat4.poolCount -= 64509611) * 174787581 - 1] = this;
				}
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ro.ay(" + ')');
		}
	}

	/**
	 * Transforms (x, y, z, 1) as a row vector and writes x', y', z' into out[0..2]. If out has a
	 * fourth slot, out[3] gets w = m3*x + m7*y + m11*z + m15, except when b is 8. An out array
	 * shorter than 3 throws ArrayIndexOutOfBoundsException, which is wrapped.
	 */
	public void transformPoint(final float x, final float y, final float z, final float[] out, final byte b) {
		try {
			out[0] = this.m12 + (this.m0 * x + this.m4 * y + this.m8 * z);
			out[1] = this.m13 + (this.m9 * z + (this.m1 * x + this.m5 * y));
			out[2] = this.m14 + (z * this.m10 + (x * this.m2 + this.m6 * y));
			if (out.length > 3) {
				if (b == 8) {
					return;
				}
				out[3] = this.m15 + (x * this.m3 + this.m7 * y + this.m11 * z);
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ro.az(" + ')');
		}
	}

	/**
	 * Builds a complete affine matrix. The rotation comes from t.rotation with the same products
	 * as setFromQuaternion, the translation from t.translation goes into m12..m14, and the w
	 * column is set to 0, 0, 0, 1. Unlike setFromQuaternion, every entry is written.
	 */
	public void setFromAffine(final ViewTransform t) {
		final float ww = t.rotation.w * t.rotation.w;
		final float xw = t.rotation.w * t.rotation.x;
		final float yw = t.rotation.y * t.rotation.w;
		final float zw = t.rotation.z * t.rotation.w;
		final float xx = t.rotation.x * t.rotation.x;
		final float xy = t.rotation.x * t.rotation.y;
		final float xz = t.rotation.x * t.rotation.z;
		final float yy = t.rotation.y * t.rotation.y;
		final float yz = t.rotation.y * t.rotation.z;
		final float zz = t.rotation.z * t.rotation.z;
		this.m0 = ww + xx - zz - yy;
		this.m1 = zw + xy + xy + zw;
		this.m2 = xz - yw - yw + xz;
		this.m4 = xy - zw - zw + xy;
		this.m5 = ww + yy - xx - zz;
		this.m6 = xw + (yz + xw + yz);
		this.m8 = xz + (xz + yw) + yw;
		this.m9 = yz - xw - xw + yz;
		this.m10 = ww + zz - yy - xx;
		this.m11 = 0.0F;
		this.m7 = 0.0F;
		this.m3 = 0.0F;
		this.m12 = t.translation.x;
		this.m13 = t.translation.y;
		this.m14 = t.translation.z;
		this.m15 = 1.0F;
	}

	/**
	 * Copies all sixteen entries from mat4 via copyInto.
	 */
	public void copyFrom(final Mat4 mat4) {
		copyInto(this, mat4, 1887554219);
	}

	/**
	 * Renders four tab-separated rows m0..m3, m4..m7, m8..m11 and m12..m15, one per line. Any
	 * value with magnitude below 1.0E-4f prints as 0.0, so 0.00005 and -0.0 both appear as 0.0.
	 */
	public String toDebugString() {
		final StringBuilder sb = new StringBuilder();
		float value = 0.0F;
		this.getRotationAngles(286995319);
		this.getEulerAngles(266308618);
		final float[] elements = new float[16];
		this.getElements(elements);
		for (int row = 0; row < 4; ++row) {
			for (int col = 0; col < 4; ++col) {
				if (col > 0) {
					sb.append("\t");
				}
				value = elements[row * 4 + col];
				// sqrt(value * value) is |value|, so the test is symmetric in sign.
				if (Math.sqrt(value * value) < 9.999999747378752E-5) {
					value = 0.0F;
				}
				sb.append(value);
			}
			sb.append("\n");
		}
		return sb.toString();
	}

	/**
	 * Copies every entry of source into target. A null source throws NullPointerException on the
	 * first read, and passing the same object twice leaves it unchanged.
	 */
	public static void copyInto(final Mat4 target, final Mat4 source, final int n) {
		if (target == null) {
			target.copyPartial(target, n);
		} else {
			target.m0 = source.m0;
			target.m1 = source.m1;
			target.m2 = source.m2;
			target.m3 = source.m3;
			target.m4 = source.m4;
			target.m5 = source.m5;
			target.m6 = source.m6;
			target.m7 = source.m7;
			target.m8 = source.m8;
			target.m9 = source.m9;
			target.m10 = source.m10;
			target.m11 = source.m11;
			target.m12 = source.m12;
			target.m13 = source.m13;
			target.m14 = source.m14;
			target.m15 = source.m15;
		}
	}

	/**
	 * Same pooled-or-new identity matrix as obtain.
	 */
	public static Mat4 obtainPooled() {
		synchronized (Mat4.pool) {
			if (Mat4.poolCount * 174787581 == 0) {
				return new Mat4();
			} else {
				setIdentityStatic(Mat4.pool[(Mat4.poolCount -= -64509611) * 174787581], -1759364401);
				return Mat4.pool[174787581 * Mat4.poolCount];
			}
		}
	}

	/**
	 * Static form of hashElements; the result depends only on v.elements.
	 */
	public static int hashOfMatrix(Mat4 v) {
		if (v == null) {
			v.setIdentity();
		}
		int n = 31;
		int n2 = 1;
		n2 = 31 * n2 + Arrays.hashCode(v.elements);
		return n2;
	}

	/**
	 * Same angle extraction as computeEulerAngles for a matrix passed as an argument;
	 * cos(angles[1]) is recomputed for each division.
	 */
	public static float[] getEulerAnglesOf(Mat4 v) {
		if (v == null) {
			v.toString();
		}
		final float[] angles = new float[3];
		if (v.m2 < 0.999 && v.m2 > -0.999) {
			angles[1] = (float) (-Math.asin(v.m2));
			angles[0] = (float) Math.atan2(v.m6 / Math.cos(angles[1]), v.m10 / Math.cos(angles[1]));
			angles[2] = (float) Math.atan2(v.m1 / Math.cos(angles[1]), v.m0 / Math.cos(angles[1]));
		} else {
			angles[0] = 0.0f;
			angles[1] = (float) Math.atan2(v.m2, 0.0);
			angles[2] = (float) Math.atan2(-v.m9, v.m5);
		}
		return angles;
	}

	/**
	 * Same formula as transformY, without wrapping.
	 */
	public float transformYAlt(final float x, final float y, final float z) {
		return this.m9 * z + (y * this.m5 + x * this.m1) + this.m13;
	}

	/**
	 * Same pooled-or-new identity matrix as obtain.
	 */
	public static Mat4 obtainFromPool() {
		synchronized (Mat4.pool) {
			if (Mat4.poolCount * 174787581 == 0) {
				return new Mat4();
			} else {
				setIdentityStatic(Mat4.pool[(Mat4.poolCount -= -64509611) * 174787581], -1511380065);
				return Mat4.pool[174787581 * Mat4.poolCount];
			}
		}
	}

	/**
	 * Projects (x, y, z, 1) through matrix, divides by w = m3*x + m7*y + m11*z + m15, and returns
	 * the result from Vec3.acquireXyz. For an affine matrix w = 1, so the result equals
	 * transformPoint. When w is 0, the float division gives infinite or NaN coordinates rather
	 * than an exception.
	 */
	public static Vec3 projectToVector(final Mat4 matrix, final float x, final float y, final float z) {
		if (matrix == null) {
			matrix.projectPoint2(x, x, x);
		}

		// The reciprocal is taken once and multiplied into all three coordinates.
		final float w = 1.0F / (matrix.m15 + (matrix.m11 * z + (matrix.m7 * y + matrix.m3 * x)));
		return Vec3.acquireXyz((z * matrix.m8 + (matrix.m4 * y + x * matrix.m0) + matrix.m12) * w,
				(matrix.m13 + (matrix.m1 * x + y * matrix.m5 + matrix.m9 * z)) * w,
				(matrix.m14 + (matrix.m10 * z + (y * matrix.m6 + matrix.m2 * x))) * w);
	}

	/**
	 * Adds all sixteen fields, as add does.
	 */
	public void addElements(final Mat4 matrix) {
		this.add(matrix, -2094944397);
	}

	public void returnToPool() {
		// Same capped push as recycleSelf.
		synchronized (Mat4.pool) {
			if (174787581 * Mat4.poolCount < Mat4.maxPoolSize * -574662727) {
				Mat4.pool[(Mat4.poolCount -= 64509611) * 174787581 - 1] = this;
			}
		}
	}

	/**
	 * Delegates to transformPoint with b = 104, so a fourth out slot always receives w.
	 */
	public void transformPointInto(final float x, final float y, final float z, final float[] out) {
		this.transformPoint(x, y, z, out, (byte)104);
	}

	/**
	 * Same projection as projectToVector.
	 */
	public static Vec3 projectPointStatic(final Mat4 matrix, final float x, final float y, final float z) {
		final float w = 1.0F / (matrix.m15 + (matrix.m11 * z + (matrix.m7 * y + matrix.m3 * x)));
		return Vec3.acquireXyz((z * matrix.m8 + (matrix.m4 * y + x * matrix.m0) + matrix.m12) * w,
				(matrix.m13 + (matrix.m1 * x + y * matrix.m5 + matrix.m9 * z)) * w,
				(matrix.m14 + (matrix.m10 * z + (y * matrix.m6 + matrix.m2 * x))) * w);
	}

	/**
	 * Capped push of this instance onto the pool, the same steps as recycle.
	 */
	public void recycleSelf() {
		synchronized (Mat4.pool) {
			if (174787581 * Mat4.poolCount < Mat4.maxPoolSize * -574662727)
			{
				Mat4.pool[(Mat4.poolCount -= 64509611) * 174787581 - 1] = this;
			}
		}
	}

	/**
	 * Same writes as setDiagonal, without wrapping.
	 */
	public void setDiagonalCopy(final float m0, final float m5, final float m10, final float m15) {
		this.m0 = m0;
		this.m1 = 0.0F;
		this.m2 = 0.0F;
		this.m3 = 0.0F;
		this.m4 = 0.0F;
		this.m5 = m5;
		this.m6 = 0.0F;
		this.m7 = 0.0F;
		this.m8 = 0.0F;
		this.m9 = 0.0F;
		this.m10 = m10;
		this.m11 = 0.0F;
		this.m12 = 0.0F;
		this.m13 = 0.0F;
		this.m14 = 0.0F;
		this.m15 = m15;
	}

	/**
	 * Builds the legacy layout inline, in the same read order as readFrom, and delegates the float
	 * layout to readFrom.
	 */
	void readFromStream(final ByteBuffer2 buf, final boolean legacyEuler) {
		if (legacyEuler) {
			final Matrix transform = new Matrix();
			transform.rotateX((float) ((float) (buf.readShortE((byte)2) & 0x3fff) * 0.0003834951969714103), 1004359322);
			transform.rotateY((float) (0.0003834951969714103 * (float) (buf.readShortE((byte)2) & 0x3fff)), -721996728);
			Matrix.rotateZStatic(transform, (float) (0.0003834951969714103 * (float) (buf.readShortE((byte)2) & 0x3fff)), -690307375);
			transform.translateBytes(buf.readShortE((byte)2), buf.readShortE((byte)2), buf.readShortE((byte)2), (byte)1);
			this.setFromTransform(transform, 433467514);
		} else {
			this.readFrom(buf, false, (byte)1);
		}
	}

	/**
	 * Delegates to setDiagonal.
	 */
	public void setDiagonal4(final float m0, final float m5, final float m10, final float m15) {
		this.setDiagonal(m0, m5, m10, m15, -1002686599);
	}

	/**
	 * Entry-wise sum this += mat4. Passing this as mat4 doubles every entry.
	 */
	public void add(final Mat4 mat4, final int n) {
		this.m0 += mat4.m0;
		this.m1 += mat4.m1;
		this.m2 += mat4.m2;
		this.m3 += mat4.m3;
		this.m4 += mat4.m4;
		this.m5 += mat4.m5;
		this.m6 += mat4.m6;
		this.m7 += mat4.m7;
		this.m8 += mat4.m8;
		this.m9 += mat4.m9;
		this.m10 += mat4.m10;
		this.m11 += mat4.m11;
		this.m12 += mat4.m12;
		this.m13 += mat4.m13;
		this.m14 += mat4.m14;
		this.m15 += mat4.m15;
	}

	/**
	 * Same product as multiplyInPlace: this becomes this × matrix, with all results in locals
	 * before any field changes.
	 */
	public void multiplyBy(final Mat4 matrix) {
		final float r0 = this.m3 * matrix.m12 + (this.m2 * matrix.m8 + (this.m1 * matrix.m4 + matrix.m0 * this.m0));
		final float r1 = this.m2 * matrix.m9 + (this.m0 * matrix.m1 + matrix.m5 * this.m1) + this.m3 * matrix.m13;
		final float r2 = this.m2 * matrix.m10 + (this.m0 * matrix.m2 + this.m1 * matrix.m6) + this.m3 * matrix.m14;
		final float r3 = matrix.m15 * this.m3 + (matrix.m3 * this.m0 + matrix.m7 * this.m1 + this.m2 * matrix.m11);
		final float r4 = this.m7 * matrix.m12 + (this.m6 * matrix.m8 + (matrix.m4 * this.m5 + this.m4 * matrix.m0));
		final float r5 = matrix.m9 * this.m6 + (matrix.m1 * this.m4 + this.m5 * matrix.m5) + matrix.m13 * this.m7;
		final float r6 = matrix.m14 * this.m7 + (this.m6 * matrix.m10 + (matrix.m6 * this.m5 + matrix.m2 * this.m4));
		final float r7 = this.m4 * matrix.m3 + matrix.m7 * this.m5 + matrix.m11 * this.m6 + matrix.m15 * this.m7;
		final float r8 = matrix.m12 * this.m11 + (this.m10 * matrix.m8 + (this.m9 * matrix.m4 + matrix.m0 * this.m8));
		final float r9 = matrix.m13 * this.m11 + (matrix.m9 * this.m10 + (this.m9 * matrix.m5 + this.m8 * matrix.m1));
		final float r10 = this.m8 * matrix.m2 + matrix.m6 * this.m9 + matrix.m10 * this.m10 + matrix.m14 * this.m11;
		final float r11 = matrix.m7 * this.m9 + matrix.m3 * this.m8 + matrix.m11 * this.m10 + this.m11 * matrix.m15;
		final float r12 = this.m13 * matrix.m4 + this.m12 * matrix.m0 + this.m14 * matrix.m8 + matrix.m12 * this.m15;
		final float r13 = matrix.m13 * this.m15 + (matrix.m9 * this.m14 + (matrix.m1 * this.m12 + matrix.m5 * this.m13));
		final float r14 = matrix.m10 * this.m14 + (this.m13 * matrix.m6 + this.m12 * matrix.m2) + matrix.m14 * this.m15;
		final float r15 = matrix.m11 * this.m14 + (matrix.m7 * this.m13 + this.m12 * matrix.m3) + this.m15 * matrix.m15;
		this.m0 = r0;
		this.m1 = r1;
		this.m2 = r2;
		this.m3 = r3;
		this.m4 = r4;
		this.m5 = r5;
		this.m6 = r6;
		this.m7 = r7;
		this.m8 = r8;
		this.m9 = r9;
		this.m10 = r10;
		this.m11 = r11;
		this.m12 = r12;
		this.m13 = r13;
		this.m14 = r14;
		this.m15 = r15;
	}

	/**
	 * Same as setScale: identity reset, then the three axis scales.
	 */
	public void setScaleVec(final float m0, final float m5, final float m10) {
		setIdentityStatic(this, 2015136208);
		this.m0 = m0;
		this.m5 = m5;
		this.m10 = m10;
	}

	/**
	 * Same angle extraction as getRotationAngles without the tag check. Both degenerate branches
	 * set elements[2] = 0.
	 */
	public float[] decomposeAngles() {
		final float[] elements = new float[3];
		elements[0] = (float) (-Math.asin(this.m6));
		if (Math.abs(Math.cos(elements[0])) > 0.005) {
			elements[1] = (float) Math.atan2(this.m2, this.m10);
			elements[2] = (float) Math.atan2(this.m4, this.m5);
		} else if (this.m6 < 0.0F) {
			elements[1] = (float) Math.atan2(this.m1, this.m0);
			elements[2] = 0.0F;
		} else {
			elements[1] = (float) -Math.atan2(this.m1, this.m0);
			elements[2] = 0.0F;
		}

		return elements;
	}

	/**
	 * Delegates to transformY.
	 */
	public float transformYVec(final float x, final float y, final float z) {
		return this.transformY(x, y, z, (byte)6);
	}

	/**
	 * Pops from the pool under the lock. index is the decoded count minus one, the count is
	 * written back from that index before the slot is read, and the instance is then reset with
	 * setIdentity.
	 */
	public static Mat4 obtainFromPool2() {
		synchronized (Mat4.pool) {
			if (Mat4.poolCount * 174787581 == 0) {
				return new Mat4();
			} else {
				final Mat4[] pool = Mat4.pool;
				final int index = Mat4.poolCount * 174787581 - 1;
				Mat4.poolCount = index * -64509611;
				final Mat4 matrix = pool[index];
				matrix.setIdentity();
				return matrix;
			}
		}
	}

	/**
	 * Same extraction as decomposeAngles.
	 */
	public float[] decomposeAnglesCopy() {
		final float[] elements = new float[3];
		elements[0] = (float) (-Math.asin(this.m6));
		if (Math.abs(Math.cos(elements[0])) > 0.005) {
			elements[1] = (float) Math.atan2(this.m2, this.m10);
			elements[2] = (float) Math.atan2(this.m4, this.m5);
		} else if (this.m6 < 0.0F) {
			elements[1] = (float) Math.atan2(this.m1, this.m0);
			elements[2] = 0.0F;
		} else {
			elements[1] = (float) (-Math.atan2(this.m1, this.m0));
			elements[2] = 0.0F;
		}
		return elements;
	}

	/**
	 * Writes the same identity values as resetToIdentity.
	 */
	void resetIdentity() {
		this.m0 = 1.0F;
		this.m1 = 0.0F;
		this.m2 = 0.0F;
		this.m3 = 0.0F;
		this.m4 = 0.0F;
		this.m5 = 1.0F;
		this.m6 = 0.0F;
		this.m7 = 0.0F;
		this.m8 = 0.0F;
		this.m9 = 0.0F;
		this.m10 = 1.0F;
		this.m11 = 0.0F;
		this.m12 = 0.0F;
		this.m13 = 0.0F;
		this.m14 = 0.0F;
		this.m15 = 1.0F;
	}

	/**
	 * Same matrix as setFromAffine, except that some products are summed in a different order, so
	 * float rounding can differ in the last bit.
	 */
	public void setFromAffineInt(final ViewTransform t, final int n) {
		final float ww = t.rotation.w * t.rotation.w;
		final float xw = t.rotation.w * t.rotation.x;
		final float yw = t.rotation.y * t.rotation.w;
		final float zw = t.rotation.z * t.rotation.w;
		final float xx = t.rotation.x * t.rotation.x;
		final float xy = t.rotation.y * t.rotation.x;
		final float xz = t.rotation.z * t.rotation.x;
		final float yy = t.rotation.y * t.rotation.y;
		final float yz = t.rotation.z * t.rotation.y;
		final float zz = t.rotation.z * t.rotation.z;
		this.m0 = ww + xx - zz - yy;
		this.m1 = zw + xy + zw + xy;
		this.m2 = xz - yw - yw + xz;
		this.m4 = xy - zw - zw + xy;
		this.m5 = ww + yy - xx - zz;
		this.m6 = yz + yz + xw + xw;
		this.m8 = xz + xz + yw + yw;
		this.m9 = yz - xw - xw + yz;
		this.m10 = ww + zz - yy - xx;
		this.m11 = 0.0F;
		this.m7 = 0.0F;
		this.m3 = 0.0F;
		this.m12 = t.translation.x;
		this.m13 = t.translation.y;
		this.m14 = t.translation.z;
		this.m15 = 1.0F;
	}

	/**
	 * Inverts this in place through invertStatic.
	 */
	public void invert() {
		invertStatic(this, (byte)(-77));
	}

	public static int indexOfContainer(final TextEditor editor) {
		return editor.textModel.count(127);
	}

	/**
	 * Compares mat4 with o entry by entry after copying both into fresh arrays through
	 * getElements. Returns false when o is null or not a Mat4.
	 */
	public static boolean elementsEqual(final Mat4 mat4, final Object o) {
		if (mat4 == null) {
			mat4.recycleSelf();
		}

		if (!(o instanceof Mat4)) {
			return false;
		} else {
			final Mat4 matrix = (Mat4)o;
			final float[] elements = new float[16];
			final float[] other = new float[16];
			mat4.getElements(elements);
			matrix.getElements(other);

			// Compares m0..m15 with !=. NaN entries never match and 0.0 equals -0.0, the
			// opposite of equals on both counts.
			for (int i = 0; i < 16; ++i) {
				if (elements[i] != other[i]) {
					return false;
				}
			}

			return true;
		}
	}

	/**
	 * Recycles through recycleInstance with the tag 12 that it accepts.
	 */
	public void recycleSelf2() {
		this.recycleInstance((byte)12);
	}

	/**
	 * Same as setScale, unwrapped.
	 */
	public void setScaleVec2(final float m0, final float m5, final float m10) {
		setIdentityStatic(this, 1390928551);
		this.m0 = m0;
		this.m5 = m5;
		this.m10 = m10;
	}

	/**
	 * Zeroes every entry of matrix, like setZero; failures are wrapped.
	 */
	public static void zeroStatic(final Mat4 matrix, final int n) {
		if (matrix == null) {
			matrix.clearElements2(n);
		}

		try {
			matrix.m0 = 0.0F;
			matrix.m1 = 0.0F;
			matrix.m2 = 0.0F;
			matrix.m3 = 0.0F;
			matrix.m4 = 0.0F;
			matrix.m5 = 0.0F;
			matrix.m6 = 0.0F;
			matrix.m7 = 0.0F;
			matrix.m8 = 0.0F;
			matrix.m9 = 0.0F;
			matrix.m10 = 0.0F;
			matrix.m11 = 0.0F;
			matrix.m12 = 0.0F;
			matrix.m13 = 0.0F;
			matrix.m14 = 0.0F;
			matrix.m15 = 0.0F;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ro.ao(" + ')');
		}
	}

	/**
	 * Uniform scale via setScale, so rotation and translation are cleared.
	 */
	public void setUniformScale(final float scale) {
		this.setScale(scale, scale, scale, -2088615995);
	}

	/**
	 * Inverts in place with the adjugate: each result entry is a 3x3 cofactor times 1/determinant.
	 * All sixteen are computed before any field is overwritten, because every cofactor reads many
	 * of the original entries.
	 */
	public void invertInPlace() {
		// A singular matrix gives determinant 0 and inv = Infinity, so the entries become infinite
		// or NaN instead of throwing. Example with setScale(2, 2, 2): the determinant is 8, r0 =
		// m15*m5*m10 / 8 = 4 / 8 = 0.5, and r15 = m0*m5*m10 / 8 = 1.
		final float inv = 1.0F / this.determinant((byte)(-119));
		final float r0 = inv
				* (m13 * (m6 * m11) + (m15 * (m5 * m10) - m14 * (m11 * m5) - m9 * m6 * m15) + m14 * (m7 * m9) - m13 * (m10 * m7));
		final float r1 = (m14 * (m1 * m11) + m10 * -m1 * m15 + m15 * (m2 * m9) - m13 * (m11 * m2) - m14 * (m9 * m3) + m10 * m3 * m13)
				* inv;
		final float r2 = inv * (m13 * (m7 * m2) + (m6 * m1 * m15 - m14 * (m1 * m7) - m5 * m2 * m15) + m3 * m5 * m14 - m3 * m6 * m13);
		final float r3 = (m11 * (m2 * m5) + (-m1 * m6 * m11 + m10 * (m1 * m7)) - m2 * m7 * m9 - m10 * (m5 * m3) + m3 * m6 * m9)
				* inv;
		final float r4 = inv * (m12 * (m7 * m10)
				+ (m14 * (m11 * m4) + m15 * (-m4 * m10) + m15 * (m6 * m8) - m12 * (m6 * m11) - m14 * (m8 * m7)));
		final float r5 = (m14 * (m3 * m8) + (m11 * m2 * m12 + (m10 * m0 * m15 - m14 * (m11 * m0) - m8 * m2 * m15)) - m12 * (m3 * m10))
				* inv;
		final float r6 = (m0 * m7 * m14 + m6 * -m0 * m15 + m15 * (m4 * m2) - m7 * m2 * m12 - m3 * m4 * m14 + m3 * m6 * m12) * inv;
		final float r7 = inv * (m7 * m2 * m8 + (m11 * (m6 * m0) - m0 * m7 * m10 - m4 * m2 * m11) + m3 * m4 * m10 - m8 * (m3 * m6));
		final float r8 = (m7 * m8 * m13 + (m12 * (m11 * m5) + (m4 * m9 * m15 - m13 * (m11 * m4) - m5 * m8 * m15)) - m7 * m9 * m12) * inv;
		final float r9 = inv * (m13 * (m0 * m11) + m9 * -m0 * m15 + m1 * m8 * m15 - m1 * m11 * m12 - m8 * m3 * m13 + m12 * (m3 * m9));
		final float r10 = (m15 * (m5 * m0) - m0 * m7 * m13 - m15 * (m4 * m1) + m12 * (m7 * m1) + m3 * m4 * m13 - m3 * m5 * m12) * inv;
		final float r11 = inv * (m1 * m4 * m11 + (m7 * m0 * m9 + -m0 * m5 * m11) - m7 * m1 * m8 - m9 * (m3 * m4) + m8 * (m3 * m5));
		final float r12 = inv
				* (m4 * m10 * m13 + m14 * (m9 * -m4) + m14 * (m5 * m8) - m5 * m10 * m12 - m13 * (m6 * m8) + m12 * (m9 * m6));
		final float r13 = (m2 * m8 * m13 + (m10 * m1 * m12 + (m0 * m9 * m14 - m0 * m10 * m13 - m14 * (m8 * m1))) - m12 * (m9 * m2))
				* inv;
		final float r14 = (m12 * (m5 * m2) + (-m0 * m5 * m14 + m0 * m6 * m13 + m14 * (m1 * m4) - m12 * (m1 * m6) - m2 * m4 * m13))
				* inv;
		final float r15 = (m0 * m5 * m10 - m6 * m0 * m9 - m1 * m4 * m10 + m8 * (m6 * m1) + m9 * (m4 * m2) - m2 * m5 * m8) * inv;
		this.m0 = r0;
		this.m1 = r1;
		this.m2 = r2;
		this.m3 = r3;
		this.m4 = r4;
		this.m5 = r5;
		this.m6 = r6;
		this.m7 = r7;
		this.m8 = r8;
		this.m9 = r9;
		this.m10 = r10;
		this.m11 = r11;
		this.m12 = r12;
		this.m13 = r13;
		this.m14 = r14;
		this.m15 = r15;
	}

	/**
	 * Writes identity values into every entry of matrix; the obtain methods use it to reset pooled
	 * instances. Failures are wrapped.
	 */
	public static void setIdentityStatic(final Mat4 matrix, final int n) {
		if (matrix == null) {
			matrix.clearElements(n);
			return;
		}

		try {
			matrix.m0 = 1.0F;
			matrix.m1 = 0.0F;
			matrix.m2 = 0.0F;
			matrix.m3 = 0.0F;
			matrix.m4 = 0.0F;
			matrix.m5 = 1.0F;
			matrix.m6 = 0.0F;
			matrix.m7 = 0.0F;
			matrix.m8 = 0.0F;
			matrix.m9 = 0.0F;
			matrix.m10 = 1.0F;
			matrix.m11 = 0.0F;
			matrix.m12 = 0.0F;
			matrix.m13 = 0.0F;
			matrix.m14 = 0.0F;
			matrix.m15 = 1.0F;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ro.ac(" + ')');
		}
	}

	/**
	 * Same projection as projectToVector on this instance, with failures wrapped.
	 */
	public Vec3 projectPoint(final float x, final float y, final float z, final byte b) {
		try {
			final float w = 1.0F / (this.m15 + (this.m11 * z + (this.m7 * y + this.m3 * x)));
			return Vec3.acquireXyz((z * this.m8 + (this.m4 * y + x * this.m0) + this.m12) * w,
					(this.m13 + (this.m1 * x + y * this.m5 + this.m9 * z)) * w,
					(this.m14 + (this.m10 * z + (y * this.m6 + this.m2 * x))) * w);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ro.am(" + ')');
		}
	}

	/**
	 * Same as setScale, unwrapped.
	 */
	public void setScaleVec3(final float m0, final float m5, final float m10) {
		setIdentityStatic(this, -460285749);
		this.m0 = m0;
		this.m5 = m5;
		this.m10 = m10;
	}

	/**
	 * Produces the same text as toDebugString.
	 */
	public String toDebugString2() {
		final StringBuilder sb = new StringBuilder();
		float value = 0.0F;
		this.getRotationAngles(-172981546);
		this.getEulerAngles(266308618);
		final float[] elements = new float[16];
		this.getElements(elements);
		for (int row = 0; row < 4; ++row) {
			for (int col = 0; col < 4; ++col) {
				if (col > 0) {
					sb.append("\t");
				}
				value = elements[row * 4 + col];
				if (Math.sqrt(value * value) < 9.999999747378752E-5) {
					value = 0.0f;
				}
				sb.append(value);
			}
			sb.append("\n");
		}
		return sb.toString();
	}

	/**
	 * Same per-axis lengths as getRowAngles, for this instance.
	 */
	public float[] getRowAngles2() {
		final float[] lengths = new float[3];
		final Vec3 row0 = new Vec3(this.m0, this.m1, this.m2);
		final Vec3 row1 = new Vec3(this.m4, this.m5, this.m6);
		final Vec3 row2 = new Vec3(this.m8, this.m9, this.m10);
		lengths[0] = row0.length(345019215);
		lengths[1] = row1.length(345019215);
		lengths[2] = row2.length(345019215);
		return lengths;
	}

	/**
	 * Entry-wise sum via add.
	 */
	public void addElements2(final Mat4 matrix) {
		this.add(matrix, -2094944397);
	}

	/**
	 * Uniform scale via setScale, clearing rotation and translation.
	 */
	public void setUniformScale2(final float scale) {
		this.setScale(scale, scale, scale, -2084765487);
	}

	/**
	 * Delegates to setFromQuaternion, so only the rotation block changes.
	 */
	public void setFromQuaternion2(final Quaternion quaternion) {
		this.setFromQuaternion(quaternion, (byte)100);
	}

	/**
	 * Reads through readFrom in the layout chosen by legacyEuler. Both layouts write all sixteen
	 * entries, so nothing relies on the default zeros.
	 */
	public Mat4(final ByteBuffer2 buffer, final boolean legacyEuler) {
		this.readFromStreamDefault(buffer, legacyEuler);
	}

	/**
	 * Same product as multiplyInPlace: this becomes this × matrix.
	 */
	public void multiplyInPlace2(final Mat4 matrix) {
		final float r0 = this.m3 * matrix.m12 + (this.m2 * matrix.m8 + (this.m1 * matrix.m4 + matrix.m0 * this.m0));
		final float r1 = this.m2 * matrix.m9 + (this.m0 * matrix.m1 + matrix.m5 * this.m1) + this.m3 * matrix.m13;
		final float r2 = this.m2 * matrix.m10 + (this.m0 * matrix.m2 + this.m1 * matrix.m6) + this.m3 * matrix.m14;
		final float r3 = matrix.m15 * this.m3 + (matrix.m3 * this.m0 + matrix.m7 * this.m1 + this.m2 * matrix.m11);
		final float r4 = this.m7 * matrix.m12 + (this.m6 * matrix.m8 + (matrix.m4 * this.m5 + this.m4 * matrix.m0));
		final float r5 = matrix.m9 * this.m6 + (matrix.m1 * this.m4 + this.m5 * matrix.m5) + matrix.m13 * this.m7;
		final float r6 = matrix.m14 * this.m7 + (this.m6 * matrix.m10 + (matrix.m6 * this.m5 + matrix.m2 * this.m4));
		final float r7 = this.m4 * matrix.m3 + matrix.m7 * this.m5 + matrix.m11 * this.m6 + matrix.m15 * this.m7;
		final float r8 = matrix.m12 * this.m11 + (this.m10 * matrix.m8 + (this.m9 * matrix.m4 + matrix.m0 * this.m8));
		final float r9 = matrix.m13 * this.m11 + (matrix.m9 * this.m10 + (this.m9 * matrix.m5 + this.m8 * matrix.m1));
		final float r10 = this.m8 * matrix.m2 + matrix.m6 * this.m9 + matrix.m10 * this.m10 + matrix.m14 * this.m11;
		final float r11 = matrix.m7 * this.m9 + matrix.m3 * this.m8 + matrix.m11 * this.m10 + this.m11 * matrix.m15;
		final float r12 = this.m13 * matrix.m4 + this.m12 * matrix.m0 + this.m14 * matrix.m8 + matrix.m12 * this.m15;
		final float r13 = matrix.m13 * this.m15 + (matrix.m9 * this.m14 + (matrix.m1 * this.m12 + matrix.m5 * this.m13));
		final float r14 = matrix.m10 * this.m14 + (this.m13 * matrix.m6 + this.m12 * matrix.m2) + matrix.m14 * this.m15;
		final float r15 = matrix.m11 * this.m14 + (matrix.m7 * this.m13 + this.m12 * matrix.m3) + this.m15 * matrix.m15;
		this.m0 = r0;
		this.m1 = r1;
		this.m2 = r2;
		this.m3 = r3;
		this.m4 = r4;
		this.m5 = r5;
		this.m6 = r6;
		this.m7 = r7;
		this.m8 = r8;
		this.m9 = r9;
		this.m10 = r10;
		this.m11 = r11;
		this.m12 = r12;
		this.m13 = r13;
		this.m14 = r14;
		this.m15 = r15;
	}

	/**
	 * Same full affine build as setFromAffine.
	 */
	public void setFromAffine2(final ViewTransform viewTransform) {
		final float ww = viewTransform.rotation.w * viewTransform.rotation.w;
		final float xw = viewTransform.rotation.w * viewTransform.rotation.x;
		final float yw = viewTransform.rotation.y * viewTransform.rotation.w;
		final float zw = viewTransform.rotation.z * viewTransform.rotation.w;
		final float xx = viewTransform.rotation.x * viewTransform.rotation.x;
		final float xy = viewTransform.rotation.x * viewTransform.rotation.y;
		final float xz = viewTransform.rotation.x * viewTransform.rotation.z;
		final float yy = viewTransform.rotation.y * viewTransform.rotation.y;
		final float yz = viewTransform.rotation.y * viewTransform.rotation.z;
		final float zz = viewTransform.rotation.z * viewTransform.rotation.z;
		this.m0 = ww + xx - zz - yy;
		this.m1 = zw + xy + xy + zw;
		this.m2 = xz - yw - yw + xz;
		this.m4 = xy - zw - zw + xy;
		this.m5 = ww + yy - xx - zz;
		this.m6 = xw + (yz + xw + yz);
		this.m8 = xz + (xz + yw) + yw;
		this.m9 = yz - xw - xw + yz;
		this.m10 = ww + zz - yy - xx;
		this.m11 = 0.0F;
		this.m7 = 0.0F;
		this.m3 = 0.0F;
		this.m12 = viewTransform.translation.x;
		this.m13 = viewTransform.translation.y;
		this.m14 = viewTransform.translation.z;
		this.m15 = 1.0F;
	}

	/**
	 * First output coordinate of an affine transform, m0*x + m4*y + m8*z + m12.
	 */
	public static float transformX(final Mat4 matrix, final float x, final float y, final float z) {
		if (matrix == null) {
			matrix.setScaleVec(x, x, x);
		}
		return matrix.m4 * y + matrix.m0 * x + z * matrix.m8 + matrix.m12;
	}

	/**
	 * Same 24-term determinant as determinant, taking the matrix as an argument.
	 */
	public static float determinantStatic(final Mat4 matrix) {
		if (matrix == null) {
			matrix.determinantSelf();
		}
		return matrix.m3 * matrix.m6 * matrix.m9 * matrix.m12 + (matrix.m4 * matrix.m2 * matrix.m9 * matrix.m15
				+ (matrix.m1 * matrix.m6 * matrix.m8 * matrix.m15 + (matrix.m15 * (matrix.m10 * (matrix.m0 * matrix.m5))
				- matrix.m11 * (matrix.m0 * matrix.m5) * matrix.m14 - matrix.m15 * (matrix.m9 * (matrix.m0 * matrix.m6))
				+ matrix.m6 * matrix.m0 * matrix.m11 * matrix.m13 + matrix.m14 * (matrix.m9 * (matrix.m0 * matrix.m7))
				- matrix.m10 * (matrix.m0 * matrix.m7) * matrix.m13 - matrix.m10 * (matrix.m4 * matrix.m1) * matrix.m15
				+ matrix.m14 * (matrix.m1 * matrix.m4 * matrix.m11)) - matrix.m11 * (matrix.m6 * matrix.m1) * matrix.m12
				- matrix.m8 * (matrix.m7 * matrix.m1) * matrix.m14 + matrix.m10 * (matrix.m1 * matrix.m7) * matrix.m12)
				- matrix.m13 * (matrix.m2 * matrix.m4 * matrix.m11) - matrix.m15 * (matrix.m8 * (matrix.m5 * matrix.m2))
				+ matrix.m12 * (matrix.m5 * matrix.m2 * matrix.m11) + matrix.m13 * (matrix.m7 * matrix.m2 * matrix.m8)
				- matrix.m12 * (matrix.m2 * matrix.m7 * matrix.m9) - matrix.m9 * (matrix.m4 * matrix.m3) * matrix.m14
				+ matrix.m3 * matrix.m4 * matrix.m10 * matrix.m13 + matrix.m8 * (matrix.m3 * matrix.m5) * matrix.m14
				- matrix.m12 * (matrix.m5 * matrix.m3 * matrix.m10) - matrix.m13 * (matrix.m6 * matrix.m3 * matrix.m8));
	}

	/**
	 * Same product as multiplyInPlace: this becomes this × matrix.
	 */
	public void multiplyInPlace3(final Mat4 matrix) {
		final float r0 = this.m3 * matrix.m12 + (this.m2 * matrix.m8 + (this.m1 * matrix.m4 + matrix.m0 * this.m0));
		final float r1 = this.m2 * matrix.m9 + (this.m0 * matrix.m1 + matrix.m5 * this.m1) + this.m3 * matrix.m13;
		final float r2 = this.m2 * matrix.m10 + (this.m0 * matrix.m2 + this.m1 * matrix.m6) + this.m3 * matrix.m14;
		final float r3 = matrix.m15 * this.m3 + (matrix.m3 * this.m0 + matrix.m7 * this.m1 + this.m2 * matrix.m11);
		final float r4 = this.m7 * matrix.m12 + (this.m6 * matrix.m8 + (matrix.m4 * this.m5 + this.m4 * matrix.m0));
		final float r5 = matrix.m9 * this.m6 + (matrix.m1 * this.m4 + this.m5 * matrix.m5) + matrix.m13 * this.m7;
		final float r6 = matrix.m14 * this.m7 + (this.m6 * matrix.m10 + (matrix.m6 * this.m5 + matrix.m2 * this.m4));
		final float r7 = this.m4 * matrix.m3 + matrix.m7 * this.m5 + matrix.m11 * this.m6 + matrix.m15 * this.m7;
		final float r8 = matrix.m12 * this.m11 + (this.m10 * matrix.m8 + (this.m9 * matrix.m4 + matrix.m0 * this.m8));
		final float r9 = matrix.m13 * this.m11 + (matrix.m9 * this.m10 + (this.m9 * matrix.m5 + this.m8 * matrix.m1));
		final float r10 = this.m8 * matrix.m2 + matrix.m6 * this.m9 + matrix.m10 * this.m10 + matrix.m14 * this.m11;
		final float r11 = matrix.m7 * this.m9 + matrix.m3 * this.m8 + matrix.m11 * this.m10 + this.m11 * matrix.m15;
		final float r12 = this.m13 * matrix.m4 + this.m12 * matrix.m0 + this.m14 * matrix.m8 + matrix.m12 * this.m15;
		final float r13 = matrix.m13 * this.m15 + (matrix.m9 * this.m14 + (matrix.m1 * this.m12 + matrix.m5 * this.m13));
		final float r14 = matrix.m10 * this.m14 + (this.m13 * matrix.m6 + this.m12 * matrix.m2) + matrix.m14 * this.m15;
		final float r15 = matrix.m11 * this.m14 + (matrix.m7 * this.m13 + this.m12 * matrix.m3) + this.m15 * matrix.m15;
		this.m0 = r0;
		this.m1 = r1;
		this.m2 = r2;
		this.m3 = r3;
		this.m4 = r4;
		this.m5 = r5;
		this.m6 = r6;
		this.m7 = r7;
		this.m8 = r8;
		this.m9 = r9;
		this.m10 = r10;
		this.m11 = r11;
		this.m12 = r12;
		this.m13 = r13;
		this.m14 = r14;
		this.m15 = r15;
	}

	/**
	 * Same column mapping as setFromTransform, unwrapped.
	 */
	public void setFromTransform2(final Matrix matrix) {
		this.m0 = matrix.m00;
		this.m1 = matrix.m10;
		this.m2 = matrix.m20;
		this.m3 = 0.0F;
		this.m4 = matrix.m01;
		this.m5 = matrix.m11;
		this.m6 = matrix.m21;
		this.m7 = 0.0F;
		this.m8 = matrix.m02;
		this.m9 = matrix.m12;
		this.m10 = matrix.m22;
		this.m11 = 0.0F;
		this.m12 = matrix.m03;
		this.m13 = matrix.m13;
		this.m14 = matrix.m23;
		this.m15 = 1.0F;
	}

	/**
	 * Delegates to transformX4.
	 */
	public float transformXInstance(final float x, final float y, final float z) {
		return transformX4(this, x, y, z, -1583893944);
	}

	/**
	 * Copies m0..m15 into array[0..15] in index order. array needs at least 16 slots; a shorter
	 * one throws ArrayIndexOutOfBoundsException after the earlier slots are written.
	 */
	public void getElements(final float[] array) {
		array[0] = this.m0;
		array[1] = this.m1;
		array[2] = this.m2;
		array[3] = this.m3;
		array[4] = this.m4;
		array[5] = this.m5;
		array[6] = this.m6;
		array[7] = this.m7;
		array[8] = this.m8;
		array[9] = this.m9;
		array[10] = this.m10;
		array[11] = this.m11;
		array[12] = this.m12;
		array[13] = this.m13;
		array[14] = this.m14;
		array[15] = this.m15;
	}

	/**
	 * Delegates to transformZByte.
	 */
	public float transformZInstance(final float x, final float y, final float z) {
		return this.transformZByte(x, y, z, (byte)(-21));
	}

	/**
	 * Static second-coordinate transform, m1*x + m5*y + m9*z + m13.
	 */
	public static float transformYStatic(final Mat4 matrix, final float x, final float y, final float z) {
		return matrix.m9 * z + (y * matrix.m5 + x * matrix.m1) + matrix.m13;
	}

	/**
	 * Same column mapping as setFromTransform, unwrapped.
	 */
	public void setFromTransform3(final Matrix matrix) {
		this.m0 = matrix.m00;
		this.m1 = matrix.m10;
		this.m2 = matrix.m20;
		this.m3 = 0.0F;
		this.m4 = matrix.m01;
		this.m5 = matrix.m11;
		this.m6 = matrix.m21;
		this.m7 = 0.0F;
		this.m8 = matrix.m02;
		this.m9 = matrix.m12;
		this.m10 = matrix.m22;
		this.m11 = 0.0F;
		this.m12 = matrix.m03;
		this.m13 = matrix.m13;
		this.m14 = matrix.m23;
		this.m15 = 1.0F;
	}

	/**
	 * Same 24-term determinant as determinant, unwrapped.
	 */
	float determinant2() {
		return m3 * m6 * m9 * m12 + (m4 * m2 * m9 * m15 + (m1 * m6 * m8 * m15 + (m15 * (m10 * (m0 * m5))
				- m11 * (m0 * m5) * m14 - m15 * (m9 * (m0 * m6)) + m6 * m0 * m11 * m13 + m14 * (m9 * (m0 * m7))
				- m10 * (m0 * m7) * m13 - m10 * (m4 * m1) * m15 + m14 * (m1 * m4 * m11)) - m11 * (m6 * m1) * m12
				- m8 * (m7 * m1) * m14 + m10 * (m1 * m7) * m12) - m13 * (m2 * m4 * m11) - m15 * (m8 * (m5 * m2))
				+ m12 * (m5 * m2 * m11) + m13 * (m7 * m2 * m8) - m12 * (m2 * m7 * m9) - m9 * (m4 * m3) * m14
				+ m3 * m4 * m10 * m13 + m8 * (m3 * m5) * m14 - m12 * (m5 * m3 * m10) - m13 * (m6 * m3 * m8));
	}

	/**
	 * Same 24-term determinant as determinant, unwrapped.
	 */
	float determinant3() {
		return m3 * m6 * m9 * m12 + (m4 * m2 * m9 * m15 + (m1 * m6 * m8 * m15 + (m15 * (m10 * (m0 * m5))
				- m11 * (m0 * m5) * m14 - m15 * (m9 * (m0 * m6)) + m6 * m0 * m11 * m13 + m14 * (m9 * (m0 * m7))
				- m10 * (m0 * m7) * m13 - m10 * (m4 * m1) * m15 + m14 * (m1 * m4 * m11)) - m11 * (m6 * m1) * m12
				- m8 * (m7 * m1) * m14 + m10 * (m1 * m7) * m12) - m13 * (m2 * m4 * m11) - m15 * (m8 * (m5 * m2))
				+ m12 * (m5 * m2 * m11) + m13 * (m7 * m2 * m8) - m12 * (m2 * m7 * m9) - m9 * (m4 * m3) * m14
				+ m3 * m4 * m10 * m13 + m8 * (m3 * m5) * m14 - m12 * (m5 * m3 * m10) - m13 * (m6 * m3 * m8));
	}

	/**
	 * Same two layouts as readFrom. The legacy path masks each angle to 14 bits at about 2π/16384
	 * radians per step, and the other path fills m0..m15 in read order.
	 */
	void readFromStream2(final ByteBuffer2 buf, final boolean legacyEuler) {
		if (legacyEuler) {
			final Matrix transform = new Matrix();
			transform.rotateX((float) ((float) (buf.readShortE((byte)2) & 0x3fff) * 0.0003834951969714103), 2060526361);
			transform.rotateY((float) (0.0003834951969714103 * (float) (buf.readShortE((byte)2) & 0x3fff)), -904531986);
			Matrix.rotateZStatic(transform, (float) (0.0003834951969714103 * (float) (buf.readShortE((byte)2) & 0x3fff)), -2056246224);
			transform.translateBytes(buf.readShortE((byte)2), buf.readShortE((byte)2), buf.readShortE((byte)2), (byte)1);
			this.setFromTransform(transform, 433467514);
		} else {
			// All sixteen floats go into a temporary array before any field is touched, so a
			// failing read leaves the matrix unchanged. This path reads with readFloatAlt, while
			// readFrom's float layout reads with readFloat.
			final float[] elements = new float[16];
			for (int i = 0; i < 16; ++i) {
				elements[i] = buf.readFloatAlt((byte)0);
			}
			this.m0 = elements[0]; this.m1 = elements[1]; this.m2 = elements[2]; this.m3 = elements[3];
			this.m4 = elements[4]; this.m5 = elements[5]; this.m6 = elements[6]; this.m7 = elements[7];
			this.m8 = elements[8]; this.m9 = elements[9]; this.m10 = elements[10]; this.m11 = elements[11];
			this.m12 = elements[12]; this.m13 = elements[13]; this.m14 = elements[14]; this.m15 = elements[15];
		}
	}

	/**
	 * Two matrices are equal when all sixteen entries match under Float.compare, so NaN equals NaN
	 * and 0.0 differs from -0.0, consistent with hashCode.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// The getClass comparison rejects null and objects of any other type.
		if (o != null && getClass() == o.getClass()) {
			final Mat4 other = (Mat4) o;
			return Float.compare(other.m0, this.m0) == 0 && Float.compare(other.m1, this.m1) == 0 && Float.compare(other.m2, this.m2) == 0
					&& Float.compare(other.m3, this.m3) == 0 && Float.compare(other.m4, this.m4) == 0
					&& Float.compare(other.m5, this.m5) == 0 && Float.compare(other.m6, this.m6) == 0
					&& Float.compare(other.m7, this.m7) == 0 && Float.compare(other.m8, this.m8) == 0
					&& Float.compare(other.m9, this.m9) == 0 && Float.compare(other.m10, this.m10) == 0
					&& Float.compare(other.m11, this.m11) == 0 && Float.compare(other.m12, this.m12) == 0
					&& Float.compare(other.m13, this.m13) == 0 && Float.compare(other.m14, this.m14) == 0
					&& Float.compare(other.m15, this.m15) == 0;
		}
		return false;
	}

	/**
	 * Same writes as setDiagonal, unwrapped.
	 */
	public void setDiagonalCopy2(final float m0, final float m5, final float m10, final float m15) {
		this.m0 = m0;
		this.m1 = 0.0F;
		this.m2 = 0.0F;
		this.m3 = 0.0F;
		this.m4 = 0.0F;
		this.m5 = m5;
		this.m6 = 0.0F;
		this.m7 = 0.0F;
		this.m8 = 0.0F;
		this.m9 = 0.0F;
		this.m10 = m10;
		this.m11 = 0.0F;
		this.m12 = 0.0F;
		this.m13 = 0.0F;
		this.m14 = 0.0F;
		this.m15 = m15;
	}

	/**
	 * Same writes as setDiagonal, unwrapped.
	 */
	public void setDiagonalCopy3(final float m0, final float m5, final float m10, final float m15) {
		this.m0 = m0;
		this.m1 = 0.0F;
		this.m2 = 0.0F;
		this.m3 = 0.0F;
		this.m4 = 0.0F;
		this.m5 = m5;
		this.m6 = 0.0F;
		this.m7 = 0.0F;
		this.m8 = 0.0F;
		this.m9 = 0.0F;
		this.m10 = m10;
		this.m11 = 0.0F;
		this.m12 = 0.0F;
		this.m13 = 0.0F;
		this.m14 = 0.0F;
		this.m15 = m15;
	}

	/**
	 * Static first-coordinate transform, m0*x + m4*y + m8*z + m12.
	 */
	public static float transformXStatic(final Mat4 matrix, final float x, final float y, final float z) {
		return matrix.m4 * y + matrix.m0 * x + z * matrix.m8 + matrix.m12;
	}

	public void copyElements(final Mat4 matrix) {
		// Copies all sixteen fields, as copyFrom does.
		copyInto(this, matrix, 1887554219);
	}

	/**
	 * Same as transformPoint, but w is always written when out has a fourth slot.
	 */
	public void transformPoint2(final float x, final float y, final float z, final float[] out) {
		out[0] = this.m12 + (this.m0 * x + this.m4 * y + this.m8 * z);
		out[1] = this.m13 + (this.m9 * z + (this.m1 * x + this.m5 * y));
		out[2] = this.m14 + (z * this.m10 + (x * this.m2 + this.m6 * y));
		if (out.length > 3) {
			out[3] = this.m15 + (x * this.m3 + this.m7 * y + this.m11 * z);
		}
	}

	/**
	 * Same as transformPoint2.
	 */
	public void transformPoint3(final float x, final float y, final float z, final float[] out) {
		out[0] = this.m12 + (this.m0 * x + this.m4 * y + this.m8 * z);
		out[1] = this.m13 + (this.m9 * z + (this.m1 * x + this.m5 * y));
		out[2] = this.m14 + (z * this.m10 + (x * this.m2 + this.m6 * y));
		if (out.length > 3) {
			out[3] = this.m15 + (x * this.m3 + this.m7 * y + this.m11 * z);
		}
	}

	/**
	 * Same as transformPoint2.
	 */
	public void transformPoint4(final float x, final float y, final float z, final float[] out) {
		out[0] = this.m12 + (this.m0 * x + this.m4 * y + this.m8 * z);
		out[1] = this.m13 + (this.m9 * z + (this.m1 * x + this.m5 * y));
		out[2] = this.m14 + (z * this.m10 + (x * this.m2 + this.m6 * y));
		if (out.length > 3) {
			out[3] = this.m15 + (x * this.m3 + this.m7 * y + this.m11 * z);
		}
	}

	/**
	 * First output coordinate, the same formula as transformX.
	 */
	public float transformX2(final float x, final float y, final float z) {
		return this.m4 * y + this.m0 * x + z * this.m8 + this.m12;
	}

	/**
	 * Same as readFromStream: the legacy layout is built inline and the float layout is delegated
	 * to readFrom.
	 */
	void readFromStream3(final ByteBuffer2 buf, final boolean legacyEuler) {
		if (legacyEuler) {
			final Matrix transform = new Matrix();
			transform.rotateX((float) ((float) (buf.readShortE((byte)2) & 0x3fff) * 0.0003834951969714103), 1331238382);
			transform.rotateY((float) (0.0003834951969714103 * (float) (buf.readShortE((byte)2) & 0x3fff)), -1017907895);
			Matrix.rotateZStatic(transform, (float) (0.0003834951969714103 * (float) (buf.readShortE((byte)2) & 0x3fff)), 1484581028);
			transform.translateBytes(buf.readShortE((byte)2), buf.readShortE((byte)2), buf.readShortE((byte)2), (byte)1);
			this.setFromTransform(transform, 433467514);
		} else {
			this.readFrom(buf, false, (byte)1);
		}
	}

	/**
	 * Same rotation-only write as setFromQuaternion, unwrapped.
	 */
	public void setFromQuaternion3(final Quaternion quaternion) {
		final float ww = quaternion.w * quaternion.w;
		final float xw = quaternion.x * quaternion.w;
		final float yw = quaternion.y * quaternion.w;
		final float zw = quaternion.z * quaternion.w;
		final float xx = quaternion.x * quaternion.x;
		final float xy = quaternion.y * quaternion.x;
		final float xz = quaternion.x * quaternion.z;
		final float yy = quaternion.y * quaternion.y;
		final float yz = quaternion.y * quaternion.z;
		final float zz = quaternion.z * quaternion.z;
		this.m0 = xx + ww - zz - yy;
		this.m1 = zw + xy + xy + zw;
		this.m2 = xz - yw - yw + xz;
		this.m4 = xy - zw - zw + xy;
		this.m5 = ww + yy - xx - zz;
		this.m6 = xw + (yz + (yz + xw));
		this.m8 = yw + (xz + yw + xz);
		this.m9 = yz + (yz - xw - xw);
		this.m10 = zz + ww - yy - xx;
	}

	/**
	 * Second output coordinate, the same formula as transformY.
	 */
	public float transformY2(final float x, final float y, final float z) {
		return this.m9 * z + (y * this.m5 + x * this.m1) + this.m13;
	}

	/**
	 * First output coordinate of v, with failures wrapped.
	 */
	public static float transformX4(Mat4 v, final float x, final float y, final float z, final int n) {
		if (v == null) {
			return v.transformX5(x, x, x, n);
		} else {
			try {
				return v.m4 * y + v.m0 * x + z * v.m8 + v.m12;
			} catch (RuntimeException e) {
				throw ClientScript.wrapException(e, "ro.aq(" + ')');
			}
		}
	}

	/**
	 * Same pooled-or-new identity matrix as obtain.
	 */
	public static Mat4 obtainFromPool3() {
		synchronized (Mat4.pool) {
			if (Mat4.poolCount * 174787581 == 0) {
				return new Mat4();
			} else {
				setIdentityStatic(Mat4.pool[(Mat4.poolCount -= -64509611) * 174787581], 1087033940);
				return Mat4.pool[174787581 * Mat4.poolCount];
			}
		}
	}

	/**
	 * Third output coordinate, the same formula as transformZ.
	 */
	public float transformZ2(final float x, final float y, final float z) {
		return z * this.m10 + (this.m2 * x + this.m6 * y) + this.m14;
	}

	/**
	 * Delegates to setScale.
	 */
	public void setScale2(final float m0, final float m5, final float m10) {
		this.setScale(m0, m5, m10, -2039274087);
	}

	/**
	 * Third output coordinate, the same formula as transformZ.
	 */
	public float transformZ3(final float x, final float y, final float z) {
		return z * this.m10 + (this.m2 * x + this.m6 * y) + this.m14;
	}

	/**
	 * Delegates to setFromAffineInt.
	 */
	public void setFromAffine3(final ViewTransform viewTransform) {
		this.setFromAffineInt(viewTransform, -2118286254);
	}

	/**
	 * Static form of invertInPlace that writes the inverse back into matrix, with failures
	 * wrapped. A zero determinant yields infinite or NaN entries.
	 */
	public static void invertStatic(final Mat4 matrix, final byte b) {
		if (matrix == null) {
			matrix.invertSelf(b);
			return;
		}

		try {
			final float inv = 1.0F / matrix.determinant((byte)(-43));
			final float r0 = inv * (matrix.m13 * (matrix.m6 * matrix.m11)
					+ (matrix.m15 * (matrix.m5 * matrix.m10) - matrix.m14 * (matrix.m11 * matrix.m5) - matrix.m9 * matrix.m6 * matrix.m15)
					+ matrix.m14 * (matrix.m7 * matrix.m9) - matrix.m13 * (matrix.m10 * matrix.m7));
			final float r1 = (matrix.m14 * (matrix.m1 * matrix.m11) + matrix.m10 * -matrix.m1 * matrix.m15 + matrix.m15 * (matrix.m2 * matrix.m9)
					- matrix.m13 * (matrix.m11 * matrix.m2) - matrix.m14 * (matrix.m9 * matrix.m3) + matrix.m10 * matrix.m3 * matrix.m13) * inv;
			final float r2 = inv * (matrix.m13 * (matrix.m7 * matrix.m2)
					+ (matrix.m6 * matrix.m1 * matrix.m15 - matrix.m14 * (matrix.m1 * matrix.m7) - matrix.m5 * matrix.m2 * matrix.m15)
					+ matrix.m3 * matrix.m5 * matrix.m14 - matrix.m3 * matrix.m6 * matrix.m13);
			final float r3 = (matrix.m11 * (matrix.m2 * matrix.m5) + (-matrix.m1 * matrix.m6 * matrix.m11 + matrix.m10 * (matrix.m1 * matrix.m7))
					- matrix.m2 * matrix.m7 * matrix.m9 - matrix.m10 * (matrix.m5 * matrix.m3) + matrix.m3 * matrix.m6 * matrix.m9) * inv;
			final float r4 = inv * (matrix.m12 * (matrix.m7 * matrix.m10) + (matrix.m14 * (matrix.m11 * matrix.m4) + matrix.m15 * (-matrix.m4 * matrix.m10)
					+ matrix.m15 * (matrix.m6 * matrix.m8) - matrix.m12 * (matrix.m6 * matrix.m11) - matrix.m14 * (matrix.m8 * matrix.m7)));
			final float r5 = (matrix.m14 * (matrix.m3 * matrix.m8) + (matrix.m11 * matrix.m2 * matrix.m12
					+ (matrix.m10 * matrix.m0 * matrix.m15 - matrix.m14 * (matrix.m11 * matrix.m0) - matrix.m8 * matrix.m2 * matrix.m15))
					- matrix.m12 * (matrix.m3 * matrix.m10)) * inv;
			final float r6 = (matrix.m0 * matrix.m7 * matrix.m14 + matrix.m6 * -matrix.m0 * matrix.m15 + matrix.m15 * (matrix.m4 * matrix.m2)
					- matrix.m7 * matrix.m2 * matrix.m12 - matrix.m3 * matrix.m4 * matrix.m14 + matrix.m3 * matrix.m6 * matrix.m12) * inv;
			final float r7 = inv * (matrix.m7 * matrix.m2 * matrix.m8
					+ (matrix.m11 * (matrix.m6 * matrix.m0) - matrix.m0 * matrix.m7 * matrix.m10 - matrix.m4 * matrix.m2 * matrix.m11)
					+ matrix.m3 * matrix.m4 * matrix.m10 - matrix.m8 * (matrix.m3 * matrix.m6));
			final float r8 = (matrix.m7 * matrix.m8 * matrix.m13 + (matrix.m12 * (matrix.m11 * matrix.m5)
					+ (matrix.m4 * matrix.m9 * matrix.m15 - matrix.m13 * (matrix.m11 * matrix.m4) - matrix.m5 * matrix.m8 * matrix.m15))
					- matrix.m7 * matrix.m9 * matrix.m12) * inv;
			final float r9 = inv * (matrix.m13 * (matrix.m0 * matrix.m11) + matrix.m9 * -matrix.m0 * matrix.m15 + matrix.m1 * matrix.m8 * matrix.m15
					- matrix.m1 * matrix.m11 * matrix.m12 - matrix.m8 * matrix.m3 * matrix.m13 + matrix.m12 * (matrix.m3 * matrix.m9));
			final float r10 = (matrix.m15 * (matrix.m5 * matrix.m0) - matrix.m0 * matrix.m7 * matrix.m13 - matrix.m15 * (matrix.m4 * matrix.m1)
					+ matrix.m12 * (matrix.m7 * matrix.m1) + matrix.m3 * matrix.m4 * matrix.m13 - matrix.m3 * matrix.m5 * matrix.m12) * inv;
			final float r11 = inv * (matrix.m1 * matrix.m4 * matrix.m11 + (matrix.m7 * matrix.m0 * matrix.m9 + -matrix.m0 * matrix.m5 * matrix.m11)
					- matrix.m7 * matrix.m1 * matrix.m8 - matrix.m9 * (matrix.m3 * matrix.m4) + matrix.m8 * (matrix.m3 * matrix.m5));
			final float r12 = inv * (matrix.m4 * matrix.m10 * matrix.m13 + matrix.m14 * (matrix.m9 * -matrix.m4) + matrix.m14 * (matrix.m5 * matrix.m8)
					- matrix.m5 * matrix.m10 * matrix.m12 - matrix.m13 * (matrix.m6 * matrix.m8) + matrix.m12 * (matrix.m9 * matrix.m6));
			final float r13 = (matrix.m2 * matrix.m8 * matrix.m13 + (matrix.m10 * matrix.m1 * matrix.m12
					+ (matrix.m0 * matrix.m9 * matrix.m14 - matrix.m0 * matrix.m10 * matrix.m13 - matrix.m14 * (matrix.m8 * matrix.m1)))
					- matrix.m12 * (matrix.m9 * matrix.m2)) * inv;
			final float r14 = (matrix.m12 * (matrix.m5 * matrix.m2) + (-matrix.m0 * matrix.m5 * matrix.m14 + matrix.m0 * matrix.m6 * matrix.m13
					+ matrix.m14 * (matrix.m1 * matrix.m4) - matrix.m12 * (matrix.m1 * matrix.m6) - matrix.m2 * matrix.m4 * matrix.m13)) * inv;
			final float r15 = (matrix.m0 * matrix.m5 * matrix.m10 - matrix.m6 * matrix.m0 * matrix.m9 - matrix.m1 * matrix.m4 * matrix.m10
					+ matrix.m8 * (matrix.m6 * matrix.m1) + matrix.m9 * (matrix.m4 * matrix.m2) - matrix.m2 * matrix.m5 * matrix.m8) * inv;
			// The writes start only after all sixteen cofactors are in locals.
			matrix.m0 = r0;
			matrix.m1 = r1;
			matrix.m2 = r2;
			matrix.m3 = r3;
			matrix.m4 = r4;
			matrix.m5 = r5;
			matrix.m6 = r6;
			matrix.m7 = r7;
			matrix.m8 = r8;
			matrix.m9 = r9;
			matrix.m10 = r10;
			matrix.m11 = r11;
			matrix.m12 = r12;
			matrix.m13 = r13;
			matrix.m14 = r14;
			matrix.m15 = r15;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ro.ar(" + ')');
		}
	}

	/**
	 * Same per-axis lengths as getRowAngles.
	 */
	public float[] getRowAngles3() {
		final float[] lengths = new float[3];
		final Vec3 row0 = new Vec3(this.m0, this.m1, this.m2);
		final Vec3 row1 = new Vec3(this.m4, this.m5, this.m6);
		final Vec3 row2 = new Vec3(this.m8, this.m9, this.m10);
		lengths[0] = row0.length(345019215);
		lengths[1] = row1.length(345019215);
		lengths[2] = row2.length(345019215);
		return lengths;
	}

	/**
	 * Same adjugate inverse as invertInPlace.
	 */
	public void invert2() {
		final float inv = 1.0F / this.determinant((byte)(-9));
		final float r0 = inv
				* (m13 * (m6 * m11) + (m15 * (m5 * m10) - m14 * (m11 * m5) - m9 * m6 * m15) + m14 * (m7 * m9) - m13 * (m10 * m7));
		final float r1 = (m14 * (m1 * m11) + m10 * -m1 * m15 + m15 * (m2 * m9) - m13 * (m11 * m2) - m14 * (m9 * m3) + m10 * m3 * m13)
				* inv;
		final float r2 = inv * (m13 * (m7 * m2) + (m6 * m1 * m15 - m14 * (m1 * m7) - m5 * m2 * m15) + m3 * m5 * m14 - m3 * m6 * m13);
		final float r3 = (m11 * (m2 * m5) + (-m1 * m6 * m11 + m10 * (m1 * m7)) - m2 * m7 * m9 - m10 * (m5 * m3) + m3 * m6 * m9)
				* inv;
		final float r4 = inv * (m12 * (m7 * m10)
				+ (m14 * (m11 * m4) + m15 * (-m4 * m10) + m15 * (m6 * m8) - m12 * (m6 * m11) - m14 * (m8 * m7)));
		final float r5 = (m14 * (m3 * m8) + (m11 * m2 * m12 + (m10 * m0 * m15 - m14 * (m11 * m0) - m8 * m2 * m15)) - m12 * (m3 * m10))
				* inv;
		final float r6 = (m0 * m7 * m14 + m6 * -m0 * m15 + m15 * (m4 * m2) - m7 * m2 * m12 - m3 * m4 * m14 + m3 * m6 * m12) * inv;
		final float r7 = inv * (m7 * m2 * m8 + (m11 * (m6 * m0) - m0 * m7 * m10 - m4 * m2 * m11) + m3 * m4 * m10 - m8 * (m3 * m6));
		final float r8 = (m7 * m8 * m13 + (m12 * (m11 * m5) + (m4 * m9 * m15 - m13 * (m11 * m4) - m5 * m8 * m15)) - m7 * m9 * m12) * inv;
		final float r9 = inv * (m13 * (m0 * m11) + m9 * -m0 * m15 + m1 * m8 * m15 - m1 * m11 * m12 - m8 * m3 * m13 + m12 * (m3 * m9));
		final float r10 = (m15 * (m5 * m0) - m0 * m7 * m13 - m15 * (m4 * m1) + m12 * (m7 * m1) + m3 * m4 * m13 - m3 * m5 * m12) * inv;
		final float r11 = inv * (m1 * m4 * m11 + (m7 * m0 * m9 + -m0 * m5 * m11) - m7 * m1 * m8 - m9 * (m3 * m4) + m8 * (m3 * m5));
		final float r12 = inv
				* (m4 * m10 * m13 + m14 * (m9 * -m4) + m14 * (m5 * m8) - m5 * m10 * m12 - m13 * (m6 * m8) + m12 * (m9 * m6));
		final float r13 = (m2 * m8 * m13 + (m10 * m1 * m12 + (m0 * m9 * m14 - m0 * m10 * m13 - m14 * (m8 * m1))) - m12 * (m9 * m2))
				* inv;
		final float r14 = (m12 * (m5 * m2) + (-m0 * m5 * m14 + m0 * m6 * m13 + m14 * (m1 * m4) - m12 * (m1 * m6) - m2 * m4 * m13))
				* inv;
		final float r15 = (m0 * m5 * m10 - m6 * m0 * m9 - m1 * m4 * m10 + m8 * (m6 * m1) + m9 * (m4 * m2) - m2 * m5 * m8) * inv;
		this.m0 = r0;
		this.m1 = r1;
		this.m2 = r2;
		this.m3 = r3;
		this.m4 = r4;
		this.m5 = r5;
		this.m6 = r6;
		this.m7 = r7;
		this.m8 = r8;
		this.m9 = r9;
		this.m10 = r10;
		this.m11 = r11;
		this.m12 = r12;
		this.m13 = r13;
		this.m14 = r14;
		this.m15 = r15;
	}

	/**
	 * Same projection as projectToVector on this instance.
	 */
	public Vec3 projectPoint2(final float x, final float y, final float z) {
		final float w = 1.0F / (this.m15 + (this.m11 * z + (this.m7 * y + this.m3 * x)));
		return Vec3.acquireXyz((z * this.m8 + (this.m4 * y + x * this.m0) + this.m12) * w,
				(this.m13 + (this.m1 * x + y * this.m5 + this.m9 * z)) * w,
				(this.m14 + (this.m10 * z + (y * this.m6 + this.m2 * x))) * w);
	}

	/**
	 * Same adjugate inverse as invertInPlace, with failures wrapped.
	 */
	public void invertSelf(final byte b) {
		try {
			final float inv = 1.0F / this.determinant((byte)(-43));
			final float r0 = inv
					* (m13 * (m6 * m11) + (m15 * (m5 * m10) - m14 * (m11 * m5) - m9 * m6 * m15) + m14 * (m7 * m9) - m13 * (m10 * m7));
			final float r1 = (m14 * (m1 * m11) + m10 * -m1 * m15 + m15 * (m2 * m9) - m13 * (m11 * m2) - m14 * (m9 * m3) + m10 * m3 * m13)
					* inv;
			final float r2 = inv * (m13 * (m7 * m2) + (m6 * m1 * m15 - m14 * (m1 * m7) - m5 * m2 * m15) + m3 * m5 * m14 - m3 * m6 * m13);
			final float r3 = (m11 * (m2 * m5) + (-m1 * m6 * m11 + m10 * (m1 * m7)) - m2 * m7 * m9 - m10 * (m5 * m3) + m3 * m6 * m9)
					* inv;
			final float r4 = inv * (m12 * (m7 * m10)
					+ (m14 * (m11 * m4) + m15 * (-m4 * m10) + m15 * (m6 * m8) - m12 * (m6 * m11) - m14 * (m8 * m7)));
			final float r5 = (m14 * (m3 * m8) + (m11 * m2 * m12 + (m10 * m0 * m15 - m14 * (m11 * m0) - m8 * m2 * m15)) - m12 * (m3 * m10))
					* inv;
			final float r6 = (m0 * m7 * m14 + m6 * -m0 * m15 + m15 * (m4 * m2) - m7 * m2 * m12 - m3 * m4 * m14 + m3 * m6 * m12) * inv;
			final float r7 = inv * (m7 * m2 * m8 + (m11 * (m6 * m0) - m0 * m7 * m10 - m4 * m2 * m11) + m3 * m4 * m10 - m8 * (m3 * m6));
			final float r8 = (m7 * m8 * m13 + (m12 * (m11 * m5) + (m4 * m9 * m15 - m13 * (m11 * m4) - m5 * m8 * m15)) - m7 * m9 * m12) * inv;
			final float r9 = inv * (m13 * (m0 * m11) + m9 * -m0 * m15 + m1 * m8 * m15 - m1 * m11 * m12 - m8 * m3 * m13 + m12 * (m3 * m9));
			final float r10 = (m15 * (m5 * m0) - m0 * m7 * m13 - m15 * (m4 * m1) + m12 * (m7 * m1) + m3 * m4 * m13 - m3 * m5 * m12) * inv;
			final float r11 = inv * (m1 * m4 * m11 + (m7 * m0 * m9 + -m0 * m5 * m11) - m7 * m1 * m8 - m9 * (m3 * m4) + m8 * (m3 * m5));
			final float r12 = inv
					* (m4 * m10 * m13 + m14 * (m9 * -m4) + m14 * (m5 * m8) - m5 * m10 * m12 - m13 * (m6 * m8) + m12 * (m9 * m6));
			final float r13 = (m2 * m8 * m13 + (m10 * m1 * m12 + (m0 * m9 * m14 - m0 * m10 * m13 - m14 * (m8 * m1))) - m12 * (m9 * m2))
					* inv;
			final float r14 = (m12 * (m5 * m2) + (-m0 * m5 * m14 + m0 * m6 * m13 + m14 * (m1 * m4) - m12 * (m1 * m6) - m2 * m4 * m13))
					* inv;
			final float r15 = (m0 * m5 * m10 - m6 * m0 * m9 - m1 * m4 * m10 + m8 * (m6 * m1) + m9 * (m4 * m2) - m2 * m5 * m8) * inv;
			this.m0 = r0;
			this.m1 = r1;
			this.m2 = r2;
			this.m3 = r3;
			this.m4 = r4;
			this.m5 = r5;
			this.m6 = r6;
			this.m7 = r7;
			this.m8 = r8;
			this.m9 = r9;
			this.m10 = r10;
			this.m11 = r11;
			this.m12 = r12;
			this.m13 = r13;
			this.m14 = r14;
			this.m15 = r15;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ro.ar(" + ')');
		}
	}

	/**
	 * Copies all sixteen entries via copyInto.
	 */
	public void copyFrom2(final Mat4 mat4) {
		copyInto(this, mat4, 1887554219);
	}

	/**
	 * Same per-axis lengths as getRowAngles2, with failures wrapped.
	 */
	public float[] getRowAnglesAlt(final int n) {
		try {
			final float[] lengths = new float[3];
			final Vec3 row0 = new Vec3(this.m0, this.m1, this.m2);
			final Vec3 row1 = new Vec3(this.m4, this.m5, this.m6);
			final Vec3 row2 = new Vec3(this.m8, this.m9, this.m10);
			lengths[0] = row0.length(345019215);
			lengths[1] = row1.length(345019215);
			lengths[2] = row2.length(345019215);
			return lengths;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ro.at(" + ')');
		}
	}

	float determinantSelf() {
		return m14 * m13 * m14 * m1 + (m11 * m10 * m12 * m15 + (m7 * m9 * m3 * m8 + (m13 * (m14 * (m1 * m11))
				- m12 * (m13 * m8) * m3 - m2 * (m6 * (m13 * m0)) + m1 * m8 * m5 * m11 + m14 * (m2 * (m6 * m6))
				- m1 * (m4 * m8) * m2 - m6 * (m8 * m3) * m7 + m1 * (m10 * m0 * m9)) - m10 * (m9 * m0) * m13
				- m8 * (m5 * m1) * m11 + m6 * (m3 * m0) * m10) - m5 * (m14 * m6 * m7) - m11 * (m15 * (m11 * m8))
				+ m13 * (m10 * m14 * m13) + m2 * (m15 * m10 * m2) - m6 * (m6 * m9 * m3) - m4 * (m10 * m8) * m7
				+ m9 * m13 * m12 * m10 + m0 * (m9 * m7) * m0 - m13 * (m13 * m5 * m2) - m3 * (m11 * m8 * m8));
	}

	/**
	 * Delegates to setFromTransform.
	 */
	public void setFromTransform4(final Matrix matrix) {
		this.setFromTransform(matrix, 433467514);
	}

	/**
	 * First output coordinate, with failures wrapped.
	 */
	public float transformX5(final float x, final float y, final float z, final int n) {
		try {
			return this.m4 * y + this.m0 * x + z * this.m8 + this.m12;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ro.aq(" + ')');
		}
	}

	/**
	 * Zeroes every entry, with failures wrapped.
	 */
	public void clearElements2(final int n) {
		try {
			this.m0 = 0.0F;
			this.m1 = 0.0F;
			this.m2 = 0.0F;
			this.m3 = 0.0F;
			this.m4 = 0.0F;
			this.m5 = 0.0F;
			this.m6 = 0.0F;
			this.m7 = 0.0F;
			this.m8 = 0.0F;
			this.m9 = 0.0F;
			this.m10 = 0.0F;
			this.m11 = 0.0F;
			this.m12 = 0.0F;
			this.m13 = 0.0F;
			this.m14 = 0.0F;
			this.m15 = 0.0F;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ro.ao(" + ')');
		}
	}

	/**
	 * Copies every entry from source into this, as copyInto does.
	 */
	public void copyPartial(final Mat4 source, final int n) {
		this.m0 = source.m0;
		this.m1 = source.m1;
		this.m2 = source.m2;
		this.m3 = source.m3;
		this.m4 = source.m4;
		this.m5 = source.m5;
		this.m6 = source.m6;
		this.m7 = source.m7;
		this.m8 = source.m8;
		this.m9 = source.m9;
		this.m10 = source.m10;
		this.m11 = source.m11;
		this.m12 = source.m12;
		this.m13 = source.m13;
		this.m14 = source.m14;
		this.m15 = source.m15;
	}

	/**
	 * Delegates to readFrom with the given layout flag.
	 */
	public void readFromStreamDefault(final ByteBuffer2 buffer, final boolean legacyEuler) {
		this.readFrom(buffer, legacyEuler, (byte)1);
	}

	/**
	 * Zeroes every entry, with failures wrapped.
	 */
	public void clearElements(final int n) {
		try {
			this.m0 = 0.0F;
			this.m1 = 0.0F;
			this.m2 = 0.0F;
			this.m3 = 0.0F;
			this.m4 = 0.0F;
			this.m5 = 0.0F;
			this.m6 = 0.0F;
			this.m7 = 0.0F;
			this.m8 = 0.0F;
			this.m9 = 0.0F;
			this.m10 = 0.0F;
			this.m11 = 0.0F;
			this.m12 = 0.0F;
			this.m13 = 0.0F;
			this.m14 = 0.0F;
			this.m15 = 0.0F;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ro.ao(" + ')');
		}
	}

	/**
	 * Builds a MatrixBase for scaledCounter by switching on rawValue times 592035307. The
	 * multiplier is odd, so the 32-bit product is 0 only when rawValue is 0. Only rawValue 0
	 * yields a MatrixImpl; any other value throws IllegalArgumentException, which is wrapped.
	 */
	public static MatrixBase createFor(final ScaledCounter scaledCounter, final byte b) {
		try {
			switch (592035307 * scaledCounter.rawValue) {
				case 0: {
					return new MatrixImpl();
				}
				default: {
					throw new IllegalArgumentException();
				}
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ro.ab(" + ')');
		}
	}
}
