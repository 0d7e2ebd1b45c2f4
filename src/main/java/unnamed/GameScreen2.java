/*
 * Base game screen that ties level flow, saved progress, button input and end-of-game dialogs
 * together, with each concrete game supplying its id, name, colours, level setup and button
 * handling through the abstract methods. The constructor opens a five-record store named by the
 * game id and either seeds it or loads volume, sound flag, unlocked level, saved game XML and best
 * score from records 1 to 5. Soft keys and pointer events go to at most two registered buttons,
 * and pointer input that misses both goes to onPointerEvent. Completing the last level or failing
 * ends in showResult, which saves, updates the best score and opens a choice dialog. The static
 * helpers take the instance as a parameter so they can reach its private state.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public abstract class GameScreen2 extends GameScreen3 implements Saveable {

	public static Random random = new Random();

	private static final String HELP_FILE = "help.txt";

	protected String appName;
	protected String levelPrefix = "Level ", stagePrefix = "Stage ";

	/**
	 * page and column are derived from level by computePage; maxLevel above 1 makes transition
	 * open the level menu instead of starting level 1 directly.
	 */
	protected int maxLevel, level = 1, page, column;
	protected int score = 0;

	MainMenu mainMenu;
	private boolean finished, suspended;
	protected boolean playing;

	protected int volume = 50;
	boolean soundEnabled = true;

	protected int unlockedLevel = 1;
	protected String saveData = "";
	protected int bestScore = 0;

	protected int pageCount;

	protected boolean saveEnabled, levelCompleted;
	private boolean loadSucceeded;

	/**
	 * Every clip created through loadSound is kept here so applySoundVolume can push a volume
	 * change to all of them.
	 */
	private Vector sounds = new Vector();
	protected SoundClip winSound, failSound;
	protected String failureText, completionText;
	FacebookShare social;

	protected Saveable listener;
	protected int columns;

	public abstract String getGameId();

	public abstract String getGameName();

	protected abstract Bounds getHelpArea();

	protected abstract int getMenuTextColor();

	protected abstract int getTextColor();

	protected int getMenuFocusColor() {
		return 0xffffff;
	}

	protected int getProgressBarY() {
		return 269;
	}

	/**
	 * Values are chosen per DisplayUtil.screenCode; any code without its own case gets the
	 * default.
	 */
	protected int getButtonOffset() {
		switch (DisplayUtil.screenCode) {
		case 320240:
			return 55;
		case 360640:
			return 140;
		default:
			return 83;
		}
	}

	protected static int getButtonShift() {
		switch (DisplayUtil.screenCode) {
		case 320240:
			return -5;
		case 360640:
			return 10;
		default:
			return 0;
		}
	}

	protected int getMenuOffsetX() {
		return 0;
	}

	public SplashScreen2 createSplash() {
		return new SplashScreen2(this);
	}

	protected SettingsScreen createHelpScreen() {
		return new SettingsScreen(this);
	}

	public final String getHelpText() {
		return loadResourceText(HELP_FILE);
	}

	/**
	 * Clears the saved game in record 4, and enables saving only for level 0, so buildSaveData
	 * writes nothing for any other level.
	 */
	public void startLevel(int level) {
		finished = false;
		store.writeRecord(4, "");

		saveEnabled = level == 0;
		suspended = false;
	}

	public final void markFinished() {
		finished = true;
		suspended = false;
	}

	protected void onInput(int first, int second) {
	}

	/**
	 * Soft key code 2 belongs to the button registered with alignment 2 and code 1 to alignment 1,
	 * matching fireButton, so a key release deselects whichever button its press selected.
	 */
	protected void onKeyReleased(int keyCode) {
		if (Banner.mapSoftKey(keyCode) == 2
				&& focusedButton != null)
			focusedButton.setSelected(false);
		else if (Banner.mapSoftKey(keyCode) == 1
				&& activeButton != null)
			activeButton.setSelected(false);
	}

	private Banner activeButton, focusedButton, pressedButton;

	/**
	 * Alignments other than 1 and 2 are ignored, and a later button with the same alignment
	 * replaces the earlier one.
	 */
	protected final void registerButton(Banner button) {
		if (Platform.isBlackBerry && button.getAlignment() == 2) {
			GameCanvas.setCommandLabel("חזרה");
		}
		switch (button.getAlignment()) {
		case 1:
			activeButton = button;
			break;
		case 2:
			focusedButton = button;
			break;
		}
	}

	protected final void fireButton(int keyCode) {
		if (Banner.mapSoftKey(keyCode) == 2
				&& focusedButton != null) {
			pressButton(focusedButton);
		} else if (Banner.mapSoftKey(keyCode) == 1
				&& activeButton != null) {
			pressButton(activeButton);
		}
	}

	/**
	 * The button stays selected and is passed to a DelayedAction with this screen as owner, rather
	 * than being handled within the key event.
	 */
	private void pressButton(Banner button) {
		pressedButton = button;
		pressedButton.setSelected(true);
		new DelayedAction(this, 1, 1, button);
	}

	protected abstract void onButtonFired(Banner button);

	protected abstract void onPointerEvent(int type, int x, int y);

	/**
	 * Pointer types are 0 for press, 1 for drag and 2 for release when no button is involved.
	 */
	protected final void onPointerPressed(int x, int y) {
		pressedButton = findButtonAt(x, y);
		if (pressedButton != null) {
			pressedButton.setSelected(true);
			DisplayUtil.vibrateShort();
		} else {
			onPointerEvent(0, x, y);
		}
	}

	protected final void onPointerDragged(int x, int y) {
		if (pressedButton != null) {
			Banner button = findButtonAt(x, y);
			// Selection follows whether the pointer is still over the pressed button, so dragging
			// off and back on re-highlights it.
			pressedButton.setSelected(button == pressedButton);
		} else {
			onPointerEvent(1, x, y);
		}
	}

	protected final void onPointerReleased(int x, int y) {
		if (pressedButton != null) {
			pressedButton.setSelected(false);
			Banner button = findButtonAt(x, y);
			// A button fires only if the release lands on the same button that was pressed.
			if (button == pressedButton) {
				onButtonFired(pressedButton);
			}
		} else {
			onPointerEvent(2, x, y);
		}
	}

	private Banner findButtonAt(int x, int y) {
		// The alignment 2 button is tested first, so it wins where the two bounds overlap.
		if (focusedButton != null && focusedButton.getBounds().contains(x, y)) {
			return focusedButton;
		} else if (activeButton != null
				&& activeButton.getBounds().contains(x, y)) {
			return activeButton;
		}
		return null;
	}

	protected void onExit() {
		if (finished
				&& (SecurePass.getValue() >= 4 || SecurePass.getValue() >= 6)) {
			// Leaving now counts as a loss, so ask first.
			Dialog
					.showMessageWithButtons(
							"האם לסיים את המשחק?\nסיום המשחק יגרור הפסד טכני!",
							3, new DialogResultHandler(this));
		} else {
			saveProgress();
			updateBestScore();
			transition(true);
		}
	}

	protected final void onLoad() {
	}

	/**
	 * With a single level and no menu requested, level 1 starts at once and the return skips
	 * initLevel and the garbage collection.
	 */
	protected final void transition(final boolean menu) {
		playing = false;
		Dialog.reset();
		if (menu) {
			if (mainMenu != null) {
				mainMenu.buildMenu();
			}
			yieldFrame();
			DisplayUtil.switchScene(mainMenu);
		} else if (maxLevel > 1) {
			DisplayUtil.switchScene(new LevelMenu(this));
		} else {
			yieldFrame();
			startLevel(1);
			return;
		}
		initLevel();
		System.gc();
	}

	protected void showPause() {
	}

	protected void resumeTick() {
	}

	protected void stopTick() {
	}

	protected abstract void setUpDialogs();

	protected abstract void initLevel();

	protected final void onPause() {
		// Once suspendGame has set suspended, pause requests are ignored until startLevel or
		// markFinished clears it.
		if (suspended) {
			return;
		}
		showPause();
	}

	public GameScreen2() {
		super();
		setBasePath(new StringBuffer().append("games/").append(getGameId())
				.toString());

		// Create RMS.
		store = RecordStorage.openStore(getGameId(), 5);
		// An empty store is seeded with settings in records 1 to 3 and the current save data in
		// record 4.
		if (store.recordCount == 0) {
			writeSettings();
			saveProgress();
		} else {
			// Load saved values.
			volume = Integer.parseInt(store.readRecord(1));
			soundEnabled = store.readRecord(2).equals(
					"true");
			unlockedLevel = Integer.parseInt(store
					.readRecord(3));
			saveData = store.readRecord(4);
			if (saveData == null) {
				saveData = "";
			}
			// Record 5 may still be empty if no best score has been written, so it is parsed only
			// when non-empty.
			String score = store.readRecord(5);
			if (score != null && !score.equals("")) {
				bestScore = Integer.parseInt(score);
			}
		}
		AudioManager.setVolume(volume);
		social = FacebookShare.getInstance();
	}

	public final Image loadImage(String filename) {
		return super.loadImage(filename);
	}

	protected final String loadResourceText(String filename) {
		return ResourceLoader.loadText(new StringBuffer().append(getBasePath())
				.append(filename).toString());
	}

	protected final SoundClip loadSound(String file) {
		SoundClip sound = new SoundClip(new StringBuffer().append(
				getBasePath()).append("sounds/").append(file).toString());
		sounds.addElement(sound);
		return sound;
	}

	final void applySoundVolume() {
		for (int i = 0; i < sounds.size(); i++) {
			((SoundClip) sounds.elementAt(i)).setVolume(volume);
		}
	}

	final void onLoadComplete() {
	}

	/**
	 * Vibration follows the sound setting, and false is returned without vibrating when sound is
	 * off.
	 */
	protected final boolean vibrate() {
		if (soundEnabled) {
			return DisplayUtil.vibrateFor(200);
		}
		return false;
	}

	protected final void setDialogLayout(int padding, int extraHeight,
			int buttonTextColor, int buttonFocusTextColor) {
		Dialog.setFont((BitmapFont) null);
		Dialog.setTheme(loadImage("dialog"), loadImage("dialogSmall"),
				padding, extraHeight, loadImage("button"),
				loadImage("buttonFocus"), buttonTextColor, buttonFocusTextColor);
	}

	/**
	 * Requires columns above zero. With columns 5 and level 7: page = 6 / 5 + 1 = 2 and column = 6
	 * % 5 + 1 = 2.
	 */
	protected final void computePage() {
		page = (level - 1) / columns + 1;
		column = (level - 1) % columns + 1;
	}

	protected final void failLevel() {
		// Keys stay disabled for about 1.5 seconds around the fail sound; without a fail sound the
		// result dialog appears at once.
		if (failSound != null) {
			keysEnabled = false;
			DisplayUtil.sleep(500);
			failSound.play();
			DisplayUtil.sleep(1000);
			keysEnabled = true;
		}
		showResult(failureText);
	}

	public void addScore(int amount) {
		score += amount;
	}

	protected final void completeStage() {
		int points = getBonus();
		addScore(points);

		// winSound must already be loaded, as it is played with no null check.
		levelCompleted = true;
		DisplayUtil.sleep(500);
		winSound.play();
		DisplayUtil.sleep(500);
		if (level == maxLevel) {
			showResult(completionText);
		} else {
			// Only a level beyond the current unlocked one is persisted. With level 3,
			// unlockedLevel 3 and maxLevel 10, unlockedLevel becomes 4 and records 1 to 3 are
			// rewritten.
			if (level + 1 > unlockedLevel && level < maxLevel) {
				unlockedLevel = level + 1;
				writeSettings();
			}
			onLevelAdvance(points);
		}
	}

	protected int getBonus() {
		return 0;
	}

	protected abstract void onLevelAdvance(int bonus);

	protected void showResult(final String message) {
		// Saving is disabled first, so saveProgress stores an empty game in record 4 unless the
		// game is already finished.
		saveEnabled = false;
		saveProgress();
		updateBestScore();

		String text = BitmapFont.replacePlaceholderInt("You have scored % points.", score);
		BitmapFont.replacePlaceholderInt("זכית ב-% אסימונים",
				getPercentScore());
		text = new StringBuffer().append(message).append("\n").append(text)
				.append("").append("\n").append("\n").toString();

		boolean post;
		// Sharing is offered only for a nonzero score on a supported device with a social object
		// that either holds a token or reports a first run; consumeFirstRun is called only when no
		// token is held.
		if (post = (score != 0 & social != null)
				&& FacebookShare.isSupportedDevice()
				&& (social.hasToken() || FacebookShare.consumeFirstRun())) {
			text = new StringBuffer().append(text).append(
					"Would you like to post your score on Facebook?")
					.toString();
		} else {
			text = new StringBuffer().append(text).append(
					"Would you like to start a new game?").toString();
		}

		Dialog.showMessageWithButtons(text, 3,
				new ExitChoiceHandler(this, post));
		if (post) {
			// When sharing is offered, the dialog focuses button 1 by default.
			Dialog.selectDefault(1);
		}
	}

	private int getPercentScore() {
		return 0;
	}

	protected final boolean loadSave() {
		// The listener is cleared before and after parsing, so no listener from an earlier load
		// outlives this call.
		listener = null;
		// Starts true, and only markLoadFailed sets it false, so the result is false if that ran
		// during the parse.
		loadSucceeded = true;
		new XmlParser().parse(saveData, new SaveDataParser(this, this));
		listener = null;
		return loadSucceeded;
	}

	/**
	 * Produces an empty string when saving is off. Otherwise the root element is the game id,
	 * holding version, level, score, an empty levelCompleted marker if set, and whatever this
	 * Saveable adds through accept.
	 */
	private synchronized String buildSaveData() {
		if (!saveEnabled)
			return "";
		XmlBuilder builder = new XmlBuilder(getGameId());
		builder.addElement("version", new StringBuffer().append("").append(
				1.0F).toString());
		builder.addIntElement("level", level);
		builder.addIntElement("score", score);
		if (levelCompleted) {
			builder.addElement("levelCompleted", "");
		}
		builder.accept(this);
		return builder.build();
	}

	final void writeSettings() {
		store.writeRecord(1, String.valueOf(volume));
		store.writeRecord(2, String.valueOf(soundEnabled));
		store.writeRecord(3, String
				.valueOf(unlockedLevel));
	}

	public final void saveProgress() {
		// A finished game is never rebuilt; the in-memory copy is refreshed from record 4 instead.
		if (!finished) {
			saveData = buildSaveData();
			store.writeRecord(4, saveData);
		} else {
			saveData = store.readRecord(4);
		}
	}

	private void updateBestScore() {
		// Record 5 is written only when the score strictly beats the stored best, so equal scores
		// cause no write.
		if (score > bestScore) {
			bestScore = score;
			store.writeRecord(5, String.valueOf(bestScore));
		}
	}

	private RecordStorage store;

	/**
	 * The store reference is dropped, so any save or settings call after this would fail; call it
	 * last.
	 */
	public final void closeStore() {
		store.closeStore();
		store = null;
	}

	static boolean suspendGame(GameScreen2 inst, boolean flag) {
		// The flag argument is not read; the game is always marked suspended and true is returned.
		inst.suspended = true;
		return true;
	}

	static void shareScore(final GameScreen2 inst) {
		// Nothing is shared for a zero score or without a social object holding a token.
		if (inst.score == 0) {
			return;
		} else if (inst.social == null || !inst.social.hasToken()) {
			return;
		}

		String message = BitmapFont.replacePlaceholderInt("I have scored % points ",
				inst.score);
		if (inst.getPercentScore() > 0) {
			message = new StringBuffer().append(message).append(
					BitmapFont.replacePlaceholderInt("וזכיתי ב-% אסימונים ",
							inst.getPercentScore())).toString();
		}
		message = new StringBuffer().append(message).append(
				BitmapFont.replacePlaceholder("in %!", inst.getGameName())).toString();

		String image = BitmapFont.replacePlaceholder(
				"http://m.studio.example/play/social/icons/icon%.png", inst
						.getGameId());
		String caption = inst.getGameName();
		String description = BitmapFont.replacePlaceholder("··· Sent from my % ···",
				Platform.getDeviceName());
		BitmapFont.replacePlaceholder(
				BitmapFont.replacePlaceholder("{\"name\": \"%\", \"link\": \"%\"}",
						"הורד לנייד"), "http://www.studio.example");

		// The message, icon link, caption, app name and device-based description go to a
		// LinkOpener thread started with this instance.
		new LinkOpener(inst, message, image, caption, inst.appName, description).start();
	}

	static void openFacebookScreen(final GameScreen2 inst) {
		// Follows the same teardown as transition to the menu, but switches to the social connect
		// screen built from the main menu and social object.
		inst.playing = false;
		Dialog.reset();
		yieldFrame();
		DisplayUtil.switchScene(new FacebookConnectScreen(inst.mainMenu, inst.social));
		inst.initLevel();
		System.gc();
	}

	static boolean markLoadFailed(GameScreen2 inst, boolean flag) {
		// Clearing the flag makes the running loadSave return false; the flag argument is not
		// read.
		inst.loadSucceeded = false;
		return false;
	}
}
