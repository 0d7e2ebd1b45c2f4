/*
 * Reaches stage 1 through the menus by keys and passes the intro dialogs. Then it checks the start
 * state: page 1, column 1, five lives and a state-2 brick in cell 0,2. It also checks steering by
 * a held key and by a held touch, and that UP launches the ball upward until a brick breaks and
 * scores.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 5: the intro dialog, the bricks falling into place, steering, launch, bricks breaking, HUD. */
@RunWith(EmulatorRunner.class)
public class PlayStageTest {

    @Test
    public void introThenPlayByKeysAndTouch() {
        final BricksGame game = (BricksGame) Emu.waitForMenu().game;
        Emu.press(Emu.FIRE);
        Emu.waitForScene(LevelMenu.class);
        Emu.press(Emu.FIRE);
        // The pause lets the picker show board 1's stages before FIRE picks stage 1.
        DisplayUtil.sleep(600);
        Emu.press(Emu.FIRE);
        Dialog intro = Emu.waitForDialog();
        assertTrue(intro.lines[0].startsWith("Welcome to the first"));
        Emu.press(Emu.FIRE);
        assertTrue(Dialog.getCurrent().lines[0].startsWith("Break the bricks"));
        Emu.press(Emu.FIRE);
        Emu.press(Emu.FIRE);
        Emu.waitFor("the bricks to fall into place", new Emu.Check() {
            public boolean done() {
                return game.bricksBoard != null && !game.bricksBoard.dirty && game.pad != null;
            }
        });
        assertEquals(1, game.page);
        assertEquals(1, game.column);
        assertEquals(5, BricksGame.getLives(game));
        assertEquals(2, Emu.cells(game)[0][2].state);

        final int x = game.pad.getX();
        // Press and release are sent apart, so the key stays held while the pad moves; a 20-pixel
        // shift shows steady motion.
        Emu.canvas().keyPressed(Emu.LEFT);
        Emu.waitFor("the pad to move left", new Emu.Check() {
            public boolean done() {
                return game.pad.getX() < x - 20;
            }
        });
        Emu.canvas().keyReleased(Emu.LEFT);
        final int stopped = game.pad.getX();
        // After the release the pad must not move during 200 ms.
        DisplayUtil.sleep(200);
        assertEquals(stopped, game.pad.getX());
        // A touch right of the pad steers right until the release.
        Emu.canvas().pointerPressed(230, 260);
        Emu.waitFor("the pad to move right", new Emu.Check() {
            public boolean done() {
                return game.pad.getX() > stopped + 20;
            }
        });
        Emu.canvas().pointerReleased(230, 260);

        Emu.press(Emu.UP);
        // A dy of -1 right after UP means the ball leaves the pad upward.
        assertEquals(-1, Ball.getDy(Emu.balls(game)[0]));
        Emu.waitFor("a brick to break", new Emu.Check() {
            public boolean done() {
                return game.score > 0 && BrickBoard.getBricksBlowed(game.bricksBoard) > 0;
            }
        });
    }
}
