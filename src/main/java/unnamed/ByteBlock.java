/*
 * Only abstract accessors and one static Archive are declared, so a subclass decides where the
 * bytes live and how header, key, data, footer and trailer map onto them; there is no getter for
 * the footer or trailer.
 */
package unnamed;

/**
 * A block of bytes kept outside a plain array. getBlock and setData carry the whole block; the
 * header, key, data, footer and trailer accessors share the storage of the implementation.
 */
public abstract class ByteBlock {

	/**
	 * Archive that the song load tasks get between CombatSlotManager's primary and fallback targets.
	 */
	static Archive pool;

	abstract byte[] getBlock(int guard);

	abstract void setData(byte[] bytes, int guard);

	abstract byte[] getHeader();

	abstract void setHeader(byte[] bytes);

	abstract byte[] getKey();

	abstract void setKey(byte[] bytes);

	abstract byte[] getData();

	abstract void setFooter(byte[] bytes);

	abstract void setTrailer(byte[] bytes);
}
