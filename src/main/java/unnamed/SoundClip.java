/*
 * Wraps one media Player per sound resource, trying .mp3, .wav and .mid in turn. A static
 * currentPlayer records the last clip started, so the next play can stop and rewind it. On devices
 * flagged as limited, play hands the clip to a PlaybackTask instead and nothing is stopped. A clip
 * whose resource or player could not be made keeps a null player, and every public method then
 * does nothing.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class SoundClip {
    
    private String path;
    
    private Player player;

    private static Player currentPlayer;
    
    /**
     * True when the platform name contains one of a fixed list of device names, or when either of
     * two platform flags is set.
     */
    private static boolean limitedDevice;
    
    private int loopCount = 1;
    
    /**
     * Class object for java.lang.Class, loaded once; resources are fetched through getClass on it,
     * that is through Class.getResourceAsStream.
     */
    private static Class loaderClass;
    
    static {
        String platform = Platform.getPlatformName();
        limitedDevice = (platform.indexOf("Nokia628") != -1
                || platform.indexOf("Nokia6131") != -1
                || platform.indexOf("Nokia6233") != -1
                || platform.indexOf("Nokia6267") != -1
                || platform.indexOf("Nokia3610a") != -1
                || platform.indexOf("Nokia6120") != -1
                || Platform.isS60
                || platform.indexOf("SonyEricssonK800i") != -1
                || platform.indexOf("SonyEricssonT650i") != -1
                || Platform.isBlackBerry);
    }

    public SoundClip(String filename) {
        String file = filename + ".mp3";
        InputStream is = (loaderClass == null ? (loaderClass = loadClass("java.lang.Class")) : loaderClass).getClass().getResourceAsStream(file);
        // Falls back from .mp3 to .wav to .mid; if none is found, path and player stay null.
        if (is == null) {
            file = filename + ".wav";
            is = (loaderClass == null ? (loaderClass = loadClass("java.lang.Class")) : loaderClass).getClass().getResourceAsStream(file);
        }
        if (is == null) {
            file = filename + ".mid";
            is = (loaderClass == null ? (loaderClass = loadClass("java.lang.Class")) : loaderClass).getClass().getResourceAsStream(file);
        }
        if (is == null) {
            file = "Sound not found: " + filename;
            return;
        }
        load(file, is);
    }
    
    private void load(String name, InputStream is) {
        path = name;
        try {
            // Any failure while creating the player is swallowed and leaves the player null.
            player = AudioManager.createPlayer(is, AudioManager.getMimeType(name));
        }
        catch (Throwable exc) {
        }
    }
    
    public final void setVolume(int level) {
        if (player == null) {
            return;
        }
        VolumeControl control = (VolumeControl)player.getControl("VolumeControl");
        if (control != null) {
            control.setLevel(level);
            // Level 0 also mutes; any other level unmutes.
            control.setMute(level == 0);
        }
    }
    
    public final void play() {
        if (player == null) {
            return;
        }
        // A global volume of 0 skips playback.
        if (AudioManager.volume == 0) {
            return;
        }
        if (limitedDevice) {
            new PlaybackTask(this, 100, 10);
            return;
        }
        stopCurrent();
        try {
            // The loop count applies to this start only and is then set back to 1.
            player.setLoopCount(loopCount);
            loopCount = 1;
            player.start();
            currentPlayer = player;
        }
        catch (Throwable exc) {
        }
    }
    
    private void stopCurrent() {
        if (limitedDevice) {
            return;
        }
        // State 0 is Player.CLOSED, so a closed or missing player is left alone; otherwise it is
        // stopped and rewound to the start.
        if (currentPlayer == null || currentPlayer.getState() == 0) {
            return;
        }
        try {
            currentPlayer.stop();
            currentPlayer.setMediaTime(0L);
        }
        catch (Throwable exc) {
        }
    }

    public final void close() {
        if (player == null) {
            return;
        }
        player.close();
        // Clears the shared current reference only when this clip set it.
        if (currentPlayer == player) {
            currentPlayer = null;
        }
        player = null;
    }
    
    private static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException exc) {
            throw new NoClassDefFoundError(exc.getMessage());
        }
    }

    static Player getPlayer(SoundClip sound) {
        return sound.player;
    }

    static Player getCurrentPlayer() {
        return currentPlayer;
    }

    static Player setCurrentPlayer(Player player) {
        return currentPlayer = player;
    }

    /**
     * Sets the clip's loop count to 1 and returns 1.
     */
    static int resetLoopCount(SoundClip sound, int i) {
        sound.loopCount = 1;
        return 1;
    }

    static int getLoopCount(SoundClip sound) {
        return sound.loopCount;
    }
}
