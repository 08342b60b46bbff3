/*
 * Pairs an integer point with an unrelated static sound mixer.
 */
package unnamed;

/**
 * A point of an arc source. Also holds the mixer the client plays its sound effects through.
 */
public class ArcPoint {
	/** The sound-effect mixer created when the audio starts. */
	static SoundMixer sessionKeyHolder;
	int x;
	int y;
}
