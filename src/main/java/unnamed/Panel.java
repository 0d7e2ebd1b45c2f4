/*
 * An invisible widget of fixed size, used as a layout spacer.
 */
package unnamed;

public final class Panel extends Widget
{
	public Panel()
	{
		this(0, 0);
	}

	public Panel(int width, int height)
	{
		setSize(width, height);
		setVisible(false);
	}
}
