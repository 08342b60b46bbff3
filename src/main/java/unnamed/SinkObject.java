/*
 * Each link points to the next through sink; null ends the chain.
 */
package unnamed;

/**
 * A link in a chain of sinks a component can be attached to.
 */
public class SinkObject {

	SinkObject sink;

	SinkObject() {
	}
}
