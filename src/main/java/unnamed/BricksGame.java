/*
 * Runs a brick-breaking game screen on top of GameScreen2. startLevel loads the images and sounds,
 * sets layout values for the screen code, and then either restores a save or starts a new game.
 * The brick board, bonuses, holes, balls and pad are built by resetGame or by load during a
 * restore. The game passes itself to each of them and exposes its private images, sounds and
 * counters through static accessors. A GameTick timer drives play while playing is set; stopTick
 * cancels it before pauses, results and exit. Keys and pointer events steer the pad and launch
 * balls, and paintContent draws the HUD and then the components.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BricksGame extends GameScreen2 {

	/**
	 * Only the menu button is handled; any other banner is ignored.
	 */
	protected final void onButtonFired(Banner button) {
		if (button == this.menuButton) {
			Dialog.setFont(BitmapFont.fontSmall);
			onExit();
		}
	}

	/**
	 * Nothing is drawn while background is null, which initLevel causes and showLevelIntro or a
	 * resume undoes.
	 */
	protected final void paintContent(Graphics g) {
		if (this.background == null) {
			return;
		}
		int off = 0;
		g.drawImage(this.background, 0, 0, Graphics.TOP | Graphics.LEFT);
		// For screen codes 360640 and 320240 the level and score text are drawn 4 pixels higher,
		// while the hearts stay at textY.
		if (DisplayUtil.screenCode == 360640 || DisplayUtil.screenCode == 320240) {
			off = -4;
		}
		// levelColors has five entries, so page must be 1 to 5. The level label is "page.column":
		// page 2, column 3 draws "2.3", right-aligned at levelTextX.
		g.setColor(this.levelColors[this.page - 1]);
		this.textFont.drawString(g, this.page + "." + this.column, this.levelTextX, this.textY + off, Graphics.TOP | Graphics.RIGHT);
		this.textFont.drawInt(g, this.score, this.scoreTextX, this.textY + off, Graphics.TOP | Graphics.RIGHT);
		if (this.heartsSprite != null) {
			// One heart is drawn per life, each showing frame page - 1. They are spaced width - 1
			// apart, so with 12-pixel frames they sit at heartsX, +11 and +22, overlapping by one
			// pixel.
			for (int i = 0; i < this.lives; i++) {
				this.heartsSprite.setFrame(this.page - 1);
				this.heartsSprite.setPosition(this.heartsX + i * (this.heartsSprite.getWidth() - 1), this.textY);
				this.heartsSprite.paint(g);
			}
		}
		// Game objects are drawn only while playing is set; resetGame clears it while it
		// rebuilds them.
		if (!this.playing) {
			return;
		}
		this.holes.paintHoles(g);
		this.bricksBoard.paintBricks(g);
		this.balls.draw(g);
		this.pad.paintShip(g);
		this.bonuses.paintBonuses(g);
		// Once HoleGame.isDone reports true, the holes are painted a second time, on top of the
		// balls, pad and bonuses.
		if (HoleGame.isDone(this.holes)) {
			this.holes.paintHoles(g);
		}
	}

	/**
	 * Clears the board before advancing: the pad is hidden, balls explode, bonuses are emptied,
	 * and bricks and holes are hidden. The level then increases and the intro recomputes page and
	 * background.
	 */
	protected final void onLevelAdvance(int bonus) {
		this.pad.setVisible(false);
		this.balls.explodeVisible();
		this.bonuses.removeAllElements();
		this.bricksBoard.hideAll();
		for (int i = 0; i < this.holes.holes.length; i++) {
			this.holes.holes[i].setVisible(false);
		}
		this.level++;
		showLevelIntro();
	}

	/**
	 * The null-background guard makes repeat calls do nothing. Sounds are not dropped here, and
	 * startLevel reloads them only while failSound is null.
	 */
	protected final void initLevel() {
		if (this.background == null) {
			return;
		}
		this.background = null;
		this.balls = null;
		this.bricksBoard = null;
		this.bonuses = null;
		this.pad = null;
		this.holes = null;
		this.heartsSprite = null;
		this.holeSparkleImage = null;
		this.holesImage = null;
		this.protectionImage = null;
		this.padFastImage = null;
		this.padDeadImage = null;
		this.padAppearImage = null;
		this.padBonusImage = null;
		this.bulletImage = null;
		this.bonusesImage = null;
		this.brickExplodeImage = null;
		this.brickSparkleImage = null;
		this.heartImage = null;
		this.padImage = null;
		this.bricksImage = null;
		this.ballFadeImage = null;
		this.ballTailImage = null;
		this.ballImage = null;
		this.menuButton = null;
	}

	/**
	 * Callback for restoring a save. Each component key builds a fresh component and makes it the
	 * listener. That key, and every later key until the next component key, is forwarded to that
	 * component. Forwarding is skipped while the listener is this game.
	 */
	public final void load(String key, String value) {
		if (key.equals("hearts")) {
			this.lives = Integer.parseInt(value);
		} else if (key.equals("bricksBoard")) {
			this.listener = this.bricksBoard = new BrickBoard(this);
		} else if (key.equals("bonuses")) {
			this.listener = this.bonuses = new BonusList(this);
		} else if (key.equals("holes")) {
			this.listener = this.holes = new HoleGame(this);
		} else if (key.equals("balls")) {
			this.listener = this.balls = new BallSet(this);
		} else if (key.equals("pad")) {
			this.listener = this.pad = new PlayerShip(this);
		}
		if (this.listener != null && this.listener != this) {
			this.listener.load(key, value);
		}
	}

	/**
	 * Input is ignored unless playing is set and a pad exists.
	 */
	protected final void onPointerEvent(int type, int x, int y) {
		if (!this.playing) {
			return;
		}
		if (this.pad == null) {
			return;
		}
		switch (type) {
			// Type 1 has an empty body and falls through, so it is handled exactly like type 0.
			case 1: {
			}
			case 0: {
				// The steering zone lies between padLineY minus four pad heights and the top of
				// the menu button. With padLineY 268 and a pad 10 high, y must exceed 228. A touch
				// left of the pad steers left, a touch at or past its right edge steers right, and
				// a touch on the pad tries to launch.
				if (y > BricksGame.padLineY - (this.pad.getHeight() << 2) && y < this.menuButton.getBounds().y) {
					if (x < this.pad.getX()) {
						this.pad.setDirection(-1);
						return;
					}
					if (x >= this.pad.getX() + this.pad.width) {
						this.pad.setDirection(1);
						return;
					}
					if (this.score == 0) {
						this.saveEnabled = true;
					}
					if (this.bricksBoard != null && !this.bricksBoard.dirty) {
						this.balls.launchBalls();
						return;
					}
				} else {
					// A touch outside the zone stops the pad.
					this.pad.setDirection(0);
				}
				break;
			}
			case 2: {
				this.pad.setDirection(0);
			}
		}
	}

	/**
	 * Lives are always written. Component state is written only for an unfinished level, so
	 * restoring a completed level goes through startLevel's level increment instead. The order of
	 * the accept calls matches the component keys that load recognises.
	 */
	public final void save(XmlBuilder handler) {
		handler.addIntElement("hearts", this.lives);
		if (this.levelCompleted) {
			return;
		}
		handler.accept(this.bricksBoard);
		handler.accept(this.bonuses);
		handler.accept(this.holes);
		handler.accept(this.balls);
		handler.accept(this.pad);
	}

	/**
	 * Package-visible so the static helpers and resetGame can reach them; paint and input
	 * null-check some of them.
	 */
	BallSet balls;
	BrickBoard bricksBoard;
	BonusList bonuses;
	PlayerShip pad;
	HoleGame holes;
	private RepeatTimer timer;
	private BitmapFont textFont = BitmapFont.fontSmall;
	private int lives;
	/**
	 * Key code of the last left or right press; only releasing this key stops the pad.
	 */
	private int steerKey;
	private Image background;
	/**
	 * Statics set per screen code in startLevel and read through getPadLineY, getHudMarginX and
	 * getHudMarginY.
	 */
	private static int padLineY;
	private static int hudMarginX;
	private static int hudMarginY;
	private Image ballImage;
	private Image ballTailImage;
	private Image ballFadeImage;
	private Image bricksImage;
	private Image padImage;
	private Image heartImage;
	private Image brickSparkleImage;
	private Image brickExplodeImage;
	private Image bonusesImage;
	private Image bulletImage;
	private Image padAppearImage;
	private Image padBonusImage;
	private Image padDeadImage;
	private Image padFastImage;
	private Image protectionImage;
	private Image holesImage;
	private Image holeSparkleImage;
	/**
	 * HUD positions set per screen code in startLevel; unlisted codes leave them at their earlier
	 * values.
	 */
	private int heartsX;
	private int levelTextX;
	private int scoreTextX;
	private int textY;
	private FrameSprite heartsSprite;
	private Banner menuButton;
	private SoundClip padAppearSound;
	private SoundClip padDeadSound;
	private SoundClip holeOpenSound;
	private SoundClip holeInSound;

	/**
	 * Repeats change nothing; steering lasts from press until the steering key is released.
	 */
	protected final void handleKeyRepeat(int keyCode) {
	}

	public final SplashScreen2 createSplash() {
		return new SplashScreen(this);
	}

	/**
	 * Does nothing if a dialog is already up. Otherwise it halts the tick first so play is frozen
	 * while the message shows.
	 */
	protected final void showPause() {
		if (Dialog.isShowing()) {
			return;
		}
		stopTick();
		Dialog.setFont(BitmapFont.fontSmall);
		Dialog.showMessage("The game was stopped.\nPress OK to continue to play.", new ResetListener(this));
	}

	protected final void onExit() {
		// The timer is cancelled before the base exit runs.
		stopTick();
		super.onExit();
	}

	/**
	 * restartTimer stops any existing timer first, so two ticks never run at once.
	 */
	protected final void resumeTick() {
		restartTimer();
	}

	public final String getGameId() {
		return "bricks";
	}

	public final String getGameName() {
		return "Professor Bricks";
	}

	/**
	 * Help rectangle per screen code; any unlisted code, including 240320, gets the default.
	 */
	protected final Bounds getHelpArea() {
		int x;
		int y;
		int width;
		int height;
		switch (DisplayUtil.screenCode) {
			case 240400: {
				x = 108;
				y = 112;
				width = 120;
				height = 217;
				break;
			}
			case 320240: {
				x = 158;
				y = 89;
				width = 155;
				height = 116;
				break;
			}
			case 360640: {
				x = 158;
				y = 190;
				width = 190;
				height = 312;
				break;
			}
			case 480320: {
				x = 232;
				y = 121;
				width = 236;
				height = 167;
				break;
			}
			case 480360: {
				x = 254;
				y = 144;
				width = 216;
				height = 170;
				break;
			}
			default: {
				x = 124;
				y = 100;
				width = 110;
				height = 169;
			}
		}
		return new Bounds(x, y, width, height);
	}

	public final void startLevel(int newLevel) {
		super.startLevel(newLevel);
		// super.startLevel runs before the images load. The layout and sound steps that follow
		// depend on the screen code and on failSound.
		this.ballImage = this.loadImage("ball");
		this.ballTailImage = this.loadImage("ballTail");
		this.ballFadeImage = this.loadImage("ballFade");
		this.bricksImage = this.loadImage("bricks");
		this.padImage = this.loadImage("pad");
		this.heartImage = this.loadImage("heart");
		(this.heartsSprite = new FrameSprite()).setFrameImage(this.heartImage, this.pageCount, 1);
		this.brickSparkleImage = this.loadImage("brickSparkle");
		this.brickExplodeImage = this.loadImage("brickExplode");
		this.bonusesImage = this.loadImage("bonuses");
		this.bulletImage = this.loadImage("bullet");
		this.padBonusImage = this.loadImage("padBonus");
		this.padAppearImage = this.loadImage("padAppear");
		this.padDeadImage = this.loadImage("padDead");
		this.padFastImage = this.loadImage("padFast");
		this.protectionImage = this.loadImage("protection");
		this.holesImage = this.loadImage("holes");
		this.holeSparkleImage = this.loadImage("holeSparkle");
		this.setUpDialogs();
		this.menuButton = new Banner(this.loadImage("cmdGameBack"), 2);
		this.registerButton(this.menuButton);
		// failSound acts as a flag, so the sounds are loaded once and then reused across levels.
		if (this.failSound == null) {
			this.winSound = this.loadSound("level");
			this.failSound = this.loadSound("gameOver");
			this.padAppearSound = this.loadSound("padAppear");
			this.padDeadSound = this.loadSound("padDead");
			this.holeOpenSound = this.loadSound("holeOpen");
			this.holeInSound = this.loadSound("holeIn");
		}
		// An unlisted screen code sets none of these statics, so they keep whatever values were
		// set before. Code 240320 appears here but not in getHelpArea, which sends it to the
		// default case.
		switch (DisplayUtil.screenCode) {
			case 240320: {
				BricksGame.hudMarginX = 18;
				BricksGame.hudMarginY = 18;
				BricksGame.padLineY = 268;
				break;
			}
			case 240400: {
				BricksGame.hudMarginX = 18;
				BricksGame.hudMarginY = 77;
				BricksGame.padLineY = 327;
				break;
			}
			case 320240: {
				BricksGame.hudMarginX = 82;
				BricksGame.hudMarginY = 13;
				BricksGame.padLineY = 206;
				break;
			}
			case 360640: {
				BricksGame.hudMarginX = 18;
				BricksGame.hudMarginY = 59;
				BricksGame.padLineY = 523;
				break;
			}
			case 480320: {
				BricksGame.hudMarginX = 138;
				BricksGame.hudMarginY = 18;
				BricksGame.padLineY = 268;
				break;
			}
			case 480360: {
				BricksGame.hudMarginX = 138;
				BricksGame.hudMarginY = 42;
				BricksGame.padLineY = 295;
				break;
			}
		}
		// HUD positions for each screen code; the hearts, the level label and the score share the
		// row textY.
		switch (DisplayUtil.screenCode) {
			case 240320: {
				this.heartsX = 22;
				this.levelTextX = 110;
				this.scoreTextX = 180;
				this.textY = 296;
				break;
			}
			case 240400: {
				this.heartsX = 22;
				this.levelTextX = 110;
				this.scoreTextX = 180;
				this.textY = 357;
				break;
			}
			case 320240: {
				this.heartsX = 88;
				this.levelTextX = 152;
				this.scoreTextX = 219;
				this.textY = 227;
				break;
			}
			case 360640: {
				this.heartsX = 46;
				this.levelTextX = 166;
				this.scoreTextX = 274;
				this.textY = 561;
				break;
			}
			case 480320: {
				this.heartsX = 143;
				this.levelTextX = 231;
				this.scoreTextX = 301;
				this.textY = 296;
				break;
			}
			case 480360: {
				this.heartsX = 143;
				this.levelTextX = 231;
				this.scoreTextX = 301;
				this.textY = 322;
				break;
			}
		}
		// With newLevel 0 the game resumes from the save. Any other value starts a new game at that
		// level with 5 lives and a score of 0.
		if (newLevel == 0) {
			// loadSave feeds the saved keys through load. A completed level moves straight to the
			// next intro. Otherwise background is loaded here because showLevelIntro is skipped,
			// and play resumes behind a pause message instead of running at once.
			this.loadSave();
			if (this.levelCompleted) {
				++this.level;
				this.showLevelIntro();
			} else {
				this.background = this.loadImage("bg" + this.page);
				this.playing = true;
				this.showPause();
			}
		} else {
			this.score = 0;
			this.level = newLevel;
			this.lives = 5;
			this.showLevelIntro();
		}
	}

	/**
	 * computePage runs first; everything after it depends on the page and column it leaves.
	 */
	private void showLevelIntro() {
		this.levelCompleted = false;
		this.computePage();
		this.background = this.loadImage("bg" + this.page);
		String[] lines;
		boolean showInstructions = this.column == 1;
		if (showInstructions) {
			// instructions.txt is split on "~" into one block per page, and the block for this
			// page is split on "|" into trimmed lines. Page 2 uses the second block.
			lines = BitmapFont.trimAll(BitmapFont.split(BitmapFont.split(this.loadResourceText("instructions.txt"), "~")[this.page - 1], "|"));
		} else {
			// Later columns show one line, stagePrefix followed by the column number, such as
			// column 3.
			lines = new String[] { this.stagePrefix + this.column};
		}
		Dialog.setFont(showInstructions ? BitmapFont.fontSmall : BitmapFont.fontMedium);
		// The dialog opens with the first line, and HelpStepper receives every line. Only the
		// instructions get a "Proceed" button.
		Dialog.open(lines[0], showInstructions ? new String[] {"Proceed"} : null, 3, new HelpStepper(this, lines));
		Dialog.getCurrent().markClosed();
		Dialog.getCurrent().setText(lines[0]);
		if (showInstructions) {
			// Instructions need confirmation to leave and show the professor with title frame page
			// - 1. A stage label closes itself through startCloseTimer(2000).
			Dialog.setConfirmOnBack(true);
			this.showDialog(this.page - 1);
		} else {
			Dialog.startCloseTimer(2000);
		}
	}

	/**
	 * The game fails once lives reach 0 or below; otherwise an InitTask is created with 1000 and
	 * 1.
	 */
	final void loseLife() {
		--this.lives;
		if (this.lives <= 0) {
			this.failLevel();
		} else {
			new InitTask(this, 1000, 1);
		}
	}

	protected final void onKey(int keyCode, int gameAction) {
		if (!this.playing) {
			return;
		}
		// Left and right set the direction and remember the key. Any other action, fire included,
		// stops the pad.
		if (this.pad != null) {
			if (gameAction == Canvas.LEFT) {
				this.pad.setDirection(-1);
				this.steerKey = keyCode;
			} else if (gameAction == Canvas.RIGHT) {
				this.pad.setDirection(1);
				this.steerKey = keyCode;
			} else {
				this.pad.setDirection(0);
			}
		}
		// Fire or Up sets saveEnabled while the score is 0, then launches the balls only if a
		// board exists and is not dirty.
		if (gameAction == Canvas.FIRE || gameAction == Canvas.UP) {
			if (this.score == 0) {
				this.saveEnabled = true;
			}
			if (this.bricksBoard != null && !this.bricksBoard.dirty) {
				this.balls.launchBalls();
			}
		}
		// fireButton gets every key that arrives while playing.
		this.fireButton(keyCode);
	}

	protected final void onKeyReleased(int keyCode) {
		if (this.pad != null && keyCode == this.steerKey) {
			this.pad.setDirection(0);
		}
	}

	/**
	 * Only these two images are dropped when a result shows, so their getters return null
	 * afterwards.
	 */
	private void clearTransientImages() {
		this.protectionImage = null;
		this.brickExplodeImage = null;
	}

	/**
	 * Balls explode and the timer stops before the base result dialog opens. The title frame is 5
	 * for the completion text and 6 otherwise; frames 0 to 4 are used for the page intros.
	 */
	protected final void showResult(String message) {
		this.balls.explodeVisible();
		this.clearTransientImages();
		this.stopTick();
		Dialog.setFont(BitmapFont.fontSmall);
		super.showResult(message);
		this.showDialog(message.equals(this.completionText) ? 5 : 6);
	}

	/**
	 * The professor sprite sits at the dialog's top-right and hangs 15 pixels past its right edge.
	 * Its 18-step sequence holds frame 0 for ten steps, frame 1 for five, frame 2 for one and
	 * frame 1 for two more. The title sprite shows the single frame titleIndex at an offset of
	 * (24, 31), or (16, 51) for code 360640.
	 */
	private void showDialog(int titleIndex) {
		Bounds bounds = Dialog.getBounds();
		Image professorImage = this.loadImage("dialogProf");
		BouncingSprite professor = new BouncingSprite(professorImage, 1, 3);
		professor.setFrameSequence(new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 2, 1, 1});
		professor.setPosition(bounds.x + bounds.width - professorImage.getWidth() + 15, bounds.y);
		professor.startTask(50);
		Dialog.addOverlay(professor);
		int messageX;
		int messageY;
		switch (DisplayUtil.screenCode) {
			default: {
				messageX = 24;
				messageY = 31;
				break;
			}
			case 360640: {
				messageX = 16;
				messageY = 51;
				break;
			}
		}
		Image titleImage = this.loadImage("dialogTitle");
		BouncingSprite title = new BouncingSprite(titleImage, 1, 7);
		title.setFrameSequence(new int[] {titleIndex});
		title.setPosition(bounds.x + messageX, bounds.y + messageY);
		title.startTask(1000);
		Dialog.addOverlay(title);
	}

	/**
	 * Any running timer is cancelled before a new GameTick is created with 40.
	 */
	private void restartTimer() {
		this.stopTick();
		this.timer = new GameTick(this, 40);
	}

	/**
	 * The dialog offset is 102 for code 360640 and 74 for every other code.
	 */
	protected final void setUpDialogs() {
		int offset;
		switch (DisplayUtil.screenCode) {
			case 360640: {
				offset = 102;
				break;
			}
			default: {
				offset = 74;
				break;
			}
		}
		this.setDialogLayout(DisplayUtil.identity(16), offset, 0x967340, 0xdea931);
		Dialog.setFont(BitmapFont.fontSmall);
	}

	/**
	 * With no timer this does nothing; after cancelling, the field is cleared so a second call is
	 * also a no-op.
	 */
	protected final void stopTick() {
		if (this.timer != null) {
			this.timer.cancel();
			this.timer = null;
		}
	}

	public BricksGame() {
		Dialog.setColors(0xffcc77, 0x663322, 0);
		// pageCount 5 matches the five levelColors entries and the heart frames indexed by page -
		// 1.
		this.pageCount = 5;
		this.columns = 6;
		this.maxLevel = 25;
		this.levelPrefix = "Board ";
		this.completionText = "Well done! You solved mystery!";
		this.failureText = "This time you did't manage to solve Professor's mystery.";
		this.appName = "Get ready to play with Professor Bricks! Dozens of games level are just waiting for you.";
	}

	/**
	 * Horizontal menu offset per screen code, 65 by default.
	 */
	protected final int getMenuOffsetX() {
		switch (DisplayUtil.screenCode) {
			case 320240: {
				return 75;
			}
			case 360640: {
				return 76;
			}
			case 480320: {
				return 128;
			}
			case 480360: {
				return 128;
			}
			default: {
				return 65;
			}
		}
	}

	/**
	 * Button offset per screen code, 102 by default.
	 */
	protected final int getButtonOffset() {
		switch (DisplayUtil.screenCode) {
			case 240400: {
				return 126;
			}
			case 320240: {
				return 75;
			}
			case 360640: {
				return 205;
			}
			case 480320: {
				return 107;
			}
			case 480360: {
				return 147;
			}
			default: {
				return 102;
			}
		}
	}

	protected final int getMenuTextColor() {
		return 0;
	}

	protected final int getTextColor() {
		return 0x301000;
	}

	protected final int getMenuFocusColor() {
		return 0x301000;
	}

	protected final SettingsScreen createHelpScreen() {
		return new ScrollArrows(this);
	}

	/**
	 * One HUD text color per page, indexed by page - 1.
	 */
	private final int[] levelColors = {0xf3c48f, 0xcecece, 0xf1c38b, 0xf4ddb3, 0xf2f2f2};

	static void resetGame(BricksGame game) {
		// The timer stops and playing stays false while components are rebuilt, so ticks,
		// paint and input never see a half-built set.
		game.stopTick();
		game.playing = false;
		game.bonuses = new BonusList(game);
		game.bricksBoard = new BrickBoard(game);
		// The new board is reset before the other components are built.
		game.bricksBoard.reset();
		game.holes = new HoleGame(game);
		game.balls = new BallSet(game);
		game.pad = new PlayerShip(game);
		// The pad plays its appear animation before playing is set again and the timer restarts.
		game.pad.playAppear();
		game.playing = true;
		game.restartTimer();
	}

	static boolean isActive(BricksGame game) {
		return game.playing;
	}

	static int getHudMarginY() {
		return BricksGame.hudMarginY;
	}

	/**
	 * Static accessors like this one give the package's components read access to the game's
	 * private images, sounds and counters. The image getters return null after initLevel, and some
	 * after clearTransientImages.
	 */
	static Image getBricksImage(BricksGame game) {
		return game.bricksImage;
	}

	static int getLevel(BricksGame game) {
		return game.level;
	}

	static int getHudMarginX() {
		return BricksGame.hudMarginX;
	}

	static int getPadLineY() {
		return BricksGame.padLineY;
	}

	static int getPage(BricksGame game) {
		return game.page;
	}

	static Image getBrickSparkleImage(BricksGame game) {
		return game.brickSparkleImage;
	}

	static Image getBrickExplodeImage(BricksGame game) {
		return game.brickExplodeImage;
	}

	static Image getBonusesImage(BricksGame game) {
		return game.bonusesImage;
	}

	static int getLives(BricksGame game) {
		return game.lives;
	}

	/**
	 * Returns the count from before the increment: with 3 lives it returns 3, and lives becomes 4.
	 */
	static int addLife(BricksGame game) {
		return game.lives++;
	}

	/**
	 * Subtracts 40 and stops at 0: 100 becomes 60, while 30 becomes 0.
	 */
	static int decrementTimer(BricksGame game, final int v) {
		int value = v - 40;
		if (value < 0) {
			value = 0;
		}
		return value;
	}

	static Image getBallImage(BricksGame game) {
		return game.ballImage;
	}

	static Image getBallTailImage(BricksGame game) {
		return game.ballTailImage;
	}

	static Image getBallFadeImage(BricksGame game) {
		return game.ballFadeImage;
	}

	static Image getPadImage(BricksGame game) {
		return game.padImage;
	}

	static SoundClip getPadAppearSound(BricksGame game) {
		return game.padAppearSound;
	}

	static Image getPadAppearImage(BricksGame game) {
		return game.padAppearImage;
	}

	static Image getPadBonusImage(BricksGame game) {
		return game.padBonusImage;
	}

	static SoundClip getPadDeadSound(BricksGame game) {
		return game.padDeadSound;
	}

	static Image getPadDeadImage(BricksGame game) {
		return game.padDeadImage;
	}

	static Image getPadFastImage(BricksGame game) {
		return game.padFastImage;
	}

	static Image getProtectionImage(BricksGame game) {
		return game.protectionImage;
	}

	static int getPageCount(BricksGame game) {
		return game.pageCount;
	}

	static Image getBulletImage(BricksGame game) {
		return game.bulletImage;
	}

	static int getColumn(BricksGame game) {
		return game.column;
	}

	static SoundClip getHoleOpenSound(BricksGame game) {
		return game.holeOpenSound;
	}

	/**
	 * flag is not read; the level is always marked completed and true is returned.
	 */
	static boolean markLevelCompleted(BricksGame game, boolean flag) {
		game.levelCompleted = true;
		return true;
	}

	static SoundClip getHoleInSound(BricksGame game) {
		return game.holeInSound;
	}

	static Image getHolesImage(BricksGame game) {
		return game.holesImage;
	}

	static Image getHoleSparkleImage(BricksGame game) {
		return game.holeSparkleImage;
	}

	/**
	 * Delegates to completeStage on the game.
	 */
	static void finishLevel(BricksGame game) {
		game.completeStage();
	}

	/**
	 * Returns whatever the game's vibrate call reports.
	 */
	static boolean vibrate(BricksGame game) {
		return game.vibrate();
	}

}
