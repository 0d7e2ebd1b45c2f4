/*
 * A settings screen that paints one arrow image above the help area and, rotated 180 degrees,
 * another below it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

final class ScrollArrows extends SettingsScreen {

	private FrameSprite arrowSprite;
	private int topY;
	private int bottomY;

	ScrollArrows(BricksGame game) {

		super(game);

		Image arrowImage = game.loadImage("scrollArrow");
		arrowSprite = new FrameSprite(arrowImage, 1, 1);

		Bounds panelRect = game.getHelpArea();
		// x starts one arrow width left of the help area's center.
		arrowSprite.setPosition(
				panelRect.x + panelRect.width / 2 - arrowSprite.getWidth(),
				0);

		topY = panelRect.y - smallFont.getLineHeight();
		// Half a line plus half an arrow below the area's bottom edge.
		bottomY = 
				panelRect.y + panelRect.height
				+ smallFont.getLineHeight() / 2
				+ arrowSprite.getHeight() / 2;
	}
	
	protected final void paintExtra(Graphics graphics) {

		super.paintExtra(graphics);
		
		arrowSprite.setTransform(Sprite.TRANS_ROT180);
		// The x shift of one width to the right before the rotated paint is undone before the
		// upright one, so x does not drift between frames.
		arrowSprite.setPosition(
				arrowSprite.getX() + arrowSprite.getWidth(),
				bottomY);
		arrowSprite.paint(graphics);
		
		arrowSprite.setTransform(Sprite.TRANS_NONE);
		arrowSprite.setPosition(
				arrowSprite.getX() - arrowSprite.getWidth(),
				topY);
		arrowSprite.paint(graphics);
	}
}
