/*
 * Fires pairs of bullets from the paddle's two edges at a fixed cadence, cycling through four rows
 * of two bullets so earlier volleys keep flying while new ones launch. update spawns a row when
 * the cooldown reaches zero, then advances every bullet. save writes the burst state before each
 * bullet, and load depends on that order because the burst entry resets the bullet index to 0.
 */
package unnamed;

final class BulletPool implements Saveable {

  private int index;
  Bullet[][] bullets;
  private int cooldown;
  private int nextRow;
  private int interval;
  private final BricksGame game;
  
  public void save(XmlBuilder b) {
    b.addElement("bullets", "");
    b.addElement("burst", cooldown + "," + nextRow);
    for (int i = 0; i < bullets.length; i++) {
      for (int j = 0; j < bullets[i].length; j++) {
        b.accept(bullets[i][j]);
      }
    }
  }
  
  public void load(String key, String value) {
    if (key.equals("burst")) {
      String[] data = BitmapFont.split(value, ",");
      cooldown = Integer.parseInt(data[0]);
      nextRow = Integer.parseInt(data[1]);
      index = 0;
      return;      
    }
    if (key.equals("bullet")) {
      // The running index maps row by row onto the 4x2 array; for example, index 5 goes to row 2,
      // column 1.
      bullets[index / 2][index % 2].load(key, value);
      index++;
    }    
  }

  BulletPool(BricksGame game) {
    this.game = game;
    bullets = new Bullet[4][2];
    // Divides the span between the HUD margin and the paddle line by 16. A 256-pixel span gives 16
    // frames between volleys.
    interval = (BricksGame.getPadLineY() - BricksGame.getHudMarginY()) / 4 / 4;
    for (int i = 0; i < bullets.length; i++) {
      for (int j = 0; j < bullets[i].length; j++) {
        bullets[i][j] = new Bullet(game);
      }
    }
    nextRow = 0;
    cooldown = 0;
  }
  
  final void update() {
    if (cooldown == 0) {
      bullets[nextRow][0].spawn(game.pad.getX() + 2);
      // The right gun sits 2 pixels inside the paddle's right edge, mirroring the left one.
      bullets[nextRow][1].spawn(game.pad.getX() + game.pad.width - BricksGame.getBulletImage(game).getWidth() - 2);
      cooldown = interval;
      nextRow++;
      if (nextRow == bullets.length) nextRow = 0;
      game.pad.showGunFlash();
    }
    // The decrement also runs right after a reset, so volleys land exactly interval ticks apart:
    // cooldown is set to interval, becomes interval-1 here, and reaches zero after interval-1 more
    // ticks.
    cooldown--;
    for (int i = 0; i < bullets.length; i++) {
      for (int j = 0; j < bullets[i].length; j++) {
        bullets[i][j].update(4);
      }
    }
  }  
}
