package unnamed;

final class StateTask extends RepeatTimer {

    private final Dialog player;
    private final boolean restore;

    StateTask(final Dialog player, final int delay, final int item, final boolean restore) {
        super(40, item);
        this.player = player;
        this.restore = restore;
    }

    protected final void onTick() {
        player.stepAnimation();
    }

    protected final void onFinish() {
        // Restoring snaps the current geometry to the bounds and stops the animation. Otherwise
        // the dialog is disposed.
        if (restore) {
            player.curX = player.bounds.x;
            player.curY = player.bounds.y;
            player.curWidth = player.bounds.width;
            player.curHeight = player.bounds.height;
            player.animating = false;
        } else {
            player.dispose();
        }
    }
}
