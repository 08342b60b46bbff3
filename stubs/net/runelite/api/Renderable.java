// Stand-in for the outside API used by the client.
package net.runelite.api;

public interface Renderable {
	Model getModel();

	int getModelHeight();

	void setModelHeight(int modelHeight);
}
