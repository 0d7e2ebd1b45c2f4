package unnamed;

/**
 * Blinks the target field's cursor by flipping its visibility on every 500 ms tick.
 */
final class ToggleTask2 extends RepeatTimer {
	private final ConstrainedTextField target;

	ToggleTask2(ConstrainedTextField target, int delay) {
		super(500);
		this.target = target;
	}

	protected final void onTick() {
		target.cursorVisible = !target.cursorVisible;
	}
}
