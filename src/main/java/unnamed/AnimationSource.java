/*
 * Holds the shared animations archive loader in one static field.
 */
package unnamed;

/**
 * The animations archive, opened by the loading stages.
 */
public class AnimationSource {

	static ResourceLoader2 animations;

	AnimationSource() {
	}
}
