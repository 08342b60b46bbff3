/*
 * Sleeps the calling thread while swallowing interrupts, and moves the shared camera one step per
 * call toward a target pitch, yaw and position. Results are written back to static fields of other
 * classes, so callers repeat the calls each cycle until the camera lands on target. getMaxIndex
 * turns the menu count into a last index.
 */
package unnamed;

public class CameraUtil {
	static final int SHAKE_LIMIT = 59;
	protected static RequestQueue cameraState;

	public static final void sleepMillis(long millis) {
		// Zero or negative delays return at once. An interrupt ends a sleep early and is
		// swallowed, so the total wait can be shorter than millis.
		if (millis > 0L) {
			// Delays that are a multiple of 10 ms are split into two sleeps
			if (0L == millis % 10L) {
				// For example 30 ms becomes a 29 ms sleep then a 1 ms sleep, while 25 ms sleeps
				// once.
				long sliceDuration = millis - 1L;

				try {
					Thread.sleep(sliceDuration);
				} catch (InterruptedException ignored) {
				}

				try {
					Thread.sleep(1L);
				} catch (InterruptedException ignored) {
				}
			} else {
				try {
					Thread.sleep(millis);
				} catch (InterruptedException ignored) {
				}
			}
		}
	}

	/**
	 * Moves SoundCodec.cameraPitch toward targetPitch, clamped to 128..383, and Timer.cameraYaw
	 * toward targetYaw on a 2048-unit circle. Each step is a fixed speed term plus remaining distance
	 * times BitmapGroup.cameraTurnSpeed divided by 1000.
	 */
	final static void turnCamera(int targetPitch, int targetYaw, int dummy) {
		try {
			// Pitch is pulled into 128..383 before any step, so 100 becomes 128 and 400 becomes
			// 383.
			if (targetPitch < 128) {
				if (dummy == 1440655667) {
					throw new IllegalStateException();
				}

				targetPitch = 128;
			} else if (targetPitch > 383) {
				if (dummy == 1440655667) {
					throw new IllegalStateException();
				}

				targetPitch = 383;
			}

			if (-719340383 * SoundCodec.cameraPitch < targetPitch) {
				if (dummy == 1440655667) {
					throw new IllegalStateException();
				}

				// With a turn speed of 100 and a fixed term of 2, pitch 200 chasing 300 rises by
				// 100*100/1000+2 = 12 to 212.
				SoundCodec.cameraPitch += 723330913
						* ((targetPitch - SoundCodec.cameraPitch * -719340383) * 2105467855 * BitmapGroup.cameraTurnSpeed
								/ 1000 + 763916117 * Node2.baseSpeed);
				// The fixed term can carry the pitch past the target, so it is then set to the
				// target itself.
				if (SoundCodec.cameraPitch * -719340383 > targetPitch) {
					if (dummy == 1440655667) {
						throw new IllegalStateException();
					}

					SoundCodec.cameraPitch = 723330913 * targetPitch;
				}
			} else if (-719340383 * SoundCodec.cameraPitch > targetPitch) {
				SoundCodec.cameraPitch -= 723330913 * (763916117 * Node2.baseSpeed + 2105467855
						* BitmapGroup.cameraTurnSpeed * (SoundCodec.cameraPitch * -719340383 - targetPitch) / 1000);
				if (-719340383 * SoundCodec.cameraPitch < targetPitch) {
					SoundCodec.cameraPitch = 723330913 * targetPitch;
				}
			}

			// Folding the difference into -1024..1024 picks the short way round: target 2000 from
			// yaw 100 gives 1900, which becomes -148, a turn back through 0.
			int yawDelta = (targetYaw & 2047) - 290695197 * Timer.cameraYaw;
			if (yawDelta > 1024) {
				if (dummy == 1440655667) {
					throw new IllegalStateException();
				}

				yawDelta -= 2048;
			} else if (yawDelta < -1024) {
				if (dummy == 1440655667) {
					throw new IllegalStateException();
				}

				yawDelta += 2048;
			}

			if (yawDelta > 0) {
				if (dummy == 1440655667) {
					throw new IllegalStateException();
				}

				Timer.cameraYaw += 648305205
						* (763916117 * Node2.baseSpeed + 2105467855 * BitmapGroup.cameraTurnSpeed * yawDelta / 1000);
				// The 2047 mask keeps yaw on the circle, so 2040 plus a step of 20 wraps to 12.
				Timer.cameraYaw = 648305205 * (Timer.cameraYaw * 290695197 & 2047);
			} else if (yawDelta < 0) {
				Timer.cameraYaw -= 648305205
						* (2105467855 * BitmapGroup.cameraTurnSpeed * -yawDelta / 1000 + 763916117 * Node2.baseSpeed);
				Timer.cameraYaw = 648305205 * (Timer.cameraYaw * 290695197 & 2047);
			}

			// The difference is taken again after the step; a sign opposite to yawDelta means the
			// target was passed.
			int remainingDelta = (targetYaw & 2047) - 290695197 * Timer.cameraYaw;
			if (remainingDelta > 1024) {
				remainingDelta -= 2048;
			} else if (remainingDelta < -1024) {
				if (dummy == 1440655667) {
					throw new IllegalStateException();
				}

				remainingDelta += 2048;
			}

			// Snap to the target when the step overshot it
			if (remainingDelta < 0) {
				if (dummy == 1440655667) {
					throw new IllegalStateException();
				}

				if (yawDelta > 0) {
					Timer.cameraYaw = 648305205 * (targetYaw & 2047);
					return;
				}
			}

			// Mirror case for a backward turn that went past the target.
			if (remainingDelta > 0) {
				if (dummy == 1440655667) {
					throw new IllegalStateException();
				}

				if (yawDelta < 0) {
					if (dummy == 1440655667) {
						throw new IllegalStateException();
					}

					Timer.cameraYaw = 648305205 * (targetYaw & 2047);
				}
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "my.ie(" + ')');
		}
	}

	/**
	 * Moves the camera position (CacheHelper.cameraX, RequestComparator.cameraY,
	 * LoginScreen.cameraZ) toward (x, y, z) as turnCamera turns it: each axis steps by
	 * client.cameraSpeed plus DecorObject.cameraAcceleration thousandths of the distance left, and
	 * stops on its target rather than passing it.
	 */
	static final void moveCamera(int x, int y, int z, int guard) {
		CacheHelper.cameraX = stepToward(-1532322889 * CacheHelper.cameraX, x) * 1383346695;
		RequestComparator.cameraY = stepToward(2017961867 * RequestComparator.cameraY, y) * -2144221;
		LoginScreen.cameraZ = stepToward(-634553563 * LoginScreen.cameraZ, z) * 1477322925;
	}

	/**
	 * Speed 5, acceleration 100, current 0 and target 1000 give a step of 5+100*1000/1000 = 105.
	 * Math.min and Math.max stop the result on the target, and equal values stay put.
	 */
	private static int stepToward(int current, int target) {
		int step = 1233065249 * client.cameraSpeed + DecorObject.cameraAcceleration * Math.abs(target - current) / 1000;
		return current < target ? Math.min(current + step, target) : Math.max(current - step, target);
	}

	/**
	 * Same behaviour as sleepMillis.
	 */
	public static final void sleepMillisChecked(long millis) {
		if (millis > 0L) {
			if (0L == millis % 10L) {
				long sliceDuration = millis - 1L;

				try {
					Thread.sleep(sliceDuration);
				} catch (InterruptedException ignored) {
				}

				try {
					Thread.sleep(1L);
				} catch (InterruptedException ignored) {
				}
			} else {
				try {
					Thread.sleep(millis);
				} catch (InterruptedException ignored) {
				}
			}
		}
	}

	/**
	 * Last index of client.menu, which is -1 when its count is zero.
	 */
	final static int getMaxIndex(byte dummy) {
		try {
			return -1142993951 * client.menu.count - 1;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "my.lf(" + ')');
		}
	}

	/**
	 * Any call throws Error, so no instance is made.
	 */
	CameraUtil() throws Throwable {
		throw new Error();
	}
}
