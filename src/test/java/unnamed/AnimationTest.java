package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * Keyframe sequences: a sequence that names a keyframe file (opcode 13) turns the bones of the
 * skeleton that file names, and with them the vertices the model's skin ties to those bones.
 */
class AnimationTest {

	static ByteBuffer2 buffer() {
		return new ByteBuffer2(new byte[200]);
	}

	static byte[] bytes(ByteBuffer2 buffer) {
		return Arrays.copyOf(buffer.data, buffer.position * -1613605709);
	}

	static void floats(ByteBuffer2 buffer, float... values) {
		for (float value : values) {
			buffer.writeInt(Float.floatToIntBits(value), 0);
		}
	}

	/**
	 * Skeleton 1 (group 0 of its archive holds no bone table): one bone at the model's origin. Its
	 * keyframes: a curve that turns the bone about z, 0 at cycle 0 and a quarter turn from cycle 10.
	 * The model: vertex 0 at x 100 tied wholly to the bone, the others to none.
	 */
	@Test
	void aKeyframeSequenceTurnsTheVerticesOfItsBone() throws InterruptedException {
		// The keyframes: the skeleton, pose 0, one curve (a bone's, bone 0, turn about z, two keys,
		// the Bezier form), then its keys: the time, the value and the tangents in and out.
		ByteBuffer2 keyframes = buffer();
		keyframes.writeByte(0);
		keyframes.writeShort(1, (byte) 0);
		keyframes.writeBytes(new byte[] {0, 0, 0, 1, 1, 0, 0, 3, 2, 0, 0, 0, 1}, 0, 13, Integer.MIN_VALUE);
		quarterTurn(keyframes);
		ModelData turned = turnedAtCycle10(keyframes);
		assertEquals(0, turned.vertexX[0], 0.01);
		assertEquals(-100, turned.vertexY[0], 0.01);
		assertEquals(0, turned.vertexX[1], 0.01);
	}

	/** The two keys of the quarter turn about z: 0 at cycle 0, a quarter turn from cycle 10. */
	static void quarterTurn(ByteBuffer2 keyframes) {
		keyframes.writeShort(49152, (byte) 0);
		floats(keyframes, 0, 1, 0, 10, 0);
		keyframes.writeShort(49152 + 10, (byte) 0);
		floats(keyframes, (float) Math.PI / 2, 10, 0, 1, 0);
	}

	/** The test model, played at cycle 10 by a sequence naming the keyframe file, on skeleton 1. */
	static ModelData turnedAtCycle10(ByteBuffer2 keyframes) throws InterruptedException {
		// The skeleton: no frame transforms, a bone table of one bone in one pose, without a parent.
		ByteBuffer2 skeleton = buffer();
		skeleton.writeByte(0);
		skeleton.writeShort(1, (byte) 0);
		skeleton.writeByte(1);
		skeleton.writeShort(65535, (byte) 0);
		floats(skeleton, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1);
		FrameSequence.mayaCache.clear();
		FrameSequence.skeletonArchive = Harness.archive(new Object[] {"", "", bytes(keyframes)});
		TargetFinder.pathFinder = Harness.archive(new Object[] {"", "", new byte[] {1, 1, 1, 1}}, new Object[] {"a", "", bytes(skeleton)});
		FrameSequence sequence = new FrameSequence();
		sequence.deserialize(new ByteBuffer2(new byte[] {13, 0, 0, 0, 0, 15, 0, 0, 0, 20, 0}), (byte) 106);
		// Three vertices and a face, flag 64 only: the vertices, the face and its colour, the skins.
		byte[] model = {0, 3, 0, 1, 0, 64, 0, 0, 100, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 10, 0, 0, 0, 1, 0, 2, 0, 0, 1, 0, (byte) 255, 0, 0};
		ModelData lit = new ModelBuilder(model).toModel(64, 850, -30, -50, -30);
		// The keyframes are parsed on the loader's threads; until then the sequence finds none.
		for (int tries = 0; tries < 100 && RestQueryTask.findEntry(0, (byte) 0) == null; tries++) {
			Thread.sleep(20);
		}

		FrameLimiter.lastFraction = 0;
		return sequence.applyFrame(lit, 10, -2046395269);
	}

	/**
	 * A curve on a channel that maps to no slot (channel 0), before the curve that turns bone 0,
	 * is passed over: the bone still turns.
	 */
	@Test
	void aCurveOnAChannelWithoutASlotIsPassedOver() throws InterruptedException {
		// Two curves of bone 0: channel 0 with one key, then the quarter turn about z.
		ByteBuffer2 keyframes = buffer();
		keyframes.writeByte(0);
		keyframes.writeShort(1, (byte) 0);
		keyframes.writeBytes(new byte[] {0, 0, 0, 2, 1, 0, 0, 0, 1, 0, 0, 0, 0}, 0, 13, Integer.MIN_VALUE);
		keyframes.writeShort(49152, (byte) 0);
		floats(keyframes, 5, 1, 0, 1, 0);
		keyframes.writeBytes(new byte[] {1, 0, 0, 3, 2, 0, 0, 0, 1}, 0, 9, Integer.MIN_VALUE);
		quarterTurn(keyframes);
		ModelData turned = turnedAtCycle10(keyframes);
		assertEquals(0, turned.vertexX[0], 0.01);
		assertEquals(-100, turned.vertexY[0], 0.01);
	}

	/**
	 * The track reader (ClientUtil2) on a keyframe file as it loads: two shorts, the pose, one
	 * track: bone 0's turn about x (kind 1, the bone as a smart, channel 1), its curve of one key,
	 * 2 at cycle 0 (the key count, four bytes of kinds and flags, then the key). Its task puts the
	 * curve in the bone's channel.
	 */
	@Test
	void aTrackReadFromTheBufferFillsItsBonesChannel() throws InterruptedException {
		ByteBuffer2 keyframes = buffer();
		keyframes.writeByte(0);
		keyframes.writeShort(1, (byte) 0);
		keyframes.writeBytes(new byte[] {0, 0, 0, 0}, 0, 4, Integer.MIN_VALUE);
		turnedAtCycle10(keyframes);
		FrameSequence.mayaCache.clear();
		AnimMaya maya = FrameSequence.loadAnimMaya(0);
		ByteBuffer2 tracks = buffer();
		tracks.writeBytes(new byte[] {0, 0, 0, 0, 0, 0, 1, 1, 64, 1, 0, 1, 0, 0, 0, 0, 0, 0}, 0, 18, Integer.MIN_VALUE);
		floats(tracks, 2, 0, 0, 0, 0);
		new ClientUtil2(maya, new ByteBuffer2(bytes(tracks)), 0).call();
		for (int tries = 0; tries < 100 && !maya.isLoaded(); tries++) {
			Thread.sleep(20);
		}

		assertEquals(2, maya.channels[0][0].sampleChecked(0, (short) 0), 0.01);
	}
}
