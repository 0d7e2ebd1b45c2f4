package unnamed;

final class WobbleTask extends RepeatTimer {

    private final PopupDialog ship;

    WobbleTask(final PopupDialog ship, final int delay) {
        super(delay);
        this.ship = ship;
    }

    /**
     * scrollX cycles -4, -2, 0, -6 and never stays positive.
     */
    protected final void onTick() {
        ship.scrollX += 2;
        if (ship.scrollX > 0) {
            ship.scrollX = -6;
        }
    }

}
