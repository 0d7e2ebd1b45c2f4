package unnamed;

final class SlideInTask extends RepeatTimer {

    private final IntroCanvas board;
    private final boolean up;

    SlideInTask(final IntroCanvas board, final int delay, final int item, final boolean up) {
        super(40, 12);
        this.board = board;
        this.up = up;
    }

    /**
     * Twelve steps of 10 move the panel 120: from 120 to 240 when up, from 0 to -120 when down.
     */
    protected final void onTick() {
        IntroCanvas.addPanelSlide(this.board, 10 * (this.up ? 1 : -1));
    }

    protected final void onFinish() {
        IntroCanvas.setPanelSlide(this.board, this.up ? 120 : 0);
        DisplayUtil.sleep(100);
        this.board.advanceStage();
    }

}
