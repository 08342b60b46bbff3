// Stand-in for the game's server, which cannot be had here: part of a plain server for this machine.
package server;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import server.PlaceholderCache.PlaceholderFile;
import server.PlaceholderCache.PlaceholderGroup;

/**
 * The placeholder content of the world's actors beyond the player's own look, in the formats the
 * client's decoders read: the body kit and box of a second player, one sequence with its frames
 * and skeleton, a hit splat and a health bar definition, and a spot animation. GameSession puts
 * them to use: the second player, the NPC's animation, hit splats, health bar and overhead text,
 * and the spot graphic and projectile of the zone packets.
 */
final class PlaceholderActors {

	// Archive ids, as ObjectType numbers them (the sprites, configs and models: PlaceholderContent's).
	static final int ANIMATIONS = 8;
	static final int SKELETONS = 10;

	/** Config groups: sequences (FrameSequence), spot animations (WorldObject), hit splats (ObjectDefinition2), health bars (ActorEntity). */
	static final int SEQUENCE_GROUP = 12;
	static final int SPOT_GROUP = 13;
	static final int HITSPLAT_GROUP = 32;
	static final int HEALTH_BAR_GROUP = 33;

	/** The second player's body kit, worn in PlaceholderContent.BODY_SLOT and not one to design with, and its box. */
	static final int VISITOR_KIT = 1;
	static final int VISITOR_MODEL = 7;
	static final int VISITOR_COLOUR = 22 << 10 | 5 << 7 | 70;

	/** The sequence, its frame group (ANIMATIONS) and skeleton (SKELETONS), and the frames' moves of the box's top, in x. */
	static final int SEQUENCE = 0;
	static final int FRAMES = 0;
	static final int SKELETON = 0;
	static final int[] LEAN = { 0, 40, 0, -40 };
	static final int FRAME_LENGTH = 25;

	/** The spot animation: a small box that plays the sequence. */
	static final int SPOT = 0;
	static final int SPOT_MODEL = 8;
	static final int SPOT_COLOUR = 8 << 10 | 7 << 7 | 100;

	/** The hit splat: its middle sprite (PlaceholderContent.SPRITES), drawn behind the damage. */
	static final int HITSPLAT = 0;
	static final int HITSPLAT_SPRITE = 1001;
	static final int HITSPLAT_DURATION = 70;

	/** The health bar, as wide as the client draws it by default, shown for its track length after its last update. */
	static final int HEALTH_BAR = 0;
	static final int BAR_WIDTH = 30;
	static final int BAR_SHOWN = 200;

	static void build(Map<Integer, List<PlaceholderGroup>> archives) {
		PlaceholderWorldMap.append(archives, PlaceholderContent.CONFIGS, file(PlaceholderContent.KIT_GROUP, VISITOR_KIT,
				new byte[] { 1, PlaceholderContent.BODY_SLOT, 2, 1, VISITOR_MODEL >> 8, VISITOR_MODEL, 3, 0 }));
		PlaceholderWorldMap.append(archives, PlaceholderContent.CONFIGS, file(SEQUENCE_GROUP, SEQUENCE, sequence(FRAMES, FRAME_LENGTH, IntStream.range(0, LEAN.length).toArray())));
		PlaceholderWorldMap.append(archives, PlaceholderContent.CONFIGS, file(SPOT_GROUP, SPOT, spot(SPOT_MODEL, SEQUENCE)));
		PlaceholderWorldMap.append(archives, PlaceholderContent.CONFIGS, file(HITSPLAT_GROUP, HITSPLAT, hitsplat()));
		// The health bar as ReadWriteBuffer.decodeHealthBar reads it: 14 the width (u8), 5 the
		// cycles it shows after its last update (u16), 0; no sprites, so the client fills it green
		// and red.
		PlaceholderWorldMap.append(archives, PlaceholderContent.CONFIGS, file(HEALTH_BAR_GROUP, HEALTH_BAR,
				new byte[] { 14, BAR_WIDTH, 5, BAR_SHOWN >> 8, (byte) BAR_SHOWN, 0 }));
		PlaceholderWorldMap.append(archives, PlaceholderContent.MODELS, PlaceholderGroup.single(VISITOR_MODEL, null, PlaceholderContent.box(32, 176, 24, VISITOR_COLOUR)));
		PlaceholderWorldMap.append(archives, PlaceholderContent.MODELS, PlaceholderGroup.single(SPOT_MODEL, null, PlaceholderContent.box(44, 40, 44, SPOT_COLOUR)));
		PlaceholderWorldMap.append(archives, PlaceholderContent.SPRITES, PlaceholderGroup.single(HITSPLAT_SPRITE, null,
				PlaceholderContent.plainSprites(1, 24, 18, new int[] { 0xb01010 })));
		List<PlaceholderFile> frames = new ArrayList<>();
		for (int i = 0; i < LEAN.length; i++) {
			frames.add(new PlaceholderFile(i, "", frame(LEAN[i])));
		}

		PlaceholderWorldMap.append(archives, ANIMATIONS, new PlaceholderGroup(FRAMES, null, frames));
		// The skeleton as DataTable reads it: one transform, type 1 (a move), of the vertices
		// labelled 1, the boxes' top corners (PlaceholderContent.box).
		PlaceholderWorldMap.append(archives, SKELETONS, PlaceholderGroup.single(SKELETON, null, new byte[] { 1, 1, 1, 1 }));
	}

	static PlaceholderGroup file(int group, int id, byte[] data) {
		return new PlaceholderGroup(group, null, List.of(new PlaceholderFile(id, "", data)));
	}

	/**
	 * A sequence as FrameSequence.decodeOpcode reads it: opcode 1, the frame count, then every
	 * frame's length in client cycles (here all length), every frame id's low half (the file in
	 * the frame group) and every high half (the frame group), each a u16; then 0.
	 */
	static byte[] sequence(int group, int length, int... files) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(1);
		PlaceholderCache.writeShort(out, files.length);
		for (int file : files) {
			PlaceholderCache.writeShort(out, length);
		}

		for (int file : files) {
			PlaceholderCache.writeShort(out, file);
		}

		for (int file : files) {
			PlaceholderCache.writeShort(out, group);
		}

		out.write(0);
		return out.toByteArray();
	}

	/** A spot animation as WorldObject.decodeOpcode reads it: 1 the model (u16), 2 the sequence (u16), 0. */
	static byte[] spot(int model, int sequence) {
		return new byte[] { 1, (byte) (model >> 8), (byte) model, 2, (byte) (sequence >> 8), (byte) sequence, 0 };
	}

	/**
	 * A frame as FrameTable reads it: the skeleton id u16, the count of its transforms, a flag byte
	 * per transform (1 x, 2 y, 4 z given), then the values given, each a byte of the value plus 64
	 * (a value of -64 to 63).
	 */
	static byte[] frame(int dx) {
		return new byte[] { SKELETON >> 8, SKELETON, 1, 1, (byte) (dx + 64) };
	}

	/**
	 * The hit splat as ObjectDefinition2.readField reads it: 5 the middle sprite (u16), 8 the text,
	 * where %1 stands for the damage, 9 the cycles it shows (u16), 0.
	 */
	static byte[] hitsplat() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(5);
		PlaceholderCache.writeShort(out, HITSPLAT_SPRITE);
		out.write(8);
		InterfaceBuilder.string(out, "%1");
		out.write(9);
		PlaceholderCache.writeShort(out, HITSPLAT_DURATION);
		out.write(0);
		return out.toByteArray();
	}
}
