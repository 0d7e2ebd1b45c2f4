package unnamed;

final class BackListener implements ChoiceListener
{
	private final FacebookConnectScreen owner;

	BackListener(FacebookConnectScreen owner)
	{
		this.owner = owner;
	}

	/**
	 * The id is ignored; any command cancels.
	 */
	public final void onChoice(int sessionId)
	{
		FacebookConnectScreen.activateScreen(owner);
	}
};
