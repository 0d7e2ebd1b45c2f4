package unnamed;

final class ExitChoiceHandler implements ChoiceListener {

	private final boolean darkMode;
	private final GameScreen2 owner;

	ExitChoiceHandler(GameScreen2 owner, boolean darkMode) {
		this.owner = owner;
		this.darkMode = darkMode;
	}

	public final void onChoice(int optId) {
		
		// In dark mode, option 1 transitions directly. Otherwise the level menu opens if social is
		// not ready; when it is ready, the game suspends and shares the score before
		// transitioning.
		if (darkMode) {
			if (optId == 1) {
				owner.transition(false);
				
			} else if (!owner.social.hasToken()) {
				GameScreen2.openLevelMenu(owner);
				
			} else {
				
				DisplayUtil.sleep(200);
				GameScreen2.suspendGame(owner, true);
				GameScreen2.shareScore(owner);
				owner.transition(false);
			}
		} else {
			// Without dark mode, only option 1 transitions with true.
			owner.transition(optId == 1);
		}
	}


}
