// Stand-in for the outside API used by the client.
package net.runelite.api;

public interface Model extends Mesh {
	int[] getFaceColors1();

	int[] getFaceColors2();

	int[] getFaceColors3();

	short[] getFaceTextures();

	byte[] getFaceTransparencies();

	byte[] getFaceRenderPriorities();

	byte getOverrideAmount();

	byte getOverrideHue();

	byte getOverrideSaturation();

	byte getOverrideLuminance();

	int getRadius();

	int getDiameter();

	int getXYZMag();

	int getBottomY();

	boolean useBoundingBox();

	void calculateBoundsCylinder();

	void calculateExtreme(int orientation);

	/** The bounding box of the model turned by the orientation; its type is the client's own. */
	Object getAABB(int orientation);

	Model getUnskewedModel();

	void drawOrtho(int pitch, int roll, int yaw, int z, int y, int x, int xScale, int yScale);

	void drawFrustum(int xRotation, int yRotation, int zRotation, int cameraPitch, int offsetX, int offsetY, int offsetZ);

	int getSceneId();

	void setSceneId(int sceneId);

	int getBufferOffset();

	void setBufferOffset(int bufferOffset);

	int getUvBufferOffset();

	void setUvBufferOffset(int bufferOffset);
}
