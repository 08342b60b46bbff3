/*
 * Turns the int samples a SoundMixer mixes into bytes for a javax.sound SourceDataLine. onInit
 * fixes the format and the byte buffer, and onFill opens and starts the line. onTick converts and
 * writes each block, availableSpace reports the backlog, onSync flushes and onReset closes the
 * line. onFill must therefore run before the other line calls.
 */
package unnamed;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

/**
 * Plays the mixed blocks of a SoundMixer on a javax.sound line: 16-bit signed little-endian
 * samples at SoundMixer.sampleRate, two channels when SoundMixer.stereo is set.
 */
public class AudioSampleOutput extends SoundMixer {

	AudioFormat format;
	SourceDataLine line;
	/**
	 * Frames the open line holds.
	 */
	int lineFrames;
	byte[] bytes;

	/**
	 * True when the machine can open a line in the format the mixers use; SceneRenderer falls
	 * back to SilentSampleOutput otherwise.
	 */
	static boolean lineAvailable() {
		try {
			return AudioSystem.isLineSupported(new DataLine.Info(SourceDataLine.class, lineFormat()));
		} catch (RuntimeException | LinkageError e) {
			return false;
		}
	}

	static AudioFormat lineFormat() {
		return new AudioFormat(-500997329 * sampleRate, 16, stereo ? 2 : 1, true, false);
	}

	@Override
	protected void onInit(byte guard) {
		format = lineFormat();
		// Two bytes per sample, one for each half of the 16-bit value.
		bytes = new byte[data.length * 2];
	}

	/**
	 * Opens the line with room for capacity frames.
	 */
	@Override
	protected void onFill(int capacity, short guard) throws LineUnavailableException {
		line = (SourceDataLine) AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, format, capacity * format.getFrameSize()));
		line.open(format, capacity * format.getFrameSize());
		// The line may grant a buffer other than the one asked for, so its real size is read back.
		lineFrames = line.getBufferSize() / format.getFrameSize();
		line.start();
	}

	/**
	 * Frames written to the line and not yet played.
	 */
	@Override
	protected int availableSpace(int guard) {
		// available() counts free bytes, so the frames still queued are the total less the free
		// frames.
		return lineFrames - line.available() / format.getFrameSize();
	}

	/**
	 * Writes the block in data to the line, clipped to 16 bits.
	 */
	@Override
	protected void onTick() {
		for (int i = 0; i < data.length; i++) {
			int sample = data[i];
			if (sample > 32767) {
				sample = 32767;
			} else if (sample < -32768) {
				sample = -32768;
			}
			// Low byte first, matching the little-endian format; a sample of 40000 clips to 32767
			// before it is split.
			bytes[2 * i] = (byte) sample;
			bytes[2 * i + 1] = (byte) (sample >> 8);
		}
		line.write(bytes, 0, bytes.length);
	}

	@Override
	protected void onReset(int guard) {
		if (line != null) {
			line.close();
			line = null;
		}
	}

	/**
	 * Drops what the line still holds, so the output starts again from the mixers' present.
	 */
	@Override
	protected void onSync(int guard) {
		if (line != null) {
			line.flush();
		}
	}
}
