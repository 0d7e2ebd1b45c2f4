package unnamed;

final class SelectTask extends RepeatTimer {

    private final GameScreen screen;
    private final Button target;

    SelectTask(final GameScreen screen, final int delay, final int item, final Button target) {
        super(1, 1);
        this.screen = screen;
        this.target = target;
    }

    /**
     * All the work happens once in onStart.
     */
    protected final void onTick() {}

    protected final void onStart() {
        // For the back button, the dispatcher's current command is handled instead of the button
        // itself.
        if (target == GameScreen.getBackCommand(this.screen)) {
            screen.onCommandSelected(screen.dispatcher.command);
        } else {
            screen.onCommandSelected(target);
        }
    }

}
