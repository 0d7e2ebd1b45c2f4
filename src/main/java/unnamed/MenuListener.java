/*
 * Choice 0 closes the game's store, clears and releases menu animations, then exits; any other
 * choice resets the dialog.
 */
package unnamed;

final class MenuListener implements ChoiceListener
{
	private final MainMenu owner;

	MenuListener(MainMenu owner)
	{
		this.owner = owner;
	}

	public final void onChoice(int choice)
	{
		if (choice == 0)
		{
			owner.game.closeStore();
			owner.clearAnimations();
			owner.releaseAnimations();
			DisplayUtil.exit();
		}
		else
			Dialog.reset();
	}
};
