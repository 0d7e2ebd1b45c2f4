package unnamed;

import javax.microedition.lcdui.Canvas;

import static org.junit.Assert.assertEquals;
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
                GameScreen3 scene = DisplayUtil.currentScene();
                fail("timed out waiting for " + what + " (scene " + (scene == null ? null : scene.getClass().getName())
                        + (Dialog.isShowing() ? ", a dialog open" : "") + ")");
            }
            DisplayUtil.sleep(20);
        }
    }

    static GameScreen3 waitForScene(final Class type) {
        waitFor(type.getName(), new Check() {
            public boolean done() {
                GameScreen3 scene = DisplayUtil.currentScene();
                return scene != null && scene.getClass() == type && !Dialog.isShowing()
                        && GameScreen.getTransition() == 0;
            }
        });
        return DisplayUtil.currentScene();
    }

    /** Waits until a dialog is open and done animating, so it takes keys. */
    static Dialog waitForDialog() {
        waitFor("a dialog", new Check() {
            public boolean done() {
                return Dialog.isShowing() && !Dialog.getCurrent().animating;
            }
        });
        return Dialog.getCurrent();
    }

    /** The dialog's wrapped lines joined again. */
    static String text(Dialog dialog) {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < dialog.lines.length; i++) {
            s.append(i > 0 ? " " : "").append(dialog.lines[i].trim());
        }
        return s.toString();
    }

    /** Waits until no dialog shows over the menu. */
    static void waitForMenuBack(final MainMenu menu) {
        waitFor("the dialog to close", new Check() {
            public boolean done() {
                return !Dialog.isShowing() && DisplayUtil.currentScene() == menu;
            }
        });
    }

    static GameScreen canvasScene() {
        return (GameScreen) DisplayUtil.currentScene();
    }

    static MainMenu waitForMenu() {
        final MainMenu menu = (MainMenu) waitForScene(MainMenu.class);
        waitFor("the menu to settle", new Check() {
            public boolean done() {
                return menu.keysEnabled && menu.getWidget() != null
                        && field(menu, MainMenu.class, "animationTimer") == null;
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

    static void drag(int x, int y, int toY) {
        canvas().pointerPressed(x, y);
        for (int i = 1; i <= 4; i++) {
            canvas().pointerDragged(x, y + (toY - y) * i / 4);
        }
        canvas().pointerReleased(x, toY);
    }

    /** The labels of the menu's rows, top to bottom. */
    static String items(MainMenu menu) {
        StringBuffer s = new StringBuffer("[");
        for (int row = 0; row < menu.menu.rows; row++) {
            Widget w = menu.menu.cells[0][row];
            if (w != null) {
                s.append(s.length() > 1 ? ", " : "").append(w.getText());
            }
        }
        return s.append("]").toString();
    }

    /** Moves the focus with the key until the widget with this text has it. */
    static void focus(final GameScreen screen, final String text, int key) {
        for (int i = 0; i < 10 && !text.equals(screen.getWidget().getText()); i++) {
            press(key);
            DisplayUtil.sleep(300);
        }
        assertEquals(text, screen.getWidget().getText());
    }

    /**
     * Starts a stage the way the level picker does and passes its intro dialog, then waits until
     * the bricks rest and the pad holds its ball.
     */
    static BricksGame startStage(int level) {
        GameScreen3 scene = DisplayUtil.currentScene();
        final BricksGame game = (BricksGame) (scene instanceof BricksGame ? scene
                : scene instanceof MainMenu ? ((MainMenu) scene).game : waitForMenu().game);
        DisplayUtil.switchScene(game);
        game.startLevel(level);
        waitFor("the stage to start", new Check() {
            public boolean done() {
                if (Dialog.isShowing() && !Dialog.getCurrent().animating) {
                    press(FIRE);
                }
                return !Dialog.isShowing() && BricksGame.isActive(game) && game.bricksBoard != null
                        && !game.bricksBoard.dirty && game.pad != null && game.pad.isVisible();
            }
        });
        return game;
    }

    /** The board's cells, [column][row]. */
    static PlayerSprite[][] cells(BricksGame game) {
        return BrickBoard.getCells(game.bricksBoard);
    }

    /** The board's brick states, row by row. */
    static String board(BricksGame game) {
        StringBuffer s = new StringBuffer();
        for (int y = 0; y < 23; y++) {
            for (int x = 0; x < 12; x++) {
                s.append(cells(game)[x][y].state);
            }
        }
        return s.toString();
    }

    /** The balls in play, with the hidden ones. */
    static Ball[] balls(BricksGame game) {
        return (Ball[]) field(game.balls, BallSet.class, "balls");
    }

    /** Breaks breakable bricks, with the game tick held, until the share of the board is reached. */
    static void breakBricks(BricksGame game, int percent) {
        game.stopTick();
        BrickBoard board = game.bricksBoard;
        PlayerSprite[][] cells = cells(game);
        for (int y = 0; y < 23; y++) {
            for (int x = 0; x < 12; x++) {
                while (cells[x][y].state >= 2 && cells[x][y].state <= 6
                        && BrickBoard.getBricksBlowed(board) * 100 < percent * BrickBoard.getBricksToBlow(board)) {
                    BrickBoard.breakBrickAt(board, x, y, false);
                }
            }
        }
        game.resumeTick();
    }

    /** Sends the ball down past the pad, with the game tick held while it is placed. */
    static void missBall(BricksGame game) {
        game.stopTick();
        Ball ball = balls(game)[0];
        int x = game.pad.getX() < 120 ? 200 : 30;
        ball.setPosition(x, BricksGame.getPadLineY() - ball.getHeight() - 1);
        Ball.setDy(ball, 1);
        game.resumeTick();
    }

    /**
     * Starts the social stand-in of stubs/ on the port that src/test/resources/test.jad names,
     * writing what it prints to the given log.
     */
    static Process startSocialService(java.io.File log) throws Exception {
        ProcessBuilder pb = new ProcessBuilder(new String[] {"java", "stubs/SocialService.java", "18765"});
        pb.redirectErrorStream(true);
        pb.redirectOutput(log);
        final Process stand = pb.start();
        final java.io.File out = log;
        waitFor("the social stand-in", new Check() {
            public boolean done() {
                return out.length() > 0 || !stand.isAlive();
            }
        });
        return stand;
    }

    /** A record of the game's store, left open: the emulator shares one store object with the game. */
    static String record(int index) throws Exception {
        return new String(javax.microedition.rms.RecordStore.openRecordStore("bricks", false).getRecord(index), "UTF-8");
    }

    static String read(java.io.File file) throws Exception {
        java.io.InputStream in = new java.io.FileInputStream(file);
        byte[] b = new byte[(int) file.length()];
        in.read(b);
        in.close();
        return new String(b, "UTF-8");
    }

    /** Sets a private field of the program's, to reach a state quickly. */
    static void set(Object owner, Class type, String name, Object value) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            f.set(owner, value);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A private field of the program's, read for assertions. */
    static Object field(Object owner, Class type, String name) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static GameCanvas canvas() {
        return (GameCanvas) GameCanvas.getInstance();
    }

    static Canvas shown() {
        return GameCanvas.getInstance();
    }
}
