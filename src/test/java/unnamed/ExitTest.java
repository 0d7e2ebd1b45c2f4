/*
 * Opens the exit dialog from the menu twice: first it is cancelled with LEFT then FIRE, which must
 * return to the same menu with Options focused and enabled; then FIRE alone confirms, and the test
 * waits for GameScreen2's store field to become null.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 3: EXIT asks first; CANCEL keeps the menu as it was, OK closes the record store and exits. */
@RunWith(EmulatorRunner.class)
public class ExitTest {

    @Test
    public void exitAsksThenCancelOrOk() {
        final MainMenu menu = Emu.waitForMenu();
        // DOWN moves the focus to Options, which must still have it after cancelling.
        Emu.press(Emu.DOWN);
        Emu.press(Emu.SOFT_RIGHT);
        Emu.waitForDialog();
        assertTrue(Dialog.getCurrent().lines[0].startsWith("That's it? Are you sure"));

        Emu.press(Emu.LEFT);
        Emu.press(Emu.FIRE);
        Emu.waitForMenuBack(menu);
        assertEquals("Options", menu.getWidget().getText());
        assertTrue(menu.menu.enabled);

        Emu.press(Emu.SOFT_RIGHT);
        Emu.waitForDialog();
        Emu.press(Emu.FIRE);
        Emu.waitFor("the record store to close", new Emu.Check() {
            public boolean done() {
                return Emu.field(menu.game, GameScreen2.class, "store") == null;
            }
        });
    }
}
