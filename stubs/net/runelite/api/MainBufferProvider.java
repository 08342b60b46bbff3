// Stand-in for the outside API used by the client.
package net.runelite.api;

import java.awt.Image;

public interface MainBufferProvider extends BufferProvider {
	Image getImage();
}
