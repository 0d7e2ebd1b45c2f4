package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Base class for a scene: routes painting, keys and pointer events, and in landscape draws into a
 * 240x320 portrait frame that is then rotated onto the screen.
 */
public abstract class GameScreen3 {
    // Canvas instance shared by every scene.
    protected static Canvas canvas;

    private static boolean rotated;            // true when the screen is landscape and drawing is rotated
    private static Image buffer;               // off-screen frame used when rotating
    private static Graphics bufferGraphics;    // graphics from the off-screen frame
    private static Graphics savedGraphics;     // real output graphics while drawing on the frame
    static int lastKey;                        // most recent key code seen by the scene

    protected boolean keysEnabled = true;      // routes key and pointer input to the scene when true
    private boolean handlingKey;               // guards against re-entrant key handling
    private String basePath;                   // root virtual path for this scene's resources

    public GameScreen3() {
        // Get a canvas instance;
        if (canvas == null)
            canvas = GameCanvas.getInstance();
    }

    protected void onLoad(){
    }

    protected void onResume(){
    }

    protected void onPause(){
    }

    protected static void setScreenSize(int width, int height) {
        // On BlackBerry devices with navigation keys rotation is never turned on, so drawing goes
        // straight to the screen whatever its shape.
        if (Platform.hasNavigationKeys && Platform.isBlackBerry)
            return;
        if (width > height) { // Landscape screen
            // The frame is portrait-sized; render copies it rotated 270 degrees, so 240x320 here
            // fills a 320x240 screen.
            buffer = Image.createImage(240, 320);
            bufferGraphics = buffer.getGraphics();
            rotated = true;
        } else {
            rotated = false;
            buffer = null;
            bufferGraphics = null;
        }
    }

    protected static void repaintScreen() {
        canvas.repaint();
    }

    final void render(Graphics realGraphics) {
        Graphics g;
        if (rotated) {
            savedGraphics = realGraphics;
            g = bufferGraphics;
            // Undo any translation left on the shared frame graphics so each frame starts at its
            // origin.
            g.translate(-g.getTranslateX(), -g.getTranslateY());
        } else {
            g = realGraphics;
        }
        DisplayUtil.clipScreen(g);
        // Exceptions from scene or dialog painting are swallowed so the rotated frame is still
        // copied out below.
        try {
            paintContent(g);
            // The dialog is painted after the scene so it lies on top.
            Dialog dialog = Dialog.getCurrent();
            if (dialog != null)
                dialog.paint(g);
        } catch (Throwable e) {
        }
        if (rotated) {
            g = savedGraphics;
            g.drawRegion(buffer, 0, 0, 240, 320, Sprite.TRANS_ROT270, 0, 0, Graphics.LEFT | Graphics.TOP);
        }
    }

    protected abstract void paintContent(Graphics g);

    protected static void yieldFrame() {
        // 41 ms gives roughly 24 frames per second.
        DisplayUtil.sleep(41);
    }

    protected final void handleKey(int keyCode) {
        // Do not allow re-entrance while handling a key.
        if (handlingKey || !canvas.isShown())
            return;
        // Reset at the end; exceptions from the handlers are caught below so the flag is cleared
        // after them.
        handlingKey = true;
        int gameAction = 0;
        lastKey = keyCode;
        // Codes at -99 or below skip getGameAction and keep game action 0; codes the canvas
        // rejects also leave 0.
        if (keyCode > -99) {
            try {
                gameAction = canvas.getGameAction(keyCode);
            } catch (IllegalArgumentException exception) {
            }
        }
        // The line-feed character code also acts as FIRE.
        if (keyCode == 10)
            gameAction = Canvas.FIRE;
        // The picture is turned in landscape, so directions are turned a quarter too: RIGHT
        // becomes DOWN, DOWN becomes LEFT, and so on.
        if (rotated) {
            switch (gameAction) {
            case Canvas.RIGHT:
                gameAction = Canvas.DOWN;
                break;
            case Canvas.DOWN:
                gameAction = Canvas.LEFT;
                break;
            case Canvas.LEFT:
                gameAction = Canvas.UP;
                break;
            case Canvas.UP:
                gameAction = Canvas.RIGHT;
            }
        }
        try {
            if (Dialog.isShowing())
                // The open dialog takes the key.
                Dialog.getCurrent().handleKey(keyCode, gameAction);
            // Route the key event to the current scene if it is active.
            else if (keysEnabled)
                onKey(keyCode, gameAction);
        } catch (Throwable e) {
        }
        handlingKey = false;
    }

    protected void handleKeyRepeat(int keyCode) {
        // A repeat is handled exactly like a fresh press, including the re-entrance guard.
        handleKey(keyCode);
    }

    protected void onKeyReleased(int keyCode) {
    }

    protected abstract void onKey(int keyCode, int gameAction);

    final void handlePointer(int eventType, int px, int py) {
        // Map a screen point into the portrait frame: (x, y) becomes (240 - y, x), so (0, 0) maps
        // to (240, 0).
        if (rotated) {
            int temp = px;
            px = 240 - py;
            py = temp;
        }
        // An open dialog takes pointer events instead of the scene: press and drag only move its
        // hover, release activates.
        if (Dialog.isShowing()) {
            // The open dialog takes the event.
            switch (eventType) {
            case 0: // pressed
                Dialog.getCurrent().hoverAt(px, py);
                break;
            case 1: // dragged
                Dialog.getCurrent().hoverAt(px, py);
                break;
            case 2: // released
                Dialog.getCurrent().pressAt(px, py);
                break;
            }
        }
        // Otherwise the event is consumed by the scene.
        else if (keysEnabled) {
            switch (eventType) {
            case 0: // pressed
                onPointerPressed(px, py);
                break;
            case 2: // released
                onPointerReleased(px, py);
                break;
            case 1: // dragged
                onPointerDragged(px, py);
                break;
            }
        }
    }

    protected abstract void onPointerPressed(int px, int py);

    protected abstract void onPointerDragged(int px, int py);

    protected abstract void onPointerReleased(int px, int py);

    /**
     * Sets the virtual path from which this scene's resources are read. The
     * leading slash sets resource loading within the application jar.
     */
    protected final void setBasePath(String basePath) {
        // E.g. "menu" becomes "/menu/", so loadImage("bg.png") reads "/menu/bg.png".
        this.basePath = "/" + basePath + "/";
    }

    /**
     * Returns the virtual path from which this scene's resources are read.
     */
    public final String getBasePath() {
        return basePath;
    }

    protected Image loadImage(String path) {
        // Until setBasePath is called, basePath is null and string concatenation puts "null" in
        // front of the path.
        return DisplayUtil.loadImage(basePath + path);
    }

    
}
