package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class SoundSettingsScreen extends BaseScreen {

	private MainMenu menu2;
	private GameScreen2 settings;
	private BitmapFont menuFont;
	private final String[] levelLabels;

	Image checkedIcon;
	private MenuGrid optionsList;
	private IconItem highItem;
	private IconItem lowItem;
	private IconItem silenceItem;
	private IconItem onItem;
	private IconItem offItem;
	private int itemWidth;
	private int itemHeight;
	
	private int offsetX;
	private int offsetY;

	SoundSettingsScreen(MainMenu mainMenu) {
		
		levelLabels = new String[] {"High", "Low", "Silence", "On", "Off"};
		menu2 = mainMenu;
		settings = mainMenu.game;
		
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
		// These locals are the focus image size used for setSize. The same-named fields hold the
		// per-screen values passed to setOffset.
		int itemWidth = focusImage.getWidth();
		int itemHeight = focusImage.getHeight();
		
		int sepHeight1;
		int sepHeight2;
		// Separator heights place the two option blocks on the panel art for each screen size.
		switch (DisplayUtil.screenCode) {
		case 320240:	sepHeight1 = 22; sepHeight2 = 25; break;
		case 480320:	sepHeight1 = 29; sepHeight2 = 29; break;
		case 360640:	sepHeight1 = 40; sepHeight2 = 62; break;
		case 480360:	sepHeight1 = 29; sepHeight2 = 29; break;
		default:		sepHeight1 = 32; sepHeight2 = 37; break;
		};
		Panel sepItem1 = new Panel(0, sepHeight1);
		Panel sepItem2 = new Panel(0, sepHeight2);
		
		switch (DisplayUtil.screenCode) {
		case 360640: 	
			this.itemWidth = 64; 
			this.itemHeight = 21; 
			offsetX = -33; 
			offsetY = -3; 
			break;
			
		case 480360:
		case 480320:
			this.itemWidth = 38; 
			this.itemHeight = 11; 
			offsetX = -22; 
			offsetY = 1; 
			break;
			
		case 320240: 	
			this.itemWidth = 30; 
			this.itemHeight = 8; 
			offsetX = -18; 
			offsetY = 0; 
			break;
			
		default:
			this.itemWidth = 38; 
			this.itemHeight = 9; 
			offsetX = -24; 
			offsetY = 1; 
		}

		IconItem[] iconItems = new IconItem[levelLabels.length];
		for (int i = 0; i < levelLabels.length; i++) {
			iconItems[i] = new IconItem(this, levelLabels[i]);
			iconItems[i].setColor(0xbebebe);
			iconItems[i].setFocusColor(0xbad82d);
			iconItems[i].setFont(menuFont);
			iconItems[i].setSize(itemWidth, itemHeight);
			iconItems[i].setAlignment(Graphics.TOP | Graphics.LEFT);
			iconItems[i].setOffset(this.itemWidth, this.itemHeight);
		}
		
		highItem = iconItems[0];
		lowItem = iconItems[1];
		silenceItem = iconItems[2];
		onItem = iconItems[3];
		offItem = iconItems[4];

		// One column, seven rows: separator, three volume items, separator, two on/off items, in
		// this order.
		optionsList = new MenuGrid(1, 7);
		optionsList.setImage(bgImage);
		optionsList.addItem(sepItem1);
		optionsList.addItem(highItem);
		optionsList.addItem(lowItem);
		optionsList.addItem(silenceItem);
		optionsList.addItem(sepItem2);
		optionsList.addItem(onItem);
		optionsList.addItem(offItem);
		optionsList.setOffset2(left, top);
		
		// set menu focus
		setMenu(optionsList);
		showImage(focusImage);
		// Initial focus is on High.
		showWidget(highItem);
		
		refreshItems();
	}
	

	protected final void onWidgetSelected(Widget widget) {

		if (widget == highItem) {
			settings.volume = 100;
			
		} else if (widget == lowItem) {
			settings.volume = 50;
			
		} else if (widget == silenceItem) {
			settings.volume = 0;

		} else if (widget == onItem) {
			settings.soundEnabled = true;

		} else if (widget == offItem) {
			settings.soundEnabled = false;
		}
		
		refreshItems();
		
		// A test tone plays only for High and Low, not Silence.
		if (widget == highItem || widget == lowItem) {

			AudioManager.setVolume(settings.volume);
			// play a test sound
			if (!AudioManager.playTone(77)) {
				showWarning("Sound");
			}
		}
		
		if (widget == onItem) {
			// A false result from randomChance() shows the vibration warning.
			if (!settings.randomChance()) {
				showWarning("Vibration");
			}
		}
	}

	private static void showWarning(String caption) {
		
		PopupDialog.showPopup(
				2, BitmapFont.replacePlaceholder("% is off in profile setting.", caption));
	}


	private void refreshItems() {
		
		// Depth 1 marks the chosen option. Low covers any volume strictly between 0 and 100.
		highItem.setDepth((settings.volume == 100) ? 1 : 0);
		silenceItem.setDepth((settings.volume == 0) ? 1 : 0);
		lowItem.setDepth((settings.volume < 100 && settings.volume > 0) ? 1 : 0);
		onItem.setDepth((settings.soundEnabled) ? 1 : 0);
		offItem.setDepth((settings.soundEnabled) ? 0 : 1);
		
	}

	
	protected final void onCommandSelected(Banner cmd) {

		if (cmd == cmdBack) {
			// Settings are written and volume applied only when leaving via Back.
			settings.writeSettings();
			AudioManager.setVolume(settings.volume);
			settings.applySoundVolume();
			DisplayUtil.switchScene(menu2);
		}
	}

	static int getOffsetX(SoundSettingsScreen _this) {
		return _this.offsetX;
	}

	static int getOffsetY(SoundSettingsScreen _this) {
		return _this.offsetY;
	}

}
