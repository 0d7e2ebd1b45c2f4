package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The <code>Widget</code> class represents a screen control.
 *
 */
public class Widget {

    /**
     * image(s) drawn to represent the widget
     */
    protected Image image;
    private Image pressedImage;

    /**
     * text anchor composition
     */
    private int alignment = Graphics.HCENTER | Graphics.VCENTER;

    /**
     * text drawing offset
     */
    private int offsetX, offsetY;

    /**
     * text contained in the widget
     */
    protected String text;
    private String[] lines;

    /**
     * text color (and focus color if present)
     */
    protected int color;
    private int focusColor = -1;
    private int disabledColor = -1;

    /**
     * the font used to paint text
     */
    protected BitmapFont font;

    protected int depth;

    /**
     * the widget visible size
     */
    protected int width, height;

    /**
     * if false, the text is drawn in the disabled color and the widget ignores taps
     */
    private boolean visible = true;

    /**
     * if true, the widget is in a pressed state
     */
    private boolean pressed = false;

    /**
     * if false, the widget is not drawn
     */
    protected boolean enabled = true;

    /**
     * allocate the space needed by the widget rectangular area
     */
    protected Bounds bounds = new Bounds();

    MenuGrid parent;

    private Image scaledImage;

    public Widget() {
    }

    /**
     * Constructs a new, empty, text-only widget object with the given text and color
     *
     * @param text
     * @param color
     */
    public Widget(String text, int color) {
        // The text is set before the font, so setFont sizes the widget from this text.
        this.setText(text);
        this.color = color;
        this.setFont(BitmapFont.fontSmall);
    }

    /**
     * Sets the image associated to this widget
     */
    public final void setImage(Image img) {
        this.image = img;
        if (this.image != null) {
            this.setSize(img.getWidth(), img.getHeight());
        }
    }

    /**
     * Sets the image associated to the widget in pressed state
     */
    public final void setPressedImage(Image pressedImg) {
        this.pressedImage = pressedImg;
        if (this.pressedImage != null) {
            // When both images are set, the one assigned last decides the widget size.
            this.setSize(pressedImg.getWidth(), pressedImg.getHeight());
        }
    }

    /**
     * Sets the anchor point used for alignment when rendering the widget
     */
    public final void setAlignment(int align) {
        this.alignment = align;
    }

    /**
     * Sets the drawing offset of the widget (text position)
     */
    public final void setOffset(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    /**
     * Sets the associated text
     */
    public void setText(String s) {
        this.text = s;
        // Clearing the wrapped lines makes the new text draw as a single line.
        this.lines = null;
    }

    /**
     * Sets the text color
     */
    public final void setColor(int col) {
        this.color = col;
    }

    /**
     * Sets an alternate text color used for example when a pointer is selecting the widget;
     * <code>paintText()</code> will show the widget text in the specified color if the widget is
     * currently pressed
     */
    public final void setFocusColor(int col) {
        this.focusColor = col;
    }

    /**
     * Sets an alternate text color used when drawing the widget in an disabled state
     */
    public final void setDisabledColor(int col) {
        this.disabledColor = col;
    }

    /**
     * Sets the font used to draw this widget
     */
    public void setFont(final BitmapFont font) {
        this.font = font;

        // compute the label size
        setSize(font.getStringWidth(text), font.getLineHeight());
    }

    /**
     * Sets the widget size; a negative value keeps the current dimension.
     */
    public final void setSize(int w, int h) {
        // A negative value keeps the current dimension. The hit bounds always receive both
        // resulting values.
        if (w >= 0) {
            this.width = w;
        }
        if (h >= 0) {
            this.height = h;
        }

        bounds.width = this.width;
        bounds.height = this.height;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final boolean isVisible() {
        return visible;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public final void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    public void paintAt(Graphics g, int x, int y) {
        // A disabled widget is not drawn, and its hit-bounds position is not updated either.
        if (!enabled) {
            return;
        }

        // remember the original position for the hit bounds
        final int pixelX = x;
        final int pixelY = y;

        // compute text and image drawing positions
        if ((alignment & Graphics.LEFT) > 0) {
            // The offset counts inward from the anchored edge: with width 60, RIGHT and offsetX 4,
            // x moves by 56. HCENTER and VCENTER ignore the offset.
            x += offsetX;
        } else if ((alignment & Graphics.RIGHT) > 0) {
            x += this.width - offsetX;
        } else if ((alignment & Graphics.HCENTER) > 0) {
            x += this.width / 2;
        }

        if ((alignment & Graphics.TOP) > 0) {
            y += offsetY;
        } else if ((alignment & Graphics.BOTTOM) > 0) {
            y += this.height - offsetY;
        } else if ((alignment & Graphics.VCENTER) > 0) {
            y += this.height / 2;
        }

        // draw the widget graphics
        this.paintImage(g, x, y);

        // draw the widget text (if any)
        this.paintText(g, x, y);

        // set the actual top-left origin of the button hit bounds rect
        bounds.x = pixelX;
        bounds.y = pixelY;
    }

    protected void paintImage(Graphics g, int x, int y) {
        this.scaledImage = image;
        // The pressed image is used only while pressed and only if one has been set; otherwise the
        // normal image is drawn.
        if (pressed && this.pressedImage != null) {
            this.scaledImage = this.pressedImage;
        }

        if (this.scaledImage != null) {
            // render button icon
            g.drawImage(this.scaledImage, x, y, this.alignment);
        }
    }

    protected void paintText(Graphics g, int x, int y) {
        if (text != null && font != null) {
            if (this.visible) {
                // set text color according to pen state and widget color
                g.setColor((this.pressed && this.focusColor >= 0) ? focusColor : color);
            } else {
                g.setColor((!this.visible && this.disabledColor >= 0) ? this.disabledColor : this.color);
            }

            if (lines == null) {
                // draw the single-line label
                font.drawString(g, this.text, x, y, this.alignment);
            } else {
                // draw the multi-line label
                font.drawLines(g, this.lines, x, y, this.alignment);
            }
        }
    }

    public final Bounds getBounds() {
        return bounds;
    }

    public String getText() {
        return this.text;
    }

    public final void setDepth(int depth) {
        this.depth = depth;
    }

    public final int getDepth() {
        return depth;
    }
}
