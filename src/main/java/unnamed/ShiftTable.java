/*
 * Keeps a shared palette for the sprite file decoded last and, per instance, only an archive entry
 * id; the constructor keeps the id but not the archive.
 */
package unnamed;

/**
 * palette holds the colours of the sprite file decoded last, with entry 0 left 0 for the
 * transparent index. An instance stands for the entry with one id of an archive, as the client's
 * table cache keeps it; nothing in the client reads more of it than its id.
 */
public class ShiftTable extends LinkedNode {

	public static int[] palette;

	final int id;

	ShiftTable(Archive archive, int id) {
		this.id = id;
	}

}
