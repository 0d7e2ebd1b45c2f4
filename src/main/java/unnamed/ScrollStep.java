package unnamed;

/**
 * Timed scroll step: each tick moves the bar by step times its stepDivisor; onFinish jumps straight
 * to target.
 */
final class ScrollStep extends RepeatTimer {
    private final int step;
    private final int target;
    private final ScrollBar owner;

    ScrollStep(ScrollBar owner, int end, int n, int step, int target) {
        super(40, n);
        this.owner = owner;
        this.step = step;
        this.target = target;
    }

    protected final void onTick() {
        owner.setPosition(owner.getPosition() + step * owner.stepDivisor);
    }

    protected final void onFinish() {
        owner.setPosition(target);
    }
}
