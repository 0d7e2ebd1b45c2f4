/*
 * Hides the canvas during stage 1 and checks that a pause dialog opens and the private timer field
 * becomes null. It then shows the canvas again and presses OK until the timer is set once more.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 10: when the host hides the canvas during play the game stops; OK resumes it. */
@RunWith(EmulatorRunner.class)
public class PauseTest {

    @Test
    public void hiddenCanvasPausesTheGame() {
        final BricksGame game = Emu.startStage(1);
        Emu.canvas().hideNotify();
        assertTrue(Dialog.getCurrent().lines[0].startsWith("The game was stopped."));
        assertNull("the game tick stops", Emu.field(game, BricksGame.class, "timer"));
        Emu.canvas().showNotify();
        // The dialog is waited for after showNotify so that it has finished animating and takes
        // FIRE.
        Emu.waitForDialog();
        Emu.press(Emu.FIRE);
        Emu.waitFor("the game tick to restart", new Emu.Check() {
            public boolean done() {
                return !Dialog.isShowing() && Emu.field(game, BricksGame.class, "timer") != null;
            }
        });
    }
}
