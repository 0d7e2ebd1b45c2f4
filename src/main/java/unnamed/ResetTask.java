package unnamed;

final class ResetTask extends RepeatTimer {

    private final IntroCanvas board;

    ResetTask(final IntroCanvas board, final int loop) {
        super(50);
        this.board = board;
    }

    /**
     * Connecting X cycles -4, -2, 0, -6, repeating every four ticks.
     */
    protected final void onTick() {
        IntroCanvas.advanceConnectingX(this.board, 2);
        if (IntroCanvas.getConnectingX(this.board) > 0) {
            IntroCanvas.resetConnectingX(this.board, -6);
        }
    }

}
