/*
 * Models one skeleton bone and works out, with caches, its rest translation, rotation and scale,
 * and the skinning matrix for its vertices. The rest-pose results are filled per pose on first use
 * and never cleared. The animated results depend on the shared generation counter: setRootFrame
 * bumps it, and animatedWorld and resolveWorldFrame recompute only when their stored generation
 * differs. Set the bones' animated transforms before reading skin matrices, so the reads reflect
 * the new frame.
 */
package unnamed;

/**
 * One bone of a skeleton (SlotArray): its parent, its rest transform in each pose of the skeleton
 * as read from the frame base, and the transform an animation gives it this frame. Skinned
 * vertices take resolveWorldFrame, which carries a point from the rest pose to the animated one.
 */
public class ContextHolder {

	/** Bumped whenever a bone gets a new animated transform; world frames older than it are stale. */
	static int generation;

	/** The parent's slot, -1 for a root bone; read as frameCount * 775517467. */
	int frameCount;
	ContextHolder parent;
	/** The rest transform relative to the parent, one per pose. */
	Mat4[] frames;
	/** The transform relative to the parent that the current animation frame gives. */
	Mat4 rootFrame = new Mat4();
	float[][] rotations;
	float[][] translations;
	float[][] scales;
	Mat4[] inverseBinds;
	Mat4 worldFrame = new Mat4();
	Mat4 skinFrame = new Mat4();
	int worldGeneration = -1;
	int skinGeneration = -1;
	int skinPose = -1;

	/**
	 * Reads the parent slot (-1 for none) and then one rest matrix per pose, in the layout
	 * Mat4.readFrom reads with legacyEuler.
	 */
	ContextHolder(int poses, ByteBuffer2 buffer, boolean legacyEuler) {
		// The unsigned 16-bit slot is narrowed to short first, so 65535 becomes -1, the root
		// marker, before it is stored in encoded form.
		this.frameCount = (short) buffer.readUnsignedShort(0) * -181609197;
		// One entry per pose; the decomposition and inverse-bind arrays start empty and are filled
		// on first request.
		this.frames = new Mat4[poses];
		this.rotations = new float[poses][];
		this.translations = new float[poses][];
		this.scales = new float[poses][];
		this.inverseBinds = new Mat4[poses];
		for (int pose = 0; pose < poses; pose++) {
			// Each Mat4 constructor consumes its matrix from the buffer, so poses are read in
			// order and the buffer ends just past the last one.
			this.frames[pose] = new Mat4(buffer, legacyEuler);
		}
	}

	/** The rest transform of a pose; getResultResolved gives the same. */
	Mat4 getResultResolved(int pose) {
		return this.frames[pose];
	}

	/** The rest translation of a pose, as x, y and z. */
	float[] positionMatrix(int pose, byte guard) {
		// Taken on first use from m12, m13 and m14 of the rest matrix and then cached, so later
		// edits to that matrix are not seen.
		if (this.translations[pose] == null) {
			Mat4 rest = this.frames[pose];
			this.translations[pose] = new float[] {rest.m12, rest.m13, rest.m14};
		}

		return this.translations[pose];
	}

	float[] getPositionFor(int pose) {
		return this.positionMatrix(pose, (byte) 0);
	}

	/** The rest rotation of a pose, as angles about x, y and z. */
	static float[] getPoseStatic(ContextHolder bone, int pose, int guard) {
		if (bone.rotations[pose] == null) {
			// Each axis column is divided by its length so that the Euler angles come from a pure
			// rotation; for example, an axis of length 2 is halved to unit length, and a
			// zero-length axis gives infinite or NaN entries, since float division does not throw.
			float[] scale = getOrientationAt(bone, pose, (byte) 0);
			Mat4 rest = bone.frames[pose];
			Mat4 unscaled = new Mat4(rest);
			unscaled.m0 /= scale[0];
			unscaled.m1 /= scale[0];
			unscaled.m2 /= scale[0];
			unscaled.m4 /= scale[1];
			unscaled.m5 /= scale[1];
			unscaled.m6 /= scale[1];
			unscaled.m8 /= scale[2];
			unscaled.m9 /= scale[2];
			unscaled.m10 /= scale[2];
			bone.rotations[pose] = unscaled.getEulerAngles(266308618);
		}

		return bone.rotations[pose];
	}

	float[] getWorldPose(int pose) {
		return getPoseStatic(this, pose, 0);
	}

	/** The rest scale of a pose along x, y and z: the lengths of the matrix's axes. */
	static float[] getOrientationAt(ContextHolder bone, int pose, byte guard) {
		if (bone.scales[pose] == null) {
			Mat4 rest = bone.frames[pose];
			// For example, an axis column of (3, 4, 0) gives a scale of 5.
			bone.scales[pose] = new float[] {
				(float) Math.sqrt(rest.m0 * rest.m0 + rest.m1 * rest.m1 + rest.m2 * rest.m2),
				(float) Math.sqrt(rest.m4 * rest.m4 + rest.m5 * rest.m5 + rest.m6 * rest.m6),
				(float) Math.sqrt(rest.m8 * rest.m8 + rest.m9 * rest.m9 + rest.m10 * rest.m10)};
		}

		return bone.scales[pose];
	}

	float[] getOrientationPublic(int pose) {
		return getOrientationAt(this, pose, (byte) 0);
	}

	/** Takes the animated transform for this frame, relative to the parent. */
	void setRootFrame(Mat4 local, int guard) {
		Mat4.copyInto(this.rootFrame, local, 0);
		// The counter is shared by all bones, so one bone's change invalidates every bone's cached
		// world and skin matrices, which keeps children in step with a moved parent.
		generation++;
	}

	void setRoot(Mat4 local) {
		this.setRootFrame(local, 0);
	}

	/** The animated transform relative to the model, parents first. */
	Mat4 animatedWorld() {
		// Recurses up the parent chain; each ancestor caches its own result for the current
		// generation, so a chain is computed only once per generation.
		if (this.worldGeneration != generation) {
			Mat4.copyInto(this.worldFrame, this.rootFrame, 0);
			if (this.parent != null) {
				this.worldFrame.multiplyInPlace(this.parent.animatedWorld(), 0);
			}

			this.worldGeneration = generation;
		}

		return this.worldFrame;
	}

	/** The inverse of the pose's rest transform relative to the model. */
	Mat4 inverseBind(int pose) {
		if (this.inverseBinds[pose] == null) {
			Mat4 bind = new Mat4(this.frames[pose]);
			// The rest frame is combined with each ancestor's rest frame for the same pose up to
			// the root and then inverted; since rest frames do not change, the result is cached
			// for good.
			for (ContextHolder bone = this.parent; bone != null; bone = bone.parent) {
				bind.multiplyInPlace(bone.frames[pose], 0);
			}

			bind.invert();
			this.inverseBinds[pose] = bind;
		}

		return this.inverseBinds[pose];
	}

	/**
	 * The matrix that carries a vertex bound to this bone from the pose's rest position to where
	 * the animation puts it. It is kept until a bone gets a new animated transform.
	 */
	static Mat4 resolveWorldFrame(ContextHolder bone, int pose, int guard) {
		// Only one pose is cached, so asking for two poses in turn recomputes the matrix each
		// time.
		if (bone.skinGeneration != generation || bone.skinPose != pose) {
			// The inverse bind comes first and the animated world transform second: the vertex is
			// taken out of rest space and then placed in animated space.
			Mat4.copyInto(bone.skinFrame, bone.inverseBind(pose), 0);
			bone.skinFrame.multiplyInPlace(bone.animatedWorld(), 0);
			bone.skinGeneration = generation;
			bone.skinPose = pose;
		}

		return bone.skinFrame;
	}
}
