/*
 * Caches int-keyed values in a lazily built HashMap of KeyedValue holders and falls back to the
 * loader when a key is absent. The store, update, assign and putSafe methods follow one rule:
 * create the map on first write, add a new holder for a new key, and otherwise overwrite the
 * existing holder's value in place, so a key keeps one holder. get and getOrLoad read cached
 * values as int, while the iterator methods expose the holders themselves rather than raw values.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ValueCache
    implements ValueStore
{
    /**
     * Consulted only on a cache miss; nothing it returns is stored into entries.
     */
    final ValueSource loader;
    /**
     * Null until the first write, and every reader treats null as empty; keys are boxed Integers
     * mapping to KeyedValue holders.
     */
    Map entries;

    @Override
    public void store(int key, Object value)
    {
    	
        if (null == entries)
        {
            entries = new HashMap();
            entries.put(key, new KeyedValue(key, value));
        }
        else
        {
        	KeyedValue keyedValue = (KeyedValue)entries.get(key);
            if (null == keyedValue)
            {
                entries.put(key, new KeyedValue(key, value));
            }
            else
            {
                // Overwriting in place keeps the existing holder, so a holder already obtained
                // from an iterator sees the new value.
                keyedValue.value = value;
            }
        }
    }

    @Override
    public int getOrLoad(int key, int salt)
    {
        try
        {
            if (entries != null)
            {
            	KeyedValue keyedValue = (KeyedValue)entries.get(key);
                if (keyedValue != null)
                {
                    // Only a cache hit checks salt; with this one value the hit throws instead of
                    // returning, and the catch below rewraps it, while a miss ignores salt.
                    if (salt == -527741888)
                    {
                        throw new IllegalStateException();
                    }
                    // Unboxing cast: a stored value that is not an Integer throws
                    // ClassCastException, and a null one throws NullPointerException, both wrapped
                    // by the catch.
                    return (int)keyedValue.value;
                }
            }
            // Miss path: the loader's result is returned without being cached, so repeated misses
            // for one key call the loader again.
            return (int)loader.getRange(key, 2098029743);
        }
        catch (RuntimeException e)
        {
            // Any RuntimeException, including those thrown above, is rewrapped with a tag naming
            // this method.
            throw ClientScript.wrapException(e, new StringBuilder().append("us.ab(").append(')').toString());
        }
    }

    @Override
    public void putSafe(int key, Object value, byte guard)
    {
        try
        {
            if (null == entries)
            {
                // The guard is checked only while the map does not exist yet; a non-positive guard
                // then throws before anything is stored, and later calls ignore it.
                if (guard <= 0)
                {
                    throw new IllegalStateException();
                }
                
                entries = new HashMap();
                entries.put(key, new KeyedValue(key, value));
            }
            else
            {
            	KeyedValue keyedValue = (KeyedValue)entries.get(key);
                if (null == keyedValue)
                {
                    entries.put(key, new KeyedValue(key, value));
                }
                else
                {
                    keyedValue.value = value;
                }
            }
        }
        catch (RuntimeException e)
        {
            throw ClientScript.wrapException(e, new StringBuilder().append("us.ay(").append(')').toString());
        }
    }

    @Override
    public Iterator iterator()
    {
        try
        {
            if (null == entries)
            {
                return Collections.emptyList().iterator();
            }
            // Yields KeyedValue holders backed by the live map, so adding a new key during
            // iteration may cause ConcurrentModificationException, while overwriting an existing
            // key does not.
            return entries.values().iterator();
        }
        catch (RuntimeException e)
        {
            throw ClientScript.wrapException(e, new StringBuilder().append("us.iterator(").append(')').toString());
        }
    }

    public Iterator values()
    {
        if (null == entries)
        {
            return Collections.emptyList().iterator();
        }
        return entries.values().iterator();
    }

    /**
     * Despite the name, this iterates the live map exactly as iterator() does.
     */
    public Iterator snapshotValues()
    {
        if (null == entries)
        {
            return Collections.emptyList().iterator();
        }
        return entries.values().iterator();
    }

    public Iterator valueIterator()
    {
        if (null == entries)
        {
            return Collections.emptyList().iterator();
        }
        return entries.values().iterator();
    }

    public ValueCache(ValueSource loader)
    {
        this.loader = loader;
    }

    @Override
    public int get(int key)
    {
        if (entries != null)
        {
        	KeyedValue keyedValue = (KeyedValue)entries.get(key);
            if (keyedValue != null)
            {
                // Same unboxing as getOrLoad, but a failure here propagates unwrapped.
                return (int)keyedValue.value;
            }
        }
        // Passes a different constant second argument than getOrLoad, and the result is likewise
        // not cached.
        return (int)loader.getRange(key, 1871859636);
    }

    @Override
    public void update(int key, Object value)
    {
        if (null == entries)
        {
            entries = new HashMap();
            entries.put(key, new KeyedValue(key, value));
        }
        else
        {
        	KeyedValue keyedValue = (KeyedValue)entries.get(key);
            if (null == keyedValue)
            {
                entries.put(key, new KeyedValue(key, value));
            }
            else
            {
                keyedValue.value = value;
            }
        }
    }

    @Override
    public void assign(int key, Object value)
    {
        if (null == entries)
        {
            entries = new HashMap();
            entries.put(key, new KeyedValue(key, value));
        }
        else
        {
        	KeyedValue keyedValue = (KeyedValue)entries.get(key);
            if (null == keyedValue)
            {
                entries.put(key, new KeyedValue(key, value));
            }
            else
            {
                keyedValue.value = value;
            }
        }
    }

    public Iterator allValues()
    {
        if (null == entries)
        {
            return Collections.emptyList().iterator();
        }
        return entries.values().iterator();
    }
    
	public static final int hashPrime = 37;
}
