package unnamed;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 14: after a scored result OK posts the score, or opens the Facebook screen when not connected. */
@RunWith(EmulatorRunner.class)
public class PostScoreTest {
    private static final File LOG = new File("target/social-post.log");
    private Process service;

    @Before
    public void startService() throws Exception {
        service = Emu.startSocialService(LOG);
    }

    @After
    public void stopService() {
        service.destroy();
    }

    @Test
    public void okPostsTheScore() throws Exception {
        FacebookShare social = FacebookShare.getInstance();
        final BricksGame game = Emu.startStage(1);
        social.openSignInPage();
        assertTrue(social.requestToken());

        resultWithScore(game, 150);
        assertTrue(Emu.text(Dialog.getCurrent()).endsWith("Would you like to post your score on Facebook?"));
        // LEFT moves the dialog's focus to the posting button before FIRE.
        Emu.press(Emu.LEFT);
        Emu.press(Emu.FIRE);
        Emu.waitForScene(LevelMenu.class);
        // The post may reach the log after the scene changes, so the log is polled; a failed read
        // counts as not yet.
        Emu.waitFor("the post", new Emu.Check() {
            public boolean done() {
                try {
                    return Emu.read(LOG).indexOf("message=I have scored 150 points in Professor Bricks!") > 0;
                } catch (Exception e) {
                    return false;
                }
            }
        });

        social.clearToken();
        Emu.startStage(1);
        resultWithScore(game, 80);
        Emu.press(Emu.LEFT);
        Emu.press(Emu.FIRE);
        Emu.waitForScene(FacebookConnectScreen.class);
    }

    private static void resultWithScore(BricksGame game, int score) {
        game.score = score;
        // With one life left, the miss ends the game with the score just set.
        Emu.set(game, BricksGame.class, "lives", new Integer(1));
        Emu.missBall(game);
        Emu.waitForDialog();
    }
}
