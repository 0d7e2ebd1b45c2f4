/*
 * Starts stage 3, launches with UP, calls the MIDlet's destroyApp and reads record 4, which must
 * hold the level and the brick board.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.midlet.MIDlet;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 15: destroyApp while a stage is current saves the game. */
@RunWith(EmulatorRunner.class)
public class SaveOnExitTest {

    @Test
    public void destroyAppSavesTheStage() throws Exception {
        BricksGame game = Emu.startStage(3);
        Emu.press(Emu.UP);
        // The MIDlet sits in a static private field of DisplayUtil, hence the null owner.
        MIDlet midlet = (MIDlet) Emu.field(null, DisplayUtil.class, "midlet");
        ((pelbevio.PelbeVio) midlet).destroyApp(true);
        String saved = Emu.record(4);
        assertTrue(saved, saved.indexOf("<level>3</level>") > 0);
        assertTrue(saved, saved.indexOf("<bricksBoard>") > 0);
    }
}
