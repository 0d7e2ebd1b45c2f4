/*
 * Runs a BaseScreen's onShow() on its own thread when started, so that work happens off the
 * caller's thread.
 */
package unnamed;

// -----------------------------------------------
// Thread that runs the screen's onShow() work
// -----------------------------------------------
final class WorkerThread extends Thread {
    private final BaseScreen worker;

    WorkerThread(BaseScreen worker) {

        this.worker = worker;
    }

    public final void run() {
        this.worker.onShow();
    }
}
