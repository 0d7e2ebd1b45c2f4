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
     * Ticks move the logo 5 per step; the stage advances once the ticks are done.
     */
    protected final void onFinish() {
        this.board.advanceStage();
    }

}
