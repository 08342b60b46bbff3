/*
 * Declares how to get an ArcPoint by index, or as the start, centre or end point.
 */
package unnamed;

public interface ArcSource
{
	ArcPoint getPointAt(int index);

	ArcPoint getStart();

	ArcPoint getCenter();

	ArcPoint getEnd();
}
