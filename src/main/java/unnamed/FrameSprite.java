package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class FrameSprite extends Sprite {

	
	/**
	 * A 1x1 image lets the sprite exist before setFrameImage supplies a real one.
	 */
	public FrameSprite() {
		super(Image.createImage(1, 1));
	}

	public FrameSprite(Image img, int frameCols, int frameRows) {
		// Frame size is the image size divided by columns and rows.
		super(img, img.getWidth() / frameCols, img.getHeight() / frameRows);
	}
	
	public final void setFrameImage(Image img, int frameCols, int frameRows) {
		setImage(img, img.getWidth() / frameCols, img.getHeight() / frameRows);
		// MIDP resets the collision rectangle to the new frame here; MicroEmulator keeps the old
		// one (1x1 after the constructor above), so it is set explicitly.
		defineCollisionRectangle(0, 0, getWidth(), getHeight());
	}
}
