/*
 * A mutable pair of x and y coordinates, changed in place.
 */
package unnamed;

public final class Point
{
	public int posX;
	public int posY;

	public Point()
	{
	}

	public Point(int x, int y)
	{
		this.posX = x;
		this.posY = y;
	}
}
