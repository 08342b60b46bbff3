/*
 * Paces the mixed blocks against the wall clock: onFill and onSync restart the clock,
 * availableSpace reports the frames written that the clock has not yet played, and onTick counts
 * each block and, with a WAV file open, appends it and rewrites the header.
 */
package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Stand-in for a sound card on a machine that has none: it takes the mixed blocks at the pace a
 * real line would play them, so music and sounds keep their timing, and discards them, or, when
 * the system property client.audio.wav names a file, writes them to it as a 16-bit PCM WAV file
 * so that a run can be measured.
 */
public class SilentSampleOutput extends SoundMixer {

	/**
	 * When the device was opened, and the frames handed to it since.
	 */
	long openedAt;
	long framesWritten;
	int capacity;
	RandomAccessFile wav;
	byte[] bytes;

	@Override
	protected void onInit(byte guard) throws IOException {
		String name = System.getProperty("client.audio.wav");
		if (name != null && !name.isEmpty()) {
			wav = new RandomAccessFile(name, "rw");
			wav.setLength(0L);
			wav.write(new byte[44]);
			bytes = new byte[data.length * 2];
			writeHeader();
		}
	}

	@Override
	protected void onFill(int capacity, short guard) {
		this.capacity = capacity;
		openedAt = System.nanoTime();
		framesWritten = 0L;
	}

	/**
	 * Frames written and not yet played by the clock.
	 */
	@Override
	protected int availableSpace(int guard) {
		long played = (System.nanoTime() - openedAt) * (-500997329 * sampleRate) / 1000000000L;
		long pending = framesWritten - played;
		if (pending < 0L) {
			// Behind the clock: start again from now, as a line that ran dry does.
			openedAt = System.nanoTime();
			framesWritten = 0L;
			return 0;
		}
		return (int) Math.min(pending, capacity);
	}

	/**
	 * Counts the block in data and appends it to the WAV file, clipped to 16 bits.
	 */
	@Override
	protected void onTick() throws IOException {
		framesWritten += BLOCK_SIZE;
		if (wav != null) {
			for (int i = 0; i < data.length; i++) {
				int sample = Math.max(-32768, Math.min(32767, data[i]));
				bytes[2 * i] = (byte) sample;
				bytes[2 * i + 1] = (byte) (sample >> 8);
			}
			wav.seek(wav.length());
			wav.write(bytes);
			writeHeader();
		}
	}

	@Override
	protected void onSync(int guard) {
		openedAt = System.nanoTime();
		framesWritten = 0L;
	}

	/**
	 * The RIFF header for the samples written so far: 16-bit little-endian PCM, one channel, or two
	 * when SoundMixer.stereo is set.
	 */
	void writeHeader() throws IOException {
		int channels = stereo ? 2 : 1;
		int rate = -500997329 * sampleRate;
		int length = (int) wav.length() - 44;
		ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
		header.put("RIFF".getBytes()).putInt(36 + length).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channels)
				.putInt(rate).putInt(rate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16).put("data".getBytes()).putInt(length);
		wav.seek(0L);
		wav.write(header.array());
	}
}
