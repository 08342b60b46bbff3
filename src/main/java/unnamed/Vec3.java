/*
 * Mutable three-component float vector with in-place arithmetic (add, subtract, scale, cross,
 * normalize, compare) and static helpers, many of which do the same work under different names.
 * Instances can be recycled through a shared static array: the release methods store a vector
 * there while the count is below poolSize, and the acquire and copy methods take one back and
 * overwrite it, or allocate a new vector when the count is zero. The count lives in
 * ObjectCacheUtil.instanceCount and, like poolSize, is stored scaled and read through a
 * multiplying constant. Every pool access synchronizes on whatever array pool currently holds.
 */
package unnamed;

public class Vec3 {
	public float x;
	public float y;
	public float z;
	/**
	 * Capacity of the pool, stored scaled; it is only ever compared through the multiplier used in
	 * pushToPool and free.
	 */
	static int poolSize;
	static Vec3[] pool;
	public static final Vec3 FORWARD;
	public static final Vec3 UP;

	/**
	 * Replaces the pool with an empty array of the given size and resets the shared count to zero,
	 * so any vectors held before are dropped; resetPool and clearPool do exactly the same.
	 */
	static void initPool(int size) {
		poolSize = -1077010173 * size;
		pool = new Vec3[size];
		ObjectCacheUtil.instanceCount = 0;
	}

	static void resetPool(int size) {
		poolSize = -1077010173 * size;
		pool = new Vec3[size];
		ObjectCacheUtil.instanceCount = 0;
	}

	static void clearPool(int size) {
		poolSize = -1077010173 * size;
		pool = new Vec3[size];
		ObjectCacheUtil.instanceCount = 0;
	}

	public String format() {
		return this.x + ", " + this.y + ", " + this.z;
	}

	final void addInPlace(Vec3 other) {
		this.x += other.x;
		this.y += other.y;
		this.z += other.z;
	}

	public final void minusVec(Vec3 other) {
		this.x -= other.x;
		this.y -= other.y;
		this.z -= other.z;
	}

	/**
	 * sameAs, isSame and isSameAs all delegate to matches.
	 */
	boolean sameAs(Vec3 other) {
		return this.matches(other);
	}

	public static final float dotOf(Vec3 a, Vec3 b) {
		return dot(a, b, -1805762039);
	}

	public static final float dotProductOf(Vec3 a, Vec3 b) {
		return dot(a, b, -1874335622);
	}

	public static String describe(Vec3 vec) {
		if(vec == null) {
			vec.normalizeSelf();
		}

		return vec.x + ", " + vec.y + ", " + vec.z;
	}

	// Returns this vector to the pool if there is room left.
	public void pushToPool(int check) {
		try {
			synchronized (pool) {
				// Only stores this vector while the count is below capacity; when the pool is full
				// the vector is simply not kept.
				if(ObjectCacheUtil.instanceCount * 1309146655 < poolSize * 172642731) {
					// A check at or above 1166398568 throws; release passes a negative value.
					if(check >= 1166398568) {
						throw new IllegalStateException();
					}

					// The count is updated before it is read back, so the slot index comes from
					// the new count minus one.
					pool[(ObjectCacheUtil.instanceCount -= 126091809) * 1309146655 - 1] = this;
				}

			}

		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "rp.ah(" + ')');
		}
	}

	public void setXyz(float x, float y, float z) {
		set(this, x, y, z, 232435801);
	}

	void setFrom(Vec3 source) {
		set(this, source.x, source.y, source.z, 232435801);
	}

	/**
	 * Sets this to this × other; all three arguments to set are computed from the old components
	 * before any is written, so no component is built from a partly updated vector. For this = (1,
	 * 0, 0) and other = (0, 1, 0) the result is (0, 0, 1).
	 */
	public final void cross(Vec3 other, byte check) {
		try {
			set(this, other.z * this.y - other.y * this.z, this.z * other.x - this.x * other.z, other.y * this.x - this.y * other.x, 232435801);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "rp.ar(" + ')');
		}
	}

	public final void scaleBy(float factor) {
		this.x *= factor;
		this.y *= factor;
		this.z *= factor;
	}

	boolean isSame(Vec3 other) {
		return this.matches(other);
	}

	/**
	 * Multiplies by the inverse of length(); a zero vector gives an infinite inverse and so NaN
	 * components, since 0 times infinity is NaN.
	 */
	public final void normalizeInPlace() {
		float inverse = 1.0F / this.length(345019215);
		this.x *= inverse;
		this.y *= inverse;
		this.z *= inverse;
	}

	public static void offset(Vec3 vec, float dx, float dy, float dz, byte check) {
		if(vec == null) {
			vec.addOffset(dx, dx, dx, check);
		}

		try {
			vec.x += dx;
			vec.y += dy;
			vec.z += dz;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "rp.ax(" + ')');
		}
	}

	public static void normalizeStatic(Vec3 vec) {
		if(vec == null) {
			vec.normalizeSelf();
		}

		float inverse = 1.0F / vec.length(345019215);
		vec.x *= inverse;
		vec.y *= inverse;
		vec.z *= inverse;
	}

	public static void addTo(Vec3 target, Vec3 addend) {
		if(target == null) {
			target.sameAs(target);
		}

		target.x += addend.x;
		target.y += addend.y;
		target.z += addend.z;
	}

	public final void scaleSelf(float factor) {
		this.x *= factor;
		this.y *= factor;
		this.z *= factor;
	}

	public final void normalizeAgain() {
		float inverse = 1.0F / this.length(345019215);
		this.x *= inverse;
		this.y *= inverse;
		this.z *= inverse;
	}

	/**
	 * Same as pushToPool, without the check argument.
	 */
	public void free() {
		synchronized (pool) {
			if(1309146655 * ObjectCacheUtil.instanceCount < poolSize * 172642731) {
				pool[(ObjectCacheUtil.instanceCount -= 126091809) * 1309146655 - 1] = this;
			}

		}
	}

	// Takes a pooled vector set to the given coordinates, or a new one if the pool is empty.
	public static Vec3 acquireXyz(float x, float y, float z) {
		synchronized (pool) {
			if(ObjectCacheUtil.instanceCount * 1309146655 == 0) {
				return new Vec3(x, y, z);
			}

			set(pool[(ObjectCacheUtil.instanceCount -= -126091809) * 1309146655], x, y, z, 232435801);
			// Reads the slot at the count already changed on the line above, the same vector just
			// set, which is why both steps stay inside the synchronized block.
			return pool[ObjectCacheUtil.instanceCount * 1309146655];
		}
	}

	/**
	 * Returns a vector holding vec's components, reusing a pooled one when the count is nonzero;
	 * vec itself is only read.
	 */
	public static Vec3 copyOf(Vec3 vec) {
		synchronized (pool) {
			if(ObjectCacheUtil.instanceCount * 1309146655 == 0) {
				return new Vec3(vec);
			}

			pool[(ObjectCacheUtil.instanceCount -= -126091809) * 1309146655].copyFrom(vec, (byte) 81);
			return pool[1309146655 * ObjectCacheUtil.instanceCount];
		}
	}

	final float dotSelf(Vec3 other, int check) {
		try {
			return this.x * other.x + (this.y * other.y + other.z * this.z);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "rp.aj(" + ')');
		}
	}

	public Vec3() {
	}

	final void addVec(Vec3 other, int check) {
		try {
			this.x += other.x;
			this.y += other.y;
			this.z += other.z;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "rp.ae(" + ')');
		}
	}

	boolean isSameAs(Vec3 other) {
		return this.matches(other);
	}

	public final void crossInPlace32(Vec3 other) {
		set(this, other.z * this.y - other.y * this.z, this.z * other.x - this.x * other.z, other.y * this.x - this.y * other.x, 232435801);
	}

	/**
	 * Euclidean length, summed in float and widened to double for Math.sqrt; (3, 4, 0) gives 5.
	 */
	final float length(int check) {
		try {
			return (float) Math.sqrt((double) (this.y * this.y + this.x * this.x + this.z * this.z));
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "rp.ag(" + ')');
		}
	}

	public final void deduct(Vec3 other) {
		this.x -= other.x;
		this.y -= other.y;
		this.z -= other.z;
	}

	Vec3(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public final void multiplyByScale(float factor) {
		this.x *= factor;
		this.y *= factor;
		this.z *= factor;
	}

	boolean matches(Vec3 other) {
		return this.x == other.x && this.y == other.y && this.z == other.z;
	}

	/**
	 * True only when all three components are equal under float ==, so NaN never matches and 0.0
	 * equals -0.0; once x matches, a check other than -245305657 throws IllegalStateException.
	 */
	boolean isEqual(Vec3 other, int check) {
		try {
			if(other.x == this.x) {
				if(check != -245305657) {
					throw new IllegalStateException();
				}

				if(this.y == other.y) {
					if(check != -245305657) {
						throw new IllegalStateException();
					}

					if(this.z == other.z) {
						return true;
					}

					if(check != -245305657) {
						throw new IllegalStateException();
					}
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "rp.aa(" + ')');
		}
	}

	public final void addXyz(float dx, float dy, float dz) {
		this.x += dx;
		this.y += dy;
		this.z += dz;
	}

	public final void translate(float dx, float dy, float dz) {
		this.x += dx;
		this.y += dy;
		this.z += dz;
	}

	/**
	 * Adds b into the vector that SceneCoord.obtainFromPool returns for a and hands that vector
	 * back; plus does the same.
	 */
	public static final Vec3 sum(Vec3 a, Vec3 b) {
		Vec3 result = SceneCoord.obtainFromPool(a, (byte) 2);
		result.addVec(b, -2047537250);
		return result;
	}

	/**
	 * Sums the products of matching components: (1, 2, 3) · (4, 5, 6) = 4 + 10 + 18 = 32.
	 */
	public static float dot(Vec3 a, Vec3 b, int check) {
		if(a == null) {
			a.dotSelf(a, check);
		}

		try {
			return a.z * b.z + (a.x * b.x + b.y * a.y);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "rp.aj(" + ')');
		}
	}

	public final void normalize(int check) {
		try {
			float inverse = 1.0F / this.length(345019215);
			this.x *= inverse;
			this.y *= inverse;
			this.z *= inverse;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "rp.as(" + ')');
		}
	}

	final void zero(int check) {
		try {
			this.x = 0.0F;
			this.z = 0.0F;
			this.y = 0.0F;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "rp.af(" + ')');
		}
	}

	public static void scale(Vec3 vec, float factor, int check) {
		if(vec == null) {
			vec.scaleAssign(factor, check);
		}

		try {
			vec.x *= factor;
			vec.y *= factor;
			vec.z *= factor;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "rp.az(" + ')');
		}
	}

	public void normalizeSelf() {
		normalize(-1233527241);
	}

	public static final Vec3 plus(Vec3 a, Vec3 b) {
		Vec3 result = SceneCoord.obtainFromPool(a, (byte) 30);
		result.addVec(b, -1995964907);
		return result;
	}

	void copyFrom(Vec3 source, byte check) {
		try {
			set(this, source.x, source.y, source.z, 232435801);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "rp.ao(" + ')');
		}
	}

	public void release() {
		this.pushToPool(-1472469068);
	}

	public final void scaleAssign(float factor, int check) {
		try {
			this.y = this.y * factor;
			this.x = this.x * factor;
			this.z = this.z * factor;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "rp.az(" + ')');
		}
	}

	/**
	 * Same computation as length, without the exception wrapping.
	 */
	final float magnitude() {
		return (float) Math.sqrt((double) (this.y * this.y + this.x * this.x + this.z * this.z));
	}

	public static final float dotBetween(Vec3 a, Vec3 b) {
		return dot(a, b, -1772511537);
	}

	Vec3(Vec3 source) {
		this.x = source.x;
		this.y = source.y;
		this.z = source.z;
	}

	public final void subtractInPlace(Vec3 other) {
		this.x -= other.x;
		this.y -= other.y;
		this.z -= other.z;
	}

	public final void crossSelf(Vec3 other) {
		set(this, other.z * this.y - other.y * this.z, this.z * other.x - this.x * other.z, other.y * this.x - this.y * other.x, 232435801);
	}

	public final void assignDiff(Vec3 other, int check) {
		try {
			this.x -= other.x;
			this.y -= other.y;
			this.z -= other.z;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "rp.ak(" + ')');
		}
	}

	public static void subtract(Vec3 target, Vec3 other, int check) {
		if(target == null) {
			target.assignDiff(target, check);
		}

		try {
			target.x -= other.x;
			target.y -= other.y;
			target.z -= other.z;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "rp.ak(" + ')');
		}
	}

	public final void addOffset(float dx, float dy, float dz, byte check) {
		try {
			this.x += dx;
			this.y += dy;
			this.z += dz;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "rp.ax(" + ')');
		}
	}

	public static Vec3 create(float x, float y, float z) {
		return Vec3.acquireXyz(x, y, z);
	}

	/**
	 * Parameters come in y, x, z order, unlike set and the constructors.
	 */
	public void assign(float y, float x, float z, int check) {
		try {
			this.y = y;
			this.x = x;
			this.z = z;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "rp.ac(" + ')');
		}
	}

	/**
	 * Same as acquire: takes a pooled vector and zeroes it, or allocates one when the count is
	 * zero.
	 */
	static Vec3 acquireEmpty() {
		synchronized (pool) {
			if(1309146655 * ObjectCacheUtil.instanceCount == 0) {
				return new Vec3();
			}

			pool[(ObjectCacheUtil.instanceCount -= -126091809) * 1309146655].zero(-1920008396);
			return pool[1309146655 * ObjectCacheUtil.instanceCount];
		}
	}

	// Takes a zeroed vector from the pool, or a new one if the pool is empty.
	static Vec3 acquire() {
		synchronized (pool) {
			if(1309146655 * ObjectCacheUtil.instanceCount == 0) {
				return new Vec3();
			}

			pool[(ObjectCacheUtil.instanceCount -= -126091809) * 1309146655].zero(2042023635);
			return pool[1309146655 * ObjectCacheUtil.instanceCount];
		}
	}

	@Override
	public String toString() {
		try {
			return this.x + ", " + this.y + ", " + this.z;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "rp.toString(" + ')');
		}
	}

	static {
		// Of these vectors, only (0, 1, 0) and (0, 0, -1) are kept, as UP and FORWARD.
		new Vec3(0.0F, 0.0F, 0.0F);
		new Vec3(1.0F, 1.0F, 1.0F);
		new Vec3(1.0F, 0.0F, 0.0F);
		UP = new Vec3(0.0F, 1.0F, 0.0F);
		new Vec3(0.0F, 0.0F, 1.0F);
		new Vec3(1.0F, 0.0F, 0.0F);
		new Vec3(-1.0F, 0.0F, 0.0F);
		new Vec3(0.0F, 0.0F, 1.0F);
		FORWARD = new Vec3(0.0F, 0.0F, -1.0F);
		new Vec3(0.0F, 1.0F, 0.0F);
		new Vec3(0.0F, -1.0F, 0.0F);
		// The pool starts as an empty array, so the synchronized blocks have a lock object before
		// initPool, resetPool or clearPool replaces it.
		pool = new Vec3[0];
		NameDecoder.initialize(16, -1287161340);
	}

	/**
	 * Sets target to target × other, the same result crossSelf gives on target.
	 */
	public static void crossOf(Vec3 target, Vec3 other) {
		set(target, other.z * target.y - other.y * target.z, target.z * other.x - target.x * other.z, target.x * other.y - other.x * target.y, 232435801);
	}

	public static float dotProduct(Vec3 a, Vec3 b) {
		return a.z * b.z + (a.x * b.x + b.y * a.y);
	}

	// Halves the saturation for brighter values, then packs hue, saturation and lightness into one int.
	static final int packHsl(int hue, int saturation, int lightness, int check) {
		try {
			// Each threshold passed halves saturation again: lightness 200 passes 179 and 192, so
			// saturation 128 becomes 32.
			if(lightness > 179) {
				if(check != 1260100485) {
					throw new IllegalStateException();
				}

				saturation /= 2;
			}

			if(lightness > 192) {
				if(check != 1260100485) {
					throw new IllegalStateException();
				}

				saturation /= 2;
			}

			if(lightness > 217) {
				if(check != 1260100485) {
					throw new IllegalStateException();
				}

				saturation /= 2;
			}

			if(lightness > 243) {
				if(check != 1260100485) {
					throw new IllegalStateException();
				}

				saturation /= 2;
			}

			// hue / 4 is shifted to bit 10, saturation / 32 to bit 7, and lightness / 2 fills the
			// low bits; hue 100, saturation 128, lightness 100 gives 25600 + 512 + 50 = 26162.
			return (saturation / 32 << 7) + (hue / 4 << 10) + lightness / 2;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "rp.am(" + ')');
		}
	}

	/**
	 * Writes the three components directly; setXyz, setFrom, copyFrom, acquireXyz and the
	 * cross-product methods all go through here.
	 */
	public static void set(Vec3 target, float x, float y, float z, int check) {
		if(target == null) {
			target.assign(x, x, x, check);
		} else {
			try {
				target.x = x;
				target.y = y;
				target.z = z;
			} catch (RuntimeException e) {
				throw ClientScript.wrapException(e, "rp.ac(" + ')');
			}
		}
	}

}
