/*
 * Manages one brick bonus through three states: waiting in a board cell (kind above 0, real column
 * and row), falling (column set to -1 by activate()), and inactive (kind 0). While falling, tick()
 * drops it 3 pixels per call and applies its effect if it meets the pad. Kinds 10 to 12 add score
 * and play a BouncingSprite that draw() keeps painting after the bonus itself is hidden. save()
 * and load() carry the state as "kind,column,row,x,y".
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class BonusSprite extends FrameSprite implements Saveable {

    // kind of bonus (or 0 if none)
    private int kind;

    // cell column/row
    private int column, row;

    // bonus activation sequence
    private BouncingSprite anim;

    private boolean flip;

    private final BricksGame board;

    public final void save(XmlBuilder xml) {
        // Only a live bonus is written, as "kind,column,row,x,y".
        if (this.kind != 0) {
            // serialize current bonus
            xml.addElement("bonus", this.kind + "," + this.column + "," + this.row + "," + this.getX() + ","
                + this.getY());
        }
    }

    public final void load(String key, String value) {
        final String[] tmp = BitmapFont.split(value, ",");

        // setCell must run before isActive() is checked below, because that check reads the
        // restored kind and column.
        this.kind = Integer.parseInt(tmp[0]);
        this.column = Integer.parseInt(tmp[1]);
        this.row = Integer.parseInt(tmp[2]);
        this.setCell(kind, column, row);

        // associate the sprite to its cell pane as soon as possible
        if (!this.isActive()) {

            // A bonus still in its cell is linked back to that cell so breaking the brick can find
            // it again.
            BrickBoard.getCells(this.board.bricksBoard)[this.column][this.row].bonus = this;
        }
        this.setPosition(Integer.parseInt(tmp[3]), Integer.parseInt(tmp[4]));

        if (this.isActive()) {
            // Falling bonuses get back their four-frame animation, the same sequence activate()
            // builds.
            this.setFrameSequence(new int[]{this.getFrame(), this.getFrame() + 1, this.getFrame()
                + 2, this.getFrame() + 3});
            this.setVisible(true);
        }
    }

    BonusSprite(BricksGame game) {
        this.board = game;
        this.kind = 0;

        this.setFrameImage(BricksGame.getBonusesImage(game), 4, 12);
        this.setVisible(false);
    }

    final void setCell(int kind, int column, int row) {
        this.kind = kind;
        this.column = column;
        this.row = row;

        // initialize frame
        if (kind > 0) {
            // Each kind owns four frames in a row, so kind 3 starts at frame 8 and uses frames 8
            // to 11.
            this.setFrame(((kind - 1) << 2));
        }
    }

    final void deactivate() {
        this.setVisible(false);
        // Kind 0 with column and row -1 means no bonus, so isActive() is false afterwards.
        this.setCell(0, -1, -1);
    }

    final void activate() {
        // immediately disassociate the bonus from the cell cluster of the board
        column = row = -1;

        // An extra-life bonus is not wasted at 5 or more lives: nextInt(3) gives 0 to 2, turning
        // it into kind 10, 11 or 12.
        if (this.kind == 9 && BricksGame.getLives(this.board) >= 5) {
            this.kind = 10 + GameScreen2.random.nextInt(3);
        }

        // activate frame sequence
        final int a = ((kind - 1) << 2);
        int[] seq = {a, a + 1, a + 2, a + 3};

        // bonuses 10 to 12 bounce away instead of falling
        if (this.kind >= 10 && this.kind <= 12) {
            switch (kind) {
                case 10:
                    this.board.addScore(100);
                    break;

                case 11:
                    this.board.addScore(400);
                    break;

                case 12:
                    this.board.addScore(800);
                    break;
            }

            // activate animation
            this.anim = new BouncingSprite(BricksGame.getBonusesImage(this.board), 4, 12);
            anim.setFrameSequence(seq);

            // position the bouncing sprite on top of the bonus to initiate animation
            anim.setPosition(getX(), getY());
            // The bouncing copy is limited to the 240 by 320 area.
            anim.setBounds(0, -1, new Bounds(0, 0, 240, 320));
            // start bouncing animation
            anim.scheduleTask(50, 32);

            // The bonus is hidden and cleared right away, so only the bouncing copy stays on
            // screen.
            deactivate();
        } else {
            setVisible(true);
            setFrameSequence(seq);
        }
    }

    final boolean isActive() {
        return (this.kind > 0 && this.column == -1);
    }

    final void tick() {
        if (this.isActive()) {
            this.move(0, 3);
            flip = !flip;
            if (flip) {
                this.nextFrame();
            }

            // The pad test only starts once the bottom edge, less a 3-pixel margin, crosses the
            // pad line.
            if (this.getY() + this.getHeight() - 3 > BricksGame.getPadLineY()) {
                // check game pad collision against the bonus
                if (!(this.getX() + this.getWidth() - 3 < this.board.pad.getX()
                    || this.getX() + 3 > this.board.pad.getX() + this.board.pad.width)) {
                    // process side effects
                    this.board.pad.setMode(0);
                    switch (kind) {
                        case 1:
                            this.board.pad.setMode(4);
                            break;
                        case 2:
                            this.board.balls.setMultiBall(false);
                            this.board.pad.setMode(1);
                            break;
                        case 3:
                            this.board.pad.setMode(2);
                            break;
                        case 4:
                            this.board.balls.setBallState(2);
                            break;
                        case 5:
                            this.board.pad.setMode(3);
                            break;
                        case 6:
                            this.board.balls.setBallMode(1);
                            break;
                        case 7:
                            this.board.pad.endCatch();
                            this.board.balls.setMultiBall(true);
                            break;
                        case 8:
                            this.board.pad.setShield(true);
                            break;
                        case 9:
                            if (BricksGame.getLives(this.board) < 5) {
                                BricksGame.addLife(this.board);
                            }
                            break;
                    }
                    deactivate();
                }

                // A bonus whose top has passed the pad line is dropped, whether or not the pad
                // caught it.
                if (this.getY() + 3 > BricksGame.getPadLineY()) {
                    deactivate();
                }
            }
        }
    }

    final void draw(Graphics g) {
        this.paint(g);
        // The bouncing animation is painted even while the bonus sprite is hidden.
        if (this.anim != null && anim.isAnimating()) {
            anim.paint(g);
        }
    }

    static int getKind(BonusSprite sprite) {
        return sprite.kind;
    }
}
