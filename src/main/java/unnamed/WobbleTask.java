/*
 * Each tick adds 2 to the popup's horizontal scroll and wraps it to -6 once it passes 0, so from
 * -6 it cycles through -4, -2, 0, -6.
 */
package unnamed;

final class WobbleTask extends RepeatTimer {

    private final PopupDialog popup;

    WobbleTask(final PopupDialog popup, final int delay) {
        super(delay);
        this.popup = popup;
    }

    protected final void onTick() {
        popup.scrollX += 2;
        if (popup.scrollX > 0) {
            popup.scrollX = -6;
        }
    }

}
