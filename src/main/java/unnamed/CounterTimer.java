/*
 * A repeating timer that raises a splash screen's progress counter on each tick and asks the
 * screen to finish at the end.
 */
package unnamed;

final class CounterTimer extends RepeatTimer {

    private final SplashScreen2 owner;

    CounterTimer(SplashScreen2 owner, int initialDelay, int interval) {
        super(50, interval);
        this.owner = owner;
    }

    protected final void onTick() {
        owner.progress++;
    }

    protected final void onFinish() {
        SplashScreen2.finishIfDone(owner);
    }
}
