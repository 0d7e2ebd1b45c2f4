package unnamed;

import javax.microedition.lcdui.Graphics;

/** class for managing the brick board
 *
 **/
final  class BrickBoard implements Saveable
{

/** brick block width
 *
 **/
private int cellWidth;

/** brick block height
 *
 **/
private int cellHeight;

/** array representing the board
 *
 **/
private  PlayerSprite[][] cells;

/** number of bricks that have to be blown
 *
 **/
private int bricksToBlow;

/** brick blown counter
 *
 **/
private int bricksBlowed;

/** regions whose bricks get switched when a type 6 brick is hit
 *
 **/
private  LevelData[] switchRegions;

/** a flag marking if bricks are still falling
 *
 **/
boolean dirty;

private final BricksGame game;

/** saves the bricks board grid.
 *
 * @param w xml document builder
 */

public final void save(XmlBuilder w) {
	w.addElement("bricksBoard", "");
	// The board is 12 columns by 23 rows stored as cells[x][y]. Every state is written as one
	// digit (276 characters), so states must stay 0 to 9 for load to read them back.
	StringBuffer sb = new StringBuffer(12 * 23);
        for (int y = 0; y < 23; y++) {
            for (int x = 0; x < 12; x++) {
			sb.append(Integer.toString(cells[x][y].state));
            }
        }
	w.addElement("board", sb.toString());
	w.addIntElement("bricksToBlow", bricksToBlow);
        w.addIntElement("bricksBlowed", bricksBlowed);
}

/** loads the bricks board into the grid.
 *
 * @param key key to determine what load operation to use
 * @param value value from document
 */

public final void load(String key, String value) {
	if (key.equals("board")) {
		for (int y = 0; y < 23; y++) {
			for (int x = 0; x < 12; x++) {
				cells[x][y] = new PlayerSprite(game);
				// Subtracting '0' turns the digit character into its value ('3' gives 3). Cell
				// (2,1) is read from index 1*12 + 2 = 14. A value shorter than 276 characters
				// throws.
				cells[x][y].setState(value.charAt(y * 12 + x) - '0');
				// Loaded bricks are placed directly without falling.
				placeBrick(x, y, false);
			}
		}
	} else if (key.equals("bricksToBlow")) {
		bricksToBlow = Integer.parseInt(value);
	} else if (key.equals("bricksBlowed")) {
		bricksBlowed = Integer.parseInt(value);
	}
}

/** creates a new instance based on games bricks board dimensions
 *
 */

BrickBoard(BricksGame owner) {
	game = owner;
	// A 256 pixel wide image gives cells 32 pixels wide; the cell height is the image height
	// divided by getPageCount.
	cellWidth = BricksGame.getBricksImage(game).getWidth() / 8;
	cellHeight = BricksGame.getBricksImage(game).getHeight() / BricksGame.getPageCount(game);
	cells = new PlayerSprite[12][23];
	// Levels start at 1, so the layout is loaded by level - 1.
	switchRegions = LevelData.loadRegions((BricksGame.getLevel(game) - 1));
}

/** resets the board, randomly placing bricks off screen if they exist
 * in the level map.
 *
 */
final void reset() {
	int val;
	bricksToBlow = 0;
	bricksBlowed = 0;

	for (int y = 0; y < 23; y++) {
		for (int x = 0; x < 12; x++) {
			cells[x][y] = new PlayerSprite(game);

			// Table ids start at 1. Only cells inside the level table get a brick; the rest are
			// set empty.
			if (y < LookupTables.tables[BricksGame.getLevel(game) - 1].length &&
					x < LookupTables.tables[BricksGame.getLevel(game) - 1][y].length) {

				// The ones digit is the brick state and the tens digit the bonus: 53 gives state 3
				// and bonus 5. States 0, 1 and 7 are not counted in bricksToBlow.
				cells[x][y].setState(LookupTables.tables[BricksGame.getLevel(game) - 1][y][x] % 10);
				if (cells[x][y].state != 0) {
					if (cells[x][y].state != 1 && cells[x][y].state != 7) {
						++bricksToBlow;

					}
				}
				placeBrick(x, y, true);
			} else {
				cells[x][y].setState(0);
			}

			if (y < LookupTables.tables[BricksGame.getLevel(game) - 1].length &&
				x < LookupTables.tables[BricksGame.getLevel(game) - 1][y].length) {
				val = LookupTables.tables[BricksGame.getLevel(game) - 1][y][x] / 10;
				if (val > 0) {
					BonusSprite bonus = new BonusSprite(game);

					bonus.setCell(val, x, y);
					game.bonuses.addElement(bonus);
					cells[x][y].bonus = bonus;
					// The bonus is set at its cell's top-left corner, then centred inside the
					// cell.
					bonus.setPosition(BricksGame.getHudMarginX() + x * cellWidth, BricksGame.getHudMarginY() + y * cellHeight);
					bonus.move((cellWidth - bonus.getWidth()) / 2, (cellHeight - bonus.getHeight()) / 2);
				}
			}
		}
	}
}

/** positions the brick relative to the screen.
 *
 * @param falling true = falls down screen
 */

public final void placeBrick(int x, int y, boolean falling) {
	cells[x][y].setPosition(BricksGame.getHudMarginX() + x * cellWidth, BricksGame.getHudMarginY() + y * cellHeight); 	// position of the blocks
	if (falling) {
		// restY keeps the resting y. The brick starts at a random y from -159 to 0 and is moved
		// down by updateFall, which dirty switches on.
		cells[x][y].restY = cells[x][y].getY();
		cells[x][y].setPosition(cells[x][y].getX(), -GameScreen2.random.nextInt(160));

		dirty = true;
	}
}

/** lets all bricks fall down to the bottom of the screen.
 *
 */
final void hideAll() {
	for (int y = 0; y < 23; y++) {
		for (int x = 0; x < 12; x++) {
			// A target of 320 sends every brick down to y 320.
			cells[x][y].restY = 320;
		}
	}
	dirty = true;
}

/** moves the falling bricks while the dirty flag is set, the flag does
 *  not get unset until no brick is falling. Then updates the brick effects.
 *
 */
final void updateFall() {
	if (dirty) {
		// dirty is cleared and set again if any brick is still moving, so it drops to false only
		// once all bricks rest.
		dirty = false;
		for (int y = 0; y < 23; y++) {
			for (int x = 0; x < 12; x++) {
				PlayerSprite cell = cells[x][y];
				if (cell.restY > 0) {
					dirty = true;
					// Each call moves a brick down twice its height; on passing the target it
					// snaps to it, and restY 0 marks it at rest.
					cell.move(0, (cell.getHeight() << 1));
					if (cell.getY() >= cell.restY) {
						cell.setPosition(cell.getX(), cell.restY);
						cell.restY = 0;
					}

				}

			}
		}
	}

	// Effects update on every call, whether or not bricks are falling.
	for (int y = 0; y < 23; y++) {
		for (int x = 0; x < 12; x++) {
			PlayerSprite.updateEffect(cells[x][y]);
		}
	}
}

/** paints all bricks, clipping to the board while bricks are falling.
 *
 * @param g graphics object to be drawn with
 */
final void paintBricks(Graphics g) {
	if (dirty) {
        	// Clips only while bricks fall, so bricks still above the board are hidden.
        	g.setClip(0, BricksGame.getHudMarginY() / 2, 240, BricksGame.getPadLineY());
	}

	for (int y = 0; y < 23; y++) {
		for (int x = 0; x < 12; x++) {
			cells[x][y].drawAll(g);
		}
	}
	DisplayUtil.clipScreen(g);
}

/** collision check for bricks and ball. It maps the ball position to the
 *  cells of the board, breaks every brick the ball collides with and
 *  reflects the ball.
 *
 * If three bricks or two diagonal bricks are hit both directions are
 * flipped, otherwise the direction is set from the side of the last hit brick.
 *
 * @param ball a reference to the ball
 * @return true if a brick of state 1 or 7 was hit
 */
final boolean handleBallCollision(Ball ball) {
	int btop, bleft, bbot, bright, x, y;
	boolean diagCorners = false;
	// Maps the ball to the 2 by 2 block of cells from its own cell, clamped to rows 0 to 22 and
	// columns 0 to 11.

	/*mapping ball to bricks coords*/
	btop = (ball.getY() - BricksGame.getHudMarginY()) / cellHeight;
	bbot = btop + 1;
	bleft = (ball.getX() - BricksGame.getHudMarginX()) / cellWidth;
	bright = bleft + 1;

	if (btop < 0) {
		btop = 0;
	}
	if (bleft < 0) {
		bleft = 0;
	}
	if (bbot > 22) {
		bbot = 22;
	}
	if (bright > 11) {
		bright = 11;
	}

	boolean hitType1 = false;
	boolean hitType7 = false;
	int cellCount = 0;
	PlayerSprite lastCell = null;

	// Here x runs over rows and y over columns, so cells[y][x] is cells[column][row]. The start
	// side and step of each loop follow the sign of dy and dx.
	x = (Ball.getDy(ball) == -1) ? btop : bbot;
	for (; x >= btop && x <= bbot; x -= Ball.getDy(ball)) {
		y = (Ball.getDx(ball) == -1) ? bleft : bright;
		for (; y >= bleft && y <= bright; y -= Ball.getDx(ball)) {
			// Empty cells (0) and state 8 cells are passed through.
			if (cells[y][x].state == 0 || cells[y][x].state == 8) {
				continue;
			}
			if (cells[y][x].collidesWith(ball, false)) {
				++cellCount;
				if (cellCount == 2) {
					// A second hit in a different row and column counts as a diagonal hit;
					// lastCell is set, since one hit came before.
					if (cells[y][x].getX() != lastCell.getX() && cells[y][x].getY() != lastCell.getY()) {
						diagCorners = true;
					}
				}

				lastCell = cells[y][x];

				if (lastCell.state == 1) {
					hitType1 = true;
				} else if (lastCell.state == 7) {
					hitType7 = true;
				}

				breakBrick(y, x, ball.state == 2);
			}

		}
	}

	// In ball state 2 the ball is not reflected unless a type 7 brick was hit.
	if (ball.state == 2 && !hitType7) {
		return false;
	} else if (cellCount == 3 || diagCorners) {
		Ball.flipDy(ball, -1);
		Ball.flipDx(ball, -1);
		if (hitType1 || hitType7) {
			return true;
		}
		return false;
	} else {
		/*vertical*/
		/* we want to lower the dx when it collides flatly with lastCell*/
		boolean lowerDx = false;
		// dy is set from the side of lastCell the ball overhangs. If the ball was moving with dy
		// 1, dx only flips when the ball overhangs that side by more than 2 pixels, so a flat hit
		// does not also flip dx.
		if (lastCell != null) {
			if (ball.getY() < lastCell.getY()) {
				if (Ball.getDy(ball) == 1) {
					lowerDx = true;
				}
				Ball.setDy(ball, -1);
			} else if (ball.getY() + ball.getHeight() > lastCell.getY() + lastCell.getHeight()) {
				if (Ball.getDy(ball) == 1) {
					lowerDx = true;
				}
				Ball.setDy(ball, 1);
			}

			/*horizontal*/
			if (ball.getX() < lastCell.getX() && (!lowerDx || ball.getX() < (lastCell.getX() - 2))) {
				Ball.setDx(ball, -1);
			} else if (ball.getX() + ball.getWidth() > lastCell.getX() + lastCell.getWidth() && (!lowerDx || ball.getX() + ball.getWidth() > lastCell.getX() + lastCell.getWidth() + 2)) {
				Ball.setDx(ball, 1);
			}
		}
		if (hitType1 || hitType7) {
			return true;
		}
		return false;
	}
}

/** checks a bullet against the bricks of its row and breaks the hit ones.
 *
 * @param bullet bullet to check
 * @return true if a brick was hit
 */
final boolean handleBulletHit(Bullet bullet) {
        int y, max, x;

        // Only the bullet's row is checked, and only its column and the next one.
        y = (bullet.getY() - BricksGame.getHudMarginY()) / cellHeight;

        if ((y < 0) || (y > 22)) {
            return false;
        }

        x = (bullet.getX() - BricksGame.getHudMarginX()) / cellWidth;
        if (x < 0) {
            x = 0;
        }
        max = x + 1;
        if (max > 11) {
            max = 11;
        }
        boolean refresh = false;
        int type;
        for (; x <= max; ++x) {
            PlayerSprite cell = cells[x][y];
            type = cell.state;
            if (type == 0 || type == 8) {
                continue;
            }
            if (cell.collidesWith(bullet, false)) {
                refresh = true;
                // Types 1 and 7 count as hit but are not broken.
                if (type == 1 || type == 7) {
                    continue;
                }

                breakBrick(x, y, false);
                // A brick left in state 4 by the first hit takes a second hit at once.
                if (cell.state == 4) {
                    breakBrick(x, y, false);
                }
            }
        }

        return refresh;

}

/** hits the brick at the given cell. Type 5 bricks also hit their
 *  neighbours, type 6 bricks turn the type 7 bricks of their region
 *  into type 8.
 *
 * @param x board x position
 * @param y board y position
 * @param rebounding true when the ball is in state 2
 */
private void breakBrick(int x, int y, boolean rebounding) {
	PlayerSprite cell = cells[x][y];
	// type holds the state from before the hit. Every broken brick except type 1 raises
	// bricksBlowed.
	int type = cell.state;
	boolean broken = cell.hit(rebounding);
	if (broken) {
		if (type != 1) {
			++bricksBlowed;
		}
	}
	switch (type) {

		case 5: {
			int a, b, minY, maxY, minX, maxX;

			// Type 5 reaches the 3 by 3 neighbours, clamped to the board, skipping itself and
			// cells in state 0, 7 or 8.
			minY = y - 1;
			if (minY < 0) {
				minY = 0;
			}
			maxY = y + 1;
			if (maxY == 23) {
				maxY = 22;
			}
			minX = x - 1;
			if (minX < 0) {
				minX = 0;
			}
			maxX = x + 1;
			if (maxX == 12) {
				maxX = 11;
			}

			for (a = minY; a <= maxY; ++a) {
				for (b = minX; b <= maxX; ++b) {
					if ((b == x && a == y)) {
						continue;
					}
					int c = cells[b][a].state;
					if (c == 0 || c == 7 || c == 8) {
						continue;
					}
					// Each neighbour is handed to a DelayedCall as column b, row a instead of
					// being hit here.
					new DelayedCall(this, 50, 1, b, a);
				}
			}
			break;
		}

		case 6: {
			if (switchRegions != null) {
				for (int c = 0; c < switchRegions.length; ++c) {
					// A region matches when switchRow equals the row and switchColumn the
					// column. Its rows run from firstRow to lastRow and its columns from
					// firstColumn to lastColumn, inclusive.
					if (switchRegions[c].switchRow == y && switchRegions[c].switchColumn == x) {
						for (int a = switchRegions[c].firstRow; a <= switchRegions[c].lastRow; ++a) {
							for (int b = switchRegions[c].firstColumn; b <= switchRegions[c].lastColumn; ++b) {
								if (cells[b][a].state == 7) {
									// Type 7 bricks become 8, which collision checks pass through.
									cells[b][a].setState(8);
								}
							}
						}
					}
				}
			}
			break;
		}
	}
}

/** accessors used by the holes, the bonuses and the delayed breaks.
 *
 **/
static int getCellWidth(BrickBoard board) {
	return board.cellWidth;
}

static int getCellHeight(BrickBoard board) {
	return board.cellHeight;
}

static PlayerSprite[][] getCells(BrickBoard board) {
	return board.cells;
}

static int getBricksToBlow(BrickBoard board) {
	return board.bricksToBlow;
}

static int getBricksBlowed(BrickBoard board) {
	return board.bricksBlowed;
}

static void breakBrickAt(BrickBoard board, int x, int y, boolean rebounding) {
	board.breakBrick(x, y, rebounding);
}
}
