/*
 * Each tick slides and grays the game screen by the transition value scaled over the slide steps.
 * When finished, it resets the screen if asked to and then shows the next screen.
 */
package unnamed;

final class TransitionTask extends RepeatTimer {

    private final GameScreen screen;
    private final boolean hideOnEnd;
    private final GameScreen3 nextScreen;

    TransitionTask(
        final GameScreen screen, final int delay, final int item,
        final boolean hideOnEnd, final GameScreen3 nextScreen) {
        super(delay, item);
        this.screen = screen;
        this.hideOnEnd = hideOnEnd;
        this.nextScreen = nextScreen;
    }

    protected final void onTick() {
        // With transition -1 and 8 steps, the slide moves -240/8 = -30 and the gray level shifts
        // -20/8 = -2 per tick, because integer division truncates toward zero.
        GameScreen.moveSlide(this.screen, GameScreen.getTransition() * 240/GameScreen.getSlideSteps(screen));
        GameScreen.shiftGrayLevel(this.screen, GameScreen.getTransition() * 20/GameScreen.getSlideSteps(screen));
    }

    protected final void onFinish() {
        if (hideOnEnd) {
            screen.reset();
        }
        DisplayUtil.setScene(nextScreen);
    }

}
