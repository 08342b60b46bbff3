package unnamed;

/**
 * Base of the sounds; adds only the mixing work charged to the sound in one SoundMixer pass.
 */
abstract public class AbstractEntry extends LinkNode2 {

	int position;

	AbstractEntry() {
	}
}
