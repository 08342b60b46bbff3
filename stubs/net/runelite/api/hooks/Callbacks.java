// Stand-in for the outside API used by the client.
package net.runelite.api.hooks;

import java.awt.Graphics;
import java.awt.event.MouseWheelEvent;
import net.runelite.api.MainBufferProvider;
import net.runelite.api.WorldView;

/** What the client hands to the outside code: its events, frames, errors, links and wheel input. */
public interface Callbacks {
	/** Delivers an event now. */
	void post(Object event);

	/** Delivers an event once the current cycle is over. */
	void postDeferred(Object event);

	/** A world view was removed from the client. */
	void despawnWorldView(WorldView worldView);

	/** A frame of the main buffer is ready to be drawn on the graphics at (x, y). */
	void draw(MainBufferProvider mainBufferProvider, Graphics graphics, int x, int y);

	void drawAboveOverheads();

	void error(String message, Throwable reason);

	void openUrl(String url);

	/** Gives the wheel event to the outside code first; the client acts on the event returned. */
	MouseWheelEvent mouseWheelMoved(MouseWheelEvent event);
}
