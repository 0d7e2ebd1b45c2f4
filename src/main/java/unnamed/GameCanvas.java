/*
 * Drives the game display through a single full-screen canvas that forwards painting, key and
 * pointer events to whichever GameScreen3 scene is current, drawing black when there is none. A
 * thread started in showNotify asks the scene to repaint roughly every 40 ms and waits for the
 * paint to finish. hideNotify clears the thread field, which makes that loop exit. Every input
 * callback is ignored while no scene is set.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas implements Runnable {
    // Singleton instance of the canvas or its subclasses.
    private static Canvas instance;

    // Currently active scene.
    private static GameScreen3 current;

    // Animation thread instance.
    private Thread thread;

    /**
     * Created lazily on first call, without synchronization; setCommandLabel uses instance
     * directly, so this must have run before it.
     */
    static Canvas getInstance() {
        if (instance == null)
            instance = new GameCanvas();
        return instance;
    }

    private GameCanvas() {
        setFullScreenMode(true);
        if (Platform.isBlackBerry)
            setCommandListener(new SoftKeyListener(this));
    }

    /**
     * A null scene is ignored and the previous one stays current; onLoad runs after the
     * assignment, so the new scene is already current while it loads.
     */
    static void setCurrent(GameScreen3 scene) {
        if (scene != null) {
            current = scene;
            scene.onLoad();
        }
    }

    static GameScreen3 getCurrent() {
        return current;
    }

    public final void run() {
        // Exits once hideNotify clears the field or showNotify replaces it with a new thread, so
        // at most one loop keeps running after each check.
        while (thread == Thread.currentThread()) // Loop while the game is active.
        {
            long startTime = System.currentTimeMillis();
            if (current != null) {
                GameScreen3.repaintScreen();
                serviceRepaints();
            }
            // Sleep a bit before the next frame.
            long delta = System.currentTimeMillis() - startTime;
            // Sleeps for what is left of a 40 ms frame: a 12 ms frame sleeps 28 ms, while a 38 ms
            // frame would leave 2 and is raised to 5, so the loop always yields.
            long frameTime = 40 - delta;
            if (frameTime < 5)
                frameTime = 5;
            DisplayUtil.sleep((int) frameTime);
        }
    }

    /**
     * Synchronized like keyPressed, so a key handler and a frame render never run at the same time
     * on this canvas.
     */
    protected final synchronized void paint(Graphics g) {
        if (current != null)
            current.render(g);
        else {
            g.setColor(0);
            g.fillRect(0, 0, getWidth(), getHeight());
        }
    }

    /**
     * A fresh thread is started each time the canvas is shown, because hideNotify let the previous
     * one end.
     */
    protected final void showNotify() {
        thread = new Thread(this);
        thread.start();
        if (current != null)
            current.onResume();
    }

    protected final void hideNotify() {
        thread = null;
        if (current != null)
            current.onPause();
    }

    /**
     * Lets the scene switch between direct and rotated drawing when the screen orientation
     * changes.
     */
    protected final void sizeChanged(int width, int height) {
        GameScreen3.setScreenSize(width, height);
    }

    protected final synchronized void keyPressed(int keyCode) {
        if (current != null)
            current.handleKey(keyCode);
    }

    protected final void keyRepeated(int keyCode) {
        if (current != null)
            current.handleKeyRepeat(keyCode);
    }

    protected final void keyReleased(int keyCode) {
        if (current != null)
            current.onKeyReleased(keyCode);
    }

    /**
     * Pointer codes are 0 pressed, 1 dragged and 2 released, matching the switch in
     * GameScreen3.handlePointer.
     */
    protected final void pointerPressed(int x, int y) {
        if (current != null)
            current.handlePointer(0, x, y);
    }

    protected final void pointerDragged(int x, int y) {
        if (current != null)
            current.handlePointer(1, x, y);
    }

    protected final void pointerReleased(int x, int y) {
        if (current != null)
            current.handlePointer(2, x, y);
    }

    private static Command actionCommand;
    public static void setCommandLabel(String s)
    {
        // Removing the previous command first keeps a single back command on the canvas; a null
        // label falls back to the default string.
        instance.removeCommand(actionCommand);
        if (s == null)
            s = "חזרה";
        actionCommand = new Command(s, Command.BACK, 0);
        instance.addCommand(actionCommand);
    }
    
}
