/*
 * Loads FontRenderer resources by key from a pair of archives and remembers each successful load
 * in a per-instance HashMap, so later requests for the same key skip the archives. Each loading
 * method walks the key array in order. It takes a cached value when present; otherwise it looks
 * the key's name up in the primary archive, resolves the group and file ids there, and passes both
 * archives to PriorityComparator.loadModel. The returned map holds only keys that were cached or
 * loaded.
 */
package unnamed;

import java.util.HashMap;

public class LoaderCache
{

	Archive primaryArchive;
	Archive secondaryArchive;
	/**
	 * Keyed by ResourceKey through its equals and hashCode. The code here only ever adds entries,
	 * and only non-null loads.
	 */
	HashMap cache;

	public HashMap loadResources(ResourceKey[] keys)
	{
		HashMap result = new HashMap();
		ResourceKey[] keyArray = keys;
		int i = 0;

		while (i < keyArray.length)
		{
			ResourceKey key = keyArray[i];
			// A duplicate key later in the same array is served from the cache, because its first
			// occurrence already stored it.
			if (this.cache.containsKey(key))
			{
				result.put(key, this.cache.get(key));
			} else
			{
				Archive primary = this.primaryArchive;
				Archive secondary = this.secondaryArchive;
				String name = key.name;
				FontRenderer loaded;
				// The name is matched with an empty file name. A missing entry yields null without
				// calling loadModel.
				if (!primary.hasEntry(name, "", -261208157))
				{
					loaded = null;
				} else
				{
					int groupId = primary.getGroupId(name, (byte) 13);
					loaded = PriorityComparator.loadModel(primary, secondary, groupId, primary.getFileId(groupId, "", 1299382151), -287191487);
				}

				FontRenderer resource = loaded;
				// Failed loads are neither cached nor returned, so a missing key is absent from
				// the result and is looked up in the archive again on every call.
				if (null != resource)
				{
					this.cache.put(key, resource);
					result.put(key, resource);
				}
			}

			++i;
		}

		return result;
	}

	public HashMap loadResourcesChecked(ResourceKey[] keys, int guard)
	{
		try
		{
			HashMap result = new HashMap();
			ResourceKey[] keyArray = keys;

			for (int i = 0; i < keyArray.length; ++i)
			{
				// A guard of exactly -355247007 aborts with IllegalStateException before any key
				// is used; otherwise the loop matches loadResources.
				if (guard == -355247007)
				{
					throw new IllegalStateException();
				}

				ResourceKey key = keyArray[i];
				if (this.cache.containsKey(key))
				{
					if (guard == -355247007)
					{
						throw new IllegalStateException();
					}

					result.put(key, this.cache.get(key));
				} else
				{
					Archive primary = this.primaryArchive;
					Archive secondary = this.secondaryArchive;
					String name = key.name;
					FontRenderer loaded;
					if (!primary.hasEntry(name, "", -261208157))
					{
						loaded = null;
					} else
					{
						int groupId = primary.getGroupId(name, (byte) 72);
						loaded = PriorityComparator.loadModel(primary, secondary, groupId, primary.getFileId(groupId, "", 1299382151), -158631099);
					}

					FontRenderer resource = loaded;
					if (null != resource)
					{
						this.cache.put(key, resource);
						result.put(key, resource);
					}
				}
			}

			return result;
		} catch (RuntimeException e)
		{
			// Failures are wrapped with this method's short tag.
			throw ClientScript.wrapException(e, "uf.ab(" + ')');
		}
	}

	public static HashMap loadResourcesFrom(LoaderCache loader, ResourceKey[] keys)
	{
		if (loader == null)
		{
			return loader.loadResources(keys);
		} else
		{
			// With a non-null loader this repeats loadResources on that loader's archives and
			// cache.
			HashMap result = new HashMap();
			ResourceKey[] keyArray = keys;

			for (int i = 0; i < keyArray.length; ++i)
			{
				ResourceKey key = keyArray[i];
				if (loader.cache.containsKey(key))
				{
					result.put(key, loader.cache.get(key));
				} else
				{
					Archive primary = loader.primaryArchive;
					Archive secondary = loader.secondaryArchive;
					String name = key.name;
					FontRenderer loaded;
					if (!primary.hasEntry(name, "", -261208157))
					{
						loaded = null;
					} else
					{
						int groupId = primary.getGroupId(name, (byte) -69);
						loaded = PriorityComparator.loadModel(primary, secondary, groupId, primary.getFileId(groupId, "", 1299382151), 1851813347);
					}

					FontRenderer resource = loaded;
					if (null != resource)
					{
						loader.cache.put(key, resource);
						result.put(key, resource);
					}
				}
			}

			return result;
		}
	}

	public HashMap loadResourcesAlt(ResourceKey[] keys)
	{
		HashMap result = new HashMap();
		ResourceKey[] keyArray = keys;
		int i = 0;

		while (i < keyArray.length)
		{
			ResourceKey key = keyArray[i];
			if (this.cache.containsKey(key))
			{
				result.put(key, this.cache.get(key));
			} else
			{
				Archive primary = this.primaryArchive;
				Archive secondary = this.secondaryArchive;
				String name = key.name;
				FontRenderer loaded;
				if (!primary.hasEntry(name, "", -261208157))
				{
					loaded = null;
				} else
				{
					int groupId = primary.getGroupId(name, (byte) -29);
					loaded = PriorityComparator.loadModel(primary, secondary, groupId, primary.getFileId(groupId, "", 1299382151), 1776026399);
				}

				FontRenderer resource = loaded;
				if (null != resource)
				{
					this.cache.put(key, resource);
					result.put(key, resource);
				}
			}

			++i;
		}

		return result;
	}

	/**
	 * Starts with an empty cache, which fills only through the loading methods.
	 */
	public LoaderCache(Archive primaryArchive, Archive secondaryArchive)
	{
		this.primaryArchive = primaryArchive;
		this.secondaryArchive = secondaryArchive;
		this.cache = new HashMap();
	}
}
