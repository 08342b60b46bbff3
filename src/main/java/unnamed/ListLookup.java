/*
 * The constructor reads the whole index file once and fills rows; after that, find only does
 * lookups. Each key is a two-element list of the tuple slot and the value, and it maps to the list
 * of row ids.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The index of one column of a data table: for each value the column holds, the rows that hold
 * it. A packed column key carries the table in its bits from 12 up, the column in bits 4 to 11
 * and the slot of the column's value tuple in bits 0 to 3.
 * <p>
 * The index is file (table, column) of its archive: a 2-byte count of entries, then per entry a
 * byte with the tuple slot, a byte with the value's kind (0 for a 4-byte int, 1 for a string of
 * a 2-byte length and that many UTF-8 bytes), the value, a 2-byte row count and the rows as
 * 2-byte ids. All numbers are big-endian. A missing file is an empty index.
 */
public class ListLookup extends LinkedNode {

	final HashMap<List<Object>, List<Integer>> rows = new HashMap<>();

	ListLookup(Archive archive, int table, int column) {
		// Fetches file (table, column); when it is null, rows stays empty and every find returns
		// null.
		byte[] data = archive.getFile(table, column, 0);
		if (data == null) {
			return;
		}
		ByteBuffer buffer = ByteBuffer.wrap(data);
		// ByteBuffer reads big-endian by default, matching the format. The mask reads the count as
		// unsigned, so 0xFFFF gives 65535, not -1.
		int entries = buffer.getShort() & 0xffff;
		for (int i = 0; i < entries; i++) {
			int slot = buffer.get() & 0xff;
			Object value;
			// Any kind byte other than 0 is read as a string.
			if (buffer.get() == 0) {
				value = buffer.getInt();
			} else {
				byte[] text = new byte[buffer.getShort() & 0xffff];
				buffer.get(text);
				value = new String(text, StandardCharsets.UTF_8);
			}
			int count = buffer.getShort() & 0xffff;
			List<Integer> ids = new ArrayList<>(count);
			for (int j = 0; j < count; j++) {
				ids.add(buffer.getShort() & 0xffff);
			}
			// The slot is boxed as an Integer in the key. A second entry with the same slot and
			// value replaces the first one's rows.
			rows.put(List.of(slot, value), ids);
		}
	}

	/**
	 * The column of a packed column key.
	 */
	static int columnOf(int key, int guard) {
		// Shifts past the slot's 4 bits and keeps 8 bits: key 0x12345 gives (0x1234 & 0xff) =
		// 0x34, column 52.
		return key >>> 4 & 0xff;
	}

	/**
	 * The rows whose tuple slot holds value, or null when none does.
	 */
	List find(Object value, int slot, int guard) {
		// An int value must arrive as an Integer to equal a stored key, and a null value throws
		// from List.of.
		return rows.get(List.of(slot, value));
	}

}
