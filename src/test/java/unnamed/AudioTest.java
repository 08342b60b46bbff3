package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

import org.junit.jupiter.api.Test;

/**
 * Sound effects synthesised from their tracks (SoundEffect, SoundEffect2, Envelope), Vorbis
 * samples decoded (VorbisDecoder) and songs unpacked into standard MIDI files (TrackDecoder); songs and sounds as the server's packets start
 * them (client.handlePacket), played at the volume settings and mixed as the audio device takes
 * them (SoundMixer).
 */
class AudioTest {

	/** An envelope: a form byte, two ints, then the count of points and each point's time and level. */
	static void envelope(ByteBuffer2 b, int form, int start, int end, int... points) {
		b.writeByte(form);
		b.writeInt(start, 0);
		b.writeInt(end, 0);
		b.writeByte(points.length / 2);
		for (int point : points) {
			b.writeShort(point, (byte) 0);
		}
	}

	/**
	 * A sound's first track: a 440 Hz sine whose volume goes from the level from to the level to,
	 * one harmonic at full volume, duration ms from 0 ms.
	 */
	static ByteBuffer2 tone(int from, int to, int duration) {
		ByteBuffer2 b = new ByteBuffer2(new byte[100]);
		envelope(b, 2, 440, 440, 0, 0, 65535, 0);
		envelope(b, 0, 0, 0, 0, from, 65535, to);
		b.writeBytes(new byte[] {0, 0, 0, 100, 64, 0, 0, 0, 0}, 0, 9, Integer.MIN_VALUE);
		b.writeShort(duration, (byte) 0);
		b.writeShort(0, (byte) 0);
		return b;
	}

	@Test
	void aSoundEffectBecomesPcm() {
		// One track: a 440 Hz sine at half volume, 100 ms.
		ByteBuffer2 b = tone(32768, 32768, 100);
		// No filter, nine empty tracks, a loop from 20 to 80 ms.
		b.writeBytes(new byte[10], 0, 10, Integer.MIN_VALUE);
		b.writeShort(20, (byte) 0);
		b.writeShort(80, (byte) 0);
		b.position = 0;

		CacheEntry sound = new SoundEffect(b).toSoundData();
		assertEquals(22050, sound.key);
		assertEquals(2205, sound.data.length);
		assertEquals(441, sound.lo);
		assertEquals(1764, sound.hi);
		int crossings = 0;
		int peak = 0;
		for (int i = 1; i < sound.data.length; i++) {
			crossings += (sound.data[i - 1] < 0) != (sound.data[i] < 0) ? 1 : 0;
			peak = Math.max(peak, Math.abs(sound.data[i]));
		}
		assertEquals(88, crossings, 2);
		assertEquals(64, peak, 2);
	}

	@Test
	void anEnvelopeRampsBetweenItsPointsAndHoldsTheLast() {
		ByteBuffer2 b = new ByteBuffer2(new byte[30]);
		envelope(b, 0, 0, 0, 0, 0, 32768, 65535, 65535, 65535);
		b.position = 0;
		Envelope envelope = new Envelope();
		envelope.decodeWithHeader(b);
		int[] levels = new int[100];
		for (int i = 0; i < levels.length; i++) {
			levels[i] = envelope.nextSample(levels.length);
		}
		assertEquals(0, levels[0]);
		assertEquals(32767, levels[25], 2);
		assertEquals(65535, levels[50], 2);
		assertEquals(65535, levels[99], 2);
	}

	/** Bits least significant first, as Vorbis packs them: pairs of a count and a value. */
	static byte[] lsbFirst(int... countsAndValues) {
		byte[] bytes = new byte[100];
		int at = 0;
		for (int i = 0; i < countsAndValues.length; i += 2) {
			for (int bit = 0; bit < countsAndValues[i]; bit++, at++) {
				bytes[at >> 3] |= (countsAndValues[i + 1] >>> bit & 1) << (at & 7);
			}
		}
		return Arrays.copyOf(bytes, at + 7 >> 3);
	}

	@Test
	void aVorbisSampleDecodesToTheToneOfItsOneFrequencyLine() {
		// The setup: blocks of 256; codebook 0 of two 1-bit entries, codebook 1 the same with the
		// values 0 and 0.5; one time transform; floor 1 without partitions over 128 lines; residue
		// 1 over lines 0 to 128 in partitions of 8, class 1 taking codebook 1 in pass 0; one
		// mapping; one mode of short blocks.
		VorbisDecoder.initTablesLegacy(lsbFirst(4, 8, 4, 8, 8, 1,
				24, 0, 16, 1, 24, 2, 1, 0, 1, 0, 5, 0, 5, 0, 4, 0,
				24, 0, 16, 1, 24, 2, 1, 0, 1, 0, 5, 0, 5, 0, 4, 1, 32, 0, 32, 787 << 21 | 1, 4, 0, 1, 0, 1, 0, 1, 1,
				6, 0, 16, 0,
				6, 0, 16, 1, 5, 0, 2, 0, 4, 7,
				6, 0, 16, 1, 24, 0, 24, 128, 24, 7, 6, 1, 8, 0, 3, 0, 1, 0, 3, 1, 1, 0, 8, 1,
				6, 0, 16, 0, 1, 0, 1, 0, 2, 0, 8, 0, 8, 0, 8, 0,
				6, 0, 1, 0, 16, 0, 16, 0, 8, 0));
		// Each packet: the floor at full level at both ends, partition 0 of class 1 with 0.5 on
		// line 4, the other 15 of class 0.
		byte[] packet = lsbFirst(1, 0, 1, 1, 8, 255, 8, 255, 1, 1, 8, 1 << 4, 15, 0);
		// The rate, 1000 samples, no loop, 10 packets, each its length and bytes.
		ByteBuffer2 sample = new ByteBuffer2(new byte[20 + 10 * (packet.length + 1)]);
		for (int value : new int[] {22050, 1000, 0, 0, 10}) {
			sample.writeInt(value, 0);
		}
		for (int i = 0; i < 10; i++) {
			sample.writeByte(packet.length);
			sample.writeBytes(packet, 0, packet.length, Integer.MIN_VALUE);
		}

		CacheEntry pcm = new VorbisDecoder(sample.data).renderPcm(null);
		assertEquals(22050, pcm.key);
		assertEquals(1000, pcm.data.length);
		int crossings = 0;
		int peak = 0;
		for (int i = 1; i < pcm.data.length; i++) {
			crossings += (pcm.data[i - 1] < 0) != (pcm.data[i] < 0) ? 1 : 0;
			peak = Math.max(peak, Math.abs(pcm.data[i]));
		}
		// The same block every 128 samples: line 4 of 128 sounds at 4 * 22050 / 256 = 345 Hz, two
		// crossings a period.
		assertEquals(2 * 345 * 1000 / 22050, crossings, 2);
		assertEquals(64, peak, 2);
	}

	@Test
	void aPackedSongBecomesAStandardMidiFile() throws Exception {
		// One track: program change, note on, note off 10 ticks on, end. The columns: opcodes,
		// delta times, note keys as deltas, the note-on velocity, the note-off velocity, the
		// program; then the track count and the ticks per beat.
		byte[] packed = {6, 0, 1, 7, 0, 0, 10, 0, 60, 0, 100, 64, 5, 1, 1, (byte) 0xE0};
		TrackDecoder song = new TrackDecoder(new ByteBuffer2(packed));

		Sequence sequence = MidiSystem.getSequence(new ByteArrayInputStream(song.data));
		assertEquals(480, sequence.getResolution());
		Track track = sequence.getTracks()[0];
		int[][] events = new int[track.size() - 1][];
		for (int i = 0; i < events.length; i++) {
			ShortMessage message = (ShortMessage) track.get(i).getMessage();
			events[i] = new int[] {(int) track.get(i).getTick(), message.getCommand(), message.getData1(), message.getData2()};
		}
		assertArrayEquals(new int[][] {{0, ShortMessage.PROGRAM_CHANGE, 5, 0}, {0, ShortMessage.NOTE_ON, 60, 100}, {10, ShortMessage.NOTE_OFF, 60, 64}}, events);
		// The notes each program plays, for loading its patches.
		assertTrue(((BrowserCookie) song.cache.findNode(5)).flags.get(60));
	}

	/** A 440 Hz sine fading out over a second: one track. */
	static byte[] sine() {
		ByteBuffer2 b = tone(60000, 0, 1000);
		return Arrays.copyOf(b.data, b.position * -1613605709 + 14);
	}

	/**
	 * A patch (BitmapGroup) whose every key plays sound effect 0 at its pitch with root key 69:
	 * single runs of no exclusive group and centre pan, one envelope state without curves, the
	 * root keys as low and high byte deltas, sample key 1, the key and the patch levels.
	 */
	static byte[] patch() {
		byte[] patch = new byte[10 + 256 + 5];
		patch[10 + 128] = 69;
		patch[10 + 256] = 1;
		patch[10 + 256 + 1] = 31;
		patch[10 + 256 + 2] = 31;
		return patch;
	}

	static void receive(Token token, int... shorts) {
		Harness.receive(token, in -> {
			for (int value : shorts) {
				in.writeShort(value, (byte) 0);
			}
		});
	}

	/** The largest sample of the next 256 frames out. */
	static int peak(SoundMixer out) {
		out.mixAndFlushLegacy(out.data, 256);
		return Arrays.stream(out.data).map(Math::abs).max().getAsInt();
	}

	static SoundMixer output(AudioStream stream) {
		SoundMixer out = new SoundMixer();
		out.data = new int[256];
		out.setOutput(stream, (byte) 0);
		return out;
	}

	static ClientPreferences settings(int music, int effects, int area) {
		ClientPreferences settings = new ClientPreferences(null);
		settings.musicVolume = Harness.stored(music, 368118291);
		settings.setSoundEffectVolume(effects);
		settings.setAreaSoundEffectVolume(area);
		ClientSettings.current = WorldMapElement.iconCache = settings;
		return settings;
	}

	/**
	 * Runs the music's queued steps, one a cycle, with the synthesizer's output mixed after each,
	 * until it sounds or cycles have passed; gives the peak heard.
	 */
	static int play(SoundMixer out, int cycles) throws InterruptedException {
		int peak = 0;
		for (int cycle = 0; cycle < cycles && peak == 0; cycle++) {
			CombatSlotManager.runPendingActions();
			peak = peak(out);
			Thread.sleep(1);
		}
		return peak;
	}

	/** The song: program 0, then key 64 for 40 ticks, at 96 ticks a beat. */
	static final byte[] SONG = {6, 0, 1, 7, 0, 0, 40, 8, 64, 0, 100, 64, 0, 1, 0, 96};

	/**
	 * The music as Language.advanceLoading sets it up, with two synthesizers mixed into one output,
	 * the patch and its sample, and the song as songs 0 and 1; nothing queued or playing.
	 */
	static SoundMixer music(MidiSynthesizer... synthesizers) {
		Harness.client();
		TextEditor.setAudioFormat(22050, false, 2, -358972194);
		CombatSlotManager.activeSlots.clear();
		CombatSlotManager.selectedSlots.clear();
		CombatSlotManager.pendingActions.clear();
		SoundMixer out = output(null);
		AudioMixer mixer = new AudioMixer();
		ArrayList<MidiSynthesizer> list = new ArrayList<>();
		for (int i = 0; i < synthesizers.length; i++) {
			mixer.addStream(synthesizers[i] = new MidiSynthesizer(out));
			list.add(synthesizers[i]);
		}
		out.setOutput(mixer, (byte) 0);
		ResourceLoader2 sounds = Harness.archive(new Object[] {"", "", sine()});
		PlayerList.initStatics(Harness.archive(new Object[] {"", "", patch()}), sounds, sounds, list, (byte) 1);
		PlayerSyncDecoder.sharedHolder = Harness.archive(new Object[] {"a", "", SONG}, new Object[] {"b", "", SONG});
		return out;
	}

	@Test
	void aSongPacketPlaysTheSongOnItsPatchAndStopsWhenNoSongIsSent() throws Exception {
		MidiSynthesizer[] synthesizers = new MidiSynthesizer[1];
		SoundMixer out = music(synthesizers);
		MidiSynthesizer synthesizer = synthesizers[0];

		// No fades; song 0, which the music volume turned off leaves unplayed.
		settings(0, 127, 127);
		receive(client.MIDI_SONG, 0, 0, 0, 0, 0);
		assertTrue(CombatSlotManager.pendingActions.isEmpty());
		settings(255, 127, 127);
		receive(client.MIDI_SONG, 0, 0, 0, 0, 0);
		assertTrue(play(out, 2000) > 1000);
		assertTrue(synthesizer.isPlaying(0));

		// The song that plays already is not started again.
		while (!CombatSlotManager.pendingActions.isEmpty()) {
			CombatSlotManager.runPendingActions();
		}
		receive(client.MIDI_SONG, 0, 0, 0, 0, 0);
		assertTrue(CombatSlotManager.pendingActions.isEmpty());
		// None: the music fades out over 2 cycles and stops.
		receive(client.MIDI_SONG, 0, 2, 0, 0, 65535);
		for (int cycle = 0; cycle < 10; cycle++) {
			CombatSlotManager.runPendingActions();
		}
		assertTrue(CombatSlotManager.activeSlots.isEmpty());
		assertFalse(synthesizer.isPlaying(0));
	}

	/** The fields a note start gives a voice, but its channel. */
	static int[] voice(ModelHolder o) {
		return new int[] {o.key, o.pitch, o.velocity, o.pan, o.group, o.releaseTime, o.stream.getRate(), o.stream.getVolume(), o.stream.getPan()};
	}

	@Test
	void theNoteStartsBesideNoteOnGiveTheirVoiceWhatNoteOnGivesIt() throws Exception {
		MidiSynthesizer[] synthesizers = new MidiSynthesizer[1];
		SoundMixer out = music(synthesizers);
		MidiSynthesizer synthesizer = synthesizers[0];
		settings(255, 127, 127);
		receive(client.MIDI_SONG, 0, 0, 0, 0, 0);
		play(out, 2000);

		// Key 64 at velocity 100 on channels 1 to 3, all on the song's patch 0.
		MidiSynthesizer.noteOn(synthesizer, 1, 64, 100, (byte) 1);
		synthesizer.setBankSelectDeep(2, 64, 100);
		synthesizer.setBankSelectDeepB(3, 64, 100, (byte) 1);
		for (int channel = 2; channel <= 3; channel++) {
			ModelHolder voice = synthesizer.activeVoices[channel][64];
			assertEquals(channel, voice.channel * -735039873);
			assertArrayEquals(voice(synthesizer.activeVoices[1][64]), voice(voice));
		}
	}

	@Test
	void aSwapFadesTheSecondSongInAndTheFirstOutAndTradesTheirPlaces() throws Exception {
		MidiSynthesizer[] synthesizers = new MidiSynthesizer[2];
		SoundMixer out = music(synthesizers);
		settings(255, 127, 127);
		// Songs 0 and 1 start together; only the first fades in.
		receive(client.MIDI_SONG, 0, 0, 0, 0, 0, 1);
		play(out, 2000);
		while (!CombatSlotManager.pendingActions.isEmpty()) {
			CombatSlotManager.runPendingActions();
		}
		MidiJingleRequest song = (MidiJingleRequest) CombatSlotManager.activeSlots.get(0);
		MidiJingleRequest jingle = (MidiJingleRequest) CombatSlotManager.activeSlots.get(1);
		assertEquals(255, song.synthesizer.getVolume(0));
		assertEquals(0, jingle.synthesizer.getVolume(0));

		// Each fades over 5 cycles.
		receive(client.MIDI_SWAP, 0, 5, 0, 5);
		for (int cycle = 0; cycle < 20; cycle++) {
			CombatSlotManager.runPendingActions();
		}
		assertEquals(jingle, CombatSlotManager.activeSlots.get(0));
		assertEquals(255, jingle.synthesizer.getVolume(0));
		assertEquals(0, song.synthesizer.getVolume(0));
	}

	@Test
	void soundsPlayAtTheirVolumeSettingAndAreaSoundsOnlyWithinTheirRadius() {
		Harness.client();
		TextEditor.setAudioFormat(22050, false, 2, -358972194);
		CombatSlotManager.fallbackTarget = Harness.archive(new Object[] {"", "", sine()});
		MapIcon.audioMixer = new AudioMixer();
		SoundMixer out = output(MapIcon.audioMixer);
		BezierMath.activeCamera = new ActorState(0);
		BezierMath.activeCamera.pathX[0] = 50;
		BezierMath.activeCamera.pathY[0] = 50;
		client.soundCount = 0;

		// With the effects volume off a sound is not even queued.
		settings(0, 0, 127);
		receive(client.SYNTH_SOUND, 0, 1 << 8, 0);
		assertEquals(0, client.soundCount);

		settings(0, 127, 127);
		receive(client.SYNTH_SOUND, 0, 1 << 8, 0);
		SoundEffect.playQueuedSounds();
		assertEquals(0, client.soundCount * 421968307);
		int full = peak(out);
		assertTrue(full > 1000);

		// Area sounds from 3 tiles off, heard within 2 and within 5 tiles.
		MapIcon.audioMixer = new AudioMixer();
		out = output(MapIcon.audioMixer);
		for (int radius : new int[] {2, 5}) {
			SortKey.queueEntry(0, 1, 0, (byte) 51);
			client.soundPositions[client.soundCount * 421968307 - 1] = 53 << 16 | 50 << 8 | radius;
		}
		SoundEffect.playQueuedSounds();
		int far = peak(out);
		// Only the second plays, at (5 + 1 - 3) / (5 + 1) of the area volume.
		assertEquals(full / 2.0, far, full * 0.05);
	}
}
