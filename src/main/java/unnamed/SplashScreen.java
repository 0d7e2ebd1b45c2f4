/*
 * A loading splash that fills a row of bricks across the bottom of the screen as progress grows.
 * Title text sits above the bricks, and an animated wheels sprite is drawn first.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class SplashScreen extends SplashScreen2 {

  private Image brick;
  private Image text;
  private int rows;

  public SplashScreen(GameScreen2 canvas) {
    super(canvas);
  }

  protected final void layoutBar() {
    brick = game.loadImage("splashBrick");
    text = game.loadImage("splashText");
    // The three listed screen codes put the text two brick heights up; any other code uses four.
    switch (DisplayUtil.screenCode) {
      case 320240:
        rows = 2;
        break;
      case 480320:
        rows = 2;
        break;
      case 480360:
        rows = 2;
        break;
      default:
        rows = 4;
        break;
    }
    Image wheels = game.loadImage("splashWheels");
    nextOverlay = new BouncingSprite(wheels, 1, 4);
    // The wheels start at the left edge, centered vertically.
    nextOverlay.setPosition(0, (320 - nextOverlay.getHeight()) / 2);
    nextOverlay.startTask(100);
  }

  public final void paintExtra(Graphics g) {
    nextOverlay.paint(g);
    // The bottom of the text sits rows brick heights above the bottom of the screen.
    g.drawImage(text, 120, 320 - rows * brick.getHeight(), 
        Graphics.BOTTOM | Graphics.HCENTER);
    // The brick count is progress scaled to the number of bricks that fit in 240 pixels. With
    // 24-pixel bricks and progress 50 of 100, 50*240/24/100 gives 5 bricks.
    for (int i = 0; i < progress * 240 / brick.getWidth() / maxProgress; i++) {
      // Anchored by its bottom at y 319, so every brick rests on the last pixel row.
      g.drawImage(brick, i * brick.getWidth(), 319, Graphics.BOTTOM | Graphics.LEFT);
    }
  }
}
