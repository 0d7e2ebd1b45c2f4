/*
 * A sound and vibration settings screen. A seven-entry grid holds High, Low and Silence volume
 * items and On and Off sound items, split by two spacer panels whose heights depend on the screen
 * code. Selecting an item sets game.volume or game.soundEnabled, refreshes which items are marked,
 * and tests the chosen output. Back saves the settings, applies the volume and returns to the main
 * menu.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class SoundSettingsScreen extends BaseScreen {

	private MainMenu menu;
	private GameScreen2 game;
	private BitmapFont menuFont;
	private final String[] labels;

	Image checkedIcon;
	private MenuGrid optionsList;
	private IconItem highItem;
	private IconItem lowItem;
	private IconItem silenceItem;
	private IconItem onItem;
	private IconItem offItem;
	private int textOffsetX;
	private int textOffsetY;
	
	private int offsetX;
	private int offsetY;

	SoundSettingsScreen(MainMenu mainMenu) {
		
		labels = new String[] {"High", "Low", "Silence", "On", "Off"};
		menu = mainMenu;
		game = mainMenu.game;
		
		// init frame
		showTitle("Sound and vibration settings", true);
		setCommand(cmdBack);
		checkedIcon = loadImage("optionsChecked");

		Image focusImage = loadImage("optionsFocus");
		Image bgImage = loadImage("optionsPanel");
		menuFont = new BitmapFont("fontMenu", " ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz");

		// create menu
		int left = (240 - bgImage.getWidth()) / 2;
		int top = headerHeight + (bodyHeight - bgImage.getHeight()) / 2;
		// The focus image size is used for setSize; the per-screen text offsets are passed to
		// setOffset.
		int itemWidth = focusImage.getWidth();
		int itemHeight = focusImage.getHeight();
		
		int sepHeight1;
		int sepHeight2;
		switch (DisplayUtil.screenCode) {
		case 320240:	sepHeight1 = 22; sepHeight2 = 25; break;
		case 480320:	sepHeight1 = 29; sepHeight2 = 29; break;
		case 360640:	sepHeight1 = 40; sepHeight2 = 62; break;
		case 480360:	sepHeight1 = 29; sepHeight2 = 29; break;
		default:		sepHeight1 = 32; sepHeight2 = 37; break;
		};
		Panel sepItem1 = new Panel(0, sepHeight1);
		Panel sepItem2 = new Panel(0, sepHeight2);
		
		// Sets the label offsets inside each item; offsetX and offsetY are read only through the
		// static getters.
		switch (DisplayUtil.screenCode) {
		case 360640: 	
			textOffsetX = 64; 
			textOffsetY = 21; 
			offsetX = -33; 
			offsetY = -3; 
			break;
			
		case 480360:
		case 480320:
			textOffsetX = 38; 
			textOffsetY = 11; 
			offsetX = -22; 
			offsetY = 1; 
			break;
			
		case 320240: 	
			textOffsetX = 30; 
			textOffsetY = 8; 
			offsetX = -18; 
			offsetY = 0; 
			break;
			
		default:
			textOffsetX = 38; 
			textOffsetY = 9; 
			offsetX = -24; 
			offsetY = 1; 
		}

		IconItem[] iconItems = new IconItem[labels.length];
		// Items follow the labels order, so indices 0 to 4 are High, Low, Silence, On and Off.
		for (int i = 0; i < labels.length; i++) {
			iconItems[i] = new IconItem(this, labels[i]);
			iconItems[i].setColor(0xbebebe);
			iconItems[i].setFocusColor(0xbad82d);
			iconItems[i].setFont(menuFont);
			iconItems[i].setSize(itemWidth, itemHeight);
			iconItems[i].setAlignment(Graphics.TOP | Graphics.LEFT);
			iconItems[i].setOffset(textOffsetX, textOffsetY);
		}
		
		highItem = iconItems[0];
		lowItem = iconItems[1];
		silenceItem = iconItems[2];
		onItem = iconItems[3];
		offItem = iconItems[4];

		optionsList = new MenuGrid(1, 7);
		optionsList.setImage(bgImage);
		// Spacers go first and between the two groups, which makes seven entries.
		optionsList.addItem(sepItem1);
		optionsList.addItem(highItem);
		optionsList.addItem(lowItem);
		optionsList.addItem(silenceItem);
		optionsList.addItem(sepItem2);
		optionsList.addItem(onItem);
		optionsList.addItem(offItem);
		optionsList.setPosition(left, top);
		
		// set menu focus
		setMenu(optionsList);
		showImage(focusImage);
		showWidget(highItem);
		
		// Marks the options that match the current settings before the screen first shows.
		refreshItems();
	}
	

	protected final void onWidgetSelected(Widget widget) {

		// High, Low and Silence set the volume to 100, 50 and 0.
		if (widget == highItem) {
			game.volume = 100;
			
		} else if (widget == lowItem) {
			game.volume = 50;
			
		} else if (widget == silenceItem) {
			game.volume = 0;

		} else if (widget == onItem) {
			game.soundEnabled = true;

		} else if (widget == offItem) {
			game.soundEnabled = false;
		}
		
		refreshItems();
		
		// Marks are refreshed first; only High and Low play a test tone, and Silence does not.
		if (widget == highItem || widget == lowItem) {

			AudioManager.setVolume(game.volume);
			// play a test sound
			if (!AudioManager.playTone(77)) {
				showWarning("Sound");
			}
		}
		
		// Turning sound on tests vibration; Off triggers no test.
		if (widget == onItem) {
			// A false result from vibrate() shows the vibration warning.
			if (!game.vibrate()) {
				showWarning("Vibration");
			}
		}
	}

	private static void showWarning(String caption) {
		
		PopupDialog.showPopup(
				2, BitmapFont.replacePlaceholder("% is off in profile setting.", caption));
	}


	private void refreshItems() {
		
		// Depth 1 marks the active option. Any volume strictly between 0 and 100, such as 75,
		// marks Low, and a volume outside 0 to 100 marks none of the three.
		highItem.setDepth((game.volume == 100) ? 1 : 0);
		silenceItem.setDepth((game.volume == 0) ? 1 : 0);
		lowItem.setDepth((game.volume < 100 && game.volume > 0) ? 1 : 0);
		onItem.setDepth((game.soundEnabled) ? 1 : 0);
		offItem.setDepth((game.soundEnabled) ? 0 : 1);
		
	}

	
	protected final void onCommandSelected(Banner cmd) {

		if (cmd == cmdBack) {
			// Settings are written before leaving, and the volume is applied to both AudioManager
			// and the game.
			game.writeSettings();
			AudioManager.setVolume(game.volume);
			game.applySoundVolume();
			DisplayUtil.switchScene(menu);
		}
	}

	/**
	 * Static getters expose the per-screen offsets set in the constructor.
	 */
	static int getOffsetX(SoundSettingsScreen screen) {
		return screen.offsetX;
	}

	static int getOffsetY(SoundSettingsScreen screen) {
		return screen.offsetY;
	}

}
