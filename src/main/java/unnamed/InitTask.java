package unnamed;

final class InitTask extends RepeatTimer
{
	private final BricksGame screen;

	InitTask(BricksGame screen, int intervalMillis, int numTicks)
	{
		super(1000, 1);
		this.screen = screen;
	}

	protected final void onTick()
	{
		// Does nothing while the board is inactive; otherwise creates the pad before the balls.
		if (!BricksGame.isActive(screen))
			return;

		screen.pad = new PlayerShip(screen);
		screen.balls = new BallSet(screen);

		screen.pad.playAppear();
	}
};
