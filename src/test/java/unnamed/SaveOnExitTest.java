package unnamed;

import static org.junit.Assert.*;

import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 15: destroyApp while a stage is current saves the game. */
@RunWith(EmulatorRunner.class)
public class SaveOnExitTest {

    @Test
    public void destroyAppSavesTheStage() throws Exception {
        BricksGame game = Emu.startStage(3);
        Emu.press(Emu.UP);
        MIDlet midlet = (MIDlet) Emu.field(null, DisplayUtil.class, "midlet");
        ((pelbevio.PelbeVio) midlet).destroyApp(true);
        String saved = new String(RecordStore.openRecordStore("bricks", false).getRecord(4), "UTF-8");
        assertTrue(saved, saved.indexOf("<level>3</level>") > 0);
        assertTrue(saved, saved.indexOf("<bricksBoard>") > 0);
    }
}
