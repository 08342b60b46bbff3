package unnamed;

/**
 * A quaternion class used for robust 3D rotations
 *
 */
public final class Quaternion {

	/**
	 * The pool of allocated instances
	 */
	static Quaternion[] pool = new Quaternion[0];
	/**
	 * The pool size limit
	 */
	static int poolCapacity;

	static int poolSize;

	/**
	 * The X component
	 */
	float x;
	/**
	 * The Y component
	 */
	float y;
	/**
	 * The Z component
	 */
	float z;
	/**
	 * The W (scalar) component
	 */
	float w;

	static final int DEFAULT_SIZE = 48;

	static {
		resetPool(16);
		new Quaternion();
	}

	/**
	 * Creates or pulls a Quaternion from a pool set it to an identity
	 * transform and return it
	 *
	 * @return an identity quaternion
	 */
	public static Quaternion obtain() {
		// Pool access is guarded by locking the current pool array. Every obtain and release path
		// locks the same field.
		synchronized (pool) {
			// An empty pool allocates a fresh instance, which the constructor already sets to
			// identity.
			if (poolSize * 1447305771 == 0) {
				return new Quaternion();
			} else {
				// A pooled instance is reset to identity before it is handed out, so a caller
				// never sees the components left by its previous user.
				setIdentityOf(pool[(poolSize -= -421950333) * 1447305771], 936055260);
				return pool[1447305771 * poolSize];
			}
		}
	}

	/**
	 * Creates or pulls a Quaternion from a pool and delegates to {@link #setIdentityOf}
	 * for initialization, then returns the result.
	 */
	public static Quaternion obtainPooled() {
		synchronized (pool) {
			if (poolSize * 1447305771 == 0) {
				return new Quaternion();
			} else {
				setIdentityOf(pool[(poolSize -= -421950333) * 1447305771], -1723864826);
				return pool[1447305771 * poolSize];
			}
		}
	}

	/**
	 * Creates or pulls a Quaternion from a pool and delegates to {@link #setIdentityOf}
	 * for initialization, then returns the result.
	 */
	public static Quaternion obtainFromPool() {
		// A copy of obtain, using the same pool counter arithmetic.
		synchronized (pool) {
			if (poolSize * 1447305771 == 0) {
				return new Quaternion();
			} else {
				setIdentityOf(pool[(poolSize -= -421950333) * 1447305771], 1615269333);
				return pool[1447305771 * poolSize];
			}
		}
	}

	/**
	 * Obtains a Quaternion from the shared pool
	 */
	public static Quaternion obtainCopy() {
		return obtain();
	}

	/**
	 * Basic constructor
	 */
	Quaternion() {
		// New instances start as identity, so fresh and pooled quaternions are indistinguishable
		// to callers.
		setIdentityOf(this, 2113359088);
	}

	/**
	 * Discards every pooled instance and empties the pool. The new array has room for max entries.
	 */
	static void resetPool(final int max) {
		poolCapacity = 253740503 * max;
		pool = new Quaternion[max];
		poolSize = 0;
	}

	/**
	 * An alternate pool reset method
	 */
	static void resetPoolSize(final int max) {
		poolCapacity = 253740503 * max;
		pool = new Quaternion[max];
		poolSize = 0;
	}

	/**
	 * An alternate pool reset method
	 */
	static void resetPoolCapacity(final int max) {
		poolCapacity = 253740503 * max;
		pool = new Quaternion[max];
		poolSize = 0;
	}

	/**
	 * An alternate pool reset method
	 */
	static void resetPoolCount(final int max) {
		poolCapacity = 253740503 * max;
		pool = new Quaternion[max];
		poolSize = 0;
	}

	/**
	 * Set rotation values directly with component values
	 */
	void setValues(float x, float y, float z, float w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}

	/**
	 * Set rotation values directly with component values
	 */
	void setRaw(float x, float y, float z, float w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}

	/**
	 * Set rotation values directly with component values
	 */
	void setParts(float x, float y, float z, float w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}

	/**
	 * Multiply this Quaternion with another Quaternion.
	 * <p>
	 * This produces a rotation quaternion representing the concatenation
	 * of this rotation Quaternion with another rotation Quaternion.
	 *
	 * @param other
	 */
	public void multiplyInPlace(final Quaternion other) {
		multiplyInto(this, other, -289066235);
	}

	/**
	 * Multiply two quaternions together, storing the result in the first one.
	 *
	 * @param destination  lhs, receives the result
	 * @param other        rhs
	 */
	public static void concatenate(Quaternion destination, Quaternion other) {
		// This is the quaternion product destination * other, with other on the right; swapping
		// the operands gives a different rotation. All four results are computed from the old
		// components before set writes any of them, so passing the same object as both arguments
		// is allowed.
		destination.set(
		   destination.x * other.w + destination.w * other.x + destination.z * other.y - destination.y * other.z,
		   other.z * destination.x + (destination.y * other.w - destination.z * other.x + other.y * destination.w),
		   destination.w * other.z + (destination.y * other.x + other.w * destination.z - destination.x * other.y),
		   other.w * destination.w - destination.x * other.x - other.y * destination.y - destination.z * other.z,
		   (byte) 1);
	}

	/**
	 * Multiply two quaternions together, storing the result in the first one.
	 *
	 * @param destination  lhs, receives the result
	 * @param other        rhs
	 */
	public static void multiplyInto(Quaternion destination, Quaternion other, int unused) {
		// A null destination throws a plain NullPointerException. Failures inside the product,
		// such as a null other, are rethrown through ClientScript.
		if (destination == null) {
			throw new NullPointerException();
		}
		try {
			destination.set(
			   destination.x * other.w + destination.w * other.x + destination.z * other.y - destination.y * other.z,
			   destination.y * other.w - destination.z * other.x + other.y * destination.w + destination.x * other.z,
			   destination.y * other.x + other.w * destination.z - destination.x * other.y + destination.w * other.z,
			   destination.w * other.w - destination.x * other.x - other.y * destination.y - destination.z * other.z,
			   (byte) 1);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "rc.af()");
		}
	}

	/**
	 * Set axis-angle rotation representation explicitly.
	 *
	 * @param x          x-component of rotation axis
	 * @param y          y-component of rotation axis
	 * @param z          z-component of rotation axis
	 * @param radians    rotation angle in radians
	 */
	public void setAxisAngle(float x, float y, float z, float radians) {
		assignAxisAngleWith(this, x, y, z, radians, (byte) -104);
	}

	/**
	 * Set the quaternion to the rotation represented by the supplied axis-angle
	 * values
	 *
	 * @param result  the result quaternion
	 * @param x      rotation axis x component
	 * @param y      rotation axis y component
	 * @param z      rotation axis z component
	 * @param w      rotation angle (radians)
	 */
	public static void assignAxisAngle(Quaternion result, float x, float y, float z, float w) {
		// A rotation by angle a about an axis is stored as (sin(a/2) * axis, cos(a/2)). For
		// example, axis (0,0,1) with PI/2 gives roughly (0, 0, 0.7071, 0.7071). The axis is not
		// normalised here, so it must have unit length for the result to be a unit quaternion.
		float sin = (float) Math.sin((double) (w * 0.5F));
		float cos = (float) Math.cos((double) (w * 0.5F));
		result.x = sin * x;
		result.y = y * sin;
		result.z = sin * z;
		result.w = cos;
	}

	/**
	 * Same half-angle construction as assignAxisAngle, but a null target throws a plain
	 * NullPointerException, and any other failure is wrapped.
	 */
	public static void assignAxisAngleWith(final Quaternion quaternion, final float x, final float y, final float z, final float w, final byte unused) {
		if (quaternion == null) {
			throw new NullPointerException();
		}
		try {
			float sin = (float) Math.sin((double) (w * 0.5F));
			float cos = (float) Math.cos((double) (w * 0.5F));
			quaternion.x = sin * x;
			quaternion.y = y * sin;
			quaternion.z = sin * z;
			quaternion.w = cos;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "rc.ah()");
		}
	}

	/**
	 * Set this quaternion to the rotation represented by the supplied axis-angle
	 * values
	 */
	public void setRotation(float x, float y, float z, float radians) {
		float sin = (float) Math.sin(radians * 0.5F);
		float cos = (float) Math.cos(radians * 0.5F);
		this.x = sin * x;
		this.y = y * sin;
		this.z = sin * z;
		this.w = cos;
	}

	/**
	 * Same axis-angle assignment as {@link #setRotation}
	 */
	public void applyAxisAngle(float x, float y, float z, float radians, byte unused) {
		try {
			float sin = (float) Math.sin(radians * 0.5F);
			float cos = (float) Math.cos(radians * 0.5F);
			this.x = sin * x;
			this.y = y * sin;
			this.z = sin * z;
			this.w = cos;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "rc.ah()");
		}
	}

	/**
	 * The byte argument is not read. All four fields are overwritten together.
	 */
	void set(float x, float y, float z, float w, byte unused) {
		try {
			this.x = x;
			this.y = y;
			this.z = z;
			this.w = w;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "rc.ad()");
		}
	}

	/**
	 * Set the quaternion to the rotation inherent in the supplied euler angles.
	 *
	 * @param roll   the roll (in radians)
	 * @param pitch  the pitch (in radians)
	 * @param yaw    the yaw (in radians)
	 */
	public void rotateEuler(final float yaw, final float pitch, final float roll) {
		// The first step assigns rather than multiplies, so any previous rotation is replaced. The
		// result is yaw about Y, times pitch about X, times roll about Z, in that order.
		assignAxisAngleWith(this, 0.0F, 1.0F, 0.0F, yaw, (byte) -43);
		// The temporary is borrowed from the pool so no allocation happens per call. It must
		// be released once the last product has been taken.
		final Quaternion workingQuaternion = obtain();
		assignAxisAngleWith(workingQuaternion, 1.0F, 0.0F, 0.0F, pitch, (byte) -89);
		this.multiplyInto(this, workingQuaternion, 122443420);
		assignAxisAngleWith(workingQuaternion, 0.0F, 0.0F, 1.0F, roll, (byte) -51);
		this.multiplyInto(this, workingQuaternion, 487045770);
		// The temporary goes back to the pool only after its final use.
		workingQuaternion.releaseToPool(-445311624);
	}

	/**
	 * Set the quaternion to the rotation inherent in the supplied euler angles.
	 */
	public void setEuler(final float yaw, final float pitch, final float roll) {
		assignAxisAngleWith(this, 0.0F, 1.0F, 0.0F, yaw, (byte) -87);
		final Quaternion workingQuaternion = obtain();
		assignAxisAngleWith(workingQuaternion, 1.0F, 0.0F, 0.0F, pitch, (byte) -39);
		multiplyInto(this, workingQuaternion, -1369106336);
		assignAxisAngleWith(workingQuaternion, 0.0F, 0.0F, 1.0F, roll, (byte) -60);
		multiplyInto(this, workingQuaternion, -616989858);
		workingQuaternion.releaseToPool(-1877311471);
	}

	/**
	 * Set the quaternion to the rotation inherent in the supplied euler angles.
	 */
	public void applyEuler(final float yaw, final float pitch, final float roll) {
		assignAxisAngleWith(this, 0.0F, 1.0F, 0.0F, yaw, (byte) -59);
		final Quaternion workingQuaternion = obtain();
		assignAxisAngleWith(workingQuaternion, 1.0F, 0.0F, 0.0F, pitch, (byte) -54);
		multiplyInto(this, workingQuaternion, -298622628);
		assignAxisAngleWith(workingQuaternion, 0.0F, 0.0F, 1.0F, roll, (byte) -104);
		multiplyInto(this, workingQuaternion, 288709843);
		workingQuaternion.releaseToPool(-2114670696);
	}

	/**
	 * Set the quaternion to the rotation inherent in the supplied euler angles.
	 */
	public void setEulerAngles(final float yaw, final float pitch, final float roll, int unused) {
		// Same composition as setEuler, with failures rethrown through ClientScript.
		try {
			assignAxisAngleWith(this, 0.0F, 1.0F, 0.0F, yaw, (byte) -104);
			final Quaternion workingQuaternion = obtain();
			assignAxisAngleWith(workingQuaternion, 1.0F, 0.0F, 0.0F, pitch, (byte) -127);
			multiplyInto(this, workingQuaternion, -289066235);
			assignAxisAngleWith(workingQuaternion, 0.0F, 0.0F, 1.0F, roll, (byte) -119);
			multiplyInto(this, workingQuaternion, -1044476998);
			workingQuaternion.releaseToPool(-2140173130);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "rc.ac()");
		}
	}

	public void setFromEuler(final float yaw, final float pitch, final float roll) {
		setEulerAngles(yaw, pitch, roll, 70982560);
	}

	/**
	 * The instance is stored only while the pool is below its capacity; otherwise it is left to
	 * the garbage collector. After returning it, the caller must not keep using it, because obtain
	 * may hand it to someone else.
	 */
	public void returnToPool() {
		synchronized (pool) {
			if (1447305771 * poolSize < poolCapacity * -1832256025) {
				pool[(poolSize -= 421950333) * 1447305771 - 1] = this;
			}
		}
	}

	public void releaseToPool(final int unused) {
		try {
			synchronized (pool) {
				if (1447305771 * poolSize < poolCapacity * -1832256025) {
					pool[(poolSize -= 421950333) * 1447305771 - 1] = this;
				}
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "rc.au()");
		}
	}

	public void recycle() {
		releaseToPool(-2140173130);
	}

	public static void releaseInstance(Quaternion quaternion) {
		// Rejecting null here keeps null entries out of the pool, since obtain would otherwise try
		// to reset a null slot.
		if (quaternion == null) {
			throw new NullPointerException();
		}
		synchronized (pool) {
			if (1447305771 * poolSize < poolCapacity * -1832256025) {
				pool[(poolSize -= 421950333) * 1447305771 - 1] = quaternion;
			}
		}
	}

	/**
	 * Set the quaternion to the identity transform
	 */
	public void setToIdentity() {
		setIdentityOf(this, 2113359088);
	}

	/**
	 * Set the given quaternion to the identity transform
	 */
	public static void setIdentityOf(Quaternion quaternion, int unused) {
		// A null argument throws before the try, so it is not wrapped.
		if (quaternion == null) {
			throw new NullPointerException();
		}
		try {
			quaternion.z = 0.0F;
			quaternion.y = 0.0F;
			quaternion.x = 0.0F;
			quaternion.w = 1.0F;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "rc.ao()");
		}
	}

	/**
	 * Set the given quaternion to the identity transform
	 */
	public static void makeIdentity(Quaternion quaternion) {
		quaternion.z = 0.0F;
		quaternion.y = 0.0F;
		quaternion.x = 0.0F;
		quaternion.w = 1.0F;
	}

	final void setIdentityValues(int unused) {
		try {
			this.z = 0.0F;
			this.y = 0.0F;
			this.x = 0.0F;
			this.w = 1.0F;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "rc.ao()");
		}
	}


	final void resetIdentity() {
		this.z = 0.0F;
		this.y = 0.0F;
		this.x = 0.0F;
		this.w = 1.0F;
	}



	/**
	 * Convert this quaternion to a String value. The format will be "x,y,z,w".
	 */
	@Override
	public String toString() {
		try {
			// Components are joined without spaces. For example, identity gives "0.0,0.0,0.0,1.0".
			return this.x + "," + this.y + "," + this.z + "," + this.w;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "rc.toString()");
		}
	}

	/**
	 * Formats this quaternion as "x,y,z,w".
	 */
	public String formatComponents() {
		return this.x + "," + this.y + "," + this.z + "," + this.w;
	}

	/**
	 * Formats this quaternion as "x,y,z,w".
	 */
	public String componentString() {
		return this.x + "," + this.y + "," + this.z + "," + this.w;
	}

	/**
	 * Quaternion hashcode
	 */
	@Override
	public int hashCode() {
		try {
			// The components are folded with multiplier 31 in float arithmetic, and the final cast
			// truncates toward zero. For example, identity gives partial 31 and combined 961, so
			// the hash is 31 * 29791 + 1 = 923522.
			float partial = this.x + 1.0F * 31.0F;
			float combined = this.y + 31.0F * partial;
			return (int) (31.0F * (this.z + 31.0F * combined) + this.w);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "rc.hashCode()");
		}
	}

	public int computeHash() {
		float partial = this.x + 1.0F * 31.0F;
		float combined = this.y + 31.0F * partial;
		return (int) (31.0F * (this.z + 31.0F * combined) + this.w);
	}

	public int hashValue() {
		float partial = this.x + 1.0F * 31.0F;
		float combined = this.y + 31.0F * partial;
		return (int) (31.0F * (this.z + 31.0F * combined) + this.w);
	}

	public int calculateHash() {
		float partial = this.x + 1.0F * 31.0F;
		float combined = this.y + 31.0F * partial;
		return (int) (31.0F * (this.z + 31.0F * combined) + this.w);
	}

	public int getHash() {
		float partial = this.x + 1.0F * 31.0F;
		float combined = this.y + 31.0F * partial;
		return (int) (31.0F * (this.z + 31.0F * combined) + this.w);
	}

	/**
	 * Compare this quaternion to an object
	 *
	 * @param obj  the object to be compared
	 */
	@Override
	public boolean equals(Object obj) {
		try {
			if (obj instanceof Quaternion) {
				final Quaternion other = (Quaternion)obj;
				// Components are compared exactly, so values that differ only by rounding are
				// unequal. 0.0 and -0.0 compare equal, and they also hash alike because x + 31 is
				// the same for both.
				return this.x == other.x && this.y == other.y && other.z == this.z && other.w == this.w;
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "rc.equals()");
		}
	}

	/**
	 * Compare this quaternion to an object
	 *
	 * @param obj  the object to be compared
	 */
	public boolean matches(Object obj) {
		if (obj instanceof Quaternion) {
			final Quaternion other = (Quaternion)obj;
			return other.x == this.x && this.y == other.y && other.z == this.z && other.w == this.w;
		}
		return false;
	}

	/**
	 * Multiply this Quaternion with another Quaternion.
	 * <p>
	 * This produces a rotation quaternion representing the concatenation
	 * of this rotation Quaternion with another rotation Quaternion.
	 *
	 * @param other rhs
	 */
	public final void multiplyWith(final Quaternion other) {
		// Sets this to this * other, with other on the right. Every term is read before set
		// writes, so other may be this.
		this.set(
				this.x * other.w + this.w * other.x + this.z * other.y - this.y * other.z,
				this.y * other.w - this.z * other.x + other.y * this.w + this.x * other.z,
				this.y * other.x + other.w * this.z - this.x * other.y + this.w * other.z,
				this.w * other.w - this.x * other.x - other.y * this.y - this.z * other.z,
				(byte) 1
		);
	}

	public final void multiplyBy(final Quaternion other) {
		this.set(
				this.x * other.w + this.w * other.x + this.z * other.y - this.y * other.z,
				this.y * other.w - this.z * other.x + other.y * this.w + this.x * other.z,
				this.y * other.x + other.w * this.z - this.x * other.y + this.w * other.z,
				this.w * other.w - this.x * other.x - other.y * this.y - this.z * other.z,
				(byte) 1
		);
	}

	/**
	 * Sets this to this * other, the same product as {@link #multiplyInto}
	 */
	public final void combine(final Quaternion other, int unused) {
		try {
			this.set(
					this.x * other.w + this.w * other.x + this.z * other.y - this.y * other.z,
					this.y * other.w - this.z * other.x + other.y * this.w + this.x * other.z,
					this.y * other.x + other.w * this.z - this.x * other.y + this.w * other.z,
					this.w * other.w - this.x * other.x - other.y * this.y - this.z * other.z,
					(byte) 1
			);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "rc.af()");
		}
	}

	static final void projectBounds(final int pointATransX, final int pointATransY, final int pointATransZ, final int camPosX, final int camPosY) {
		try {
			// Does the work only while frustumReady is false and sets it at the end, so repeated
			// calls keep the stored bounds.
			if (!ViewCuller.frustumReady) {
				final int camOffsetX = pointATransX;
				final int camOffsetY = pointATransY;
				final int camOffsetZ = pointATransZ;
				final int camOffsetW = camPosX;
				// Two depths are projected: a near one fixed at 50 and the current render depth.
				int resRectSize = 50;
				final int viewDepth = TriangleRenderer.getCurrentDepth();
				// The screen offset from the view origin is scaled by depth over pixel width. A
				// zero pixel width throws ArithmeticException, which is then wrapped.
				int xPos0 = (ViewCuller.anchorX * 2122333425 - RenderPipeline.getViewX()) * resRectSize / RenderPipeline.getPixelWidth();
				int ypos0 = (ViewCuller.anchorY * 227960897 - RenderPipeline.getClipY()) * resRectSize / RenderPipeline.getPixelWidth();
				int xPos1 = (ViewCuller.anchorX * 2122333425 - RenderPipeline.getViewX()) * viewDepth / RenderPipeline.getPixelWidth();
				int ypos1 = (ViewCuller.anchorY * 227960897 - RenderPipeline.getClipY()) * viewDepth / RenderPipeline.getPixelWidth();
				// The parameters act as fixed-point factors with 16 fraction bits, and >> 16
				// removes that scale. For example, with factors 65536 and 0, the term 50 * 65536
				// >> 16 stays 50.
				int pointATransXPos = camOffsetY * ypos0 + resRectSize * camOffsetX >> 16;
				int pointATransYPos = resRectSize * camOffsetY - camOffsetX * ypos0 >> 16;
				int pointBTransY = viewDepth * camOffsetX + ypos1 * camOffsetY >> 16;
				int pointBTransZ = camOffsetY * viewDepth - camOffsetX * ypos1 >> 16;
				int pointBTransPos = pointBTransY;
				int pointCTransX = camOffsetW * xPos0 - camOffsetZ * pointATransYPos >> 16;
				int pointCTransYPos = camOffsetW * pointATransYPos + camOffsetZ * xPos0 >> 16;
				int pointCTransPos = pointCTransX;
				int pointDTransX = xPos1 * camOffsetW - camOffsetZ * pointBTransZ >> 16;
				int pointDTransZ = pointBTransZ * camOffsetW + xPos1 * camOffsetZ >> 16;

				// centre and half-extents of the projected bounds
				ViewCuller.boundCenterX = (pointCTransPos + pointDTransX) / 2 * 1378008497;
				ViewCuller.boundCenterY = (pointBTransPos + pointATransXPos) / 2 * -1909204501;
				Scene.boundCenterZ = (pointCTransYPos + pointDTransZ) / 2 * -113640961;
				ClanMember.count = (pointDTransX - pointCTransPos) / 2 * -413890557;
				CharUtil.counter = (pointBTransPos - pointATransXPos) / 2 * -1966572061;
				ViewCuller.heightScale = (pointDTransZ - pointCTransYPos) / 2 * -2110368085;
				// Extents are made non-negative, because the point order above can yield negative
				// differences.
				ViewCuller.extentX = Math.abs(1244160683 * ClanMember.count) * 434340391;
				WidgetRenderer.renderCount = Math.abs(CharUtil.counter * -1189957685) * 1333448487;
				ComboSetting.counter = Math.abs(-196676605 * ViewCuller.heightScale) * -1852138735;
				Vec3.set(ViewCuller.cameraTransform, pointDTransX - pointCTransPos, pointBTransPos - pointATransXPos, pointDTransZ - pointCTransYPos, 232435801);
				// Stores the unit direction spanning the projected bounds.
				ViewCuller.cameraTransform.normalize(-1233527241);
				ViewCuller.frustumReady = true;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "rc.ak()");
		}
	}
}
