/*
 * Holds a 3x4 affine transform in twelve float fields and changes it in place through rotations
 * about X, Y and Z, translations and identity resets. Each rotation mixes two rows: Z mixes rows 0
 * and 1, X mixes rows 1 and 2, and Y mixes rows 0 and 2. Because the translation column is mixed
 * as well, a rotation also turns any translation already applied, so it acts after the existing
 * transform. Translations add straight to column 3. Many methods are exact copies of one another,
 * and the public one-argument forms delegate to internal versions whose extra int the arithmetic
 * never reads. All text forms print three comma-separated rows.
 */
package unnamed;

// 3x4 affine transform: mRC is row R, column C; column 3 holds the translation.
public class Matrix {
    static {
        // Constructs one Matrix at class load and discards it, which runs the constructor and
        // resetValues once.
        new Matrix();
    }
    /**
     * The fields are declared in no particular order. The constructor sets m00, m11 and m22 to 1
     * and every other field to 0.
     */
    float m10;
    float m23;
    float m02;
    float m20;
    float m11;
    float m21;
    float m22;
    float m12;
    float m01;
    float m03;
    float m13;
    float m00;
    /**
     * Angles are in radians because they go to Math.cos and Math.sin.
     */
    public void rotateX(float angle) {
        this.rotateXInternal(angle, 1733088576);
    }
    /**
     * The guard argument is ignored; this overload behaves exactly like rotateX(float).
     */
    public void rotateX(float angle, int guard) {
        rotateX(angle);
    }
    public static void rotateZStatic(Matrix matrix, float angle, int padding) {
        if (matrix == null) {
            matrix.rotateZInternal(angle, padding);
            return;
        }
        // For each column c, the new m0c is cos*m0c - sin*m1c and the new m1c is sin*m0c +
        // cos*m1c. Row 0 is copied first because row 1 needs its old values after row 0 has been
        // overwritten. For example, identity rotated by π/2 (cos about 0, sin 1) gives m00 about
        // 0, m01 = -1, m10 = 1 and m11 about 0.
        try {
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            float m00 = matrix.m00;
            float m01 = matrix.m01;
            float m02 = matrix.m02;
            float m03 = matrix.m03;
            matrix.m00 = m00 * cos - matrix.m10 * sin;
            matrix.m10 = sin * m00 + cos * matrix.m10;
            matrix.m01 = m01 * cos - sin * matrix.m11;
            matrix.m11 = sin * m01 + cos * matrix.m11;
            matrix.m02 = cos * m02 - matrix.m12 * sin;
            matrix.m12 = m02 * sin + cos * matrix.m12;
            matrix.m03 = cos * m03 - matrix.m13 * sin;
            matrix.m13 = matrix.m13 * cos + m03 * sin;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "rj.ad(" + ')');
        }
    }
    /**
     * Gives the same result as rotateZStatic. The locals shadow m00 to m03, so an unqualified m00
     * on a right-hand side means the saved old value, while m10 to m13 still name the fields.
     */
    void rotateZLocal(float angle) {
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float m00 = this.m00;
        float m01 = this.m01;
        float m02 = this.m02;
        float m03 = this.m03;
        this.m00 = m00 * cos - m10 * sin;
        m10 = sin * m00 + cos * m10;
        this.m01 = m01 * cos - sin * m11;
        m11 = sin * m01 + cos * m11;
        this.m02 = cos * m02 - m12 * sin;
        m12 = m02 * sin + cos * m12;
        this.m03 = cos * m03 - m13 * sin;
        m13 = m13 * cos + m03 * sin;
    }
    /**
     * The locals shadow row 1, so the updates to m20 through m23 read the old row 1 even after
     * this.m1c has been written. For example, identity rotated by π/2 gives m12 = -1, m21 = 1, and
     * m11 and m22 about 0.
     */
    public void rotateXInternal(float angle, int padding) {
        try {
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            float m10 = this.m10;
            float m11 = this.m11;
            float m12 = this.m12;
            float m13 = this.m13;
            this.m10 = cos * m10 - sin * m20;
            m20 = m20 * cos + m10 * sin;
            this.m11 = cos * m11 - m21 * sin;
            m21 = sin * m11 + cos * m21;
            this.m12 = cos * m12 - m22 * sin;
            m22 = m12 * sin + m22 * cos;
            this.m13 = cos * m13 - sin * m23;
            m23 = m23 * cos + m13 * sin;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "rj.ay(" + ')');
        }
    }
    /**
     * The new row 0 is cos*row0 + sin*row2 and the new row 2 is cos*row2 - sin*row0, the opposite
     * sign pattern to X and Z. For example, identity rotated by π/2 gives m02 = 1 and m20 = -1.
     */
    public void rotateYInternal(float angle, int padding) {
        try {
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            float m00 = this.m00;
            float m01 = this.m01;
            float m02 = this.m02;
            float m03 = this.m03;
            this.m00 = cos * m00 + m20 * sin;
            m20 = cos * m20 - m00 * sin;
            this.m01 = cos * m01 + m21 * sin;
            m21 = cos * m21 - sin * m01;
            this.m02 = sin * m22 + cos * m02;
            m22 = m22 * cos - m02 * sin;
            this.m03 = m23 * sin + cos * m03;
            m23 = m23 * cos - m03 * sin;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "rj.au(" + ')');
        }
    }
    public Matrix() {
        this.resetValues(327051610);
    }
    /**
     * Adds the offset directly to column 3, so the current rotation part does not turn it; the
     * byte argument is ignored. For example, translating identity by (1,2,3) sets m03=1, m13=2 and
     * m23=3, and a following rotateZ(π/2) moves that to m03 = -2 and m13 = 1.
     */
    public void translateBytes(float x, float y, float z, byte padding) {
        try {
            m03 += x;
            m13 += y;
            m23 += z;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "rj.ah(" + ')');
        }
    }
    /**
     * Same arithmetic and result as rotateZLocal.
     */
    void rotateZAlt(float angle) {
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float m00 = this.m00;
        float m01 = this.m01;
        float m02 = this.m02;
        float m03 = this.m03;
        this.m00 = m00 * cos - m10 * sin;
        m10 = sin * m00 + cos * m10;
        this.m01 = m01 * cos - sin * m11;
        m11 = sin * m01 + cos * m11;
        this.m02 = cos * m02 - m12 * sin;
        m12 = m02 * sin + cos * m12;
        this.m03 = cos * m03 - m13 * sin;
        m13 = m13 * cos + m03 * sin;
    }
    /**
     * Uses Java's default float text, with commas between columns and a newline between rows but
     * none at the end; identity's first line is 1.0,0.0,0.0,0.0.
     */
    public String describe() {
        return (m00 + "," + m01 + "," + m02 + "," + m03 + "\n"
                + m10 + "," + m11 + "," + m12 + "," + m13 + "\n"
                + m20 + "," + m21 + "," + m22 + "," + m23);
    }
    public void rotateY(float angle) {
        this.rotateYInternal(angle, -109042634);
    }
    /**
     * The guard argument is ignored; this overload behaves exactly like rotateY(float).
     */
    public void rotateY(float angle, int guard) {
        rotateY(angle);
    }
    /**
     * Sets the same twelve values as resetValues.
     */
    void setIdentity() {
        m00 = 1;
        m11 = 1;
        m22 = 1;
        m03 = 0;
        m13 = 0;
        m23 = 0;
        m01 = 0;
        m02 = 0;
        m10 = 0;
        m12 = 0;
        m20 = 0;
        m21 = 0;
    }
    /**
     * Sets the same twelve values as setIdentity and resetValues.
     */
    void resetIdentity() {
        m00 = 1;
        m11 = 1;
        m22 = 1;
        m03 = 0;
        m13 = 0;
        m23 = 0;
        m01 = 0;
        m02 = 0;
        m10 = 0;
        m12 = 0;
        m20 = 0;
        m21 = 0;
    }
    /**
     * Same arithmetic as rotateXInternal, without the exception wrapping.
     */
    public void rotateXLocal(float angle) {
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float m10 = this.m10;
        float m11 = this.m11;
        float m12 = this.m12;
        float m13 = this.m13;
        this.m10 = cos * m10 - sin * m20;
        m20 = m20 * cos + m10 * sin;
        this.m11 = cos * m11 - m21 * sin;
        m21 = sin * m11 + cos * m21;
        this.m12 = cos * m12 - m22 * sin;
        m22 = m12 * sin + m22 * cos;
        this.m13 = cos * m13 - sin * m23;
        m23 = m23 * cos + m13 * sin;
    }
    public static void rotateYStatic(Matrix matrix, float angle) {
        if (matrix == null) {
            matrix.rotateY(angle);
            return;
        }
        // Same row arithmetic as rotateYInternal, applied to the given matrix.
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float m00 = matrix.m00;
        float m01 = matrix.m01;
        float m02 = matrix.m02;
        float m03 = matrix.m03;
        matrix.m00 = cos * m00 + matrix.m20 * sin;
        matrix.m20 = cos * matrix.m20 - m00 * sin;
        matrix.m01 = cos * m01 + matrix.m21 * sin;
        matrix.m21 = cos * matrix.m21 - sin * m01;
        matrix.m02 = sin * matrix.m22 + cos * m02;
        matrix.m22 = matrix.m22 * cos - m02 * sin;
        matrix.m03 = matrix.m23 * sin + cos * m03;
        matrix.m23 = matrix.m23 * cos - m03 * sin;
    }
    /**
     * Produces the same text as describe for the given matrix.
     */
    public static String describeStatic(Matrix matrix) {
        if (matrix == null) {
            matrix.resetIdentity();
        }
        return (matrix.m00 + "," + matrix.m01 + "," + matrix.m02 + "," + matrix.m03 + "\n"
                + matrix.m10 + "," + matrix.m11 + "," + matrix.m12 + "," + matrix.m13 + "\n"
                + matrix.m20 + "," + matrix.m21 + "," + matrix.m22 + "," + matrix.m23);
    }
    public void rotateZ(float angle) {
        // Passes this matrix to rotateZStatic, whose result matches rotateZInternal.
        Matrix.rotateZStatic(this, angle, -320433657);
    }
    /**
     * Same arithmetic as rotateYInternal, without the exception wrapping.
     */
    public void rotateYLocal(float angle) {
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float m00 = this.m00;
        float m01 = this.m01;
        float m02 = this.m02;
        float m03 = this.m03;
        this.m00 = cos * m00 + m20 * sin;
        m20 = cos * m20 - m00 * sin;
        this.m01 = cos * m01 + m21 * sin;
        m21 = cos * m21 - sin * m01;
        this.m02 = sin * m22 + cos * m02;
        m22 = m22 * cos - m02 * sin;
        this.m03 = m23 * sin + cos * m03;
        m23 = m23 * cos - m03 * sin;
    }
    /**
     * A copy of rotateYLocal.
     */
    public void rotateYAlt(float angle) {
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float m00 = this.m00;
        float m01 = this.m01;
        float m02 = this.m02;
        float m03 = this.m03;
        this.m00 = cos * m00 + m20 * sin;
        m20 = cos * m20 - m00 * sin;
        this.m01 = cos * m01 + m21 * sin;
        m21 = cos * m21 - sin * m01;
        this.m02 = sin * m22 + cos * m02;
        m22 = m22 * cos - m02 * sin;
        this.m03 = m23 * sin + cos * m03;
        m23 = m23 * cos - m03 * sin;
    }
    @Override
    public String toString() {
        try {
            // Produces the same text as describe; runtime exceptions are rethrown through
            // ClientScript.wrapException.
            return (m00 + "," + m01 + "," + m02 + "," + m03 + "\n"
                    + m10 + "," + m11 + "," + m12 + "," + m13 + "\n"
                    + m20 + "," + m21 + "," + m22 + "," + m23);
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "rj.toString(" + ')');
        }
    }
    public void translate(float x, float y, float z) {
        // Adds to column 3 in the same way as addTranslation.
        this.translateBytes(x, y, z, (byte) 1);
    }
    /**
     * The same translation step as translateBytes, without the exception wrapping.
     */
    public void addTranslation(float x, float y, float z) {
        m03 += x;
        m13 += y;
        m23 += z;
    }
    /**
     * A copy of rotateXLocal.
     */
    public void rotateXAlt(float angle) {
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float m10 = this.m10;
        float m11 = this.m11;
        float m12 = this.m12;
        float m13 = this.m13;
        this.m10 = cos * m10 - sin * m20;
        m20 = m20 * cos + m10 * sin;
        this.m11 = cos * m11 - m21 * sin;
        m21 = sin * m11 + cos * m21;
        this.m12 = cos * m12 - m22 * sin;
        m22 = m12 * sin + m22 * cos;
        this.m13 = cos * m13 - sin * m23;
        m23 = m23 * cos + m13 * sin;
    }
    public static void rotateXStatic(Matrix matrix, float angle) {
        if (matrix == null) {
            matrix.describe();
        }
        // Same row arithmetic as rotateXInternal, applied to the given matrix.
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float m10 = matrix.m10;
        float m11 = matrix.m11;
        float m12 = matrix.m12;
        float m13 = matrix.m13;
        matrix.m10 = cos * m10 - sin * matrix.m20;
        matrix.m20 = matrix.m20 * cos + m10 * sin;
        matrix.m11 = cos * m11 - matrix.m21 * sin;
        matrix.m21 = sin * m11 + cos * matrix.m21;
        matrix.m12 = cos * m12 - matrix.m22 * sin;
        matrix.m22 = m12 * sin + matrix.m22 * cos;
        matrix.m13 = cos * m13 - sin * matrix.m23;
        matrix.m23 = matrix.m23 * cos + m13 * sin;
    }
    /**
     * A copy of addTranslation.
     */
    public void addTranslationAlt(float x, float y, float z) {
        m03 += x;
        m13 += y;
        m23 += z;
    }
    /**
     * Restores the identity transform; the constructor relies on it for the starting state.
     */
    void resetValues(int padding) {
        try {
            m00 = 1;
            m11 = 1;
            m22 = 1;
            m03 = 0;
            m13 = 0;
            m23 = 0;
            m01 = 0;
            m02 = 0;
            m10 = 0;
            m12 = 0;
            m20 = 0;
            m21 = 0;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "rj.ab(" + ')');
        }
    }
    /**
     * Saves row 1 instead of row 0, writes row 1 first, then writes row 0 from the saved copy. The
     * shadowing locals make the result equal to rotateZStatic.
     */
    void rotateZInternal(float angle, int padding) {
        try {
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            float m10 = this.m10;
            float m11 = this.m11;
            float m12 = this.m12;
            float m13 = this.m13;
            this.m10 = sin * m00 + cos * m10;
            m00 = cos * m00 - sin * m10;
            this.m11 = sin * m01 + cos * m11;
            m01 = cos * m01 - sin * m11;
            this.m12 = sin * m02 + cos * m12;
            m02 = cos * m02 - sin * m12;
            this.m13 = sin * m03 + cos * m13;
            m03 = cos * m03 - sin * m13;
        } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "rj.ay(" + ')');
        }
    }
}
