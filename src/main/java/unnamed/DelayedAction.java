package unnamed;

final class DelayedAction extends RepeatTimer {
	
	private final GameScreen2 owner;
	private final Banner btn;

	DelayedAction(GameScreen2 owner, int x, int y, Banner btn) {
		super(1, 1);
		this.owner = owner;
		this.btn = btn;
	}

	protected final void onTick() {
	}

	/**
	 * The button fires once, when the timer finishes. onTick does nothing.
	 */
	protected final void onFinish() {
		owner.onButtonFired(btn);
	}
}
