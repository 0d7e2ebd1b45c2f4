package unnamed;

// -----------------------------------------------
// Animated ball spin effect
// -----------------------------------------------
final class SpinEffect extends RepeatTimer {
    // current distance from the hole centre and current angle

    private double radius, angle;
    private final double startRadius, startAngle;

    // spin direction (clockwise or counterclockwise)
    private final int spin, frameStep;

    private final BallSprite target;

    // construct a new spin timer for the given hole
    SpinEffect(BallSprite hole, int interval, int ticks, double radius, double startAngle, int spin,
               int frameStep) {
        super(50, 40);

        this.target = hole;
        this.startRadius = radius;
        this.startAngle = startAngle;
        this.spin = spin;
        this.frameStep = frameStep;
        // The starting radius is capped at half the hole width, using integer division.
        this.radius = Math.min(startRadius, this.target.getWidth() / 2);
        this.angle = startAngle;
    }

    protected final void onTick() {
        // Each tick adds spin times π/5 radians: with spin 1, one full turn takes 10 ticks.
        angle += Math.PI * (spin << 1) / 10; // angle increment
        // Each tick shrinks the radius by 3/160 of startRadius, so 40 ticks remove three quarters
        // of it.
        radius -= startRadius / 40.0 * 3 / 4;

        // set the falling sprite position according to new angle
        BallSprite.getFallingSprite(this.target).setRefPixelPosition(
            target.getRefPixelX() + (int) (radius * Math.cos(angle)),
            target.getRefPixelY() - (int) (radius * Math.sin(angle)));

        // frameStep must be between 1 and 40, or the modulo divides by zero. With frameStep 4, the
        // frame advances every 10 ticks until the last frame.
        if (getTickCount() % (40 / frameStep) == 0
            && BallSprite.getFallingSprite(this.target).getFrame() + 1
            < BallSprite.getFallingSprite(this.target).getFrameSequenceLength()) // update frame
        {
            BallSprite.getFallingSprite(this.target).nextFrame();
        }

        // Tick 24 starts closing the hole.
        if (getTickCount() == 24) {
            this.target.setOpen(false);
        }

    }

    protected final void onFinish() {
        BallSprite.clearFallingSprite(this.target, null);

        BricksGame.finishLevel(BallSprite.getGame(this.target));
    }
}
