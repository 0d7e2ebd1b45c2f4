/*
 * Checks that the main menu's focus wraps from Play Game to Options and back through Facebook.
 * FIRE on How To Play must disable keys until the blink ends and then open its screen. A tap on
 * the centre of the Options row must open the sound settings.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 2: up and down move the focus and wrap; fire or a tap selects, the item blinks, its screen opens. */
@RunWith(EmulatorRunner.class)
public class MenuTest {

    @Test
    public void focusWrapsAndSelectionOpensTheScreen() {
        final MainMenu menu = Emu.waitForMenu();
        Emu.press(Emu.DOWN);
        assertEquals("Options", menu.getWidget().getText());
        Emu.press(Emu.UP);
        Emu.press(Emu.UP);
        assertEquals("Facebook", menu.getWidget().getText());
        Emu.press(Emu.DOWN);
        assertEquals("Play Game", menu.getWidget().getText());

        Emu.press(Emu.UP);
        Emu.press(Emu.UP);
        final Widget help = menu.getWidget();
        assertEquals("How To Play", help.getText());
        Emu.press(Emu.FIRE);
        // Checked right after the press, before the blink has finished.
        assertFalse("input waits for the blink", menu.keysEnabled);
        Emu.waitForScene(ScrollArrows.class);
        assertTrue(menu.keysEnabled);

        Emu.press(Emu.SOFT_RIGHT);
        Emu.waitForMenu();
        Widget options = menu.menu.cells[0][1];
        Bounds b = options.getBounds();
        // Tapping the middle of the widget's bounds stays clear of the right and bottom edges,
        // which Bounds.contains treats as outside.
        Emu.tap(b.x + b.width / 2, b.y + b.height / 2);
        Emu.waitForScene(SoundSettingsScreen.class);
    }
}
