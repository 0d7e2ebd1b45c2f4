package unnamed;

import javax.microedition.lcdui.Graphics;

/** A helper class used for the widget grid use in menu lists. It manages how
 *  multiple widgets are added to different menu rows and columns and manages
 *  their orientation.
 *
 **/
public final class MenuGrid  extends Widget {

public int cols;

public int rows;

public Widget[][] cells;

/** Used to define the menu bounding box, using the widgets x and y offsets.
 *
 **/
protected Bounds layout;

/** creates a new menu grid with set row and column count.
 *
 * @param cols number of columns
 * @param rows number of rows
 */
public MenuGrid(int cols, int rows) {
    this.cols = cols;
    this.rows = rows;
    // The array is indexed [col][row], column first, everywhere in this class.
    this.cells = new  Widget[cols][rows];
    layout = new Bounds();
}

/** adds widget to the next free cell in the grid.
 *
 * @param widget widget to add to the grid
 */
public final void addItem(Widget widget) {
    // Fills rows left to right, top to bottom. When every cell is taken, the widget is dropped
    // silently.
    for (int row = 0; row < rows; row++) {
        for (int col = 0; col >= 0 && col < cols; col++) {
            if (cells[col][row] == null) {
                cells[col][row] = widget;
                // Links the added widget back to this grid.
                widget.parent = this;
                if (widget instanceof MenuGrid) {
                        ((MenuGrid) widget).computeSize();
                }
                return;
            }
        }
    }
}

/** sets the layout offsets from 0, 0.
 *
 * @param x horizontal item position
 * @param y vertical item position
 */
public final void setPosition(int x, int y) {
    this.layout.x = x;
    this.layout.y = y;
}

/** returns the position of menu relative to it's parent.
 *
 * @return point object containing the coordinate position
 */
public final Point getOrigin() {
    return new Point(this.layout.x, this.layout.y);
}

/** simple paint based on the absolute x and y position. It sets the
 *  clipping to the menu bounding box before it gets drawn.
 *
 * @param g graphics object to draw with
 */
public final void paintGrid(Graphics g) {
    // Clips to the layout box so items sliding outside it stay hidden, then restores full-screen
    // clipping.
    DisplayUtil.clipRect(g, layout);
    paintAt(g, layout.x, layout.y);
    DisplayUtil.clipScreen(g);
}

/** paints the menu grid widget using it's relative position offsets.
 *
 * @param g graphics object to be drawn with
 * @param x starting x position
 * @param y starting y position
 */
public final void paintAt(Graphics g, int x, int y) {
    // A disabled grid paints nothing, not even its own background.
    if (!this.enabled) {
        return;
    }
    super.paintAt(g, x, y);
    int curY = y;
    for (int row = 0; row < rows; ++row) {
        int curX = x;
        for (int col = 0; col >= 0 && col < cols; ++col) {
            if (cells[col][row] != null && cells[col][row].enabled) {
                int itemX = curX;
                if (cols == 1) {
                    // In a single column each item is centred: grid width 200 and item width 160
                    // give a 20 pixel indent.
                    itemX += (width - cells[col][row].width) / 2;
                }
                cells[col][row].paintAt(g, itemX, curY);
                curX += cells[col][row].width;
            }
        }
        // The row height comes from the first column only. An empty or disabled first cell adds no
        // height, so the following rows move up.
        if (cells[0][row] != null && cells[0][row].enabled) {
            curY += cells[0][row].height;
        }
    }
}

/** computes size values for the menu grid. It takes the accumulated
 *  'x' value for horizontal sizes and the highest total 'y' value.
 *  The layout size is set to it when no layout size was set yet.
 *
 **/
public final void computeSize() {
    // Width is the widest row and height is the sum of the first-column heights, each at least the
    // image size. The layout box takes this size only while it is still 0 by 0.
    int row, col;
    this.height = 0;
    this.width = 0;
    for (row = 0; row < rows; ++row) {
        int rowW = 0;
        for (col = 0; col < cols; ++col) {
            if (cells[col][row] != null) {
                rowW += cells[col][row].width;
            }
        }
        if (rowW > this.width) {
            this.width = rowW;
        }
        if (cells[0][row] != null) {
            this.height += cells[0][row].height;
        }
    }
    if (image != null) {
        width = Math.max(width, image.getWidth());
        height = Math.max(height, image.getHeight());
    }
    if (layout.width == 0 && layout.height == 0) {
        layout.width = width;
        layout.height = height;
    }
}
}
