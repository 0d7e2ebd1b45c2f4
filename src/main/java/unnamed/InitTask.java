/*
 * On its tick, if the game is still active, creates the paddle ship and ball set, then plays the
 * ship's appear effect.
 */
package unnamed;

final class InitTask extends RepeatTimer
{
	private final BricksGame game;

	InitTask(BricksGame game, int intervalMillis, int numTicks)
	{
		super(1000, 1);
		this.game = game;
	}

	protected final void onTick()
	{
		if (!BricksGame.isActive(game))
			return;

		game.pad = new PlayerShip(game);
		game.balls = new BallSet(game);

		game.pad.playAppear();
	}
};
