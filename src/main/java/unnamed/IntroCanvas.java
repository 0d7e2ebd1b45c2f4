/*
 * Plays the startup intro as a sequence of stages driven by advanceStage, then hands control to
 * the game's splash scene. onResume starts the first stage only once, and each stage loads images
 * or sound and starts a timer task that receives this canvas. paintExtra draws according to the
 * current stage and the animation fields offsetY, panelSlide and connectingX, which the static
 * helpers at the bottom change. Any widget, command or pointer input silences the intro through
 * releaseAssets.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class IntroCanvas extends GameScreen {
	private Image logoImage;
	private Image logoShadowImage;
	private Image spotImage;
	private Image overlayImage;
	private Image connectingImage;
	private SoundClip introSound;

	/**
	 * Vertical position of the overlay image; stage 1 starts it at the overlay's height and
	 * advanceLogoOffset raises it 5 at a time.
	 */
	private int offsetY = 0;
	private int overlayHeight;
	private int connectingX = -6;
	private int stage = 0;
	private boolean started = false;
	/**
	 * Half the height of the visible band centred on y 160 in paintExtra.
	 */
	private int panelSlide;

	/**
	 * Sets the resource prefixes and loads fonts before any font, scroll bar or popup in the intro
	 * is used.
	 */
	public IntroCanvas() {
		setBgColor(0x000000);
		setBasePath("portal");
		BitmapFont.resourcePrefix = Platform.toResourcePath("fonts");
		BitmapFont.initFonts();
		ScrollBar.setResourcePrefix("screens");
		PopupDialog.setResourcePrefix("screens");
	}

	protected final void onResume() {
		super.onResume();
		// Only the first resume starts the sequence; later resumes leave the current stage alone.
		if (stage == 0) {
			advanceStage();
		}
	}

	protected final void onLoad() {
		onResume();
	}

	protected final synchronized void advanceStage() {
		stage += 1;
		// Reaching 3 jumps straight to 6, so the call after stage 2 tears the intro down.
		if (stage == 3) {
			stage = 6;
		}
		switch (stage) {
			case 1: {
				AudioManager.setVolume(100);
				introSound = new SoundClip(getBasePath() + "goome");
				introSound.play();
				logoImage = loadImage("introGoome");
				logoShadowImage = loadImage("introGoomeShadow");
				spotImage = loadImage("introSpot");
				overlayImage = loadImage("introOverlay");
				BitmapFont.wrapText("\u05d4\u05d2\u05dc\u05d9\u05e9\u05d4 \u05d1\u05d0\u05d9\u05e0\u05d8\u05e8\u05e0\u05d8 \u05d1\u05e4\u05d5\u05e8\u05d8\u05dc \u05d4\u05d9\u05e0\u05d4 \u05d1\u05d7\u05d9\u05e0\u05dd!\n\u05d9\u05e9 \u05dc\u05d0\u05e4\u05e9\u05e8 \u05d2\u05dc\u05d9\u05e9\u05d4 \u05d1\u05d0\u05d9\u05e0\u05d8\u05e8\u05e0\u05d8 \u05d1\u05db\u05d3\u05d9 \u05dc\u05e9\u05d7\u05e7", BitmapFont.fontSmall, 240);
				overlayHeight = overlayImage.getHeight();
				offsetY = overlayHeight;
				// The third argument counts 5-pixel steps over the height left by the overlay,
				// e.g. an 80-pixel overlay gives (320 - 80) / 5 = 48.
				new StartTask(this, 50, (320 - overlayHeight) / 5);
				break;
			}
			case 2: {
				startTransition(false);
				break;
			}
			case 3: {
				spotImage = null;
				logoShadowImage = null;
				overlayImage = null;
				introSound.close();
				introSound = new SoundClip(getBasePath() + "pelbeVio");
				introSound.play();
				logoImage = loadImage("introPelbeVio");
				startTransition(true);
				break;
			}
			case 4: {
				connectingImage = loadImage("connecting");
				new ResetTask(this, 50);
				break;
			}
			case 5: {
				startTransition(false);
				break;
			}
			case 6: {
				connectingImage = null;
				spotImage = null;
				logoShadowImage = null;
				overlayImage = null;
				logoImage = null;
				if (introSound != null) {
					introSound.close();
					introSound = null;
				}
				// After all images and the sound are released, a new game object supplies the next
				// scene.
				BricksGame bricksGame = new BricksGame();
				DisplayUtil.setScene(bricksGame.createSplash());
			}
		}
	}

	private void startTransition(boolean opening) {
		// Closing starts from the full 120 half-height and opening starts from an empty band.
		panelSlide = opening ? 0 : 120;
		new SlideInTask(this, 40, 12, opening);
	}

	protected final void paintExtra(Graphics g) {
		if (stage == 1) {
			// Stage 1 shows only the top band down to the overlay's bottom edge, offsetY +
			// overlayHeight.
			g.setClip(0, 0, 240, offsetY + overlayHeight);
		} else if (stage < 6) {
			// Example: panelSlide 120 shows y 40 to 280, and panelSlide 0 gives an empty clip, so
			// nothing draws.
			g.setClip(0, 160 - panelSlide, 240, 2 * panelSlide);
		}
		if (stage <= 2) {
			if (spotImage != null) {
				// The spot rises one pixel for every 7 of offsetY and the shadow one for every 20,
				// so the two drift at different rates.
				g.drawImage(spotImage, 120, 205 - offsetY / 7, Graphics.HCENTER | Graphics.VCENTER);
			}
			if (logoShadowImage != null) {
				g.drawImage(logoShadowImage, 120, 176 - offsetY / 20 - 4, Graphics.HCENTER | Graphics.VCENTER);
			}
		}
		if (logoImage != null) {
			g.drawImage(logoImage, 120, 160, Graphics.HCENTER | Graphics.VCENTER);
		}
		if (stage == 1) {
			if (overlayImage != null) {
				g.drawImage(overlayImage, 0, offsetY, Graphics.TOP | Graphics.LEFT);
			}
		}
		if (stage == 4) {
			DisplayUtil.clipScreen(g);
			if (connectingImage != null) {
				g.drawImage(connectingImage, connectingX, 313, Graphics.TOP | Graphics.LEFT);
			}
		}
	}

	/**
	 * Closes the sound but keeps the reference, and sets the global volume to 0.
	 */
	private void releaseAssets() {
		if (introSound != null) {
			introSound.close();
		}
		AudioManager.setVolume(0);
	}

	protected final void onWidgetSelected(Widget widget) {
		releaseAssets();
	}

	protected final void onCommandSelected(Banner banner) {
		releaseAssets();
	}

	protected final void onPointerPressed(int x, int y) {
		releaseAssets();
	}

	/**
	 * The amount argument is ignored; each call adds 5 and returns the new offset.
	 */
	static int advanceLogoOffset(IntroCanvas intro, int amount) {
		return intro.offsetY += 5;
	}

	static int addPanelSlide(IntroCanvas intro, int amount) {
		return intro.panelSlide += amount;
	}

	static int setPanelSlide(IntroCanvas intro, int slide) {
		intro.panelSlide = slide;
		return slide;
	}

	/**
	 * The amount argument is ignored; each call adds 2.
	 */
	static int advanceConnectingX(IntroCanvas intro, int amount) {
		return intro.connectingX += 2;
	}

	static int getConnectingX(IntroCanvas intro) {
		return intro.connectingX;
	}

	/**
	 * -6 is the same start value the field is initialised with.
	 */
	static int resetConnectingX(IntroCanvas intro, int amount) {
		intro.connectingX = -6;
		return -6;
	}
}
