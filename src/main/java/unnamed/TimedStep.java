package unnamed;

/**
 * Slides a SelectionController's selection: each tick adds a fifth of stepAmount to the owner's
 * slide offset under the owner's lock. onFinish resets the offset and moves the pressed state to
 * next.
 */
final class TimedStep extends RepeatTimer {
	private final SelectionController owner;
	private final int stepAmount;
	private final Widget next;

	TimedStep(SelectionController owner, int delay, int period, int stepAmount, Widget next) {
		// The delay and period arguments are not used; the timer always gets 40 and 5.
		super(40, 5);
		this.owner = owner;
		this.stepAmount = stepAmount;
		this.next = next;
	}

	protected final void onTick() {
		synchronized (owner) {
			// This uses integer division: a stepAmount of 23 moves 4 per tick, and onFinish adds
			// the remainder of 3.
			SelectionController.addSlideOffset(owner, stepAmount / 5);
			if (owner.pending) {
				((ScrollBar) null).setPosition(((ScrollBar) null).getPosition() + stepAmount / 5);
			}
		}
	}

	protected final void onFinish() {
		if (owner.pending) {
			((ScrollBar) null).setPosition(((ScrollBar) null).getPosition() + stepAmount - stepAmount / 5 * 5);
		}
		SelectionController.resetSlideOffset(owner, 0);
		owner.selected = next;
		owner.selected.setPressed(true);
	}
}
