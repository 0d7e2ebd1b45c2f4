/*
 * Links or unlinks the player's account with an external sign-in service. The screen shows a
 * connect or disconnect prompt, opens the sign-in page in the browser, and in onShow asks the
 * session for a token and reports the result in a popup. The constructor picks the title, button
 * and message from whether the session already holds a token. The static closeScreen and
 * activateScreen let other classes send this screen back to its previous one or open its menu.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FacebookConnectScreen extends BaseScreen {

  /**
   * Indices into commands; the constructor shows only one of the two buttons.
   */
  private static final int CMD_CONNECT = 0;
  private static final int CMD_DISCONNECT = 1;
  private Widget[] commands;
  private BitmapFont font;
  private String[] lines;
  private int linesY;
  private Image icon;
  private int iconPos;
  private AuthSession session;
  private GameScreen3 previousScreen;
  
  /**
   * Every "%" in the pattern becomes the session's service name, so anything else meant to fill a
   * "%" has to be substituted before this call.
   */
  private String fillName(String pattern) {
    return BitmapFont.replaceAll(pattern, "%", session.getServiceName());
  }

  public FacebookConnectScreen(GameScreen3 previousScreen, AuthSession session) {
    this.session = session;
    this.previousScreen = previousScreen;
    showTitle(fillName(session.hasToken() ? "Disconnect from %" : "Connect to %"), true);
    setCommand(cmdBack);
    commands = createButtons(0);
    showWidget(commands[session.hasToken() ? CMD_DISCONNECT : CMD_CONNECT]);
    String gameName = ((MainMenu) previousScreen).getGame().getGameName();
    String text = session.hasToken() ? 
        "% is connected to your % account\n\n" +
        "Do you want to disconnect from %?"
        :
        "Would you like to use your\n" +
        "Facebook account to\n" +
        "share your scores\n" +
        "and rewards with your friends?";
    // replacePlaceholder runs first so the game name can take its "%" before fillName turns all
    // remaining ones into the service name.
    layoutText(fillName(BitmapFont.replacePlaceholder(text, gameName)));
    icon = loadImage(session.getStoreName());
    // Centers the icon vertically within the header and uses the same offset from the left edge.
    iconPos = (headerHeight - icon.getHeight()) / 2;
  }

  private void layoutText(String text) {
    font = new BitmapFont("fontS");
    font.setLeading(1);
    // Wraps the text to the 240-pixel width minus one scroll-bar width on each side.
    lines = BitmapFont.wrapText(text, font, 240 - (scrollWidth << 1));
    // Centers the block of lines vertically between the header and bottomY.
    linesY = (headerHeight + bottomY) / 2;
  }

  protected final void paintExtra(Graphics g) {
    g.setColor(0xcccccc);
    font.drawLines(g, lines, 120, linesY, Graphics.VCENTER | Graphics.HCENTER);
    g.drawImage(icon, iconPos, iconPos, Graphics.LEFT | Graphics.TOP);
  }

  protected final void onWidgetSelected(Widget w) {
    // Input is disabled and the buttons are hidden before any popup or transition starts.
    keysEnabled = false;
    showWidget(null);
    // Only the connect button reaches this branch, and it still clears the token if one exists by
    // the time it is pressed. Any other widget, including the disconnect button, leads to goBack.
    if (w == commands[CMD_CONNECT]) {
      if (session.hasToken()) {
        session.clearToken();
        showMessage(1, fillName( 
            "You have successfully disconnected from Facebook."));
      } else {
        boolean opened;
        // Registration continues only when isSupportedDevice and openSignInPage both hold;
        // otherwise the handset is reported unsupported.
        if (opened = AuthSession.isSupportedDevice()) {
          opened = session.openSignInPage();
        }
        if (opened) {
          // Waits one second after the browser opens before showing the waiting popup.
          DisplayUtil.sleep(1000);
          PopupDialog.showPopupWithListener(1,
              fillName("Waiting for you to finish registration...\n" +
                  "Press OK after exiting the browser."), new BackListener(this));
        } else {
          showMessage(3, "ERROR.\nYour handset might not be supported!");
        }
      }
    } else {
      goBack();
    }
  }

  protected final void onCommandSelected(Banner b) {
    if (b == cmdBack) {
      goBack();
    }
  }
  
  private void goBack() {
    // A main menu is rebuilt and set as the scene directly; any other previous screen is reached
    // through a transition.
    if (previousScreen instanceof MainMenu) {
      ((MainMenu) previousScreen).buildMenu();
      DisplayUtil.setScene(previousScreen);
    } else {
      transitionTo(previousScreen, false, -1);
    }
  }

  /**
   * Type 1 is used here for success popups and type 3 for errors.
   */
  private void showMessage(int type, String message) {
    PopupDialog.showPopupWithListener(type, message, new ConfirmListener(this));
  }

  protected final void onShow() {
    layoutText("Loading Data...");
    // requestToken runs synchronously, and its boolean result picks both the popup type and the
    // message.
    boolean success = session.requestToken();
    showMessage(success ? 1 : 3, 
        fillName(success ? 
            "Connection to Facebook was completed successfully.\n" +
            "You can post your scores now." : 
            "Connection to Facebook has failed!\n" +
            "Please try again."));
  }

  static void closeScreen(FacebookConnectScreen screen) {
    screen.goBack();
  }

  static void activateScreen(FacebookConnectScreen screen) {
    screen.openMenu();
  }
}
