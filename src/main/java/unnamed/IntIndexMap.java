/*
 * Maps each int key to its position in the constructor's array; indexOf probes from key & mask
 * until it finds the key or an empty slot.
 */
package unnamed;

// Open-addressing table holding (key, index) pairs side by side.
public class IntIndexMap {
	static final int INITIAL_CAPACITY = 600;
	static final int BUCKETS = 256;
	int[] table;

	public IntIndexMap(int[] keys) {
		int capacity;
		// Capacity is the smallest power of two above 1.5 times the key count: 6 keys give 9,
		// which leads to 16. This keeps the table under two-thirds full, so every probe reaches an
		// empty slot.
		for (capacity = 1; capacity <= keys.length + (keys.length >> 1); capacity <<= 1) {
		}

		this.table = new int[capacity + capacity];

		int i;
		for (i = 0; i < capacity + capacity; ++i) {
			this.table[i] = -1;
		}

		for (i = 0; i < keys.length; ++i) {
			int slot;
			// An index of -1 marks an empty slot; a duplicate key takes a later slot, so indexOf
			// returns its earlier position.
			for (slot = keys[i] & capacity - 1; this.table[1 + (slot + slot)] != -1; slot = slot + 1 & capacity - 1) {
			}

			this.table[slot + slot] = keys[i];
			this.table[1 + (slot + slot)] = i;
		}

	}

	public int indexOf(int key, int check) {
		try {
			int mask = (this.table.length >> 1) - 1;
			int slot = key & mask;

			while (true) {
				int index = this.table[1 + (slot + slot)];
				if (index == -1) {
					// Any check other than 657886966 makes a lookup throw IllegalStateException,
					// which is then wrapped by ClientScript.wrapException.
					if (check != 657886966) {
						throw new IllegalStateException();
					}

					return -1;
				}

				if (this.table[slot + slot] == key) {
					if (657886966 != check) {
						throw new IllegalStateException();
					}

					return index;
				}

				slot = 1 + slot & mask;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "sc.ab(" + ')');
		}
	}
}
