// Stand-in for the outside API used by the client.
package net.runelite.api;

public interface TextureProvider {
	Texture[] getTextures();

	int[] load(int textureId);

	int getDefaultColor(int textureId);

	double getBrightness();

	void setBrightness(double brightness);
}
