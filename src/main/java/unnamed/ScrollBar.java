/*
 * Draws a vertical scroll bar from two skin images, one for the track and one for the knob. Each
 * image is cut into a top cap, a one-pixel stretch row and a bottom cap. The knob's length and
 * offset are the visible and scrolled fractions of totalLength, scaled to the bar's pixel height.
 * Line and page scrolls start a ScrollStep animation toward a new position, replacing any
 * animation still running.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScrollBar {

    /**
     * Must be set through setResourcePrefix before the no-argument constructor loads the scroll
     * and knob images.
     */
    private static String resourcePrefix;
    private int position;
    private int totalLength;
    private int visibleLength;
    private int lineAmount;
    private int pageAmount;
    private boolean visible = true;
    private int x;
    private int y;
    private int height;
    private int knobOffset;
    private int knobLength;
    private Image knobBottomCap;
    private Image trackImage;
    private Image bottomCap;
    private Image topCap;
    private Image knobTopCap;
    private Image knobTrack;
    protected int stepDivisor;
    private RepeatTimer scrollAnimation;

    public static void setResourcePrefix(String p) {
        resourcePrefix = Platform.toResourcePath(p);
    }

    public ScrollBar() {
        stepDivisor = 8;
        Image s = DisplayUtil.loadImage(resourcePrefix + "scroll");
        Image k = DisplayUtil.loadImage(resourcePrefix + "knob");
        loadImages(s, k);
    }

    /**
     * Each image splits at its middle row. For a height of 9, rows 0 to 3 form the top cap, row 4
     * is the stretch row and rows 5 to 8 form the bottom cap.
     */
    public final void loadImages(Image sImg, Image kImg) {
        topCap = DisplayUtil.cropImage(sImg, 0, 0, sImg.getWidth(), sImg.getHeight() / 2, 0);
        bottomCap = DisplayUtil.cropImage(sImg, 0, sImg.getHeight() / 2 + 1, sImg.getWidth(), sImg.getHeight() / 2, 0);
        trackImage = DisplayUtil.cropImage(sImg, 0, sImg.getHeight() / 2, sImg.getWidth(), 1, 0);
        knobTopCap = DisplayUtil.cropImage(kImg, 0, 0, kImg.getWidth(), kImg.getHeight() / 2, 0);
        knobBottomCap = DisplayUtil.cropImage(kImg, 0, kImg.getHeight() / 2 + 1, kImg.getWidth(), kImg.getHeight() / 2, 0);
        knobTrack = DisplayUtil.cropImage(kImg, 0, kImg.getHeight() / 2, kImg.getWidth(), 1, 0);
    }

    public ScrollBar(int visible, int visibleLength, int totalLength, int x, int y, int height) {
        this();
        this.position = 0;
        this.visibleLength = visibleLength;
        this.totalLength = totalLength;
        // the height field is not set yet here; setGeometry recomputes the knob length
        knobLength = (this.height * visibleLength) / totalLength;
        setGeometry(x, y, height);
    }

    /**
     * A height of 100, a visibleLength of 20 and a totalLength of 80 give a knob of 25 pixels.
     * totalLength must not be zero.
     */
    public final void setGeometry(int x, int y, int height) {
        this.x = x;
        this.y = y;
        this.height = height;
        knobLength = (height * visibleLength) / totalLength;
    }

    public final void setScrollAmounts(int lineAmount, int pageAmount) {
        this.lineAmount = lineAmount;
        // A page step is one line shorter than the page amount given, so a line of 10 and a page
        // of 50 give 40.
        this.pageAmount = pageAmount - lineAmount;
    }

    /**
     * Keeps the position between 0 and totalLength - visibleLength. With a total of 80, a visible
     * length of 20 and a height of 100, asking for 70 stores 60 and puts the knob 75 pixels down.
     */
    public final void setPosition(int position) {
        if (position > totalLength - visibleLength) {
            position = totalLength - visibleLength;
        } else if (position < 0) {
            position = 0;
        }
        this.position = position;
        knobOffset = (height * position) / totalLength;
    }

    public final int getPosition() {
        return position;
    }

    public final void scrollLine(boolean down) {
        animateScroll(down, lineAmount);
    }

    public final void scrollPage(boolean down) {
        animateScroll(down, pageAmount);
    }

    /**
     * Does nothing when all the content fits. Each animation step is stepAmount / stepDivisor, so
     * a line of 16 moves in steps of 2 with the default divisor of 8.
     */
    private void animateScroll(boolean down, int stepAmount) {
        if (!isScrollable()) {
            return;
        }
        if (scrollAnimation != null && scrollAnimation.isRunning()) {
            scrollAnimation.cancel();
            scrollAnimation = null;
        }
        int stepDir = (down ? 1 : -1);
        int newPos = position + stepAmount * stepDir;
        scrollAnimation = new ScrollStep(this, 40, stepAmount / stepDivisor, stepDir, newPos);
    }

    protected final boolean isScrollable() {
        return (visibleLength < totalLength);
    }

    /**
     * Draws the caps at both ends and tiles the stretch row between them. The knob appears only
     * when scrolling is possible.
     */
    public final void paint(Graphics g) {
        if (!visible) {
            return;
        }
        int scrolly = y;
        int topCapLength = topCap.getHeight();
        int bottomCapLength = bottomCap.getHeight();
        int bottomAreaLength = height - bottomCapLength;
        int bottomAreay = scrolly + bottomAreaLength;
        g.drawImage(topCap, x, scrolly, Graphics.TOP | Graphics.LEFT);
        g.drawImage(bottomCap, x, bottomAreay, Graphics.TOP | Graphics.LEFT);
        for (int i = scrolly + topCapLength; i < bottomAreay; i++) {
            g.drawImage(trackImage, x, i, Graphics.TOP | Graphics.LEFT);
        }
        if (isScrollable()) {
            int knobY = scrolly + knobOffset;
            int knobBottomCapLength = knobBottomCap.getHeight();
            int knobBottomAreay = knobY + knobLength - knobBottomCapLength;
            // When the knob is shorter than its two caps, its bottom cap is pushed down to sit
            // below the top cap.
            if (knobBottomAreay < knobY + knobTopCap.getHeight()) {
                knobBottomAreay = knobY + knobTopCap.getHeight();
            }
            g.drawImage(knobTopCap, x, knobY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(knobBottomCap, x, knobBottomAreay, Graphics.TOP | Graphics.LEFT);
            for (int i = knobY + knobTopCap.getHeight(); i < knobBottomAreay; i++) {
                g.drawImage(knobTrack, x, i, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

}
