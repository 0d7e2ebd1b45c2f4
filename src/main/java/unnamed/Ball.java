/*
 * Moves one ball across the play area using a small table of x and y step sizes. The ball bounces
 * off the margins, off the paddle and, through the board's collision check, off bricks. A dy of 0
 * means the ball rides on the paddle, sliding between its edges until dropFromPaddle launches it.
 * Where the ball strikes the paddle chooses the step pair. A ball that falls past the paddle
 * either uses up the shield or explodes and notifies the ball set. In state 2 it drags a trail of
 * sprites that follows its position.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class Ball extends FrameSprite implements Saveable {

    /**
     * State 0 hides the ball, state 1 shows frame 0, and state 2 shows frame 1 and builds the
     * trail.
     */
    int state;
    private final int frameCount;
    private FrameSprite[] trail;
    /**
     * Indexed as paths[pathIndex][pathPos] = {x step, y step}. Low positions are steep, such as
     * {2, 5}, and high ones are flat, such as {5, 2}. Row 1 is used while BallSet sets mode 1.
     */
    private int[][][] paths;
    private int pathIndex;
    private int pathPos;
    private int dx, dy;
    private boolean toggle;
    private int bounceCount;
    private BouncingSprite splash;
    private final BricksGame game;

    /**
     * State and path row are not written here, because BallSet restores them from its saved
     * timers.
     */
    public final void save(XmlBuilder form) {
        form.addElement("ball", getX() + "," + getY() + "," + dx + "," + dy + "," + pathPos);
    }

    public final void load(String name, String value) {
        String[] parts = BitmapFont.split(value, ",");
        setPosition(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
        dx = Integer.parseInt(parts[2]);
        dy = Integer.parseInt(parts[3]);
        pathPos = Integer.parseInt(parts[4]);
    }

    Ball(BricksGame game) {
        this.game = game;
        this.state = 0;
        this.frameCount = (DisplayUtil.screenCode == 360640 ? 7 : 8);
        this.paths = new int[][][]{new int[][]{{2, 5}, {3, 5}, {4, 4}, {5, 3}, {5, 2}}, new int[][]{{1, 4}, {2, 4}, {3, 3}, {4, 2}, {4, 1}}};
        this.pathIndex = 0;
        this.pathPos = 2;
        this.dx = 1;
        this.dy = 0;
        setFrameImage(BricksGame.getBallImage(game), 2, 1);
        // The ball starts centred in the 240-wide area, resting on the paddle line with dy 0.
        setPosition(120 - getWidth() / 2, BricksGame.getPadLineY() - getHeight());
        switch (DisplayUtil.screenCode) {
            case 360640:
                paths = new int[][][]{new int[][]{{3, 8}, {5, 7}, {6, 6}, {7, 5}, {8, 3}}, new int[][]{{2, 7}, {4, 6}, {5, 5}, {4, 2}, {7, 2}}};
                break;
        }
        setState(0);
    }

    final void setState(int state) {
        this.state = state;
        setVisible(state > 0);
        if (isVisible()) {
            setFrame(state - 1);
        }
        // Every trail segment starts parked at (0,0) except the head, which sits on the ball. draw
        // skips segments at y 0, so the trail grows in as positions shift along.
        if (state == 2) {
            trail = new FrameSprite[frameCount];
            for (int i = 0; i < trail.length; i++) {
                trail[i] = new FrameSprite(BricksGame.getBallTailImage(game), 1, frameCount);
                trail[i].setFrame(i);
                trail[i].setPosition(0, 0);
            }
            trail[0].setPosition(getX(), getY());
            toggle = false;
        }
    }

    final void setPathIndex(int index) {
        pathIndex = index;
    }

    final void update() {
        if (isVisible()) {
            boolean hitBrick = false;
            // While resting, the ball slides by the first x step and reverses at either paddle
            // edge, snapping back inside it.
            if (dy == 0) {
                move(dx * paths[0][0][0], 0);
                if (getX() + getWidth() >= game.pad.getX() + game.pad.width) {
                    dx = -1;
                    move(game.pad.getX() + game.pad.width - (getX() + getWidth()), 0);
                } else if (getX() <= game.pad.getX()) {
                    dx = 1;
                    move(game.pad.getX() - getX(), 0);
                }
            } else {
                move(dx * paths[pathIndex][pathPos][0], dy * paths[pathIndex][pathPos][1]);
                if (getX() < BricksGame.getHudMarginX()) {
                    dx = 1;
                } else if (getX() + getWidth() > 240 - BricksGame.getHudMarginX()) {
                    dx = -1;
                }
                if (getY() < BricksGame.getHudMarginY()) {
                    dy = 1;
                } else if (getY() + getHeight() > BricksGame.getPadLineY() && dy == 1) {
                    if (getX() + getWidth() >= game.pad.getX() && getX() <= game.pad.getX() + game.pad.width) {
                        // While the catch timer runs, the ball sticks on top of the paddle.
                        // Otherwise it bounces at an angle set by where it hit.
                        if (PlayerShip.getCatchTimer(game.pad) > 0) {
                            dy = 0;
                            move(0, BricksGame.getPadLineY() - getHeight() - getY());
                        } else {
                            dy = -1;
                            computeReturnAngle();
                            game.pad.startRecoil();
                        }
                    } else if (game.pad.hasShield()) {
                        game.pad.setShield(false);
                        dy = -1;
                    } else {
                        // explode hides the ball first. onAllBallsLost then ends the life only
                        // when no other ball is visible.
                        explode();
                        game.balls.onAllBallsLost();
                    }
                }
                hitBrick = game.bricksBoard.handleBallCollision(this);
                if (hitBrick) {
                    // Every third brick hit moves pathPos toward the middle of a 5-entry row.
                    // Positions 0 and 1 go up by one, and 2, 3 and 4 go down, so 2 alternates with
                    // 1. The ball also steps back by one unit.
                    bounceCount++;
                    if (bounceCount == 3) {
                        bounceCount = 0;
                        if (pathPos < paths[0].length / 2) {
                            pathPos++;
                        } else {
                            pathPos--;
                        }
                        move(-dx, -dy);
                    }
                }
            }
        }
        // The trail shifts on every second call, and each segment takes its predecessor's
        // position. Once power ends the head parks at (0,0), so the trail drains away.
        toggle = !toggle;
        if (toggle && trail != null && trail[trail.length - 1] != null) {
            for (int i = trail.length - 1; i > 0; i--) {
                trail[i].setPosition(trail[i - 1].getX(), trail[i - 1].getY());
            }
            if (state == 2) {
                trail[0].setPosition(getX(), getY());
            } else {
                trail[0].setPosition(0, 0);
            }
        }
    }

    final void dropFromPaddle() {
        if (dy == 0) {
            dy = -1;
            computeReturnAngle();
            game.pad.startRecoil();
        }
    }

    /**
     * Scales the distance between ball and paddle centres to the row length. With a paddle width
     * of 40 and a ball width of 8, an offset of 12 gives 12*5/(20+4) = 2. An offset of 24 gives 5,
     * which is clamped to 4. An offset left of centre sends the ball left.
     */
    private void computeReturnAngle() {
        int hitCenter = getX() + getWidth() / 2;
        int padCenter = game.pad.getX() + game.pad.width / 2;
        int offset = hitCenter - padCenter;
        dx = (offset < 0 ? -1 : 1);
        pathPos = Math.abs(offset * paths[0].length / (game.pad.width / 2 + getWidth() / 2));
        if (pathPos == paths[0].length) {
            pathPos = paths[0].length - 1;
        }
    }

    /**
     * Segment 0 sits under the ball and is never painted. The splash keeps painting after the ball
     * is hidden.
     */
    final void draw(Graphics g) {
        if (trail != null && trail[trail.length - 1] != null) {
            for (int i = trail.length - 1; i > 0; i--) {
                if (trail[i].getY() > 0) {
                    trail[i].paint(g);
                }
            }
        }
        if (isVisible()) {
            paint(g);
        }
        if (splash != null && splash.isAnimating()) {
            splash.paint(g);
        }
    }

    final void explode() {
        if (!isVisible()) {
            return;
        }
        splash = new BouncingSprite(BricksGame.getBallFadeImage(game), 6, 2);
        // The splash has six frames per state, so state 2 starts at frame 6. The state must be
        // read before setState(0) clears it.
        splash.setFrame((state - 1) * 6);
        splash.setPosition(getX() - (splash.getWidth() - getWidth()) / 2, getY() - (splash.getHeight() - getHeight()) / 2);
        setState(0);
        splash.scheduleTask(80, 6);
    }

    static int getDy(Ball b) {
        return b.dy;
    }

    static int getDx(Ball b) {
        return b.dx;
    }

    /**
     * The flip helpers ignore their second argument and return the new value.
     */
    static int flipDy(Ball b, int p) {
        return b.dy = -b.dy;
    }

    static int flipDx(Ball b, int p) {
        return b.dx = -b.dx;
    }

    static int setDy(Ball b, int v) {
        return b.dy = v;
    }

    static int setDx(Ball b, int v) {
        return b.dx = v;
    }

    static int getPathPos(Ball b) {
        return b.pathPos;
    }

    static int[][][] getPaths(Ball b) {
        return b.paths;
    }

    static int setPathPos(Ball b, int v) {
        return b.pathPos = v;
    }

    static int getPathIndex(Ball b) {
        return b.pathIndex;
    }
}
