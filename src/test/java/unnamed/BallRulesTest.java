/*
 * Checks Ball.update's bounces with the game tick stopped, so only the test moves the ball. Each
 * case places the ball one step from a wall, a brick or the pad with a chosen direction, runs one
 * update through move, and reads the new direction. The pad cases build on each other in order:
 * the plain pad's halves, then catching mode released by endCatch, then the shield, which one save
 * uses up.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Ball reflection off the walls, the bricks and the pad, the catching pad and the shield. */
@RunWith(EmulatorRunner.class)
public class BallRulesTest {

    @Test
    public void ballReflects() {
        BricksGame game = Emu.startStage(1);
        // Stopping the tick keeps the game's own timer from moving the ball between a placement
        // and its assertion.
        game.stopTick();
        Ball ball = Emu.balls(game)[0];
        int margin = BricksGame.getHudMarginX();

        move(ball, margin + 1, 200, -1, -1);
        assertEquals("left wall", 1, Ball.getDx(ball));
        move(ball, 240 - margin - ball.getWidth() - 1, 200, 1, -1);
        assertEquals("right wall", -1, Ball.getDx(ball));
        move(ball, 150, BricksGame.getHudMarginY() + 1, 1, -1);
        assertEquals("top wall", 1, Ball.getDy(ball));

        // From below into the plain brick at column 0, row 6.
        PlayerSprite brick = Emu.cells(game)[0][6];
        // Two pixels under the brick and moving up, one update reaches it: the brick's state drops
        // to 0 and dy turns to 1.
        move(ball, brick.getX() + 4, brick.getY() + brick.getHeight() + 2, 1, -1);
        assertEquals(0, brick.state);
        assertEquals("a brick sends it back down", 1, Ball.getDy(ball));

        // On the pad the side it lands on picks the way back.
        PlayerShip pad = game.pad;
        // The ball's bottom ends one pixel above the pad line, so the next update moving down
        // brings it onto the pad.
        int line = BricksGame.getPadLineY() - ball.getHeight() - 1;
        move(ball, pad.getX() + 2, line, 1, 1);
        assertEquals(-1, Ball.getDy(ball));
        assertEquals("left half", -1, Ball.getDx(ball));
        move(ball, pad.getX() + pad.width - ball.getWidth() - 2, line, -1, 1);
        assertEquals("right half", 1, Ball.getDx(ball));

        pad.setMode(1);
        move(ball, pad.getX() + 10, line, 1, 1);
        assertEquals("the catching pad holds the ball", 0, Ball.getDy(ball));
        pad.endCatch();
        assertEquals("and lets it go", -1, Ball.getDy(ball));

        pad.setShield(true);
        // The ball goes to the side away from the pad, x 30 or 200, so only the shield can send it
        // back.
        move(ball, pad.getX() > 120 ? 30 : 200, line, 1, 1);
        assertEquals("the shield sends it back", -1, Ball.getDy(ball));
        assertFalse(pad.hasShield());
        assertTrue(ball.isVisible());
    }

    /**
     * Sets the position and both directions, then runs exactly one update.
     */
    private static void move(Ball ball, int x, int y, int dx, int dy) {
        ball.setPosition(x, y);
        Ball.setDx(ball, dx);
        Ball.setDy(ball, dy);
        ball.update();
    }
}
