/*
 * Shows one modal message box at a time on a 240 by 320 screen, with optional buttons and a
 * grow-and-shrink animation. Static setters hold the shared theme, colors and font, and the
 * constructor reads the font and frame sizes, so these must be set before a dialog is built. open
 * builds the dialog, disposing any previous one, and stores it in current. paint draws either the
 * animated rectangle or the full box, and key or touch input moves the selection. confirm either
 * reports the choice at once or starts the closing animation; dispose clears current and reports
 * the chosen index if the dialog was dismissed.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Dialog {
    
    /**
     * Shared by every dialog; setFont must have run before any dialog is built, since the
     * constructor reads its line height and string widths.
     */
    protected static BitmapFont font;
    
    protected String[] lines;
    
    /**
     * Outer box on screen. bounds and textArea start equal; textArea is then moved or stretched to
     * fit a frame image, while bounds takes the image height.
     */
    protected Bounds bounds;
    protected Bounds textArea;
    
    /**
     * Set by markClosed; once true, paint centers every line.
     */
    private boolean closing;
    
    private int lineHeight;
    
    /**
     * The fill keeps the 0xd0 top byte set in setColors; strokeColor draws the round frame when no
     * frame image is themed.
     */
    private static int fillColor;
    private static int strokeColor;
    
    private static int highlightColor;
    
    private int buttonWidth;
    private int buttonGap;
    
    protected Image image;
    
    protected Label[] buttons;
    
    /**
     * Index of the highlighted button; 0 is the rightmost button, since paint lays buttons out
     * from the right edge.
     */
    protected int selectedIndex = 0;
    
    /**
     * Sprites painted over the dialog and stopped on dispose.
     */
    private Vector overlays;
    
    /**
     * Tall and short frame images; the constructor picks the short one when the text area fits
     * within its height.
     */
    private static Image frameImage;
    
    private static Image frameImageAlt;
    
    private static Image buttonImage;
    
    private static Image focusImage;
    
    private static int buttonTextColor;
    
    private static int buttonFocusTextColor;
    
    /**
     * Space in pixels between the box edge and its text or buttons, used on every side.
     */
    protected static int padding = 8;
    
    /**
     * Extra top space in the tall frame image that the text area skips.
     */
    private static int extraHeight = 0;
    
    /**
     * The one dialog showing, or null; the protected constructor disposes it before a new one
     * replaces it.
     */
    protected static Dialog current;
    
    protected ChoiceListener callback;
    
    protected Image backdrop;
    
    /**
     * Number of increments the grow or shrink animation is split into.
     */
    protected int animSteps = 7;
    
    /**
     * True from startAnimator on; while set, paint draws only the animated rectangle and handleKey
     * ignores input.
     */
    protected boolean animating;
    
    /**
     * Static, so only one animation runs at a time; dispose cancels and clears it.
     */
    protected static RepeatTimer animator;
    
    /**
     * Animated rectangle, moved by the step fields once per stepAnimation call.
     */
    protected float curX;
    
    protected float curY;
    
    protected float curWidth;
    
    protected float curHeight;
    
    protected float stepX;
    
    protected float stepY;
    
    private float stepWidth;
    
    private float stepHeight;
    
    /**
     * Copied from the open mode. 3 makes the animation grow from the screen center; any other
     * value makes it grow from the bottom edge.
     */
    private int layoutMode;
    
    /**
     * Set by confirm so dispose reports the choice; a dialog disposed without it calls no
     * callback.
     */
    private boolean dismissed;

    public static void setColors(int fill, int stroke, int highlight) {
        // ORs 0xd0 into the top byte, so a fill of 0x336699 is stored as 0xd0336699.
        fillColor = (fill | 0xd0000000);
        strokeColor = stroke;
        highlightColor = highlight;
    }
    
    public static void setTheme(Image frame, Image frameAlt, int paddingValue, int extra, Image button, Image focus, int textColor, int focusTextColor) {
        // A missing short frame falls back to the tall one. Button images are kept only as a pair:
        // if either is null, both are dropped.
        if (frameAlt == null) {
            frameAlt = frame;
        }
        if (button == null || focus == null) {
            button = (focus = null);
        }
        padding = paddingValue;
        extraHeight = extra;
        frameImage = frame;
        frameImageAlt = frameAlt;
        buttonImage = button;
        focusImage = focus;
        buttonTextColor = textColor;
        buttonFocusTextColor = focusTextColor;
    }
    
    /**
     * Restores the default padding and drops all theme images; colors and extraHeight
     * keep their last values.
     */
    public static void reset() {
        padding = 8;
        frameImage = (frameImageAlt = (buttonImage = (focusImage = null)));
    }

    public static void setFont(BitmapFont displayFont) {
        // A null font selects the medium bitmap font.
        if (displayFont == null) {
            displayFont = BitmapFont.fontMedium;
        }
        font = displayFont;
    }

    public static void showMessage(String message, ChoiceListener callback) {
        showMessageWithButtons(message, 1, callback);
    }
    
    public static void showMessageWithButtons(String message, final int buttonCount, ChoiceListener callback) {
        // One button, or any unlisted count, gives OK; two gives CANCEL alone; three gives OK and
        // CANCEL. The dialog opens in layout mode 3, the value the private style field holds.
        String[] labels;
        switch (buttonCount) {
            case 3:
                labels = new String[] {"OK", "CANCEL"};
                break;
            case 2:
                labels = new String[] {"CANCEL"};
                break;
            default:
                labels = new String[] {"OK"};
        }
        
        Dialog.open(message, labels, style, callback);
    }

    /**
     * Replaces current, which is disposed first. The callback is attached after construction, so
     * the opening animation is already running when it is set.
     */
    public static void open(String text, String[] labels, int mode, ChoiceListener callback) {
        current = new Dialog(text, labels, mode);
        current.callback = callback;
    }
    
    public static void selectDefault(int index) {
        // Does nothing when no dialog is showing.
        if (current != null) {
            current.selectedIndex = index;
        }
    }
    /**
     * Auto-close timer of the current dialog; cleared when a closing animation starts and on
     * dispose.
     */
    protected static RepeatTimer closeTimer;
    
    public static void startCloseTimer(int delay) {
        // Only armed while a dialog is showing; replaces any earlier timer.
        if (current == null) {
            return;
        }
        closeTimer = new RefreshTimer(delay, 1);
    }
    
    /**
     * When true, confirm hands the selection to the callback and leaves the dialog open.
     */
    private static boolean confirmOnBack;
    public static void setConfirmOnBack(boolean onBack) {
        Dialog.confirmOnBack = onBack;
    }
    
    /**
     * Every dialog goes through here, which disposes any dialog still showing so only one is
     * current at a time.
     */
    protected Dialog() {
        if (current != null) {
            current.dispose();
        }
    }

    private Dialog(String text, String[] labels, int mode) {
        this();
        // Width comes from the frame image or defaults to 192 and is centered on the 240-pixel
        // screen, so 192 gives x = 24. Buttons are made before wrapping because their size depends
        // on this width.
        lineHeight = font.getLineHeight();
        bounds = new Bounds();
        bounds.width = ((frameImage == null) ? 192 : frameImage.getWidth());
        bounds.x = (240 - bounds.width) / 2;
        createButtons(labels);
        lines = BitmapFont.wrapText(text, font, bounds.width - 2*padding);
        // A single line with no buttons and no frame shrinks the box to the text width plus
        // padding on each side.
        if (lines.length == 1 && labels == null && frameImage == null) {
            bounds.width = font.getStringWidth(lines[0]) + 2*padding;
            bounds.x = (240 - bounds.width) / 2;
        }
        // E.g. 3 lines of 16 pixels with padding 8 give 64; buttons 20 high add 8 + 20 for 92, so
        // y = (320 - 92) / 2 = 114.
        bounds.height = lines.length*lineHeight + 2*padding;
        if (labels != null) {
            bounds.height += lineHeight/2 + buttons[0].getHeight();
        }
        bounds.y = (320 - bounds.height) / 2;
        
        // The text area starts as a copy of the computed box. When a frame image is used, bounds
        // then takes the image height and is recentered, while this copy keeps the text-based
        // size.
        textArea = new Bounds(bounds);
        if (frameImage == null) {
            image = DisplayUtil.createBorderImage(fillColor, bounds.width, bounds.height);
        }
        else {
            if (textArea.height <= frameImageAlt.getHeight()) {
                image = frameImageAlt;
            }
            else {
                image = frameImage;
            }
            bounds.height = image.getHeight();
            bounds.y = (320 - bounds.height) / 2;
            
            // Without buttons, or with one line, the text area keeps its size and only shifts down
            // by half the tall frame's extra top space.
            if (labels == null || lines.length == 1) {
                if (image == frameImage) {
                    textArea.y += extraHeight/2;
                }
            }
            else {
                // Otherwise the area spans the whole image, minus the extra top space of the tall
                // frame.
                textArea.y = bounds.y;
                textArea.height = bounds.height;
                if (image == frameImage) {
                    textArea.y += extraHeight;
                    textArea.height -= extraHeight;
                }
                
                int total = 2*padding;
                // Without theme button images a button is as high as its label.
                total += lines.length*lineHeight
                        + (focusImage != null ? focusImage.getHeight() : buttons[0].getHeight());
                // If text plus button need more room, the area grows by the overflow plus 1 and
                // moves up by 1 plus half the overflow; a total of 130 against 120 gives y - 6 and
                // height 131.
                if (total > textArea.height) {
                    int diff = total - textArea.height;
                    textArea.y -= 1 + diff/2;
                    textArea.height += diff + 1;
                }
            }
        }
        layoutMode = mode;
        // Starts the opening animation; its origin depends on layoutMode, so layoutMode must be
        // set first.
        startAnimation(true);
    }

    private void createButtons(String[] labels) {
        if (labels == null) {
            buttons = null;
        }
        else {
            buttons = new Label[labels.length];
            for (int i = 0; i < labels.length; i++) {
                buttons[i] = new Label(this, labels[i]);
            }
            
            // Each button takes 30 percent of the width, and the rest splits into one more gap
            // than there are buttons; width 192 with two labels gives buttons 57 wide and gaps of
            // (192 - 114) / 3 = 26.
            buttonWidth = bounds.width*3/10;
            buttonGap = (bounds.width - buttonWidth*labels.length)/(1 + labels.length);
        }
    }
    
    /**
     * Rewraps the text and resizes only textArea, recentering it vertically; bounds and the frame
     * image stay as built.
     */
    public void setText(String text) {
        lines = BitmapFont.wrapText(text, font, bounds.width - 2*padding);
        if (lines.length == 1 && buttons == null && frameImage == null) {
            textArea.width = font.getStringWidth(lines[0]) + 2*padding;
            textArea.x = (240 - textArea.width) / 2;
        }
        textArea.height = lines.length*lineHeight + 2*padding;
        if (buttons != null) {
            textArea.height += lineHeight/2 + buttons[0].getHeight();
        }
        textArea.y = (320 - textArea.height) / 2;
        
        if (image == frameImage) {
            textArea.y += extraHeight/2;
        }
    }
    
    public final void markClosed() {
        closing = true;
    }

    protected final void createBackdrop() {
        // Full-screen dimming image; paint draws it under the dialog once the animation ends.
        backdrop = DisplayUtil.createBorderImage(0xb3030303, 240, 320);
    }
    
    /**
     * Attaches to the current dialog, so one must be showing.
     */
    public static void addOverlay(BouncingSprite overlay) {
        if (current.overlays == null) {
            current.overlays = new Vector();
        }
        current.overlays.addElement(overlay);
    }
    
    public static boolean isShowing() {
        return (current != null);
    }
    
    /**
     * Like addOverlay, this needs a current dialog.
     */
    public static Bounds getBounds() {
        return current.bounds;
    }

    public static Dialog getCurrent() {
        return current;
    }

    protected void startAnimation(boolean opening) {
        // A closing dialog drops the pending auto-close timer.
        if (!opening) {
            closeTimer = null;
        }
        // point the dialog grows out of, or shrinks back into
        int destinationX;
        int destinationY;
        
        switch (layoutMode) {
            // Mode 3 animates from the screen center. Other modes animate from the bottom edge, at
            // the left edge, right edge or middle, depending on how the last key maps to a soft
            // key.
            case 3:
                destinationX = 120;
                destinationY = 160;
                break;
            default: {
                switch (Banner.mapSoftKey(GameScreen3.lastKey)) {
                    case 1:
                        destinationX = 0;
                        break;
                    case 2:
                        destinationX = 239;
                        break;
                    default:
                        destinationX = 120;
                }
                destinationY = 320;
            }
        }
        
        // Opening starts at the origin with zero size and steps toward bounds; closing starts at
        // bounds, and the negated steps lead back to the origin. E.g. bounds.x 24 with origin 120
        // gives stepX = -96 / 7, so 7 steps bring curX from 120 to 24.
        curX = (opening ? destinationX : bounds.x);
        curY = (opening ? destinationY : bounds.y);
        curWidth = (opening ? 0 : bounds.width);
        curHeight = (opening ? 0 : bounds.height);
        float dir = (opening ? 1.0F : -1.0F);
        stepX = dir*(bounds.x - destinationX)/animSteps;
        stepY = dir*(bounds.y - destinationY)/animSteps;
        stepWidth = dir*(bounds.width)/animSteps;
        stepHeight = dir*(bounds.height)/animSteps;
        startAnimator(opening);
    }
    
    protected final void startAnimator(boolean opening) {
        animating = true;
        // Replaces the shared animator; the task gets this dialog, 40 and the step count.
        animator = new StateTask(this, 40, animSteps, opening);
    }
    
    /**
     * Locks the animator so paint, which locks it too, never draws a half-updated rectangle.
     */
    protected final void stepAnimation() {
        synchronized (animator) {
            curX += stepX;
            curY += stepY;
            curWidth += stepWidth;
            curHeight += stepHeight;
        }
    }
    
    void paint(Graphics graphics) {
        // lines is null after clearReferences, so a disposed dialog paints nothing.
        if (lines == null) {
            return;
        }
        if (current == null) {
            return;
        }
        // Locks this dialog, as dispose does, so references are not cleared in the middle of a
        // paint.
        synchronized (this) {
            if (animating) {
                if (animator != null) {
                    // A rectangle 10 pixels or smaller in either dimension is not drawn, and the
                    // full box is not drawn until animating is cleared.
                    if (curWidth > 10 && curHeight > 10) {
                        synchronized (animator) {
                            graphics.setColor(fillColor);
                            graphics.fillRoundRect((int) curX, (int) curY, (int) curWidth, (int) curHeight, 6, 6);
                            graphics.setColor(strokeColor);
                            DisplayUtil.drawRoundFrame(graphics, new Bounds((int) curX, (int) curY, (int) curWidth, (int) curHeight), 2);
                        }
                    }
                }
                return;
            }
            if (backdrop != null) {
                graphics.drawImage(backdrop, 0, 0, Graphics.TOP | Graphics.LEFT);
            }
            if (image != null) {
                graphics.drawImage(image, bounds.x, bounds.y, Graphics.TOP | Graphics.LEFT);
            }
            if (frameImage == null) {
                graphics.setColor(strokeColor);
                DisplayUtil.drawRoundFrame(graphics, bounds, 2);
            }
            
            graphics.setColor(fillColor);
            
            // Text is white when the fill color's gray level, as the device reports it, is dark,
            // and black when it is light.
            graphics.setColor((graphics.getGrayScale() < 128) ? 0x00ffffff : 0x00000000);
            
            if (lines != null) {
                // A single line, or any closing dialog, is centered. Otherwise LEFT is placed at
                // the left padding and RIGHT at the right padding.
                int align = Graphics.HCENTER;
                // Multi-line text is right aligned when Platform.bidiEnabled is false and left
                // aligned when it is true.
                if (lines.length != 1 && !closing) {
                    if (!Platform.bidiEnabled) {
                        align = Graphics.RIGHT;
                    }
                    else {
                        align = Graphics.LEFT;
                    }
                }
                int x;
                switch (align) {
                    case Graphics.HCENTER:
                        x = textArea.x + textArea.width/2;
                        break;
                    case Graphics.LEFT:
                        x = textArea.x + padding;
                        break;
                    default:
                        x = textArea.x + textArea.width - padding;
                }
                font.drawLines(graphics, lines, x, textArea.y + padding, Graphics.TOP | align);
            }
            if (buttons != null) {
                for (int i = 0; i < buttons.length; i++) {
                    if (buttons[i] != null) {
                        // Buttons run from the right: the center of button i is the area's right
                        // edge minus gap*(i+1) and buttonWidth*(2i+1)/2. With right edge 216, gap
                        // 26 and width 57, button 0 centers at 162 and button 1 at 79. Each button
                        // sits padding above the bottom.
                        buttons[i].draw(graphics, textArea.x + textArea.width - buttonGap*(i + 1) - buttonWidth*(1 + i*2)/2, textArea.y + textArea.height - padding - buttons[i].getHeight(), i == selectedIndex);
                    }
                }
            }
            paintOverlays(graphics);
        }
    }

    protected final void paintOverlays(Graphics graphics) {
        if (overlays != null) {
            for (int i = 0; i < overlays.size(); i++) {
                ((BouncingSprite) overlays.elementAt(i)).paint(graphics);
            }
        }
    }

    void handleKey(int keyCode, int gameAction) {
        // Input is ignored while an animation runs.
        if (animating) {
            return;
        }
        if (buttons != null) {
            // LEFT raises the index because higher indices sit further left; both directions wrap
            // around.
            if (gameAction == Canvas.LEFT) {
                selectedIndex ++;
                if (selectedIndex == buttons.length) {
                    selectedIndex = 0;
                }
            }
            else if (gameAction == Canvas.RIGHT) {
                selectedIndex --;
                if (selectedIndex == -1) {
                    selectedIndex = buttons.length - 1;
                }
            }
        }
        // FIRE confirms even when there are no buttons, reporting the current selectedIndex.
        if (gameAction == Canvas.FIRE) {
            confirm();
        }
    }
    
    protected final void confirm() {
        // With confirmOnBack the callback is told at once and the dialog stays open; otherwise the
        // choice is reported later by dispose.
        if (confirmOnBack) {
            callback.onChoice(selectedIndex);
            return;
        }
        dismissed = true;
        startAnimation(false);
    }

    private static int style = 3;

    protected final void hoverAt(int x, int y) {
        final int idx;
        if ((idx = buttonIndexAt(x, y)) >= 0) {
            // Vibrates only when the pointer moves onto a different button.
            if (idx != selectedIndex) {
                selectedIndex = idx;
                DisplayUtil.vibrateShort();
            }
        }
    }
    
    protected final void pressAt(int x, int y) {
        final int idx;
        if ((idx = buttonIndexAt(x, y)) >= 0) {
            // A press selects the button under the pointer and confirms it in one step.
            selectedIndex = idx;
            confirm();
        }
    }
    
    /**
     * Hit box is the button's width and height around the same center paint uses; -1 when nothing
     * is hit or there are no buttons.
     */
    protected int buttonIndexAt(int x, int y) {
        if (buttons != null) {
            for (int idx = 0; idx < buttons.length; idx ++) {
                // Same center formula as paint. The box reaches half the button's width on each
                // side and starts padding plus the button height above the area's bottom.
                final int cx = textArea.x + textArea.width - buttonGap*(idx + 1) - buttonWidth*(1 + idx*2)/2;
                final int x2 = cx - buttons[idx].getWidth()/2;
                final int y2 = textArea.y + textArea.height - padding - buttons[idx].getHeight();
                if (new Bounds(x2, y2, buttons[idx].getWidth(), buttons[idx].getHeight()).contains(x, y)) {
                    return idx;
                }
            }
        }
        return -1;
    }
    
    protected final void dispose() {
        // A second call, made after current is cleared, returns here.
        if (current == null) {
            return;
        }
        synchronized (this) {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            // A pending auto-close belongs to this dialog and must not close the next one.
            closeTimer = null;
            if (overlays != null) {
                for (int i = 0; i < overlays.size(); i++) {
                    ((BouncingSprite) overlays.elementAt(i)).stop();
                }
                overlays.removeAllElements();
                overlays = null;
            }
            // Clears current's image and text references, so any later paint returns at once.
            current.clearReferences();
            current = null;
        }
        // The callback runs outside the lock and only for a dismissed dialog; it is then dropped
        // so it fires once.
        if (callback != null) {
            if (dismissed) {
                callback.onChoice(selectedIndex);
            }
            callback = null;
        }
    }
    
    public static void dismissCurrent() {
        if (current != null) {
            current.dispose();
        }
    }
    
    protected void clearReferences() {
        backdrop = null;
        lines = null;
        image = null;
        buttons = null;
    }

    /**
     * Static accessors expose theme values and per-dialog sizes to the rest of the package.
     */
    static Image getButtonImage() {
        return buttonImage;
    }

    static int getButtonWidth(Dialog dialog) {
        return dialog.buttonWidth;
    }

    static int getLineHeight(Dialog dialog) {
        return dialog.lineHeight;
    }

    static Image getFocusImage() {
        return focusImage;
    }

    static int getButtonFocusTextColor() {
        return buttonFocusTextColor;
    }

    static int getButtonTextColor() {
        return buttonTextColor;
    }

    static int getHighlightColor() {
        return highlightColor;
    }
}
