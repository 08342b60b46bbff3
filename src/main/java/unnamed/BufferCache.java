package unnamed;

/**
 * Holds the sound engine once the audio output has started it.
 */
public class BufferCache {

	static SoundEngine soundEngine;
}
