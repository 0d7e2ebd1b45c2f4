/*
 * Closes the owning connect screen on any answer; the answer value is not read.
 */
package unnamed;

final class ConfirmListener implements ChoiceListener
{
	private final FacebookConnectScreen owner;

	ConfirmListener(FacebookConnectScreen owner)
	{
		this.owner = owner;
	}

	public final void onChoice(int answer)
	{
		FacebookConnectScreen.closeScreen(owner);
	}
};
