/*
 * Each tick widens the ship by a fifth of its step size and moves it left by half that, keeping it
 * centered; a step of 10 gives width +2 and x −1.
 */
package unnamed;

final class MoveTask extends RepeatTimer {

    private final PlayerShip sprite;
    private int speed;

    MoveTask(final PlayerShip sprite, final int speed, final int item) {
        super(40, 5);
        this.sprite = sprite;
        this.speed = PlayerShip.getStepSize(this.sprite)/5;
    }

    protected final void onTick() {
        sprite.width += this.speed;
        sprite.move(-this.speed/2, 0);
    }

}
