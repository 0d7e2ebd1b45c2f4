/*
 * Manages the exit holes of a level and decides when the level is won. Hole positions come from
 * the layout tables in cell units. One hole opens once the share of blown bricks reaches the
 * threshold for the page. After that, each update animates by page: page 2 moves the opening
 * between holes, page 4 moves the hole along a path chosen by column, and page 5 keeps adding
 * bricks. Each update then checks whether a ball has fallen into a hole. save writes the state and
 * load reads it back, relying on the status element arriving before the hole elements.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class HoleGame implements Saveable {

    private final BricksGame owner;
    BallSprite[] holes;
    /**
     * Percent of bricks that must be blown before the hole opens, indexed by page minus one; the
     * last page needs every brick.
     */
    private final int[] thresholds;
    private boolean opened;

    private boolean done;
    /**
     * Update counter shared by the page 2 hole switch, the column 5 ellipse and the page 5 brick
     * spawner; each resets it in its own way.
     */
    private int timer;
    private int currentHole; // Open hole type 2
    private int dx;
    private int dy; // Moving hole type 4
    /**
     * Bounds in cell units taken from moveBounds for the column; on column 5 minX and minY are the
     * ellipse centre and maxX and maxY its radii.
     */
    private float minX;
    private float minY;
    private float maxX;
    private float maxY;
    /**
     * Stays 0 until the first spawn, then holds a 1-based row of spawnRows.
     */
    private int spawnRow; // Spawner type 5

    HoleGame(BricksGame game) {
        this.owner = game;

        thresholds = new int[] { 85, 85, 85, 85, 100 };
        opened = false;
        done = false;
        spawnRow = 0;
        // Creates one sprite per hole position listed for the level; levels are 1-based, hence the
        // minus one.
        holes = new BallSprite[LayoutData.holePositions[BricksGame.getLevel(game) - 1].length];
        for (int hole = 0; hole < holes.length; hole++) {
            holes[hole] = new BallSprite(game);
            // Converts cell units to pixels: a cell width of 20, a position of 3.5 and a margin of
            // 10 give x = 80.
            holes[hole].setRefPixelPosition(
                    BricksGame.getHudMarginX()
                            + (int) (BrickBoard.getCellWidth(owner.bricksBoard) * LayoutData.holePositions[BricksGame.getLevel(game) - 1][hole][0]),
                    BricksGame.getHudMarginY()
                            + (int) (BrickBoard.getCellHeight(owner.bricksBoard) * LayoutData.holePositions[BricksGame.getLevel(game) - 1][hole][1]));
        }

        // Only page 4 moves a hole, so only it reads the movement bounds.
        if (BricksGame.getPage(game) == 4) {
            minX = LayoutData.moveBounds[BricksGame.getColumn(game) - 1][0][0];
            minY = LayoutData.moveBounds[BricksGame.getColumn(game) - 1][0][1];
            maxX = LayoutData.moveBounds[BricksGame.getColumn(game) - 1][1][0];
            maxY = LayoutData.moveBounds[BricksGame.getColumn(game) - 1][1][1];
        }
    }

    final void update() {
        // The zero test prevents a division by zero. Integer percent: 17 of 20 gives 85 and opens
        // the hole on pages 1 to 4, while 16 of 19 gives 84 and does not.
        if (!opened
         && BrickBoard.getBricksToBlow(owner.bricksBoard) != 0 && (100 * BrickBoard.getBricksBlowed(owner.bricksBoard) / BrickBoard.getBricksToBlow(owner.bricksBoard)) >= thresholds[BricksGame.getPage(owner) - 1]) {
            BricksGame.getHoleOpenSound(owner).play();

            BricksGame.vibrate(owner);
            opened = true;
            BonusSprite p;
            BonusList bonuses = owner.bonuses;
            // Bonuses of kinds 7 and 2 are deactivated at the moment the hole opens.
            for (int n = 0; n < bonuses.size(); n++) {
                p = (BonusSprite) bonuses.elementAt(n);
                if (BonusSprite.getKind(p) == 7 || BonusSprite.getKind(p) == 2)
                    p.deactivate();
            }
            // Extra balls go and the pad lets a caught ball go while the hole opens.
            owner.balls.setMultiBall(false);
            owner.pad.endCatch();
            // currentHole is 0 unless load set it, so the first listed hole opens first.
            holes[currentHole].setOpen(true);
            holes[currentHole].createSparkle();
        }

        if (opened && !done) {
            switch (BricksGame.getPage(owner)) {
            case 2: {
                timer++;
                if (timer >= 125) {
                    timer = 0;
                    holes[currentHole].setOpen(false);
                    // Picks a different hole by taking the next index when the random pick
                    // repeats, wrapping to 0. With 3 holes and current 2, a pick of 2 becomes 3
                    // and wraps to 0. With a single hole, the same hole reopens.
                    int newHole = GameScreen2.random.nextInt(holes.length);
                    if (newHole == currentHole)
                        newHole += 1;
                    if (newHole == holes.length)
                        newHole = 0;
                    currentHole = newHole;
                    holes[currentHole].setOpen(true);
                }
                break;
            }
            case 4: {
                BallSprite ball = holes[currentHole];
                switch (BricksGame.getColumn(owner)) {
                // Column 3 falls through into columns 1 and 2. About once in 10 updates it picks a
                // speed of +3 or -3. Otherwise the dx == 0 tests only set the starting speed:
                // column 1 starts at -2 and column 2 at +2.
                case 3:
                    if (GameScreen2.random.nextInt(10) == 0) {
                        dx = GameScreen2.random.nextInt(2);
                        if (dx == 0)
                            dx = -1;
                        dx *= 3;
                    }
                case 1:
                    if (dx == 0)
                        dx = -2;
                case 2:
                    if (dx == 0)
                        dx = 2;
                    // Reverses the direction before moving whenever the next step would pass
                    // either horizontal bound.
                    if (ball.getRefPixelX() + dx < BricksGame.getHudMarginX()
                            + (BrickBoard.getCellWidth(owner.bricksBoard) * minX)
                            || ball.getRefPixelX() + dx > BricksGame.getHudMarginX()
                                    + (BrickBoard.getCellWidth(owner.bricksBoard) * maxX))
                        dx = -dx;
                    ball.move(dx, 0);
                    break;
                case 4:
                    if (dx == 0) {
                        dx = 3;
                        dy = 1;
                    }
                    // Hitting a side reverses both components of the diagonal motion, while
                    // hitting the top or bottom reverses only dy.
                    if (ball.getRefPixelX() + dx < BricksGame.getHudMarginX()
                            + (BrickBoard.getCellWidth(owner.bricksBoard) * minX)
                            || ball.getRefPixelX() + dx > BricksGame.getHudMarginX()
                                    + (BrickBoard.getCellWidth(owner.bricksBoard) * maxX)) {
                        dx = -dx;
                        dy = -dy;
                    }
                    if (ball.getRefPixelY() + dy < BricksGame.getHudMarginY()
                            + (BrickBoard.getCellHeight(owner.bricksBoard) * minY)
                            || ball.getRefPixelY() + dy > BricksGame.getHudMarginY()
                                    + (BrickBoard.getCellHeight(owner.bricksBoard) * maxY))
                        dy = -dy;
                    ball.move(dx, dy);
                    break;
                case 5: // Moves along an ellipse
                    timer++;
                    // The angle starts at π/2, which is the top of the ellipse, and falls by 1/15
                    // rad per update. Once it has turned more than a full 2π, which happens at
                    // timer 95, the timer restarts.
                    double dt = (Math.PI / 2 + (-1 * timer) / 15f);
                    if (dt < -3 * Math.PI / 2)
                        timer = 0;
                    ball.setRefPixelPosition(
                            (int)(BricksGame.getHudMarginX()
                                    + (BrickBoard.getCellWidth(owner.bricksBoard) * (minX + (maxX * Math.cos(dt))))),
                            (int)(BricksGame.getHudMarginY()
                                    + (BrickBoard.getCellHeight(owner.bricksBoard) * (minY - (maxY * Math.sin(dt))))));
                    break;
                case 6:
                    if (dy == 0)
                        dy = 2;
                    if (ball.getRefPixelY() + dy < BricksGame.getHudMarginY()
                            + (BrickBoard.getCellHeight(owner.bricksBoard) * minY)
                            || ball.getRefPixelY() + dy > BricksGame.getHudMarginY()
                                    + (BrickBoard.getCellHeight(owner.bricksBoard) * maxY)) {
                        dy = -dy;
                    }
                    ball.move(0, dy);
                    break;
                default:
                    // do nothing
                    break;
                }
                // Keeps the sparkle effect centred on the moving hole.
                if (BallSprite.getSparkle(ball) != null && BallSprite.getSparkle(ball).isAnimating())
                    BallSprite.getSparkle(ball).setRefPixelPosition(ball.getRefPixelX(), ball.getRefPixelY());
                break;
            }
            case 5: { // spawning right and left
                timer++;
                // Every 250 updates advance to the next spawnRows row, wrapping from the last
                // row back to the first.
                if (timer == 250) {
                    timer = 0;
                    spawnRow++;
                    // spawnRow goes 1, 2, … up to the table length and then wraps back to 1; the
                    // minus one turns it into an array index.
                    if (spawnRow > LayoutData.spawnRows.length)
                        spawnRow = 1;
                    int[] spawn = LayoutData.spawnRows[spawnRow-1];
                    // Row layout: entries 0 and 1 are the brick types chosen at random, entry 2 is
                    // the brick count, and entries 3 and 4 are a 1-based column range. For
                    // example, left 2 and right 5 give columns 1 to 4 zero-based.
                    int count = spawn[2];
                    int left = spawn[3];
                    int right = spawn[4];
                    int row;
                    for (int i = 0; i < count; i++) {
                        int t = spawn[GameScreen2.random.nextInt(2)];
                        // Tries up to three random rows out of 12 for an empty cell (state 0); if
                        // all three are taken, that brick is skipped.
                        for (int j = 1; j <= 3; j++) {
                            row = GameScreen2.random.nextInt(12);
                            int col = left+ GameScreen2.random.nextInt(right - left+1)-1;
                            if (BrickBoard.getCells(owner.bricksBoard)[row][col].state == 0) {
                                BrickBoard.getCells(owner.bricksBoard)[row][col].setState(t);
                                BrickBoard.getCells(owner.bricksBoard)[row][col].setVisible(true);
                                owner.bricksBoard.placeBrick(row, col, true);
                                
                                break;
                            }
                        }
                    }
                }
                break;
            }
            default:
                break;
            }
            // Check for hits
            for (int n = 0; n < holes.length; n++) {
                BallSprite hole = holes[n];
                Ball ball;
                // A hit only counts while the hole has more than 6 frames and is on the last frame
                // of a 6-frame cycle. The first hit ends the level, and setting done stops all
                // further updates.
                if ((hole.getFrameSequenceLength() > 6 && (hole.getFrame() % 6) == 5) && (ball = owner.balls.findCollidingBall(holes[n])) != null) {
                    BricksGame.markLevelCompleted(owner, true);
                    done = true;
                    BricksGame.getHoleInSound(owner).play();
                    owner.pad.setVisible(false);
                    owner.balls.explodeVisible();
                    BonusList bonusList = owner.bonuses;
                    bonusList.removeAllElements();
                    hole.launchFall(ball);
                    break;
                }
            }
        }
    }

    final void paintHoles(Graphics g) {
        for (int n = 0; n < holes.length; n++)
            holes[n].paintHole(g);
    }

    /**
     * opened is always written; status and positions are written only after the hole has opened,
     * since nothing else changes before that.
     */
    public final void save(XmlBuilder xml) {
        int holeCount = holes.length;
        xml.addElement("holes", "");
        xml.addIntElement("opened", opened ? 1 : 0);
        if (opened) {
            // For stage 5 the spawn row is stored in the dy slot of status; load reads it back
            // when the saved stage is 5.
            if (BricksGame.getPage(owner) == 5) // Spawner type 5
                dy = spawnRow;
            xml.addElement("status", Integer.toString(timer) + "," + currentHole + "," + dx + "," + dy);
            for (int i = 0; i < holeCount; i++) {
                // Saves top-left positions, which load restores with setPosition.
                xml.addElement("hole", holes[i].getX() + "," + holes[i].getY());
            }
        }
    }

    /**
     * Next hole to fill while loading; status resets it, so hole elements must follow status.
     */
    private int index;

    public final void load(String name, String value) {
        String[] split;
        if (name.equals("opened")) {
            // Any value other than "1" loads as closed.
            opened = value.equals("1");
        } else if (name.equals("status")) {
            split = BitmapFont.split(value, ",");
            timer = Integer.parseInt(split[0]);
            currentHole = Integer.parseInt(split[1]);
            dx = Integer.parseInt(split[2]);
            dy = Integer.parseInt(split[3]);
            if (BricksGame.getPage(owner) == 5) // Spawner type 5
                spawnRow = dy;
            index = 0;
        } else if (name.equals("hole")) {
            split = BitmapFont.split(value, ",");
            holes[index].setPosition(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
            // Resets the animation frame of the hole that was open when saved.
            if (opened && index == currentHole) {
                holes[index].resetFrame();
            }
            index++;
        }
    }

    static boolean isDone(HoleGame me) {
        return me.done;
    }
}
