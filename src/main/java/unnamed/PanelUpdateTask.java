/*
 * Each tick moves the shared Point up by speed; on finish, after a 75 ms pause, it places and
 * shows the menu items and clears the owner's animation timer.
 */
package unnamed;

final class PanelUpdateTask extends RepeatTimer
{
	private final MainMenu owner;
	private final Point position;
	private final int speed;

	PanelUpdateTask(MainMenu owner, int initialDelay, int interval, Point position, int speed)
	{
		super(40, 1);
		this.owner = owner;
		this.position = position;
		this.speed = speed;
	}

	protected final void onTick()
	{
		position.posY -= speed;
	}

	protected final void onFinish()
	{
		DisplayUtil.sleep(75);
		if (owner.game != null)
		{
			// Centres the menu on the 240-pixel width, so an image 200 wide gives x 20, plus the
			// game's offset.
			owner.menu.setPosition((240 - owner.menuFocusedImage.getWidth()) / 2
					+ owner.game.getMenuOffsetX(), owner.game.getButtonOffset());
			owner.showWidget(owner.playItem);
			// Continue is shown only when save data exists.
			if (!owner.game.saveData.equals(""))
				owner.showWidget(owner.continueItem);
		}
		MainMenu.setAnimationTimer(owner, null);
	}
};
