/*
 * Goes through the options screen. FIRE on High sets volume 100, Off and On toggle the
 * soundEnabled flag, and turning it on opens the emulator's vibration warning. Leaving with the
 * right soft key writes the volume to record 1 and the flag to record 2; reopening checks the
 * focus depth.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 11: volume and vibration choices, the host's popup for vibration, Back writes the settings. */
@RunWith(EmulatorRunner.class)
public class OptionsTest {

    @Test
    public void choicesAreWrittenOnBack() throws Exception {
        MainMenu menu = Emu.waitForMenu();
        Emu.press(Emu.DOWN);
        Emu.press(Emu.FIRE);
        SoundSettingsScreen options = (SoundSettingsScreen) Emu.waitForScene(SoundSettingsScreen.class);
        assertEquals("High", options.getWidget().getText());
        Emu.press(Emu.FIRE);
        assertEquals(100, menu.game.volume);
        assertFalse("the emulator plays the test tone", Dialog.isShowing());

        Emu.focus(options, "Off", Emu.DOWN);
        Emu.press(Emu.FIRE);
        assertFalse(menu.game.soundEnabled);
        Emu.focus(options, "On", Emu.UP);
        Emu.press(Emu.FIRE);
        assertTrue(menu.game.soundEnabled);
        // The emulator has no vibration, so the warning shows.
        Emu.waitForDialog();
        assertEquals("Vibration is off in profile", Dialog.getCurrent().lines[0].trim());
        Emu.press(Emu.FIRE);

        // Before Back the store still holds 50 in record 1; only leaving the screen writes 100.
        assertEquals("50", Emu.record(1));
        Emu.waitForScene(SoundSettingsScreen.class);
        Emu.press(Emu.SOFT_RIGHT);
        Emu.waitForMenu();
        assertEquals("100", Emu.record(1));
        assertEquals("true", Emu.record(2));

        Emu.press(Emu.DOWN);
        Emu.press(Emu.FIRE);
        options = (SoundSettingsScreen) Emu.waitForScene(SoundSettingsScreen.class);
        // After reopening, the focused widget must report depth 1.
        assertEquals(1, options.getWidget().getDepth());
    }
}
