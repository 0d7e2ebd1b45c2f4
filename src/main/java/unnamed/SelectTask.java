package unnamed;

final class SelectTask extends RepeatTimer {

    private final GameScreen screen;
    private final Banner target;

    SelectTask(final GameScreen screen, final int delay, final int item, final Banner target) {
        super(1, 1);
        this.screen = screen;
        this.target = target;
    }

    /**
     * All the work happens once in onFinish.
     */
    protected final void onTick() {}

    protected final void onFinish() {
        // The ok button selects the dispatcher's current widget, as a pointer release on it does;
        // any other button is handled as a command.
        if (target == GameScreen.getOkCommand(this.screen)) {
            screen.onWidgetSelected(screen.dispatcher.selected);
        } else {
            screen.onCommandSelected(target);
        }
    }

}
