package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

import org.junit.jupiter.api.Test;

/**
 * Sound effects synthesised from their tracks (SoundEffect, SoundEffect2, Envelope) and songs
 * unpacked into standard MIDI files (TrackDecoder).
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

	@Test
	void aSoundEffectBecomesPcm() {
		ByteBuffer2 b = new ByteBuffer2(new byte[100]);
		// One track: a 440 Hz sine at half volume, one harmonic at full volume, 100 ms from 0 ms.
		envelope(b, 2, 440, 440, 0, 0, 65535, 0);
		envelope(b, 0, 0, 0, 0, 32768, 65535, 32768);
		b.writeBytes(new byte[] {0, 0, 0, 100, 64, 0, 0, 0, 0}, 0, 9, Integer.MIN_VALUE);
		b.writeShort(100, (byte) 0);
		b.writeShort(0, (byte) 0);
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
}
