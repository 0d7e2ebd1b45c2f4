/*
 * Opens help from the menu, checks its ScrollPane starts at position 0, scrolls it by a DOWN key
 * and then further by a drag, and returns with FIRE to the very same menu scene.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 12: the help text scrolls by keys and by drag; fire returns to the menu. */
@RunWith(EmulatorRunner.class)
public class HelpTest {

    @Test
    public void helpScrollsByKeyAndDrag() {
        MainMenu menu = Emu.waitForMenu();
        Emu.press(Emu.UP);
        Emu.press(Emu.UP);
        Emu.press(Emu.FIRE);
        SettingsScreen help = (SettingsScreen) Emu.waitForScene(ScrollArrows.class);
        // The pane is read from GameScreen's private list field, as help keeps it there.
        final ScrollPane pane = (ScrollPane) Emu.field(help, GameScreen.class, "list");
        assertEquals(0, pane.getScrollBar().getPosition());

        Emu.press(Emu.DOWN);
        Emu.waitFor("a key scroll", new Emu.Check() {
            public boolean done() {
                return pane.getScrollBar().getPosition() > 0;
            }
        });
        // The pause lets the key scroll finish before its position becomes the baseline the drag
        // must pass.
        DisplayUtil.sleep(300);
        final int byKey = pane.getScrollBar().getPosition();
        Bounds panel = pane.getConfig();
        // Drags upward from 10 pixels above the panel's bottom to 30 below its top, four steps
        // between press and release.
        Emu.drag(panel.x + 20, panel.y + panel.height - 10, panel.y + 30);
        Emu.waitFor("a drag scroll", new Emu.Check() {
            public boolean done() {
                return pane.getScrollBar().getPosition() > byKey;
            }
        });

        Emu.press(Emu.FIRE);
        assertSame(menu, Emu.waitForScene(MainMenu.class));
    }
}
