package unnamed;

final class DelayedCall extends RepeatTimer {
	
	private final BrickBoard owner;
	private final int valueA;
	private final int valueB;

	DelayedCall(BrickBoard owner, int value, int interval, int valA, int valB) {
		super(50, 1);
		this.owner = owner;
		valueA = valA;
		valueB = valB;
	}

	protected final void onTick() {
		// Breaks the brick at (valueA, valueB) after one 50 ms tick.
		BrickBoard.breakBrickAt(owner, valueA, valueB, true);
	}
}
