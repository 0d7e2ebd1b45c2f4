/*
 * Choice 0 stops the game tick and transitions with true; any other choice resumes ticking.
 */
package unnamed;

final class DialogResultHandler implements ChoiceListener {

	private final GameScreen2 owner;

	DialogResultHandler(GameScreen2 owner) {
		this.owner = owner;
	}

	public final void onChoice(int result) {
		
		if (result == 0) {	
			owner.stopTick();
			owner.transition(true);
			
		} else {
			owner.resumeTick();
		}
	}
}
