/*
 * Runs the owner's tick while ignoring any throwable, then counts down the owner's repeat limit.
 * At zero it cancels itself and the other timer and calls onFinish. A limit of -1 never counts
 * down.
 */
package unnamed;

import java.util.TimerTask;

final class OwnedTickTask extends TimerTask {

    private final RepeatTimer owner;
    private RepeatTimer other;

    OwnedTickTask(RepeatTimer owner, RepeatTimer other) {
        this.owner = owner;
        this.other = other;
    }

    public final void run() {
        try {
            owner.onTick();
        } catch (Throwable t) {
        }
        RepeatTimer.nextTick(owner);
        if (RepeatTimer.getRepeatLimit(owner) != -1) {
            RepeatTimer.decrementRepeat(owner);
            if (RepeatTimer.getRepeatLimit(owner) == 0) {
                cancel();
                other.cancel();
                try {
                    owner.onFinish();
                } catch (Exception e) {
                }
            }
        }
    }
}
