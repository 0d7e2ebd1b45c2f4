/*
 * Models the player's paddle: the sprite frame shows the active power-up, tick moves it sideways,
 * and paintShip draws it as two mirrored end caps joined by grey stripes. setMode starts
 * 30000-unit catch, weapon or speed timers or widens the paddle. tick counts the timers down with
 * BricksGame.decrementTimer, launches the balls when catch ends, drops the bullet pool when the
 * weapon ends, and returns to frame 0 once all three are zero. The speed trail, appear, gun-flash
 * and explosion animations share one effect slot, so starting one replaces the last. save and load
 * exchange the state as one comma list plus the bullet pool's data.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class PlayerShip extends FrameSprite implements Saveable {
	private int catchTimer;
	private int weaponTimer;
	private int speedTimer;
	private BulletPool bullets;
	private final int fullWidth;
	private final int stepSize;
	public int width;
	private int direction;
	private int[] stripeColors;
	private RepeatTimer recoilTask;
	private BouncingSprite effect;
	private FrameSprite shieldSprite;
	private int frameTicks;
	private final BricksGame game;

	/**
	 * The field order must match load: frame, x, width, catch, weapon, speed timers, shield flag.
	 * Y is not saved; load keeps the current Y.
	 */
	public final void save(XmlBuilder xml) {
		// An empty marker element; load skips this key.
		xml.addElement("pad", "");
		xml.addElement("type", new StringBuffer().append(getFrame())
				.append(",")
				.append(getX())
				.append(",")
				.append(width)
				.append(",")
				.append(catchTimer)
				.append(",")
				.append(weaponTimer)
				.append(",")
				.append(speedTimer)
				.append(",")
				.append(hasShield() ? 1 : 0)
				.toString());
		if (bullets != null) {
			xml.accept(bullets);
		}
	}

	/**
	 * Keys other than "pad" and "type" go to the bullet pool. The "bullets" key must come before
	 * them, because it creates the pool they are passed to.
	 */
	public final void load(String key, String value) {
		if (!key.equals("pad")) {
			if (key.equals("type")) {
				String[] parts = BitmapFont.split(value, ",");
				setFrame(Integer.parseInt(parts[0]));
				setPosition(Integer.parseInt(parts[1]), getY());
				width = Integer.parseInt(parts[2]);
				catchTimer = Integer.parseInt(parts[3]);
				weaponTimer = Integer.parseInt(parts[4]);
				speedTimer = Integer.parseInt(parts[5]);
				// The shield can only be turned on here; a saved 0 leaves an existing shield in
				// place.
				if (Integer.parseInt(parts[6]) == 1) {
					setShield(true);
				}
				return;
			}
			if (key.equals("bullets")) {
				bullets = new BulletPool(game);
			}
			bullets.load(key, value);
		}
	}

	PlayerShip(BricksGame game) {
		this.game = game;

		// The values depend on the screen code: 360640 gives 75 and 15, 320240 gives 38 and 7,
		// anything else 50 and 10.
		fullWidth = DisplayUtil.screenCode == 360640 ? 75 : (DisplayUtil.screenCode == 320240 ? 38 : 50);

		stepSize = DisplayUtil.screenCode == 360640 ? 15 : (DisplayUtil.screenCode == 320240 ? 7 : 10);

		width = fullWidth;
		setFrameImage(BricksGame.getPadImage(game), 1, 4);
		// Starts horizontally centred in the 240-pixel-wide field on the paddle line.
		setPosition(240 / 2 - width / 2, BricksGame.getPadLineY());
	}

	/**
	 * Modes 0 to 3 set the matching frame and start their timer; mode 2 also creates a bullet pool
	 * if there is none. Mode 4 grows the width through MoveTask only while it is below fullWidth +
	 * 3 * stepSize (50 + 30 = 80 on the default screen). Any other mode does nothing.
	 */
	final void setMode(int mode) {
		switch (mode) {
			case 0:
				setFrame(0);
				return;
			case 1:
				setFrame(1);
				catchTimer = 30000;
				return;
			case 2:
				setFrame(2);
				weaponTimer = 30000;
				if (bullets == null) {
					bullets = new BulletPool(game);
					return;
				}
				break;
			case 3:
				setFrame(3);
				speedTimer = 30000;
				return;
			case 4:
				if (width < fullWidth + 3 * stepSize) {
					new MoveTask(this, 40, 5);
				}
				break;
		}
	}

	/**
	 * When catch mode ends on frame 1, the weapon frame takes precedence over the speed frame.
	 */
	final void endCatch() {
		catchTimer = 0;
		game.balls.launchBalls();
		if (getFrame() == 1) {
			if (weaponTimer > 0) {
				setFrame(2);
				return;
			}
			if (speedTimer > 0) {
				setFrame(3);
			}
		}
	}

	final void setDirection(int dir) {
		direction = dir;
	}

	final void tick() {
		if (!isVisible()) {
			return;
		}

		// Direction multiplies the step, so -1, 0 and 1 give left, stop and right at 7 px per
		// tick, or 10 while speed is active.
		int speed = speedTimer > 0 ? 10 : 7;
		move(direction * speed, 0);

		// Clamping to the side margins also snaps Y back to the paddle line.
		if (getX() < BricksGame.getHudMarginX()) {
			setPosition(BricksGame.getHudMarginX(), BricksGame.getPadLineY());
		}
		if (getX() + width > 240 - BricksGame.getHudMarginX()) {
			setPosition(240 - BricksGame.getHudMarginX() - width, BricksGame.getPadLineY());
		}

		// A new trail is made only after the previous effect finishes. It is placed on the side
		// opposite the movement and mirrored when moving left.
		if (direction != 0 && speedTimer > 0 && (effect == null || !effect.isAnimating())) {
			effect = new BouncingSprite(BricksGame.getPadBonusImage(game), 1, 3);
			if (direction > 0) {
				effect.setTransform(TRANS_NONE);
				effect.setPosition(getX() - effect.getWidth(), getY());
			} else {
				effect.setTransform(TRANS_MIRROR);
				effect.setPosition(getX() + width, getY());
			}
			effect.scheduleTask(50, 3);
		}

		if (shieldSprite != null) {
			// The shield animation advances one frame every third tick.
			frameTicks++;
			frameTicks = frameTicks % 3;
			if (frameTicks == 0) {
				shieldSprite.nextFrame();
			}
		}

		// Catch expiry runs endCatch before the weapon and speed timers are decremented, so it
		// sees their values from before this tick.
		if (catchTimer > 0) {
			catchTimer = BricksGame.decrementTimer(game, catchTimer);
			if (catchTimer == 0) {
				endCatch();
			}
		}

		if (weaponTimer > 0) {
			weaponTimer = BricksGame.decrementTimer(game, weaponTimer);
			if (weaponTimer == 0) {
				bullets = null;
			}
		}

		if (speedTimer > 0) {
			speedTimer = BricksGame.decrementTimer(game, speedTimer);
		}

		// Checked every tick, so the frame drops to 0 as soon as the last timer runs out.
		if (catchTimer == 0 && weaponTimer == 0 && speedTimer == 0) {
			setFrame(0);
		}

		if (bullets != null) {
			bullets.update();
		}
	}

	final void paintShip(Graphics g) {
		switch (DisplayUtil.screenCode) {
			case 320240:
				// The stripe colours are picked again on every paint; each value becomes a grey
				// line, one per row from the top, and -1 entries are skipped.
				stripeColors = new int[]{130, 195, 232, 91, 30};
				break;
			case 360640:
				stripeColors = new int[]{-1, 128, 172, 226, 252, 242, 197, 131, 69, 29};
				break;
			default:
				stripeColors = new int[]{132, 196, 232, 188, 92, 32};
				break;
		}

		if (isVisible()) {
			if (shieldSprite != null) {
				shieldSprite.paint(g);
			}

			paint(g);

			// The mirrored right cap is drawn width - 1 pixels to the right. Transform and
			// position are then restored, so the paddle's own position does not drift between
			// frames.
			setTransform(TRANS_MIRROR);
			move(width - 1, 0);
			paint(g);
			setTransform(TRANS_NONE);
			move(-width + 1, 0);

			for (int i = 0; i < stripeColors.length; i++) {
				if (stripeColors[i] != -1) {
					g.setColor(stripeColors[i], stripeColors[i], stripeColors[i]);
					g.drawLine(getX() + getWidth(), getY() + i,
							getX() - getWidth() + width - 1, getY() + i);
				}
			}

			if (bullets != null) {
				for (int i = 0; i < bullets.bullets.length; i++) {
					// Every row of the bullet grid is taken to be as long as row 0.
					for (int j = 0; j < bullets.bullets[0].length; j++) {
						bullets.bullets[i][j].paint(g);
					}
				}
			}
		}

		// The effect is painted even while the ship is hidden, which lets the explosion play after
		// explodeAndHide.
		if (effect != null && effect.isAnimating()) {
			effect.paint(g);
		}
	}

	final void startRecoil() {
		// Any running recoil is cancelled and Y restored first, so two bounces never stack.
		if (recoilTask != null) {
			recoilTask.cancel();
		}
		setPosition(getX(), BricksGame.getPadLineY());
		recoilTask = new BounceTask(this, 40, 4);
	}

	final void playAppear() {
		BricksGame.getPadAppearSound(game).play();
		int frames = DisplayUtil.screenCode == 360640 ? 9 : 8;
		effect = new BouncingSprite(BricksGame.getPadAppearImage(game), 1, frames);
		// Centres the effect on the paddle in both directions.
		effect.setPosition(getX() - (effect.getWidth() - width) / 2,
				getY() - (effect.getHeight() - getHeight()) / 2);
		effect.scheduleTask(50, frames);
	}

	final void showGunFlash() {
		effect = new BouncingSprite(BricksGame.getBallFadeImage(game), 6, 1);
		effect.setPosition(getX() - (effect.getWidth() - width) / 2,
				getY() - BricksGame.getBallFadeImage(game).getHeight());
		effect.scheduleTask(100, 6);
	}

	final void explodeAndHide() {
		BricksGame.getPadDeadSound(game).play();
		BricksGame.vibrate(game);
		int offsetY = DisplayUtil.screenCode == 360640 ? 67 : 47;
		effect = new BouncingSprite(BricksGame.getPadDeadImage(game), 7, 1);
		// The explosion is centred horizontally and placed offsetY pixels above the paddle (67 on
		// 360640, 47 otherwise).
		effect.setPosition(getX() - (effect.getWidth() - width) / 2, getY() - offsetY);
		setVisible(false);
		effect.scheduleTask(50, 7);
	}

	final void setShield(boolean enabled) {
		if (enabled) {
			if (shieldSprite != null) {
				return;
			}
			// The holes image holds four frames per page, and page P loops frames 4(P-1) to
			// 4(P-1)+3; for example, page 2 uses 4 to 7. Enabling again while a shield exists
			// keeps the current sprite.
			shieldSprite = new FrameSprite(BricksGame.getHolesImage(game), 1,
					4 * BricksGame.getPageCount(game));
			shieldSprite.setPosition((240 - shieldSprite.getWidth()) / 2, BricksGame.getPadLineY());
			int baseFrame = (BricksGame.getPage(game) - 1) << 2;
			shieldSprite.setFrameSequence(new int[]{baseFrame, baseFrame + 1, baseFrame + 2, baseFrame + 3});
		} else {
			shieldSprite = null;
		}
	}

	final boolean hasShield() {
		return shieldSprite != null;
	}

	static int getCatchTimer(PlayerShip ship) {
		return ship.catchTimer;
	}

	static int getStepSize(PlayerShip ship) {
		return ship.stepSize;
	}
}
