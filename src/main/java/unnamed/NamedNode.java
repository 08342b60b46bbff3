/*
 * Abstract base for a named item tied to an AdMessage owner. Subclasses report kind, size, width,
 * height, x and offset, while the optional lookups here default to -1 for index and flags and to
 * null for tooltip, text, description and hint. getLabel and getName both return name. A static
 * helper sets a SoundMixer's eofSignaled flag.
 */
package unnamed;

public abstract class NamedNode {

	static final int DEFAULT_KIND = 30;

	public static final int FLAG_NONE = 0;

	public static final int KIND_FOUR = 4;

	public static final int KIND_LAST = 33;

	static final int KIND_PRIMARY = 1;

	final AdMessage owner;

	String name;

	public abstract int getKind();

	public abstract int getSize();

	public String getLabel(int unused) {
		try {
			return this.name;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ih.ai(" + ')');
		}
	}

	public abstract int getWidth();

	public abstract int getHeight();

	public abstract int getX();

	public int getIndexValue(int unused) {
		try {
			return -1;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ih.ay(" + ')');
		}
	}

	public static void markMixerIdle(SoundMixer mixer) {
		if (mixer == null) {
			mixer.markIdle();
		} else {
			mixer.eofSignaled = true;
		}
	}

	public String getTooltip() {
		return null;
	}

	public abstract int getOffset(byte unused);

	public String getTextFor(int unused) {
		try {
			return null;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ih.aa(" + ')');
		}
	}

	public int getFlags() {
		return -1;
	}

	public String getDescription() {
		return null;
	}

	public String getHint() {
		return null;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * owner is fixed here, while name can be reassigned later and nothing here rejects null.
	 */
	NamedNode(AdMessage owner, String name) {
		this.owner = owner;
		this.name = name;
	}
}
