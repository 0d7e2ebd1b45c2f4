/*
 * Holds the game's three balls and keeps the visible ones packed at the low indices, so slot 0 is
 * the ball that new balls copy. Power and slow bonuses each set a timer of 30000, which update
 * counts down through BricksGame.decrementTimer; when a timer reaches zero, every visible ball
 * reverts. save writes a marker, the two timers, then each visible ball. load expects the timers
 * before the balls and uses them to restore each ball's state and path row.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class BallSet implements Saveable {

    private Ball[] balls;
    private int powerTimer;
    private int slowTimer;
    private final BricksGame game;
    private int ballIndex;

    public final void save(XmlBuilder form) {
        form.addElement("balls", "");
        form.addElement("timers", powerTimer + "," + slowTimer);
        for (int i = 0; i < 3; i++) {
            if (balls[i].isVisible()) {
                form.accept(balls[i]);
            }
        }
    }

    /**
     * Each ball entry fills the next slot after the timers, so at most three entries may follow.
     */
    public final void load(String name, String value) {
        if (name.equals("timers")) {
            String[] parts = BitmapFont.split(value, ",");
            powerTimer = Integer.parseInt(parts[0]);
            slowTimer = Integer.parseInt(parts[1]);
            ballIndex = 0;
        } else if (name.equals("ball")) {
            balls[ballIndex].load(name, value);
            balls[ballIndex].setState(powerTimer > 0 ? 2 : 1);
            balls[ballIndex].setPathIndex(slowTimer > 0 ? 1 : 0);
            ballIndex++;
        }
    }

    BallSet(BricksGame game) {
        this.game = game;
        this.balls = new Ball[3];
        for (int i = 0; i < 3; i++) {
            balls[i] = new Ball(game);
        }
        balls[0].setState(1);
    }

    final void setBallState(int state) {
        for (int i = 0; i < 3; i++) {
            if (balls[i].isVisible()) {
                balls[i].setState(state);
            }
        }
        // Only state 2 starts the timer. When it expires, update calls back here with 1.
        if (state == 2) {
            powerTimer = 30000;
        }
    }

    final void setBallMode(int mode) {
        for (int i = 0; i < 3; i++) {
            if (balls[i].isVisible()) {
                balls[i].setPathIndex(mode);
            }
        }
        if (mode == 1) {
            slowTimer = 30000;
        }
    }

    final void setMultiBall(boolean multi) {
        int direction;
        int i;
        // Each hidden slot becomes a copy of ball 0 with its path position shifted by one, first
        // up and then down, falling back to the middle when out of range. With ball 0 at 4, the
        // first copy gets 5, which is out of range, so 2, and the second copy gets 3.
        if (multi) {
            direction = -1;
            for (i = 1; i < 3; i++) {
                if (!balls[i].isVisible()) {
                    balls[i].setPosition(balls[0].getX(), balls[0].getY());
                    balls[i].setState(balls[0].state);
                    Ball.setDx(balls[i], Ball.getDx(balls[0]));
                    Ball.setDy(balls[i], Ball.getDy(balls[0]));
                    int pathPos = Ball.getPathPos(balls[0]) - direction;
                    if (pathPos < 0 || pathPos > (Ball.getPaths(balls[i])[0]).length - 1) {
                        pathPos = Ball.getPaths(balls[i])[0].length / 2;
                    }
                    Ball.setPathPos(balls[i], pathPos);
                    direction = -direction;
                }
            }
        } else {
            // Keeps the highest visible ball (the smallest y), moves it into slot 0 and explodes
            // the rest. Here direction holds that ball's index.
            direction = 0;
            for (i = 1; i < 3; i++) {
                if (balls[i].isVisible() && balls[i].getY() < balls[direction].getY()) {
                    direction = i;
                }
            }
            if (direction > 0) {
                swapBalls(0, direction);
            }
            for (i = 1; i < 3; i++) {
                if (balls[i].isVisible()) {
                    balls[i].explode();
                }
            }
        }
    }

    private void swapBalls(int firstBallIndex, int secondBallIndex) {
        Ball temp = balls[firstBallIndex];
        balls[firstBallIndex] = balls[secondBallIndex];
        balls[secondBallIndex] = temp;
    }

    final void draw(Graphics g) {
        for (int i = 0; i < 3; i++) {
            balls[i].draw(g);
        }
    }

    final void update() {
        if (powerTimer > 0) {
            powerTimer = BricksGame.decrementTimer(game, powerTimer);
            if (powerTimer == 0) {
                setBallState(1);
            }
        }
        if (slowTimer > 0) {
            slowTimer = BricksGame.decrementTimer(game, slowTimer);
            if (slowTimer == 0) {
                setBallMode(0);
            }
        }
        int i;
        for (i = 0; i < 3; i++) {
            balls[i].update();
        }
        // Packs the visible balls forward, so [hidden, visible, hidden] becomes [visible, hidden,
        // hidden].
        for (i = 0; i < 2; i++) {
            if (!balls[i].isVisible()) {
                for (int j = i; j < 3; j++) {
                    if (balls[j].isVisible()) {
                        swapBalls(i, j);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Runs when a ball is lost, and does nothing while any ball is still visible.
     */
    final void onAllBallsLost() {
        for (int i = 0; i < 3; i++) {
            if (balls[i].isVisible()) {
                return;
            }
        }
        game.pad.explodeAndHide();
        BonusList bonuses = game.bonuses;
        for (int i = 0; i < bonuses.size(); i++) {
            BonusSprite bonus = (BonusSprite) bonuses.elementAt(i);
            // Only active bonuses with a kind below 10 are cancelled along with the life.
            if (bonus.isActive() && BonusSprite.getKind(bonus) < 10) {
                bonus.deactivate();
            }
        }
        game.loseLife();
    }

    final void launchBalls() {
        for (int i = 0; i < 3; i++) {
            balls[i].dropFromPaddle();
        }
    }

    final void explodeVisible() {
        for (int i = 0; i < 3; i++) {
            if (balls[i].isVisible()) {
                balls[i].explode();
            }
        }
    }

    /**
     * Returns the first visible ball, in slot order, that overlaps the sprite, or null if none
     * does.
     */
    final Ball findCollidingBall(BallSprite brick) {
        for (int i = 0; i < 3; i++) {
            if (balls[i].isVisible() && balls[i].collidesWith(brick, false)) {
                return balls[i];
            }
        }
        return null;
    }
}
