/*
 * Orders Node2 objects by delegating to Node2.compareWith, with a flag fixed at construction
 * choosing which operand is the receiver. When reversed is false the call is b.compareWith(a);
 * otherwise it is a.compareWith(b). compare, compareVia, compareNatural and compareUnwrapped all
 * funnel into compareOrdered, while orderAsc and orderDesc repeat its operand choice directly.
 * Equality is Object identity.
 */
package unnamed;

import java.util.Comparator;

public class SortComparator2 implements Comparator
{

	public SortComparator2(final boolean inverse)
	{
		super();
		this.reversed = inverse;
	}

	static final int ZERO = 0;

	final boolean reversed;

	/**
	 * The byte matters only on the reversed path, where 32 throws; none of the callers here pass
	 * 32.
	 */
	int compareOrdered(final Node2 a, final Node2 b, byte dummy)
	{
		try
		{
			int result;
			if (this.reversed)
			{
				if (dummy == 32)
				{
					throw new IllegalStateException();
				}
				result = a.compareWith(b, -816530204);
			}
			else
			{
				result = b.compareWith(a, 438266533);
			}
			return result;
		}
		catch (RuntimeException runtimeexception)
		{
			throw ClientScript.wrapException(runtimeexception, "wb.ab(" + ')');
		}
	}

	@Override
	public int compare(final Object a, final Object b)
	{
		try
		{
			// Arguments that are not Node2 fail the cast here, and the ClassCastException is
			// rethrown through ClientScript.wrapException below.
			return compareOrdered((Node2) a, (Node2) b, (byte) 81);
		}
		catch (RuntimeException runtimeexception)
		{
			throw ClientScript.wrapException(runtimeexception, "wb.compare(" + ')');
		}
	}

	@Override
	public boolean equals(final Object obj)
	{
		try
		{
			// Inherited from Object, so two comparators are equal only when they are the same
			// instance, whatever their reversed flags.
			return super.equals(obj);
		}
		catch (RuntimeException runtimeexception)
		{
			throw ClientScript.wrapException(runtimeexception, "wb.equals(" + ')');
		}
	}

	public static int compareVia(SortComparator2 inst, Object obj1, Object obj2)
	{
		if (inst == null)
		{
			inst.equals(obj1);
		}

		return inst.compareOrdered((Node2) obj1, (Node2) obj2, (byte) 46);
	}

	public int compareNatural(Object obj1, Object obj2)
	{
		return compareOrdered((Node2) obj1, (Node2) obj2, (byte) -122);
	}

	public static boolean equalsVia(SortComparator2 inst, Object obj1)
	{
		if (inst == null)
		{
			inst.compareNatural(obj1, obj1);
		}

		return inst.superEquals(obj1);
	}

	public int compareUnwrapped(Object obj1, Object obj2)
	{
		return compareOrdered((Node2) obj1, (Node2) obj2, (byte) -70);
	}

	int orderAsc(Node2 obj1, Node2 obj2)
	{
		// Same operand choice as compareOrdered, without the guard byte or exception wrapping.
		return reversed ? obj1.compareWith(obj2, 1640318576) : obj2.compareWith(obj1, 695992327);
	}

	int orderDesc(Node2 obj1, Node2 obj2)
	{
		return reversed ? obj1.compareWith(obj2, -1677853746) : obj2.compareWith(obj1, 1613425321);
	}

	// Object.equals without the exception wrapping done by equals above
	private boolean superEquals(Object obj)
	{
		return super.equals(obj);
	}

}
