/*
 * Reads a standard MIDI file in place. load finds the track chunks. Because every track shares one
 * read buffer, the caller then picks the track whose next event comes first, selects it, reads a
 * message or meta event, and saves its position. tickToTime turns ticks into time using the tick
 * and time at which the current tempo took over.
 */
package unnamed;

/**
 * Reads the events of a standard MIDI file track by track, for MidiSynthesizer. Each track keeps
 * its read position and the tick of its next event; times are ticks weighted by the tempo in
 * microseconds per quarter note, so a tick's time divided by division is in microseconds.
 */
public class Sequencer {

	ByteBuffer2 state;
	int division;
	int[] trackStarts;
	int[] trackPositions;
	int[] trackTimes;
	int[] runningStatus;
	boolean[] trackEnded;
	int current;
	int tempo;
	int tempoTick;
	long tempoTime;

	Sequencer() {
		state = new ByteBuffer2((byte[]) null);
	}

	int readByte() {
		// Returns the byte at the read position as 0 to 255 and moves the position past it.
		return state.data[(state.position += 1914468987) * -1613605709 - 1] & 0xff;
	}

	/**
	 * The value is read big-endian in groups of 7 bits, the high bit marking that more follow:
	 * bytes 0x81 0x00 give 1 << 7 = 128.
	 */
	int readVarInt() {
		int value = 0;
		int b;
		do {
			b = readByte();
			value = value << 7 | b & 0x7f;
		} while ((b & 0x80) != 0);
		return value;
	}

	/**
	 * Reads big-endian: bytes 0x01 0xE0 read with bytes 2 give 480.
	 */
	int readInt(int bytes) {
		int value = 0;
		for (int i = 0; i < bytes; i++) {
			value = value << 8 | readByte();
		}
		return value;
	}

	void skip(int bytes) {
		state.position += bytes * 1914468987;
	}

	/**
	 * Takes the "MThd" header and the start of each "MTrk" chunk; every track starts at tick 0.
	 */
	void load(byte[] data) {
		state.data = data;
		// Position 10 skips the "MThd" tag, the header length and the format, leaving the track
		// count at 10 and the division at 12; the first chunk starts at 14.
		state.position = 10 * 1914468987;
		int count = readInt(2);
		division = readInt(2);
		trackStarts = new int[count];
		int chunk = 14;
		for (int track = 0; track < count;) {
			state.position = chunk * 1914468987;
			int type = readInt(4);
			int length = readInt(4);
			// Chunks that are not "MTrk" are stepped over and not counted; a track's events start
			// after its 8 bytes of type and length.
			if (type == 0x4d54726b) {
				trackStarts[track++] = chunk + 8;
			}
			chunk += 8 + length;
		}
		trackPositions = trackStarts.clone();
		trackTimes = new int[count];
		runningStatus = new int[count];
		trackEnded = new boolean[count];
		// 500000 microseconds per quarter note is the MIDI default tempo, which holds until a
		// tempo event changes it.
		tempo = 500000;
		tempoTick = 0;
		tempoTime = 0L;
	}

	void clear() {
		// After clear only trackCount stays usable, and it gives 0.
		state.data = null;
		trackStarts = null;
		trackPositions = null;
		trackTimes = null;
		runningStatus = null;
		trackEnded = null;
	}

	int trackCount() {
		return trackStarts == null ? 0 : trackStarts.length;
	}

	/**
	 * All tracks share one read position, so the current track's position must be saved with
	 * saveTrackPosition before another is selected, or its progress is lost.
	 */
	void selectTrack(int track) {
		current = track;
		state.position = trackPositions[track] * 1914468987;
	}

	void saveTrackPosition(int track) {
		trackPositions[track] = state.position * -1613605709;
	}

	void readTrackDelta(int track) {
		trackTimes[track] += readVarInt();
	}

	/**
	 * The track whose next event comes first; tracks that have ended are passed over.
	 */
	int nextTrackIndex() {
		int best = 0;
		int bestTime = Integer.MAX_VALUE;
		for (int track = 0; track < trackTimes.length; track++) {
			// The strict < gives ties to the lower track. When every track has ended this returns
			// 0, so callers check isEnded first.
			if (!trackEnded[track] && trackTimes[track] < bestTime) {
				best = track;
				bestTime = trackTimes[track];
			}
		}
		return best;
	}

	boolean isEnded() {
		for (int track = 0; track < trackEnded.length; track++) {
			if (!trackEnded[track]) {
				return false;
			}
		}
		return true;
	}

	long tickToTime(int tick) {
		// The long cast keeps the product from overflowing int. At tempo 500000, from tempoTick 0
		// to tick 96, it gives 48000000, which divided by a division of 96 is 500000 microseconds.
		return tempoTime + (long) (tick - tempoTick) * tempo;
	}

	/**
	 * Reads the selected track's next event. A channel message comes back packed as status, first
	 * data byte << 8 and second data byte << 16; a meta event gives 1 with its type still to be
	 * read by readMetaEvent, and a system exclusive message is skipped and gives 0.
	 */
	int readMessage(int track) {
		int b = readByte();
		// The results 1 and 0 cannot be taken for a channel message, whose packed value always
		// holds a status byte of 0x80 or more.
		if (b == 0xff) {
			return 1;
		}
		if (b == 0xf0 || b == 0xf7) {
			skip(readVarInt());
			return 0;
		}
		int status = runningStatus[track];
		int first;
		// A byte under 0x80 means running status: the track's last status is reused, and this byte
		// is already the first data byte.
		if (b >= 0x80) {
			status = b;
			runningStatus[track] = b;
			first = readByte();
		} else {
			first = b;
		}
		// No status has been seen yet on this track, so the byte cannot be placed.
		if (status == 0) {
			return 0;
		}
		int kind = status & 0xf0;
		// Program change (0xc0) and channel pressure (0xd0) carry one data byte. For example, 0x90
		// 0x3c 0x64 returns 0x643c90.
		int second = kind == 0xc0 || kind == 0xd0 ? 0 : readByte();
		return status | first << 8 | second << 16;
	}

	/**
	 * Takes the rest of a meta event on the selected track: an end of track ends it, a tempo
	 * change applies from the event's tick on. Then the delta time of the track's next event is
	 * read.
	 */
	static void readMetaEvent(Sequencer sequencer) {
		int type = sequencer.readByte();
		int length = sequencer.readVarInt();
		int track = sequencer.current;
		if (type == 0x2f) {
			sequencer.skip(length);
			sequencer.trackEnded[track] = true;
			// No delta is read after an end of track, since no event follows it.
			return;
		}
		if (type == 0x51 && length == 3) {
			int tick = sequencer.trackTimes[track];
			// The time at the event's tick is fixed under the old tempo before the new one is
			// read, so earlier ticks keep their times.
			sequencer.tempoTime = sequencer.tickToTime(tick);
			sequencer.tempoTick = tick;
			sequencer.tempo = sequencer.readInt(3);
		} else {
			sequencer.skip(length);
		}
		sequencer.readTrackDelta(track);
	}

	/**
	 * Starts every track again from its first event, with tick 0 at the given time.
	 */
	void restart(long time) {
		tempo = 500000;
		tempoTick = 0;
		tempoTime = time;
		for (int track = 0; track < trackStarts.length; track++) {
			trackPositions[track] = trackStarts[track];
			trackTimes[track] = 0;
			runningStatus[track] = 0;
			trackEnded[track] = false;
			selectTrack(track);
			// Each track's first delta is read, so trackTimes holds the tick of its first event,
			// and the position after that delta is saved.
			readTrackDelta(track);
			saveTrackPosition(track);
		}
	}
}
