// Stand-in for the game's server, which cannot be had here: part of a plain server for this machine.
package server;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.PlaceholderCache.PlaceholderGroup;

/**
 * A keyframe-driven sequence, in the formats the client's decoders read: a skeleton of two bones
 * (a shoulder and, its child, an elbow) with its bone table, a keyframe file whose curves turn
 * them, an arm model on the NPC whose vertices the bones move, and a sequence that names the
 * keyframes. A Keyframes button at the game view's right edge has the NPC play it, logged.
 */
final class KeyframeAnimation {

	/** The keyframes' archive id, as ObjectType numbers it (the skeletons': PlaceholderActors.SKELETONS). */
	static final int KEYFRAMES = 22;

	/** The sequence (config group 12), its skeleton, keyframe group and file, and the arm model. */
	static final int SEQUENCE = 70;
	static final int SKELETON = 1;
	static final int KEYFRAME_GROUP = 0;
	static final int KEYFRAME_FILE = 0;
	static final int MODEL = 120;
	static final int ARM_COLOUR = 10 << 10 | 5 << 7 | 60;

	/** The sequence's length in client cycles, which the keyframes' times count, its loops and priority. */
	static final int LENGTH = 100;
	static final int LOOPS = 5;
	static final int PRIORITY = 10;

	/**
	 * The curves: bone, channel (FrameSequence's key index: 1 to 3 turn about x, y and z, 4 to 6
	 * move, 7 to 9 scale), then time and value pairs; a turn in radians.
	 */
	static final float[][] CURVES = {
			{ 0, 3, 0, 0, 30, 1.3f, 70, 1.3f, 100, 0 },
			{ 0, 2, 0, 0, 50, 0.6f, 100, 0 },
			{ 1, 3, 0, 0, 30, 0.4f, 45, 1.4f, 60, 0.2f, 75, 1.4f, 100, 0 } };

	/** The shoulder's place in the model (x right, y up, z towards the viewer), and the elbow's from it. */
	static final float[][] BONES = { { 28, 140, 0 }, { 40, 0, 0 } };

	static int button = -1;

	static void addButton(InterfaceBuilder.Group topLevel, InterfaceBuilder.Component root) {
		button = topLevel.viewButton(root, 436, 281, 76, 18, 0, "Keyframes").id();
	}

	private final GameSession session;

	/** Whether the button was pressed since the NPC's last update, which then starts the sequence. */
	private boolean pressed;

	KeyframeAnimation(GameSession session) {
		this.session = session;
	}

	/** The op of a button (GameSession.COMPONENT_BUTTON): the Keyframes button's asks for the sequence; another's is left alone. */
	void press(int component) {
		this.pressed |= component == button;
	}

	/**
	 * The NPC's update block (GameSession.npcBlock) that starts the sequence, once the button was
	 * pressed, or null: the mask as 128 less it, the sequence (u16), its delay as 128 less it.
	 */
	byte[] npcBlock() {
		if (!this.pressed) {
			return null;
		}

		this.pressed = false;
		this.session.log("keyframes: the NPC plays sequence " + SEQUENCE + " (keyframes " + KEYFRAME_GROUP + ":" + KEYFRAME_FILE + ", skeleton " + SKELETON + ", " + CURVES.length
				+ " curves, " + BONES.length + " bones)");
		return new byte[] { (byte) (128 - GameSession.NPC_SEQUENCE), SEQUENCE >> 8, SEQUENCE, (byte) 128 };
	}

	static void build(Map<Integer, List<PlaceholderGroup>> archives) {
		PlaceholderWorldMap.append(archives, PlaceholderContent.CONFIGS, PlaceholderActors.file(PlaceholderActors.SEQUENCE_GROUP, SEQUENCE, sequence()));
		PlaceholderWorldMap.append(archives, PlaceholderActors.SKELETONS, PlaceholderGroup.single(SKELETON, null, skeleton()));
		PlaceholderWorldMap.append(archives, KEYFRAMES, PlaceholderActors.file(KEYFRAME_GROUP, KEYFRAME_FILE, keyframes()));
		PlaceholderWorldMap.append(archives, PlaceholderContent.MODELS, PlaceholderGroup.single(MODEL, null, arm()));
	}

	/**
	 * The sequence as FrameSequence.decodeOpcode reads it: 13 the keyframes (int: group << 16 |
	 * file), 15 the range of cycles it plays (two u16), 2 the cycles it steps back at the end
	 * (u16), 8 its loops (u8), 5 its priority (u8), 0.
	 */
	static byte[] sequence() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(13);
		PlaceholderCache.writeInt(out, KEYFRAME_GROUP << 16 | KEYFRAME_FILE);
		out.write(15);
		PlaceholderCache.writeShort(out, 0);
		PlaceholderCache.writeShort(out, LENGTH);
		out.write(2);
		PlaceholderCache.writeShort(out, LENGTH);
		out.writeBytes(new byte[] { 8, LOOPS, 5, PRIORITY, 0 });
		return out.toByteArray();
	}

	/**
	 * The skeleton as DataTable reads it: no frame transforms (a 0 count), then the bone table
	 * (SlotArray): its bone count (u16), its pose count (u8, 1), and per bone its parent (u16,
	 * 65535 for none) and its rest transform relative to the parent, sixteen floats in column order
	 * (Mat4.readFrom): here no turn, the bone's place as the translation.
	 */
	static byte[] skeleton() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0);
		PlaceholderCache.writeShort(out, BONES.length);
		out.write(1);
		for (int bone = 0; bone < BONES.length; bone++) {
			PlaceholderCache.writeShort(out, bone - 1);
			float[] at = BONES[bone];
			for (float value : new float[] { 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, at[0], at[1], at[2], 1 }) {
				writeFloat(out, value);
			}
		}

		return out.toByteArray();
	}

	/**
	 * The keyframe file as AnimMaya reads it: a byte it skips, the skeleton (u16), two smarts and
	 * the pose (u8) it skips or takes, the curve count (smart), then per curve its kind (u8, 1 a
	 * bone's), the bone (u16), the channel (u8), the key count (smart), a byte, the holds before
	 * and after its keys (0: the end key's value), and a byte 1 for the Bezier form; then per
	 * curve its keys: the time (a two-byte signed smart, the time plus 49152) and five floats, the
	 * value and the tangents in (x, y) and out (x, y). A tangent of the segment's length and no
	 * rise eases the value in and out of each key.
	 */
	static byte[] keyframes() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0);
		PlaceholderCache.writeShort(out, SKELETON);
		out.writeBytes(new byte[] { 0, 0, 0, (byte) CURVES.length });
		for (float[] curve : CURVES) {
			int keys = (curve.length - 2) / 2;
			out.writeBytes(new byte[] { 1, 0, (byte) curve[0], (byte) curve[1], (byte) keys, 0, 0, 0, 1 });
			for (int key = 2; key < curve.length; key += 2) {
				float before = key > 2 ? curve[key] - curve[key - 2] : 1;
				float after = key + 2 < curve.length ? curve[key + 2] - curve[key] : 1;
				PlaceholderCache.writeShort(out, (int) curve[key] + 49152);
				for (float value : new float[] { curve[key + 1], before, 0, after, 0 }) {
					writeFloat(out, value);
				}
			}
		}

		return out.toByteArray();
	}

	/**
	 * The arm, held out from the NPC's right side at shoulder height: two boxes
	 * (PlaceholderContent.box), the upper arm on the shoulder and the forearm on the elbow, in the
	 * layout ModelBuilder reads, with flag 64: per vertex one bone and its weight, 255.
	 */
	static byte[] arm() {
		byte[] part = PlaceholderContent.box(20, 14, 6, ARM_COLOUR);
		int vertices = 8;
		int faces = 12;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PlaceholderCache.writeShort(out, 2 * vertices);
		PlaceholderCache.writeShort(out, 2 * faces);
		out.writeBytes(new byte[] { 0, 1 | 64, 0 });
		int at = 7;
		for (int bone = 0; bone < 2; bone++) {
			int dx = (int) (BONES[0][0] + 20 + bone * BONES[1][0]);
			int dy = (int) -(BONES[0][1] - 7);
			for (int v = 0; v < vertices; v++) {
				int i = at + v * 6;
				PlaceholderCache.writeShort(out, PlaceholderContent.readShort(part, i) + dx);
				PlaceholderCache.writeShort(out, PlaceholderContent.readShort(part, i + 2) + dy);
				out.write(part, i + 4, 2);
			}
		}

		at += vertices * 6;
		for (int bone = 0; bone < 2; bone++) {
			for (int f = 0; f < faces; f++) {
				int i = at + f * 8;
				for (int corner = 0; corner < 3; corner++) {
					PlaceholderCache.writeShort(out, (part[i + corner * 2 + 1] & 0xff) + bone * vertices);
				}

				out.write(part, i + 6, 2);
			}
		}

		byte[] flat = new byte[2 * faces];
		Arrays.fill(flat, (byte) 1);
		out.writeBytes(flat);
		for (int v = 0; v < 2 * vertices; v++) {
			out.writeBytes(new byte[] { 1, (byte) (v / vertices), (byte) 255 });
		}

		return out.toByteArray();
	}

	static void writeFloat(ByteArrayOutputStream out, float value) {
		PlaceholderCache.writeInt(out, Float.floatToIntBits(value));
	}
}
