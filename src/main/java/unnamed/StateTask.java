package unnamed;

final class StateTask extends RepeatTimer {

    private final Dialog dialog;
    private final boolean opening;

    StateTask(final Dialog dialog, final int delay, final int steps, final boolean opening) {
        super(40, steps);
        this.dialog = dialog;
        this.opening = opening;
    }

    protected final void onTick() {
        dialog.stepAnimation();
    }

    protected final void onFinish() {
        // Opening snaps the current geometry to the bounds and stops the animation. Otherwise
        // the dialog is disposed.
        if (opening) {
            dialog.curX = dialog.bounds.x;
            dialog.curY = dialog.bounds.y;
            dialog.curWidth = dialog.bounds.width;
            dialog.curHeight = dialog.bounds.height;
            dialog.animating = false;
        } else {
            dialog.dispose();
        }
    }
}
