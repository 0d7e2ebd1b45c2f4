package unnamed;

import javax.microedition.lcdui.Canvas;

import static org.junit.Assert.fail;

/**
 * Drives the running MIDlet the way the canvas receives input, and waits for what it changes.
 */
final class Emu {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

    interface Check {
        boolean done();
    }

    static void waitFor(String what, Check check) {
        long end = System.currentTimeMillis() + 20000;
        while (!check.done()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            DisplayUtil.sleep(20);
        }
    }

    static GameScreen3 waitForScene(final Class type) {
        waitFor(type.getName(), new Check() {
            public boolean done() {
                return type.isInstance(DisplayUtil.currentScene()) && !Dialog.isShowing()
                        && GameScreen.getTransition() == 0;
            }
        });
        return DisplayUtil.currentScene();
    }

    static MainMenu waitForMenu() {
        final MainMenu menu = (MainMenu) waitForScene(MainMenu.class);
        waitFor("the menu to settle", new Check() {
            public boolean done() {
                return menu.keysEnabled && menu.getWidget() != null;
            }
        });
        return menu;
    }

    static void press(int keyCode) {
        canvas().keyPressed(keyCode);
        canvas().keyReleased(keyCode);
    }

    static void tap(int x, int y) {
        canvas().pointerPressed(x, y);
        canvas().pointerReleased(x, y);
    }

    static GameCanvas canvas() {
        return (GameCanvas) GameCanvas.getInstance();
    }

    static Canvas shown() {
        return GameCanvas.getInstance();
    }
}
