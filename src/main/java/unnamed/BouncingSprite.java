/*
 * A frame sprite that moves by a fixed step and bounces inside a rectangle; setBounds must run
 * before moveStep, because moveStep reads the bounds.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class BouncingSprite extends FrameSprite
{
	private int dx;
	private int dy;
	private Bounds bounds;
	private RepeatTimer task;

	public BouncingSprite(Image image, int frameWidth, int frameCount)
	{
		super(image, frameWidth, frameCount);
	}

	public final void setBounds(int deltaX, int deltaY, Bounds bounds)
	{
		this.dx = deltaX;
		this.dy = deltaY;
		this.bounds = bounds;
	}

	public final void startTask(int interval)
	{
		scheduleTask(interval, -1);
	}

	public final void scheduleTask(int interval, int numTicks)
	{
		this.task = new FrameAnimTask(this, interval, numTicks);
	}

	protected final void moveStep()
	{
		move(dx, dy);

		// Reverses when the sprite touches either edge; with bounds x 0, width 100 and sprite
		// width 20, that is x <= 0 or x >= 80.
		if (dx != 0 && (getX() <= bounds.x || getX() >= bounds.x + bounds.width - getWidth()))
			dx = -dx;
		if (dy != 0 && (getY() <= bounds.y || getY() >= bounds.y + bounds.height - getHeight()))
			dy = -dy;
	}

	public final boolean isAnimating()
	{
		return this.task != null && this.task.isRunning();
	}

	public final void stop()
	{
		if (this.task != null)
			this.task.cancel();
		// Cleared so that isAnimating reports false.
		this.task = null;
	}

	static Bounds getBounds(BouncingSprite sprite)
	{
		return sprite.bounds;
	}
}
