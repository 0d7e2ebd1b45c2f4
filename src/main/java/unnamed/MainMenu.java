package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** The scene that gets displayed when starting the game. Includes a
 *  dynamic background with sprite animations. There is also the ability
 *  to view the worlds map (the controller screen).
 *
 **/
public class MainMenu extends GameScreen {


/** A reference to the game instance.
 *
 **/
GameScreen2 game;

/** Generic font for general use.
 *
 **/
	protected final BitmapFont itemFont = BitmapFont.fontMedium;

/** Box that is displayed for the menu items.
 *
 **/
	protected Image menuImage;

/** Image for the selected menu item.
 *
 **/
	protected Image menuFocusedImage;

/** Image for the menu as it is pushed down.
 *
 **/
	protected Image menuSelectedImage;


/** Value passed to every menu item when it is created.
 *
 **/
	protected int itemColor;

/** Focus color of the menu items.
 *
 **/
	protected int itemFocusColor;

/** Height of each menu item.
 *
 **/
protected int  itemHeight;

/** Returns the game instance of this scene.
 *
 **/
	public final GameScreen2 getGame() {
		return game;
	}

/** The base for creating a new instance of this class
 *
 **/
	MainMenu(){ }

/** highscore label text.
 *
 **/
private  String HIGHSCORE_LABEL = "Highscore: ";

/** image for highscore label.
 *
 **/
private Image highscoreImage;
/** point for highscore label.
 *
 **/
private Point highscorePoint;

/** grid holding the menu items.
 *
 **/
protected MenuGrid menu;

/** labels for menu items.
 *
 **/
	private String[] menuItems = new String[] {
		"Continue Game",
		"Play Game",
		"Multiplayer",
		"Options",
		"How To Play",
        "Score",
        "Recommend",
        "Facebook"
	};

/** item to continue current game.
 *
 **/
Widget continueItem;
/** play item to start new game.
 *
 **/
Widget playItem;

/** item to start a multiplayer game.
 *
 **/

private Widget multiplayerItem;
/** item to open the options.
 *
 **/
private Widget optionsItem;
/** item to show how to play.
 *
 **/
private Widget helpItem;

/**
 * Item that opens the Facebook connect screen; it takes the eighth label.
 */
private Widget facebookItem;

/** background dynamic animated sprites
 *
 **/
 private BouncingSprite[] animations;

/** task sliding the menu in, null when not running
 *
 **/
 private RepeatTimer animationTimer;
/** create menu with game instance
 *
 * @param g game instance
 */
public MainMenu(GameScreen2 g) {
	// The game is pointed at this menu first; initialize must run before createItems, which reads
	// the images, sizes and colour it sets, and createItems before buildMenu, which adds the item
	// fields it fills.
	g.mainMenu = this;
        initialize(g);
        createItems();
        buildMenu();
}

/** initalize everything after passing the game instance.
 *
 * @param game game instance
 */
protected final void initialize(GameScreen2 game) {
	this.game = game;
        menuImage = game.loadImage("menu");
        menuFocusedImage = game.loadImage("menuFocused");
        menuSelectedImage = game.loadImage("menuSelected");
        // These three values are handed to every Widget in createItems as its width argument,
        // focus colour and height.
        itemColor = game.getMenuTextColor();
        itemFocusColor = game.getMenuFocusColor();
        // itemHeight is each item's height and the row step used to place the highscore label
        // below the menu.
        itemHeight = DisplayUtil.identityAlt(28)+ GameScreen2.getButtonShift();
        // Falls back to the plain box so menuSelectedImage is never null.
        if (menuSelectedImage == null) {
            menuSelectedImage = menuImage;
        }
        loadBackground();
        // LevelMenu instances get no highscore, so highscorePoint stays null for them; paintExtra
        // checks the same condition before using it.
        if (this instanceof LevelMenu == false) {
            highscoreImage = game.loadImage("highScore");
            // x is 120, half of the 240 width the menu is centred in, plus the extra offset. y
            // sits 5.75 rows below the first item: with itemHeight 28, 28*5 + 28*3/4 = 140 + 21 =
            // 161 below the button offset.
            highscorePoint = new Point(120 + game.getMenuOffsetX(), game.getButtonOffset() + (itemHeight*5) + (itemHeight*3/4));
        }
}

/** loads background image with game id. image determines the background
 * of the menu.
 *
 */
private void loadBackground() {
	// The background file name is built from the game id, so each game id needs its own "-menu"
	// image.
	Image image = game.loadImage(game.getGameId() + "-menu");
	setBackground(image);
}

/** creates the menu items which are the text boxes used for the options
 * list.
 *
 */
protected void createItems() {
	// One widget is made per label, in menuItems order, so the indices assigned below must follow
	// that order.
	Widget[] items = new Widget[menuItems.length];
	for (int i = 0; i < menuItems.length; i++) {
		items[i] = new Widget(menuItems[i], itemColor);
                items[i].setFocusColor(itemFocusColor);
                items[i].setDisabledColor(0x808080);
		items[i].setFont(itemFont);
		items[i].setImage(menuImage);
		items[i].setPressedImage(menuFocusedImage);
		// The width comes from menuFocusedImage, which has no fallback, so that image must load.
		items[i].setSize(menuFocusedImage.getWidth(), itemHeight);
	}

		// Reordering or inserting labels in menuItems requires changing these indices.
		continueItem = items[0];
		playItem = items[1];
		multiplayerItem = items[2];
		optionsItem = items[3];
		helpItem = items[4];
		facebookItem = items[7];
}

/** adds menu items to a menu grid; 'continue' is only added when there
 *  is saved data.
 *
 */
public void buildMenu() {
	// The background is reloaded on every rebuild.
	loadBackground();
	// One column with a row per label; items beyond that count would be dropped silently by
	// addItem.
	menu = new MenuGrid(1, menuItems.length);
	// saveData must not be null. An empty string means nothing is saved, so "Continue" is left out
	// and "Play" takes the first row.
	if (!game.saveData.equals("")) {
		menu.addItem(continueItem);
	}
	menu.addItem(playItem);
	menu.addItem(optionsItem);
	menu.addItem(helpItem);
	menu.addItem(facebookItem);
	// x centres the focused-image width in 240 pixels; a 180 pixel image gives (240 - 180) / 2 =
	// 30, plus the extra offset.
	menu.setPosition((240 - menuFocusedImage.getWidth()) / 2 + game.getMenuOffsetX(), game.getButtonOffset());// this is item postion
	// The grid stays disabled, and so paints nothing, until onLoad enables it.
	menu.setEnabled(false);
	setMenu(menu);
	cmdBack = new Banner(game.loadImage("cmdExit"), 2);
	cmdBack.setText("EXIT");
	setCommand(cmdBack);
}

/** paints additional items for the scene such as the dynamic background
 *  sprites. It also paints the highscore image drawn below the main
 *  menu.
 *
 * @param g graphics object to draw with
 */
protected final  void paintExtra(Graphics g) {
        // While no slide-in timer is set, single-frame sprites are centred vertically on the shown
        // widget's row: with itemHeight 28 and a 12 pixel sprite they sit at its top + 8.
        if (animations != null && getWidget() != null) {
            if (animationTimer == null) {
                for (int i = 0; i < animations.length; i++) {
                    if (animations[i].getFrameSequenceLength() == 1) {
                        animations[i].setPosition(animations[i].getX(), getWidget().getBounds().y + ((itemHeight - animations[i].getHeight()) / 2));
                    }
                }
            }
        }
        if (animations != null) {
            for (int i = 0; i < animations.length; i++) {
                animations[i].paint(g);
            }
        }
        // The label is drawn only for a positive best score and never for LevelMenu, the only case
        // in which highscorePoint is set. The image is optional; the text is drawn either way.
        if (!(this instanceof LevelMenu) &&
			game.bestScore > 0) {
		if (highscoreImage != null) {
				g.drawImage(highscoreImage, highscorePoint.posX, highscorePoint.posY, Graphics.HCENTER | Graphics.VCENTER);
		}
                g.setColor(game.getTextColor());
                BitmapFont.fontSmall.drawString(g, HIGHSCORE_LABEL + game.bestScore, highscorePoint.posX, highscorePoint.posY, Graphics.HCENTER | Graphics.VCENTER);

}

}

/** releases all the background animations.
 *
 */
protected final void clearAnimations() {
	releaseAnimations();
	animations = null;
}

/** releases all the background animations.
 *
 */
protected final void releaseAnimations() {
	// Each sprite is stopped before it is dropped. The array ends up null, so repeated calls do
	// nothing and paintExtra skips painting.
	if (animations != null) {
		for (int i = 0; i < animations.length; i++) {
			animations[i].stop();
			animations[i] = null;
		}
		animations = null;
	}
}

/** called when this scene is displayed. It clears the shown widget,
 *  releases the animations, enables the menu and starts the task that
 *  slides the menu in from the bottom of the screen.
 *
 */
protected final void onLoad() {
	// game is null only after the no-argument constructor, in which case nothing is set up and
	// even super.onLoad is skipped.
	if (game == null) {
            return;
        }
        	super.onLoad();
                // playItem is null until createItems has run.
                if (playItem != null) {
                showWidget(null);
                }
	clearAnimations();
	// LevelMenu stops here, so it gets no slide-in and its menu is not enabled here.
	if (this instanceof LevelMenu) {
            return;
        }
	// getOrigin returns a new Point, so changing pt does not move the grid. The start is pushed to
	// y = 320: an origin at 100 gives diff 220, and the task is given both the start point and
	// that distance.
	Point pt = menu.getOrigin();
	int diff = 320 - pt.posY;
	pt.posY += diff;
	menu.setEnabled(true);
	animationTimer = new PanelUpdateTask(this, 40, 1, pt, diff);
}

/** called when a command key is pressed. It passes the key on and
 *  notifies the game.
 *
 * @param keyCode key code that invoked this call
 */
protected final void handleCommandKey(int keyCode) {
	super.handleCommandKey(keyCode);
	game.onLoadComplete();
}

/** occurs when the menu item is selected. It disables input and starts
 *  the selection animation for the widget.
 *
 * @param selectedItem the menu item invoking the action
 */
protected final void onWidgetSelected(Widget selectedItem) {
	// Selection is ignored while animationTimer is set, when nothing is selected, or while input
	// is off. Turning input off here blocks repeated selection.
	if (animationTimer != null || selectedItem == null ||
			!this.keysEnabled) {
		return;
	}
	releaseAnimations();
	keysEnabled = false;
	new ToggleTask(this, 80, 5, selectedItem);
}

/** main function handle's the items selected events, and takes the
 *  appropriate action: continuing the game, starting a new game or the
 *  level menu, multiplayer, how to play, the options and facebook.
 *  After the action is completed the menu is disabled.
 *
 * @param item menu that was selected
 */
protected  void handleItem(Widget item) {
	if (item == continueItem) {
            DisplayUtil.switchScene(game);
                game.startLevel(0);
	} else if (item == playItem) {
            // The level menu is only offered when maxLevel is above 1; otherwise level 1 starts at
            // once.
            if (game.maxLevel > 1) {
                DisplayUtil.switchScene(new LevelMenu(game));                } else {
                DisplayUtil.switchScene(game);
                game.startLevel(1);
                }
        } else if (item == multiplayerItem) {
            DisplayUtil.switchScene(game);
                game.markFinished();
        } else if (item == helpItem) {
            DisplayUtil.setScene(game.createHelpScreen());
        } else if(item == optionsItem){
            DisplayUtil.setScene(new SoundSettingsScreen(this));
        } else {
            DisplayUtil.setScene(new FacebookConnectScreen(this, FacebookShare.getInstance()));
        }
        	// The menu is disabled after every action; onLoad enables it again.
        	menu.setEnabled(false);
    }
	/** called when a command is selected. It initiates the exit game
         * dialog, and passes this instance so the OK option will then
         * exist this menu.
         *
         * @param cmd command that invoked this function
         */
        protected void onCommandSelected(Banner cmd) {
            if (cmd == cmdBack) {
                	// game.setUpDialogs runs before the exit dialog opens. The MenuListener gets
                	// this menu so that confirming leaves it.
                	game.setUpDialogs();
                Dialog.showMessageWithButtons("That's it? Are you sure you want to exit the game?", 3, new MenuListener(this));
            }
        }

/** accessor used by the slide-in task to clear the animation timer.
 *
 **/
static RepeatTimer setAnimationTimer(MainMenu menu, RepeatTimer timer) {
	return menu.animationTimer = timer;
}

}
