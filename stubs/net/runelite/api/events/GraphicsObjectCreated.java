// Stand-in for the outside API used by the client.
package net.runelite.api.events;

import net.runelite.api.GraphicsObject;

public final class GraphicsObjectCreated {
	private final GraphicsObject graphicsObject;

	public GraphicsObjectCreated(GraphicsObject graphicsObject) {
		this.graphicsObject = graphicsObject;
	}

	public GraphicsObject getGraphicsObject() {
		return graphicsObject;
	}
}
