/*
 * Declares the operations only, so implementers supply the storing, reading and updating, plus
 * iteration through the raw Iterable it extends.
 */
package unnamed;

/**
 * Int-keyed values that can be overridden: reads return a stored value first, otherwise the
 * loaded one.
 */
public interface ValueStore extends Iterable {

	void store(int key, Object value);

	int getOrLoad(int key, int guard);

	void putSafe(int key, Object value, byte guard);

	int get(int key);

	void update(int key, Object value);

	void assign(int key, Object value);
}
