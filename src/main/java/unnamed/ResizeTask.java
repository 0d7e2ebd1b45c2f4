/*
 * Each tick steps the game screen's slide and gray level by amounts scaled from the transition
 * value over the slide step count; when the ticks are done, the slide and the transition are reset
 * to 0.
 */
package unnamed;

final class ResizeTask extends RepeatTimer {

    private final GameScreen screen;

    ResizeTask(final GameScreen screen, final int delay, final int item) {
        super(delay, item);
        this.screen = screen;
    }

    protected final void onTick() {
        // The product is taken before dividing: with transition 1 and 12 steps, the slide moves
        // 240/12 = 20 and the gray level shifts 20/12 = 1 per tick.
        GameScreen.moveSlide(this.screen, GameScreen.getTransition() * 240/GameScreen.getSlideSteps(screen));
        GameScreen.shiftGrayLevel(this.screen, GameScreen.getTransition() * 20/GameScreen.getSlideSteps(screen));
    }

    protected final void onFinish() {
        GameScreen.resetSlide(this.screen, 0);
        GameScreen.resetTransition(0);
    }

}
