/*
 * Breaks bricks of each kind directly through BrickBoard.breakBrickAt and the bullet and ball
 * handlers, with the tick stopped, and checks each cell's state, the score and the blown count.
 * Steps share the board, so the counts build up: the plain brick makes 1, the two-hit brick 2, and
 * the hard brick adds none. Only the neighbour breaking runs on the game's timer and is waited
 * for.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;

/** BrickBoard's brick kinds, on level 13, which holds each of them (see LookupTables). */
@RunWith(EmulatorRunner.class)
public class BrickRulesTest {

    @Test
    public void eachKindBreaksByItsRule() {
        final BricksGame game = Emu.startStage(13);
        game.stopTick();
        final BrickBoard board = game.bricksBoard;
        final PlayerSprite[][] cells = Emu.cells(game);
        int toBlow = BrickBoard.getBricksToBlow(board);

        // A plain brick breaks at once: state 0, 20 points and one brick counted as blown.
        BrickBoard.breakBrickAt(board, 1, 2, false);
        assertEquals("plain", 0, cells[1][2].state);
        assertEquals(20, game.score);
        assertEquals(1, BrickBoard.getBricksBlowed(board));

        // A two-hit brick goes to state 4 on the first hit and is counted only when the second hit
        // empties it.
        BrickBoard.breakBrickAt(board, 0, 1, false);
        assertEquals("two hits", 4, cells[0][1].state);
        assertEquals(1, BrickBoard.getBricksBlowed(board));
        BrickBoard.breakBrickAt(board, 0, 1, false);
        assertEquals(0, cells[0][1].state);
        assertEquals(2, BrickBoard.getBricksBlowed(board));

        // Without fire the hard brick stays at state 1; a wall brick keeps state 7 even when hit
        // with fire.
        BrickBoard.breakBrickAt(board, 0, 2, false);
        assertEquals("hard", 1, cells[0][2].state);
        BrickBoard.breakBrickAt(board, 1, 5, true);
        assertEquals("a wall brick", 7, cells[1][5].state);
        BrickBoard.breakBrickAt(board, 0, 2, true);
        assertEquals("a fire ball breaks a hard brick", 0, cells[0][2].state);
        assertEquals("hard bricks are not counted", 2, BrickBoard.getBricksBlowed(board));

        // The neighbours of (6,3) break later, so the test waits; (4,2), further off, keeps state
        // 2.
        BrickBoard.breakBrickAt(board, 6, 3, false);
        Emu.waitFor("the neighbours to break", new Emu.Check() {
            public boolean done() {
                return cells[6][2].state == 0 && cells[7][2].state == 0 && cells[7][3].state == 0;
            }
        });
        assertEquals(0, cells[6][3].state);
        assertEquals(2, cells[4][2].state);

        // The switch at (2,19) turns walls at (1,5) and (4,12) from 7 to 8 while (7,5) stays 7,
        // and the number of bricks to blow is unchanged.
        BrickBoard.breakBrickAt(board, 2, 19, false);
        assertEquals("the switch opens its wall", 8, cells[1][5].state);
        assertEquals(8, cells[4][12].state);
        assertEquals("the other wall stays", 7, cells[7][5].state);
        assertEquals(toBlow, BrickBoard.getBricksToBlow(board));

        // A bullet breaks a two-hit brick at once and stops at a wall brick.
        Bullet bullet = new Bullet(game);
        bullet.spawn(0);
        // Two pixels inside the cell, so handleBulletHit finds it without moving the bullet.
        bullet.setPosition(cells[3][1].getX() + 2, cells[3][1].getY() + 2);
        assertTrue(board.handleBulletHit(bullet));
        assertEquals(0, cells[3][1].state);
        bullet.setPosition(cells[7][12].getX() + 2, cells[7][12].getY() + 2);
        assertTrue(board.handleBulletHit(bullet));
        assertEquals(7, cells[7][12].state);

        // A ball passes open wall bricks.
        Ball ball = Emu.balls(game)[0];
        // One pixel inside an open wall cell and moving up: no collision is reported, and the
        // direction and cell state stay as they were.
        ball.setPosition(cells[2][6].getX() + 4, cells[2][6].getY() + 1);
        Ball.setDy(ball, -1);
        assertFalse(board.handleBallCollision(ball));
        assertEquals(-1, Ball.getDy(ball));
        assertEquals(8, cells[2][6].state);
    }
}
