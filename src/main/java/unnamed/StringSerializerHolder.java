/*
 * Only a static cache slot; instances hold no state.
 */
package unnamed;

/**
 * The typed-value definitions of config group 54.
 */
public class StringSerializerHolder {

	static NodeCache primaryCache;

	StringSerializerHolder() {
	}
}
