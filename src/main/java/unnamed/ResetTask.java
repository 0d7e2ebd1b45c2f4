/*
 * Each tick adds 2 to the intro's connecting offset, and once the offset passes 0 it is reset with
 * -6, so it cycles repeatedly.
 */
package unnamed;

final class ResetTask extends RepeatTimer {

    private final IntroCanvas intro;

    ResetTask(final IntroCanvas intro, final int interval) {
        super(50);
        this.intro = intro;
    }

    protected final void onTick() {
        IntroCanvas.advanceConnectingX(this.intro, 2);
        if (IntroCanvas.getConnectingX(this.intro) > 0) {
            IntroCanvas.resetConnectingX(this.intro, -6);
        }
    }

}
