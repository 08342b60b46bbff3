/*
 * Defines the read and apply steps for one clan member change; readBody, readValue and
 * applyDefaults forward to them, so a subclass only has to implement readFrom and applyTo.
 */
package unnamed;

/**
 * One member change in a clan channel update (ComponentSet): readFrom reads it, applyTo makes it
 * on the channel. The other forms that subclasses override are entry points to the same steps.
 */
public abstract class ComponentEntry extends LinkNode2 {

	abstract void readFrom(ByteBuffer2 buffer, int guard);

	abstract void applyTo(ClanChannelImpl channel, int guard);

	void readBody(ByteBuffer2 buffer) {
		readFrom(buffer, 1818142003);
	}

	void readValue(ByteBuffer2 buffer) {
		readFrom(buffer, 1818142003);
	}

	void applyDefaults(ClanChannelImpl channel) {
		applyTo(channel, 0);
	}
}
