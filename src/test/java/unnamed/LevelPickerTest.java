/*
 * Walks the level picker from the main menu. It lists the boards, checks that a locked board is
 * hidden and skipped by the focus, opens board 1's six stages, and backs out twice with the right
 * soft key to the same menu object. It then unlocks up to stage 25 and checks that picking board 5
 * starts the game at once.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 4: boards and their stages, locked ones skipped, board 5 at once, Back goes up. */
@RunWith(EmulatorRunner.class)
public class LevelPickerTest {

    @Test
    public void boardsStagesAndBack() {
        final MainMenu menu = Emu.waitForMenu();
        Emu.press(Emu.FIRE);
        LevelMenu picker = (LevelMenu) Emu.waitForScene(LevelMenu.class);
        assertEquals("[Board 1, Board 2, Board 3, Board 4, Board 5]", Emu.items(picker));
        // Row 1 holds Board 2, hidden while only the first board is unlocked.
        assertFalse(picker.menu.cells[0][1].isVisible());
        Emu.press(Emu.DOWN);
        // DOWN finds no unlocked row to move to, so the focus stays on Board 1.
        assertEquals("locked boards are skipped", "Board 1", picker.getWidget().getText());

        Emu.press(Emu.FIRE);
        Emu.waitFor("the stages of board 1", new Emu.Check() {
            public boolean done() {
                return "Stage 1".equals(Emu.canvasScene().getWidget().getText());
            }
        });
        assertEquals("[Stage 1, Stage 2, Stage 3, Stage 4, Stage 5, Stage 6]", Emu.items(picker));
        Emu.press(Emu.SOFT_RIGHT);
        Emu.waitFor("the boards again", new Emu.Check() {
            public boolean done() {
                return "Board 1".equals(Emu.canvasScene().getWidget().getText());
            }
        });
        Emu.press(Emu.SOFT_RIGHT);
        assertSame(menu, Emu.waitForScene(MainMenu.class));

        // Board 5 holds one stage, which starts at once.
        menu.game.unlockedLevel = 25;
        // Waits for the menu to settle again so that it takes the FIRE below.
        Emu.waitForMenu();
        Emu.press(Emu.FIRE);
        picker = (LevelMenu) Emu.waitForScene(LevelMenu.class);
        // UP moves from Board 1 to the last row within focus's ten tries.
        Emu.focus(picker, "Board 5", Emu.UP);
        Emu.press(Emu.FIRE);
        // No stage list is shown: the game becomes the scene with level 25.
        Emu.waitFor("stage 25", new Emu.Check() {
            public boolean done() {
                return DisplayUtil.currentScene() == menu.game && menu.game.level == 25;
            }
        });
    }
}
