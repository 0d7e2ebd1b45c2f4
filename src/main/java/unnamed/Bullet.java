/*
 * A player bullet that flies straight up from the paddle line until it hits a brick or rises above
 * half the HUD margin, then hides until it is spawned again. save writes visibility, x and y as
 * one comma-separated value, and load reads them back in that order.
 */
package unnamed;

final class Bullet extends FrameSprite implements Saveable {

  private final BricksGame game;
  
  public void save(XmlBuilder b) {
    b.addElement("bullet", (isVisible() ? 1 : 0) + "," + getX() + "," + getY());    
  }
  
  public void load(String key, String value) {
    String[] data = BitmapFont.split(value, ",");
    setVisible(Integer.parseInt(data[0]) == 1);
    setPosition(Integer.parseInt(data[1]), Integer.parseInt(data[2]));
  }

  Bullet(BricksGame game) {
    this.game = game;
    setFrameImage(BricksGame.getBulletImage(game), 1, 1);
    setVisible(false);
  }
  
  final void spawn(int x) {
    // Centers the bullet vertically on the paddle line.
    setPosition(x, BricksGame.getPadLineY() - getHeight() / 2);
    setVisible(true);
  }
  
  final void update(int speed) {
    if (!isVisible()) return;
    move(0, -speed);
    // A hit hides the bullet at once, and the early return in update keeps it from moving or
    // hitting again until it is respawned.
    if (game.bricksBoard.handleBulletHit(this)) {
      setVisible(false);
      return;
    }
    if (getY() < BricksGame.getHudMarginY() / 2) {
      setVisible(false);
    }
  }
}
