/*
 * Runs one LoadTask per loader on the loader's own single-thread executor, submitted as soon as
 * the loader is built, and lets callers poll it or block for its ByteBuffer2 result. Every result
 * getter turns any failure into null. The class also holds static helpers that draw a loading bar
 * and a blinking map marker, and one that picks a scene plane from the camera position.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

public class BackgroundLoader {
  public static final int threshold = 105;
  static FriendsChat sharedState;
  static boolean enabled;
  final MatrixBase context;
  static ScheduledExecutorService scheduler;
  static final int poolSize = 4;
  static final int capacity = 200;
  /** The REST loader that SoundCodec.stopBackgroundLoader stops; null while none runs. */
  static BackgroundLoader instance;
  /**
   * Set by startTask from the constructor, so it is non-null once a loader exists; every done
   * check and result getter reads it.
   */
  Future future;
  /**
   * One worker thread per loader, so its single task never runs alongside another task from the
   * same loader.
   */
  ExecutorService executor = Executors.newSingleThreadExecutor();
  final ByteBuffer2 result;

  /**
   * Fills the whole area, then draws a 304-wide, 34-tall frame centred horizontally and fills
   * progress * 3 pixels from 2 pixels inside its left edge. Progress 100 gives a 300-pixel bar
   * that stops 2 pixels short of the right border.
   */
  public static void drawDialog(Registry registry, int x, int y, int width, int height, int progress) {
    if (registry == null) {
      registry.validate();
    } else {
      int padding = 20;
      int centerX = x + width / 2;
      // For y = 0 and height = 200 this gives 100 - 18 - 20 = 62, so the frame spans rows 62 to 96
      // and the text is drawn at row 82.
      int top = y + height / 2 - 18 - padding;
      Graphics2.fillRect(x, y, width, height, 865748076);
      Graphics2.drawRect(centerX - 152, top, 304, 34, -65536);
      int filledWidth = progress * 3;
      Graphics2.fillRect(centerX - 150, 2 + top, filledWidth, 30, -65536);
      registry.font.drawCentered(ActionConstants.loadingText, centerX, top + padding, -1, -1);
    }
  }

  /**
   * ExecutorService.shutdown lets the submitted task finish but takes no new work; the field is
   * then cleared.
   */
  public void shutdown() {
    this.executor.shutdown();
    this.executor = null;
  }

  void stop(int guard) {
    this.shutdownExecutor(guard);
  }

  public void shutdownExecutor(int seed) {
    try {
      this.executor.shutdown();
      this.executor = null;
    } catch (RuntimeException runtimeexception) {
      throw ClientScript.wrapException(runtimeexception,
        "af.ay(" + ')');
    }
  }

  /**
   * Does not block: it only reports whether the task has ended, whether normally, by exception or
   * by cancellation.
   */
  public static boolean isFinished(BackgroundLoader task, int i) {
    if (task == null) {
      return task.isTaskDone(i);
    }
    try {
      return task.future.isDone();
    } catch (RuntimeException runtimeexception) {
      throw ClientScript.wrapException(runtimeexception, "af.ab(" + ')');
    }
  }


  /**
   * Returns the current scene plane if acquireCache succeeds. Otherwise it returns the current
   * plane when the camera tile lies outside 0..103 on either axis. Inside that range it returns
   * the current plane only if the terrain is less than 800 below the camera and bit 4 is set in
   * that tile's flags, and 3 in every other case. An argument of 12 throws on any path that
   * reaches a check.
   */
  static final int findWalkableDirection(byte b) {
    try {
      if (WorldMapElement.iconCache.acquireCache(-2127631561)) {
        if (b == 12) {
          throw new IllegalStateException();
        }
        return ObjectDefinition4.topLevelScene.plane * -2066943567;
      } else {
        // Shifting right by 7 divides by 128, turning camera coordinates into tile indices, for
        // example 1000 >> 7 = 7.
        int tileX = CacheHelper.cameraX * -1532322889 >> 7;
        int tileZ = -634553563 * LoginScreen.cameraZ >> 7;
        if (tileX >= 0) {
          if (b == 12) {
            throw new IllegalStateException();
          } else if (104 > tileX) {
            if (b == 12) {
              throw new IllegalStateException();
            } else if (tileZ >= 0) {
              if (b == 12) {
                throw new IllegalStateException();
              } else if (104 > tileZ) {
                if (SceneRenderer.interpolateHeight(ObjectDefinition4.topLevelScene, -1532322889 * CacheHelper.cameraX, LoginScreen.cameraZ * -634553563,
                    ObjectDefinition4.topLevelScene.plane * -2066943567, 862442037)
                          - RequestComparator.cameraY * 2017961867 < 800) {
                  if (b == 12) {
                    throw new IllegalStateException();
                  }
                  if ((ObjectDefinition4.topLevelScene.flags[-2066943567
                                                   * ObjectDefinition4.topLevelScene.plane][tileX][tileZ]
                     & 4) != 0) {
                    if (b == 12) {
                      throw new IllegalStateException();
                    } else {
                      return ObjectDefinition4.topLevelScene.plane * -2066943567;
                    }
                  }
                }
                // Reached when the height test fails or bit 4 is clear.
                return 3;
              } else {
                if (b == 12) {
                  throw new IllegalStateException();
                } else {
                  return -2066943567 * ObjectDefinition4.topLevelScene.plane;
                }
              }
            } else {
              return -2066943567 * ObjectDefinition4.topLevelScene.plane;
            }
          } else {
            return -2066943567 * ObjectDefinition4.topLevelScene.plane;
          }
        } else {
          return -2066943567 * ObjectDefinition4.topLevelScene.plane;
        }
      }
    } catch (RuntimeException runtimeexception) {
      throw ClientScript.wrapException(runtimeexception, "af.jr(" + ')');
    }
  }

  /**
   * Centres the icon on (x, y) and draws two circles, of radius 15 and 7, only in the first half
   * of each period. For period 20, frames 0 to 9 show them and frames 10 to 19 do not.
   */
  public static void drawMapMarker(WorldMapRegionRenderer lk, MapElementDefinition ht, int x, int y, int frame, int period) {
    if (lk == null) {
      lk.getMapIcons();
    }
    Bitmap bitmap = ht.getIcon(false, -751997105);
    if (bitmap == null) {
      // do nothing, no icon
    } else {
      int iconX = x - bitmap.width / 2;
      int iconY = y - bitmap.height / 2;
      MenuEntryImpl.drawWidget(bitmap, iconX, iconY);
      if (frame % period < period / 2) {
        Graphics2.fillCircle(x, y, 15, 16776960, 128);
        Graphics2.fillCircle(x, y, 7, 16777215, 256);
      }
    }
  }

  public boolean isDone() {
    return this.future.isDone();
  }

  public static boolean isComplete(BackgroundLoader task) {
    return task.future.isDone();
  }

  /**
   * Future.get blocks until LoadTask ends. An interruption, a task exception or a cancellation all
   * give null, so a null result does not tell which one happened.
   */
  public ByteBuffer2 getResult() {
    try {
      return (ByteBuffer2) this.future.get();
    } catch (Exception exception) {
      return null;
    }
  }

  public ByteBuffer2 getResultOrNull() {
    try {
      return (ByteBuffer2) this.future.get();
    } catch (Exception exception) {
      // do nothing
    }
    return null;
  }

  public ByteBuffer2 getResultSafe(int i) {
    try {
      try {
        return (ByteBuffer2) this.future.get();
      } catch (Exception exception) {
        return null;
      }
    } catch (RuntimeException runtimeexception) {
      throw ClientScript.wrapException(runtimeexception, "af.au(" + ')');
    }
  }

  /**
   * The task is submitted here, so construction starts the load at once.
   */
  public BackgroundLoader(ByteBuffer2 result, MatrixBase context) {
    this.result = result;
    this.context = context;
    startTask(this, -2006309083);
  }

  public ByteBuffer2 getResultNow() {
    try {
      return (ByteBuffer2) this.future.get();
    } catch (Exception exception) {
      return null;
    }
  }

  void submitTask(int i) {
    try {
      this.future = this.executor.submit(new LoadTask(this, this.result, this.context));
    } catch (RuntimeException runtimeexception) {
      throw ClientScript.wrapException(runtimeexception, "af.ad(" + ')');
    }
  }

  /**
   * LoadTask receives the loader itself as well as its buffer and context.
   */
  public static void startTask(BackgroundLoader task, int i) {
    if (task == null) {
     task.submitTask(i);
    }
    try {
      task.future = task.executor.submit(new LoadTask(task, task.result, task.context));
    } catch (RuntimeException runtimeexception) {
      throw ClientScript.wrapException(runtimeexception, "af.ad(" + ')');
    }
  }

  public boolean isTaskDone(int i) {
    try {
      return this.future.isDone();
    } catch (RuntimeException runtimeexception) {
      throw ClientScript.wrapException(runtimeexception, "af.ab(" + ')');
    }
  }
}
