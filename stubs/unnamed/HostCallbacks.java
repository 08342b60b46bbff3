// Stand-in for the host program's callbacks object, which the program that loads the client hands in.
package unnamed;

import java.awt.Desktop;
import java.awt.Graphics;
import java.awt.event.MouseWheelEvent;
import java.net.URI;
import net.runelite.api.MainBufferProvider;
import net.runelite.api.WorldView;
import net.runelite.api.hooks.Callbacks;

/**
 * The host's part of the callbacks: no plug-ins listen to the events, each finished frame is put
 * on the window, errors are printed and links go to the desktop browser where there is one.
 */
final class HostCallbacks implements Callbacks {
	/**
	 * Events are dropped here, unlike RuneLite's own callbacks, which hand each one to its event
	 * bus.
	 */
	@Override
	public void post(Object event) {
	}

	@Override
	public void postDeferred(Object event) {
	}

	@Override
	public void despawnWorldView(WorldView worldView) {
	}

	@Override
	public void draw(MainBufferProvider buffer, Graphics graphics, int x, int y) {
		graphics.drawImage(buffer.getImage(), x, y, null);
	}

	@Override
	public void drawAboveOverheads() {
	}

	@Override
	public void error(String message, Throwable reason) {
		System.err.println(message);
		if (reason != null) {
			reason.printStackTrace();
		}
	}

	@Override
	public void openUrl(String url) {
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(new URI(url));
			} else {
				System.err.println("no browser to open " + url);
			}
		} catch (Exception e) {
			System.err.println("cannot open " + url + ": " + e);
		}
	}

	@Override
	public MouseWheelEvent mouseWheelMoved(MouseWheelEvent event) {
		return event;
	}
}
