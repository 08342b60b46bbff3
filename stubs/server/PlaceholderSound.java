// Stand-in for the game's server, which cannot be had here: part of a plain server for this machine.
package server;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import server.PlaceholderCache.PlaceholderGroup;

/**
 * The placeholder music and sounds, in the formats the client's decoders read: two sound effects
 * (unnamed.SoundEffect), one instrument patch (unnamed.BitmapGroup) that plays the first of them
 * as its sample on every key, the title song and a song for the game (unnamed.TrackDecoder).
 * Plain generated waveforms and scales, no real instrument data.
 */
final class PlaceholderSound {

	// Archive ids, as ObjectType numbers them.
	static final int SOUND_EFFECTS = 0;
	static final int MUSIC_TRACKS = 1;
	static final int MUSIC_PATCHES = 6;
	static final int MUSIC_JINGLES = 17;

	/** The login-screen song (TileMaskSet: "scape main"). */
	static final String TITLE_SONG = "scape main";

	/** The song the game plays by id (OverlayDefinition.addObjectsToScene reads the jingles archive). */
	static final int GAME_SONG = 1;

	/** The patch's sample: a 440 Hz sine, key 69, fading out over a second. */
	static final int SAMPLE = 0;
	static final int SAMPLE_KEY = 69;

	/** The sound the game plays: a square wave rising from 220 to 880 Hz in 300 ms. */
	static final int SOUND = 1;

	/** The one patch, program 0. */
	static final int PATCH = 0;

	static void build(Map<Integer, List<PlaceholderGroup>> archives) {
		archives.put(SOUND_EFFECTS, List.of(PlaceholderGroup.single(SAMPLE, null, soundEffect(2, 440, 440, 60000, 0, 1000)),
				PlaceholderGroup.single(SOUND, null, soundEffect(1, 220, 880, 40000, 40000, 300))));
		archives.put(MUSIC_PATCHES, List.of(PlaceholderGroup.single(PATCH, null, patch())));
		archives.put(MUSIC_TRACKS, List.of(PlaceholderGroup.single(0, TITLE_SONG, song(60, 64, 67, 72, 67, 64))));
		archives.put(MUSIC_JINGLES, List.of(PlaceholderGroup.single(GAME_SONG, null, song(57, 60, 64, 69, 64, 60))));
	}

	/**
	 * A sound effect of one track (SoundEffect2.decodeStaticC): the pitch envelope (waveform, start
	 * and end frequency, points from start to end), the volume envelope (from one level to
	 * another), no vibrato, tremolo or gate, one harmonic at full volume, no echo, the duration in
	 * ms and the start 0, no filter; then nine empty tracks and no loop.
	 */
	static byte[] soundEffect(int waveform, int from, int to, int startLevel, int endLevel, int duration) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		envelope(out, waveform, from, to, 0, 0, 65535, 65535);
		envelope(out, 0, 0, 0, 0, startLevel, 65535, endLevel);
		out.writeBytes(new byte[] { 0, 0, 0, 100, 64, 0, 0, 0, 0 });
		PlaceholderCache.writeShort(out, duration);
		PlaceholderCache.writeShort(out, 0);
		out.writeBytes(new byte[10]);
		PlaceholderCache.writeShort(out, 0);
		PlaceholderCache.writeShort(out, 0);
		return out.toByteArray();
	}

	/** An envelope (Envelope.decodeWithHeader): its form, two ints, then its points' times and levels. */
	static void envelope(ByteArrayOutputStream out, int form, int start, int end, int... points) {
		out.write(form);
		PlaceholderCache.writeInt(out, start);
		PlaceholderCache.writeInt(out, end);
		out.write(points.length / 2);
		for (int point : points) {
			PlaceholderCache.writeShort(out, point);
		}
	}

	/**
	 * A patch as BitmapGroup reads it, every list a single run over all 128 keys: the exclusive
	 * group (-1, none), the pan (64, centre), one envelope state with no attack or release curve,
	 * no level or pan curves, the root pitch of each key's sample (SAMPLE_KEY, as deltas of the
	 * low and then the high bytes), the sample (1: sound effect SAMPLE, not looped), the key's
	 * level, the patch's level, and no decay or vibrato.
	 */
	static byte[] patch() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(new byte[10]);
		out.writeBytes(new byte[128]);
		out.write(SAMPLE_KEY);
		out.writeBytes(new byte[127]);
		out.write(SAMPLE * 4 + 1);
		out.write(31);
		out.write(31);
		out.write(0);
		out.write(0);
		return out.toByteArray();
	}

	/**
	 * A song in the packed layout TrackDecoder reads, one track on channel 0 that plays the keys
	 * one after another, each for 40 of its 48 ticks, at 96 ticks a beat: the opcodes (program
	 * change 6, note on 0 and note off 1 per key, end 7), the delta times, the keys as deltas, the
	 * note-on and note-off velocities as deltas, the program (PATCH); then the track count and the
	 * ticks per beat.
	 */
	static byte[] song(int... keys) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(6);
		for (int key : keys) {
			out.write(0);
			out.write(1);
		}
		out.write(7);
		out.write(0);
		for (int i = 0; i < keys.length; i++) {
			out.write(i == 0 ? 0 : 8);
			out.write(40);
		}
		out.write(8);
		int previous = 0;
		for (int key : keys) {
			out.write(key - previous);
			out.write(0);
			previous = key;
		}
		out.write(100);
		out.writeBytes(new byte[keys.length - 1]);
		out.write(64);
		out.writeBytes(new byte[keys.length - 1]);
		out.write(PATCH);
		out.write(1);
		PlaceholderCache.writeShort(out, 96);
		return out.toByteArray();
	}
}
