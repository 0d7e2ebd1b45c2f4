package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Built-in scene containing in-game instructions.
 *
 */
public class SettingsScreen extends GameScreen {

    private ScrollPane list;
    private int textColor;
    private GameScreen2 game;
    protected BitmapFont smallFont;

    protected SettingsScreen(GameScreen2 game) {

        this.game = game;

        // try to load the instructions image; if not available, use the menu image
        Image img = game.loadImage(game.getGameId() + "-instructions");
        // Falls back to the game's menu image when no instructions image loads.
        if (img == null) {
            img = game.loadImage(game.getGameId() + "-menu");
        }

        // initialize background
        setBackground(img);

        // add the default 'back' soft button
        img = game.loadImage("cmdBack");
        // cmdBack is created before setCommand, so the standard back button with its text is not
        // created here.
        this.cmdBack = new Banner(img, 2);

        this.setCommand(cmdBack);

        // allocate and initialize a list widget for the help text
        smallFont = new BitmapFont("fontS");
        smallFont.setLeading(4);

        textColor = game.getTextColor();

        // The value from getTextColor is passed to the list as its text colour.
        list = new ScrollPane(this.game.getHelpText(), this.game.getHelpArea(), smallFont,
            textColor);
        list.scrollTo(-16, 0);
        // load the images used to paint the scroll bar
        img = this.game.loadImage("scroll");
        Image img2 = this.game.loadImage("knob");

        // The scroll bar gets custom images only if both load.
        if (img != null && img2 != null) {
            list.getScrollBar().loadImages(img, img2);
        }

        setList(list);
    }

    protected final void handleCommandKey(int k) {
        // Replaces the base handling: every direction key scrolls the help list, because there is
        // no menu grid here.
        list.scrollByKey(k);
    }

    protected void paintExtra(Graphics g) {
    }

    protected final void onWidgetSelected(Widget w) {
        // Firing anywhere on this screen returns to the game's main menu.
        goBack();
    }

    protected final void onCommandSelected(Banner btn) {
        if (btn == this.cmdBack) {
            goBack();
        }
    }

    private void goBack() {
        DisplayUtil.switchScene(this.game.mainMenu);
    }

    protected final void onKey(int k, int state) {
        super.onKey(k, state);
    }
}
