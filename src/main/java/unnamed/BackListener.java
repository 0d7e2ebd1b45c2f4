package unnamed;

final class BackListener implements ChoiceListener
{
	private final FacebookConnectScreen owner;

	BackListener(FacebookConnectScreen owner)
	{
		this.owner = owner;
	}

	/**
	 * The choice is ignored; any command cancels.
	 */
	public final void onChoice(int choice)
	{
		FacebookConnectScreen.activateScreen(owner);
	}
};
