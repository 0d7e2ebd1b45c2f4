package unnamed;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 13: connect through the stand-in service, keep the token, disconnect, Back. */
@RunWith(EmulatorRunner.class)
public class FacebookTest {
    private Process service;

    /**
     * Before and after run around every test, so the process is destroyed even when the test
     * fails.
     */
    @Before
    public void startService() throws Exception {
        service = Emu.startSocialService(new File("target/social-facebook.log"));
    }

    @After
    public void stopService() {
        service.destroy();
    }

    @Test
    public void connectThenDisconnect() {
        MainMenu menu = Emu.waitForMenu();
        // Moves the focus up, at most ten presses, until the Facebook item has it.
        Emu.focus(menu, "Facebook", Emu.UP);
        Emu.press(Emu.FIRE);
        FacebookConnectScreen screen = (FacebookConnectScreen) Emu.waitForScene(FacebookConnectScreen.class);
        assertEquals("Connect to Facebook", screen.getTitle());
        Emu.press(Emu.FIRE);
        assertTrue(Emu.text(Emu.waitForDialog()).startsWith("Waiting for you to finish registration"));
        Emu.press(Emu.FIRE);
        Dialog done = waitForPopup("Connection to Facebook was completed");
        assertTrue(FacebookShare.getInstance().hasToken());
        // The token is read back from record 1 of the facebook store, which is how it outlasts the
        // screen.
        assertTrue(RecordStorage.openStore("facebook", 1).readRecord(1).startsWith("access_token=t"));
        Emu.press(Emu.FIRE);
        Emu.waitForMenu();

        Emu.focus(menu, "Facebook", Emu.UP);
        Emu.press(Emu.FIRE);
        screen = (FacebookConnectScreen) Emu.waitForScene(FacebookConnectScreen.class);
        assertEquals("Disconnect from Facebook", screen.getTitle());
        // The right soft key leaves the screen without disconnecting.
        Emu.press(Emu.SOFT_RIGHT);
        Emu.waitForMenu();
        assertTrue("Back leaves the session", FacebookShare.getInstance().hasToken());

        Emu.focus(menu, "Facebook", Emu.UP);
        Emu.press(Emu.FIRE);
        screen = (FacebookConnectScreen) Emu.waitForScene(FacebookConnectScreen.class);
        Emu.press(Emu.RIGHT);
        Emu.press(Emu.FIRE);
        waitForPopup("You have successfully disconnected");
        assertFalse(FacebookShare.getInstance().hasToken());
        // After disconnecting the record still exists, holding an empty string.
        assertEquals("", RecordStorage.openStore("facebook", 1).readRecord(1));
        Emu.press(Emu.FIRE);
        Emu.waitForMenu();
    }

    /**
     * Waits for an open dialog that has finished animating and whose joined lines start with the
     * given text.
     */
    private static Dialog waitForPopup(final String text) {
        Emu.waitFor(text, new Emu.Check() {
            public boolean done() {
                return Dialog.isShowing() && !Dialog.getCurrent().animating
                        && Emu.text(Dialog.getCurrent()).startsWith(text);
            }
        });
        return Dialog.getCurrent();
    }
}
