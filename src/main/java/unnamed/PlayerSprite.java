/*
 * Models a brick in the bricks game. Its state picks both a frame in the current page's row of the
 * brick sheet and a score from the points table; state 0 hides it. hit scores the brick and then
 * either changes its state or starts a sparkle or explosion effect. drawAll paints the brick and
 * then its effect, and updateEffect advances the effect and drops it after its last frame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class PlayerSprite extends FrameSprite {

    private int[] points;

    int state;

    BonusSprite bonus;
    
    int restY;
    
    private BouncingSprite effect;
    
    private int effectFrames;
    
    private final BricksGame owner;

    PlayerSprite(BricksGame game) {
        owner = game;
        // Points per state, indexed by state 0 to 8.
        points = new int[] {
            0, 50, 20, 0, 25, 35, 80, 0, 0
        };
        state = 0;
        setFrameImage(BricksGame.getBricksImage(game), 8, 5);
    }

    /**
     * Adds the state's points to the score first. Returns true only when a hit effect was started,
     * which also hides the sprite.
     */
    final synchronized boolean hit(boolean rebounding) {
        boolean hit = false;
        owner.addScore(points[state]);
        switch (state) {
        case 1:
            // Rebounding onto state 1 scores 50 and explodes the brick.
            if (rebounding) {
                startHitEffect();
                hit = true;
                break;
            }
            // Without rebounding, state 1 takes its points back and plays the plain effect like
            // state 7.
            owner.addScore(-points[state]);
            // falls through
        case 7:
            startEffect();
            break;
        case 2:
        case 4:
        case 5:
        case 6:
            startHitEffect();
            hit = true;
            break;
        case 3:
            // Without rebounding, state 3 turns into state 4 and scores 0; rebounding adds state
            // 4's 25 points and explodes the brick.
            if (!rebounding) {
                setState(4);
                break;
            }
            // When rebounding, state 3 also scores state 4's points.
            owner.addScore(points[4]);
            startHitEffect();
            hit = true;
            break;
        }
        return hit;
    }

    final void setState(int state) {
        this.state = state;
        if (state == 0) {
            setVisible(false);
        } else {
            // Each page has 8 frames, one for each state 1 to 8; page 2 with state 3 gives frame
            // 10.
            setFrame((BricksGame.getPage(owner) - 1)*8 + state - 1);
        }
    }

    final void drawAll(Graphics graphics) {
        paint(graphics);
        if (effect != null) {
            effect.paint(graphics);
        }
    }

    private void startEffect() {
        int numFrames = 6;
        // Two screen codes use a 5-frame sparkle; all others use 6.
        switch (DisplayUtil.screenCode) {
        case 320240:
        case 360640:
            numFrames = 5;
            break;
        }
        effect = new BouncingSprite(BricksGame.getBrickSparkleImage(owner), numFrames, 1);
        effect.setPosition(getX(), getY());
        effectFrames = numFrames;
    }

    private void startHitEffect() {
        int row = BricksGame.getPage(owner) - 1;
        // The explosion row follows the page, except that state 5 uses row 5.
        if (state == 5) {
            row = 5;
        }
        // A bonus of nonzero kind is consumed here and forces row 6.
        if (bonus != null && BonusSprite.getKind(bonus) != 0) {
            bonus.activate();
            bonus = null;
            row = 6;
        }
        effect = new BouncingSprite(BricksGame.getBrickExplodeImage(owner), 6, 7);
        // Centers the larger explosion over the brick.
        effect.setPosition(getX() - (effect.getWidth() - getWidth())/2, getY() - (effect.getHeight() - getHeight())/2);
        effect.setFrame(row*6);
        effectFrames = 6;
        setState(0);
    }

    static void updateEffect(PlayerSprite cell) {
        if (cell.effect != null) {
            cell.effect.nextFrame();
            // Ends on the last frame of its row; an explosion started at row 6 begins on frame 36
            // and ends at 41.
            if (cell.effect.getFrame()%cell.effectFrames == cell.effectFrames - 1) {
                cell.effect = null;
            }
        }
    }
}
