// Stand-in for the outside API used by the client.
package net.runelite.api;

public interface Animation {
	int getId();

	int getNumFrames();

	int[] getFrameLengths();

	int getFrameStep();

	boolean isMayaAnim();

	int getDuration();

	int getRestartMode();

	void setRestartMode(int restartMode);
}
