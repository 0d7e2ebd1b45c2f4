/*
 * Leaves a running stage with the right soft key and checks that the menu offers Continue Game and
 * that the save text and score went to records 4 and 5. Choosing it shows a paused dialog and
 * restores level, score, hearts, board and pad position from the save; a further press lets the
 * timer run again. A save whose hearts element holds x must then be emptied when continued.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 9: the in-game back button saves; Continue Game restores the stage; a bad save is dropped. */
@RunWith(EmulatorRunner.class)
public class ContinueTest {

    @Test
    public void backSavesAndContinueRestores() throws Exception {
        final BricksGame game = Emu.startStage(1);
        // After UP the test waits until some brick has scored, so the save holds a changed board.
        Emu.press(Emu.UP);
        Emu.waitFor("a brick to break", new Emu.Check() {
            public boolean done() {
                return game.score > 0;
            }
        });
        Emu.press(Emu.SOFT_RIGHT);
        MainMenu menu = Emu.waitForMenu();
        int score = game.score;
        int lives = BricksGame.getLives(game);
        String saved = game.saveData;
        assertEquals("Continue Game", menu.getWidget().getText());
        assertEquals(game.saveData, Emu.record(4));
        assertEquals(String.valueOf(score), Emu.record(5));

        Emu.press(Emu.FIRE);
        Dialog paused = Emu.waitForDialog();
        assertTrue(paused.lines[0].startsWith("The game was stopped."));
        assertEquals(1, game.level);
        assertEquals(score, game.score);
        assertEquals(lives, BricksGame.getLives(game));
        assertEquals(element(saved, "board"), Emu.board(game));
        // The second comma field of the type element is checked against the pad's x.
        assertEquals(BitmapFont.split(element(saved, "type"), ",")[1], String.valueOf(game.pad.getX()));
        Emu.press(Emu.FIRE);
        Emu.waitFor("the game to go on", new Emu.Check() {
            public boolean done() {
                // The timer field is set again only once play goes on.
                return Emu.field(game, BricksGame.class, "timer") != null;
            }
        });

        // A save that does not parse is dropped.
        Emu.press(Emu.SOFT_RIGHT);
        menu = Emu.waitForMenu();
        game.saveData = "<bricks><level>1</level><hearts>x</hearts></bricks>";
        // Rebuilds the menu from the edited save and focuses its continue item before fire chooses
        // it.
        menu.buildMenu();
        menu.showWidget(menu.continueItem);
        Emu.press(Emu.FIRE);
        Emu.waitFor("the save to be dropped", new Emu.Check() {
            public boolean done() {
                return "".equals(game.saveData);
            }
        });
    }

    private static String element(String xml, String tag) {
        // The start skips the tag and its two angle brackets: for board it begins 7 characters
        // after the index of the opening tag.
        return xml.substring(xml.indexOf("<" + tag + ">") + tag.length() + 2, xml.indexOf("</" + tag + ">"));
    }
}
