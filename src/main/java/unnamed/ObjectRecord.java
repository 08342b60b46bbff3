/*
 * A list node that holds a sound reference in one of two forms: an already built CacheEntry, or a
 * VorbisDecoder owner whose renderPcm produces one. The resolve methods obtain the entry from the
 * owner when none is stored, keep it and drop the owner, so later calls return the stored entry.
 * The public getters resolve under the holder's lock, either waiting for it or returning null when
 * tryLock fails. A record built from null, or with no argument, has no holder, and the public
 * getters then return null. The class also holds setVolumeLevel, which clamps and applies the
 * music volume.
 */
package unnamed;

public class ObjectRecord extends LinkNode2
{
	/**
	 * Null means the record is empty. Otherwise it is built with only the sound or only the owner
	 * passed, and its lock serialises resolving.
	 */
	ClientUtil holder;

	public static final int LOWER_BOUND = 32;

	static final int UPPER_BOUND = 33;

	public ObjectRecord()
	{
		holder = null;
	}

	/**
	 * A null sound leaves holder null, as a null owner does below.
	 */
	public ObjectRecord(CacheEntry sound)
	{
		if (sound == null)
		{
			return;
		}
		holder = new ClientUtil(null, sound);
	}

	ObjectRecord(VorbisDecoder owner)
	{
		if (owner == null)
		{
			return;
		}
		holder = new ClientUtil(owner, null);
	}

	/**
	 * When no entry is stored, it asks the owner for one and then clears the owner, so a stored
	 * non-null entry is reused from then on. A guard at or above 1070342544 throws on that path;
	 * every getter here passes a value below it.
	 */
	CacheEntry resolveRef(int guard)
	{
		try
		{
			if (holder.sound == null)
			{
				if (guard >= 1070342544)
				{
					throw new IllegalStateException();
				}
				holder.sound = holder.owner.renderPcm(null);
				holder.owner = null;
			}
			return holder.sound;
		}
		catch (RuntimeException e)
		{
			throw ClientScript.wrapException(e, "cd.ad(" + ')');
		}
	}

	/**
	 * Resolves in the same way as resolveRef, but with no guard, lock or wrapping; holder must be
	 * non-null.
	 */
	CacheEntry loadRef()
	{
		if (holder.sound == null)
		{
			holder.sound = holder.owner.renderPcm(null);
			holder.owner = null;
		}
		return holder.sound;
	}

	/**
	 * Resolves like loadRef, with no lock; holder must be non-null.
	 */
	CacheEntry fetchRef()
	{
		if (holder.sound == null)
		{
			holder.sound = holder.owner.renderPcm(null);
			holder.owner = null;
		}
		return holder.sound;
	}

	/**
	 * True for an empty record. For an empty record with check at 5 or more it throws instead, and
	 * the exception is wrapped.
	 */
	public boolean isAbsent(byte check)
	{
		try
		{
			boolean absent;
			if (holder == null)
			{
				if (check >= 5)
				{
					throw new IllegalStateException();
				}
				absent = true;
			}
			else
			{
				absent = false;
			}
			return absent;
		}
		catch (RuntimeException e)
		{
			throw ClientScript.wrapException(e, "cd.ab(" + ')');
		}
	}

	public boolean isEmpty()
	{
		return holder == null;
	}

	public boolean isCleared()
	{
		return holder == null;
	}

	/**
	 * Waits for the lock, so concurrent callers resolve one at a time and a later caller gets the
	 * entry stored by the earlier one.
	 */
	public CacheEntry getRef()
	{
		if (null != holder)
		{
			holder.lock.lock();
			try
			{
				return resolveRef(-391114445);
			}
			finally
			{
				holder.lock.unlock();
			}
		} else
		{
			return null;
		}
	}

	public CacheEntry getRefLocked()
	{
		if (null != holder)
		{
			holder.lock.lock();
			try
			{
				return resolveRef(-1877925644);
			}
			finally
			{
				holder.lock.unlock();
			}
		} else
		{
			return null;
		}
	}

	public CacheEntry getRefLockedAlt()
	{
		if (null != holder)
		{
			holder.lock.lock();
			try
			{
				return resolveRef(297085112);
			}
			finally
			{
				holder.lock.unlock();
			}
		} else
		{
			return null;
		}
	}


	/**
	 * Waits on lock() like getRef does; a check at or below -1815000357 throws a wrapped exception
	 * instead of resolving.
	 */
	public CacheEntry getRefTimed(int check)
	{
		try
		{
			if (null != holder)
			{
				if (check > -1815000357)
				{
					holder.lock.lock();
					try
					{
						return resolveRef(272287466);
					}
					finally
					{
						holder.lock.unlock();
					}
				} else
				{
					throw new IllegalStateException();
				}
			} else
			{
				return null;
			}
		}
		catch (RuntimeException e)
		{
			throw ClientScript.wrapException(e, "cd.au(" + ')');
		}
	}

	/**
	 * Returns null instead of waiting when another thread holds the lock, so null here can mean
	 * busy as well as empty.
	 */
	public CacheEntry tryGetRefNoWait()
	{
		if (holder != null && holder.lock.tryLock())
		{
			try
			{
				return resolveRef(116611797);
			}
			finally
			{
				holder.lock.unlock();
			}
		} else
		{
			return null;
		}
	}

	/**
	 * Uses tryLock with no timeout, so it returns null while the lock is busy; a check at or below
	 * -1311360921 throws a wrapped exception.
	 */
	public CacheEntry tryGetRefTimed(int check)
	{
		try
		{
			if (holder != null)
			{
				if (check > -1311360921)
				{
					if (holder.lock.tryLock())
					{
						if (check > -1311360921)
						{
							try
							{
								return resolveRef(-1391725642);
							}
							finally
							{
								holder.lock.unlock();
							}
						} else
						{
							throw new IllegalStateException();
						}
					} else
					{
						return null;
					}
				} else
				{
					throw new IllegalStateException();
				}
			} else
			{
				return null;
			}
		}
		catch (RuntimeException e)
		{
			throw ClientScript.wrapException(e, "cd.ay(" + ')');
		}
	}

	public CacheEntry tryGetRefNow()
	{
		if (holder != null && holder.lock.tryLock())
		{
			try
			{
				return resolveRef(-890348138);
			}
			finally
			{
				holder.lock.unlock();
			}
		} else
		{
			return null;
		}
	}

	public CacheEntry tryGetRefLocked()
	{
		if (holder != null && holder.lock.tryLock())
		{
			try
			{
				return resolveRef(-1144424663);
			}
			finally
			{
				holder.lock.unlock();
			}
		} else
		{
			return null;
		}
	}

	/**
	 * Clamps level to 0..255 (300 becomes 255, -5 becomes 0) and acts only when the result differs
	 * from the stored music volume. Going from 0 while CombatSlotManager.hasSelection is true, it
	 * calls resetJingles with the new level. Going to 0, it stops the music. Otherwise it updates
	 * the volume in place. Both of the first two paths clear musicPending, and the new volume is
	 * saved last. A guard of 1084225050 throws.
	 */
	static final void setVolumeLevel(int level, int guard)
	{
		try
		{
			int valid = Math.min(Math.max(level, 0), 255);
			if(valid != ClientSettings.current.getMusicVolume((byte)-99)) {
				if (guard == 1084225050) {
					throw new IllegalStateException();
				}
				if(ClientSettings.current.getMusicVolume((byte)-121) == 0 && CombatSlotManager.hasSelection()) {
					ArrayUtil.resetJingles(GlobalConstants.musicTracks, valid, -1254419604);
					client.musicPending = false;
				} else if(valid == 0) {
					CombatSlotManager.stopMusic(0, 0, 460942908);
					client.musicPending = false;
				} else {
					Chars.updateMusicVolume(valid, -1798900048);
				}

				ClientSettings.current.updateMusicVolume(valid);
			}

		}
		catch (RuntimeException e)
		{
			throw ClientScript.wrapException(e, "cd.nx(" + ')');
		}
	}
}
