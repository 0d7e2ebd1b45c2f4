/*
 * Checks the exit-hole rules of three boards by starting stages 7, 19 and 25 and breaking bricks
 * while the game tick is held. HoleGame.update is then called by hand, so each step is counted
 * exactly. The helper open breaks bricks up to a share and asserts that the hole opened. tick
 * repeats update, current reads the private hole index, and count counts the filled cells.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The exit hole per board: the threshold, the switching holes, the moving hole, the spawner. */
@RunWith(EmulatorRunner.class)
public class HoleRulesTest {

    @Test
    public void holesFollowTheirBoard() {
        // The assertion calls stage 7's board "board 2"; after 125 manual updates the current hole
        // index must differ from the first one.
        BricksGame game = Emu.startStage(7);
        HoleGame holes = open(game, 85);
        int first = current(holes);
        tick(holes, 125);
        assertTrue("board 2 switches holes", current(holes) != first);

        game = Emu.startStage(19);
        holes = open(game, 85);
        BallSprite hole = holes.holes[0];
        int x = hole.getX();
        tick(holes, 1);
        // One update moves the hole 2 pixels left. After 60 more it reaches the edge, and the next
        // update moves it right again.
        assertEquals("board 4 moves its hole", x - 2, hole.getX());
        tick(holes, 60);
        int left = hole.getX();
        tick(holes, 1);
        assertTrue("and turns at the edge", hole.getX() > left);

        game = Emu.startStage(25);
        Emu.breakBricks(game, 90);
        // Holding the tick keeps the game's own updates from advancing the holes between these
        // manual calls.
        game.stopTick();
        game.holes.update();
        assertFalse("board 5 opens only when all are broken", CompleteStageTest.opened(game));
        holes = open(game, 100);
        int bricks = count(game);
        // 250 updates give the spawner time to add bricks; count treats any cell state other than
        // '0' as a brick.
        tick(holes, 250);
        assertTrue("board 5 adds bricks", count(game) > bricks);
    }

    private static HoleGame open(BricksGame game, int percent) {
        Emu.breakBricks(game, percent);
        game.stopTick();
        game.holes.update();
        assertTrue(CompleteStageTest.opened(game));
        return game.holes;
    }

    private static void tick(HoleGame holes, int times) {
        for (int i = 0; i < times; i++) {
            holes.update();
        }
    }

    private static int current(HoleGame holes) {
        return ((Integer) Emu.field(holes, HoleGame.class, "currentHole")).intValue();
    }

    private static int count(BricksGame game) {
        int n = 0;
        for (int i = 0; i < Emu.board(game).length(); i++) {
            n += Emu.board(game).charAt(i) == '0' ? 0 : 1;
        }
        return n;
    }
}
