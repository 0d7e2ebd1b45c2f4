/*
 * Shows a popup panel that slides in from the right edge of a 240-by-320 layout. It carries a
 * type-specific icon, a tinted OK or Cancel image, wrapped text and, for type 4, progress bar
 * images with a WobbleTask. The static show methods build an instance, publish it as the shared
 * current dialog and attach the listener. paintPopup offsets every element by curX minus bounds.x
 * so the content moves with the panel, and buttonIndexAt repeats the same positions for touch hit
 * tests. clearReferences cancels the progress task and drops the text and images; with lines null,
 * paintPopup then draws nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PopupDialog extends Dialog {
	private int panelOffsetX;
	private int buttonYOffset;
	private static String resourcePrefix;
	/**
	 * Static, so resetting it in clearReferences affects every popup.
	 */
	private static int popupDepth;
	private Image cancelButton;
	private Image okButton;
	private Image iconsImage;
	private Image panelImage;
	private Image progressBar;
	private Image progressMask;
	private RepeatTimer progressTask;
	protected int scrollX = -6;

	public static void setResourcePrefix(String prefix) {
		resourcePrefix = Platform.toResourcePath(prefix);
	}

	public static void showPopup(int type, String text) {
		createPopup(type, text, 1, null);
	}

	public static void showPopupWithListener(int type, String text, ChoiceListener listener) {
		createPopup(type, text, 1, listener);
	}

	/**
	 * Acts on the shared current popup rather than necessarily this one, and does nothing when no
	 * popup is current.
	 */
	public final void setText(String text) {
		if (current == null) {
			return;
		}
		current.lines = BitmapFont.wrapText(text, font, current.textArea.width - 2 * padding);
	}

	private static void createPopup(int type, String text, int buttonCount, ChoiceListener callback) {
		PopupDialog popup = new PopupDialog(type, text, buttonCount);
		// The callback is attached after construction, which has already started the slide
		// animation.
		current = popup;
		popup.callback = callback;
	}

	private PopupDialog(int flags, String text, int buttonCount) {
		// Three screen codes raise the buttons 15 pixels from the panel bottom; all others use 9.
		switch (DisplayUtil.screenCode) {
			case 360640:
			case 480320:
			case 480360: {
				buttonYOffset = 15;
				break;
			}
			default: {
				buttonYOffset = 9;
				break;
			}
		}
		// Bit 256 of flags skips the backdrop, and the low byte selects the popup type.
		if ((flags & 256) == 0) {
			createBackdrop();
		}
		int type = flags & 255;
		String iconsPath = resourcePrefix + "popup";
		image = DisplayUtil.loadImage(iconsPath);
		iconsPath = resourcePrefix + "popupIcons";
		Image icons = DisplayUtil.loadImage(iconsPath);
		if (icons != null) {
			// The icon sheet holds 5 equal columns and the type picks one, e.g. a 200-wide sheet
			// gives 40-wide icons with type 2 starting at x 80; a missing sheet leaves iconsImage
			// null.
			iconsImage = Image.createImage(icons, type * (icons.getWidth() / 5), 0, icons.getWidth() / 5, icons.getHeight(), 0);
		}
		String panelPath = resourcePrefix + "popupPanel" + buttonCount;
		panelImage = DisplayUtil.loadImage(panelPath);
		// Width difference between the popup image and its bottom panel, also used as the text
		// inset on the left and top.
		panelOffsetX = image.getWidth() - panelImage.getWidth();
		int mark = 0;
		// The type chooses the tint passed to tintImage; type 4 and any type above 4 keep mark at
		// 0.
		switch (type) {
			case 0: {
				mark = 6878207;
				break;
			}
			case 1: {
				mark = 14282349;
				break;
			}
			case 2: {
				mark = 16768620;
				break;
			}
			case 3: {
				mark = 16740721;
				break;
			}
			case 4: {
				String progPath = resourcePrefix + "popupProgBar";
				progressBar = DisplayUtil.loadImage(progPath);
				progPath = resourcePrefix + "popupProgBarMask";
				progressMask = DisplayUtil.loadImage(progPath);
				progressTask = new WobbleTask(this, 50);
			}
		}
		String okPath = resourcePrefix + "panelOK";
		okButton = DisplayUtil.loadImage(okPath);
		okButton = DisplayUtil.tintImage(okButton, mark);
		if (buttonCount == 2) {
			String cancelPath = resourcePrefix + "panelCancel";
			cancelButton = DisplayUtil.loadImage(cancelPath);
			cancelButton = DisplayUtil.tintImage(cancelButton, mark);
		}
		bounds = new Bounds();
		bounds.width = image.getWidth();
		bounds.height = image.getHeight();
		bounds.x = 240 - bounds.width;
		// Right-aligned on the 240-wide layout and placed a third of the way down the free height,
		// e.g. a 200-tall image sits at y 40.
		bounds.y = (320 - bounds.height) / 3;
		textArea = new Bounds(bounds);
		textArea.x += panelOffsetX;
		textArea.y += panelOffsetX;
		textArea.width -= panelOffsetX;
		// The text area also excludes the bottom panel, which paintPopup draws bottom-anchored
		// inside the popup.
		textArea.height -= panelOffsetX + panelImage.getHeight();
		font = new BitmapFont("fontPopup");
		lines = BitmapFont.wrapText(text, font, textArea.width - 2 * padding);
		buttons = new Label[buttonCount];
		startAnimation(true);
	}

	protected final void startAnimation(boolean show) {
		// Showing takes 3 steps starting off-screen at x 240 and moving left; hiding takes 4 steps
		// from bounds.x moving right. E.g. bounds.x 40 gives steps of about 66.7 in and 50 out.
		animSteps = show ? 3 : 4;
		curX = show ? 240.0F : bounds.x;
		stepX = (show ? -1.0F : 1.0F) * (240 - bounds.x) / animSteps;
		startAnimator(show);
	}

	final void paint(Graphics g) {
		// While animating, drawing holds the animator's lock so a frame never sees a half-applied
		// step; if the animator is null, nothing is drawn.
		if (animating) {
			if (animator != null) {
				synchronized (animator) {
					paintPopup(g);
				}
			}
		} else {
			paintPopup(g);
		}
	}

	private void paintPopup(Graphics g) {
		if (lines == null) {
			return;
		}
		if (backdrop != null) {
			// Anchor 20 is TOP | LEFT; 36 below is BOTTOM | LEFT, so the panel's bottom meets the
			// popup's bottom.
			g.drawImage(backdrop, 0, 0, 20);
		}
		int x = (int) curX;
		g.drawImage(image, x, bounds.y, 20);
		if (iconsImage != null) {
			g.drawImage(iconsImage, x, bounds.y, 20);
		}
		g.setColor(16777215);
		font.drawLines(g, lines, textArea.x + textArea.width / 2 + x - bounds.x, textArea.y + textArea.height / 2, 3);
		g.drawImage(panelImage, panelOffsetX + x, bounds.y + bounds.height, 36);
		if (buttons != null && buttons.length > 0) {
			int dx = -1;
			int anchor = 1;
			// Only the selected button image is drawn: with one button it is horizontally centred,
			// and with two the OK image is left-anchored 3 pixels right of centre while Cancel is
			// right-anchored 3 pixels left of it, both bottom-anchored via 0x20.
			if (buttons.length == 2) {
				dx = 3;
				anchor = 4;
				if (selectedIndex == 1) {
					dx = -3;
					anchor = 8;
				}
			}
			g.drawImage(selectedIndex == 1 ? cancelButton : okButton, 240 - panelImage.getWidth() / 2 + dx + x - bounds.x, bounds.y + bounds.height - buttonYOffset, anchor | 0x20);
		}
		paintOverlays(g);
	}

	final void handleKey(int keyCode, int gameAction) {
		// Keys are ignored while a progress popup is running.
		if (progressTask != null) {
			return;
		}
		super.handleKey(keyCode, gameAction);
	}

	/**
	 * Returns the index of the button whose image rectangle holds the point, or -1; progress
	 * popups always give -1. Both buttons are sized from okButton, and the left and top offsets
	 * undo the bottom-anchored drawing in paintPopup.
	 */
	protected final int buttonIndexAt(int x, int y) {
		if (progressTask != null) {
			return -1;
		}
		if (buttons != null && buttons.length > 0) {
			for (int i = 0; i < buttons.length; ++i) {
				int baseAnchor = -1;
				int baseOffset = -okButton.getWidth() / 2;
				if (buttons.length == 2) {
					baseAnchor = 3;
					baseOffset = 0;
					if (i == 1) {
						baseAnchor = -3;
						baseOffset = -okButton.getWidth();
					}
				}
				int bx = 240 - panelImage.getWidth() / 2 + baseAnchor + baseOffset + (int) curX - bounds.x;
				int by = bounds.y + bounds.height - buttonYOffset - okButton.getHeight();
				Bounds hitBounds = new Bounds(bx, by, okButton.getWidth(), okButton.getHeight());
				if (hitBounds.contains(x, y)) {
					return i;
				}
			}
		}
		return -1;
	}

	protected final void clearReferences() {
		// Cleared first so a concurrent paint returns early instead of drawing released images.
		lines = null;
		popupDepth = 0;
		if (progressTask != null) {
			progressTask.cancel();
		}
		progressBar = null;
		progressMask = null;
		super.clearReferences();
		iconsImage = null;
		panelImage = null;
		okButton = null;
		cancelButton = null;
		font = null;
	}
}
