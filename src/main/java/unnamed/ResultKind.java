/*
 * Fixed set of result kinds, each holding a scaled code and a display name that toString, getName
 * and getLabel all return. A static helper loads sprites for a named archive entry.
 */
package unnamed;

public class ResultKind
{

	static final ResultKind SMALL;
	static final ResultKind MEDIUM;
	static final ResultKind LARGE;
	public static final ResultKind WILDCARD;
	/**
	 * DEFAULT is initialised in its declaration, which runs before the static block, so it is
	 * already set when WILDCARD's member array refers to it.
	 */
	public static final ResultKind DEFAULT = new ResultKind(3, 0, "", "");
	static final ResultKind TINY;
	static final ResultKind GIANT;
	static final ResultKind HUGE;
	static final ResultKind MINI;
	final int code;
	final String name;

	static
	{
		SMALL = new ResultKind(4, 1, "", "");
		LARGE = new ResultKind(8, 2, "", "");
		MEDIUM = new ResultKind(6, 3, "", "");
		TINY = new ResultKind(0, 4, "", "");
		HUGE = new ResultKind(1, 5, "", "");
		GIANT = new ResultKind(5, 6, "", "");
		MINI = new ResultKind(2, 7, "", "");
		WILDCARD = new ResultKind(7, -1, "", "", true, new ResultKind[] { DEFAULT, SMALL, LARGE, TINY, MEDIUM });
	}

	ResultKind(int code, int index, String key, String name, boolean grouped, ResultKind[] members)
	{
		// code is stored multiplied by a fixed constant.
		this.code = -524285421 * code;
		this.name = name;
	}

	ResultKind(int code, int index, String key, String name)
	{
		this.code = code * -524285421;
		this.name = name;
	}

	@Override
	public String toString()
	{
		try
		{
			return this.name;
		} catch (RuntimeException e)
		{
			throw ClientScript.wrapException(e, "uk.toString(" + ')');
		}
	}

	public String getName()
	{
		return this.name;
	}

	public String getLabel()
	{
		return this.name;
	}

	public static Bitmap[] loadGroups(Archive archive, String group, String file, int guard)
	{
		try
		{
			// If the group and file pair is not found, returns null, or throws
			// IllegalStateException when guard is -2117270577 or lower. Otherwise the ids are
			// resolved and StringSerializer.loadSprites does the loading.
			if (!archive.hasEntry(group, file, -261208157))
			{
				if (guard <= -2117270577)
				{
					throw new IllegalStateException();
				} else
				{
					return null;
				}
			} else
			{
				int groupId = archive.getGroupId(group, (byte) 2);
				int fileId = archive.getFileId(groupId, file, 1299382151);
				return StringSerializer.loadSprites(archive, groupId, fileId, -1041865634);
			}
		} catch (RuntimeException e)
		{
			throw ClientScript.wrapException(e, "uk.ac(" + ')');
		}
	}
}
