// Stand-in for the outside API used by the client.
package net.runelite.api.events;

/** A volume setting changed; type says which. */
public final class VolumeChanged {
	public enum Type {
		MUSIC,
		EFFECTS,
		AREA
	}

	private final Type type;

	public VolumeChanged(Type type) {
		this.type = type;
	}

	public Type getType() {
		return type;
	}
}
