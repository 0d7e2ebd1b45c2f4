package unnamed;

final class StartTask extends RepeatTimer {

    private final IntroCanvas intro;

    StartTask(final IntroCanvas intro, final int delay, final int ticks) {
        super(50, ticks);
        this.intro = intro;
    }

    protected final void onTick() {
        IntroCanvas.advanceLogoOffset(this.intro, 5);
    }

    /**
     * Ticks move the logo 5 per step; the stage advances once the ticks are done.
     */
    protected final void onFinish() {
        this.intro.advanceStage();
    }

}
