/*
 * Creates threads for animation loading under one fixed name, and holds a helper that rescales the
 * low seven bits of a packed value. Runtime failures in both are rethrown through
 * ClientScript.wrapException with a short tag.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

final class AnimLoadThreadFactory implements ThreadFactory {
	
	static final int POOL_SIZE = 20;
	
	static final int MIN_SIZE = 0;
	
	static final int PRIORITY = 5;
	
	@Override
	public Thread newThread(Runnable runnable) {
		try {
			return new Thread(runnable, "OSRS Maya Anim Load");
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "fp.newThread(" + ')');
		}
	}
	
	public static Thread createThread(AnimLoadThreadFactory factory, Runnable runnable) {
		if (factory == null) {
			factory.newThread(runnable);
		}
		return new Thread(runnable, "OSRS Maya Anim Load");
	}
	
	/**
	 * Only bits 0 to 6 are scaled and then clamped to 2..126. Bits 7 to 15 are kept, and any bits
	 * above 15 are dropped. For example, value 0x1F64 with scale 64 gives 100*64/128 = 50 plus
	 * 0x1F00, which is 0x1F32. A value of -1 returns ClickHelper.HIDDEN, and a check of 128 throws
	 * whenever clamping is needed.
	 */
	static final int scaleLightness(int value, int scale, short check) {
		try {
			if (-1 == value) {
				return ClickHelper.HIDDEN;
			} else {
				int scaled = (value & 127) * scale / 128;
				if (scaled < 2) {
					if (check != 128) {
						scaled = 2;
					} else {
						throw new IllegalStateException();
					}
				} else if (scaled > 126) {
					if (check != 128) {
						scaled = 126;
					} else {
						throw new IllegalStateException();
					}
				}
				return scaled + (value & 65408);
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "fp.ag(" + ')');
		}
	}
}
