package pelbevio;

import javax.microedition.midlet.MIDlet;

import unnamed.DisplayUtil;
import unnamed.GameScreen2;
import unnamed.IntroCanvas;

/**
 * Only one instance is expected: this static guard makes later startApp calls, such as the one
 * MIDP makes on resume after pauseApp, leave the current scene in place.
 */
public class PelbeVio extends MIDlet {

    private static boolean started;

    /**
     * On the first start, registers this MIDlet with the display and shows the intro canvas
     */
    public void startApp() {
        if (!started) {
            started = true;
            DisplayUtil.init(this);
            DisplayUtil.setScene(new IntroCanvas());
        }
    }

    public void pauseApp() {

    }

    public void destroyApp(boolean conditional) {
        // Progress is saved only when the game screen is the current scene; other scenes save
        // nothing on exit.
        if (DisplayUtil.currentScene() instanceof GameScreen2) {
            ((GameScreen2) DisplayUtil.currentScene()).saveProgress();
        }
    }

}
