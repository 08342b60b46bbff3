// Stand-in for the game's server, which cannot be had here: part of a plain server for this machine.
package server;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import server.PlaceholderCache.PlaceholderGroup;

/**
 * The placeholder music and sounds, in the formats the client's decoders read: two sound effects
 * (unnamed.SoundEffect), a Vorbis sample (unnamed.VorbisDecoder), two instrument patches
 * (unnamed.BitmapGroup) that play the first sound effect and the Vorbis sample on every key, the
 * title song on the first and a song for the game on the second (unnamed.TrackDecoder), and the
 * varp of the music volume setting.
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

	/**
	 * The music samples (ObjectType MUSIC_SAMPLES): group 0 holds the Vorbis setup all samples
	 * share (VorbisDecoder.ensureSetup), group VORBIS_SAMPLE a sample. Its tone is one frequency
	 * line of the same block every 1 << BLOCK_BITS - 1 samples: line TONE_LINE, 4 * 22050 / 256 =
	 * 345 Hz, near key 65, which patch VORBIS_PATCH plays it at.
	 */
	static final int MUSIC_SAMPLES = 5;
	static final int VORBIS_SAMPLE = 1;
	static final int VORBIS_PATCH = 1;
	static final int VORBIS_KEY = 65;
	static final int BLOCK_BITS = 8;
	static final int TONE_LINE = 4;

	/** The config group of the varps (ScriptRunner2.forId), and the varp of the music volume. */
	static final int VARP_GROUP = 16;
	static final int MUSIC_VOLUME = 168;

	static void build(Map<Integer, List<PlaceholderGroup>> archives) {
		archives.put(SOUND_EFFECTS, List.of(PlaceholderGroup.single(SAMPLE, null, soundEffect(2, 440, 440, 60000, 0, 1000)),
				PlaceholderGroup.single(SOUND, null, soundEffect(1, 220, 880, 40000, 40000, 300))));
		archives.put(MUSIC_PATCHES, List.of(PlaceholderGroup.single(PATCH, null, patch(SAMPLE_KEY, SAMPLE * 4 + 1)),
				PlaceholderGroup.single(VORBIS_PATCH, null, patch(VORBIS_KEY, VORBIS_SAMPLE * 4 + 2))));
		archives.put(MUSIC_SAMPLES, List.of(PlaceholderGroup.single(0, null, vorbisSetup()), PlaceholderGroup.single(VORBIS_SAMPLE, null, vorbisSample(11025))));
		archives.put(MUSIC_TRACKS, List.of(PlaceholderGroup.single(0, TITLE_SONG, song(PATCH, 60, 64, 67, 72, 67, 64))));
		archives.put(MUSIC_JINGLES, List.of(PlaceholderGroup.single(GAME_SONG, null, song(VORBIS_PATCH, 57, 60, 64, 69, 64, 60))));
		// The varp's config kind, 3, makes its values 0 to 4 set the music volume (SceneRenderer.applyConfig).
		PlaceholderWorldMap.append(archives, PlaceholderContent.CONFIGS, PlaceholderActors.file(VARP_GROUP, MUSIC_VOLUME, new byte[] { 5, 0, 3, 0 }));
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
	 * no level or pan curves, the root pitch of each key's sample (rootKey, as deltas of the low
	 * and then the high bytes), the sample (sample - 1 is its id times 4, plus 1 for a music
	 * sample, 0 for a sound effect; not looped), the key's level, the patch's level, and no decay
	 * or vibrato.
	 */
	static byte[] patch(int rootKey, int sample) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(new byte[10]);
		out.writeBytes(new byte[128]);
		out.write(rootKey);
		out.writeBytes(new byte[127]);
		out.write(sample);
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
	 * note-on and note-off velocities as deltas, the program; then the track count and the ticks
	 * per beat.
	 */
	static byte[] song(int program, int... keys) {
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
		out.write(program);
		out.write(1);
		PlaceholderCache.writeShort(out, 96);
		return out.toByteArray();
	}

	/**
	 * The Vorbis setup as VorbisDecoder.initTablesLegacy reads it, bits least significant first:
	 * both block sizes 1 << BLOCK_BITS; two codebooks of two 1-bit entries, the first without
	 * values (the residue's classes), the second the values 0 and 0.5; one time transform; one floor
	 * of type 1 with no partitions, multiplier 1, over the block's half; one residue of type 1
	 * over the half in partitions of 8 with two classes, class 1 taking codebook 1 in pass 0; one
	 * mapping to them; one mode of short blocks.
	 */
	static byte[] vorbisSetup() {
		Bits bits = new Bits().put(4, BLOCK_BITS).put(4, BLOCK_BITS).put(8, 1);
		for (int book = 0; book < 2; book++) {
			bits.put(24, 0).put(16, 1).put(24, 2).put(1, 0).put(1, 0).put(5, 0).put(5, 0);
			if (book == 0) {
				bits.put(4, 0);
			} else {
				// Lookup 1: minimum 0 and delta 0.5 as Vorbis floats (mantissa 1, exponent 788 - 1).
				bits.put(4, 1).put(32, 0).put(32, 787 << 21 | 1).put(4, 0).put(1, 0).put(1, 0).put(1, 1);
			}
		}
		bits.put(6, 0).put(16, 0);
		bits.put(6, 0).put(16, 1).put(5, 0).put(2, 0).put(4, BLOCK_BITS - 1);
		bits.put(6, 0).put(16, 1).put(24, 0).put(24, 1 << BLOCK_BITS - 1).put(24, 7).put(6, 1).put(8, 0);
		bits.put(3, 0).put(1, 0).put(3, 1).put(1, 0).put(8, 1);
		bits.put(6, 0).put(16, 0).put(1, 0).put(1, 0).put(2, 0).put(8, 0).put(8, 0).put(8, 0);
		bits.put(6, 0).put(1, 0).put(16, 0).put(16, 0).put(8, 0);
		return bits.bytes();
	}

	/**
	 * A Vorbis sample as VorbisDecoder.parseSetupStatic reads it: the sample rate, the sample
	 * count, the loop's start and end (none), the packet count, then each packet's length (one
	 * byte, all being short) and bytes. Each packet is a block at full floor (255 at both ends)
	 * whose residue is 0.5 on line TONE_LINE alone: partitions of 8 lines, class 0 but for the
	 * line's, whose 8 values follow.
	 */
	static byte[] vorbisSample(int samples) {
		Bits packet = new Bits().put(1, 0).put(1, 1).put(8, 255).put(8, 255);
		for (int partition = 0; partition < 1 << BLOCK_BITS - 4; partition++) {
			packet.put(1, partition == TONE_LINE / 8 ? 1 : 0);
			if (partition == TONE_LINE / 8) {
				packet.put(8, 1 << TONE_LINE % 8);
			}
		}

		byte[] block = packet.bytes();
		int packets = samples / (1 << BLOCK_BITS - 1) + 1;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int value : new int[] { 22050, samples, 0, 0, packets }) {
			PlaceholderCache.writeInt(out, value);
		}

		for (int i = 0; i < packets; i++) {
			out.write(block.length);
			out.writeBytes(block);
		}

		return out.toByteArray();
	}

	/** Bits written least significant first, as the client's BitReader reads them. */
	static final class Bits {

		private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

		private int current;

		private int used;

		Bits put(int count, int value) {
			for (int bit = 0; bit < count; bit++) {
				this.current |= (value >>> bit & 1) << this.used;
				if (++this.used == 8) {
					this.bytes.write(this.current);
					this.current = 0;
					this.used = 0;
				}
			}

			return this;
		}

		byte[] bytes() {
			if (this.used > 0) {
				put(8 - this.used, 0);
			}

			return this.bytes.toByteArray();
		}
	}
}
