package unnamed;

/**
 * Commits the target field's pending input once, from a timer built with 1200 and 1.
 */
final class TriggerTask extends RepeatTimer {
	private final ConstrainedTextField target;

	TriggerTask(ConstrainedTextField target, int delay, int repeat) {
		super(1200, 1);
		this.target = target;
	}

	protected final void onTick() {
		ConstrainedTextField.commitPending(target);
	}
}
