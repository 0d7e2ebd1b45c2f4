/*
 * Builds a busy stage 7 and saves it. The holes are opened and moved, the balls launched in
 * multi-ball with a set state and mode, the pad given a mode and a shield, and a falling bonus
 * added. Restarting with level 0 must restore that save, and saving again must give the identical
 * string.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Every part's save and load: a restored stage saves again to the same XML. */
@RunWith(EmulatorRunner.class)
public class SaveLoadTest {

    @Test
    public void restoredStageSavesTheSame() {
        BricksGame game = Emu.startStage(7);
        Emu.breakBricks(game, 85);
        game.stopTick();
        game.holes.update();
        // 130 more updates go past the 125 after which HoleRulesTest sees this board switch holes.
        for (int i = 0; i < 130; i++) {
            game.holes.update();
        }
        game.balls.launchBalls();
        game.balls.setMultiBall(true);
        game.balls.setBallState(2);
        game.balls.setBallMode(1);
        game.pad.setMode(2);
        game.pad.setShield(true);
        for (int i = 0; i < 40; i++) {
            game.balls.update();
            game.pad.tick();
        }
        BonusSprite falling = new BonusSprite(game);
        falling.setCell(6, 0, 0);
        falling.setPosition(60, 150);
        falling.activate();
        game.bonuses.addElement(falling);

        // saveEnabled is set so that saveProgress fills saveData.
        game.saveEnabled = true;
        game.saveProgress();
        String saved = game.saveData;
        assertTrue(saved, saved.indexOf("<bullet>1,") > 0);
        assertTrue(saved, saved.indexOf("<opened>1</opened>") > 0);
        assertTrue(saved, saved.indexOf("<bonus>6,-1,-1,60,150</bonus>") > 0);

        // startLevel(0) is expected to restore the saved stage; its dialog is waited for before
        // saving again.
        game.startLevel(0);
        Emu.waitForDialog();
        game.saveProgress();
        assertEquals(saved, game.saveData);
    }
}
