/*
 * Decodes an encoded image byte array into a Bitmap of packed pixel ints by reading it with
 * ImageIO and copying its pixels with a PixelGrabber, and returns an empty 0×0 Bitmap when
 * decoding fails.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImageDecoder {
	public static final int FLAG_A = 0x10;
	public static final int FLAG_B = 0x1000;
	public static final int FLAG_C = 0x4;
	public static final int FLAG_D = 0x800;
	public static final int FLAG_E = 0x4;
	public static final int FLAG_F = 0x100;
	public static final int FLAG_G = 0x4000;
	public static final int FLAG_H = 0x20000;
	
	/**
	 * Throws at once, so the class cannot be instantiated and is used only through its static
	 * members.
	 */
	ImageDecoder() throws Throwable {
		throw new Error();
	}

	public static boolean hasFlag(Widget2 nodeone) {
		if(nodeone == null) return nodeone.checkFlag65536();
		
		return (BitFlag.FLAG_65536.readByte((byte) 0x20) 
				& nodeone.flags * -523959329) != 0;
	}

	public static final Bitmap decodeImage(byte[] bs,
			int unused) {
		
		try {
	
		Object object = null;
		try {
			BufferedImage bufferedimage;
			// Locking ImageIO.class serializes decoding among callers that take the same lock.
			synchronized (ImageIO.class) {
				bufferedimage = ImageIO.read(new ByteArrayInputStream(bs));
			}
			// ImageIO.read returns null when no installed reader recognizes the bytes; that case
			// falls through to the empty bitmap.
			if (null != bufferedimage) {
				int w = bufferedimage.getWidth();
				int h = bufferedimage.getHeight();
				int[] decoded = new int[w * h];
				// Row-major copy with scan width w: the pixel at (x, y) lands in decoded[y * w +
				// x], so a 3×2 image fills six ints.
				new PixelGrabber(bufferedimage, 0, 0, w, h, decoded, 0, w)
						.grabPixels();
				return new Bitmap(decoded, w, h);
			}
		} catch (IOException ioexception) {
		} catch (InterruptedException interruptedexception) {
		}
		// Reached for unreadable formats and after a caught IOException or InterruptedException.
		return new Bitmap(0, 0);

	
	} catch (RuntimeException runtimeexception) {
		throw ClientScript.wrapException(runtimeexception,
				("ps.ab(" + ')'));
	}
	}

}
