package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 1: the start shows the intro, the splash with its progress bar, then the main menu. */
@RunWith(EmulatorRunner.class)
public class StartTest {

    @Test
    public void introThenSplashThenMainMenu() {
        assertTrue(DisplayUtil.currentScene() instanceof IntroCanvas);
        final SplashScreen splash = (SplashScreen) Emu.waitForScene(SplashScreen.class);
        Emu.waitFor("the progress bar to fill", new Emu.Check() {
            public boolean done() {
                return splash.progress > splash.maxProgress / 2;
            }
        });
        MainMenu menu = Emu.waitForMenu();
        assertEquals("[Play Game, Options, How To Play, Facebook]", Emu.items(menu));
        assertEquals("Play Game", menu.getWidget().getText());

        // A saved game puts Continue Game first, and is what the menu focuses.
        menu.game.saveData = "<bricks></bricks>";
        menu.buildMenu();
        assertEquals("[Continue Game, Play Game, Options, How To Play, Facebook]", Emu.items(menu));
    }
}
