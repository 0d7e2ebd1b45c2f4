/*
 * Applies each bonus kind by dropping a BonusSprite onto the pad and running one tick with the
 * game tick stopped, then checks the pad frame, timers, balls or hearts it changed. The kinds run
 * in an order where later ones act on earlier effects: the extra balls end the catching pad, and
 * catching again hides the extra balls. Hearts are set to 3 so one heart bonus makes 4; after a
 * fifth is added, a further one becomes a score bonus.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The effect of each bonus kind as BonusSprite.tick applies it when the pad catches it. */
@RunWith(EmulatorRunner.class)
public class BonusRulesTest {

    @Test
    public void eachKindApplies() {
        BricksGame game = Emu.startStage(1);
        game.stopTick();
        PlayerShip pad = game.pad;
        Ball[] balls = Emu.balls(game);

        catchBonus(game, 2);
        assertEquals("catching pad", 1, pad.getFrame());
        assertTrue(PlayerShip.getCatchTimer(pad) > 0);
        catchBonus(game, 3);
        assertEquals("gun", 2, pad.getFrame());
        assertNotNull(Emu.field(pad, PlayerShip.class, "bullets"));
        catchBonus(game, 5);
        assertEquals("fast pad", 3, pad.getFrame());
        catchBonus(game, 8);
        assertTrue("shield", pad.hasShield());

        catchBonus(game, 7);
        assertEquals("the catching pad ends", 0, PlayerShip.getCatchTimer(pad));
        assertTrue("extra balls", balls[1].isVisible() && balls[2].isVisible());
        catchBonus(game, 4);
        assertEquals("fire balls", 2, balls[0].state);
        assertEquals(2, balls[2].state);
        catchBonus(game, 6);
        assertEquals("slow balls", 1, Ball.getPathIndex(balls[1]));
        catchBonus(game, 2);
        assertFalse("the catching pad keeps one ball", balls[1].isVisible() || balls[2].isVisible());

        // Field.set takes an object; the Integer is unwrapped into the int field.
        Emu.set(game, BricksGame.class, "lives", new Integer(3));
        catchBonus(game, 9);
        assertEquals("extra heart", 4, BricksGame.getLives(game));
        BricksGame.addLife(game);
        int score = game.score;
        BonusSprite bouncer = catchBonus(game, 9);
        assertEquals("no sixth heart", 5, BricksGame.getLives(game));
        // At least 100 points, so other scoring in the same tick does not fail the check.
        assertTrue("a score bonus instead", game.score >= score + 100);
        assertEquals(0, BonusSprite.getKind(bouncer));
    }

    /** Lets a bonus of this kind fall onto the middle of the pad. */
    private static BonusSprite catchBonus(BricksGame game, int kind) {
        BonusSprite bonus = new BonusSprite(game);
        bonus.setCell(kind, 0, 0);
        // Ten pixels into the pad and with its bottom one pixel past the pad line, so a single
        // tick catches it.
        bonus.setPosition(game.pad.getX() + 10, BricksGame.getPadLineY() - bonus.getHeight() + 1);
        bonus.activate();
        // tick runs only when activate left the bonus active; otherwise the sprite comes back
        // untouched.
        if (bonus.isActive()) {
            bonus.tick();
            assertFalse("caught", bonus.isActive());
        }
        return bonus;
    }
}
