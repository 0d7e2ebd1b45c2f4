/*
 * Tracks the highlighted widget in its MenuGrid and moves it with the arrow keys, wrapping at the
 * edges and skipping disabled or hidden cells. Without a backdrop, the selection changes at once
 * through setSelected. With a backdrop, a TimedStep slides the backdrop over the vertical distance
 * between the two cells using the static offset helpers, and further moves are ignored while it
 * runs.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SelectionController {

	public Widget selected;
	private Widget target;
	private GameScreen screen;
	private RepeatTimer slideTask;
	private int slideOffset;
	boolean pending;
	private Image backdrop;

	public SelectionController(GameScreen screen) {
		this.screen = screen;
	}

	/**
	 * A null argument un-presses the current widget but leaves it in the field.
	 */
	public final void setSelected(Widget selected) {

		if (this.selected != null) {
			this.selected.setPressed(false);
		}

		if (selected != null) {
			this.selected = selected;
			this.selected.setPressed(true);
		}
	}

	public final void moveCursor(int direction) {

		if (selected == null) {
			return;
		}

		if (slideTask != null && slideTask.isRunning()) {
			return;
		}

		int dx = 0;
		int dy = 0;

		switch (direction) {
			case Canvas.UP:
				dy = -1;
				break;
			case Canvas.LEFT:
				dx = -1;
				break;
			case Canvas.RIGHT:
				dx = 1;
				break;
			case Canvas.DOWN:
				dy = 1;
				break;
		}

		MenuGrid grid = selected.parent;
		Widget next = null;
		Point pos = null;

		// Finds the current cell; cells are indexed [x][y] and searched row by row.
		search:
		for (int y = 0; y < grid.rows; y++) {
			for (int x = 0; x < grid.cols; x++) {
				if (grid.cells[x][y] == selected) {
					pos = new Point(x, y);
					break search;
				}
			}
		}

		// Steps in the chosen direction, wrapping around, until an enabled visible cell is found.
		// For example, with 3 rows, moving up from row 0 lands on row 2. If no other cell
		// qualifies, the search comes back to the selected cell when that cell is enabled and
		// visible.
		while (next == null || !next.enabled || !next.isVisible()) {

			if (dy != 0) {
				pos.posY += dy;
				if (pos.posY == -1) {
					pos.posY = grid.rows - 1;
				}
				if (pos.posY == grid.rows) {
					pos.posY = 0;
				}
			}

			if (dx != 0) {
				pos.posX += dx;
				if (pos.posX == -1) {
					pos.posX = grid.cols - 1;
				}
				if (pos.posX == grid.cols) {
					pos.posX = 0;
				}
			}

			next = grid.cells[pos.posX][pos.posY];
		}

		if (backdrop != null) {
			target = next;
			selected.setPressed(false);
			pending = false;

			MenuGrid grid2 = target.parent;
			// The vertical pixel distance between the two cells; TimedStep covers it in 5 steps,
			// 40 ms apart.
			int distance = next.getBounds().y - selected.getBounds().y;

			if (pending && Math.abs(distance) >= grid2.layout.height) {
				selected = null;
			}

			slideOffset = 0;
			slideTask = new TimedStep(this, 40, 5, distance, next);
		} else {
			setSelected(next);
		}
	}

	final void setBackdrop(Image backdrop) {
		this.backdrop = backdrop;
	}

	final void paintBoard(Graphics g) {

		if (selected == null) {
			return;
		}

		if (backdrop != null) {
			// The backdrop follows the selection, shifted by the current slide offset.
			g.drawImage(backdrop, selected.getBounds().x, selected.getBounds().y + slideOffset, Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Adds to the running slide offset and returns the new total, which paintBoard adds to the
	 * backdrop's Y.
	 */
	static int addSlideOffset(SelectionController controller, int value) {
		controller.slideOffset += value;
		return controller.slideOffset;
	}

	static int resetSlideOffset(SelectionController controller, int value) {
		controller.slideOffset = 0;
		return 0;
	}
}
