/*
 * A timer whose tick confirms the current dialog when a dialog and a close timer are both set.
 */
package unnamed;

final class RefreshTimer extends RepeatTimer {

    RefreshTimer(int initialDelay, int interval) {
        super(initialDelay, 1);
    }

    protected final void onTick() {
        if (Dialog.current != null && Dialog.closeTimer != null) {
            Dialog.current.confirm();
        }
    }
}
