/*
 * A repeating timer that starts a SoundClip's player once nothing else is playing. On each tick it
 * checks the current player; if there is none, or its state is not 400, it applies the clip's loop
 * count and then sets the stored count back to 1. It then starts the player, records it as the
 * current one and cancels itself.
 */
package unnamed;

// -----------------------------
// Timer that starts the clip once no other player is playing
// -----------------------------
final class PlaybackTask extends RepeatTimer {
    private final SoundClip owner;

    PlaybackTask(SoundClip clip, int id, int timeoutMs) {
        super(100, 10);
        this.owner = clip;
    }

    protected final void onTick() {
        if (SoundClip.getCurrentPlayer() == null || SoundClip.getCurrentPlayer().getState()
            != 400) {
            try {
                SoundClip.getPlayer(this.owner).setLoopCount(SoundClip.getLoopCount(this.owner));
                SoundClip.resetLoopCount(this.owner, 1);
                SoundClip.getPlayer(this.owner).start();
                SoundClip.setCurrentPlayer(SoundClip.getPlayer(this.owner));
                // Any exception is swallowed, so the next tick tries again.
                cancel();
            } catch (Throwable t) {
            }
        }
    }
}
