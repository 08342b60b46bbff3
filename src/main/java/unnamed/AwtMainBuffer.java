/*
 * Holds a software-rendered frame as an int pixel array that backs an AWT BufferedImage, and
 * copies all or part of that image onto a target component. The constructor wires the pixel array
 * into the image, so writes to pixels appear on the next blit with no copy step. Each blit method
 * takes the component's Graphics and either draws the image at a position or clips to a rectangle
 * and draws it at the origin. A failing draw falls back to asking the component to repaint.
 * drawHLine instead hands a cached Graphics to the client callbacks.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Shape;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.util.Hashtable;

import net.runelite.api.MainBufferProvider;

public final class AwtMainBuffer extends RasterBuffer implements MainBufferProvider
{
	/**
	 * Graphics cached by drawHLine on first use. It is not refreshed when the canvas changes, so
	 * it has to be cleared to pick up a new component.
	 */
	public Graphics cachedGraphics;
	Image image;
	/**
	 * Component drawn onto and passed as the image observer; it is repainted when a blit throws.
	 */
	Component canvas;

	public static void drawClippedToGraphics(AwtMainBuffer buffer, Graphics g, int x, int y, int width, int height, int flags) {
		if (buffer == null) {
			buffer.clipAndDraw(g, x, x, x, x, x);
			return;
		}

		// Copies only the given rectangle: it narrows the existing clip, draws the whole image at
		// the origin, and puts the old clip back so later drawing with the same Graphics is not
		// limited.
		try {
			try {
				Shape clipShape = g.getClip();
				g.clipRect(x, y, width, height);
				g.drawImage(buffer.image, 0, 0, buffer.canvas);
				g.setClip(clipShape);
			} catch (Exception e) {
				buffer.canvas.repaint();
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "bg.ah(" + ')');
		}
	}

	public static void applyCanvas(AwtMainBuffer buffer, Component component, int ignored) {
		if (buffer == null) {
			buffer.updateCanvas(component, ignored);
		}

		try {
			buffer.canvas = component;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "bg.ab(" + ')');
		}
	}

	AwtMainBuffer(int width, int height, Component component, boolean highDef) {
		this.width = width * 2109846975;
		this.height = height * -696693109;
		this.pixels = new int[width * height + 1];
		// The depth buffer exists only for high-definition rendering outside the GPU path.
		boolean isGpu = ParallelArrays.clientRef.isGpu();
		if (highDef && !isGpu) {
			this.depthBuffer = new float[width * height + 1];
		}

		// The data buffer wraps the pixel array itself, so the renderer and the image share
		// storage.
		DataBufferInt dataBuffer = new DataBufferInt(this.pixels, this.pixels.length);
		DirectColorModel colorModel;
		if (isGpu) {
			// GPU path: sRGB space with an alpha mask and premultiplied alpha. The other path uses
			// plain red, green and blue masks in 32-bit pixels with no alpha.
			colorModel = new DirectColorModel(ColorSpace.getInstance(1000), 32, 16711680, 65280, 255, -16777216, true, 3);
		} else {
			colorModel = new DirectColorModel(32, 16711680, 65280, 255);
		}

		WritableRaster raster = Raster.createWritableRaster(colorModel.createCompatibleSampleModel(this.width * 899234367, this.height * 4335907), dataBuffer, (Point)null);
		this.image = new BufferedImage(colorModel, raster, false, new Hashtable());
		this.canvas = component;
		this.refresh();
	}

	/**
	 * drawImage, drawRect, fillRect, drawRegion and drawTriangle all copy the same clipped
	 * rectangle from the image; none of them draws a shape.
	 */
	@Override
	public final void drawImage(int x, int y, int width, int height) {
		drawClippedToGraphics(this, this.canvas.getGraphics(), x, y, width, height, -816554282);
	}

	@Override
	public final void drawRect(int x, int y, int width, int height) {
		drawClippedToGraphics(this, this.canvas.getGraphics(), x, y, width, height, -446283000);
	}

	@Override
	public final void fillRect(int x, int y, int width, int height) {
		drawClippedToGraphics(this, this.canvas.getGraphics(), x, y, width, height, -2132464080);
	}

	final void clipAndDraw(Graphics g, int x, int y, int width, int height, int ignored) {
		try {
			try {
				Shape clipShape = g.getClip();
				g.clipRect(x, y, width, height);
				g.drawImage(this.image, 0, 0, this.canvas);
				g.setClip(clipShape);
			} catch (Exception e) {
				this.canvas.repaint();
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "bg.ah(" + ')');
		}
	}

	final void drawClippedImage(Graphics g, int x, int y, int width, int height) {
		try {
			Shape clipShape = g.getClip();
			g.clipRect(x, y, width, height);
			g.drawImage(this.image, 0, 0, this.canvas);
			g.setClip(clipShape);
		} catch (Exception e) {
			this.canvas.repaint();
		}
	}

	final void drawImageSafe(Graphics g, int x, int y, int ignored) {
		try {
			try {
				g.drawImage(this.image, x, y, this.canvas);
			} catch (Exception e) {
				this.canvas.repaint();
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "bg.ad(" + ')');
		}
	}

	@Override
	public final void drawTriangle(int x, int y, int width, int height, int ignored) {
		try {
			drawClippedToGraphics(this, this.canvas.getGraphics(), x, y, width, height, -1163916658);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "bg.au(" + ')');
		}
	}

	/**
	 * Draws the whole image with its top-left corner at (x, y), as drawVLine does.
	 */
	@Override
	public final void setPixel(int x, int y) {
		this.drawImageSafe(this.canvas.getGraphics(), x, y, -1498764282);
	}

	@Override
	public final void drawHLine(int x1, int x2, int y) {
		// The Graphics is fetched once and reused, and the cast requires the component to be a
		// Canvas.
		if (this.cachedGraphics == null) {
			this.cachedGraphics = ((Canvas)this.getCanvas()).getGraphics();
		}

		// Drawing is handed to the client callbacks with this buffer and the two coordinates,
		// rather than blitted here.
		ParallelArrays.clientRef.getCallbacks().draw(this, this.cachedGraphics, x1, x2);
	}

	@Override
	public final void drawVLine(int x, int y) {
		this.drawImageSafe(this.canvas.getGraphics(), x, y, -1433838390);
	}

	@Override
	public final void drawRegion(int x, int y, int width, int height) {
		drawClippedToGraphics(this, this.canvas.getGraphics(), x, y, width, height, -800386767);
	}

	@Override
	public Image getImage() {
		return this.image;
	}

	public void setImage(Image img) {
		this.image = img;
	}

	public Component getCanvas() {
		return this.canvas;
	}

	/**
	 * assignCanvas, setCanvas, replaceCanvas and updateCanvas only swap the target component;
	 * cachedGraphics keeps pointing at the old one.
	 */
	final void assignCanvas(Component component) {
		this.canvas = component;
	}

	final void setCanvas(Component component) {
		this.canvas = component;
	}

	final void replaceCanvas(Component component) {
		this.canvas = component;
	}

	final void updateCanvas(Component component, int ignored) {
		try {
			this.canvas = component;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "bg.ab(" + ')');
		}
	}

	/**
	 * Same clip, draw and restore blit as drawClippedToGraphics, without the exception wrapping;
	 * paintClipped, blitClipped and renderClipped are identical.
	 */
	final void drawClippedRegion(Graphics g, int x, int y, int width, int height) {
		try {
			Shape clipShape = g.getClip();
			g.clipRect(x, y, width, height);
			g.drawImage(this.image, 0, 0, this.canvas);
			g.setClip(clipShape);
		} catch (Exception e) {
			this.canvas.repaint();
		}
	}

	/**
	 * Unclipped blit at (x, y) with a repaint fallback; paintImage, drawImageAt and renderImage
	 * are identical.
	 */
	final void blitImage(Graphics g, int x, int y) {
		try {
			g.drawImage(this.image, x, y, this.canvas);
		} catch (Exception e) {
			this.canvas.repaint();
		}
	}

	final void paintImage(Graphics g, int x, int y) {
		try {
			g.drawImage(this.image, x, y, this.canvas);
		} catch (Exception e) {
			this.canvas.repaint();
		}
	}

	final void drawImageAt(Graphics g, int x, int y) {
		try {
			g.drawImage(this.image, x, y, this.canvas);
		} catch (Exception e) {
			this.canvas.repaint();
		}
	}

	final void paintClipped(Graphics g, int x, int y, int width, int height) {
		try {
			Shape clipShape = g.getClip();
			g.clipRect(x, y, width, height);
			g.drawImage(this.image, 0, 0, this.canvas);
			g.setClip(clipShape);
		} catch (Exception e) {
			this.canvas.repaint();
		}
	}

	final void blitClipped(Graphics g, int x, int y, int width, int height) {
		try {
			Shape clipShape = g.getClip();
			g.clipRect(x, y, width, height);
			g.drawImage(this.image, 0, 0, this.canvas);
			g.setClip(clipShape);
		} catch (Exception e) {
			this.canvas.repaint();
		}
	}

	final void renderImage(Graphics g, int x, int y) {
		try {
			g.drawImage(this.image, x, y, this.canvas);
		} catch (Exception e) {
			this.canvas.repaint();
		}
	}

	final void renderClipped(Graphics g, int x, int y, int width, int height) {
		try {
			Shape clipShape = g.getClip();
			g.clipRect(x, y, width, height);
			g.drawImage(this.image, 0, 0, this.canvas);
			g.setClip(clipShape);
		} catch (Exception e) {
			this.canvas.repaint();
		}
	}
}
