/*
 * Bobs the player pad off its line and back: each tick shifts the pad's y from the pad line by a
 * counter that rises to 2 and then falls, and finishing puts the pad back on the line.
 */
package unnamed;

final class BounceTask extends RepeatTimer {

    private final PlayerShip pad;
    private int loop;
    private int direction;

    BounceTask(final PlayerShip pad, final int loop, final int speed) {
        super(40, 4);
        this.pad = pad;
        this.loop = 0;
        this.direction = 1;
    }

    protected final void onTick() {
        loop += direction;
        pad.setPosition(pad.getX(), BricksGame.getPadLineY() + loop);
        // Across the first four ticks the offset runs 1, 2, 1, 0, because the direction turns
        // negative once the counter reaches 2.
        if (loop == 2) {
            direction = -1;
        }
    }

    protected final void onFinish() {
        pad.setPosition(pad.getX(), BricksGame.getPadLineY());
    }

}
