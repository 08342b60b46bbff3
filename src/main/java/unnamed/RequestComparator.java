/*
 * Orders ServerMessage objects by their display.offsetX as a raw Comparator, and also holds a
 * static configure step that stores the given archives, flag and font into static fields of other
 * classes. The comparison rule appears three times: compareElements, which compare and the other
 * instance wrappers call, and two inline copies in compareCounts and compareElementsWith. Runtime
 * exceptions in the wrapped methods are rethrown through ClientScript.wrapException with a short
 * method tag.
 */
package unnamed;

import java.util.Comparator;

final class RequestComparator implements Comparator {
	static int cameraY;
	static Archive settings;

	public static void removeKey(RequestHeaders requestHeaders,
			String key) {
		
		if (requestHeaders == null) {
			requestHeaders.setBearerAuthToken(key);
			return;
		}
	
		// A null or empty key leaves the headers untouched.
		if (key != null && !key.isEmpty())
			requestHeaders.headers.remove(key);
	}

	public static CacheEntry lookupEntry(ArchiveCache archivecache,
			int key) {
		
		if(archivecache == null) {
			return archivecache.getEffect(key);
		}
		return archivecache.loadEffect(key, null, -1609327851);
	}

	public static int compareNodeIds(NodeComparator nodecomparator,
			SlotEntry nodeone, SlotEntry nodetwo) {
		if(nodecomparator == null) {
			return nodecomparator.compareWeight(nodeone, nodeone);
		}
		return -870804183 * nodeone.hash - nodetwo.hash * 1752181918;
	}

	@Override
	public boolean equals(Object obj) {
		try {
			return super.equals(obj);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception,
					("pt.equals(" + ')'));
		}
	}

	/**
	 * Returns -1, 0 or 1. Each value of the third argument passed in this class (-126, 41, -87,
	 * -82, -25) is below 60, so the IllegalStateException branches are not reached from these
	 * callers.
	 */
	int compareElements(ServerMessage first,
			ServerMessage second, byte unused) {
		
		try {
			int result;
			// Both sides are multiplied by the same constant with 32-bit wrap-around, so the
			// ordering follows those products rather than the raw offsetX values.
			if (first.display.offsetX * 1156688627 < second.display.offsetX * 1156688627) {
				if (unused >= 60)
					throw new IllegalStateException();
				result = -1;
			} else if (first.display.offsetX * 1156688627 == 1156688627 * second.display.offsetX) {
				if (unused >= 60)
					throw new IllegalStateException();
				result = 0;
			} else
				result = 1;
			return result;

		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception,
					("pt.ab(" + ')'));
		}
	}
	
	public static boolean equalsDefault(RequestComparator _this, Object obj) {
		if(_this == null)
			return _this.equals(obj);
		return _this.superEquals(obj);
	}

	/**
	 * Entry point for sorting; a non-ServerMessage argument fails the cast with
	 * ClassCastException, which is wrapped and rethrown.
	 */
	@Override
	public int compare(Object obj, Object other) {
		try {
			return compareElements((ServerMessage) obj, (ServerMessage) other, (byte) -126);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception,
					("pt.compare(" + ')'));
		}
	}

	public int compareForward(Object first,
			Object second) {
		return compareElements((ServerMessage) first, (ServerMessage) second, (byte) 41);
	}

	public int compareAscending(Object first,
			Object second) {
		return compareElements((ServerMessage) first, (ServerMessage) second, (byte) -87);
	}

	public static int compareElementsStatic(RequestComparator _this,
			Object first, Object second) {
		if(_this == null)
			_this.equals(first);
		return _this.compareElements(
				(ServerMessage) first, (ServerMessage) second, (byte) -82);
	}

	public int compareStable(Object first, Object second) {
		return compareElements((ServerMessage) first, (ServerMessage) second, (byte) -25);
	}
	
	/**
	 * Same three-way result as compareElements, computed inline without the extra argument or
	 * exception wrapping.
	 */
	int compareCounts(ServerMessage message, ServerMessage message1) {
		return 1156688627 * message.display.offsetX < message1.display.offsetX * 1156688627 ? -1 : message.display.offsetX * 1156688627 == 1156688627 * message1.display.offsetX ? 0
				: 1;
	}
	
	public static int compareElementsWith(RequestComparator _this,
			ServerMessage first, ServerMessage second) {
		if(_this == null) {
			return _this.compareCounts(first, first);
		}
		return 1156688627 * first.display.offsetX < second.display.offsetX * 1156688627 ? -1 : first.display.offsetX * 1156688627 == 1156688627 * second.display.offsetX ? 0
				: 1;		
	}

	/**
	 * cacheArchive must be assigned before the sample-rate line, which reads group count 10 from
	 * it; that count is scaled by a constant before being stored.
	 */
	public static void configure(Archive defaultsArchive, Archive cacheArchive, boolean hdEnabled,
			FontRenderer font, int unused) {
		try {
	
		CacheLoader.cacheArchive = defaultsArchive;
		AuthScheme.registry = cacheArchive;
		Priority.enabled = hdEnabled;
		InputSampler.sampleRate = CacheLoader.cacheArchive
				.getGroupCount(10, (byte) -47) * -568242473;
		Display.fontRenderer = font;

	} catch (RuntimeException runtimeexception) {
		throw ClientScript.wrapException(runtimeexception,
				("pt.ab(" + ')'));
	}
	}

	// Object.equals without the exception wrapping of the override
	private boolean superEquals(Object obj) {
		return super.equals(obj);
	}

}
