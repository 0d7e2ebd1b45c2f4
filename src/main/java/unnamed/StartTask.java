package unnamed;

final class StartTask extends RepeatTimer {

    private final IntroCanvas board;

    StartTask(final IntroCanvas board, final int delay, final int item) {
        super(50, item);
        this.board = board;
    }

    protected final void onTick() {
        IntroCanvas.advanceLogoOffset(this.board, 5);
    }

    /**
     * The stage advances once at start; ticks then move the logo 5 per step.
     */
    protected final void onStart() {
        this.board.advanceStage();
    }

}
