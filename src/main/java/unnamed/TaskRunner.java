package unnamed;

/**
 * Keeps the most recently started timer so a scene can stop it before sliding out.
 */
final class TaskRunner {
    private static RepeatTimer current;

    static void setCurrent(RepeatTimer timer) {
        current = timer;
    }

    static RepeatTimer getCurrent() {
        return current;
    }

    static void stopAll() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }
}
