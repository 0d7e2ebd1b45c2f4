/*
 * Runs with the game tick going, so each effect is waited for. dropBonus scans the board row by
 * row for the first brick holding a bonus of the kind, puts the pad under it or on the far side,
 * and breaks the brick with the tick held so the pad cannot move first. The caught kind 1 bonus
 * must go inactive and widen the pad to 60; the missed kind 2 bonus must end with kind 0 and
 * hidden, leaving the pad width and catch timer as they were.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 6: a broken brick drops its bonus; the pad catches it and it applies; a missed one is dropped. */
@RunWith(EmulatorRunner.class)
public class BonusTest {

    @Test
    public void caughtBonusAppliesAndMissedOneIsDropped() {
        final BricksGame game = Emu.startStage(1);
        final BonusSprite grow = dropBonus(game, 1, true);
        Emu.waitFor("the pad to catch the bonus", new Emu.Check() {
            public boolean done() {
                return !grow.isActive();
            }
        });
        Emu.waitFor("the pad to grow by a step", new Emu.Check() {
            public boolean done() {
                return game.pad.width == 60;
            }
        });

        // Kept so the missed bonus can be shown to leave the pad width alone.
        final int width = game.pad.width;
        final BonusSprite missed = dropBonus(game, 2, false);
        Emu.waitFor("the missed bonus to be dropped", new Emu.Check() {
            public boolean done() {
                return BonusSprite.getKind(missed) == 0;
            }
        });
        assertFalse(missed.isVisible());
        assertEquals(width, game.pad.width);
        assertEquals(0, PlayerShip.getCatchTimer(game.pad));
    }

    /** Breaks the brick that holds a bonus of this kind, with the pad under it or away from it. */
    private static BonusSprite dropBonus(BricksGame game, int kind, boolean underPad) {
        PlayerSprite[][] cells = Emu.cells(game);
        for (int y = 0; y < 23; y++) {
            for (int x = 0; x < 12; x++) {
                BonusSprite bonus = cells[x][y].bonus;
                if (bonus != null && BonusSprite.getKind(bonus) == kind) {
                    game.stopTick();
                    // Under the pad, the pad starts 10 left of the bonus; away, a bonus at x 50
                    // puts the pad at 170, one at 150 puts it at 20.
                    int padX = underPad ? bonus.getX() - 10 : (bonus.getX() < 120 ? 170 : 20);
                    game.pad.setPosition(padX, game.pad.getY());
                    BrickBoard.breakBrickAt(game.bricksBoard, x, y, false);
                    assertTrue(bonus.isActive());
                    game.resumeTick();
                    return bonus;
                }
            }
        }
        // Reached only when none of the 23 rows of 12 cells holds a bonus of that kind.
        throw new AssertionError("no bonus of kind " + kind);
    }
}
