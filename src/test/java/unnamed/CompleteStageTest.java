/*
 * Breaks shares of the board with the tick held and checks that the exit hole opens only past a
 * threshold, read from HoleGame's opened field. dropBallIntoHole holds the ball on the current
 * hole until HoleGame is done; the stage then ends with a caption dialog for the next stage, the
 * level and unlocked level move on, and record 3 stores it. Stage 25 instead ends with the
 * completion text.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 8: the exit hole opens at the threshold, a ball in it ends the stage, the next one unlocks. */
@RunWith(EmulatorRunner.class)
public class CompleteStageTest {

    @Test
    public void ballInTheHoleUnlocksTheNextStage() throws Exception {
        final BricksGame game = Emu.startStage(1);
        // 80 percent does not open the hole but 85 does, so the threshold lies between them.
        Emu.breakBricks(game, 80);
        // Gives the running tick time to open the hole if 80 percent were enough.
        DisplayUtil.sleep(200);
        assertFalse(opened(game));
        Emu.breakBricks(game, 85);
        Emu.waitFor("the hole to open", new Emu.Check() {
            public boolean done() {
                return opened(game);
            }
        });
        dropBallIntoHole(game);
        Dialog caption = Emu.waitForDialog();
        assertEquals("Stage 2", caption.lines[0]);
        assertEquals(2, game.level);
        assertEquals(2, game.unlockedLevel);
        // Record 3 of the store holds the unlocked level as text.
        assertEquals("2", Emu.record(3));

        // The last stage ends with the completion text.
        Emu.startStage(25);
        Emu.breakBricks(game, 100);
        Emu.waitFor("the last hole to open", new Emu.Check() {
            public boolean done() {
                return opened(game);
            }
        });
        dropBallIntoHole(game);
        Emu.waitForDialog();
        assertTrue(Emu.text(Dialog.getCurrent()).startsWith("Well done! You solved mystery!"));
    }

    static boolean opened(BricksGame game) {
        return ((Boolean) Emu.field(game.holes, HoleGame.class, "opened")).booleanValue();
    }

    /** Keeps the ball on the open hole until the hole takes it. */
    static void dropBallIntoHole(final BricksGame game) {
        // The check runs every 20 ms and places the ball again each time, since the running game
        // moves it between checks.
        Emu.waitFor("the ball to fall in", new Emu.Check() {
            public boolean done() {
                HoleGame holes = game.holes;
                if (HoleGame.isDone(holes)) {
                    return true;
                }
                BallSprite hole = holes.holes[((Integer) Emu.field(holes, HoleGame.class, "currentHole")).intValue()];
                Ball ball = Emu.balls(game)[0];
                // Taking off half the ball's size puts its centre on the hole's reference pixel.
                ball.setPosition(hole.getRefPixelX() - ball.getWidth() / 2, hole.getRefPixelY() - ball.getHeight() / 2);
                return false;
            }
        });
    }
}
