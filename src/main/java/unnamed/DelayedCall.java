package unnamed;

final class DelayedCall extends RepeatTimer {
	
	private final BrickBoard owner;
	private final int column;
	private final int row;

	DelayedCall(BrickBoard owner, int delay, int ticks, int column, int row) {
		super(50, 1);
		this.owner = owner;
		this.column = column;
		this.row = row;
	}

	protected final void onTick() {
		// Breaks the brick at (column, row) after one 50 ms tick.
		BrickBoard.breakBrickAt(owner, column, row, true);
	}
}
