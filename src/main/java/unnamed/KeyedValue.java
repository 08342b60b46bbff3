/*
 * Pairs a final int key, stored multiplied by a constant, with a mutable value, and gives equality
 * and hashing over both fields. Two instances are equal when their stored keys agree and their
 * values are either both null or equal by the argument's equals. hashCode combines the same two
 * fields, so equal instances hash alike. The four identityHash methods return Object's identity
 * hash.
 */
package unnamed;

public class KeyedValue {
	static final int SALT = 53;

	public final int key;
	public Object value;
	
	public KeyedValue(int key)
	{
		super();
		// The key is stored already multiplied, so every later comparison and hash sees the scaled
		// value, not the constructor argument.
		this.key = key * -887589393;
	}

	static final int KIND_TAG = 2;

	public KeyedValue(int middleValue, Object val)
	{
		super();
		this.key = middleValue * -887589393;
		this.value = val;
	}

	/**
	 * Applies the same test as equals, but an exception from a value's equals propagates
	 * unwrapped.
	 */
	public boolean matches(Object obj)
	{
		if (!(obj instanceof KeyedValue))
		{
			return false;
		}
		else
		{
			KeyedValue keyedvalue = (KeyedValue) obj;
			if (keyedvalue.value == null && this.value != null)
			{
				return false;
			}
			else if (null == this.value && null != keyedvalue.value)
			{
				return false;
			}
			else
			{
				return 1501518095 * this.key != keyedvalue.key * 1501518095 ? false
						: (keyedvalue.value == null || keyedvalue.value.equals(this.value));
			}
		}
	}

	@Override
	public boolean equals(Object object)
	{
		try
		{
			if (!(object instanceof KeyedValue))
			{
				return false;
			}
			else
			{
				KeyedValue keyedvalue = (KeyedValue) object;
				if (keyedvalue.value == null && this.value != null)
				{
					return false;
				}
				else if (null == this.value && null != keyedvalue.value)
				{
					return false;
				}
				else
				{
					// Both keys are multiplied by the same odd factor, which maps distinct ints to
					// distinct ints, so this is the same as comparing the stored keys directly.
					return 1501518095 * this.key != keyedvalue.key * 1501518095 ? false
							: (keyedvalue.value == null || keyedvalue.value.equals(this.value));
				}
			}
		}
		catch (RuntimeException runtimeexception)
		{
			throw ClientScript.wrapException(runtimeexception, "we.equals(" + ')');
		}
	}

	@Override
	public int hashCode()
	{
		try
		{
			// Example: a stored key of 2 with a null value gives 31 * 2 + 0 = 62.
			return 31 * this.key + (this.value == null ? 0 : this.value.hashCode());
		}
		catch (RuntimeException runtimeexception)
		{
			throw ClientScript.wrapException(runtimeexception, "we.hashCode(" + ')');
		}
	}

	public int identityHashOne()
	{
		// Returns Object's identity hash, unlike hashCode.
		return super.hashCode();
	}
	
	public int identityHashTwo()
	{
		return super.hashCode();
	}
	
	public int identityHashThree()
	{
		return super.hashCode();
	}
	
	public int identityHashFour()
	{
		return super.hashCode();
	}

}
