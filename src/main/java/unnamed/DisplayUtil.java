/*
 * Keeps the MIDlet and its Display as static state and puts screen switching, scene changes,
 * vibration, app properties and platform requests behind static calls. init must run first,
 * because every other call that touches the MIDlet or Display reads these fields, which stay null
 * until then. The image helpers work on ARGB pixel arrays: they read them with getRGB, edit them,
 * and rebuild an image with createRGBImage and alpha enabled. The drawing helpers set clips and
 * draw frames on a Graphics passed in by the caller.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class DisplayUtil {
	private static MIDlet midlet;
	private static Display display;
	public static int screenCode = 240320;
	public static boolean enabled = false;

	/**
	 * Only the first call stores anything and puts the game canvas up; later calls are ignored,
	 * even with a different MIDlet.
	 */
	public static void init(MIDlet app) {
		if (midlet == null) {
			midlet = app;
			display = Display.getDisplay(app);
			show(null);
		}
	}

	/**
	 * A null argument selects the shared GameCanvas instance.
	 */
	public static void show(Displayable screen) {
		if (screen == null) {
			display.setCurrent(GameCanvas.getInstance());
		} else {
			display.setCurrent(screen);
		}
	}

	/**
	 * A missing property comes back as an empty string, so callers can use the result without a
	 * null check.
	 */
	public static String getAppProperty(String key) {
		String value = midlet.getAppProperty(key);
		if (value == null) {
			value = "";
		}
		return value;
	}

	public static boolean platformRequest(String url) throws ConnectionNotFoundException {
		return midlet.platformRequest(url);
	}

	public static void exit() {
		midlet.notifyDestroyed();
	}

	public static boolean vibrateFor(int millis) {
		return display.vibrate(millis);
	}

	public static boolean vibrateShort() {
		return display.vibrate(25);
	}

	public static GameScreen3 currentScene() {
		return GameCanvas.getCurrent();
	}

	/**
	 * Any open dialog is dismissed before the canvas changes scene.
	 */
	public static void setScene(GameScreen3 screen) {
		Dialog.dismissCurrent();
		GameCanvas.setCurrent(screen);
	}

	/**
	 * Unlike setScene, this resets the previous scene if it is a GameScreen, and the reset runs
	 * only after the new scene is current.
	 */
	public static void switchScene(GameScreen3 newScene) {
		GameScreen3 oldScene = GameCanvas.getCurrent();
		Dialog.dismissCurrent();
		GameCanvas.setCurrent(newScene);
		if (oldScene != null && oldScene instanceof GameScreen) {
			((GameScreen) oldScene).reset();
		}
	}

	public static int identity(int x) {
		return x;
	}

	public static int identityAlt(int x) {
		return x;
	}

	/**
	 * Tries name + ".png", then name + ".jpg"; returns null if neither loads.
	 */
	public static Image loadImage(String name) {
		Image img = tryLoadImage(name + ".png");
		if (img == null) {
			img = tryLoadImage(name + ".jpg");
		}
		return img;
	}

	/**
	 * Only IOException is turned into null; any other exception from createImage propagates.
	 */
	private static Image tryLoadImage(String path) {
		Image img = null;
		try {
			img = Image.createImage(path);
		} catch (IOException ex) {
			img = null;
		}
		return img;
	}

	/**
	 * When the platform name contains "SAMSUNG", the region's pixels are copied into a new alpha
	 * RGB image; elsewhere the region is cut with createImage and transform 0.
	 */
	public static Image cropImage(Image src, int x, int y, int w, int h, int dummy) {
		Image result;
		if (Platform.getPlatformName().indexOf("SAMSUNG") >= 0) {
			int[] pixels = new int[w * h];
			src.getRGB(pixels, 0, w, x, y, w, h);
			result = Image.createRGBImage(pixels, w, h, true);
		} else {
			result = Image.createImage(src, x, y, w, h, 0);
		}
		return result;
	}

	/**
	 * Both sizes must be at least 2 for the corner indices to stay in range; a size of zero is
	 * raised to 2.
	 */
	public static Image createBorderImage(int color, int width, int height) {
		if (width == 0) {
			width = 2;
		}
		if (height == 0) {
			height = 2;
		}

		int[] pixels = new int[width * height];

		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = color;
		}

		// Clears three pixels in each corner to 0, which is fully transparent with alpha
		// processing, so the filled block looks rounded.
		int last = width * height - 1;
		pixels[last] = 0;
		pixels[last - 1] = 0;
		pixels[width * (height - 1) + 1] = 0;
		pixels[width * (height - 1)] = 0;
		pixels[width * (height - 1) - 1] = 0;
		pixels[width * (height - 2)] = 0;
		pixels[(width << 1) - 1] = 0;
		pixels[width] = 0;
		pixels[width - 1] = 0;
		pixels[width - 2] = 0;
		pixels[1] = 0;
		pixels[0] = 0;

		return Image.createRGBImage(pixels, width, height, true);
	}

	/**
	 * Pixels come back row-major with scan length equal to the width, so index = y * width + x.
	 */
	private static int[] readPixels(Image img) {
		int width = img.getWidth();
		int height = img.getHeight();
		int[] pixels = new int[width * height];
		img.getRGB(pixels, 0, width, 0, 0, width, height);
		return pixels;
	}

	/**
	 * Comparison is on the full ARGB value, alpha included; matching pixels become fully
	 * transparent.
	 */
	public static Image replaceColor(Image src, int fromColor, int toColor) {
		int[] pixels = readPixels(src);

		for (int i = 0; i < pixels.length; i++) {
			if (pixels[i] == fromColor) {
				pixels[i] = 0;
			}
		}

		Image result = Image.createRGBImage(pixels, src.getWidth(), src.getHeight(), true);
		return result;
	}

	/**
	 * Each non-zero pixel keeps only its low byte, moved into the alpha position, before the tint
	 * is ORed in. For example, 0xFFFFFF80 << 24 gives 0x80000000, and with tint 0x00FF0000 the
	 * result is 0x80FF0000.
	 */
	public static Image tintImage(Image src, int tintColor) {
		int[] pixels = readPixels(src);

		for (int i = 0; i < pixels.length; i++) {
			if (pixels[i] != 0) {
				pixels[i] = pixels[i] << 24 | tintColor;
			}
		}

		Image result = Image.createRGBImage(pixels, src.getWidth(), src.getHeight(), true);
		return result;
	}

	/**
	 * The clip is a fixed 240x320, whatever screenCode is.
	 */
	public static void clipScreen(Graphics g) {
		g.setClip(0, 0, 240, 320);
	}

	public static void clipRect(Graphics g, Bounds bounds) {
		g.setClip(bounds.x, bounds.y, bounds.width, bounds.height);
	}

	/**
	 * Each pass draws a rectangle grown by i pixels on every side. The first pass also draws one
	 * two pixels taller, which thickens the top and bottom edges.
	 */
	public static void drawRoundFrame(Graphics g, Bounds bounds, int cornerRadius) {
		for (int i = 0; i < 2; i++) {
			g.drawRoundRect(bounds.x - i,
					bounds.y - i,
					bounds.width + i * 2 - 1,
					bounds.height + i * 2 - 1,
					6,
					6);
			if (i != 1) {
				g.drawRoundRect(bounds.x, bounds.y - 1, bounds.width - 1, bounds.height - 1 + 2, 6, 6);
			}
		}
	}

	/**
	 * Averages the three channels and picks white for dark colours, black otherwise. For example,
	 * 0x336699 gives (51+102+153)/3 = 102, so the result is white.
	 */
	public static int contrastColor(int color) {
		int r = color >> 16 & 255;
		int g = color >> 8 & 255;
		int b = color & 255;
		int brightness = (r + g + b) / 3;

		return brightness < 128 ? 0xFFFFFF : 0;
	}

	/**
	 * An interruption is swallowed, so the call can return before millis has passed.
	 */
	public static void sleep(int millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException ex) {
			// Ignore interruption
		}
	}
}
