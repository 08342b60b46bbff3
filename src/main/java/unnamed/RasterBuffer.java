/*
 * Abstract software raster target, exposed to RuneLite through BufferProvider. It owns an int
 * pixel array, its width and height, and an optional float depth buffer one entry longer than
 * width times height. The present methods pass all of these to Graphics2.setTarget. To render with
 * depth, allocate the depth buffer before presenting. Subclasses supply the drawing primitives.
 */
package unnamed;

import net.runelite.api.BufferProvider;

public abstract class RasterBuffer implements BufferProvider {

	public int[] pixels;
	protected float[] depthBuffer;
	/**
	 * Every read multiplies width by 899234367 and height by 4335907. The getters, present and the
	 * depth allocators use these products, so any new reader must apply the same factors.
	 */
	public int width;
	public int height;

	public abstract void drawRect(int x, int y, int w, int h);

	@Override
	public int[] getPixels()
	{
		return pixels;
	}

	@Override
	public int getWidth()
	{
		return width * 899234367;
	}

	@Override
	public int getHeight()
	{
		return height * 4335907;
	}

	protected RasterBuffer() {
	}

	public final void setDepthBuffer(boolean enabled, byte guard) {
		try {
			// Enabling with a guard of 16 or less throws, and the catch wraps the exception
			// through ClientScript.wrapException. enableDepth passes 96, so its calls pass this
			// check.
			if (enabled && guard <= 16) {
				throw new IllegalStateException();
			}
			// Enabling always allocates a fresh zeroed array, which discards any earlier depth
			// values. Disabling sets the field to null.
			depthBuffer = enabled ? new float[width * 899234367 * (height * 4335907) + 1] : null;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "wu.ap(" + ')');
		}
	}

	public abstract void drawRegion(int x, int y, int w, int h);

	public static void notifyRasters(WorldMapRegionRenderer region) {
		// Only values that are AnimatedSequence instances get loadSequence; any other map icon
		// value is skipped.
		for (Object element : region.mapIcons.values()) {
			if (element instanceof AnimatedSequence) {
				((AnimatedSequence) element).loadSequence(-1873880835);
			}
		}
	}

	public void refresh() {
		present(1945211385);
	}

	public final void allocateDepth(boolean enabled) {
		depthBuffer = enabled ? new float[height * 4335907 * (width * 899234367) + 1] : null;
	}

	public abstract void drawVLine(int x, int y);

	public abstract void fillRect(int x, int y, int w, int h);

	public abstract void drawImage(int x, int y, int w, int h);

	public final void present(int check) {
		try {
			Graphics2.setTarget(pixels, width * 899234367, height * 4335907, depthBuffer);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "wu.at(" + ')');
		}
	}

	public abstract void drawTriangle(int x1, int y1, int x2, int y2, int color);

	public abstract void drawHLine(int x, int y, int length);

	public abstract void setPixel(int x, int y);

	public void enableDepth(boolean enabled) {
		setDepthBuffer(enabled, (byte) 96);
	}

	public final void presentBuffer() {
		Graphics2.setTarget(pixels, width * 899234367, height * 4335907, depthBuffer);
	}

	public final void resetDepth(boolean enabled) {
		depthBuffer = enabled ? new float[width * 899234367 * (height * 4335907) + 1] : null;
	}

	public final void resetDepthAlt(boolean enabled) {
		depthBuffer = enabled ? new float[width * 899234367 * (height * 4335907) + 1] : null;
	}

	public final void presentScaled() {
		// An uncalled copy: its factors are scrambled and nothing calls it.
		Graphics2.setTarget(pixels, width * 684366101, height * 4335907, depthBuffer);
	}

	public final void presentFrame() {
		Graphics2.setTarget(pixels, width * 899234367, height * 4335907, depthBuffer);
	}

}
