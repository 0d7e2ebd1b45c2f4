package unnamed;

final class ExitChoiceHandler implements ChoiceListener {

	private final boolean post;
	private final GameScreen2 owner;

	ExitChoiceHandler(GameScreen2 owner, boolean post) {
		this.owner = owner;
		this.post = post;
	}

	public final void onChoice(int choice) {
		
		// When posting was offered, option 1 transitions directly. Otherwise the Facebook screen
		// opens if social is not ready; when it is ready, the game suspends and shares the score
		// before transitioning.
		if (post) {
			if (choice == 1) {
				owner.transition(false);
				
			} else if (!owner.social.hasToken()) {
				GameScreen2.openFacebookScreen(owner);
				
			} else {
				
				DisplayUtil.sleep(200);
				GameScreen2.suspendGame(owner, true);
				GameScreen2.shareScore(owner);
				owner.transition(false);
			}
		} else {
			// Without the offer, only option 1 transitions with true.
			owner.transition(choice == 1);
		}
	}


}
