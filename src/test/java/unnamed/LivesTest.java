/*
 * Plays stage 1, sends the ball past the pad and checks that lives drop from 5 to 4. The old pad
 * must hide and a new pad object with a visible ball must replace it. gameOver sets lives to 1 and
 * misses again to reach the result dialog. FIRE on that dialog leads to the level picker; LEFT
 * then FIRE leads to the main menu.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 7: a lost ball costs a heart and brings a new pad; with no heart left the game is over. */
@RunWith(EmulatorRunner.class)
public class LivesTest {

    @Test
    public void lostBallsCostHeartsThenTheGameEnds() {
        final BricksGame game = Emu.startStage(1);
        final PlayerShip pad = game.pad;
        Emu.missBall(game);
        Emu.waitFor("a heart to go", new Emu.Check() {
            public boolean done() {
                return BricksGame.getLives(game) == 4;
            }
        });
        assertFalse("the pad explodes", pad.isVisible());
        Emu.waitFor("a new pad and ball", new Emu.Check() {
            public boolean done() {
                return game.pad != pad && game.pad.isVisible() && Emu.balls(game)[0].isVisible();
            }
        });

        gameOver(game);
        String result = Emu.text(Dialog.getCurrent());
        assertTrue(result, result.startsWith("This time you did't manage"));
        assertTrue(result, result.indexOf("You have scored 0 points.") > 0);
        assertTrue(result, result.endsWith("Would you like to start a new game?"));
        Emu.press(Emu.FIRE);
        Emu.waitForScene(LevelMenu.class);

        Emu.startStage(1);
        gameOver(game);
        // LEFT moves the dialog's focus to the other button, so FIRE returns to the main menu
        // instead of the picker.
        Emu.press(Emu.LEFT);
        Emu.press(Emu.FIRE);
        Emu.waitForMenu();
    }

    private static void gameOver(final BricksGame game) {
        // With the private lives field at 1, the next miss is the last one, so lives reach 0 and
        // the result dialog opens.
        Emu.set(game, BricksGame.class, "lives", new Integer(1));
        Emu.missBall(game);
        Emu.waitForDialog();
        assertEquals(0, BricksGame.getLives(game));
    }
}
