/*
 * A scrollable text area. The text is wrapped to the pane width and drawn, clipped, at an offset
 * taken from the scroll bar. A background thread started by the constructor pre-renders the text
 * into an image and makes its background transparent. It then clears lines, so renderPane switches
 * from drawing the text every frame to drawing the image. Keys scroll by three lines up and down,
 * or by a page left and right.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScrollPane implements Runnable {
    private Bounds config; // Position and dimensions
    private BitmapFont textLayout;
    private volatile String[] lines;
    private int color;
    private Image paneImage;
    private int alignment;
    private Point position;
    private ScrollBar scrollBar;

    public ScrollPane(String text, Bounds config,
            BitmapFont textLayout, int color) {
        this.lines = BitmapFont.wrapText(text, textLayout, config.width);
        this.textLayout = textLayout;
        this.color = color;
        this.config = config;
        position = new Point(config.x, config.y);
        // Text anchors to the left when bidiEnabled, otherwise to the right, and the anchor x
        // moves to the matching edge.
        alignment = Platform.bidiEnabled ? Graphics.LEFT | Graphics.TOP : Graphics.RIGHT
                | Graphics.TOP;
        position.posX = config.x;
        if ((alignment & Graphics.RIGHT) > 0)
            position.posX += config.width;
        else if ((alignment & Graphics.HCENTER) > 0)
            position.posX += config.width / 2;

        // Content height is lines times line height, and the visible height is the pane height.
        scrollBar = new ScrollBar(0,
                config.height,
                lines.length * textLayout.getLineHeight(), config.x,
                config.y, config.height);
        // One line step scrolls three text lines; one page step scrolls a full pane height.
        scrollBar.setScrollAmounts(3 * textLayout.getLineHeight(),
                config.height);
        new Thread(this).start();
    }

    public final void run() {
        // Pre-render the text into an image, except on these devices.
        String p = Platform.getPlatformName();
        // Pre-rendering is skipped on these platforms, so lines stays set and the text is drawn
        // directly every frame.
        if (p.indexOf("NokiaN73") < 0 && p.indexOf("NokiaE65") < 0 && p.indexOf("SAMSUNG") < 0)
            try {
                paneImage = Image.createImage(config.width, lines.length
                        * textLayout.getLineHeight());
                Graphics g = paneImage.getGraphics();
                // Fills the image with a colour that contrasts with the text colour, then turns
                // that opaque colour transparent, leaving only the glyphs.
                int bg = DisplayUtil.contrastColor(color);
                g.setColor(bg);
                g.fillRect(0, 0, paneImage.getWidth(), paneImage.getHeight());
                g.setColor(color);
                textLayout.drawLines(g, lines, position.posX - config.x, 0,
                        alignment);
                paneImage = DisplayUtil.replaceColor(paneImage, 0xFF000000 | bg,
                        0);
                // Cleared only after the image is complete. Until then renderPane still sees lines
                // and draws text, so it never uses a half-built image.
                lines = null;
            } catch (Throwable e) {
                // On failure lines is still set when the error happens before the clear, so the
                // text keeps being drawn directly.
                paneImage = null;
            }
    }

    public final Bounds getConfig() {
        return config;
    }

    public final ScrollBar getScrollBar() {
        return scrollBar;
    }

    /**
     * Moves the scroll bar horizontally to ax past the pane's left edge; the scroll offset is
     * unchanged.
     */
    public final void scrollTo(int ax, int ay) {
        scrollBar.setGeometry(config.x + ax, config.y, config.height);
    }

    public final void scrollByKey(int gameAction) {
        switch (gameAction) {
        case Canvas.UP:
        case Canvas.DOWN:
            scrollBar.scrollLine(gameAction == Canvas.DOWN);
            break;
        case Canvas.LEFT:
        case Canvas.RIGHT:
            // LEFT pages down and RIGHT pages up, reversed when bidiEnabled.
            boolean down = gameAction == Canvas.LEFT;
            if (Platform.bidiEnabled)
                down = !down;
            scrollBar.scrollPage(down);
            break;
        }
    }

    public final void renderPane(Graphics g) {
        // Clips drawing to the pane, then restores the full-screen clip so the scroll bar can
        // paint outside it.
        DisplayUtil.clipRect(g, config);
        // Until the thread has finished, lines is set and the text is drawn directly. It is read
        // once, since the thread may clear it at any time.
        String[] lines = this.lines;
        if (lines != null) {
            g.setColor(color);
            textLayout.drawLines(g, lines, position.posX, position.posY
                    - scrollBar.getPosition(), alignment);
        } else if (paneImage != null) {
            g.drawImage(paneImage, position.posX, position.posY
                    - scrollBar.getPosition(), alignment);
        }

        DisplayUtil.clipScreen(g);
        scrollBar.paint(g);
    }

   
}
