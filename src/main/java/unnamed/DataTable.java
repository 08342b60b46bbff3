/*
 * Parses a byte array into rows: one count byte, one value byte per row, one length byte per row,
 * then each row's entry bytes, and an optional subtable after them. The constructor is the only
 * code here that fills the fields. The other instance methods read `subtable` or the decoded row
 * count. Two static helpers copy a byte array and report whether `CombatSlotManager.selectedSlots`
 * is non-empty.
 */
package unnamed;

public class DataTable extends LinkNode2
{
	public static final int MAX_SLOTS = 5;
	public static final int MAX_DEPTH = 7;
	SlotArray subtable;
	int count;
	int[] values;
	int[][] entries;
	public static final int VERSION = 2;
	public static final String DATE_FORMAT_HINT = "DD/MM/YYYY and is after 01/01/1900";

	public int getCount()
	{
		return 1258680517 * this.count;
	}

	public int getCountAt(int check)
	{
		try
		{
			return 1258680517 * this.count;
		}
		catch(RuntimeException e)
		{
			throw ClientScript.wrapException(e, "jg.ab(" + ')');
		}
	}

	public SlotArray getSubtable()
	{
		return this.subtable;
	}

	public DataTable(int id, byte[] data)
	{
		ByteBuffer2 buffer = new ByteBuffer2(data);
		// Every use of `count` multiplies it by 1258680517, so any new read or write of this field
		// has to use the same constant pair as the existing ones.
		this.count = ByteBuffer2.readUnsignedByte(buffer, (byte)1) * -1343746547;
		this.values = new int[1258680517 * this.count];
		this.entries = new int[1258680517 * this.count][];

		// The three loops read in a fixed order: all values, then all lengths, then the entries
		// row by row. For example, bytes 2,7,9,1,3,5,11,12,13 give values {7,9} and entries
		// {{5},{11,12,13}}.
		for(int i = 0; i < 1258680517 * this.count; ++i)
			this.values[i] = ByteBuffer2.readUnsignedByte(buffer, (byte)1);

		for(int i = 0; i < 1258680517 * this.count; ++i)
			this.entries[i] = new int[ByteBuffer2.readUnsignedByte(buffer, (byte)1)];

		for(int i = 0; i < 1258680517 * this.count; ++i)
			for(int j = 0; j < this.entries[i].length; ++j)
				this.entries[i][j] = ByteBuffer2.readUnsignedByte(buffer, (byte)1);

		// Optional trailing subtable when bytes remain
		if(-1613605709 * buffer.position < buffer.data.length)
		{
			// A size of zero, or too few bytes to reach this point, leaves `subtable` null, and
			// the getters then return null.
			int subtableSize = buffer.readUnsignedShort(1450571547);

			if(subtableSize > 0)
				this.subtable = new SlotArray(buffer, subtableSize);
		}

	}

	public static boolean hasRegistry(byte check)
	{
		try
		{
			return !CombatSlotManager.selectedSlots.isEmpty();
		}
		catch(RuntimeException e)
		{
			throw ClientScript.wrapException(e, "jg.ae(" + ')');
		}
	}

	public static SlotArray getSubtableOf(DataTable table, byte check)
	{
		if(null == table)
			table.getTable(check);

		try
		{
			return table.subtable;
		}
		catch(RuntimeException e)
		{
			throw ClientScript.wrapException(e, "jg.ay(" + ')');
		}
	}

	static byte[] copyBytes(byte[] source, int check)
	{
		try
		{
			// A null source fails here, and the exception is rethrown through
			// `ClientScript.wrapException`.
			int length = source.length;
			byte[] copy = new byte[length];
			System.arraycopy(source, 0, copy, 0, length);
			return copy;
		}
		catch(RuntimeException e)
		{
			throw ClientScript.wrapException(e, "jg.au(" + ')');
		}
	}

	public SlotArray getTable(byte check)
	{
		try
		{
			return this.subtable;
		}
		catch(RuntimeException e)
		{
			throw ClientScript.wrapException(e, "jg.ay(" + ')');
		}
	}
}
