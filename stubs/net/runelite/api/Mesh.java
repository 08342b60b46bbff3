// Stand-in for the outside API used by the client.
package net.runelite.api;

/** Model geometry: vertices, faces and the whole-model transforms. */
public interface Mesh {
	int getVerticesCount();

	float[] getVerticesX();

	float[] getVerticesY();

	float[] getVerticesZ();

	int getFaceCount();

	int[] getFaceIndices1();

	int[] getFaceIndices2();

	int[] getFaceIndices3();

	int[] getVertexNormalsX();

	int[] getVertexNormalsY();

	int[] getVertexNormalsZ();

	byte[] getTextureFaces();

	int[] getTexIndices1();

	int[] getTexIndices2();

	int[] getTexIndices3();

	Mesh rotateY90Ccw();

	Mesh rotateY180Ccw();

	Mesh rotateY270Ccw();

	Mesh translate(int x, int y, int z);

	Mesh scale(int x, int y, int z);
}
