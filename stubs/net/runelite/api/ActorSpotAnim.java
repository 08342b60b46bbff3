// Stand-in for the outside API used by the client.
package net.runelite.api;

public interface ActorSpotAnim {
	int getId();

	void setId(int id);

	int getHeight();

	void setHeight(int height);

	int getFrame();

	void setFrame(int frame);

	int getCycle();

	void setCycle(int cycle);
}
