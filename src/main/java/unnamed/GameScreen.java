package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Base class of the game's screens: background, title, widget grid, list and command buttons.
 *
 */
public abstract class GameScreen extends GameScreen3 {

    /**
     * background image object
     */
    private Image background;

    /**
     * background position, color and anchor
     */
    private int bgX, bgY, bgColor = -1, bgAnchor;

    /**
     * various one-time use images
     */
    private Image topBorder, rightImage, bottomImage;

    /**
     * scene title string
     */
    private String title;

    /**
     * font used to render the scene title
     */
    private BitmapFont font;

    /**
     * color, position and alignment of the scene title
     */
    private int titleColor, titleX, titleY, titleAnchor;

    /**
     * main widget grid of the scene
     */
    private MenuGrid menu;

    /**
     * widget displayed on top of the menu grid
     */
    private ScrollPane list;

    /**
     * soft/action buttons
     */
    private Banner okCommand, altCommand, backCommand;

    private ImageCache imageCache;

    /**
     * standard 'back' command button
     */
    protected Banner cmdBack;

    /**
     * the widget dispatcher dispatches messages to the currently selected widget
     */
    protected final SelectionController dispatcher;

    /**
     * used to handle key repeat processing
     */
    private int lastAction, pendingKey;

    /**
     * active button command (selected)
     */
    private Banner activeCommand;

    /**
     * variables needed to process pointer drag
     */
    private Widget pressedWidget, dragWidget;
    private int dragOrigin = -1, dragBase;
    private long pressTime;

    /**
     * scene transition direction flag
     */
    private static int transition;

    /**
     * scene transition properties
     */
    private int slideX, slideSteps, slideFrames, grayLevel;

    /**
     * Constructs a new <code>GameScreen</code>
     */
    public GameScreen() {
        // Created first: paintContent locks on the dispatcher, and input routing goes through it.
        this.dispatcher = new SelectionController(this);

        // initialize canvas transition settings
        final int sz = DisplayUtil.screenCode;
        // Screen code 360640 slides in 3 steps over 70 frames; every other code uses 5 steps over
        // 40 frames.
        switch (sz) {
            case 360640:
                this.slideSteps = 3;
                this.slideFrames = 70;
                break;

            default:
                this.slideSteps = 5;
                this.slideFrames = 40;
                break;
        }
    }

    protected final void setBackground(Image image) {
        this.background = image;
        // Always anchors at top-left, so the centring in onLoad applies only if bgAnchor is
        // changed elsewhere.
        this.bgAnchor = Graphics.TOP | Graphics.LEFT;
    }

    /*
     * Sets the background color to use instead (or in addition of) the background image
     * @param color background color
     */
    protected final void setBgColor(int color) {
        // A negative color (the default -1) turns the plain fill off; 0 or above fills the screen
        // before the image is drawn.
        this.bgColor = color;
    }

    protected final void setTopBorder(Image topImg) {
        this.topBorder = topImg;
    }

    /**
     * Sets the localized title of the scene
     */
    public final void setTitle(String s, BitmapFont fnt, int txtColor, int x, int y, int anchor) {
        this.title = s;
        this.font = fnt;
        this.titleColor = txtColor;
        this.titleX = x;
        this.titleY = y;
        this.titleAnchor = anchor;
    }

    public final String getTitle() {
        return (title);
    }

    protected final void setBottomImage(Image img) {
        this.bottomImage = img;
    }

    /**
     * Sets the scene menu
     */
    protected final void setMenu(MenuGrid menu) {
        this.menu = menu;
        if (menu != null) {
            // The grid size is computed once, when the menu is assigned.
            menu.computeSize();
        }
    }

    /**
     * Sets a secondary menu to display over the primary menu
     */
    protected final void setList(ScrollPane list) {
        this.list = list;
    }

    /* *
     * Sets the buttons associated to the scene
     */
    protected final void setCommand(Banner btn) {
        // add the standard 'back' button if required
        if (btn == cmdBack && cmdBack == null) {
            // btn equals cmdBack while cmdBack is null only when btn is null, so passing null
            // creates the standard back button once and reuses it afterwards.
            btn = new Banner(loadImage("cmdBack"), 2);
            btn.setText("\u05d7\u05d6\u05e8\u05d4");
            cmdBack = btn;
        } else if (btn == null) {
            btn = cmdBack;
        }

        // On BlackBerry the back button's text is also pushed to the canvas command label.
        if (Platform.isBlackBerry && btn.getAlignment() == 2) {
            GameCanvas.setCommandLabel(btn.getText());
        }

        // Alignment 0 is the ok slot, 1 the alt slot and 2 the back slot; other values are not
        // stored, and a later button replaces an earlier one in the same slot.
        switch (btn.getAlignment()) {
            case 0:
                okCommand = btn;
                break;
            case 1:
                altCommand = btn;
                break;
            case 2:
                backCommand = btn;
                break;
        }
    }

    /**
     * Called when the scene is loaded
     */
    protected void onLoad() {
        // 120,160 is the centre of the 240x320 screen used throughout this class.
        if ((bgAnchor & Graphics.HCENTER) != 0) {
            bgX = 120;
        }
        if ((bgAnchor & Graphics.VCENTER) != 0) {
            bgY = 160;
        }

        // start slide animation
        if (transition != 0) {
            // initialize scene position
            slideX = -transition * 240;
            grayLevel = 104;

            new ResizeTask(this, this.slideFrames, this.slideSteps);
        }
    }

    /**
     * Draws scene content onto the provided graphics context, then the buttons row
     */
    public final void paintContent(Graphics g) {
        // Painting holds the dispatcher lock, so code that also locks on it cannot change the
        // scene in the middle of a frame.
        synchronized (dispatcher) {
            // During a slide, the uncovered strip is filled with the current gray level and all
            // content is shifted by slideX.
            if (slideX != 0) {
                g.setGrayScale(grayLevel);
                g.fillRect(0, 0, 240, 320);
                g.translate(slideX, 0);
            }

            // background
            if (bgColor >= 0) {
                // fill background with a plain color
                g.setColor(bgColor);
                g.fillRect(0, 0, 240, 320);
            }

            if (background != null) {
                // Images up to half the screen width are tiled horizontally; for example, an 80px
                // image is drawn at x 0, 80 and 160.
                if (background.getWidth() <= 120) {
                    // tile background
                    for (int x = 0; x < 240; x += background.getWidth()) {
                        g.drawImage(background, x, 0, Graphics.TOP | Graphics.LEFT);
                    }
                } else {
                    // just paint one copy with the specified anchor
                    g.drawImage(background, bgX, bgY, bgAnchor);
                }
            }

            if (topBorder != null) {
                if (topBorder.getWidth() == 240) {
                    g.drawImage(topBorder, 0, 0, Graphics.TOP | Graphics.LEFT);
                } else {
                    // tile the top border all over the screen
                    for (int x = 0; x < 240; x += topBorder.getWidth()) {
                        g.drawImage(topBorder, x, 0, Graphics.TOP | Graphics.LEFT);
                    }
                }
            }

            if (title != null) {
                g.setColor(titleColor);
                font.drawString(g, title, titleX, titleY, titleAnchor);
            }

            if (rightImage != null) {
                g.drawImage(rightImage, 240, 0, Graphics.TOP | Graphics.RIGHT);
            }

            if (bottomImage != null) {
                if (bottomImage.getWidth() == 240) {
                    g.drawImage(bottomImage, 0, 320 - bottomImage.getHeight(), Graphics.TOP
                        | Graphics.LEFT);
                } else {
                    // tile the bottom image all over the screen
                    for (int x = 0; x < 240; x += bottomImage.getWidth()) {
                        g.drawImage(bottomImage, x, 320 - bottomImage.getHeight(),
                            Graphics.TOP
                            | Graphics.LEFT);
                    }
                }
            }

            if (menu != null && this.menu.enabled) {
                this.menu.paintGrid(g);
            }

            if (list != null) {
                this.list.renderPane(g);
            }

            this.paintExtra(g);

            // The overlay and buttons come last so they draw on top of the scene. They are hidden
            // while a dialog shows or a slide is running.
            if (!Dialog.isShowing()) {
                // paint the dispatcher overlay while the menu grid is enabled
                if (menu != null && this.menu.enabled) {
                    this.dispatcher.paintBoard(g);
                }
                if (transition == 0 && this.slideX == 0) // paint command buttons
                {
                    if (okCommand != null) {
                        this.okCommand.paint(g);
                    }
                    if (altCommand != null) {
                        this.altCommand.paint(g);
                    }
                    if (backCommand != null) {
                        this.backCommand.paint(g);
                    }

                    // The pressed command is painted a second time so it ends up above the other
                    // buttons.
                    if (activeCommand != null && activeCommand.isSelected()) {
                        this.activeCommand.paint(g);
                    }
                }
            }
        }
    }

    protected void paintExtra(Graphics g) {
    }

    protected final void showWidget(Widget w) {
        this.dispatcher.setSelected(w);
    }

    protected final Widget getWidget() {
        return this.dispatcher.selected;
    }

    public final void showImage(Image img) {
        this.dispatcher.setBackdrop(img);
    }

    protected void onKey(int k, int state) {
        // ignore user input while a slide transition is running
        if (transition != 0 || slideX != 0) {
            return;
        }

        if (this.dispatcher.selected instanceof ConstrainedTextField) {
            // A text field gets every key. For key codes 35 and above it receives state 0 instead
            // of the real state.
            if (k >= 35) {
                state = 0;
            }
            ((ConstrainedTextField) this.dispatcher.selected).keyPressed(k, state);
        }

        // FIRE, or a repeat of the same non-zero state, fires. The ok button takes precedence
        // over the selected widget.
        if (state == Canvas.FIRE || (state == lastAction && lastAction != 0)) {
            // fire key
            if (this.okCommand != null) {
                pressCommand(this.okCommand);
            } else {
                onWidgetSelected(this.dispatcher.selected);
            }
        } else {
            // check for buttons shortcut and dispatch the event
            if (Banner.mapSoftKey(k) == 2 && backCommand != null) {
                pressCommand(backCommand);
            } else if (Banner.mapSoftKey(k) == 1 && altCommand != null) {
                pressCommand(altCommand);
            } else if (state == Canvas.UP || state == Canvas.DOWN
                || state == Canvas.LEFT || state == Canvas.RIGHT) {
                handleCommandKey(state);
            }
        }
    }

    protected final void handleKeyRepeat(int k) {
        super.handleKeyRepeat(k);
    }

    protected final void onKeyReleased(int k) {
        if (activeCommand != null) {
            activeCommand.setSelected(false);
        }
    }

    private void pressCommand(Banner btn) {
        activeCommand = btn;
        btn.setSelected(true);
        // force command to appear inverted for some time
        new SelectTask(this, 1, 1, btn);
    }

    protected void handleCommandKey(int k) {
        if (menu != null && this.menu.enabled) {
            this.dispatcher.moveCursor(k);
        }

        // UP and DOWN always scroll the list widget; RIGHT and LEFT scroll it only when there is no
        // menu grid and no previous key state.
        if (list != null && (k == Canvas.UP || k == Canvas.DOWN
            || ((k == Canvas.RIGHT || k == Canvas.LEFT) && menu == null && lastAction == 0))) {
            this.list.scrollByKey(k);
        }
    }

    protected abstract void onWidgetSelected(Widget w);

    protected abstract void onCommandSelected(Banner btn);

    protected void onPointerPressed(int x, int y) {
        if (transition != 0 || this.slideX != 0) {
            return;
        }
        // -1 means no list drag is in progress; it is set only when a press lands inside the list
        // widget.
        this.dragOrigin = -1;

        Widget item;
        // check that the pointer was clicked within the button bar
        activeCommand = findCommandAt(x, y);
        if (activeCommand != null) {
            activeCommand.setSelected(true);
            DisplayUtil.vibrateShort();
        } else {
            // try to find a widget at this position
            item = findWidgetAt(x, y);
            if (item != null) {
                showWidget(item);
                pressedWidget = item;
                DisplayUtil.vibrateShort();
            } else {
                if (list != null && list.getConfig().contains(x, y)) {
                    this.dragOrigin = y;
                    dragBase = list.getScrollBar().getPosition();
                }
            }
        }
    }

    protected final void onPointerDragged(int x, int y) {
        if (transition != 0 || slideX != 0) {
            return;
        }

        Widget item;

        if (activeCommand != null) {
            Banner btn = findCommandAt(x, y);

            // check if the command has been released
            activeCommand.setSelected((btn == activeCommand));
        } else {
            // check if the widget being dragged has change
            if (pressedWidget == null || (item = findWidgetAt(x, y)) == null) {
                if (list != null && list.getConfig().contains(x, y)
                    && dragOrigin >= 0 && list.getScrollBar().isScrollable()) {
                    // Content follows the finger: if the press was at y 200 with position 10,
                    // dragging to y 180 gives position 30.
                    list.getScrollBar().setPosition(dragBase + dragOrigin - y);
                    // Each drag step stores its time; the release uses it to tell a short flick
                    // from a hold.
                    pressTime = System.currentTimeMillis();
                }
            } else {
                // select the new widget being dragged over
                dragWidget = item;
                if (item != this.dispatcher.selected) {
                    showWidget(item);
                    DisplayUtil.vibrateShort();
                }
            }
        }
    }

    protected final void onPointerReleased(int x, int y) {
        if (transition != 0 || slideX != 0) {
            return;
        }
        Widget item;
        Banner btn;

        // check if a command was clicked
        if (activeCommand != null) {
            activeCommand.setSelected(false);
            if ((btn = findCommandAt(x, y)) == activeCommand) {
                // fire command event
                if (activeCommand.getAlignment() == 0) {
                    onWidgetSelected(this.dispatcher.selected);
                } else {
                    onCommandSelected(activeCommand);
                }
                return;
            }
        }

        // check if a widget was pressed
        if ((item = findWidgetAt(x, y)) != null && item == pressedWidget && dragWidget == null) {
            onWidgetSelected(item);
        } else {
            if (list != null && list.getConfig().contains(x, y) && dragOrigin >= 0) {
                long elapsedTime = System.currentTimeMillis() - pressTime;

                // if the elapsed time is brief enough to consider this a 'click', move one line
                // up/down
                if (elapsedTime < 50) {
                    // If the last drag step came less than 50 ms before the release, the list
                    // scrolls one more line in the drag direction.
                    list.getScrollBar().scrollLine((dragOrigin - y > 0));
                    return;
                }
            }
            this.pressedWidget = this.dragWidget = null; // reset drag event
        }
    }

    private Banner findCommandAt(int x, int y) {
        // Buttons are tested in back, alt, ok order, so where bounds overlap the back button wins.
        if (backCommand != null && backCommand.getBounds().contains(x, y)) {
            return backCommand;
        }

        if (altCommand != null && this.altCommand.getBounds().contains(x, y)) {
            return altCommand;
        }

        if (okCommand != null && okCommand.getBounds().contains(x, y)) {
            return okCommand;
        }

        return null;
    }

    private Widget findWidgetAt(int x, int y) {
        Widget w;

        // check if a widget was tapped
        if (menu != null && this.menu.layout.contains(x, y)) {
            for (int col = 0; col < this.menu.cols; col++) {
                for (int row = 0; row < this.menu.rows; row++) {
                    if ((w = this.menu.cells[col][row]) != null && w.isVisible() && w.getBounds()
                        .contains(x, y)) {
                        return w;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Initiate a switch to the given scene
     *
     * @param s the scene to switch to
     * @param slideOut if true, release this scene's resources when switching
     * @param dx slide direction (0 switches immediately)
     */
    protected final void transitionTo(GameScreen3 s, boolean slideOut, int dx) {
        // With bidirectional layout on, the slide direction is mirrored.
        if (Platform.bidiEnabled) {
            dx = -dx;
        }
        GameScreen.transition = dx;

        // without a slide direction, switch immediately
        if (transition == 0) {
            // can switch immediately to the new scene
            if (slideOut) {
                reset();
            }
            DisplayUtil.setScene(s);
        } else {
            // stop pending tasks before sliding out
            if (TaskRunner.getCurrent() != null) {
                TaskRunner.stopAll();
            }

            this.slideX = 0;

            // initialize previous slide properties
            this.grayLevel = (GameScreen.transition > 0) ? 84 : 124;

            new TransitionTask(this, slideFrames, slideSteps, slideOut, s);
        }
    }

    /**
     * Releases resources allocated by the scene
     */
    protected void reset() {
        // nullify object references
        this.background = null;
        this.menu = null;
        this.backCommand = null;
        this.altCommand = null;
        this.imageCache = null;
        this.cmdBack = null;
    }

    // accessors used by the transition and highlight timers
    static Banner getOkCommand(GameScreen screen) {
        return screen.okCommand;
    }

    static int moveSlide(GameScreen screen, int dx) {
        // Returns the new offset after the shift.
        return screen.slideX += dx;
    }

    static int getTransition() {
        return transition;
    }

    static int getSlideSteps(GameScreen screen) {
        return screen.slideSteps;
    }

    static int shiftGrayLevel(GameScreen screen, int delta) {
        return screen.grayLevel += delta;
    }

    static int resetSlide(GameScreen screen, int value) {
        // The value argument is not used; the slide offset is cleared and 0 is always returned.
        screen.slideX = 0;
        return 0;
    }

    static int resetTransition(int value) {
        // Clears the shared direction, which re-enables input on all screens.
        transition = 0;
        return 0;
    }
}
