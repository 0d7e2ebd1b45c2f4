/*
 * Slides the intro's panel band in twelve steps of 10, either opening or closing. It then pins the
 * band to its end value, pauses for 100 and moves the intro on to its next stage.
 */
package unnamed;

final class SlideInTask extends RepeatTimer {

    private final IntroCanvas intro;
    private final boolean opening;

    SlideInTask(final IntroCanvas intro, final int delay, final int steps, final boolean opening) {
        super(40, 12);
        this.intro = intro;
        this.opening = opening;
    }

    /**
     * Twelve steps of 10 move the band 120: from 0 to 120 when opening, from 120 to 0 otherwise.
     */
    protected final void onTick() {
        IntroCanvas.addPanelSlide(this.intro, 10 * (this.opening ? 1 : -1));
    }

    protected final void onFinish() {
        // The end value is set directly, rather than relying on the sum of the tick steps.
        IntroCanvas.setPanelSlide(this.intro, this.opening ? 120 : 0);
        DisplayUtil.sleep(100);
        this.intro.advanceStage();
    }

}
