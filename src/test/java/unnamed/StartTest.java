package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(EmulatorRunner.class)
public class StartTest {

    @Test
    public void introAndSplashLeadToTheMainMenu() {
        MainMenu menu = Emu.waitForMenu();
        assertEquals("Play Game", menu.getWidget().getText());
        assertSame(menu, menu.game.scene);
    }
}
